/*
 * Shows one bill offered to the fleet, picked by the "billNo" extra, and lets the driver grab it,
 * cancel it or play its attached voice note. On resume the presenter fetches the bill and
 * getDataSuccess hands it to setSheetData, which fills the views and restarts a one-second
 * countdown. A Timer thread posts each value to handler, which updates the seconds label and, once
 * the value goes negative, sends a websocket message and stops the clock. Grabbing goes through a
 * confirm dialog and SheetDoModel, and two broadcasts report a successful grab or the bill being
 * taken elsewhere by showing GrabDialogView, whose button comes back through onDetail. The fields
 * countdown, no and bshow are shared by the timer, the receiver and the click handlers.
 */
package com.meltenex.yljy.ui.grabbill;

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

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.FleetBean;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.cargotrace.FleetDetailActivity;
import com.meltenex.yljy.ui.cargotrace.SheetDoModel;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.grabbill.adapter.CarTeamAdapter;
import com.meltenex.yljy.ui.grabbill.adapter.VoicePlayingBgUtil;
import com.meltenex.yljy.ui.grabbill.view.GrabDialogView;
import com.meltenex.yljy.ui.grabbill.view.GrabSettingView;
import com.meltenex.yljy.widget.MyGridView;
import com.meltenex.yljy.ui.orderpage.SheetPressenter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.MediaUtil;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.utils.WSUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the presenter's view through getDataSuccess and getDataFail, and as the listener for
 * GrabDialogView buttons through onDetail.
 */
public class GrabActNewCarTeam extends MvpActivity<SheetPressenter> implements MvpBaseView, GrabDialogView.SeeDetailInterface {


