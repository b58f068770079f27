package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import yljy.zkwl.com.lly_new.Activity.Act_Setting;
import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.Activity.HomeActivity;
import yljy.zkwl.com.lly_new.Util.SpUtils;

/** Settings from the home screen's drawer, and logging out there. */
public class LlySettingTest extends LlyStartTestBase {

    @Test
    public void logsOutFromTheSettings() throws Exception {
        String token = backend.state.newToken();
        backend.state.login(token, driver);
        SpUtils.put(RuntimeEnvironment.getApplication(), "authorize", "Bearer " + token);
        SpUtils.put(RuntimeEnvironment.getApplication(), "expires_in", 7L * 24 * 3600 * 1000);
        SpUtils.put(RuntimeEnvironment.getApplication(), "authorizetime", System.currentTimeMillis());
        SpUtils.put(RuntimeEnvironment.getApplication(), "islogin", true);
        Act_Start start = launch();
        waitFor(start::isFinishing);
        HomeActivity home = follow(HomeActivity.class);
        home.findViewById(R.id.ll_gdsz).performClick();
        Act_Setting setting = follow(Act_Setting.class);
        assertEquals("2.7", ((android.widget.TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        click(setting, R.id.logout_btn);
        waitFor(setting::isFinishing);
        assertNull(backend.state.userOf(token));
        assertEquals(false, SpUtils.get(setting, "islogin", false));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Act_Start.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
