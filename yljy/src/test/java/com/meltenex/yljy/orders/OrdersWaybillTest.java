package com.meltenex.yljy.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.cargotrace.NewBillStateActivity;
import com.meltenex.yljy.ui.cargotrace.SheetDetailActivity;
import com.meltenex.yljy.wayBills.AnswerListAct;
import com.meltenex.yljy.wayBills.BillDetailsAct;
import com.meltenex.yljy.wayBills.BillEvaluateAct;
import com.meltenex.yljy.wayBills.CargotraceAct;
import com.meltenex.yljy.wayBills.model.BillInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The waybill screen's next operation (api/getonesheet/, api/sheetdo/), and one the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class OrdersWaybillTest extends OrdersTestBase {

    @Test
    public void loadsAndThenOffersTheUnload() {
        Map<String, Object> row = sheet("W1", 1, 1, 4);
        TextView next = nextButton(open("W1"));
        await(() -> "装货".equals(next.getText().toString()));
        List<String> shown = texts(next.getRootView());
        assertFalse(shown.contains("top_line") || shown.contains("bottom_line")); // the timeline's lines carry no words

        View call = next.getRootView().findViewById(R.id.crm_cal);
        int[] at = new int[2];
        call.getLocationOnScreen(at);
        assertTrue(call.isShown() && call.getHeight() > 0 && at[1] + call.getHeight() <= call.getRootView().getHeight()); // 联系客服 is on screen

        confirm(next);
        await(() -> Integer.valueOf(2).equals(row.get("status")));
        await(() -> "卸货".equals(next.getText().toString()));

        next.getRootView().findViewById(R.id.billDetail).performClick(); // 订单详情 of this 即时调车 sheet, which has no insurance
        TextView insurance = (TextView) Robolectric.buildActivity(SheetDetailActivity.class,
                shadowOf((Activity) next.getContext()).getNextStartedActivity()).setup().get().findViewById(R.id.grab_googs_total);
        await(() -> "0元  (货物价值0元)".equals(insurance.getText().toString()));
        assertEquals("保险费", ((TextView) insurance.getRootView().findViewById(R.id.grab_left_goods_total)).getText().toString());
        insurance.getRootView().findViewById(R.id.grab_total_info).performClick(); // 费用明细, titled so, lists the total's one part, the freight
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title);
        ListView fees = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_list);
        await(() -> "费用明细".equals(title.getText().toString()) && fees.getAdapter() != null); // the wait also lets ButterKnife take clicks again
        assertEquals("101.0元", ((TextView) fees.getAdapter().getView(0, null, fees).findViewById(R.id.text_value)).getText().toString());
    }

    @Test
    public void aRejectedOperationShowsWhy() {
        Map<String, Object> row = sheet("W2", 2, 1, 4);
        TextView next = nextButton(open("W2"));
        await(() -> "装货".equals(next.getText().toString()));
        row.put("status", -1);

        ShadowToast.reset();
        confirm(next);
        await(() -> toasted("当前状态不能装货"));
        assertEquals(-1, row.get("status"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aSheetWithATimeLabelButNoTimeShowsTheLabel() {
        ((Map<String, Object>) sheet("W3", 3, 1, 4).get("cargo")).put("timereqlabel", "随时装货");
        TextView time = (TextView) Robolectric.buildActivity(SheetDetailActivity.class,
                new Intent().putExtra("billNo", "W3")).setup().get().findViewById(R.id.use_time_context);
        await(() -> "(随时装货)  ".equals(time.getText().toString()));
    }

    @Test
    public void aTraceWhoseBillDidNotLoadIsStillShared() {
        ShadowToast.reset();
        CargotraceAct trace = Robolectric.buildActivity(CargotraceAct.class, new Intent().putExtra("billNo", "W9")).setup().get();
        await(() -> toasted("运单不存在"));
        trace.findViewById(R.id.shareView).performClick();
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aQuickSecondTapOnTheParentBillOpensItOnce() {
        AnswerListAct answers = Robolectric.buildActivity(AnswerListAct.class, new Intent().putExtra("billObj",
                "{\"no\":\"W7\",\"leftsheet\":{\"no\":\"W6\"},\"sender\":{\"code\":\"D" + PHONE + "\"}}")).setup().get();
        View parent = answers.findViewById(R.id.parentInfoView);
        parent.performClick();
        parent.performClick();
        assertEquals("W6", shadowOf(answers).getNextStartedActivity().getStringExtra("billno"));
        assertNull(shadowOf(answers).getNextStartedActivity()); // the second tap, within a second, is dropped
    }

    @Test
    public void theBillScreenTransfersToTheRecipientsChosenInThisAppOnly() throws Exception {
        sheet("W5", 5, 1, 4);
        BillDetailsAct bill = Robolectric.buildActivity(BillDetailsAct.class, new Intent().putExtra("billno", "W5")).setup().get();
        TextView no = (TextView) bill.findViewById(R.id.billNoView);
        await(() -> "运单号:W5".equals(no.getText().toString()));
        // what SendToTypeSelectAct broadcasts for one chosen vehicle of the user's own
        Intent chosen = new Intent(Constant.BROADCAST_BILL_STATUS_UPDATE).putExtra("broadcastText", "D13800000002#0#(已选择1个自有运力)");
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(bill.getPackageManager()).installPackage(other);

        RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0).sendBroadcast(chosen);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(transferring()); // another app's broadcast starts no transfer
        bill.sendBroadcast(chosen);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(transferring());
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the stand-in has answered
    }

    @Test
    public void theCarrierRatesAnUnratedBillOnTheShippersSide() {
        BillInfo bill = new BillInfo(); // as the trace screen hands it on for 评价, with no rating yet
        bill.setBillno("W6");
        UserInfo shipper = new UserInfo();
        shipper.setMcode("D13800000009");
        bill.setSender(shipper);
        BillEvaluateAct rate = Robolectric.buildActivity(BillEvaluateAct.class, new Intent()
                .putExtra("billInfo", bill).putExtra("oper", "evaluate").putExtra("title", "评价")).setup().get();
        assertEquals("运单准确度", ((TextView) rate.findViewById(R.id.titleView1)).getText().toString());
    }

    private static boolean transferring() {
        return ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在执行操作...");
    }

    private NewBillStateActivity open(String no) {
        return Robolectric.buildActivity(NewBillStateActivity.class, new Intent().putExtra("billNo", no)).setup().get();
    }

    private static TextView nextButton(NewBillStateActivity screen) {
        return (TextView) screen.findViewById(R.id.confirm_btn);
    }

    /** Taps the next operation and confirms it. */
    private static void confirm(TextView next) {
        next.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
