/*
 * Shows the signed-in user's profile screen and sends edits back to the server. onCreate binds the
 * views and registers a receiver, and each onResume reloads the screen from the cached user
 * through initData. initData also starts two requests, one for the address book count and one for
 * the default invoice title. Row taps open other screens through ClickListener; their results come
 * back in onActivityResult, where a picked avatar goes to doUpload and a picked office address
 * goes to doSaveOffic. The shared userInfo field is filled by initData and must be set before any
 * click, upload or save reads it.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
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
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.ui.personalCenter.invoice.InvoiceBookAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.ProgressUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailAct extends MyActivity {
	private static final String TAG = "PersonalDetailAct";

	private RelativeLayout perPicItemView;// 头像
	private RelativeLayout perEwmItemView;// 二维码
	private RelativeLayout zdItemView;// 账单
	private RelativeLayout fpItemView;// 默认发票
	private RelativeLayout fwfItemView;// 服务费
	private RelativeLayout bzjItemView;// 保证金
	private RelativeLayout nameItemView;// 姓名
	private RelativeLayout yewuItemView;// 业务范围
	private RelativeLayout addrItemView;// 通讯地址
	private RelativeLayout qyItemView;
	private RelativeLayout yewuTelItemView;// 业务热线

	private TextView companyView;// 企业认证
	private ImageView perPicView;
	private ImageView qyrzView;
	private ImageView smrzView;
	private TextView comAddrView;// 地址
	private TextView nameTextView;
	private TextView telView;
	private TextView yewuView;
	private TextView yewuTelView;//业务热线
	private TextView fpView;
	ImageView left_back_btn;

	private UserInfo userInfo;

	private MyBroadcastReciver myReceiver;
	/**
	 * Public and static, so it outlives this activity; it holds the path of the last avatar image
	 * returned by the picker.
	 */
	public static String pathImg = "";
	private String proviceCode;
	private String cityCode;
	private StringBuffer sbf;

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; the
	 * invoice row uses the literal 106 instead.
	 */
	private static final int AREA_SELECT_RESULT_CODE_PROVICE = 101;
	private static final int AREA_SELECT_RESULT_CODE_CITY = 102;
	private static final int OFFIC_ADDRESS = 103;
	private static final int PHOTO_REQUEST_CODE_AVATAR = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run here, before onResume calls initData, because initData writes into the
		// views it binds.
		setAbContentView(R.layout.personal_detail_my);
		initView();
		myReceiver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.BROADCAST_PERSONAL_DATA_UPDATE);
		// Registered here and unregistered in onDestroy, so profile-update broadcasts refresh the
		// screen for the whole life of the activity, not just while it is visible.
		registerReceiver(myReceiver, intentFilter);
	}

	public void initData() {
		// A null user means nobody is signed in; the screen then hands off to the login flow and
		// leaves every view untouched.
		userInfo = AppUtils.getCurrentUser(this);
		if (userInfo == null) {
			toLogin();
		} else {
			AppUtils.imageSmallDownloader(this, perPicView,R.drawable.person_pic, userInfo.getPortrait());
			comAddrView.setText(userInfo.getOfficename());
			nameTextView.setText(userInfo.getName());
			companyView.setText(userInfo.getComname());
			telView.setText(userInfo.getPhoneNum());
			yewuView.setText(userInfo.getDesc());
			yewuTelView.setText(userInfo.getBusinessphone());
			authRealArea(nameItemView, smrzView, userInfo.getIdcard_real());
			authRealArea(qyItemView, qyrzView, userInfo.getCom_real());
			addressNum();
			defaultInvoice();
			TextView fwfView = (TextView) findViewById(R.id.fwfView);
			// The fee text has two forms. A value containing "%" such as "5%" shows as 成交额的5%.
			// Otherwise any 元 is stripped and added back once, so "3元" and "3" both show as
			// 每单固定提取3元. An empty value leaves the label unchanged.
			String price = userInfo.getInvoice_zhuan();
			if (!AbStrUtil.isEmpty(price)) {
				if (price.contains("%")) {
					fwfView.setText("成交额的" + price);
				} else {
					fwfView.setText("每单固定提取" + price.replace("元", "") + "元");
				}
			}
		}
	}
	/**
	 * 认证状态treatment
	 * 
	 * @param itemView
	 *            对应区域
	 * @param v
	 *            状态view
	 * @param status
	 *            认证状态
	 */
	private void authRealArea(RelativeLayout itemView, ImageView v,
			String status) {
		// Maps a verification status to the row's enabled state and badge icon. Besides the
		// constants, the literals "4" and "5" count as checking and passed. A status matching none
		// of the branches leaves both the row and the icon as they were.
		if (Constant.AUTH_REAL_NO.equals(status)) {
			itemView.setEnabled(true);// 未认证
		} else if (Constant.AUTH_REAL_CHECKING.equals(status) || "4".equals(status)) {
			itemView.setEnabled(false);// 认证中
			v.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_rz_status_shz));
		} else if (Constant.AUTH_REAL_PASS.equals(status) || "5".equals(status)) {
			itemView.setEnabled(false);// 认证通过
			v.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_rz_status_yrz));
		} else if (Constant.AUTH_REAL_PASS_NO.equals(status)) {
			// 认证失败
			v.setEnabled(true);
			v.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_rz_status_wtg));
		}
	}
	/**
	 * 修改联系地址
	 */
	public void doSaveOffic() {
		// Every value comes from userInfo, so onActivityResult must copy the picked address into
		// userInfo before calling this method.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("officeaddrname", userInfo.getOfficeaddrname());
		params.put("officename", userInfo.getOfficename());
		params.put("officepoint", userInfo.getOfficepoint());
		params.put("officeman", userInfo.getOfficeman());
		params.put("officephone", userInfo.getOfficephone());
		InitBaseData initBaseData = new InitBaseData(this);
		initBaseData.editProFile(params,new BaseModel.LoadListtener<LoginBean>(){
			@Override
			public void onLoadSuccess(LoginBean loginBean) {
				// After the server accepts the change, the returned profile is handed to
				// initUserInfo. The label is then refreshed from the in-memory userInfo, which
				// already holds the new office name.
				initBaseData.initUserInfo(loginBean.getProfile());
				comAddrView.setText(userInfo.getOfficename());
				AbToastUtil.showToast(PersonalDetailAct.this,loginBean.getMsg());
			}
			@Override
			public void onLoadFail(int statusCode, String errorMsg) {
				AbToastUtil.showToast(PersonalDetailAct.this,errorMsg);
			}
		});
	}
	// 初始化view
	public void initView() {
		// 标题监听器
		left_back_btn = (ImageView) findViewById(R.id.left_back_btn);
		// The back arrow only finishes this activity; it does not save anything.
		left_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 获取控件
		perPicItemView = (RelativeLayout) findViewById(R.id.perPicItemView);
		perEwmItemView = (RelativeLayout) findViewById(R.id.perEwmItemView);
		zdItemView = (RelativeLayout) findViewById(R.id.zdItemView);
		fpItemView = (RelativeLayout) findViewById(R.id.fpItemView);
		fwfItemView = (RelativeLayout) findViewById(R.id.fwfItemView);
		bzjItemView = (RelativeLayout) findViewById(R.id.bzjItemView);
		nameItemView = (RelativeLayout) findViewById(R.id.nameItemView);
		yewuItemView = (RelativeLayout) findViewById(R.id.yewuItemView);
		addrItemView = (RelativeLayout) findViewById(R.id.addrItemView);
		qyItemView = (RelativeLayout) findViewById(R.id.qyItemView);
		yewuTelItemView = (RelativeLayout) findViewById(R.id.yewuTelItemView);

		perPicView = (ImageView) findViewById(R.id.perPicView);
		qyrzView = (ImageView) findViewById(R.id.qyrzView);
		smrzView = (ImageView) findViewById(R.id.smrzView);
		companyView = (TextView) findViewById(R.id.companyView);
		nameTextView = (TextView) findViewById(R.id.nameTextView);
		telView = (TextView) findViewById(R.id.telView);
		yewuView = (TextView) findViewById(R.id.yewuView);
		comAddrView = (TextView) findViewById(R.id.comAddrView);
		yewuTelView = (TextView) findViewById(R.id.yewuTelView);
		fpView = (TextView) findViewById(R.id.fpView);

		// 点击事件
		perPicItemView.setOnClickListener(new ClickListener());
		perEwmItemView.setOnClickListener(new ClickListener());
		smrzView.setOnClickListener(new ClickListener());
		qyrzView.setOnClickListener(new ClickListener());
		zdItemView.setOnClickListener(new ClickListener());
		fpItemView.setOnClickListener(new ClickListener());
		fwfItemView.setOnClickListener(new ClickListener());
		bzjItemView.setOnClickListener(new ClickListener());
		nameItemView.setOnClickListener(new ClickListener());
		yewuItemView.setOnClickListener(new ClickListener());
		qyItemView.setOnClickListener(new ClickListener());
		addrItemView.setOnClickListener(new ClickListener());
		yewuTelItemView.setOnClickListener(new ClickListener());
	}

	/**
	 * 数据校验
	 * 
	 * @return
	 */
	public boolean checkForm() {

		// 验证通过
		return true;
	}
	/**
	 * 地址簿数量
	 */
	public void addressNum() {
		// Asks the server for the user's address book and shows only how many entries it has.
		mAbHttpUtil.post2("api/getaddrbook/",
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						if (ResultAnalysis.resState(content, PersonalDetailAct.this)) {
							JSONObject object = ResultAnalysis.str2json(content);
							JSONArray array;
							try {
								// getJSONArray throws when "objs" is missing. The catch below then
								// leaves the count label as it was.
								array = object.getJSONArray("objs");
								TextView addrNumView = (TextView) findViewById(R.id.addrNumView);
								// For example, three entries show as 3个, and an empty array clears
								// the label.
								if (array != null && array.length() != 0) {
									addrNumView.setText(array.length() + "个");
								} else {
									addrNumView.setText("");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onSuccess-load");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish-load");
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						failureDeal(statusCode, content, error);
					}

				});
	}

	/**
	 * 获取默认发票抬头
	 */
	public void defaultInvoice() {
		// Loads the user's invoice titles and shows the one marked as default (dftflag "1") in the
		// invoice row.
		mAbHttpUtil.post2("api/getinvoice/",
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccessdefaultInvoice" + content);
						if (ResultAnalysis.resState(content, PersonalDetailAct.this)) {
							JSONObject object = ResultAnalysis.str2json(content);
							JSONArray array;
							JSONObject obj;
							try {
								array = object.getJSONArray("objs");
								if (array != null) {
									// Every entry flagged "1" overwrites the text and icon, so if
									// several are flagged, the last one in the array is shown.
									// obj.get throws on a missing key, which ends the loop through
									// the catch.
									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										String flag=AbStrUtil.obj2Str(obj.get("dftflag"));
										String s=AbStrUtil.obj2Str(obj.get("taxrate"))+"%";
										String title=AbStrUtil.obj2Str(obj.get("invoicetitle"));
										if ("1".equals(flag)) {
											
											fpView.setText(title);
											Drawable right ;
											if(flag.equals("1")){
												Resources resources = getResources();
												right =  resources.getDrawable(R.mipmap.fapiao_zhuanyong);
											}else{
												Resources resources = getResources();
												right =  resources.getDrawable(R.mipmap.fapiao_putong);

											}
											// The icon goes on the right side of the text and is
											// sized to the drawable's own bounds.
											fpView.setCompoundDrawablesWithIntrinsicBounds(null,null,right,null);
										}
									}
								} 
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onSuccess-load");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish-load");
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						failureDeal(statusCode, content, error);
					}

				});
	}

	public void doUpload(String path) {
		// The current time in milliseconds names the temporary file, and onFinish deletes it under
		// the same name.
		String bitName = Long.toString(System.currentTimeMillis());
		// The picked image is first written to a local file through AbImageUtil; that file is what
		// gets uploaded.
		File imgFile = AbImageUtil.saveMyBitmap(bitName, path);
		AbRequestParams params = new AbRequestParams();
		params.put("photo", imgFile);
		// photoname tells the server which kind of photo this is; here it is the avatar type
		// constant.
		params.put("photoname", Constant.PHOTO_TYPE_TOUXIANG);

		mAbHttpUtil.post2("api/editphoto/", params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						if (ResultAnalysis.resState(content, PersonalDetailAct.this)) {
							JSONObject object = ResultAnalysis
									.str2json(content);
							String newImg;
							try {
								// The server returns the new portrait address. It is stored on
								// userInfo, saved to shared preferences under the user-info key,
								// and then loaded into the avatar view.
								newImg = object.getString("newphoto");
								userInfo.setPortrait(newImg);
								SharedPreferencesUtils.saveEntity(
										PersonalDetailAct.this,
										Constant.SHARED_DATA_KEY_USER_INFO,
										userInfo);

								AppUtils.imageSmallDownloader(
										PersonalDetailAct.this, perPicView,
										R.drawable.person_pic, newImg);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						// The server's message is shown whether or not resState accepted the
						// response.
						AbToastUtil.showToast(PersonalDetailAct.this,
								ResultAnalysis.resMsg(content));
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						// The progress dialog opened here is updated in onProgress with bytes
						// written against total size and removed in onFinish.
						ProgressUtils.showProgressBar(PersonalDetailAct.this);
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						ProgressUtils.setProgressBarText(bytesWritten,
								totalSize);
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						PersonalDetailAct.this.removeDialog();
						// The temporary bitmap is deleted in onFinish, which runs after either
						// success or failure, so the file is cleaned up in both cases.
						AbImageUtil.deleteMyBitmap(bitName);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						failureDeal(statusCode, content, error);
					}

				});
	}

	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.smrzView:
				// Verified users see their stored details with the checked flag, pending users see
				// the same screen with the checking flag, and every other status opens the
				// verification form.
				if (Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real())) {// 已认证
					intent.setClass(PersonalDetailAct.this,RealNameAuthInfoAct.class);
					intent.putExtra("checked", true);
				} else if (Constant.AUTH_REAL_CHECKING.equals(userInfo.getIdcard_real())) {// 认证中
					intent.setClass(PersonalDetailAct.this,RealNameAuthInfoAct.class);
					intent.putExtra("checking", true);
				} else {// 未认证||认证失败
					intent.setClass(PersonalDetailAct.this, RealNameAuthAct.class);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.qyrzView:// 跳转到企业认证
				// A passed or pending company goes to the company details screen. Otherwise the
				// company search opens, starting from the company name currently shown.
				if (Constant.AUTH_REAL_PASS.equals(userInfo.getCom_real())
						|| Constant.AUTH_REAL_CHECKING.equals(userInfo.getCom_real())) {
					intent.setClass(PersonalDetailAct.this,EnterpriseInfoAct.class);
				} else {
					intent.setClass(PersonalDetailAct.this,CompanySearchAct.class);
					intent.putExtra("company", companyView.getText().toString());
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.perPicItemView:// 头像
				// The picker is set to single-selection mode before it opens; its result comes
				// back under PHOTO_REQUEST_CODE_AVATAR.
				PickerUtil.setSinglePickerModel(PersonalDetailAct.this);
				intent = new Intent(PersonalDetailAct.this,ImageGridActivity.class);
				startActivityForResult(intent,PHOTO_REQUEST_CODE_AVATAR);
				break;
			case R.id.perEwmItemView:// 二维码
				intent.setClass(PersonalDetailAct.this, MyEwmAct.class);
				// The member code from userInfo travels to the QR code screen under the "zkh" key.
				intent.putExtra("zkh", userInfo.getMcode());
				startActivity(intent);
				break;
			case R.id.zdItemView:// 账单
				intent.setClass(PersonalDetailAct.this, AddressBookAct.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.fpItemView:// 发票抬头
				intent.setClass(PersonalDetailAct.this, InvoiceBookAct.class);
				// The request code is sent both as an extra and as the startActivityForResult
				// code, so the invoice screen can echo it back.
				intent.putExtra("select", 1);// ==1 选择进入
				intent.putExtra("requestCode", 106);
				startActivityForResult(intent, 106);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.fwfItemView:
				intent.setClass(PersonalDetailAct.this, InvoiceZYAct.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.nameItemView:
				// Each text-edit row opens PersonalEditAct with a title, the current value, the
				// server field key and a length limit. These are 16 for name, 30 for company, 400
				// for service scope and 19 for the hotline. No result is awaited; the new value
				// appears when onResume runs initData again.
				intent.setClass(PersonalDetailAct.this, PersonalEditAct.class);
				intent.putExtra("title", "姓名");
				intent.putExtra("text", nameTextView.getText().toString());
				intent.putExtra("name", "name");
				intent.putExtra("maxLength",16);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.qyItemView:
				// Only a passed company opens the details screen. Any other status, including
				// pending, opens the editable company-name field.
				if (Constant.AUTH_REAL_PASS.equals(userInfo.getCom_real())) {// 已认证
					intent.setClass(PersonalDetailAct.this, EnterpriseInfoAct.class);
				} else {// 未认证
					intent.setClass(PersonalDetailAct.this, PersonalEditAct.class);
					intent.putExtra("title", "隶属企业");
					intent.putExtra("text", companyView.getText().toString());
					intent.putExtra("name", "comname");
					intent.putExtra("maxLength", 30);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.yewuItemView:
				intent.setClass(PersonalDetailAct.this, PersonalEditAct.class);
				intent.putExtra("title", "服务范围");
				intent.putExtra("text", yewuView.getText().toString());
				intent.putExtra("name", "desc");
				intent.putExtra("maxLength",400);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.yewuTelItemView:
				intent.setClass(PersonalDetailAct.this, PersonalEditAct.class);
				intent.putExtra("title", "业务热线");
				intent.putExtra("text", yewuTelView.getText().toString());
				intent.putExtra("name", "businessphone");
				intent.putExtra("maxLength",19);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.addrItemView:
				intent.setClass(PersonalDetailAct.this, AddressBookAct.class);
				// select=1 opens the address book in picking mode, and the chosen entry returns
				// under OFFIC_ADDRESS.
				intent.putExtra("select", 1);// ==1 选择进入
				intent.putExtra("requestCode", OFFIC_ADDRESS);
				startActivityForResult(intent, OFFIC_ADDRESS);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Activity返回接收,
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		// A cancelled child may return a null Intent, so returning early keeps every branch below
		// from reading extras that are not there.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case AREA_SELECT_RESULT_CODE_PROVICE:// 地址簿区域
			// The province and city cases only keep the returned code in proviceCode or cityCode;
			// the screen is not updated.
			proviceCode = mIntent.getStringExtra("code");
			String proviceName = mIntent.getStringExtra("name");
			break;
		case AREA_SELECT_RESULT_CODE_CITY: // 地址簿城市
			cityCode = mIntent.getStringExtra("code");
			String cityName = mIntent.getStringExtra("name");
			break;
		case PHOTO_REQUEST_CODE_AVATAR:// 头像选择
			String patha = mIntent.getStringExtra("path");
			ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent
					.getSerializableExtra("extra_result_items");
			// Each returned image item is uploaded in turn, and pathImg ends up holding the last
			// item's path.
			for (ImageItem imageItem : images) {
				pathImg = imageItem.path;
				doUpload(imageItem.path);
			}
			break;
		case OFFIC_ADDRESS:// 修改联系地址返回
			String addrname = mIntent.getStringExtra("addrname");
			String locname = mIntent.getStringExtra("locname");
			String man = mIntent.getStringExtra("man");
			String phone = mIntent.getStringExtra("phone");
			// Missing coordinates default to 0. The point is stored as "longitude,latitude", for
			// example 116.4 and 39.9 give "116.4,39.9" and missing values give "0.0,0.0".
			double longitude = mIntent.getDoubleExtra("longitude", 0);
			double latitude = mIntent.getDoubleExtra("latitude", 0);
			userInfo.setOfficeaddrname(addrname);
			userInfo.setOfficeman(man);
			userInfo.setOfficename(locname);
			userInfo.setOfficephone(phone);
			userInfo.setOfficepoint(longitude + "," + latitude);
			// The office fields are set on userInfo first, because doSaveOffic builds its request
			// from them.
			doSaveOffic();
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v(TAG, "onResume");
		// LoginNewAct.isBack is a static flag shared across screens. When it is set, this screen
		// closes and clears the flag so the next resume reloads normally.
		if (LoginNewAct.isBack) {
			finish();
			LoginNewAct.isBack = false;
		} else {
			// Reloading on every resume is how edits made in PersonalEditAct and the other child
			// screens appear here.
			initData();
		}

	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播接收器
		Logger.i(TAG, "onDestory");
		// unregisterReceiver throws if the receiver is not registered. The exception is swallowed
		// so destruction always completes.
		try {
			unregisterReceiver(myReceiver);
		} catch (Exception e) {

		}
	}

	// 广播接收
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// On the profile-update action the whole screen reloads: initData refreshes the fields
			// and the address count and default invoice are requested again.
			if (action.equals(Constant.BROADCAST_PERSONAL_DATA_UPDATE)) {
				initData();
				addressNum();
				defaultInvoice();
			}
		}
	}
}
