package com.meltenex.yljy.ui.homepage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltenex.yljy.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Draws the home page's banner images (their URLs) with Glide.
 */
public class PImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).placeholder(R.drawable.image_loading).into(imageView);
    }
}
