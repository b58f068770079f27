/*
 * Wraps a Baidu GeoCoder for address-to-coordinate and coordinate-to-address lookups, registering
 * itself as the coder's result listener and forwarding results to the GeoListener given at
 * construction. A failed or null result shows a centered toast; the forward path then stops, while
 * the reverse path still calls the listener, passing null.
 */
package com.meltenex.yljy.thirdparty.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.List;

/**
 * 搜索服务类
 */

public class GeoSearchUtils implements OnGetGeoCoderResultListener {
    /**
     * Two overloads of one name: the LatLng form receives forward geocoding results, the list form
     * receives reverse results.
     */
    public interface GeoListener {
        public void onGeoResult(LatLng latLng);

        public void onGeoResult(List<PoiInfo> poiInfoList);
    }

    Context mContext;
    GeoListener listener;

    public GeoSearchUtils(Context mcontext, GeoListener mlistener) {
        mContext = mcontext;
        listener = mlistener;

        // 初始化地理编码、反地理编码搜索模块
        geoSearch = GeoCoder.newInstance();
        geoSearch.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Declared after the constructor but initialized before its body runs, so this null does not
     * overwrite the coder created there.
     */
    private GeoCoder geoSearch = null; // 地理编码


    /**
     * 逆地理编码定位
     */
    public void geoLat(LatLng latLng) {
        /**
         * 逆地理编码服务
         * 输入为：地理坐标点
         * 输出为：该地理位置的地址描述
         */
        geoSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }


    /**
     * 关键字检索
     */

    public void searchKeyWord(String cityName, String keyWord) {

        Log.i("Result", "searchKeyWord: " + cityName + keyWord);
        // Replaces the field with a new coder, so later geoLat calls also go through it; the new
        // coder needs this object registered before geocode, or its results would not reach the
        // callbacks below.
        geoSearch = GeoCoder.newInstance();
        geoSearch.setOnGetGeoCodeResultListener(this);
        geoSearch.geocode(new GeoCodeOption().city(cityName).address(keyWord));

    }


    //地理编码回调
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        Gson gson = new Gson();
        Log.i("Result", "onGetGeoCodeResult: " + gson.toJson(result).toString());
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showCenterToastMessage(mContext, "抱歉，未能找到结果");
            return;
        }
        if (listener != null) {
            listener.onGeoResult(result.getLocation());
        }

    }

    //反地理编码回调
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        Gson gson = new Gson();
        Log.i("Result", "onGetReverseGeoCodeResult: " + gson.toJson(result).toString());

        List<PoiInfo> poiInfoList = null;
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showCenterToastMessage(mContext, "抱歉，未能找到结果");
        } else {
            poiInfoList = result.getPoiList();
            PoiInfo p = new PoiInfo();
            p.address = result.getAddress();
            p.location = result.getLocation();
            p.name = result.getAddress();
            // Prepends an entry built from the formatted address, used as both name and address,
            // so on success index 0 is the point itself followed by the service's POIs; the list
            // returned by getPoiList is modified in place.
            poiInfoList.add(0, p);
        }
        if (listener != null) {
            listener.onGeoResult(poiInfoList);
        }

    }


}
