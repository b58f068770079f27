package com.meltenex.yljy.thirdparty.llPay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.meltenex.yljy.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The pay password: set twice to confirm (PayAuthAct), and reset after the card, id and SMS checks (ResetPayPwdAct, ResetPayPwdAct3). */
public class WalletPayPasswordTest extends WalletTestBase {

    /** The pay password check PayAuthAct makes (as PayFreightAct asks it) passes with the key. */
    private void checks(String key) throws Exception {
        PayAuthAct check = start(PayAuthAct.class, new Intent().putExtra("title", "支付验证").putExtra("todo", "authpwd"));
        ((EditText) check.findViewById(R.id.pwdEditText)).setText(key);
        waitFor(check::isFinishing);
    }

    @Test
    public void setsThePayPasswordThatPaysAWithdrawal() throws Exception {
        account("100.00", null);
        setPassword(start(PayAuthAct.class, setpwd()), PAYWORD);
        waitForToast("支付密码设置成功");
        assertEquals("2", user.profile.get("payword_real"));
        InOutAccountAct screen = withdraw("40");
        enterPayKey(screen, PAYWORD);
        waitFor(screen::isFinishing);
        assertEquals("60.00", balance());
    }

    @Test
    public void resetsItAfterTheCardIdAndSmsChecks() throws Exception {
        account("0.00", "111111");
        Map<String, Object> card = new HashMap<>();
        card.put("id", "5");
        card.put("phone", user.phone);
        card.put("cardno", "6228480012345678901");
        card.put("bindmobile", "13800000009");
        backend.state.table("bankcards").add(card);

        ResetPayPwdAct reset = start(ResetPayPwdAct.class, new Intent().putExtra("title", "重置支付密码"));
        ((EditText) reset.findViewById(R.id.bankCardView)).setText("6228480012345678901");
        ((EditText) reset.findViewById(R.id.cardNumView)).setText("110101199003071233");
        ((EditText) reset.findViewById(R.id.phoneNumView)).setText("13800000009");
        click(reset.findViewById(R.id.nextBtn));
        waitFor(() -> backend.state.smsCodes.containsKey("13800000009"));

        ResetPayPwdAct3 sms = next(reset, ResetPayPwdAct3.class);
        ((EditText) sms.findViewById(R.id.authCodeView)).setText(backend.state.smsCodes.get("13800000009"));
        click(sms.findViewById(R.id.nextBtn));
        waitFor(sms::isFinishing);

        setPassword(next(sms, PayAuthAct.class), PAYWORD);
        checks(PAYWORD);
    }
}
