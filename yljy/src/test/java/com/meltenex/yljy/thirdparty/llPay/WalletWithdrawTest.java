package com.meltenex.yljy.thirdparty.llPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltenex.yljy.R;

import org.junit.Test;

/** Withdrawing from the balance to the bound WeChat account (InOutAccountAct), after the pay password. */
public class WalletWithdrawTest extends WalletTestBase {

    @Test
    public void withdrawsAndShowsTheRecord() throws Exception {
        account("100.00", PAYWORD);
        InOutAccountAct screen = withdraw("40");
        enterPayKey(screen, PAYWORD);
        waitFor(screen::isFinishing);
        assertEquals("60.00", balance());
        PayBillInfoAct info = next(screen, PayBillInfoAct.class);
        waitFor(() -> "-40.00".equals(text(info, R.id.moneyView)));
        assertEquals("提现", text(info, R.id.desceView));
    }

    @Test
    public void moreThanTheBalanceIsRefused() throws Exception {
        account("100.00", PAYWORD);
        InOutAccountAct screen = withdraw("140");
        waitForToast("账户余额不足");
        assertEquals("100.00", balance());
        assertFalse(screen.isFinishing());
        assertTrue(inWindow(screen.findViewById(R.id.nextBtn))); // 确认提现 in the window
    }
}
