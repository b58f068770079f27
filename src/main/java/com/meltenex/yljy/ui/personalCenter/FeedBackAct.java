/*
 * Collects feedback text plus an optional picked image and posts them to api/feedback/. The title
 * bar shows the caller's title extra or a default, and the type extra is sent as both name and
 * title. Tapping the image opens the picker with request code 22; onActivityResult stores the
 * first chosen path in imgPath and shows it, and doSave later turns that path into a file for
 * upload. The screen closes only when the server reports success.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.bitmap.AbImageCache;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.utils.PickerUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 吐槽反馈
 */
public class FeedBackAct extends MyActivity {

    private static final String TAG = "FeedBackAct";
    private ImageView backImgView;
    private EditText feedTextView;
    private Button saveBtn;
    /**
     * Path of the picked image; while it stays empty, doSave sends no photo.
     */
    private String imgPath;
    /**
     * Feedback category from the launching intent, sent as both name and title; getStringExtra
     * gives null if the extra is absent.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_feed_back);
        String title = getIntent().getStringExtra("title");
        if (!AbStrUtil.isEmpty(title)) {
            myTitleBar(title, true, true);
        } else {
            myTitleBar("吐槽反馈", true, true);
        }

        type = getIntent().getStringExtra("type");
        this.initView();
    }

    public void initView() {
        feedTextView = (EditText) findViewById(R.id.feedTextView);
        backImgView = (ImageView) findViewById(R.id.backImgView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast stops an empty submission; otherwise doSave sends the trimmed text.
                if (AbStrUtil.isEmpty(feedTextView.getText().toString()) && AbStrUtil.isEmpty(feedTextView.getText().toString().trim())) {
                    AbToastUtil.showToast(FeedBackAct.this, "请填写内容");
                } else {
                    doSave();
                }
            }
        });

        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickerUtil.setSinglePickerModel(FeedBackAct.this);
                Intent intent = new Intent(FeedBackAct.this, ImageGridActivity.class);
                // Request code 22 is the one onActivityResult checks before taking the chosen
                // image.
                startActivityForResult(intent, 22);
            }
        });
    }

    public void doSave() {
        File imgFile = null;
        // A millisecond timestamp names the temporary bitmap so onFinish can delete the same file
        // once the request ends.
        final String bitName = Long.toString(System.currentTimeMillis());
        if (!AbStrUtil.isEmpty(imgPath)) {
            imgFile = AbImageUtil.saveMyBitmap(bitName, imgPath);
        }
        AbRequestParams params = new AbRequestParams();
        if (imgFile != null) {
            // The photo field is added only when saving the bitmap produced a non-null file.
            params.put("photo", imgFile);
        }
        params.put("name", type);
        params.put("title", type);
        params.put("content", feedTextView.getText().toString().trim());
        mAbHttpUtil.post2("api/feedback/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, FeedBackAct.this)) {
                    // The screen closes only on a success reply, while the server's message is
                    // toasted either way.
                    finish();
                }
                AbToastUtil.showToast(FeedBackAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                FeedBackAct.this.showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                FeedBackAct.this.removeDialog();
                // Runs after success or failure, so the temporary bitmap does not outlive the
                // request.
                AbImageUtil.deleteMyBitmap(bitName);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    //选择图片之后调用此方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // A cancelled picker or a missing intent leaves the current image and imgPath unchanged.
        if (resultCode != RESULT_CANCELED) {
            if (mIntent != null) {
                String path = null;
                // Only the first returned item is used, matching the single-pick mode set before
                // the picker opens.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    path = images.get(0).path;
                }
                switch (requestCode) {

                    case 22: //单张选择 走这里
                        if (path == null) {
                            break;
                        }
                        // Only an image that came back replaces the shown one.
                        imgPath = path;
                        Log.i(TAG, "onActivityResult: " + AbImageCache.getBitmapFromCache(imgPath));
                        // Glide loads the file URI as a bitmap straight into the image view the
                        // user tapped.
                        Glide.with(this).load(Uri.fromFile(new File(imgPath)).toString())
                                .asBitmap().into(backImgView);
                        break;
                }
            }
        }
    }
}
