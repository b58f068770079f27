package com.meltenex.yljy.orders;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.WalletTestBase;
import com.meltenex.yljy.ui.cargotrace.BillConstant;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.wayBills.MyBillsAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.WalletHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill list: api/getsheet/ pages of 10 by lastid, more on scrolling down, the tab filter, paying a bill of 待付款. */
@RunWith(RobolectricTestRunner.class)
public class OrdersBillListTest extends OrdersTestBase {

    @Test
    public void listsPagesAndFilters() {
        for (int i = 1; i <= 12; i++) {
            sheet("S" + i, i, i <= 10 ? 4 : 2, 4);
        }
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("billType", "全部")).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mListView);
        await(() -> rows(list) == 10);
        assertTrue(texts(list).contains("起点12-终点12"));

        for (int i = 0; i < 50 && rows(list) == 10; i++) {
            list.scrollBy(0, 200);
            await(() -> true);
        }
        await(() -> rows(list) == 12);

        RadioButton carrying = (RadioButton) screen.findViewById(R.id.radio2);
        int[] at = new int[2];
        carrying.getLocationOnScreen(at);
        assertTrue(carrying.getWidth() > 0 && carrying.getHeight() > 0 && at[1] + carrying.getHeight() <= carrying.getRootView().getHeight()); // 承运中 is on screen
        carrying.setChecked(true);
        await(() -> rows(list) == 2);
        list.scrollToPosition(0);
        await(() -> texts(list).contains("起点12-终点12"));
        assertEquals(2, rows(list));

        // the grab settings from the settings button: the chosen order type (全部) looks unlike the others
        screen.findViewById(R.id.setting_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null); // also runs the looper, which lets ButterKnife take clicks again
        Dialog setting = ShadowDialog.getLatestDialog();
        TextView all = (TextView) setting.findViewById(R.id.text_all), yuyue = (TextView) setting.findViewById(R.id.text_yuyue);
        assertTrue(all.isSelected() && all.getCurrentTextColor() != yuyue.getCurrentTextColor());
    }

    @Test
    public void theRefreshPostedOnTheBusReloadsTheList() {
        sheet("S1", 1, 4, 4);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("billType", "全部")).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mListView);
        await(() -> rows(list) == 1);
        sheet("S2", 2, 4, 4);
        EventBus.getDefault().post(BillConstant.INSTANCE.getEVENTREFRESH()); // as the bill screen and the cashier post it
        await(() -> rows(list) == 2);
    }

    @Test
    public void aBillToPayIsPaidFromItsRedButtonAndLeavesTheTab() {
        sheet("S1", 1, 1, 4).put("topay", true);
        Map<String, Object> wallet = WalletHandlers.wallet(backend.state, PHONE);
        wallet.put("balance", "200.00");
        wallet.put("payword", "135790");
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("billType", "待付款")).setup();
        OrderListActivity screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mListView);
        await(() -> rows(list) == 1);
        TextView red = (TextView) list.findViewById(R.id.evalutate_btn);
        assertEquals("立即支付", red.getText().toString());
        assertTrue(texts(list.findViewById(R.id.item_view)).contains("立即支付")); // item_view, which dims a missed dispatch, holds the row
        red.performClick();
        BillPayActNew pay = Robolectric.buildActivity(BillPayActNew.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView ways = (ListView) pay.findViewById(R.id.mListView);
        await(() -> ways.getAdapter().getCount() == 3); // 余额, 使用新卡, 微信
        WalletTestBase.payWithBalance(pay, "135790");
        await(pay::isFinishing);
        // BillPayActNew brings the list back to the top (CLEAR_TOP, SINGLE_TOP), which reloads as it resumes
        controller.pause().newIntent(shadowOf(pay).getNextStartedActivity()).resume();
        await(() -> rows(list) == 0);
        assertEquals("99.00", wallet.get("balance"));
    }

    @Test
    public void aPageLostToTheNetworkLeavesNoRowsInTheNextTab() {
        for (int i = 1; i <= 12; i++) {
            sheet("S" + i, i, i <= 10 ? 4 : 2, 4);
        }
        MyBillsAct screen = Robolectric.buildActivity(MyBillsAct.class, new Intent().putExtra("billType", "全部")).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mListView);
        await(() -> rows(list) == 10);
        String server = URLContent.URL_PRE;
        URLContent.URL_PRE = "http://127.0.0.1:1/"; // no network while the next page loads
        for (int i = 0; i < 50 && screen.findViewById(R.id.load_fail_view).getVisibility() != View.VISIBLE; i++) {
            list.scrollBy(0, 200);
            await(() -> true);
        }
        URLContent.URL_PRE = server;
        ((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true); // 承运中
        await(() -> rows(list) != 10);
        assertEquals(2, rows(list));
    }

    /** Rows between IRecyclerView's refresh header and load-more footer. */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }
}
