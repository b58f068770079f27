/*
 * Lets a user fill in, view or cancel personal real-name verification: name, ID number, bank
 * account, a chosen logistics park and three ID photos. onCreate reads status flags from the
 * launching intent, initView picks one of three layouts from the stored user's verification state,
 * and a restored instance state then overrides the photo previews. Each photo is chosen in an
 * image picker, returned through onActivityResult and uploaded at once by doUpload, which marks it
 * present; saveCarData later submits the text fields only if checkForm passes. Every successful
 * request writes the shared userInfo back to SharedPreferences through updateLocalData.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.personalCenter.logisticschoice.LogisticsListAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.IdcardValidator;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.ProgressUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;
import com.meltenex.yljy.utils.UserTool;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：个人身份认证填写页面
 */
public class RealNameAuthInfoAct extends MyActivity {
    private static final String TAG = "RealNameAuthInfoAct";
    private TextView wlyView;
    private ImageView qyrzView;
    private ImageView shouchi;
    private EditText nameView;
    private EditText idnoView;
    private EditText card_tv;
    private TextView hideImgTextView;
    private ImageView zImgView;
    private ImageView bImgView;
    private TextView xieyiView;
    private CheckBox agreeBox;
    private LinearLayout imgLayout;
    private Button saveBtn;
    private UserInfo userInfo;
    /**
     * Code of the selected logistics park, sent as the "wly" parameter; it is filled from the
     * profile only in the pending-review layout, otherwise only by the park picker result (request
     * 566), and checkForm rejects the form while it is empty.
     */
    private String wlyCode;
    private String parkcode;
    private String parkName;
    /**
     * Set from the launching intent; true forces the pending-review layout even when the stored
     * user state differs, unless the passed branch matches first.
     */
    private boolean checking;
    /**
     * Intent flag that forces the read-only passed layout; it is tested before checking, so it
     * wins when both are true.
     */
    private boolean checked;

    /**
     * Request codes for the image picker, one per photo slot; onActivityResult maps 101, 102 and
     * 103 to upload types 0, 1 and 2 (front, back, hand-held).
     */
    private static final int PHOTO_REQUEST_CODE_Z = 101;
    private static final int PHOTO_REQUEST_CODE_B = 102;
    private static final int PHOTO_REQUEST_CODE_h = 103;


