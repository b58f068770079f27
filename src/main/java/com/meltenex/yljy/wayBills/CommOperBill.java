/*
 * Turns waybill JSON from the server into display models and list-row maps, binds those maps onto
 * list-row views, and sends requests that create bills or operate on them. A list adapter calls
 * getComp once per row view, then calls setCompValue for each position with a map built by
 * billMap. setCompValue stores codes and categories in view tags, and initClickEvent reads them
 * back at its end, so the tags are set before the click handlers are wired. saveStandBill posts a
 * new bill and then uploads local images against the returned object id. billTransfer posts an
 * operation on an existing bill. Both report results through broadcasts and activity-stack moves,
 * and a firmdo reply from either one leads to jointDistriTruckCY.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.task.AbTask;
import com.meltenex.yljy.base.task.AbTaskItem;
import com.meltenex.yljy.base.task.AbTaskListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.BillToObject;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.utils.AppAuthIconUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.item.BillOperParam;
import com.meltenex.yljy.wayBills.item.StandardBill;
import com.meltenex.yljy.wayBills.item.WayBillsItem;
import com.meltenex.yljy.wayBills.model.BillInfo;
import com.meltenex.yljy.wayBills.model.BillReceipt;
import com.meltenex.yljy.wayBills.utils.BillUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds static helpers with no fields, so calls share no state here beyond the contexts, the HTTP
 * helper and the MyActivity.handle they use.
 */
public class CommOperBill {
	
