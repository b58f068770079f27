/*
 * Runs the identity verification screen. The user enters a name, ID number and bank card number,
 * picks a logistics park, uploads front, back and hand-held ID photos, and submits the profile for
 * review. initView reads the verification status in the cached UserInfo and makes the form
 * editable, read-only while under review, or read-only with photos hidden. When the screen is
 * opened with from "wly_in" by a user whose status is checking or passed, the button becomes a
 * park join request instead. Photo taps open an image picker, and onActivityResult passes the
 * chosen path to doUpload, whose success sets the flag that checkForm requires. Uploads,
 * submissions and cancellations write userInfo back to shared preferences, and paths, park and ID
 * text are kept across recreation through onSaveInstanceState.
 */
package com.meltenex.yljy.personalCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.IdcardValidator;
import com.meltenex.yljy.util.SharedPreferencesUtils;
import com.meltenex.yljy.util.UserTool;
import com.meltenex.yljy.utilAct.TakePhotoAct;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameAuthAct extends MyActivity {


    private static final String TAG = "RealNameAuthAct";
    private EditText nameView, idnoView,card_tv,remark;
    private Button saveBtn;
    private CheckBox agreeBox;
    private TextView xieyiView, hideImgTextView;
    TextView tip_text;
    private LinearLayout imgLayout;
    private ImageView zImgView, bImgView,shouchi;
    /**
     * Per-slot upload markers for the front, back and hand-held photos, 0 or 1. A slot goes to 1
     * when a stored path is loaded or an upload succeeds, and checkForm refuses to submit while
     * any slot is still 0. No shown code sets a flag back to 0.
     */
    private int zFlag = 0, bFlag = 0,hFlag = 0;
    /**
     * Holds either the server image path copied from userInfo in initView or the local picker path
     * stored in onActivityResult, whichever was set last. These values are what
     * onSaveInstanceState keeps.
     */
    private String zPath, bPath,shouchiPath;
    /**
     * wlyCode is the selected park code sent as "wly" in every submit. from is the launch-mode
     * extra, and "wly_in" switches the screen into park join mode.
     */
    private String wlyCode, from;
    private TextView wlyView;

    private TextView qiye_view;
    private UserInfo userInfo;
    /**
     * Set to true after a successful submission or cancellation.
     */
    private boolean isEdit = false;

    /**
     * Request codes that map each picker launch back to its photo slot in onActivityResult. The
     * park list uses the literal 566 instead.
     */
    private static final int PHOTO_REQUEST_CODE_Z = 101;
    private static final int PHOTO_REQUEST_CODE_B = 102;
    private static final int PHOTO_REQUEST_CODE_C = 103;

    /**
     * Builds the red-labelled tip as HTML with an inline icon. The img src carries the drawable's
     * resource id as decimal text, and the ImageGetter turns it back into a Drawable.
     */
    private Spanned analyisText(){
        String source = "<img src='" + R.drawable.icon_tishi + "'/>"+
                "<font color='#ff0000'>提示："+"</font>"+
                "连连运平台个人认证需要线上提交资料，" +
                "并通过"+"线下合作物流园区的对比审核，" +
                "通过个人审核："+"<br />"+
                "①获得平台个人认证标签："+"<br />"+
                "②获得相应物流园的运力上架权限，" +
                "共同配送班车申请资格权限，个人业务标签展示权限";
        Spanned  cha = Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // source is the src attribute, here the resource id string. Any non-numeric src
                // would make parseInt throw.
                int id = Integer.parseInt(source);

                //根据id从资源文件中获取图片对象
                int iamgeH = (int) (getResources().getDimension(R.dimen.textSizeMedium)*1.2);
                Drawable d = getResources().getDrawable(id);
                // Html image spans draw the drawable inside its bounds, so the square bounds
                // decide the size the icon shows at next to the text.
                d.setBounds(0, 0, iamgeH, iamgeH);//设置图片的显示大小
                return d;
            }
        }, null);
        return cha;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_real_name_auth);
        // userInfo must not be null, because initView reads its fields without checking.
        userInfo = AppUtils.getCurrentUser(this);

        from = getIntent().getStringExtra("from");
        // In park join mode, the park code and name from the intent overwrite the in-memory
        // userInfo before initView runs. initView then shows that park, not the stored one. This
        // change is not persisted unless a later request calls updateLocalData.
        if ("wly_in".equals(from)) {
            String title = getIntent().getStringExtra("title");
            String parkName = getIntent().getStringExtra("parkName");
            wlyCode = getIntent().getStringExtra("wlyCode");
            userInfo.setRealNameParkCode(wlyCode);
            userInfo.setRealNameParkName(parkName);
            myTitleBar(title, true, true);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            myTitleBar(getIntent().getStringExtra("title"), true, true);
        } else {
            myTitleBar("身份实名认证", true, true);
        }
        // initView has to run first. The restore below writes into views it looks up and replaces
        // the paths it copied from userInfo.
        initView();
        if (null != savedInstanceState) {
            Bundle b = savedInstanceState.getBundle("data");
            if (null != b) {
                zPath = b.getString("zPath");
                bPath = b.getString("bPath");
                shouchiPath = b.getString("shouchiPath");
                wlyCode = b.getString("wlyCode");
                String wlyname = b.getString("wlyname");
                String idno = b.getString("idno");
                wlyView.setText(wlyname);
                idnoView.setText(idno);
                // Each restored path marks its slot as uploaded. The bitmap cache is tried first,
                // and only on a miss is the image fetched with the placeholder shown meanwhile.
                if (!AbStrUtil.isEmpty(zPath)) {
                    zFlag = 1;
                    Bitmap b1 = AbImageCache.getBitmapFromCache(zPath);
                    if (b1 == null) {
                        AppUtils.imageSmallDownloader(RealNameAuthAct.this, zImgView, R.drawable.image_no, zPath);
                    } else {
                        zImgView.setImageBitmap(b1);
                    }
                }
                if (!AbStrUtil.isEmpty(bPath)) {
                    bFlag = 1;
                    Bitmap b1 = AbImageCache.getBitmapFromCache(bPath);
                    if (b1 == null) {
                        AppUtils.imageSmallDownloader(RealNameAuthAct.this, bImgView, R.drawable.image_no, bPath);
                    } else {
                        bImgView.setImageBitmap(AbImageCache.getBitmapFromCache(bPath));
                    }

                }
                if (!AbStrUtil.isEmpty(shouchiPath)) {
                    hFlag = 1;
                    Bitmap b1 = AbImageCache.getBitmapFromCache(shouchiPath);
                    if (b1 == null) {
                        AppUtils.imageSmallDownloader(RealNameAuthAct.this, shouchi, R.drawable.image_no, shouchiPath);
                    } else {
                        shouchi.setImageBitmap(AbImageCache.getBitmapFromCache(shouchiPath));
                    }

                }
            }
        }

    }

    /**
     * Looks up all views, then shows the profile in one of three ways chosen by the verification
     * status. The park join block after that can replace the button's text and action.
     */
    public void initView() {
        qiye_view = findViewById(R.id.qiye_view);
        remark = findViewById(R.id.remark);
        shouchi = findViewById(R.id.shouchi);
        tip_text = findViewById(R.id.tip_text);
        tip_text .setText(analyisText());
        TextView tipsTitleView = (TextView) findViewById(R.id.tipsTitleView);
        StringBuffer tipTextSb = new StringBuffer();
        // Adds the same inline icon in front of the layout's own title text, this time through the
        // shared ImageGetter from AbImageUtil.
        tipTextSb.append("<img src='").append(R.drawable.icon_tishi).append("'/>").append(tipsTitleView.getText().toString());
        tipsTitleView.setText(Html.fromHtml(tipTextSb.toString(), AbImageUtil.getImageGetterInstance(this), null));
        wlyView = (TextView) findViewById(R.id.wlyView);

        nameView = (EditText) findViewById(R.id.nameView);
        idnoView = (EditText) findViewById(R.id.idnoView);
        card_tv = (EditText) findViewById(R.id.card_tv);
        zImgView = (ImageView) findViewById(R.id.zImgView);
        bImgView = (ImageView) findViewById(R.id.bImgView);
        imgLayout = (LinearLayout) findViewById(R.id.imgLayout);
        agreeBox = (CheckBox) findViewById(R.id.agreeBox);
        xieyiView = (TextView) findViewById(R.id.xieyiView);
        hideImgTextView = (TextView) findViewById(R.id.hideImgTextView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        xieyiView.setOnClickListener(new ViewClick());
        wlyView.setOnClickListener(new ViewClick());

        // Logs the status and the three paths. The paths are still unset at this point on a fresh
        // start, because the branches below assign them.
        Log.i(TAG, "initView: "+userInfo.getIdcard_real());
        Log.i(TAG, "initView: zPath"+zPath);
        Log.i(TAG, "initView: bPath"+bPath);
        Log.i(TAG, "initView: shouchiPath"+shouchiPath);
// 判断认证类型
        if (Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real())) {
            wlyView.setText(userInfo.getRealNameParkName());
            nameView.setText(userInfo.getName());
            if (!AbStrUtil.isEmpty(userInfo.getIdCardNo()) && userInfo.getIdCardNo().length() == 18) {
                // Only an 18-character ID is masked. The first 3 and last 3 characters stay, with
                // 12 stars between, so "123456789012345678" becomes "123************678". Any
                // other length leaves the ID field empty.
                idnoView.setText(userInfo.getIdCardNo().substring(0, 3) + "************" + userInfo.getIdCardNo().substring(15));
            }
            nameView.setEnabled(false);
            idnoView.setEnabled(false);

            imgLayout.setVisibility(View.GONE);
            hideImgTextView.setVisibility(View.VISIBLE);
            saveBtn.setText("取消认证");
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleAuth();
                }
            });
            saveBtn.setVisibility(View.GONE);
            qiye_view.setText(userInfo.getComname());
        } else if (Constant.AUTH_REAL_CHECKING.equals(userInfo.getIdcard_real())) {
            wlyCode = userInfo.getRealNameParkCode();
            wlyView.setText(userInfo.getRealNameParkName());
            nameView.setText(userInfo.getName());
            qiye_view.setText(userInfo.getComname());
            if (!AbStrUtil.isEmpty(userInfo.getIdCardNo()) && userInfo.getIdCardNo().length() == 18) {
                idnoView.setText(userInfo.getIdCardNo().substring(0, 3) + "************" + userInfo.getIdCardNo().substring(15));
            }
            setWlyViewEnabled();
            nameView.setEnabled(false);
            idnoView.setEnabled(false);

            saveBtn.setEnabled(false);
            saveBtn.setText("审核中...");
            saveBtn.setAlpha(0.3f);
            zPath = userInfo.getIdcardpic_z();
            bPath = userInfo.getIdcardpic_b();
            shouchiPath = userInfo.getIdcardpic_h();
            if (!AbStrUtil.isEmpty(zPath)) {
                zFlag = 1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this, zImgView, R.drawable.image_no, zPath);
            }
            if (!AbStrUtil.isEmpty(bPath)) {
                bFlag = 1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this, bImgView, R.drawable.image_no, bPath);
            }
            if (!AbStrUtil.isEmpty(shouchiPath)) {
                hFlag = 1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this, shouchi, R.drawable.image_no, shouchiPath);
            }
            zImgView.setOnClickListener(new ViewClick());
            bImgView.setOnClickListener(new ViewClick());
            shouchi.setOnClickListener(new ViewClick());
        } else {
            wlyCode = userInfo.getRealNameParkCode();
            if (!AbStrUtil.isEmpty(wlyCode)){
                wlyView.setText(userInfo.getRealNameParkName());
            }
            nameView.setText(userInfo.getName());
            idnoView.setText(userInfo.getIdCardNo());
            qiye_view.setText(userInfo.getComname());
            zPath = userInfo.getIdcardpic_z();
            bPath = userInfo.getIdcardpic_b();
            shouchiPath = userInfo.getIdcardpic_h();

            if (!AbStrUtil.isEmpty(zPath)) {
                zFlag = 1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this, zImgView, R.drawable.image_no, zPath);
            }
            if (!AbStrUtil.isEmpty(bPath)) {
                bFlag = 1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this, bImgView, R.drawable.image_no, bPath);
            }
            if (!AbStrUtil.isEmpty(shouchiPath)) {
                hFlag = 1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this, shouchi, R.drawable.image_no, shouchiPath);
            }
            zImgView.setOnClickListener(new ViewClick());
            bImgView.setOnClickListener(new ViewClick());
            shouchi.setOnClickListener(new ViewClick());
            saveBtn.setOnClickListener(new ViewClick());
        }
