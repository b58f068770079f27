/*
 * Builds and posts the JSON bodies for location reporting through OkGo, with retries turned off.
 * initSendInfo creates a fresh SM2 key pair in the shared Constants.KEYMAP and sends its public
 * half with the app credentials. The two send methods build an encrypted payload. They serialise
 * LocationInfo records, including any cached for that URL in SharedPreferences, encrypt them with
 * a one-off AES key, and wrap that key with SM2 under the platform's public key. Both send
 * builders return an empty JSON object if any step throws, and that empty object is still posted.
 */
package yljy.zkwl.com.lly_new.test;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hdgq.locationlib.bcprov.AESOperator;
import com.hdgq.locationlib.bcprov.SM2Utils;
import com.hdgq.locationlib.bcprov.Util;
import com.hdgq.locationlib.constant.Constants;
import com.hdgq.locationlib.entity.EncryptionResponse;
import com.hdgq.locationlib.entity.LocationInfo;
import com.hdgq.locationlib.entity.LoctationInfoRequest;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.http.callback.JsonCallBack;
import com.hdgq.locationlib.util.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 与服务器交互相关
 */

public class HttpManager {

  /**
   * 初始化发送信息
   *
   * @param back
   */
  public static void initSendInfo(JsonCallBack back) {
    // Overwrites the shared key map on every call; later sends attach this key pair's public half
    // as randomPublicKey, so initSendInfo has to run before sendLocationInfo.
    Constants.KEYMAP = SM2Utils.generateKeyPair();

    Map<String, Object> params = new HashMap<>();
    params.put("appId", Constants.APPID);
    params.put("appSecurity", Constants.APPSECURITY);
    params.put("enterpriseSenderCode", Constants.ENTERPRISE_SENDER_CODE);
    // Only the public half leaves the device; the private half stays in Constants.KEYMAP.
    params.put("randomPublicKey", Constants.KEYMAP.get("public_key_name"));

    JSONObject jsonObject = new JSONObject(params);

    Log.i("HttpManager---initSend", ApiPathManager.GET_SEND_LOCATION_INFO);

    ((PostRequest) OkGo.post(ApiPathManager.GET_SEND_LOCATION_INFO)
        .upJson(jsonObject))
        .retryCount(0)
        .execute(back);
  }

  /**
   * 发送定位数据
   *
   * @param context            上下文
   * @param sendUrl            对应平台的url
   * @param platformPublicKey  该平台的公钥
   * @param shippingNoteInfoS  货运数据
   * @param locationType       定位类型
   * @param longitude          经度
   * @param latitude           纬度
   * @param locationSysCode    行政区划代码
   * @param locationTime       定位时间
   * @param locationText       定位文字描述
   * @param remark             补充说明
   * @param back               请求结果回调
   */
  public static void sendLocationInfo(Context context, final String sendUrl, String platformPublicKey,
                                      List<ShippingNoteInfo> shippingNoteInfoS, final int locationType, final double longitude, final double latitude,
                                      final String locationSysCode, final long locationTime, final String locationText, final String remark, JsonCallBack back) {
    // The body is built synchronously on the calling thread before the request is queued,
    // including the SharedPreferences read and the encryption.
    Log.i("HttpManager---sendLoca", sendUrl);

    ((PostRequest) OkGo.post(sendUrl)
        .upJson(getSendJson(context, shippingNoteInfoS, locationType, longitude, latitude,
            locationSysCode, locationTime, locationText, remark, platformPublicKey, sendUrl)))
        .retryCount(0)
        .execute(back);
  }

  /**
   * 缓存列表定位数据交互
   *
   * @param context           上下文
   * @param sendUrl           对应平台的url
   * @param platformPublicKey 该平台的公钥
   * @param back              请求结果回调
   */
  public static void sendCacheLocationInfo(Context context, final String sendUrl, String platformPublicKey, JsonCallBack back) {
    Log.i("HttpManager---sendCache", sendUrl);

    ((PostRequest) OkGo.post(sendUrl)
        .upJson(getCacheSendJson(context, platformPublicKey, sendUrl)))
        .retryCount(0)
        .execute(back);
  }

