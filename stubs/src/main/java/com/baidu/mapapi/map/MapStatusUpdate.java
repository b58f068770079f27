// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a change to the map's status (centre, zoom),
// worked out against the status the map has and the size of the map view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
        if (bounds != null) {
            int w = width > 0 ? width : viewWidth;
            int h = height > 0 ? height : viewHeight;
            return new MapStatus(bounds.getCenter(), zoomToFit(bounds, w, h));
        }
        return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
    }

    /** Web Mercator: at zoom z the world is 256 * 2^z pixels wide; the largest z at which the box fits. */
    private static float zoomToFit(LatLngBounds b, int w, int h) {
        if (w <= 0 || h <= 0) {
            w = 256;
            h = 256;
        }
        double lngSpan = (b.northeast.longitude - b.southwest.longitude) / 360.0;
        double latSpan = (mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude)) / (2 * Math.PI);
        double zx = lngSpan > 0 ? Math.log(w / 256.0 / lngSpan) / Math.log(2) : BaiduMap.MAX_ZOOM;
        double zy = latSpan > 0 ? Math.log(h / 256.0 / latSpan) / Math.log(2) : BaiduMap.MAX_ZOOM;
        return (float) Math.min(zx, zy);
    }

    private static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 * Math.log((1 + s) / (1 - s));
    }
}
