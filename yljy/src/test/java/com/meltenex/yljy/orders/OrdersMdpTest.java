package com.meltenex.yljy.orders;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltara.mdp.MDPLocationService;
import com.beltara.mdp.dao.MDPDatabase;
import com.beltara.mdp.entity.LocationDBModel;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.photoview.ImageDetailAct;
import com.meltenex.yljy.thirdparty.mdp.MdpUtils;
import com.meltenex.yljy.thirdparty.mdp.mdpmodel.Unloaddata;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MDP reporting: the unload registration of the driver's job screen reports the unload to the MDP
 * open API (MDPLocationCollectionManager); with the token expired the screen shows SS000001.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersMdpTest extends OrdersTestBase {

    @Test
    public void theUnloadIsReportedToMdp() {
        register();
        Map<String, Object> row = sheet("M1", 1, 1, 4);
        // ①装货 on the job screen: 装货登记 sends the registered weight and the sheet keeps it
        ListView loading = (ListView) Robolectric.buildActivity(OrderHomeworkActivity.class,
                new Intent().putExtra("billNo", "M1")).setup().get().findViewById(R.id.homework_list);
        await(() -> button(loading, "装货") != null);
        button(loading, "装货").performClick();
        TextView chajia = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.chajia);
        await(() -> "0.00".equals(chajia.getText().toString())); // the sheet's own 2吨
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.weight)).setText("5");
        await(() -> "151.50".equals(chajia.getText().toString())); // 5吨 (the sheet's unit) against 2吨
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio1)).setChecked(true);
        await(() -> "0.00".equals(chajia.getText().toString())); // 5方 is a volume: no difference against a weight
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio0)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.saveBtn).performClick();
        await(() -> Integer.valueOf(2).equals(row.get("status")));
        assertEquals("5公斤", ((Map<?, ?>) row.get("cargo")).get("weight"));
        unload("M1");
        // the sheet's detail, as the job screen loads it again for 卸货登记, reads the registered weight
        assertEquals("5公斤", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.weight)).getText().toString());
        await(() -> Integer.valueOf(3).equals(row.get("status")));
        await(() -> toasted("运单卸货成功"));
        Map<String, Object> shipment = backend.state.find("mdpshipments", "shipmentCode", "M1");
        assertTrue(((List<?>) shipment.get("operations")).contains("unload"));
    }

    @Test
    public void anExpiredTokenShowsSS000001() {
        register();
        for (Map<String, Object> token : backend.state.table("mdptokens")) {
            token.put("expired", true);
        }
        sheet("M2", 2, 2, 4);
        unload("M2");
        await(() -> toasted("SS000001身份验证已过期"));
        List<Unloaddata> saved = DataSupport.findAll(Unloaddata.class);
        assertEquals("SS000001", saved.get(saved.size() - 1).getFailstatus());
        assertEquals(null, backend.state.find("mdpshipments", "shipmentCode", "M2"));
    }

    @Test
    public void aFailedUnloadIsKeptBesideAnotherBillsRow() {
        register();
        for (Map<String, Object> token : backend.state.table("mdptokens")) {
            token.put("expired", true);
        }
        Unloaddata other = new Unloaddata(); // the result an earlier bill's unload left
        other.setShipmentCode("M9");
        other.setFailstatus("SS000001");
        other.setFailresion("身份验证已过期");
        other.setLocationStr("{}");
        other.save();
        sheet("M3", 3, 2, 4);
        unload("M3");
        await(() -> toasted("SS000001身份验证已过期"));
        List<Unloaddata> saved = DataSupport.findAll(Unloaddata.class);
        assertEquals("M3", saved.get(saved.size() - 1).getShipmentCode());
    }

    @Test
    public void theDeliveryNoteButtonShowsTheDeliveryNotes() {
        Map<String, Object> row = sheet("M4", 4, 2, 4); // no end point
        row.put("photoes", new java.util.ArrayList<>(List.of(Map.of("phototype", -1, "photo", "/media/ps1.jpg"))));
        row.put("tracelog", new java.util.ArrayList<>(List.of(Map.of("oper", "arriveend", "title", "到达终点", "doneflag", 1))));
        OrderHomeworkActivity screen = Robolectric.buildActivity(OrderHomeworkActivity.class,
                new Intent().putExtra("billNo", "M4")).setup().get();
        ListView steps = (ListView) screen.findViewById(R.id.homework_list);
        await(() -> button(steps, "查看派送单") != null);
        button(steps, "查看派送单").performClick();
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDetailAct.class.getName(), shown.getComponent().getClassName());
        assertEquals(List.of(backend.url() + "media/ps1.jpg"), shown.getSerializableExtra(ImageDetailAct.INTENT_EXTRA_IMAGE_LIST));
    }

    @Test
    public void aPositionStoredDuringTheUploadIsKeptForTheNext() throws Exception {
        register();
        MDPDatabase db = MDPDatabase.get(RuntimeEnvironment.getApplication());
        db.addLocation(position(116.4));
        Method upload = MDPLocationService.class.getDeclaredMethod("uploadLocations"); // the service's timer calls it
        upload.setAccessible(true);
        MDPLocationService service = Robolectric.buildService(MDPLocationService.class).get();
        Thread uploading = new Thread(() -> {
            try {
                upload.invoke(service);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        synchronized (backend.state) { // the stand-in answers the upload only after this block
            uploading.start();
            await(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.BLOCKED
                    && Arrays.stream(t.getValue()).anyMatch(frame -> frame.getMethodName().equals("mdpAuth"))));
            db.addLocation(position(116.5)); // the location callback, while the upload is on its way
        }
        uploading.join();
        assertEquals(1, backend.state.table("mdptraces").size());
        List<LocationDBModel> kept = db.locations();
        assertEquals(1, kept.size());
        assertEquals(116.5, kept.get(0).getLongitude(), 0);
    }

    private static LocationDBModel position(double longitude) {
        LocationDBModel position = new LocationDBModel();
        position.setLatitude(39.9);
        position.setLongitude(longitude);
        position.setTime(new java.util.Date());
        return position;
    }

    /** The driver registers with MDP, as the older bill list did with the phone and ID card. */
    private void register() {
        boolean[] done = {false};
        MdpUtils.register(RuntimeEnvironment.getApplication(), PHONE, "110101199001011234", new MdpUtils.MDPListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                throw new AssertionError(code + msg);
            }
        });
        await(() -> done[0]);
    }

    /** Opens the job screen, taps the unload step and saves the registration dialog, with a location fix. */
    private void unload(String no) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // a start row with its call button (the stand-in's trace log has no start or end rows)
        backend.state.find("sheets", "no", no).put("tracelog", new java.util.ArrayList<>(List.of(Map.of("oper", "arrivestart",
                "title", "到达起点", "doneflag", 1, "button", Map.of("oper", "tel:13800000000", "opername", "联系发货人",
                "color", "#FFFFFF", "bgcolor", "#2EA04A")))));
        OrderHomeworkActivity screen = Robolectric.buildActivity(OrderHomeworkActivity.class,
                new Intent().putExtra("billNo", no)).setup().get();
        ListView steps = (ListView) screen.findViewById(R.id.homework_list);
        await(() -> button(steps, "卸货") != null);
        assertFalse(texts(steps).contains("right_text_bottom")); // the call button stays in the start/end rows' bottom block
        // 联系发货人 and ②卸货 read on their shapes' fills
        for (TextView text : new TextView[]{steps.getChildAt(0).findViewById(R.id.right_text_bottom), (TextView) button(steps, "卸货")}) {
            assertTrue(ColorUtils.calculateContrast(text.getCurrentTextColor(), ((GradientDrawable) text.getBackground()).getColor().getDefaultColor()) >= 3);
        }
        View row = steps.getChildAt(0);
        assertTrue(row.getHeight() < 10 * row.findViewById(R.id.title).getHeight()); // a row is about its texts' height: the timeline's lines are thin
        assertTrue(row.findViewById(R.id.title_img).getWidth() < 240); // title_img is an icon beside the title, not a bare bar
        button(steps, "卸货").performClick();

        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(texts(dialog.getWindow().getDecorView()).contains("jfStartView")); // 卸货登记 shows no loading views
        ((TextView) dialog.findViewById(R.id.tiem_num)).setText("1");
        ((TextView) dialog.findViewById(R.id.chengshu)).setText("2");
        ((TextView) dialog.findViewById(R.id.jfEndView)).setText("标准");
        dialog.findViewById(R.id.saveBtn).performClick();
    }

    /** The step button whose text holds the word, among the list's rows. */
    private static View button(ListView steps, String word) {
        for (int i = 0; i < steps.getChildCount(); i++) {
            TextView right = (TextView) steps.getChildAt(i).findViewById(R.id.right_text);
            if (right != null && right.getVisibility() == View.VISIBLE && right.getText().toString().contains(word)) {
                return right;
            }
        }
        return null;
    }
}
