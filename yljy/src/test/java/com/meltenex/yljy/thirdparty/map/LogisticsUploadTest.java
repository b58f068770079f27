package com.meltenex.yljy.thirdparty.map;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.thirdparty.map.bean.LocaBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.CoreHandlers;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location upload: each fix goes to api/putgps/; a fix whose send fails is kept and sent again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LogisticsUploadTest.DeviceGeocoder.class)
public class LogisticsUploadTest {
    /** The device's geocoder: it names every place on 人民大街. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "吉林省长春市朝阳区人民大街");
            a.setAdminArea("吉林省");
            a.setLocality("长春市");
            return Collections.singletonList(a);
        }
    }

    private Backend backend;

    @After
    public void tearDown() {
        UpLocation.getInstance(RuntimeEnvironment.getApplication()).stopLocation();
        backend.stop();
    }

    private static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);

    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", c.call());
    }

    @Test
    public void aFailedSendIsKeptAndSentWithTheNextFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the program's singletons keep the Application they were first made with: a new one per test
        for (Class<?> c : new Class<?>[]{AbHttpUtil.class, UpLocation.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        backend = Backend.start(0);
        State.User user = CoreHandlers.newUser(backend.state, "13900000002", "123456");
        String token = backend.state.newToken();
        backend.state.login(token, user);
        app.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS).edit().putString("authorize", "Bearer " + token).commit();
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // no server answers: the fix is kept as a LocaBean
        URLContent.URL_PRE = "http://127.0.0.1:" + closed + "/";
        fix(43.87, 125.33);
        UpLocation.getInstance(app);
        waitFor(() -> DataSupport.findAll(LocaBean.class).size() == 1);
        assertTrue(backend.state.table("gps").isEmpty());

        // the server is back: the next fix sends the kept one as a batch, then itself
        URLContent.URL_PRE = backend.url();
        fix(43.88, 125.34);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        List<Map<String, Object>> gps = backend.state.table("gps");
        waitFor(() -> gps.size() == 2 && DataSupport.findAll(LocaBean.class).isEmpty());
        Map<String, Object> kept = backend.state.find("gps", "sent", "batch");
        Map<String, Object> next = backend.state.find("gps", "sent", "single");
        // "lng,lat" (GCJ-02): the kept fix is the first one, the other the second
        assertTrue(String.valueOf(kept.get("latlng")), String.valueOf(kept.get("latlng")).matches("125\\.33\\d*,43\\.87\\d*"));
        assertTrue(String.valueOf(next.get("latlng")), String.valueOf(next.get("latlng")).matches("125\\.34\\d*,43\\.88\\d*"));
        assertEquals("吉林省长春市朝阳区人民大街", kept.get("locname"));
        assertEquals(user.phone, next.get("phone"));
    }
}