    /**
     * Paths of the three photos: server values taken from the profile, or the local file path
     * chosen in the picker; they are saved in onSaveInstanceState and read back in onCreate.
     */
    private String zPath;
    private String bPath;
    private String hPath;
    /**
     * Set to 1 once a slot is known to hold an image (profile value, restored path or successful
     * upload); checkForm refuses to submit while any of the three is 0. A newly picked photo sets
     * its flag only after its upload succeeds.
     */
    private int zFlag = 0;
    private int bFlag = 0;
    private int hFlag = 0;
    private boolean isEdit = false;
    TextView tip_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_real_name_auth_info);
        // Intent extras are read before initView because its branch choice depends on checking and
        // checked, and its park label prefers parkName.
        String title = getIntent().getStringExtra("title");
        checking = getIntent().getBooleanExtra("checking", false);
        checked = getIntent().getBooleanExtra("checked", false);
        parkcode=getIntent().getStringExtra("parkcode");
        parkName=getIntent().getStringExtra("parkName");

        if (!AbStrUtil.isEmpty(title)) {
            myTitleBar(title, true, true);
        } else {
            myTitleBar("身份实名认证", true, true);

        }
        // userInfo must be loaded before initView, which dereferences it in every branch.
        userInfo = AppUtils.getCurrentUser(RealNameAuthInfoAct.this);
        initView();
        // Runs after initView so that restored paths replace the previews initView loaded from the
        // profile; any non-empty restored path marks its slot as present and shows the bitmap
        // AbImageCache returns for that path.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle("data");
            if (null != bundle) {
                zPath = bundle.getString("zPath");
                bPath = bundle.getString("bPath");
                hPath = bundle.getString("hPath");

                if (!AbStrUtil.isEmpty(zPath)) {
                    zFlag = 1;
                    zImgView.setImageBitmap(AbImageCache.getBitmapFromCache(zPath));
                }

                if (!AbStrUtil.isEmpty(bPath)) {
                    bFlag = 1;
                    bImgView.setImageBitmap(AbImageCache.getBitmapFromCache(bPath));
                }

                if (!AbStrUtil.isEmpty(hPath)) {
                    hFlag = 1;
                    shouchi.setImageBitmap(AbImageCache.getBitmapFromCache(hPath));
                }
            }
        }

    }
    /**
     * Builds the red-prefixed tip text as HTML whose img src is the numeric drawable resource id,
     * so the ImageGetter below can turn it back into a Drawable.
     */
    private Spanned analyisText(){
        String source="<img src='" + R.drawable.icon_tishi + "'/>"+"<font color='#ff0000'>"+"提示："+"</font>"+
                "连连运平台个人认证需要线上提交资料，并通过线下合作物流园区的对比审核，通过个人审核：<br />"+
                "①获得平台个人认证标签：<br />"+
                "②获得相应物流园的运力上架权限，共同配送班车申请资格权限，个人业务标签展示权限";
        Spanned cha=Html.fromHtml(source,new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The src string is the resource id written into the HTML above, so parsing it
                // yields the same int.
                int id = Integer.parseInt(source);

                //根据id从资源文件中获取图片对象
                int iamgeH=(int)(getResources().getDimension(R.dimen.textSizeMedium)*1.2);
                Drawable drawable = getResources().getDrawable(id);

                // The icon is drawn as a square whose side is 1.2 times the medium text size,
                // truncated to int; if that dimension were 15 px the side would be 18 px. A
                // drawable with unset bounds has zero size and would not show inside the text.
                drawable.setBounds(0, 0, iamgeH, iamgeH);

                return drawable;
            }
        },null);
        return cha;
    }

    /**
     * Chooses one of three layouts: passed (or checked) shows read-only masked data with photos
     * hidden, pending (or checking) shows read-only data with photos and a review-status icon, and
     * any other state leaves the form editable. Only the editable branch attaches photo and save
     * listeners; the park picker and agreement listeners are set before branching.
     */
    public void initView() {
        tip_text= (TextView) findViewById(R.id.tip_text);
        tip_text.setText(analyisText());
        TextView tipsTitleView = (TextView) findViewById(R.id.tipsTitleView);
        // Prepends the tip icon to the layout's own title text by wrapping the icon in an img tag
        // that AbImageUtil's image getter resolves.
        StringBuffer tipTextSb = new StringBuffer();
        tipTextSb.append("<img src='");
        tipTextSb.append(R.drawable.icon_tishi);
        tipTextSb.append("'/>");
        tipTextSb.append(tipsTitleView.getText().toString());
        tipsTitleView.setText(Html.fromHtml(tipTextSb.toString(),AbImageUtil.getImageGetterInstance(this),null));
        wlyView = (TextView) findViewById(R.id.wlyView);
        nameView = (EditText) findViewById(R.id.nameView);
        idnoView = (EditText) findViewById(R.id.idnoView);
        card_tv = (EditText) findViewById(R.id.card_tv);
        zImgView = (ImageView) findViewById(R.id.zImgView);
        bImgView = (ImageView) findViewById(R.id.bImgView);
        shouchi = findViewById(R.id.shouchi);
        imgLayout = (LinearLayout) findViewById(R.id.imgLayout);
        agreeBox = (CheckBox) findViewById(R.id.agreeBox);
        xieyiView = (TextView) findViewById(R.id.xieyiView);
        hideImgTextView = (TextView) findViewById(R.id.hideImgTextView);
        qyrzView = findViewById(R.id.qyrzView);
        saveBtn = (Button) findViewById(R.id.saveBtn);

        xieyiView.setOnClickListener(new ViewClick());
        wlyView.setOnClickListener(new ViewClick());
        Log.w("Realname",userInfo.getRealNameParkName()+","+InitBaseData.cachedUserInfo.getRealNameParkName());
        // Passed takes precedence over pending: the stored passed state and the checked extra are
        // tested first.
        if (Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real())||checked) {
            // A park name passed in the intent is preferred over the one stored on the profile;
            // every branch uses the same rule.
            if (!AbStrUtil.isEmpty(parkName)){
                wlyView.setText(parkName);
            }else {
                wlyView.setText(userInfo.getRealNameParkName());
            }
            // Called after setOnClickListener, which makes a view clickable, so the park picker
            // cannot be opened in this state.
            wlyView.setClickable(false);
            nameView.setText(userInfo.getName());
            Log.i(TAG, "initView: " + userInfo.getIdCardNo());
            // Only an 18-character ID number is shown, masked to its first three and last three
            // characters around twelve asterisks, e.g. 123456789012345678 becomes
            // 123************678; other lengths are not shown.
            if (!AbStrUtil.isEmpty(userInfo.getIdCardNo()) && userInfo.getIdCardNo().length() == 18)
                idnoView.setText(userInfo.getIdCardNo().substring(0, 3) + "************" + userInfo.getIdCardNo().substring(15));
            // The account keeps its first three and last four characters around twelve asterisks,
            // e.g. 1234567890123456 becomes 123************3456.
            if (!AbStrUtil.isEmpty(userInfo.getDriver_account()))
                card_tv.setText(userInfo.getDriver_account().substring(0, 3) + "************" + userInfo.getDriver_account().substring(userInfo.getDriver_account().length() - 4));

            nameView.setEnabled(false);
            idnoView.setEnabled(false);
            card_tv.setEnabled(false);
            imgLayout.setVisibility(View.GONE);
            hideImgTextView.setVisibility(View.VISIBLE);

            // The button is wired to cancleAuth but then hidden, so in this layout cancellation
            // cannot be triggered from the screen.
            saveBtn.setText("取消认证");
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleAuth();
                }
            });
            saveBtn.setVisibility(View.GONE);

            agreeBox.setEnabled(false);

        } else if (Constant.AUTH_REAL_CHECKING.equals(userInfo.getIdcard_real())||checking) {
            // Only this branch restores the park code from the profile, so a pending record keeps
            // its park while the picker is disabled.
            wlyCode = userInfo.getRealNameParkCode();
            if (!AbStrUtil.isEmpty(parkName)){
                wlyView.setText(parkName);
            }else {
                wlyView.setText(userInfo.getRealNameParkName());
            }            nameView.setText(userInfo.getName());
            // Masked the same way as in the passed branch.
            if (!AbStrUtil.isEmpty(userInfo.getIdCardNo()) && userInfo.getIdCardNo().length() == 18)
                idnoView.setText(userInfo.getIdCardNo().substring(0, 3) + "************" + userInfo.getIdCardNo().substring(15));
            if (!AbStrUtil.isEmpty(userInfo.getDriver_account()))
                card_tv.setText(userInfo.getDriver_account().substring(0, 3) + "************" + userInfo.getDriver_account().substring(userInfo.getDriver_account().length() - 4));

            // Disabling the view stops the park picker from opening, since its click listener was
            // attached above.
            wlyView.setEnabled(false);
            nameView.setEnabled(false);
            idnoView.setEnabled(false);
            card_tv.setEnabled(false);

            saveBtn.setEnabled(false);
            saveBtn.setText("审核中...");
            saveBtn.setAlpha(0.3F);
            saveBtn.setVisibility(View.GONE);

            // Photo values here are the server URLs from the profile; each non-empty one counts as
            // uploaded and is loaded as a thumbnail with image_no as placeholder.
            zPath = userInfo.getIdcardpic_z();
            bPath = userInfo.getIdcardpic_b();
            hPath = userInfo.getIdcardpic_h();

            if (!AbStrUtil.isEmpty(zPath)) {
                zFlag = 1;
                AppUtils.imageSmallDownloader(this, zImgView, R.drawable.image_no, zPath);
            }

            if (!AbStrUtil.isEmpty(bPath)) {
                bFlag = 1;
                AppUtils.imageSmallDownloader(this, bImgView, R.drawable.image_no, bPath);
            }

            if (!AbStrUtil.isEmpty(hPath)) {
                hFlag = 1;
                AppUtils.imageSmallDownloader(this, shouchi, R.drawable.image_no, hPath);
            }

            qyrzView.setImageDrawable(getResources().getDrawable(R.drawable.icon_rz_status_shz));

        } else {
            if (!AbStrUtil.isEmpty(parkName)){
                wlyView.setText(parkName);
            }else {
                wlyView.setText(userInfo.getRealNameParkName());
            }
            nameView.setText(userInfo.getName());
            // Unmasked values are shown so the user can edit and resubmit them; wlyCode stays
            // unset until a park is picked.
            idnoView.setText(userInfo.getIdCardNo());
            card_tv.setText(userInfo.getDriver_account());

            zPath = userInfo.getIdcardpic_z();
            bPath = userInfo.getIdcardpic_b();
            hPath = userInfo.getIdcardpic_h();

            if (!AbStrUtil.isEmpty(zPath)) {
                zFlag = 1;
                AppUtils.imageSmallDownloader(this, zImgView, R.drawable.image_no, zPath);
            }

            if (!AbStrUtil.isEmpty(bPath)) {
                bFlag = 1;
                AppUtils.imageSmallDownloader(this, bImgView, R.drawable.image_no, bPath);
            }

            if (!AbStrUtil.isEmpty(hPath)) {
                hFlag = 1;
                AppUtils.imageSmallDownloader(this, shouchi, R.drawable.image_no, hPath);
            }

            // Only the editable layout makes the photos pickable and the save button active; each
            // gets a ViewClick that dispatches by view id.
            zImgView.setOnClickListener(new ViewClick());
            bImgView.setOnClickListener(new ViewClick());
            shouchi.setOnClickListener(new ViewClick());
            saveBtn.setOnClickListener(new ViewClick());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {

        // Any result except cancel is handled, and only when data came back; a cancelled picker
        // leaves the previous path and flag untouched.
        if (resultCode != RESULT_CANCELED) {
            if (mIntent != null) {
                // The picker returns its selection as a serialized list under extra_result_items;
                // only the first item is used, and path stays null if the list is empty or absent.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
                String path = null;
                if (images != null && images.size() > 0)
                    path = images.get(0).path;
                switch (requestCode) {
                    // 566 is the park picker request sent from ViewClick; it returns the park name
                    // for display and the code that saveCarData submits.
                    case 566:
                        String wlyname=mIntent.getStringExtra("parkname");
                        wlyCode=mIntent.getStringExtra("code");
                        wlyView.setText(wlyname);

                        break;
                    case PHOTO_REQUEST_CODE_Z:
                        // The local path is stored before the upload starts, so it is what
                        // onSaveInstanceState saves even if the upload then fails; zFlag is set
                        // only by a successful upload.
                        zPath = path;
                        doUpload(zPath, 0);
                        break;
                    case PHOTO_REQUEST_CODE_B:
                        bPath = path;
                        doUpload(bPath, 1);
                        break;
                    case PHOTO_REQUEST_CODE_h:
                        hPath = path;
                        doUpload(hPath, 2);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * 功能：修改服务器司机基本信息数据
     */
    public void saveCarData() {
        // Nothing is sent unless checkForm passes; on rejection checkForm has already shown the
        // reason as a toast.
        if (checkForm()) {

            // idcard_real is sent as the pending value so the submission goes to review; the park
            // code is sent as wly.
            AbRequestParams params = new AbRequestParams();
            params.put("name", nameView.getText().toString());
            params.put("idcardno", idnoView.getText().toString());
            params.put("driver_account", card_tv.getText().toString());
            params.put("idcard_real", Constant.AUTH_REAL_CHECKING);
            params.put("wly", wlyCode);
            mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {

                @Override
                public void onSuccess(int statusCode, String content) {
                    Log.d(TAG, "onSuccess");
                    // On a successful result the same values are copied onto userInfo, the state
                    // becomes pending, the profile is persisted and the screen closes; the server
                    // message is toasted either way.
                    if (ResultAnalysis.resState(content, RealNameAuthInfoAct.this)) {
                        isEdit = true;
                        userInfo.setRealNameParkCode(wlyCode);
                        userInfo.setRealNameParkName(wlyView.getText().toString());
                        userInfo.setName(nameView.getText().toString());
                        userInfo.setIdCardNo(idnoView.getText().toString());
                        userInfo.setDriver_account(card_tv.getText().toString());
                        userInfo.setIdcard_real(Constant.AUTH_REAL_CHECKING);
                        updateLocalData();
                        finish();
                    }
                    AbToastUtil.showToast(RealNameAuthInfoAct.this, ResultAnalysis.resMsg(content));
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "onStart");
                    showProgressDialog("正在保存...");
                    // The save button is made unclickable when the request starts and is
                    // re-enabled when it finishes. The activity finishes only on success.
                    saveBtn.setClickable(false);
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "onFinish");
                    removeDialog();
                    saveBtn.setClickable(true);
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
     * 功能：页面数据检查
     */
    public boolean checkForm() {
        // Checks stop at the first failure, each with its own message: the three text fields via
        // UserTool, short-circuited by &&, then the park code, the ID number's validity, the
        // front, back and hand-held photo flags, and last the agreement box. For example, an empty
        // park code is the only thing reported even if photos are also missing.
        boolean res = true;
        res = UserTool.checkFormEmpty(this, nameView, "请填真实姓名")
                && UserTool.checkFormEmpty(this, idnoView, "请填写身份证号码")
                && UserTool.checkFormEmpty(this, card_tv, "请填交通银行卡号");
        if (res) {
            if (AbStrUtil.isEmpty(wlyCode)) {
                AbToastUtil.showToast(this, "请选择认证服务的物流园");
                res = false;
            } else {
                IdcardValidator idVal = new IdcardValidator();
                if (!idVal.isValidatedAllIdcard(idnoView.getText().toString())) {
                    AbToastUtil.showToast(this, "身份证号码错误");
                    res = false;
                } else if (zFlag == 0) {
                    AbToastUtil.showToast(this, "请上传身份证正面照片");
                    res = false;
                } else if (bFlag == 0) {
                    AbToastUtil.showToast(this, "请上传身份证背面照片");
                    res = false;
                } else if (hFlag == 0) {
                    AbToastUtil.showToast(this, "请上传手持身份证照片");
                    res = false;
                } else if (!agreeBox.isChecked()) {
                    AbToastUtil.showToast(this, "请阅读认证协议");
                    res = false;
                }
            }
        }
        return res;
    }

    /**
     * 功能：取消认证
     */
    public void cancleAuth() {
        // Resets verification on the server by sending the not-verified state with an empty ID
        // number; name, account and park are not sent.
        AbRequestParams params = new AbRequestParams();
        params.put("idcard_real", Constant.AUTH_REAL_NO);
        params.put("idcardno", "");
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // On success the local copy mirrors the reset: photo URLs are cleared, the state
                // is set to not verified and persisted, then the screen closes. A rejected result
                // shows no server message here.
                if (ResultAnalysis.resState(content, RealNameAuthInfoAct.this)) {
                    isEdit = true;
                    userInfo.setIdcardpic_z("");
                    userInfo.setIdcardpic_b("");
                    userInfo.setIdcardpic_h("");
                    userInfo.setIdcard_real(Constant.AUTH_REAL_NO);
                    updateLocalData();
                    AbToastUtil.showToast(RealNameAuthInfoAct.this, "取消成功");
                    finish();
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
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
     * Uploads one ID photo as soon as it is picked: type 0, 1 and 2 select the front, back and
     * hand-held photo name sent with it, and the server's new photo URL then replaces the slot's
     * preview and profile value. Any other type sends the photo without a photoname.
     */
    public void doUpload(String path, int type) {
        // The response callbacks read type_ and bitName after this method has returned.
        int type_ = type;
        // The current time in milliseconds names the temporary copy, and onFinish uses the same
        // name to delete it.
        String bitName = Long.toString(System.currentTimeMillis());
        // The picked image is written to a new file by AbImageUtil, and that copy, not the picked
        // file, is sent as the photo part.
        File imgFile = AbImageUtil.saveMyBitmap(bitName, path);
        AbRequestParams params = new AbRequestParams();
        params.put("photo", imgFile);
        if (type == 0) {
            params.put("photoname", Constant.PHOTO_TYPE_ID_CARD_Z);
        } else if (type == 1) {
            params.put("photoname", Constant.PHOTO_TYPE_ID_CARD_B);
        } else if (type == 2) {
            params.put("photoname", Constant.PHOTO_TYPE_ID_CARD_C);
        }

        mAbHttpUtil.post2("api/editphoto/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // Only a successful result is parsed; the URL comes from the newphoto field and is
                // stored on userInfo and persisted, so the slot counts as uploaded from then on.
                if (ResultAnalysis.resState(content, RealNameAuthInfoAct.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        String newImg = object.getString("newphoto");
                        if (type_ == 0) {
                            zFlag = 1;
                            userInfo.setIdcardpic_z(newImg);
                            AppUtils.imageSmallDownloader(RealNameAuthInfoAct.this, zImgView, R.drawable.image_no, newImg);
                        } else if (type_ == 1) {
                            bFlag = 1;
                            userInfo.setIdcardpic_b(newImg);
                            AppUtils.imageSmallDownloader(RealNameAuthInfoAct.this, bImgView, R.drawable.image_no, newImg);
                        } else if (type_ == 2) {
                            hFlag = 1;
                            userInfo.setIdcardpic_h(newImg);
                            AppUtils.imageSmallDownloader(RealNameAuthInfoAct.this, shouchi, R.drawable.image_no, newImg);
                        }
                        updateLocalData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The server message is shown whether or not the upload was accepted.
                AbToastUtil.showToast(RealNameAuthInfoAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                ProgressUtils.showProgressBar(RealNameAuthInfoAct.this);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Forwards byte counts so the progress bar text follows the upload.
                ProgressUtils.setProgressBarText(bytesWritten, totalSize);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
                // Deletes the temporary copy once the request finishes.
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
     * Writes the whole in-memory userInfo under the user-info preferences key; each successful
     * request calls it after changing userInfo.
     */
    private void updateLocalData() {
        SharedPreferencesUtils.saveEntity(RealNameAuthInfoAct.this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
    }

    /**
     * One click handler for all interactive views, dispatching on view id; it holds no state, so
     * separate instances behave the same.
     */
    class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.wlyView:
                    intent.setClass(RealNameAuthInfoAct.this, LogisticsListAct.class);
                    // The request code is also passed as an extra, and onActivityResult matches
                    // the same 566.
                    intent.putExtra("requestCode",566);
                    startActivityForResult(intent,566);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    break;
                case R.id.saveBtn:
                    // saveCarData is reached only when checkForm passes here.
                    if (checkForm()) {
                        saveCarData();
                    }
                    break;
                case R.id.xieyiView:
                    intent.setClass(RealNameAuthInfoAct.this, AboutAppAct.class);
                    intent.putExtra("title", "认证服务协议");
                    // Opens the agreement text screen with the third-party authentication service
                    // type.
                    intent.putExtra("type", Constant.SERVICE_TYPE_THIRD_AUTH);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.zImgView:
                    // Each photo slot sets the picker to single selection before launching it with
                    // its own request code.
                    PickerUtil.setSinglePickerModel(RealNameAuthInfoAct.this);
                    Intent intent1 = new Intent(RealNameAuthInfoAct.this, ImageGridActivity.class);
                    startActivityForResult(intent1, PHOTO_REQUEST_CODE_Z);

                    break;
                case R.id.bImgView:
                    PickerUtil.setSinglePickerModel(RealNameAuthInfoAct.this);
                    Intent intent2 = new Intent(RealNameAuthInfoAct.this, ImageGridActivity.class);
                    startActivityForResult(intent2, PHOTO_REQUEST_CODE_B);
                    break;
                case R.id.shouchi:
                    PickerUtil.setSinglePickerModel(RealNameAuthInfoAct.this);
                    intent = new Intent(RealNameAuthInfoAct.this, ImageGridActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_CODE_h);
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the three photo paths are saved, nested under data, which onCreate reads back and
        // from which it rebuilds the flags; text fields are not saved here.
        Bundle bundle = new Bundle();
        bundle.putString("zPath", zPath);
        bundle.putString("bPath", bPath);
        bundle.putString("hPath", hPath);
        outState.putBundle("data", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEdit) {
        }
    }
}
