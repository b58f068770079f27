/*
 * Wraps a cancel-order dialog. The constructor inflates the layout, builds the dialog and binds
 * the views. Then init records the order number, sets the action button label by type and preloads
 * any earlier reason. Clicking the action button, once a reason is entered, sends oper, no and
 * cancelreason through SheetDoModel, and type "2" also opens a call prompt for phoneNo. Success
 * and failure both ask the host to refresh, but only success dismisses the dialog.
 */
package com.meltenex.yljy.cargotrace.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.tool.UIDialogUtil;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.BillConstant;
import com.meltenex.yljy.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.cargotrace.SheetDoModel;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.TelDialogTIps;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;
import com.meltenex.yljy.wayBills.MyBillsAct;

/**
 * 取消订单弹窗通用
 */

public class CancleDiaView {
	/**
	 * Must be the host activity: click handlers cast it to MyActivity and MyBillsAct, and a
	 * different type throws ClassCastException.
	 */
	Context mContext;
	@BindView(R.id.editText)
	EditText editText;
	@BindView(R.id.cancle_btn)
	TextView cancleBtn;
	@BindView(R.id.close_btn)
	ImageView closeBtn;
	Dialog dialog;
	private View view;
	/**
	 * objid stays empty until init runs, so a submit before init sends an empty no; type must be
	 * non-null, because init and the click handler call equals on it.
	 */
	String type, objid = "", phoneNo, oper;

	public CancleDiaView(Context mContext, String type, String phoneNo, String oper) {
		this.type = type;
		this.mContext = mContext;
		this.phoneNo = phoneNo;
		this.oper = oper;
		view = View.inflate(mContext, R.layout.cancale_dialog_view, null);
		dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, true);
		// Binding must follow the inflate, since it looks up the annotated ids inside view;
		// without it, init and the click handler would hit null views.
		ButterKnife.bind(this, view);
	}

	public View init(String no, String cancelreason) {
		objid = no;
		// A type other than "1" or "2" keeps the layout's default label, and clicking the button
		// then sends nothing.
		if (type.equals("2")) {
			cancleBtn.setText("拨打下单人电话");
		} else if (type.equals("1")) {
			cancleBtn.setText("申请取消该订单");
		}
		if (!TextUtils.isEmpty(cancelreason)) {
			editText.setText(cancelreason);
		}
		return view;
	}

	@OnClick({R.id.cancle_btn, R.id.close_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.cancle_btn:
				// Only an exactly empty reason is rejected; text made only of spaces passes and is
				// sent as it is.
				if (editText.getText().toString().equals("")) {
					ToastUtils.showCenterToastMessage(mContext, "请填写取消原因！");
				} else {
					if (type.equals("2")) {
						// The call prompt opens and the cancel request goes out right away,
						// without waiting for the user's choice in the prompt.
						TelDialogTIps.showDialogTowBtn(mContext, phoneNo, "取消", "呼叫", new TelDialogTIps.ClickOk() {
							@Override
							public void okClick() {
								telWho();
							}
						});
						AbRequestParams params = new AbRequestParams();
						params.put("oper", oper);
						params.put("no", objid);
						params.put("cancelreason", editText.getText().toString());

						new SheetDoModel((MyActivity) mContext).sheetDo(params, new BaseModel.LoadListtener<String>() {
							@Override
							public void onLoadSuccess(String o) {
								((MyBillsAct) mContext).notifyData(BillConstant.INSTANCE.getEVENTREFRESH());
								dialog.dismiss();
							}

							// On failure the list still refreshes, but the dialog stays open with
							// its text, so the user can retry.
							@Override
							public void onLoadFail(int statusCode, String content) {
								((MyBillsAct) mContext).notifyData(BillConstant.INSTANCE.getEVENTREFRESH());
							}
						});
					} else if (type.equals("1")) {
						AbRequestParams params = new AbRequestParams();
						params.put("oper", oper);
						params.put("no", objid);
						params.put("cancelreason", editText.getText().toString());
						new SheetDoModel((MyActivity) mContext).sheetDo(params, new BaseModel.LoadListtener<String>() {
							@Override
							public void onLoadSuccess(String o) {
								((MyBillsAct) mContext).notifyData(BillConstant.INSTANCE.getEVENTREFRESH());
								ToastUtils.showCenterToastMessage(mContext, "等待客服处理");
								dialog.dismiss();
							}

							@Override
							public void onLoadFail(int statusCode, String content) {
								((MyBillsAct) mContext).notifyData(BillConstant.INSTANCE.getEVENTREFRESH());
							}
						});
					}
				}
				break;
			case R.id.close_btn:
				dialog.dismiss();
				break;
		}
	}

	/**
	 * Calls phoneNo only when it is non-empty and CALL_PHONE is granted, and on MIUI only when
	 * testingAppopscall also returns true. Every refusal shows the same settings prompt with a
	 * no-op cancel.
	 */
	private void telWho() {
		if (!TextUtils.isEmpty(phoneNo)) {
			Intent intent = new Intent(Intent.ACTION_CALL);
			Uri data = Uri.parse("tel:" + phoneNo);
			intent.setData(data);

			if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

				((MyBillsAct) mContext).showDia1(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
					@Override
					public void onCancle() {

					}
				});
			} else {

				if ((((MyActivity) mContext).getSystem()).equals("sys_miui")) {
					//小米手机
					boolean b = ((MyActivity) mContext).testingAppopscall();
					if (b) {
						mContext.startActivity(intent);
					} else {
						((MyBillsAct) mContext).showDia1(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
							@Override
							public void onCancle() {

							}
						});
					}
				} else {
					mContext.startActivity(intent);
				}
			}
		} else {
			ToastUtils.showCenterToastMessage(mContext, "电话号码有误");
		}
	}
}
