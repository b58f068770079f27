package yljy.zkwl.com.lly_new.Fragment;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.api.HttpCallback;
import yljy.zkwl.com.lly_new.base.BaseModel;

/** The screens' Retrofit calls: the vehicle list and the location-SDK log. */
public class FragmentModel extends BaseModel {

    public FragmentModel(BaseActivity activity) {
        super(activity);
    }

    /** api/gettranscapalist/ from lastid, own vehicles (coopflag 0), any category: TransportBean. */
    public void loadTrans(String lastid, HttpCallback callback) {
        addSubscription(apiService.loadTrans(lastid, "0", ""), callback);
    }

    /** api/appdo/ dolog: what the national platform SDK answered for a waybill. */
    public void upSDKLog(String oper, String model, String userid, String sheetno, String content, String result,
                         String type, HttpCallback callback) {
        addSubscription(apiService.upSDKLog(oper, model, userid, sheetno, content, result, type),
                callback == null ? new HttpCallback() {
                    @Override
                    public void onSuccess(Object bean) {
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                    }
                } : callback);
    }
}
