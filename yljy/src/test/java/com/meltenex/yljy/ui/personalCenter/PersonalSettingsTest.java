package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Settings (from the my page): logging out (server session, the stored user, back to login), the update check and the agreement pages. */
public class PersonalSettingsTest extends PersonalTestBase {

    @Test
    public void loggingOutFromTheMyPageEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainTabActNew main = Robolectric.buildActivity(MainTabActNew.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        waitFor(() -> main.findViewById(R.id.setingView) != null);
        click(main.findViewById(R.id.setingView));
        Intent intent;
        while (!SetingAct.class.getName().equals((intent = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()).getComponent().getClassName())) {
        }
        SetingAct seting = Robolectric.buildActivity(SetingAct.class, intent).setup().get();
        ListView list = seting.findViewById(R.id.listView1);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        confirm();
        waitFor(seting::isFinishing);
        assertNull(backend.state.userOf(token));
        assertNull(InitBaseData.cachedUserInfo);
        assertEquals("fromLogOut", started(seting, LoginNewAct.class).getStringExtra("from"));
    }

    @Test
    public void theUpdateCheckSaysWhenTheInstalledVersionIsTheNewest() throws Exception {
        SetingAct seting = start(SetingAct.class, new Intent());
        ListView list = seting.findViewById(R.id.listView1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitForToast("您的软件已经是最新版本!");
    }

    @Test
    public void anAgreementPageShowsTheServersText() throws Exception {
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("service", Constant.SERVICE_TYPE_THIRD_AUTH);
        service.put("content", "<p>认证服务协议正文</p>");
        backend.state.table("services").add(service);
        AboutAppAct about = start(AboutAppAct.class, new Intent().putExtra("title", "认证服务协议")
                .putExtra("type", Constant.SERVICE_TYPE_THIRD_AUTH));
        WebView web = about.findViewById(R.id.webView1);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>认证服务协议正文</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void sharingBySmsFillsTheStoredTemplateForAUserWithoutACompany() throws Exception {
        DictEntity template = new DictEntity();
        template.setDicttype("8");
        template.setDictcode("【[公司名] [姓名]】邀请你使用连连运 [服务端接口URL]share?fromwho=[马号]");
        SharedPreferencesUtils.saveEntitys(context, Constant.SHARED_DATA_KEY_DICT, Collections.singletonList(template));
        AboutAppAct about = start(AboutAppAct.class, new Intent().putExtra("title", "分享")
                .putExtra("type", Constant.SERVICE_TYPE_WEB).putExtra("url", URLContent.URL_PRE));
        click(about.findViewById(R.id.shareBtn));
        ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        platforms.performItemClick(platforms.getAdapter().getView(2, null, platforms), 2, 2);
        String sms = shadowOf(about).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(sms, sms.contains("张三】邀请你使用连连运") && sms.contains("fromwho=" + info.getMcode()));
    }
}
