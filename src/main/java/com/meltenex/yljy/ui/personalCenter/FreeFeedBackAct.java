/*
 * Variant of the feedback form that keeps an unsent draft across visits in SpUtils storage.
 * onCreate reads the saved text, category label and image path, and initView then builds the
 * two-item category spinner and fills the form from them. Leaving by the title-bar back button or
 * the hardware back key writes the draft, and a successful post to api/feedback/ removes all three
 * keys and closes the screen. doSave maps the spinner choice to the type sent as name and title,
 * with any picked image sent as a photo.
 */
package com.meltenex.yljy.ui.personalCenter;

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
import com.meltenex.yljy.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 吐槽反馈
 */
public class FreeFeedBackAct extends MyActivity {

    private static final String TAG = "FreeFeedBackAct";
    private ImageView backImgView;
    private EditText feedTextView;
    private Button saveBtn;
    /**
     * Holds a path only after a pick or a restored draft; doSave sends a photo only when it is
     * non-empty.
     */
    private String imgPath = "";
    /**
     * Taken from the intent, then replaced in doSave by the value mapped from the spinner choice.
     */
    private String type;
    private Spinner spinner1;//问题类型选择


    String feedContext;
    String feedTitle;
    /**
     * Storage keys for the draft's text, category label and image path, shared by restore, save
     * and clear.
     */
    private final String FEED_CONTENT = "feed_context";
    private final String FEED_TITLE = "feed_title";
    private final String FEED_IMG = "feed_img";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_free_feed_back);
        // Draft values are read before initView because it fills the form from them.
        imgPath = (String) SpUtils.get(this, FEED_IMG, "");
        feedContext = (String) SpUtils.get(this, FEED_CONTENT, "");
        feedTitle = (String) SpUtils.get(this, FEED_TITLE, "");

        setMyTitle("吐槽反馈", true, "", "", -1);
        type = getIntent().getStringExtra("type");
        this.initView();
    }

    public void initView() {
        List<String> itmeList = new ArrayList<>();
        itmeList.add("错误提交");
        itmeList.add("产品建议");

        spinner1 = (Spinner) findViewById(R.id.spinner1);
        // List order fixes the spinner indices: 0 is "错误提交" and 1 is "产品建议".
        final ArrayAdapter<String> adapters = new ArrayAdapter<String>(this, R.layout.seting_free_feed_back_spinner_item, itmeList);
        adapters.setDropDownViewResource(R.layout.seting_free_feed_back_spinner_dropdown);
        spinner1.setAdapter(adapters);

        feedTextView = (EditText) findViewById(R.id.feedTextView);
        backImgView = (ImageView) findViewById(R.id.backImgView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AbStrUtil.isEmpty(feedTextView.getText().toString()) && AbStrUtil.isEmpty(feedTextView.getText().toString().trim())) {
                    AbToastUtil.showToast(FreeFeedBackAct.this, "请填写内容");
                } else {
                    doSave();
                }
            }
        });

        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickerUtil.setSinglePickerModel(FreeFeedBackAct.this);
                Intent intent = new Intent(FreeFeedBackAct.this, ImageGridActivity.class);
                startActivityForResult(intent, 22);
            }
        });
        //如果字段不为空，赋值
        if (!imgPath.equals("")) {
            // Restores the preview from the image cache by the saved path instead of reloading the
            // file.
            backImgView.setImageBitmap(AbImageCache.getBitmapFromCache(imgPath));
        }
        if (!feedContext.equals("")) {
            feedTextView.setText(feedContext);
        }
        if (!feedTitle.equals("")) {
            // Selects the entry whose label equals the saved one; a label matching neither leaves
            // the spinner on its default first item.
            for (int i = 0; i < itmeList.size(); i++) {
                if (feedTitle.equals(itmeList.get(i))) {
                    spinner1.setSelection(i);
                }
            }

        }
    }

    public void doSave() {
        File imgFile = null;
        final String bitName = Long.toString(System.currentTimeMillis());
        if (!AbStrUtil.isEmpty(imgPath)) {
            imgFile = AbImageUtil.saveMyBitmap(bitName, imgPath);
        }
        AbRequestParams params = new AbRequestParams();
        if (imgFile != null) {
            params.put("photo", imgFile);
        }
        // The label, not the index, decides the type: "产品建议" sends suggestion and "错误提交" sends
        // app, so renaming the labels in initView needs a matching change here.
        String spinnertitle = spinner1.getSelectedItem().toString();
        if ("产品建议".equals(spinnertitle)) {
            type = "suggestion";
        } else if ("错误提交".equals(spinnertitle)) {
            type = "app";
        }
        params.put("name", type);
        params.put("title", type);
        params.put("content", feedTextView.getText().toString().trim());
        mAbHttpUtil.post2("api/feedback/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, FreeFeedBackAct.this)) {
                    // A successful send removes the whole draft, so the next visit opens an empty
                    // form.
                    SpUtils.remove(FreeFeedBackAct.this, FEED_CONTENT);
                    SpUtils.remove(FreeFeedBackAct.this, FEED_TITLE);
                    SpUtils.remove(FreeFeedBackAct.this, FEED_IMG);
                    finish();
                }
                AbToastUtil.showToast(FreeFeedBackAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                FreeFeedBackAct.this.showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                FreeFeedBackAct.this.removeDialog();
                // The temporary bitmap named by bitName is deleted whatever the outcome.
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
        if (resultCode != RESULT_CANCELED) {
            if (mIntent != null) {
                String path = null;
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    path = images.get(0).path;
                }
                switch (requestCode) {
                    case 22: //单张选择 走这里
                        // A pick that returns no path keeps the previous image and imgPath.
                        if (path == null) {
                            break;
                        }
                        // Setting imgPath here is what lets a later back press store the new image
                        // with the draft.
                        imgPath = path;
                        Glide.with(this).load(Uri.fromFile(new File(imgPath)).toString())
                                .asBitmap().into(backImgView);
                        break;
                }
            }
        }
    }


    //标题栏回退键监听
    @Override
    public void leftBtnClick(View v) {
        super.leftBtnClick(v);
        // Text is saved only when non-empty and the image path only when set, while the category
        // label is always written.
        if(!feedTextView.getText().toString().equals("")){
            SpUtils.put(this,FEED_CONTENT,feedTextView.getText().toString());
        }
        SpUtils.put(this, FEED_TITLE, spinner1.getSelectedItem().toString());
        if(!imgPath.equals("")){
            SpUtils.put(this, FEED_IMG, imgPath);
        }
    }

    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key saves the draft the same way as the title-bar button.
            case KeyEvent.KEYCODE_BACK:
                if(!feedTextView.getText().toString().equals("")){
                    SpUtils.put(this,FEED_CONTENT,feedTextView.getText().toString());
                }
                SpUtils.put(this, FEED_TITLE, spinner1.getSelectedItem().toString());
                if(!imgPath.equals("")){
                    SpUtils.put(this, FEED_IMG, imgPath);
                }
                break;
        }
        // Passing the event on keeps the normal back handling once the draft is saved.
        return super.onKeyDown(keyCode,event);
    }
}
