// Stand-in for the Baidu Map SDK (com.baidu.mapapi): which touch gestures the map accepts.
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean zoomGesturesEnabled = true;
    boolean overlookingGesturesEnabled = true;
    boolean scrollGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        overlookingGesturesEnabled = enabled;
        scrollGesturesEnabled = enabled;
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
