// Stand-in for banner 1.4 (com.youth.banner): what the app supplies to make a page's view and draw
// its image (path is whatever setImages was given: a URL, a file, a resource).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
