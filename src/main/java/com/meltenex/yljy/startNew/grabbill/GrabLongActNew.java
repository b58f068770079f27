/*
 * Shows one freight order, named by the "billNo" extra, as a grab screen and keeps the grab button
 * layout spinning while it is open. It fetches the order detail through SheetModel and fills the
 * address, price, cargo, extra-service and photo views from it. The grab button sends an "enroll"
 * operation through SheetDoModel, and the close button sends "cancelsheet" and then finishes. The
 * share button shares a link built from the order number, or opens the login screen for a
 * signed-out user. The field no is read by every request and replaced by onNewIntent, and isSound
 * decides in onResume whether to reload and whether to play the alert sound.
 */
package com.meltenex.yljy.startNew.grabbill;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.photoview.ImageDetailAct;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.auth.LoginNewAct;
import com.meltenex.yljy.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.cargotrace.SheetDoModel;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.cargotrace.bean.PhotoBean;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.startNew.cityfreight.model.SheetModel;
import com.meltenex.yljy.startNew.grabbill.adapter.GrabImgAdapter;
import com.meltenex.yljy.startNew.grabbill.view.GrabDialogView;
import com.meltenex.yljy.startNew.grabbill.view.MyGridView;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.NumUtils;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.MediaUtil;
import com.meltenex.yljy.util.SocialShare;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GrabLongActNew extends MyActivity implements GrabDialogView.SeeDetailInterface {
    @BindView(R.id.close_tv)
    ImageView closeTv;
    @BindView(R.id.share_btn)
    TextView shareBtn;
    @BindView(R.id.money_tips2)
    TextView moneyTips2;
    @BindView(R.id.money_distince)
    TextView moneyDistince;
    @BindView(R.id.tip_layout2)
    LinearLayout tipLayout2;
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
    @BindView(R.id.bottom_title_tv)
    TextView bottomTitleTv;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.tip_layout1)
    LinearLayout tipLayout1;
    @BindView(R.id.distitance_dip)
    TextView distitanceDip;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.weight_view)
    LinearLayout weightView;

    @BindView(R.id.lenth_title)
    TextView lenthTitle;

    @BindView(R.id.length_tv)
    TextView lengthTv;
    @BindView(R.id.long_yuan)
    TextView longYuan;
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

    @BindView(R.id.other_view)
    LinearLayout otherView;


    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.save_btn)
    FrameLayout saveBtn;
    @BindView(R.id.grab_info_gridview)
    MyGridView grabInfoGridview;
    @BindView(R.id.grab_goods_gridview)
    MyGridView grabGoodsGridview;
    @BindView(R.id.grab_btn_layout)
    RelativeLayout grabBtnLayout;


    @BindView(R.id.length_view)
    LinearLayout lengthView;


    /**
     * Order number taken from the "billNo" extra; sent as "no" in both operations and appended to
     * the share link.
     */
    String no = "";
    private int DELYED = 1000;
    private long countdown = 60;
    double endlat = 0;
    double endlng = 0;
    double startLat = 0;
    double StartLng = 0;

    /**
     * Copy of the "sound" extra. With 0 the first onResume reloads and plays the sound, then sets
     * 2 so later resumes do neither; with 1 every resume reloads without sound; with 2 or more
     * onResume never reloads.
     */
    int isSound = 0;


    /**
     * Rotation animator on grabBtnLayout, created by anim and cancelled by stopTime.
     */
    ObjectAnimator anim;

    /**
     * Last detail passed to setSheetData; replaced only when the bean is non-null.
     */
    BillDetailBean billBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_grab_long);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // getStringExtra gives null when the extra is absent, and that null is then sent as the
        // order number.
        no = getIntent().getStringExtra("billNo");
        isSound = getIntent().getIntExtra("sound", 0);
        anim(0);
    }

    /**
     * Requests the single sheet for the current no and fills the views on success; a failed load
     * leaves the screen as it was.
     */
    void loadData() {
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

    /**
     * When the bean or its cargo is null nothing is touched, so earlier values stay on screen.
     */
    @SuppressLint("SetTextI18n")
    private void setSheetData(BillDetailBean bean) {
        if (bean != null) {
            billBean = bean;
            CarGoBean carGoBean = bean.getObj().getCargo();
            if (carGoBean != null) {

                distitanceDip.setText(NumUtils.formatTitleTime2(bean.getObj().getEnddate()) + "截止");
                standStartTv.setText("[" + carGoBean.getStartstandard() + "]");
                standEndTv.setText("[" + carGoBean.getEndstandard() + "]");
                // The street is appended only when it is non-empty and not the literal text
                // "null"; otherwise only the place name and a space are shown.
                startAddrTv.setText(carGoBean.getStartp().getName() + " " + (!TextUtils.isEmpty(carGoBean.getStartstree()) && !carGoBean.getStartstree().equals("null") ? carGoBean.getStartstree() : "") );
                if (!TextUtils.isEmpty(bean.getObj().getTips1())){
                    // Puts "</font>" before each "<font color" and then collapses doubled closing
                    // tags, so each coloured span closes before the next opens. Example: "a<font
                    // color=x>1<font color=y>2</font></font>" becomes "a</font><font
                    // color=x>1</font><font color=y>2</font>".
                    String stip=bean.getObj().getTips1().replace("<font color","</font><font color").replace("</font></font>","</font>");
                    moneyTv.setText(Html.fromHtml(stip));
                }

                if (!TextUtils.isEmpty(bean.getObj().getTips2())){
                    moneyTips1.setText(Html.fromHtml(bean.getObj().getTips2()));
                }



                // Three cases: a positive endcount shows tipLayout1 with an approximate station
                // count; otherwise a known end place shows tipLayout2 with vehicle type, distance
                // and end address; otherwise tipLayout1 shows and the end address is left
                // unchanged.
                if (carGoBean.getEndcount() > 0) {
                    tipLayout1.setVisibility(View.VISIBLE);
                    tipLayout2.setVisibility(View.GONE);
                    endAddrTv.setText("约" + carGoBean.getEndcount() + "个站点之内");
                } else if (carGoBean.getEndp() != null) {


                    tipLayout1.setVisibility(View.GONE);
                    tipLayout2.setVisibility(View.VISIBLE);

                    moneyTips2.setText(carGoBean.getVehtypereq());
                    // The distance string is divided by 1000 and labelled in kilometres, so
                    // "12345" becomes 12.345 before formatting; a non-numeric string makes
                    // Double.valueOf throw.
                    moneyDistince.setText("全程" + NumUtils.getTwoD(Double.valueOf(carGoBean.getDistance()) / 1000) + "公里");

                    endAddrTv.setText(carGoBean.getEndp().getName() +" " + (!TextUtils.isEmpty(carGoBean.getEndstreet()) && !carGoBean.getEndstreet().equals("null") ? carGoBean.getEndstreet() : ""));
                } else {
                    tipLayout1.setVisibility(View.VISIBLE);
                    tipLayout2.setVisibility(View.GONE);
                }


                /*货物信息开始*/
                StringBuffer sbzhonglei = new StringBuffer();

                // Builds the cargo summary from category, piece count or a pending placeholder,
                // then weight. Example: category "A", 3 pieces, weight "2kg" gives "A 3件2kg ".
                if (carGoBean.getCate() != null) {
                    sbzhonglei.append(carGoBean.getCate() + " ");
                }
                if (carGoBean.getPieces() > 0) {
                    sbzhonglei.append(carGoBean.getPieces() + "件");
                } else {
                    sbzhonglei.append("件数：待司机现场登记");
                }
                // Weight counts as unknown when empty, the text "null", or already holding the
                // pending text, so the placeholder is never repeated.
                if (TextUtils.isEmpty(carGoBean.getWeight()) || carGoBean.getWeight().equals("null") || carGoBean.getWeight().contains("待司机现场登记")) {
                    sbzhonglei.append("\n体积重量：待司机现场登记" + " ");

                } else {
                    sbzhonglei.append(carGoBean.getWeight() + " ");
                }


                weightTv.setText(sbzhonglei);


                //长宽高
                if (carGoBean.getLargeonelong() != null) {
                    // Only the length decides visibility; width and height are joined as returned,
                    // separated by "*".
                    lengthView.setVisibility(View.VISIBLE);
                    lenthTitle.setVisibility(View.VISIBLE);
                    lengthTv.setText(carGoBean.getLargeonelong() + "*" + carGoBean.getLargeonewidth() + "*" + carGoBean.getLargeoneheight());
                } else {
                    lengthView.setVisibility(View.GONE);
                }

                // Up to four flags, taken in the order added2, added4, added1, added3, fill
                // otherTv1 to otherTv4 in turn; there are never more entries than TextViews, so
                // the index stays in range.
                List<String> otherList = new ArrayList<>();
                List<TextView> tvList = new ArrayList<>();
                tvList.add(otherTv1);
                tvList.add(otherTv2);
                tvList.add(otherTv3);
                tvList.add(otherTv4);


                if (carGoBean.getAdded2() == 1) {
                    otherList.add("需纸制回单 ");
                }
                if (carGoBean.getAdded4() == 1) {
                    otherList.add("需代收回款 ");
                }
                if (carGoBean.getAdded1() == 1) {
                    otherList.add("需手推车 ");
                }
                if (carGoBean.getAdded3() == 1) {
                    otherList.add("含托盘包装");
                }


                if (otherList.size() == 0) {
                    otherView.setVisibility(View.GONE);
                } else {
                    otherView.setVisibility(View.VISIBLE);


                    // One or two entries show only the first row; three or four also show the
                    // second row.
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


                // A null memo leaves the previous remark text in place.
                if (carGoBean.getMemo() != null) {
                    remarkTv.setText(carGoBean.getMemo());
                }

                ArrayList<String> InfoList = new ArrayList<String>();
                ArrayList<String> goodsList = new ArrayList<String>();

                // Photo type 0 goes to the goods grid and -1 to the info grid; any other type is
                // dropped. Each path is turned into a full address by URLContent.getMediaUrl.
                if (bean.getObj().getPhotoes() != null && bean.getObj().getPhotoes().size() > 0) {
                    for (PhotoBean photoBean : bean.getObj().getPhotoes()) {
                        if (photoBean.getPhototype() == 0) {
                            goodsList.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                        } else if (photoBean.getPhototype() == -1) {
                            InfoList.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                        }
                    }
                }
                // Each load replaces both grids' adapters and click listeners, so taps always use
                // the newest lists.
                initInfoImgs(InfoList);
                initGoodsImgs(goodsList);
            }
        }
    }

    /**
     * Tapping a photo opens ImageDetailAct with the tapped position and the whole list, so the
     * viewer starts on that photo and can page through the rest.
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
     * Same as initInfoImgs, but for the goods grid and its own list.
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

    @OnClick({R.id.close_tv, R.id.save_btn, R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // Grab request: the operation "enroll" for the current order number.
                AbRequestParams params = new AbRequestParams();
                params.put("no", no);
                params.put("oper", "enroll");
                new SheetDoModel(this).sheetDo(params, new BaseModel.LoadListtener<String>() {
                    @Override
                    public void onLoadSuccess(String s) {
                        // On success the spin stops and a GrabDialogView is shown; that dialog
                        // reports back through onDetail.
                        stopTime();
                        AbDialogUtil.showDialog(new GrabDialogView(GrabLongActNew.this).init(1, R.mipmap.sheng3, null, "恭喜您报名成功", "报名成功"));
                    }

                    @Override
                    public void onLoadFail(int statusCode, String content) {
                        // Status -1 is taken as a final refusal, so the spin stops and a fixed
                        // message shows; any other status keeps spinning and shows the server's
                        // message as parsed by ResultAnalysis.resMsg.
                        if (statusCode == -1) {
                            stopTime();
                            ToastUtils.showCenterToastMessage(GrabLongActNew.this, "很遗憾报名未成功");
                        } else {
                            ToastUtils.showCenterToastMessage(GrabLongActNew.this, ResultAnalysis.resMsg(content));
                        }

                    }
                });
                break;
            case R.id.close_tv:

                // cancleSheet finishes the screen whether or not the cancel succeeds.
                cancleSheet();

                break;

            case R.id.share_btn:
                UserInfo userinfo = AppUtils.getCurrentUser(this);
                // Sharing needs a signed-in user with a non-null mcode; otherwise the login screen
                // opens on top and this screen stays.
                if (userinfo != null && userinfo.getMcode() != null) {
                    SocialShare share = SocialShare.newInstance(this);
                    String url = URLContent.getUrl("webapi/shareonesht/") + no + "/";
                    // String.replace swaps every "https" for "http" and every "8443" for "802"
                    // anywhere in the URL, not only in the scheme and port.
                    url = url.replace("https", "http").replace("8443", "802");
                    share.openWChat(url, "示例物流平台长期配送项目", "1、所需车型：面包车与4米2箱货； \n2、配送要求：起点在东风路仓储中心，送货在新城区建设路一带，按所送货物的价值按比例结算运费，平均每月每车8000到9000元左右。 ", null);
                } else {
                    Intent intent = new Intent(this, LoginNewAct.class);
                    startActivity(intent);
                }
                break;

        }

    }


    /**
     * Only a type equal to R.mipmap.grab_success opens OrderHomeworkActivity with this order
     * number; every branch finishes this screen.
     */
    @Override
    public void onDetail(int type) {

        if (type == R.mipmap.grab_success) {
            toActivity(OrderHomeworkActivity.class, "billNo", no);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Plays the raw alert through the shared MediaUtil instance; onDestroy stops it.
     */
    private void playMedia() {
        MediaUtil.getInstance().play(R.raw.tongcheng3, getApplicationContext());
    }

    private void startTimer() {

    }

    Timer timer;

    TimerTask task;

    /**
     * Cancels only the rotation; the null check covers calls made before anim has run.
     */
    private void stopTime() {
        if (anim != null) {
            anim.cancel();
        }

    }

    /**
     * Set in onDestroy so handler messages delivered after destruction return before touching
     * views.
     */
    private boolean destroyed = false;

    /**
     * Expects msg.obj to be a Long count of seconds left: 5 shows "5秒", while -1 shows the
     * missed-order toast and stops the spin. A null or non-Long obj would throw on the cast. The
     * no-argument Handler uses the looper of the thread that builds the activity.
     */
    Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            Log.i(TAG, "handleMessage: " + (Long) msg.obj);
            if ((Long) msg.obj >= 0) {

                secondTv.setText(msg.obj + "秒");
            } else {
                // Any exception from showing the toast is swallowed so stopTime still runs.
                try {
                    ToastUtils.showCenterToastMessage(GrabLongActNew.this, "倒计时结束,错过抢单");
                } catch (Exception e) {

                }

                stopTime();

            }
        }
    };

    @Override
    protected void onDestroy() {
        // The flag is set before cleanup so queued handler messages are ignored; the spin and the
        // shared player are both stopped.
        super.onDestroy();
        destroyed = true;

        stopTime();
        MediaUtil.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Values below 2 cancel the current spin and reload the order; the spin is not restarted
        // here.
        if (isSound < 2) {
            stopTime();

            loadData();

        }
        if (isSound == 0) {
            playMedia();
            isSound=2;
        }

        Log.i(TAG, "onResume: ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets later getIntent calls see the new extras; only billNo is read again, and
        // isSound keeps its earlier value.
        setIntent(intent);
        no = getIntent().getStringExtra("billNo");
        loadData();
        Log.i(TAG, "onNewIntent: ");
    }


    /**
     * One full turn every 3000 ms at constant speed, repeated 1000 times after the first play, so
     * about 1001 × 3 s, roughly 50 minutes, unless cancelled.
     */
    private void anim(long progress) {
        anim = ObjectAnimator.ofFloat(grabBtnLayout, "rotation", 0.0F, 360.0F);
        anim.setDuration(3000 );
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(1000);
        anim.start();
    }

    /**
     * Sends "cancelsheet" for the current order. Success stops the spin and finishes; failure
     * finishes without stopping it, and onDestroy then cancels it.
     */
    public void cancleSheet(){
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
}
