/*
 * Lets the user confirm receipt of a waybill: it pre-fills a remark, collects photos from a
 * picker, uploads each photo and then submits the receipt operation. Intent extras supply the
 * operation, the waybill and sheet numbers, a destination name and an order index. When a sheet
 * number is present, it replaces the waybill number both as the displayed number and as the
 * uploaded "no". When the user confirms, each photo is uploaded; every successful upload removes
 * its path, and the upload that empties the list calls CommOperBill.billTransfer, which is called
 * at once if there are no photos.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.ComplainAct;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ImageGridUtils;
import com.meltenex.yljy.wayBills.item.BillOperParam;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class BillReceiptAct extends MyActivity {

	private static final String TAG = "BillReceiptAct";

	private String billObj;
	private String oprea;  // 单据操作
	private String billNo;  // 运单编号
	private String sheetno;  // 签收单号
	private String endname;
	private int order;
	private BillOperParam param;
	private View billInfoView;
	private EditText memoView;
	private TextView billnoView;  // 签收单号

	private Button okBtn;  // 确认签收
	//图片上传管理器
	private MyImageGrid myImageGrid =null;
	//图片上传路径（相册）
	private ArrayList<String> imgPaths;
	private RelativeLayout imgLayout;

	/**
	 * Indexed by order: 1 to 10 give circled numerals, and 0, 11 and 12 give empty text; any other
	 * index except 9999 throws inside initData, whose catch leaves the remark empty.
	 */
	private String[] orders={"","①","②","③","④","⑤","⑥","⑦","⑧","⑨","⑩","",""};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.way_bill_receipt);

		billObj=getIntent().getStringExtra("billObj");
		String title=getIntent().getStringExtra("title");
		oprea=getIntent().getStringExtra("oprea");
		endname=getIntent().getStringExtra("endname");
		billNo=getIntent().getStringExtra("billNo");
		sheetno=getIntent().getStringExtra("sheetno");
		// 9999 marks a missing order extra and leaves the numeral prefix out of the remark.
		order=getIntent().getIntExtra("order", 9999);

		param=new BillOperParam();

		AbTitleBar myTitleBar= myTitleBar(title, true, true);
		myTitleBar.getLogoView().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				myImageGrid.getImageShowAdapter().recyleBitmaps();
				BillReceiptAct.this.finish();
			}
		});

		// Created before initView because the image grid is given this same list, and paths are
		// added and removed from it on both sides.
		imgPaths=new ArrayList<String>();
		initView();
		initData();
	}

	public void initView() {
		billInfoView = findViewById(R.id.moduleView);
		memoView =(EditText)findViewById(R.id.memoView);
		billnoView =(TextView)findViewById(R.id.billnoView);  // 单号

		// The sheet number takes precedence over the waybill number whenever it is non-empty.
		if(!AbStrUtil.isEmpty(sheetno)){
			billnoView.setText("单号："+sheetno);
		}else{
			billnoView.setText("单号："+billNo);
		}

		okBtn=(Button)findViewById(R.id.okBtn);

		//图片布局
		imgLayout = (RelativeLayout)findViewById(R.id.imgLayout);
		//显示图片
		myImageGrid = new MyImageGrid(BillReceiptAct.this, imgLayout,imgPaths,abApplication);
		myImageGrid.showImageSelectGrid("");
		myImageGrid.updateImageGrid();

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled and dimmed to block repeated submission; it is re-enabled only when an
				// upload fails or the server rejects one.
				okBtn.setClickable(false);
				okBtn.setAlpha(0.3f);

				param.setBillNo(billNo);
				param.setReceiptmemo(memoView.getText().toString());
				param.setOper(oprea);
				param.setSheetno(sheetno);

				// The list also holds the add-photo button's drawable id as a string; removing it
				// keeps that entry out of the upload loop and the size check.
				imgPaths.remove(String.valueOf(R.drawable.img_upload)); // 移除加载按钮标识符

				if(imgPaths.size()>0){
					// One upload starts per path, and index i picks that photo's status label;
					// with two photos, the second accepted upload empties the list and triggers
					// billTransfer.
					for (int i = 0; i < imgPaths.size(); i++) {
						showProgressDialog("正在上传照片...");
						doUpload(imgPaths.get(i),i);
					}
				}else{
					CommOperBill.billTransfer(BillReceiptAct.this,mAbHttpUtil,TAG,param,null, BillReceiptAct.class);
				}

			}
		});
	}

	public void initData() {
		AppUtils.getCurrentUser(this).getMcode();
		try{
			StringBuffer memoBf = new StringBuffer();
			// With order 2 and endname X the remark reads "② 号 - X,无货物损失。"; with neither it is
			// just "无货物损失。".
			if(order!=9999){
				memoBf.append(orders[order]);
				memoBf.append(" 号 - ");
			}
			if(!AbStrUtil.isEmpty(endname)){
				memoBf.append(endname);
				memoBf.append(",");
			}
			memoBf.append("无货物损失。");
			memoView.setText(memoBf.toString());
		}catch(Exception e){
			e.printStackTrace();
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// Request code 1 comes from the picker started in addImage; the paths of the chosen items
		// are appended and the grid is redrawn with progress labels shown.
		if(resultCode!=RESULT_CANCELED){
			switch(requestCode){
			//相册
			case 1:
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
				for (ImageItem imageItem : images) {
					imgPaths.add(imageItem.path);
				}
				myImageGrid.setShowProgress(true);
				myImageGrid.updateImageGrid();
				break;
			}
		} 
	}

	/**
	 * Opens the complaint screen with type bill_complain; the last "no" put is billNo, so that is
	 * the number the screen receives.
	 */
	public void tousu(View view){
		Intent intent = new Intent();			
		intent.setClass(this, ComplainAct.class);
		intent.putExtra("type","bill_complain");
	  	intent.putExtra("no", billNo);
		if(!AbStrUtil.isEmpty(sheetno)){
			intent.putExtra("no", sheetno);
		}
		intent.putExtra("no", billNo);
		intent.putExtra("title", "投诉");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


	}

	
	/**
	 * addImage sets the picker limits from the current number of paths and starts the picker with
	 * request code 1, which onActivityResult handles.
	 */
	class MyImageGrid extends ImageGridUtils {
		public MyImageGrid(FragmentActivity activity, RelativeLayout showInLayout,ArrayList<String> imgPaths, MyApplication abApplication) {
			super(activity, showInLayout, imgPaths, abApplication);
		}
		@Override
		public void addImage() {
			// 开启图片选择
			//设置单选或多选模式、设置最大选择数量等
			PickerUtil.setMultiplePickerModel(imgPaths.size());
			// 启动图片选择页
			BillReceiptAct.this.startActivityForResult(new Intent(activity,  ImageGridActivity.class),1);
		}
	}
		
	/**
	 * Uploads one photo: the image is saved again under a timestamp name, then posted with the
	 * sheet or waybill number and phototype 1, and the status label at index tracks its progress.
	 * oldPath is captured so that a success removes exactly this path, and onFinish deletes the
	 * saved copy.
	 */
	private void doUpload(String path,final int index) {
		final String oldPath=path;
		final TextView jdView =myImageGrid.getItemStatusView(index);

		final String bitName =Long.toString(System.currentTimeMillis());
		File imgFile=AbImageUtil.saveMyBitmap(bitName,path);

		AbRequestParams params = new AbRequestParams();

		params.put("no",billNo);
		if(!AbStrUtil.isEmpty(sheetno)){
			params.put("no",sheetno);
		}
		params.put("photo", imgFile);
		params.put("phototype","1");

		mAbHttpUtil.post2("api/sheetphoto/", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						if(ResultAnalysis.resState(content, BillReceiptAct.this)){
							JSONObject obj=ResultAnalysis.str2json(content);
							// Removed by value, so the list shrinks by one for each accepted
							// upload and reaches zero only after every upload is accepted.
							imgPaths.remove(oldPath); // 移除已上传图片

							try {
								// getString throws when newphoto is missing, which skips the label
								// update and, for the last photo, the billTransfer call.
								obj.getString("newphoto");
								jdView.setText("上传成功");
								jdView.setTextColor(getResources().getColor(R.color.text_not_click));

								if(imgPaths.size()==0){
									CommOperBill.billTransfer(BillReceiptAct.this,mAbHttpUtil,TAG,param,null, BillReceiptAct.class);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}else{
							okBtn.setClickable(true);
							okBtn.setAlpha(1f);
						}

					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						jdView.setText("开始上传...");
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						jdView.setText("正在上传...");
						jdView.setTextColor(0xFFFF0000);
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						AbImageUtil.deleteMyBitmap(bitName); // 删除生成的图片
					}

					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
						Log.d(TAG, "onFailure");
						failureDeal(statusCode, content, error);
						okBtn.setClickable(true);
						okBtn.setAlpha(1f);
						jdView.setText("上传失败");
						jdView.setTextColor(getResources().getColor(R.color.text_not_click));
					}
				});
	}
	
	// 保存操作
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The remaining paths go into a nested bundle under the key "data"; the "imgPaths" entry
		// is written only when the list is non-empty.
		Bundle bundle = new Bundle();
		if(imgPaths!=null&&imgPaths.size()>0){
			bundle.putStringArrayList("imgPaths",imgPaths);
		}
		outState.putBundle("data", bundle);
	};
}
