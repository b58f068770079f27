package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;

import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.Util.WechatShareManager;

/**
 * 推荐有奖: shares the driver's invitation page (webapi/todriver/?code=<the user's code>) to a WeChat
 * friend or to Moments through WechatShareManager.
 */
public class Dialog_Share extends BottomSheetDialog {
    public Dialog_Share(final Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(view);
        LoginBean bean = JSON.parseObject((String) SpUtils.get(context, "loginfo", ""), LoginBean.class);
        final String url = URL.HOST + "webapi/todriver/?code=" + (bean == null || bean.getProfile() == null ? "" : bean.getProfile().getCode());
        view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(context, url, WechatShareManager.WECHAT_SHARE_TYPE_TALK);
            }
        });
        view.findViewById(R.id.tv_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(context, url, WechatShareManager.WECHAT_SHARE_TYPE_FRENDS);
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void share(Context context, String url, int target) {
        WechatShareManager manager = WechatShareManager.getInstance(context);
        manager.shareByWebchat(manager.getShareContentWebpag("连连运", "推荐您使用连连运", url, R.mipmap.logo_share), target);
        dismiss();
    }
}
