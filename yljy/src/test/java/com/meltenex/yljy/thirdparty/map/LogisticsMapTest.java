package com.meltenex.yljy.thirdparty.map;

import android.content.Intent;
import android.widget.TextView;

import com.meltenex.yljy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a place on the map (MapAct1): the place the map names is handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LogisticsUploadTest.DeviceGeocoder.class)
public class LogisticsMapTest {

    @Test
    public void aPlacePickedOnTheMapGoesBackToTheCaller() throws Exception {
        Intent intent = new Intent().putExtra("addrName", "").putExtra("lat", "43.87").putExtra("lng", "125.33");
        MapAct1 act = Robolectric.buildActivity(MapAct1.class, intent).setup().get();
        TextView address = act.findViewById(R.id.address_text);
        long end = System.currentTimeMillis() + 10000;
        while (!address.getText().toString().contains("人民大街") && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("吉林省长春市朝阳区人民大街", address.getText().toString());
        act.findViewById(R.id.btn_ok).performClick();
        assertTrue(act.isFinishing());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals("吉林省长春市朝阳区人民大街", result.getStringExtra("address"));
        assertEquals("长春市", result.getStringExtra("cityName"));
        assertEquals(43.87, result.getDoubleExtra("latitude", 0), 0.01);
        assertEquals(125.33, result.getDoubleExtra("longitude", 0), 0.01);
    }
}
