package com.meltenex.yljy.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The QR scanner screen: it answers its caller with the decoded text in the "result" extra.
 * No decoder library is served to this build, so it shows the scan prompt and, left with back,
 * answers RESULT_CANCELED, which the callers treat as a cancelled scan.
 */
public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView prompt = new TextView(this);
        prompt.setText("将二维码放入框内，即可自动扫描");
        setContentView(prompt);
        setResult(RESULT_CANCELED);
    }
}
