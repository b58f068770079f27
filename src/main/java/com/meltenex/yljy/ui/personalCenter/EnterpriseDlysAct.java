/*
 * Lets the user enter a road transport licence number and a photo of the licence, then submit them
 * for review. Tapping the image opens the image grid; onActivityResult keeps the picked path in
 * dlysPath and uploads it at once through doUpload, whose reply updates userInfo and the preview.
 * Tapping save runs checkForm, which needs the number, a picked photo and the ticked agreement,
 * then posts the number with the checking status. On success userInfo is saved through
 * updateLocalData and the screen closes. The typed number and the photo path survive recreation
 * through onSaveInstanceState and the restore block in onCreate.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Intent;
import android.os.Bundle;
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
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.ProgressUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;
import com.meltenex.yljy.utils.UserTool;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证-道路运输经营许可证
 */
public class EnterpriseDlysAct extends MyActivity {

	private final static String TAG = "EnterpriseDlysAct";

	/**
	 * Request code used to open the image grid; onActivityResult handles only this code.
	 */
	private static final int PHOTO_REQUEST_CODE_YYZZ = 101;// 选择照片的请求码
	private ImageView dlysImgView;// 被认证的照片
	private LinearLayout imgLayout;
	private EditText blicnoView;
	private CheckBox agreeBox;// 第三方认证系统协议
	private TextView xieyiView;// 第三方认证系统协议点击

	private Button saveBtn;// 保存

	private UserInfo userInfo;
	/**
	 * Set to true after a successful save and false after a successful cancel; onDestroy reads it.
	 */
	private boolean isEdit = false;// 是否已成功提交

	/**
	 * Local path of the last picked image, set as soon as the picker returns and before the upload
	 * replies; checkForm treats any non-empty value as a chosen photo.
	 */
	private String dlysPath;// 道路运输图片地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.personal_enterprise_dlys);
		myTitleBar("道路运输经营许可证认证", true, true);
		// One UserInfo instance is shared by every request callback below; they change it in place
		// and then save it with updateLocalData.
		userInfo = AppUtils.getCurrentUser(this);
		initView();

