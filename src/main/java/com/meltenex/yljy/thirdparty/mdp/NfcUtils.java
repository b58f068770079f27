package com.meltenex.yljy.thirdparty.mdp;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

/**
 * Reads the tag a scan delivered: its id as hex text, or a note that the intent holds no tag.
 */
public class NfcUtils {

    public static String processIntent(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] id = tag != null ? tag.getId() : intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null) {
            return "\u672a\u8bfb\u5230\u6807\u7b7e";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : id) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
