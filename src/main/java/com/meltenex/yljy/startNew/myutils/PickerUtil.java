/*
 * Configures the shared ImagePicker singleton before a picker screen is opened. One mode picks a
 * single image with a square crop box; the other picks several images with no crop and a capped
 * count. SELET_RESULT_CODE is the request code MyImageGrid uses to start the picker.
 */
package com.meltenex.yljy.startNew.myutils;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.meltenex.base.common.photoview.GlideImageLoader;

public class PickerUtil {
    private static final int MaxSelect = 4;
    public final static int SELET_RESULT_CODE = 1000;
    public final static int SELET_COST_CODE = 1001;

    /**
     * Reassigned to ImagePicker.getInstance() on each call; settings stay on the singleton, so the
     * last call decides the mode.
     */
    private static ImagePicker imagePicker;

    public static void setSinglePickerModel(Context mContext) {
        imagePicker = ImagePicker.getInstance();

        // The Glide-based loader is set only while getImageFolders is null.
        if (imagePicker.getImageFolders() == null) {
            imagePicker.setImageLoader(new GlideImageLoader());
        }
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setShowCamera(true);  //显示拍照按钮


        //设置矩形裁剪区域原有尺寸
        Integer width = DisplayUtil.px2dip(mContext, (DisplayUtil.getMobileWidth(mContext) * 2 / 3));

        // Height equals width, so the crop box is square.
        Integer height = width;

        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext
                .getResources
                        ().getDisplayMetrics());

        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, mContext
                .getResources
                        ().getDisplayMetrics());
        imagePicker.setFocusWidth(width);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        // Cropping is on only in single mode; setMultiplePickerModel turns it off.
        imagePicker.setCrop(true);
        imagePicker.setFocusHeight(height);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
    }


    public static void setMultiplePickerModel(int currentSize) {
        Log.i("PickerUtil", "setMultiplePickerModel: " + currentSize);
        imagePicker = ImagePicker.getInstance();
        if (imagePicker.getImageFolders() == null) {
            imagePicker.setImageLoader(new GlideImageLoader());
        }
        imagePicker.setMultiMode(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);
        // Caps the total at 4: currentSize 1 allows 3 more, and currentSize 4 gives a limit of 0.
        imagePicker.setSelectLimit(4 - currentSize);
    }
}
