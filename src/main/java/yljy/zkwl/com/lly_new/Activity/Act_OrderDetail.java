/*
 * Shows one waybill to a driver and runs the on-site steps for it: clock-ins, load, unload and
 * receipt photos, navigation, phone calls and feedback. initData posts the waybill number under
 * flag 1011, and getData binds the reply in dataBindView and then rebuilds the progress timeline
 * through setTransportProgress and checkCurrentIndex. Clock-in buttons take a location fix and
 * post an operation, while photo picks come back through onActivityResult into upLoadImage.
 * Replies to both return to getData by flag, and most branches end in initData so the screen is
 * redrawn from the server's state. detailBean, loadimg, unloadimg and podImgs are set by each bind
 * and then read by the timeline, photo screens and navigation handlers, so those handlers expect a
 * detail to be loaded first.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Fragment.FragmentModel;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.BillDetailBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.TraceLogBean;
import yljy.zkwl.com.lly_new.Model.VirtualOrderBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.AbImageUtil;
import yljy.zkwl.com.lly_new.Util.DataUtil;
import yljy.zkwl.com.lly_new.Util.GPSUtils;
import yljy.zkwl.com.lly_new.Util.LocationUtil;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.Util.ToastUtils;
import yljy.zkwl.com.lly_new.View.Dialog_Hint;
import yljy.zkwl.com.lly_new.View.Dialog_SelectPhoto_Bottom;

/**
 * Activity for driver work on a single waybill. Every request goes through the inherited sendHttp,
 * and every reply or failure comes back through getData or onFail, keyed by the integer flag
 * passed with the request.
 */
public class Act_OrderDetail extends BaseActivity {


