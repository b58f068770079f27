package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.Activity.HomeActivity;
import yljy.zkwl.com.lly_new.Util.SpUtils;

/** Logging in on Act_Start's login page: by password (DES, checked by the stand-in) and by SMS code. */
public class LlyLoginTest extends LlyStartTestBase {

    private Act_Start loginPage() throws Exception {
        Act_Start start = launch();
        waitFor(() -> shown(start, R.id.btn_login) != null);
        if (shown(start, R.id.et_pw) == null) {
            click(start, R.id.tv_logintype);
        }
        return start;
    }

    private String token(Act_Start start) {
        return ((String) SpUtils.get(start, "authorize", "")).substring(7);
    }

    private void fill(Act_Start start, String password, boolean agree) {
        type(start, R.id.et_id, PHONE);
        type(start, R.id.et_pw, password);
        ((CheckBox) shown(start, R.id.cb)).setChecked(agree);
        click(start, R.id.btn_login);
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        Act_Start start = loginPage();
        fill(start, PASSWORD, true);
        waitFor(start::isFinishing);
        assertNotNull(follow(HomeActivity.class));
        assertEquals(driver, backend.state.userOf(token(start)));
        assertEquals(true, SpUtils.get(start, "islogin", false));
    }

    @Test
    public void refusesWithoutTheAgreementTicked() throws Exception {
        Act_Start start = loginPage();
        fill(start, PASSWORD, false);
        waitForToast("请阅读并确认《软件服务许可及服务协议》和《隐私协议》后进行注册");
        assertNull(backend.state.userOf(token(start)));
    }

    @Test
    public void refusesAWrongPassword() throws Exception {
        Act_Start start = loginPage();
        fill(start, "654321", true);
        waitForToast("密码错误");
        assertNull(backend.state.userOf(token(start)));
        assertTrue(!start.isFinishing());
    }

    @Test
    public void logsInWithAnSmsCode() throws Exception {
        Act_Start start = loginPage();
        click(start, R.id.tv_logintype);
        type(start, R.id.et_id, PHONE);
        click(start, R.id.btn_sms);
        waitFor(() -> backend.state.smsCodes.containsKey(PHONE));
        type(start, R.id.et_sms, backend.state.smsCodes.get(PHONE));
        ((CheckBox) shown(start, R.id.cb)).setChecked(true);
        click(start, R.id.btn_login);
        waitFor(start::isFinishing);
        assertNotNull(follow(HomeActivity.class));
        assertEquals(driver, backend.state.userOf(token(start)));
    }

    @Test
    public void leavingDuringTheSmsCountdownDoesNotCrash() throws Exception {
        ActivityController<Act_Start> controller = Robolectric.buildActivity(Act_Start.class, new Intent(Intent.ACTION_MAIN)).setup();
        Act_Start start = controller.get();
        waitFor(() -> shown(start, R.id.btn_login) != null);
        if (shown(start, R.id.ll_sms) == null) {
            click(start, R.id.tv_logintype);
        }
        type(start, R.id.et_id, PHONE);
        click(start, R.id.btn_sms);
        waitFor(() -> ((TextView) shown(start, R.id.btn_sms)).getText().toString().endsWith(" s"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
