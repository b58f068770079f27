package yljy.zkwl.com.lly_new;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.State;
import yljy.zkwl.com.lly_new.Util.SpUtils;

/**
 * What the lly_new screen tests share: the backend stand-in on a free port with URL.HOST pointed at it,
 * a driver logged in as the program stores it (loginfo, authorize), the device's location, and waiting
 * for the screens' HTTP answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LlyScreensTestBase {
    protected Backend backend;
    protected State.User driver;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        URL.HOST = backend.url();
        context = RuntimeEnvironment.getApplication();
        driver = backend.state.addUser("13900000000", "123456");
        driver.profile.put("code", "U1001");
        driver.profile.put("name", "张师傅");
        driver.profile.put("role", 1);
        driver.profile.put("isUpPodimage", 0);
        driver.profile.put("qcpic", "media/qc.jpg");
        driver.profile.put("collectflag", 1);
        driver.profile.put("use_offline_contract", 0);
        Map<String, Object> vehinfo = new HashMap<>();
        vehinfo.put("plateno", "");
        driver.profile.put("vehinfo", vehinfo);
        yljy.zkwl.com.lly_new.test.ApiPathManager.GET_SEND_LOCATION_INFO = backend.url() + "ministry-wlhy-exg/sdkPostion/initSendInfo";
        String token = backend.state.newToken();
        backend.state.login(token, driver);
        SpUtils.put(context, "authorize", "Bearer " + token);
        SpUtils.put(context, "User-Agent", "LLY 750 2.7");
        saveLogin();
        setLocation(39.9042, 116.4074);
    }

    /** The login answer the program keeps (loginfo) with the driver's profile as it is now. */
    protected void saveLogin() {
        Map<String, Object> login = new HashMap<>();
        login.put("result", true);
        login.put("profile", driver.profile);
        SpUtils.put(context, "loginfo", new Gson().toJson(login));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The device's GPS fix (what the Baidu location stand-in reports). */
    protected void setLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setAccuracy(5);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** What the platform SDK answered to init ("ok" or the error code), null before it answers. */
    protected final String[] sdk = new String[1];

    /** Starts the national platform SDK as the home screen does (GPSUtils.init with the program's settings). */
    protected void initPlatform(Activity screen) {
        yljy.zkwl.com.lly_new.Util.GPSUtils.init(screen, yljy.zkwl.com.lly_new.Util.GPSUtils.APPID, yljy.zkwl.com.lly_new.Util.GPSUtils.APPSECURITY,
                yljy.zkwl.com.lly_new.Util.GPSUtils.ENTERPRISESENDERCODE, yljy.zkwl.com.lly_new.Util.GPSUtils.ENVIRONMENT,
                new com.hdgq.locationlib.listener.OnResultListener() {
                    @Override
                    public void onSuccess() {
                        sdk[0] = "ok";
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        sdk[0] = code;
                    }
                });
    }

    /** A vehicle of the driver (a "transcapa" row, as api/gettranscapalist/ lists them). */
    protected Map<String, Object> addVehicle(String code, String plateno, int tcReal) {
        Map<String, Object> row = new HashMap<>();
        row.put("code", code);
        row.put("addtime", String.valueOf(System.currentTimeMillis()));
        row.put("category", "0");
        row.put("tc_real", String.valueOf(tcReal));
        row.put("ownerphone", driver.phone);
        Map<String, Object> veh = new HashMap<>();
        veh.put("plateno", plateno);
        row.put("vehcile", veh);
        Map<String, Object> owner = new HashMap<>();
        owner.put("name", driver.profile.get("name"));
        row.put("owner", owner);
        backend.state.table("transcapa").add(row);
        return row;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
    }

    /** Runs the main looper (where the answers arrive) until the condition holds, for up to 10 s. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Taps a view, then lets the main looper run (ButterKnife's debounce re-arms there). */
    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture file on the device. */
    protected String picture(String name) throws Exception {
        java.io.File file = new java.io.File(context.getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** In the open photo-source dialog, picks from the gallery: the gallery screen answers with this picture. */
    protected void pickFromGallery(Activity screen, String name) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(new com.luck.picture.lib.entity.LocalMedia(picture(name)));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All the texts shown under a view. */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
