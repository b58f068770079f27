package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.ui.startpage.WindowTipAct;
import com.meltenex.yljy.wayBills.BillDetailsAct;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An XG push message reaches CustomMessageReceiver (the manifest's receiver) and CustomMessage opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class CorePushTest {

    @Test
    public void aNewBillMessageOpensTheOrderList() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra(XGPushClickedResult.EXTRA_CONTENT, "新订单")
                .putExtra(XGPushClickedResult.EXTRA_CUSTOM_CONTENT, "{\"type\":997}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("全部", opened.getStringExtra("billType"));
    }

    @After
    public void tearDown() {
        InitBaseData.cachedUserInfo = null;
    }

    private static Application push(String action, String custom) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(XGPushClickedResult.EXTRA_CUSTOM_CONTENT, custom));
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    @Test
    public void aTappedBillNotificationOpensTheApp() {
        UserInfo user = new UserInfo();
        user.setMcode("M1");
        InitBaseData.cachedUserInfo = user;
        Application app = push(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED,
                "{\"type\":201,\"content\":{\"no\":\"B1\",\"category\":\"0\"}}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActNew.class.getName(), opened.getComponent().getClassName());
        assertEquals("B1", opened.getStringExtra("billno"));
    }

    @Test
    public void theAlertWindowsButtonOpensTheBill() {
        Application app = push(XGPushBaseReceiver.ACTION_TEXT_MESSAGE,
                "{\"type\":999,\"content\":{\"no\":\"B1\",\"category\":\"0\",\"sound\":\"1\"}}");
        WindowTipAct tip = Robolectric.buildActivity(WindowTipAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        tip.findViewById(R.id.scanBtn).performClick();
        Intent opened = shadowOf(tip).getNextStartedActivity();
        assertEquals(BillDetailsAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("B1", opened.getStringExtra("billno"));
    }

    @Test
    public void aVehicleMessageTellsTheVehicleScreens() {
        Application app = push(XGPushBaseReceiver.ACTION_TEXT_MESSAGE, "{\"type\":113,\"content\":{\"tc\":\"T1\"}}");
        boolean sent = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            sent |= Constant.BROADCAST_VEHCILE_UPDATE.equals(i.getAction());
        }
        assertTrue(sent);
    }
}
