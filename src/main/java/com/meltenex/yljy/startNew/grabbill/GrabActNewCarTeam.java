/*
 * Shows one fleet order that can be grabbed, counts down the seconds left, and lets the user grab
 * it, cancel it, or play its voice note. The bill number comes from the "billNo" extra. loadData
 * fetches the sheet, and setSheetData fills the views and restarts a Timer whose background task
 * posts a falling countdown to the handler. The handler updates the label and, on the first
 * negative value, sends websocket message 14 with the bill number and stops. Grab outcomes arrive
 * from the grab request or from broadcasts, and each is shown in a GrabDialogView whose button
 * calls back into onDetail; the isSound flag decides the one-time prompt sound and whether reloads
 * happen in onResume or onNewIntent.
 */
package com.meltenex.yljy.startNew.grabbill;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.FleetDetailActivity;
import com.meltenex.yljy.cargotrace.SheetDoModel;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.startNew.MainTabActNew;
import com.meltenex.yljy.startNew.cityfreight.model.SheetModel;
import com.meltenex.yljy.startNew.grabbill.adapter.CarTeamAdapter;
import com.meltenex.yljy.startNew.grabbill.adapter.FleetBean;
import com.meltenex.yljy.startNew.grabbill.adapter.VoicePlayingBgUtil;
import com.meltenex.yljy.startNew.grabbill.view.GrabDialogView;
import com.meltenex.yljy.startNew.grabbill.view.GrabSettingView;
import com.meltenex.yljy.startNew.grabbill.view.MyGridView;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.TelDialogTIps;
import com.meltenex.yljy.startNew.websocket.WSUtils;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.MediaUtil;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

