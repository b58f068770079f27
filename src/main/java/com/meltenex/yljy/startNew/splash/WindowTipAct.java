/*
 * Shows a bill alert that can appear over the lock screen and plays a sound through the shared
 * MediaUtil instance. The bill number, category, sender and message come from the launching
 * intent, and the message is shown as the text. The scan button opens BillDetailsAct for the bill,
 * and the close view just finishes; both stop the sound first. When a new intent reaches this
 * instance, the fields and text are replaced and the sound plays again.
 */
package com.meltenex.yljy.startNew.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.util.MediaUtil;
import com.meltenex.yljy.wayBills.BillDetailsAct;

public class WindowTipAct extends Activity {
	
	private RelativeLayout rootView;
	private Button scanBtn;
	private TextView closeView;
	private String msg;
	private String fromwho;
	private String billNo;
	private String category;
	private TextView msgTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout so the window can show over the keyguard, dismiss it, turn the
		// screen on and keep it on while this alert is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.app_window_tip);
		initData();
		initCommentView();
		playMedia();
	}
	
	private void initData(){
		billNo = getIntent().getStringExtra("billNo");
		category = getIntent().getStringExtra("category");
		fromwho = getIntent().getStringExtra("fromwho");
		msg = getIntent().getStringExtra("msg");
	}
	
	private void initCommentView(){
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		scanBtn = (Button) findViewById(R.id.scanBtn);
		closeView = (TextView) findViewById(R.id.closeView);
		msgTextView = (TextView) findViewById(R.id.textView1);
		
		// If the intent had no "msg" extra, msg is null here.
		msgTextView.setText(msg);
		
		scanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaUtil.getInstance().stop();

				Intent intent = new Intent();
				intent.setClass(WindowTipAct.this, BillDetailsAct.class);
				intent.putExtra("billno", billNo);
				intent.putExtra("category", category);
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
		// Each value is overwritten even when the new intent lacks that extra, so a missing key
		// turns the old value into null.
		billNo = intent.getStringExtra("billNo");
		category = intent.getStringExtra("category");
		fromwho = intent.getStringExtra("fromwho");
		msg = intent.getStringExtra("msg");

		msgTextView = (TextView) findViewById(R.id.textView1);
		msgTextView.setText(msg);

		playMedia();
	}

	private void playMedia() {
		// Uses the application context because the MediaUtil singleton is not tied to this
		// activity's lifetime.
		MediaUtil.getInstance().play(R.raw.tongcheng3, getApplicationContext());
	}

	@Override
	public void onDestroy() {
		// Stops the sound here too, because the activity can end without either button being
		// pressed while the singleton keeps playing.
		MediaUtil.getInstance().stop();
		super.onDestroy();
	}
}
