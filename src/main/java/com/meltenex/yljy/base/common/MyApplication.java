package com.meltenex.yljy.base.common;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.target.ViewTarget;
import com.meltenex.yljy.base.fragment.AbProgressDialogFragment;

import java.util.ArrayList;

/**
 * The yljy program's Application: the app context for static helpers, the screen-scaled dialog
 * size, and the state screens share (the progress dialog shown, the photo grid being edited).
 * It initialises the Baidu map SDK, which the map screens' MapViews need before they inflate.
 */
public class MyApplication extends Application {

    public static Context ctx;
    /** Width and height of a full-screen guide dialog: 4/5 of the screen. */
    public static int screenWidthScale;
    public static int screenHeightScale;

    private AbProgressDialogFragment tempFrament;
    private ArrayList<String> girdImgPaths;

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidthScale = dm.widthPixels * 4 / 5;
        screenHeightScale = dm.heightPixels * 4 / 5;
        SDKInitializer.initialize(ctx);
        // the list rows tag the image views that ImageLoading loads into: Glide keeps its own tag apart
        ViewTarget.setTagId(com.meltenex.yljy.R.id.glide_tag);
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
}
