package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.provider.Settings;


import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import yljy.zkwl.com.lly_new.Activity.Act_Addrchoise;
import yljy.zkwl.com.lly_new.Activity.Act_CVirtualSheet;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.test.ApiPathManager;

/**
 * The manual virtual waybill (手动打点) and the national freight platform reporting its load clock-in;
 * the platform SDK refuses to start while mock locations are allowed.
 */
@Config(shadows = LlyVirtualSheetTest.StreetGeocoder.class)
public class LlyVirtualSheetTest extends LlyScreensTestBase {

    /** The device's geocoder names the street of any fix. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市东城区正义路");
            return Collections.singletonList(address);
        }
    }

    private Act_CVirtualSheet open(String tccode, int tcReal) throws Exception {
        addVehicle(tccode, "京B54321", tcReal);
        SpUtils.put(context, "SELECT_CAR_NUMBER", "京B54321");
        SpUtils.put(context, "SELECT_CAR_CODE", tccode);
        SpUtils.put(context, "SELECT_CAR_REAL", tcReal);
        Act_CVirtualSheet screen = start(Act_CVirtualSheet.class, new Intent().putExtra("userid", "U1001"));
        waitFor(() -> text(screen, R.id.start_addr_tv).contains("正义路"));
        // the end place comes back from the map picker
        click(screen, R.id.end_addr_select);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Act_Addrchoise.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, 104, new Intent().putExtra("addr", "上海市浦东新区").putExtra("lat", "31.2").putExtra("lng", "121.5"));
        return screen;
    }

    @Test
    public void createsTheWaybillClocksInAndReportsToThePlatform() throws Exception {
        Act_CVirtualSheet screen = open("TC9001", 2);
        assertEquals("车牌号\n京B54321\n", texts(screen.findViewById(R.id.ll_carnumber)));
        initPlatform(screen);
        waitFor(() -> "ok".equals(sdk[0]));

        click(screen, R.id.creat_btn);
        waitFor(() -> !backend.state.table("mot_locations").isEmpty());
        Map<String, Object> waybill = backend.state.table("virtual_waybills").get(0);
        assertEquals("loaded", waybill.get("state"));
        assertEquals("上海市浦东新区", waybill.get("endstreet"));
        Map<String, Object> reported = backend.state.table("mot_locations").get(0);
        assertEquals(waybill.get("no"), reported.get("shippingNoteNumber"));
        assertEquals(0, reported.get("locationType"));
        assertTrue(((String) SpUtils.get(context, "virtualorderbean", "")).contains((String) waybill.get("no")));

        // back on the screen, the kept waybill is clocked in at its end, which the platform hears too
        Act_CVirtualSheet end = start(Act_CVirtualSheet.class, new Intent().putExtra("userid", "U1001"));
        waitFor(() -> text(end, R.id.start_addr_tv).contains("正义路"));
        click(end, R.id.end_daka_btn);
        waitFor(() -> backend.state.table("mot_locations").size() == 2);
        assertEquals("unloaded", waybill.get("state"));
        assertEquals(1, backend.state.table("mot_locations").get(1).get("locationType"));
        assertEquals("", SpUtils.get(context, "virtualorderbean", ""));
    }

    @Test
    public void aKeptWaybillWhoseLoadClockInFailedIsClockedInNotMadeAgain() throws Exception {
        Map<String, Object> kept = new HashMap<>();
        kept.put("no", "XN1");
        kept.put("state", "created");
        backend.state.table("virtual_waybills").add(kept);
        SpUtils.put(context, "virtualorderbean", "{\"no\":\"XN1\",\"type\":1,\"startp\":{\"addr\":\"北京市朝阳区\"},\"endp\":{\"addr\":\"上海市浦东新区\"}}");
        addVehicle("TC9004", "京B54321", 2);
        SpUtils.put(context, "SELECT_CAR_CODE", "TC9004");
        SpUtils.put(context, "SELECT_CAR_REAL", 2);
        Act_CVirtualSheet screen = start(Act_CVirtualSheet.class, new Intent().putExtra("userid", "U1001"));
        waitFor(() -> text(screen, R.id.start_addr_tv).contains("正义路"));
        click(screen, R.id.creat_btn);
        waitFor(() -> "loaded".equals(kept.get("state")));
        assertEquals(1, backend.state.table("virtual_waybills").size());
    }

    @Test
    public void aVehicleNotApprovedCannotMakeOne() throws Exception {
        Act_CVirtualSheet screen = open("TC9002", 1);
        click(screen, R.id.creat_btn);
        waitForToast("该运力未通过审核不能，完成操作！");
        assertTrue(backend.state.table("virtual_waybills").isEmpty());
    }

    @Test
    public void thePlatformSdkRefusesMockLocations() throws Exception {
        ApiPathManager.URL_INFO_BEANS.clear();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "1");
        Act_CVirtualSheet screen = open("TC9003", 2);
        initPlatform(screen);
        click(screen, R.id.creat_btn);
        waitFor(() -> backend.state.find("virtual_waybills", "state", "loaded") != null);
        assertTrue(backend.state.table("mot_apps").isEmpty());
        assertTrue(backend.state.table("mot_locations").isEmpty());
    }
}
