/*
 * Static helpers for an Android app. They derive and cache a device identifier, read the logged-in
 * user and answer verification checks from it, and route scanned QR strings to screens or a
 * confirm dialog. They also read phone and SIM contacts, format addresses, plates, phone numbers,
 * mileage and ratings, load dictionaries, and keep per-user search history in SQLite. Most
 * user-based helpers go through getCurrentUser, which reads InitBaseData.cachedUserInfo before the
 * stored entity, so deleteAllPersonData must clear both for later checks to see a logged-out
 * state.
 */
package com.meltenex.yljy.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.utils.Log;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.AppLocalData;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.common.photoview.ImageLoading;
import com.meltenex.yljy.base.common.tool.CheckTool;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbLogUtil;
import com.meltenex.yljy.base.util.AbMathUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.bean.Friend;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.llPay.AccountSafeAct;
import com.meltenex.yljy.ui.auth.LoginWebAct;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.ui.personalCenter.model.QrParam;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class AppUtils {
	
	/**
	 * Holds the "app_share" preferences opened by getDeviceId, which reassigns it on every call;
	 * showGuidePage takes a parameter of the same name that hides this field.
	 */
	static SharedPreferences abSharedPreferences;

	/**
	 * Returns the stored "imei" value when one exists. Otherwise it builds an ID from the first
	 * non-empty source, in this order: telephony device ID prefixed "imei", Wi-Fi MAC prefixed
	 * "wifi", SIM serial prefixed "sn", then getUUID prefixed "id". Every branch stores its result
	 * under "imei", so later calls return the same string whichever source produced it.
	 */
	public static String getDeviceId(Context context) {
		abSharedPreferences = context.getSharedPreferences(
				"app_share", Context.MODE_MULTI_PROCESS);
		StringBuilder deviceId = new StringBuilder();
		if(!TextUtils.isEmpty(abSharedPreferences.getString("imei", ""))){
			AbLogUtil.i("getDeviceId :0 ", abSharedPreferences.getString("imei", ""));
			return abSharedPreferences.getString("imei", "");
		}
		try {
			// 获取并加入手机通讯设备的ID（imei/meid）
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (!isEmpty(imei)) {
				deviceId.append("imei");
                // A device ID containing thirteen zeros in a row is replaced by the millisecond
                // clock, so the stored value becomes "imei" followed by that number.
                if (imei.contains("0000000000000")) {
                    imei = String.valueOf(System.currentTimeMillis());
                }
				deviceId.append(imei);
				AbLogUtil.i("getDeviceId :1 ", deviceId.toString());
				// commit writes synchronously, so the ID is persisted before this method returns.
				abSharedPreferences.edit().putString("imei", deviceId.toString()).commit();
				return deviceId.toString();
			}else{
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				String wifiMac = info.getMacAddress();
				if (!isEmpty(wifiMac)) {
					deviceId.append("wifi");
					deviceId.append(wifiMac);

					AbLogUtil.i("getDeviceId :2 ", deviceId.toString());
					abSharedPreferences.edit().putString("imei", deviceId.toString()).commit();
					return deviceId.toString();
				}else{
					// 序列号（sn）
					String sn = tm.getSimSerialNumber();
					if (!isEmpty(sn)) {
						deviceId.append("sn");
						deviceId.append(sn);
						AbLogUtil.i("getDeviceId :3 ", deviceId.toString());
						abSharedPreferences.edit().putString("imei", deviceId.toString()).commit();
						return deviceId.toString();
					}else{
						// 如果上面都没有， 则生成一个id：随机码		
						String uuid = getUUID(context);
						if (!isEmpty(uuid)) {
							deviceId.append("id");
							deviceId.append(uuid);
							AbLogUtil.i("getDeviceId : 4", deviceId.toString());
							abSharedPreferences.edit().putString("imei", deviceId.toString()).commit();
							return deviceId.toString();
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure in the system-service calls above, such as a SecurityException when the
			// phone-state permission is missing, falls back to the UUID form.
			e.printStackTrace();
			deviceId.append("id").append(getUUID(context));
		}
		// Reached from the catch path; the ID built there is stored the same way as in the other
		// branches.
		AbLogUtil.i("getDeviceId :5 ", deviceId.toString());
		abSharedPreferences.edit().putString("imei", deviceId.toString()).commit();
		return deviceId.toString();
	}

	/**
	 * Calls String.isEmpty directly, so callers must pass a non-null string.
	 */
	private static boolean isEmpty(String astr){
		return astr.isEmpty();
	}


	/**
	 * Reads "uuid" from the "sysCacheMap" preferences. When that is empty, it generates a random
	 * UUID and saves it, so once written the same value comes back across calls and restarts.
	 */
	public static String getUUID(Context context){
		String uuid = "";
		SharedPreferences mShare = getSysShare(context, "sysCacheMap");
		if(mShare != null){
			uuid = mShare.getString("uuid", "");
		}

		if(isEmpty(uuid)){
			uuid = UUID.randomUUID().toString();
			saveSysMap(context, "sysCacheMap", "uuid", uuid);
		}
		AbLogUtil.i("UUID","getUUID : " + uuid);

		return uuid;
	}
	
	/**
	 * apply writes to disk asynchronously, but the in-memory preferences already hold the value,
	 * so an immediate getUUID sees it.
	 */
	private static void saveSysMap(Context context, String whichSpace, String name, String value) {
		SharedPreferences mShare = getSysShare(context, whichSpace);
		SharedPreferences.Editor editor = mShare.edit();
		editor.putString(name, value);
		editor.apply();
	}
	
	private static SharedPreferences getSysShare(Context context, String whichSpace) {
		return context.getSharedPreferences(whichSpace, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * Prefers the in-memory cached user. On a miss it loads the stored entity and caches it. When
	 * nothing is stored it returns a new empty UserInfo without caching it, so callers never get
	 * null and the next call reads storage again.
	 */
	public static UserInfo getCurrentUser(Context context) {
		UserInfo currentUser = null;
		if (InitBaseData.cachedUserInfo != null) {
			currentUser = InitBaseData.cachedUserInfo;
		} else {
			Object obj = SharedPreferencesUtils.getEntity(context, Constant.SHARED_DATA_KEY_USER_INFO, UserInfo.class);
			if (obj == null) {
				currentUser = new UserInfo();
			} else {
				InitBaseData.cachedUserInfo = (UserInfo) obj;
				currentUser = InitBaseData.cachedUserInfo;
			}
		}
		return currentUser;
	}

	public static boolean authRealName(Context context) {
		UserInfo userInfo = getCurrentUser(context);
		// Passes only when the ID-card field equals Constant.AUTH_REAL_PASS; an empty UserInfo
		// from getCurrentUser therefore fails.
		return userInfo != null && Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real());
	}


	public static boolean authCompany(Context context) {
		UserInfo userInfo = getCurrentUser(context);
		// Same test as authRealName, applied to the company verification field.
		return userInfo != null && Constant.AUTH_REAL_PASS.equals(userInfo.getCom_real());
	}

	public static boolean accountIsSafe(Context context){
		boolean res = true;
		UserInfo userInfo = getCurrentUser(context);
		// Both ID-card and pay-password verification must equal AUTH_REAL_PASS.
		res =  userInfo != null
				&&   Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real())
				&&   Constant.AUTH_REAL_PASS.equals(userInfo.getPayword_real());
		if(!res){
			Intent intent= new Intent();
			intent.setClass(context, AccountSafeAct.class);
			// NEW_TASK lets this start from a non-activity context such as the application
			// context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			res = false;
		}

		return res ;
	}

	public static boolean authChangePayPwd(Context context){
		boolean res = true;
		UserInfo userInfo = getCurrentUser(context);
		// Unlike accountIsSafe, this only needs real-name verification and shows a toast instead
		// of opening a screen.
		res =  userInfo != null && Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real());
		if(!res){
			AbToastUtil.showToast(context,"请先完成实名认证");
			res = false;
		}
		return res;
	}


	public static void stopUplocationService(Context context, String sysService) {
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// Normalises a null or empty versionName to "", so this method never returns null.
			if (TextUtils.isEmpty(versionName)) {
				versionName = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Stays 0 when the package lookup fails.
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getAppVersionNameFromXML(Context context) {
		String versionname = "";
		
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Unlike getAppVersionName, versionName is returned as the package manager gives it,
			// with no normalisation.
			versionname = pi.versionName;		
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionname;
		
	}
	
	public static String getMyAppVersionName(Context context) {
		String versionname = "";
		
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Joins name and code with a dot; for example name "2.1" and code 15 give "2.1.15".
			// Returns "" if the lookup fails.
			versionname = pi.versionName + "." + Integer.toString(pi.versionCode);		
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionname;
		
	}
	
	/**
	 * Strings containing "param={" are split on "param=" and the second piece is parsed as JSON
	 * into QrParam. The web-login type opens LoginWebAct; other types go to autoDealQr only when
	 * autoDeal is true. Strings without the marker show the confirm dialog. Returns the parsed
	 * QrParam or null, and any exception is printed and swallowed.
	 */
	public static QrParam qrParam(Context mContext, String qrString, boolean autoDeal){
		QrParam qrParam = null;
 		Log.d("qrString:", qrString);
		try{
 		if(!AbStrUtil.isEmpty(qrString)){
			if(qrString.contains("param={")){
				String[] paramStrs = qrString.split("param=");
				qrParam = AbJsonUtil.fromJson(paramStrs[1], QrParam.class);
				if(qrParam != null && QrParam.QR_TYPE_WEB_LOGIN.equals(qrParam.getType())){
					// Only the "param=..." tail is URL-encoded, so its braces and quotes become
					// percent escapes while the prefix stays as scanned.
					String loginUrl = paramStrs[0] + URLEncoder.encode("param=" + paramStrs[1], "UTF-8");
					Intent intent = new Intent();
					intent.setClass(mContext, LoginWebAct.class);
					intent.putExtra("loginUrl", loginUrl);
					
					mContext.startActivity(intent);
				}else if(autoDeal){
					autoDealQr(mContext,qrParam);
				}
				
			}else{
				dealOtherQr(mContext,qrString);
			}
 		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return qrParam;
	}

	/**处理二维码
	 * 
	 */
	private static void autoDealQr(Context mContext,QrParam qrParam ) {
		// Only the person type is acted on: it opens PersonalInfoAct with the mcode under the
		// extra "mCode". Other types, and null, do nothing.
		if(qrParam != null){
			
			if(qrParam == null){
			}else if(QrParam.QR_TYPE_PERSON.equals(qrParam.getType())){
				Intent intent = new Intent();
				intent.putExtra("mCode", qrParam.getMcode());
				intent.setClass(mContext,PersonalInfoAct.class);
				mContext.startActivity(intent);
			}
			
		}
		
	}
	/**
	 * Shows the raw QR text in a confirm dialog. The close view only removes the dialog.
	 */
	private static void dealOtherQr(final Context mContext,final String qrString ) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.app_qr_cofirm_dialog,null);
		TextView closeView = (TextView) view.findViewById(R.id.closeView);
		TextView msgView =  (TextView) view.findViewById(R.id.msgTextView);
		msgView.setText(qrString);
		if(qrString.indexOf("http://") == 0 || qrString.indexOf("https://") == 0){
			msgView.setTextColor(mContext.getResources().getColor(R.color.text_link));
			msgView.setText("网址：点击继续访问-->\n" + qrString);
			final String url = qrString;
			msgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					v.getContext().startActivity(intent);
					AbDialogUtil.removeDialog(v.getContext());
				}
			});
		}

		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());			
			}
		});
		AbDialogUtil.showAlertDialog(view);
	}
	/**
	 *  http://host.example/share?fromwho=&param={'mcode':'','type':''}
	 * @param qrParam
	 * @return
	 */
	public static String qrURL(QrParam qrParam) {
		// Builds the string that qrParam later parses. The mcode goes both into fromwho and into
		// the single-quoted param object, and values are appended as they are. For mcode "M1" and
		// type "T" the result is the share URL plus "?fromwho=M1&param={'mcode':'M1','type':'T'}".
		StringBuffer qrStr = new StringBuffer();
		qrStr.append(URLContent.getUrl("share"));
		qrStr.append("?fromwho=");
		qrStr.append(qrParam.getMcode());
		qrStr.append("&param={'mcode':'");
		qrStr.append(qrParam.getMcode());
		qrStr.append("','type':'");
		qrStr.append(qrParam.getType());
		qrStr.append("'}");
		Log.d("qrURL:", qrStr.toString());	
		return qrStr.toString();
	}
	
    /**
     * 获取通讯录列表信息
     * @return
     */

	public static List<Friend> getContacts(Context mContext) {
		
		// Puts phone-book entries first, then SIM entries; duplicates across the two are kept. Any
		// exception, such as a denied contacts permission, shows a toast and returns an empty
		// list.
		List<Friend> list = null;
		
		try {
			list = getPhoneContacts(mContext);
			List<Friend> simlist = AppUtils.getSIMContacts(mContext);
			list.addAll(simlist);
		} catch (Exception e) {
			AbToastUtil.showToast(mContext, "请打开读取手机通讯录权限");
			e.printStackTrace();
			list = new ArrayList<Friend>();
		}

		return list;
	
	}
	
	/**
	 * 得到手机SIM卡联系人人信息
	 **/
	
	private static List<Friend> getSIMContacts(Context mContext) {
		Uri uri;
		Cursor cursor ;
		List<Friend> list = new ArrayList<Friend>();
		ContentResolver resolver = mContext.getContentResolver();
		// 获取Sims卡联系人
		String[] projection = new String[] { "display_name", "data1" };
		try {
			uri = Uri.parse("content://icc/adn");
			cursor = resolver.query(uri, projection, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			uri = Uri.parse("content://sim/adn");
			cursor = resolver.query(uri, projection, null, null, null);
		}

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String phoneNumber = cursor.getString(cursor
						.getColumnIndex("number"));
				
				// Rows without a number are skipped, so every Friend returned has a non-empty
				// phone.
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				// Removes dashes, spaces and any "+86"; for example "+86 139-1234-5678" becomes
				// "13912345678".
				phoneNumber = phoneNumber.replace("-", "").replace(" ", "").replace("+86", "").trim();
				Friend friend = new Friend();
				friend.setName(name);
				friend.setPhone(phoneNumber);
				list.add(friend);
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 得到手机通讯录联系人人信息
	 **/
	
	private static List<Friend> getPhoneContacts(Context mContext) {
		List<Friend> list = new ArrayList<Friend>();

		// 获取手机联系人
		
		String[] projection = new String[] {
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER };

		ContentResolver resolver = mContext.getContentResolver();

		// The provider returns one row per phone number, so a contact with two numbers becomes two
		// Friend entries.
		Cursor cursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				int nameIndex = cursor
						.getColumnIndex(
								ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				String name = cursor.getString(nameIndex);
				String phoneNumber = cursor.getString(cursor
						.getColumnIndex(
								ContactsContract.CommonDataKinds.Phone.NUMBER));
				
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				phoneNumber = phoneNumber.replace("-", "").replace(" ", "").replace("+86", "").trim();
				Friend friend = new Friend();
				friend.setName(name);
				friend.setPhone(phoneNumber);
				list.add(friend);
			}
			cursor.close();
		}
		return list;
	}	
	
	/**
	 * 获取通讯录列表手机字符串
	 * @param list
	 * @return
	 */
	public static String getPhoneStr(List<Friend> list){
		// Joins phones with commas, for example "a" and "b" give "a,b". A null or empty list gives
		// "".
		String str = "";
		if(list==null||list.size()==0){
			return str;
		}
		for (int i = 0;i< list.size();i++) {
			 Friend friend = list.get(i);
			 str = str + friend.getPhone() + ",";
		}
		// Drops the trailing comma left by the loop.
		if(str.length()!=0)
			str = str.substring(0,str.length()-1);
		return str;
	}
	
	/**
	 * 补全图片地址，已含 storage/ 的地址保持不变
	 * 
	 */
	public static String appendImgUrl(String imgurl) {
		String url = imgurl;
		// A non-empty URL without "storage/" is passed through URLContent.getMediaUrl. Empty
		// values and URLs already containing "storage/" are returned unchanged.
		if (!CheckTool.isEmpty(url) && !url.contains("storage/")) {
			url = URLContent.getMediaUrl(imgurl);
		}
		return url;
	}

	/**
	 * 图片下载
	 * @param mContext
	 * @param imageView
	 * @param noImage
	 * @param imgurl
	 */
	public static void imageDownloader(Context mContext,ImageView imageView,int noImage,String imgurl){
		// Passes 300 as the size argument to the image loader; the small variant passes 150.
		ImageLoading.getInstance().downLoadImage(
				imageView,
				appendImgUrl(imgurl), noImage, 300);
	}
	/**
	 * 图片下载
	 * @param mContext
	 * @param imageView
	 * @param noImage
	 * @param imgurl
	 */
	public static void imageSmallDownloader(Context mContext,ImageView imageView,int noImage,String imgurl){
		android.util.Log.i("MyFrm", "imageSmallDownloader: " + appendImgUrl(imgurl));
		ImageLoading.getInstance().downLoadImage(
				imageView,
				appendImgUrl(imgurl), noImage, 150);
	}
	/**
	 * 图片下载
	 * @param mContext
	 * @param imageView
	 * @param noImage
	 * @param imgurl
	 */
	public static void imageSmallDownloader(Context mContext, ImageView imageView, int noImage, String imgurl, int width, int height) {
		// Uses the larger side, so 200 by 120 passes 200.
		int wh = Math.max(width, height);
		ImageLoading.getInstance().downLoadImage(
				imageView,
				appendImgUrl(imgurl), noImage, wh);
	}
	
	public static void sendSMS(Context mContext, String phone, String message) {
		Uri uri = Uri.parse("smsto:" + phone);
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
		sendIntent.putExtra("sms_body", message);
		// NEW_TASK is needed because showSMS calls this with the application context.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(sendIntent);
	}
	
	public static void callTelPhone(Context context,String phoneno) {
		if(AbStrUtil.isEmpty(phoneno)){
			AbToastUtil.showToast(context, "号码不存在");
		}else{
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneno));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The call starts only when CALL_PHONE is granted; otherwise this returns without any
			// message.
			if(ActivityCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED){
				context.startActivity(intent);
			}
		}
	}

	/** 从地址字符串中解析出城市名（省之后、市之前的部分）
	 * @param address 地址字符串
	 * @return
	 */
	public static String getCityName(String address) {
		// Takes the text after the first "省" up to, but not including, the first "市". With no "市"
		// it runs to the end, and with no "省" it starts at 0. When "市" comes before "省", the whole
		// address is returned. Example: "浙江省杭州市西湖区" gives "杭州".
		String city = "";
		if(!AbStrUtil.isEmpty(address)){
			if(address.length()!=0){
				int start = address.indexOf("省")+1;
				int end = address.indexOf("市");
				if(end == -1 ){
					end = address.length();
				}
				if(start > end){
					city = address;
				}else{
					city = address.substring(start, end);
				}
			}
		}
		return city;
	}
	
	public static String getCityAreaName(String address) {
		// Uses the address itself as the fallback, so an address that cannot be cut comes back
		// unchanged.
		return getCityAreaName(address, address);

	
	}
	/**
	 * Cuts from just after the first "省" through the first "区", or through the first "县" when
	 * there is no "区", or to the end. For example "浙江省杭州市西湖区路" gives "杭州市西湖区". When the cut equals
	 * the whole address, dft is returned; that also covers an empty address, while null gives "".
	 */
	public static String getCityAreaName(String address, String dft) {
		String city = "";
		if(!AbStrUtil.isEmpty(address)){
			if(address.length()!=0){
				int start = address.indexOf("省")+1;
				int end = (address.indexOf("区") + 1);
				int end2 =  address.indexOf("县")+1;
				if(end == 0){
					if(end2 == 0){
						end = address.length();
					}else{
						end = end2;
					}
					
				}
				if(start > end){
					city = address;
				}else{
					city = address.substring(start, end);
				}
				
			}
		}
		if(city.equals(address)){
			city = dft;
		}
		return city;
	}

	public static void setNoNoticeDisturModel(MyApplication abApplication,
			int startHour, int startMinute, int endHour, int endMinute) {
		
	}

	public static String plateNoCut(String plateno) {
		String plate = plateno;
		if(!AbStrUtil.isEmpty(plateno)){
			if(plateno.length() > 3){
			// Middle dots are removed first, so input with or without a dot comes out the same.
			// For example "浙A12345" and "浙A·12345" both give "浙A·12345". Values of three
			// characters or fewer are left as they are.
			String s = plateno.replaceAll("·", "");
			plate = s.substring(0, 2) + "·" + s.substring(2);
			}
		}
		return plate;
	}

	public static String tcphoneCut(String tcphone) {
		String rst = tcphone;
		if(!AbStrUtil.isEmpty(tcphone)){
			if(tcphone.length() > 7){
				// Splits eleven digits as 3-4-rest, so "13912345678" gives "139-1234-5678". Seven
				// characters or fewer are returned as they are.
				rst =tcphone.substring(0, 3) + "-" + tcphone.substring(3, 7) + "-" + tcphone.substring(7);
			}
		}
		return rst;
	}

	public static void deleteAllPersonData(Context mcontext) {
		// Clears the memory cache before deleting the stored entity, so getCurrentUser then
		// returns a fresh empty UserInfo. Receivers are told through a broadcast carrying an empty
		// UserInfo under "user".
		InitBaseData.cachedUserInfo = null;
		SharedPreferencesUtils.delObj(mcontext, Constant.SHARED_DATA_KEY_USER_INFO);
		Intent intent = new Intent();
		intent.setAction(Constant.BROADCAST_PERSONAL_DATA_UPDATE);
		intent.putExtra("user", new UserInfo());
		
		mcontext.sendBroadcast(intent);
		
	}

	/**获得公里数
	 * @param userInfo
	 * @return
	 */
	public static String getFreightMile(UserInfo userInfo) {
		String s = "";
		// The two mileage fields are summed, truncated to int and integer-divided by 1000. Sums
		// under 1000 show "-". For example 12,345 gives "12 公里". A result of 1000 or more is
		// divided by 10,000 and formatted to one decimal, so 25,000,000 gives 2.5 before
		// formatting.
		int mile = (int) (userInfo.getMilepai()+userInfo.getMileyun());
		mile = mile/1000;
		if(mile==0){
			s = "-";
		}else	if(mile>=1000){
			double mileM = (double)mile/10000.0;
				s = AbMathUtil.doubleDot(mileM,1)+" 万公里";
		}else{
			s = mile+" 公里";
		}
		return s;
	}

	/**获得整体评分
	 * @param userInfo
	 * @return
	 */
	public static String getOverallEvaluation(UserInfo userInfo) {
		
		double xxy = (userInfo.getYxx1()+userInfo.getYxx2()+userInfo.getYxx3()+userInfo.getYxx4());
		double xxp = (userInfo.getPxx1()+userInfo.getPxx2()+userInfo.getPxx3()+userInfo.getPxx4());
		// Averages eight rating fields over four times the total order count. For example ratings
		// summing to 36 with orders 2 and 1 give 36/12 = "3.00 分". With no ratings and no orders,
		// 0/0 is NaN, which formats to "" and shows "-".
		double sheet = ((userInfo.getSheetpai()+userInfo.getSheetyun())*4.0);
		double evaluation = (xxy + xxp)/sheet;
        DecimalFormat df = new DecimalFormat("0.00");
		String value = df.format(evaluation).replace("NaN", "");
		if(AbStrUtil.isEmpty(value)){
			value = "-";
		}
		else{
			value = value + " 分";
		}
		return value;
	}
	
	/**获得车辆评分
	 * @param yxx1
	 * @param yxx2
	 * @param yxx3
	 * @param yxx4
	 * @param sheetyun
	 * @return
	 */
	public static String getVehEvaScore(String yxx1,String yxx2,String yxx3,String yxx4,String sheetyun) {
		double y1,y2,y3,y4,sh,evaluation;
		// Empty strings count as 0.0, while non-numeric text makes parseDouble throw. For example
		// "4","5","4","3" with sheetyun "2" give 16/2/4 = "2.00分". All empty gives NaN and "-分".
		if (AbStrUtil.isEmpty(yxx1)) {
			yxx1 = "0.0";
		}
		y1 = Double.parseDouble(yxx1);
		if (AbStrUtil.isEmpty(yxx2)) {
			yxx2 = "0.0";
		}
		y2 =  Double.parseDouble(yxx2);
		if (AbStrUtil.isEmpty(yxx3)) {
			yxx3 = "0.0";
		}
		y3 =  Double.parseDouble(yxx3);
		if (AbStrUtil.isEmpty(yxx4)) {
			yxx4 = "0.0";
		}
		y4 =  Double.parseDouble(yxx4);
		if (AbStrUtil.isEmpty(sheetyun)) {
			sheetyun = "0.0";
		}
		sh =  Double.parseDouble(sheetyun);

		evaluation = (y1+y2+y3+y4)/sh/4.0;
		DecimalFormat df = new DecimalFormat("0.00");
		String value = df.format(evaluation).replace("NaN", "");
		if(AbStrUtil.isEmpty(value)){
			value = "-分";
		}
		else{
			value = value + "分";
		}
		return value;
	}

	/**获得整体评分
	 * @param userInfo
	 * @param type
	 * @return
	 */
	public static String getOverallEvaluationByType(UserInfo userInfo,String type) {
		double xx,sheet;
		// "pd" selects the P fields over sheetpai; any other value, null included, selects the Y
		// fields over sheetyun. NaN becomes "0", and no unit is appended.
		if("pd".equals(type)){
			xx = (userInfo.getPxx1()+userInfo.getPxx2()+userInfo.getPxx3()+userInfo.getPxx4());
			sheet = (userInfo.getSheetpai()*4.0);
		}else {
		 xx = (userInfo.getYxx1()+userInfo.getYxx2()+userInfo.getYxx3()+userInfo.getYxx4());
		 sheet = (userInfo.getSheetyun()*4.0);
		}
		
		double evaluation = xx/sheet;
        DecimalFormat df = new DecimalFormat("0.00");
		String value = df.format(evaluation).replace("NaN", "");
		if(AbStrUtil.isEmpty(value)){
			value = "0";
		}
		return value;
	}

	public static boolean isForeground(Context context,
			String className) {
		boolean res = false;
				if (context != null && !TextUtils.isEmpty(className)) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Looks only at the top activity of the most recent task and needs an exact match with
            // its full class name; the name is also printed to standard output.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                ComponentName cpn = list.get(0).topActivity;
                System.out.println("****************"+cpn.getClassName());
                if (className.equals(cpn.getClassName())) {
                    return true;
                }
            }
        }
		return res;

	
		
	}
	/**转换显示距离
	 * @param distance
	 * @return
	 */
	public static String  getPointDistance(String distance) {
		String s = "";
		if(AbStrUtil.isEmpty(distance)){

		}else{
			
			// Non-numeric text makes parseInt throw. Values under 1000 keep the original text plus
			// "米". Larger values are truncated to whole units, so "1999" gives "1公里".
			int dis = Integer.parseInt(distance);
			if(dis<1000){
				s = distance+"米";
			}else{
				int   dis_ = dis/1000;
			s = dis_+"公里";
			}
		}
		return s;
	}
	
	/**获取数据字典
	 * @param mContext
	 * @param type
	 * @return
	 */
	public static List<DictEntity> getSysDicList(Context mContext, String type) {
		if(AbStrUtil.isEmpty(type)){
			// An empty type falls back to "q".
			type = "q";
		}
		List<DictEntity> typeDicList = new ArrayList<>();
		String str = "";
		// The JSON for "dict_data.json" is loaded and parsed with a Gson TypeToken on every call,
		// with no caching, and then filtered by dicttype.
		str = AbJsonUtil.getJson(mContext,"dict_data.json");
		List<DictEntity> alldics = (List<DictEntity>) AbJsonUtil.fromJson(str, new TypeToken<ArrayList<DictEntity>>() {
		});
		if(alldics != null && alldics.size() != 0){
			for (DictEntity dic : alldics) {
				if(type.equals(dic.getDicttype())){
					typeDicList.add(dic);
				}
			}
		}
			
		return typeDicList;
	}

	public static boolean isInParkPersonal(UserInfo userinfo, String parkCode) {
		boolean res = false;
		if(userinfo != null
				&& !AbStrUtil.isEmpty(userinfo.getWlyselfin())
				&& userinfo.getWlyselfin().indexOf(parkCode)>-1){
			res = true;
		}
		return res;
	}
	/**
	 * Same containment test as isInParkPersonal, applied to getWlyselfing.
	 */
	public static boolean isInParkPersonalChecking(UserInfo userinfo, String parkCode) {
		boolean res = false;
		if(userinfo != null
				&& !AbStrUtil.isEmpty(userinfo.getWlyselfing())
				&& userinfo.getWlyselfing().indexOf(parkCode)>-1){
			res = true;
		}
		return res;
	}

	/**
	 * Same containment test, applied to getWlyin.
	 */
	public static boolean isInParkCom(UserInfo userinfo, String parkCode) {
		boolean res = false;
		if(userinfo != null
				&& !AbStrUtil.isEmpty(userinfo.getWlyin())
				&& userinfo.getWlyin().indexOf(parkCode)>-1){
			res = true;
		}
		return res;
	}
	/**
	 * Same containment test, applied to getWlying.
	 */
	public static boolean isInParkComChecking(UserInfo userinfo, String parkCode) {
		boolean res = false;
		if(userinfo != null
				&& !AbStrUtil.isEmpty(userinfo.getWlying())
				&& userinfo.getWlying().indexOf(parkCode)>-1){
			res = true;
		}
		return res;
	}

	public static List<DictEntity> getDicList(Context mContext, String dictType) {
		List<DictEntity> dicList = new ArrayList<DictEntity>();
		if(Constant.DICT_TYPE_VEH_PLACE.equals(dictType)){
			 String[] strs =	mContext.getResources().getStringArray(R.array.plate_provice);
			for (String s : strs) {
				DictEntity dic = new DictEntity();
				dic.setDictcode(s);
				dicList.add(dic);
			}
		}else if(Constant.DICT_TYPE_VEH_PLACE_ABC.equals(dictType)){
			String[] strs = new String[]{"A","B","C","D","E","F","G","H","J","K","L","M","N","P","Q","R","S","T","U","V","W","X","Y","Z"};
			for (String s : strs) {
				DictEntity dic = new DictEntity();
				dic.setDictcode(s);
				dicList.add(dic);
			}
		}else if(Constant.DICT_TYPE_BILL_DOWN_TIME.equals(dictType)){
			// Produces labels for 1 through 48 hours.
			for(int i=1;i<49;i++){
				DictEntity dic = new DictEntity();
				dic.setDictcode(i + "小时");
				dicList.add(dic);
			}
		}else{
			dicList = AppLocalData.getCachedDicts(mContext,dictType);
			if(dicList == null || dicList.size() == 0){
				dicList = getSysDicList(mContext, dictType);
			}
		}
		return dicList;
	}
	/**
	 * 分享短信
	 * @param mActivity
	 */
	public static void showSMS(FragmentActivity mActivity, final String phone) {
		// Copies into finals for the anonymous listener. The positive button builds the SMS text
		// from the current user through SocialShare and opens the composer with the application
		// context; the negative button does nothing.
		final FragmentActivity mActivity_ = mActivity;
		final Context context = mActivity.getApplicationContext();
		final String phone_ = phone;
		View view = LayoutInflater.from(mActivity_).inflate(R.layout.app_cofirm_dialog,null);
		TextView textV =  (TextView) view.findViewById(R.id.msgTextView);
		textV.setText(Html.fromHtml("小伙伴儿还不知道这个神奇的应用！<br/><br/>马上邀请加入?"));

		AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
			 
			 @Override 
			 public void onPositiveClick() {
				 UserInfo  userInfo = AppUtils.getCurrentUser(context);
				SocialShare share = SocialShare.newInstance(mActivity_);
				String message = share.smsContent(userInfo);
				AppUtils.sendSMS(context,phone_, message);
			 }
			 @Override 
			 public void onNegativeClick() { 
				 } 
			 });
	}


	public static boolean showGuidePage(Context context, SharedPreferences abSharedPreferences) {
		// Returns true whenever the stored "oldversoin" (0 when absent) differs from the current
		// versionCode, so a first run shows the guide unless versionCode is also 0. Nothing here
		// writes that key.
		int oldversoin = abSharedPreferences.getInt("oldversoin", 0);
		return  oldversoin != AppUtils.getAppVersionCode(context);
	}

	/**
	 * 检测服务是否在运行
	 * 
	 * @param mContext
	 * @param serviceName
	 * @return true or false 是否开启
	 */
	public static boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		if (mContext != null) {
			ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			if (null != myAM) {
				// Scans at most 40 running services for an exact class-name match; an empty list
				// returns false.
				List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
				if (myList.size() <= 0) {
					return false;
				}
				for (int i = 0; i < myList.size(); i++) {
					String mName = myList.get(i).service.getClassName().toString();
					if (mName.equals(serviceName)) {
						isWork = true;
						break;
					}
				}
			}
		}
		return isWork;
	}
	public static String getData() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Fields are joined with no separators or zero padding, so the length varies; hour 9,
		// minute 5 and second 7 contribute "957".
		return "" + year + month + day + hour + minute + second;

	}


	// search history of the older search screens (entity.SearchHistory rows in the app database of db.DBSDHelper),
	// kept per type and per user, newest first; a key searched again moves to the top

	public static List<com.meltenex.yljy.entity.SearchHistory> historySearchData(Context context, String type) {
		List<com.meltenex.yljy.entity.SearchHistory> list = new ArrayList<com.meltenex.yljy.entity.SearchHistory>();
		android.database.sqlite.SQLiteDatabase db = new com.meltenex.yljy.db.DBSDHelper(context).getReadableDatabase();
		// Ordering by id descending lists the newest first, because ids grow with each insert.
		// Rows are limited to the given type and the current user key.
		android.database.Cursor c = db.rawQuery("SELECT id, type, qtext, qkey, qusercode FROM search_history WHERE type = ? AND qusercode = ? ORDER BY id DESC",
				new String[]{type, historyUser(context)});
		while (c.moveToNext()) {
			com.meltenex.yljy.entity.SearchHistory h = new com.meltenex.yljy.entity.SearchHistory();
			h.setId(c.getInt(0));
			h.setType(c.getString(1));
			h.setQtext(c.getString(2));
			h.setQkey(c.getString(3));
			h.setQusercode(c.getString(4));
			list.add(h);
		}
		c.close();
		// A helper and database are opened per call and closed here, so callers hold no
		// connection.
		db.close();
		return list;
	}

	public static void historySearchDataInsert(Context context, String qkey, String qtext, String type) {
		android.database.sqlite.SQLiteDatabase db = new com.meltenex.yljy.db.DBSDHelper(context).getWritableDatabase();
		String user = historyUser(context);
		// Deleting the same key first means a repeated search is inserted again with a larger id
		// and moves to the top. The delete and insert run as two separate statements, and the
		// number of rows is not limited.
		db.execSQL("DELETE FROM search_history WHERE type = ? AND qusercode = ? AND qkey = ?", new Object[]{type, user, qkey});
		db.execSQL("INSERT INTO search_history (type, qtext, qkey, qusercode) VALUES (?, ?, ?, ?)", new Object[]{type, qtext, qkey, user});
		db.close();
	}

	public static void historySearchDataClear(Context context, String type) {
		android.database.sqlite.SQLiteDatabase db = new com.meltenex.yljy.db.DBSDHelper(context).getWritableDatabase();
		// Removes entries of this type for the current user key only; other users' history stays.
		db.execSQL("DELETE FROM search_history WHERE type = ? AND qusercode = ?", new Object[]{type, historyUser(context)});
		db.close();
	}

	private static String historyUser(Context context) {
		UserInfo user = getCurrentUser(context);
		// Uses an empty key when there is no mcode, so every user without one shares the same
		// history.
		return user == null || user.getMcode() == null ? "" : user.getMcode();
	}
}
