/*
 * Runs the raise-the-price bid screen for one bill: a 30-second countdown is shown while the
 * screen waits for broadcasts that say whether the bid was accepted. onCreate reads the bill
 * number and amounts from the intent and initialises WSUtils for the current user. It then
 * registers a receiver for two broadcast actions and starts a one-second Timer. Each tick passes
 * the current count to a main-thread Handler, which shows the seconds left and sends a type-14
 * message for the bill when the count reaches -1. A broadcast opens a GrabDialogView and stops the
 * timer. The dialog calls back onDetail, which sets a result code and finishes.
 */
package com.meltenex.yljy.ui.grabbill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.ui.grabbill.view.GrabDialogView;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.WSUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GrabAddResultActivity extends MyActivity implements GrabDialogView.SeeDetailInterface {


    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.allocate_second)
    TextView allocateSecond;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.add_money)
    TextView addMoney;
    private MyBroadcastReciver myReceiver;
    /**
     * Tick period in milliseconds for the countdown timer.
     */
    private int DELYED = 1000;
    /**
     * Posted before decrementing, so ticks carry 30, 29, … 0, then -1 on the 32nd tick; -2 and
     * below are ignored by the handler.
     */
    private long countdown = 30;
    /**
     * no is the bill number; it is sent to the server, matched against BROADCAST_16 extras and
     * passed on to OrderHomeworkActivity.
     */
    String no, totalm, addm;
    Timer timer;
    TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_add_result);
        ButterKnife.bind(this);
        // Must run before the handler can call WSUtils.sendMsg at the end of the countdown.
        WSUtils.init(AppUtils.getCurrentUser(this).getMcode(), this);
        setMyTitle("加价接单", true, "返回", "");
        no = getIntent().getStringExtra("billNo");
        totalm = getIntent().getStringExtra("totalmoney");
        addm = getIntent().getStringExtra("addmoney");
        totalMoney.setText(totalm + "元");
        addMoney.setHint("+" + addm + "元");
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_15);
        intentFilter.addAction(Constant.BROADCAST_16);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(myReceiver, intentFilter);
        startTimer();

    }

    @Override
    public void setMyTitle(String title, boolean showLeftBtn, String leftText, String rithtText) {
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(title);
        // rightText is a field inherited from MyActivity, since it is not declared here.
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText(rithtText);
        TextView LeftText = (TextView) findViewById(R.id.left_text);
        LeftText.setText(leftText);
        if (showLeftBtn) {
            ImageView left_btn = (ImageView) findViewById(R.id.left_back_btn);
            left_btn.setVisibility(View.VISIBLE);
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftBtnClick(v);
                }
            });
        }
        // The left text gets a click listener even when showLeftBtn is false.
        LeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBtnClick(v);
            }
        });
    }

    @Override
    public void leftBtnClick(View v) {
        // Result code 2000 tells the caller the user backed out.
        setResult(2000);
        finish();
    }

    private void startTimer() {
        timer = new Timer();
        // Delay 0 makes the first tick immediate; run executes on the Timer's own thread, so it
        // only posts messages and leaves view updates to the handler.
        timer.schedule(task = new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                // countdown-- autoboxes to a Long, which is why the handler casts obj to long.
                msg.obj = countdown--;
                handler.sendMessage(msg);
            }
        }, 0, DELYED);
    }

    /**
     * Nulling both lets stopTime run again harmlessly, e.g. in onDestroy after a broadcast already
     * stopped the timer.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, "handleMessage: " + (long) msg.obj);
            if ((long) msg.obj >= 0) {
                allocateSecond.setText(msg.obj + "秒");
            } else if ((long) msg.obj == -1) {
                // Countdown has just run out: notify the server once
                WSUtils.sendMsg(WSUtils.toMsgString(14, no));


            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTime();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        bshow = false;
    }

    /**
     * True only between onResume and onPause, so the rejection dialog is shown only while the
     * screen is in front.
     */
    boolean bshow = false;

    public void onPause() {
        super.onPause();
        bshow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        bshow = true;
    }

    @Override
    public void onDetail(int type) {
        // The type is the first argument passed to GrabDialogView.init: 6 from the rejection
        // dialog, 7 from the accepted dialog.
        if (type == 6) {
            setResult(4000);
            finish();
        } else if (type == 7) {
            // Starts the work screen for this bill before finishing with 5000.
            toActivity(OrderHomeworkActivity.class, "billNo", no);
            setResult(5000);
            finish();
        }else if(type==100){
            setResult(9000);
            finish();
        }

    }


    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isResult is cleared on first handling, so the accepted dialog is shown at most once
            // per activity.
            if (intent.getAction().equals(Constant.BROADCAST_15)&&isResult) {
                isResult=false;
                AbDialogUtil.showDialog(new GrabDialogView(GrabAddResultActivity.this)
                        .init(7, R.mipmap.sheng3, null, "恭喜您<font color=\"red\">+"+addm+"元</font>接单", "开始作业"));
                stopTime();
            } else if (intent.getAction().equals(Constant.BROADCAST_16)&&bshow
                    &&TextUtils.equals(intent.getStringExtra("no"), no)) {
                AbDialogUtil.showDialog(new GrabDialogView(GrabAddResultActivity.this)
                        .init(6, R.mipmap.wenzi, "感谢您的参与", "您的报价未被选中", "返回首页"));
                stopTime();
            }
        }
    }


    private boolean isResult=true;


}
