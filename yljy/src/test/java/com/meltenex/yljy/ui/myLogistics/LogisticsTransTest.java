package com.meltenex.yljy.ui.myLogistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.friendCenter.SearchSomeOneAct;
import com.meltenex.yljy.wayBills.DefinedBillPlusAct;
import com.meltenex.yljy.widget.ImageFullScanAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.LogisticsHandlers;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My vehicles: add one with a photo (TransPlusAct), list them (one without GPS asks for it), show one, edit it, remove it. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTransTest {
    private LogisticsRun run;

    @Before
    public void setUp() throws Exception {
        run = LogisticsRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private List<Map<String, Object>> vehicles() {
        return run.backend.state.table("transcapa");
    }

    private TransPlusAct fillVehicleForm(String plate) {
        TransPlusAct act = Robolectric.buildActivity(TransPlusAct.class).setup().get();
        ((TextView) act.findViewById(R.id.plateAreaView)).setText("吉A");
        ((TextView) act.findViewById(R.id.plateNoView)).setText(plate);
        ((TextView) act.findViewById(R.id.transTypeView)).setText("厢式、4.2米");
        TextView weight = act.findViewById(R.id.weightView);
        weight.setText("2吨/10方");
        weight.setTag("2,10");
        ((TextView) act.findViewById(R.id.tcphoneView)).setText("13900000009");
        ((android.widget.CheckBox) act.findViewById(R.id.checkBox_gps)).setChecked(true);
        ((android.widget.CheckBox) act.findViewById(R.id.checkBox_agreement)).setChecked(true);
        return act;
    }

    @Test
    public void addVehicleWithPhotoThenAPlateAlreadyPresentIsRefused() throws Exception {
        TransPlusAct act = fillVehicleForm("12345");
        android.view.View area = act.findViewById(R.id.plateAreaView);
        assertTrue(area.getWidth() > 0 && area.getHeight() > 0 && area.getParent().getParent() instanceof android.widget.ScrollView); // 车籍 has a size, in the form's scroller
        // the vehicle photo, picked through the image picker
        pickPhoto(act, R.id.clzpLayout);
        assertTrue(((android.view.View) act.findViewById(R.id.clImgView).getParent()).getParent() == act.findViewById(R.id.clzpLayout)); // the photo shows in 车辆照片's row

        act.findViewById(R.id.saveBtn).performClick();
        LogisticsRun.waitFor(() -> vehicles().size() == 1 && !((List<?>) vehicles().get(0).get("photoes")).isEmpty());
        Map<String, Object> row = vehicles().get(0);
        assertEquals("吉A12345", row.get("plateno"));
        assertEquals("厢式", row.get("vehtype"));
        assertEquals(run.user.phone, row.get("ownerphone"));

        TransPlusAct again = fillVehicleForm("12345");
        again.findViewById(R.id.saveBtn).performClick();
        LogisticsRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已存在"));
        assertEquals(1, vehicles().size());
    }

    @Test
    public void aVehiclePhoneNotOnThePlatformIsInvitedBySms() {
        TransPlusAct act = fillVehicleForm("23456");
        act.findViewById(R.id.saveBtn).performClick();
        LogisticsRun.waitFor(() -> !act.findViewById(R.id.saveBtn).isClickable());
        LogisticsRun.confirm(); // 马上邀请加入?
        assertEquals(TransAuthAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals("smsto:13900000009", shadowOf(act).getNextStartedActivity().getDataString()); // started before it
    }

    /** Taps the photo slot and picks the device's photo in the image picker it opens. */
    static void pickPhoto(Activity act, int slot) throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        if (!new File(dcim, "truck.jpg").exists()) {
            dcim.mkdirs();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                    "jpg", new File(dcim, "truck.jpg"));
        }
        act.findViewById(slot).performClick();
        ShadowActivity shadow = shadowOf(act);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        GridView grid = findGrid(picker.getWindow().getDecorView());
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, 0);
        shadow.receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void certifyAVehicle() throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("plateno", "吉A66666");
        Map<String, Object> vehicle = LogisticsHandlers.addCapacity(run.backend.state, run.user, "0", fields);
        Intent intent = new Intent().putExtra("tc_real", "0").putExtra("tccode", String.valueOf(vehicle.get("code")))
                .putExtra("comname", "长春物流").putExtra("name", "张师傅");
        TransAuthAct act = Robolectric.buildActivity(TransAuthAct.class, intent).setup().get();
        // the reviewing park, as the park list (LogisticsListAct) answers it
        act.findViewById(R.id.wlyView).performClick();
        ShadowActivity.IntentForResult park = shadowOf(act).getNextStartedActivityForResult();
        shadowOf(act).receiveResult(park.intent, Activity.RESULT_OK,
                new Intent().putExtra("parkname", "长春物流园").putExtra("code", "P1"));
        for (int slot : new int[]{R.id.imageFront, R.id.imageSide, R.id.imageEnd, R.id.imageGo, R.id.imageDaolu, R.id.imageJiaoqiang}) {
            pickPhoto(act, slot);
        }
        ((TextView) act.findViewById(R.id.textName)).setText("张师傅");
        ((android.widget.CheckBox) act.findViewById(R.id.agreeBox)).setChecked(true);
        act.findViewById(R.id.bindBtn).performClick();
        LogisticsRun.waitFor(() -> "1".equals(vehicle.get("tc_real")));
        assertEquals("P1", vehicle.get("wly"));
        assertTrue(String.valueOf(vehicle.get("vehpic_front")).contains("/photo/"));
        assertTrue(String.valueOf(vehicle.get("compulsorypic")).contains("/photo/")); // 交强险, picked like the others
    }

    private static GridView findGrid(android.view.View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                GridView found = findGrid(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listShowAndRemoveAVehicle() {
        Map<String, String> fields = new HashMap<>();
        fields.put("plateno", "吉A54321");
        fields.put("vehtype", "平板");
        fields.put("vehlen", "9.6");
        fields.put("tcphone", "13900000008");
        fields.put("vehweight", "10");
        fields.put("vehvol", "30");
        String code = String.valueOf(LogisticsHandlers.addCapacity(run.backend.state, run.user, "0", fields).get("code"));

        TransListAct list = Robolectric.buildActivity(TransListAct.class).setup().get();
        android.widget.ListView lv = list.findViewById(R.id.mListView);
        LogisticsRun.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // no driver and no GPS: its owner is asked to install one
        TextView gps = lv.getAdapter().getView(0, null, lv).findViewById(R.id.locationView);
        assertEquals("立即安装GPS", gps.getText().toString());

        Intent show = new Intent().putExtra("code", code);
        org.robolectric.android.controller.ActivityController<TransDetailsAct> screen =
                Robolectric.buildActivity(TransDetailsAct.class, show).setup();
        TransDetailsAct details = screen.get();
        TextView plate = details.findViewById(R.id.truckNoView);
        LogisticsRun.waitFor(() -> plate.getText().toString().contains("54321"));

        // edit: the popover's edit opens TransPlusAct on this vehicle
        assertEquals("更多", ((TextView) details.findViewById(R.id.appBtn)).getText().toString());
        details.findViewById(R.id.appBtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((android.view.View) details.findViewById(R.id.contentLayout).getParent()).getHeight() > 0); // the popover lies over the details, which keep their height
        details.findViewById(R.id.editView).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        TransPlusAct plus = Robolectric.buildActivity(TransPlusAct.class, edit).setup().get();
        assertEquals("54321", ((TextView) plus.findViewById(R.id.plateNoView)).getText().toString());
        ((TextView) plus.findViewById(R.id.tcphoneView)).setText("13900000007");
        ((android.widget.CheckBox) plus.findViewById(R.id.checkBox_gps)).setChecked(true);
        ((android.widget.CheckBox) plus.findViewById(R.id.checkBox_agreement)).setChecked(true);
        plus.findViewById(R.id.saveBtn).performClick();
        LogisticsRun.waitFor(() -> "13900000007".equals(vehicles().get(0).get("tcphone")));
        screen.pause().resume();

        // the title bar's more button, the popover's delete, then the confirm dialog's button
        details.findViewById(R.id.appBtn).performClick();
        details.findViewById(R.id.deleteView).performClick();
        LogisticsRun.confirm();
        LogisticsRun.waitFor(() -> vehicles().isEmpty());
        assertNull(run.backend.state.find("transcapa", "code", code));
    }

    @Test
    public void anotherOwnersVehicleOffersAConsultBill() throws Exception {
        State.User owner = run.newUser("13900000002");
        Map<String, String> fields = new HashMap<>();
        fields.put("plateno", "吉A77777");
        Map<String, Object> vehicle = LogisticsHandlers.addCapacity(run.backend.state, owner, "0", fields);
        TransDetailsAct details = Robolectric.buildActivity(TransDetailsAct.class,
                new Intent().putExtra("code", String.valueOf(vehicle.get("code")))).setup().get();
        LogisticsRun.waitFor(() -> details.findViewById(R.id.bottomLayout).getVisibility() == android.view.View.VISIBLE);
        details.findViewById(R.id.zixunView).performClick(); // 咨询
        Intent consult = shadowOf(details).getNextStartedActivity();
        assertEquals(DefinedBillPlusAct.class.getName(), consult.getComponent().getClassName());
        assertEquals(owner.profile.get("code"), consult.getStringExtra("userCode"));
    }

    @Test
    public void theSearchRowsOpenThePersonSearch() {
        TransPlusWayAct way = Robolectric.buildActivity(TransPlusWayAct.class).setup().get();
        way.findViewById(R.id.textAreaView).performClick();
        assertEquals(SearchSomeOneAct.class.getName(), shadowOf(way).getNextStartedActivity().getComponent().getClassName());

        BindDriverAct bind = Robolectric.buildActivity(BindDriverAct.class).setup().get();
        bind.findViewById(R.id.phoneLayout).performClick(); // 电话号码: the picker hands the chosen code back
        Intent search = shadowOf(bind).getNextStartedActivity();
        assertEquals(SearchSomeOneAct.class.getName(), search.getComponent().getClassName());
        assertEquals(100, search.getIntExtra("tagClassIndex", 0));
    }

    @Test
    public void closingAPhotoBeforeItHasLoadedKeepsTheAppRunning() {
        Map<String, String> fields = new HashMap<>();
        fields.put("plateno", "吉A33333");
        Map<String, Object> vehicle = LogisticsHandlers.addCapacity(run.backend.state, run.user, "0", fields);
        Map<String, Object> photo = new HashMap<>();
        photo.put("phototype", "0");
        photo.put("photo", "/photo/truck.jpg");
        ((List<Map<String, Object>>) vehicle.get("photoes")).add(photo);
        TransDetailsAct details = Robolectric.buildActivity(TransDetailsAct.class,
                new Intent().putExtra("code", String.valueOf(vehicle.get("code")))).setup().get();
        LogisticsRun.waitFor(() -> details.findViewById(R.id.clImgView).hasOnClickListeners());
        details.findViewById(R.id.clImgView).performClick();
        // the viewer's picture loads in the background; it is closed before the load ends
        List<Runnable> loads = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Robolectric.buildActivity(ImageFullScanAct.class, shadowOf(details).getNextStartedActivity()).setup()
                .pause().stop().destroy();
        loads.forEach(Runnable::run);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
