// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a marker kept on a BaiduMap (position, icon,
// title, visibility, extra info).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;
    String title;

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
