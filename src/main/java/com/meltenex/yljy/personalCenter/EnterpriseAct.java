/*
 * Lets a user apply for enterprise certification by choosing a logistics park, filling in company
 * name, licence number, contact person and phone, and attaching a logo and three certificate
 * images. initView fills the form from the cached UserInfo. When AppUtils.authCompany reports the
 * company as already certified, initView locks the name and licence fields and hides the image
 * row. Images and the park come back through onActivityResult, keyed by request code, and
 * saveCarData validates through checkForm before posting everything to api/editprofile/. The
 * picked paths and the park survive recreation through onSaveInstanceState and onCreate, and
 * cancleAuth and doUpload write their results back to UserInfo and persist it through
 * updateLocalData.
 */
package com.meltenex.yljy.personalCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.base.bitmap.AbImageCache;
import com.meltenex.base.common.Constant;
import com.meltenex.base.common.InitBaseData;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbImageUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.startNew.myutils.PickerUtil;
import com.meltenex.yljy.startNew.myutils.ULog;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.SharedPreferencesUtils;
import com.meltenex.yljy.util.UserTool;
import com.meltenex.yljy.utilAct.TakePhotoAct;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseAct extends MyActivity {
    private static final String TAG = "EnterpriseAct";
    TextView tip_text;
/**
 * Set to true after a successful submission and back to false after a successful cancellation.
 */
private boolean isEdit=false;
    private TextView wlyView;// 选择要提供服务的物流园区
    private EditText comnameView;// 企业名称
    private EditText blicnoView;// 营业执照号
    private EditText manView;// 联系人
    private EditText phoneView;// 联系电话
    private ImageView comLogoImgView;// 公司LOGO
    private ImageView yyzzImgView;// 营业执照照片
    private ImageView swdjImgView;// 税务登记照片
    private ImageView zzjgImgView;// 组织机构代码证
    private TextView hideImgTextView;// 已收到认证材料，显示此项目
    private LinearLayout imgLayout;// 插入图片
    private RelativeLayout dlysItemView;
    private RelativeLayout ccItemView;
    private CheckBox agreeBox;
    private TextView xieyiView;
    private Button saveBtn;
    TextView remark;

    /**
     * Each of these four paths holds either the value taken from the stored profile in initView or
     * the local path of an image picked in onActivityResult; checkForm requires all four to be
     * non-empty before a save.
     */
    private String comLogoPath;  // 公司LOGO
    private String yyzzPath;  // 营业执照照片
    private String swdjPath;  // 税务登记照片
    private String zzjgPath;  // 组织机构代码证
    /**
     * Park code sent as "wlycom"; it is set from the intent or the profile in initView, replaced
     * by a park pick (request 566) and restored after recreation.
     */
    private String wlyCode;
    /**
     * Origin tag from the intent; "CompanyListAct" makes initView take the park from the intent
     * extras instead of the profile.
     */
    private String isfrom;
    private UserInfo userInfo;
    /**
     * Request codes that let onActivityResult tell the four image picks apart; park selection uses
     * the literal 566 instead.
     */
    private static final int PHOTO_REQUEST_CODE_YYZZ = 101;//营业执照
    private static final int PHOTO_REQUEST_CODE_SWDJ = 102;//税务登记证
    private static final int PHOTO_REQUEST_CODE_QT = 103;  //组织机构代码证
    private static final int PHOTO_REQUEST_CODE_LOGO = 104;//公司LOGO

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_enterprise);
        // A caller-supplied title wins; an empty or missing extra falls back to the default
        // certification title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            myTitleBar(title, true, true);
        } else {
            myTitleBar("企业认证", true, true);
        }

        // userInfo must be loaded before initView, which reads it without a null check in several
        // places.
        userInfo = AppUtils.getCurrentUser(this);
        initView();
        // Restoring after initView means the saved paths, park code and park name override
        // whatever initView took from the profile or the intent.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle("data");
            if (bundle != null) {
                comLogoPath = bundle.getString("comLogoPath");
                yyzzPath = bundle.getString("yyzzPath");
                swdjPath = bundle.getString("swdjPath");
                zzjgPath = bundle.getString("zzjgPath");
                wlyCode = bundle.getString("wlyCode");
                String wly = bundle.getString("wly");
                wlyView.setText(wly);
                // A logo that is not in AbImageCache is treated as an address to download; the
                // other three images are set straight from the cache.
                if (!AbStrUtil.isEmpty(comLogoPath)) {
                    Bitmap bitmap = AbImageCache.getBitmapFromCache(comLogoPath);
                    if (bitmap == null) {
                        AppUtils.imageSmallDownloader(this, comLogoImgView, R.drawable.image_no, comLogoPath);
                    } else {
                        comLogoImgView.setImageBitmap(AbImageCache.getBitmapFromCache((comLogoPath)));
                    }

                }
                if (!AbStrUtil.isEmpty(yyzzPath)) {
                    yyzzImgView.setImageBitmap(AbImageCache.getBitmapFromCache(yyzzPath));
                }

                if (!AbStrUtil.isEmpty(swdjPath)) {
                    swdjImgView.setImageBitmap(AbImageCache.getBitmapFromCache(swdjPath));
                }
                if (!AbStrUtil.isEmpty(zzjgPath)) {
                    zzjgImgView.setImageBitmap(AbImageCache.getBitmapFromCache(zzjgPath));
                }
            }
        }

        // Applied last so a "company" extra overrides the company name that initView copied from
        // the profile.
        String company = getIntent().getStringExtra("company");
        if (!AbStrUtil.isEmpty(company)) {
            comnameView.setText(company);
        }

    }

    /**
     * The img tag's src is the decimal resource id of icon_tishi, so imageGetter can turn it back
     * into a drawable; the label part is coloured red through the font tag.
     */
    private Spanned analyisText() {
        String txt_in = "<img src='" + R.drawable.icon_tishi + "'/><font color='#ff0000'>" + "提示：" + "</font>" + "连连运平台企业认证需要线上提交资料，并通过线下合作物流园区的对比审核通过审核的企业对应管理员账号：<br />" +
                "①获得平台企业认证标签：<br />②获得相应物流园的运力上架权限，共同配送班车申请资格权限，个人业务标签展示权限";
        Spanned sp = Html.fromHtml(txt_in, imageGetter, null);
        return sp;
    }

    //ImageGetter用于Html.fromHtml(text,imageGetter,null)参数
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // Only resource ids work here, because the only img tag comes from analyisText; any
            // other src would make parseInt throw.
            int id = Integer.parseInt(source);
            //图片宽高以文字大小为参考
            int Width = (int) (getResources().getDimension(R.dimen.textSizeMedium) * 1.2);
            Drawable d = getResources().getDrawable(id);
            d.setBounds(0, 0, Width, Width);
            return d;
        }
    };

    public void initView() {
        tip_text = (TextView) findViewById(R.id.tip_text);
        tip_text.setText(analyisText());
        remark = (TextView) findViewById(R.id.remark);
        wlyView = (TextView) findViewById(R.id.wlyView);
        comnameView = (EditText) findViewById(R.id.comnameView);
        blicnoView = (EditText) findViewById(R.id.blicnoView);
        manView = (EditText) findViewById(R.id.manView);
        phoneView = (EditText) findViewById(R.id.phoneView);
        comLogoImgView = (ImageView) findViewById(R.id.comLogoImgView);
        yyzzImgView = (ImageView) findViewById(R.id.yyzzImgView);
        swdjImgView = (ImageView) findViewById(R.id.swdjImgView);
        zzjgImgView = (ImageView) findViewById(R.id.zzjgImgView);
        imgLayout = (LinearLayout) findViewById(R.id.imgLayout);
        dlysItemView = (RelativeLayout) findViewById(R.id.dlysItemView);
        ccItemView = (RelativeLayout) findViewById(R.id.ccItemView);
        agreeBox = (CheckBox) findViewById(R.id.agreeBox);
        xieyiView = (TextView) findViewById(R.id.xieyiView);
        hideImgTextView = (TextView) findViewById(R.id.hideImgTextView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        // Each view gets its own ViewClick, which dispatches on the clicked view's id, so one
        // class serves every button.
        wlyView.setOnClickListener(new ViewClick());
        comLogoImgView.setOnClickListener(new ViewClick());
        dlysItemView.setOnClickListener(new ViewClick());
        ccItemView.setOnClickListener(new ViewClick());
        xieyiView.setOnClickListener(new ViewClick());
        isfrom = getIntent().getStringExtra("isfrom");

        // When opened from CompanyListAct the park code and name come from the intent; otherwise
        // they come from the user's own profile.
        if ("CompanyListAct".equals(isfrom)) {
            wlyCode = getIntent().getStringExtra("wlyCode");
            wlyView.setText(getIntent().getStringExtra("wlyName"));

        } else {
            wlyCode = userInfo.getParkcode();
            wlyView.setText(userInfo.getParkname());

        }

        comnameView.setText(userInfo.getComname());
        blicnoView.setText(userInfo.getBlicno());
        manView.setText(userInfo.getCom_man());
        phoneView.setText(userInfo.getCom_phone());
        Log.i(TAG, "initView: " + userInfo.getCom_real());
        // 根据条件判断确定隐藏的字段
        if (AppUtils.authCompany(this)) {

            if (!AbStrUtil.isEmpty(userInfo.getCom_logo())) {
                comLogoPath = userInfo.getCom_logo();
                AppUtils.imageSmallDownloader(this, comLogoImgView, R.drawable.image_no, comLogoPath);
            }
            comnameView.setEnabled(false);
            blicnoView.setEnabled(false);
            imgLayout.setVisibility(View.GONE);
            hideImgTextView.setVisibility(View.VISIBLE);
            saveBtn.setText("取消认证");
            // The button is relabelled and wired to cancleAuth, but the next statement hides it,
            // so this screen shows no cancel button.
            saveBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cancleAuth();
                }
            });
            saveBtn.setVisibility(View.GONE);
        } else {
            // An application under review only changes the label; the button still triggers
            // saveCarData, so the user can resubmit.
            if (userInfo != null && Constant.AUTH_REAL_CHECKING.equals(userInfo.getCom_real())) {
                saveBtn.setText("审核中...");
            }
            yyzzImgView.setOnClickListener(new ViewClick());
            swdjImgView.setOnClickListener(new ViewClick());
            zzjgImgView.setOnClickListener(new ViewClick());
            saveBtn.setOnClickListener(new ViewClick());

            if (!AbStrUtil.isEmpty(userInfo.getCom_logo())) {
                comLogoPath = userInfo.getCom_logo();
                AppUtils.imageSmallDownloader(this, comLogoImgView, R.drawable.image_no, comLogoPath);
            }

            if (!AbStrUtil.isEmpty(userInfo.getBlicense())) {
                yyzzPath = userInfo.getBlicense();
                AppUtils.imageSmallDownloader(this, yyzzImgView, R.drawable.image_no, yyzzPath);
            }

            if (!AbStrUtil.isEmpty(userInfo.getTaxreg())) {
                swdjPath = userInfo.getTaxreg();
                AppUtils.imageSmallDownloader(this, swdjImgView, R.drawable.image_no, swdjPath);
            }

            if (!AbStrUtil.isEmpty(userInfo.getOrgcode())) {
                zzjgPath = userInfo.getOrgcode();
                AppUtils.imageSmallDownloader(this, zzjgImgView, R.drawable.image_no, zzjgPath);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // A resultCode of 0 is Activity.RESULT_CANCELED; a cancelled pick or a result without data
        // leaves every field unchanged.
        if (resultCode == 0 || mIntent == null) {
            return;
        }

        // The image picker returns its selection as a serializable list under
        // "extra_result_items"; only the first item is read, matching the single-pick mode set
        // before each launch.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
        String absoluteFilePath = null;
        if (images != null) {
            if (images.size() > 0)
                absoluteFilePath = images.get(0).path;
        }
        // No image came back: the shown one stays (566, the park, carries none).
        if (absoluteFilePath == null && requestCode != 566) {
            return;
        }

        // The park pick only updates the code and label. Each image pick stores the local path and
        // previews the file with Glide, which loads it as a file URI into the matching view.
        switch (requestCode) {
            case 566:
                String wlyname = mIntent.getStringExtra("parkname");
                wlyCode = mIntent.getStringExtra("code");
                wlyView.setText(wlyname);
                break;
            case PHOTO_REQUEST_CODE_YYZZ:
                yyzzPath = absoluteFilePath;
                Glide.with(this).load(Uri.fromFile(new File(yyzzPath)).toString()).asBitmap().into(yyzzImgView);
                break;
            case PHOTO_REQUEST_CODE_SWDJ:
                swdjPath = absoluteFilePath;
                Glide.with(this).load(Uri.fromFile(new File(swdjPath)).toString()).asBitmap().into(swdjImgView);
                break;
            case PHOTO_REQUEST_CODE_QT:
                zzjgPath = absoluteFilePath;
                Glide.with(this).load(Uri.fromFile(new File(absoluteFilePath)).toString()).asBitmap().into(zzjgImgView);
                break;
            case PHOTO_REQUEST_CODE_LOGO:
                comLogoPath = absoluteFilePath;
                Glide.with(this).load(Uri.fromFile(new File(comLogoPath)).toString()).asBitmap().into(comLogoImgView);
                break;
        }
    }

    /**
     * Runs only after checkForm passes; the progress dialog is dismissed in onFinish.
     */
    public void saveCarData() {
        if (checkForm()) {
            showProgressDialog("正在保存...");
            // Each image gets a temporary name from the current time in milliseconds; onFinish
            // deletes the files by these same names.
            String comLogoName = Long.toString(System.currentTimeMillis());
            File comLogoFile = null;
            // A path without the substring "media" is re-saved through AbImageUtil.saveMyBitmap
            // and that file is attached; a path that contains it leaves its file null.
            if (comLogoPath.indexOf("media") == -1) {//拍摄的照片
                comLogoFile = AbImageUtil.saveMyBitmap(comLogoName, comLogoPath);
            }

            String yyzzName = Long.toString(System.currentTimeMillis());
            File yyzzFile = null;
            if (yyzzPath.indexOf("media") == -1) {
                yyzzFile = AbImageUtil.saveMyBitmap(yyzzName, yyzzPath);
            }
            String swdjName = Long.toString(System.currentTimeMillis());
            File swdjFile = null;
            if (swdjPath.indexOf("media") == -1) {
                swdjFile = AbImageUtil.saveMyBitmap(swdjName, swdjPath);
            }
            String zzjgName = Long.toString(System.currentTimeMillis());
            File file = null;
            if (zzjgPath.indexOf("media") == -1) {
                file = AbImageUtil.saveMyBitmap(zzjgName, zzjgPath);
            }
            AbRequestParams params = new AbRequestParams();

            params.put("wlycom", wlyCode);
            params.put("comname", comnameView.getText().toString());
            params.put("blicno", blicnoView.getText().toString());
            // Submitting always marks the company as under review, whatever its earlier state.
            params.put("com_real", Constant.AUTH_REAL_CHECKING);
            params.put("com_man", manView.getText().toString());
            params.put("com_phone", phoneView.getText().toString());
            params.put("comlogo", comLogoFile);
            params.put("blicense", yyzzFile);
            params.put("taxreg", swdjFile);
            params.put("orgcode", file);
            params.put("desc", remark.getText().toString());
            mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {
                public void onSuccess(int statusCode, String content) {
                    ULog.logE(TAG,"onSuccess"+content);
                    // On an accepted response the returned "profile" object is fed to
                    // InitBaseData.userInfoFromJson. A missing key is caught and logged, and the
                    // activity still finishes.
                    if (ResultAnalysis.resState(content, EnterpriseAct.this)) {
                        isEdit=true;
                        JSONObject object = ResultAnalysis.str2json(content);
                        JSONObject obj = null;
                        try {
                            obj = object.getJSONObject("profile");
                            InitBaseData baseData = new InitBaseData(EnterpriseAct.this);
                            baseData.userInfoFromJson(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        saveBtn.setText("审核中...");
                       // Both origins close the activity after a successful submission.
                       if("CompanyListAct".equals(isfrom)){
                           finish();
                       }else{
                           finish();
                       }
                    }
                    // The server message is shown whether or not resState accepted the response.
                    AbToastUtil.showToast(EnterpriseAct.this, ResultAnalysis.resMsg(content));
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "onStart");
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "onFinish");
                    // Dismisses the dialog and deletes the four temporary files through
                    // deleteMyBitmap, keyed by the timestamp names.
                    removeDialog();
                    AbImageUtil.deleteMyBitmap(comLogoName);
                    AbImageUtil.deleteMyBitmap(yyzzName);
                    AbImageUtil.deleteMyBitmap(swdjName);
                    AbImageUtil.deleteMyBitmap(zzjgName);
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    Log.d(TAG, "onFailure");
                    failureDeal(statusCode, content, error);
                }
            });
        }
    }

    /**
     * The text fields are checked in order through UserTool.checkFormEmpty, and the state flag
     * stops at the first one that fails. Only then are the park, each image path and the agreement
     * box checked, and only the first problem found is shown as a toast.
     */
    public boolean checkForm() {
        boolean result = false;
        boolean state = true;
        if (!UserTool.checkFormEmpty(EnterpriseAct.this, comnameView, "请填企业名称")) {
            state = false;
        }
        if (state && !UserTool.checkFormEmpty(EnterpriseAct.this, blicnoView, "请填写营业执照号")) {
            state = false;
        }
        if (state && !UserTool.checkFormEmpty(EnterpriseAct.this, manView, "请填写联系人")) {
            state = false;
        }
        if (state && !UserTool.checkFormEmpty(EnterpriseAct.this, phoneView, "请填写联系电话")) {
            state = false;
        }
        if (state) {
            // The park is judged by the shown label, not by wlyCode, so a label with an empty code
            // still passes.
            if (wlyView.getText() == null
                    || AbStrUtil.isEmpty(wlyView.getText().toString())) {
                AbToastUtil.showToast(EnterpriseAct.this, "请选择提供认证服务的物流园");
            } else if (AbStrUtil.isEmpty(comLogoPath)) {
                AbToastUtil.showToast(EnterpriseAct.this, "请上传企业LOGo图片");
            } else if (AbStrUtil.isEmpty(yyzzPath)) {
                AbToastUtil.showToast(EnterpriseAct.this, "请上传营业执照照片");
            } else if (AbStrUtil.isEmpty(swdjPath)) {
                AbToastUtil.showToast(EnterpriseAct.this, "请上传税务登记照片");
            } else if (AbStrUtil.isEmpty(zzjgPath)) {
                AbToastUtil.showToast(EnterpriseAct.this, "请上传组织机构代码证照片");
            } else if (!agreeBox.isChecked()) {
                AbToastUtil.showToast(EnterpriseAct.this, "请阅读认证协议");
            } else {
                result = true;
            }
        }
        return result;
    }

    // 取消认证
    public void cancleAuth() {
        // Sends the not-certified state with an empty licence number to the same endpoint the
        // submission uses.
        AbRequestParams params = new AbRequestParams();
        params.put("com_real", Constant.AUTH_REAL_NO);
        params.put("blicno", "");
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, EnterpriseAct.this)) {
                    // After an accepted response the local copy clears the licence, permit, other
                    // photo, address and contact fields. It sets the not-certified state, persists
                    // through updateLocalData and closes the activity.
                    isEdit =false;
                    userInfo.setBlicense("");
                    userInfo.setBlicno("");
                    userInfo.setOpermit("");
                    userInfo.setOtherphoto("");
                    userInfo.setCom_addr("");
                    userInfo.setCom_man("");
                    userInfo.setCom_phone("");
                    userInfo.setCom_real(Constant.AUTH_REAL_NO);
                    updateLocalData();
                    AbToastUtil.showToast(EnterpriseAct.this, "取消成功");

                    finish();
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The dialog is shown only once the request starts, and the button stays
                // unclickable because nothing re-enables it.
                showProgressDialog("正在保存...");
                saveBtn.setClickable(false);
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
     * The click handler for every interactive view; image views open the single-image picker, and
     * the park label opens WlyListAct for a result.
     */
    class ViewClick implements View.OnClickListener {
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.comLogoImgView:
                    // PickerUtil switches the picker to single selection, which is why
                    // onActivityResult reads only item 0.
                    PickerUtil.setSinglePickerModel(EnterpriseAct.this);
                    intent = new Intent(EnterpriseAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_LOGO);
                    break;
                case R.id.yyzzImgView:
                    PickerUtil.setSinglePickerModel(EnterpriseAct.this);
                    intent = new Intent(EnterpriseAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_YYZZ);
                    break;
                case R.id.swdjImgView:
                    PickerUtil.setSinglePickerModel(EnterpriseAct.this);
                    intent = new Intent(EnterpriseAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_SWDJ);
                    break;
                case R.id.zzjgImgView:
                    PickerUtil.setSinglePickerModel(EnterpriseAct.this);
                    intent = new Intent(EnterpriseAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_QT);
                    break;
                case R.id.addressView:
                    intent.setClass(EnterpriseAct.this, AddressBookAct.class);
                    intent.putExtra("select", 1);
                    // The request code is passed both as an extra and to startActivityForResult,
                    // so the opened screen receives the same number.
                    intent.putExtra("requestCode", 11);
                    startActivityForResult(intent, 11);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.dlysItemView:
                    intent.setClass(EnterpriseAct.this, EnterpriseDlysAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.xieyiView:
                    intent.setClass(EnterpriseAct.this, AboutAppAct.class);
                    intent.putExtra("title", "第三方认证服务协议");
                    intent.putExtra("type", Constant.SERVICE_TYPE_THIRD_AUTH);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.wlyView:
                    intent.setClass(EnterpriseAct.this, WlyListAct.class);
                    // Requests 566, the case onActivityResult handles by reading "parkname" and
                    // "code".
                    intent.putExtra("requestCode", 566);
                    startActivityForResult(intent, 566);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.saveBtn:
                    saveCarData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads one image on its own: type_ 0 is the business licence, 1 the tax registration, and
     * any other value the organisation code certificate. The image is re-saved under a timestamp
     * name and posted to api/editphoto/, and the temporary file is deleted in onFinish.
     */
    public void doUpload(String path, final int type_) {
        final String bitName = Long.toString(System.currentTimeMillis());
        File imgFile = AbImageUtil.saveMyBitmap(bitName, path);
        AbRequestParams params = new AbRequestParams();
        params.put("photo", imgFile);
        if (type_ == 0) {
            params.put("photoname", Constant.PHOTO_TYPE_YINGYEZHIZHAO);
        } else if (type_ == 1) {
            params.put("photoname", Constant.PHOTO_TYPE_TAXREG);
        } else {
            params.put("photoname", Constant.PHOTO_TYPE_ORG);
        }
        mAbHttpUtil.post2("api/editphoto/", params, new AbStringHttpResponseListener() {
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, EnterpriseAct.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        // The server returns the stored image's address in "newphoto". It goes
                        // into the UserInfo field matching type_ (0 to blicense, 1 to opermit, any
                        // other value to otherphoto), is shown in the matching view and is
                        // persisted.
                        String newImg = object.getString("newphoto");
                        if (type_ == 0) {//营业执照
                            userInfo.setBlicense(newImg);
                            AppUtils.imageSmallDownloader(EnterpriseAct.this, yyzzImgView, R.drawable.image_no, newImg);
                        } else if (type_ == 1) {//税务登记证
                            userInfo.setOpermit(newImg);
                            AppUtils.imageSmallDownloader(EnterpriseAct.this, swdjImgView, R.drawable.image_no, newImg);
                        } else {//组织机构代码证
                            userInfo.setOtherphoto(newImg);
                            AppUtils.imageSmallDownloader(EnterpriseAct.this, zzjgImgView, R.drawable.image_no, newImg);
                        }
                        updateLocalData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AbToastUtil.showToast(EnterpriseAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // Upload progress is reported through TakePhotoAct's static progress bar, and
                // onProgress updates its text with bytes written out of the total.
                TakePhotoAct.showProgressBar(EnterpriseAct.this);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                TakePhotoAct.setProgressBarText(bytesWritten, totalSize);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
                AbImageUtil.deleteMyBitmap(bitName);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Overwrites the stored UserInfo under the shared user-info key, so later
     * AppUtils.getCurrentUser calls see the changes.
     */
    private void updateLocalData() {
        SharedPreferencesUtils.saveEntity(this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The values go into a nested bundle under "data", the key onCreate reads back; the park
        // label is kept as text, since only its code is held in a field.
        Bundle bundle = new Bundle();
        bundle.putString("wly", wlyView.getText().toString());
        bundle.putString("comLogoPath", comLogoPath);
        bundle.putString("yyzzPath", yyzzPath);
        bundle.putString("swdjPath", swdjPath);
        bundle.putString("zzjgPath", zzjgPath);
        bundle.putString("wlyCode", wlyCode);
        outState.putBundle("data", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory");
        if(isEdit){
        }
    }
}
