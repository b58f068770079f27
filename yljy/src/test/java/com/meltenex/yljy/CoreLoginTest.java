package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.meltenex.yljy.ui.auth.LoginNewAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.CoreHandlers;

/** Log in with phone and password on LoginNewAct against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreLoginTest {
    private CoreTestSupport s;
    private LoginNewAct act;

    @Before
    public void setUp() throws Exception {
        s = new CoreTestSupport();
        CoreHandlers.newUser(s.backend.state, "13800000001", "secret1");
        act = Robolectric.buildActivity(LoginNewAct.class).setup().get();
    }

    @After
    public void tearDown() {
        s.backend.stop();
    }

    private void login(String phone, String password) {
        ((EditText) act.findViewById(R.id.userNameView)).setText(phone);
        ((EditText) act.findViewById(R.id.pwdView)).setText(password);
        act.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void rightPasswordLogsTheDeviceIn() throws Exception {
        login("13800000001", "secret1");
        CoreTestSupport.waitFor(() -> act.isFinishing());
        assertEquals("13800000001", s.backend.state.userOf(s.token).phone);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login("13800000001", "wrong");
        CoreTestSupport.waitFor(() -> ShadowToast.showedToast("密码错误"));
        assertNull(s.backend.state.userOf(s.token));
        assertTrue(!act.isFinishing());
    }

    @Test
    public void emptyPhoneIsCaughtBeforeSending() throws Exception {
        login("", "secret1");
        assertEquals("请填写登录手机号", ShadowToast.getTextOfLatestToast());
    }
}
