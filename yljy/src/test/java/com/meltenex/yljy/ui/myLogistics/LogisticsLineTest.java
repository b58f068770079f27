package com.meltenex.yljy.ui.myLogistics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.map.LogisticsUploadTest;
import com.meltenex.yljy.thirdparty.map.MapAct;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.LogisticsHandlers;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lines (publish, show, remove) and transport circles of cooperating carriers' vehicles. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsLineTest {
    private LogisticsRun run;

    @Before
    public void setUp() throws Exception {
        run = LogisticsRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void publishShowAndRemoveALine() {
        TransLinePlusAct plus = Robolectric.buildActivity(TransLinePlusAct.class).setup().get();
        ((TextView) plus.findViewById(R.id.startpView)).setText("长春市");
        ((TextView) plus.findViewById(R.id.endpView)).setText("沈阳市");
        ((TextView) plus.findViewById(R.id.priceView)).setText("120");
        ((TextView) plus.findViewById(R.id.freqView)).setText("每天一班");
        plus.findViewById(R.id.saveBtn).performClick();
        List<Map<String, Object>> rows = run.backend.state.table("transcapa");
        LogisticsRun.waitFor(() -> rows.size() == 1);
        Map<String, Object> line = rows.get(0);
        assertEquals("1", line.get("category"));
        assertEquals("沈阳市", line.get("endname"));

        Intent show = new Intent().putExtra("code", String.valueOf(line.get("code")));
        TransLineDetailsAct details = Robolectric.buildActivity(TransLineDetailsAct.class, show).setup().get();
        TextView start = details.findViewById(R.id.startpView);
        LogisticsRun.waitFor(() -> start.getText().toString().contains("长春市"));
        assertEquals("120", ((TextView) details.findViewById(R.id.priceView)).getText().toString().replaceAll("[^0-9]", ""));

        details.findViewById(R.id.appBtn).performClick();
        details.findViewById(R.id.deleteView).performClick();
        LogisticsRun.confirm();
        LogisticsRun.waitFor(rows::isEmpty);
    }

    @Test
    public void anUnrestrictedCityAfterGoingBackSendsOnlyTheProvince() {
        TransLinePlusAct plus = Robolectric.buildActivity(TransLinePlusAct.class).setup().get();
        plus.findViewById(R.id.startpView).performClick();
        AreaSelectSimpleAct provinces = Robolectric.buildActivity(AreaSelectSimpleAct.class, shadowOf(plus).getNextStartedActivity()).setup().get();
        ListView provinceList = provinces.findViewById(R.id.mListView);
        LogisticsRun.waitFor(() -> provinceList.getAdapter().getCount() == 3);
        provinceList.performItemClick(null, 1, 1); // 吉林省
        AreaSelectSimpleAct cities = Robolectric.buildActivity(AreaSelectSimpleAct.class, shadowOf(provinces).getNextStartedActivity()).setup().get();
        ListView cityList = cities.findViewById(R.id.mListView);
        LogisticsRun.waitFor(() -> cityList.getAdapter().getCount() == 2);
        // 长春市 opens its districts; back from there, 不限 is chosen instead
        cityList.performItemClick(null, 0, 0);
        cities.findViewById(R.id.topLayout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("吉林省", ((TextView) plus.findViewById(R.id.startpView)).getText().toString());
    }

    @Test
    @Config(shadows = LogisticsUploadTest.DeviceGeocoder.class)
    public void theLinesOfficeIsPickedOnTheMap() {
        // the device is at 人民大街
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.87);
        here.setLongitude(125.33);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        TransLinePlusAct plus = Robolectric.buildActivity(TransLinePlusAct.class).setup().get();
        plus.findViewById(R.id.officLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(plus).getNextStartedActivityForResult();
        MapAct map = Robolectric.buildActivity(MapAct.class, pick.intent).setup().get();
        TextView place = map.findViewById(R.id.paddressView);
        LogisticsRun.waitFor(() -> place.getText().toString().contains("人民大街"));
        ((TextView) map.findViewById(R.id.telView)).setText("043188888888");
        map.findViewById(R.id.okSelBtn).performClick();
        shadowOf(plus).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("吉林省长春市朝阳区人民大街", ((TextView) plus.findViewById(R.id.officnameView)).getText().toString());

        ((TextView) plus.findViewById(R.id.startpView)).setText("长春市");
        ((TextView) plus.findViewById(R.id.endpView)).setText("四平市");
        plus.findViewById(R.id.saveBtn).performClick();
        List<Map<String, Object>> rows = run.backend.state.table("transcapa");
        LogisticsRun.waitFor(() -> rows.size() == 1);
        assertEquals("043188888888", rows.get(0).get("officephone"));
        assertTrue(String.valueOf(rows.get(0).get("officepoint")).startsWith("125.3"));
    }

    @Test
    public void publishAndShowALessThanTruckloadLine() {
        TransLessLinePlusAct plus = Robolectric.buildActivity(TransLessLinePlusAct.class).setup().get();
        plus.findViewById(R.id.startpLayout).performClick(); // the start, as MapAct answers it
        shadowOf(plus).receiveResult(shadowOf(plus).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("locname", "长春市").putExtra("longitude", 125.33).putExtra("latitude", 43.87));
        ((TextView) plus.findViewById(R.id.startpView)).setText("长春市");
        ((TextView) plus.findViewById(R.id.endpView)).setText("吉林市");
        ((android.widget.RadioButton) plus.findViewById(R.id.radio1)).setChecked(true);
        plus.findViewById(R.id.saveBtn).performClick();
        List<Map<String, Object>> rows = run.backend.state.table("transcapa");
        LogisticsRun.waitFor(() -> rows.size() == 1);
        assertEquals("3", rows.get(0).get("category"));
        assertEquals("中转", rows.get(0).get("dort"));

        Intent show = new Intent().putExtra("code", String.valueOf(rows.get(0).get("code")));
        TransLessLineDetailsAct details = Robolectric.buildActivity(TransLessLineDetailsAct.class, show).setup().get();
        TextView dort = details.findViewById(R.id.dortView);
        LogisticsRun.waitFor(() -> "中转".equals(dort.getText().toString()));
        details.findViewById(R.id.appBtn).performClick();
        details.findViewById(R.id.editView).performClick(); // 编辑 opens with the start the line was saved with
        TransLessLinePlusAct edit = Robolectric.buildActivity(TransLessLinePlusAct.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("长春市", ((TextView) edit.findViewById(R.id.startpView)).getText().toString());
    }

    @Test
    public void aCircleOfACooperatingCarriersVehicle() {
        State.User carrier = run.newUser("13900000003");
        Map<String, String> fields = new HashMap<>();
        fields.put("plateno", "吉B67890");
        fields.put("vehtype", "厢式");
        String code = String.valueOf(LogisticsHandlers.addCapacity(run.backend.state, carrier, "0", fields).get("code"));

        TransCirclePlusAct plus = Robolectric.buildActivity(TransCirclePlusAct.class).setup().get();
        ((TextView) plus.findViewById(R.id.nameView)).setText("长春车队");
        // the vehicles are picked in TransListAct (cooperating vehicles)
        plus.findViewById(R.id.addTruckView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(plus).getNextStartedActivityForResult();
        TransListAct list = Robolectric.buildActivity(TransListAct.class, pick.intent).setup().get();
        ListView lv = list.findViewById(R.id.mListView);
        LogisticsRun.waitFor(() -> lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.imgCheckBoxView).performClick();
        list.findViewById(R.id.okBtn).performClick();
        shadowOf(plus).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        plus.findViewById(R.id.saveBtn).performClick();
        LogisticsRun.waitFor(() -> run.backend.state.find("tcc", "name", "长春车队") != null);
        assertEquals(code, run.backend.state.find("tcc", "name", "长春车队").get("codes"));

        TransCircleListAct circles = Robolectric.buildActivity(TransCircleListAct.class).setup().get();
        android.widget.ExpandableListView elv = circles.findViewById(R.id.expandableListView1);
        LogisticsRun.waitFor(() -> elv.getExpandableListAdapter().getGroupCount() == 1);
        TextView title = elv.getExpandableListAdapter().getGroupView(0, false, null, elv).findViewById(R.id.titleView);
        assertEquals("长春车队", title.getText().toString());

        // the cooperating carriers screen lists the circle
        CoopTransAct coop = Robolectric.buildActivity(CoopTransAct.class).setup().get();
        ListView circlesList = coop.findViewById(R.id.myCricleListView);
        LogisticsRun.waitFor(() -> circlesList.getAdapter() != null && circlesList.getAdapter().getCount() == 1);
    }

    @Test
    public void aCircleWithoutVehiclesOpensForEditing() {
        Map<String, Object> circle = new HashMap<>();
        circle.put("name", "空车队");
        circle.put("ownerphone", run.user.phone);
        circle.put("codes", "");
        run.backend.state.table("tcc").add(circle);
        TransCircleListAct circles = Robolectric.buildActivity(TransCircleListAct.class).setup().get();
        android.widget.ExpandableListView elv = circles.findViewById(R.id.expandableListView1);
        LogisticsRun.waitFor(() -> elv.getExpandableListAdapter().getGroupCount() == 1);
        // a long press on the circle, then 编辑运力圈 in the sheet it opens
        android.view.View header = elv.getExpandableListAdapter().getGroupView(0, false, null, elv);
        elv.getOnItemLongClickListener().onItemLongClick(elv, header, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        Intent edit = shadowOf(circles).getNextStartedActivity();
        assertEquals("空车队", edit.getStringExtra("cname"));
        assertEquals("", edit.getStringExtra("codes"));
    }

    @Test
    public void registerAVehicleOnTheTransportNetwork() {
        Map<String, String> fields = new HashMap<>();
        fields.put("plateno", "吉A22222");
        Map<String, Object> vehicle = LogisticsHandlers.addCapacity(run.backend.state, run.user, "0", fields);
        Intent intent = new Intent().putExtra("tccode", String.valueOf(vehicle.get("code")));
        TransNetAct net = Robolectric.buildActivity(TransNetAct.class, intent).setup().get();
        net.findViewById(R.id.snCityView).performClick();
        // AreaSelectSimpleAct lists the provinces that the server answers for topno 0
        AreaSelectSimpleAct areas = Robolectric.buildActivity(AreaSelectSimpleAct.class, shadowOf(net).getNextStartedActivity()).setup().get();
        ListView provinces = areas.findViewById(R.id.mListView);
        LogisticsRun.waitFor(() -> provinces.getAdapter().getCount() > 0);
        // the city picked in AreaSelectSimpleAct
        ((TextView) net.findViewById(R.id.snCityView)).setText("长春市");
        net.findViewById(R.id.saveBtn).performClick();
        LogisticsRun.waitFor(() -> "长春市".equals(vehicle.get("cityincity")));
        assertEquals("1", vehicle.get("cityincheck"));
        assertEquals("0", vehicle.get("trunkincheck"));
    }
}
