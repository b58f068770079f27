/*
 * Shows a modal prompt telling the user which step is still missing, chosen by an int type from 0
 * to 9, and hands the user's choice back to the owning Fragment_1. The constructor only stores the
 * name, ID number and type. onCreate then fills the title, message and button texts for that type
 * and wires both buttons. The main button calls fragment_1.faceVerify(type), and the cancel button
 * closes the dialog and calls fragment_1.CheckTrans(type), so the fragment decides what each type
 * leads to.
 */
package yljy.zkwl.com.lly_new.View;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import yljy.zkwl.com.lly_new.Activity.HomeActivity;
import yljy.zkwl.com.lly_new.Fragment.Fragment_1;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

public class Dialog_FaceVerify extends CustomerDialog {
    TextView wv_agreement, btn_cancle, title;
    TextView btn_agreement;
    Fragment_1 fragment_1;
    String name;
    String idCardNO;
    int type;

    /**
     * Touching outside is disabled so the user has to pick a button. A type outside 0 to 9 matches
     * no branch in onCreate and leaves the layout's own texts.
     */
    public Dialog_FaceVerify(HomeActivity activity, Fragment_1 fragment_1, String name, String idCardNO, int type) {
        super(activity);
        this.fragment_1 = fragment_1;
        setCanceledOnTouchOutside(false);
        this.name = name;
        this.idCardNO = idCardNO;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_verify);
        wv_agreement = (TextView) findViewById(R.id.wv_agreement);
        btn_cancle = (TextView) findViewById(R.id.btn_cancle);
        title = (TextView) findViewById(R.id.title);
        btn_agreement = (TextView) findViewById(R.id.btn_agreement);
        /**
         *0 判断个人
         *1 判断运输合同
         *2 判断租赁合同
         *3资格证
         * */
        if (type == 0) {
            title.setText("个人实名认证");
            wv_agreement.setText("用户:" + name + " 还未个人实名认证，请立即前往认证");
            btn_agreement.setText("开始认证");
        } else if (type == 1) {
            title.setText("运输合同签署");
            // Vehicle types 1, 2 and 6 to 9 read the selected car number from SpUtils under
            // SELECT_CAR_NUMBER, with an empty string as the default.
            wv_agreement.setText("用户:" + name + " 车辆:" + SpUtils.get(context, "SELECT_CAR_NUMBER", "") + " 还未签署运输合同，请立即前往签署");
            btn_agreement.setText("开始签署");
        } else if (type == 2) {
            title.setText("租赁合同签署");
            wv_agreement.setText("用户:" + name + " 车辆:" + SpUtils.get(context, "SELECT_CAR_NUMBER", "") + " 还未签署租赁合同，请立即前往签署");
            btn_agreement.setText("开始签署");
        } else if (type == 3) {
            // Only types 3, 4 and 5 make the cancel button visible here; for the other types it
            // keeps whatever visibility the layout gives it.
            btn_cancle.setVisibility(View.VISIBLE);
            title.setText("上传从业资格证");
            wv_agreement.setText("用户:" + name + " 还未上传道路运输从业资格证，请立即前往上传");
            btn_agreement.setText("开始上传");
        } else if (type == 4) {
            btn_cancle.setVisibility(View.VISIBLE);
            btn_cancle.setText("稍后下载");
            title.setText("交行签约提示");
            // Type 4 is the only message that shows the ID number, and its main button checks that
            // number below before acting.
            wv_agreement.setText("用户:" + name + "\n身份证：" + idCardNO + " \n还未签署代扣协议，请在交行APP签署代扣款协议，否则将影响到结算");
            btn_agreement.setText("立即下载");
        } else if (type == 5) {
            btn_cancle.setVisibility(View.VISIBLE);
            btn_cancle.setText("知道了");
            title.setText("使用线下合同提示");
            wv_agreement.setText("用户:" + name + "\n身份证：" + idCardNO + " \n已经使用线下合同，请签署后上传！");
            // Type 5 removes the main button, so cancel is the only action left.
            btn_agreement.setVisibility(View.GONE);
        } else if (type == 6) {
            title.setText("承包声明签署提示");
            wv_agreement.setText("用户:" + name + " 车辆:" + SpUtils.get(context, "SELECT_CAR_NUMBER", "") + " 还未签署承包声明，请立即前往签署");
            btn_agreement.setText("开始签署");
        } else if (type == 7) {
            title.setText("挂靠声明签署提示");
            wv_agreement.setText("用户:" + name + " 车辆:" + SpUtils.get(context, "SELECT_CAR_NUMBER", "") + " 还未签署挂靠声明，请立即前往签署");
            btn_agreement.setText("开始签署");
        } else if (type == 8) {
            title.setText("自有声明签署提示");
            wv_agreement.setText("用户:" + name + " 车辆:" + SpUtils.get(context, "SELECT_CAR_NUMBER", "") + " 还未签署自有声明，请立即前往签署");
            btn_agreement.setText("开始签署");
        } else if (type == 9) {
            title.setText("新租赁声明签署提示");
            wv_agreement.setText("用户:" + name + " 车辆:" + SpUtils.get(context, "SELECT_CAR_NUMBER", "") + " 还未签署新租赁声明，请立即前往签署");
            btn_agreement.setText("开始签署");
        }
        btn_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 4) {
                    // For type 4, a null or empty ID number shows a centred toast and returns, so
                    // faceVerify is not called and the dialog stays open.
                    if (TextUtils.isEmpty(idCardNO)) {
                        ToastUtils.showCenterToastMessage(context, "用户身份证号有误，请先维护个人信息");
                        return;
                    }
                }
                // The dialog is not dismissed here, so closing it after the action is left to
                // Fragment_1.
                fragment_1.faceVerify(type);
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() runs before CheckTrans, so the dialog is already gone and the inherited
                // context is cleared by the time the fragment continues.
                hide();
                fragment_1.CheckTrans(type);
            }
        });
    }

    @Override
    public void hide() {
        // The platform's hide() only makes a dialog invisible; this override also clears the
        // inherited context field and dismisses the dialog for good.
        context = null;
        dismiss();
    }


}
