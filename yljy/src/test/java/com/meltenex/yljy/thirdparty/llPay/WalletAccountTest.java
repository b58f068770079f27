package com.meltenex.yljy.thirdparty.llPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.llPay.SettleAccountsAct_;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.wayBills.BillDetailsAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.WalletHandlers;

/** The wallet from the my page: balance and account records (SettleAccountsAct, PayBillInfoAct), and the red packets. */
public class WalletAccountTest extends WalletTestBase {

    /** The screen of this class among those started, started as Android would. */
    private <T extends Activity> T opened(Class<T> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(screen, intent).setup().get();
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBalanceAndRecordsAndOpensOne() throws Exception {
        account("128.50", PAYWORD);
        WalletHandlers.record(backend.state, user.phone, 0, 200, "账户充值", "余额", null);
        WalletHandlers.record(backend.state, user.phone, 2, 71.5, "支付运费", "运单YD1", "YD1");

        // from the my page's tools
        user.profile.put("mcode", "M1001");
        InitBaseData.cachedUserInfo.setMcode("M1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainTabActNew main = Robolectric.buildActivity(MainTabActNew.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        waitFor(() -> main.findViewById(R.id.myToolListView) != null);
        ((GridView) main.findViewById(R.id.myToolListView)).performItemClick(null, 0, 0);
        SettleAccountsAct screen = opened(SettleAccountsAct.class);
        ListView list = screen.findViewById(R.id.mListView);
        View header = list.getAdapter().getView(0, null, list);
        waitFor(() -> "128.50".equals(text(header, R.id.balanceView)) && list.getAdapter().getCount() == 3);
        assertEquals("支付运费", text(list.getAdapter().getView(1, null, list), R.id.desView));
        assertEquals("账户充值", text(list.getAdapter().getView(2, null, list), R.id.desView));
        // the record's amount is drawn on a 1080 px wide screen, not only filled
        View row = list.getAdapter().getView(1, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        View money = row.findViewById(R.id.moneyView);
        assertTrue("moneyView is 0 px wide or off screen", money.getWidth() > 0 && ((View) money.getParent()).getLeft() + money.getLeft() < 1080);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        PayBillInfoAct info = next(screen, PayBillInfoAct.class);
        waitFor(() -> "-71.50".equals(text(info, R.id.moneyView)));
        assertEquals("支付运费", text(info, R.id.desceView));
        assertEquals("运单YD1", text(info, R.id.targetView));
    }

    @Test
    public void aRecordsBillLinkOpensTheBill() throws Exception {
        account("128.50", PAYWORD);
        WalletHandlers.record(backend.state, user.phone, 2, 71.5, "支付运费", "运单YD1", "YD1").put("nodesc", "运单YD1 长春-吉林");

        // the balance tab (BalanceFrm) of the settle account screen
        SettleAccountsAct_ screen = start(SettleAccountsAct_.class, new Intent());
        ListView[] list = new ListView[1];
        waitFor(() -> {
            for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
                if (tab instanceof BalanceFrm && tab.getView() != null) {
                    list[0] = tab.getView().findViewById(R.id.mListView);
                }
            }
            return list[0] != null && list[0].getAdapter().getCount() == 2;
        });
        click(list[0].getAdapter().getView(1, null, list[0]).findViewById(R.id.billInfoView));
        Intent bill = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(context, BillDetailsAct.class), bill.getComponent());
        assertEquals("YD1", bill.getStringExtra("billno"));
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
