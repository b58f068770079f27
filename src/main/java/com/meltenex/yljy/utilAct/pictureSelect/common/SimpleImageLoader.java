package com.meltenex.yljy.utilAct.pictureSelect.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a local picture file in an ImageView.
 */
public class SimpleImageLoader {

    public static void displayImage(String path, ImageView imageView) {
        if (path == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(new File(path)).into(imageView);
    }
}
