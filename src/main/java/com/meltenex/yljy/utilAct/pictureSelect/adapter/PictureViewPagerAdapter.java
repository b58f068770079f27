package com.meltenex.yljy.utilAct.pictureSelect.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltenex.yljy.utilAct.pictureSelect.common.SimpleImageLoader;

import java.util.List;

/**
 * One full page per picture path; with the camera enabled, the first item (the camera cell) has no page.
 */
public class PictureViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private boolean mEnabledCamera;
    private List<String> mItems;

    public PictureViewPagerAdapter(Context context, List<String> items) {
        this(context, false, items);
    }

    public PictureViewPagerAdapter(Context context, boolean enabledCamera, List<String> items) {
        mContext = context;
        mEnabledCamera = enabledCamera;
        mItems = items;
    }

    @Override
    public int getCount() {
        if (mItems == null) {
            return 0;
        }
        return mEnabledCamera ? mItems.size() - 1 : mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        SimpleImageLoader.displayImage(mItems.get(mEnabledCamera ? position + 1 : position), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
