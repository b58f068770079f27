package yljy.zkwl.com.lly_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.meltenex.yljy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import backend.LlyScreensHandlers;
import yljy.zkwl.com.lly_new.Activity.Act_AssessmentList;

/** Deduction requests (扣款) paid by WeChat Pay: unpaid stays unpaid; paid is confirmed with the server. */
public class LlyDeductionTest extends LlyScreensTestBase {

    private Map<String, Object> deduction;

    private Act_AssessmentList payFirst() throws Exception {
        deduction = new HashMap<>();
        deduction.put("ownerphone", driver.phone);
        deduction.put("orderId", "KK5001");
        deduction.put("price", "120");
        deduction.put("plateno", "京E33333");
        deduction.put("settlement", 0);
        backend.state.table("DeductMoneyRequest").add(deduction);
        Act_AssessmentList screen = start(Act_AssessmentList.class, new Intent());
        ListView lv = screen.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_pay).performClick();
        waitFor(() -> !backend.state.table("wxpay").isEmpty());
        return screen;
    }

    /** WeChat answers through the program's pay result screen. */
    private void weChatAnswers(Act_AssessmentList screen) throws Exception {
        waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    @After
    public void unpaidAgain() {
        WXAPIFactory.setPaid(false);
    }

    @Test
    public void anUnpaidPaymentLeavesTheDeductionOpen() throws Exception {
        Act_AssessmentList screen = payFirst();
        weChatAnswers(screen);
        waitForToast("支付已取消");
        assertEquals(0, deduction.get("settlement"));
    }

    @Test
    public void aPaidPaymentIsConfirmed() throws Exception {
        WXAPIFactory.setPaid(true);
        Act_AssessmentList screen = payFirst();
        LlyScreensHandlers.wxPaid(backend.state, "KK5001");
        weChatAnswers(screen);
        waitFor(() -> Integer.valueOf(3).equals(deduction.get("settlement")));
    }
}
