/*
 * Static helpers that build and show dialogs. showDialog assembles a standard AlertDialog in which
 * the message and negative button are optional. transPlusShowSuccess inflates a custom layout,
 * hands it to UIDialogUtil, and posts a DialogTransCloseEvent on the default EventBus when the
 * back key is pressed or when the close or address button is tapped. Its phone button dials a
 * number taken from a DictBean that is cached as JSON in SpUtils. costChangeDialog only passes a
 * caller-supplied view to UIDialogUtil.
 */
package com.meltenex.yljy.base.common.tool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.thirdparty.event.DialogTransCloseEvent;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class DialogUtil {

    /**
     * Convenience overload: the dialog is cancelable and has no cancel listener.
     */
    public static void showDialog(Context context, String title, String message, String positiveBtnText, String negativeBtnText, DialogInterface.OnClickListener positiveBtnListener, DialogInterface.OnClickListener negativeBtnListener) {
        showDialog(context, true, title, message, positiveBtnText, negativeBtnText, positiveBtnListener, negativeBtnListener, null);
    }

    public static void showDialog(Context context, boolean cancelable,
                                  String title, String message, String positiveBtnText, String negativeBtnText,
                                  DialogInterface.OnClickListener positiveBtnListener,
                                  DialogInterface.OnClickListener negativeBtnListener,
                                  DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setPositiveButton(positiveBtnText, positiveBtnListener)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener);
        // The message is set only when CheckTool.isEmpty reports it non-empty, so a null message
        // gives a dialog with a title and buttons only.
        if (!CheckTool.isEmpty(message))
            builder.setMessage(message);
        // Without negative button text no negative button is added and negativeBtnListener is
        // ignored, so the dialog has a single button.
        if (!CheckTool.isEmpty(negativeBtnText))
            builder.setNegativeButton(negativeBtnText, negativeBtnListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * 转单成功提示窗体
     */
    public static void transPlusShowSuccess(final Activity act) {
        View view = View.inflate(act.getApplicationContext(), R.layout.dialog_trans_success, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(act, view, false);
        TextView dialog_trans_prompt = (TextView) view.findViewById(R.id.dialog_trans_prompt);
        final Button dialog_trans_close = (Button) view.findViewById(R.id.dialog_trans_close);
        Button dialog_trans_address = (Button) view.findViewById(R.id.dialog_trans_address);
        Button dialog_trans_phone = (Button) view.findViewById(R.id.dialog_trans_phone);

        // The back key posts an event without setting type, unlike the buttons, which set type 1.
        // Returning false leaves the back key's normal handling to the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    EventBus.getDefault().post(new DialogTransCloseEvent());
                }
                return false;
            }
        });

        //提示加重
        dialog_trans_prompt.setText(Html.fromHtml("顺途通提醒您：<br/>您现在已是普通报网车辆，可以听单；如需接单，请您携带<font color='#057404'>身份证、行驶证、交强险保单、道路运输许可证</font>及<font color='#057404'>货物运输从业资格证</font>到我公司面签升级车辆，谢谢。"));


        dialog_trans_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the event is posted, so subscribers see it
                // already closing.
                dialog.dismiss();
                DialogTransCloseEvent dialogTransCloseEvent = new DialogTransCloseEvent();
                dialogTransCloseEvent.type = 1;
                EventBus.getDefault().post(dialogTransCloseEvent);
            }
        });

        // Reads the cached JSON under the key "dictbean" with an empty default. When nothing is
        // cached, bean stays null and the phone button later does nothing.
        String result = (String) SpUtils.get(act, "dictbean", "");
        DictBean bean = null;
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            //将json格式的字符串转成bean对象
            bean = gson.fromJson(result, DictBean.class);
        }
        // The address button behaves exactly like the close button: it dismisses and posts a type
        // 1 event.
        dialog_trans_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogTransCloseEvent dialogTransCloseEvent = new DialogTransCloseEvent();
                dialogTransCloseEvent.type = 1;
                EventBus.getDefault().post(dialogTransCloseEvent);
            }
        });

        // A final copy is needed because bean is reassigned above, and the anonymous listener can
        // only capture final locals.
        final DictBean phoneBean = bean;
        dialog_trans_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneBean != null){
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number is the company's manager info appended to "tel:". For example,
                    // "12345" gives the URI tel:12345.
                    Uri data = Uri.parse("tel:" + phoneBean.getCompanyinfo().getManagerinfo());
                    intent.setData(data);
                    // ACTION_CALL needs the CALL_PHONE runtime permission. Without it, only a
                    // toast is shown and nothing requests the permission, so the dialog stays
                    // open.
                    if (ActivityCompat.checkSelfPermission(act, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        //未授予拨号权限时只提示，不拨打
                        ToastUtils.showCenterToastMessage(act, "未授权应用打电话权限");
                    }else{
                        act.startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * 费用调整弹窗
     */
    public static void costChangeDialog(Activity act, View contentView,boolean isCanceledOnTouchOutside) {
        // The dialog returned by buildDialog is not kept here, and the contentView's own listeners
        // must handle closing it.
        UIDialogUtil.getInstance().buildDialog(act, contentView, false);

    }

}
