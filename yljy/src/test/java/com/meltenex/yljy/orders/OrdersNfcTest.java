package com.meltenex.yljy.orders;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.NfcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** Reading a tag: a phone without NFC says so; a scanned tag's id is shown. */
@RunWith(RobolectricTestRunner.class)
public class OrdersNfcTest {

    @Test
    public void showsTheScannedTag() {
        ActivityController<NfcActivity> controller = Robolectric.buildActivity(NfcActivity.class).setup();
        TextView tip = (TextView) controller.get().findViewById(R.id.nfc_tip);
        assertEquals("该手机不支持nfc功能", tip.getText().toString());

        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA2, 0x3F}));
        assertEquals("04A23F", tip.getText().toString());
    }
}
