/*
 * Reads NFC tags while the screen is visible. onResume either reports that NFC is missing or
 * disabled or enables foreground dispatch, and onPause disables it again. A delivered tag intent
 * goes to NfcUtils.processIntent, and the returned text is shown.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.thirdparty.mdp.NfcUtils;

public class NfcActivity extends MyActivity {
    TextView tipTV;
    NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private boolean mNfcSettingsShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_layout);
        setMyTitle("读取标签", true, "", "", -1);
        tipTV = (TextView) findViewById(R.id.nfc_tip);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The PendingIntent targets this same class, so dispatched tags arrive through
        // onNewIntent.
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, this.getClass()), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcCheck();
    }

    private void NfcCheck() {
        if (mNfcAdapter == null) {
            tipTV.setText("该手机不支持nfc功能");

        } else if (!mNfcAdapter.isEnabled()) {
            tipTV.setText("nfc功能没有被打开,请手动开启");
            // The flag stops the settings screen from reopening on every resume when the user
            // comes back with NFC still off.
            if (!mNfcSettingsShown) {
                mNfcSettingsShown = true;
                Intent setNfc = new Intent("android.settings.NFC_SETTINGS");
                startActivity(setNfc);
            }
        } else {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null,
                    null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNfcAdapter != null) mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the tag intent rather than the launch intent.
        setIntent(intent);
        Log.i(TAG, "onNewIntent: " + getIntent().getAction());
        String msg = NfcUtils.processIntent(getIntent());
        tipTV.setText(msg);
    }
}
