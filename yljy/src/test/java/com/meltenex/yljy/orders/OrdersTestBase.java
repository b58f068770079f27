package com.meltenex.yljy.orders;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.WSUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.State;

import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in on a free port, the program pointed at it, a driver logged in. */
public abstract class OrdersTestBase {
    protected static final String PHONE = "13800000001";
    protected Backend backend;
    protected State.User driver;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        URLContent.URL_PRE = backend.url();
        BaseUrlProvider.baseUrl = backend.url().substring(0, backend.url().length() - 1);
        driver = backend.state.addUser(PHONE, "pw");
        String token = backend.state.newToken();
        backend.state.login(token, driver);
        Constant.authorize = "Bearer " + token;
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "authorize", Constant.authorize);
        UserInfo user = new UserInfo();
        user.setMcode("D" + PHONE);
        user.setPhoneNum(PHONE);
        InitBaseData.cachedUserInfo = user;
        // the dictionary, as the start (IndexModel) keeps it
        try (java.io.InputStream in = new java.net.URL(backend.url() + "api/getdict/").openStream()) {
            SpUtils.put(app, "dictbean", new String(readAll(in), "UTF-8"));
        }
        // AbHttpUtil keeps the context it was first made with: a new one per test's Application
        java.lang.reflect.Field http = AbHttpUtil.class.getDeclaredField("instance");
        http.setAccessible(true);
        http.set(null, null);
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs out as LoginNewAct does, so WSUtils doesn't keep reconnecting to the stopped stand-in. */
    @After
    public void logOut() {
        WSUtils.code = null;
        WSUtils.stopTime();
    }

    /** A sheet row in the stand-in: no, seqid, status; the driver when taken (status > 0). */
    protected Map<String, Object> sheet(String no, int seqid, int status, int category) {
        Map<String, Object> cargo = new LinkedHashMap<>();
        cargo.put("startaddrname", "起点" + seqid);
        cargo.put("endaddrname", "终点" + seqid);
        cargo.put("total", 100.0 + seqid);
        cargo.put("weight", "2吨");
        cargo.put("pieces", 3);
        cargo.put("distance", "12000");
        cargo.put("startstandard", "标准装货");
        cargo.put("endstandard", "标准卸货");
        Map<String, Object> startp = new LinkedHashMap<>();
        startp.put("name", "起点" + seqid);
        startp.put("point", Arrays.asList(116.4, 39.9));
        cargo.put("startp", startp);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("no", no);
        row.put("seqid", seqid);
        row.put("status", status);
        row.put("category", category);
        row.put("cargo", cargo);
        if (status > 0) {
            row.put("driver", PHONE);
        }
        synchronized (backend.state) {
            backend.state.table("sheets").add(row);
        }
        return row;
    }

    /** Runs the main looper until the condition holds (the calls answer on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a toast with this text was shown (since the last ShadowToast.reset()). */
    protected static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }


    /** The texts of the visible TextViews under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
