package com.meltenex.yljy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.utils.SpUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Backend;

/** The backend stand-in for the core tests: started on port 0, the program pointed at it, a device token. */
final class CoreTestSupport {
    final Backend backend;
    final String token;

    CoreTestSupport() throws Exception {
        backend = Backend.start(0);
        URLContent.URL_PRE = backend.url();
        token = backend.state.newToken();
        Application app = RuntimeEnvironment.getApplication();
        Constant.authorize = "Bearer " + token;
        SpUtils.put(app, "authorize", Constant.authorize);
        // AbHttpUtil keeps the context it was first made with: a new one per test's Application
        java.lang.reflect.Field http = AbHttpUtil.class.getDeclaredField("instance");
        http.setAccessible(true);
        http.set(null, null);
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
