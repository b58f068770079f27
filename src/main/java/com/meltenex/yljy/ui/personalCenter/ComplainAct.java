/*
 * Collects a complaint text and an optional photo and posts them as feedback. onCreate reads the
 * "type" and "no" extras, which are sent as the name and title fields. Tapping the image opens a
 * single-pick image grid with request code 22, and onActivityResult stores the chosen path in
 * imgPath and previews it. Tapping save rejects blank text, then doSave passes imgPath to
 * AbImageUtil.saveMyBitmap under a time-based name, uploads the returned file with the text, and
 * deletes that name when the request finishes.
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
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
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
 * 功能描述 投诉
 */
public class ComplainAct extends MyActivity {
	private static final String TAG = "ComplainAct";
	private EditText feedTextView;
	private ImageView backImgView;
	private String imgPath;
	private Button saveBtn;
	private String type;
	private String no;// 单号
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_complain);
        myTitleBar("投诉", true, true);
        type = getIntent().getStringExtra("type");
        no = getIntent().getStringExtra("no");
        initView();
    }
	
	public void initView(){
		feedTextView=(EditText)findViewById(R.id.feedTextView);
		backImgView=(ImageView)findViewById(R.id.backImgView);
		saveBtn = (Button)findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed check rejects whitespace-only input, since "  " passes the first
				// check on its own.
				if(AbStrUtil.isEmpty(feedTextView.getText().toString())||AbStrUtil.isEmpty(feedTextView.getText().toString().trim())){
					AbToastUtil.showToast(ComplainAct.this, "请填写内容");
				}else{
					doSave();
				}
			}
		});
		backImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is set to single selection before launch, which matches
				// onActivityResult using only the first returned item.
				PickerUtil.setSinglePickerModel(ComplainAct.this);
				Intent intent = new Intent(ComplainAct.this, ImageGridActivity.class);
				startActivityForResult(intent,22);
			}
		});
	}
	
	public void doSave(){
		File imgFile = null;
		// bitName is captured once so the onFinish callback deletes the same name that was saved
		// here.
		String bitName=Long.toString(System.currentTimeMillis());
		// With no picked image, imgPath is null, so no file is made and no photo field is sent.
		if(!AbStrUtil.isEmpty(imgPath)){
			imgFile = AbImageUtil.saveMyBitmap(bitName,imgPath);
		}
		AbRequestParams params = new AbRequestParams();
		if(imgFile!=null){
			params.put("photo", imgFile);
		}
		params.put("name", type);
		// no may be null when the screen was opened without an order number; it is still put as
		// the title.
		params.put("title", no);
		// With an order number the text is prefixed, e.g. no "A1" and text " late " give
		// "[相关单号：A1]late".
		if(!AbStrUtil.isEmpty(no)){
			params.put("content", "[相关单号："+no+"]"+feedTextView.getText().toString().trim());
		}else{
			params.put("content",feedTextView.getText().toString().trim());
		}
		mAbHttpUtil.post2("api/feedback/", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if (ResultAnalysis.resState(content, ComplainAct.this)) {
					// The screen closes only on a success status; the server message is toasted
					// either way.
					finish();
				}
				AbToastUtil.showToast(ComplainAct.this, ResultAnalysis.resMsg(content));
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在提交...");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
				// Deleting in onFinish rather than onSuccess removes the saved file after failed
				// requests too, as long as the HTTP helper calls onFinish for them.
				AbImageUtil.deleteMyBitmap(bitName);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}

		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// A cancelled picker or a missing intent returns early and keeps any image chosen before.
		if (resultCode == RESULT_CANCELED || mIntent == null) {
			return;
		}
		ArrayList<ImageItem> images =(ArrayList<ImageItem>) mIntent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
		String path=null;
		// A missing or empty result list leaves path null, which the request-22 case treats as no
		// selection.
		if(images!=null&&images.size()>0){
			path=images.get(0).path;
		}
		switch (requestCode) {
		case 22:
			if (path == null) {
				break;
			}
			imgPath=path;
			// This runs for request 22 only when an image came back, so path is set here.
			Glide.with(this).load(Uri.fromFile(new File(path)).toString()).asBitmap().into(backImgView);
			break;

		// Other request codes are ignored.
		default:
			break;
		}
	}
}
