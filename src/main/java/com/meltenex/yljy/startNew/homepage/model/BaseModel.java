/*
 * Base for models that share the host activity's HTTP helper, falling back to
 * AbHttpUtil.getInstance when the activity has none; it also exposes a TAG, a Gson instance and a
 * generic load callback.
 */
package com.meltenex.yljy.startNew.homepage.model;

import com.google.gson.Gson;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbHttpUtil;

public class BaseModel {
    public AbHttpUtil mAbHttpUtil = null;
    public MyActivity activity ;
    public BaseModel(MyActivity activity){
        // Field initializers run before this body, so TAG ends up as the subclass's simple name,
        // not the empty default.
        TAG = getClass().getSimpleName();
        this.activity = activity ;
        /**获取网络操作对象*/
        mAbHttpUtil = activity.mAbHttpUtil;
        if (mAbHttpUtil == null) {
            mAbHttpUtil = AbHttpUtil.getInstance(activity);
        }
    }
    public String TAG = "";
    public Gson gson = new Gson();



    public interface LoadListtener<T>{
        void onLoadSuccess(T content);
        void onLoadFail(int statusCode, String error);

    }



}
