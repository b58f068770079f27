/*
 * Runs a real-name identity verification screen where the user enters a name, an ID number and a
 * bank card number and supplies three ID photos: front, back and hand-held. onCreate loads the
 * current user and reads the title and park code from the intent. initView then picks one of three
 * modes from the user's verification status: passed (read-only, masked ID, photos hidden),
 * checking (read-only fields, photos still replaceable) or editable. Each photo tap opens an image
 * picker, and onActivityResult uploads the chosen file through doUpload, which stores the returned
 * URL in userInfo, sets the matching flag and saves userInfo locally. The save button passes
 * through checkForm, which needs all three flags set, before posting the profile as "checking".
 * When opened with from="wly_in" by a user whose status is checking or passed, the button instead
 * shows park membership or applies to join through applyIn.
 */
package com.meltenex.yljy.ui.personalCenter;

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
import com.meltenex.yljy.ui.personalCenter.logisticschoice.LogisticsListAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.IdcardValidator;
import com.meltenex.yljy.utils.Logger;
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
 * 实名认证
 */
public class RealNameAuthAct extends MyActivity {

    /**
     * Front, back and hand-held ID photo views. They match request codes Z, B and C and upload
     * types 0, 1 and 2.
     */
    private ImageView zImgView, bImgView, shouchi;
    private EditText nameView, idnoView, card_tv;
    private Button saveBtn;
    private LinearLayout imgLayout;
    private TextView hideImgTextView;
    private UserInfo userInfo;
    /**
     * Each holds either a local picked file path (set in onActivityResult) or a server image URL
     * taken from userInfo. Both kinds are handed to imageSmallDownloader when the screen is
     * rebuilt.
     */
    private String zPath, bPath, shouchiPath;
    /**
     * 0/1 markers for whether each photo exists. Set to 1 after a successful upload, when userInfo
     * already has a URL, or when a non-empty path is restored. checkForm refuses to submit while
     * any of them is 0.
     */
    private int zFlag = 0;
    private int bFlag = 0, hFlag = 0;
    /**
     * Distinguish the three picker results in onActivityResult. The park picker uses the literal
     * code 566 instead.
     */
    private static final int PHOTO_REQUEST_CODE_Z = 101;
    private static final int PHOTO_REQUEST_CODE_B = 102;
    private static final int PHOTO_REQUEST_CODE_C = 103;
    private static final String TAG = "RealNameAuthAct";
    private CheckBox agreeBox;
    private TextView xieyiView;
    /**
     * Set to true after a successful save or cancel. onDestroy tests it.
     */
    private boolean isEdit = false;
    /**
     * Park code sent by applyIn. It can be replaced by the intent extra, userInfo, saved instance
     * state or the park picker result.
     */
    private String wlyCode = "l2166499909";
    /**
     * The value "wly_in" switches the screen into park-entry mode, both in onCreate and at the end
     * of initView.
     */
    private String from;
    TextView tip_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_real_name_auth);
        // Must be loaded first, because the wly_in branch and initView both read and modify it.
        userInfo = AppUtils.getCurrentUser(RealNameAuthAct.this);

        from = getIntent().getStringExtra("from");
        // In park-entry mode the intent's park code and name are written onto the in-memory user.
        // They reach local storage only when a later updateLocalData call saves userInfo.
        if ("wly_in".equals(from)){
            String title = getIntent().getStringExtra("title");
            String parkName = getIntent().getStringExtra("parkName");
            wlyCode = getIntent().getStringExtra("wlyCode");

            userInfo.setRealNameParkCode(wlyCode);
            userInfo.setRealNameParkName(parkName);
            myTitleBar(title,true,true);
        }else {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
                myTitleBar(getIntent().getStringExtra("title"),true,true);
            }else {
                myTitleBar("身份实名认证",true,true);
            }
        }
        // Must run before the restore block, which writes into views that initView looks up.
        initView();

        // Restores photo paths, park code and ID number after recreation, overriding what initView
        // just took from userInfo.
        if(savedInstanceState!=null){
            Bundle bundle=savedInstanceState.getBundle("data");
            if (bundle!=null){
                zPath=bundle.getString("zPath");
                bPath=bundle.getString("bPath");
                shouchiPath = bundle.getString("shouchiPath");
                wlyCode=bundle.getString("wlyCode");
                String wlyname = bundle.getString("wlyname");
                String idno =bundle.getString("idno");
                idnoView.setText(idno);

                // Uses a cached bitmap for the path when one exists, otherwise loads the path into
                // the view with a placeholder image.
                if(!AbStrUtil.isEmpty(zPath)){
                    zFlag =1;
                    Bitmap bitmap = AbImageCache.getBitmapFromCache(zPath);
                    if(bitmap==null){
                        AppUtils.imageSmallDownloader(this,zImgView,R.drawable.image_no, zPath );
                    }else {
                        zImgView.setImageBitmap(bitmap);
                    }
                }
                if(!AbStrUtil.isEmpty(bPath)){
                    bFlag =1;
                    Bitmap bitmap = AbImageCache.getBitmapFromCache(bPath);
                    if(bitmap==null){
                        AppUtils.imageSmallDownloader(this,bImgView,R.drawable.image_no, bPath );
                    }else {
                        bImgView.setImageBitmap(AbImageCache.getBitmapFromCache(bPath));
                    }
                }
                if(!AbStrUtil.isEmpty(shouchiPath)){
                    hFlag =1;
                    Bitmap bitmap = AbImageCache.getBitmapFromCache(shouchiPath);
                    if(bitmap==null){
                        AppUtils.imageSmallDownloader(this,shouchi,R.drawable.image_no, shouchiPath );
                    }else {
                        shouchi.setImageBitmap(AbImageCache.getBitmapFromCache(shouchiPath));
                    }
                }
            }
        }
    }



    /**
     * Builds the red-prefixed tip paragraph. The img src is the drawable's resource id written as
     * a decimal number, so the ImageGetter can turn it back into a Drawable.
     */
    private Spanned analyisText (){

        String source = "<img src='" + R.drawable.icon_tishi + "'/>" +
                "<font color='#ff0000'>提示：</font>" +
                "远航达平台个人认证需要线上提交资料，并通过线下合作物流园区的对比审核，" +
                "通过个人审核：<br />"+
                "①获得平台个人认证标签："+"<br />"+
                "②获得相应物流园的运力上架权限，共同配送班车申请资格权限，个人业务标签展示权限";

        Spanned cha = Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {

                // Works only because the markup above puts a numeric resource id in src. A
                // non-numeric src would throw NumberFormatException.
                int id = Integer.parseInt(source);
                //根据id从资源文件中获取图片对象
                int iamgeH = (int) (getResources().getDimension(R.dimen.textSizeMedium) * 1.2);
                Drawable drawable = getResources().getDrawable(id);
                drawable.setBounds(0, 0, iamgeH, iamgeH);//第一0是距左边距离，第二0是距上边距离，iamgeH分别是长宽
                return drawable;
            }
        }, null);

        return cha;
    }

    public void initView(){

        shouchi = (ImageView) findViewById(R.id.shouchi);
        tip_text = (TextView) findViewById(R.id.tip_text);
        tip_text.setText(analyisText());

        // Puts the same tip icon in front of whatever text the layout already gave this view,
        // using the shared image getter.
        final TextView tipsTitleView = (TextView) findViewById(R.id.tipsTitleView);
        StringBuffer tipTextSb = new StringBuffer();
        tipTextSb.append("<img src='")
                .append(R.drawable.icon_tishi).append("'/>")
                .append(tipsTitleView.getText().toString());
        tipsTitleView.setText(Html.fromHtml(tipTextSb.toString(), AbImageUtil.getImageGetterInstance(this), null));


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
        // Three modes keyed on the stored verification status: passed, checking, or anything else
        // (editable).
        if(Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real())){
            nameView.setText(userInfo.getName());
            if (!AbStrUtil.isEmpty(userInfo.getIdCardNo()) && userInfo.getIdCardNo().length()==18){
                // Masks an 18-character ID number by keeping the first 3 and last 3 characters
                // around 12 asterisks, e.g. "123456789012345678" → "123************678". IDs of
                // any other length are not shown.
                idnoView.setText(userInfo.getIdCardNo().substring(0,3)+"************"+userInfo.getIdCardNo().substring(15));
            }
            nameView.setEnabled(false);
            idnoView.setEnabled(false);
            imgLayout.setVisibility(View.GONE);
            hideImgTextView.setVisibility(View.VISIBLE);
            saveBtn.setText("取消认证");
            // The cancel handler is attached but the button is then hidden. Only the park-entry
            // block below makes it visible again, and that block also sets its text.
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleAuth();
                }
            });
            // Hidden unless the wly_in block further down shows it again.
            saveBtn.setVisibility(View.GONE);
        }else if (Constant.AUTH_REAL_CHECKING.equals(userInfo.getIdcard_real())){
            //审核中
            wlyCode = userInfo.getRealNameParkCode();
            nameView.setText(userInfo.getName());
            if (!AbStrUtil.isEmpty(userInfo.getIdCardNo()) && userInfo.getIdCardNo().length()==18){
                idnoView.setText(userInfo.getIdCardNo().substring(0,3)+"************"+userInfo.getIdCardNo().substring(15));
            }
            // Hides the park chooser arrow, since the park can't be changed while under review.
            setWlyViewEnabled();
            nameView.setEnabled(false);
            idnoView.setEnabled(false);
            // Submission is disabled while checking. The photo listeners below still let the user
            // pick and upload replacement photos.
            saveBtn.setEnabled(false);
            saveBtn.setText("审核中...");
            saveBtn.setAlpha(0.3f);
            zPath = userInfo.getIdcardpic_z();
            bPath = userInfo.getIdcardpic_b();
            shouchiPath = userInfo.getIdcardpic_h();
            // Existing server URLs count as already uploaded, so a flag is set without a new
            // upload.
            if(!AbStrUtil.isEmpty(zPath)){
                zFlag =1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this,zImgView,R.drawable.image_no, zPath );
            }
            if(!AbStrUtil.isEmpty(bPath)){
                bFlag =1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this,bImgView,R.drawable.image_no, bPath );
            }
            if(!AbStrUtil.isEmpty(shouchiPath)){
                hFlag =1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this,shouchi,R.drawable.image_no, shouchiPath );
            }
            zImgView.setOnClickListener(new ViewClick());
            bImgView.setOnClickListener(new ViewClick());
            shouchi.setOnClickListener(new ViewClick());
        }else {
            // Editable mode shows the full unmasked ID number so it can be corrected and
            // validated.
            wlyCode = userInfo.getRealNameParkCode();
            nameView.setText(userInfo.getName());
            idnoView.setText(userInfo.getIdCardNo());
            zPath = userInfo.getIdcardpic_z();
            bPath = userInfo.getIdcardpic_b();
            shouchiPath = userInfo.getIdcardpic_h();

            if(!AbStrUtil.isEmpty(zPath)){
                zFlag =1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this,zImgView,R.drawable.image_no, zPath );
            }
            if(!AbStrUtil.isEmpty(bPath)){
                bFlag =1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this,bImgView,R.drawable.image_no, bPath );
            }

            if(!AbStrUtil.isEmpty(shouchiPath)){
                hFlag =1;
                AppUtils.imageSmallDownloader(RealNameAuthAct.this,shouchi,R.drawable.image_no, shouchiPath );
            }
            zImgView.setOnClickListener(new ViewClick());
            bImgView.setOnClickListener(new ViewClick());
            shouchi.setOnClickListener(new ViewClick());
            // Submission is wired through ViewClick only in this mode.
            saveBtn.setOnClickListener(new ViewClick());
        }

        // Runs after the status branches so that, in park-entry mode, its button text, state and
        // listener replace the ones set above.
        if ("wly_in".equals(from) && ( Constant.AUTH_REAL_CHECKING.equals(userInfo.getIdcard_real()) || Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real()))){
            setWlyViewEnabled();
            // Membership state for the current wlyCode decides between already joined, pending and
            // a live "apply to join" button.
            if (AppUtils.isInParkPersonal(userInfo,wlyCode)){
                saveBtn.setText("已入驻");
                saveBtn.setAlpha(0.3f);
                saveBtn.setEnabled(false);
            }else if (AppUtils.isInParkPersonalChecking(userInfo,wlyCode)){
                saveBtn.setText("审核中...");
                saveBtn.setAlpha(0.3f);
                saveBtn.setEnabled(false);
            }else {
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
     * Only hides the park selector's arrow icon, marking the park as fixed.
     */
    private void setWlyViewEnabled(){
        ImageView im = (ImageView) findViewById(R.id.wlyRightView);
        im.setVisibility(View.GONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // A cancelled picker or a result with no data leaves the current photos and flags
        // unchanged.
        if (resultCode == RESULT_CANCELED || mIntent == null) {
            return;
        }
        // The image picker returns its selection under "extra_result_items". Only the first item
        // is used, and path stays null if the list is empty.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
        String path = null;
        if (images != null && images.size() > 0) {
            ImageItem imageItem = images.get(0);
            path = imageItem.path;
        }
        switch (requestCode) {
            //图片上传
            case PHOTO_REQUEST_CODE_Z:
                // The path is stored before upload starts so onSaveInstanceState can keep it while
                // the request is in flight.
                zPath=path;
                doUpload(zPath,0);

                break;
            case PHOTO_REQUEST_CODE_B:
                bPath=path;
                doUpload(bPath,1);
                break;
            case PHOTO_REQUEST_CODE_C:
                shouchiPath=path;
                doUpload(shouchiPath,2);
                break;

            // Result from the park list opened with request code 566. Only the returned code is
            // kept.
            case 566:
                String parkname =mIntent.getStringExtra("parkname");
                wlyCode =mIntent.getStringExtra("code");
                break;
        }
    }

    /**
     * Asks to join the park in wlyCode by marking status "checking" through the shared profile
     * edit call. On success the local profile is rebuilt from the server's answer and the screen
     * closes. On failure nothing happens and the screen stays open.
     */
    public void applyIn() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("idcard_real", Constant.AUTH_REAL_CHECKING);
        params.put("wly", wlyCode);
        final InitBaseData baseData = new InitBaseData(this);
        baseData.editProFile(params, new BaseModel.LoadListtener<LoginBean>() {
            @Override
            public void onLoadSuccess(LoginBean loginBean) {
                baseData.initUserInfo(loginBean.getProfile());
                finish();
            }

            @Override
            public void onLoadFail(int statusCode, String errorMsg) {

            }
        });
    }

    /**
     * 保存认证信息
     */
    public void saveCarData() {
        // Nothing is sent unless every field, photo flag and the agreement pass validation.
        if (checkForm()) {
            AbRequestParams params = new AbRequestParams();
            params.put("name", nameView.getText().toString());
            params.put("idcardno", idnoView.getText().toString());
            params.put("idcard_real", Constant.AUTH_REAL_CHECKING);
            params.put("wly", "l2166499909");
            // The bank card number typed in card_tv is sent as driver_account.
            params.put("driver_account", card_tv.getText().toString());
            Logger.i(TAG, new Gson().toJson(params));
            mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    Log.d(TAG, "onSuccess");

                    // resState decides success from the response body. Only then are the entered
                    // values and the "checking" status copied onto the local user, saved and the
                    // screen closed.
                    if (ResultAnalysis.resState(content, RealNameAuthAct.this)) {
                        isEdit = true;
                        userInfo.setRealNameParkCode(wlyCode);
                        userInfo.setName(nameView.getText().toString());
                        userInfo.setIdCardNo(idnoView.getText().toString());
                        userInfo.setDriver_account(card_tv.getText().toString());
                        userInfo.setIdcard_real(Constant.AUTH_REAL_CHECKING);   //认证中
                        updateLocalData();
                        finish();
                    }
                    // The server's message is shown on both success and failure.
                    AbToastUtil.showToast(RealNameAuthAct.this, ResultAnalysis.resMsg(content));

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
    }

    /**
     *提交前验证
     */
    public boolean checkForm() {
        boolean b = true;
        // The && chain stops at the first empty field, so only one empty-field prompt is shown per
        // attempt.
        if (UserTool.checkFormEmpty(this, nameView, "请填真实姓名")
                && UserTool.checkFormEmpty(this, idnoView, "请填写身份证号码")
                && UserTool.checkFormEmpty(this, card_tv, "请填写交通银行卡号")
                ) {
            b = true;
        }else {
            b = false;
        }

        // Later checks run only if all fields are filled, in this order: ID number format, front,
        // back and hand-held photos, then the agreement box. The first failure shows its toast and
        // stops the rest.
        if (b) {
            IdcardValidator idVal = new IdcardValidator();
            if (!idVal.isValidatedAllIdcard(idnoView.getText().toString())) {
                AbToastUtil.showToast(this, "身份证号码错误");
                b = false;
            } else if (zFlag == 0) {
                AbToastUtil.showToast(this, "请上传身份证正面照片");
                b = false;
            } else if (bFlag == 0) {
                AbToastUtil.showToast(this, "请上传身份证背面照片");
                b = false;
            } else  if (hFlag == 0){
                AbToastUtil.showToast(this, "请上传手持身份证照片");
                b = false;
            } else {
                if (!agreeBox.isChecked()) {
                    AbToastUtil.showToast(this, "请阅读认证协议");
                    b = false;
                } else {
                    b = true;
                }
            }
        }
        return b;
    }
    /**
     * 实名认证取消接口
     */
    public void cancleAuth() {
        // Withdraws verification by setting the status to "none" and clearing the ID number on the
        // server.
        AbRequestParams params = new AbRequestParams();
        params.put("idcard_real", Constant.AUTH_REAL_NO);
        params.put("idcardno", "");
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, RealNameAuthAct.this)) {
                    isEdit = true;
                    // On success the local front and back photo URLs and the status are cleared
                    // and saved before the screen closes.
                    userInfo.setIdcardpic_z("");
                    userInfo.setIdcardpic_b("");
                    userInfo.setIdcard_real(Constant.AUTH_REAL_NO);
                    updateLocalData();
                    AbToastUtil.showToast(RealNameAuthAct.this, "取消成功");
                    finish();
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("正在保存...");
                // Blocks repeat taps on the cancel button while the request runs.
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
     * 上传身份证照片（0 正面，1 背面，2 手持）
     */
    public void doUpload(String path, final int type) {
        // A timestamp names the temporary compressed copy that saveMyBitmap writes. onFinish
        // deletes it by the same name whether the upload succeeds or fails.
        final String bitName = Long.toString(System.currentTimeMillis());
        File imgFile = AbImageUtil.saveMyBitmap(bitName,path);
        AbRequestParams params = new AbRequestParams();
        params.put("photo", imgFile);
        // The type picks which ID-photo slot the server stores the file under. A type outside 0–2
        // sends no photoname.
        if (type==0){
            params.put("photoname", Constant.PHOTO_TYPE_ID_CARD_Z);
        }else if (type==1){
            params.put("photoname", Constant.PHOTO_TYPE_ID_CARD_B);
        }else if (type==2){
            params.put("photoname", Constant.PHOTO_TYPE_ID_CARD_C);
        }
        mAbHttpUtil.post2("api/editphoto/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (ResultAnalysis.resState(content, RealNameAuthAct.this)) {
                    // The response field "newphoto" holds the stored image URL. If it is missing,
                    // a JSONException is printed and the flag stays unchanged.
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        String newImg = object.getString("newphoto");
                        if (type==0){
                            zFlag =1;
                            userInfo.setIdcardpic_z(newImg);
                            AppUtils.imageSmallDownloader(RealNameAuthAct.this,zImgView,R.drawable.image_no, newImg );
                        }else if (type==1){
                            bFlag =1;
                            userInfo.setIdcardpic_b(newImg);
                            AppUtils.imageSmallDownloader(RealNameAuthAct.this,bImgView,R.drawable.image_no, newImg );
                        }else if (type==2){
                            hFlag =1;
                            userInfo.setIdcardpic_h(newImg);
                            AppUtils.imageSmallDownloader(RealNameAuthAct.this,shouchi,R.drawable.image_no, newImg );
                        }
                        // Saves the new URL locally so it survives leaving the screen, even before
                        // the form is submitted.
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
                // Shows an upload progress bar, which onProgress updates with bytes written out of
                // the total size.
                ProgressUtils.showProgressBar(RealNameAuthAct.this);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                ProgressUtils.setProgressBarText(bytesWritten,totalSize);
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

    private  void updateLocalData(){
        SharedPreferencesUtils.saveEntity(RealNameAuthAct.this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All values go into a nested "data" bundle, which onCreate reads back by the same keys.
        Bundle bundle=new Bundle();
        bundle.putString("zPath",zPath);
        bundle.putString("bPath",bPath);
        bundle.putString("shouchiPath",shouchiPath);
        bundle.putString("wlyCode",wlyCode);
        bundle.putString("idno",idnoView.getText().toString());
        outState.putBundle("data",bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEdit){
        }
    }

    /**
     * One listener class handles the photo slots, the park chooser, the agreement link and the
     * save button, dispatching on view id.
     */
    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.zImgView:
                    // Switches the picker to single-selection mode before each launch, which
                    // matches onActivityResult reading only the first item.
                    PickerUtil.setSinglePickerModel(RealNameAuthAct.this);
                    intent = new Intent(RealNameAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_Z);

                    break;
                case R.id.bImgView:
                    PickerUtil.setSinglePickerModel(RealNameAuthAct.this);
                    intent = new Intent(RealNameAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_B);
                    break;
                case R.id.shouchi:
                    PickerUtil.setSinglePickerModel(RealNameAuthAct.this);
                    intent = new Intent(RealNameAuthAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_C);
                    break;
                case R.id.wlyView:
                    //园区选择
                    intent.setClass(RealNameAuthAct.this, LogisticsListAct.class);
                    // 566 is sent both as an extra and as the request code that onActivityResult
                    // matches.
                    intent.putExtra("requestCode",566);
                    startActivityForResult(intent,566);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.xieyiView:
                    intent = new Intent();
                    // Opens the verification service agreement, selected by the type extra.
                    intent.setClass(RealNameAuthAct.this, AboutAppAct.class);
                    intent.putExtra("title", "认证服务协议");
                    intent.putExtra("type", Constant.SERVICE_TYPE_THIRD_AUTH);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.saveBtn:
                    // Submission goes ahead only when validation passes.
                    if (checkForm()) {
                        saveCarData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
