package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.CoreHandlers;
import backend.State;

/** WeChat login: WxLogin asks the WeChat stand-in, WXEntryActivity gets the user's unionid, LoginNewAct logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class CoreWeChatLoginTest {
    private CoreTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CoreTestSupport();
        WXEntryActivity.WX_API_URL = s.backend.url();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() {
        WXAPIFactory.setSignInCode(null);
        s.backend.stop();
    }

    @Test
    public void theWeChatUserLogsIn() throws Exception {
        State.User user = CoreHandlers.newUser(s.backend.state, "13800000007", "x");
        user.profile.put("unionid", "UNION7");
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("code", "WXCODE7");
        wx.put("openid", "OPEN7");
        wx.put("unionid", "UNION7");
        wx.put("nickname", "wx7");
        s.backend.state.table("wechat").add(wx);
        WXAPIFactory.setSignInCode("WXCODE7");

        LoginNewAct act = Robolectric.buildActivity(LoginNewAct.class).setup().get();
        act.findViewById(R.id.login_wx_btn).performClick();
        Intent[] answer = new Intent[1];
        CoreTestSupport.waitFor(() -> (answer[0] = shadowOf(act).getNextStartedActivity()) != null);
        Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();
        CoreTestSupport.waitFor(() -> act.isFinishing());
        assertEquals("13800000007", s.backend.state.userOf(s.token).phone);
    }
}
