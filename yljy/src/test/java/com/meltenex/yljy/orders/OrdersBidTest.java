package com.meltenex.yljy.orders;

import android.content.Intent;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.grabbill.GrabAddPriceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Bidding a price on an open bill (加价接单: api/sheetdo/ markup with price and distance). */
@RunWith(RobolectricTestRunner.class)
public class OrdersBidTest extends OrdersTestBase {

    @Test
    public void bidsItsPriceOnAnOpenBill() {
        Map<String, Object> row = sheet("B1", 1, 0, 4);
        GrabAddPriceActivity screen = Robolectric.buildActivity(GrabAddPriceActivity.class,
                new Intent().putExtra("billNo", "B1").putExtra("distince", "5公里")).setup().get();
        TextView money = (TextView) screen.findViewById(R.id.money_text);
        await(() -> money.getText().toString().endsWith("元"));

        TextView ok = (TextView) screen.findViewById(R.id.btn_ok);
        ok.performClick();
        await(() -> "重新报价".equals(ok.getText().toString()));
        List<?> markups = (List<?>) row.get("markups");
        Map<?, ?> bid = (Map<?, ?>) markups.get(0);
        assertEquals(PHONE, bid.get("phone"));
        assertEquals("10", bid.get("price"));
        assertEquals("5公里", bid.get("distance"));
        assertEquals(0, row.get("status"));
    }
}
