/*
 * Shows one freight order offered to the driver, with a countdown, and lets the driver grab it,
 * give it up, open a price screen or open a forwarding view. The bill number comes in by intent.
 * onResume, onNewIntent or a price-screen result calls loadData, whose result setSheetData puts
 * into the views, splits into two photo grids and uses to restart the countdown. A Timer takes one
 * off countdown each second on its own thread and posts the old value to a Handler, which shows it
 * and, once the value is negative, sends a websocket message and stops the timer. Two broadcasts
 * open result dialogs, and onDetail turns the dialog type into opening the work screen, returning
 * to the main tab or closing.
 */
package com.meltenex.yljy.startNew.grabbill;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.photoview.ImageDetailAct;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.LocaListener;
import com.meltenex.yljy.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.cargotrace.SheetDoModel;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.cargotrace.bean.PhotoBean;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.map.MapUtils;
import com.meltenex.yljy.startNew.MainTabActNew;
import com.meltenex.yljy.startNew.cityfreight.model.SheetModel;
import com.meltenex.yljy.startNew.grabbill.adapter.GrabImgAdapter;
import com.meltenex.yljy.startNew.grabbill.view.GrabDialogView;
import com.meltenex.yljy.startNew.grabbill.view.GrabSettingView;
import com.meltenex.yljy.startNew.grabbill.view.MyGridView;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.NumUtils;
import com.meltenex.yljy.startNew.myutils.TelDialogTIps;
import com.meltenex.yljy.startNew.websocket.WSUtils;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.MediaUtil;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * onDetail handles the types 1, 6 and 7, the same values this class passes to GrabDialogView.init.
 */
