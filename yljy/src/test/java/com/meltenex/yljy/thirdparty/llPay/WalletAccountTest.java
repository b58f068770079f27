package com.meltenex.yljy.thirdparty.llPay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import backend.WalletHandlers;

/** The wallet: balance and account records (SettleAccountsAct, PayBillInfoAct) and the red packets. */
public class WalletAccountTest extends WalletTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBalanceAndRecordsAndOpensOne() throws Exception {
        account("128.50", PAYWORD);
        WalletHandlers.record(backend.state, user.phone, 0, 200, "账户充值", "余额", null);
        WalletHandlers.record(backend.state, user.phone, 2, 71.5, "支付运费", "运单YD1", "YD1");

        SettleAccountsAct screen = start(SettleAccountsAct.class, new Intent());
        ListView list = screen.findViewById(R.id.mListView);
        View header = list.getAdapter().getView(0, null, list);
        waitFor(() -> "128.50".equals(text(header, R.id.balanceView)) && list.getAdapter().getCount() == 3);
        assertEquals("支付运费", text(list.getAdapter().getView(1, null, list), R.id.desView));
        assertEquals("账户充值", text(list.getAdapter().getView(2, null, list), R.id.desView));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        PayBillInfoAct info = next(screen, PayBillInfoAct.class);
        waitFor(() -> "-71.50".equals(text(info, R.id.moneyView)));
        assertEquals("支付运费", text(info, R.id.desceView));
        assertEquals("运单YD1", text(info, R.id.targetView));
    }

    @Test
    public void listsTheRedPackets() throws Exception {
        Map<String, Object> red = new HashMap<>();
        red.put("code", "R1");
        red.put("phone", user.phone);
        red.put("name", "新人红包");
        red.put("desc", "支付运费可用");
        red.put("money", "8");
        red.put("overtime", "2030-01-31T00:00:00Z");
        backend.state.table("redbags").add(red);

        RedPacketAct screen = start(RedPacketAct.class, new Intent());
        ListView list = screen.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新人红包", text(row, R.id.nameView));
        assertEquals(View.GONE, screen.findViewById(R.id.tipstextView).getVisibility());
    }
}
