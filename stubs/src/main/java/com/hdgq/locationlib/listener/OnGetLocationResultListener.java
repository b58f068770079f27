// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the answer to
// LocationUtils.getLocation: the location, or an error code and message.
package com.hdgq.locationlib.listener;

import com.amap.api.location.AMapLocation;

public interface OnGetLocationResultListener {

    void onGetLocationSuccess(AMapLocation location);

    void onFailure(String errorCode, String errorMsg);
}
