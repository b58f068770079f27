package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.meltenex.yljy.ui.auth.SmsLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in by SMS code on SmsLoginActivity: the stand-in issues the code, the screen sends it back. */
@RunWith(RobolectricTestRunner.class)
public class CoreSmsLoginTest {
    private static final String PHONE = "13800000002";
    private CoreTestSupport s;
    private SmsLoginActivity act;

    @Before
    public void setUp() throws Exception {
        s = new CoreTestSupport();
        act = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.phoneNumView)).setText(PHONE);
        act.findViewById(R.id.getCodeBtn).performClick();
        CoreTestSupport.waitFor(() -> s.backend.state.smsCodes.containsKey(PHONE) && !act.findViewById(R.id.getCodeBtn).isEnabled());
    }

    @After
    public void tearDown() {
        s.backend.stop();
    }

    private void send(String code) {
        ((EditText) act.findViewById(R.id.authCodeView)).setText(code);
        act.findViewById(R.id.nextBtn).performClick();
    }

    @Test
    public void theIssuedCodeLogsTheDeviceIn() throws Exception {
        send(s.backend.state.smsCodes.get(PHONE));
        CoreTestSupport.waitFor(() -> act.isFinishing());
        assertEquals(PHONE, s.backend.state.userOf(s.token).phone);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        send("000000".equals(s.backend.state.smsCodes.get(PHONE)) ? "111111" : "000000");
        CoreTestSupport.waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertNull(s.backend.state.userOf(s.token));
        assertFalse(act.isFinishing());
    }
}
