/*
 * Fetches one image path from api/getact/ (a POST with no parameters). It reads obj.adimg from the
 * JSON reply, appends it via AppUtils.appendImgUrl, and loads the result with Glide into the
 * caller's ImageView. Request failures are ignored.
 */
package com.meltenex.yljy.startNew;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FengNianModel extends BaseModel {
    public FengNianModel(MyActivity activity) {
        super(activity);
    }

    public void loadTanping(final ImageView iv) {
        Log.i(TAG, "loadTanping: ");
        mAbHttpUtil.post2("api/getact/", new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                String imgStr = "";
                Log.i(TAG, "onSuccess: " + content);
                // A null body skips everything, so the ImageView keeps whatever it already shows.
                if (content != null) {
                    try {
                        JSONObject result = new JSONObject(content);
                        // JSONObject.get throws JSONException when "obj" or "adimg" is absent. The
                        // catch then leaves imgStr at its initial value, and the Glide load below
                        // still runs with it.
                        JSONObject objRes = (JSONObject) result.get("obj");
                        if (objRes != null) {
                            imgStr = (String) objRes.get("adimg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply can arrive after the activity has started finishing. Returning
                    // here avoids starting a Glide load against an activity that is going away.
                    if (activity.isFinishing()) {
                        return;
                    }
                    Glide.with(activity).load(AppUtils.appendImgUrl(imgStr)).into(iv);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }
}
