package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.meltenex.yljy.ui.auth.ForgetPwdAct;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.auth.RegisterAct;
import com.meltenex.yljy.ui.myLogistics.TransPlusAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import backend.CoreHandlers;
import backend.State;

/** Register (RegisterAct, SMS code oper 0) or reset the password (ForgetPwdAct, oper 1), then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class CoreRegisterTest {
    private CoreTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CoreTestSupport();
    }

    @After
    public void tearDown() {
        s.backend.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String requestCode(Activity a, String phone) throws Exception {
        type(a, R.id.phoneNumView, phone);
        a.findViewById(R.id.getCodeBtn).performClick();
        CoreTestSupport.waitFor(() -> !a.findViewById(R.id.getCodeBtn).isEnabled());
        return s.backend.state.smsCodes.get(phone);
    }

    /** Logs in on LoginNewAct, which closes back to the main screen. */
    private void logIn(String phone, String password) throws Exception {
        LoginNewAct login = Robolectric.buildActivity(LoginNewAct.class).setup().get();
        type(login, R.id.userNameView, phone);
        type(login, R.id.pwdView, password);
        login.findViewById(R.id.loginBtn).performClick();
        CoreTestSupport.waitFor(() -> login.isFinishing());
        assertEquals(phone, s.backend.state.userOf(s.token).phone);
    }

    @Test
    public void registerStoresTheUserAndItsPasswordLogsIn() throws Exception {
        RegisterAct act = Robolectric.buildActivity(RegisterAct.class).setup().get();
        type(act, R.id.pwdView, "secret2");
        type(act, R.id.authCodeView, requestCode(act, "13800000003"));
        type(act, R.id.nameTextView, "张三");
        ((CheckBox) act.findViewById(R.id.agreeBox)).setChecked(true);
        act.findViewById(R.id.nextBtn).performClick();
        CoreTestSupport.waitFor(() -> act.isFinishing());
        State.User user = s.backend.state.users.get("13800000003");
        assertEquals("张三", user.profile.get("name"));
        assertEquals(TransPlusAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        s.backend.state.logout(s.token);
        logIn("13800000003", "secret2");
    }

    @Test
    public void theResetPasswordWorksAtTheNextLogin() throws Exception {
        CoreHandlers.newUser(s.backend.state, "13800000004", "oldpass");
        ForgetPwdAct reset = Robolectric.buildActivity(ForgetPwdAct.class).setup().get();
        type(reset, R.id.pwdView, "newpass");
        type(reset, R.id.authCodeView, requestCode(reset, "13800000004"));
        reset.findViewById(R.id.nextBtn).performClick();
        CoreTestSupport.waitFor(() -> reset.isFinishing());
        logIn("13800000004", "newpass");
    }
}
