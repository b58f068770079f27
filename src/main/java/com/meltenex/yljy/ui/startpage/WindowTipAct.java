/*
 * Shows a full-screen alert that wakes the device and appears over the lock screen, plays an alarm
 * sound and offers two actions. The billNo, category, fromwho and msg extras are read in onCreate
 * and again in onNewIntent, which also updates the message text and restarts the sound. The scan
 * button stops the sound and opens BillDetailsAct with the bill number and category, the close
 * view stops the sound and finishes, and onDestroy stops it as well.
 */
package com.meltenex.yljy.ui.startpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utils.MediaUtil;
import com.meltenex.yljy.wayBills.BillDetailsAct;

public class WindowTipAct extends Activity {
    private RelativeLayout rootView;
    private Button scanBtn;
    private TextView closeView;
    private TextView msgTextView;
    private String fromwho;
    private String msg;
    private String billNo;
    private String category;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // These flags let the window show over the keyguard and dismiss it, turn the screen on,
        // and keep it on while the alert is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.app_window_tip);
        // Extras must be read before initCommentView, because that method puts msg into the text
        // view.
        initData();
        initCommentView();
        playMedia();
    }

    private void initData() {
        billNo=getIntent().getStringExtra("billNo");
        category=getIntent().getStringExtra("category");
        fromwho = this.getIntent().getStringExtra("fromwho");
        msg = this.getIntent().getStringExtra("msg");
    }

    private void initCommentView() {
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        scanBtn=(Button) findViewById(R.id.scanBtn);
        closeView=(TextView) findViewById(R.id.closeView);
        msgTextView = (TextView) findViewById(R.id.textView1);
        msgTextView.setText(msg);
        scanBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the shared player before the details screen opens.
                MediaUtil.getInstance().stop();
                Intent intent = new Intent();
                intent.setClass(WindowTipAct.this, BillDetailsAct.class);
                // Passed on under the key "billno", while the incoming extra is read as "billNo".
                intent.putExtra("billno",billNo);
                intent.putExtra("category",category);
                startActivity(intent);
                finish();

            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MediaUtil.getInstance().stop();
                finish();

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when a new alert arrives while this activity already exists. The fields are
        // replaced, and the click listeners read billNo and category when clicked, so they use the
        // new values.
        fromwho = intent.getStringExtra("fromwho");
        msg = intent.getStringExtra("msg");
        billNo=intent.getStringExtra("billNo");
        category=intent.getStringExtra("category");
        msgTextView = (TextView) findViewById(R.id.textView1);
        msgTextView.setText(msg);
        playMedia();

    }

    /**
     * Each call plays the tongcheng3 raw resource on the MediaUtil singleton with the application
     * context.
     */
    private void playMedia() {
        // 开始播放报警语音
        MediaUtil.getInstance().play(R.raw.tongcheng3,getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // 关闭报警
        MediaUtil.getInstance().stop();
        super.onDestroy();
    }


}
