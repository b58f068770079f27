package com.meltenex.yljy.orders;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.ui.grabbill.GrabAddPriceActivity;
import com.meltenex.yljy.ui.grabbill.GrabAddResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bidding a price on an open bill (加价接单: api/sheetdo/ markup with price and distance): the bidders' list, the
 * result screen once the bill's time is over, and the shipper's choice pushed to it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersBidTest extends OrdersTestBase {

    @Test
    public void bidsItsPriceOnAnOpenBill() {
        URLContent.WS_URL = backend.push.wsUrl();
        logOut(); // WSUtils keeps its socket in statics: none left from an earlier test
        driver.profile.put("code", "D" + PHONE);
        Map<String, Object> row = sheet("B1", 1, 0, 4);
        row.put("expire", System.currentTimeMillis() + 60000);
        GrabAddPriceActivity screen = Robolectric.buildActivity(GrabAddPriceActivity.class,
                new Intent().putExtra("billNo", "B1").putExtra("distince", "5公里")).setup().get();
        TextView money = (TextView) screen.findViewById(R.id.money_text);
        await(() -> money.getText().toString().endsWith("元"));
        screen.findViewById(R.id.addpriceGrab).performClick(); // 抢单 asks first, naming the price with its one 元
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定要以" + money.getText() + "的价格接下订单么？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn).performClick();

        TextView ok = (TextView) screen.findViewById(R.id.btn_ok);
        ok.performClick();
        await(() -> "重新报价".equals(ok.getText().toString()));
        List<?> markups = (List<?>) row.get("markups");
        Map<?, ?> bid = (Map<?, ?>) markups.get(0);
        assertEquals(PHONE, bid.get("phone"));
        assertEquals("10", bid.get("price"));
        assertEquals("5公里", bid.get("distance"));
        assertEquals(0, row.get("status"));
        ListView bidders = (ListView) screen.findViewById(R.id.addpricelist);
        await(() -> bidders.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("1", "我", "5公里", "+10元"), texts(bidders.getAdapter().getView(0, null, bidders)));

        // the bill's time is over: the bidder waits for the shipper's choice, which the server pushes
        row.put("expire", System.currentTimeMillis());
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(GrabAddResultActivity.class.getName(), next[0].getComponent().getClassName());
        GrabAddResultActivity result = Robolectric.buildActivity(GrabAddResultActivity.class, next[0]).setup().get();
        await(() -> backend.push.connected("D" + PHONE));
        backend.push.send("D" + PHONE, "{\"cmd\":\"tongyimei\",\"result\":true,\"no\":\"B1\",\"markup\":\"10\"}");
        await(() -> !result.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment chosen = (DialogFragment) result.getSupportFragmentManager().getFragments().get(0);
        assertTrue(texts(chosen.getDialog().getWindow().getDecorView()).contains("恭喜您+10元接单"));
    }
}
