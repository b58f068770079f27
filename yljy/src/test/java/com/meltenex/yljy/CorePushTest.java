package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
