/*
 * Shows one offered freight bill that a driver can grab, reprice or decline, with a per-second
 * countdown until the offer expires. The bill number comes from the launching intent, and the bill
 * is loaded through SheetPressenter, whose results come back to getDataSuccess. setSheetData fills
 * the views from the bill and restarts the countdown with the server's remaining seconds. A
 * java.util.Timer thread post-decrements countdown and hands each value to the main-thread
 * handler, which updates the label; once a value goes negative, the handler reports expiry over
 * WSUtils and stops the timer and the spinning animation. A Baidu location fix and the bill's
 * start point give the distance label, and grab-outcome broadcasts open a GrabDialogView whose
 * choice comes back through onDetail.
 */
package com.meltenex.yljy.ui.grabbill;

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
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.photoview.ImageDetailAct;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.SheetDoBean;
import com.meltenex.yljy.bean.SheetDoParam;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.thirdparty.map.MapUtils;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.cargotrace.LocaListener;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.ui.cargotrace.bean.PhotoBean;
import com.meltenex.yljy.ui.grabbill.adapter.GrabImgAdapter;
import com.meltenex.yljy.ui.grabbill.view.GrabDialogView;
import com.meltenex.yljy.ui.grabbill.view.GrabSettingView;
import com.meltenex.yljy.widget.MyGridView;
import com.meltenex.yljy.ui.orderpage.SheetPressenter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.MediaUtil;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.utils.WSUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GrabActNew extends MvpActivity<SheetPressenter> implements GrabDialogView.SeeDetailInterface, MvpBaseView {
    @BindView(R.id.timeLable_tv)
    TextView timeLableTv;
    @BindView(R.id.close_tv)
    ImageView closeTv;
    @BindView(R.id.distitance_tv)
    TextView distitanceTv;
    @BindView(R.id.distitance_dip)
    TextView distitanceDip;
    @BindView(R.id.start_addr_tv)
    TextView startAddrTv;
    @BindView(R.id.stand_start_tv)
    TextView standStartTv;
    @BindView(R.id.end_addr_tv)
    TextView endAddrTv;
    @BindView(R.id.stand_end_tv)
    TextView standEndTv;
    @BindView(R.id.prepaer_money)
    TextView prepaerMoney;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.money_tips1)
    TextView moneyTips1;
    @BindView(R.id.money_tips2)
    TextView moneyTips2;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.bottom_title_tv)
    TextView bottomTitleTv;
    @BindView(R.id.left_setting_btn)
    LinearLayout leftSettingBtn;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.rirht_add_btn)
    LinearLayout rirhtAddBtn;
    @BindView(R.id.save_btn)
    FrameLayout saveBtn;
    @BindView(R.id.grab_goods_gridview)
    MyGridView grabGoodsGridview;
    @BindView(R.id.grab_info_gridview)
    MyGridView grabInfoGridview;
    @BindView(R.id.grab_btn_layout)
    RelativeLayout grabBtnLayout;
    @BindView(R.id.tip_layout1)
    LinearLayout tipLayout1;
    @BindView(R.id.tip_layout2)
    LinearLayout tipLayout2;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.lenth_title)
    TextView lenthTitle;
    @BindView(R.id.length_view)
    LinearLayout lengthView;
    @BindView(R.id.weight_view)
    LinearLayout weightView;
    @BindView(R.id.other_tv1)
    TextView otherTv1;
    @BindView(R.id.other_tv2)
    TextView otherTv2;
    @BindView(R.id.other_view1)
    LinearLayout otherView1;
    @BindView(R.id.other_tv3)
    TextView otherTv3;
    @BindView(R.id.other_tv4)
    TextView otherTv4;
    @BindView(R.id.other_view2)
    LinearLayout otherView2;
    @BindView(R.id.other_view)
    LinearLayout otherView;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    /**
     * Bill number used for every request and for the expiry message; initData replaces the literal
     * default with the "billNo" extra, and onNewIntent replaces it again.
     */
    String no = "170621171141341";
    private MyBroadcastReciver myReceiver;
    /**
     * Timer period in milliseconds, so the countdown ticks once a second.
     */
    private int DELYED = 1000;
    /**
     * Seconds left on the offer; the timer thread reads and post-decrements it, and any value
     * below zero marks the bill as expired for the grab click.
     */
    private long countdown = 60;
    Timer timer;
    TimerTask task;
    /**
     * endlat and endlng hold the bill's start point, startLat and StartLng the device location; 0
     * means the value has not arrived yet.
     */
    double endlat=0,endlng=0,startLat=0,StartLng=0;
    /**
     * Sound mode taken from the "sound" extra and consumed in onResume.
     */
    int isSound=0;



    /**
     * Runs on the main thread and receives each value the timer thread posts. With countdown 3 it
     * shows 3秒, 2秒, 1秒 and 0秒; the next message carries -1, which sends message type 14 with the
     * bill number and stops the timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages queued before onDestroy stops the timer can still arrive, so the destroyed
            // flag keeps them from touching the views of a closed screen.
            if (!destroyed) {
                Log.i(MyActivity.TAG, "handleMessage: " + (Long) msg.obj);

                if ((Long) msg.obj >= 0) {
                    secondTv.setText(msg.obj + "秒");
                } else {
                    WSUtils.sendMsg(WSUtils.toMsgString(14, no));
                    stopTime();
                }
            }
        }
    };


    /**
     * Last bill passed to setSheetData.
     */
    BillDetailBean billBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_grab_new);
        ButterKnife.bind(this);
        UserInfo userInfo = AppUtils.getCurrentUser(this);
        // Set up before any timer can run, since expiry in the handler sends through WSUtils.
        WSUtils.init(userInfo.getMcode(), this);//初始化webSock
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_15);
        intentFilter.addAction(Constant.BROADCAST_16);
        // Registered here and unregistered only in onDestroy, so broadcasts still arrive while
        // paused; the BROADCAST_16 branch filters them with bshow.
        registerReceiver(myReceiver, intentFilter);
        // Only reads the intent; the bill itself is fetched in onResume, onNewIntent or
        // onActivityResult.
        initData();

        MapUtils mapUtils = new MapUtils(this);
        mapUtils.startLoc(new LocaListener() {
            @Override
            public void onLocResult(BDLocation location) {
                startLat = location.getLatitude();
                StartLng = location.getLongitude();
                // Writes the label only when all four coordinates are positive, that is, once both
                // the fix and the bill's start point have arrived.
                if (!(startLat <= 0) && !(StartLng <= 0) && !(endlat <= 0) && !(endlng <= 0)) {
                    distitanceTv.setText("距您" + NumUtils.getDistance(startLat + "", StartLng + "", endlat + "", endlng + "") + "公里");
                }
            }
        },0);
    }

    @Override
    protected SheetPressenter createPresenter() {
        // The activity serves as both context and view, so presenter results land in
        // getDataSuccess and getDataFail.
        return new SheetPressenter(this, this);
    }

    private void initData() {
        no = getIntent().getStringExtra("billNo");
        isSound = getIntent().getIntExtra("sound",0);
    }

    /**
     * Does nothing for a null bean or a bill without cargo; otherwise it restarts the countdown
     * and refills the fields from the bill's obj.
     */
    private void setSheetData(BillDetailBean bean) {
        if (bean != null) {
            billBean = bean;
            CarGoBean carGoBean = bean.getObj().getCargo();
            if (carGoBean != null) {
                //开始倒计时
                countdown = bean.getObj().getCountdown();
                // A server value of 0 or less becomes -1, so the grab click reports the bill as
                // expired; stopTime also halts a countdown left over from an earlier load.
                if (countdown <= 0) {
                    countdown = -1;
                    ToastUtils.showCenterToastMessage(this, "该单已过期");
                    stopTime();
                } else {
                    secondTv.setText(countdown + "秒");
                    // Cancelling first keeps reloads, such as the one after the price screen, from
                    // leaving two timers decrementing the same counter.
                    stopTime();
                    startTimer();
                }
                // The point list is longitude first: index 1 is latitude and index 0 is longitude.
                // With fewer than two entries, the previous start point and distance label stay as
                // they were.
                if(carGoBean.getStartp()!=null && carGoBean.getStartp().getPoint()!=null&&carGoBean.getStartp().getPoint().size()>=2) {
                    endlat = carGoBean.getStartp().getPoint().get(1);
                    endlng = carGoBean.getStartp().getPoint().get(0);
                    Log.i(TAG, "setSheetData: " + startLat);
                    Log.i(TAG, "setSheetData: " + StartLng);
                    Log.i(TAG, "setSheetData: " + endlat);
                    Log.i(TAG, "setSheetData: " + endlng);

                    distitanceTv.setText("距您" + NumUtils.getDistance(startLat + "", StartLng + "", endlat + "", endlng + "") + "公里");
                }
                timeLableTv.setText(bean.getObj().getTopleftcorner());
                distitanceDip.setText(bean.getObj().getTips0());
                // These server lines carry HTML markup, so they go through Html.fromHtml before
                // display.
                standStartTv.setText(Html.fromHtml(bean.getObj().getLine2()));
                standEndTv.setText(Html.fromHtml(bean.getObj().getLine3()));
                prepaerMoney.setText(bean.getObj().getMarkup() + "元");
                moneyTv.setText(Html.fromHtml(bean.getObj().getTips1()));
                moneyTips1.setText(Html.fromHtml(bean.getObj().getTips2()));
                weightTv.setText(Html.fromHtml(bean.getObj().getLine4()));
                // A null line5 hides the length row; a non-null one shows the row and its title
                // again.
                if (bean.getObj().getLine5() != null) {
                    lengthView.setVisibility(View.VISIBLE);
                    lenthTitle.setVisibility(View.VISIBLE);
                    lengthTv.setText(Html.fromHtml(bean.getObj().getLine5()));
                } else {
                    lengthView.setVisibility(View.GONE);
                }
                // A null or empty line6 hides the whole extra-info block.
                if (TextUtils.isEmpty(bean.getObj().getLine6())) {
                    otherView.setVisibility(View.GONE);
                } else {
                    otherTv1.setText(Html.fromHtml(bean.getObj().getLine6()));
                }
                if (bean.getObj().getLine7() != null) {
                    // The server text holds literal backslash-n sequences, which become real line
                    // breaks here; the movement method lets the remark scroll.
                    remarkTv.setText(bean.getObj().getLine7().replace("\\n", "\n"));
                    remarkTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                }

                // Photos are split by type: 0 goes to the goods grid, -1 to the information-fee
                // grid, and any other type is dropped. Both grids are rebuilt on every load, even
                // with empty lists.
                ArrayList<String> InfoList = new ArrayList<>();
                ArrayList<String> goodsList = new ArrayList<>();
                if (bean.getObj().getPhotoes() != null && bean.getObj().getPhotoes().size() > 0) {
                    for (PhotoBean photoBean : bean.getObj().getPhotoes()) {
                        if (photoBean.getPhototype() == 0) {//货物
                            goodsList.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                        } else if (photoBean.getPhototype() == -1) {//信息费
                            InfoList.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                        }
                    }
                }
                initInfoImgs(InfoList);
                initGoodsImgs(goodsList);

            }
        }
    }


    /**
     * 设置信息费图片
     */
    private void initInfoImgs(final ArrayList<String> stringList) {

        GrabImgAdapter myGridViewAdapter = new GrabImgAdapter(getApplicationContext(), stringList);
        grabInfoGridview.setAdapter(myGridViewAdapter);
        // A tap opens ImageDetailAct with the whole list and the tapped index.
        grabInfoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ImageDetailAct.class);
                intent.putExtra("INTENT_EXTRA_IMAGE_INDEX", position);
                intent.putExtra("INTENT_EXTRA_IMAGE_LIST", stringList);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置货物图片
     */
    private void initGoodsImgs(final ArrayList<String> stringList) {
        // Same wiring as initInfoImgs, applied to the goods photos.
        GrabImgAdapter myGridViewAdapter = new GrabImgAdapter(getApplicationContext(), stringList);
        grabGoodsGridview.setAdapter(myGridViewAdapter);
        grabGoodsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ImageDetailAct.class);
                intent.putExtra("INTENT_EXTRA_IMAGE_INDEX", position);
                intent.putExtra("INTENT_EXTRA_IMAGE_LIST", stringList);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.close_tv, R.id.save_btn,R.id.left_setting_btn,R.id.rirht_add_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_tv://点叉叉
                // Declining sends cancelsheet with an empty reason; the screen closes only when
                // getDataSuccess receives the cancelsheet reply.
                SheetDoParam param = new SheetDoParam();
                param.setNo(no);
                param.setOper("cancelsheet");
                param.setCancelreason("");
                mvpPresenter.sheetDo(param);
                break;
            case R.id.save_btn://点击抢单
                // The tick that displays 0秒 already leaves countdown at -1 through the
                // post-decrement, so a tap while 0秒 is shown is refused as expired.
                if (countdown < 0) {
                    stopTime();
                    ToastUtils.showCenterToastMessage(this, "该单已过期");
                    return;
                }
                // The price in the question is the current text of moneyTv, the rendered tips1
                // line. Only the confirm button sends the grab, and the success dialog comes later
                // from getDataSuccess.
                CommonDialg.showDialogTowBtn(GrabActNew.this, "您确定要以" + moneyTv.getText().toString() + "元的价格接下订单么？", "取消", "确定抢单", new CommonDialg.ClickOk() {
                    @Override
                    public void okClick() {
                        SheetDoParam params = new SheetDoParam();
                        params.setNo(no);
                        params.setOper("grab");
                        mvpPresenter.sheetDo(params);
                    }
                    @Override
                    public void cancleClick() {

                    }
                });
                break;
            case R.id.left_setting_btn:
                // The countdown is paused while the price screen is open. Result code 2000 or an
                // unlisted result refetches the bill, and setSheetData restarts the timer with the
                // server's remaining time.
                stopTime();
                startActivityForResult(new Intent(this, GrabAddPriceActivity.class).putExtra("billNo", no).putExtra("distince", distitanceTv.getText().toString().replace("距您","")), 1000);
                break;
            case R.id.rirht_add_btn:
                // Opens GrabSettingView without pausing the countdown.
                new GrabSettingView(GrabActNew.this).init();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1000, 3000, 5000 and 9000 just close this screen. Code 2000, or any other result
        // from the price screen, reloads the bill and keeps the screen. Code 4000 also returns to
        // the main tab's first page.
        if (resultCode == 1000) {
            finish();
        } else if (resultCode == 2000) {
            mvpPresenter.getOneSheet(no, null);
        } else if (resultCode == 3000) {
            finish();
        } else if (resultCode == 4000) {
            // handle is static and may be null when the main tab screen is not alive, in which
            // case the page switch is skipped.
            if (MainTabActNew.handle != null) {
                MainTabActNew.handle.setCurrentPage(0);
            }
            getActManager().finishToUpActivity(MainTabActNew.class);
            finish();
        } else if (resultCode == 5000) {

            finish();
        }
        else if (resultCode == 9000) {
            finish();
        } else if (requestCode == 1000) {
            mvpPresenter.getOneSheet(no, null);
        }
    }

    @Override
    public void onDetail(int type) {
        if (type == 1 || type == 7) {
            toActivity(OrderHomeworkActivity.class, "billNo", no);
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

    private void playMedia() {
        // Plays through the shared MediaUtil player, which onDestroy stops when the screen closes.
        MediaUtil.getInstance().play(R.raw.tongcheng3, getApplicationContext());
    }


    private void startTimer() {
        // The grab button starts spinning together with the countdown.
        anim(countdown);
        timer = new Timer();
        // The first run has no delay, so the current value appears at once and then drops by one
        // every DELYED milliseconds. The task runs on the Timer's own thread, so it passes values
        // to the handler instead of touching views.
        timer.schedule(task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = countdown--;
                handler.sendMessage(msg);
            }
        }, 0, DELYED);
    }

    /**
     * Can be called repeatedly: timer and task are set to null after cancelling, and cancelling an
     * animator that is not running has no effect.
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
        if (anim != null)
            anim.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopTime, so a message already queued by the last tick is ignored by the
        // handler.
        destroyed = true;
        stopTime();
        MediaUtil.getInstance().stop();
        bshow = false;
        if (myReceiver != null)
            unregisterReceiver(myReceiver);

    }

    /**
     * bshow is true between onResume and onPause; destroyed becomes true in onDestroy and is
     * checked by the handler.
     */
    boolean bshow = false;
    boolean destroyed = false;





    String totalmoney = "";


    /**
     * Spin animation of the grab button, created in anim and cancelled in stopTime.
     */
    ObjectAnimator anim;


    @Override
    protected void onResume() {
        super.onResume();

        // With sound 0, the first resume fetches the bill and plays the alert, then the mode
        // becomes 2. Sound 1 fetches on every resume without the alert. Sound 2 or more never
        // fetches here.
        if(isSound<2){
            mvpPresenter.getOneSheet(no, null);
        }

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
        setIntent(intent);
        // The bill number is replaced and the bill fetched again, so the screen matches it.
        no = getIntent().getStringExtra("billNo");
        mvpPresenter.getOneSheet(no, null);
        Log.i(TAG, "onNewIntent: ");

    }


    private void anim(long progress) {

        // One full turn every 3000 ms at constant speed, repeated 1000 times after the first, so
        // it keeps spinning until stopTime cancels it.
        anim = ObjectAnimator.ofFloat(grabBtnLayout, "rotation", 0f, 360);
        anim.setDuration(3000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(1000);
        anim.start();


    }
    @Override
    public void onPause() {
        super.onPause();
        // From here until the next onResume, not-selected broadcasts are ignored.
        bshow = false;


    }

    @Override
    public void getDataSuccess(BaseBean bean) {
        // Results are told apart by bean type: a bill detail refreshes the screen, and a
        // SheetDoBean is matched by its oper value.
        if(bean instanceof BillDetailBean){
            setSheetData((BillDetailBean) bean);
        }else if(bean instanceof SheetDoBean){
            if ("cancelsheet".equals(((SheetDoBean) bean).getOper())) {
                // Both replies stop the countdown first, so the handler cannot reach its expiry
                // path after the bill is resolved.
                stopTime();
                finish();
            } else if ("grab".equals(((SheetDoBean) bean).getOper())) {
                stopTime();
                AbDialogUtil.showDialog(new GrabDialogView(this).init(1, R.mipmap.sheng3, null, "恭喜您成功接单", "开始作业"));
            }
        }
    }

    @Override
    public void getDataFail(String msg) {

    }


    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.BROADCAST_16)) {
                // The "not chosen" dialog is shown only while the screen is in the foreground,
                // between onResume and onPause, and only for this bill. Otherwise the broadcast is
                // ignored and the timer keeps running.
                if (bshow && TextUtils.equals(intent.getStringExtra("no"), no)) {
                    String no = intent.getStringExtra("no");
                    AbDialogUtil.showDialog(new GrabDialogView(GrabActNew.this).init(6, R.mipmap.wenzi, "感谢您的参与", "您的报价未被选中", "返回首页"));
                    stopTime();
                }
            } else if (intent.getAction().equals(Constant.BROADCAST_15)) {

                // Unlike the BROADCAST_16 branch, this checks neither the foreground flag nor the
                // bill number. The markup extra is wrapped in a red font tag, and the dialog's
                // type 7 leads onDetail to the work screen.
                AbDialogUtil.showDialog(new GrabDialogView(GrabActNew.this).init(7, R.mipmap.sheng3, null, "恭喜您<font color=\"red\">" + intent.getStringExtra("markup") + "元</font>接单", "开始作业"));
                stopTime();
            }
        }
    }
}
