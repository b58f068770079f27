package yljy.zkwl.com.lly_new;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.LlyScreensHandlers;
import backend.State;
import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.Activity.HomeActivity;
import yljy.zkwl.com.lly_new.test.ApiPathManager;

/**
 * The lly_new start command (README "Start"): the backend stand-in with a driver, his vehicle and two waybills, the
 * program pointed at it, the Application from the manifest and Act_Start as Android starts them; it goes on as the
 * start goes (start picture, authorising, the login page, logging in as the driver, the home screen, choosing the
 * vehicle, the bill list) and prints each screen: its class and the texts of its visible views. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LlyStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        try {
            URL.HOST = backend.url();
            ApiPathManager.GET_SEND_LOCATION_INFO = backend.url() + "ministry-wlhy-exg/sdkPostion/initSendInfo";
            State.User driver = backend.state.addUser("13900000000", "123456");
            driver.profile.put("code", "U1001");
            driver.profile.put("name", "张师傅");
            driver.profile.put("phoneno", driver.phone);
            driver.profile.put("role", 1);
            driver.profile.put("qcpic", "media/qc.jpg");
            driver.profile.put("collectflag", 1);
            Map<String, Object> vehinfo = new HashMap<>();
            vehinfo.put("plateno", "");
            driver.profile.put("vehinfo", vehinfo);
            Map<String, Object> vehicle = new HashMap<>();
            vehicle.put("code", "TC1001");
            vehicle.put("addtime", String.valueOf(System.currentTimeMillis()));
            vehicle.put("category", "0");
            vehicle.put("tc_real", "2");
            vehicle.put("ownerphone", driver.phone);
            Map<String, Object> veh = new HashMap<>();
            veh.put("plateno", "京A12345");
            vehicle.put("vehcile", veh);
            Map<String, Object> owner = new HashMap<>();
            owner.put("code", "U1001");
            owner.put("name", "张师傅");
            vehicle.put("owner", owner);
            backend.state.table("transcapa").add(vehicle);
            LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD1001", "京A12345", "北京朝阳", "上海浦东");
            LlyScreensHandlers.addSheet(backend.state, driver.phone, "YD1002", "京A12345", "天津滨海", "广州天河");
            System.out.println("backend stand-in at " + backend.url() + ", driver " + driver.phone + " / 123456");

            Act_Start start = Robolectric.buildActivity(Act_Start.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            print(start);
            waitFor(() -> find(start.getWindow().getDecorView(), R.id.btn_login) != null);
            print(start);

            View page = start.getWindow().getDecorView();
            ((EditText) find(page, R.id.et_id)).setText(driver.phone);
            ((EditText) find(page, R.id.et_pw)).setText("123456");
            ((CheckBox) find(page, R.id.cb)).setChecked(true);
            find(page, R.id.btn_login).performClick();
            waitFor(start::isFinishing);

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            print(home);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog choose = ShadowDialog.getLatestDialog();
            print("dialog " + choose.getClass().getName(), choose.getWindow().getDecorView());
            ListView cars = (ListView) find(choose.getWindow().getDecorView(), R.id.lv);
            cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
            waitFor(() -> ((ListView) home.findViewById(R.id.lv)).getAdapter().getCount() > 1);
            print(home);
        } finally {
            backend.stop();
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        System.out.println("(timed out waiting)");
    }

    static View find(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static void print(Activity activity) {
        print(activity.getClass().getName(), activity.getWindow().getDecorView());
    }

    static void print(String title, View root) {
        StringBuilder out = new StringBuilder("\n=== " + title + " ===\n");
        int before = out.length();
        texts(root, out);
        System.out.println(out.length() == before ? out + "  (no texts)\n" : out);
    }

    static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim();
            if (text.isEmpty() && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (!text.isEmpty()) {
                out.append("  ").append(text.replace("\n", " / ")).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
