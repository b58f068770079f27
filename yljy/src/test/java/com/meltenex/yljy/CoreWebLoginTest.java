package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.ui.auth.LoginWebAct;
import com.meltenex.yljy.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.CoreHandlers;
import backend.State;

/** The web console's QR code: the scanned code opens LoginWebAct, which confirms the log-in at the code's address. */
@RunWith(RobolectricTestRunner.class)
public class CoreWebLoginTest {
    private CoreTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CoreTestSupport();
    }

    @After
    public void tearDown() {
        s.backend.stop();
    }

    @Test
    public void theScannedCodeLogsTheWebConsoleIn() throws Exception {
        State.User user = CoreHandlers.newUser(s.backend.state, "13800000006", "x");
        s.backend.state.login(s.token, user);
        Activity scanner = Robolectric.setupActivity(Activity.class);
        AppUtils.qrParam(scanner, URLContent.getUrl("share") + "?fromwho=&param={'mcode':'WEB1','type':'w'}", true);
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        LoginWebAct act = Robolectric.buildActivity(LoginWebAct.class, intent).setup().get();
        act.findViewById(R.id.loginBtn).performClick();
        CoreTestSupport.waitFor(() -> act.isFinishing());
        Map<String, Object> row = s.backend.state.table("weblogin").get(0);
        assertEquals("WEB1", row.get("mcode"));
        assertEquals("13800000006", row.get("phone"));
    }
}