	/**
	 * Builds a BillInfo from one bill object: top-level price fields, the cargo and route labels
	 * from getStartEndName, the vehicle code, the sender identity and, when one exists, a receipt.
	 * Nested objects are passed to the AbStrUtil and AbJsonUtil helpers as they are, so those
	 * helpers decide what an absent key yields.
	 */
	public static BillInfo getBillInfo(JSONObject obj){
		BillInfo billInfo = new BillInfo();
		
		String billno = AbStrUtil.objGetStr(obj, "no");
		String category = AbStrUtil.objGetStr(obj, "category");
		String priceType = AbStrUtil.objGetStr(obj, "pricetype");
		String price= AbStrUtil.objGetStr(obj, "theoneprice");
		String priceUnit = AbStrUtil.objGetStr(obj, "theonepriceunit");
		String deliverykinds = AbStrUtil.objGetStr(obj, "deliverykinds");
		
		JSONObject cargoJSON = AbJsonUtil.getJSONObject(obj, "cargo");
		String[] startEnd = getStartEndName(cargoJSON);
		String weight =	AbStrUtil.objGetStr(cargoJSON, "weight");
		String cate = AbStrUtil.objGetStr(cargoJSON, "cate");
		String vehtypereq = AbStrUtil.objGetStr(cargoJSON, "vehtypereq");
		
		JSONObject vehObj = AbJsonUtil.getJSONObject(obj, "veh");
		String tccode =	AbStrUtil.objGetStr(vehObj, "code");
		// Only the receipt scan is guarded. A malformed tracelog entry is printed and stops the
		// scan, while the sender and the remaining fields below are still filled.
		try{
		JSONArray traceArr = AbJsonUtil.getJSONArray(obj, "tracelog");			
		if (traceArr!=null && traceArr.length()!=0 ) {
			for (int i=0;i<traceArr.length();i++) {
				JSONObject itemObj = traceArr.getJSONObject(i);
				String oper = AbStrUtil.objGetStr(itemObj, "oper");
				// Each receiptnew entry replaces the receipt already set, so when there are
				// several such entries the last one in array order wins.
				if ("receiptnew".equals(oper)) {
					JSONArray operlist = AbJsonUtil.getJSONArray(itemObj, "operlist");
					BillReceipt receiptLast=receiptLast(operlist);
					billInfo.setReceipt(receiptLast);
				}
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		JSONObject senderObj = AbJsonUtil.getJSONObject(obj, "sender");
		UserInfo senderInfo = new UserInfo();
		senderInfo.setMcode(AbStrUtil.objGetStr(senderObj, "code"));
		senderInfo.setName(AbStrUtil.objGetStr(senderObj, "name"));
		senderInfo.setPortrait(AbStrUtil.objGetStr(senderObj, "portrait"));
		billInfo.setSender(senderInfo);
		
		billInfo.setBillno(billno);
		billInfo.setCategory(category);
		billInfo.setPrice(price);
		billInfo.setPriceType(priceType);
		billInfo.setPriceUnit(priceUnit);
		billInfo.setDeliverykinds(deliverykinds);
		billInfo.setSname(startEnd[0]);
		billInfo.setEname(startEnd[1]);
		billInfo.setWeight(weight);
		billInfo.setCate(cate);
		billInfo.setVehtypereq(vehtypereq);
		billInfo.setTccode(tccode);
		return billInfo;
	}
	 
	/**
	 * Overwrites the same BillReceipt on each pass, so the result carries the memo and photo list
	 * of the final operlist entry only. An empty operlist returns a BillReceipt with nothing set.
	 * A photo element that is not an object, or that lacks a photo key, throws JSONException to
	 * the caller.
	 */
	private static  BillReceipt receiptLast(JSONArray operlist) throws JSONException{
		BillReceipt receipt = new  BillReceipt();
		for(int i=0;i<operlist.length();i++){
			JSONObject itemObj = operlist.getJSONObject(i);
			String receiptmemo  = AbStrUtil.objGetStr(itemObj, "receiptmemo");
			
			JSONArray photoArr = AbJsonUtil.getJSONArray(itemObj, "photo");
			// A fresh list is made for each entry, so photos from earlier entries are not merged
			// into the final one.
			ArrayList<String> imgs = new ArrayList<String>();
			if (photoArr!=null && photoArr.length()!=0 ) {
				for (int k=0;k<photoArr.length();k++) {
					imgs.add(AbStrUtil.obj2Str(photoArr.getJSONObject(k).get("photo")));
				}
			}
			receipt.setImgPaths(imgs);
			receipt.setReceiptContent(receiptmemo);
		}
		return receipt;
	}
	
		
	/**
	 * Returns a two-element array with the start label at index 0 and the end label at index 1.
	 * Each city comes from the city field, or from AppUtils.getCityName applied to the place name
	 * when that field is empty. Example: cities A and B give {"A", "B"}.
	 */
	private static String[] getStartEndName(JSONObject cargoJSON) {
		String[] startEnd = {"",""};
		
		JSONObject endpJSON = AbJsonUtil.getJSONObject(cargoJSON, "endp");
		JSONObject startpJSON = AbJsonUtil.getJSONObject(cargoJSON, "startp");
		String scity = AbStrUtil.objGetStr(startpJSON,"city");
		String ecity = AbStrUtil.objGetStr(endpJSON,"city");
		
		if(AbStrUtil.isEmpty(scity)){
			String snameStr = AbStrUtil.objGetStr(startpJSON,"name");
			scity = AppUtils.getCityName(snameStr);
		}
		if(AbStrUtil.isEmpty(ecity)){
			String enameStr = AbStrUtil.objGetStr(endpJSON,"name");
			ecity = AppUtils.getCityName(enameStr);
		}
		// When both cities match, city labels would be identical, so town plus street is used
		// instead. Start town T1 with street S1 and end town T2 with no street give {"T1(S1)",
		// "T2"}.
		if(scity.equals(ecity))
		{
			String sstreet = AbStrUtil.objGetStr(startpJSON,"street");
			String estreet = AbStrUtil.objGetStr(endpJSON,"street");
			if(AbStrUtil.isEmpty(sstreet))
			{
				sstreet = AbStrUtil.objGetStr(startpJSON,"town");
			}else{
				sstreet = AbStrUtil.objGetStr(startpJSON,"town")+"("+sstreet+")";
			}
			if(AbStrUtil.isEmpty(estreet))
			{
				estreet = AbStrUtil.objGetStr(endpJSON,"town");
			}else{
				estreet = AbStrUtil.objGetStr(endpJSON,"town")+"("+estreet+")";
			}
			startEnd[0]=sstreet;
			startEnd[1]=estreet;
		}
		else{
			startEnd[0]=scity;
			startEnd[1]=ecity;
		}
		return startEnd;
	}
	
	/**
	 * Flattens one bill object into the string-keyed map that setCompValue reads, resolving
	 * per-viewer fields with the viewer's member code currenMcode. Keys common to every category
	 * come first. Cargo and route keys are added only for standard, quick and same-city bills, and
	 * merged-dispatch keys only for joint distribution. A missing sender throws JSONException, and
	 * a non-integer status throws NumberFormatException.
	 */
	public static HashMap<String, Object> billMap(JSONObject obj, String currenMcode) throws JSONException {
		HashMap<String, Object> perMap = new HashMap<String, Object>();
		String category = AbStrUtil.objGetStr(obj, "category");
		String deliverykinds = AbStrUtil.objGetStr(obj, "deliverykinds");
		perMap.put("category", category);
		perMap.put("deliverykinds", deliverykinds);
		perMap.put("no", AbStrUtil.objGetStr(obj, "no"));
		perMap.put("title", AbStrUtil.objGetStr(obj, "title"));
		perMap.put("content", AbStrUtil.objGetStr(obj, "content"));
		perMap.put("status", AbStrUtil.objGetStr(obj, "status"));
		perMap.put("veh", AbStrUtil.objGetStr(obj, "veh"));
		perMap.put("favflag", AbStrUtil.objGetStr(obj, "favflag"));
		perMap.put("favid", AbStrUtil.objGetStr(obj, "favid"));
		perMap.put("statusname", AbStrUtil.objGetStr(obj, "statusname"));
		perMap.put("baotarget", AbStrUtil.objGetStr(obj,"baotarget"));
		perMap.put("leftname", AbStrUtil.objGetStr(obj,"leftname"));
		perMap.put("rightname", AbStrUtil.objGetStr(obj,"rightname"));
		
		// The per-viewer status sits under a key suffixed with the viewer code, for example
		// mystatus__M1 for viewer M1. When it is absent it defaults to 111.
		String mysataus=AbStrUtil.objGetStr(obj, "mystatus__"+currenMcode);
		if(AbStrUtil.isEmpty(mysataus))
		{
			mysataus="111";
		}

		// Status 112 takes the overall status and statusname and skips the per-viewer values.
		int status = Integer.parseInt(AbStrUtil.objGetStr(obj, "status"));
		
		if(status ==112)
		{
			perMap.put("mystatus", AbStrUtil.objGetStr(obj, "status"));
			perMap.put("statusName", AbStrUtil.objGetStr(obj, "statusname"));
		}
		else{
			// For other statuses, a bill without mergesheet uses the per-viewer status and name. A
			// merged bill uses the overall status and statusname instead, so the statusName put on
			// this line is replaced in both inner branches.
			perMap.put("statusName", AbStrUtil.objGetStr(obj, "mystatusname__"+currenMcode));
			if(AbStrUtil.isEmpty(AbStrUtil.objGetStr(obj, "mergesheet"))){
			 perMap.put("mystatus", mysataus);
			 perMap.put("statusName", AbStrUtil.objGetStr(obj, "mystatusname__"+currenMcode));
			}else{
				perMap.put("mystatus", AbStrUtil.objGetStr(obj, "status"));
				perMap.put("statusName", AbStrUtil.objGetStr(obj, "statusname"));
			}
		}
		perMap.put("toflag", AbStrUtil.objGetStr(obj, "toflag"));
		perMap.put("timebefore", AbStrUtil.objGetStr(obj, "timebefore"));
		perMap.put("sheettype", AbStrUtil.objGetStr(obj, "sheettype"));
		String pageview = "";
		// An empty view count is shown as a dash. monthcount below follows the same rule.
		if(AbStrUtil.isEmpty(AbStrUtil.objGetStr(obj, "pageview")))
		{
			pageview="-";
		}
		else{
			pageview=AbStrUtil.objGetStr(obj, "pageview");
		}
		perMap.put("pageview", pageview);

		// With no carrier object, cy_code is an empty string and cy_name stays absent. statusEvent
		// treats an empty cy_code as no carrier chosen.
		JSONObject theone = AbJsonUtil.getJSONObject(obj, "theone");
		if (theone != null) {
			perMap.put("cy_code", AbStrUtil.objGetStr(theone, "code"));
			perMap.put("cy_name", AbStrUtil.objGetStr(theone, "name"));
		} else {
			perMap.put("cy_code", "");
		}
		// Unlike the AbJsonUtil lookups, JSONObject.getJSONObject throws JSONException when sender
		// is missing.
		JSONObject senderJSON = obj.getJSONObject("sender");
		String code= AbStrUtil.objGetStr(senderJSON, "code");
		perMap.put("send_code",code);
		perMap.put("send_portrait", AbStrUtil.objGetStr(senderJSON, "portrait"));
		// When the viewer is the sender, the name becomes a fixed self label and isSender is 1. A
		// non-empty onetarget also replaces baotarget.
		if(currenMcode.equals(code)) {
			perMap.put("send_name", "我");
			perMap.put("isSender","1");
			if(!AbStrUtil.isEmpty(AbStrUtil.objGetStr(obj,"onetarget")))
			{
				perMap.put("baotarget", AbStrUtil.objGetStr(obj,"onetarget"));
			}
		}else {
			perMap.put("send_name", AbStrUtil.objGetStr(senderJSON, "name"));
			perMap.put("isSender","0");
		}
		perMap.put("idcard_real", AbStrUtil.objGetStr(senderJSON, "idcard_real"));
		perMap.put("com_real", AbStrUtil.objGetStr(senderJSON, "com_real"));
		perMap.put("company", AbStrUtil.objGetStr(senderJSON, "comname"));

		String monthcount = "";
		if(AbStrUtil.isEmpty(AbStrUtil.objGetStr(senderJSON, "monthbaocount")))
		{
			monthcount="-";
		}
		else{
			monthcount=AbStrUtil.objGetStr(senderJSON, "monthbaocount");
		}
		perMap.put("monthcount", monthcount);
		// Only these three categories read a cargo object with route data. The defined category
		// gets neither block and is shown from its title and content.
		if (Constant.SHEET_CATEGORY_STANDARD.equals(category) || Constant.SHEET_CATEGORY_QUICK.equals(category) || Constant.SHEET_COMMON_CITY.equals(category)) {
			JSONObject cargoJSON = AbJsonUtil.getJSONObject(obj, "cargo");
			perMap.put("cate", AbStrUtil.objGetStr(cargoJSON, "cate"));
			
			perMap.put("desc", AbStrUtil.objGetStr(cargoJSON, "desc"));
			perMap.put("weight", AbStrUtil.objGetStr(cargoJSON, "weight"));
			String vehlenreq = AbStrUtil.objGetStr(cargoJSON, "vehlenreq");
			String vehtypereq = AbStrUtil.objGetStr(cargoJSON, "vehtypereq");
			// A vehicle length that is neither empty nor 0 is appended to the type after a list
			// separator. For example, type X with length 9.6 is stored under truck as X、9.6.
			if(!"0".equals(vehlenreq)&&!AbStrUtil.isEmpty(vehlenreq)){
				vehtypereq= vehtypereq + "、" + vehlenreq;
			}
			
			perMap.put("truck", vehtypereq);
			
			JSONObject startpJSON = AbJsonUtil.getJSONObject(cargoJSON, "startp");
			
			String[] startEnd = getStartEndName(cargoJSON);
			
			perMap.put("s_name", startEnd[0]);
			perMap.put("e_name", startEnd[1]);

			// The start coordinates are stored as the JSONArray object itself, not as a string.
			JSONArray startp = AbJsonUtil.getJSONArray(startpJSON, "point");

			perMap.put("startp", startp);
		}else if (Constant.SHEET_CATEGORY_JINT_DISTRI.equals(category)) {
			JSONObject mergedispatchJSON = AbJsonUtil.getJSONObject(obj, "mergedispatch");
			
			AbJsonUtil.getJSONObject(mergedispatchJSON, "startaddr");
			perMap.put("startaddrname", AbStrUtil.objGetStr(mergedispatchJSON, "startparkname"));
			
			JSONArray endaddrsArry = AbJsonUtil.getJSONArray(mergedispatchJSON, "endaddrs");
			StringBuffer endaddr= new StringBuffer();
			// Station names are joined with a separator between items only, and cagoInfo repeats
			// the count twice. Three stations A, B and C give A、B、C and 3家，3站. With no stations,
			// cagoInfo stays absent and endaddrname is an empty string.
			if(endaddrsArry != null && endaddrsArry.length()>0){
				 for (int i=0;i<endaddrsArry.length();i++) {
					 JSONObject addrObj =  endaddrsArry.getJSONObject(i);
					 endaddr.append(AbStrUtil.objGetStr(addrObj, "endaddrname")); 
					 if((i+1) != endaddrsArry.length())
					 endaddr.append("、"); 
				}
				 perMap.put("cagoInfo",endaddrsArry.length()+"家，"+endaddrsArry.length()+"站");
			}
			
			perMap.put("endaddrname", endaddr.toString());
			
			String truck = AbStrUtil.objGetStr(mergedispatchJSON, "vehtypereq");
			String surplus = AbStrUtil.objGetStr(mergedispatchJSON, "surplus");
			String surplusunit = AbStrUtil.objGetStr(mergedispatchJSON, "surplusunit");
			// The T between date and time is replaced by a space before formatting. An empty
			// departure time leaves billInfo absent.
			String departuretime = AbStrUtil.objGetStr(mergedispatchJSON, "departuretime").replace("T", " ");
			perMap.put("truckInfo", truck + "，剩余" + surplus + surplusunit);
			if(!AbStrUtil.isEmpty(departuretime)){
			perMap.put("billInfo",
					AbDateUtil.getStringByFormat(departuretime,"MM月dd日 hh:00") + "发车");
			}
		}
		return perMap;
	}
	
	/**
	 * Looks up every row widget once and keeps it in a WayBillsItem, so setCompValue can rebind a
	 * reused row without more findViewById calls. The view must contain these ids, because a
	 * missing id is stored as null and later calls on it fail.
	 */
	public static WayBillsItem getComp(View convertView) {
		ImageView personPicView = (ImageView) convertView.findViewById(R.id.personPicView);
		TextView personNameView = (TextView) convertView.findViewById(R.id.personNameView);
		TextView countDownView = (TextView) convertView.findViewById(R.id.countDownView);
		TextView textTypeView = (TextView) convertView.findViewById(R.id.textTypeView);
		TextView companyView = (TextView) convertView.findViewById(R.id.companyView);

		RelativeLayout contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
		TextView contentView = (TextView) convertView.findViewById(R.id.contentView);
		TextView contentTitleView = (TextView) convertView.findViewById(R.id.contentTitleView);
		TextView stateView = (TextView) convertView.findViewById(R.id.stateView);
		TextView mouthCountView = (TextView) convertView.findViewById(R.id.mouthCountView);
		TextView pageView = (TextView) convertView.findViewById(R.id.pageView);

		WayBillsItem holder = new WayBillsItem();
		holder.setPersonNameView(personNameView);
		holder.setPersonPicView(personPicView);
		holder.setContentView(contentView);
		holder.setStateView(stateView);
		holder.setTextTypeView(textTypeView);
		holder.setContentLayout(contentLayout);
		holder.setCountDownView(countDownView);
		holder.setCompanyView(companyView);
		holder.setContentTitleView(contentTitleView);
		holder.setMouthCountView(mouthCountView);
		holder.setPageView(pageView);

		return holder;
	}
	
	/**
	 * Binds the map at position onto the holder, choosing text and tap targets by category. The
	 * tags set here carry data for later handlers: the name view holds the sender code, the
	 * picture view the bill number, the content view the category and the state view mystatus.
	 * dataList must contain position, and mystatus must be an integer string.
	 */
	public static void setCompValue(final Context mContext, WayBillsItem holder, int position, List<HashMap<String, Object>> dataList, String myCode){
		final Map<String, Object>map = dataList.get(position);
		// 图片
		AppUtils.imageSmallDownloader(mContext, holder.getPersonPicView(), R.drawable.person_pic, AbStrUtil.obj2Str(map.get("send_portrait")));
		holder.getContentView().setTag(AbStrUtil.obj2Str(map.get("category")));
		holder.getPersonNameView().setText(AbStrUtil.obj2Str(map.get("send_name")));
		holder.getPersonNameView().setTag(AbStrUtil.obj2Str(map.get("send_code")));
		holder.getPersonPicView().setTag(AbStrUtil.obj2Str(map.get("no")));
		holder.getCountDownView().setText(AbStrUtil.obj2Str(map.get("timebefore")));
		holder.getCompanyView().setText(AbStrUtil.obj2Str(map.get("company")));
		
		 holder.getStateView().setText(AbStrUtil.obj2Str(map.get("rightname")));

		// A reused row can keep the previous visibility, so both branches set it explicitly.
		if (AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("company")))) {
			holder.getCompanyView().setVisibility(View.GONE);
		} else {
			holder.getCompanyView().setVisibility(View.VISIBLE);
		}
		holder.getMouthCountView().setText("月报"+AbStrUtil.obj2Str(map.get("monthcount"))+"单");
		holder.getPageView().setText(AbStrUtil.obj2Str(map.get("pageview"))+"次查看");
		
		// The badge is cleared in the else branch so that a reused row does not keep the previous
		// sender's verified icon.
		if (Constant.AUTH_REAL_PASS.equals(AbStrUtil.obj2Str(map.get("idcard_real")))) {
			Drawable right = mContext.getResources().getDrawable(R.drawable.icon_rz_sm);
			holder.getPersonNameView().setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
		} else {
			holder.getPersonNameView().setCompoundDrawables(null, null, null, null);
		}

		AppAuthIconUtil.companyAuth(mContext, holder.getCompanyView(), AbStrUtil.obj2Str(map.get("com_real")));

		holder.getStateView().setTag(AbStrUtil.obj2Str(map.get("mystatus")));
		int status = Integer.parseInt(AbStrUtil.obj2Str(map.get("mystatus")));
		//定补单
		if (Constant.SHEET_CATEGORY_DEFINED.equals(AbStrUtil.obj2Str(map.get("category")))) {
			holder.getContentView().setText(AbStrUtil.obj2Str(map.get("title")));
			String content = AbStrUtil.obj2Str(map.get("content"));
			if(!AbStrUtil.isEmpty(content))
			{
				// Content longer than 30 characters is cut to its first 30 plus an ellipsis. For
				// example, 45 characters become 30 characters followed by ...
				if (content.length() > 30) {
					content = content.substring(0, 30) + "...";
				}
			}
			holder.getContentView().setText(content);
			String baotarget = AbStrUtil.obj2Str(map.get("baotarget"));
			holder.getTextTypeView().setText(Html.fromHtml("向<font color='#e5410d'>" + baotarget + "</font>咨询"));
			holder.getContentView().setTag(Constant.SHEET_CATEGORY_DEFINED);
			holder.getContentTitleView().setVisibility(View.GONE);

			// This overload takes the countdown view as the tappable status and hides stateView.
			statusEvent(mContext, holder.getStateView(), holder.getCountDownView(), status, myCode,
					AbStrUtil.obj2Str(map.get("send_code")), AbStrUtil.obj2Str(map.get("no")),
					AbStrUtil.obj2Str(map.get("leftname")));

		} else if (Constant.SHEET_CATEGORY_STANDARD.equals(AbStrUtil.obj2Str(map.get("category"))) || Constant.SHEET_CATEGORY_QUICK.equals(AbStrUtil.obj2Str(map.get("category")))
				|| Constant.SHEET_COMMON_CITY.equals(AbStrUtil.obj2Str(map.get("category")))) {
			
			StringBuffer sb1= new StringBuffer();
			
			sb1.append(AbStrUtil.obj2Str(map.get("s_name")));
			
			// The arrow and end label are added only when an end label exists, so a route without
			// one shows only the start.
			if(!TextUtils.isEmpty(AbStrUtil.obj2Str(map.get("e_name")))){
				sb1.append("→");
				sb1.append(AbStrUtil.obj2Str(map.get("e_name")));
			}
			
			holder.getContentTitleView().setVisibility(View.VISIBLE);
			holder.getContentTitleView().setText(sb1.toString());
			 
			
			// Builds the cargo line as cate, then desc, then weight, then truck. The comma is
			// added only when text precedes the weight, and the semicolon only when the text
			// before the truck is non-blank. Example: cate C, empty desc, weight 5 and truck T
			// give C，5；T. With cate, desc and weight all empty, the line is just T.
			StringBuffer sb= new StringBuffer();
			sb.append(AbStrUtil.obj2Str(map.get("cate")));
			if(!AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("desc")))){
				sb.append(" ");
				sb.append(AbStrUtil.obj2Str(map.get("desc")));
			}
			if(!AbStrUtil.isEmpty(sb.toString().trim())
					&&!AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("weight")))){
				sb.append("，");
				sb.append(AbStrUtil.obj2Str(map.get("weight")));
			}
			
			if(!AbStrUtil.isEmpty(sb.toString().trim())){
				 sb.append("；");
			}
			sb.append(AbStrUtil.obj2Str(map.get("truck")));
			
			String deliverykinds = AbStrUtil.obj2Str(map.get("deliverykinds"));
			holder.getContentView().setText(BillUtils.getDeliverykindsSpanned(mContext, deliverykinds, sb.toString()));
			// Standard, quick and same-city rows all get the STANDARD tag, so initClickEvent opens
			// all three the same way.
			holder.getContentView().setTag(Constant.SHEET_CATEGORY_STANDARD);

			String baotarget = AbStrUtil.obj2Str(map.get("baotarget"));
			holder.getTextTypeView().setText(Html.fromHtml("向<font color='#057404'>" + baotarget + "</font>报货"));
			String cy_code = AbStrUtil.obj2Str(map.get("cy_code"));
			String cy_name = AbStrUtil.obj2Str(map.get("cy_name"));
			// The countdown view receives leftname and the bid-list action, which replaces the
			// timebefore text set earlier.
			statusEvent(mContext, holder.getCountDownView(), status, myCode,
					AbStrUtil.obj2Str(map.get("send_code")), AbStrUtil.obj2Str(map.get("no")),
					cy_code, cy_name, AbStrUtil.obj2Str(map.get("leftname")), 
					AbStrUtil.obj2Str(map.get("toflag")),AbStrUtil.obj2Str(map.get("veh")));

			// Runs after the title and content views are filled, because positionEvent copies
			// their text at call time.
			positionEvent(mContext, holder, AbStrUtil.obj2Str(map.get("no")));
		}
		else if (Constant.SHEET_CATEGORY_JINT_DISTRI.equals(AbStrUtil.obj2Str(map.get("category")))) {
			holder.getTextTypeView().setText(Html.fromHtml("派出一个<font color='red'>同线配送单</font>"));
			holder.getContentView().setTag(Constant.SHEET_CATEGORY_JINT_DISTRI);
			StringBuffer routebf = new StringBuffer();
			routebf.append(AbStrUtil.obj2Str(map.get("startaddrname")));
			routebf.append("—>");
			routebf.append(AbStrUtil.obj2Str(map.get("endaddrname")));
			holder.getContentTitleView().setVisibility(View.VISIBLE);
			holder.getContentTitleView().setText(routebf.toString());
			
			// The station count and the departure text are joined by an HTML line break and
			// rendered with Html.fromHtml.
			StringBuffer desbf = new StringBuffer();
			desbf.append(AbStrUtil.obj2Str(map.get("cagoInfo")));
			desbf.append("<br/>");
			desbf.append(AbStrUtil.obj2Str(map.get("billInfo")));
			holder.getContentView().setText(Html.fromHtml(desbf.toString()));
		}

		// An empty myCode always counts as not the sender.
		boolean isSender = false;
		if (!AbStrUtil.isEmpty(myCode) && myCode.equals(AbStrUtil.obj2Str(map.get("send_code")))) {
			isSender = true;
		}

		// Runs last because it reads the tags and the final title and content text set above.
		initClickEvent(mContext, holder, isSender);
		
	}
	/**
	 * 标准运输单状态按键
	 */
	public static void statusEvent(Context context, TextView timeView,
			int status_, String myCode_, String senderCode_, String billNo_,
			String cy_code, String cy_name, String statusName,String toflag,String veh) {
		// Sets the status button for standard, quick and same-city rows on timeView, choosing the
		// tap target from the viewer role, the status code and the carrier code. The final copies
		// exist so the anonymous listeners can capture them. myCode_ must be non-null, since
		// equals is called on it.
		final Context mcontext = context;
		final String billNo = billNo_;
		final int status = status_;
		final String myCode = myCode_;
		final String senderCode = senderCode_;
		timeView.setText(statusName);
		// The view is hidden when there is no status name, though a listener may still be attached
		// below.
		if(AbStrUtil.isEmpty(statusName)){
			timeView.setVisibility(View.GONE);
		}else{
			timeView.setVisibility(View.VISIBLE);
		}
		if (myCode.equals(senderCode)) {
			// Sender branch: status 10, 11, 12, or any status above 110, with no carrier opens the
			// bid list in contract mode. Status 30 or more with a carrier opens the list read-only
			// for that carrier, and any other status removes the listener. For example, 111 with
			// an empty cy_code gives the contract action, while 20 gives no action.
			if ((status == 10 || status == 11 || status == 12 || status > 110) && AbStrUtil.isEmpty(cy_code)) {
				timeView.setBackgroundResource(R.drawable.line_btn_green);
				timeView.setTextColor(context.getResources().getColor(R.color.top_nav_bg));
				timeView.setEnabled(true);
				timeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 提交合同
						 Intent intent = new Intent();
						 intent.setClass(mcontext, AnswerListAct.class);
						 // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not
						 // an Activity.
						 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 intent.putExtra("billNo", billNo);
						 intent.putExtra("from", "bill_list_oper");
						 intent.putExtra("oper", "contract");
						 intent.putExtra("billArea", 1);
						 intent.putExtra("status",status);
						 intent.putExtra("title","综合竞价");
						 mcontext.startActivity(intent);
					}
				});
			}else if (status >= 30 && !AbStrUtil.isEmpty(cy_code)) {
				timeView.setBackgroundResource(R.drawable.line_btn_green);
				timeView.setTextColor(context.getResources().getColor(R.color.top_nav_bg));
				timeView.setEnabled(true);
				final String cy_code_ = cy_code;
				timeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mcontext, AnswerListAct.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("billNo", billNo);
						intent.putExtra("oper", "no");
						intent.putExtra("billArea", 1);
						intent.putExtra("title","综合竞价");
						intent.putExtra("cy_code", cy_code_);
						mcontext.startActivity(intent);
					}
				});
			} else {
				// Clearing the listener stops a reused row from keeping a handler set for an
				// earlier bill.
				timeView.setOnClickListener(null);
			}

		} else {
			// Non-sender branch: statuses 10 to 12 and 20 to 22 open the bid list limited to the
			// viewer's own quote, with 20 to 22 read-only. Status 30 or more where the viewer is
			// the chosen carrier adds cy_self. Every other status still opens a read-only list, so
			// a non-sender always gets a listener.
			if (status == 10 || status == 11 || status == 12
					|| status == 20 || status == 21 || status == 22) {
				timeView.setBackgroundResource(R.drawable.line_btn_green);
				timeView.setTextColor(context.getResources().getColor(R.color.top_nav_bg));
				timeView.setEnabled(true);
				timeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mcontext, AnswerListAct.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("billNo", billNo);
						if (status == 20 || status == 21 || status == 22) {
							intent.putExtra("oper", "no");
						}
						intent.putExtra("billArea", 1);
						intent.putExtra("title","综合竞价");
						intent.putExtra("seeSelfBaojia", 1);
						mcontext.startActivity(intent);
					}
				});
			} else if (status >= 30 && !AbStrUtil.isEmpty(cy_code) && myCode.equals(cy_code)) {
				timeView.setBackgroundResource(R.drawable.line_btn_green);
				timeView.setTextColor(context.getResources().getColor(R.color.top_nav_bg));
				timeView.setEnabled(true);
				final String cy_code_ = cy_code;
				timeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mcontext, AnswerListAct.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("billNo", billNo);
						intent.putExtra("oper", "no");
						intent.putExtra("billArea", 1);
						intent.putExtra("title","综合竞价");
						intent.putExtra("cy_code", cy_code_);
						intent.putExtra("cy_self", 1);
						mcontext.startActivity(intent);
					}
				});
			} else {
				timeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mcontext, AnswerListAct.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("billNo", billNo);
						intent.putExtra("oper", "no");
						intent.putExtra("billArea", 1);
						intent.putExtra("title","综合竞价");
						mcontext.startActivity(intent);
					}
				});
			}
		}
	}
	/**
	 * 定补单状态按键
	 */
	public static void statusEvent(Context context, final TextView statusView,
			TextView timeView, int status, final String myCode, final String senderCode,
			final String billNo_, String statusName) {
		// Sets the status text for defined bills on timeView. The sender's tap opens the reply
		// list, and anyone else's tap opens the detail screen with their own code as target.
		// statusView is hidden in every case, the status value is not read, and myCode must be
		// non-null.
		final Context mcontext = context;
		final String billNo = billNo_;
		final String mCode = myCode;
		timeView.setText(statusName);
		if (myCode.equals(senderCode)) {
			timeView.setEnabled(true);
			timeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mcontext, ReplyListAct.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("billNo",billNo);
					mcontext.startActivity(intent);
				}
			});
		} else {
			timeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mcontext, DefinedBillDetailsAct.class);
					intent.putExtra("target",mCode);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("billno",billNo);
					intent.putExtra("category",Constant.SHEET_CATEGORY_DEFINED);
					mcontext.startActivity(intent);
				}
			});
		}
		statusView.setVisibility(View.GONE);
	}

	/**
	 * Shows stateView only when it has text, which setCompValue fills from rightname, and makes a
	 * tap open the cargo trace screen for billNo.
	 */
	public static void positionEvent(Context context, final WayBillsItem holder, final String billNo_) {
		final Context mcontext = context;
		final String billNo = billNo_;
		if (AbStrUtil.isEmpty(holder.getStateView().getText().toString())) {
			holder.getStateView().setVisibility(View.GONE);
		} else {
			holder.getStateView().setVisibility(View.VISIBLE);
		}
		
		// billContent is the title, a newline and the content, copied now, so later changes to
		// those views are not seen by the handler.
		final StringBuilder contentSB = new StringBuilder();
		contentSB.append(holder.getContentTitleView().getText().toString());
		contentSB.append("\n");
		contentSB.append(holder.getContentView().getText().toString());
			
		holder.getStateView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mcontext, CargotraceAct.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("billNo",billNo);
				intent.putExtra("billContent", contentSB.toString());
				mcontext.startActivity(intent);
			}
		});
	}

	/**
	 * Wires taps on the name, picture and content area from data the row already holds: the sender
	 * code and bill number come from view tags, and the category from the content view tag. All
	 * three tags must be non-null for toString, which setCompValue ensures by setting them before
	 * this call.
	 */
	private static void initClickEvent(final Context mContext, WayBillsItem holder, boolean isSender) {
		final Context mContext_ = mContext;
		final String mCode = holder.getPersonNameView().getTag().toString();
		final String no = holder.getPersonPicView().getTag().toString();
		final String category = holder.getContentView().getTag().toString();
		final boolean isSender_ = isSender;
		final StringBuilder contentSB = new StringBuilder();
		contentSB.append(holder.getContentTitleView().getText().toString());
		contentSB.append("\n");
		contentSB.append(holder.getContentView().getText().toString());
		// The name and the picture both open the sender's profile through doevent.
		holder.getPersonNameView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				doevent(mContext_, mCode);

			}
		});

		holder.getPersonPicView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				doevent(mContext_, mCode);

			}
		});
		
		holder.getContentLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();

				// Joint distribution rows have no target class, so tapping them opens nothing.
				if (Constant.SHEET_CATEGORY_JINT_DISTRI.equals(category)) {
					// 同线配送
					return;
				} else if (Constant.SHEET_CATEGORY_DEFINED.equals(category)) {// 定补单
					// For defined bills, the sender gets the owner detail screen. Others get the
					// viewer screen, with the sender code from the tag as target.
					if (isSender_) {
						intent.setClass(mContext_, BillDefinedDetailsAct.class);
					} else {
						intent.setClass(mContext_, DefinedBillDetailsAct.class);
						intent.putExtra("target", mCode);
					}
				} else {
					// Any other tag, in practice the STANDARD tag shared by three categories,
					// opens the general detail screen with the title and content snapshot.
					intent.putExtra("billContent", contentSB.toString());
					intent.setClass(mContext_, BillDetailsAct.class);
				}
				// The flag, the bill number and the category are shared by both branches that
				// reach this point.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("billno", no);
				intent.putExtra("category", category);
				mContext_.startActivity(intent);
			}
		});
	}

	/**
	 * Opens the profile screen for member mCode. Called from both the name tap and the picture
	 * tap.
	 */
	private static void doevent(Context mContext, String mCode) {
		Intent intent = new Intent();
		intent.setClass(mContext,PersonalInfoAct.class);
        intent.putExtra("mCode", mCode);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		mContext.startActivity(intent);
	}
	
	/**
	 * Separates images already on the server from new local files. photos maps a server path to
	 * its photo id. Each path in imgPaths that is found there is removed from the list, and its id
	 * is appended with a trailing comma. Example: paths p1, p2 and L with photos {p1:7, p2:9} give
	 * photo ids 7,9, and leave [L]. With no photos, nothing changes and photo ids are not set.
	 */
	private static void dealOldImages(StandardBill standardBill) {
		ArrayList<String> imgPaths =  standardBill.getImgPaths();
		Map<String,String> photos = standardBill.getPhotos();
		List<String> removeItems = new ArrayList<String>();
		String ids = "";
		if(photos != null && photos.size() >0) {
			for(String path:imgPaths) {
				if(!AbStrUtil.isEmpty(photos.get(path))) {
					ids += photos.get(path) + ",";
					removeItems.add(path);
				}
			}
			imgPaths.removeAll(removeItems);			
			standardBill.setPhotoIds(ids);
		}				
	}
	
	/**
	 * Posts a new bill with every StandardBill field to api/sheetplus/, then on a successful
	 * result uploads the remaining local images under the returned objid. dealOldImages runs first
	 * so that photo_ids is set before params reads it. The bill's values are read into params
	 * here, before the request is sent.
	 */
	public static void saveStandBill(FragmentActivity activity, final AbHttpUtil mAbHttpUtil, StandardBill standardBill, final String TAG) {	
		dealOldImages(standardBill);
		final FragmentActivity activity_ = activity;
		final Context mContext = activity.getApplicationContext(); 
		final ArrayList<String> imgPaths =  standardBill.getImgPaths();
		final String iszp = standardBill.getIsZP();
		AbRequestParams params = new AbRequestParams();
		params.put("category", standardBill.getCategory());
		params.put("desc", standardBill.getDesc());
		params.put("cate", standardBill.getCargoCate());
		// loadreq and tempreq are fixed values, not taken from the bill.
		params.put("loadreq", "loadreq");
		params.put("weight", standardBill.getWeight());
		params.put("volume", standardBill.getVolume());
		params.put("vehtypereq", standardBill.getVehtypereq());
		params.put("vehlenreq", standardBill.getVehlenreq());
		params.put("tempreq", "0");
		
		params.put("starthandling", standardBill.getStarthandling());
		params.put("startaddrname", standardBill.getStartnameShort());
		params.put("startname", standardBill.getStartname());
		params.put("startpoint", standardBill.getStartpoint());
		
		params.put("startman", standardBill.getStartman());
		params.put("startphone", standardBill.getStartphone());
		params.put("starttime", standardBill.getStarttime1());
		
		params.put("endpoint", standardBill.getEndpoint());
		params.put("endman", standardBill.getEndman());
		params.put("endphone", standardBill.getEndphone());
		params.put("endtime", standardBill.getEndtime());
		params.put("endhandling", standardBill.getEndhandling());
		params.put("endaddrname", standardBill.getEndnameShort());
		params.put("endname", standardBill.getEndname());
		

		
		params.put("invoice", standardBill.getInvoice());
		params.put("invoicerate", standardBill.getInvoicerate());
		params.put("pricetype", standardBill.getPricetype());
		params.put("price", standardBill.getPrice());
		params.put("priceunit", standardBill.getPriceUnite());

		
		params.put("memo", standardBill.getMemo());
		params.put("sendto", standardBill.getSendCodes());
		params.put("toflag", standardBill.getToflag());
		params.put("photo_ids", standardBill.getPhotoIds());
		params.put("effective", standardBill.getLastTime());
		params.put("title", standardBill.getTitle());
		params.put("content", standardBill.getContent());
		params.put("deliverykinds", standardBill.getDeliverykinds());
		
		// Concatenating with an empty string turns these three getter results into strings.
		params.put("dajian", standardBill.getDajian()+"");
		params.put("cangku", standardBill.getCangku()+"");
		params.put("xiangtong", standardBill.getXiangtong()+"");
		params.put("toshengneiqusong", standardBill.getToshengneiqusong());
		params.put("toshineiqusong", standardBill.getToshineiqusong());
		params.put("to_baowang", standardBill.getTo_baowang());
		
		// Each recipient adds a parameter under its own key, so parameter names come from
		// BillToObject. Unlike billTransfer, there is no null check, so sendList must be non-null.
		List<BillToObject> sendList = standardBill.getSendList();
		for(BillToObject toObj:sendList) {
			params.put(toObj.getSendKey(), toObj.getSendValue());
		}

		mAbHttpUtil.post2("api/sheetplus/", params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG ,"onSuccess" + content);
				if(ResultAnalysis.resState(content, activity_) ) {
					JSONObject obj = ResultAnalysis.str2json(content);
					 try {
						String objid = AbStrUtil.objGetStr(obj, "objid");
						// The upload placeholder is held in the list as the string form of its
						// drawable id and is removed before uploading.
						imgPaths.remove(String.valueOf(R.drawable.img_upload));
						if(imgPaths != null && imgPaths.size() != 0) {						
							AbDialogUtil.showProgressDialog(activity_, 0, "正在上传图片");						
							// Each upload is a separate asynchronous post, and none of them is
							// waited on before the navigation below.
							for(String path:imgPaths)
							{
								doUpload(path, objid, activity_, mAbHttpUtil, TAG);
							}
						}
						String oprea = AbStrUtil.objGetStr(obj, "oper");
						// A firmdo reply hands off to jointDistriTruckCY with the activity
						// currently on top. Any other reply broadcasts success along with iszp,
						// then returns to page 2 of the main tab when that tab exists.
						if("firmdo".equals(oprea)){
							Log.w("sheetplus to firmdo?","CommOperBill.......");
							String surplus = AbStrUtil.objGetStr(obj, "surplus");
							String newsurplus = AbStrUtil.objGetStr(obj, "newsurplus");
							String surplusunit = AbStrUtil.objGetStr(obj, "surplusunit");
							String cargoWeight = AbStrUtil.objGetStr(obj, "cargo__weight");
							String mdgencode = AbStrUtil.objGetStr(obj, "objtc");
							jointDistriTruckCY((FragmentActivity) MyActivity.handle.getActManager().currentActivity(), surplus,cargoWeight,mdgencode,newsurplus);
						}else{
							Intent intentSuccess = new Intent();
							intentSuccess.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
							intentSuccess.putExtra("broadcastText", Constant.BROADCAST_BILL_PLUSS_SUCCESSED);
							intentSuccess.putExtra("iszp", iszp);
							mContext.sendBroadcast(intentSuccess);
							if(MainTabActNew.handle !=null){
								MyActivity.handle.getActManager().finishToUpActivity(MainTabActNew.class);
								MainTabActNew.handle.setCurrentPage(2);
							}
						}
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The server message is shown whether or not resState reported success.
				AbToastUtil.showToast(mContext, ResultAnalysis.resMsg(content));
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d(TAG ,"onStart");
				// The dialog shown here is removed in onFinish.
				AbDialogUtil.showProgressDialog(activity_, 0, "正在保存...");
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode,  String content,Throwable error) {
				Log.d(TAG ,"onFailure");
				MyActivity.handle.failureDeal(statusCode, content, error);
			}
			@Override
			public void onFinish() {
				Log.d(TAG ,"onFinish");
				AbDialogUtil.removeDialog(activity_);
			}
		});
	}
	
	/**
	 * Posts the operation named by param.getOper on an existing bill to api/sheetdo/. After a
	 * successful result it sends a status-update broadcast and then unwinds the activity stack.
	 * price and baoprice both carry getBaoprice, and priceunit and baopriceunit both carry
	 * getPriceunit.
	 */
	public static void billTransfer(FragmentActivity activity, final AbHttpUtil mAbHttpUtil, final String tag, BillOperParam param, final Class finishToUp, final Class finishTo) {
		final FragmentActivity activity_ = activity;
		final Context mContext = activity.getApplicationContext(); 
		final String TAG = tag;
		final Class finishToUpClass = finishToUp;
		final Class finishToClass = finishTo;
		final String upToJointDistri = param.getUpToJointDistri();
		final String  billno = param.getBillNo();
		AbRequestParams params = new AbRequestParams();
		
		params.put("no", param.getBillNo());
		params.put("oper", param.getOper());
		params.put("tccode",param.getTccode());
		params.put("toflag", param.getToflag()); 
		params.put("sendto", param.getSendto());
		params.put("pricetype", param.getPricetype());
		params.put("price", param.getBaoprice());
		params.put("baoprice", param.getBaoprice());
		params.put("priceunit", param.getPriceunit());
		params.put("baopriceunit", param.getPriceunit());
		
		params.put("memo", param.getBeizhu());
		params.put("theone", param.getTheone()); 
		params.put("content", param.getEvalContent());
		params.put("xingxing", param.getXingxing());
		params.put("cuomode", param.getCuomode());
		params.put("reply", param.getReply());
		params.put("invoice", param.getInvoice());
		params.put("invoicerate", param.getInvoicerate());
		params.put("loadwaiting", param.getLoadwaiting());
		params.put("unloadwaiting", param.getUnloadwaiting());
		params.put("receiptmemo", param.getReceiptmemo());
		params.put("subsheet", param.getSheetno()); 
		
		List<BillToObject> sendList = param.getSendList();
		// When sendList is null or empty, no recipient keys are added.
		if(sendList != null && sendList.size() !=0) {
			for(BillToObject toObj : sendList) {
				params.put(toObj.getSendKey(), toObj.getSendValue());
			}
		}

		mAbHttpUtil.post2("api/sheetdo/", params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG ,"onSuccess");
				if(ResultAnalysis.resState(content, activity_) ) {
					Intent intent = new Intent();
					intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
					JSONObject obj = ResultAnalysis.str2json(content);
					String oprea = AbStrUtil.objGetStr(obj, "oper");
					// Branch order decides the outcome: firmdo comes before upToJointDistri, which
					// comes before startdispatch. startdispatch sends the status broadcast and
					// then a vehicle broadcast from the same intent.
					if("firmdo".equals(oprea)){
						String surplus = AbStrUtil.objGetStr(obj, "surplus");
						String newsurplus = AbStrUtil.objGetStr(obj, "newsurplus");
						String surplusunit = AbStrUtil.objGetStr(obj, "surplusunit");
						String cargoWeight = AbStrUtil.objGetStr(obj, "cargo__weight");
						String mdgencode = AbStrUtil.objGetStr(obj, "objtc");
						jointDistriTruckCY(activity_, surplus,cargoWeight,mdgencode,newsurplus);
					}else  if ("true".equals(upToJointDistri)) {
						mContext.sendBroadcast(intent);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("from","upToJointDistri");
						intent.putExtra("subBillId", billno);
						intent.putExtra("title", "创建顺风车");
						mContext.startActivity(intent);
					}else if("startdispatch".equals(oprea)){
						mContext.sendBroadcast(intent);
						intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
						mContext.sendBroadcast(intent);	
					}else {
						mContext.sendBroadcast(intent);
					}
					// Runs for every successful result, firmdo included. finishToUp takes
					// precedence, and finishTo is used only when finishToUp is null.
					if(finishToUpClass != null) {
						MyActivity.handle.getActManager().finishToUpActivity(finishToUpClass);
						intent.putExtra("broadcastClass",finishToUpClass.getName());
					}else {
						MyActivity.handle.getActManager().finishToDownActivity(finishToClass);
					}
				}
				// The toast and the dialog removal run for both success and error results.
				AbToastUtil.showToast(mContext, ResultAnalysis.resMsg(content));
				AbDialogUtil.removeDialog(activity_);
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d(TAG ,"onStart");
				// A failure to show the dialog is swallowed, and the request goes on.
				try {
					MyActivity.handle.showProgressDialog("正在执行操作...");
				} catch (Exception e) {
				}
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode,  String content,Throwable error) {
				Log.d(TAG ,"onFailure");
				MyActivity.handle.failureDeal(statusCode, content, error);
			}
			@Override
			public void onFinish() {
				Log.d(TAG ,"onFinish");
				MyActivity.handle.removeDialog();
			}
		});
	}
	
	/**
	 * Broadcasts bill success, then opens the result screen with an HTML tip built only from
	 * server values; no arithmetic is done here. Example: surplus 30, cargoWeight 12 and
	 * newsurplus 18 give 30方 - 12方 = 18方, with 18 wrapped in a red font tag. The application
	 * context with FLAG_ACTIVITY_NEW_TASK starts the screen.
	 */
	public static void jointDistriTruckCY(final FragmentActivity activity, String surplus, String cargoWeight,String mdgencode,String newsurplus){
		Context mContext_ = activity.getApplicationContext();
		String mdgencode_ = mdgencode;
		Intent intentSuccess = new Intent();
		intentSuccess.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
		intentSuccess.putExtra("broadcastText", Constant.BROADCAST_BILL_PLUSS_SUCCESSED);
		mContext_.sendBroadcast(intentSuccess);
		
		StringBuffer tips= new StringBuffer();
		tips.append(surplus);
		tips.append("方 - ");
		tips.append(cargoWeight);
		tips.append("方 = <font size='5' color='red'>");
		tips.append(newsurplus);
		tips.append("</font>方");
		
		Intent intent2 = new Intent();
		intent2.setClass(mContext_, BillApplyResAct.class);
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent2.putExtra("mdgencode",mdgencode_);
		intent2.putExtra("restype", "success");
		intent2.putExtra("lastTest", tips.toString());
		intent2.putExtra("title", "接单成功");
		mContext_.startActivity(intent2);
	}
	
	public  void uploadTask(){
		final AbTask mAbTask = new AbTask();
		final AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {

			@Override
			public void update() {
				
			}

			@Override
			public void get() {
				
			}
			
		});
		mAbTask.execute(item);
		
	}
	
	/**
	 * Writes path through AbImageUtil.saveMyBitmap under a name taken from the current time in
	 * milliseconds. It then posts the file to api/sheetphoto/ with bill code dcode and phototype
	 * 0, and deletes that bitmap in onFinish. Failures are only logged and are not reported to the
	 * caller.
	 */
	private static void doUpload(String path, String dcode, FragmentActivity activity, AbHttpUtil mAbHttpUtil, final String TAG) {
		final String bitName = Long.toString(System.currentTimeMillis());
		File imgFile = AbImageUtil.saveMyBitmap(bitName, path);
		final FragmentActivity activity_ = activity;
		activity.getApplicationContext(); 
		final String TAG_ = TAG;
		AbRequestParams params = new AbRequestParams();
		params.put("no", dcode);
		params.put("photo", imgFile);
		params.put("phototype", "0");

		mAbHttpUtil.post2("api/sheetphoto/", params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG_ ,"onSuccess");
				if(ResultAnalysis.resState(content, activity_) ) {
					ResultAnalysis.str2json(content);
				}
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d(TAG_ ,"onStart");
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode,  String content,Throwable error) {
				Log.d(TAG_ ,"onFailure");
			}
			@Override
			public void onFinish() {
				Log.d(TAG_ ,"onFinish");
				AbImageUtil.deleteMyBitmap(bitName);
			}
		});
	}

	/**
	 * Fills a StandardBill from the obj member of a detail response. photos maps each server path
	 * to its id, which dealOldImages later uses to split kept images from new ones. Any exception
	 * ends parsing and returns the bill as filled so far; a missing obj member, for example,
	 * returns a new bill with nothing set.
	 */
	public static StandardBill standardBillFromJsonObj(JSONObject obj_) {
		StandardBill standardBill = new StandardBill();
		try {
			JSONObject obj = obj_.getJSONObject("obj");
			
			String paid = AbStrUtil.objGetStr(obj, "paid");
			standardBill.setPayStatus(paid);
			standardBill.setInvoice(AbStrUtil.objGetStr(obj, "invoice"));
			standardBill.setInvoicerate(AbStrUtil.objGetStr(obj, "invoicerate"));
			JSONArray photoarray = AbJsonUtil.getJSONArray(obj, "photoes");
			ArrayList<String> imgPaths = new ArrayList<String>();
			Map<String, String> photos = new HashMap<String, String>();
			if (photoarray!=null && photoarray.length()!=0 ) {
				for (int i=0;i<photoarray.length();i++) {
					JSONObject objphoto = photoarray.getJSONObject(i);
					imgPaths.add(AbStrUtil.objGetStr(objphoto, "photo"));
					photos.put(AbStrUtil.objGetStr(objphoto, "photo"), AbStrUtil.objGetStr(objphoto, "id"));
				}
				standardBill.setImgPaths(imgPaths);
				standardBill.setPhotos(photos);
			}
			
			String category = AbStrUtil.objGetStr(obj, "category");
			standardBill.setTitle(AbStrUtil.objGetStr(obj, "title"));
			standardBill.setContent(AbStrUtil.objGetStr(obj, "content"));
			
			// billType is 3 for defined bills. Otherwise it is 1 when starthandling is present and
			// 2 when it is empty.
			if(Constant.SHEET_CATEGORY_DEFINED.equals(category)){
				standardBill.setBillType("3");
				standardBill.setTitle(AbStrUtil.objGetStr(obj, "title"));
				standardBill.setContent(AbStrUtil.objGetStr(obj, "content"));
			}else{
				JSONObject cargoJSON = AbJsonUtil.getJSONObject(obj, "cargo");
				JSONObject endpJSON = AbJsonUtil.getJSONObject(cargoJSON, "endp");
				JSONObject startpJSON	 = AbJsonUtil.getJSONObject(cargoJSON, "startp");
				
				standardBill.setPricetype(AbStrUtil.objGetStr(obj, "pricetype"));
				standardBill.setPrice(AbStrUtil.objGetStr(obj, "price"));
				standardBill.setPriceUnite(AbStrUtil.objGetStr(obj, "priceunit"));
				standardBill.setCargoCate(AbStrUtil.objGetStr(cargoJSON, "cate"));
				standardBill.setDesc(AbStrUtil.objGetStr(cargoJSON, "desc"));
				standardBill.setWeight(AbStrUtil.objGetStr(cargoJSON, "weight"));
				// Type and length are merged as in billMap, so a length of 9.6 with type X is
				// stored as X、9.6 in vehtypereq.
				String vehlenreq = AbStrUtil.objGetStr(cargoJSON, "vehlenreq");
				String vehtypereq = AbStrUtil.objGetStr(cargoJSON, "vehtypereq");
				if(!"0".equals(vehlenreq)&&!AbStrUtil.isEmpty(vehlenreq)){
					vehtypereq= vehtypereq + "、" + vehlenreq;
				}
				standardBill.setVehtypereq(vehtypereq);
				standardBill.setMemo(AbStrUtil.objGetStr(cargoJSON, "memo"));
				
				standardBill.setStartname(AbStrUtil.objGetStr(startpJSON,"name"));
				String strDate1 = AbStrUtil.objGetStr(cargoJSON, "starttime");
				// Server times pass through nationTime2Local before they are stored.
				strDate1 = AbStrUtil.nationTime2Local(strDate1);
				standardBill.setStarttime1(strDate1);
				
				if(AbStrUtil.isEmpty(AbStrUtil.objGetStr(cargoJSON, "starthandling"))){
					standardBill.setBillType("2");
				}else{
					standardBill.setBillType("1");
				}
				standardBill.setStarthandling(AbStrUtil.objGetStr(cargoJSON, "starthandling"));
				standardBill.setEndhandling(AbStrUtil.objGetStr(cargoJSON, "endhandling"));
				standardBill.setEndname(AbStrUtil.objGetStr(endpJSON,"name"));
				JSONArray spointAry = AbJsonUtil.getJSONArray(startpJSON, "point");
				
				standardBill.setStartman(AbStrUtil.objGetStr(cargoJSON, "startman"));
				standardBill.setStartname(AbStrUtil.objGetStr(startpJSON,"name"));
				standardBill.setStartnameShort(AbStrUtil.objGetStr(cargoJSON, "startaddrname"));
				standardBill.setStartphone(AbStrUtil.objGetStr(cargoJSON, "startphone"));
				standardBill.setStarttime1(AbStrUtil.nationTime2Local(AbStrUtil.objGetStr(cargoJSON, "starttime")));
				// Coordinates become the first two array elements joined by a comma, or 0,0 when
				// the point array is absent. An array with fewer than two elements throws and ends
				// parsing.
				if(spointAry != null) {
					standardBill.setStartpoint(spointAry.get(0)+","+spointAry.get(1));
				}else {
					standardBill.setStartpoint("0,0");
				}
				
				JSONArray epointAry = AbJsonUtil.getJSONArray(endpJSON, "point");
				
				standardBill.setEndman(AbStrUtil.objGetStr(cargoJSON, "endman"));
				standardBill.setEndname(AbStrUtil.objGetStr(endpJSON,"name"));
				standardBill.setEndnameShort(AbStrUtil.objGetStr(cargoJSON,"endaddrname"));
				standardBill.setEndphone(AbStrUtil.objGetStr(cargoJSON, "endphone"));
				standardBill.setEndtime(AbStrUtil.nationTime2Local(AbStrUtil.objGetStr(cargoJSON, "endtime")));
				// The end point follows the same rule, defaulting to 0,0.
				if(epointAry != null) {
					standardBill.setEndpoint(epointAry.get(0) +","+epointAry.get(1));
				}else {
					standardBill.setEndpoint("0,0");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return standardBill;
		}
		return standardBill;
	}

}
