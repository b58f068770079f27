package com.meltenex.yljy.thirdparty.llPay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.meltenex.yljy.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** Paying a waybill's freight (PayFreightAct): checked with the server (api/checkfreight/), paid from the balance after the pay password (PayAuthAct). */
public class WalletFreightTest extends WalletTestBase {

    @Test
    public void paysTheFreightFromTheBalance() throws Exception {
        account("100.00", null);
        setPassword(start(PayAuthAct.class, setpwd()), PAYWORD);
        Map<String, Object> freight = new HashMap<>();
        freight.put("no", "YD5");
        freight.put("price", "50");
        backend.state.table("freights").add(freight);

        PayFreightAct screen = start(PayFreightAct.class, new Intent().putExtra("title", "运费支付")
                .putExtra("payType", "freight").putExtra("price", "50").putExtra("priceUnit", "元/单")
                .putExtra("weight", "1吨").putExtra("billNo", "YD5"));
        waitFor(() -> "50.0元".equals(text(screen, R.id.payMoneyView)));
        chooseTheBalance(screen);
        assertEquals("余额", text(screen, R.id.bankView));

        click(screen.findViewById(R.id.nextBtn));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PayAuthAct auth = next(screen, PayAuthAct.class);
        ((EditText) auth.findViewById(R.id.pwdEditText)).setText(PAYWORD);
        waitFor(auth::isFinishing);
        assertEquals("50.00", balance());
        assertEquals("1", freight.get("paid"));
        assertEquals("50.0元", text(next(auth, InOutResultAct.class), R.id.moneyView));
    }

    @Test
    public void aPricePerTonTimesTheWeightIsCheckedInCents() throws Exception {
        account("100.00", PAYWORD);
        Map<String, Object> freight = new HashMap<>();
        freight.put("no", "YD6");
        freight.put("price", "6.30");
        backend.state.table("freights").add(freight);

        PayFreightAct screen = start(PayFreightAct.class, new Intent().putExtra("title", "运费支付")
                .putExtra("payType", "freight").putExtra("price", "2.1").putExtra("priceUnit", "元/吨")
                .putExtra("weight", "3吨").putExtra("billNo", "YD6"));
        waitFor(() -> "6.3元".equals(text(screen, R.id.payMoneyView)));
        chooseTheBalance(screen);
        click(screen.findViewById(R.id.nextBtn)); // 2.1 × 3 = 6.300000000000001 in doubles; the server says 6.30
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null); // not refused as 运费计算出错
        assertEquals("freight", next(screen, PayAuthAct.class).getIntent().getStringExtra("todo"));
    }

    /** Picks 余额 in the account dialog that 银行卡 opens, once the card list's 载入中 closed, as a user waits for it. */
    private void chooseTheBalance(PayFreightAct screen) throws Exception {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        click(screen.findViewById(R.id.bankLayout));
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ListView accounts = screen.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.listView1);
        waitFor(() -> accounts.getAdapter().getCount() == 2); // 余额, 使用新卡
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
    }
}
