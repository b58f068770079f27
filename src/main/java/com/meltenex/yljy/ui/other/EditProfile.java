/*
 * Saves one profile field by posting a single key/value pair to api/editprofile/. Nothing is
 * returned and there is no callback. A successful save is silent, a rejected result shows the
 * server message as a centred toast, and a network failure shows a fixed message.
 */
package com.meltenex.yljy.ui.other;

import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.ToastUtils;

public class EditProfile extends BaseModel {
    public EditProfile(MyActivity activity) {
        super(activity);
    }

    public void editProfile(String keyString, String values) {
        AbRequestParams params = new AbRequestParams();
        // Only one pair is sent per request, so changing several fields takes several separate
        // calls, each with its own toast on failure.
        params.put(keyString, values);
        AbHttpUtil.getInstance(activity).post2("api/editprofile/", params,
                new AbStringHttpResponseListener() {

                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (!ResultAnalysis.resState(content, activity)) {
                            ToastUtils.showCenterToastMessage(activity, ResultAnalysis.resMsg(content));
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    // 完成后调用，失败，成功
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // The same fixed text is shown whatever the status code or body.
                        ToastUtils.showCenterToastMessage(activity, "保存失败，请检查网络后重试");
                    }
                });
    }

}
