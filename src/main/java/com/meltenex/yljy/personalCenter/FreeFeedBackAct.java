/*
 * Collects feedback with a category chosen from a spinner, a text and an optional picture, then
 * posts them to api/feedback/. The spinner label is mapped to the type sent to the server, and a
 * picture is uploaded through a temporary bitmap file that is deleted when the request finishes.
 * An unsent draft of the text, the category label and the image path is kept in SpUtils under
 * three keys. The draft is read in onCreate and restored in initView, saved when the title bar's
 * left button or the back key is pressed, and cleared after a successful submit.
 */
package com.meltenex.yljy.personalCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.base.bitmap.AbImageCache;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbImageUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.startNew.myutils.PickerUtil;
import com.meltenex.yljy.startNew.myutils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FreeFeedBackAct extends MyActivity {
    private static final String TAG = "FreeFeedBackAct";
    private Spinner spinner1;
    private EditText feedTextView;
    private ImageView backImgView;
    private Button saveBtn;
    private String type;
    //图片地址
    private String imgPath = "";
    /**
     * These three keys name the stored draft fields. The same keys are written on leaving the
     * screen and removed after a successful submit.
     */
    private final String FEED_CONTENT = "feed_context";
    private final String FEED_TITLE = "feed_title";
    private final String FEED_IMG = "feed_img";
    /**
     * Draft text and draft category label read in onCreate. Both default to "", so the equals
     * checks in initView have a value to compare.
     */
    String fc;
    String ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_free_feed_back);
        // Read before initView, which uses these values to refill the image, the text and the
        // spinner.
        imgPath = (String) SpUtils.get(this, FEED_IMG, "");
        fc = (String) SpUtils.get(this, FEED_CONTENT, "");
        ft = (String) SpUtils.get(this, FEED_TITLE, "");
        Log.i(TAG, "onCreate: " + imgPath);
        Log.i(TAG, "onCreate: " + fc);
        Log.i(TAG, "onCreate: " + ft);
        setMyTitle("吐槽反馈", true, "", "", -1);
        // A starting value only; doSave replaces it based on the spinner label.
        type = getIntent().getStringExtra("type");
        initView();
    }


    /**
     * 功能描述：初始化组件
     */
    public void initView() {
        //spinner数据
        List<String> itmeList = new ArrayList<String>();
        // The labels' order sets the spinner indices used when restoring the draft. doSave matches
        // these exact strings to choose the type.
        itmeList.add("错误提交");
        itmeList.add("产品建议");
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.seting_free_feed_back_spinner_item, itmeList);
        //数据适配
        adapter1.setDropDownViewResource(R.layout.seting_free_feed_back_spinner_dropdown);
        spinner1.setAdapter(adapter1);
        feedTextView = (EditText) findViewById(R.id.feedTextView);
        backImgView = (ImageView) findViewById(R.id.backImgView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AbStrUtil.isEmpty(feedTextView.getText().toString()) ||
                        AbStrUtil.isEmpty(feedTextView.getText().toString().trim())) {
                    AbToastUtil.showToast(FreeFeedBackAct.this, "请填写内容");
                } else {
                    doSave();
                }
            }
        });
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerUtil.setSinglePickerModel(FreeFeedBackAct.this);
                Intent intent = new Intent(FreeFeedBackAct.this, ImageGridActivity.class);
                startActivityForResult(intent, 22);
            }
        });
        if (!imgPath.equals("")) {
            // Restores the draft image from the in-memory bitmap cache by its saved path, rather
            // than reloading the file through Glide.
            backImgView.setImageBitmap(AbImageCache.getBitmapFromCache(imgPath));
        }
        if (!fc.equals("")) {
            feedTextView.setText(fc);
        }
        if (!ft.equals("")) {
            // Selects the index whose label equals the saved title. For example, a saved "产品建议"
            // selects index 1.
            for (int i = 0; i < itmeList.size(); i++) {
                if (ft.equals(itmeList.get(i))) {
                    spinner1.setSelection(i);
                }
            }

        }
    }

    /**
     * 功能描述：保存
     */
    public void doSave() {
        //保存临时图片文件
        File BitFile = null;
        final String bitName = Long.toString(System.currentTimeMillis());
        if (!AbStrUtil.isEmpty(imgPath)) {
            BitFile = AbImageUtil.saveMyBitmap(bitName, imgPath);
        }
        AbRequestParams params = new AbRequestParams();
        if (BitFile != null) {
            params.put("photo", BitFile);
        }
        // Maps the chosen label to the server type: "产品建议" becomes "suggestion" and "错误提交" becomes
        // "app". Any other label keeps the intent's value.
        String text = spinner1.getSelectedItem().toString();
        if ("产品建议".equals(text)) {
            type = "suggestion";
        } else if ("错误提交".equals(text)) {
            type = "app";
        }
        params.put("name", type);
        params.put("title", type);
        params.put("content", feedTextView.getText().toString().trim());
        mAbHttpUtil.post2("api/feedback/", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");

                // Removes the temporary bitmap after success or failure, matching the name created
                // above.
                removeDialog();
                //删除临时文件
                AbImageUtil.deleteMyBitmap(bitName);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, FreeFeedBackAct.this)) {
                    // Clears the saved draft only on success, so a failed submit keeps it for the
                    // next visit.
                    SpUtils.remove(FreeFeedBackAct.this, FEED_CONTENT);
                    SpUtils.remove(FreeFeedBackAct.this, FEED_TITLE);
                    SpUtils.remove(FreeFeedBackAct.this, FEED_IMG);
                    FreeFeedBackAct.this.finish();
                }
                // The server's message is shown whether or not the state check passed.
                AbToastUtil.showToast(FreeFeedBackAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // A resultCode of 0 is Activity.RESULT_CANCELED. In that case imgPath and the preview stay
        // unchanged.
        if (resultCode == 0 || mIntent == null) {
            return;
        }
        String tagPath = null;
        ArrayList<ImageItem> mImageItems = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
        if (mImageItems != null && mImageItems.size() > 0) {
            tagPath = mImageItems.get(0).path;
        }
        if (tagPath == null) {
            return;
        }
        switch (requestCode) {
            case 22:
                // Replaces imgPath, so the next doSave and the draft save use the newly picked
                // picture.
                imgPath = tagPath;
                Glide.with(this).load(Uri.fromFile(new File(imgPath)).toString()).asBitmap().into(backImgView);

                break;
        }
    }

    /**
     * 左边按钮点击，保存草稿.
     */
    @Override
    public void leftBtnClick(View v) {
        // Saves the draft after the base handling runs. The text is saved only when it is
        // non-empty, the category label is always saved, and the image path is saved only when one
        // is set.
        super.leftBtnClick(v);
        if (!feedTextView.getText().toString().equals("")) {
            SpUtils.put(this, FEED_CONTENT, feedTextView.getText().toString());
            Log.i(TAG, "leftBtnClick:1 ");
        }
        SpUtils.put(this, FEED_TITLE, spinner1.getSelectedItem().toString());
        if (!imgPath.equals("")) {
            Log.i(TAG, "leftBtnClick:2 ");
            SpUtils.put(this, FEED_IMG, imgPath);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Saves the same draft as leftBtnClick. It then falls through to default, and
            // super.onKeyDown still performs the usual back handling.
            case KeyEvent.KEYCODE_BACK:
                if (!feedTextView.getText().toString().equals("")) {
                    SpUtils.put(this, FEED_CONTENT, feedTextView.getText().toString());
                    Log.i(TAG, "leftBtnClick:1 ");
                }
                SpUtils.put(this, FEED_TITLE, spinner1.getSelectedItem().toString());
                if (!imgPath.equals("")) {
                    Log.i(TAG, "leftBtnClick:2 ");
                    SpUtils.put(this, FEED_IMG, imgPath);
                }
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
