package com.meltenex.yljy.base.common;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.target.ViewTarget;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.fragment.AbProgressDialogFragment;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.utils.ImageGridUtils;

import java.util.ArrayList;

/**
 * The yljy program's Application: the app context for static helpers, the screen-scaled dialog
 * size, and the state screens share (the progress dialog shown, the photo grid being edited).
 * It initialises the Baidu map SDK, which the map screens' MapViews need before they inflate, and
 * gives Glide a tag id of its own (the list rows also tag the image views Glide loads into).
 */
public class MyApplication extends Application {

    public static Context ctx;
    /** Width and height of a full-screen guide dialog: 4/5 of the screen. */
    public static int screenWidthScale;
    public static int screenHeightScale;

    private AbProgressDialogFragment tempFrament;
    private ArrayList<String> girdImgPaths;
    /** The image grid to refresh after ImageFullScanAct deletes one of its pictures. */
    private ImageGridUtils.RefreshImg refreshImg;
    // the picker result listener the older city freight order form hands to ChooseTimeActivity
    private SelectListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidthScale = dm.widthPixels * 4 / 5;
        screenHeightScale = dm.heightPixels * 4 / 5;
        SDKInitializer.initialize(ctx);
        // list rows load portraits with Glide into image views whose tags the screens set too
        try {
            ViewTarget.setTagId(R.id.glide_tag);
        } catch (IllegalArgumentException alreadySetInThisProcess) {
            // Glide takes the tag id once per process
        }
    }

    public AbProgressDialogFragment getTempFrament() {
        return tempFrament;
    }

    public void setTempFrament(AbProgressDialogFragment tempFrament) {
        this.tempFrament = tempFrament;
    }

    public ArrayList<String> getGirdImgPaths() {
        return girdImgPaths;
    }

    public void setGirdImgPaths(ArrayList<String> girdImgPaths) {
        this.girdImgPaths = girdImgPaths;
    }

    public ImageGridUtils.RefreshImg getRefreshImg() {
        return refreshImg;
    }

    public void setRefreshImg(ImageGridUtils.RefreshImg refreshImg) {
        this.refreshImg = refreshImg;
    }

    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
