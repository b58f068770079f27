package com.meltenex.yljy.ui.myLogistics;

import android.content.Context;
import android.os.Looper;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.CoreHandlers;
import backend.State;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The logistics tests' run: the backend stand-in, a user logged in as the program keeps it, waiting. */
final class LogisticsRun {
    Backend backend;
    State.User user;

    static LogisticsRun start() throws IOException {
        LogisticsRun run = new LogisticsRun();
        // AbHttpUtil keeps the Application it was first made with: a new one per test
        try {
            java.lang.reflect.Field http = AbHttpUtil.class.getDeclaredField("instance");
            http.setAccessible(true);
            http.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        run.backend = Backend.start(0);
        URLContent.URL_PRE = run.backend.url();
        run.user = run.login(run.newUser("13900000001"));
        return run;
    }

    /** A user of the stand-in, logged in under a token kept where the program keeps it after log in. */
    State.User newUser(String phone) {
        State.User u = CoreHandlers.newUser(backend.state, phone, "123456");
        u.profile.put("name", "张师傅");
        u.profile.put("idcard_real", Constant.AUTH_REAL_PASS);
        return u;
    }

    State.User login(State.User u) {
        String phone = u.phone;
        String token = backend.state.newToken();
        backend.state.login(token, u);
        Context ctx = RuntimeEnvironment.getApplication();
        Constant.authorize = "Bearer " + token;
        ctx.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS).edit()
                .putString("authorize", Constant.authorize).commit();
        UserInfo info = new UserInfo();
        info.setMcode(String.valueOf(u.profile.get("code")));
        info.setPhoneNum(phone);
        info.setName("张师傅");
        info.setIdcard_real(Constant.AUTH_REAL_PASS);
        SharedPreferencesUtils.saveEntity(ctx, Constant.SHARED_DATA_KEY_USER_INFO, info);
        InitBaseData.cachedUserInfo = null;
        return u;
    }

    /** Clicks the positive button ("确认") of the dialog the screen shows last (AbDialogUtil.showAlertDialog). */
    static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void stop() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (the answers come back on it), at most 10 s. */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