		// 还原数据
		if (savedInstanceState != null) {
			// Reads the "data" bundle written by onSaveInstanceState, so the keys "dlysPath" and
			// "blicno" must match on both sides.
			Bundle savedData = savedInstanceState.getBundle("data");
			if (savedData != null) {

				// 还原许可证号和照片
				dlysPath = savedData.getString("dlysPath");
				String blicno = savedData.getString("blicno");
				blicnoView.setText(blicno);
				// The preview is looked up in AbImageCache by the same path; when dlysPath is
				// empty or null the image view is left as it is.
				if (!AbStrUtil.isEmpty(dlysPath)) {
					dlysImgView.setImageBitmap(AbImageCache
							.getBitmapFromCache(dlysPath));
				}

			}
		}

	}

	/***********************************************************************/
	/******************************* 基础控件初始化 *******************************/
	/***********************************************************************/
	public void initView() {

		// 道路运输经营
		blicnoView = (EditText) findViewById(R.id.noView);
		dlysImgView = (ImageView) findViewById(R.id.dlysImgView);
		// 保存
		saveBtn = (Button) findViewById(R.id.saveBtn);
		// 第三方系统协议
		agreeBox = (CheckBox) findViewById(R.id.agreeBox);
		xieyiView = (TextView) findViewById(R.id.xieyiView);

		// 绑定点击事件
		dlysImgView.setOnClickListener(new ViewClick());
		xieyiView.setOnClickListener(new ViewClick());
		// Fills in the number stored on the user; because initView runs before the restore block
		// in onCreate, saved text replaces this value after recreation.
		blicnoView.setText(userInfo.getBlicno());
		saveBtn.setOnClickListener(new ViewClick());

		if (!AbStrUtil.isEmpty(userInfo.getBlicense())) {
		}

	}

	/**
	 * 处理图片选择结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		// A cancelled pick or a null Intent returns early, so dlysPath keeps its earlier value.
		if (resultCode == RESULT_CANCELED || mIntent == null)
			return;
		switch (requestCode) {
		case PHOTO_REQUEST_CODE_YYZZ:
			ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent
					.getSerializableExtra("extra_result_items");
			String bitPath = null;
			// Only the first selected item is used. If the list is null or empty, bitPath stays
			// null and is still stored and passed to doUpload.
			if (images != null && images.size() > 0) {
				bitPath = images.get(0).path;
			}
			dlysPath = bitPath;
			doUpload(bitPath);
			break;
		}
	}

	/***********************************************************************/
	/******************************* 保存表单 *******************************/
	/***********************************************************************/

	/**
	 * 提交道路运输许可证号并申请认证
	 */
	public void saveCarData() {

		// Nothing is sent unless checkForm passes; checkForm has already shown a toast giving the
		// reason.
		if (checkForm()) {
			AbRequestParams params = new AbRequestParams();
			params.put("blicno", blicnoView.getText().toString());
			// The save sends both the typed number and AUTH_REAL_CHECKING, and the same status is
			// copied into userInfo when the reply succeeds.
			params.put("com_real", Constant.AUTH_REAL_CHECKING);
			mAbHttpUtil.post2("api/editprofile/", params,
					new AbStringHttpResponseListener() {

						// 定义处理规则
						@Override
						public void onSuccess(int statusCode, String content) {
							Log.d(TAG, "onSuccess");
							// Success is judged from the response body by resState, not from the
							// HTTP status. Only then is the local user changed, saved and the
							// screen closed. The server message toast below is shown in either
							// case.
							if (ResultAnalysis
									.resState(content, EnterpriseDlysAct.this)) {
								isEdit = true;
								userInfo.setCom_real(Constant.AUTH_REAL_CHECKING);
								// 更新本地数据
								updateLocalData();

								finish();
							}
							AbToastUtil.showToast(EnterpriseDlysAct.this,
									ResultAnalysis.resMsg(content));
						}

						@Override
						public void onStart() {
							Log.d(TAG, "onStart");
							showProgressDialog("正在保存...");
							// The button stops taking clicks once the request starts, so a second
							// tap cannot send another save.
							saveBtn.setClickable(false);
						}

						@Override
						public void onFinish() {
							Log.d(TAG, "onFinish");
							removeDialog();
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							Log.d(TAG, "onFailure");
							failureDeal(statusCode, content, error);
						}

					});
		}

	}

	/**
	 * 检查表单
	 */
	public boolean checkForm() {
		boolean result = false;
		// The checks run in order and stop at the first failure, so at most one message appears.
		// For example, a filled number with dlysPath null shows "请上传道路运输许可证照片", returns false, and
		// the agreement box is never tested.
		boolean res = UserTool.checkFormEmpty(this, blicnoView, "请填写道路运输许可证号");
		if (res) {
			if (AbStrUtil.isEmpty(dlysPath)) {
				AbToastUtil.showToast(this, "请上传道路运输许可证照片");
			} else if (!agreeBox.isChecked()) {
				AbToastUtil.showToast(this, "请阅读认证协议");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 取消认证
	 */
	public void cancleAuth() {
		// Sends AUTH_REAL_NO with an empty number. After a successful reply it blanks the licence,
		// number, permit, other photo and company contact fields locally, saves the user and
		// closes the screen.
		AbRequestParams params = new AbRequestParams();
		params.put("com_real", Constant.AUTH_REAL_NO);
		params.put("blicno", "");
		mAbHttpUtil.post2("api/editprofile/", params,
				new AbStringHttpResponseListener() {

					// 定义处理规则
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						if (ResultAnalysis.resState(content,
								EnterpriseDlysAct.this)) {
							isEdit = false;
							// Only blicno and com_real go to the server; every other field cleared
							// here changes only the local copy.
							userInfo.setBlicense("");
							userInfo.setBlicno("");
							userInfo.setOpermit("");
							userInfo.setOtherphoto("");
							userInfo.setCom_addr("");// 公司地址
							userInfo.setCom_man("");// 联系人
							userInfo.setCom_phone("");// 联系电话
							userInfo.setCom_real(Constant.AUTH_REAL_NO);// 认证状态
							updateLocalData();

							AbToastUtil.showToast(EnterpriseDlysAct.this, "取消成功");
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
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						failureDeal(statusCode, content, error);
					}

				});

	}

	/***********************************************************************/
	/******************************* 图片上传 *******************************/
	/***********************************************************************/

	// 上传图片
	public void doUpload(String path) {
		// The timestamp names a temporary copy made from the picked path; onFinish deletes that
		// copy by the same name.
		String bitName = Long.toString(System.currentTimeMillis());
		final File file = AbImageUtil.saveMyBitmap(bitName, path);
		AbRequestParams params = new AbRequestParams();

		// The copy is sent under "photo", and "photoname" carries
		// Constant.PHOTO_TYPE_YINGYEZHIZHAO.
		params.put("photo", file);
		params.put("photoname", Constant.PHOTO_TYPE_YINGYEZHIZHAO);

		mAbHttpUtil.post2("api/editphoto/", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						if (ResultAnalysis.resState(content,
								EnterpriseDlysAct.this)) {
							// The "newphoto" value from the reply becomes the user's blicense and
							// is loaded into the preview with image_no as placeholder. If the key
							// is missing, getString throws before setBlicense runs, so userInfo is
							// left unchanged and the error is only printed.
							JSONObject object = ResultAnalysis
									.str2json(content);
							try {
								String newImg = object.getString("newphoto");
								userInfo.setBlicense(newImg);

								AppUtils.imageSmallDownloader(
										EnterpriseDlysAct.this, dlysImgView,
										R.drawable.image_no, newImg);

								updateLocalData();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						AbToastUtil.showToast(EnterpriseDlysAct.this,
								ResultAnalysis.resMsg(content));
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						ProgressUtils
								.showProgressBar(EnterpriseDlysAct.this);
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						// Shows the bytes written so far against the total size on the progress
						// bar opened in onStart.
						ProgressUtils.setProgressBarText(bytesWritten,
								totalSize);
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						// Closes the dialog and deletes the temporary copy made at the start of
						// doUpload.
						removeDialog();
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

	/***********************************************************************/
	/******************************* 数据处理 *******************************/
	/***********************************************************************/

	/**
	 * 更新本地的用户数据
	 */
	private void updateLocalData() {

		// 保存用户数据至本地
		SharedPreferencesUtils.saveEntity(this,
				Constant.SHARED_DATA_KEY_USER_INFO, userInfo);

	}

	/***********************************************************************/
	/******************************* 公共的按钮事件处理 ***************************/
	/***********************************************************************/
	class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The protocol and address cases fill in this blank Intent with setClass; the image
			// case replaces it with a new one.
			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.dlysImgView:
				// The picker is set to single-image mode before opening, which matches
				// onActivityResult reading only the first item.
				PickerUtil.setSinglePickerModel(EnterpriseDlysAct.this);
				intent = new Intent(EnterpriseDlysAct.this,
						ImageGridActivity.class);
				startActivityForResult(intent, PHOTO_REQUEST_CODE_YYZZ);
				break;

			case R.id.saveBtn:
				saveCarData();
				break;

			// 第三方认证系统
			case R.id.xieyiView:
				intent.setClass(EnterpriseDlysAct.this, AboutAppAct.class);
				intent.putExtra("title", "第三方认证服务协议");
				// AboutAppAct receives the title and the type Constant.SERVICE_TYPE_THIRD_AUTH as
				// extras.
				intent.putExtra("type", Constant.SERVICE_TYPE_THIRD_AUTH);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				break;

			case R.id.addressView:
				intent.setClass(EnterpriseDlysAct.this, AddressBookAct.class);
				intent.putExtra("select", 1);
				// The value 11 is passed both as the "requestCode" extra and as the actual request
				// code.
				intent.putExtra("requestCode", 11);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				break;

			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle bundle = new Bundle();
		// Only the number text and the photo path are saved; onCreate reads them back under the
		// same keys.
		bundle.putString("blicno", blicnoView.getText().toString());
		bundle.putString("dlysPath", dlysPath);
		outState.putBundle("data", bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isEdit) {
		}
	}

}