// 从物流园入驻进入且已提交或已通过实名认证时，按钮改为入驻申请
        if ("wly_in".equals(from) && (Constant.AUTH_REAL_CHECKING.equals(userInfo.getIdcard_real()) || Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real()))) {
            setWlyViewEnabled();
            if (AppUtils.isInParkPersonal(userInfo, wlyCode)) {
                saveBtn.setText("已入驻");
                saveBtn.setAlpha(0.3f);
                saveBtn.setEnabled(false);
            } else if (AppUtils.isInParkPersonalChecking(userInfo, wlyCode)) {
                saveBtn.setText("审核中...");
                saveBtn.setAlpha(0.3f);
                saveBtn.setEnabled(false);
            } else {
                saveBtn.setText("申请入驻");
                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyIn();
                    }
                });
            }
            saveBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the park arrow and disables the park view. Its ViewClick listener then no longer opens
     * the park list.
     */
    private void setWlyViewEnabled() {
        ImageView wlyRightView = (ImageView) findViewById(R.id.wlyRightView);
        wlyRightView.setVisibility(View.GONE);
        wlyView.setEnabled(false);
    }

    /**
     * A stateless listener that dispatches on the clicked view's id. A new instance is attached to
     * each view.
     */
    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent();
            switch (v.getId()) {
                case R.id.xieyiView:
                    mIntent.setClass(RealNameAuthAct.this, AboutAppAct.class);
                    mIntent.putExtra("title", "认证服务协议");
                    mIntent.putExtra("type", Constant.SERVICE_TYPE_THIRD_AUTH);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                // Validates before saving. saveCarData runs checkForm again, so the validation
                // toasts come from this first call.
                case R.id.saveBtn:
                    if (checkForm()) {
                        saveCarData();
                    }
                    break;
                case R.id.wlyView:
                    // 566: 选择物流园
                    mIntent.setClass(RealNameAuthAct.this, WlyListAct.class);
                    // The same code is matched in onActivityResult, which reads the "parkname" and
                    // "code" extras from the returned intent.
                    mIntent.putExtra("requestCode", 566);
                    startActivityForResult(mIntent, 566);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.zImgView:
                    // Puts the picker into single-image mode before each launch. The request code
                    // alone tells onActivityResult which slot the image is for.
                    PickerUtil.setSinglePickerModel(RealNameAuthAct.this);
                    Intent intent = new Intent(RealNameAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_Z);
                    break;
                case R.id.bImgView:
                    PickerUtil.setSinglePickerModel(RealNameAuthAct.this);
                    Intent intent2 = new Intent(RealNameAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent2, PHOTO_REQUEST_CODE_B);
                    break;
                case R.id.shouchi:
                    PickerUtil.setSinglePickerModel(RealNameAuthAct.this);
                    Intent intent3 = new Intent(RealNameAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent3, PHOTO_REQUEST_CODE_C);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Result code 0 is Activity.RESULT_CANCELED, so cancelled picks and results without data
        // are ignored. Any other result code carries on.
        if (resultCode == 0 || mIntent == null) return;

        String path = null;
        // The picker returns its picks under "extra_result_items", and only the first one is used.
        // The park list result has no such list, so path stays null for code 566.
        ArrayList<ImageItem> images =  (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
        if (images!=null && images.size()>0){
            path = images.get(0).path;
        }

        switch (requestCode) {
            case PHOTO_REQUEST_CODE_Z:
                // The local path is stored before the upload starts. If the picker returned no
                // items, path is null and still goes to doUpload.
                zPath = path;
                doUpload(path, 0);
                break;
            case PHOTO_REQUEST_CODE_B:
                bPath = path;
                doUpload(path, 1);
                break;
            case PHOTO_REQUEST_CODE_C:
                shouchiPath = path;
                doUpload(path, 2);
                break;
            case 566://入驻所在物流园选择园区
                // The park name is only displayed. The code is what applyIn and saveCarData send,
                // and the name is read back from this view when saving.
                String wlyname = mIntent.getStringExtra("parkname");
                wlyCode = mIntent.getStringExtra("code");
                wlyView.setText(wlyname);
                break;

        }
    }

    /**
     * Sends only the checking status and the park code. On success it rebuilds the cached profile
     * from the response's "profile" object through InitBaseData and closes the screen. The server
     * message is shown as a toast whether or not the request succeeded.
     */
    public void applyIn() {
        AbRequestParams params = new AbRequestParams();
        params.put("idcard_real", Constant.AUTH_REAL_CHECKING);
        params.put("wly", wlyCode);
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, RealNameAuthAct.this)) {
                    try {
                        InitBaseData initBaseData = new InitBaseData(RealNameAuthAct.this);
                        JSONObject res = ResultAnalysis.str2json(content);
                        JSONObject infoJson = res.getJSONObject("profile");
                        initBaseData.userInfoFromJson(infoJson);
                        RealNameAuthAct.this.finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AbToastUtil.showToast(RealNameAuthAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                RealNameAuthAct.this.showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                RealNameAuthAct.this.removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                RealNameAuthAct.this.failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Checks the form again, then posts the form fields with status set to checking. On success it
     * copies the submitted park, name, ID and status into userInfo, persists them and closes. The
     * photos are not sent here, because doUpload has already stored them on the server.
     */
    public void saveCarData() {
        if (checkForm()) {

            AbRequestParams params = new AbRequestParams();
            params.put("name", nameView.getText().toString());
            params.put("idcardno", idnoView.getText().toString());
            params.put("idcard_real", Constant.AUTH_REAL_CHECKING);
            params.put("wly", wlyCode);
            params.put("comname ", qiye_view.getText().toString());
            params.put("desc", remark.getText().toString());
            params.put("desc", remark.getText().toString());
            // The bank card number is sent as "driver_account".
            params.put("driver_account", card_tv.getText().toString());
            mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {

                @Override
                public void onSuccess(int statusCode, String content) {
                    Log.d(TAG, "onSuccess");
                    if (ResultAnalysis.resState(content, RealNameAuthAct.this)) {
                        isEdit = true;
                        userInfo.setRealNameParkCode(wlyCode);
                        userInfo.setRealNameParkName(wlyView.getText().toString());
                        userInfo.setName(nameView.getText().toString());
                        userInfo.setIdCardNo(idnoView.getText().toString());
                        userInfo.setIdcard_real(Constant.AUTH_REAL_CHECKING);
                        updateLocalData();

                        RealNameAuthAct.this.finish();
                    }
                    AbToastUtil.showToast(RealNameAuthAct.this, ResultAnalysis.resMsg(content));
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "onStart");
                    RealNameAuthAct.this.showProgressDialog("正在保存...");
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "onFinish");
                    RealNameAuthAct.this.removeDialog();

                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    Log.d(TAG, "onFailure");
                    RealNameAuthAct.this.failureDeal(statusCode, content, error);
                }
            });
        }
    }

    /**
     * Runs the checks in order, and the first failure shows its toast and returns false. The &&
     * chain stops at the first empty-field check that fails. For example, with all fields filled,
     * a park chosen and a valid ID but no back photo, the toast is "请上传身份证背面照片" and the result is
     * false.
     */
    public boolean checkForm() {
        boolean result = false;
        boolean result1 = UserTool.checkFormEmpty(this, nameView, "请填真实姓名") &&
                UserTool.checkFormEmpty(this, idnoView, "请填写身份证号码")&&
                UserTool.checkFormEmpty(this, card_tv, "请填写交通银行卡号");
        if (result1) {
            if (AbStrUtil.isEmpty(wlyCode)) {
                AbToastUtil.showToast(this, "请选择认证服务的物流园");
            } else {
                IdcardValidator idcardValidator = new IdcardValidator();
                // The ID is checked only after the park is chosen. An invalid ID therefore hides
                // the message about any missing photo.
                if (!idcardValidator.isValidatedAllIdcard(this.idnoView.getText().toString())) {
                    AbToastUtil.showToast(this, "身份证号码错误");
                } else if (zFlag == 0) {
                    AbToastUtil.showToast(this, "请上传身份证正面照片");
                } else if (bFlag == 0) {
                    AbToastUtil.showToast(this, "请上传身份证背面照片");
                } else if (hFlag == 0) {
                    AbToastUtil.showToast(this, "请上传手持身份证照片");
                } else if (!agreeBox.isChecked()) {
                    AbToastUtil.showToast(this, "请阅读认证协议");
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Sets the status to not verified and sends an empty ID number. On success it clears the front
     * and back picture paths and the status in userInfo, persists them, shows a confirmation and
     * closes. Unlike the other requests, the server message is not shown.
     */
    public void cancleAuth() {
        AbRequestParams params = new AbRequestParams();
        params.put("idcard_real", Constant.AUTH_REAL_NO);
        params.put("idcardno", "");
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, RealNameAuthAct.this)) {
                    isEdit = true;
                    userInfo.setIdcardpic_z("");
                    userInfo.setIdcardpic_b("");
                    userInfo.setIdcard_real(Constant.AUTH_REAL_NO);
                    updateLocalData();
                    AbToastUtil.showToast(RealNameAuthAct.this, "取消成功");
                    RealNameAuthAct.this.finish();
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                RealNameAuthAct.this.showProgressDialog("正在保存...");
                // Makes the button unclickable while the request runs, so a second tap cannot send
                // it again.
                saveBtn.setClickable(false);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                RealNameAuthAct.this.removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                RealNameAuthAct.this.failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Copies the chosen image into a file named after the current millisecond time, then posts it
     * with a photoname for the slot: 0 front, 1 back, 2 hand-held. Any other photoType sends the
     * file with no photoname. The same name is used in onFinish to delete the copy.
     */
    public void doUpload(String filepath, final int photoType) {


        final String bitName = Long.toString(System.currentTimeMillis());
        File file = AbImageUtil.saveMyBitmap(bitName, filepath);

        AbRequestParams params = new AbRequestParams();
        params.put("photo", file);
        if (photoType == 0) {
            params.put("photoname", Constant.PHOTO_TYPE_ID_CARD_Z);
        } else if (photoType == 1) {
            params.put("photoname", Constant.PHOTO_TYPE_ID_CARD_B);
        }else if (photoType == 2){
            params.put("photoname", Constant.PHOTO_TYPE_ID_CARD_C);
        }


        Log.i(TAG, "doUpload: "+new Gson().toJson(params));
        mAbHttpUtil.post2("api/editphoto/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, RealNameAuthAct.this)) {
                    JSONObject jsonObject = ResultAnalysis.str2json(content);
                    try {
                        // The server replies with the stored image path as "newphoto". That path
                        // goes into the slot's userInfo field and is shown in the slot. The flag
                        // is set only here, so a failed upload leaves the slot's flag as it was.
                        String newImg = jsonObject.getString("newphoto");
                        if (photoType == 0) {
                            zFlag = 1;
                            userInfo.setIdcardpic_z(newImg);
                            AppUtils.imageSmallDownloader(RealNameAuthAct.this, zImgView, R.drawable.image_no, newImg);
                        } else if (photoType == 1) {
                            bFlag = 1;
                            userInfo.setIdcardpic_b(newImg);
                            AppUtils.imageSmallDownloader(RealNameAuthAct.this, bImgView, R.drawable.image_no, newImg);
                        } else if (photoType == 2) {
                            hFlag = 1;
                            userInfo.setIdcardpic_h(newImg);
                            AppUtils.imageSmallDownloader(RealNameAuthAct.this, shouchi, R.drawable.image_no, newImg);
                        }
                        // Persists each new photo path right away. A later submission or
                        // cancellation then starts from the saved images.
                        updateLocalData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AbToastUtil.showToast(RealNameAuthAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The progress bar comes from TakePhotoAct's static helpers, and onProgress passes
                // it bytes written against the total.
                TakePhotoAct.showProgressBar(RealNameAuthAct.this);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                TakePhotoAct.setProgressBarText(bytesWritten, totalSize);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                RealNameAuthAct.this.removeDialog();
                // Deletes the temporary copy after both success and failure, because onFinish runs
                // in either case.
                AbImageUtil.deleteMyBitmap(bitName);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                RealNameAuthAct.this.failureDeal(statusCode, content, error);
            }
        });

    }

    /**
     * Saves the whole userInfo under the shared user info key. Other screens reading that key then
     * see the new status and photo paths.
     */
    private void updateLocalData() {
        SharedPreferencesUtils.saveEntity(this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
    }

    /**
     * Keeps the paths, park code, park name and ID text in a nested "data" bundle. onCreate reads
     * it back after initView, and a non-empty path in it marks that slot as uploaded again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle b = new Bundle();
        b.putString("zPath", zPath);
        b.putString("bPath", bPath);
        b.putString("shouchiPath", shouchiPath);
        b.putString("wlyCode", wlyCode);
        b.putString("wlyname", wlyView.getText().toString());
        b.putString("idno", idnoView.getText().toString());
        outState.putBundle("data", b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory");
        if (isEdit) {
        }
    }


}