public class GrabActNew extends MyActivity implements GrabDialogView.SeeDetailInterface {
    @BindView(R.id.close_tv)
    ImageView closeTv;
    @BindView(R.id.timeLable_tv)
    TextView timeLableTv;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.distitance_tv)
    TextView distitanceTv;
    @BindView(R.id.distitance_dip)
    TextView distitanceDip;
    @BindView(R.id.stand_start_tv)
    TextView standStartTv;
    @BindView(R.id.stand_end_tv)
    TextView standEndTv;
    @BindView(R.id.prepaer_money)
    TextView prepaerMoney;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.money_tips1)
    TextView moneyTips1;
    @BindView(R.id.money_tips2)
    TextView moneyTips2;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.money_distince)
    TextView moneyDistince;
    @BindView(R.id.tip_layout1)
    LinearLayout tipLayout1;
    @BindView(R.id.tip_layout2)
    LinearLayout tipLayout2;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.weight_view)
    LinearLayout weightView;
    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.lenth_title)
    TextView lenthTitle;
    @BindView(R.id.lengthView) LinearLayout lengthView;
    @BindView(R.id.other_tv1)
    TextView otherTv1;
    @BindView(R.id.other_tv2)
    TextView otherTv2;
    @BindView(R.id.other_tv3)
    TextView otherTv3;
    @BindView(R.id.other_tv4)
    TextView otherTv4;
    @BindView(R.id.otherView)
    LinearLayout otherView;
    @BindView(R.id.remarkTv2) TextView remarkTv;
    @BindView(R.id.other_view1)
    LinearLayout otherView1;
    @BindView(R.id.other_view2)
    LinearLayout otherView2;
    @BindView(R.id.grab_info_gridview)
    MyGridView grabInfoGridview;
    @BindView(R.id.grab_goods_gridview)
    MyGridView grabGoodsGridview;
    @BindView(R.id.left_setting_btn)
    LinearLayout leftSettingBtn;
    @BindView(R.id.saveBtn)
    FrameLayout saveBtn;
    @BindView(R.id.rirht_add_btn)
    LinearLayout rirhtAddBtn;
    @BindView(R.id.grab_btn_layout)
    RelativeLayout grabBtnLayout;
    @BindView(R.id.start_addr_tv) TextView startAddrTv;
    @BindView(R.id.end_addr_tv) TextView endAddrTv;
    @BindView(R.id.bottom_title_tv) TextView bottomTitleTv;

    /**
     * initData replaces this with the "billNo" extra in onCreate, and onNewIntent replaces it
     * again.
     */
    String no = "170621171141341";
    private MyBroadcastReciver myReceiver;
    ObjectAnimator anim;
    /**
     * Period of the countdown Timer in milliseconds, so each tick is one second.
     */
    private int DELYED = 1000;         //计时间隔（毫秒）
    Timer timer;          //定时器对象
    TimerTask task;       //定时任务，一般实现它,里面的run方法就相当于一个回调

    /**
     * Seconds left, taken from the server. The timer thread decrements it and the main thread
     * reads it in the grab check. -1 marks an order the server already reported as expired.
     */
    private long countdown = 60;    //倒计时
    BillDetailBean billBean;
    /**
     * Despite the name, setSheetData fills these from the cargo's start point. 0 means not loaded
     * yet.
     */
    double endlat = 0;
    double endlng = 0;
    /**
     * Device position from the location callback, 0 until the first fix.
     */
    double startLat = 0, StartLng = 0;
    /**
     * Sound extra: 0 plays the alert once and reloads on the first resume, 1 reloads on every
     * resume without sound, 2 or more never reloads on resume.
     */
    int isSound = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_grab_new);
        ButterKnife.bind(this);
        UserInfo userInfo = AppUtils.getCurrentUser(this);
        // WSUtils is set up with the user's code here, before the handler can call WSUtils.sendMsg
        // when the countdown runs out.
        WSUtils.init(userInfo.getMcode(), this);

        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_15);
        intentFilter.addAction(Constant.BROADCAST_16);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(myReceiver, intentFilter);
        initData();
        MapUtils mapUtils = new MapUtils(this);
        // The fix and the sheet load arrive in either order. This callback updates the distance
        // label when the fix comes after the sheet.
        mapUtils.startLoc(new LocaListener() {
            @Override
            public void onLocResult(BDLocation bid) {
                startLat = bid.getLatitude();
                StartLng = bid.getLongitude();
                // A coordinate of 0 counts as unknown, so the label is only written once both
                // points are present. Negative coordinates also skip it.
                if(startLat>0&&StartLng>0&&endlat>0&&endlng>0) {
                    distitanceTv.setText("距您" + NumUtils.getDistance(startLat + "", StartLng + "", endlat + "", endlng + "") + "公里");
                }
            }
        }, 0);
    }

    /**
     * Runs before onResume, so loadData there already uses the bill number from the intent.
     */
    private void initData() {
        no = getIntent().getStringExtra("billNo");
        isSound = getIntent().getIntExtra("sound", 0);
    }

    //    获取推单详情
    void loadData() {
        // On failure nothing changes, so the views and the countdown keep their earlier state.
        new SheetModel(this).getOneSheet(no, null, new BaseModel.LoadListtener<BillDetailBean>() {
            @Override
            public void onLoadSuccess(BillDetailBean bean) {
                setSheetData(bean);
            }

            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }

    //  设置数据
    private void setSheetData(BillDetailBean bean) {
        // A null bean or a null cargo leaves every view, the stored coordinates and the timer as
        // they were.
        if (bean != null) {
            this.billBean = bean;
            CarGoBean carGoBean = bean.getObj().getCargo();
            if (carGoBean != null) {
                countdown = bean.getObj().getCountdown();          //倒计时
                // For example, a countdown of 0 from the server becomes -1, so the grab button
                // shows the expired toast and no timer starts.
                if (countdown <= 0) {
                    countdown = -1;
                    ToastUtils.showCenterToastMessage(this, "该单已过期");
                    stopTime();
                } else {
                    secondTv.setText(countdown + "秒");
                    // A reload can come while a timer is running. Stopping first keeps two Timers
                    // from decrementing countdown at once.
                    stopTime();
                    startTimer();
                }
                timeLableTv.setText(bean.getObj().getTopleftcorner());//左上角 到客户橙标签

                if ((carGoBean.getStartp() != null && carGoBean.getStartp().getPoint() != null && carGoBean.getStartp().getPoint().size() >= 2)) {
                    // The point list is read as longitude at index 0 and latitude at index 1, and
                    // a list shorter than two is skipped.
                    endlat = carGoBean.getStartp().getPoint().get(1);
                    endlng = carGoBean.getStartp().getPoint().get(0);
                    Log.i(TAG, "setSheetData: " + startLat);
                    Log.i(TAG, "setSheetData: " + StartLng);
                    Log.i(TAG, "setSheetData: " + endlat);
                    Log.i(TAG, "setSheetData: " + endlng);
                    // Uses whatever device position is stored. If no fix has come yet, the
                    // location callback writes the label again later.
                    distitanceTv.setText("距您" + NumUtils.getDistance(startLat + "", StartLng + "", endlat + "", endlng + "") + "公里");
                }                 //与当前地址比较，客户距离

                distitanceDip.setText((bean.getObj().getTips0()));  //左下角蓝色标签
                standStartTv.setText(Html.fromHtml(bean.getObj().getLine2()));        //出发地
                standEndTv.setText(Html.fromHtml(bean.getObj().getLine3()));          //目的地

                prepaerMoney.setText((bean.getObj().getMarkup()) + "元");             //加价
                moneyTv.setText(Html.fromHtml(bean.getObj().getTips1()));             //价格
                moneyTips1.setText(Html.fromHtml(bean.getObj().getTips2()));          //(司机价格)

                weightTv.setText(Html.fromHtml(bean.getObj().getLine4()));            //货物描述
                // A null line5 hides the vehicle row. An empty or null line6 hides the other-info
                // row.
                if (bean.getObj().getLine5() != null) {
                    lengthView.setVisibility(View.VISIBLE);
                    lenthTitle.setVisibility(View.VISIBLE);
                    lengthTv.setText(Html.fromHtml(bean.getObj().getLine5()));        //车辆描述
                } else lengthView.setVisibility(View.GONE);
                if(TextUtils.isEmpty(bean.getObj().getLine6())){
                    otherView.setVisibility(View.GONE);
                }else {
                    otherTv1.setText(Html.fromHtml(bean.getObj().getLine6()));           //整装或散货  状态
                }
                if(bean.getObj().getLine7()!=null) {
                    // Turns the two-character sequence backslash-n in the text into real line
                    // breaks. The scrolling movement method lets long remarks scroll inside the
                    // view.
                    remarkTv.setText(bean.getObj().getLine7().replace("\\n", "\n"));
                    remarkTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                }
                ArrayList<String> InfoList = new ArrayList<>();
                ArrayList<String> goodsList = new ArrayList<>();
                if (bean.getObj().getPhotoes()!=null&&bean.getObj().getPhotoes().size() > 0) {
                    for (PhotoBean temp : bean.getObj().getPhotoes()) {
                        // Type 0 goes to the goods grid and -1 to the info grid. Any other type is
                        // dropped. Both grids get an adapter even when their list is empty.
                        if (temp.getPhototype() == 0) {            //货物图片
                            goodsList.add(URLContent.getMediaUrl(temp.getPhoto()));
                        } else if (temp.getPhototype() == -1) {  //信息图片
                            InfoList.add(URLContent.getMediaUrl(temp.getPhoto()));
                        }
                    }
                }

                initInfoImgs(InfoList);
                initGoodsImgs(goodsList);
            }
        }
    }

    private void initInfoImgs(ArrayList<String> stringList) {
        // A tap opens the image viewer with the whole list and the tapped position, so the viewer
        // can page through the grid's images.
        GrabImgAdapter adapter = new GrabImgAdapter(getApplicationContext(), stringList);
        grabInfoGridview.setAdapter(adapter);
        grabInfoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), ImageDetailAct.class);
                intent.putExtra("INTENT_EXTRA_IMAGE_INDEX", i);
                intent.putExtra("INTENT_EXTRA_IMAGE_LIST", stringList);
                startActivity(intent);
            }
        });
    }

    private void initGoodsImgs(ArrayList<String> stringList) {
        GrabImgAdapter adapter = new GrabImgAdapter(getApplicationContext(), stringList);
        grabGoodsGridview.setAdapter(adapter);
        grabGoodsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), ImageDetailAct.class);
                intent.putExtra("INTENT_EXTRA_IMAGE_INDEX", i);
                intent.putExtra("INTENT_EXTRA_IMAGE_LIST", stringList);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server to cancel with oper "cancelsheet". The screen closes whether the call
     * succeeds or fails. On failure onDestroy still stops the timer.
     */
    public void cancleSheet() {
        AbRequestParams params = new AbRequestParams();
        params.put("no", no);
        params.put("oper", "cancelsheet");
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

    @OnClick({R.id.close_tv, R.id.saveBtn, R.id.rirht_add_btn, R.id.left_setting_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_tv:                               //放弃
                cancleSheet();
                break;
            case R.id.left_setting_btn:                      //设置价格
                // The countdown is stopped while the price screen is open. A 2000 result or any
                // unlisted result reloads the sheet, and the reload restarts the timer.
                stopTime();
                startActivityForResult(new Intent(this, GrabAddPriceActivity.class)
                        .putExtra("billNo", no)
                        .putExtra("distince",distitanceTv.getText().toString().replace("距您",""))
                        , 1000);
                break;
            case R.id.rirht_add_btn:                         //转发
                GrabSettingView view1=new GrabSettingView(this);
                view1.init();
                break;
            case R.id.saveBtn:
                // countdown goes negative on the tick after 0 is shown. For example, from 2 the
                // screen shows 2, 1, 0, then the next tick leaves countdown at -1 or lower, so
                // grabbing is refused.
                if (countdown < 0) {
                    stopTime();
                    ToastUtils.showCenterToastMessage(this, "该单已过期");
                } else {
                    // The confirmation quotes the text in the price view, which setSheetData
                    // filled from tips1.
                    TelDialogTIps.showDialogTowBtn(GrabActNew.this, "您确定要以" + moneyTv.getText().toString() + "元的价格接下订单么？", "取消", "确定抢单", new TelDialogTIps.ClickOk() {
                        @Override
                        public void okClick() {
                            AbRequestParams params = new AbRequestParams();
                            params.put("no", no);
                            params.put("oper", "grab");
                            // The grab request uses the same model as cancel, with oper "grab".
                            // Success stops the countdown and shows a dialog of type 1, which
                            // onDetail turns into the work screen. Any exception from building
                            // that dialog is swallowed.
                            new SheetDoModel(GrabActNew.this).sheetDo(params, new BaseModel.LoadListtener<String>() {
                                @Override
                                public void onLoadSuccess(String str) {
                                    stopTime();
                                    try {
                                        AbDialogUtil.showDialog(new GrabDialogView(GrabActNew.this).init(1, R.mipmap.sheng3, null, "恭喜您成功接单", "开始作业"));
                                    }catch (Exception e){

                                    }
                                }

                                @Override
                                public void onLoadFail(int statusCode, String content) {
                                    // Status -1 only stops the countdown and shows nothing. Other
                                    // failures show the message that ResultAnalysis gets from the
                                    // response body.
                                    if (statusCode == -1) {
                                        stopTime();
                                    } else {
                                        ToastUtils.showCenterToastMessage(GrabActNew.this, ResultAnalysis.resMsg(content));
                                    }
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These result codes come from the price-setting screen and the screens it opens. 2000
        // reloads the sheet. 4000 also switches the main tab to page 0 and closes the activities
        // above it. The other listed codes just close this screen. Any other result from the
        // price screen reloads the sheet.
        if (resultCode == 1000) {            //设置价格
            finish();
        } else if (resultCode == 2000) {        //转单回来
            loadData();
        } else if (resultCode == 3000) { //退回首页
            finish();
        } else if (resultCode == 4000) { //退回首页

            // handle is a static field that may be null, so the tab switch is skipped then, but
            // the stack is still unwound.
            if (MainTabActNew.handle != null) {
                MainTabActNew.handle.setCurrentPage(0);
            }
            getActManager().finishToUpActivity(MainTabActNew.class);
            finish();

        } else if (resultCode == 5000) { //退回首页
            finish();
        }else if(resultCode==9000){
            finish();
        } else if (requestCode == 1000) {
            loadData();
        }
    }

    @Override
    public void onDetail(int type) {
//        开始接单状态
        if(type==7||type==1){
            toActivity(OrderHomeworkActivity.class,"billNo",no);
            finish();
        }else if(type==6){          //抢单失败

            if (MainTabActNew.handle != null) {
                MainTabActNew.handle.setCurrentPage(0);
            }
            getActManager().finishToUpActivity(MainTabActNew.class);
            finish();
        }else {
            finish();
        }
    }

    private void playMedia() {
        // MediaUtil is a shared instance, and onDestroy stops the sound when the screen closes.
        MediaUtil.getInstance().play(R.raw.tongcheng3, getApplicationContext());
    }

    // 开启计时器，开始倒数
    private void startTimer() {
        // The spinning animation starts with the timer, and stopTime cancels both together.
        anim(countdown);
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // Post-decrement sends the value before the decrement. From 60 the handler
                // receives 60, 59, ... 0 and then -1 while the field keeps counting down until the
                // timer is cancelled.
                msg.obj = countdown--;
                handler.sendMessage(msg);
            }
        };
        // A delay of 0 makes the first tick right away, so the current value is shown at once.
        timer.schedule(task, 0, DELYED);
    }

    private void stopTime() {

        // Both null checks make extra calls do nothing, so every path can call this. The animator
        // is cancelled but stays referenced.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
        if (anim != null) anim.cancel();
    }

    /**
     * Built while the activity is created on the main thread, so the messages from the Timer
     * thread are handled on the main thread, where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages already queued can still arrive after onDestroy, and this flag keeps them
            // from changing views or sending.
            if (!destroyed) {
                Log.i(TAG, "handleMessage: " + msg.obj);
                if ((Long) msg.obj >= 0) {
                    secondTv.setText(msg.obj + "秒");
                } else {
                    // Sent once, because stopTime right after it cancels further ticks. Ticks
                    // already queued can still reach this branch.
                    WSUtils.sendMsg(WSUtils.toMsgString(14, no));
                    stopTime();
                }
            }
        }
    };
    /**
     * True only between onResume and onPause. BROADCAST_16 is acted on only while it is true.
     */
    boolean bshow = false;
    boolean destroyed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopTime so that messages the Timer already queued are ignored by the
        // handler.
        destroyed = true;
        stopTime();
        MediaUtil.getInstance().stop();
        bshow = false;
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With isSound 0, the first resume loads the sheet, plays the alert and sets isSound to 2,
        // so later resumes do not reload. With 1, every resume reloads.
        if (isSound < 2) loadData();

        if (isSound == 0) {
            playMedia();
            isSound = 2;
        }
        Log.i(TAG, "onResume:1 ");
        bshow = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so getIntent returns the new intent. Only the bill number is
        // replaced, isSound keeps its old value, and the new bill is loaded here.
        setIntent(intent);

        no = getIntent().getStringExtra("billNo");
        loadData();
        Log.i(TAG, "onNewIntent: ");

    }

    String totalmoney = "";

    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Acted on only while the screen is showing and only for the same bill number. It
            // shows the not-selected dialog of type 6.
            if (intent.getAction().equals(Constant.BROADCAST_16) && bshow && TextUtils.equals(intent.getStringExtra("no"), no)) {   //抢单失败
                String no=intent.getStringExtra("no");
                AbDialogUtil.showDialog(new GrabDialogView(GrabActNew.this).init( 6, R.mipmap.wenzi, "感谢您的参与", "您的报价未被选中","返回首页"));
                stopTime();
            } else if (intent.getAction().equals(Constant.BROADCAST_15)) {

                String markup=intent.getStringExtra("markup");
                AbDialogUtil.showDialog(new GrabDialogView(GrabActNew.this).init( 7, R.mipmap.sheng3,null, "恭喜您<font color=\"red\">"+ markup+"元</font>接单", "开始作业"));
                stopTime();
            }
        }
    }

    private void anim(long progress) {
        // One full turn every 3000 ms at a steady speed. Repeated 1000 times, it runs about 3003
        // seconds unless stopTime cancels it.
        anim = ObjectAnimator.ofFloat(grabBtnLayout, "rotation", 0f, 360f);
        anim.setDuration(3000);                              //执行时间
        anim.setInterpolator(new LinearInterpolator());      //使用动画缓慢移动
        anim.setRepeatCount(1000);                            //重复次数
        anim.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing bshow here means a BROADCAST_16 that comes while another screen is in front is
        // ignored.
        bshow = false;
    }
}
