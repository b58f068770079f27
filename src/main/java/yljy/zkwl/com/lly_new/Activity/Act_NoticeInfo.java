/*
 * Fetches one message by the "ID" extra, using the "upmsg" operation, and fills four text views
 * with its type, owner, time and body.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.noticeinfoBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.SpUtils;

public class Act_NoticeInfo extends BaseActivity {

    TextView tv_title;
    TextView tv_sender;
    TextView tv_time;
    TextView tv_des;

    @Override
    protected void initView() {
        bindView(R.layout.act_noticeinfo);
    }

    @Override
    protected void initData() {
        LoginBean loginBean = JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class);
        Map<Object, Object> map = new HashMap<>();
        map.put("oper", "upmsg");
        map.put("model", "MsgInfo");
        if (loginBean != null)
            map.put("userid", loginBean.getProfile().getCode());
        // getStringExtra returns null if the extra is missing or was stored as something other
        // than a String.
        map.put("id", getIntent().getStringExtra("ID"));
        sendHttp(1001, "api/appdo/", map, noticeinfoBean.class);
    }

    @Override
    public void getData(int type, Object data) {
        noticeinfoBean res = (noticeinfoBean) data;
        tv_title.setText(res.getObjs().getMsgtype());
        tv_sender.setText(res.getObjs().getOwner());
        // An addtime of the form "<date>T<time>.<fraction>" is shown as "<date> <time>". A value
        // with no "T" makes the [1] index throw ArrayIndexOutOfBoundsException.
        tv_time.setText(res.getObjs().getAddtime().split("T")[0] + " " + res.getObjs().getAddtime().split("T")[1].split("\\.")[0]);
        tv_des.setText(res.getObjs().getMsginfo());
    }
}
