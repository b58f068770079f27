package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.annotation.Config;

import yljy.zkwl.com.lly_new.Activity.Act_Addrchoise;

/** The address picker (选择地址) on the map: moving the map names the place; it may lie at most 5 km away. */
@Config(shadows = LlyVirtualSheetTest.StreetGeocoder.class)
public class LlyAddressTest extends LlyScreensTestBase {

    private Act_Addrchoise open() {
        return start(Act_Addrchoise.class, new Intent().putExtra("clat", "39.9").putExtra("clng", "116.4").putExtra("caddr", "中国北京市东城区"));
    }

    private static void moveMap(Act_Addrchoise screen, double lat, double lng) {
        ((MapView) screen.findViewById(R.id.mv)).getMap()
                .animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(lat, lng)).build()));
    }

    @Test
    public void picksAPlaceNearby() throws Exception {
        Act_Addrchoise screen = open();
        moveMap(screen, 39.91, 116.41);
        waitFor(() -> text(screen, R.id.tv_location).equals("北京市东城区正义路"));
        click(screen, R.id.tv_back);
        assertEquals(104, shadowOf(screen).getResultCode());
        Intent picked = shadowOf(screen).getResultIntent();
        assertEquals("北京市东城区正义路", picked.getStringExtra("addr"));
        assertEquals("39.91", picked.getStringExtra("lat"));
    }

    @Test
    public void aPlaceFartherThan5kmIsRefused() throws Exception {
        Act_Addrchoise screen = open();
        moveMap(screen, 40.2, 116.8);
        waitFor(() -> text(screen, R.id.tv_location).equals("北京市东城区正义路"));
        click(screen, R.id.tv_back);
        waitForToast("选择地址超出定位点5公里，请重选！");
        assertFalse(screen.isFinishing());
    }
}
