package com.meltenex.yljy.orders;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.grabbill.GrabActNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Grabbing a bill (api/getonesheet/, api/sheetdo/ grab), and a bill whose countdown is over. */
@RunWith(RobolectricTestRunner.class)
public class OrdersGrabTest extends OrdersTestBase {

    @Test
    public void grabsAnOpenBill() {
        Map<String, Object> row = sheet("G1", 1, 0, 4);
        GrabActNew screen = open("G1");
        await(() -> ((TextView) screen.findViewById(R.id.second_tv)).getText().toString().endsWith("秒"));

        grab(screen);
        await(() -> PHONE.equals(row.get("driver")));
        assertEquals(1, row.get("status"));
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您成功接单"));
    }

    @Test
    public void anExpiredBillCantBeGrabbed() {
        Map<String, Object> row = sheet("G2", 2, 0, 4);
        row.put("expire", System.currentTimeMillis() - 1000);
        GrabActNew screen = open("G2");
        await(() -> toasted("该单已过期"));

        ShadowToast.reset();
        grab(screen);
        await(() -> toasted("该单已过期"));
        assertNull(row.get("driver"));
        assertEquals(0, row.get("status"));
    }

    private GrabActNew open(String no) {
        return Robolectric.buildActivity(GrabActNew.class, new Intent().putExtra("billNo", no).putExtra("sound", 1))
                .setup().get();
    }

    /** Taps 抢单 and confirms in the dialog. */
    private void grab(GrabActNew screen) {
        screen.findViewById(R.id.save_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.backBtn);
        assertTrue(((TextView) ok).getText().toString().contains("确定抢单"));
        ok.performClick();
    }
}
