/*
 * Helpers for a Baidu MapView: fitScreen animates the map so every given point lies in the view
 * minus a fixed margin, deferring until the map has loaded when the view has no size yet, and the
 * other methods build marker bitmaps for start, end and vehicle points, the vehicle one from an
 * inflated layout holding an owner portrait.
 */
package com.meltenex.yljy.thirdparty.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.utils.AppUtils;

import java.util.List;

public class BDMapUtils {
    /**
     * Subtracted from the view's width and height to give the pixel area the bounds must fit in,
     * leaving 80 by 100 pixels of room around the points.
     */
    private static final int FIXED_WIDTH = 80;
    private static final int FIXED_HEIGHT = 100;

    public static void fitScreen(final MapView mapView, List<LatLng> lgList) {
        final MapView mMapView =mapView;
        // A null or empty list leaves the map unchanged.
        if (lgList != null && lgList.size() > 0) {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng lg : lgList) {
                builder.include(lg);
            }
            final BaiduMap mBaiduMap = mapView.getMap();
            // For a 1080 by 1920 view the points must fit in 1000 by 1820.
            int mapWidth =mapView.getWidth()-FIXED_WIDTH;
            int mapHeight = mapView.getHeight()-FIXED_HEIGHT;
            Log.d("MapView fitScreen====", "mapWidth:"+mapWidth+" mapHeight:"+mapHeight);
            // 视图尚未测量时，等地图加载完成后再调整
            if (mapWidth == -FIXED_WIDTH || mapHeight == -FIXED_HEIGHT) {
                // A zero width or height makes its difference equal the negative margin; the
                // builder is captured by the callback and the sizes are read again when it fires.
                mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                                .newLatLngBounds(builder.build(), mMapView.getWidth()-FIXED_WIDTH,
                                        mMapView.getHeight() - FIXED_HEIGHT);
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                    }
                });
            } else {
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                        .newLatLngBounds(builder.build(), mapWidth, mapHeight);
                mBaiduMap.animateMapStatus(mapStatusUpdate);
            }
        }
    }

    public static BitmapDescriptor getStartPointMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start);
    }

    public static BitmapDescriptor getEndPointMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end);
    }

    /**
     * Inflates the truck marker layout, starts loading ownerPortrait into picImgView with
     * person_pic passed along, then renders picLayout to a bitmap as it stands at that moment; on
     * success the rounded copy replaces the image and the whole inflated view becomes the marker,
     * otherwise icon_map_huodi_map is used.
     */
    public static BitmapDescriptor getVehPointMarker(Context mContext, String ownerPortrait) {
        View vehMarkView = LayoutInflater.from(mContext).inflate(R.layout.gp_joint_distri_map_truck_marker, null);
        LinearLayout picLayout = (LinearLayout) vehMarkView.findViewById(R.id.picLayout);
        ImageView picImgView = (ImageView) vehMarkView.findViewById(R.id.picImgView);
        AppUtils.imageSmallDownloader(mContext, picImgView, R.drawable.person_pic, ownerPortrait);
        BitmapDescriptor bitmapDescriptor = null;
        Bitmap viewBmp = AbImageUtil.view2Bitmap(picLayout);
        if (viewBmp != null) {
            picImgView.setImageBitmap(AbImageUtil.toRoundBitmap(viewBmp));
            bitmapDescriptor = BitmapDescriptorFactory.fromView(vehMarkView);
        } else {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_huodi_map);
        }
        return bitmapDescriptor;
    }
}
