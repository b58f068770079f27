package com.meltenex.yljy.ui.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.bean.VehTicket;
import com.meltenex.yljy.ticket.TicketIncomeAct;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.WalletTestBase;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.ui.ticket.PayDetailAct;
import com.meltenex.yljy.ui.ticket.PayHisAct;
import com.meltenex.yljy.ui.ticket.PayTicketAct;
import com.meltenex.yljy.ui.ticket.PayTicketDetailAct;
import com.meltenex.yljy.ui.ticket.TicketQueryAreaAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.WalletHandlers;

/** Traffic tickets: the plate, area and ticket number find the ticket, paid on the pay screen from the balance; sharing. */
public class PersonalTicketTest extends PersonalTestBase {

    private PayTicketAct query(String ticketno) throws Exception {
        PayTicketAct act = start(PayTicketAct.class, new Intent());
        click(act.findViewById(R.id.chepai_view));
        View plate = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) plate.findViewById(R.id.area_view)).setText("吉");
        ((TextView) plate.findViewById(R.id.edit_chepai)).setText("A12345");
        click(plate.findViewById(R.id.chepai_check));
        assertEquals("吉A·12345", text(act, R.id.chepai_view));
        click(act.findViewById(R.id.area_view));
        shadowOf(act).receiveResult(started(act, TicketQueryAreaAct.class), Activity.RESULT_OK,
                new Intent().putExtra("name", "吉林省长春市").putExtra("area1", "吉林省").putExtra("area2", "长春市").putExtra("area3", ""));
        type(act, R.id.chufa_view, ticketno);
        click(act.findViewById(R.id.savebtn));
        return act;
    }

    @Test
    public void aFoundTicketGoesToThePayScreen() throws Exception {
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("id", "7");
        ticket.put("plateno", "吉A12345");
        ticket.put("ticketno", "2201001234567890");
        ticket.put("name", "张三");
        ticket.put("money", 200);
        ticket.put("latefee", 0);
        ticket.put("subsidy", 10);
        ticket.put("topay", 190);
        ticket.put("status", 0);
        backend.state.table("tickets").add(ticket);

        PayTicketAct act = query("2201001234567890");
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        PayTicketDetailAct detail = next(act, PayTicketDetailAct.class);
        assertEquals("190", text(detail, R.id.total_money));
        click(detail.findViewById(R.id.savebtn));
        Intent toPay = started(detail, BillPayActNew.class);
        PayBill bill = (PayBill) toPay.getSerializableExtra("payBill");
        assertEquals("190", bill.getMoney());
        assertEquals(0, ticket.get("status"));

        Map<String, Object> wallet = WalletHandlers.wallet(backend.state, user.phone);
        wallet.put("balance", "500.00");
        wallet.put("payword", "135790");
        BillPayActNew pay = Robolectric.buildActivity(BillPayActNew.class, toPay).setup().get();
        ListView ways = pay.findViewById(R.id.mListView);
        waitFor(() -> ways.getAdapter().getCount() == 3); // 余额, 使用新卡, 微信
        WalletTestBase.payWithBalance(pay, "135790");
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayHisAct his = next(pay, PayHisAct.class);
        waitFor(() -> his.findViewById(R.id.pay_status) != null);
        assertEquals("账单详情", text(his, R.id.pay_status)); // paid: the row no longer offers 立即缴费

        BillPayActNew again = Robolectric.buildActivity(BillPayActNew.class, toPay).setup().get();
        waitFor(() -> ((ListView) again.findViewById(R.id.mListView)).getAdapter().getCount() == 3);
        WalletTestBase.payWithBalance(again, "135790");
        waitForToast("该罚单已缴费"); // a paid ticket is refused and no money moves
        assertEquals("310.00", wallet.get("balance"));
        click(his.findViewById(R.id.item_view)); // its bill is that payment
        PayDetailAct paid = next(his, PayDetailAct.class);
        waitFor(() -> "实际付款：¥190.00".equals(text(paid, R.id.pay_money)));
        assertEquals("T", text(paid, R.id.pay_no).substring(0, 1));
    }

    @Test
    public void theCitySubsidyTipLeadsToItsRules() throws Exception {
        VehTicket vehicle = new VehTicket();
        vehicle.setPlateno("吉A12345");
        vehicle.setTccode("TC1");
        TicketIncomeAct act = start(TicketIncomeAct.class, new Intent().putExtra("vehTicket", vehicle));
        click(act.findViewById(R.id.buTieView2)); // the 50 subsidy, for a vehicle not certified
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn)); // 立即认证
        Intent rules = started(act, AboutAppAct.class);
        assertEquals(Constant.SERVICE_TYPE_JOINT_DISTRI_TRUCK_MANAGE, rules.getStringExtra("type"));
    }

    @Test
    public void anUnknownTicketShowsTheServersMessage() throws Exception {
        query("0000");
        waitForToast("未查到该罚单");
    }

    @Test
    public void sharingOffersWeChatWhichThisDeviceLacks() throws Exception {
        PayTicketAct act = start(PayTicketAct.class, new Intent());
        click(act.findViewById(R.id.share_btn));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);
        waitForToast(" 分享失败");
    }

    @Test
    public void paidTicketsAreListedWithTheirPayment() throws Exception {
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("ticketno", "2201009999");
        ticket.put("plateno", "吉A12345");
        ticket.put("name", "张三");
        ticket.put("owner", user.profile.get("code"));
        ticket.put("money", 200);
        ticket.put("topay", 190);
        ticket.put("status", 1);
        ticket.put("addtime", "2026-12-01 10:00:00");
        ticket.put("orderno", "T20261201001");
        ticket.put("targetdesc", "余额支付");
        ticket.put("targetwhat", "13800000001");
        backend.state.table("tickets").add(ticket);

        PayHisAct his = start(PayHisAct.class, new Intent());
        RecyclerView list = his.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // the ticket between the refresh header and the footer
        waitFor(() -> his.findViewById(R.id.pay_status) != null);
        assertEquals("账单详情", text(his, R.id.pay_status)); // a paid ticket's button opens its bill
        assertTrue(his.findViewById(R.id.item_view).getHeight() < list.getHeight()); // a row is as high as its content
        click(his.findViewById(R.id.item_view)); // the row opens its payment
        PayDetailAct detail = next(his, PayDetailAct.class);
        waitFor(() -> "实际付款：¥200".equals(text(detail, R.id.pay_money)));
        assertEquals("T20261201001", text(detail, R.id.pay_no));
        assertEquals("付款方式", text(detail, R.id.titile_fangshi)); // the label beside 余额支付
        for (int[] row : new int[][] {{R.id.titile_fangshi, R.id.pay_way}, {R.id.titile_zhanghu, R.id.pay_zhanghu}, {R.id.titile_no, R.id.pay_no}, {R.id.titile_shijian, R.id.pay_time}}) {
            ViewGroup line = (ViewGroup) detail.findViewById(row[1]).getParent();
            assertTrue(line != detail.findViewById(R.id.pay_money).getParent() && line.indexOfChild(detail.findViewById(row[0])) == 0); // each label stands first on its value's row
        }
    }
}
