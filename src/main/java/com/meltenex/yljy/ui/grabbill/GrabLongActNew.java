/*
 * Shows one bill, named by the "billNo" intent extra, and lets the user enroll in it, cancel it or
 * share it. On creation the bill number and sound mode are read and the grab button layout starts
 * spinning; onResume then decides, by the sound mode, whether to reload the bill and play a sound.
 * The presenter returns results through getDataSuccess, which passes BillDetailBean results to
 * setSheetData to fill the text views, the extra-requirement rows and two photo grids. The spin is
 * stopped by stopTime, which is called from the countdown handler, from the enroll and cancel
 * callbacks, from onResume and from onDestroy.
 */
package com.meltenex.yljy.ui.grabbill;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.photoview.ImageDetailAct;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.ui.cargotrace.SheetDoModel;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.ui.cargotrace.bean.PhotoBean;
import com.meltenex.yljy.ui.grabbill.adapter.GrabImgAdapter;
import com.meltenex.yljy.ui.grabbill.view.GrabDialogView;
import com.meltenex.yljy.widget.MyGridView;
import com.meltenex.yljy.ui.orderpage.SheetPressenter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.MediaUtil;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GrabLongActNew extends MvpActivity<SheetPressenter> implements MvpBaseView, GrabDialogView.SeeDetailInterface {

    @BindView(R.id.close_tv)
    ImageView closeTv;
    @BindView(R.id.bottom_title_tv)
    TextView bottomTitleTv;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.distitance_dip)
    TextView distitanceDip;
    @BindView(R.id.stand_start_tv)
    TextView standStartTv;
    @BindView(R.id.stand_end_tv)
    TextView standEndTv;
    @BindView(R.id.start_addr_tv)
    TextView startAddrTv;
    @BindView(R.id.end_addr_tv)
    TextView endAddrTv;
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
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.weight_view)
    LinearLayout weightView;
    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.lenth_title)
    TextView lenthTitle;
    @BindView(R.id.other_tv1)
    TextView otherTv1;
    @BindView(R.id.other_tv2)
    TextView otherTv2;
    @BindView(R.id.other_tv3)
    TextView otherTv3;
    @BindView(R.id.other_tv4)
    TextView otherTv4;
    @BindView(R.id.other_view1)
    LinearLayout otherView1;
    @BindView(R.id.other_view2)
    LinearLayout otherView2;
    @BindView(R.id.grab_info_gridview)
    MyGridView grabInfoGridview;
    @BindView(R.id.grab_goods_gridview)
    MyGridView grabGoodsGridview;
    @BindView(R.id.share_btn)
    TextView shareBtn;
    @BindView(R.id.save_btn)
    FrameLayout saveBtn;
    @BindView(R.id.grab_btn_layout)
    RelativeLayout grabBtnLayout;
    @BindView(R.id.tip_layout1)
    LinearLayout tipLayout1;
    @BindView(R.id.tip_layout2)
    LinearLayout tipLayout2;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.other_view)
    LinearLayout otherView;
    @BindView(R.id.length_view)
    LinearLayout lengthView;
    @BindView(R.id.long_yuan)
    TextView longYuan;



    /**
     * Bill number used for loading, enrolling, cancelling, sharing and opening
     * OrderHomeworkActivity; it stays empty until initData reads the intent, and getStringExtra
     * gives null when the extra is absent.
     */
    String no = "";
    private int DELYED = 1000;
    private long countdown = 60;
    double endlat = 0;
    double endlng = 0;
    double startLat = 0;
    double StartLng =  0;
    /**
     * onResume changes this to 2 after the first sound, so later resumes neither replay nor
     * reload.
     */
    int isSound = 0;
    /**
     * Last non-null bill passed to setSheetData.
     */
    BillDetailBean billBean;
    /**
     * Only the animator from the latest anim call is kept here, so stopTime can cancel only that
     * one.
     */
    ObjectAnimator anim;
    Timer timer;
    TimerTask task;



    /**
     * msg.obj must be a boxed Long, because the cast below unboxes it and any other type throws
     * ClassCastException. For example, 5 shows "5秒" on secondTv, while -1 shows the missed-grab
     * toast and stops the spin.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages still queued after onDestroy are dropped here, so no view is touched once
            // the activity is gone.
            if (isDestroyed)
                return;

            if ((long)msg.obj >= 0) {
                secondTv.setText(msg.obj + "秒");
            } else {
                // Any exception from showing the toast is swallowed, so stopTime below still runs.
                try {
                    ToastUtils.showCenterToastMessage(GrabLongActNew.this, "倒计时结束,错过抢单");
                }catch (Exception e){

                }
                stopTime();
            }
        }

    };

    /**
     * Set in onDestroy and read by the handler.
     */
    private boolean isDestroyed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_grab_long);
        // Binding has to follow setContentView so the BindView fields resolve against the inflated
        // layout, and initData comes after it because anim uses grabBtnLayout.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The presenter gets this activity twice, and its results come back through getDataSuccess and
     * getDataFail.
     */
    @Override
    protected SheetPressenter createPresenter() {
        return new SheetPressenter(this, this);
    }


    private void initData() {
        no = getIntent().getStringExtra("billNo");
        isSound = getIntent().getIntExtra("sound", 0); //0默认播放音乐 1 不播放音乐 2 不播放音乐且不加载接口
        anim(0);
    }

    void loadData() {
        // The presenter fetch is asynchronous, and its result arrives in getDataSuccess or
        // getDataFail.
        mvpPresenter.getOneSheet(no, null);
    }

    /**
     * Does nothing for a null bean or a null cargo. bean.getObj() is dereferenced without a check,
     * so it has to be non-null.
     */
    private void setSheetData(BillDetailBean bean) {
        if (bean != null) {
            billBean = bean;
            CarGoBean carGoBean = bean.getObj().getCargo();
            if (carGoBean != null) {
                distitanceDip.setText(NumUtils.formatTitleTime2(bean.getObj().getEnddate()) + "截止");
                standStartTv.setText("[" + carGoBean.getStartstandard() + "]");
                standEndTv.setText("[" + carGoBean.getEndstandard() + "]");
                // The street follows the start place name after a space unless it is empty or the
                // literal text "null". For example, place "A" with street "null" shows "A ".
                startAddrTv.setText(carGoBean.getStartp().getName() + " " + (TextUtils.isEmpty(carGoBean.getStartstree()) || carGoBean.getStartstree().equals("null") ? "" : carGoBean.getStartstree()));

                if (!TextUtils.isEmpty(bean.getObj().getTips1())) {
                    // Each "<font color" becomes "</font><font color", and any doubled
                    // "</font></font>" is collapsed. For example, "x<font color='r'>1</font>"
                    // becomes "x</font><font color='r'>1</font>".
                    String stip = bean.getObj().getTips1().replace("<font color", "</font><font color").replace("</font></font>", "</font>");
                    moneyTv.setText(Html.fromHtml(stip));
                }
                if (!TextUtils.isEmpty(bean.getObj().getTips2())) {
                    moneyTips1.setText(Html.fromHtml(bean.getObj().getTips2()));
                }

                // Picks one of three end displays. A positive end count shows tip layout 1 with
                // "约3个站点之内" for a count of 3. Otherwise a non-null end place shows tip layout 2
                // with the vehicle requirement, distance and end address. With neither, tip layout
                // 1 is shown and endAddrTv keeps its earlier text.
                if (carGoBean.getEndcount() > 0) {
                    tipLayout1.setVisibility(View.VISIBLE);
                    tipLayout2.setVisibility(View.GONE);
                    endAddrTv.setText("约" + carGoBean.getEndcount() + "个站点之内");
                } else if (carGoBean.getEndp() != null) {
                    tipLayout1.setVisibility(View.GONE);
                    tipLayout2.setVisibility(View.VISIBLE);
                    moneyTips2.setText(carGoBean.getVehtypereq());
                    // The distance is divided by 1000 before NumUtils.getTwoD formats it, so 12345
                    // becomes 12.345 and is labelled in 公里.
                    moneyDistince.setText("全程" + NumUtils.getTwoD(Double.valueOf(carGoBean.getDistance()) / 1000) + "公里");
                    endAddrTv.setText(carGoBean.getEndp().getName() + " " + (TextUtils.isEmpty(carGoBean.getEndstreet()) || carGoBean.getEndstreet().equals("null") ? "" : carGoBean.getEndstreet()));
                } else {
                    tipLayout1.setVisibility(View.VISIBLE);
                    tipLayout2.setVisibility(View.GONE);
                }

                // The cargo line is the category plus a space, then the piece count or a
                // placeholder, then the weight or a placeholder on a new line. For example, "X", 3
                // and "2吨" give "X 3件2吨 ".
                StringBuffer sbzhonglei = new StringBuffer();
                if (carGoBean.getCate() != null) {
                    sbzhonglei.append(carGoBean.getCate() + " ");
                }
                if(carGoBean.getPieces()>0){
                    sbzhonglei.append(carGoBean.getPieces()+"件");
                }else{
                    sbzhonglei.append("件数："+"待司机现场登记");
                }

                // The weight counts as missing when it is empty, the text "null", or already
                // contains the placeholder.
                if (TextUtils.isEmpty(carGoBean.getWeight()) || carGoBean.getWeight().equals("null") || carGoBean.getWeight().contains("待司机现场登记")) {
                    sbzhonglei.append("\n体积重量："+"待司机现场登记"+" ");
                } else {
                    sbzhonglei.append(carGoBean.getWeight() + " ");
                }
                weightTv.setText(sbzhonglei);
                // Only the length is null-checked, so a null width or height prints as "null" in
                // the L*W*H text.
                if(carGoBean.getLargeonelong()!=null){
                    lengthView.setVisibility(View.VISIBLE);
                    lenthTitle.setVisibility(View.VISIBLE);
                    lengthTv.setText(carGoBean.getLargeonelong()+"*"+carGoBean.getLargeonewidth()+"*"+carGoBean.getLargeoneheight());
                }else{
                    lengthView.setVisibility(View.GONE);
                }

                // Up to four labels fill otherTv1 to otherTv4 in this order: paper receipt,
                // collection, trolley, pallet. There are only four flags, so the index never
                // passes the size of tvList.
                List<String> otherList = new ArrayList<>();
                List<TextView> tvList = new ArrayList<>();
                tvList.add(otherTv1);
                tvList.add(otherTv2);
                tvList.add(otherTv3);
                tvList.add(otherTv4);
                if (carGoBean.getAdded2() == 1) {  //需纸制回单
                    otherList.add("需纸制回单 ");
                }
                if (carGoBean.getAdded4() == 1) {    //需代收回款
                    otherList.add("需代收回款 ");
                }
                if (carGoBean.getAdded1() == 1) {  //需手推车
                    otherList.add("需手推车 ");
                }

                if(carGoBean.getAdded3()==1){
                    otherList.add("含托盘包装");
                }

                if (otherList.size() == 0) {
                    otherView.setVisibility(View.GONE);
                } else {
                    otherView.setVisibility(View.VISIBLE);
                    // One or two labels need only the first row, and three or four labels also
                    // show the second row.
                    if (otherList.size() <= 2) {
                        otherView1.setVisibility(View.VISIBLE);
                        otherView2.setVisibility(View.GONE);
                    } else {
                        otherView1.setVisibility(View.VISIBLE);
                        otherView2.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < otherList.size(); i++) {
                        tvList.get(i).setText(otherList.get(i));
                    }
                }
                // A null memo leaves remarkTv with its earlier text.
                if(carGoBean.getMemo()!=null){
                    remarkTv.setText(carGoBean.getMemo());
                }




                // Photos of type 0 go to the goods grid and type -1 to the info grid, and any
                // other type is dropped. Empty lists still install adapters, which replaces what
                // the grids showed before.
                ArrayList<String> InfoList = new ArrayList<String>();
                ArrayList<String> goodsList = new ArrayList<String>();
                if (bean.getObj().getPhotoes() != null && bean.getObj().getPhotoes().size() > 0) {
                    for (PhotoBean photoBean : bean.getObj().getPhotoes()) {
                        if (photoBean.getPhototype() == 0) {
                            goodsList.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                        } else if (photoBean.getPhototype() == -1) {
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
     * A tap opens ImageDetailAct with the whole list and the tapped position, so the viewer opens
     * at that image.
     */
    private void initInfoImgs(ArrayList<String> stringList) {
        GrabImgAdapter adapter = new GrabImgAdapter(getApplicationContext(), stringList);
        grabInfoGridview.setAdapter(adapter);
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
     * Same as initInfoImgs, but for the goods grid.
     */
    private void initGoodsImgs(ArrayList<String> stringList) {
        GrabImgAdapter adapter = new GrabImgAdapter(getApplicationContext(), stringList);
        grabGoodsGridview.setAdapter(adapter);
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


    /**
     * 取消订单
     */
    public void cancleSheet() {
        // Both outcomes close the screen. Only success calls stopTime first, and on failure the
        // spin is cancelled in onDestroy instead.
        new SheetDoModel(this).sheetDo(no, "cancelsheet", "", new BaseModel.LoadListtener() {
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


    @OnClick({R.id.close_tv,  R.id.save_btn, R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.close_tv:
                cancleSheet();
                break;

            case R.id.save_btn:
                AbRequestParams params = new AbRequestParams();
                params.put("no", no);
                params.put("oper", "enroll");
                //报名
                new SheetDoModel(this).sheetDo(no, "enroll", "", new BaseModel.LoadListtener<String>() {
                    @Override
                    public void onLoadSuccess(String byteInfo) {
                        stopTime();
                        AbDialogUtil.showDialog(new GrabDialogView(GrabLongActNew.this).init(1, R.mipmap.sheng3, null, "恭喜您报名成功", "报名成功"));
                    }

                    @Override
                    public void onLoadFail(int statusCode, String content) {
                        // Status -1 stops the spin and shows a generic failure toast. Any other
                        // status shows the server message parsed by ResultAnalysis.resMsg and
                        // leaves the spin running.
                        if (statusCode == -1) {
                            stopTime();
                            ToastUtils.showCenterToastMessage(GrabLongActNew.this, "很遗憾报名未成功");
                        } else {
                            ToastUtils.showCenterToastMessage(GrabLongActNew.this, ResultAnalysis.resMsg(content));
                        }
                    }
                });

                break;
            case R.id.share_btn:
                //分享
                UserInfo userinfo = AppUtils.getCurrentUser(this);
                // Sharing needs a current user with a non-null mcode, and without one the login
                // screen is opened instead.
                if (userinfo != null && userinfo.getMcode() != null) {
                    SocialShare share = SocialShare.newInstance(this);
                    // The link is the "webapi/shareonesht/" URL, then the bill number and a
                    // trailing slash. String.replace then swaps every "https" and every "8443" in
                    // it.
                    String url = (URLContent.getUrl("webapi/shareonesht/") + no + "/").replace("https", "http").replace("8443", "802");

                    share.openWChat(url, "速达通平台长期配送项目", "1、所需车型：面包车与4米2箱货；" + " \n2、配送要求：起点在和平路星光物流园，送货在开发区光明街一带，按所送货物的价值按比例结算运费，平均每月每车8000到9000元左右。 ", null);
                } else {
                    Intent intent = new Intent(this, LoginNewAct.class);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onDetail(int type) {
        // Type R.mipmap.grab_success opens OrderHomeworkActivity with the bill number under
        // "billNo" before finishing, and any other type just finishes.
        if (type == R.mipmap.grab_success) {
            toActivity(OrderHomeworkActivity.class, "billNo", no);
            finish();
        } else {
            finish();
        }
    }

    private void playMedia() {
        MediaUtil.getInstance().play(R.raw.tongcheng3, getApplicationContext());
    }

    private void startTimer() {
    }

    /**
     * cancel does nothing on an animator that isn't running, so calling this more than once has no
     * further effect.
     */
    private void stopTime() {//停止旋转动画
        if (anim != null) {
            anim.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before anything else is torn down so that handler messages arriving
        // later are ignored. MediaUtil's stop ends any sound started by playMedia.
        isDestroyed = true;
        stopTime();
        MediaUtil.getInstance().stop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mode 0 reloads, plays the sound and then becomes 2. Mode 1 reloads on every resume
        // without sound. Mode 2 does neither. In modes 0 and 1 the spin started in onCreate is
        // cancelled here before the reload.
        if (isSound < 2) {
            stopTime();
            loadData();
        }

        if (isSound == 0) {
            playMedia();
            isSound = 2;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so that getIntent matches it. The bill number is
        // refreshed and its bill loaded, and the sound mode is not re-read.
        setIntent(intent);
        no = getIntent().getStringExtra("billNo");
        loadData();
    }


    /**
     * Spins the layout from 0 to 360 degrees over 3000 ms with a linear interpolator and 1000
     * repeats. That is 1001 cycles, or 3003 seconds, unless stopTime cancels it first.
     */
    private void anim(long progress) {
        anim = ObjectAnimator.ofFloat(grabBtnLayout, "rotation", 0f, 360f);
        anim.setDuration(3000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(1000);
        anim.start();
    }

    @Override
    public void getDataSuccess(BaseBean bean) {
        // Only BillDetailBean results reach the screen, and other result types are ignored.
        if (bean instanceof BillDetailBean) {
            setSheetData((BillDetailBean) bean);
        }
    }

    @Override
    public void getDataFail(String msg) {
        // A failure shows its message as a centred toast and leaves the views and the spin as they
        // are.
        ToastUtils.showCenterToastMessage(this, msg);
    }


}
