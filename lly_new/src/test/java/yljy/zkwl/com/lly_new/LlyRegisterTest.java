package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;

import org.junit.Test;

import backend.State;
import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.Activity.HomeActivity;

/** Registering (SMS code, then the account) and changing the password, from Act_Start's login page. */
public class LlyRegisterTest extends LlyStartTestBase {

    private Act_Start page(int link, int field) throws Exception {
        Act_Start start = launch();
        waitFor(() -> shown(start, R.id.tv_newuser) != null);
        click(start, link);
        waitFor(() -> shown(start, field) != null);
        return start;
    }

    private void sms(Act_Start start, String phone) throws Exception {
        type(start, R.id.et_id, phone);
        click(start, R.id.btn_sms);
        waitFor(() -> backend.state.smsCodes.containsKey(phone));
        type(start, R.id.et_sms, backend.state.smsCodes.get(phone));
    }

    @Test
    public void registersANewDriver() throws Exception {
        Act_Start start = page(R.id.tv_newuser, R.id.tv_check_1);
        sms(start, "13700000000");
        type(start, R.id.et_pw, "abc123");
        ((CheckBox) shown(start, R.id.cb)).setChecked(true);
        click(start, R.id.btn_login);
        waitFor(start::isFinishing);
        assertNotNull(follow(HomeActivity.class));
        State.User user = backend.state.users.get("13700000000");
        assertEquals("abc123", user.password);
    }

    @Test
    public void changesThePassword() throws Exception {
        Act_Start start = page(R.id.tv_fogetpw, R.id.iv_back);
        sms(start, PHONE);
        type(start, R.id.et_pw, "newpass1");
        click(start, R.id.btn_login);
        waitForToast("密码修改成功");
        waitFor(() -> shown(start, R.id.tv_newuser) != null);
        assertEquals("newpass1", driver.password);
    }
}
