// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the address found for a location, with its
// parts (province, city, district, street); the business circle and the nearby places stay empty.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private LatLng location;
    private String address = "";
    private String businessCircle = "";
    private AddressComponent addressDetail = new AddressComponent();
    private List<PoiInfo> poiList = new ArrayList<>();

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    void setAddress(String address, AddressComponent detail) {
        this.address = address;
        this.addressDetail = detail;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
    }
}
