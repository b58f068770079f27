/*
 * Runs the company certification screen. It prefills a form from the current user's profile, lets
 * the user pick a logistics park and four images (logo, business licence, tax registration,
 * organisation code), validates the input, compresses the local images and submits them as a
 * profile edit. The four path fields and `wlyCode` are shared state: `initView` fills them from
 * the profile, `onCreate` overwrites them from saved state, `onActivityResult` replaces them after
 * a pick, and `checkForm` and `saveCarData` read them. If the company is already certified, the
 * name and licence fields are locked and the image block is hidden instead.
 */
package com.meltenex.yljy.ui.personalCenter;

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
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.bitmap.AbImageCache;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.LoginBean;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.ui.personalCenter.logisticschoice.LogisticsListAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.ProgressUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;
import com.meltenex.yljy.utils.UserTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业认证
 */
public class EnterpriseAct extends MyActivity {
    /**
     * Log tag used only by the `Log.d` calls in the HTTP response listeners.
     */
    private final static String TAG = "EnterpriseAct";
    TextView tip_text;
    TextView remark;

    /**
     * Agreement checkbox; `checkForm` refuses to submit until it is checked, and this is the last
     * check it makes.
     */
    private CheckBox agreeBox;

    //申请下来的参数
    private String isfrom;
    /**
     * Profile loaded in `onCreate` before `initView`, which reads it to prefill the form.
     * `cancleAuth` and `doUpload` change it and write it back through `updateLocalData`.
     */
    private UserInfo userInfo;
    /**
     * Park code sent as "wlycom". It comes from the intent, the profile, saved state or a result
     * from the park list (request 566), and the latest of these wins.
     */
    private String wlyCode;//物流园code

    private boolean isEdit = false;

    private TextView wlyView;//所在物流园
    private EditText comnameView;//企业名称
    private EditText blicnoView;//营业执照号
    private EditText manView;//联系人
    private EditText phoneView;//联系电话
    private ImageView comLogoImgView;//企业LOGO
    private ImageView yyzzImgView;//营业执照照片
    private ImageView swdjImgView;//税务登记照片
    private ImageView zzjgImgView;//组织机构照片
    private RelativeLayout dlysItemView;//代理运营
    private RelativeLayout ccItemView;//车厂列表
    private Button saveBtn;//保存
    private LinearLayout imgLayout;//隐藏图片
    private TextView hideImgTextView;//是否显示图片

    /**
     * Each holds either a local file path returned by the picker or the image value stored in the
     * profile. Null or empty means the image is not supplied, and `checkForm` rejects that.
     */
    private String comLogoPath, yyzzPath, swdjPath, zzjgPath;//图片路径
    /**
     * Request codes for the image picker; `onActivityResult` sends each one to its own path field
     * and ImageView. The park list uses the literal 566 instead.
     */
    private static final int PHOTO_REQUEST_CODE_YYZZ = 101;
    private static final int PHOTO_REQUEST_CODE_SWDJ = 102;
    private static final int PHOTO_REQUEST_CODE_QT = 103;
    private static final int PHOTO_REQUEST_CODE_LOGO = 104;
    private TextView xieyiView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before `initView`, because every `findViewById` there would
        // otherwise return null.
        setAbContentView(R.layout.personal_enterprise);

