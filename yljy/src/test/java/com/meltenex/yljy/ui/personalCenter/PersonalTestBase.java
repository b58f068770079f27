package com.meltenex.yljy.ui.personalCenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;
import backend.CoreHandlers;
import backend.State;

/**
 * What the personal tests share: the backend stand-in on a free port with URLContent.URL_PRE pointed at
 * it, a user logged in as the program keeps it (the authorization, the profile it read), starting the
 * screens and waiting for their HTTP answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PersonalTestBase {
    protected Backend backend;
    protected State.User user;
    protected String token;
    protected Context context;
    protected UserInfo info;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        URLContent.URL_PRE = backend.url();
        context = RuntimeEnvironment.getApplication();
        user = CoreHandlers.newUser(backend.state, "13800000001", "x");
        user.profile.put("name", "张三");
        token = backend.state.newToken();
        backend.state.login(token, user);
        Constant.authorize = "Bearer " + token;
        context.getSharedPreferences("app_share", Context.MODE_PRIVATE).edit()
                .putString("authorize", Constant.authorize).commit();
        info = new UserInfo();
        info.setName("张三");
        info.setMcode(String.valueOf(user.profile.get("code")));
        info.setIdcard_real("0");
        InitBaseData.cachedUserInfo = info;
        // AbHttpUtil keeps the context it was first made with: a new one for each test's Application
        java.lang.reflect.Field http = AbHttpUtil.class.getDeclaredField("instance");
        http.setAccessible(true);
        http.set(null, null);
    }

    @After
    public void stopBackend() {
        InitBaseData.cachedUserInfo = null;
        backend.stop();
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
    }

    /** The intent of the screen the given one started last, which must be of the given class. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent);
        }
        return intent;
    }

    /** The screen the given one started last, started as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Runs the main looper (where the answers arrive) until the condition holds, for up to 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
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

    protected static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK on the confirm dialog the screen shows (AbDialogUtil's AbAlertDialogFragment). */
    protected static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
