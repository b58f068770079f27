// Stand-in for the Baidu Map SDK (com.baidu.mapapi): start and end (point, name) of a route to show
// in the Baidu Map app.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {

    LatLng startPoint;
    LatLng endPoint;
    String startName;
    String endName;

    public RouteParaOption startPoint(LatLng startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    public RouteParaOption endPoint(LatLng endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public RouteParaOption startName(String startName) {
        this.startName = startName;
        return this;
    }

    public RouteParaOption endName(String endName) {
        this.endName = endName;
        return this;
    }
}
