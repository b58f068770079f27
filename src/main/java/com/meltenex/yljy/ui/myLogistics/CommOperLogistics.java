/*
 * Turns server JSON records for four listing categories into flat HashMap rows, then binds those
 * rows to a LogisticsItem view holder in list rows. transDataList walks a JSONArray and calls
 * transDataMap for each record; transDataMap writes common owner fields through personOnly and
 * then, depending on the "category" field, adds keys through vehcileOnly, jointDistri (which ends
 * in jointDistriOnly), speclineOnly or lessSpeclineOnly. On the display side, getComp looks up a
 * row's views once, and setCompValue or setCompValueAnswerList read a row map back by the same
 * string keys, branch on category, and finish in setItemEvent, which wires click handlers from
 * view tags set earlier in the same bind. Two static fields are shared by every caller: the
 * listener used to cancel a network report, and the one-shot itemClickAble switch. A key renamed
 * in a transform method must also be renamed in every binder that reads it.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbSpannUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.thirdparty.map.LocationMarkAct;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.ui.myLogistics.inter.OnNetTransListener;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.ui.myLogistics.utils.VehUtils;
import com.meltenex.yljy.utils.AppAuthIconUtil;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommOperLogistics {

	/**
	 * Static so the anonymous click handler built in setCompValueTrans can reach it; until
	 * setNetTransListtener runs it is null, and a cancel click then does nothing. It is shared by
	 * every list that uses this class, so the last registered listener receives all cancel clicks.
	 */
	private static OnNetTransListener netTransListtener;
	/**
	 * One-shot switch read by setCompValue: when false, that call skips setItemEvent and then sets
	 * it back to true. A caller that wants a row without click handlers must clear it immediately
	 * before each such setCompValue call; setCompValueAnswerList ignores it.
	 */
	public static boolean itemClickAble = true;

	/**
	 * Replaces the single shared listener; passing null turns the cancel action in
	 * setCompValueTrans into a no-op.
	 */
	public static void setNetTransListtener(OnNetTransListener netTransListtener_) {
		netTransListtener = netTransListtener_;
	}
	/**
	 * 获取lastid
	 * @param array
	 * @param lastid
	 * @return
	 */
	public static String getLastId(JSONArray array, String lastid){
		// Returns the "addtime" of the last element that can be read, because every pass
		// overwrites lastid; e.g. three records with addtime a, b and c return c. A null or empty
		// array returns the passed lastid unchanged.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// The try sits inside the loop, so a malformed element only skips that element and
				// lastid keeps the value from the previous one.
				try {
					JSONObject obj = array.getJSONObject(i);
					lastid = AbStrUtil.objGetStr(obj, "addtime");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return lastid;
	}
	/**
	 * 查询的列表转换为map list
	 *
	 * @param mContext
	 * @param array
	 * @param selectCodes
	 * @param lastid
	 * @param checkPos
	 * @return
	 * @throws JSONException
	 */
	public static List<HashMap<String, Object>> transDataList(Context mContext, JSONArray array,Map<Integer, Boolean> checkPos,
			String selectCodes,String lastid) throws JSONException {
		// Builds one map per element in array order, so list index i matches the index i that
		// transDataMap writes into checkPos. transDataMap reassigns only its own copy of lastid,
		// so the caller's lastid is unchanged by this method.
		List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
		
		String currenMcode = "";
		// The current user's member code is what personOnly compares with each owner's code; with
		// no logged-in user it becomes the literal text "null", so no record is marked as the
		// viewer's own unless an owner code is that same text.
		if (AppUtils.getCurrentUser(mContext) == null) {
			currenMcode = "null";
		} else {
			currenMcode = AppUtils.getCurrentUser(mContext).getMcode();
		}
		// Collapses whatever AbStrUtil.isEmpty treats as empty to "", so personOnly always calls
		// equals on a real string.
		if (AbStrUtil.isEmpty(currenMcode)) {
			currenMcode = "";
		}
		HashMap<String, Object> datamap;
		if (array != null) {
			int length = array.length();
			for (int i = 0; i < length; i++) {
				// org.json's getJSONObject throws when an element is not an object; the exception
				// leaves this method and the partly built list is discarded.
				JSONObject obj = array.getJSONObject(i);
				datamap = transDataMap(obj, checkPos, selectCodes, lastid, currenMcode, i);
				dataList.add(datamap);
			}
		}
		return dataList;
	}

	/**
	 * Flattens one record into a map: common keys first (code, selected, owner fields, category,
	 * tcphone, pageview), then keys for the record's category; a category matching none of the
	 * four constants keeps only the common keys. Later helpers can overwrite "code": vehcileOnly
	 * with a non-empty vehicle code, jointDistri with the record code, and jointDistriOnly with a
	 * non-empty merged dispatch code, and that final value is what setItemEvent sends to detail
	 * screens.
	 */
	public static HashMap<String, Object> transDataMap(JSONObject obj, Map<Integer, Boolean> checkPos,
			String selectCodes,String lastid,String currenMcode,int i) throws JSONException {
		HashMap<String, Object> perMap;
		String ycode = AbStrUtil.objGetStr(obj, "code");
		lastid = AbStrUtil.objGetStr(obj, "addtime");
		perMap = new HashMap<String, Object>();
		perMap.put("code", ycode);
		// "selected" always starts false; the real check state goes into checkPos, keyed by list
		// position rather than by code.
		perMap.put("selected", false);
		// checkPos is filled only when the caller passes one. selectCodes is tested with
		// String.contains, a substring test on the whole string: e.g. selectCodes "A1,B2" marks a
		// record with code "B2" as true at index i, and every record not found is set to false so
		// stale positions are overwritten.
		if (checkPos != null) {
			if (!AbStrUtil.isEmpty(selectCodes)) {
				if (selectCodes.contains(ycode)) {
					checkPos.put(i, true);
				} else {
					checkPos.put(i, false);
				}
			} else {
				checkPos.put(i, false);
			}
		}
		JSONObject ownerJSON = AbJsonUtil.getJSONObject(obj, "owner");
		// Owner fields are written before the category fields, so when a category helper writes
		// the same key, the category value is the one kept.
		perMap = personOnly(perMap, ownerJSON,currenMcode);
		String category = AbStrUtil.objGetStr(obj,"category");
		perMap.put("category",category);
		perMap.put("tcphone", AbStrUtil.objGetStr(obj,"tcphone"));
		// An empty view count is stored as "-", so setCompValue shows "-次查看" instead of a bare
		// suffix.
		String pageview = AbStrUtil.isEmpty(AbStrUtil.objGetStr(obj,"pageview"))?"-":AbStrUtil.objGetStr(obj,"pageview");
		perMap.put("pageview", pageview);
		// Transport records keep the raw driver and GPS JSONObjects in the map; setCompValueTrans
		// later tests "thedriver" against null and casts "gpsdataObj" back to JSONObject, so both
		// must stay JSONObject or null.
		if (Constant.TRANS_CATEGORY_TRAN.equals(category)) {
			JSONObject thedriverJSON = AbJsonUtil.getJSONObject(obj, "thedriver");
			perMap.put("thedriver",thedriverJSON);
			perMap.put("thelbs",AbStrUtil.objGetStr(obj,"thelbs"));
			JSONObject gpsdataObj = AbJsonUtil.getJSONObject(obj, "gpsdata");
			perMap.put("gpsdataObj",gpsdataObj);
			// Logs the certification field of every transport record at info level while the list
			// is built.
			Log.i("getPlatenoView", "vehcileOnly: "+AbStrUtil.objGetStr(obj, "tc_real"));
			perMap.put("tc_real", AbStrUtil.objGetStr(obj, "tc_real"));
			JSONObject vehcileJSON = AbJsonUtil.getJSONObject(obj, "vehcile");
			perMap = vehcileOnly(perMap, vehcileJSON);
            // vehcileOnly has already stored the vehicle object's "vehcileFlag"; the record-level
            // flag replaces it only when it is non-empty.
            if(!AbStrUtil.isEmpty(AbStrUtil.objGetStr(obj, "vehcileFlag"))){
                perMap.put("vehcileFlag", AbStrUtil.objGetStr(obj, "vehcileFlag"));  //车辆评分标志
            }
		} else if (Constant.TRANS_CATEGORY_JINT_DISTRI.equals(category)) {
			perMap = jointDistri(perMap, obj,currenMcode);
		} else if (Constant.TRANS_CATEGORY_LINE.equals(category)) { 
			JSONObject speclineJSON = AbJsonUtil.getJSONObject(obj, "specline");
			perMap = speclineOnly(perMap,speclineJSON);
		} else if (Constant.TRANS_CATEGORY_LESS_LINE.equals(category)) {
			// This category reads its detail from the "ltl" object, not "specline", and parses it
			// with lessSpeclineOnly, which adds "endareaname" and "dort".
			JSONObject speclineJSON = AbJsonUtil.getJSONObject(obj, "ltl");
			perMap = lessSpeclineOnly(perMap,speclineJSON);
		}
		return perMap;
	}

	/**
	 * Adds the owner's fields to the row. coopflag is TRANS_COOP_FLAG_OWN only when the owner's
	 * code equals currenMcode exactly, otherwise TRANS_COOP_FLAG_COOP. "send_name" is the fixed
	 * label "我" on the viewer's own records and the owner's name elsewhere, while "send_name_real"
	 * always keeps the real name for screens that need it. A null dataMap is replaced by a new
	 * map.
	 */
	public static HashMap<String, Object> personOnly(HashMap<String, Object> dataMap,JSONObject personalObj,String currenMcode) throws JSONException{
		if (dataMap == null) {
			dataMap = new HashMap<String, Object>();
		}
		String code = AbStrUtil.objGetStr(personalObj, "code");
		String portrait = AbStrUtil.objGetStr(personalObj, "portrait");
		String name = AbStrUtil.objGetStr(personalObj, "name");
		String coopflag = Constant.TRANS_COOP_FLAG_OWN;
		// currenMcode must be non-null here; transDataList guarantees that by mapping empty codes
		// to "" and a missing user to "null".
		if (!currenMcode.equals(code)) {
			coopflag = Constant.TRANS_COOP_FLAG_COOP;
			dataMap.put("send_name",name);
		}else{
			dataMap.put("send_name","我");
		}
		dataMap.put("send_name_real",AbStrUtil.objGetStr(personalObj,"name"));
		dataMap.put("send_phoneno",AbStrUtil.objGetStr(personalObj,"phoneno"));
		dataMap.put("coopflag",coopflag);
		// "send_code" is later placed as a tag on the name and picture views, where setItemEvent
		// and setCompValueTrans read it back as the owner's member code.
		dataMap.put("send_code",code);
		dataMap.put("send_portrait",portrait);
		dataMap.put("idcard_real",AbStrUtil.objGetStr(personalObj,"idcard_real"));
		dataMap.put("com_real",AbStrUtil.objGetStr(personalObj,"com_real"));
		dataMap.put("company", AbStrUtil.objGetStr(personalObj,"comname"));
		// Same "-" default as pageview, so setCompValue shows "月接-单" for an unknown monthly count.
		dataMap.put("monthcount", AbStrUtil.isEmpty(AbStrUtil.objGetStr(personalObj,"monthcount"))?"-":AbStrUtil.objGetStr(personalObj,"monthcount"));
		return dataMap;
	}

	/**
	 * Copies vehicle fields into the row. The plate passes through AppUtils.plateNoCut and is
	 * upper-cased, so this line needs plateNoCut to return a string. The cityincheck,
	 * trunkincheck, cityincity, trunkincity and trunkout keys drive the network-report button and
	 * text in setCompValueTrans.
	 */
	public static HashMap<String, Object> vehcileOnly(HashMap<String, Object> dataMap,JSONObject vehcileJSON) throws JSONException{
		if (dataMap == null) {
			dataMap = new HashMap<String, Object>();
		}
		String plateNo = AppUtils.plateNoCut(AbStrUtil.objGetStr(vehcileJSON, "plateno")).toUpperCase();
		dataMap.put("plateno", plateNo);
		// Only a non-empty vehicle code replaces the record "code", so a vehicle object without a
		// code leaves the record code that the click tag and report button use.
		if (!AbStrUtil.isEmpty(AbStrUtil.objGetStr(vehcileJSON, "code"))) {
			dataMap.put("code",AbStrUtil.objGetStr(vehcileJSON, "code"));
		}
		dataMap.put("vehlen",AbStrUtil.objGetStr(vehcileJSON, "vehlen"));
		dataMap.put("vehweight",AbStrUtil.objGetStr(vehcileJSON, "vehweight"));
		dataMap.put("vehvol",AbStrUtil.objGetStr(vehcileJSON, "vehvol"));
		dataMap.put("vehtype",AbStrUtil.objGetStr(vehcileJSON, "vehtype"));
		dataMap.put("policyno",AbStrUtil.objGetStr(vehcileJSON, "policyno"));
		dataMap.put("cityincheck",AbStrUtil.objGetStr(vehcileJSON, "cityincheck"));
		dataMap.put("trunkincheck",AbStrUtil.objGetStr(vehcileJSON, "trunkincheck"));
		dataMap.put("cityincity",AbStrUtil.objGetStr(vehcileJSON, "cityincity"));
		dataMap.put("trunkincity",AbStrUtil.objGetStr(vehcileJSON, "trunkincity"));
		dataMap.put("trunkout",AbStrUtil.objGetStr(vehcileJSON, "trunkout"));
        dataMap.put("vehcileFlag",AbStrUtil.objGetStr(vehcileJSON, "vehcileFlag"));
        dataMap.put("vehgpsid",AbStrUtil.objGetStr(vehcileJSON, "vehgpsid"));
		return dataMap;
	}

	/**
	 * Copies route and office fields unchanged as strings; setCompValueLine reads startname,
	 * endname, freq, expected and price from them.
	 */
	public static HashMap<String, Object> speclineOnly(HashMap<String, Object> dataMap,JSONObject speclineJSON) throws JSONException{
		if (dataMap == null) {
			dataMap = new HashMap<String, Object>();
		}
		dataMap.put("startname",AbStrUtil.objGetStr(speclineJSON, "startname"));
		dataMap.put("endname",AbStrUtil.objGetStr(speclineJSON, "endname"));
		dataMap.put("price",AbStrUtil.objGetStr(speclineJSON, "price"));
		dataMap.put("freq",AbStrUtil.objGetStr(speclineJSON, "freq"));
		dataMap.put("expected",AbStrUtil.objGetStr(speclineJSON, "expected"));
		dataMap.put("insurance",AbStrUtil.objGetStr(speclineJSON, "insurance"));
		dataMap.put("memo",AbStrUtil.objGetStr(speclineJSON, "memo"));
		dataMap.put("officeaddrname",AbStrUtil.objGetStr(speclineJSON, "officeaddrname"));
		dataMap.put("officepoint",AbStrUtil.objGetStr(speclineJSON, "officepoint"));
		dataMap.put("officename",AbStrUtil.objGetStr(speclineJSON, "officename"));
		dataMap.put("officeman",AbStrUtil.objGetStr(speclineJSON, "officeman"));
		dataMap.put("officephone",AbStrUtil.objGetStr(speclineJSON, "officephone"));
		return dataMap;
	}
    /**
     * Expands one record into detail rows: for the TRAN category a first row carrying only plate,
     * owner and vehicle position, then one row per entry in mergedispatch.endaddrs, each repeating
     * plate, owner, status, record number and start park. E.g. a TRAN record with three end
     * addresses yields four rows, any other category with three yields three, and with no end
     * addresses TRAN yields one row and other categories an empty list.
     */
    public static List<HashMap<String, Object>>  joinDistriDeatil(JSONObject obj) throws JSONException {
	    List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
        JSONObject mergedispatchJSON = AbJsonUtil.getJSONObject(obj, "mergedispatch");
        JSONObject vehJSON = AbJsonUtil.getJSONObject(obj, "veh");
        JSONObject gpsdataJson = AbJsonUtil.getJSONObject(obj, "gpsdata");
        // Owner, plate and category are read once and copied into every row, so each row can be
        // used without its parent record.
        JSONObject ownerJSON = AbJsonUtil.getJSONObject(obj,"owner");
        String owner_code = AbStrUtil.objGetStr(ownerJSON,"code");
        String owner_portrait = AbStrUtil.objGetStr(ownerJSON,"portrait");
        String plateno = AbStrUtil.objGetStr(mergedispatchJSON,"plateno");
        String category = AbStrUtil.objGetStr(obj, "category");
        String transGpslon = "";
        String transGpslat = "";
        // A GPS point is an array of [longitude, latitude]; both values are used only when it has
        // at least two entries, otherwise they stay "" in every row.
        if(gpsdataJson!=null){
            JSONArray gpsArr = AbJsonUtil.getJSONArray(gpsdataJson,"point");
            if(gpsArr!=null&& gpsArr.length()>1) {
                transGpslon = AbStrUtil.obj2Str(gpsArr.get(0));//经度
                transGpslat = AbStrUtil.obj2Str(gpsArr.get(1));//纬度
            }
        }
        if(Constant.TRANS_CATEGORY_TRAN.equals(category)){
               HashMap<String, Object> datamap = new HashMap<String, Object>();
               datamap.put("plateno",plateno);
               datamap.put("category",category);
               datamap.put("owner_code",owner_code);
               datamap.put("owner_portrait",owner_portrait);
               datamap.put("transGpslon",transGpslon);
               datamap.put("transGpslat",transGpslat);
               dataList.add(datamap);
          }
          // Each end address becomes its own row; rows come out in array order after the optional
          // vehicle row.
          JSONArray endaddrsArry = AbJsonUtil.getJSONArray(mergedispatchJSON,"endaddrs");
          if(endaddrsArry!=null && endaddrsArry.length()> 0){
             for(int i=0;i<endaddrsArry.length();i++){
                 HashMap<String, Object> datamap = new HashMap<String, Object>();
                 datamap.put("plateno",plateno);            //车牌号
                 datamap.put("category",category);
                 datamap.put("owner_code",owner_code);
                 datamap.put("owner_portrait",owner_portrait);
                 datamap.put("status",AbStrUtil.objGetStr(obj, "status"));
                 datamap.put("no",AbStrUtil.objGetStr(obj,"no"));
                 datamap.put("transGpslon",transGpslon);
                 datamap.put("transGpslat",transGpslat);
                 datamap.put("startparkname",AbStrUtil.objGetStr(mergedispatchJSON,"startparkname"));
                 // Missing park coordinates fall back to the string "0.0", so readers of these two
                 // keys always get a String.
                 JSONObject startlocParkJSON = AbJsonUtil.getJSONObject(mergedispatchJSON,"startparkloc");  //园区经纬度
                 JSONArray startParkPointArr = AbJsonUtil.getJSONArray(startlocParkJSON,"point");
                 if(startParkPointArr!=null&& startParkPointArr.length()>1) {
                     datamap.put("startparklongitude", AbStrUtil.obj2Str(startParkPointArr.get(0)));//经度
                     datamap.put("startparklatitude", AbStrUtil.obj2Str(startParkPointArr.get(1)));//纬度
                 }else {
                     datamap.put("startparklongitude","0.0");//经度
                     datamap.put("startparklatitude","0.0");//纬度
                 }
                 datamap.put("startparklocname",AbStrUtil.objGetStr(startlocParkJSON,"name"));//园区名称
                 datamap.put("startparkaddrname",AbStrUtil.objGetStr(mergedispatchJSON,"startparkname"));//园区名称
                 // getJSONObject throws when an end address entry is not an object, ending the
                 // whole method with a JSONException.
                 JSONObject endaddrObj = endaddrsArry.getJSONObject(i);
                 datamap.put("ticket",AbStrUtil.objGetStr(endaddrObj,"ticket")); //运单号
                 datamap.put("loadstart",AbStrUtil.objGetStr(endaddrObj,"loadstart"));
                 datamap.put("unloadstart",AbStrUtil.objGetStr(endaddrObj,"unloadstart"));
                 JSONObject startlocJSON = AbJsonUtil.getJSONObject(endaddrObj,"startloc");  //配送地址经纬度
                 JSONArray starpointArr = AbJsonUtil.getJSONArray(startlocJSON,"point");
                 if(starpointArr!=null&& starpointArr.length()>1) {
                     datamap.put("slongitude", AbStrUtil.obj2Str(starpointArr.get(0)));//经度
                     datamap.put("slatitude", AbStrUtil.obj2Str(starpointArr.get(1)));//纬度
                 }else {
                     // Unlike the park fallback, this fallback stores the Integer 0, so a reader
                     // of slongitude or slatitude may get an Integer instead of a String.
                     datamap.put("slongitude", 0);//经度
                     datamap.put("slatitude", 0);//纬度
                 }
                 datamap.put("startaddrname",AbStrUtil.objGetStr(endaddrObj,"startaddrname")); //配送地址名称

                 JSONObject endlocJSON = AbJsonUtil.getJSONObject(endaddrObj,"endloc");      //配送地址经纬度
                 JSONArray endpointArr = AbJsonUtil.getJSONArray(endlocJSON,"point");
                 datamap.put("subsheet",AbStrUtil.objGetStr(endaddrObj,"subsheet"));
                 // The type and volume are joined with a single space into one label.
                 String desc = AbStrUtil.objGetStr(endaddrObj,"cate")+" "+AbStrUtil.objGetStr(endaddrObj,"desc");  //类型和体积
                 if(AbStrUtil.isEmpty(desc)){desc = "-";}
                 datamap.put("desc",desc);
                 if(endpointArr!=null&& endpointArr.length()>1) {
                     datamap.put("endlongitude", AbStrUtil.obj2Str(endpointArr.get(0)));//经度
                     datamap.put("endlatitude", AbStrUtil.obj2Str(endpointArr.get(1)));//纬度
                 }else {
                     // Same Integer 0 fallback as the start address, applied to the end address
                     // keys.
                     datamap.put("endlongitude", 0);//经度
                     datamap.put("endlatitude", 0);//纬度
                 }
                 datamap.put("endlocname",AbStrUtil.objGetStr(endlocJSON,"name"));//地址名称
                 datamap.put("endman",AbStrUtil.objGetStr(endaddrObj,"endman"));//到达人员
                 datamap.put("endphone",AbStrUtil.objGetStr(endaddrObj,"endphone"));//收货人联系方式
                 datamap.put("endaddrname",AbStrUtil.objGetStr(endaddrObj,"endaddrname"));// 收货地址

                 datamap.put("loadok",AbStrUtil.objGetStr(endaddrObj,"loadok"));// 提货状态
                 datamap.put("unloadok",AbStrUtil.objGetStr(endaddrObj,"unloadok"));// 出货状态

                 // The server's date-time uses a "T" separator; it is replaced by a space before
                 // AbDateUtil.getStringByFormat, e.g. text shaped "yyyy-MM-ddTHH:mm:ss" becomes
                 // "yyyy-MM-dd HH:mm:ss" and is shown to the minute. An empty time is stored as
                 // "-".
                 String stime = AbStrUtil.objGetStr(endaddrObj,"starttime");
                 if(!AbStrUtil.isEmpty(stime)){
                     stime = stime.replace("T"," ");
                     datamap.put("stime", AbDateUtil.getStringByFormat(stime,"yyyy-MM-dd HH:mm"));
                 }else {
                     datamap.put("stime", "-");
                 }
                 // Same conversion as the start time, for the end time.
                 String etime = AbStrUtil.objGetStr(endaddrObj,"endtime");
                 if(!AbStrUtil.isEmpty(etime)){
                     etime = etime.replace("T"," ");
                     datamap.put("etime", AbDateUtil.getStringByFormat(etime,"yyyy-MM-dd HH:mm"));
                 }else {
                     datamap.put("etime", "-");
                 }
                 dataList.add(datamap);
             }
          }
        return dataList;
    }
	/**
	 * Start and end names come from the nested "startp" and "endp" objects and pass through
	 * AppUtils.getCityName. It also adds "endareaname", which setCompValueLessLine shows as the
	 * destination instead of "endname", and "dort", which leads that row's description.
	 */
	public static HashMap<String, Object> lessSpeclineOnly(HashMap<String, Object> dataMap,JSONObject speclineJSON) throws JSONException{
		if (dataMap == null) {
			dataMap = new HashMap<String, Object>();
		}
		JSONObject startpJson = AbJsonUtil.getJSONObject(speclineJSON,"startp");
		JSONObject endpJson = AbJsonUtil.getJSONObject(speclineJSON,"endp");
		String sname = AbStrUtil.objGetStr(startpJson, "name");
		String ename = AbStrUtil.objGetStr(endpJson, "name");
		dataMap.put("endareaname",AbStrUtil.objGetStr(speclineJSON, "endareaname"));
		dataMap.put("startname", AppUtils.getCityName(sname));
		dataMap.put("endname", AppUtils.getCityName(ename));
		dataMap.put("price",AbStrUtil.objGetStr(speclineJSON, "price"));
		dataMap.put("dort",AbStrUtil.objGetStr(speclineJSON, "dort"));
		dataMap.put("freq",AbStrUtil.objGetStr(speclineJSON, "freq"));
		dataMap.put("expected",AbStrUtil.objGetStr(speclineJSON, "expected"));
		dataMap.put("insurance",AbStrUtil.objGetStr(speclineJSON, "insurance"));
		dataMap.put("memo",AbStrUtil.objGetStr(speclineJSON, "memo"));
		dataMap.put("officeaddrname",AbStrUtil.objGetStr(speclineJSON, "officeaddrname"));
		dataMap.put("officepoint",AbStrUtil.objGetStr(speclineJSON, "officepoint"));
		dataMap.put("officename",AbStrUtil.objGetStr(speclineJSON, "officename"));
		dataMap.put("officeman",AbStrUtil.objGetStr(speclineJSON, "officeman"));
		dataMap.put("officephone",AbStrUtil.objGetStr(speclineJSON, "officephone"));
		return dataMap;
	}

	/**
	 * Turns a merged dispatch into display strings. "endaddrname" lists the stops joined by "、":
	 * per stop the street (or town when the street is empty) when fetch is "city", the city when
	 * fetch is "prov" or "contry", and the stop's own endaddrname otherwise. E.g. fetch "prov"
	 * with stops in cities X and Y gives "X、Y" and cagoInfo "2家，2站".
	 */
	public static HashMap<String, Object> jointDistriOnly(HashMap<String, Object> dataMap,JSONObject mergedispatchJSON) throws JSONException{
		if (dataMap == null) {
			dataMap = new HashMap<String, Object>();
		}
		String plate = AbStrUtil.objGetStr(mergedispatchJSON, "plateno");
		plate = AppUtils.plateNoCut(plate);
		dataMap.put("plateno", plate);
		if (!AbStrUtil.isEmpty(AbStrUtil.objGetStr(mergedispatchJSON, "code"))) {
			dataMap.put("code",AbStrUtil.objGetStr(mergedispatchJSON, "code"));
		}
		dataMap.put("startaddrname",AbStrUtil.objGetStr(mergedispatchJSON, "startparkname"));
		String fetch = AbStrUtil.objGetStr(mergedispatchJSON, "fetch"); //配送范围
		JSONArray endaddrsArry = AbJsonUtil.getJSONArray(mergedispatchJSON,"endaddrs");
		StringBuffer endaddr = new StringBuffer();
		if(endaddrsArry!=null && endaddrsArry.length()>0){
			for(int i=0;i<endaddrsArry.length();i++){
                JSONObject addrObj = endaddrsArry.getJSONObject(i);
				JSONObject endlocJSON = AbJsonUtil.getJSONObject(addrObj,"endloc");      //配送地址经纬度
                // The same fetch value applies to every stop, so all stops in one dispatch are
                // named at the same level of detail.
                if("city".equals(fetch)){
                     String street = AbStrUtil.objGetStr(endlocJSON,"street");
                     if(AbStrUtil.isEmpty(street)){
                         street = AbStrUtil.objGetStr(endlocJSON,"town");
                     }
                    endaddr.append(street);
                }else if("prov".equals(fetch)){
                    endaddr.append(AbStrUtil.objGetStr(endlocJSON,"city"));
                }else if("contry".equals(fetch)){
					endaddr.append(AbStrUtil.objGetStr(endlocJSON,"city"));
                }else {
                    endaddr.append(AbStrUtil.objGetStr(addrObj,"endaddrname"));
                }
				// The separator goes only between items, so the last stop has no trailing "、".
				if((i+1)!=endaddrsArry.length()){
					endaddr.append("、");
				}
			}
			// cagoInfo is set only when there is at least one stop; both numbers are the same
			// array length.
			dataMap.put("cagoInfo",endaddrsArry.length()+"家，"+endaddrsArry.length()+"站");
		}
		// Always stored, as "" when there are no stops, so setCompValueJointDistri shows "start→"
		// in that case.
		dataMap.put("endaddrname", endaddr.toString());	//目的地（收货地址）

		// e.g. vehtypereq "V" and vehlenreq "9.6" give "V,9.6米"; with an empty length only the
		// type is kept.
		String truck = AbStrUtil.objGetStr(mergedispatchJSON, "vehtypereq");
		if(!AbStrUtil.isEmpty(AbStrUtil.objGetStr(mergedispatchJSON, "vehlenreq"))){
			truck+=","+AbStrUtil.objGetStr(mergedispatchJSON, "vehlenreq")+"米";
		}
		String surplus = AbStrUtil.objGetStr(mergedispatchJSON, "surplus");   //待装车重量
		String surplusunit = AbStrUtil.objGetStr(mergedispatchJSON, "surplusunit");
		String departuretime = AbStrUtil.objGetStr(mergedispatchJSON, "departuretime");
		// String.replace is called directly, so this line relies on objGetStr returning a string
		// rather than null for a missing field.
		departuretime = departuretime.replace("T"," ");
		dataMap.put("truckInfo",truck);
		dataMap.put("banyun", AbStrUtil.objGetStr(mergedispatchJSON, "handlingnum"));
		// Amount and unit are joined without a space, e.g. surplus "3" with unit "吨" gives "剩余3吨".
		dataMap.put("truckLastWeight", "剩余"+surplus+surplusunit);
		if (!AbStrUtil.isEmpty(departuretime)) {
			// billInfo is written only when a departure time exists, formatted as "MM月dd日 HH:mm"
			// followed by "发车"; otherwise the key is absent and binders read it as empty.
			dataMap.put("billInfo", AbDateUtil.getStringByFormat(departuretime, "MM月dd日 HH:mm")+"发车");
		}
		JSONArray kindsArray = AbJsonUtil.getJSONArray(mergedispatchJSON,"deliverykinds");
		if(kindsArray!=null){
			// Stored as the array's JSON text; setCompValueJointDistri searches that text with
			// indexOf for each delivery kind.
			dataMap.put("deliverykinds",kindsArray.toString());
		}
		return dataMap;
	}

	/**
	 * Writes code, status, category, vehicle flag and GPS id from the record itself, then
	 * recomputes the owner fields, then adds the merged dispatch summary. Since jointDistriOnly
	 * runs last, a non-empty dispatch code replaces the record code in "code".
	 */
	public static HashMap<String, Object> jointDistri(HashMap<String, Object> perMap,JSONObject obj,String currenMcode ) throws JSONException {
		if (perMap == null) {
			perMap = new HashMap<String, Object>();
		}
		String category = AbStrUtil.objGetStr(obj, "category");
		perMap.put("code", AbStrUtil.objGetStr(obj, "code"));
		perMap.put("status", AbStrUtil.objGetStr(obj, "status"));
		perMap.put("category", category);
        perMap.put("vehcileFlag", AbStrUtil.objGetStr(obj, "vehcileFlag"));  //车辆评分标志
        perMap.put("vehgpsid", AbStrUtil.objGetStr(obj, "vehgpsid"));  //车辆gpsid
		// org.json's getJSONObject throws when "owner" is missing or not an object, so such a
		// record aborts the whole transDataList call instead of producing an empty owner.
		JSONObject senderJSON = obj.getJSONObject("owner");
		perMap = personOnly(perMap, senderJSON,currenMcode);
		JSONObject mergedispatchJSON = AbJsonUtil.getJSONObject(obj, "mergedispatch");
		return jointDistriOnly(perMap,mergedispatchJSON);
	}
	/**
	 * 获取控件
	 *
	 * @param convertView
	 * @return
	 */
	public static LogisticsItem getComp(View convertView) {
		// Looks up every view of a list row once and stores it in a LogisticsItem, so binders
		// reuse the holder instead of searching the view tree on each bind. An id absent from the
		// inflated layout gives null for that view; setCompValue and its helpers call most views
		// without a null check, while statusView is checked in a few places.
		TextView textTypeView = (TextView) convertView.findViewById(R.id.textTypeView); // 类型文字

		TextView personNameView = (TextView) convertView.findViewById(R.id.personNameView); // 用户名称
		ImageView personPicView = (ImageView) convertView.findViewById(R.id.personPicView); // 用户头像
		TextView platenoView = (TextView) convertView.findViewById(R.id.platenoView); // 车牌号、跟车人
		TextView startp2View = (TextView) convertView.findViewById(R.id.startp2View); // 起点->终点

		ImageView coopflagView = (ImageView) convertView.findViewById(R.id.coopflagView); // 合作的?自有的?
		TextView safeFlagView = (TextView) convertView.findViewById(R.id.safeFlagView); // 保险标志
		TextView descView = (TextView) convertView.findViewById(R.id.descView); // 车长/车重/体积 发车时间

		// The holder's position view comes from the layout id locationView.
		TextView positionView = (TextView) convertView.findViewById(R.id.locationView); // 当前位置
		TextView companyView = (TextView) convertView.findViewById(R.id.companyView); // 个体司机

		LinearLayout bxLayout = (LinearLayout) convertView.findViewById(R.id.bxLayout); // 保险布局
		LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout); // 订单详细按钮

		TextView codeView = (TextView) convertView.findViewById(R.id.codeView); // 线code
		ImageView selectItemView = (ImageView) convertView.findViewById(R.id.imgCheckBoxView); // 选择状态

		LinearLayout priceLayout = (LinearLayout) convertView.findViewById(R.id.priceLayout); // 价格
		TextView priceView = (TextView) convertView.findViewById(R.id.priceView); // 价格

		ImageView statusView = (ImageView) convertView.findViewById(R.id.statusView); // 零担 车找货 在途

		LinearLayout pslbLayout = (LinearLayout) convertView.findViewById(R.id.pslbLayout); // 配送类别
		LinearLayout cheliangrzLayout = (LinearLayout) convertView.findViewById(R.id.cheliangrzLayout); // 车辆认证布局
		LinearLayout transTypeLayout = (LinearLayout) convertView.findViewById(R.id.transTypeLayout); // 运输类型
		TextView cheweiView = (TextView) convertView.findViewById(R.id.cheweiView);		//车位
		TextView mendianView = (TextView) convertView.findViewById(R.id.mendianView); 	//门店
		TextView zhaiView = (TextView) convertView.findViewById(R.id.zhaiView);			//宅配
		TextView shangchaoView = (TextView) convertView.findViewById(R.id.shangchaoView); 	//商超
		TextView chexingView = (TextView) convertView.findViewById(R.id.chexingView); // -车长 车型
		TextView banyunView = (TextView) convertView.findViewById(R.id.banyunView); // 搬运布局
		
		TextView zhongliangView = (TextView) convertView.findViewById(R.id.zhongliangView); // 车辆重量
		ImageView renzhengdownLineView = (ImageView) convertView.findViewById(R.id.renzhengdownLineView);
		TextView mouthCountView = (TextView) convertView.findViewById(R.id.mouthCountView);	//月接单量
		TextView pageView = (TextView) convertView.findViewById(R.id.pageView);	//查看次数
		TextView transNetBtn = (TextView) convertView.findViewById(R.id.transNetBtn); // 车辆报网按钮
		
		TextView typeLine1= (TextView) convertView.findViewById(R.id.typeLine1); // 水平线
		TextView typeLine2= (TextView) convertView.findViewById(R.id.typeLine2); // 水平线
		TextView gpsFlagView= (TextView) convertView.findViewById(R.id.gpsFlagView);
		TextView xinFlagView= (TextView) convertView.findViewById(R.id.xinFlagView);
		TextView shangxianFlagView= (TextView) convertView.findViewById(R.id.shangxianFlagView);
        TextView huoxianFlagView= (TextView) convertView.findViewById(R.id.huoxianFlagView);
        
		// Every view is passed to its setter; the holder's isFromPark flag, read by
		// setCompValueAnswerList, is not set here and keeps whatever value LogisticsItem starts
		// with.
		LogisticsItem holder = new LogisticsItem();
		holder.setCoopflagView(coopflagView);		//当前方合作的？自有的？
		holder.setDescView(descView);				//体积 重量 发车时间
		holder.setPersonPicView(personPicView);		//当前方头像
		holder.setPlatenoView(platenoView);			//车牌号
		
		holder.setPositionView(positionView);		//位置
		holder.setSafeFlagView(safeFlagView);		//保险
		holder.setBxLayout(bxLayout);				//保险布局
		holder.setPersonNameView(personNameView);	//当前方名称
		holder.setSelectItemView(selectItemView);	//图片是否显示
		holder.setCodeView(codeView);
		holder.setItemLayout(itemLayout);
		holder.setTextTypeView(textTypeView);
		holder.setCompanyView(companyView);			//个体公司
		holder.setStartp2View(startp2View);			//起始点标签（+标签  + 起始点  + 目的点）
		holder.setPriceLayout(priceLayout);			//价格布局（零担/专线）

		holder.setPriceView(priceView);				//价格
		holder.setStatusView(statusView);			//-零担 车找货 区县
		holder.setPslbLayout(pslbLayout);			//配送类别
		holder.setCheliangrzLayout(cheliangrzLayout);		//"车辆认证”
		holder.setTransTypeLayout(transTypeLayout);			//运输类型（车位，宅配等）
		holder.setCheweiView(cheweiView);
		holder.setMendianView(mendianView);
		holder.setZhaiView(zhaiView);
		holder.setShangchaoView(shangchaoView);
		holder.setChexingView(chexingView);			//车型
		holder.setBanyunView(banyunView);			//搬运
		holder.setZhongliangView(zhongliangView);			//重量及体积
		holder.setRenzhengdownLineView(renzhengdownLineView);
		holder.setMouthCountView(mouthCountView);
		holder.setPageView(pageView);
		holder.setTransNetBtn(transNetBtn);
		holder.setTypeLine1(typeLine1);
		holder.setTypeLine2(typeLine2);
		holder.setGpsFlagView(gpsFlagView);
		holder.setXinFlagView(xinFlagView);
		holder.setShangxianFlagView(shangxianFlagView);
		holder.setHuoxianFlagView(huoxianFlagView);
		return holder;
	}

	/**
	 * Binds the row at position with all four category branches inline. Unlike setCompValue it
	 * shows the own, park or cooperation badge, draws the route with Html.fromHtml and an
	 * ImageGetter, does not reset the optional sections first, and always calls setItemEvent
	 * regardless of itemClickAble.
	 */
	public static void setCompValueAnswerList(Context mContext,LogisticsItem holder, int position,
			List<HashMap<String, Object>> dataList) {
		Context mContext_ = mContext;
		// dataList.get throws IndexOutOfBoundsException when position is outside the list.
		Map<String, Object> map = dataList.get(position);
		// 提示图像

		AppUtils.imageSmallDownloader(mContext, holder.getPersonPicView(), R.drawable.person_pic,
				AbStrUtil.obj2Str(map.get("send_portrait")));
		holder.getPersonNameView().setText(AbStrUtil.obj2Str(map.get("send_name")));
		holder.getPersonNameView().setTag(AbStrUtil.obj2Str(map.get("send_code")));
		holder.getPersonPicView().setTag(AbStrUtil.obj2Str(map.get("send_code")));
		holder.getCompanyView().setText(AbStrUtil.obj2Str(map.get("company")));
		// The tag "code#coopflag" is split on "#" by setItemEvent, so neither part may contain
		// "#"; e.g. code "T100" gives "T100#" followed by the coop flag.
		holder.getItemLayout().setTag(AbStrUtil.obj2Str(map.get("code"))+"#"+AbStrUtil.obj2Str(map.get("coopflag")));

		holder.getCodeView().setText(AbStrUtil.obj2Str(map.get("code"))); // 线code
		holder.getCodeView().setTag(AbStrUtil.obj2Str(map.get("code"))); // 线code
		if (holder.getStatusView() != null) {
			holder.getStatusView().setVisibility(View.GONE);
		}
		if (AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("company")))) {
			holder.getCompanyView().setVisibility(View.GONE);
		}else{
			holder.getCompanyView().setVisibility(View.VISIBLE);
		}
		// The real-name badge appears at the right of the name only when idcard_real equals
		// AUTH_REAL_PASS; the else branch clears a badge left on a recycled row.
		if(Constant.AUTH_REAL_PASS.equals(AbStrUtil.obj2Str(map.get("idcard_real")))) {
			Drawable right = mContext.getResources().getDrawable(R.drawable.icon_rz_sm);
			holder.getPersonNameView().setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
		}else {
			holder.getPersonNameView().setCompoundDrawables(null, null, null, null);
		}
		AppAuthIconUtil.companyAuth(mContext, holder.getCompanyView(), AbStrUtil.obj2Str(map.get("com_real")));

		String coopflag = AbStrUtil.obj2Str(map.get("coopflag"));
		// Own records get the own badge; other records get the park badge when the holder's
		// isFromPark flag is set and the cooperation badge otherwise.
		if (Constant.TRANS_COOP_FLAG_OWN.equals(coopflag)) {
			holder.getCoopflagView().setImageDrawable(mContext_.getResources().getDrawable(R.drawable.icon_ziyou));
		} else {
			if (holder.getIsFromPark()) {
				holder.getCoopflagView().setImageDrawable(mContext_.getResources().getDrawable(R.drawable.icon_yuanqu));
			} else {
				holder.getCoopflagView().setImageDrawable(mContext_.getResources().getDrawable(R.drawable.icon_hezuo));
			}
		}
		holder.getStartp2View().setVisibility(View.GONE); // 起点->终点
		holder.getPriceLayout().setVisibility(View.GONE);
		String category = AbStrUtil.obj2Str(map.get("category"));
		holder.getTextTypeView().setText(logisticsTypeText(category));

		// Vehicle branch. The description is "<vehlen>米  <vehtype> <vehweight>吨/<vehvol or ->方",
		// e.g. 9.6, V, 20 and an empty volume give "9.6米  V 20吨/-方".
		if ("0".equals(category)) {
			holder.getPositionView().setVisibility(View.VISIBLE);
			// -车长 车型
			StringBuffer sbf = new StringBuffer();
			sbf.append(AbStrUtil.obj2Str(map.get("vehlen")));
			sbf.append("米  ");
			sbf.append(AbStrUtil.obj2Str(map.get("vehtype")));
			sbf.append(" ");
			// 最大承受重量
			sbf.append(AbStrUtil.obj2Str(map.get("vehweight")));
			sbf.append("吨/");
			// 最大装载体积
			if (AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("vehvol")))) {
				sbf.append("-");
			} else {
				sbf.append(AbStrUtil.obj2Str(map.get("vehvol")));
			}
			sbf.append("方");
			holder.getPlatenoView().setText(AbStrUtil.obj2Str(map.get("plateno"))); // 车牌号
			String policyno = AbStrUtil.obj2Str(map.get("policyno")); // 保险单号
			String ycode = AbStrUtil.obj2Str(map.get("code")); // 运单编号
			String thelbs = AbStrUtil.obj2Str(map.get("thelbs"));
			holder.getDescView().setText(sbf.toString());
			holder.getPositionView().setEnabled(true);
			JSONObject gpsdataObj = (JSONObject) map.get("gpsdataObj");
			// Without GPS data the label reads "未绑定GPS" when there is neither a driver nor thelbs,
			// is blank when thelbs is set, and reads "无GPS数据" otherwise; both message cases grey
			// the text, strip icon and background and disable the view.
			if (gpsdataObj == null) {
				// 未绑定GPS
				if (map.get("thedriver") == null && AbStrUtil.isEmpty(thelbs)) {
					holder.getPositionView().setText("未绑定GPS");
					holder.getPositionView().setTextColor(mContext.getResources().getColor(R.color.text_not_click));
					holder.getPositionView().setBackgroundDrawable(null);
					holder.getPositionView().setCompoundDrawables(null, null, null, null);
					holder.getPositionView().setEnabled(false);
				} else if(!AbStrUtil.isEmpty(thelbs)){
					holder.getPositionView().setText("");			
				}else{
					// 无GPS数据
					holder.getPositionView().setText("无GPS数据");
					holder.getPositionView().setTextColor(mContext.getResources().getColor(R.color.text_not_click));
					holder.getPositionView().setBackgroundDrawable(null);
					holder.getPositionView().setCompoundDrawables(null, null, null, null);
					holder.getPositionView().setEnabled(false);
				}
			} else {
				// The point array is [longitude, latitude]; a missing "point" makes getJSONArray
				// throw, and the catch only logs, so the view keeps the state set before the try.
				try {
					JSONArray pointArray = gpsdataObj.getJSONArray("point");
					String dataType = AbStrUtil.objGetStr(gpsdataObj, "tp");
					String timebefore = AbStrUtil.objGetStr(gpsdataObj, "timebefore");
					String latitude = AbStrUtil.obj2Str(pointArray.get(1));
					String longitude = AbStrUtil.obj2Str(pointArray.get(0));
					String locname = AbStrUtil.obj2Str(gpsdataObj.get("name"));
					String text = AbStrUtil.objGetStr(gpsdataObj, "city");
					// Shows the city followed by the elapsed-time text in parentheses.
					holder.getPositionView().setText(text + "(" + timebefore + ")");
					Drawable left;
					// LBS-sourced positions get a different left icon from other positions.
					if (Constant.GPS_DATA_LBS.equals(dataType)) {
						left = mContext.getResources().getDrawable(R.drawable.icon_location_lbs);
					} else {
						left = mContext.getResources().getDrawable(R.drawable.iocn_location);
					}
					holder.getPositionView().setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
					holder.getPositionView().setBackgroundDrawable(null);
					holder.getPositionView().setTextColor(mContext.getResources().getColor(R.color.text_link));

					// Coordinates are captured as strings and parsed only on click, where
					// Double.parseDouble throws NumberFormatException for non-numeric text.
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
					// Activity.
					holder.getPositionView().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mContext_, LocationMarkAct.class);
							intent.putExtra("longitude", Double.parseDouble(longitude));
							intent.putExtra("latitude", Double.parseDouble(latitude));
							intent.putExtra("locname", locname);
							intent.putExtra("timebefore", timebefore);
							intent.putExtra("dataType", dataType);
							intent.putExtra("ycode", ycode);
							intent.putExtra("thelbs", thelbs);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext_.startActivity(intent);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if ("2".equals(category)) {
			// Joint distribution branch: the plate view shows "start→end", and truckInfo and
			// billInfo are joined with a <br/> and rendered by Html.fromHtml as two lines.
			holder.getPositionView().setVisibility(View.GONE);
			StringBuffer routebf = new StringBuffer();
			routebf.append(AbStrUtil.obj2Str(map.get("startaddrname")));
			routebf.append("→");
			routebf.append(AbStrUtil.obj2Str(map.get("endaddrname")));
			// 起始点
			holder.getPlatenoView().setText(routebf.toString());
			StringBuffer desbf = new StringBuffer();
			desbf.append(AbStrUtil.obj2Str(map.get("truckInfo")));
			desbf.append("<br/>");
			desbf.append(AbStrUtil.obj2Str(map.get("billInfo")));
			// 车信息, 发货时间
			holder.getDescView().setText(Html.fromHtml(desbf.toString()));

			// An empty status is treated as "1", so the status badge shows; Integer.parseInt
			// throws on non-numeric status.
			String status = AbStrUtil.obj2Str(map.get("status"));
			if (AbStrUtil.isEmpty(status)) {
				status = "1";
			}
			if (holder.getStatusView() != null) {
				if (Integer.parseInt(status) > 0) {
					holder.getStatusView().setVisibility(View.VISIBLE);
				} else {
					holder.getStatusView().setVisibility(View.GONE);
				}
			}
		} else if (Constant.TRANS_CATEGORY_LINE.equals(category)) {
			// Line branch: the <img> src is the drawable's resource id as text, which
			// Html.fromHtml hands to the ImageGetter from AbImageUtil.
			holder.getPriceLayout().setVisibility(View.VISIBLE);
			holder.getPositionView().setVisibility(View.GONE);

			StringBuffer lineSb = new StringBuffer();
			lineSb.append(AbStrUtil.obj2Str(map.get("startname")));
			lineSb.append("<img src='");
			lineSb.append(R.drawable.bothway_line);
			lineSb.append("'/>");
			lineSb.append(AbStrUtil.obj2Str(map.get("endname")));
			// 起终点
			holder.getPlatenoView().setText(
					Html.fromHtml(lineSb.toString(), AbImageUtil.getImageGetterInstance(mContext_), null));
			// freq is followed by "，expected" only when freq is non-empty, e.g. freq F and
			// expected E give "F，E", and an empty freq gives "".
			StringBuffer routebf = new StringBuffer(); // 线路描述
			routebf.append(AbStrUtil.obj2Str(map.get("freq")));
			if (!AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("freq")))) {
				routebf.append("，");
				routebf.append(AbStrUtil.obj2Str(map.get("expected")));
			}
			holder.getDescView().setText(Html.fromHtml(routebf.toString()));
			holder.getPriceView().setText(AbStrUtil.obj2Str(map.get("price")));
		} else if (Constant.TRANS_CATEGORY_LESS_LINE.equals(category)) {
			holder.getPriceLayout().setVisibility(View.VISIBLE);
			holder.getPositionView().setVisibility(View.GONE);
			StringBuffer lineSb = new StringBuffer();
			lineSb.append(AbStrUtil.obj2Str(map.get("startname")));
			lineSb.append("<img  src='");
			lineSb.append(R.drawable.bothway_line);
			lineSb.append("'/>");
			lineSb.append(AbStrUtil.obj2Str(map.get("endareaname")));
			// 起终点
			holder.getPlatenoView().setText(
					Html.fromHtml(lineSb.toString(), AbImageUtil.getImageGetterInstance(mContext_), null));

			// dort is always followed by "，", e.g. dort D with an empty freq gives "D，".
			StringBuffer routebf = new StringBuffer(); // 线路描述
			routebf.append(AbStrUtil.obj2Str(map.get("dort")));
			routebf.append("，");
			routebf.append(AbStrUtil.obj2Str(map.get("freq")));
			if (!AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("freq")))) {
				routebf.append("，");
				routebf.append(AbStrUtil.obj2Str(map.get("expected")));
			}
			holder.getDescView().setText(Html.fromHtml(routebf.toString()));
			String price =  AbStrUtil.obj2Str(map.get("price"));
			if(AbStrUtil.isEmpty(price)){
				// An empty price is shown as "电议" instead of a blank price field.
				price = "电议";
			}
			holder.getPriceView().setText(price);
		}
		
		//----事件处理
		setItemEvent(mContext,holder,category);
	}

	/**
	 * Main binder. It first resets every optional section to a fixed default so a recycled row
	 * keeps nothing from its previous category, then binds common owner fields, calls one helper
	 * per category, and wires click handlers unless itemClickAble was cleared. The "send_code" tag
	 * on the name view must be set before setCompValueTrans and setItemEvent, because both read it
	 * back.
	 */
	public static void setCompValue(Context mContext,LogisticsItem holder, int position,
			List<HashMap<String, Object>> dataList) {
		holder.getPslbLayout().setVisibility(View.GONE);
		holder.getRenzhengdownLineView().setVisibility(View.GONE);
		holder.getCheliangrzLayout().setVisibility(View.GONE);
		holder.getTransTypeLayout().setVisibility(View.GONE);
		holder.getDescView().setVisibility(View.GONE);
		holder.getTransNetBtn().setVisibility(View.GONE);
		holder.getStatusView().setVisibility(View.GONE);
		
		holder.getZhongliangView().setVisibility(View.VISIBLE);
		holder.getTypeLine1().setVisibility(View.VISIBLE);
		holder.getTypeLine2().setVisibility(View.VISIBLE); 
		
		// dataList.get throws IndexOutOfBoundsException when position is outside the list.
		Map<String, Object> map = dataList.get(position);
		// 提示图像
		AppUtils.imageSmallDownloader(mContext, holder.getPersonPicView(), R.drawable.person_pic,
				AbStrUtil.obj2Str(map.get("send_portrait")));
		holder.getPersonNameView().setText(AbStrUtil.obj2Str(map.get("send_name")));
		holder.getPersonNameView().setTag(AbStrUtil.obj2Str(map.get("send_code")));
		holder.getPersonPicView().setTag(AbStrUtil.obj2Str(map.get("send_code")));
		holder.getCompanyView().setText(AbStrUtil.obj2Str(map.get("company")));
		// Same "code#coopflag" tag format as setCompValueAnswerList, parsed by setItemEvent.
		holder.getItemLayout().setTag(AbStrUtil.obj2Str(map.get("code"))+"#"+AbStrUtil.obj2Str(map.get("coopflag")));

		holder.getCodeView().setText(AbStrUtil.obj2Str(map.get("code"))); // 线code
		holder.getCodeView().setTag(AbStrUtil.obj2Str(map.get("code"))); // 线code
		// e.g. monthcount "12" gives "月接12单" and pageview "5" gives "5次查看";
		// setCompValueJointDistri may hide both again.
		holder.getMouthCountView().setText("月接"+AbStrUtil.obj2Str(map.get("monthcount"))+"单");
		holder.getPageView().setText(AbStrUtil.obj2Str(map.get("pageview"))+"次查看");
		holder.getMouthCountView().setVisibility(View.VISIBLE);
		holder.getPageView().setVisibility(View.VISIBLE);
		
		if (holder.getStatusView() != null) {
			holder.getStatusView().setVisibility(View.GONE);
		}

		if (AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("company")))) {
			holder.getCompanyView().setVisibility(View.GONE);
		}else{
			holder.getCompanyView().setVisibility(View.VISIBLE);
		}
		//真实姓名
		AppAuthIconUtil.perRealNameAuth(mContext,holder.getPersonNameView(),AbStrUtil.obj2Str(map.get("idcard_real")));
		//公司认证
		AppAuthIconUtil.companyAuth(mContext,holder.getCompanyView(),AbStrUtil.obj2Str(map.get("com_real")));

		holder.getStartp2View().setVisibility(View.GONE); // 起点->终点
		holder.getPriceLayout().setVisibility(View.GONE);
		String category = AbStrUtil.obj2Str(map.get("category"));
		holder.getTextTypeView().setText(logisticsTypeText(category));

		// A category matching none of these branches keeps only the common fields and the defaults
		// set at the top.
		if ("0".equals(category)) {
			setCompValueTrans(mContext, holder, map,position);
		} else if ("2".equals(category)) {
			setCompValueJointDistri(mContext, holder, map);
		} else if (Constant.TRANS_CATEGORY_LINE.equals(category)) {
			setCompValueLine(mContext, holder, map);
		} else if (Constant.TRANS_CATEGORY_LESS_LINE.equals(category)) {
			setCompValueLessLine(mContext, holder, map);
		}
		
		//----事件处理
		if(itemClickAble){
			setItemEvent(mContext,holder,category);
		}
		// The reset happens whether or not events were wired, so one cleared flag affects exactly
		// one setCompValue call.
		itemClickAble = true;
	}

	/**
	 * 专线信息
	 *
	 * @param mContext
	 * @param holder
	 * @param map
	 */
	private static void setCompValueLine(Context mContext, LogisticsItem holder, Map<String, Object> map) {
		// The route is start, image, end turned into a Spanned by AbSpannUtil.getImageTextSpanned;
		// descView is made visible here because setCompValue hid it, and an empty price is shown
		// as "电议".
		holder.getPriceLayout().setVisibility(View.VISIBLE);
		holder.getPositionView().setVisibility(View.GONE);

		StringBuffer lineSb = new StringBuffer();
		lineSb.append(AbStrUtil.obj2Str(map.get("startname")));
		lineSb.append("<img src='");
		lineSb.append(R.drawable.bothway_line);
		lineSb.append("'/>");
		lineSb.append(AbStrUtil.obj2Str(map.get("endname")));
		// 起终点
		holder.getPlatenoView().setText(
				AbSpannUtil.getImageTextSpanned(mContext, lineSb.toString(), 1));
		StringBuffer routebf = new StringBuffer(); // 线路描述
		routebf.append(AbStrUtil.obj2Str(map.get("freq")));
		if (!AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("freq")))) {
			routebf.append("，");
			routebf.append(AbStrUtil.obj2Str(map.get("expected")));
		}
		holder.getDescView().setText(Html.fromHtml(routebf.toString()));
		holder.getDescView().setVisibility(View.VISIBLE); // 线路发车描述
		String price = AbStrUtil.obj2Str(map.get("price"));
		if(AbStrUtil.isEmpty(price)){
			price = "电议";
		}
		holder.getPriceView().setText(price);
	}

	/**
	 * 零担
	 *
	 * @param mContext
	 * @param holder
	 * @param map
	 */
	private static void setCompValueLessLine(Context mContext, LogisticsItem holder, Map<String, Object> map) {
		// Same layout as setCompValueLine with an extra start icon before the start name,
		// "endareaname" as the destination, and "dort" leading the description.
		holder.getPriceLayout().setVisibility(View.VISIBLE);
		holder.getPositionView().setVisibility(View.GONE);

		StringBuffer lineSb = new StringBuffer();
		lineSb.append("<img src='");
		lineSb.append(R.drawable.icon_p_start);
		lineSb.append("'/>");
		lineSb.append(AbStrUtil.obj2Str(map.get("startname")));
		lineSb.append("<img  src='");
		lineSb.append(R.drawable.bothway_line);
		lineSb.append("'/>");
		lineSb.append(AbStrUtil.obj2Str(map.get("endareaname")));
		// 起终点
		holder.getPlatenoView().setText(
				AbSpannUtil.getImageTextSpanned(mContext, lineSb.toString(), 1));

		// dort is always followed by "，"; freq and expected are appended as in setCompValueLine.
		StringBuffer routebf = new StringBuffer(); // 线路描述
		routebf.append(AbStrUtil.obj2Str(map.get("dort")));
		routebf.append("，");
		routebf.append(AbStrUtil.obj2Str(map.get("freq")));
		if (!AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("freq")))) {
			routebf.append("，");
			routebf.append(AbStrUtil.obj2Str(map.get("expected")));
		}
		holder.getDescView().setText(Html.fromHtml(routebf.toString()));
		holder.getDescView().setVisibility(View.VISIBLE); // 线路发车描述
		String price =  AbStrUtil.obj2Str(map.get("price"));
		if(AbStrUtil.isEmpty(price)){
			price = "电议";
		}
		holder.getPriceView().setText(price);
	}

	/**
	 * Binds a vehicle transport row: the plate with a certification badge when tc_real is "2", a
	 * type, length, weight and volume line, the network-report button and route text, score flags
	 * through VehUtils, and finally one of three position states. It runs after setCompValue has
	 * set the owner code tag on the name view.
	 */
	private static void setCompValueTrans(Context mContext, LogisticsItem holder, Map<String, Object> map,int position) {
		Context mContext_ = mContext;
		holder.getRenzhengdownLineView().setVisibility(View.VISIBLE);
		holder.getCheliangrzLayout().setVisibility(View.VISIBLE);
		holder.getTransTypeLayout().setVisibility(View.VISIBLE);
		holder.getPositionView().setVisibility(View.VISIBLE);
		holder.getTransNetBtn().setVisibility(View.VISIBLE);
		StringBuffer sbf = new StringBuffer();
		sbf.append(AbStrUtil.obj2Str(map.get("vehweight")));
		sbf.append("吨/");
		// 最大装载体积
		if (AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("vehvol")))) {
			sbf.append("-");
		} else {
			sbf.append(AbStrUtil.obj2Str(map.get("vehvol")));
		}
		sbf.append("方");
		holder.getPlatenoView().setText(AbStrUtil.obj2Str(map.get("plateno"))); // 车牌
		// Serialises the whole row map to JSON with Gson and logs it on every bind.
		Log.i("getPlatenoView", "setCompValueTrans: "+new Gson().toJson(map));
		String tc_real = AbStrUtil.obj2Str(map.get("tc_real"));
		if("2".equals(tc_real)) {
			Drawable right = mContext.getResources().getDrawable(R.drawable.icon_rz_cheliang_n);
			holder.getPlatenoView().setCompoundDrawablesWithIntrinsicBounds(null, null, right , null);
		}else {
			holder.getPlatenoView().setCompoundDrawablesWithIntrinsicBounds(null, null, null , null);
		}  //车辆认证标志
		String policyno = AbStrUtil.obj2Str(map.get("policyno")); // 保险单号
		JSONObject gpsdataObj = (JSONObject) map.get("gpsdataObj");
		String ycode = AbStrUtil.obj2Str(map.get("code")); // 运单编号
		String thelbs = AbStrUtil.obj2Str(map.get("thelbs"));
		String plateno = AbStrUtil.obj2Str(map.get("plateno")); // 车牌
		String name = AbStrUtil.obj2Str(map.get("send_name_real")); // 车主姓名
		String phoneno = AbStrUtil.obj2Str(map.get("send_phoneno")); //车主电话
		String tcphone = AbStrUtil.obj2Str(map.get("tcphone"));
		holder.getDescView().setText("");
		
		// e.g. vehtype V, vehlen 9.6, vehweight 20 and vehvol 30 give "V 9.6米" in black, then "
		// 20吨/30方".
		String transInfo = "<font color='#000000'>"+AbStrUtil.obj2Str(map.get("vehtype"))+" ";
		transInfo +=AbStrUtil.obj2Str(map.get("vehlen"))+"米</font> "+sbf.toString();
		holder.getChexingView().setText(Html.fromHtml(transInfo)); 
		
		holder.getZhongliangView().setVisibility(View.GONE);
		holder.getTypeLine2().setVisibility(View.GONE);
		holder.getPositionView().setEnabled(true);
		// 是否已报网
		String cityincheck = AbStrUtil.obj2Str(map.get("cityincheck"));
		String trunkincheck = AbStrUtil.obj2Str(map.get("trunkincheck"));

		// The vehicle counts as reported when either check flag is "1". The button tag
		// "code#state#position" tells the click handler which action to take and which list
		// position to pass to the listener.
		String isNetTrans = "0";	//未报网
		if("1".equals(trunkincheck) || "1".equals(cityincheck)){
			isNetTrans = "1";
		}
		if ("1".equals(isNetTrans)) {
			holder.getTransNetBtn().setText("取消报网");
			holder.getTransNetBtn().setTag(AbStrUtil.obj2Str(map.get("code"))+"#"+isNetTrans+"#"+position);
		}else{
			holder.getTransNetBtn().setText("车辆报网");
			holder.getTransNetBtn().setTag(AbStrUtil.obj2Str(map.get("code"))+"#"+isNetTrans+"#"+position);
			// For an unreported vehicle neither check flag is "1", so the block below only greys
			// this empty text.
			holder.getTypeLine1().setVisibility(View.GONE);
			holder.getBanyunView().setText("");
		}
		// The city check wins when both flags are "1"; a trunk route shows e.g. "A->B" from
		// trunkincity A and trunkout B.
		if("1".equals(cityincheck)){
			holder.getBanyunView().setText("市内配送  "+AbStrUtil.obj2Str(map.get("cityincity")));
			holder.getBanyunView().setTextColor(mContext.getResources().getColor(R.color.black));
		}else if("1".equals(trunkincheck)){
			holder.getBanyunView().setText(AbStrUtil.obj2Str(map.get("trunkincity"))+"->"+AbStrUtil.obj2Str(map.get("trunkout")));
			holder.getBanyunView().setTextColor(mContext.getResources().getColor(R.color.black));
		}else{
			holder.getBanyunView().setTextColor(mContext.getResources().getColor(R.color.text_not_click));
		}
		
		// This overrides the visibility set at the top of the method: the button shows only when
		// the row map has "isShowNetBtn" equal to "1", a key none of this file's transform methods
		// write, so callers add it to the row map themselves.
		if("1".equals(AbStrUtil.obj2Str(map.get("isShowNetBtn")))){
			holder.getTransNetBtn().setVisibility(View.VISIBLE);
		}else{
			holder.getTransNetBtn().setVisibility(View.GONE);
		}
        String vehcileFlag = AbStrUtil.obj2Str(map.get("vehcileFlag"));
        VehUtils.vehScoreFlag(mContext,vehcileFlag,holder.getGpsFlagView(),holder.getXinFlagView(), holder.getShangxianFlagView(), holder.getHuoxianFlagView());
		// The tag is read at click time, so a recycled view acts on its latest bind. State "0"
		// opens TransNetAct with the code; otherwise the shared listener receives the position
		// parsed from the third tag part.
		holder.getTransNetBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v;
				String tags[] = tv.getTag().toString().split("#");
				if ("0".equals(tags[1])) {
					Intent intent = new Intent();
					intent.setClass(mContext_, TransNetAct.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("tccode", tags[0]);
					mContext_.startActivity(intent);
				} else {
					if (netTransListtener != null) {
						netTransListtener.netTransCancleClick(Integer.parseInt(tags[2]));
					}
				}
			}
		});
		
		// gpsDriverflag is true when the row has no driver object and gpsVehflag when it has no
		// vehicle GPS id. Both true means no device at all; otherwise a missing gpsdataObj shows
		// "无GPS数据", and a present one shows the location.
		boolean gpsDriverflag = true;
		if (map.get("thedriver") == null)
			gpsDriverflag = true;
        else
			gpsDriverflag = false;
		boolean gpsVehflag  = AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("vehgpsid")));
		if(gpsDriverflag && gpsVehflag) {
			String currenMcode = "";
			if (AppUtils.getCurrentUser(mContext) == null) {
				currenMcode = "null";
			} else {
				currenMcode = AppUtils.getCurrentUser(mContext).getMcode();
			}
			if (AbStrUtil.isEmpty(currenMcode)) {
				currenMcode = "";
			}
			// The tag was set from "send_code" by setCompValue; "no" is the placeholder when there
			// is no tag. Only the vehicle's owner gets the install link opening TransLocAct;
			// everyone else sees a disabled "未绑定GPS".
			String ownerCode = holder.getPersonNameView().getTag() == null ? "no" : holder.getPersonNameView().getTag().toString();
			if(currenMcode.equals(ownerCode)){
				holder.getPositionView().setText("立即安装GPS");
				holder.getPositionView().setTextColor(mContext.getResources().getColor(R.color.top_nav_bg));
				holder.getPositionView().setEnabled(true);
				holder.getPositionView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent  intent = new Intent();
						intent.setClass(mContext_, TransLocAct.class);
						intent.putExtra("tccode",ycode);
						intent.putExtra("plateno", plateno);
						intent.putExtra("gpsphone",tcphone);
						intent.putExtra("name", name);
						intent.putExtra("phoneno",phoneno);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext_.startActivity(intent);
					}
				});
			}else{
				//未绑定GPS
				holder.getPositionView().setText("未绑定GPS");
				holder.getPositionView().setTextColor(mContext.getResources().getColor(R.color.text_not_click));
				holder.getPositionView().setEnabled(false);
			}
			// Both branches of the no-device case strip background and icons so a recycled row
			// loses a previous location icon.
			holder.getPositionView().setBackgroundDrawable(null);
			holder.getPositionView().setCompoundDrawables(null, null, null, null);
		}else if (gpsdataObj == null ) {
				//无GPS数据
				holder.getPositionView().setText("无GPS数据");
				holder.getPositionView().setTextColor(mContext.getResources().getColor(R.color.text_not_click));
				holder.getPositionView().setBackgroundDrawable(null);
				holder.getPositionView().setCompoundDrawables(null, null, null, null);
				holder.getPositionView().setEnabled(false);
		} else {
			try {
				// The point array is [longitude, latitude]; a missing "point" throws, and the
				// catch only logs, leaving the view as set earlier in this method.
				JSONArray pointArray = gpsdataObj.getJSONArray("point");
				String dataType = AbStrUtil.objGetStr(gpsdataObj, "tp");
				String latitude = AbStrUtil.obj2Str(pointArray.get(1));
				String longitude = AbStrUtil.obj2Str(pointArray.get(0));
				String locname = AbStrUtil.obj2Str(gpsdataObj.get("name"));
				String text = AbStrUtil.objGetStr(gpsdataObj, "city");
				 String tostreet = AbStrUtil.objGetStr(gpsdataObj, "tostreet");
				 // tostreet "1" shows the street instead of the city; unlike
				 // setCompValueAnswerList, no elapsed time is shown.
				 if ("1".equals(tostreet)) {
					 holder.getPositionView().setText(AbStrUtil.objGetStr(gpsdataObj, "street"));
				 }else{
					 holder.getPositionView().setText(text);
				 }
				Drawable left;
				if (Constant.GPS_DATA_LBS.equals(dataType)) {
					left = mContext.getResources().getDrawable(R.drawable.icon_location_lbs);
				} else {
					left = mContext.getResources().getDrawable(R.drawable.iocn_location);
				}
				holder.getPositionView().setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
				holder.getPositionView().setBackgroundDrawable(null);
				holder.getPositionView().setTextColor(mContext.getResources().getColor(R.color.top_nav_bg));
				// Same click behaviour as the vehicle branch of setCompValueAnswerList, without
				// the elapsed-time extra.
				holder.getPositionView().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mContext_, LocationMarkAct.class);
						intent.putExtra("longitude", Double.parseDouble(longitude));
						intent.putExtra("latitude", Double.parseDouble(latitude));
						intent.putExtra("locname", locname);
						intent.putExtra("dataType", dataType);
						intent.putExtra("ycode", ycode);
						intent.putExtra("thelbs", thelbs);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext_.startActivity(intent);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds a joint distribution row: route "start→end", departure time with an icon, status badge
	 * or monthly and view counts, truck info, a handling line such as "2人搬运" for banyun "2",
	 * remaining weight, score flags and delivery-kind chips.
	 */
	private static void setCompValueJointDistri(Context mContext, LogisticsItem holder, Map<String, Object> map) {
		holder.getPslbLayout().setVisibility(View.VISIBLE);
		holder.getRenzhengdownLineView().setVisibility(View.VISIBLE);
		holder.getCheliangrzLayout().setVisibility(View.VISIBLE);
		holder.getTransTypeLayout().setVisibility(View.VISIBLE);
		holder.getPositionView().setVisibility(View.GONE);
		holder.getDescView().setVisibility(View.VISIBLE);
		StringBuffer routebf = new StringBuffer();
		routebf.append(AbStrUtil.obj2Str(map.get("startaddrname")));
		routebf.append("→");
		routebf.append(AbStrUtil.obj2Str(map.get("endaddrname")));
		// 起始点
		holder.getPlatenoView().setText(routebf.toString()); // 车牌号>>起终点
		holder.getDescView()
				.setText(AbImageUtil.getImageText(mContext, "0" + AbStrUtil.obj2Str(map.get("billInfo")), 0, 1, R.mipmap.icon_yl_fcsj));
		String status = AbStrUtil.obj2Str(map.get("status"));
		if (AbStrUtil.isEmpty(status)) {
			status = "1";
		}
		// A positive status (an empty one counts as "1") shows the badge and hides the monthly and
		// view counts; status "0" shows the counts instead. Integer.parseInt throws on non-numeric
		// status.
		if (Integer.parseInt(status) > 0) {
			holder.getStatusView().setVisibility(View.VISIBLE);
			holder.getMouthCountView().setVisibility(View.GONE);
			holder.getPageView().setVisibility(View.GONE);
		} else {
			holder.getStatusView().setVisibility(View.GONE);
			holder.getMouthCountView().setVisibility(View.VISIBLE);
			holder.getPageView().setVisibility(View.VISIBLE);
		}
		holder.getChexingView().setText(AbStrUtil.obj2Str(map.get("truckInfo")));
		holder.getBanyunView().setText(AbStrUtil.obj2Str(map.get("banyun")) + "人搬运");
		holder.getZhongliangView().setText(AbStrUtil.obj2Str(map.get("truckLastWeight")));

        String vehcileFlag = AbStrUtil.obj2Str(map.get("vehcileFlag"));
        VehUtils.vehScoreFlag(mContext,vehcileFlag,holder.getGpsFlagView(),holder.getXinFlagView(), holder.getShangxianFlagView(), holder.getHuoxianFlagView());

		// Each chip gets its colour when its label occurs anywhere in the deliverykinds JSON text
		// and grey otherwise; when deliverykinds is empty, no chip background is set and a
		// recycled row keeps its previous colours.
		String deliverykinds = AbStrUtil.obj2Str(map.get("deliverykinds"));
		if(!AbStrUtil.isEmpty(deliverykinds)) {
			if((deliverykinds).indexOf("车位")==-1){
				holder.getCheweiView().setBackgroundResource(R.drawable.bg_ebebeb);
			}else{
				holder.getCheweiView().setBackgroundResource(R.drawable.bg_1a9bcc);
			}
			if((deliverykinds).indexOf("门店")==-1){
				holder.getMendianView().setBackgroundResource(R.drawable.bg_ebebeb);
			}else{
				holder.getMendianView().setBackgroundResource(R.drawable.bg_379937);
			}
			if((deliverykinds).indexOf("宅配")==-1){
				holder.getZhaiView().setBackgroundResource(R.drawable.bg_ebebeb);
			}else{
				holder.getZhaiView().setBackgroundResource(R.drawable.bg_b276d3);
			}
			if((deliverykinds).indexOf("商超")==-1){
				holder.getShangchaoView().setBackgroundResource(R.drawable.bg_ebebeb);
			}else{
				holder.getShangchaoView().setBackgroundResource(R.drawable.bg_ff993c);
			}
		}
	}

	/**
	 * Wires the row's click handlers from the "code#coopflag" tag set earlier in the bind;
	 * getTag().toString() throws NullPointerException if that tag was never set. The category
	 * picks the detail screen, each getting the code and an "isown" flag that is true only for
	 * TRANS_COOP_FLAG_OWN. The "2" branch re-reads the tag at click time and sends the code as
	 * "billno", both as an extra and inside a Bundle.
	 */
	private static void setItemEvent(Context mContext, LogisticsItem holder, String category) {
		final Context mContext_ = mContext;
		String tags_ =  holder.getItemLayout().getTag().toString();
		final String[]  tags = tags_.split("#");
		// The code is captured at bind time, so these listeners keep the values from the bind that
		// created them.
		final String itemtid =tags[0] ;
		if ("0".equals(category)) {
			holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext_, TransDetailsAct.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("code", itemtid);
					if(Constant.TRANS_COOP_FLAG_OWN.equals(tags[1])) {
						intent.putExtra("isown", true);
					}else {
						intent.putExtra("isown", false);
					}
					mContext_.startActivity(intent);
				}
			});
		} else if ("2".equals(category)){
			holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout lv = (LinearLayout)v;
					String ids[] = lv.getTag().toString().split("#");
					Intent intent1 = new Intent();
					if(Constant.TRANS_COOP_FLAG_OWN.equals(ids[1])) {
						intent1.putExtra("isown", true);
					}else {
						intent1.putExtra("isown", false);
					}
					Bundle params = new Bundle();
					params.putString("billno",ids[0]);
					intent1.putExtra("bundle",params);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.putExtra("billno",ids[0]);
					mContext_.startActivity(intent1);
				}
			});
		}else if(Constant.TRANS_CATEGORY_LINE.equals(category)){
			holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext_, TransLineDetailsAct.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("code", itemtid);
					if(Constant.TRANS_COOP_FLAG_OWN.equals(tags[1])) {
						intent.putExtra("isown", true);
					}else {
						intent.putExtra("isown", false);
					}
					mContext_.startActivity(intent);
				}
			});
		}else if(Constant.TRANS_CATEGORY_LESS_LINE.equals(category)){
			holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext_, TransLessLineDetailsAct.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("code", itemtid);
					if(Constant.TRANS_COOP_FLAG_OWN.equals(tags[1])) {
						intent.putExtra("isown", true);
					}else {
						intent.putExtra("isown", false);
					}
					mContext_.startActivity(intent);
				}
			});
		}
		
		//OwnerCode
		final String mCode = holder.getPersonNameView().getTag().toString();
		// Name and picture both open the owner's profile using the member code captured from the
		// name view's tag at bind time.
		holder.getPersonNameView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				personClick(mContext_, mCode);
			}
		});
		holder.getPersonPicView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				personClick(mContext_, mCode);
			}
		});
	}

	/**
	 * Opens PersonalInfoAct for the given member code; FLAG_ACTIVITY_NEW_TASK lets this work when
	 * the context is not an Activity.
	 */
	private static void personClick(Context mContext, String mCode) {
		Intent intent = new Intent();
		intent.setClass(mContext, PersonalInfoAct.class);
		intent.putExtra("mCode", mCode);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 专线/零担/整车
	 * 
	 * @param category
	 * @return
	 */
	public static Spanned logisticsTypeText(String category) {
		// Builds "创建了" followed by the category label in green, e.g. the LINE category gives
		// "创建了整车专线服务". The first font pair closes at once and wraps nothing, and an unknown
		// category yields only the prefix.
		StringBuffer tyBf = new StringBuffer();
		tyBf.append("创建了");
		tyBf.append("<font color='#057404'>");
		if (Constant.TRANS_CATEGORY_JINT_DISTRI.equals(category)) {
			tyBf.append("</font>");
			tyBf.append("<font color='#057404'>");
			tyBf.append("顺风车");
		} else {
			tyBf.append("</font>");
			tyBf.append("<font color='#057404'>");
			if (Constant.TRANS_CATEGORY_LESS_LINE.equals(category)) {
				tyBf.append("零担专线服务");
			} else if (Constant.TRANS_CATEGORY_LINE.equals(category)) {
				tyBf.append("整车专线服务");
			} else if (Constant.TRANS_CATEGORY_TRAN.equals(category)) {
				tyBf.append("车辆运输服务");
			}
		}
		tyBf.append("</font>");

		return Html.fromHtml(tyBf.toString());
	}

	/**
	 * Builds a grey "可提供" followed by the category label in red; an unknown category leaves the
	 * buffer empty and returns an empty Spanned.
	 */
	public static Spanned logisticsTypeText4AnswerList(String category) {
		StringBuffer tyBf = new StringBuffer();
		if (Constant.TRANS_CATEGORY_JINT_DISTRI.equals(category)) {
			tyBf.append("<font color='#686868'>");
			tyBf.append("可提供");
			tyBf.append("</font>");
			tyBf.append("<font color='#ce0808'>");
			tyBf.append("顺风车");
			tyBf.append("</font>");
		} else if (Constant.TRANS_CATEGORY_LESS_LINE.equals(category)) {
			tyBf.append("<font color='#686868'>");
			tyBf.append("可提供");
			tyBf.append("</font>");
			tyBf.append("<font color='#ce0808'>");
			tyBf.append("零担专线服务");
			tyBf.append("</font>");
		} else if (Constant.TRANS_CATEGORY_LINE.equals(category)) {
			tyBf.append("<font color='#686868'>");
			tyBf.append("可提供");
			tyBf.append("</font>");
			tyBf.append("<font color='#ce0808'>");
			tyBf.append("整车专线服务");
			tyBf.append("</font>");
		} else if (Constant.TRANS_CATEGORY_TRAN.equals(category)) {
			tyBf.append("<font color='#686868'>");
			tyBf.append("可提供");
			tyBf.append("</font>");
			tyBf.append("<font color='#ce0808'>");
			tyBf.append("车辆运输服务");
			tyBf.append("</font>");
		}
		return Html.fromHtml(tyBf.toString());
	}
}
