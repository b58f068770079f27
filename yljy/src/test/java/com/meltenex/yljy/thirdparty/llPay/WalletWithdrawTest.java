package com.meltenex.yljy.thirdparty.llPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utils.SpUtils;

import org.junit.Test;

/** Withdrawing from the balance to the bound WeChat account (InOutAccountAct), after the pay password. */
public class WalletWithdrawTest extends WalletTestBase {

    private InOutAccountAct open(String money) {
        SpUtils.put(context, "openid", "o-13800000001");
        SpUtils.put(context, "unionid", "u-13800000001");
        InOutAccountAct screen = start(InOutAccountAct.class, new Intent().putExtra("title", "提现")
                .putExtra("oprea", "out").putExtra("balance", 100.0));
        ((EditText) screen.findViewById(R.id.moneyView)).setText(money);
        click(screen.findViewById(R.id.nextBtn));
        return screen;
    }

    @Test
    public void withdrawsAndShowsTheRecord() throws Exception {
        account("100.00", PAYWORD);
        InOutAccountAct screen = open("40");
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
        InOutAccountAct screen = open("140");
        waitForToast("账户余额不足");
        assertEquals("100.00", balance());
        assertFalse(screen.isFinishing());
    }
}
