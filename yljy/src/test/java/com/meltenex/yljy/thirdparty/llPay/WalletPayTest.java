package com.meltenex.yljy.thirdparty.llPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.thirdparty.llPay.model.CommonCity;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.State;

/**
 * Paying a bill from the bill screens (BillPayActNew, a city prepay): from the balance after the pay password,
 * or through WeChat pay, which answers unpaid unless the test says it paid; the list PayAct opens after a card
 * payment (PayBillListAct).
 */
public class WalletPayTest extends WalletTestBase {

    private BillPayActNew open(String money) throws Exception {
        PayBill bill = new PayBill();
        bill.setBillType(PayBill.PAY_BILL_TYPE_COMMONCIty);
        bill.setMoney(money);
        bill.setBillno("YD9");
        CommonCity city = new CommonCity();
        city.setPayType("payforcarpre");
        city.setBillNo("YD9");
        bill.setCommonCity(city);
        BillPayActNew screen = start(BillPayActNew.class, new Intent().putExtra("title", "收银台").putExtra("payBill", bill));
        ListView ways = screen.findViewById(R.id.mListView);
        waitFor(() -> ways.getAdapter().getCount() == 3); // 余额, 使用新卡, 微信
        return screen;
    }

    @Test
    public void paysFromTheBalanceWithThePayPassword() throws Exception {
        account("100.00", PAYWORD);
        BillPayActNew screen = open("30");
        assertEquals("支付：¥30.00", text(screen, R.id.pay_money));
        assertEquals(View.GONE, way(screen, 0).findViewById(R.id.recommend_icon).getVisibility()); // 余额 not recommended
        assertEquals(View.VISIBLE, way(screen, 2).findViewById(R.id.recommend_icon).getVisibility()); // 微信 is
        payWithBalance(screen, PAYWORD);
        waitFor(screen::isFinishing);
        assertEquals("70.00", balance());
        assertEquals("YD9", backend.state.table("bills").get(0).get("no"));
        assertEquals(OrderListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPayPasswordPaysNothing() throws Exception {
        account("100.00", PAYWORD);
        BillPayActNew screen = open("30");
        payWithBalance(screen, "000000");
        waitForToast("支付密码错误");
        assertEquals("100.00", balance());
        assertFalse(screen.isFinishing());
        View cancel = screen.getSupportFragmentManager().findFragmentByTag("PayAuthFrm").getView().findViewById(R.id.baseCancleBtn);
        assertTrue(cancel.getHeight() > 0); // 取消 shows below the password line
        click(cancel);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("PayAuthFrm"));
    }

    @Test
    public void aBalanceTooSmallCannotBeChosen() throws Exception {
        account("10.00", PAYWORD);
        BillPayActNew screen = open("30");
        choose(screen, 0);
        assertFalse(((CheckedTextView) way(screen, 0).findViewById(R.id.checkView)).isChecked());
        assertNotEquals(((GradientDrawable) ((CheckedTextView) way(screen, 2).findViewById(R.id.checkView)).getCheckMarkDrawable().getCurrent()).getColor(),
                ((GradientDrawable) ((CheckedTextView) way(screen, 0).findViewById(R.id.checkView)).getCheckMarkDrawable().getCurrent()).getColor()); // 微信 (chosen) and 余额 look apart
        assertEquals("10.00", balance());
    }

    @Test
    public void aBillOfNothingOffersTheBalanceAlone() throws Exception {
        account("0.00", PAYWORD);
        PayBill bill = new PayBill();
        bill.setBillType(PayBill.PAY_BILL_TYPE_COMMONCIty);
        bill.setMoney("0");
        BillPayActNew screen = start(BillPayActNew.class, new Intent().putExtra("payBill", bill));
        ListView ways = screen.findViewById(R.id.mListView);
        waitFor(() -> ways.getAdapter().getCount() == 1); // 余额
        click(screen.findViewById(R.id.payBtn));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("PayAuthFrm")); // the balance's pay password
    }

    /** The WeChat answer: the stand-in starts the app's WXPayEntryActivity, as WeChat does. */
    private void weChatAnswers(BillPayActNew screen) throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(weChat);
        View pay = screen.findViewById(R.id.payBtn);
        assertTrue(inWindow(pay)); // 确认支付 in the window
        click(pay); // WeChat is the way chosen at first
        waitFor(() -> !backend.state.table("prepays").isEmpty()
                && shadowOf((Application) context).peekNextStartedActivity() != null); // the prepay's answer reached the screen
        Intent answer = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCompanyListShowsTheCompaniesOfTheUsersPark() throws Exception {
        String[][] companies = {{"13800000011", "P1", "长春顺达物流", "2025-01-02T08:00:00Z"},
                {"13800000012", "P2", "吉林远航货运", "2025-01-03T08:00:00Z"},
                {"13800000013", "P1", "长春快运", "2025-01-04T08:00:00Z"}};
        for (String[] c : companies) {
            State.User company = backend.state.addUser(c[0], "123456");
            company.profile.put("wlycom", c[1]);
            company.profile.put("comname", c[2]);
            company.profile.put("addtime", c[3]);
        }
        InitBaseData.cachedUserInfo.setParkcode("P1");

        // where PayAct goes after a card payment
        PayBillListAct screen = start(PayBillListAct.class, new Intent());
        ListView list = screen.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("长春顺达物流", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("长春快运", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void weChatPayUnpaidPaysNothing() throws Exception {
        account("0.00", PAYWORD);
        BillPayActNew screen = open("30");
        weChatAnswers(screen);
        waitForToast("用户取消支付");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void weChatPayPaidGoesOn() throws Exception {
        account("0.00", PAYWORD);
        WXAPIFactory.setPaid(true);
        BillPayActNew screen = open("30");
        weChatAnswers(screen);
        waitFor(screen::isFinishing);
        assertEquals("0.00", balance());
    }
}
