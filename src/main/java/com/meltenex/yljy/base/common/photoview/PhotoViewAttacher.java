package com.meltenex.yljy.base.common.photoview;

import android.view.View;

/**
 * Listener types of PhotoView.
 */
public class PhotoViewAttacher {

    /** A single tap on the photo view; x and y are relative to the view, 0..1. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
