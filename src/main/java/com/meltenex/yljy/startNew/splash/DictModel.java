/*
 * Fetches the data dictionary from api/getdict/ and caches it locally when the server's version
 * differs from the one stored under "versionnum". The request carries an empty dicttype, an empty
 * version and the push device token. The response handler either reports success early for an
 * unchanged version, or rewrites the SpUtils fee and contact values, the DictEntity list in
 * SharedPreferencesUtils and AppLocalData's in-memory cache. Callers learn the outcome only
 * through LoadListtener: onLoadFail gets the HTTP status for transport errors and -1 when
 * ResultAnalysis rejects the body.
 */
package com.meltenex.yljy.startNew.splash;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushConfig;
import com.meltenex.yljy.base.common.AppLocalData;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.startNew.myutils.ULog;
import com.meltenex.yljy.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictModel extends BaseModel {

    public DictModel(MyActivity activity) {
        super(activity);
    }

    public void loadDict(String version, final LoadListtener listtener) {
        AbRequestParams params = new AbRequestParams();
        params.put("dicttype", "");
        params.put("version", "");
        params.put("device_token", XGPushConfig.getToken(activity));
        Log.i(TAG, "loadDict: " + new Gson().toJson(params));
        mAbHttpUtil.post2("api/getdict/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The activity's shared error handling runs before the caller's listener is told.
                activity.failureDeal(statusCode, content, error);
                listtener.onLoadFail(statusCode, content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                ULog.logE(TAG, content);
                if (ResultAnalysis.resState(content, activity)) {

                    try {
                        JSONObject json = ResultAnalysis.str2json(content);
                        // The cast needs "version" to arrive as an integer. The stored value is a
                        // string, so the two are compared as text: a server version of 12 and a
                        // stored "12" give "12".equals("12"), and the rewrite is skipped.
                        int version = (int) json.get("version");
                        // Appending "" turns the default "" for a missing key, or any stored
                        // object, into a string. On a first run it compares against "", which
                        // version+"" can never equal.
                        String c = SpUtils.get(activity, "versionnum", "") + "";
                        if (c.equals(version+"")){
                            //版本号一致，直接返回
                            listtener.onLoadSuccess(content);
                            return;
                        }

                        Log.i(TAG, "onSuccess: ");
                        JSONArray array = json.getJSONArray("objs");
                        // The raw response is saved under "dictbean" before any field is parsed,
                        // so it is updated even when a later lookup throws.
                        SpUtils.put(activity,"dictbean",content);
                        // These casts need "insuredrate" to come back as a number and "deposit" as
                        // an int. A different type throws.
                        double insuredrate = ((Number) json.get("insuredrate")).doubleValue();//保险费率
                        int deposit = (int) json.get("deposit");// 押金金额
                        String jsfee = (String) json.get("jsfee");
                        String KEFU_YUNYING = (String) json.get("KEFU_YUNYING");
                        String KEFU_400 = (String) json.get("KEFU_400");
                        SpUtils.put(activity, "insuredrate", insuredrate + "");
                        SpUtils.put(activity, "deposit", deposit + "");
                        SpUtils.put(activity, "jsfee", jsfee);
                        // crmline is read through AbConstant.getDict, not from this response's
                        // json.
                        SpUtils.put(activity,"crmline",AbConstant.getDict(activity).getCompanyinfo().getCrmline()+"");
                        // versionnum is written after the fee values, so if any lookup above
                        // throws, the old version remains and the next load compares against it
                        // again.
                        SpUtils.put(activity, "versionnum", version + "");
                        SpUtils.put(activity, "KEFU_YUNYING", KEFU_YUNYING);
                        SpUtils.put(activity, "KEFU_400", KEFU_400);
                        // The "content" array holds plain values rather than objects; each value
                        // becomes a DictEntity whose dicttype is "banche".
                        JSONArray arrayDispach = AbJsonUtil.getJSONArray(json, "content");
                        List<DictEntity> entityList = new ArrayList<DictEntity>();
                        if (array != null) {
                            JSONObject objitem;
                            DictEntity dic;
                            for (int i = 0; i < array.length(); i++) {
                                objitem = array.getJSONObject(i);
                                dic = new DictEntity();
                                dic.setDictcode(AbStrUtil.objGetStr(objitem, "dictcode"));
                                dic.setDicttype(AbStrUtil.objGetStr(objitem, "dicttype"));
                                entityList.add(dic);
                            }
                        }
                        if (arrayDispach != null && arrayDispach.length() > 0) {
                            for (int i = 0; i < arrayDispach.length(); i++) {
                                DictEntity dic = new DictEntity();
                                dic.setDictcode(AbStrUtil.obj2Str(arrayDispach.get(i)));
                                dic.setDicttype("banche");
                                entityList.add(dic);
                            }
                        }
                        // The merged list, with the "objs" entries first and the "banche" entries
                        // after them, goes to both the persisted store and the in-memory cache.
                        SharedPreferencesUtils.saveEntitys(activity, Constant.SHARED_DATA_KEY_DICT, entityList);
                        AppLocalData.setCachedDicts(entityList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs after a caught JSONException too, so a partly parsed response is
                    // still reported as a success.
                    listtener.onLoadSuccess(content);
                } else {

                    // -1 marks a body that ResultAnalysis.resState rejected; IndexAct treats this
                    // code as "go on with the earlier data".
                    listtener.onLoadFail(-1, content);
                }
            }
        });
    }
}
