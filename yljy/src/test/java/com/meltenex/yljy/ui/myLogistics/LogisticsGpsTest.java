package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;


import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.map.LocationMarkAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import backend.LogisticsHandlers;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GPS: binding a vehicle's GPS, binding a location phone, the vehicle's last location. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsGpsTest {
    private LogisticsRun run;
    private Map<String, Object> vehicle;

    @Before
    public void setUp() throws Exception {
        run = LogisticsRun.start();
        Map<String, String> fields = new HashMap<>();
        fields.put("plateno", "吉A11111");
        fields.put("vehtype", "厢式");
        vehicle = LogisticsHandlers.addCapacity(run.backend.state, run.user, "0", fields);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private String tccode() {
        return String.valueOf(vehicle.get("code"));
    }

    @Test
    public void bindTheVehiclesGps() {
        Intent intent = new Intent().putExtra("from", "bangding").putExtra("tccode", tccode())
                .putExtra("plateno", "吉A11111").putExtra("name", "张师傅").putExtra("phoneno", run.user.phone);
        GpsBindAct act = Robolectric.buildActivity(GpsBindAct.class, intent).setup().get();
        assertEquals("张师傅", ((TextView) act.findViewById(R.id.phoneView)).getText().toString());
        ((TextView) act.findViewById(R.id.addressView13)).setText("1064812345678");
        ((CheckBox) act.findViewById(R.id.startCheckBox)).setChecked(true);
        act.findViewById(R.id.boundBtn).performClick();
        LogisticsRun.waitFor(() -> "1064812345678".equals(vehicle.get("vehgpsid")));
        assertEquals(run.user.phone, vehicle.get("gpsphone"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void theGpsListShowsEachPlaceOnceAndCallsItsPhone() {
        vehicle.put("tcphone", "13900000005");
        for (String phone : new String[]{"13900000005", run.user.phone}) {
            Map<String, Object> point = new HashMap<>();
            point.put("phone", phone);
            point.put("latlng", "125.33,43.87");
            point.put("locname", "长春市人民大街");
            run.backend.state.table("gps").add(point);
        }
        Intent intent = new Intent().putExtra("tccode", tccode()).putExtra("vehcileFlag", "1");
        GpsInfoListAct act = Robolectric.buildActivity(GpsInfoListAct.class, intent).setup().get();
        ListView list = act.findViewById(R.id.gpsListView);
        LogisticsRun.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        // the first row's call button, tapped after the second row is drawn, calls the first row's phone
        shadowOf(act.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        android.view.View first = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, null, list);
        first.findViewById(R.id.imageView1).performClick();
        assertEquals("tel:13900000005", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void bindALocationPhoneThenSeeItsLastPlace() {
        State.User driver = run.newUser("13900000004");
        Intent intent = new Intent().putExtra("tccode", tccode()).putExtra("title", "定位服务");
        BindLocationPhoneAct bind = Robolectric.buildActivity(BindLocationPhoneAct.class, intent).setup().get();
        // the phone is entered in BindTcPhoneAct
        bind.findViewById(R.id.phoneselectLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
        BindTcPhoneAct phoneAct = Robolectric.buildActivity(BindTcPhoneAct.class, pick.intent).setup().get();
        ((TextView) phoneAct.findViewById(R.id.lbsphoneView)).setText(driver.phone);
        phoneAct.findViewById(R.id.okBtn).performClick();
        shadowOf(bind).receiveResult(pick.intent, shadowOf(phoneAct).getResultCode(), shadowOf(phoneAct).getResultIntent());
        assertEquals(driver.phone, ((TextView) bind.findViewById(R.id.lbsphoneView)).getText().toString());
        ((CheckBox) bind.findViewById(R.id.lbsCheckBox)).setChecked(true);
        ((TextView) bind.findViewById(R.id.nameView)).setText("李四");
        ((TextView) bind.findViewById(R.id.cardView)).setText("220102199001011239");
        ((CheckBox) bind.findViewById(R.id.agreeBox)).setChecked(true);
        bind.findViewById(R.id.okBtn).performClick();
        LogisticsRun.waitFor(() -> driver.phone.equals(vehicle.get("thelbs")));
        assertEquals("李四", ((Map<?, ?>) vehicle.get("lbsreal")).get("name"));

        // the driver's phone reported a place
        Map<String, Object> point = new HashMap<>();
        point.put("phone", driver.phone);
        point.put("latlng", "125.33,43.87");
        point.put("locname", "长春市人民大街");
        run.backend.state.table("gps").add(point);
        Intent loc = new Intent().putExtra("tccode", tccode()).putExtra("driverCode", driver.phone);
        TransLocAct act = Robolectric.buildActivity(TransLocAct.class, loc).setup().get();
        ListView list = act.findViewById(R.id.gpsListView);
        LogisticsRun.waitFor(() -> list.getAdapter().getCount() == 1);
        // the phone location is on trial
        assertEquals("试用中", ((TextView) act.findViewById(R.id.testBtn)).getText().toString());

        // the map of the vehicle's place asks the operator to locate the phone again
        Intent mark = new Intent().putExtra("ycode", tccode()).putExtra("thelbs", driver.phone);
        LocationMarkAct map = Robolectric.buildActivity(LocationMarkAct.class, mark).setup().get();
        map.findViewById(R.id.reloadBtn).performClick();
        LogisticsRun.waitFor(() -> vehicle.get("lbstrigger") != null);
        LogisticsRun.waitFor(() -> "正在获取运营商定位.....".equals(((TextView) map.findViewById(R.id.nameView)).getText().toString()));
    }
}
