/*
 * Sends two POST requests through the inherited HTTP helper and passes the raw response text to a
 * BaseListener. Each reply is first checked with ResultAnalysis.resState. A reply that passes goes
 * to listener.onSuccess. A rejected reply only shows a toast with the server message. Transport
 * failures go to listener.onFail. A rejected reply therefore reaches neither listener method, so
 * callers must not wait for a callback in that case.
 */
package com.meltenex.yljy.startNew.homepage.model;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.mvp.BaseModel;

public class BannerLoadModel extends BaseModel {

    public BannerLoadModel(MyActivity acFm) {
        super(acFm);
    }

    /**
     * Posts to api/getad/ with no parameters; the content is passed on unparsed, so the caller
     * decodes it.
     */
    public void loadBannerImager(BaseListener listener) {
        mAbHttpUtil.post2("api/getad/", new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // 判断返回结果是否正确
                if (ResultAnalysis.resState(content, activity)) {
                    listener.onSuccess(content);
                } else {
                    ToastUtils.showCenterToastMessage(activity, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                listener.onFail(statusCode, content);
            }
        });

    }

    /**
     * Sends mypark fixed to "1" together with the chosen province as prov. A rejected reply is
     * toasted through AbToastUtil, not through the centered toast used for the banner request.
     */
    public void loadPark(String proviceSelect, BaseListener listener) {
        final AbRequestParams params = new AbRequestParams();
        params.put("mypark", "1");
        params.put("prov", proviceSelect);
        mAbHttpUtil.post2("api/getlogpark/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (ResultAnalysis.resState(content, activity)) {
                    listener.onSuccess(content);
                } else {
                    AbToastUtil.showToast(activity, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                listener.onFail(statusCode, content);
            }
        });
    }
}
