/*
 * Lets a newly registered user fill in a name, company and business description and pick an
 * avatar, then moves on to TransPlusAct. onCreate loads the current UserInfo, binds the views and
 * shows the stored portrait, and one ClickListener routes avatar, save and skip taps. Picking an
 * avatar goes through the image picker with request code 1000, and onActivityResult hands the
 * chosen path to doUpload, which posts it at once. Saving validates, posts the profile, updates
 * the cached UserInfo in shared preferences and leaves through toMain, while skipping leaves
 * without posting anything.
 */
package com.meltenex.yljy.auth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.TransPlusAct;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;
import com.meltenex.yljy.utilAct.TakePhotoAct;
import com.meltenex.yljy.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 注册后完善信息页面
public class RegInfoAct extends MyActivity {
    private static final String TAG = "PersonalDetailAct";
    private ImageView perPicView;
    private EditText nameTextView;
    private EditText comnayView;
    private EditText yewuView;
    private Button saveBtn;
    private Button cancleBtn;
    /**
     * Loaded in onCreate and reused by doUpload, so a new portrait is written onto this object
     * before it is saved to shared preferences; saveInfo reloads it before editing.
     */
    private UserInfo userInfo;

    /**
     * 本类用来初始化时的信息输入
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.reg_info);
        myTitleBar( "设置基本资料",false,false);
        // Must run before initData, which reads the portrait from this object.
        userInfo=AppUtils.getCurrentUser(this);
        initView();
        initData();
    }


    public void initData(){
        // Shows the stored portrait URL in the avatar view, with person_pic as the default
        // drawable.
        AppUtils.imageDownloader(this,perPicView,R.drawable.person_pic,userInfo.getPortrait());
    }
    /**
     * View的处理
     */
    public void initView(){
        perPicView=(ImageView)findViewById(R.id.perPicView);
        nameTextView=(EditText) findViewById(R.id.nameTextView);
        comnayView=(EditText) findViewById(R.id.comnayView);
        yewuView=(EditText)findViewById(R.id.yewuView);
        saveBtn=(Button)findViewById(R.id.saveBtn);
        cancleBtn=(Button)findViewById(R.id.cancleBtn);
        AbViewUtil.showInputMode(nameTextView,true);
        // One listener class serves all three buttons and switches on the view id.
        perPicView.setOnClickListener(new ClickListener());
        saveBtn.setOnClickListener(new ClickListener());
        cancleBtn.setOnClickListener(new ClickListener());
    }
    public boolean checkForm() {
        boolean res=true;
        // Rejects only when both the trimmed name and the business description are empty, so
        // filling either one passes: name "" with description "x" returns true. The company field
        // is never checked.
        if (AbStrUtil.isEmpty(nameTextView.getText().toString().trim())&&AbStrUtil.isEmpty(yewuView.getText().toString())) {
            AbToastUtil.showToast(RegInfoAct.this, "请先完善信息");
            res = false;
        }
        return res;
    }
    public void saveInfo(){
        AbRequestParams params=new AbRequestParams();
        params.put("name",nameTextView.getText().toString());
        params.put("comname",comnayView.getText().toString());
        params.put("desc",yewuView.getText().toString());
        // The server message is toasted on every successful HTTP reply, whether or not resState
        // accepts it.
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");
                if(ResultAnalysis.resState(content,RegInfoAct.this)){
                    // Reloads the stored user so values saved elsewhere, such as a portrait just
                    // uploaded, are kept, then overwrites only name, company and description and
                    // persists it under SHARED_DATA_KEY_USER_INFO before leaving.
                    userInfo=AppUtils.getCurrentUser(RegInfoAct.this);
                    userInfo.setDesc(yewuView.getText().toString());
                    userInfo.setName(nameTextView.getText().toString());
                    userInfo.setComname(comnayView.getText().toString());
                    SharedPreferencesUtils.saveEntity(RegInfoAct.this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
                    toMain();
                };
                AbToastUtil.showToast(RegInfoAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                // The dialog opened here is closed by removeDialog in onFinish.
                showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG,"onFailure");
                failureDeal(statusCode,content,error);
            }
        });
    }
    /**
     * 去主页
     */
    private void toMain(){
        Intent intent=new Intent();
        intent.setClass(RegInfoAct.this, TransPlusAct.class);
        // fromRegister=1 tells TransPlusAct it was reached from registration; finish() removes
        // this page so Back does not return to it.
        intent.putExtra("fromRegister",1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()){
                //点击头像
                case R.id.perPicView:
                    //单选设置
                    PickerUtil.setSinglePickerModel(RegInfoAct.this);
                    Intent intent1 = new Intent(RegInfoAct.this, ImageGridActivity.class);
                    // Request code 1000 is the one onActivityResult checks before reading the
                    // picked images.
                    startActivityForResult(intent1, 1000);
                    break;
                //提交
                case R.id.saveBtn://输入信息保存
                    if(checkForm()){
                        saveInfo();
                    }
                    break;
                case R.id.cancleBtn://跳过这一步
                    // Skipping goes straight to the next page without sending any profile data.
                    toMain();
                    break;
            }
        }
    }

    /**
     * 选择头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // A cancelled pick does nothing; only the picker's RESULT_CODE_ITEMS is handled.
        if (resultCode == RESULT_CANCELED) {
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (mIntent != null && requestCode == 1000) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
                // Single-pick mode was set before launching, so the first item is the chosen
                // image; it is uploaded immediately rather than when the form is saved.
                String path=images.get(0).path;
                doUpload(path);
            } else {
                ToastUtils.showCenterToastMessage(RegInfoAct.this, "没有数据");
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"onDestory");
    }
    public void doUpload(String path) {
        File imgFile =new File(path);
        AbRequestParams params=new AbRequestParams();
        // The file is posted together with the PHOTO_TYPE_TOUXIANG marker in photoname.
        params.put("photo",imgFile);
        params.put("photoname", Constant.PHOTO_TYPE_TOUXIANG);
        mAbHttpUtil.post2("api/editphoto/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");
                if(ResultAnalysis.resState(content,RegInfoAct.this)){
                    JSONObject object=ResultAnalysis.str2json(content);
                    try {
                        // The reply's newphoto value replaces the portrait, is persisted and is
                        // loaded into the avatar view; if the key is missing, getString throws
                        // before setPortrait and the cached user stays unchanged.
                        String newImg=object.getString("newphoto");
                        userInfo.setPortrait(newImg);
                        SharedPreferencesUtils.saveEntity(RegInfoAct.this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
                        AppUtils.imageDownloader(RegInfoAct.this,perPicView,R.drawable.person_pic,newImg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                };
                AbToastUtil.showToast(RegInfoAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                TakePhotoAct.showProgressBar(RegInfoAct.this);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Upload progress is forwarded as bytes written out of total size to the progress
                // bar opened in onStart.
                TakePhotoAct.setProgressBarText(bytesWritten,totalSize);
            }

            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG,"onFailure");
                failureDeal(statusCode,content,error);
            }
        });
    }
}
