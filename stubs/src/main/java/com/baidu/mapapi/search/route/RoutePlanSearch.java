// Stand-in for the Baidu Map SDK (com.baidu.mapapi): driving route search, answered from its input:
// one route from the start node to the end node, its length the distance between them (the stand-in
// has no road data). Start and end at the same point answer ST_EN_TOO_NEAR, as the SDK does. The
// answer comes to the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null || option.from == null || option.to == null
                || option.from.location == null || option.to.location == null) {
            return false;
        }
        int distance = (int) Math.round(DistanceUtil.getDistance(option.from.location, option.to.location));
        final DrivingRouteResult result;
        if (distance == 0) {
            result = new DrivingRouteResult(SearchResult.ERRORNO.ST_EN_TOO_NEAR, null);
        } else {
            List<DrivingRouteLine> lines = new ArrayList<>();
            lines.add(new DrivingRouteLine(new RouteNode(option.from.location),
                    new RouteNode(option.to.location), distance));
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
