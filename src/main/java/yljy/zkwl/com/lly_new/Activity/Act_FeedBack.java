/*
 * Collects a feedback report and submits it with sendHttp. The report holds a problem type from a
 * radio group, text capped by a watcher, and an optional image taken by camera or picked from the
 * gallery. initView wires the listeners that fill selectPosition, the character counter and,
 * through onActivityResult, img. doSave checks the type and text and builds the request map, and
 * getData handles the reply by showing its message and closing the screen.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.View.Dialog_SelectPhoto_Bottom;

public class Act_FeedBack extends BaseActivity {

    EditText et_context;
    RadioGroup rg;
    TextView tv_size;
    ImageView iv_photo;
    Dialog_SelectPhoto_Bottom dialog_bottom;
    /**
     * 0 means no type chosen. The listener stores the checked button's index in the group plus one.
     */
    int selectPosition = 0;//选中
    String img;

    @Override
    protected void initView() {
        bindView(R.layout.act_feedback);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the child index plus one, e.g. the third button gives 3, keeping 0 free
                // to mean that nothing is chosen.
                selectPosition = group.indexOfChild(group.findViewById(checkedId)) + 1;
                LogUtil.logI("TAG", "onCheckedChanged: " + group.getCheckedRadioButtonId());
            }
        });
        et_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_size.setText(s.length() + "");
                // Text longer than 20 characters is cut back to its first 20. That setText fires
                // this callback again with length 20, which updates the counter and ends the cut.
                if (s.length() > 20) {
                    Toast.makeText(Act_FeedBack.this, "意见反馈限制输入240字符", Toast.LENGTH_SHORT).show();
                    et_context.setText(s.subSequence(0,20));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog_bottom = new Dialog_SelectPhoto_Bottom(this);
        dialog_bottom.setOnSelectListener(new Dialog_SelectPhoto_Bottom.OnSelectListener() {
            @Override
            public void select(int type) {
                switch (type) {
                    case Dialog_SelectPhoto_Bottom.selectCancel:
                        dialog_bottom.dismiss();
                        break;
                    case Dialog_SelectPhoto_Bottom.selectCamera:
                        openCamera(Act_FeedBack.this);
                        break;
                    case Dialog_SelectPhoto_Bottom.selectAlbum:
                        openGallery(Act_FeedBack.this, 1);
                        break;
                }
            }
        });
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_bottom.show("请选择截图或图片");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so the first media item of any result becomes the
        // photo. An empty list returns early and keeps the previous image.
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result.size() == 0) {
            return;
        }
        LocalMedia localMedia = result.get(0);
        img = localMedia.getPath();
        Picasso.with(getApplicationContext()).load("file://" + img).into(iv_photo);
    }

    public void doSave(View view) {
        if (selectPosition == 0) {
            Toast.makeText(this, "请选择反馈问题类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_context.getText().toString().trim())) {
            Toast.makeText(this, "请补充说明问题和意见", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<Object, Object> map = new HashMap<>();
        // Modulo 4 maps values 1 to 3 to their own types and 4 to 0, the last type. For example,
        // the fourth button gives 4 % 4 = 0, and a fifth button would wrap to 1.
        switch (selectPosition % 4) {
            case 1:
                map.put("name", "功能异常");
                break;
            case 2:
                map.put("name", "产品建议");
                break;
            case 3:
                map.put("name", "安全问题");
                break;
            case 0:
                map.put("name", "其他问题");
                break;
        }
        map.put("title", "Feedback");
        map.put("content", et_context.getText().toString().trim());
        // The photo is attached as a File only when an image path was picked.
        if (!TextUtils.isEmpty(img)) {
            File file = new File(img);
            map.put("photo", file);
        }
        LogUtil.logI("TAG", "doSave: " + map);
        sendHttp(0, "api/feedback/", map, FeedBack.class);
    }

    @Override
    public void getData(int type, Object o) {
        // The reply is cast to FeedBack because that class was passed to sendHttp in doSave. Its
        // message is shown before FinishAct is called.
        FeedBack feedBack = (FeedBack) o;
        Toast.makeText(this, feedBack.getMsg(), Toast.LENGTH_SHORT).show();
        FinishAct(this);
    }

    /**
     * Reply body for the feedback request, adding objid to the BaseBean fields.
     */
    static class FeedBack extends BaseBean {
        private int objid;

        public int getObjid() {
            return objid;
        }

        public void setObjid(int objid) {
            this.objid = objid;
        }

    }
}