    private static final String TAG = "Act_OrderDetail---";
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_carinfo)
    TextView tv_carinfo;
    TextView title;
    @BindView(R.id.ivUpPhone)
    ImageView ivUpPhone;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.ivUpNavi)
    ImageView ivUpNavi;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.ivDownNavi)
    ImageView ivDownNavi;
    @BindView(R.id.tvGoodType)
    TextView tvGoodType;
    @BindView(R.id.tvMemo)
    TextView tvMemo;
    @BindView(R.id.ivDownPhone)
    ImageView ivDownPhone;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.btnStopfinish)
    Button btnStopfinish;
    @BindView(R.id.btnMidstart)
    Button btnMidstart;
    @BindView(R.id.btnMidend)
    Button btnMidend;
    @BindView(R.id.btnOrderfinish)
    Button btnOrderfinish;
    @BindView(R.id.btn_xhzp)
    Button btnXhzp;
    @BindView(R.id.btn_zhzp)
    Button btnZhzp;
    @BindView(R.id.btn_hdzp)
    Button btnHdzp;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.tv_trance1)
    TextView tvTrance1;
    @BindView(R.id.iv_xhzp)
    ImageView ivXhzp;
    @BindView(R.id.iv_hdzp)
    ImageView ivHdzp;
    @BindView(R.id.tv_hdzp)
    TextView tvHdzp;
    @BindView(R.id.tv_xhzp)
    TextView tvXhzp;
    @BindView(R.id.ll_hdzp)
    RelativeLayout llHdzp;
    @BindView(R.id.tv_zhzp)
    TextView tvZhzp;
    @BindView(R.id.iv_zhzp)
    ImageView ivZhzp;
    @BindView(R.id.ll_xhzp)
    RelativeLayout llXhzp;
    @BindView(R.id.ll_zhzp)
    RelativeLayout llZhzp;
    @BindView(R.id.pbZH)
    RelativeLayout zhProView;
    @BindView(R.id.pb_xh)
    LinearLayout zhLayout;
    @BindView(R.id.tv_hdzp_num)
    TextView tvHdzpNum;
    @BindView(R.id.ll_huidan)
    LinearLayout llHuidan;
    @BindView(R.id.ll_xiehuo)
    LinearLayout llXiehuo;
    @BindView(R.id.ll_huidan_l)
    RelativeLayout llHuidanL;
    @BindView(R.id.ll_xiehuo_l)
    RelativeLayout llXiehuoL;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_progress_)
    LinearLayout ll_progress_;
    @BindView(R.id.ll_gz)
    LinearLayout ll_gz;
    @BindView(R.id.ll_pzfa)
    LinearLayout ll_pzfa;
    @BindView(R.id.iv_pzfa)
    ImageView iv_pzfa;
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.gudie_iv)
    ImageView gudieIv;
    @BindView(R.id.ll_price)
    LinearLayout layoutPrice;
    @BindView(R.id.ll_cw_price)
    LinearLayout llPrice;
    /**
     * Read from the launching intent, and sent only as a value in the GPS SDK log calls made after
     * load and unload clock-ins.
     */
    String mcode;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.sv)
    ScrollView sv;


    /**
     * Reused for both photo pickers: initZHXHDottom and initHDBottom each replace it with a new
     * dialog and listener before it is shown.
     */
    Dialog_SelectPhoto_Bottom dialog_bottom;
    /**
     * Shown before an upload starts, and dismissed in getData when the last receipt photo or a
     * load or unload photo reply arrives, and in onFail for 1012 and 1013.
     */
    ProgressDialog dialog_progress;
    /**
     * The media from the most recent picker result. The 1012 branch of getData compares the reply
     * count against its size to tell when a batch is finished.
     */
    List<LocalMedia> localMedia;
    /**
     * Login profile parsed from the "loginfo" preference in initView. Its role, actual carrier and
     * isUpPodimage flag decide which sections dataBindView and setTransportProgress show.
     */
    LoginBean bean;
    /**
     * Last waybill detail received under flag 1011. The clock-in SDK calls, checkTemNo, the
     * timeline and the navigation and phone handlers all read from it.
     */
    BillDetailBean detailBean;

    BottomSheetDialog dialog_Opinion;
    /**
     * Waybill number taken from the intent's "no" extra. It is sent with every request and passed
     * to every screen this activity opens.
     */
    String no;
    /**
     * Used as the car info text only when both the plate and the owner from the detail are empty.
     */
    String palteno;
    /**
     * Filled from getUnloadstartimage, which this screen treats as the load photo. An empty value
     * means no load photo has been uploaded yet.
     */
    String loadimg;
    String unloadimg;
    /**
     * Row labels for the price section, from trip fee through oil, ETC and total freight. Their
     * order must match listTravel and listPay in dataBindView, because the loop there indexes all
     * three lists by the same i from 0 to 7.
     */
    private List<String> titleList = Arrays.asList("司途费", "中石油油费", "中石化油费", "线下分油", "ETC", "线下ETC", "实报ETC", "运费总额");
    /**
     * One listener shared by the stowage-plan row and its icon, so tapping either opens
     * Act_StowagePlan_plant.
     */
    private View.OnClickListener onClickPZFA = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startAct(Act_StowagePlan_plant.class);
        }
    };
    /**
     * Timeline entries for the progress view. checkCurrentIndex replaces this on every refresh
     * with the detail's trace log, which it may also reshape.
     */
    List<TraceLogBean> traceLogList;
    /**
     * Receipt photo records from the latest detail. Its size sets the starting photo number for
     * new receipt uploads and how many photos are passed to the receipt screen.
     */
    List<BillDetailBean.ObjBean.PodImgBean> podImgs = new ArrayList<>();

    /**
     * Inflates the layout, sets up the feedback button and the upload progress dialog, and reads
     * the intent extras and login profile before initData runs.
     */
    @Override
    protected void initView() {
        bindView(R.layout.act_orderdetail);
        setTitle("司机作业");
        rightBtn.setText("意见反馈");
        rightBtn.setVisibility(View.VISIBLE);
        dialog_progress = new ProgressDialog(this);
        dialog_progress.setCancelable(false);
        dialog_progress.setCanceledOnTouchOutside(true);
        dialog_progress.setMessage("正在上传图片，请稍候...");
        // These extras are read once here. If "no" is missing, every later request carries a null
        // waybill number.
        no = getIntent().getStringExtra("no");
        palteno = getIntent().getStringExtra("palteno");
        bean = JSON.parseObject((String) SpUtils.get(getApplicationContext(), "loginfo", ""), LoginBean.class);
        mcode = getIntent().getStringExtra("mcode");
        ll_pzfa.setOnClickListener(onClickPZFA);
        iv_pzfa.setOnClickListener(onClickPZFA);
        // 申请地图定位权限
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Asks for fine and coarse location with request code 2. clockIn and the load and unload
        // photo uploads all depend on a location fix.
        ActivityCompat.requestPermissions(this, permissions, 2);

    }

    /**
     * Fetches the waybill detail. The reply arrives in getData under flag 1011 and triggers a full
     * rebind, so this method also serves as the screen's refresh.
     */
    @Override
    protected void initData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("no", no);
        sendHttp(1011, "api/getonesheet/V2/", map, BillDetailBean.class);
    }

    /**
     * Counts receipt-photo upload replies (flag 1012). upLoadImage resets it to 0 at the start of
     * each batch.
     */
    int imgIndex;
    /**
     * Records which photo a pick is for: 0 for the unload photo, 2 for the load photo, and any
     * other value for receipt photos. It decides the gallery limit in initZHXHDottom and the
     * upload type in onActivityResult.
     */
    int GET_PHOTO_USE = 0;

    /**
     * Central reply handler, with one branch per request flag. Branches for clock-ins and uploads
     * post a follow-up operation or start the SDK, then call initData so the screen shows the
     * server's new state.
     */
    @Override
    public void getData(int flag, Object object) {
        LogUtil.logA("--->" + new Gson().toJson(object));
        // The detail reply is bound first because setTransportProgress reads detailBean, loadimg,
        // unloadimg and podImgs, which dataBindView sets.
        if (flag == 1011) {
            dataBindView((BillDetailBean) object);
            setTransportProgress(5);
        } else if (flag == 1009) {
            ShippingNoteInfo info = new ShippingNoteInfo();
            info.setShippingNoteNumber(no);
            info.setSerialNumber(no);
            info.setStartCountrySubdivisionCode(detailBean.getObj().getStartcode());
            info.setEndCountrySubdivisionCode(detailBean.getObj().getEndcode());
            GPSUtils.start(this, new ShippingNoteInfo[]{info}, new OnResultListener() {
                @Override
                public void onSuccess() {
                    new FragmentModel(Act_OrderDetail.this).upSDKLog("add", "dolog", mcode, no, "开启sdk装货成功", "1", "0", null);
                }

                @Override
                public void onFailure(String s, String s1) {
                    new FragmentModel(Act_OrderDetail.this).upSDKLog("add", "dolog", mcode, no, s + ":" + s1, "0", "0", null);
                }
            });
            initData();
        } else if (flag == 1010) {
            checkTemNo();
            ShippingNoteInfo info = new ShippingNoteInfo();
            info.setShippingNoteNumber(no);
            info.setSerialNumber(no);
            info.setStartCountrySubdivisionCode(detailBean.getObj().getStartcode());
            info.setEndCountrySubdivisionCode(detailBean.getObj().getEndcode());
            GPSUtils.end(this, new ShippingNoteInfo[]{info}, new OnResultListener() {
                @Override
                public void onSuccess() {
                    new FragmentModel(Act_OrderDetail.this).upSDKLog("add", "dolog", mcode, no, "开启sdk卸货成功", "1", "1", null);
                }

                @Override
                public void onFailure(String s, String s1) {
                    new FragmentModel(Act_OrderDetail.this).upSDKLog("add", "dolog", mcode, no, s + ":" + s1, "0", "1", null);
                }
            });
            initData();
        } else if (flag == 1030) {
            ToastUtils.showCenterToastMessage(this, "操作成功，请完成后续操作");
        } else if (flag == 1031) {
            ToastUtils.showCenterToastMessage(this, "操作成功，请完成后续操作");
        } else if (flag == 1015) {
            initData();
        } else if (flag == 1014) {
            initData();
        } else if (flag == 1021) {
            Map<Object, Object> map = new HashMap<>();
            map.put("no", no);
            map.put("oper", "carloadphoto");
            sendHttp(1014, "api/sheetdo/", map, BaseBean.class);
            dialog_progress.dismiss();
            initData();
        } else if (flag == 1013) {
            Map<Object, Object> map = new HashMap<>();
            map.put("no", no);
            map.put("oper", "carunloadphoto");
            sendHttp(1014, "api/sheetdo/", map, BaseBean.class);
            dialog_progress.dismiss();
            initData();
        } else if (flag == 1012) {
            imgIndex++;
            if (imgIndex == localMedia.size()) {
                dialog_progress.dismiss();
                Map<Object, Object> map = new HashMap<>();
                map.put("no", no);
                map.put("oper", "receiptok");
                sendHttp(1015, "api/sheetdo/", map, BaseBean.class);
            }
            initData();
        }
    }

    /**
     * 删除系统临时订单
     */
    private void checkTemNo() {
        // Returns without touching preferences when the detail, its object, or the temporary sheet
        // number is missing or empty.
        if (detailBean == null || detailBean.getObj() == null || TextUtils.isEmpty(detailBean.getObj().getSheetTemporaryNo())) {
            return;
        }
        // The stored order is removed only when its number equals this waybill's temporary sheet
        // number, so an order stored for another sheet stays in place.
        String virtualorderbean = (String) SpUtils.get(this, "virtualorderbean", "");
        if (!TextUtils.isEmpty(virtualorderbean)) {
            VirtualOrderBean bean = JSON.parseObject(virtualorderbean, VirtualOrderBean.class);
            if (bean.getNo().equals(detailBean.getObj().getSheetTemporaryNo())) {
                SpUtils.remove(this, "virtualorderbean");
            }
        }
    }

    /**
     * 意见反馈
     */
    private void showSuggestView() {
        // A new bottom sheet is built on every open, so text typed earlier is not kept.
        dialog_Opinion = new BottomSheetDialog(this);
        View rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_opinion, null);
        EditText et_suggest = (EditText) rootView.findViewById(R.id.et_suggest);


        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_Opinion.dismiss();
            }
        });
        rootView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with empty text sends nothing but still closes the sheet. Non-empty
                // text is posted with the user code from a freshly parsed login profile, under
                // flag 1016.
                if (!TextUtils.isEmpty(et_suggest.getText().toString())) {
                    LoginBean bean = JSON.parseObject((String) SpUtils.get(getApplicationContext(), "loginfo", ""), LoginBean.class);
                    Map<Object, Object> map = new HashMap<>();
                    map.put("no", no);
                    map.put("userid", bean.getProfile().getCode());
                    map.put("oper", "add");
                    map.put("msg", et_suggest.getText().toString());
                    sendHttp(1016, "api/sheetdo/", map, BaseBean.class);
                }
                dialog_Opinion.dismiss();
            }
        });
        dialog_Opinion.setContentView(rootView);
        dialog_Opinion.show();
    }

    @Override
    public void onFail(int flag) {
        // Only the receipt (1012) and unload (1013) photo flags close the progress dialog here.
        // Other failed requests leave the screen as it is.
        if (flag == 1013 || flag == 1012) {
            dialog_progress.dismiss();
        }
    }

    /**
     * Step of the guide overlay, starting at 1. dataBindView shows the guide only while this is 1,
     * and each tap in onViewClicked advances it.
     */
    int index = 1;

    /**
     * Stores the reply as detailBean before anything else, so later readers see it even when the
     * object is null and binding stops early.
     */
    private void dataBindView(BillDetailBean bean) {
        detailBean = bean;
        if (bean.getObj() == null) {
            return;
        }

        // The guide counter is kept in preferences and increases on every bind while the guide is
        // on its first step. Once it reaches 10, the guide is no longer made visible.
        int guideshownum = (int) SpUtils.get(this, "guideshownum", 0);
        if (index == 1 && guideshownum < 10) {
            guideshownum += 1;
            SpUtils.put(this, "guideshownum", guideshownum);
            gudieIv.setVisibility(View.VISIBLE);
        }

        // The load-photo area is hidden and the guide's first image is reset on every bind, before
        // the sections that depend on the waybill are decided.
        zhLayout.setVisibility(View.GONE);
        zhProView.setVisibility(View.GONE);
        llZhzp.setVisibility(View.GONE);
        gudieIv.setImageResource(R.mipmap.order_glide_6);
        //隐藏卸货按钮
        if (bean.getObj().getServerflag() == 3 || bean.getObj().getServerflag() == 2) {
            llXiehuo.setVisibility(View.GONE);
            llXiehuoL.setVisibility(View.GONE);
            llXhzp.setVisibility(View.GONE);
        }

        // Receipt sections are shown only when the profile's isUpPodimage is 0. Any other value
        // hides all three.
        if (this.bean.getProfile().getIsUpPodimage() == 0) {
            llHuidan.setVisibility(View.VISIBLE);
            llHuidanL.setVisibility(View.VISIBLE);
            llHdzp.setVisibility(View.VISIBLE);
        } else {
            llHuidan.setVisibility(View.GONE);
            llHuidanL.setVisibility(View.GONE);
            llHdzp.setVisibility(View.GONE);
        }


        if (bean.getObj().getCargo() != null && !TextUtils.isEmpty(bean.getObj().getCargo().getStartaddrname())) {
            tvStart.setText(bean.getObj().getCargo().getStartaddrname());
        }

        tvGoodType.setText(bean.getObj().getLine4());

        tvMemo.setText(bean.getObj().getLine7());

        // Both photo paths are refreshed on each bind. Picasso loads them without its memory
        // cache, so a photo replaced on the server shows up after the refresh.
        unloadimg = bean.getObj().getUnloadimage();

        loadimg = bean.getObj().getUnloadstartimage();
        // podImgs is replaced only when the detail holds a receipt list. If the list is null, the
        // previous images stay.
        if (bean.getObj().getPhotoes1() != null) {
            this.podImgs.clear();
            this.podImgs.addAll(bean.getObj().getPhotoes1());
        }
        //显示已上传的照片
        if (!TextUtils.isEmpty(unloadimg)) {
            Picasso.with(getApplicationContext())
                    .load(URL.appendImgUrl(unloadimg)).config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .resize(86, 86).centerCrop().into(ivXhzp);
            tvXhzp.setText("卸货照片");
        } else {
            tvXhzp.setText("上传卸货照片");
        }
        if (!TextUtils.isEmpty(loadimg)) {
            Picasso.with(getApplicationContext())
                    .load(URL.appendImgUrl(loadimg)).config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .resize(86, 86).centerCrop().into(ivZhzp);
            tvZhzp.setText("装货照片");
        } else {
            tvZhzp.setText("上传装货照片");
        }

        // The thumbnail is the first receipt image. The count badge is capped at 10, so with 12
        // images it reads "10", which matches the 10-image limit in startActHD.
        if (this.podImgs != null && this.podImgs.size() > 0) {
            if (!TextUtils.isEmpty(this.podImgs.get(0).getPhoto())) {
                Picasso.with(getApplicationContext())
                        .load(URL.appendImgUrl(this.podImgs.get(0).getPhoto())).config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .resize(86, 86).centerCrop().into(ivHdzp);
            }
            tvHdzp.setText("回单照片");
            tvHdzpNum.setVisibility(View.VISIBLE);
            tvHdzpNum.setText(String.valueOf(this.podImgs.size() <= 10 ? this.podImgs.size() : 10));
        } else {
            ivHdzp.setImageBitmap(null);
            tvHdzpNum.setVisibility(View.GONE);
            tvHdzp.setText("上传回单照片");
        }
        // Without cargo data, the title, addresses, phones, car info and prices are all left
        // unchanged.
        if (bean.getObj().getCargo() == null) {
            return;
        }
        tvTitle.setText(bean.getObj().getNo());
        tvEnd.setText(bean.getObj().getCargo().getEndaddrname());
        tvTime.setText(DataUtil.formatTitleTime(bean.getObj().getCargo().getTimereq()));
        // A black phone icon marks a stop with no phone number. goOrderAuxiliary also skips the
        // call in that case.
        if (TextUtils.isEmpty(bean.getObj().getCargo().getStartphone())) {
            ivUpPhone.setImageResource(R.mipmap.icon_phone_black);
        } else {
            ivUpPhone.setImageResource(R.mipmap.icon_phone);
        }
        if (!TextUtils.isEmpty(bean.getObj().getCargo().getEndphone())) {
            ivDownPhone.setImageResource(R.mipmap.icon_phone);
        } else {
            ivDownPhone.setImageResource(R.mipmap.icon_phone_black);
        }
        //车牌号
        String vehcile__plateno = bean.getObj().getVeh().getVehcile__plateno();
        String comowner = bean.getObj().getVeh().getComowner();
        // Joins the plate and the owner. For example, plate "A123" with owner "X" gives "A123(X)",
        // only the owner gives "(X)", and both empty falls back to the palteno extra.
        String carPlate = "";
        if (!TextUtils.isEmpty(vehcile__plateno)) {
            carPlate = carPlate + vehcile__plateno;
        }
        if (!TextUtils.isEmpty(comowner)) {
            carPlate = carPlate + "(" + comowner + ")";
        }
        if (TextUtils.isEmpty(carPlate)) {
            carPlate = palteno;
        }
        tv_carinfo.setText(carPlate);
        // Total amount for each of the eight fee kinds, in the same order as titleList.
        List<Float> listTravel = new ArrayList<>();
        listTravel.add(Float.valueOf(bean.getObj().getCargo().getPayprice()));//司途费
        listTravel.add(Float.valueOf(bean.getObj().getCargo().getRealcnpcoilprice()));//中石油油费
        listTravel.add(Float.valueOf(bean.getObj().getCargo().getRealoilprice()));//中石化油费
        listTravel.add(Float.valueOf(bean.getObj().getCargo().getRealofflineoilprice()));//线下分油
        listTravel.add(Float.valueOf(bean.getObj().getCargo().getRealetcprice()));//ETC
        listTravel.add(Float.valueOf(bean.getObj().getCargo().getRealofflineetcprice()));//线下ETC
        listTravel.add(Float.valueOf(bean.getObj().getCargo().getPaydriveretcprice()));//实报ETC
        listTravel.add(Float.valueOf(bean.getObj().getCargo().getInvoiceprice()));//运费总额

        // Settled amount for each fee. When that fee's paid time is empty, the partly paid amount
        // is used; when it is set, the full amount counts as settled.
        List<Float> listPay = new ArrayList<>();
        //已结算状况
        //司途费
        if (TextUtils.isEmpty(bean.getObj().getPaidtotime())) {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getHavepayprice()));
        } else {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getPayprice()));
        }
        //中石油油费
        if (TextUtils.isEmpty(bean.getObj().getCnpcoilpaidtime())) {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getHavepaycnpcoilprice()));
        } else {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getRealcnpcoilprice()));
        }
        //中石化油费
        if (TextUtils.isEmpty(bean.getObj().getOilpaidtime())) {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getHavepayoilprice()));
        } else {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getRealoilprice()));
        }
        //线下分油
        if (TextUtils.isEmpty(bean.getObj().getOfflineoilpaidtime())) {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getHavepayofflineoilprice()));
        } else {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getRealofflineoilprice()));
        }
        //ETC
        if (TextUtils.isEmpty(bean.getObj().getEtcpaidtime())) {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getHavepayetcprice()));
        } else {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getRealetcprice()));
        }
        //线下ETC
        if (TextUtils.isEmpty(bean.getObj().getOfflineetcpaidtime())) {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getHavepayofflineetcprice()));
        } else {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getRealofflineetcprice()));
        }
        //实报ETC
        if (TextUtils.isEmpty(bean.getObj().getPaydriveretcpaidtime())) {
            listPay.add(Float.valueOf(0));
        } else {
            listPay.add(Float.valueOf(bean.getObj().getCargo().getPaydriveretcprice()));
        }
        //合计
        listPay.add(listPay.get(0) + listPay.get(1) + listPay.get(2) + listPay.get(3) + listPay.get(4) + listPay.get(5) + listPay.get(6));

        // Rows are rebuilt from scratch on each bind, and only fees with a positive total get a
        // row. For example, a trip fee of 500 with 200 partly paid and no paid time shows "共 500.0
        // 元/已结清: 200.0 元".
        llPrice.removeAllViews();
        for (int i = 0; i < 8; i++) {
            if (listTravel.get(i) > 0) {
                View priceView = View.inflate(this, R.layout.price_layout, null);
                TextView tvTitle = (TextView) (priceView.findViewById(R.id.detail_title));
                tvTitle.setText(titleList.get(i));
                TextView tv = (TextView) (priceView.findViewById(R.id.detail_price));
                tv.setText("共 " + listTravel.get(i) + " 元/已结清: " + listPay.get(i) + " 元");
                llPrice.addView(priceView);
            }
        }
    }

    /**
     * Builds the picker for load and unload photos. The camera goes through openCamera, and the
     * album allows one image for GET_PHOTO_USE 0 or 2 and ten otherwise.
     */
    private void initZHXHDottom() {
        dialog_bottom = new Dialog_SelectPhoto_Bottom(this);
        dialog_bottom.setOnSelectListener(new Dialog_SelectPhoto_Bottom.OnSelectListener() {
            @Override
            public void select(int flag) {
                switch (flag) {
                    case Dialog_SelectPhoto_Bottom.selectCamera:
                        openCamera(Act_OrderDetail.this);
                        break;
                    case Dialog_SelectPhoto_Bottom.selectAlbum:
                        if (GET_PHOTO_USE == 0) {
                            openGallery(Act_OrderDetail.this, 1);
                        } else if (2 == GET_PHOTO_USE) {
                            openGallery(Act_OrderDetail.this, 1);
                        } else {
                            openGallery(Act_OrderDetail.this, 10);
                        }
                        break;
                    case Dialog_SelectPhoto_Bottom.selectCancel:
                        dialog_bottom.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Builds the receipt picker. The camera option opens the receipt photo screen, and the album
     * option opens a web signature page for this waybill with request code 9999.
     */
    private void initHDBottom() {
        dialog_bottom = new Dialog_SelectPhoto_Bottom(this, 1);
        dialog_bottom.setOnSelectListener(new Dialog_SelectPhoto_Bottom.OnSelectListener() {
            @Override
            public void select(int flag) {
                switch (flag) {
                    case Dialog_SelectPhoto_Bottom.selectCamera:
                        startActHD();
                        break;
                    case Dialog_SelectPhoto_Bottom.selectAlbum:
                        startActivityForResult(new Intent(Act_OrderDetail.this, Act_AgentWeb.class).putExtra("url", URL.HOST + "webapi/signature?shtno=" + no), 9999);
                        break;
                    case Dialog_SelectPhoto_Bottom.selectCancel:
                        dialog_bottom.dismiss();
                        break;
                }
            }
        });
    }


    //回单图片
    ArrayList<BillDetailBean.ObjBean.PodImgBean> hdImgs = new ArrayList<>();

    /**
     * Request codes 1 and 9999 come from the photo and signature screens and just refresh the
     * detail. 887 is ignored, and any other code is read as a PictureSelector result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1)
            initData();
        else if (requestCode == 9999) {
            initData();
        } else if (requestCode != 887) {
            // An empty selection returns without uploading. Otherwise GET_PHOTO_USE maps the pick
            // to upload type -5 for unload, 1 for receipt, or -7 for load.
            localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia.size() == 0)
                return;
            switch (GET_PHOTO_USE) {
                case 0:
                    dialog_progress.show();
                    upLoadImage(localMedia, -5);
                    break;
                case 1:
                    dialog_progress.show();
                    upLoadImage(localMedia, 1);
                    break;
                case 2:
                    dialog_progress.show();
                    upLoadImage(localMedia, -7);
                    break;
            }
        }
    }

    /**
     * Bound by ButterKnife to the clock-in and photo buttons. Each clock-in passes its reply flag
     * and the server operation name to clockIn.
     */
    @OnClick({R.id.btn_start, R.id.btn_stopfinish, R.id.btn_midstart, R.id.btn_midend, R.id.btn_xhzp, R.id.btn_zhzp, R.id.btn_hdzp})
    public void Count(View view) {
        switch (view.getId()) {
            case R.id.btn_start://打卡开启装货
                clockIn(1009, "checkgoodsnew");
                break;
            case R.id.btn_stopfinish://打卡开启卸货
                clockIn(1010, "carunloadoknew");
                break;
            case R.id.btn_midstart://中途开始
                clockIn(1030, "middlecheck");
                break;
            case R.id.btn_midend://中途完成
                clockIn(1031, "middleunload");
                break;
            // The pick purpose is set before the picker is built, because both the gallery limit
            // and the later upload type read GET_PHOTO_USE.
            case R.id.btn_xhzp:
                GET_PHOTO_USE = 0;
                initZHXHDottom();
                dialog_bottom.show("请选择卸货照片");
                break;
            case R.id.btn_zhzp:
                GET_PHOTO_USE = 2;
                initZHXHDottom();
                dialog_bottom.show("请选择装货照片");
                break;
            case R.id.btn_hdzp:
                startActHD();
                break;

        }
    }

    /**
     * 开始定位
     */
    private void clockIn(final int what, final String oper) {
        // Requests one location fix, then posts the operation with latitude, longitude and
        // address. If the fix fails, localFail sends the same operation without coordinates, so
        // the reply still reaches getData under the same flag.
        new LocationUtil(getApplicationContext()).startLoc(new LocationUtil.LocaListener() {
            @Override
            public void onLoc(BDLocation location) {
                LogUtil.logI("TAG->" + location.getLatitude() + "::" + location.getLongitude());
                HashMap<Object, Object> map = new HashMap<>();
                map.put("no", no);
                map.put("oper", oper);
                map.put("lat", String.valueOf(location.getLatitude()));
                map.put("lng", String.valueOf(location.getLongitude()));
                map.put("address", location.getAddrStr());
                sendHttp(what, "api/sheetdo/", map, BaseBean.class);
            }

            @Override
            public void locFail() {
                LogUtil.logI("TAG->locFail");
                localFail(oper);
            }
        });
    }


    /**
     * 作业进度
     */
    private void setTransportProgress(int num) {
        // Driver view of the progress steps. Empty-run sheets and carrier-role users get a fixed
        // title and no timeline; other users get the trace rows coloured and a title naming the
        // current step.
        LogUtil.logA("--->" + bean.getProfile().getRole());
        if (getIntent().getBooleanExtra("isKSD", false)) {//空驶单
            ll_gz.setVisibility(View.GONE);
            setTitle("司机作业（空驶单）");
            tvTips.setVisibility(View.VISIBLE);
            ll_finish.setVisibility(View.GONE);
            return;
        }
        if (bean != null && bean.getProfile().getRole() == 2) {
            ll_gz.setVisibility(View.GONE);
            setTitle("司机作业（承运人）");
            ll_finish.setVisibility(View.GONE);
            return;
        }
        // For role 0 with an actual carrier set, the price section is hidden, but the timeline is
        // still drawn.
        if (bean != null && bean.getProfile().getRole() == 0 && bean.getProfile().getActual_carrier() != null) {
            layoutPrice.setVisibility(View.GONE);
        }
        int index = checkCurrentIndex();
        // The timeline views are fixed in the layout. Rows are filled only when there are at least
        // as many trace entries as rows, because each row i reads entry i.
        if (this.traceLogList == null || ll_progress.getChildCount() > this.traceLogList.size())
            return;
        for (int i = 0; i < ll_progress.getChildCount(); i++) {
            setLeftContent(i, this.traceLogList);
            setRigthContent(i, this.traceLogList);
        }
        // The finish area appears once any receipt, load or unload photo exists, and the scroll
        // view is moved to the top.
        if ((this.podImgs != null && this.podImgs.size() > 0) || !TextUtils.isEmpty(unloadimg) || !TextUtils.isEmpty(loadimg)) {
            sv.smoothScrollTo(0, 0);
            ll_finish.setVisibility(View.VISIBLE);
        }
        // Titles exist for step indexes 0 to 6. Index 6 also comes back when no entry is pending
        // or there is no trace log.
        switch (index) {
            case 0:
                setTitle("司机作业（接单成功）");
                break;
            case 1:
                setTitle("司机作业（到达起运地）");
                break;
            case 2:
                setTitle("司机作业（上传装货照片）");
                break;
            case 3:
                setTitle("司机作业（到达终到地）");
                break;
            case 4:
                setTitle("司机作业（上传卸货照片）");
                break;
            case 5:
                setTitle("司机作业（上传回单照片）");
                break;
            case 6:
                setTitle("司机作业（完成作业）");
                break;
        }
    }

    /**
     * Finds the first pending step in the trace log. The list returned by getTracelog is cleared
     * and refilled with a reshaped copy, and that same list becomes traceLogList.
     */
    public int checkCurrentIndex() {
        this.traceLogList = detailBean.getObj() == null ? null : detailBean.getObj().getTracelog();
        if (this.traceLogList != null) {
            int size = this.traceLogList.size();
            // Reshaping happens only for five or more entries. Shorter logs keep the server's
            // entries exactly, and any operation not listed below is dropped.
            if (size >= 5) {
                List<TraceLogBean> traceLogs = new ArrayList<>();
                for (TraceLogBean bean : this.traceLogList) {
                    if ("cartrans".equals(bean.getOper())) {//接单成功
                        traceLogs.add(bean);
                    } else if ("checkgoodsnew".equals(bean.getOper())) {//开启装货
                        traceLogs.add(bean);
                        TraceLogBean tempBean = new TraceLogBean();
                        tempBean.setOper("carloadphoto");
                        tempBean.setAddtime(bean.getAddtime());

                        if (TextUtils.isEmpty(loadimg)) {
                            tempBean.setTitle("上传装货照片");
                            tempBean.setDoneflag(1);
                            TraceLogBean.ButtonBean buttonBean = new TraceLogBean.ButtonBean();
                            buttonBean.setOpername("上传装货照片");
                            tempBean.setButton(buttonBean);
                        } else {
                            tempBean.setTitle("已传装货照片");
                            tempBean.setDoneflag(1);
                            if (!TextUtils.isEmpty(detailBean.getObj().getUnloadstartimage_date())) {
                                tempBean.setAddtime(detailBean.getObj().getUnloadstartimage_date());
                            }
                        }
                        traceLogs.add(tempBean);
                        TraceLogBean bean1 = new TraceLogBean();
                        bean1.setOper("carmid");
                        bean1.setTitle("中途打卡");
                        TraceLogBean.ButtonBean buttonBean = new TraceLogBean.ButtonBean();
                        buttonBean.setOpername("卸货打卡");
                        bean1.setDoneflag(1);
                        bean1.setButton(buttonBean);
                        traceLogs.add(bean1);
                    } else if ("checkgoodsphoto".equals(bean.getOper())) {//上传装货照片
                        traceLogs.add(bean);
                    } else if ("carunloadoknew".equals(bean.getOper())) {//开启卸货
                        traceLogs.add(bean);
                        TraceLogBean tempBean = new TraceLogBean();
                        tempBean.setOper("carunloadphoto");
                        tempBean.setAddtime(bean.getAddtime());
                        // Without an unload photo, the unload-photo step is pending (0) unless
                        // server flag 2 or 3 marks it done, matching the sections hidden in
                        // dataBindView.
                        if (TextUtils.isEmpty(unloadimg)) {
                            tempBean.setTitle("上传卸货照片");
                            if (detailBean.getObj().getServerflag() == 3 || detailBean.getObj().getServerflag() == 2) {
                                tempBean.setDoneflag(1);
                            } else {
                                tempBean.setDoneflag(0);
                            }
                            TraceLogBean.ButtonBean buttonBean = new TraceLogBean.ButtonBean();
                            buttonBean.setOpername("上传卸货照片");
                            tempBean.setButton(buttonBean);
                        } else {
                            tempBean.setTitle("已传卸货照片");
                            tempBean.setDoneflag(1);
                            if (!TextUtils.isEmpty(detailBean.getObj().getUnloadimage_date())) {
                                tempBean.setAddtime(detailBean.getObj().getUnloadimage_date());
                            }
                        }
                        traceLogs.add(tempBean);
                    } else if ("receiptok".equals(bean.getOper())) {//完成作业
                        // The completion step counts as done once any receipt photo exists,
                        // whatever the server's flag for it.
                        if (this.podImgs != null && this.podImgs.size() > 0) {
                            bean.setDoneflag(1);
                        }
                        traceLogs.add(bean);
                    }
                }
                this.traceLogList.clear();
                this.traceLogList.addAll(traceLogs);
            }
            // The first entry with doneflag 0 is changed to 2, meaning current, and its index is
            // returned. For example, flags 1,1,1,1,0,0 return 4, with entry 4 now set to 2.
            for (int i = 0; i < this.traceLogList.size(); i++) {
                TraceLogBean bean = this.traceLogList.get(i);
                if (bean.getDoneflag() == 0) {
                    bean.setDoneflag(2);
                    return i;
                }
            }
            // 完成作业
            return 6;
        }
        return 6;
    }

    /**
     * Colours the left marker of row index: doneflag 0 draws both line segments in #e1e1e1 with a
     * grey dot, 1 draws both in #057404, and 2 (current) draws the top in #057404, the bottom in
     * #e1e1e1 and shows child 3.
     */
    private void setLeftContent(int index, List<TraceLogBean> dataList) {
        RelativeLayout rl = (RelativeLayout) ll_progress.getChildAt(index);
        if (dataList.get(index).getDoneflag() == 0) {
            rl.getChildAt(0).setBackgroundColor(Color.parseColor("#e1e1e1"));
            rl.getChildAt(1).setBackgroundColor(Color.parseColor("#e1e1e1"));
            rl.getChildAt(2).setBackgroundResource(R.drawable.dot_gray);
            rl.getChildAt(3).setVisibility(View.GONE);
        } else if (dataList.get(index).getDoneflag() == 1) {
            rl.getChildAt(0).setBackgroundColor(Color.parseColor("#057404"));
            rl.getChildAt(1).setBackgroundColor(Color.parseColor("#057404"));
            rl.getChildAt(2).setBackgroundResource(R.drawable.dot_basecolor);
            rl.getChildAt(3).setVisibility(View.GONE);
        } else {
            rl.getChildAt(0).setBackgroundColor(Color.parseColor("#057404"));
            rl.getChildAt(1).setBackgroundColor(Color.parseColor("#e1e1e1"));
            rl.getChildAt(2).setBackgroundResource(R.drawable.dot_basecolor);
            rl.getChildAt(3).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the text column of row index: child 0 is the title, child 1 the time, child 2 the
     * action button, and for "carmid" rows child 3 is a second button.
     */
    private void setRigthContent(int index, List<TraceLogBean> dataList) {
        LinearLayout ll = (LinearLayout) ll_progress_.getChildAt(index);
        TextView textView = (TextView) ll.getChildAt(0);
        TextView textView1 = (TextView) ll.getChildAt(1);
        Button btn = (Button) ll.getChildAt(2);
        textView.setTextColor(Color.parseColor("#616161"));
        textView.setText(dataList.get(index).getTitle());
        textView1.setText(DataUtil.formatTitleTime(dataList.get(index).getAddtime()));
        // Done steps show their time and hide the button. Pending steps hide the time and show the
        // outlined button style. Current steps use the filled style.
        if (dataList.get(index).getDoneflag() == 1) {
            textView1.setTextColor(Color.parseColor("#616161"));
            textView1.setVisibility(View.VISIBLE);
            btn.setVisibility(View.GONE);
        } else if (dataList.get(index).getDoneflag() == 0) {
            textView1.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#313131"));
            if (dataList.get(index).getButton() != null)
                btn.setText(dataList.get(index).getButton().getOpername());
            btn.setBackgroundResource(R.drawable.btn_basecolor33);
            btn.setTextColor(Color.parseColor("#057404"));
            btn.setClickable(true);
            // getOper is called without a null check here, so every entry reaching a pending or
            // current row needs an operation set.
            if (dataList.get(index).getOper().equals("carmid")) {
                btn = (Button) ll.getChildAt(3);
                btn.setBackgroundResource(R.drawable.btn_basecolor33);
                btn.setTextColor(Color.parseColor("#057404"));
                btn.setClickable(true);
            }
        } else if (dataList.get(index).getDoneflag() == 2) {
            textView.setTextColor(Color.parseColor("#313131"));
            textView1.setVisibility(View.GONE);
            if (dataList.get(index).getButton() != null)
                btn.setText(dataList.get(index).getButton().getOpername());
            btn.setBackgroundResource(R.drawable.btn_basecolor);
            btn.setTextColor(Color.parseColor("#ffffff"));
            btn.setClickable(true);
            btn.setVisibility(View.VISIBLE);
            if (dataList.get(index).getOper().equals("carmid")) {
                btn = (Button) ll.getChildAt(3);
                btn.setBackgroundResource(R.drawable.btn_basecolor);
                btn.setTextColor(Color.parseColor("#ffffff"));
                btn.setClickable(true);
                btn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 车货辅助作业
     */
    public void goOrderAuxiliary(View view) {
        // Handles the phone and navigation icons on the two stops. Calls are skipped when the stop
        // has no phone number. Navigation reads the stop's point list, whose index 1 fills the
        // first argument of openGaoDeMap and index 0 the second.
        switch (view.getId()) {
            case R.id.iv_up_phone:
                if (!TextUtils.isEmpty(detailBean.getObj().getCargo().getStartphone()))
                    goCustomerService(view, detailBean.getObj().getCargo().getStartphone());
                break;
            case R.id.iv_up_navi:
                openGaoDeMap((double) detailBean.getObj().getCargo().getStartp().getPoint().get(1),
                        (double) detailBean.getObj().getCargo().getStartp().getPoint().get(0),
                        detailBean.getObj().getCargo().getStartp().getName());
                break;
            case R.id.iv_down_navi:
                openGaoDeMap((double) detailBean.getObj().getCargo().getEndp().getPoint().get(1),
                        (double) detailBean.getObj().getCargo().getEndp().getPoint().get(0),
                        detailBean.getObj().getCargo().getEndp().getName());
                break;
            case R.id.iv_down_phone:
                if (!TextUtils.isEmpty(detailBean.getObj().getCargo().getEndphone()))
                    goCustomerService(view, detailBean.getObj().getCargo().getEndphone());
                break;
        }
    }


    /**
     * 大图展示
     */
    public void goBigPhoto(View view) {
        // Opens the viewer for the unload or load photo, or the receipt screen. Request code 1
        // makes onActivityResult refresh the detail when the user comes back.
        switch (view.getId()) {
            case R.id.ll_xhzp:
                Intent intent1 = new Intent(getApplicationContext(), Act_BigPhoto_ZY.class);
                intent1.putExtra("TITLE", "卸货照片").putExtra("showimg", unloadimg);
                intent1.putExtra("no", no);
                startActivityForResult(intent1, 1);
                break;
            case R.id.ll_hdzp:
                startActHD();
                break;
            case R.id.ll_zhzp:
                Intent intent2 = new Intent(getApplicationContext(), Act_BigPhoto_ZY.class);
                intent2.putExtra("TITLE", " 装货照片").putExtra("showimg", loadimg);
                intent2.putExtra("no", no);
                startActivityForResult(intent2, 1);
                break;
        }
    }

    /**
     * 打开回单
     */
    private void startActHD() {
        // Copies up to 10 receipt records into hdImgs and hands them to the receipt screen through
        // its static imgList field, since only the waybill number goes in the intent.
        hdImgs.clear();
        for (BillDetailBean.ObjBean.PodImgBean img : podImgs) {
            hdImgs.add(img);
            if (hdImgs.size() == 10) {
                break;
            }
        }
        Act_HDPhoto.imgList = hdImgs;
        startActivityForResult(new Intent(getApplicationContext(), Act_HDPhoto.class).putExtra("no", no), 1);
    }

    /**
     * 打开高德地图，未安装时使用百度地图
     */
    private void openGaoDeMap(double lot, double lat, String dname) {
        // The first installed package of the two checked is used. The first argument goes into
        // dlat and the geo latitude position, and the second into dlon and the geo longitude
        // position. If neither package is installed, a hint dialog appears.
        if (isAvilible(this, "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat=" + lot + "&dlon=" + lat + "&dname=" + dname + "&dev=0&t=0");
            intent.setData(uri);
            startActivity(intent);
        } else if (isAvilible(this, "com.baidu.BaiduMap")) {
            Uri uri = Uri.parse("geo:" + lot + "," + lat + "?q=" + dname);
            Intent intentMap = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intentMap);
        } else {
            new Dialog_Hint(this).ShowInfo("请安装高德地图或百度地图");
        }
    }

    /**
     * 判断是否安装了指定包名的应用
     */
    private boolean isAvilible(Context context, String packagename) {
        // Collects the names of all installed packages and checks for an exact match. A null
        // package list gives false.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packagename);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers after super.onCreate has run.
        ButterKnife.bind(this);
    }


    /**
     * Resets the reply counter and starts the upload. Receipt photos (type 1) go out at once. Load
     * and unload photos first wait for a location fix and send nothing if it fails.
     */
    private void upLoadImage(final List<LocalMedia> imgList, final int photoType) {
        imgIndex = 0;
        if (photoType == 1) {
            // Receipt photo numbers continue after the existing ones. For example, with 2 stored
            // and 3 picked, the new photos are numbered 3, 4 and 5.
            upLoadImage1(imgList, photoType, 1012, podImgs.size() + 1, 0, 0, null);
        } else {
            if (photoType == -5)//上传卸货照片
                new LocationUtil(getApplicationContext()).startLoc(new LocationUtil.LocaListener() {
                    @Override
                    public void onLoc(BDLocation location) {
                        upLoadImage1(imgList, photoType, 1013, 1, location.getLatitude(), location.getLongitude(), location.getTime());
                    }

                    @Override
                    public void locFail() {

                    }
                });
            else
                new LocationUtil(getApplicationContext()).startLoc(new LocationUtil.LocaListener() {
                    @Override
                    public void onLoc(BDLocation location) {
                        upLoadImage1(imgList, photoType, 1021, 1, location.getLatitude(), location.getLongitude(), location.getTime());
                    }

                    @Override
                    public void locFail() {

                    }
                });
        }
    }

    /**
     * Sends one request per image, each with its own parameter map. Photo numbers count up from
     * photoPage in the order of the list, and the photo path is added only after compression
     * succeeds.
     */
    public void upLoadImage1(List<LocalMedia> imgList, final int photoType, int urlCode, int photoPage, double latitude, double longitude, String tempTime) {
        int index = photoPage;
        for (final LocalMedia media : imgList) {
            // The current time in milliseconds is used as the saved file name for the compressed
            // bitmap.
            final String bitName = Long.toString(System.currentTimeMillis());
            final Map paramMap = new HashMap<>();
            paramMap.put("no", no);
            // Only load and unload photos carry the fix's coordinates and time. Receipt photos are
            // sent without them.
            if (photoType == -5 || photoType == -7) {//装卸货照片附带定位信息
                paramMap.put("lat", latitude + "");
                paramMap.put("lng", longitude + "");
                paramMap.put("photoDate", tempTime);
            }
            paramMap.put("photono", String.valueOf(index));
            paramMap.put("phototype", String.valueOf(photoType));

            Tiny.getInstance().source(media.getPath()).asBitmap().withOptions(new Tiny.BitmapCompressOptions()).compress(new BitmapCallback() {
                @Override
                public void callback(boolean isSuccess, Bitmap bitmap) {
                    Log.i("Act_BigPhoto_ZY----", "callback: " + isSuccess);
                    Log.i("Act_BigPhoto_ZY----", "callback: " + media.getPath());
                    // A failed compression sends nothing for that image, so for receipt photos
                    // imgIndex never reaches the batch size and "receiptok" is not posted.
                    if (isSuccess) {
                        paramMap.put("photo", AbImageUtil.saveMyBitmap123(media.getPath(), bitName, bitmap));
                        sendHttp(urlCode, "api/sheetphoto/", paramMap, BaseBean.class);
                    }
                }
            });
            // The number is taken when the loop runs, not when compression finishes, so each image
            // keeps its place even if callbacks come back out of order.
            index++;
        }
    }

    @OnClick({R.id.right_btn, R.id.gudie_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                showSuggestView();
                break;
            case R.id.gudie_iv:
                // Each tap moves the guide one step. With server flag 2, steps 2 to 5 show four
                // more images and the next tap hides it. Otherwise, steps 2 to 4 show three images
                // and the next tap hides it.
                index++;
                if (detailBean.getObj().getServerflag() == 2) {
                    if (index == 2) {
                        gudieIv.setImageResource(R.mipmap.order_glide_2);
                    } else if (index == 3) {
                        gudieIv.setImageResource(R.mipmap.order_glide_3);
                    } else if (index == 4) {
                        gudieIv.setImageResource(R.mipmap.order_glide_4);
                    } else if (index == 5) {
                        gudieIv.setImageResource(R.mipmap.order_glide_5);
                    } else {
                        gudieIv.setVisibility(View.GONE);
                    }
                } else {
                    if (index == 2) {
                        gudieIv.setImageResource(R.mipmap.order_glide_7);
                    } else if (index == 3) {
                        gudieIv.setImageResource(R.mipmap.order_glide_8);
                    } else if (index == 4) {
                        gudieIv.setImageResource(R.mipmap.order_glide_9);
                    } else {
                        gudieIv.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Fallback when no location fix arrives. It posts the same four clock-in operations without
     * coordinates under the same flags as clockIn, so getData's handling does not change. Any
     * other operation is dropped.
     */
    private void localFail(String operCode) {
        if ("checkgoodsnew".equals(operCode)) {//装货打卡
            Map<Object, Object> map = new HashMap<>();
            map.put("no", no);
            map.put("oper", "checkgoodsnew");
            sendHttp(1009, "api/sheetdo/", map, BaseBean.class);
        } else if ("carunloadoknew".equals(operCode)) {//卸货打卡
            Map<Object, Object> map2 = new HashMap<>();
            map2.put("no", no);
            map2.put("oper", "carunloadoknew");
            sendHttp(1010, "api/sheetdo/", map2, BaseBean.class);
        } else if (operCode.equals("middlecheck")) {//中途开始
            Map<Object, Object> map = new HashMap<>();
            map.put("no", no);
            map.put("oper", "middlecheck");
            sendHttp(1030, "api/sheetdo/", map, BaseBean.class);
        } else if (operCode.equals("middleunload")) {//中途完成
            Map<Object, Object> map2 = new HashMap<>();
            map2.put("no", no);
            map2.put("oper", "middleunload");
            sendHttp(1031, "api/sheetdo/", map2, BaseBean.class);
        }
    }

    /**
     * Bound to the car info text. Tapping it currently does nothing.
     */
    @OnClick(R.id.tv_carinfo)
    public void goOrderInfo(View view) {
    }
}
