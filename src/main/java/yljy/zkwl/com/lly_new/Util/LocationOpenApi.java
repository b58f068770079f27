/*
 * Reports the device's location for shipments. init stores the credentials and environment in the
 * shared Constants, starts the map location listener and fetches an encrypted configuration. That
 * configuration fills the server list in ApiPathManager and the report interval in Constants, then
 * the alarm starts. start, stop, pause and restart all go through operationStatus, which takes one
 * fix and sends it to every server of weight 1, and to the other servers after a primary accepts a
 * start or restart. init must succeed first, because the others read the server list it fills.
 */
package yljy.zkwl.com.lly_new.Util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.hdgq.locationlib.bcprov.AESOperator;
import com.hdgq.locationlib.bcprov.SM2Utils;
import com.hdgq.locationlib.bcprov.Util;
import com.hdgq.locationlib.business.ParameterVerificationUtils;
import com.hdgq.locationlib.constant.Constants;
import com.hdgq.locationlib.constant.ErrorMessage;
import com.hdgq.locationlib.entity.EncryptionResponse;
import com.hdgq.locationlib.entity.SendLocationInfo;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.http.callback.JsonCallBack;
import com.hdgq.locationlib.http.model.ServerResponse;
import com.hdgq.locationlib.listener.LocationListener;
import com.hdgq.locationlib.listener.OnGetLocationResultListener;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.util.AlarmManagerUtils;
import com.hdgq.locationlib.util.LocationUtils;
import com.hdgq.locationlib.util.MockLocationUtils;
import com.hdgq.locationlib.util.SharedPreferencesUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yljy.zkwl.com.lly_new.test.ApiPathManager;
import yljy.zkwl.com.lly_new.test.HttpManager;

public class LocationOpenApi {

    public static ArrayList<ShippingNoteInfo> mShippingNoteInfoList = new ArrayList<>();
    /**
     * 初始化授权得到其他信息
     * @param context 上下文本对象
     * @param appId appID
     * @param appSecurity appSecurity
     * @param enterpriseSenderCode 发货方
     * @param environment 环境
     * @param listener 结果返回接口
     */
    public static void init(final Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, final OnResultListener listener) {
        // The cast requires context to be an Activity. When mock locations are allowed, init shows
        // a toast and returns without ever calling the listener.
        if (MockLocationUtils.isAllowMockLocation((Activity) context)){
            Toast.makeText(context,"asdfa",Toast.LENGTH_SHORT).show();
            return;
        }

        // The body runs only when all four checks return true. The && chain stops at the first
        // false, so later values are not checked and nothing is stored.
        if (ParameterVerificationUtils.verificationIsEmpty(context,appId,"100001",listener)
                &&ParameterVerificationUtils.verificationIsEmpty(context,appSecurity,"100002",listener)
                &&ParameterVerificationUtils.verificationIsEmpty(context,enterpriseSenderCode,"100003",listener)
                &&ParameterVerificationUtils.verificationIsEmpty(context,environment,"100005",listener)){
            //保存授权与环境信息
            Constants.APPID = appId;
            Constants.APPSECURITY = appSecurity;
            Constants.ENTERPRISE_SENDER_CODE = enterpriseSenderCode;
            Constants.ENVIRONMENT = environment;

            //初始化mapLocation的Listener
            LocationUtils.init(context, LocationListener.getInstance()) ;
            //获取公钥密钥与上报时间间隔
            initSendInfo(context,listener);

        }


    }

