/*
 * Ties the image grid from ImageGridUtils to the multi-image picker. The constructor draws the
 * grid, then registers itself with the application as its RefreshImg so that onRefresh can redraw
 * it. addImage opens ImageGridActivity with a selection limit based on how many paths the grid
 * already holds.
 */
package com.meltenex.yljy.startNew.myutils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.base.common.MyApplication;
import com.meltenex.yljy.util.ImageGridUtils;

import java.util.ArrayList;

public class MyImageGrid extends ImageGridUtils implements ImageGridUtils.RefreshImg {

    private Fragment fragment;

    public MyImageGrid(FragmentActivity activity, RelativeLayout imgGridRelative, ArrayList<String> imgPaths, MyApplication abApplication, String type, Fragment fragment) {
        super(activity, imgGridRelative, imgPaths, abApplication);
        this.fragment = fragment;
        showImageSelectGrid(type);
        updateImageGrid();
        abApplication.setRefreshImg(this);
    }

    @Override
    public void addImage() {
        // For example, with 1 path already held, PickerUtil allows 4 - 1 = 3 more images.
        PickerUtil.setMultiplePickerModel(imgPaths.size());
        // Starting from the fragment sends the result to the fragment's onActivityResult; without
        // one, the activity receives it, and both use SELET_RESULT_CODE.
        if (fragment != null) {
            fragment.startActivityForResult(new Intent(activity, ImageGridActivity.class), PickerUtil.SELET_RESULT_CODE);
        } else {
            activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), PickerUtil.SELET_RESULT_CODE);
        }
    }

    @Override
    public void onRefresh() {
        updateImageGrid();
    }


}
