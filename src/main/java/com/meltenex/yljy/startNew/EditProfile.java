/*
 * Saves one profile field to the server by sending the given key and value as the only POST
 * parameter to api/editprofile/. A network failure shows a fixed retry toast. A response that
 * ResultAnalysis rejects shows its message, and an accepted response triggers nothing further.
 */
package com.meltenex.yljy.startNew;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

public class EditProfile extends BaseModel{

    public EditProfile(MyActivity activity) {
        super(activity);
    }

    public void editProfile(String keyString, String values) {
        AbRequestParams params = new AbRequestParams();
        params.put(keyString, values);
        // The request runs asynchronously and editProfile returns at once, so callers get no
        // result. Any feedback comes only from the toasts in this listener.
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ToastUtils.showCenterToastMessage(activity, "保存失败，请检查网络后重试");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The whole response body goes to ResultAnalysis, which decides success using the
                // activity and also supplies the message shown on rejection.
                if (!ResultAnalysis.resState(content, activity)) {
                    ToastUtils.showCenterToastMessage(activity, ResultAnalysis.resMsg(content));
                    return;
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