        // A non-empty "title" extra replaces the default title text.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            myTitleBar(title, true, true);
        } else {
            myTitleBar("企业认证", true, true);
        }
        // Must come before `initView`, which reads `userInfo` without a null check.
        userInfo = AppUtils.getCurrentUser(this);
        initView();

        // Runs after `initView`, so on recreation the saved paths and park replace the profile
        // prefill and any picks the user made survive the restart.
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
                //企业LOGO
                if (!AbStrUtil.isEmpty(comLogoPath)) {
                    // For the logo only, a cache miss falls back to the downloader, because the
                    // path may be a profile image value rather than a local file.
                    Bitmap bitmap = AbImageCache.getBitmapFromCache(comLogoPath);
                    if (bitmap == null) {
                        AppUtils.imageSmallDownloader(this, comLogoImgView, R.drawable.image_no, comLogoPath);
                    } else {
                        comLogoImgView.setImageBitmap(AbImageCache.getBitmapFromCache(comLogoPath));
                    }
                }
                //营业执照
                if (!AbStrUtil.isEmpty(yyzzPath)) {
                    yyzzImgView.setImageBitmap(AbImageCache.getBitmapFromCache(yyzzPath));
                }
                //税务登记证
                if (!AbStrUtil.isEmpty(swdjPath)) {
                    swdjImgView.setImageBitmap(AbImageCache.getBitmapFromCache(swdjPath));
                }
                //组织机构与代码证
                if (!AbStrUtil.isEmpty(zzjgPath)) {
                    zzjgImgView.setImageBitmap(AbImageCache.getBitmapFromCache(zzjgPath));
                }
            }
        }

        // Applied last, so a "company" extra overrides the company name that `initView` copied
        // from the profile.
        String company = getIntent().getStringExtra("company");
        if (!AbStrUtil.isEmpty(company)) {
            comnameView.setText(company);
        }

    }

    /**
     * Builds the tip text as HTML. The `img` tag's src is the drawable resource id written as a
     * decimal string, which the ImageGetter turns back into a Drawable.
     */
    private Spanned analyisText() {
        // 使用 img 标签，在 ImageGetter 中替换为图片
        String source = "<img src='" + R.drawable.icon_tishi + "'/>"
                + "<font color='#ff0000'>提示：</font>"
                + "连连运平台企业认证需要线上提交资料，并通过线下合作物流园区的对比审核通过审核的企业对应管理员账号：<br />"
                + "①获得平台企业认证标签：<br />"
                + "②获得相应物流园的运力上架权限，共同配送班车申请资格权限，个人业务标签展示权限";

        Spanned cha = Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // `parseInt` works only because the one `img` tag in the source carries a resource
                // id. Any other src would throw `NumberFormatException`.
                int id = Integer.parseInt(source);
                // The icon is a square 1.2 times the medium text size, so a size of 15px gives
                // 18x18 after the int cast truncates.
                int iamgeH = (int) (getResources().getDimension(R.dimen.textSizeMedium)*1.2);
                Drawable drawable = getResources().getDrawable(id);
                // Without bounds the Drawable has zero size and `Html` would draw nothing for it.
                drawable.setBounds(0, 0, iamgeH, iamgeH);
                return drawable;
            }
        }, null);

        return cha;
    }

    /**
     * 功能：初始控件
     */
    public void initView() {
        // Binds every view, prefills the form and sets up the buttons according to certification
        // state. It depends on `userInfo` already being loaded.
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

        //隐藏图片
        imgLayout = (LinearLayout) findViewById(R.id.imgLayout);
        dlysItemView = (RelativeLayout) findViewById(R.id.dlysItemView);
        ccItemView = (RelativeLayout) findViewById(R.id.ccItemView);
        agreeBox = (CheckBox) findViewById(R.id.agreeBox);
        xieyiView = (TextView) findViewById(R.id.xieyiView);
        //隐藏查看图片
        hideImgTextView = (TextView) findViewById(R.id.hideImgTextView);
        saveBtn = (Button) findViewById(R.id.saveBtn);

        // These four listeners are attached in every state. The three document images and the save
        // button get theirs only in the non-certified branch below.
        wlyView.setOnClickListener(new ViewClick());
        comLogoImgView.setOnClickListener(new ViewClick());
        dlysItemView.setOnClickListener(new ViewClick());
        ccItemView.setOnClickListener(new ViewClick());
        xieyiView.setOnClickListener(new ViewClick());


        //下面为处理认证流程方式
        isfrom = getIntent().getStringExtra("isfrom");

        //常规流程
        if ("CompanyListAct".equals(isfrom)) {//企业列表
            // When opened from the company list, the park comes from the intent extras; otherwise
            // it comes from the user's profile.
            wlyCode = getIntent().getStringExtra("wlyCode");//承接的物流园
            wlyView.setText(getIntent().getStringExtra("wlyName"));

        } else {
            wlyCode = userInfo.getParkcode();//承接的物流园
            wlyView.setText(userInfo.getParkname());
        }

        // Text fields always start from the profile, whichever branch chose the park.
        comnameView.setText(userInfo.getComname());
        blicnoView.setText(userInfo.getBlicno());
        manView.setText(userInfo.getCom_man());
        phoneView.setText(userInfo.getCom_phone());

        //根据不同流程状态显示不同按键状态
        //1、已认证成功
        if (AppUtils.authCompany(this)) {
            //2、已有企业LOGO
            if (!AbStrUtil.isEmpty(userInfo.getCom_logo())) {
                comLogoPath = userInfo.getCom_logo();
                AppUtils.imageSmallDownloader(this, comLogoImgView, R.drawable.image_no, comLogoPath);
            }
            // Disabling these keeps the certified name and licence number from being edited here.
            comnameView.setEnabled(false);
            blicnoView.setEnabled(false);
            //隐藏与显示图片部分
            imgLayout.setVisibility(View.GONE);
            hideImgTextView.setVisibility(View.VISIBLE);
            //保存变取消认证
            saveBtn.setText("取消认证");
            // The cancel handler is attached, but the next step hides the button, so this screen
            // never shows it.
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleAuth();
                }
            });
            saveBtn.setVisibility(View.GONE);

        } else {
            //2、不属认证成功
            //2.1、正在提审中
            if (userInfo != null) {
                // Being in review only relabels the button. The save listener is still attached,
                // so the form can be submitted again.
                if (Constant.AUTH_REAL_CHECKING.equals(userInfo.getCom_real())) {
                    saveBtn.setText("审核中...");
                }
            }
            //2.2、审核失败，可修改提审
            yyzzImgView.setOnClickListener(new ViewClick());
            swdjImgView.setOnClickListener(new ViewClick());
            zzjgImgView.setOnClickListener(new ViewClick());
            saveBtn.setOnClickListener(new ViewClick());
            //2.2.1、回显图片
            //2.2.1.1、已有企业LOGO
            if (!AbStrUtil.isEmpty(userInfo.getCom_logo())) {
                comLogoPath = userInfo.getCom_logo();
                AppUtils.imageSmallDownloader(this, comLogoImgView, R.drawable.image_no, comLogoPath);
            }
            //2.2.1.2、已有营业执照
            if (!AbStrUtil.isEmpty(userInfo.getBlicense())) {
                yyzzPath = userInfo.getBlicense();
                AppUtils.imageSmallDownloader(this, yyzzImgView, R.drawable.image_no, yyzzPath);
            }
            //2.2.1.3、税务登记证
            if (!AbStrUtil.isEmpty(userInfo.getTaxreg())) {
                swdjPath = userInfo.getTaxreg();
                AppUtils.imageSmallDownloader(this, swdjImgView, R.drawable.image_no, swdjPath);
            }
            //2.2.1.4、组织机构代码证
            if (!AbStrUtil.isEmpty(userInfo.getOrgcode())) {
                zzjgPath = userInfo.getOrgcode();
                AppUtils.imageSmallDownloader(this, zzjgImgView, R.drawable.image_no, zzjgPath);
            }

        }

    }

    /**
     * 功能：获取图片返回路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Ignores cancelled results and missing data. Otherwise it takes the first picked image
        // and routes it by request code.
        if (resultCode != RESULT_CANCELED && mIntent != null) {//是否选择，没选择就不会继续

            // The picker returns its selection under "extra_result_items". Only index 0 is used,
            // which matches the single-pick mode set before launching it.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
            String path = null;

            if (images != null && images.size() > 0) {
                path = images.get(0).path;
            }
            // No image came back: the shown one stays (566, the park, carries none).
            if (path == null && requestCode != 566) {
                return;
            }
            // Each image case stores the new local path and shows it through Glide from a file
            // URI, replacing whatever was displayed before.
            switch (requestCode) {
                case PHOTO_REQUEST_CODE_YYZZ:
                    //营业执照
                    yyzzPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(yyzzPath)).toString()).asBitmap().into(yyzzImgView);
                    break;
                case PHOTO_REQUEST_CODE_SWDJ:
                    //税务登记证
                    swdjPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(swdjPath)).toString()).asBitmap().into(swdjImgView);
                    break;
                case PHOTO_REQUEST_CODE_QT:
                    //组织机构代码证
                    zzjgPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(path)).toString()).asBitmap().into(zzjgImgView);
                    break;
                case PHOTO_REQUEST_CODE_LOGO:
                    //企业LOGO
                    comLogoPath = path;
                    Glide.with(this).load(Uri.fromFile(new File(comLogoPath)).toString()).asBitmap().into(comLogoImgView);
                    break;
                // The park list returns its name under "parkname" and its code under "code". The
                // name is shown and the code is kept for submission.
                case 566:
                    //选择物流园返回
                    String wlyname = mIntent.getStringExtra("parkname");
                    wlyCode = mIntent.getStringExtra("code");
                    wlyView.setText(wlyname);
                    break;

            }


        }
    }

    /**
     * 功能：确定按键
     */
    public void saveCarData() {

        // Validates the form, compresses the local images, sends everything as a profile edit, and
        // deletes the compressed copies whichever way the request ends.
        if (checkForm()) {

            showProgressDialog("正在保存...");
            //压缩所有图片后传值

            //企业LOGO
            final String comLogoName = Long.toString(System.currentTimeMillis());
            File comLogoFile = null;
            // A path containing "media" is not compressed and its file parameter stays null. Any
            // other path gets a compressed copy from `saveMyBitmap`. This relies on `checkForm`
            // having rejected null paths first.
            if (comLogoPath.indexOf("media") == -1) {
                comLogoFile = AbImageUtil.saveMyBitmap(comLogoName, comLogoPath);
            }
            //营业执照照片
            final String yyzzName = Long.toString(System.currentTimeMillis());
            File yyzzFile = null;
            if (yyzzPath.indexOf("media") == -1) {
                yyzzFile = AbImageUtil.saveMyBitmap(yyzzName, yyzzPath);
            }
            //税务登记照片
            final String swdjName = Long.toString(System.currentTimeMillis());
            File swdjFile = null;
            if (swdjPath.indexOf("media") == -1) {
                swdjFile = AbImageUtil.saveMyBitmap(swdjName, swdjPath);
            }
            //组织机构照片
            final String zzjgName = Long.toString(System.currentTimeMillis());
            File zzjgFile = null;
            if (zzjgPath.indexOf("media") == -1) {
                zzjgFile = AbImageUtil.saveMyBitmap(zzjgName, zzjgPath);
            }

            // Maps each form value to the key `editProFile` sends. The file values may be null, as
            // explained above.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("wlycom", wlyCode);
            params.put("comname", comnameView.getText().toString());
            params.put("blicno", blicnoView.getText().toString());
            // Submitting always moves the certification status to checking, so the next visit
            // shows "审核中...".
            params.put("com_real", Constant.AUTH_REAL_CHECKING);
            params.put("com_man", manView.getText().toString());
            params.put("com_phone", phoneView.getText().toString());
            params.put("comlogo", comLogoFile);//企业LOGO
            params.put("blicense", yyzzFile);//营业执照图片
            params.put("taxreg", swdjFile);//税务登记
            params.put("orgcode", zzjgFile);//组织机构代码证
            // The company description comes from the `remark` TextView, which `initView` binds but
            // never fills.
            params.put("desc", remark.getText().toString());//企业简介

            // The anonymous listener below reads this local variable, so it must stay effectively
            // final.
            InitBaseData initBaseData = new InitBaseData(this);
            initBaseData.editProFile(params, new BaseModel.LoadListtener<LoginBean>() {
                @Override
                public void onLoadFail(int statusCode, String errorMsg) {
                    // On failure the progress dialog is closed, the compressed copies are deleted,
                    // and the server's error message is shown.
                    removeDialog();
                    AbImageUtil.deleteMyBitmap(comLogoName);
                    AbImageUtil.deleteMyBitmap(yyzzName);
                    AbImageUtil.deleteMyBitmap(swdjName);
                    AbImageUtil.deleteMyBitmap(zzjgName);
                    AbToastUtil.showToast(EnterpriseAct.this, errorMsg);
                }

                @Override
                public void onLoadSuccess(LoginBean loginBean) {

                    // Stores the returned profile so other screens see the updated certification
                    // state.
                    initBaseData.initUserInfo(loginBean.getProfile());
                    // The compressed copies are removed on success here and in onLoadFail on
                    // failure.
                    AbImageUtil.deleteMyBitmap(comLogoName);
                    AbImageUtil.deleteMyBitmap(yyzzName);
                    AbImageUtil.deleteMyBitmap(swdjName);
                    AbImageUtil.deleteMyBitmap(zzjgName);
                    // Both branches finish the screen, so the changed label is only seen until the
                    // activity closes.
                    saveBtn.setText("审核中...");
                    if ("CompanyListAct".equals(isfrom)) {
                        finish();
                    } else {
                        finish();
                    }

                }
            });
        }
    }

    /**
     * 功能：验证内容
     */
    public boolean checkForm() {

        // The `&&` chain stops at the first empty field, in the order name, licence number,
        // contact, phone, so at most one field is reported per attempt.
        boolean isCheckEmpty = UserTool.checkFormEmpty(this, comnameView, "请填企业名称")
                && UserTool.checkFormEmpty(this, blicnoView, "请填写营业执照号")
                && UserTool.checkFormEmpty(this, manView, "请填写联系人")
                && UserTool.checkFormEmpty(this, phoneView, "请填写联系电话");

        // After the text fields it checks the park, logo, licence, tax, organisation image and
        // agreement, in that order. The first failure shows a toast and returns false.
        if (isCheckEmpty) {
            if (wlyView.getText() == null || AbStrUtil.isEmpty(wlyView.getText().toString())) {
                AbToastUtil.showToast(this, "请选择提供认证服务的物流园");
                return false;
            } else if (AbStrUtil.isEmpty(comLogoPath)) {
                AbToastUtil.showToast(this, "请上传企业LOGo图片");
                return false;
            } else if (AbStrUtil.isEmpty(yyzzPath)) {
                AbToastUtil.showToast(this, "请上传营业执照照片");
                return false;
            } else if (AbStrUtil.isEmpty(swdjPath)) {
                AbToastUtil.showToast(this, "请上传税务登记照片");
                return false;
            } else if (AbStrUtil.isEmpty(zzjgPath)) {
                AbToastUtil.showToast(this, "请上传组织机构代码证照片");
                return false;
            } else if (!agreeBox.isChecked()) {
                AbToastUtil.showToast(this, "请阅读认证协议");
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Asks the server to drop certification by posting the "no" status with a blank licence
     * number.
     */
    public void cancleAuth() {

        AbRequestParams params = new AbRequestParams();
        params.put("com_real", Constant.AUTH_REAL_NO);
        params.put("blicno", "");


        // The listener runs `onStart` before the request, then `onSuccess` or `onFailure`, then
        // `onFinish`, which closes the dialog in both outcomes.
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // Local fields are cleared only when `resState` accepts the response. The cleared
                // profile is then saved, a toast is shown and the screen closes.
                if (ResultAnalysis.resState(content, EnterpriseAct.this)) {
                    isEdit = false;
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
                showProgressDialog("正在保存...");
                // The button stays unclickable after `onFinish`. It becomes usable again only when
                // the screen is reopened.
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
     * Uploads a single image at once. A type of 0 means the business licence, 1 the tax
     * registration, and any other value the organisation code; the type decides both the
     * "photoname" sent and which profile field and view are updated.
     */
    public void doUpload(String path, final int type) {
        //photo:文件	photoname:图片名称

        final String bitName = Long.toString(System.currentTimeMillis());
        // The compressed copy is named by timestamp so that `onFinish` can delete it after the
        // request ends.
        File imgFile = AbImageUtil.saveMyBitmap(bitName, path);//path图片路径

        AbRequestParams params = new AbRequestParams();
        params.put("photo", imgFile);
        if (type == 0) {
            params.put("photoname", Constant.PHOTO_TYPE_YINGYEZHIZHAO);//营业执照
        } else if (type == 1) {
            params.put("photoname", Constant.PHOTO_TYPE_TAXREG);//税务登记证
        } else {
            params.put("photoname", Constant.PHOTO_TYPE_ORG);//组织机构与代码证
        }


        mAbHttpUtil.post2("api/editphoto/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, EnterpriseAct.this)) {
                    // The server returns the stored image value under "newphoto". If it is
                    // missing, a `JSONException` is caught and nothing local changes.
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        String newImg = object.getString("newphoto");
                        if (type == 0) {
                            userInfo.setBlicense(newImg);
                            AppUtils.imageSmallDownloader(EnterpriseAct.this, yyzzImgView, R.drawable.image_no, newImg);
                        } else if (type == 1) {
                            userInfo.setOpermit(newImg);
                            AppUtils.imageSmallDownloader(EnterpriseAct.this, swdjImgView, R.drawable.image_no, newImg);
                        } else {
                            userInfo.setOtherphoto(newImg);
                            AppUtils.imageSmallDownloader(EnterpriseAct.this, zzjgImgView, R.drawable.image_no, newImg);
                        }

                        // The profile is written only after one of the three setters has run,
                        // keeping local storage in step with the server.
                        updateLocalData();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // This toast shows the server message whether or not `resState` accepted the
                // response.
                AbToastUtil.showToast(EnterpriseAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The progress bar opened here is updated through `onProgress` with bytes written
                // against total size.
                ProgressUtils.showProgressBar(EnterpriseAct.this);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                ProgressUtils.setProgressBarText(bytesWritten, totalSize);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
                // The compressed copy is deleted in `onFinish`, so it is removed after both
                // success and failure.
                AbImageUtil.deleteMyBitmap(bitName);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }

        });
    }

    private void updateLocalData() {
        // Saves the whole `userInfo` object under the user-info key, replacing the previously
        // stored profile.
        SharedPreferencesUtils.saveEntity(this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
    }

    /**
     * Saves the park name shown on screen, the park code and the four paths under "data", which
     * `onCreate` reads back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle bundle = new Bundle();
        bundle.putString("wly", wlyView.getText().toString());
        //企业LOGO
        bundle.putString("comLogoPath", comLogoPath);
        //营业执照
        bundle.putString("yyzzPath", yyzzPath);
        //税务登记证
        bundle.putString("swdjPath", swdjPath);
        //组织机构与代码证
        bundle.putString("zzjgPath", zzjgPath);
        //物流园code
        bundle.putString("wlyCode", wlyCode);

        outState.putBundle("data", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEdit) {
        }
    }

    /**
     * One click handler for all clickable views, dispatched by view id. Each instance holds no
     * state, so a fresh one per view behaves the same as a shared one.
     */
    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.wlyView:

                    intent.setClass(EnterpriseAct.this, LogisticsListAct.class);
                    // Passes 566 both as the request code and as an extra, so the park list can
                    // echo it back and `onActivityResult` can recognise the park selection.
                    intent.putExtra("requestCode", 566);
                    startActivityForResult(intent, 566);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    break;
                case R.id.addressView:

                    intent.setClass(EnterpriseAct.this, AddressBookAct.class);
                    // "select" set to 1 and request code 11 go to the address book.
                    intent.putExtra("select", 1);
                    intent.putExtra("requestCode", 11);
                    startActivityForResult(intent, 11);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    break;

                case R.id.comLogoImgView:

                    // Single-pick mode is set before each picker launch, so `onActivityResult`
                    // only ever needs the first returned image.
                    PickerUtil.setSinglePickerModel(EnterpriseAct.this);
                    //企业LOGO
                    Intent intent1 = new Intent(EnterpriseAct.this, ImageGridActivity.class);
                    startActivityForResult(intent1, PHOTO_REQUEST_CODE_LOGO);


                    break;
                case R.id.yyzzImgView:

                    PickerUtil.setSinglePickerModel(EnterpriseAct.this);
                    //营业执照
                    intent1 = new Intent(EnterpriseAct.this, ImageGridActivity.class);
                    startActivityForResult(intent1, PHOTO_REQUEST_CODE_YYZZ);

                    break;

                case R.id.dlysItemView:

                    intent.setClass(EnterpriseAct.this, EnterpriseDlysAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    break;

                case R.id.swdjImgView:

                    PickerUtil.setSinglePickerModel(EnterpriseAct.this);
                    //税务登记证
                    intent1 = new Intent(EnterpriseAct.this, ImageGridActivity.class);
                    startActivityForResult(intent1, PHOTO_REQUEST_CODE_SWDJ);

                    break;

                case R.id.zzjgImgView:

                    PickerUtil.setSinglePickerModel(EnterpriseAct.this);
                    //组织机构与代码证证
                    intent = new Intent(EnterpriseAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_QT);

                    break;

                case R.id.saveBtn:

                    // Only reachable in the non-certified branch, where `initView` attaches this
                    // handler to the save button.
                    saveCarData();

                    break;

                case R.id.xieyiView:
                    // Opens the third-party certification agreement, passing its title and the
                    // service type constant as extras.
                    intent.setClass(EnterpriseAct.this, AboutAppAct.class);
                    intent.putExtra("title", "第三方认证服务协议");
                    intent.putExtra("type", Constant.SERVICE_TYPE_THIRD_AUTH);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;

            }
        }
    }

}
