// Stand-in for ImagePicker (com.lzy.imagepicker): what the app supplies to draw a picture into a cell.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    default void clearMemoryCache() {
    }
}