    @BindView(R.id.close_tv)
    ImageView closeTv;
    @BindView(R.id.timeLable_tv)
    TextView timeLableTv;
    @BindView(R.id.distitance_tv)
    TextView distitanceTv;
    @BindView(R.id.distitance_dip)
    TextView distitanceDip;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.grab_btn_layout)
    RelativeLayout grabBtnLayout;
    @BindView(R.id.save_btn)
    FrameLayout saveBtn;
    @BindView(R.id.grab_info_gridview)
    MyGridView grabInfoGridview;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.rirht_add_btn)
    LinearLayout rirhtAddBtn;
    @BindView(R.id.left_setting_btn)
    LinearLayout leftSettingBtn;
    @BindView(R.id.xiadan_dip)
    TextView xiadanDip;
    @BindView(R.id.msg_voice_iv)
    ImageView msgVoiceIv;
    @BindView(R.id.msg_seconds_tv)
    TextView msgSecondsTv;
    @BindView(R.id.voice_button)
    LinearLayout voiceButton;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.textView20)
    TextView textView20;

    /**
     * Sent with every grab, cancel and websocket message, and compared with the "no" extra of
     * BROADCAST_16 so only a notice for this bill closes the offer.
     */
    String no="";
    /**
     * Timer period in milliseconds, so countdown drops by one each second.
     */
    private int DELYED = 1000;
    /**
     * Seconds left, replaced by the server value in setSheetData; it is negative once the clock
     * has run out or the bill arrived expired, and the grab button checks only that sign.
     */
    private long countdown = 60;
    /**
     * Launch flag from the "sound" extra. A value of 0 loads the bill and plays the alert on the
     * first resume, then becomes 2; 1 reloads on every resume without sound; 2 or more never
     * reloads on resume.
     */
    int isSound = 0;
    Timer timer;
    TimerTask task;


    /**
     * Created on the main thread, so values posted from the Timer thread arrive where views may be
     * touched; msg.obj is the boxed long from countdown--.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks already queued when onDestroy runs are dropped here instead of updating the
            // screen or sending a second expiry message.
            if (!isDestroyed){
                Log.i(MyActivity.TAG, "handleMessage: "+(long)msg.obj);
                // With countdown 2 the messages carry 2, 1 and 0, which are shown as seconds, then
                // -1, which sends the expiry message with type 14 and stops the timer.
                if ((long) msg.obj >= 0) {
                    secondTv.setText(msg.obj+"秒");
                }else {
                    WSUtils.sendMsg(WSUtils.toMsgString(14, no));
                    stopTime();
                }
            }
        }
    };
    private MyBroadcastReciver myReceiver;

    VoicePlayingBgUtil playBgUtil;
    /**
     * True only between onResume and onPause; BROADCAST_16 is acted on only while this is set.
     */
    boolean bshow = false;
    boolean isDestroyed=false;
    AnimationDrawable animationDrawable;
    String totalmoney = "";
    ObjectAnimator anim;
    BillDetailBean billBean;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_grab_new_chedui);
        ButterKnife.bind(this);
        UserInfo userInfo= AppUtils.getCurrentUser(this);
        // The websocket helper is set up with the current user's code before handler can send the
        // expiry message through it.
        WSUtils.init(userInfo.getMcode(),this);
        //注册广播
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_15);
        intentFilter.addAction(Constant.BROADCAST_16);
        // Both actions go to the same receiver, which is unregistered in onDestroy.
        registerReceiver(myReceiver, intentFilter);

        // initData only reads no and isSound; the bill itself is loaded in onResume.
        initData();
        setXml2FrameAnim1();

    }


    @Override
    protected SheetPressenter createPresenter() {
        return new SheetPressenter(this, this);
    }

    private void setXml2FrameAnim1() {
        // VoicePlayingBgUtil gets the same handler and the voice icon; the voice button drives it
        // through voicePlay and stopPlay.
        playBgUtil = new VoicePlayingBgUtil(handler);
        playBgUtil.setImageView(msgVoiceIv);
    }

    private void initData() {
        no=getIntent().getStringExtra("billNo");
        isSound=getIntent().getIntExtra("sound", 0);

    }

    /**
     * The result comes back through getDataSuccess or getDataFail. This runs from onResume,
     * onNewIntent and result code 2000.
     */
    void loadData(){
        mvpPresenter.getOneSheet(no,null);
    }

    private void setSheetData(BillDetailBean bean) {
        // A null bean leaves the screen as it was.
        if (bean!=null){
            billBean=bean;
            FleetBean fleet=bean.getObj().getFleet();
            url=fleet.getVoiceurl();
            countdown=bean.getObj().getCountdown();
            // An expired bill is pinned at -1 so a later grab tap shows the expired toast instead
            // of the confirm dialog.
            if (countdown<=0){
                Log.i(TAG, "setSheetData: "+countdown);
                countdown=-1;
                ToastUtils.showCenterToastMessage(this,"该单已过期");
                stopTime();
            }else {
                secondTv.setText(countdown+"秒");
                // stopTime runs before startTimer so a reload never leaves two timers decrementing
                // the same field.
                stopTime();
                startTimer();
            }

            String overrun=fleet.getOverrun();
            // The overrun text is shown as sent, except the single value "不知道", which gets the
            // "超限:" prefix.
            if (fleet.getOverrun().equals("不知道")){
                overrun="超限:"+fleet.getOverrun();
            }
            distitanceTv.setText(overrun);
            timeLableTv.setText(bean.getObj().getTopleftcorner());
            xiadanDip.setText("下单人:"+fleet.getVehman()+"  "+fleet.getVehphone());
            moneyTv.setText(Html.fromHtml(fleet.getFeevalue()));
            msgTv.setText(fleet.getVoiceword());
            voiceButton.setVisibility(TextUtils.isEmpty(fleet.getVoiceurl())?View.GONE:View.VISIBLE);
            if (!TextUtils.isEmpty(url)){
                // Seconds are milliseconds / 1000 + 1, so 4500 ms gives 4 + 1 = 5, and an exact
                // 4000 ms also gives 5.
                msgSecondsTv.setText((MediaUtil.getInstance().getDuration(URLContent.getUrl(URLContent.URL_PRE+url),getApplicationContext())/1000+1)+"′′");
            }
            msgTv.setVisibility(TextUtils.isEmpty(fleet.getVoiceword())?View.GONE:View.VISIBLE);
            ArrayList<String> InfoList=new ArrayList<>();
            // The vehicle type strings are copied into a new list that feeds the grid through
            // CarTeamAdapter.
            InfoList.addAll(fleet.getVehtypes());
            initInfoImgs(InfoList);
        }
    }

    private void initInfoImgs( ArrayList<String> stringList) {
        CarTeamAdapter adapter = new CarTeamAdapter(getApplicationContext(),R.layout.grab_item_layout, stringList);
        grabInfoGridview.setAdapter(adapter);
    }

    /**
     * Sends the cancel operation and closes the screen on success or failure; only success stops
     * the timer here, and onDestroy stops it in both cases.
     */
    public void cancleSheet(){
        AbRequestParams params=new AbRequestParams();
        params.put("no",no);
        params.put("oper","cancelsheet");
        SheetDoModel sheetDoModel=new SheetDoModel(this);
        sheetDoModel.sheetDo(no,"cancelsheet", "", new BaseModel.LoadListtener() {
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


    /**
     * Every bound clickable view lands here, routed by the binding class.
     */
    @OnClick({R.id.close_tv, R.id.save_btn, R.id.grab_btn_layout, R.id.rirht_add_btn, R.id.left_setting_btn, R.id.voice_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_tv:
                cancleSheet();
                break;
            case R.id.save_btn:
                break;
            case R.id.grab_btn_layout://抢单
                Log.i(TAG, "onViewClicked: " );
                // Only a negative value counts as expired. Because of the post-decrement, the
                // field is already -1 while the label still shows 0.
                if (countdown<0){
                    stopTime();
                    Log.i(TAG, "onViewClicked:该单已过期 " );
                    ToastUtils.showCenterToastMessage(this,"该单已过期");
                }else {
                    // The question quotes the price as currently displayed, with its HTML already
                    // rendered.
                    CommonDialg.showDialogTowBtn(this, "您确定要以" + moneyTv.getText().toString() + "的价格接下订单么？",
                            "取消", "确定抢单", new CommonDialg.ClickOk() {
                                @Override
                                public void okClick() {
                                    AbRequestParams params = new AbRequestParams();
                                    params.put("no", no);
                                    params.put("oper", "grab");
                                    SheetDoModel sheetDoModel = new SheetDoModel(GrabActNewCarTeam.this);
                                    sheetDoModel.sheetDo(no, "grab", "", new BaseModel.LoadListtener<String>() {
                                        @Override
                                        public void onLoadSuccess(String o) {
                                            stopTime();
                                            try {
                                                View grabDialogView = new GrabDialogView(GrabActNewCarTeam.this).init(1, R.mipmap.sheng3, null, "恭喜您成功接单", "开始作业");
                                                AbDialogUtil.showDialog(grabDialogView);
                                            } catch (Exception e) {

                                            }
                                        }

                                        @Override
                                        public void onLoadFail(int statusCode, String content) {
                                            // Status -1 stops the clock without a toast; any other
                                            // failure shows ResultAnalysis.resMsg(content).
                                            if (statusCode == -1) {
                                                stopTime();
                                            } else {
                                                ToastUtils.showCenterToastMessage(GrabActNewCarTeam.this, ResultAnalysis.resMsg(content));
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void cancleClick() {

                                }
                            });
                }
                break;
            case R.id.rirht_add_btn:
                GrabSettingView grabSettingView = new GrabSettingView(this);
                grabSettingView.init();
                break;
            case R.id.left_setting_btn:
                cancleSheet();
                break;
            case R.id.voice_button:
                // Toggles on playBgUtil.isStart. When starting, the icon animates and the remote
                // note plays if a URL exists, and the listener stops the icon once playback stops;
                // otherwise both are stopped.
                if (!playBgUtil.isStart) {
                    playBgUtil.voicePlay();
                    if (!TextUtils.isEmpty(url)) {
                        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                            @Override
                            public void onStop() {
                                playBgUtil.stopPlay();
                            }
                        });
                        MediaUtil.getInstance().play(URLContent.getUrl(URLContent.URL_PRE + url), getApplicationContext());
                    }
                } else {
                    playBgUtil.stopPlay();
                    MediaUtil.getInstance().stop();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 reloads the bill; 4000 moves the main tab to page 0 and calls finishToUpActivity
        // before finishing; 1000, 3000, 5000 and 9000 just finish; any other code leaves the
        // screen open.
        if (resultCode == 1000) {
            finish();
        } else if (resultCode == 2000) {
            loadData();
        } else if (resultCode == 3000) {
            finish();
        } else if (resultCode == 4000) {
            if (MainTabActNew.handle != null) {
                MainTabActNew.handle.setCurrentPage(0);
            }
            getActManager().finishToUpActivity(MainTabActNew.class);
            finish();
        } else if (resultCode == 5000) {
            finish();
        }else if (resultCode==9000){
            finish();
        }
    }

    @Override
    public void onDetail(int type) {
        // Types match the numbers this class passes to GrabDialogView.init: 1 and 7, the two
        // success dialogs, open FleetDetailActivity for this bill; 6, the taken-elsewhere dialog,
        // returns to main tab page 0; anything else just closes.
        if (type == 1 || type == 7) {
            toActivity(FleetDetailActivity.class,"billNo",no);
            finish();
        } else if (type == 6) {
            if (MainTabActNew.handle != null) {
                MainTabActNew.handle.setCurrentPage(0);
            }
            getActManager().finishToUpActivity(MainTabActNew.class);
            finish();
        } else {
            finish();
        }
    }


    private void playMedia(){
        // Plays the bundled alert once, only from the first onResume when isSound is 0.
        MediaUtil.getInstance().play(R.raw.tongcheng3, getApplicationContext());
    }

    private void startTimer() {
        // The spin starts before the timer. Delay 0 makes the first tick fire at once with the
        // current value.
        anim(countdown);
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // Runs on the Timer thread; the message carries the value before the decrement.
                msg.obj = countdown--;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 0, DELYED);
    }

    private void stopTime() {
        // Timer and task are nulled so the many repeated calls do nothing more to them; anim is
        // only cancelled and keeps its reference.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (anim!=null){
            anim.cancel();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopTime so a tick already in the queue is ignored.
        isDestroyed=true;
        stopTime();
        MediaUtil.getInstance().stop();
        bshow = false;
        if (myReceiver!=null){
            unregisterReceiver(myReceiver);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSound<2) {
            loadData();
        }
        if (isSound==0){
            playMedia();
            isSound=2;
        }
        bshow = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The bill number is replaced and the bill reloaded, so price and countdown match it.
        no=getIntent().getStringExtra("billNo");
        loadData();
    }

    private void anim(long progress) {
        // One full turn every 3000 ms at constant speed, repeated 1000 more times, about 50
        // minutes unless stopTime cancels it first.
        anim = ObjectAnimator.ofFloat(grabBtnLayout, "rotation", 0f, 360f);
        anim.setDuration(3000);
        anim.setInterpolator(new LinearInterpolator());//不停顿
        anim.setRepeatCount(1000);//设置动画重复次数
        anim.start();

    }
    @Override
    public void onPause(){
        super.onPause();
        bshow = false;
    }

    @Override
    public void getDataSuccess(BaseBean bean) {
        if (bean instanceof BillDetailBean){
            setSheetData((BillDetailBean) bean);
        }
    }

    @Override
    public void getDataFail(String msg) {
        ToastUtils.showCenterToastMessage(this,msg);
    }


    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // BROADCAST_16 acts only while visible and for this bill number, showing dialog type
            // 6. BROADCAST_15 has neither check and shows type 7 with the markup amount in red
            // HTML.
            if (intent.getAction().equals(Constant.BROADCAST_16) && bshow
                    && TextUtils.equals(no, intent.getStringExtra("no"))) {
                View grabDialogView = new GrabDialogView(GrabActNewCarTeam.this).init(6, R.mipmap.wenzi, "感谢您的参与", "该单已被他人接走", "返回首页");
                AbDialogUtil.showDialog(grabDialogView);

                stopTime();
            } else if (intent.getAction().equals(Constant.BROADCAST_15)){
                final String markup = intent.getStringExtra("markup");
                //抢单成功
                View grabDialogView = new GrabDialogView(GrabActNewCarTeam.this).init(7, R.mipmap.sheng3, null, "恭喜您" + "<font color=\"red\">"+ markup + "元</font>接单", "开始作业");
                AbDialogUtil.showDialog(grabDialogView);
                stopTime();
            }
        }
    }
}
