package yljy.zkwl.com.lly_new;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.State;
import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.test.ApiPathManager;

/**
 * What the start tests share: the backend stand-in on a free port with the program's settings pointed at it, a
 * registered driver (the stand-in keeps its password plain), the program started
 * from its launcher as Android does, and waiting on the main looper for the answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LlyStartTestBase {
    static final String PHONE = "13900000000";
    static final String PASSWORD = "123456";
    protected Backend backend;
    protected State.User driver;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        URL.HOST = backend.url();
        ApiPathManager.GET_SEND_LOCATION_INFO = backend.url() + "ministry-wlhy-exg/sdkPostion/initSendInfo";
        driver = addDriver(backend, PHONE, PASSWORD);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A driver with the profile fields the home screen reads, all profile steps done. */
    static State.User addDriver(Backend backend, String phone, String password) {
        State.User user = backend.state.addUser(phone, password);
        user.profile.put("code", "U" + backend.state.nextId());
        user.profile.put("name", "张师傅");
        user.profile.put("phoneno", phone);
        user.profile.put("role", 1);
        user.profile.put("qcpic", "media/qc.jpg");
        user.profile.put("collectflag", 1);
        user.profile.put("use_offline_contract", 0);
        java.util.Map<String, Object> veh = new java.util.HashMap<>();
        veh.put("plateno", "");
        user.profile.put("vehinfo", veh);
        return user;
    }

    /** The launcher activity, created as Android does (the manifest's Application is already up). */
    protected Act_Start launch() {
        return Robolectric.buildActivity(Act_Start.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Opens the screen the last one started, as Android would. */
    protected <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !expected.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError(expected.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Runs the main looper (clock included) until the condition holds, for up to 15 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown view of the id (a page's view, when the hidden pages have the same id). */
    protected static View shown(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) shown(activity, id)).setText(text);
    }

    /** A tap, and the looper turn after it (ButterKnife takes one click per turn, across tests too). */
    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        shown(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
