/*
 * Concrete image grid that opens the multi-select image picker when the add cell is tapped. The
 * constructor builds the editable grid and appends the placeholder. It then registers itself with
 * the application as the RefreshImg, so a changed path list can be redrawn through onRefresh.
 */
package com.meltenex.yljy.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.base.common.MyApplication;

import java.util.ArrayList;

/**
 * 图片展示
 */

public class MyImageGrid extends ImageGridUtils implements ImageGridUtils.RefreshImg {


    private Fragment fragment;
    public MyImageGrid(FragmentActivity activity, RelativeLayout showInLayout, ArrayList<String> imgPaths,MyApplication abApplication, String type, Fragment fragment){
        super(activity,showInLayout,imgPaths,abApplication);
        this.fragment=fragment;
        // Must come before updateImageGrid, which uses the tip view and adapter created here.
        showImageSelectGrid(type);
        updateImageGrid();
        abApplication.setRefreshImg(this);
    }

    @Override
    public void addImage() {
        // updateImageGrid has already run, so the size includes the add placeholder; for example,
        // two images plus the placeholder give 3, which allows 8 more picks.
        PickerUtil.setMultiplePickerModel(imgPaths.size());
        if(fragment!=null){
            // The result goes to the fragment when one is given.
            fragment.startActivityForResult(new Intent(activity, ImageGridActivity.class), PickerUtil.SELET_RESULT_CODE);
        }else {
            activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), PickerUtil.SELET_RESULT_CODE);
        }

    }

    @Override
    public void onRefresh() {
        // Rebuilds the placeholder state after the shared list was changed elsewhere, then redraws
        // the grid.
        updateImageGrid();
    }
}
