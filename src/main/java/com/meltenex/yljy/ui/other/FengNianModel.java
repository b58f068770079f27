/*
 * Fetches the ad image for the pop-up from api/getact/ and loads it into the ImageView the caller
 * passes in.
 */
package com.meltenex.yljy.ui.other;

import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FengNianModel extends BaseModel {
    public FengNianModel(MyActivity activity) {
        super(activity);
    }

    public void loadTanping(ImageView iv) {
        AbHttpUtil.getInstance(activity).post2("api/getact/", new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // Stays empty if parsing fails, so Glide is still called with whatever
                // appendImgUrl builds from an empty string.
                String url = "";
                if (content != null) {
                    try {
                        JSONObject json = new JSONObject(content);
                        // Both get calls throw JSONException when the key is missing, and that
                        // exception is caught below, so a body without obj or adimg leaves url
                        // empty.
                        JSONObject obj = (JSONObject) json.get("obj");
                        if (obj != null) {
                            url = (String) obj.get("adimg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Glide.with throws when given an activity that is already destroyed, so the
                    // load is dropped if the response arrives after the screen has closed.
                    // isDestroyed exists only from API 17, hence the version guard.
                    if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                        return;
                    }
                    Glide.with(activity).load(AppUtils.appendImgUrl(url)).into(iv);
                }
            }

            @Override
            public void onStart() {

            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }

            // Failures are ignored, so the image view keeps its layout content.
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
            }
        });

    }

}
