// Stand-in for the Baidu Map SDK (com.baidu.mapapi): opens a driving route in the Baidu Map app
// through its baidumap:// link; when no installed app takes that link it throws
// BaiduMapAppNotSupportNaviException, as the SDK does when the app is missing or too old.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;

public class BaiduMapRoutePlan {

    public static boolean openBaiduMapDrivingRoute(RouteParaOption para, Context context) {
        if (para == null || context == null || (para.startPoint == null && para.startName == null)
                || (para.endPoint == null && para.endName == null)) {
            return false;
        }
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + Uri.encode(place(para.startPoint, para.startName))
                + "&destination=" + Uri.encode(place(para.endPoint, para.endName))
                + "&coord_type=bd09ll&mode=driving&src=" + Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("BaiduMap app is not installed or does not support navigation");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    private static String place(LatLng point, String name) {
        String s = point != null ? "latlng:" + point.latitude + "," + point.longitude : "";
        if (name != null) {
            s = s.isEmpty() ? name : s + "|name:" + name;
        }
        return s;
    }
}
