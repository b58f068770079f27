// Stand-in for the Baidu Map SDK (com.baidu.mapapi): geocoding through the device's own geocoder
// (android.location.Geocoder, on the context given to SDKInitializer). The answer comes to the
// listener on the main thread, as the SDK's does. Reverse geocoding answers with the location it was
// given and whatever address the device finds for it (empty if none, or before
// SDKInitializer.initialize); geocoding answers RESULT_NOT_FOUND when the device finds no place of
// that name.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null || option.address == null) {
            return false;
        }
        String name = option.city == null || option.address.contains(option.city)
                ? option.address : option.city + option.address;
        List<Address> found = lookUp(name, 0, 0);
        final GeoCodeResult result = found.isEmpty()
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.address, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.address,
                new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location);
        List<Address> found = lookUp(null, option.location.latitude, option.location.longitude);
        if (!found.isEmpty()) {
            Address a = found.get(0);
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = text(a.getAdminArea());
            detail.city = text(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
            detail.district = text(a.getSubLocality());
            detail.street = text(a.getThoroughfare());
            String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0)
                    : detail.province + detail.city + detail.district + detail.street;
            result.setAddress(text(line), detail);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** A name lookup when name is given, else a lookup of the point; empty when the device finds nothing. */
    @SuppressWarnings("deprecation")
    private static List<Address> lookUp(String name, double latitude, double longitude) {
        Context context = SDKInitializer.getContext();
        try {
            if (context == null || !Geocoder.isPresent()) {
                return Collections.emptyList();
            }
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> found = name != null ? geocoder.getFromLocationName(name, 1)
                    : geocoder.getFromLocation(latitude, longitude, 1);
            return found == null ? Collections.<Address>emptyList() : found;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }
}
