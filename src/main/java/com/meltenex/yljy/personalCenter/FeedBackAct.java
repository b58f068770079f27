/*
 * Collects a feedback text and an optional single picture, then posts them to api/feedback/ with a
 * type supplied by the caller. The title and type come from the intent extras, and the title falls
 * back to a default when none is given. Tapping the image opens the picker with request code 22;
 * onActivityResult stores the chosen path and shows a preview. doSave copies that image to a
 * temporary bitmap named after the current milliseconds, attaches it as "photo", and deletes it
 * when the request finishes. A success closes the screen, and either way the server's message is
 * shown as a toast.
 */
package com.meltenex.yljy.personalCenter;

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

import java.io.File;
import java.util.ArrayList;

public class FeedBackAct extends MyActivity {
	private static final String TAG = "FeedBackAct";
	private EditText feedTextView;
	private ImageView backImgView;
	private Button saveBtn;
	/**
	 * Taken from the "type" extra and sent as both name and title. It is null when the extra is
	 * absent.
	 */
	private String type;
    //图片地址
    private String imgPath;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_feed_back);
        String ttl=getIntent().getStringExtra("title");
        if(!AbStrUtil.isEmpty(ttl)){
        	myTitleBar(ttl,true,true);
        }else{
            myTitleBar("吐槽反馈",true,true);
        }
        type=getIntent().getStringExtra("type");
        initView();
    }  
   
	
	/**
	 * 功能描述：初始化组件
	 */
	public void initView(){
		feedTextView=(EditText)findViewById(R.id.feedTextView);
		backImgView=(ImageView)findViewById(R.id.backImgView);
		saveBtn=(Button)findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view){
				// Checks the trimmed text as well, so input made only of whitespace is rejected.
				if(AbStrUtil.isEmpty(feedTextView.getText().toString())||
						AbStrUtil.isEmpty(feedTextView.getText().toString().trim())){
					AbToastUtil.showToast(FeedBackAct.this, "请填写内容");
				}else{
					doSave();
				}
			}
		});
		backImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                PickerUtil.setSinglePickerModel(FeedBackAct.this);
                Intent intent = new Intent(FeedBackAct.this, ImageGridActivity.class);
                // Request code 22 must match the case handled in onActivityResult.
                startActivityForResult(intent, 22);
            }
		});
	}
	
	/**
	 * 功能描述：保存 
	 */
	public void doSave(){
		//保存临时图片文件
		File BitFile=null;
		// Declared final so onFinish can delete the same temporary file after the request ends.
		final String bitName=Long.toString(System.currentTimeMillis());
		if(!AbStrUtil.isEmpty(imgPath)){
			// Runs only when a picture has been picked. Otherwise BitFile stays null and no photo
			// field is sent.
			BitFile=AbImageUtil.saveMyBitmap(bitName,imgPath);
		}
		AbRequestParams params = new AbRequestParams();
		if(BitFile!=null){
			params.put("photo", BitFile);
		}
		params.put("name",type);
		params.put("title", type);
		// Sends the trimmed text, so leading and trailing whitespace never reaches the server.
		params.put("content",feedTextView.getText().toString().trim());
		mAbHttpUtil.post2("api/feedback/",params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在保存...");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");

				// Runs after both success and failure, so the temporary bitmap is removed either
				// way.
				removeDialog();
				//删除临时文件
				AbImageUtil.deleteMyBitmap(bitName);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if(ResultAnalysis.resState(content,FeedBackAct.this)){
					FeedBackAct.this.finish();
				}
				// The server's message is shown whether or not the state check passed, so a
				// failure also shows why.
				AbToastUtil.showToast(FeedBackAct.this, ResultAnalysis.resMsg(content));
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
        // A resultCode of 0 is Activity.RESULT_CANCELED. Leaving the picker without choosing keeps
        // the earlier image.
        if (resultCode== 0 || mIntent == null) {
            return;
        }
        String tagPath = null;
        // Only the first picked item is used, which matches the single-pick mode set before
        // launching the picker.
        ArrayList<ImageItem> mImageItems = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
        if (mImageItems != null && mImageItems.size() > 0) {
            tagPath = mImageItems.get(0).path;
        }
        if (tagPath == null) {
            return;
        }
        switch (requestCode) {
            case 22:
                imgPath = tagPath;
                Log.i(TAG, "onActivityResult: "+ AbImageCache.getBitmapFromCache(imgPath));
                // Previews the picked file by loading its file URI through Glide into the image
                // button.
                Glide.with(this).load(Uri.fromFile(new File(imgPath)).toString()).asBitmap().into(backImgView);

                break;
        }
    }
}
