/*
 * Collects a vehicle's plate, type and length, load, on-board phone, three photos and service
 * area, then posts them to an add endpoint, or to a modify endpoint when the launching Intent
 * carried a tccode. Intent extras fill the form in initData and initView; dialogs, child screens
 * started for results and an area-select broadcast fill the rest. After a successful save the
 * server's objid becomes tccode, and each chosen photo is uploaded in its own request. imageFlag
 * keeps one letter per pending photo, and turnto leaves for the authentication screen only once
 * the last upload has cleared it. onSaveInstanceState and onCreate carry the entered values and
 * local photo paths across activity recreation.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.bitmap.AbImageCache;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.event.DialogTransCloseEvent;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;
import com.meltenex.yljy.widget.BaoXianAct;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TransPlusAct extends MyActivity implements View.OnClickListener {

    private static final String TAG = "TranslAct";

    /**
     * Builds the dictionary-choice and weight/volume dialogs. It is created in onCreate before
     * initEvent attaches the click handlers that use it.
     */
    private AppDicViewUtil viewUtil;

    @BindView(R.id.transTypeView)
    TextView transTypeView;
    @BindView(R.id.plateAreaView)
    TextView plateAreaView;
    @BindView(R.id.safeNoView)
    EditText safeNoView;
    @BindView(R.id.plateNoView)
    EditText plateNoView;

    @BindView(R.id.weightView)
    TextView weightView;
    @BindView(R.id.tcphoneView)
    TextView tcphoneView;
    @BindView(R.id.bdjdView)
    TextView bdjdView;
    @BindView(R.id.xszjdView)
    TextView xszjdView;
    @BindView(R.id.cljdView)
    TextView cljdView;
    @BindView(R.id.bindLayout)
    RelativeLayout bindLayout;
    private MyBroadcastReciver myReceiver;

    @BindView(R.id.bdImgView)
    ImageView bdImgView;
    @BindView(R.id.clImgView)
    ImageView clImgView;
    @BindView(R.id.xszImgView)
    ImageView xszImgView;

    // 车辆照片标志
    private static final int PHOTO_REQUEST_CODE_BD = 103;
    /**
     * Photo request codes 101 to 103 differ from the 10 and 20 used for the location and phone
     * screens, so onActivityResult can route each result to its own slot.
     */
    private static final int PHOTO_REQUEST_CODE_CL = 101;
    private static final int PHOTO_REQUEST_CODE_XSZ = 102;
    // 待上传照片标志
    private String imageFlag = "";

    /**
     * Empty or null when adding a vehicle and set when editing. It picks the title, the edit-mode
     * layout and the save endpoint. After a successful save it is overwritten with the server's
     * objid.
     */
    private String tccode;
    /**
     * When 1, tapping the title bar logo finishes this screen; absent extras leave it 0.
     */
    private int fromRegister = 0;

    @BindView(R.id.trans_checkbox)
    CheckBox cbCity;

    @BindView(R.id.bdzpLayout)
    RelativeLayout bdzpLayout;
    @BindView(R.id.xszzpLayout)
    RelativeLayout xszzpLayout;
    @BindView(R.id.clzpLayout)
    RelativeLayout clzpLayout;

    /**
     * Copied from Intent extras in initData. tcweight and tcvol are later replaced from
     * weightView's "weight,vol" tag inside checkForm, just before saveCarData sends them.
     */
    private String plateno;
    private String tcphone;
    private String tctype;
    private String tcweight;
    private String tcvol;
    private String tclen;
    private String policyno;
    private String memo;

    /**
     * Local file paths of photos picked on this screen, or restored from saved state. Only these
     * are uploaded after saving. Remote photo URLs from the Intent never land here because
     * initView reads them into locals of the same name.
     */
    private String bdzpURI;
    private String xszzpURI;
    private String clzpURI;
    @BindView(R.id.saveBtn)
    Button saveBtn;

    /**
     * Server id of the saved vehicle, taken from objid on success. It goes into the photo uploads
     * and into the details screen opened by onMessageEvent.
     */
    String transId;

    @BindView(R.id.driverNameView)
    TextView driverNameView;

    // 运力号定位参数
    private String thelbs;
    /**
     * Filled only by the location-binding result (request code 10). They stay null until then and
     * are sent as code, loctype, name and cardno in saveCarData.
     */
    private String driverCode;
    private String lbs_cardName;
    private String lbs_cardNo;
    private String lbs_loctype;


    @BindView(R.id.checkBox_ganxian)
    CheckBox cbGanxian;
    @BindView(R.id.gxStartCityView)
    TextView gxStartCityView;
    @BindView(R.id.gxFxCityView)
    TextView gxFxCityView;

    @BindView(R.id.snCityView)
    TextView snCityView;

    @BindView(R.id.checkBox_ganxian_layout)
    LinearLayout checkBox_ganxian_layout;
    @BindView(R.id.checkBox_ganxian_layout2)
    LinearLayout checkBox_ganxian_layout2;
    @BindView(R.id.trans_checkbox_layout)
    LinearLayout trans_checkbox_layout;

    @BindView(R.id.checkBox_agreement)
    CheckBox checkBoxAgreement;

    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;

    @BindView(R.id.checkBox_gps)
    CheckBox checkBox_gps;

    @BindView(R.id.scrollView1)
    ScrollView scrollView1;
    @BindView(R.id.editunshowLayout)
    LinearLayout editunshowLayout;

    @BindView(R.id.imageView21630)
    ImageView imageView21630;
    @BindView(R.id.imageView223)
    ImageView imageView223;
    @BindView(R.id.imageView229)
    ImageView imageView229;
    @BindView(R.id.imageView235)
    ImageView imageView235;
    @BindView(R.id.rightImgView20)
    ImageView rightImgView20;
    @BindView(R.id.rightImgView28)
    ImageView rightImgView28;
    @BindView(R.id.rightImgView34)
    ImageView rightImgView34;
    @BindView(R.id.rightImgView40)
    ImageView rightImgView40;
    @BindView(R.id.textView121)
    TextView textView121;
    @BindView(R.id.titleTextView18)
    TextView titleTextView18;
    @BindView(R.id.titleTextView25)
    TextView titleTextView25;
    @BindView(R.id.titleTextView31)
    TextView titleTextView31;
    @BindView(R.id.titleTextView37)
    TextView titleTextView37;


    public static boolean isCheck = false;
    private String cityincheck;// 同城选项
    private String cityincity; // 同城城市
    private String trunkincheck;// 干线单选
    private String trunkout;
    private String trunkback;// 干线回程城市


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_trans_plus);

        // initData must run first: the title below depends on tccode, and initView reads plateno
        // and the other extras.
        initData();

        // A missing tccode means a new vehicle, so the add-service title is shown; otherwise the
        // modify title.
        String title = AbStrUtil.isEmpty(tccode) ? "车辆报网服务" : "修改车辆运输服务";

        AbTitleBar myTitleBar = this.myTitleBar(title, true, false);
        if (fromRegister == 1) {
            myTitleBar.setLogoOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        viewUtil = new AppDicViewUtil(this);

        // initView fills the form from the Intent before saved state is restored below, so after
        // recreation the restored values win.
        initView();
        initEvent();

        // Restores what onSaveInstanceState stored under "data". On a first launch
        // savedInstanceState is null and this block is skipped.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle("data");
            if (bundle != null) {
                plateAreaView.setText(bundle.getString("plateArea"));
                transTypeView.setText(bundle.getString("transType"));
                weightView.setText(bundle.getString("weight"));
                weightView.setTag(bundle.getString("weightTag"));
                tcphoneView.setText(bundle.getString("tcphone"));

                // A restored path without "http" is a local pick still awaiting upload, so it is
                // stored again and its flag letter re-added. A remote URL is only displayed. For
                // example, a local path for the policy photo yields bdzpURI set and imageFlag "b".
                if (!AbStrUtil.isEmpty(bundle.getString("bdzpURI"))) {
                    bdImgView.setImageBitmap(
                            AbImageCache.getBitmapFromCache(bundle.getString("bdzpURI")));
                    if (!bundle.getString("bdzpURI").contains("http") && !bundle.getString("bdzpURI").contains("https")) {
                        bdzpURI = bundle.getString("bdzpURI");
                        imageFlag += "b";
                    }
                }

                if (!AbStrUtil.isEmpty(bundle.getString("xszzpURI"))) {
                    xszImgView.setImageBitmap(
                            AbImageCache.getBitmapFromCache(bundle.getString("xszzpURI")));
                    if (!bundle.getString("xszzpURI").contains("http") && !bundle.getString("xszzpURI").contains("https")) {
                        xszzpURI = bundle.getString("xszzpURI");
                        imageFlag += "x";
                    }
                }

                if (!AbStrUtil.isEmpty(bundle.getString("clzpURI"))) {
                    clImgView.setImageBitmap(
                            AbImageCache.getBitmapFromCache(bundle.getString("clzpURI")));
                    if (!bundle.getString("clzpURI").contains("http") && !bundle.getString("clzpURI").contains("https")) {
                        clzpURI = bundle.getString("clzpURI");
                        imageFlag += "c";
                    }
                }
            }
        }

        // Receives the city picked in AreaSelectSimpleAct for the three area fields. It is
        // registered here and unregistered in finish.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        registerReceiver(myReceiver, intentFilter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogTransCloseEvent event) {
        // Type 1 opens the vehicle details for transId before closing. Every event type ends by
        // finishing this screen.
        if (event.type == 1) {
            // 跳转至车辆详情
            if (TextUtils.isEmpty(transId)) {
                ToastUtils.showCenterToastMessage(this, "运力号有误");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, TransDetailsAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("code", transId);
            startActivity(intent);
        }

        finish();
    }

    /**
     * Missing extras leave the string fields null and fromRegister at 0.
     */
    private void initData() {
        fromRegister = getIntent().getIntExtra("fromRegister", 0);

        tccode = getIntent().getStringExtra("tccode");
        plateno = getIntent().getStringExtra("plateno");

        tcphone = getIntent().getStringExtra("tcphone");
        tctype = getIntent().getStringExtra("tctype");
        tcweight = getIntent().getStringExtra("tcweight");
        tcvol = getIntent().getStringExtra("tcvol");
        tclen = getIntent().getStringExtra("tclen");

        policyno = getIntent().getStringExtra("policyno");
        memo = getIntent().getStringExtra("memo");
    }

    public void initView() {

        // The agreement box starts from the "transcheck" preference, which finish writes and a
        // successful save sets to true.
        checkBoxAgreement.setChecked((Boolean) SpUtils.get(this, "transcheck", false));

        String xieyi_contnet = "我同意<font color='#057404'>《连连运平台同城货运承运人协议》</font>";
        tvXieyi.setText(Html.fromHtml(xieyi_contnet));
        // Edit mode: the location-binding row is hidden and the form is prefilled from the Intent.
        if (!AbStrUtil.isEmpty(tccode)) {
            bindLayout.setVisibility(View.GONE);
            saveBtn.setText("确定修改");

            // The plate is upper-cased and split after two characters. For example "XY12345" gives
            // area "XY" and number "12345"; checkForm later requires the number part to be exactly
            // 5 characters.
            plateno = plateno.toUpperCase();
            plateAreaView.setText(plateno.substring(0, 2));
            plateNoView.setText(plateno.substring(2));

            // Produces the "type、length米" text that saveCarData splits back apart. For example
            // type T and length 9.6 show as "T、9.6米".
            transTypeView.setText(tctype + "、" + tclen + "米");
            safeNoView.setText(policyno);
            weightView.setText(tcweight + "吨/" + tcvol + "方");
            tcphoneView.setText(tcphone);
            // The tag keeps the raw "weight,vol" pair, e.g. "10,35", because the visible text also
            // carries unit words; checkForm parses the tag, not the text.
            weightView.setTag(tcweight + "," + tcvol);

            // These locals hide the photo fields of the same name. Existing remote photos are
            // therefore only shown and never queued for upload.
            String bdzpURI = getIntent().getStringExtra("bdzpURI");
            String xszzpURI = getIntent().getStringExtra("xszzpURI");
            String clzpURI = getIntent().getStringExtra("clzpURI");

            if (!AbStrUtil.isEmpty(bdzpURI)) {
                AppUtils.imageSmallDownloader(this, bdImgView, R.drawable.image_error, bdzpURI);
            }
            if (!AbStrUtil.isEmpty(xszzpURI)) {
                AppUtils.imageSmallDownloader(this, xszImgView, R.drawable.image_error, xszzpURI);
            }
            if (!AbStrUtil.isEmpty(clzpURI)) {
                AppUtils.imageSmallDownloader(this, clImgView, R.drawable.image_error, clzpURI);
            }
        }
    }

    public void initEvent() {
        plateAreaView.setOnClickListener(this);
        transTypeView.setOnClickListener(this);
        weightView.setOnClickListener(this);
        tcphoneView.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        bdzpLayout.setOnClickListener(this);
        xszzpLayout.setOnClickListener(this);
        clzpLayout.setOnClickListener(this);

        saveBtn.setOnClickListener(this);
        trans_checkbox_layout.setOnClickListener(this);
        checkBox_ganxian_layout.setOnClickListener(this);
        checkBox_ganxian_layout2.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the navigation cases; the photo cases replace it with a fresh
        // one.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_xieyi:
                startActivity(new Intent(this, BaoXianAct.class).putExtra("title", "承运人协议")
                        .putExtra("serviceType", "cityTheOne"));
                break;

            // Trunk and same-city service are mutually exclusive. Choosing either trunk city
            // checks the trunk box, unchecks the city box, and opens the city picker. The "from"
            // extra tells MyBroadcastReciver which field to fill.
            case R.id.checkBox_ganxian_layout:
                cbGanxian.setChecked(true);
                if (cbCity.isChecked()) {
                    cbCity.setChecked(false);
                }
                intent.setClass(this, AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_CITY);
                intent.putExtra("selectIndex", 0);
                intent.putExtra("from", "TransPlusAct_gxStartCityView");
                intent.putExtra("areaCode", "0");
                intent.putExtra("isShowAll", false);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.checkBox_ganxian_layout2:
                cbGanxian.setChecked(true);
                if (cbCity.isChecked()) {
                    cbCity.setChecked(false);
                }
                intent.setClass(this, AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_CITY);
                intent.putExtra("selectIndex", 0);
                intent.putExtra("from", "TransPlusAct_gxFxCityView");
                intent.putExtra("areaCode", "0");
                intent.putExtra("isShowAll", false);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            // Same-city option: it checks the city box, unchecks trunk, and opens the picker
            // tagged for snCityView.
            case R.id.trans_checkbox_layout:
                cbCity.setChecked(true);
                if (cbGanxian.isChecked()) {
                    cbGanxian.setChecked(false);
                }
                intent.setClass(this, AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_CITY);
                intent.putExtra("selectIndex", 0);
                intent.putExtra("from", "TransPlusAct_sn_city");
                intent.putExtra("areaCode", "0");
                intent.putExtra("isShowAll", false);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;

            // Result returns under request code 10 with the binding fields read in
            // onActivityResult; the current phone text is passed along.
            case R.id.bindLayout: // 绑定车辆定位
                intent.setClass(this, BindLocationPhoneAct.class);
                intent.putExtra("title", "定位服务");
                intent.putExtra("mCode", "");
                intent.putExtra("tccode", "");
                intent.putExtra("tcphone", tcphoneView.getText().toString());
                intent.putExtra("todo", "bind");
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                break;
            case R.id.weightView:
                // The dialog gets the current tcweight and tcvol and writes its result into
                // weightView.
                AbDialogUtil.showDialog(viewUtil.transWeightVolView(weightView, tcweight, tcvol));
                break;
            case R.id.transTypeView:
                viewUtil.setnNmberCom(2);
                // Joins a vehicle-type and a vehicle-length dictionary value with "、" into
                // transTypeView, which is the format saveCarData splits.
                AbDialogUtil.showDialog(
                        viewUtil.dicChooseView(Constant.DICT_TYPE_VEH_TYPE,
                                Constant.DICT_TYPE_VEH_LENTH, "、", transTypeView, "选择车型车长", false));
                break;
            case R.id.plateAreaView:
                // The two plate-area dictionary values are joined with no separator into the area
                // prefix.
                viewUtil.setnNmberCom(4);
                AbDialogUtil.showDialog(
                        viewUtil.dicChooseView(Constant.DICT_TYPE_VEH_PLACE,
                                Constant.DICT_TYPE_VEH_PLACE_ABC, "", plateAreaView, "选择车籍", false));
                break;
            // Result returns under request code 20 with the phone number and an optional mCode.
            case R.id.tcphoneView:
                intent.setClass(this, BindTcPhoneAct.class);
                intent.putExtra("title", "随车手机");
                intent.putExtra("mCode", "");
                intent.putExtra("tccode", "");
                intent.putExtra("todo", "phone");
                startActivityForResult(intent, 20);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.saveBtn:
                saveCarData();
                break;

            // Each photo slot opens the single-selection image picker with its own request code,
            // so the result lands in the matching slot.
            case R.id.bdzpLayout:
                PickerUtil.setSinglePickerModel(TransPlusAct.this);
                intent = new Intent(TransPlusAct.this, ImageGridActivity.class);
                startActivityForResult(intent, PHOTO_REQUEST_CODE_BD);
                break;
            case R.id.xszzpLayout:
                PickerUtil.setSinglePickerModel(TransPlusAct.this);
                intent = new Intent(TransPlusAct.this, ImageGridActivity.class);
                startActivityForResult(intent, PHOTO_REQUEST_CODE_XSZ);
                break;
            case R.id.clzpLayout:
                PickerUtil.setSinglePickerModel(TransPlusAct.this);
                intent = new Intent(TransPlusAct.this, ImageGridActivity.class);
                startActivityForResult(intent, PHOTO_REQUEST_CODE_CL);
                break;
        }
    }

    // 拍照照片保存处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves every field as it was.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }

        // The picked path is read for every request code, but only the photo cases use it. It
        // stays null when the result carries no image list or an empty one.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        String path = null;
        if (images != null && images.size() > 0) {
            path = images.get(0).path;
        }
        switch (requestCode) {
            // 绑定
            case 10:
                // Location binding result: thelbs is shown in driverNameView, and the rest is kept
                // for saveCarData.
                thelbs = data.getStringExtra("thelbs");
                driverCode = data.getStringExtra("mCode");
                lbs_cardName = data.getStringExtra("name");
                lbs_cardNo = data.getStringExtra("cardno");
                lbs_loctype = data.getStringExtra("loctype");

                driverNameView.setText(thelbs);
                break;

            // 绑定
            case 15:
                // Request code 15 only refreshes thelbs.
                thelbs = data.getStringExtra("thelbs");
                break;

            case 20:
                tcphone = data.getStringExtra("tcphone");
                tcphoneView.setText(tcphone);

                // A non-empty mCode puts the registered icon at the right of the phone field; an
                // empty one clears all icons.
                String mcode = data.getStringExtra("mCode");
                if (AbStrUtil.isEmpty(mcode)) {
                    tcphoneView.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable right = getResources().getDrawable(R.drawable.icon_register);
                    tcphoneView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                }
                break;

            // 图片拍照
            case PHOTO_REQUEST_CODE_CL:
                // The letter is appended even when the slot is re-picked, giving e.g. "cc".
                // doUpload removes every occurrence with replace, so a single successful upload
                // still clears the slot.
                imageFlag += "c";
                clzpURI = path;
                clImgView.setImageBitmap(AbImageCache.getBitmapFromCache(clzpURI));
                break;
            case PHOTO_REQUEST_CODE_XSZ:
                imageFlag += "x";
                xszzpURI = path;
                xszImgView.setImageBitmap(AbImageCache.getBitmapFromCache(xszzpURI));
                break;
            case PHOTO_REQUEST_CODE_BD:
                imageFlag += "b";
                bdzpURI = path;
                bdImgView.setImageBitmap(AbImageCache.getBitmapFromCache(bdzpURI));
                break;
        }
    }

    public void saveCarData() {

        // Nothing is sent unless every check in checkForm passes; checkForm has already shown the
        // first failure message.
        if (!checkForm())
            return;

        // For "T、9.6米", trs[0] is "T" and trs[1] becomes "9.6" after "米" is removed.
        String[] trs = transTypeView.getText().toString().split("、");

        String length = trs[1].replace("米", "");

        AbRequestParams params = new AbRequestParams();

        params.put("category", Constant.TRANS_CATEGORY_TRAN);
        params.put("policyno", safeNoView.getText().toString()); // 电子保单号
        // The area prefix and the upper-cased number are concatenated back into a full plate.
        params.put("plateno", plateAreaView.getText().toString()
                + plateNoView.getText().toString().toUpperCase());

        params.put("vehtype", trs[0]);
        params.put("vehweight", tcweight);
        params.put("vehvol", tcvol);
        params.put("vehlen", length);

        params.put("code", driverCode); // 绑定GPS定位参数
        params.put("thelbs", thelbs); // 绑定GPS定位参数
        params.put("tccode", tccode);
        params.put("tcphone", tcphoneView.getText().toString());

        params.put("loctype", lbs_loctype);
        params.put("name", lbs_cardName);
        params.put("cardno", lbs_cardNo);

        // Same-city wins if both boxes are somehow checked, because only one branch adds its
        // fields. With neither checked, no area fields are sent.
        if (cbCity.isChecked()) {
            params.put("cityincheck", "1"); // 1 表示选中
            params.put("cityincity", snCityView.getText().toString());
        }else if(cbGanxian.isChecked()){
            params.put("trunkincheck", "1");
            params.put("trunkout", gxFxCityView.getText().toString()); // 回程城市
            params.put("trunkincity", gxStartCityView.getText().toString()); // 去程城市
        }

        String url = "api/transcapaplus/";
        // The endpoint is chosen from tccode as it stands now; after a successful save tccode
        // holds the new objid.
        if (!AbStrUtil.isEmpty(tccode)) {
            url = "api/transcapamodify/";
        }

        mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess" + content);
                // resState decides success from the response body. On failure the server message
                // is shown and the form stays editable.
                if (ResultAnalysis.resState(content, TransPlusAct.this)) {
                    SpUtils.put(TransPlusAct.this, "transcheck", true);
                    JSONObject obj = ResultAnalysis.str2json(content);
                    try {

                        // The returned objid becomes both transId and tccode, so the photo uploads
                        // and turnto use the server's id.
                        transId = AbStrUtil.objGetStr(obj, "objid");
                        tccode = transId;
                        if (!AbStrUtil.isEmpty(tccode)) {
                            transId = tccode;
                        }

                        // Uploads start together, one per chosen photo, and each clears its own
                        // flag letter when it succeeds. With no photos chosen, imageFlag is empty
                        // and turnto navigates at once.
                        if (!AbStrUtil.isEmpty(bdzpURI)) {
                            doUpload(bdzpURI, transId, "2", bdjdView, "b");
                        }
                        if (!AbStrUtil.isEmpty(xszzpURI)) {
                            doUpload(xszzpURI, transId, "4", xszjdView, "x");
                        }
                        if (!AbStrUtil.isEmpty(clzpURI)) {
                            doUpload(clzpURI, transId, "0", cljdView, "c");
                        }
                        // needsms true shows the invite dialog, whose buttons both end in turnto.
                        // Otherwise turnto runs directly and only navigates once no photo uploads
                        // are pending.
                        if (obj.has("needsms") && (obj.getBoolean("needsms"))) { // 新手机要邀请
                            // The invite goes to the vehicle phone that was just saved.
                            showSMS(tcphoneView.getText().toString());
                        } else {
                            turnto();
                        }
                        // After a successful save the button no longer reacts to taps, so a second
                        // tap cannot submit the vehicle again.
                        saveBtn.setClickable(false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    AbToastUtil.showToast(TransPlusAct.this, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");

                failureDeal(statusCode, content, error);
            }
        });

    }

    /**
     * Joins the non-empty "addrname" values with commas, skipping null maps and null names. For
     * example names "A", "", "B" give "A,,B"? No: the empty one is skipped, so the result is
     * "A,B". A null list gives "".
     */
    private String get_reault(List<HashMap<String, Object>> dataList) {

        String rst = "";
        if (dataList != null) {

            for (HashMap<String, Object> map : dataList) {
                if (map != null && map.get("addrname") != null) {
                    String addrname = AbStrUtil.obj2Str(map.get("addrname"));
                    if (!addrname.equals("")) {
                        rst += addrname + ",";
                    }
                }
            }
            // Strips the single trailing comma left by the loop.
            if (!AbStrUtil.isEmpty(rst) && rst.charAt(rst.length() - 1) == ',') {
                rst = rst.substring(0, rst.length() - 1);
            }
        }

        return rst;

    }

    /**
     * Confirm dialog before inviting the phone owner by SMS; whichever button is pressed, control
     * goes to turnto.
     */
    public void showSMS(String phone) {

        final String phoneNo = phone;

        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText(Html.fromHtml(
                "小伙伴儿还不知道这个神奇的应用！<br/><br/>马上邀请加入?"));

        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                // 取当前用户信息
                UserInfo userInfo = AppUtils.getCurrentUser(TransPlusAct.this);

                SocialShare share = SocialShare.newInstance(TransPlusAct.this);
                String message = share.smsContent(userInfo);

                AppUtils.sendSMS(TransPlusAct.this, phoneNo, message);
                turnto();
            }

            @Override
            public void onNegativeClick() {
                turnto();
            }
        });
    }

    private void toMain(int tabIndex) {

        // Opens TransAuthAct with tc_real "0", the saved tccode, and plateno under the "phoneno"
        // key, then finishes this screen.
        Intent intent = new Intent();
        intent.setClass(this, TransAuthAct.class);
        intent.putExtra("tc_real", "0");
        intent.putExtra("tccode", tccode);
        intent.putExtra("phoneno", plateno);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    public void turnto() {
        // Runs after the save and after each successful upload, but only acts once imageFlag is
        // empty, i.e. every chosen photo has uploaded. Example: flags "bc"; the first upload
        // leaves "c" and nothing happens; the second leaves "" and navigation occurs.
        if (AbStrUtil.isEmpty(imageFlag)) {

            Intent intent = new Intent();
            // Announces the changed vehicle, with its tccode, to other screens listening for
            // BROADCAST_VEHCILE_UPDATE before leaving.
            intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
            intent.putExtra("actionFlag", "transUpdate");
            intent.putExtra("tccode", tccode);
            sendBroadcast(intent);

            toMain(1);

        }
    }

    public boolean checkForm() {
        // Stays false unless every check below passes. Checks run in order and only the first
        // failing one shows a toast.
        boolean result = false;
        try {
            boolean res = UserTool.checkFormEmpty(this, plateNoView, "请填写车牌号码");
            if (res) {

                // The number part excludes the two-character area prefix, so exactly 5 characters
                // are required.
                if (plateNoView.getText().toString().length() != 5) {
                    AbToastUtil.showToast(this, "车牌号码错误");
                } else if (AbStrUtil.isEmpty(transTypeView.getText().toString())) {
                    AbToastUtil.showToast(this, "请选择车型车长");
                } else if (AbStrUtil.isEmpty(weightView.getText().toString())) {
                    AbToastUtil.showToast(this, "请填写车辆配载");
                } else if (AbStrUtil.isEmpty(tcphoneView.getText().toString())) {
                    AbToastUtil.showToast(this, "请填写随车手机");
                } else {
                    // Refreshes tcweight and tcvol from the "weight,vol" tag, e.g. "10,35" gives
                    // "10" and "35", so the request carries what the dialog last set.
                    if (!AbStrUtil.isEmpty(weightView.getTag().toString())) {
                        String[] weightVols = weightView.getTag().toString().split(",");
                        tcweight = weightVols[0];
                        tcvol = weightVols[1];
                    }

                    // An area is required only for the chosen service: a city for same-city, or
                    // both outbound and return cities for trunk.
                    if (cbCity.isChecked() && AbStrUtil.isEmpty(snCityView.getText().toString())) {
                        AbToastUtil.showToast(this, "请选择城市");
                    } else if (cbGanxian.isChecked() && AbStrUtil.isEmpty(gxStartCityView.getText().toString())) {
                        AbToastUtil.showToast(this, "请选择去程线路");
                    } else if (cbGanxian.isChecked() && AbStrUtil.isEmpty(gxFxCityView.getText().toString())) {
                        AbToastUtil.showToast(this, "请选择回程方向");
                    } else if (!checkBox_gps.isChecked()) {
                        AbToastUtil.showToast(this, "请选择“免费开通gps”选项");
                    } else if (!checkBoxAgreement.isChecked()) {
                        AbToastUtil.showToast(this, "请勾选《连连运平台同城货运承运人协议》");
                    } else {
                        result = true;
                    }

                }
            }
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Uploads one photo for vehicle yCode. flagIn is the letter to clear from imageFlag on
     * success, and jdTextView shows the progress.
     */
    public void doUpload(String path, String yCode, String type, final TextView jdTextView, final String flagIn) {
        // The current time in milliseconds names the temporary file that saveMyBitmap writes from
        // the picked path; onFinish deletes it by the same name.
        String bitName = Long.toString(System.currentTimeMillis());
        File imgFile = AbImageUtil.saveMyBitmap(bitName, path);

        AbRequestParams params = new AbRequestParams();
        params.put("code", yCode);
        params.put("photo", imgFile);
        params.put("phototype", type);

        mAbHttpUtil.post2("api/transcapaphoto/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");

                if (ResultAnalysis.resState(content, TransPlusAct.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        // getString throws when "newphoto" is missing. The catch then skips the
                        // flag clearing and turnto, so the screen stays put.
                        object.getString("newphoto");
                        imageFlag = imageFlag.replace(flagIn, "");
                        jdTextView.setText("上传成功");
                        jdTextView.setTextColor(getResources().getColor(R.color.text_not_click));
                        // Only when this was the last pending photo does turnto navigate away.
                        turnto();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                jdTextView.setText("开始上传...");
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                jdTextView.setText("正在上传...");
                jdTextView.setTextColor(Color.RED);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");

                // Runs after success or failure, so the temporary file is removed either way.
                AbImageUtil.deleteMyBitmap(bitName);
            }

            // The flag letter stays in imageFlag, so turnto will not leave the screen after a
            // failed upload.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
                jdTextView.setText("上传失败");
                jdTextView.setTextColor(getResources().getColor(R.color.text_not_click));
            }
        });

    }

    // android 系统内存紧张时候，保存用户输入的值
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything goes into one nested "data" bundle, which onCreate reads back. Photo paths
        // are saved whether local or remote; onCreate re-queues only the local ones.
        Bundle bundle = new Bundle();
        bundle.putString("plateArea", plateAreaView.getText().toString());
        bundle.putString("transType", transTypeView.getText().toString());
        bundle.putString("weight", weightView.getText().toString());
        // The weight tag is null until edit mode or the weight dialog sets it, so null is stored
        // rather than calling toString on it.
        bundle.putString("weightTag", weightView.getTag() == null ? null : weightView.getTag().toString());
        bundle.putString("tcphone", tcphoneView.getText().toString());
        bundle.putString("bdzpURI", bdzpURI);
        bundle.putString("xszzpURI", xszzpURI);
        bundle.putString("clzpURI", clzpURI);
        bundle.putString("memo", memo);
        bundle.putString("cityincheck", cityincheck);
        bundle.putString("cityincity", cityincity);
        bundle.putString("trunkincheck", trunkincheck);
        bundle.putString("trunkout", trunkout);
        bundle.putString("trunkback", trunkback);

        outState.putBundle("data", bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;

    }

    @Override
    public void finish() {
        // The agreement box is remembered so the next launch starts with it in the same state.
        SpUtils.put(TransPlusAct.this, "transcheck", checkBoxAgreement.isChecked());
        super.finish();
        // unregisterReceiver throws if the receiver is no longer registered, for example when
        // finish runs a second time; the catch absorbs that.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {

        }

    }

    //广播接收
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the "from" tag set in onClick. A trunk city clears the same-city field, and
            // a same-city choice clears both trunk fields, so only one service area stays filled.
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {

                String from = intent.getStringExtra("from");
                String name = intent.getStringExtra("name");
                String code = intent.getStringExtra("code");

                HashMap<String, Object> map = new HashMap<String, Object>();

                map.put("addrname", name);

                if ("TransPlusAct_gxStartCityView".equals(from)) { // 去程线路
                    gxStartCityView.setText(name);
                    snCityView.setText("");
                } else if("TransPlusAct_gxFxCityView".equals(from)){
                    gxFxCityView.setText(name);
                    snCityView.setText("");
                } else if ("TransPlusAct_sn_city".equals(from)) { // 所在城市 ， 行驶区域
                    snCityView.setText(name);
                    gxStartCityView.setText("");
                    gxFxCityView.setText("");
                }
            }
        }
    }
}
