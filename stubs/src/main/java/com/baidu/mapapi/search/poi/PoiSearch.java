// Stand-in for the Baidu Map SDK (com.baidu.mapapi): POI search through the device's own geocoder
// (android.location.Geocoder, on the context given to SDKInitializer): the places of that name in the
// city, the box or near the point (within the radius), one page of at most pageCapacity. The answer
// comes to the listener on the main thread; RESULT_NOT_FOUND when the device finds none (always
// before SDKInitializer.initialize).
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.keyword == null) {
            return false;
        }
        String name = option.city == null || option.keyword.contains(option.city)
                ? option.keyword : option.city + option.keyword;
        answer(search(name, null, null, 0, option.pageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.location == null) {
            return false;
        }
        answer(search(option.keyword, null, option.location, option.radius, 10));
        return true;
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.bound == null) {
            return false;
        }
        answer(search(option.keyword, option.bound, null, 0, 10));
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private void answer(final PoiResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static PoiResult search(String name, LatLngBounds bound, LatLng center, int radius, int max) {
        Context context = SDKInitializer.getContext();
        List<PoiInfo> list = new ArrayList<>();
        try {
            if (context != null && Geocoder.isPresent()) {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> found = bound != null
                        ? geocoder.getFromLocationName(name, max, bound.southwest.latitude,
                        bound.southwest.longitude, bound.northeast.latitude, bound.northeast.longitude)
                        : geocoder.getFromLocationName(name, max);
                if (found != null) {
                    for (Address a : found) {
                        LatLng location = new LatLng(a.getLatitude(), a.getLongitude());
                        if (center != null && DistanceUtil.getDistance(center, location) > radius) {
                            continue;
                        }
                        PoiInfo poi = new PoiInfo();
                        poi.name = a.getFeatureName();
                        poi.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                        poi.city = a.getLocality();
                        poi.location = location;
                        list.add(poi);
                    }
                }
            }
        } catch (Exception e) {
            list.clear();
        }
        return list.isEmpty() ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, list);
    }
}
