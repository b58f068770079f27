/*
 * Shows a dialog where the user enters a reason and then either asks to cancel an order or is
 * offered a call to a phone number while the same order operation is sent. The constructor
 * inflates and binds the view, and init must run next to store the order number and set the button
 * label. The click handler reads the reason, sends it through SheetDoModel and refreshes the
 * hosting order list. Dialing checks the call permission, plus an extra check on one system,
 * before starting the call.
 */
package com.meltenex.yljy.ui.cargotrace.view;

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

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.ui.cargotrace.BillConstant;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.ui.cargotrace.SheetDoModel;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.ToastUtils;

public class CancleDiaView {
    private View view;
    Context mContext;
    /**
     * Selects the mode: "1" is the cancellation request and "2" is the call path. Any other value
     * keeps the label from the layout, and the button then does nothing past the empty-reason
     * check. It must not be null, since equals is called on it.
     */
    String type;
    Dialog dialog;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.cancle_btn)
    TextView cancleBtn;
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    /**
     * Starts empty and is only replaced by init, so a click before init passes an empty order
     * number to sheetDo.
     */
    String objid = "";
    String phoneNo;
    String oper;

    public CancleDiaView(Context context, String type, String phoneNo,String oper) {
        this.type = type;
        this.mContext = context;
        this.phoneNo = phoneNo;
        this.oper = oper;
        view = View.inflate(context, R.layout.cancale_dialog_view, null);
        // Every dismiss in this class acts on this one dialog instance, which wraps the inflated
        // view.
        dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
        // Must follow the inflate above, because the annotated fields are looked up inside view
        // and stay null until this call.
        ButterKnife.bind(this, view);
    }

    /**
     * Returns the same inflated view on every call. A null or empty reason leaves any text already
     * in the field.
     */
    public View init(String no, String cancelreason) {
        objid = no;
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
                // Only an exactly empty string is rejected; a reason of spaces alone passes.
                if (editText.getText().toString().equals("")) {
                    ToastUtils.showCenterToastMessage(mContext, "请填写取消原因！");
                } else {
                    if (type.equals("2")) {
                        // Shows the phone number as the dialog text, and the call starts only if
                        // the user taps the call button. The request below is sent at once,
                        // without waiting for that choice.
                        CommonDialg.showDialogTowBtn(mContext, phoneNo, "取消", "呼叫", new CommonDialg.ClickOk() {
                            @Override
                            public void okClick() {
                                telWho();
                            }
                            @Override
                            public void cancleClick() {
                            }
                        });
                        AbRequestParams params = new AbRequestParams();
                        params.put("oper", oper);
                        params.put("no", objid);
                        params.put("cancelreason", editText.getText().toString());
                        // This cast requires the context to be a MyActivity, and the callbacks
                        // below also cast it to OrderListActivity.
                        SheetDoModel model = new SheetDoModel((MyActivity) mContext);
                        // On success the list refreshes and this dialog closes. On failure the
                        // list still refreshes, but the dialog stays open so the reason can be
                        // sent again.
                        model.sheetDo(objid, oper, editText.getText().toString(), new BaseModel.LoadListtener<String>() {
                            @Override
                            public void onLoadSuccess(String model) {
                                ((OrderListActivity) mContext).notifyData(BillConstant.INSTANCE.getEVENTREFRESH());
                                dialog.dismiss();
                            }

                            @Override
                            public void onLoadFail(int code, String msg) {
                                ((OrderListActivity) mContext).notifyData(BillConstant.INSTANCE.getEVENTREFRESH());
                            }
                        });

                    } else if (type.equals("1")) {
                        AbRequestParams params = new AbRequestParams();
                        params.put("oper", oper);
                        params.put("no", objid);
                        params.put("cancelreason", editText.getText().toString());
                        SheetDoModel model = new SheetDoModel((MyActivity) mContext);
                        // Sends the same request as the call path, but success also shows a notice
                        // that customer service will handle it.
                        model.sheetDo(objid, oper, editText.getText().toString(), new BaseModel.LoadListtener<String>() {
                            @Override
                            public void onLoadSuccess(String model) {
                                ((OrderListActivity) mContext).notifyData(BillConstant.INSTANCE.getEVENTREFRESH());
                                ToastUtils.showCenterToastMessage(mContext, "等待客服处理");
                                dialog.dismiss();
                            }

                            @Override
                            public void onLoadFail(int code, String msg) {
                                ((OrderListActivity) mContext).notifyData(BillConstant.INSTANCE.getEVENTREFRESH());
                            }
                        });

                    }
                }
                break;
            case R.id.close_btn:
                // Closes without sending anything.
                dialog.dismiss();
                break;
        }
    }

    private void telWho() {

        // A null or empty number skips dialing and only shows an error toast.
        if (!TextUtils.isEmpty(phoneNo)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // For a number 12345 the data becomes tel:12345. ACTION_CALL dials at once instead of
            // opening the dialer, so the CALL_PHONE permission is checked below.
            Uri data = Uri.parse("tel:" + phoneNo);
            intent.setData(data);
            // Without the permission, the context is cast to OrderListActivity here, as in the
            // MIUI branch below, so the dialog must be hosted by that
            // activity.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ((OrderListActivity) mContext).showDia1(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                    @Override
                    public void onCancle() {

                    }
                });
            } else {
                // On MIUI a granted permission is not enough: testingAppopscall must also return
                // true before dialing, otherwise the settings prompt is shown.
                if (MyActivity.getSystem().equals("sys_miui")) {  //小米的要弹框
                    boolean b = ((MyActivity) mContext).testingAppopscall();
                    if (b) {
                        mContext.startActivity(intent);
                    } else {
                        ((OrderListActivity) mContext).showDia1(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                            @Override
                            public void onCancle() {

                            }
                        });
                    }
                } else {
                    // On other systems the call starts as soon as the permission is granted.
                    mContext.startActivity(intent);
                }
            }
        } else {
            ToastUtils.showCenterToastMessage(mContext, "电话号码有误");
        }

    }
}
