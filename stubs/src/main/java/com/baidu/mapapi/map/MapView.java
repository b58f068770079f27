// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the map view, a FrameLayout holding its
// BaiduMap (overlays, status) and, as the SDK's view does, the map surface (child 0), the logo
// (child 1), the zoom controls (child 2) and the scale bar (child 3), which the app may hide or remove.
// It keeps whether the activity has it resumed, paused or destroyed.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final View zoomControls;
    private final View scaleControl;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null, 0);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, new BaiduMap());
    }

    MapView(Context context, AttributeSet attrs, int defStyleAttr, BaiduMap map) {
        super(context, attrs, defStyleAttr);
        this.map = map;
        map.attach(this);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        zoomControls = new ZoomControls(context);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        scaleControl = new View(context);
        addView(scaleControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleControl.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right > left && bottom > top && !destroyed) {
            map.onViewLaidOut();
        }
    }
}
