package com.meltenex.yljy.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.ui.grabbill.GrabActNew;
import com.meltenex.yljy.ui.grabbill.GrabActNewCarTeam;
import com.meltenex.yljy.ui.grabbill.GrabLongActNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Grabbing a bill (api/getonesheet/, api/sheetdo/ grab), a car-team bill with its fleet, a long bill's deadline, and a bill whose countdown is over. */
@RunWith(RobolectricTestRunner.class)
public class OrdersGrabTest extends OrdersTestBase {

    @Test
    public void grabsAnOpenBill() {
        Map<String, Object> row = sheet("G1", 1, 0, 4);
        GrabActNew screen = open("G1");
        await(() -> ((TextView) screen.findViewById(R.id.second_tv)).getText().toString().endsWith("秒"));
        assertEquals("抢单", texts(screen.findViewById(R.id.save_btn)).get(0)); // each button shows its word (抢单 beside its countdown)
        assertEquals("加价接单", texts(screen.findViewById(R.id.left_setting_btn)).get(0));
        assertEquals("设置", texts(screen.findViewById(R.id.rirht_add_btn)).get(0));

        assertEquals("您确定要以101.0元的价格接下订单么？", grab(screen, R.id.save_btn));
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
        screen.findViewById(R.id.save_btn).performClick(); // the countdown is below 0: no dialog, no grab
        await(() -> toasted("该单已过期"));
        assertNull(row.get("driver"));
        assertEquals(0, row.get("status"));
    }

    @Test
    public void aBillWithNoTimeLeftCantBeGrabbed() {
        Map<String, Object> row = sheet("G3", 5, 1, 4);
        row.put("driver", "13900000009"); // taken by another driver: the server sends a countdown of 0
        GrabActNew screen = open("G3");
        await(() -> toasted("该单已过期"));

        ShadowToast.reset();
        screen.findViewById(R.id.save_btn).performClick(); // no dialog, no grab
        await(() -> toasted("该单已过期"));
    }

    @Test
    public void anotherBillsLostBidLeavesTheCountdownRunning() {
        sheet("G4", 6, 0, 4);
        GrabActNew screen = open("G4");
        TextView seconds = (TextView) screen.findViewById(R.id.second_tv);
        await(() -> seconds.getText().toString().endsWith("秒"));
        screen.sendBroadcast(new Intent(Constant.BROADCAST_16).putExtra("no", "G9"));
        String shown = seconds.getText().toString();
        await(() -> !shown.equals(seconds.getText().toString()));
    }

    @Test
    public void aCarTeamBillShowsItsFleetAndIsGrabbed() {
        Map<String, Object> row = sheet("F1", 3, 0, 8);
        Map<String, Object> sender = new LinkedHashMap<>();
        sender.put("name", "李四");
        sender.put("phoneno", "13900000002");
        row.put("sender", sender);
        Map<String, Object> fleet = new LinkedHashMap<>();
        fleet.put("vehtypes", Arrays.asList("厢式货车"));
        fleet.put("overrun", "无超重，无超长");
        row.put("fleet", fleet);
        GrabActNewCarTeam screen = Robolectric.buildActivity(GrabActNewCarTeam.class,
                new Intent().putExtra("billNo", "F1").putExtra("sound", 1)).setup().get();
        await(() -> "下单人:李四  13900000002".equals(((TextView) screen.findViewById(R.id.xiadan_dip)).getText().toString()));
        assertEquals("无超重，无超长", ((TextView) screen.findViewById(R.id.distitance_tv)).getText().toString());
        assertEquals("103.0元", ((TextView) screen.findViewById(R.id.money_tv)).getText().toString());
        assertEquals(Arrays.asList("抢单"), texts(screen.findViewById(R.id.grab_btn_layout)));

        grab(screen, R.id.grab_btn_layout);
        await(() -> PHONE.equals(row.get("driver")));
    }

    @Test
    public void aLongBillShowsItsDeadline() {
        Map<String, Object> row = sheet("L1", 4, 0, 6);
        row.put("expire", System.currentTimeMillis() + 86400000L);
        GrabLongActNew screen = Robolectric.buildActivity(GrabLongActNew.class,
                new Intent().putExtra("billNo", "L1").putExtra("sound", 1)).setup().get();
        String day = new SimpleDateFormat("MM月dd日").format(new Date((Long) row.get("expire")));
        await(() -> (day + "截止").equals(((TextView) screen.findViewById(R.id.distitance_dip)).getText().toString()));
        assertEquals("报名", texts(screen.findViewById(R.id.save_btn)).get(0));
    }

    private GrabActNew open(String no) {
        return Robolectric.buildActivity(GrabActNew.class, new Intent().putExtra("billNo", no).putExtra("sound", 1))
                .setup().get();
    }

    /** Taps 抢单 and confirms in the dialog; what it asked. */
    private String grab(Activity screen, int button) {
        screen.findViewById(button).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.oneButton).getVisibility()); // two buttons only
        View face = (View) dialog.findViewById(R.id.msgTextView1).getParent();
        assertEquals(255, ((ColorDrawable) face.getBackground()).getAlpha()); // a solid face over the dimmed page
        View ok = dialog.findViewById(R.id.backBtn);
        assertTrue(((TextView) ok).getText().toString().contains("确定抢单"));
        ok.performClick();
        return ((TextView) dialog.findViewById(R.id.msgTextView1)).getText().toString();
    }
}
