/*
 * Lets a driver submit name, ID number, bank card number and three photos for real-name
 * verification, or view what was already submitted. setState reads the stored login profile and,
 * by its idcard_real value, either closes the screen or locks the form and fills it from the
 * profile. Each photo panel is tapped through ShotSFZ, which records selectPosition. The camera or
 * album result in onActivityResult is uploaded at once, and getData shows the image and records it
 * in sfz_1, sfz_2 or sfz_3. Submit checks every field and those three values before sending the
 * profile edit.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.Dialog_SelectPhoto_Bottom;

public class Act_RealName extends BaseActivity {
    LinearLayout ll_check;
    TextView tv_submit;
    EditText et_name;
    EditText et_sfz;
    EditText et_yhk;
    LinearLayout ll_sfz_1;
    LinearLayout ll_sfz_2;
    LinearLayout ll_sfz_3;
    CheckBox cb_sure;
    /**
     * Bottom sheet that offers camera or album; its choice is handled by the listener set in
     * initView.
     */
    Dialog_SelectPhoto_Bottom dialog_photo;
    /**
     * Panel the next picked image belongs to: 0 ID portrait side, 1 ID emblem side, 2
     * qualification certificate. ShotSFZ sets it and onActivityResult reads it.
     */
    int selectPosition;
    /**
     * Non-empty once a panel has a picture. sfz_1 and sfz_2 hold server URLs from the upload
     * reply, while sfz_3 holds the local file path, set before its upload finishes.
     */
    String sfz_1, sfz_2, sfz_3;
    /**
     * Used as sendHttp request types for the front and back uploads, not as the camera or album
     * request codes; getData matches on them.
     */
    int REGUEST_CAMERA = 1001, REGUEST_ALBUM = 1002;
    /**
     * Profile parsed from the stored loginfo JSON in setState; getData changes its verification
     * state after a successful submit.
     */
    LoginBean loginBean;

    @Override
    protected void initView() {
        bindView(R.layout.act_realname);
        dialog_photo = new Dialog_SelectPhoto_Bottom(this);
        dialog_photo.setOnSelectListener(new Dialog_SelectPhoto_Bottom.OnSelectListener() {
            @Override
            public void select(int position) {
                // 801: take a photo, 802: pick from the album
                switch (position) {
                    case Dialog_SelectPhoto_Bottom.selectCamera:
                        openCamera(Act_RealName.this);
                        break;
                    case Dialog_SelectPhoto_Bottom.selectAlbum:
                        // Passes 1 to openGallery; onActivityResult reads only the first picked
                        // item in any case.
                        openGallery(Act_RealName.this, 1);
                        break;
                }
            }
        });
        setState();
    }

    /**
     * Maps the profile's idcard_real string to a screen state. Integer.parseInt throws on a
     * non-numeric value, and any number other than 0, 1 or 2 leaves the layout's defaults
     * untouched.
     */
    private void setState() {
        loginBean = JSON.parseObject(SpUtils.get(getApplicationContext(), "loginfo", "").toString(), LoginBean.class);
        switch (Integer.parseInt(loginBean.getProfile().getIdcard_real())) {
            case 0://未认证
                ll_check.setVisibility(View.VISIBLE);
                tv_submit.setClickable(true);
                tv_submit.setText("申请认证");
                Toast.makeText(this, "请联系调度，进行实名认证", Toast.LENGTH_SHORT).show();
                // The screen closes right after the toast, so in state 0 the form set up above is
                // not used from here.
                finish();
                break;
            case 1://正在认证
                // Under review: the check row is hidden, the button is disabled, and the text
                // fields stop taking focus and are filled from the profile.
                ll_check.setVisibility(View.GONE);
                tv_submit.setClickable(false);
                tv_submit.setText("认证中...");
                et_name.setFocusable(false);
                et_sfz.setFocusable(false);
                et_yhk.setFocusable(false);
                et_name.setText(loginBean.getProfile().getName());
                et_sfz.setText(loginBean.getProfile().getIdcardno());
                et_yhk.setText(loginBean.getProfile().getDriver_account());
                ll_sfz_1.setClickable(false);
                // Each panel's child 0 is the ImageView for the photo. Children 1 and 2 are hidden
                // once a picture shows, and the panel stops reacting to taps.
                ll_sfz_1.getChildAt(0).setVisibility(View.VISIBLE);
                ll_sfz_1.getChildAt(1).setVisibility(View.GONE);
                ll_sfz_1.getChildAt(2).setVisibility(View.GONE);
                // Profile photo paths are joined to URL.HOST before Picasso loads them.
                Picasso.with(getApplicationContext()).load(URL.HOST+ loginBean.getProfile().getIdcardpic_z()).into((ImageView) ll_sfz_1.getChildAt(0));
                ll_sfz_2.setClickable(false);
                ll_sfz_2.getChildAt(0).setVisibility(View.VISIBLE);
                ll_sfz_2.getChildAt(1).setVisibility(View.GONE);
                ll_sfz_2.getChildAt(2).setVisibility(View.GONE);
                Picasso.with(getApplicationContext()).load(URL.HOST+loginBean.getProfile().getIdcardpic_b()).into((ImageView) ll_sfz_2.getChildAt(0));
                ll_sfz_3.setClickable(false);
                ll_sfz_3.getChildAt(0).setVisibility(View.VISIBLE);
                ll_sfz_3.getChildAt(1).setVisibility(View.GONE);
                ll_sfz_3.getChildAt(2).setVisibility(View.GONE);
                Picasso.with(getApplicationContext()).load(URL.HOST+loginBean.getProfile().getQcpic()).into((ImageView) ll_sfz_3.getChildAt(0));
                break;
            case 2://已认证
                // Verified: the same locked view as state 1, but the button is also forced visible
                // and labelled as verified.
                ll_check.setVisibility(View.GONE);
                tv_submit.setClickable(false);
                tv_submit.setVisibility(View.VISIBLE);
                tv_submit.setText("已认证");
                et_name.setFocusable(false);
                et_sfz.setFocusable(false);
                et_yhk.setFocusable(false);
                et_name.setText(loginBean.getProfile().getName());
                et_sfz.setText(loginBean.getProfile().getIdcardno());
                et_yhk.setText(loginBean.getProfile().getDriver_account());
                ll_sfz_1.setClickable(false);
                ll_sfz_1.getChildAt(0).setVisibility(View.VISIBLE);
                ll_sfz_1.getChildAt(1).setVisibility(View.GONE);
                ll_sfz_1.getChildAt(2).setVisibility(View.GONE);
                Picasso.with(getApplicationContext()).load(URL.HOST+loginBean.getProfile().getIdcardpic_z()).into((ImageView) ll_sfz_1.getChildAt(0));
                ll_sfz_2.setClickable(false);
                ll_sfz_2.getChildAt(0).setVisibility(View.VISIBLE);
                ll_sfz_2.getChildAt(1).setVisibility(View.GONE);
                ll_sfz_2.getChildAt(2).setVisibility(View.GONE);
                Picasso.with(getApplicationContext()).load(URL.HOST+loginBean.getProfile().getIdcardpic_b()).into((ImageView) ll_sfz_2.getChildAt(0));
                ll_sfz_3.setClickable(false);
                ll_sfz_3.getChildAt(0).setVisibility(View.VISIBLE);
                ll_sfz_3.getChildAt(1).setVisibility(View.GONE);
                ll_sfz_3.getChildAt(2).setVisibility(View.GONE);
                Picasso.with(getApplicationContext()).load(URL.HOST+loginBean.getProfile().getQcpic()).into((ImageView) ll_sfz_3.getChildAt(0));
                break;
        }
    }

    /**
     * Validates in this order and stops at the first failure with a toast: name, ID number
     * presence and format, bank card presence and format, the three photos, then the agreement
     * checkbox.
     */
    public void Submit(View view) {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_sfz.getText().toString().trim())) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepts a 15-digit ID (first digit 1-9, then 7 digits, month, day, 3 digits) or an
        // 18-digit ID (6 digits, a 4-digit year starting 1-9, month, day, 3 digits, then a digit
        // or uppercase X). For example, 18 characters ending in lowercase x are rejected.
        String Regex = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
        if (!et_sfz.getText().toString().trim().matches(Regex)) {
            Toast.makeText(this, "请输入真实有效的身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_yhk.getText().toString().trim())) {
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        // One digit 1-9 followed by exactly 14 or 18 digits, so only 15- or 19-digit card numbers
        // pass and a leading 0 fails.
        String Regex2 = "^([1-9]{1})(\\d{14}|\\d{18})$";
        if (!et_yhk.getText().toString().trim().matches(Regex2)) {
            Toast.makeText(this, "请输入真实有效的交行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        // These only check that an upload reply or a pick has set the panel value; the photos
        // themselves are not part of the request below.
        if (TextUtils.isEmpty(sfz_1)) {
            Toast.makeText(this, "请选择身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sfz_2)) {
            Toast.makeText(this, "请选择身份证国徽面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sfz_3)) {
            Toast.makeText(this, "请选择从业资格证", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cb_sure.isChecked()) {
            Toast.makeText(this, "请确认服务协议后，勾选同意", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the text fields with idcard_real set to 1, which marks the profile as under
        // review; the reply arrives in getData as request type 1000.
        Map<Object, Object> map = new HashMap<>();
        map.put("name", et_name.getText().toString().trim());
        map.put("idcardno", et_sfz.getText().toString().trim());
        map.put("idcard_real", "1");
        map.put("wly", "l2166499909");
        map.put("driver_account", et_yhk.getText().toString().trim());
        sendHttp(1000, "api/editprofile/", map, BaseBean.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty selection ends here with no upload.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList.size() == 0)
            return;
        // Only a default branch exists, so any request code reaches the same upload logic and
        // selectPosition alone decides the target.
        switch (requestCode) {
            default:
                switch (selectPosition) {
                    // The ID portrait side goes to editphoto under photoname idcardpic_z, tagged
                    // REGUEST_CAMERA so that getData fills panel 1.
                    case 0:
                        Map<Object, Object> map = new HashMap<>();
                        map.put("photo", new File(selectList.get(0).getPath()));
                        map.put("photoname", "idcardpic_z");
                        sendHttp(REGUEST_CAMERA, "api/editphoto/", map, BaseBean.class);
                        break;
                    case 1:
                        // Reuses the map variable declared in case 0; the emblem side is tagged
                        // REGUEST_ALBUM so that getData fills panel 2.
                        map = new HashMap<>();
                        map.put("photo", new File(selectList.get(0).getPath()));
                        map.put("photoname", "idcardpic_b");
                        sendHttp(REGUEST_ALBUM, "api/editphoto/", map, BaseBean.class);
                        break;
                    case 2:
                        map = new HashMap<>();
                        // The certificate goes to the appdo endpoint instead, tagged 1003. Its
                        // local path is kept in sfz_3 before any reply arrives.
                        map.put("oper", "upload");
                        map.put("model", "roadpermit");
                        map.put("photoname", "opermit");
                        map.put("photo", new File(selectList.get(0).getPath()));
                        sfz_3 = selectList.get(0).getPath();
                        sendHttp(1003, "api/appdo/", map, BaseBean.class);
                        break;
                }
                break;
        }
    }

    @Override
    public void getData(int requestType, Object data) {
        BaseBean bean = (BaseBean) data;
        // Only the exact success message counts. Any other reply for 1000 leaves the screen open
        // with no message. The new state is written to the in-memory profile only.
        if (1000 == requestType && bean.getMsg().equals("操作成功")) {
            loginBean.getProfile().setIdcard_real("1");
            Toast.makeText(this, "操作成功，请等待审核", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Front upload reply: newphoto carries the saved server path, which is shown and kept as
        // sfz_1 so that Submit's check passes.
        if (REGUEST_CAMERA == requestType) {
            ll_sfz_1.getChildAt(0).setVisibility(View.VISIBLE);
            ll_sfz_1.getChildAt(1).setVisibility(View.GONE);
            ll_sfz_1.getChildAt(2).setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(URL.HOST + bean.getNewphoto()).into((ImageView) ll_sfz_1.getChildAt(0));
            sfz_1 = URL.HOST + bean.getNewphoto();
        }
        if (REGUEST_ALBUM == requestType) {
            ll_sfz_2.getChildAt(0).setVisibility(View.VISIBLE);
            ll_sfz_2.getChildAt(1).setVisibility(View.GONE);
            ll_sfz_2.getChildAt(2).setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(URL.HOST + bean.getNewphoto()).into((ImageView) ll_sfz_2.getChildAt(0));
            sfz_2 = URL.HOST + bean.getNewphoto();
        }
        // The certificate preview comes from the local file picked earlier, not from the reply.
        if (1003 == requestType) {
            ll_sfz_3.getChildAt(0).setVisibility(View.VISIBLE);
            ll_sfz_3.getChildAt(1).setVisibility(View.GONE);
            ll_sfz_3.getChildAt(2).setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load("file://" + sfz_3).into((ImageView) ll_sfz_3.getChildAt(0));
        }

    }

    /**
     * Click handler shared by the three photo panels; the tapped view's id picks selectPosition
     * and the dialog title. Any other id keeps the previous selectPosition and shows an empty
     * title.
     */
    public void ShotSFZ(View view) {
        String panelName = "";
        switch (view.getId()) {
            case R.id.ll_sfz_1:
                selectPosition = 0;
                panelName = "请选择身份证人像面";
                break;
            case R.id.ll_sfz_2:
                selectPosition = 1;
                panelName = "请选择身份证国徽面";
                break;
            case R.id.ll_sfz_3:
                selectPosition = 2;
                panelName = "请选择从业资格证";
                break;
        }
        dialog_photo.show(panelName);
    }

    public void goRealName_Agreement(View view) {
        startAct(Act_RealName_Agreement.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through the ButterKnife binder Act_RealName_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    public void CustomerService(View view) {
        // Delegates to the base class with a fixed number string.
        goCustomerService(view, "01012345678");
    }
}