//车队抢单页面
public class GrabActNewCarTeam extends MyActivity implements GrabDialogView.SeeDetailInterface {
    @BindView(R.id.timeLable_tv)
    TextView timeLableTv;
    @BindView(R.id.close_tv)
    ImageView closeTv;
    @BindView(R.id.distitance_tv)
    TextView distitanceTv;
    @BindView(R.id.distitance_dip)
    TextView distitanceDip;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.save_btn)
    FrameLayout saveBtn;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.grab_info_gridview)
    MyGridView grabInfoGridview;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.grab_btn_layout)
    RelativeLayout grabBtnLayout;
    @BindView(R.id.rirht_add_btn)
    LinearLayout rirhtAddBtn;
    @BindView(R.id.left_setting_btn)
    LinearLayout leftSettingBtn;
    @BindView(R.id.xiadan_dip)
    TextView xiadanDip;
    @BindView(R.id.textView20)
    TextView textView20;
    @BindView(R.id.msg_voice_iv)
    ImageView msgVoiceIv;
    @BindView(R.id.msg_seconds_tv)
    TextView msgSecondsTv;
    @BindView(R.id.voice_button)
    LinearLayout voiceButton;
    @BindView(R.id.msg_tv)
    TextView msgTv;


    /**
     * Bill number of the order on screen; every request and the websocket expiry message use it,
     * and the failure broadcast is matched against it.
     */
    String no = "";
    private MyBroadcastReciver myReceiver;
    BillDetailBean billBean;
    /**
     * Timer period in milliseconds, so countdown drops by one each second.
     */
    private int DELYED = 1000;
    /**
     * Seconds left, set from the sheet and decremented on the timer thread; it is forced to -1
     * when the sheet arrives already expired.
     */
    private long countdown = 60;
    int isSound = 0;//为 0 时播放提示音，之后置为 2
    AnimationDrawable animationDrawable;

    /**
     * Created on the main thread, so messages are handled there; each carries the boxed countdown
     * value posted by startTimer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages already queued when the timer is cancelled can still arrive after
            // onDestroy; this flag drops them before they reach the views.
            if (destroyed) {
                return;
            }
            Log.i(TAG, "handleMessage: " + (long) msg.obj);
            // Starting from countdown 3 the label shows 3, 2, 1 and 0秒, and the next tick,
            // carrying -1, takes the else branch and cancels the timer.
            if ((long) msg.obj >= 0) {
                secondTv.setText(msg.obj + "秒");
            } else {
                //倒计时结束，通过 websocket 通知并停止计时
                WSUtils.sendMsg(WSUtils.toMsgString(14, no));
                stopTime();
            }
        }
    };
    TimerTask task;
    Timer timer;
    ObjectAnimator anim;
    /**
     * True only between onResume and onPause; the failure broadcast is shown only while it is set.
     */
    boolean bshow = false;
    boolean destroyed = false;
    VoicePlayingBgUtil playBgUtil;
    String url ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_grab_new_chedui);
        ButterKnife.bind(this);
        UserInfo userInfo = AppUtils.getCurrentUser(this);
        WSUtils.init(userInfo.getMcode(), this);
        myReceiver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.BROADCAST_15);//抢单成功
        filter.addAction(Constant.BROADCAST_16);//抢单失败
        // Registered here and unregistered in onDestroy, so outcome broadcasts are received for
        // the whole life of the activity, even while it is paused.
        registerReceiver(myReceiver, filter);
        initData();
        //设置语音播放动画
        setXml2FrameAnim1();
    }

    private void setXml2FrameAnim1() {

        // The voice animation helper is given the same handler.
        this.playBgUtil = new VoicePlayingBgUtil(handler);
        playBgUtil.setImageView(msgVoiceIv);
    }

    private void initData() {
        no = getIntent().getStringExtra("billNo");
        // A missing "sound" extra defaults to 0, which means play the prompt once and then reload
        // only on new intents; see onResume.
        isSound = getIntent().getIntExtra("sound", 0);
    }

    void loadData() {
        // Load errors are ignored and leave the views as they were.
        new SheetModel(this).getOneSheet(no, null, new BaseModel.LoadListtener<BillDetailBean>() {
            @Override
            public void onLoadSuccess(BillDetailBean data) {
                setSheetData(data);
            }

            @Override
            public void onLoadFail(int code, String error) {

            }
        });
    }

    String totalmoney = "";

    private void setSheetData(BillDetailBean data) {
        if (data != null) {
            billBean = data;
            FleetBean fleetList = data.getObj().getFleet();
            url = fleetList.getVoiceurl();
            countdown = (long) data.getObj().getCountdown();
            // A server countdown of 0 or less becomes -1, so the grab button's countdown < 0 check
            // refuses the order.
            if (countdown <= 0) {
                Log.i(TAG, "setSheetData: " + (long) countdown);
                countdown = -1;
                ToastUtils.showCenterToastMessage(this, "该单已过期");
                stopTime();
            } else {
                secondTv.setText(countdown + "秒");
                // The old timer is stopped first, so a reload never leaves two timers decrementing
                // the same countdown.
                stopTime();
                startTimer();
            }

            String s = fleetList.getOverrun();
            // Only the value "不知道" gets the "超限:" prefix; any other overrun text is shown as it
            // is.
            if (fleetList.getOverrun().equals("不知道")) {
                s = "超限:" + fleetList.getOverrun();
            }
            distitanceTv.setText(s);
            timeLableTv.setText(data.getObj().getTopleftcorner());
            xiadanDip.setText("下单人:" + fleetList.getVehman() + "  " + fleetList.getVehphone());
            // The fee is rendered as HTML; its rendered text is later quoted in the grab
            // confirmation.
            moneyTv.setText(Html.fromHtml(fleetList.getFeevalue()));
            msgTv.setText(fleetList.getVoiceword());
            voiceButton.setVisibility(TextUtils.isEmpty(fleetList.getVoiceurl())?View.GONE:View.VISIBLE);
            if(!TextUtils.isEmpty(url)){
                // The addition happens before the string is joined, so an integer duration of 4500
                // gives 4500 / 1000 + 1 = 5 and the label reads 5′′.
                msgSecondsTv.setText(MediaUtil.getInstance().getDuration(URLContent.getUrl(URLContent.URL_PRE + url),getApplicationContext()) / 1000 + 1 + "′′");

            }
            msgTv.setVisibility(TextUtils.isEmpty(fleetList.getVoiceword()) ? View.GONE : View.VISIBLE);

            // The vehicle types are copied into a new list for a new adapter, so each reload
            // replaces the grid contents.
            ArrayList<String> InfoList = new ArrayList<>();
            InfoList.addAll(fleetList.getVehtypes());
            initInfoImgs(InfoList);
        }
    }


    private void initInfoImgs(ArrayList<String> stringList) {
        CarTeamAdapter adapter = new CarTeamAdapter(getApplicationContext(), R.layout.grab_item_layout, stringList);
        grabInfoGridview.setAdapter(adapter);
    }

    /**
     * save_btn is routed here but matches no case, so tapping it does nothing.
     */
    @OnClick({R.id.close_tv, R.id.grab_btn_layout, R.id.left_setting_btn, R.id.save_btn, R.id.rirht_add_btn, R.id.voice_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The close icon and the left button both send a cancel request instead of just
            // leaving the page.
            case R.id.close_tv:
            case R.id.left_setting_btn:
                cancleSheet();
                break;
            case R.id.grab_btn_layout:
                Log.i(TAG, "onViewClicked: ");
                // Once the timer has posted 0, countdown is already -1, so a grab is refused while
                // the label still reads 0秒.
                if (countdown < 0) {
                    stopTime();
                    Log.i(TAG, "onViewClicked:该单已过期 ");
                    ToastUtils.showCenterToastMessage(this, "该单已过期");
                    break;
                }
                // Nothing is sent until the user confirms in the two-button dialog.
                TelDialogTIps.showDialogTowBtn(this, "您确定要以" + moneyTv.getText().toString() + "的价格接下订单么？", "取消", "确定抢单", new TelDialogTIps.ClickOk() {
                    @Override
                    public void okClick() {
                        //抢单请求
                        AbRequestParams params = new AbRequestParams();
                        params.put("no", no);
                        params.put("oper", "grab");
                        new SheetDoModel(GrabActNewCarTeam.this).sheetDo(params, new BaseModel.LoadListtener<String>() {
                            @Override
                            public void onLoadSuccess(String s) {

                                stopTime();
                                try {
                                    // Dialog kind 1 makes onDetail open the fleet detail page;
                                    // exceptions while showing it are swallowed.
                                    AbDialogUtil.showDialog(new GrabDialogView(GrabActNewCarTeam.this).init(1, R.mipmap.sheng3, null, "恭喜您成功接单", "开始作业"));
                                } catch (Exception je) {
                                }
                            }

                            @Override
                            public void onLoadFail(int statusCode, String content) {
                                // Status -1 only stops the timer, without a message; any other
                                // failure shows the server message parsed by ResultAnalysis.
                                if (statusCode == -1) {
                                    stopTime();
                                } else {
                                    ToastUtils.showCenterToastMessage(GrabActNewCarTeam.this, ResultAnalysis.resMsg(content));
                                }
                            }
                        });
                    }
                });
                break;

            case R.id.rirht_add_btn:
                new GrabSettingView(this).init();
                break;
            case R.id.voice_button:
                // The playback state is read from the animation helper, so the button toggles
                // between starting and stopping.
                if(playBgUtil.isStart){
                    playBgUtil.stopPlay();
                    MediaUtil.getInstance().stop();
                }else{
                    playBgUtil.voicePlay();
                    if(!TextUtils.isEmpty(url)){
                        // The listener stops the animation when MediaUtil reports that playback
                        // has ended.
                        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                            @Override
                            public void onStop() {
                                playBgUtil.stopPlay();
                            }
                        });
                        MediaUtil.getInstance().play(URLContent.getUrl(URLContent.URL_PRE + url),getApplicationContext());
                    }
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1000, 3000, 5000 and 9000 just close the page, 2000 reloads the sheet, and 4000
        // returns to the main tabs.
        if (resultCode == 1000) {
            finish();
        } else if (resultCode == 2000) {
            loadData();
        } else if (resultCode == 3000) {
            finish();
        } else if (resultCode == 4000) {
            //返回首页
            if (MainTabActNew.handle != null) {
                MainTabActNew.handle.setCurrentPage(0);
            }
            getActManager().finishToUpActivity(MainTabActNew.class);
            finish();
        } else if (resultCode == 5000) {
            finish();
        } else if (resultCode == 9000) {
            finish();
        }
    }

    @Override
    public void onDetail(int activityId) {
        //详情按钮
        if (activityId == 1 || activityId==7) {
            //接单成功----->
            toActivity(FleetDetailActivity.class, "billNo", no);
            finish();
        } else if(activityId==6){
            //其他人接走
            if (MainTabActNew.handle != null) {
                MainTabActNew.handle.setCurrentPage(0);
            }
            getActManager().finishToUpActivity(MainTabActNew.class);
            finish();
        }else {
            finish();
        }


    }

    public void cancleSheet() {
        AbRequestParams params = new AbRequestParams();
        params.put("no", no);
        params.put("oper", "cancelsheet");
        // The page closes whether the cancel request succeeds or fails; after a failure, onDestroy
        // is left to stop the timer.
        new SheetDoModel(this).sheetDo(params, new BaseModel.LoadListtener() {
            @Override
            public void onLoadSuccess(Object o) {
                stopTime();
                finish();
            }

            @Override
            public void onLoadFail(int statusCode, String content) {
                finish();
            }
        });
    }

    //开启播放
    private void playMedia() {
        // Prompt sound played from a raw resource; onResume calls it only while isSound is 0.
        MediaUtil.getInstance().play(R.raw.tongcheng3, getApplicationContext());
    }

    private void startTimer() {
        // The spinning animation starts together with the timer and is cancelled with it in
        // stopTime.
        anim(countdown);
        timer = new Timer();
        timer.schedule(task = new TimerTask() {
            public void run() {
                Message message = new Message();
                // Post-decrement means the message carries the current value and the field then
                // drops by one; this runs on the Timer thread.
                message.obj = countdown--;
                handler.sendMessage(message);
            }
        }, 0, DELYED);
    }

    /**
     * The null checks make repeated calls do nothing; the animator is cancelled but kept, and the
     * next startTimer replaces it.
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
        if (anim != null) {
            anim.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopping, so late handler messages are ignored.
        destroyed = true;
        stopTime();
        MediaUtil.getInstance().stop();
        bshow = false;
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With isSound at 0 or 1, every resume reloads the sheet; once it is 2, reloads happen
        // only in onNewIntent or through result code 2000.
        if (isSound < 2) {
            loadData();
        }
        // The prompt plays on the first resume only, after which isSound becomes 2.
        if (isSound == 0) {
            playMedia();
            isSound = 2;
        }
        bshow = true;
    }


    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A failure is shown only while the page is in front and the bill number matches; a
            // success is shown for any bill and in any state.
            if (intent.getAction().equals(Constant.BROADCAST_16) && bshow
                    && TextUtils.equals(no, intent.getStringExtra("no"))) {
                //抢单失败
                AbDialogUtil.showDialog(new GrabDialogView(GrabActNewCarTeam.this).init(6, R.mipmap.wenzi, "感谢您的参与", "该单已被他人接走", "返回首页"));
                stopTime();
            } else if (intent.getAction().equals(Constant.BROADCAST_15)) {
                //抢单成功
                AbDialogUtil.showDialog(new GrabDialogView(GrabActNewCarTeam.this).init(7, R.mipmap.sheng3, null, "恭喜您<font color=\"red\">" + intent.getStringExtra("markup") + "元</font>接单", "开始作业"));
                stopTime();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //更新为最新的 intent
        setIntent(intent);
        // The bill number is updated here. While isSound is below 2 onResume reloads the sheet;
        // otherwise it is reloaded here.
        no = getIntent().getStringExtra("billNo");
        if (isSound >= 2) {
            loadData();
        }
    }

    private void anim(long progress) {
        // Rotates the grab button one full turn every 3000 ms at constant speed, repeating 1000
        // times unless stopTime cancels it first.
        anim = ObjectAnimator.ofFloat(grabBtnLayout, "rotation", 0f, 360f);
        anim.setDuration(3000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(1000);
        anim.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing bshow makes the receiver ignore failure broadcasts until the next onResume.
        bshow = false;
    }
}
