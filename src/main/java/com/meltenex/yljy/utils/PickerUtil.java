/*
 * Configures the shared ImagePicker singleton for one of two modes: single-image pick with a
 * square crop, or multi-image pick without cropping. Each call overwrites the singleton's
 * settings, so the mode in effect is the one whose setter ran last before the picker opens.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.meltenex.yljy.base.common.photoview.GlideImageLoader;

/**
 * 图片选择器工具类
 */

public class PickerUtil {
    /**
     * Request code used with startActivityForResult when the picker is opened.
     */
    public static final int SELET_RESULT_CODE = 1000;
    public static final int SELET_COST_CODE= 1001;
    private static ImagePicker imagePicker;
    /**
     * Total image cap; setMultiplePickerModel subtracts the current count from it.
     */
    private static final int MaxSelect=11;
    /**
     * 图片选择模式  单选
     */
    public static void setSinglePickerModel(Context mContext) {
        imagePicker = ImagePicker.getInstance();
        // The Glide loader is installed only while getImageFolders() returns null.
        if (imagePicker.getImageFolders() == null) {
            imagePicker.setImageLoader(new GlideImageLoader());
        }
        imagePicker.setMultiMode(false);    //单选
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        //裁剪框的宽高为屏幕宽度的2/3
        Integer mobileWidth = DisplayUtil.px2dip(mContext, DisplayUtil.getMobileWidth(mContext) * 2 / 3);
        Integer mobileHeight = mobileWidth;

        int focusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mobileWidth, mContext.getResources().getDisplayMetrics());
        int focusHeight =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mobileHeight, mContext.getResources().getDisplayMetrics());
        //设置裁剪主寬高
        imagePicker.setFocusWidth(focusWidth);
        imagePicker.setCrop(true);
        imagePicker.setFocusHeight(focusHeight);
    }

    /**
     * 多选
     */
    public static void setMultiplePickerModel(int currentSize) {
        Log.i("PickerUtil", "setMultiplePickerModel: "+currentSize);
        imagePicker = ImagePicker.getInstance();
        if (imagePicker.getImageFolders() == null) {
            imagePicker.setImageLoader(new GlideImageLoader());
        }
        imagePicker.setMultiMode(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);
        // For example, a currentSize of 3 lets the user pick 8 more.
        imagePicker.setSelectLimit(MaxSelect-currentSize);               //图片可选择最大数 11-原个数
    }

}