    /**
     * Requests the sending configuration. A reply with code 0 and non-empty data is decrypted in
     * two stages, then the server list and report interval are installed and the alarm started
     * before onSuccess. Every other outcome ends in exactly one onFailure: 999999 for a missing
     * body, a decrypt or parse exception, or a transport error, and otherwise the server's own
     * code and msg.
     */
    private static void initSendInfo(final Context context, final OnResultListener listener) {

        HttpManager.initSendInfo(new JsonCallBack() {

            @Override
            public void onSuccess(Response<ServerResponse> response) {
                if (response.body() == null){
                    listener.onFailure("999999", ErrorMessage.getErrorMessage(context,"999999"));
                }else {
                    ServerResponse serverResponse = response.body();
                    if (serverResponse.code == 0
                            && serverResponse.data != null
                            && !TextUtils.isEmpty(serverResponse.data.toJSONString())) {
                        // data is serialized back to JSON and parsed as an EncryptionResponse,
                        // which carries an encrypted key and encrypted content.
                        EncryptionResponse encryptionResponse = JSON.parseObject(serverResponse.data.toJSONString(), EncryptionResponse.class);
                        try {
                            // Stage one: the hex encryptedCode is SM2-decrypted with the private
                            // key held in Constants.KEYMAP. The resulting bytes, read with the
                            // platform default charset, are the AES key.
                            byte[] bytes = SM2Utils.decrypt132(Util.hexToByte(Constants.KEYMAP.get("private_key_name")),
                                    Util.hexToByte(encryptionResponse.getEncryptedCode()));
                            String key = new String(bytes);
                            // Stage two: encryptedContent is AES-ECB decrypted with that key,
                            // which yields the JSON of the sending configuration.
                            String decryptContent = AESOperator.getInstance()
                                    .decryptECB(encryptionResponse.getEncryptedContent(), key);
                            SendLocationInfo sendLocationInfo =JSON.parseObject(decryptContent, SendLocationInfo.class);
                            // Both values are set before the alarm starts and before onSuccess, so
                            // callers that continue on success already see the new server list.
                            ApiPathManager.URL_INFO_BEANS = (ArrayList) sendLocationInfo.getUrlInfoList();
                            Constants.SEND_LOCATION_TIME = sendLocationInfo.getTime();
                            //初始化定时器
                            AlarmManagerUtils.startAlarm(context);
                            listener.onSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure("999999", ErrorMessage.getErrorMessage(context,"999999"));
                        }

                    }else {
                        listener.onFailure(String.valueOf(serverResponse.code), serverResponse.msg);
                    }
                }
            }

            @Override
            public void onError(Response<ServerResponse> response) {
                super.onError(response);
                listener.onFailure("999999",ErrorMessage.getErrorMessage(context,"999999"));
            }
        });

    }

    /**
     * 开始定位
     */
    public static void start(Context context, ShippingNoteInfo[] orderInfos, OnResultListener listener){
        operationStatus(0, context, orderInfos, listener);
    }

    /**
     * 完成定位
     */
    public static void stop(Context context, ShippingNoteInfo[] orderInfos, OnResultListener listener){
        operationStatus(1, context, orderInfos, listener);
    }

    /**
     * 暂停
     */
    private static void pause(Context context, ShippingNoteInfo[] orderInfos, OnResultListener listener){
        operationStatus(3, context, orderInfos, listener);
    }

    /**
     * 重新开始
     */
    private static void restart(Context context, ShippingNoteInfo[] orderInfos, OnResultListener listener){
        operationStatus(4, context, orderInfos, listener);
    }

