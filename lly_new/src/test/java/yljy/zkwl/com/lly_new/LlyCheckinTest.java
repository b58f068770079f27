package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.Activity.Act_Signin;
import yljy.zkwl.com.lly_new.Activity.Act_SigninRecord;

/** Driver check-in (签到) at the company's place, with the device's location, and mending a check-out. */
public class LlyCheckinTest extends LlyScreensTestBase {

    @Test
    public void checksInAndMendsTheCheckOut() throws Exception {
        addVehicle("TC7001", "京C11111", 2);
        Map<String, Object> place = new HashMap<>();
        place.put("id", "P1");
        place.put("ownerphone", driver.phone);
        place.put("lat", "39.91");
        place.put("lng", "116.41");
        place.put("distance", "3000");
        backend.state.table("checkinplaces").add(place);

        Act_Signin screen = start(Act_Signin.class, new Intent());
        waitFor(() -> text(screen, R.id.btn_check).equals("签到") && text(screen, R.id.tv_carnum).equals("京C11111"));
        click(screen, R.id.btn_check);
        waitFor(() -> !backend.state.table("DriverCheckin").isEmpty());
        Map<String, Object> row = backend.state.table("DriverCheckin").get(0);
        assertEquals("京C11111", row.get("plateno"));
        waitFor(() -> text(screen, R.id.btn_check).equals("已签到"));

        Act_SigninRecord record = start(Act_SigninRecord.class, new Intent());
        ListView lv = record.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_stop_check).performClick();
        waitFor(() -> "2".equals(row.get("checkstopable")));
    }

    @Test
    public void aFailedFixIsNoPositionToCheckInFrom() throws Exception {
        Map<String, Object> place = new HashMap<>();
        place.put("id", "P1");
        place.put("ownerphone", driver.phone);
        place.put("lat", "39.91");
        place.put("lng", "116.41");
        backend.state.table("checkinplaces").add(place);
        shadowOf((LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Act_Signin screen = start(Act_Signin.class, new Intent());
        waitFor(() -> text(screen, R.id.btn_check).equals("签到"));
        click(screen, R.id.btn_check);
        // the failed fix's placeholder is no position: the map stays where it was
        assertTrue(((MapView) screen.findViewById(R.id.mv)).getMap().getMapStatus().target.latitude > 1);
    }

    @Test
    public void withNoPlaceSetNoCheckInIsOffered() throws Exception {
        addVehicle("TC7001", "京C11111", 2);
        Act_Signin screen = start(Act_Signin.class, new Intent());
        waitForToast("未设置签到地点");
        assertFalse(screen.findViewById(R.id.btn_check).isShown());
    }
}
