/*
 * Drives the start screen's loading. checkAuthorize compares the stored token lifetime with its
 * age and either re-authorizes or goes straight to loadDict. doAuthorize continues to loadDict on
 * both success and failure, so the view always hears the dictionary result, never the
 * authorization result. Results reach the view only while mvpView is attached.
 */
package com.meltenex.yljy.ui.startpage;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.mvp.MvpBasePresenter;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.utils.SpUtils;

public class IndexPresenter extends MvpBasePresenter<MvpBaseView, IndexModel> {

    public IndexPresenter(MyActivity mContext, MvpBaseView baseView) {
        super(mContext, baseView, new IndexModel(mContext));
    }


    private void doAuthorize(){
        baseModel.doAuthorize(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
               loadDict();
            }

            @Override
            public void onFail(int statusCode, String content) {
                // A failed authorization still loads the dictionary, so it surfaces only if that
                // load fails too.
                loadDict();
            }
        });
    }

    public void loadDict() {
        baseModel.loadDict(new HttpCallback<DictBean>() {
            @Override
            public void onSuccess(DictBean dictBean) {
                // mvpView is null once the view has detached, and then the result is dropped.
                if (mvpView != null) {
                    mvpView.hideLoading();
                    mvpView.getDataSuccess(dictBean);
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (mvpView != null) {
                    mvpView.hideLoading();
                    mvpView.getDataFail(msg);
                }
            }
        });
    }

    /**
     * 检查授权是否过期
     */
    public void checkAuthorize(){
        long expires_in = (Long)SpUtils.get(mContext,"expires_in",0L);
        long authorizeTime =(Long)SpUtils.get(mContext,"authorizetime",0L);
        long currentTime = System.currentTimeMillis();

        // Re-authorizes 10000 ms early. On a first launch nothing is stored, so 0 and 0 give
        // currentTime > -10000, which is true, and doAuthorize runs. With expires_in 60000, a
        // token 20000 old gives 20000 > 50000, which is false, so loadDict runs; at 55000 old it
        // re-authorizes.
        if ((currentTime-authorizeTime)>(expires_in-10000)){
            doAuthorize();
        }else {
            loadDict();
        }
    }
}