    /**
     * Shared path for start (0), stop (1), pause (3) and restart (4). It validates the notes,
     * takes one location fix and posts it to each server of weight 1; each decrypted reply decides
     * the local bookkeeping. If no configured server has weight 1, nothing is sent and the
     * listener is never called. With several such servers, the listener is called once per primary
     * response.
     */
    private static void operationStatus(final int locationType, final Context context, final ShippingNoteInfo[] shippingNoteNumbers,  final OnResultListener listener){

        // A null or empty array fails with 100006 before any location request.
        if (shippingNoteNumbers == null
                || shippingNoteNumbers.length<=0){
            listener.onFailure("100006",ErrorMessage.getErrorMessage(context,"100006"));
            return;
        }
        //发车与卸货地市编码不能为空
        for (int i=0; i<shippingNoteNumbers.length; i++){
            ShippingNoteInfo shippingNoteInfo = shippingNoteNumbers[i];

            if (TextUtils.isEmpty(shippingNoteInfo.getStartCountrySubdivisionCode())){
                //发车地市编码
                listener.onFailure("100007",ErrorMessage.getErrorMessage(context,"100007"));
                return;
            }
            if (TextUtils.isEmpty(shippingNoteInfo.getEndCountrySubdivisionCode())){
                //卸货地市编码
                listener.onFailure("100008",ErrorMessage.getErrorMessage(context,"100008"));
                return;
            }
        }

        // One fix is taken for the whole call and shared by every server, primary and secondary.
        LocationUtils.getLocation(false,new OnGetLocationResultListener() {
            @Override
            public void onGetLocationSuccess(final AMapLocation aMapLocation) {
                //保存备用服务器信息
                final ArrayList<SendLocationInfo.UrlInfoBean> Url_info_beans_not_main = new ArrayList<>();

                // Servers whose weight is not 1 are collected as secondaries. They are contacted
                // only after a primary accepts a start or restart.
                for (int i = 0; i < ApiPathManager.URL_INFO_BEANS.size(); i++) {
                    if (ApiPathManager.URL_INFO_BEANS.get(i).getWeight() != 1) {
                        Url_info_beans_not_main.add(ApiPathManager.URL_INFO_BEANS.get(i));
                    }
                }
                // One timestamp is taken here and reused for the primary and secondary reports, so
                // all servers receive the same locationTime.
                final long locationTime = System.currentTimeMillis();
                for (int i = 0; i < ApiPathManager.URL_INFO_BEANS.size(); i++) {
                    if (ApiPathManager.URL_INFO_BEANS.get(i).getWeight() == 1) {

                        // finalI captures the index so the callback can read back this server's
                        // URL, which becomes the storage key.
                        final int finalI = i;
                        HttpManager.sendLocationInfo(context,
                                ApiPathManager.URL_INFO_BEANS.get(i).getUrl(),
                                ApiPathManager.URL_INFO_BEANS.get(i).getPublicKey(),
                                Arrays.asList(shippingNoteNumbers),
                                locationType,
                                aMapLocation.getLongitude(),
                                aMapLocation.getLatitude(),
                                aMapLocation.getAdCode(),
                                locationTime,
                                aMapLocation.getAddress(),
                                "",
                                new JsonCallBack() {
                                    @Override
                                    public void onSuccess(Response<ServerResponse> response) {
                                        if (response.body() == null){
                                            listener.onFailure("999999", ErrorMessage.getErrorMessage(context,"999999"));
                                        }else {
                                            ServerResponse serverResponse = response.body();
                                            if (serverResponse.code == 0
                                                    && serverResponse.data != null
                                                    && !TextUtils.isEmpty(serverResponse.data.toJSONString())) {
                                                EncryptionResponse encryptionResponse = JSON.parseObject(serverResponse.data.toJSONString(), EncryptionResponse.class);
                                                try {
                                                    byte[] bytes = SM2Utils.decrypt132(Util.hexToByte(Constants.KEYMAP.get("private_key_name")),
                                                            Util.hexToByte(encryptionResponse.getEncryptedCode()));
                                                    String key = new String(bytes);
                                                    String decryptContent = AESOperator.getInstance()
                                                            .decryptECB(encryptionResponse.getEncryptedContent(), key);
                                                    // The decrypted payload is the server's own list of
                                                    // shipping notes. That list, not the caller's array,
                                                    // is what gets stored or removed.
                                                    ArrayList<ShippingNoteInfo> shipInfoList = (ArrayList<ShippingNoteInfo>) JSON.parseArray(decryptContent, ShippingNoteInfo.class);

                                                    // Start and restart add the returned notes to this
                                                    // server's stored list, start the alarm if it is not
                                                    // already running, then fan out to the secondaries.
                                                    // Stop and pause remove the notes from the stored
                                                    // list. Any other type changes nothing locally.
                                                    switch (locationType){
                                                        case 0:
                                                        case 4:
                                                            saveShippingNoteInfo(context,shipInfoList,ApiPathManager.URL_INFO_BEANS.get(finalI).getUrl());
                                                            //开启定时器
                                                            if (!AlarmManagerUtils.mIsStart) {
                                                                AlarmManagerUtils.startAlarm(context);
                                                            }
                                                            //发送至备用服务器
                                                            sendSecondaryServer(locationTime,aMapLocation,Url_info_beans_not_main,locationType,context,shippingNoteNumbers);
                                                            break;
                                                        case 1:
                                                        case 3:
                                                            deleteShippingNoteInfo(context,shipInfoList,ApiPathManager.URL_INFO_BEANS.get(finalI).getUrl());
                                                            break;
                                                            default:
                                                                break;
                                                    }

                                                    // onSuccess fires only after the local store is
                                                    // updated. A decrypt or parse failure yields 999999
                                                    // instead, and a non-zero code passes the server's
                                                    // code and message through.
                                                    listener.onSuccess();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    listener.onFailure("999999", ErrorMessage.getErrorMessage(context,"999999"));
                                                }

                                            }else {
                                                listener.onFailure(String.valueOf(serverResponse.code), serverResponse.msg);
                                            }

                                        }
                                    }

                                    @Override
                                    public void onError(Response<ServerResponse> response) {
                                        super.onError(response);
                                        listener.onFailure("999999",ErrorMessage.getErrorMessage(context,"999999"));

                                    }
                                });

                    }
                }
            }

            // A failed fix ends the call with the location library's own code and message, and no
            // server is contacted.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 将定位信息发送至备用服务器
     */
    private static void sendSecondaryServer(long locationTime, AMapLocation aMapLocation, final ArrayList<SendLocationInfo.UrlInfoBean> Url_info_beans_not_main, final int locationType, final Context context, ShippingNoteInfo[] shippingNoteNumbers) {
        // Secondaries get the same fix, timestamp and note list as the primary. Their replies
        // never reach the caller's listener: failures and exceptions are dropped, and a successful
        // start or restart reply only updates that server's own stored list.
        for (int i = 0; i < Url_info_beans_not_main.size(); i++) {
            final int finalI = i;
            HttpManager.sendLocationInfo(context,
                    Url_info_beans_not_main.get(i).getUrl(),
                    Url_info_beans_not_main.get(i).getPublicKey(),
                    Arrays.asList(shippingNoteNumbers),
                    locationType,
                    aMapLocation.getLongitude(),
                    aMapLocation.getLatitude(),
                    aMapLocation.getAdCode(),
                    locationTime,
                    aMapLocation.getAddress(),
                    "",
                    new JsonCallBack() {
                        @Override
                        public void onSuccess(Response<ServerResponse> response) {
                            if (response.body() != null){
                                ServerResponse serverResponse = response.body();
                                if (serverResponse.code == 0
                                        && serverResponse.data != null
                                        && !TextUtils.isEmpty(serverResponse.data.toJSONString())) {
                                    EncryptionResponse encryptionResponse = JSON.parseObject(serverResponse.data.toJSONString(), EncryptionResponse.class);
                                    try {
                                        byte[] bytes = SM2Utils.decrypt132(Util.hexToByte(Constants.KEYMAP.get("private_key_name")),
                                                Util.hexToByte(encryptionResponse.getEncryptedCode()));
                                        String key = new String(bytes);
                                        String decryptContent = AESOperator.getInstance()
                                                .decryptECB(encryptionResponse.getEncryptedContent(), key);
                                        ArrayList<ShippingNoteInfo> shipInfoList = (ArrayList<ShippingNoteInfo>) JSON.parseArray(decryptContent, ShippingNoteInfo.class);

                                        switch (locationType){
                                            case 0:
                                            case 4:
                                                saveShippingNoteInfo(context,shipInfoList,Url_info_beans_not_main.get(finalI).getUrl());
                                                break;
                                            default:
                                                break;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(Response<ServerResponse> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    /**
     * 保存运单信息
     * @param context
     * @param shipInfoList
     */
    private static void saveShippingNoteInfo(Context context, ArrayList<ShippingNoteInfo> shipInfoList,String url){
        //运单信息的存储键
        String id = url.replace(":","").replaceAll("/","")+"ShippingNoteInfo";
        String shippingNoteInfos = (String) SharedPreferencesUtils.getParam(context,id, com.hdgq.locationlib.constant.Constants.SHARED_PREFERENCES_LOCATION_INFO_KEY,"");
        // When nothing is stored yet, the else branch writes the returned list as it is.
        if (!TextUtils.isEmpty(shippingNoteInfos)) {
            ArrayList<ShippingNoteInfo> resultList = (ArrayList<ShippingNoteInfo>) JSON.parseArray(shippingNoteInfos, ShippingNoteInfo.class);
            // New entries go into a copy, so the loop below keeps comparing against the previously
            // stored entries only.
            ArrayList<ShippingNoteInfo> list = (ArrayList<ShippingNoteInfo>) resultList.clone();

            // A returned note is appended only when no stored note has the same shipping note
            // number. Stored entries are never replaced, so their older fields remain. Example:
            // stored [A,B] and returned [B,C] give [A,B,C].
            for (int i = 0; i < shipInfoList.size(); i++) {
                boolean isEquals = false;
                for (int i2 = 0; i2 < resultList.size(); i2++) {
                    if (shipInfoList.get(i).getShippingNoteNumber().equals(resultList.get(i2).getShippingNoteNumber())) {
                        if (shipInfoList.get(i).getShippingNoteNumber().equals(resultList.get(i2).getShippingNoteNumber())) {
                            isEquals = true;
                        } else {
                            isEquals = false;
                        }
                    }
                }
                if (!isEquals) {
                    list.add(shipInfoList.get(i));
                }
            }
            SharedPreferencesUtils.setParam(context, id, com.hdgq.locationlib.constant.Constants.SHARED_PREFERENCES_LOCATION_INFO_KEY, JSON.toJSONString(list));

        } else {
            SharedPreferencesUtils.setParam(context, id, com.hdgq.locationlib.constant.Constants.SHARED_PREFERENCES_LOCATION_INFO_KEY, JSON.toJSONString(shipInfoList));
        }

    }

    /**
     * 删除运单信息
     * @param context
     * @param shipInfoList
     */
    private static void deleteShippingNoteInfo(Context context,ArrayList<ShippingNoteInfo> shipInfoList,String url){
        //运单信息的存储键
        String id = url.replace(":","").replaceAll("/","")+"ShippingNoteInfo";
        // If nothing is stored for this server there is nothing to delete, and nothing is written
        // back.
        String shippingNoteInfos = (String) SharedPreferencesUtils.getParam(context,id, com.hdgq.locationlib.constant.Constants.SHARED_PREFERENCES_LOCATION_INFO_KEY,"");
        if (!TextUtils.isEmpty(shippingNoteInfos)) {
            ArrayList<ShippingNoteInfo> resultList = (ArrayList<ShippingNoteInfo>) JSON.parseArray(shippingNoteInfos, ShippingNoteInfo.class);
            ArrayList<ShippingNoteInfo> deletedList = new ArrayList<>();
            // Matches are gathered first and removed in one removeAll after the loops, so
            // resultList is not changed while it is being iterated. Example: stored [A,B,C] and
            // returned [B] leave [A,C]; a returned number with no stored match is ignored.
            for (ShippingNoteInfo shippingNoteInfo : shipInfoList) {

                for (int i2 = resultList.size() - 1; i2 >= 0; i2--) {
                    if (shippingNoteInfo.getShippingNoteNumber().equals(resultList.get(i2).getShippingNoteNumber())) {
                        if (shippingNoteInfo.getShippingNoteNumber().equals(resultList.get(i2).getShippingNoteNumber())) {
                            deletedList.add(resultList.get(i2));
                        }
                    }
                }
            }
            resultList.removeAll(deletedList);
            SharedPreferencesUtils.setParam(context, id, com.hdgq.locationlib.constant.Constants.SHARED_PREFERENCES_LOCATION_INFO_KEY, JSON.toJSONString(resultList));
        }
    }

}
