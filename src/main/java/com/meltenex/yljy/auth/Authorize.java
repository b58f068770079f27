/*
 * Obtains an access token for this device and keeps it in SharedPreferences. doAuthorize builds
 * the request through authParams, which also derives a SHA-1 device digest and blanks the stored
 * authorization, then posts it. On success the token and an expiry time are written back; on
 * failure, handling passes to MyActivity.failureDeal. clearLocalData separately wipes the friend
 * table.
 */
package com.meltenex.yljy.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbHttpUtil;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbSHA1;
import com.meltenex.yljy.dao.FriendDao;
import com.meltenex.yljy.http.UrlParamParse;
import com.meltenex.yljy.util.AppUtils;

import java.util.Map;

public class Authorize {
	private static final String TAG = "Authorize";
	private Context mContext;
	private SharedPreferences abSharedPreferences;
	private AbHttpUtil mAbHttpUtil = null;
	private boolean checkResult = false;
	private FragmentActivity activity;
	
	/** 加密密钥.*/
	public static final String SERKEY = "12345678";
	
	public Authorize(FragmentActivity activity, Context mContext, SharedPreferences abSharedPreferences_) {
		this.mContext = mContext;
		abSharedPreferences=abSharedPreferences_;
		this.activity=activity;
		mAbHttpUtil = AbHttpUtil.getInstance(mContext);
	}
	

	public AbRequestParams authParams() {
		String client_id=AppUtils.getDeviceId(mContext);


		// The same timestamp goes into both the params and the digest.
		String timestamp=Long.toString(System.currentTimeMillis());
		
		
		AbRequestParams params = new AbRequestParams();
		Log.i(TAG, "authParams:1 "+client_id);
		params.put("client_id",client_id);
		params.put("response_type","token");
		params.put("timestamp",timestamp);
		params.put("state","10");
		params.put("systype","android");
		params.put("sysversion", Build.VERSION.RELEASE);
		params.put("devicename", Build.MODEL);
		params.put("appver", AppUtils.getAppVersionCode(mContext)+"");
		
		
		
		// The digest input joins fixed markers with the id and timestamp: id "abc" and timestamp
		// "1000" give "clientid:abcsalt1000token". The digest is stored, not added to the params.
		StringBuffer sb=new StringBuffer();
		sb.append("clientid:");
		sb.append(client_id);

		sb.append("salt");
		sb.append(timestamp);
		sb.append("token");
		AbSHA1 sha1=new AbSHA1();
		String deviceid=sha1.getDigestOfString(sb.toString().getBytes());
		Constant.deviceid=deviceid;
		SharedPreferences.Editor editor=abSharedPreferences.edit();
		Log.i(TAG, "authParams: "+deviceid);
		editor.putString("deviceid", deviceid);
		// The authorization value stays empty until a successful doAuthorize response writes a new
		// one.
		editor.putString("authorize", "");
		editor.apply();

		return params;
	}
	

	public void doAuthorize() {
		AbRequestParams params=authParams();
		mAbHttpUtil.post2("api/authorize/", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						// Turns the "iamclient/#" fragment marker into a query marker, so the
						// token fields follow a "?" before parsing.
						content=content.replace("iamclient/#", "iamclient?");
						Map<String, String> resMap=UrlParamParse.urlRequest(content);
						String access_token=resMap.get("access_token");
						String token_type=resMap.get("token_type");
						String expires_in=resMap.get("expires_in");
						SharedPreferences.Editor editor = abSharedPreferences.edit();

						Log.w("doAuthorize",
								"got new token: " +
										token_type
						);
						// Stored as the token type, a space, then the token.
						editor.putString("authorize",token_type + " " + access_token);
						editor.putLong("overdueTime", countOutTime(expires_in));
						editor.apply();
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure"+error.toString());
						MyActivity.failureDeal(activity, mContext, abSharedPreferences, statusCode, content, error);
					}
				});
	}
	
	/**
	 * Subtracts 50000 ms from now and adds expires_in as parsed: now 1000000 with "3600" gives
	 * 953600. A null or non-numeric value throws NumberFormatException.
	 */
	private static long countOutTime(String times){
		long nowTime=System.currentTimeMillis()-50000;
		long endTime=nowTime+Long.parseLong(times);
		return endTime;
	}
	
	public static void clearLocalData(Context context){
		//清空通讯录数据
		FriendDao friendDao=new FriendDao(context);
		// The database must be opened for writing before deleteAll and is closed afterwards.
		friendDao.startWritableDatabase(true);
		friendDao.deleteAll();
		friendDao.closeDatabase();
	}
}
