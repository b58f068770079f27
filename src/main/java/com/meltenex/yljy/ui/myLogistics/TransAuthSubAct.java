/*
 * Runs a screen where a transport owner submits one vehicle certification item, chosen by the
 * "from" intent extra ("textOper1" to "textOper6"). onCreate shows either the vehicle-photo layout
 * or the single-photo layout, then pre-fills any images already stored in the vehicle JSON passed
 * in "vehcileStr". Tapping an image opens the picker with a request code, and onActivityResult
 * writes the chosen path into the matching path field. The submit button runs check() and then
 * saveAuth(), which posts the fields and files to api/transcapamodify/ and, on a success result,
 * broadcasts a vehicle update and closes.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.personalCenter.AboutAppAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.PickerUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransAuthSubAct extends MyActivity{
	private final static String TAG="TransAuthSubAct";
	
	
	private LinearLayout oper1Layout;
	private LinearLayout oper2Layout;
	
	private EditText nameView;
	private EditText phoneView;
	private TextView picName;
	private ImageView imageFront;
	private ImageView imageSide;
	private ImageView imageEnd;
	private ImageView imageTheone;
	/**
	 * Each path holds either the value read from the vehicle JSON in onCreate or a local file path
	 * returned by the picker. check() requires the ones used by the current mode to be non-empty
	 * before saveAuth reads them.
	 */
	private String frontPath;
	private String sidePath;
	private String endPath;
	/**
	 * Modes textOper2 to textOper6 share this one path and the imageTheone view, because each
	 * screen instance shows only one of those items.
	 */
	private String theonePath;
	/**
	 * The request codes tell onActivityResult which slot a picked image belongs to. 888 serves the
	 * shared single-photo slot.
	 */
	private final static int PHOTO_REQUEST_CODE_FRONT=801;
	private final static int PHOTO_REQUEST_CODE_SIDE=802;
	private final static int PHOTO_REQUEST_CODE_END=803;

    private final static int PHOTO_REQUEST_CODE_OTHER=888;
	private TextView xieyiView;
	private CheckBox cb;
	private View bindBtn;
	
	/**
	 * Selects the mode for the whole activity. onCreate, check() and saveAuth() all branch on it
	 * with the same "textOperN" strings.
	 */
	private String from;
	private String tccode;
	private String phoneno;
	private String name;
	private String vehcileStr;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_trans_auth_sub);

		from = getIntent().getStringExtra("from");

		tccode = getIntent().getStringExtra("tccode");
		phoneno = getIntent().getStringExtra("phoneno");
		name = getIntent().getStringExtra("name");

		vehcileStr=getIntent().getStringExtra("vehcileStr");

		oper1Layout=(LinearLayout)findViewById(R.id.oper1Layout);
		oper2Layout=(LinearLayout)findViewById(R.id.oper2Layout);

		imageFront=(ImageView)findViewById(R.id.imageFront);
		imageSide=(ImageView)findViewById(R.id.imageSide);
		imageEnd=(ImageView)findViewById(R.id.imageEnd);
		imageTheone=(ImageView)findViewById(R.id.imageTheone);
		imageFront.setOnClickListener(new ClickListener());
		imageSide.setOnClickListener(new ClickListener());
		imageEnd.setOnClickListener(new ClickListener());
		imageTheone.setOnClickListener(new ClickListener());
		imageFront.setImageDrawable(getResources().getDrawable(R.drawable.img_upload));
		imageSide.setImageDrawable(getResources().getDrawable(R.drawable.img_upload));
		imageEnd.setImageDrawable(getResources().getDrawable(R.drawable.img_upload));
		imageTheone.setImageDrawable(getResources().getDrawable(R.drawable.img_upload));

		picName=(TextView) findViewById(R.id.picName);

		xieyiView=(TextView) findViewById(R.id.xieyiView);
		xieyiView.setOnClickListener(new ClickListener());
		cb=(CheckBox) findViewById(R.id.agreeBox);

		bindBtn=findViewById(R.id.bindBtn);
		bindBtn.setOnClickListener(new ClickListener());

		// The same parsed object serves every mode. Each branch reads only the keys for its own
		// item.
		JSONObject vehcileObj = ResultAnalysis.str2json(vehcileStr);
		if(from.equals("textOper1")){
			myTitleBar("车辆信息认证", true, true);
			oper1Layout.setVisibility(View.VISIBLE);
			oper2Layout.setVisibility(View.GONE);
			// These two fields are bound only in textOper1 mode. check() and saveAuth() read them
			// only under the same condition.
			nameView=(EditText) findViewById(R.id.textName);
			phoneView=(EditText) findViewById(R.id.phoneName);
			nameView.setText(name);
			phoneView.setText(phoneno);
			try{
				// getString throws JSONException when a key is absent, and the catch ends the
				// whole block. For example, if vehpic_front is present but vehpic_side is missing,
				// only the front image is filled in, and endPath stays null even when vehpic_end
				// exists.
				if(!AbStrUtil.isEmpty(vehcileObj.getString("vehpic_front"))){
					frontPath = vehcileObj.getString("vehpic_front");
					AppUtils.imageSmallDownloader(TransAuthSubAct.this, imageFront, R.drawable.image_no, frontPath);
					scanImage(imageFront, frontPath);
				}
				if(!AbStrUtil.isEmpty(vehcileObj.getString("vehpic_side"))){
					sidePath = vehcileObj.getString("vehpic_side");
					AppUtils.imageSmallDownloader(TransAuthSubAct.this, imageSide, R.drawable.image_no, sidePath);
					scanImage(imageSide, sidePath);
				}
				if(!AbStrUtil.isEmpty(vehcileObj.getString("vehpic_end"))){
					endPath = vehcileObj.getString("vehpic_end");
					AppUtils.imageSmallDownloader(TransAuthSubAct.this, imageEnd, R.drawable.image_no, endPath);
					scanImage(imageEnd, endPath);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		// Modes 2 to 6 differ only in the title, the label in picName and the JSON key they read.
		// All of them fill imageTheone and theonePath.
		if(from.equals("textOper2")){
			myTitleBar("行驶证认证", true, true);
			oper1Layout.setVisibility(View.GONE);
			oper2Layout.setVisibility(View.VISIBLE);
			picName.setText("行驶证照片");
			try{
				if(!AbStrUtil.isEmpty(vehcileObj.getString("goinglic"))){
					theonePath = vehcileObj.getString("goinglic");
					AppUtils.imageSmallDownloader(TransAuthSubAct.this, imageTheone, R.drawable.image_no, theonePath);
					scanImage(imageTheone, theonePath);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		if(from.equals("textOper3")){
			myTitleBar("道路运输证认证", true, true);
			oper1Layout.setVisibility(View.GONE);
			oper2Layout.setVisibility(View.VISIBLE);
			picName.setText("道路运输证");
			try{
				if(!AbStrUtil.isEmpty(vehcileObj.getString("operlic"))){
					theonePath = vehcileObj.getString("operlic");
					AppUtils.imageSmallDownloader(TransAuthSubAct.this, imageTheone, R.drawable.image_no, theonePath);
					scanImage(imageTheone, theonePath);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		if(from.equals("textOper4")){
			myTitleBar("交强险认证", true, true);
			oper1Layout.setVisibility(View.GONE);
			oper2Layout.setVisibility(View.VISIBLE);
			picName.setText("交强险保单照片");
			try{
				if(!AbStrUtil.isEmpty(vehcileObj.getString("compulsorypic"))){
					theonePath = vehcileObj.getString("compulsorypic");
					AppUtils.imageSmallDownloader(TransAuthSubAct.this, imageTheone, R.drawable.image_no, theonePath);
					scanImage(imageTheone, theonePath);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		if(from.equals("textOper5")){
			myTitleBar("商业险认证", true, true);
			oper1Layout.setVisibility(View.GONE);
			oper2Layout.setVisibility(View.VISIBLE);
			picName.setText("商业险保单照片");
			try{
				if(!AbStrUtil.isEmpty(vehcileObj.getString("commercialpic"))){
					theonePath = vehcileObj.getString("commercialpic");
					AppUtils.imageSmallDownloader(TransAuthSubAct.this, imageTheone, R.drawable.image_no, theonePath);
					scanImage(imageTheone, theonePath);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		if(from.equals("textOper6")){
			myTitleBar("车上货物险认证", true, true);
			oper1Layout.setVisibility(View.GONE);
			oper2Layout.setVisibility(View.VISIBLE);
			picName.setText("车上货物险保单照片");
			try{
				if(!AbStrUtil.isEmpty(vehcileObj.getString("goodspic"))){
					theonePath = vehcileObj.getString("goodspic");
					AppUtils.imageSmallDownloader(TransAuthSubAct.this, imageTheone, R.drawable.image_no, theonePath);
					scanImage(imageTheone, theonePath);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	
	private void scanImage(ImageView imView, String imgPath){
	}
	
	class ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v){
			// The xieyiView case reuses this empty intent through setClass. The picker cases
			// replace it with an explicit one.
			Intent intent = new Intent();
			switch(v.getId()){
				case R.id.imageFront:
					// The picker is launched with startActivityForResult, so the chosen image
					// comes back through onActivityResult with the code given here.
					PickerUtil.setSinglePickerModel(TransAuthSubAct.this);
					intent = new Intent(TransAuthSubAct.this, ImageGridActivity.class);
					startActivityForResult(intent, PHOTO_REQUEST_CODE_FRONT);
					break;
				case R.id.imageSide:
					PickerUtil.setSinglePickerModel(TransAuthSubAct.this);
					intent = new Intent(TransAuthSubAct.this, ImageGridActivity.class);
					startActivityForResult(intent, PHOTO_REQUEST_CODE_SIDE);
					break;
				case R.id.imageEnd:
					PickerUtil.setSinglePickerModel(TransAuthSubAct.this);
					intent = new Intent(TransAuthSubAct.this, ImageGridActivity.class);
					startActivityForResult(intent, PHOTO_REQUEST_CODE_END);
					break;
				case R.id.imageTheone:
					PickerUtil.setSinglePickerModel(TransAuthSubAct.this);
					intent = new Intent(TransAuthSubAct.this, ImageGridActivity.class);
					startActivityForResult(intent, PHOTO_REQUEST_CODE_OTHER);
					break;
				// Opens the agreement text that the checkbox refers to. check() refuses submission
				// until that box is ticked.
				case R.id.xieyiView:
					intent.setClass(TransAuthSubAct.this,AboutAppAct.class);
					intent.putExtra("title", "认证服务协议");
					intent.putExtra("type", Constant.SERVICE_TYPE_THIRD_AUTH);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					break;
				case R.id.bindBtn:
					if(check()){
						saveAuth();
					}
					break;
				default:
					break;
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent){
		// A cancelled pick or a missing result intent leaves the current path and image untouched.
		if(resultCode != RESULT_CANCELED && mIntent != null){
			ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
			String path = null;
			// Only the first picked item is used. If the list is null or empty, path stays null
			// and the slot below is cleared, so check() later rejects it as not uploaded.
			if(images != null && images.size() > 0) {
				path = images.get(0).path;
			}
			// Sets both the stored path and the preview from the bitmap cache, keyed by the same
			// local path.
			switch(requestCode){
				case PHOTO_REQUEST_CODE_OTHER:
					theonePath = path;
					imageTheone.setImageBitmap(AbImageCache.getBitmapFromCache(path));
					break;
				case PHOTO_REQUEST_CODE_FRONT:
					frontPath = path;
					imageFront.setImageBitmap(AbImageCache.getBitmapFromCache(path));
					break;
				case PHOTO_REQUEST_CODE_SIDE:
					sidePath = path;
					imageSide.setImageBitmap(AbImageCache.getBitmapFromCache(path));
					break;
				case PHOTO_REQUEST_CODE_END:
					endPath = path;
					imageEnd.setImageBitmap(AbImageCache.getBitmapFromCache(path));
					break;

			}
		}
	}
	
	public boolean check(){
		// Starts false, so an unticked agreement box returns false after its toast without
		// checking any field.
		boolean result = false;
		if(!cb.isChecked()){
			AbToastUtil.showToast(this, "请同意《认证服务协议》");
		}else{
			// Fields are tested in a fixed order and only the first missing one is reported. For
			// example, an empty name with no photos shows only the name prompt.
			if(from.equals("textOper1")){
				if(AbStrUtil.isEmpty(nameView.getText().toString())){
					AbToastUtil.showToast(this, "请填写姓名");
					return false;
				}else if(AbStrUtil.isEmpty(phoneView.getText().toString())){
					AbToastUtil.showToast(this, "请填写手机号");
					return false;
				}else if(AbStrUtil.isEmpty(frontPath)){
					AbToastUtil.showToast(this, "请上传车辆正面照片");
					return false;
				}else if(AbStrUtil.isEmpty(sidePath)){
					AbToastUtil.showToast(this, "请上传车辆侧面照片");
					return false;
				}else if(AbStrUtil.isEmpty(endPath)){
					AbToastUtil.showToast(this, "请上传车辆后面照片");
					return false;
				}
			}else{
				// Every mode other than textOper1 lands here, so any non-empty theonePath passes.
				if(AbStrUtil.isEmpty(theonePath)){
					AbToastUtil.showToast(this, "请上传照片");
					return false;
				}
			}
			// This is reached only when the box is ticked and no earlier branch returned false.
			result = true;
		}
		return result;
	}
	
	public void saveAuth(){
		showProgressDialog("正在保存...");
		AbToastUtil.showToast(TransAuthSubAct.this,"正在提交");
		// Blocks repeat submits while the upload runs. onFailure or a rejected result makes the
		// button clickable again.
		bindBtn.setClickable(false);
		// The file for any slot not used by the current mode stays null and is never put into the
		// request.
		File vehpic_front = null, vehpic_side = null, vehpic_end = null, theone = null;
		// paths containing "media" are not re-encoded and are sent as null
		if(from.equals("textOper1")){
			// Runs only after check() has passed, so the paths used by the current mode are
			// non-empty here. Each file is named after the current time in milliseconds.
			if(frontPath.indexOf("media") == -1) vehpic_front = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), frontPath);
			if(sidePath.indexOf("media") == -1) vehpic_side = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), sidePath);
			if(endPath.indexOf("media") == -1) vehpic_end = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), endPath);
        }else{
            if(theonePath.indexOf("media") == -1) theone = AbImageUtil.saveMyBitmap(Long.toString(System.currentTimeMillis()), theonePath);
        }

		// tccode is always sent. The tc_real value tells the item type: 2 for textOper1 through 7
		// for textOper6, each paired with its own file key.
		AbRequestParams params = new AbRequestParams();
		params.put("tccode", tccode);
		if(from.equals("textOper1")){
			params.put("tc_real","2");
			// Uses the edited text, not the name and phone passed in the intent.
			params.put("vehname",nameView.getText().toString());
			params.put("vehphone",phoneView.getText().toString());
			params.put("vehpic_front", vehpic_front);
			params.put("vehpic_side", vehpic_side);
			params.put("vehpic_end", vehpic_end);
		}
		if(from.equals("textOper2")){
			params.put("tc_real","3");
			params.put("goinglic",theone);
		}
		if(from.equals("textOper3")){
			params.put("tc_real","4");
			params.put("operlic",theone);
		}
		if(from.equals("textOper4")){
			params.put("tc_real","5");
			params.put("compulsorypic",theone);
		}
		if(from.equals("textOper5")){
			params.put("tc_real","6");
			params.put("commercialpic",theone);
		}
		if(from.equals("textOper6")){
			params.put("tc_real","7");
			params.put("goodspic",theone);
		}
		// The listener callbacks run after the request completes. The progress dialog shown at the
		// start of this method is closed in onFinish.
		mAbHttpUtil.post2("api/transcapamodify/", params, new AbStringHttpResponseListener(){
			@Override
			public void onSuccess(int statusCode, String content){
				Log.d(TAG,"onSuccess");
				// On a success state, receivers of BROADCAST_VEHCILE_UPDATE are told to refresh
				// before this screen finishes. On a rejected state, the button is enabled again so
				// the user can retry. The server message is shown in both cases.
				if(ResultAnalysis.resState(content,TransAuthSubAct.this)){
					Intent intent = new Intent();
					intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
					intent.putExtra("actionFlag", "transUpdate");
					sendBroadcast(intent);
					finish();
				}else{
					bindBtn.setClickable(true);
				}
				AbToastUtil.showToast(TransAuthSubAct.this,ResultAnalysis.resMsg(content));
			}
			@Override
			public void onStart(){
			}
			@Override
			public void onFinish(){
				removeDialog();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error){
				// Re-enables submission before handing the error to the shared failure handling.
				bindBtn.setClickable(true);
				failureDeal(statusCode, content, error);
			}
		});
	}
}
