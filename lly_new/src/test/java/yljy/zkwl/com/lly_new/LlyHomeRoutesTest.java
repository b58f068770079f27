package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import yljy.zkwl.com.lly_new.Activity.Act_AboutUs;
import yljy.zkwl.com.lly_new.Activity.Act_AgentWeb;
import yljy.zkwl.com.lly_new.Activity.Act_AssessmentList;
import yljy.zkwl.com.lly_new.Activity.Act_CVirtualSheet;
import yljy.zkwl.com.lly_new.Activity.Act_FeedBack;
import yljy.zkwl.com.lly_new.Activity.Act_Help;
import yljy.zkwl.com.lly_new.Activity.Act_Money;
import yljy.zkwl.com.lly_new.Activity.Act_PleaseOil;
import yljy.zkwl.com.lly_new.Activity.Act_RealName;
import yljy.zkwl.com.lly_new.Activity.Act_Recruit;
import yljy.zkwl.com.lly_new.Activity.Act_Signin;
import yljy.zkwl.com.lly_new.Activity.Act_StowagePlan_plant;
import yljy.zkwl.com.lly_new.Activity.Act_Transport;
import yljy.zkwl.com.lly_new.Activity.HomeActivity;

/** The home screen's drawer and tool row open these screens; its phone button lists the dispatchers. */
public class LlyHomeRoutesTest extends LlyScreensTestBase {

    private String opened(HomeActivity home, int id) {
        click(home, id);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next.getComponent().getClassName().startsWith("yljy.zkwl.com.lly_new.keepAlive")) {
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void drawerAndToolRowOpenTheScreens() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        int[] ids = {R.id.ll_car, R.id.ll_smrz, R.id.ll_czzm, R.id.ll_dkjl, R.id.ll_yjfk, R.id.ll_gywm, R.id.ll_sybz,
                R.id.ll_top_1, R.id.ll_top_2, R.id.ll_top_3, R.id.ll_top_6, R.id.ll_top_7, R.id.ll_top_8};
        Class<?>[] screens = {Act_Transport.class, Act_RealName.class, Act_Recruit.class, Act_Money.class, Act_FeedBack.class,
                Act_AboutUs.class, Act_Help.class, Act_Signin.class, Act_PleaseOil.class, Act_AssessmentList.class,
                Act_StowagePlan_plant.class, Act_AgentWeb.class, Act_CVirtualSheet.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), opened(home, ids[i]));
        }
        // 使用帮助: its title back closes the page
        Act_Help help = start(Act_Help.class, new Intent());
        click(help, R.id.back_btn);
        assertTrue(help.isFinishing());
        // 推荐有奖: the invitation page goes to WeChat Moments and the dialog closes
        click(home, R.id.ll_tjyj);
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_moments).performClick();
        assertTrue(!share.isShowing());
    }

    @Test
    public void thePhoneButtonListsTheDispatchers() throws Exception {
        addVehicle("TC1201", "京G55555", 2).put("trphoneans", "13700000001");
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(Gravity.LEFT, false);
        // until the phones have come, the dialog shows only the service line
        waitFor(() -> {
            click(home, R.id.iv_right);
            return ShadowDialog.getLatestDialog().findViewById(R.id.lv).getVisibility() == android.view.View.VISIBLE;
        });
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("(京G55555)  13700000001"));
    }

    @Test
    public void badgesCountUnreadNoticesAndUnpaidDeductions() throws Exception {
        java.util.Map<String, Object> notice = new java.util.HashMap<>();
        notice.put("ownerphone", driver.phone);
        notice.put("id", "M9");
        notice.put("msgstate", 0);
        backend.state.table("MsgInfo").add(notice);
        java.util.Map<String, Object> deduction = new java.util.HashMap<>();
        deduction.put("ownerphone", driver.phone);
        deduction.put("orderId", "KK9");
        deduction.put("settlement", 0);
        backend.state.table("DeductMoneyRequest").add(deduction);
        HomeActivity home = start(HomeActivity.class, new Intent());
        waitFor(() -> "1".equals(text(home, R.id.tv_notice)) && "1".equals(text(home, R.id.tv_pay)));
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.tv_notice).getVisibility());
    }
}
