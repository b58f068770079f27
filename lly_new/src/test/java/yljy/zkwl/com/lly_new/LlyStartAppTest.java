package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.Activity.HomeActivity;
import yljy.zkwl.com.lly_new.Util.SpUtils;

/** The start: Act_Start's pages, authorising and the session check. */
public class LlyStartAppTest extends LlyStartTestBase {

    @Test
    public void authorisesAndShowsTheLoginPage() throws Exception {
        Act_Start start = launch();
        waitFor(() -> shown(start, R.id.btn_login) != null);
        String authorize = (String) SpUtils.get(start, "authorize", "");
        assertTrue(authorize.startsWith("Bearer "));
        assertTrue(backend.state.sessions.containsKey(authorize.substring(7)));
    }

    @Test
    public void aStoredSessionGoesHome() throws Exception {
        String token = backend.state.newToken();
        backend.state.login(token, driver);
        SpUtils.put(RuntimeEnvironment.getApplication(), "authorize", "Bearer " + token);
        SpUtils.put(RuntimeEnvironment.getApplication(), "expires_in", 7L * 24 * 3600 * 1000);
        SpUtils.put(RuntimeEnvironment.getApplication(), "authorizetime", System.currentTimeMillis());
        SpUtils.put(RuntimeEnvironment.getApplication(), "islogin", true);
        Act_Start start = launch();
        waitFor(start::isFinishing);
        HomeActivity home = follow(HomeActivity.class);
        assertEquals("请选择车牌", ((android.widget.TextView) home.findViewById(R.id.tv_car_no)).getText().toString());
    }

    @Test
    public void needLoginFromGetprofileShowsTheLoginPage() throws Exception {
        SpUtils.put(RuntimeEnvironment.getApplication(), "authorize", "Bearer " + backend.state.newToken());
        SpUtils.put(RuntimeEnvironment.getApplication(), "expires_in", 7L * 24 * 3600 * 1000);
        SpUtils.put(RuntimeEnvironment.getApplication(), "authorizetime", System.currentTimeMillis());
        SpUtils.put(RuntimeEnvironment.getApplication(), "islogin", true);
        Act_Start start = launch();
        waitFor(() -> shown(start, R.id.btn_login) != null);
        assertEquals(false, SpUtils.get(start, "islogin", false));
    }

    @Test
    public void unreachableServerSaysSoAndStaysOnTheStartPage() throws Exception {
        backend.stop();
        Act_Start start = launch();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络异常，请稍候再试"));
        assertEquals(null, shown(start, R.id.btn_login));
        assertEquals("", SpUtils.get(start, "authorize", ""));
    }
}
