/*
 * Keeps a process-wide list of dictionary entries fetched from the getdict endpoint and hands them
 * out filtered by type. The first lookup made while the list is empty triggers a blocking fetch
 * through AppLocalDataHttp. Its callback parses the response, saves several settings through
 * SpUtils, and appends entries to the shared list. Later lookups filter the cached list without
 * another request.
 */
package com.meltenex.yljy.base.common;

import android.content.Context;

import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppLocalData {

	static final String TAG = "AppLocalData";
	
	/**
	 * Static and shared by all callers; fetches append to it, and setCachedDicts swaps the
	 * reference.
	 */
	private static List<DictEntity> cachedDicts = new ArrayList<DictEntity>();

	
	/**
	 * Fetches only when the list is null or empty, and the fetch blocks until the request thread
	 * ends. If it yields nothing, an empty result comes back and the next call tries again.
	 */
	public static List<DictEntity> getCachedDicts(Context context ,String type){
		if(cachedDicts == null || cachedDicts.size()==0){
			getDictSync(context);
		}
		return getTypeDict(type);
	}


	public static void setCachedDicts(List<DictEntity> cachedDicts) {
		AppLocalData.cachedDicts = cachedDicts;
	}


	private static List<DictEntity> getTypeDict(String type){
		// A null or empty type becomes "", so only entries whose dicttype is "" match. For
		// example, "banche" returns the entries built from the content array.
		if(AbStrUtil.isEmpty(type))
			type = "";
		List<DictEntity> datas = new ArrayList<DictEntity>();
		for(DictEntity entity:cachedDicts){
			if(type.equals(entity.getDicttype())){
				datas.add(entity);
			}
		}
		return datas;
	}

	private static void getDictSync(final Context context) {
		AppLocalDataHttp http = new AppLocalDataHttp(context,new AppLocalDataHttp.OnHttpListenter() {
			@Override
			public void onSuccess(String strResult) {
				try {
					// The keys version, objs, insuredrate, deposit, jsfee, KEFU_YUNYING and
					// KEFU_400 are all required: a missing key or wrong type throws before any
					// entry is added, the catch prints it, and the cache stays as it was.
					JSONObject json = ResultAnalysis.str2json(strResult);
					int version = (int) json.get("version");	//字典版本号
					JSONArray array = json.getJSONArray("objs");
					final JSONArray arrayDispach = AbJsonUtil.getJSONArray(json, "content");
					// insuredrate accepts any JSON number, so 3 is stored as "3.0". deposit must
					// be an Integer, so 500 is stored as "500".
					Double insuredrate =   ((Number) json.get("insuredrate")).doubleValue();
					Integer deposit =   (Integer)  json.get("deposit");
					SpUtils.put(context, "dictbean", strResult);
					final String jsfee = (String)json.get("jsfee");
					final String KEFU_YUNYING = (String)json.get("KEFU_YUNYING");
					final String KEFU_400 = (String)json.get("KEFU_400");
					SpUtils.put(context, "insuredrate", insuredrate+"");
					SpUtils.put(context, "deposit", deposit+"");
					SpUtils.put(context, "jsfee", jsfee);
					SpUtils.put(context, "crmline", AbConstant.getDict(context).getCompanyinfo().getCrmline()+"");
					SpUtils.put(context, "KEFU_YUNYING", KEFU_YUNYING);
					SpUtils.put(context, "KEFU_400", KEFU_400);
					if(array != null){
						for(int i=0;i<array.length();i++){
							JSONObject objitem = array.getJSONObject(i);
							DictEntity dic = new DictEntity();
							dic.setDictcode(AbStrUtil.objGetStr(objitem, "dictcode"));
							dic.setDicttype(AbStrUtil.objGetStr(objitem, "dicttype"));
							cachedDicts.add(dic);
						}
					}

					// Each content element becomes an entry of type banche, with the element's
					// string form as its code.
					if(arrayDispach != null && arrayDispach.length() > 0) {

						for (int i = 0; i < arrayDispach.length(); i++) {
							DictEntity dic = new DictEntity();
							dic.setDictcode(AbStrUtil.obj2Str(arrayDispach.get(i)));
							dic.setDicttype("banche");
							cachedDicts.add(dic);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		http.postHttp(URLContent.getUrl("api/getdict/"));
	}

	//同步好友信息
	private static void getFriendsSync(final Context context){
		AppLocalDataHttp http = new AppLocalDataHttp(context,new AppLocalDataHttp.OnHttpListenter() {
			@Override
			public void onSuccess(String strResult) {
				
			}
		});
		http.postHttp(URLContent.getUrl("api/getmycircle/"));
	}

}