  /**
   * 生成交互json
   */
  private static JSONObject getSendJson(Context context, List<ShippingNoteInfo> shippingNoteInfos,
                                        int locationType, double longitude, double latitude,
                                        String locationSysCode, long locationTime, String locationText, String remark, String platformPublicKey, String sendUrl) {
    try {
      LocationInfo info = new LocationInfo();
      info.setShippingNoteInfos(shippingNoteInfos);
      info.setLocationType(locationType);
      info.setLongitude(longitude);
      info.setLatitude(latitude);
      info.setCountrySubdivisionCode(locationSysCode);
      info.setLocationTime(locationTime);
      info.setLocationText(locationText);
      info.setRemark(remark);
      List<LocationInfo> infoList = new ArrayList<>();
      infoList.add(info);

      // 追加本地缓存的定位数据
      String info2 = (String) SharedPreferencesUtils.getParam(context,
          sendUrl.replace(":", "").replaceAll("/", "")
              + "LocationInfo",
          Constants.SHARED_PREFERENCES_LOCATION_INFO_KEY, "");
      if (!TextUtils.isEmpty(info2)) {
        List<LocationInfo> infoList2 = JSON.parseArray(info2, LocationInfo.class);
        // The fresh fix comes first and cached records follow it. Nothing here clears the cache,
        // so the same records go out again on the next send.
        infoList.addAll(infoList2);
      }

      // The cast relies on fastjson turning a List into its JSONArray type.
      JSONArray jsonArray = (JSONArray) JSON.toJSON(infoList);

      LoctationInfoRequest request = new LoctationInfoRequest();
      request.setAppId(Constants.APPID);
      request.setAppSecurity(Constants.APPSECURITY);
      request.setEnterpriseSenderCode(Constants.ENTERPRISE_SENDER_CODE);
      // 加密
      EncryptionResponse response = new EncryptionResponse();
      // A UUID's 32 hex digits, with hyphens removed and cut to the first 16, give a 16-character
      // string. Its ASCII bytes form a 16-byte AES key, new for each request.
      String key = String.valueOf(UUID.randomUUID()).replace("-", "").substring(0, 16);
      // platformPublicKey must be a hex string; hexToByte turns it into the key bytes that SM2
      // uses to wrap the AES key.
      response.setEncryptedCode(SM2Utils.encrypt132(key.getBytes(), Util.hexToByte(platformPublicKey)));
      // The whole record array is encrypted in ECB mode with the same 16-character key that was
      // wrapped above.
      response.setEncryptedContent(AESOperator.getInstance().encryptECB(jsonArray.toString(), key));
      request.setData(response);
      // Relies on KEYMAP from initSendInfo; if that was never called, the exception is caught
      // below and an empty body is sent.
      request.setRandomPublicKey(Constants.KEYMAP.get("public_key_name"));
      return new JSONObject(JSON.toJSON(request).toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new JSONObject();
  }

  /**
   * 生成 list 交互json
   */
  private static JSONObject getCacheSendJson(Context context, String platformPublicKey, String sendUrl) {

    try {
      List<LocationInfo> infoList = new ArrayList<>();
      // Same per-URL preference key as getSendJson, so this sends exactly the records that
      // getSendJson would append.
      String info2 = (String) SharedPreferencesUtils.getParam(context,
          sendUrl.replace(":", "").replaceAll("/", "")
              + "LocationInfo",
          Constants.SHARED_PREFERENCES_LOCATION_INFO_KEY, "");
      if (!TextUtils.isEmpty(info2)) {
        List<LocationInfo> infoList2 = JSON.parseArray(info2, LocationInfo.class);
        infoList.addAll(infoList2);
      }

      // With an empty or missing cache this is an empty array, which is still encrypted and
      // posted.
      JSONArray jsonArray = (JSONArray) JSON.toJSON(infoList);

      // Unlike getSendJson, this request does not set randomPublicKey.
      LoctationInfoRequest request = new LoctationInfoRequest();
      request.setAppId(Constants.APPID);
      request.setAppSecurity(Constants.APPSECURITY);
      request.setEnterpriseSenderCode(Constants.ENTERPRISE_SENDER_CODE);
      // 加密
      EncryptionResponse response = new EncryptionResponse();
      String key = String.valueOf(UUID.randomUUID()).replace("-", "").substring(0, 16);
      response.setEncryptedCode(SM2Utils.encrypt132(key.getBytes(), Util.hexToByte(platformPublicKey)));
      response.setEncryptedContent(AESOperator.getInstance().encryptECB(jsonArray.toString(), key));
      request.setData(response);

      return new JSONObject(JSON.toJSON(request).toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new JSONObject();
  }
}
