/*
 * Builds an image grid inside a layout supplied by the caller, backed by the imgPaths list that it
 * shares with that caller. The editable grid is capped at three images. showImageSelectGrid
 * inflates the editable grid and must run before updateImageGrid, because it creates the tip view
 * and the adapter that updateImageGrid uses. While fewer than three real paths exist,
 * updateImageGrid keeps one placeholder entry at the end of the list: the string form of the
 * upload drawable's resource id. Tapping the placeholder calls the subclass's addImage, and
 * tapping any other cell opens the full-screen viewer. showImageGrid builds a read-only grid with
 * no placeholder handling.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.util.AbAppUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.ui.adapter.ImageShowAdapter;
import com.meltenex.yljy.widget.ImageFullScanAct;
import com.meltenex.yljy.widget.MyGridView;
import com.meltenex.yljy.widget.NoFastDoubleItemClickListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通用图片选择与展示
 */

public abstract class ImageGridUtils {
    private MyGridView imgGirdView;
    private ImageShowAdapter mImagePathAdapter;
    public  ArrayList<String> imgPaths;
    /**
     * Static reference to the most recently built instance; each constructor call overwrites it.
     */
    public  static ImageGridUtils handle;
    private Context mContext;
    public   FragmentActivity activity;
    private  MyApplication abApplication;
    private  RelativeLayout showInLayout;

    /**
     * True while the last list entry is the add placeholder, which lets the click handler tell the
     * add cell apart from a picture.
     */
    private boolean addable=false;

    private  TextView tipTextView;

    public ImageGridUtils(FragmentActivity  activity, RelativeLayout showInLayout, ArrayList<String> imgPaths,MyApplication abApplication){
        this.activity=activity;
        // The application context is used to inflate views and start activities, which is why the
        // intents below add FLAG_ACTIVITY_NEW_TASK.
        this.mContext=activity.getApplicationContext();
        this.imgPaths=imgPaths;
        this.showInLayout=showInLayout;
        this.abApplication=abApplication;
        handle=this;
    }

    public void updateImageGrid(){
        // Strips every placeholder, duplicates included, so that exactly one can be appended
        // below; for example, [a, placeholder] becomes [a] and then [a, placeholder] again.
        while (imgPaths.contains(String.valueOf(R.drawable.img_upload))){
            imgPaths.remove(String.valueOf(R.drawable.img_upload));
        }

        // The placeholder has just been removed, so the size counts real images only, and the hint
        // shows only when there are none.
        if(imgPaths.size()>0){
            tipTextView.setVisibility(View.GONE);
        }else {
            tipTextView.setVisibility(View.VISIBLE);
        }
        // Caps the grid at three real images: two paths give a three-entry list ending in the add
        // cell, while three paths give no add cell.
        if(imgPaths.size()<3){
            imgPaths.add(String.valueOf(R.drawable.img_upload));
            addable=true;
        }else {
            addable=false;
        }
        // The adapter was built over this same list object, so notifying it is enough to redraw
        // the grid.
        mImagePathAdapter.notifyDataSetChanged();
    }

    private boolean isShowProgress=false;
    public void showImageSelectGrid(String tipText) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_image_up_grid, null);
         tipTextView = (TextView) view.findViewById(R.id.tipTextView);
         tipTextView.setHint(tipText);
         imgGirdView = (MyGridView) view.findViewById(R.id.imgGirdView);
        DisplayMetrics dm = AbAppUtil.getDisplayMetrics(mContext);
        float screenWidth = dm.widthPixels;
        AbViewUtil.px2dip(mContext, dm.widthPixels);
        // Cell side is the screen width minus four 10dp gaps, split into three columns, minus
        // another 20 pixels; for example, a 1080px screen at density 3 gives (1080 - 120) / 3 - 20
        // = 300px.
        float wh = (screenWidth - AbViewUtil.dip2px(mContext, 10) * 4) / 3-20;
        mImagePathAdapter = new ImageShowAdapter(mContext, imgPaths, (int) (wh), (int) (wh));
        imgGirdView.setAdapter(mImagePathAdapter);
        imgGirdView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imgGirdView.setOnItemClickListener(new NoFastDoubleItemClickListener() {
            @Override
            public void onNoFastDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The last position is the add cell only while addable is true; otherwise it is a
                // real image and opens the viewer.
                if(imgPaths.size()-1==position&&addable){
                    addImage();
                }else {
                    // The application object gets the full list with the placeholder. The viewer
                    // gets a copy without it, and since the placeholder is last, the clicked
                    // position still indexes the same image in the copy.
                    abApplication.setGirdImgPaths(imgPaths);
                    ArrayList<String > imgPaths_=new ArrayList<>();
                    imgPaths_.addAll(imgPaths);
                    imgPaths_.remove(String.valueOf(R.drawable.img_upload));

                    intent.setClass(mContext, ImageFullScanAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putStringArrayListExtra("imgPaths", imgPaths_);
                    intent.putExtra("firstIndex", position);
                    intent.putExtra("isDelete", 1);

                    mContext.startActivity(intent);
                }

            }
        });
        showInLayout.addView(view);
    }
    /**
     * Runs when the add cell is tapped; subclasses open their own picker here.
     */
    public  abstract  void addImage();
    /**
     * Overrides the flag by hand; the next updateImageGrid sets it again from the list size.
     */
    public void setAddable(boolean add){
        this.addable=add;
    }

    /**
     * 获取适配器
     */
    public ImageShowAdapter getImageShowAdapter() {
        return mImagePathAdapter;
    }


    public interface RefreshImg{
        public void onRefresh();
    }
    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }


    /**
     * getChildAt counts only attached children, so index must point at a cell currently on screen
     * for findViewById to be reached.
     */
    public TextView getItemStatusView(int index) {
        View view= imgGirdView.getChildAt(index);
        TextView tvImgStatus= (TextView) view.findViewById(Integer.valueOf(123456));
        return tvImgStatus;
    }

    /**
     * Re-enables the view after the given seconds. The TimerTask runs on the timer thread, so it
     * posts the change back to the view's UI thread.
     */
    public void disabledSeconds(final View targetView, int seconds) {
        targetView.setEnabled(false);
        targetView.setClickable(false);
        Timer timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                cancel();
                targetView.post(new Runnable() {
                    @Override
                    public void run() {
                        targetView.setEnabled(true);
                        targetView.setClickable(true);
                    }
                });
            }
        };
        // The delay is in milliseconds, so 3 seconds becomes 3000.
        timer.schedule(tt, seconds * 1000);
    }
    /**
     * 展示图片
     */
    public void showImageGrid() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.module_image_up_grid, null);
        MyGridView imgGirdView = (MyGridView) view.findViewById(R.id.imgGirdView);
        DisplayMetrics dm = AbAppUtil.getDisplayMetrics(mContext);
        float screenWidth = dm.widthPixels;
        AbViewUtil.px2dip(mContext, dm.widthPixels);
        // Same width formula as the editable grid but without the extra 20 pixels, so read-only
        // cells come out slightly larger.
        float wh = (screenWidth - AbViewUtil.dip2px(mContext, 10) * 4) / 3;
        mImagePathAdapter = new ImageShowAdapter(mContext, imgPaths, (int) (wh), (int) (wh));
        imgGirdView.setAdapter(mImagePathAdapter);
        imgGirdView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imgGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, ImageFullScanAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The list is passed as is, since this read-only grid never adds a placeholder.
                intent.putStringArrayListExtra("imgPaths", imgPaths);
                intent.putExtra("firstIndex", position);
                mContext.startActivity(intent);
            }
        });
        showInLayout.addView(view);
    }


}
