/*
 * Runs Baidu POI keyword searches through one PoiSearch created in the constructor, which
 * registers this object for its results. The city, nearby and bounded searches only send a
 * request; every list result arrives in onGetPoiResult. That method forwards the POI list, or
 * null, to the SearchListener given at construction. Detail and indoor results are only logged.
 * Call poiDestory when finished to release the search object.
 */
package com.meltenex.yljy.thirdparty.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.List;

public class PoiSearchUtils implements OnGetPoiSearchResultListener{
    Context mContext;
    PoiSearch poiSearch;
    /**
     * Gets the POI list, or null when nothing was found or the search failed.
     */
    public interface SearchListener{
        void onGetSearchResult(List<PoiInfo> result);
    }
    SearchListener listener;
    public PoiSearchUtils(Context context, SearchListener listener){
        mContext = context;
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        this.listener = listener;
    }

    public void citySearch(String city, String keyWord){
        Log.i("PoiSearchUtils", "citySearch: "+keyWord);
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.city(city);
        option.keyword(keyWord);
        // Requests only the first page of up to 30 results; no later page is ever requested.
        option.pageCapacity(30);
        option.pageNum(0);
        poiSearch.searchInCity(option);
    }

    public void nearbySearch(LatLng latLng, String keyWord){
        Logger.i("nearbySearch: "+latLng);
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(latLng);
        nearbySearchOption.keyword(keyWord);
        // 300 * 1000 gives a radius value of 300000.
        nearbySearchOption.radius(300 * 1000);
        poiSearch.searchNearby(nearbySearchOption);
    }

    public void boundSearch(LatLng latLng, String keyWord){
        PoiBoundSearchOption option = new PoiBoundSearchOption();
        // Builds a box 50 degrees on each side of the point: for (30, 120) the corners are (-20,
        // 70) and (80, 170).
        LatLng one = new LatLng(latLng.latitude - 50, latLng.longitude - 50);
        LatLng two = new LatLng(latLng.latitude + 50, latLng.longitude + 50);
        LatLngBounds bounds = new LatLngBounds.Builder().include(one).include(two).build();
        option.bound(bounds);
        option.keyword(keyWord);
        option.pageNum(0);
        poiSearch.searchInBound(option);
    }
    /**
     * 获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        Log.i("PoiSearchUtils","onGetPoiResult: "+new Gson().toJson(poiResult));
        List<PoiInfo> list = null;
        // A null result or RESULT_NOT_FOUND shows a toast and passes null; NO_ERROR passes
        // getAllPoi(); any other error passes null with no toast. The listener is called in every
        // case.
        if(poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
            ToastUtils.showCenterToastMessage(mContext,"未找到结果");
        }else if(poiResult.error == SearchResult.ERRORNO.NO_ERROR){
            Logger.j("onGetPoiResult",poiResult);
            list = poiResult.getAllPoi();
        }
        if(listener!=null) listener.onGetSearchResult(list);
    }

    /**
     * 获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        Logger.i(new Gson().toJson(poiDetailResult));
    }

    /**
     * 获取室内POI搜索结果，得到searchPoiIndoor返回的搜索结果
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        Logger.i(new Gson().toJson(poiIndoorResult));
    }
    public void poiDestory(){
        // The PoiSearch is created only in the constructor, so searches after this need a new
        // instance.
        if(poiSearch !=null) poiSearch.destroy();
    }
}
