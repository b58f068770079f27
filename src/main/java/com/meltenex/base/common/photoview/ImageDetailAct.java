/*
 * Full-screen image gallery activity. It reads a list of image URLs and a starting index from the
 * launching Intent, and finishes at once when the list is empty. Otherwise it shows each URL in a
 * zoomable PhotoView inside a pager and keeps the title bar reading "图片 n/total" as pages change.
 * A long press on any page asks whether to save, and on confirmation hands the URL of the pager's
 * current item to ImageLoading.savePicture under a timestamped file name. onCreate must set the
 * layout before setWidgetState touches the pager.
 */
package com.meltenex.base.common.photoview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.tool.CheckTool;
import com.meltenex.base.common.tool.DateTool;
import com.meltenex.base.common.tool.DialogUtil;
import com.meltenex.base.common.tool.LocalImageUtil;
import com.meltenex.base.common.tool.ToastTool;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDetailAct extends MyActivity implements ViewPager.OnPageChangeListener {

    String TAG = ImageDetailAct.class.getSimpleName();
    /**
     * Intent extra key holding a serializable List of image URL strings; the activity finishes
     * when CheckTool reports it empty.
     */
    public final static String INTENT_EXTRA_IMAGE_LIST = "INTENT_EXTRA_IMAGE_LIST";
    /**
     * Intent extra key holding the zero-based index of the first page shown; it defaults to 0 when
     * absent.
     */
    public final static String INTENT_EXTRA_IMAGE_INDEX = "INTENT_EXTRA_IMAGE_INDEX";

    @BindView(R.id.act_image_gallery)
    HackyViewPager mActImageGallery;

    private AbTitleBar abTitleBar;
    /**
     * Zero-based page index, while the title counts from 1: index 2 with 5 URLs shows "图片 3/5".
     */
    private int toShowIndex = 0;
    private List<String> urlPicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the initial empty list with an unchecked cast; getSerializableExtra yields null
        // when the extra is absent.
        urlPicList =(List)getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE_LIST);
        toShowIndex =  getIntent().getIntExtra(INTENT_EXTRA_IMAGE_INDEX,0);
        // Layout, header and pager setup are all skipped in this branch, so the adapter is only
        // built when images exist.
        if(CheckTool.isEmpty(urlPicList)){
            finish();
        }else{
            setAbContentView(R.layout.act_image_detail);
            initHeader();
            setWidgetState();
        }
    }

    protected void initHeader() {
        // Keeps the title bar reference so onPageSelected can rewrite the counter later.
        abTitleBar = myTitleBar("图片 " + (toShowIndex + 1) + "/" + urlPicList.size(), true, false);
    }

    protected void setWidgetState() {
        mActImageGallery.setAdapter(new SamplePagerAdapter());
        // The current item is set before the listener is added, so this first jump does not reach
        // onPageSelected; initHeader has already written the matching title.
        mActImageGallery.setCurrentItem(toShowIndex);
        mActImageGallery.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 of a 3-image list gives "图片 1/3".
        abTitleBar.setTitleText("图片 " + (position + 1) + "/" + urlPicList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one PhotoView per page on demand and also acts as that view's long-press and tap
     * listener; taps do nothing.
     */
    private class SamplePagerAdapter extends PagerAdapter implements View.OnLongClickListener,PhotoViewAttacher.OnViewTapListener {

        @Override
        public int getCount() {
            return urlPicList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A fresh view is created for every page the pager asks for; destroyItem removes it
            // again when the pager drops the page.
            PhotoView photoView = new PhotoView(container.getContext());
            // Allows zooming up to eight times the fitted size.
            photoView.setMaxScale(8);

            // The grab_img_icon resource is shown while the image loads and also if the load
            // fails.
            String imgUrl = urlPicList.get(position);
            Glide.with(container.getContext())
                    .load(imgUrl)
                    .error(R.mipmap.grab_img_icon)
                    .placeholder(R.mipmap.grab_img_icon)
                    .into(photoView);
            // The tag records this page's URL, but the save flow below reads the URL from the
            // pager's current item instead.
            photoView.setTag(imgUrl);
            photoView.setOnLongClickListener(this);
            photoView.setOnViewTapListener(this);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view itself is the page key, which is why isViewFromObject can compare by
            // identity.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public boolean onLongClick(View v) {

            // Only the first button has a listener; the second button carries none.
            DialogUtil.showDialog(ImageDetailAct.this, "保存图片", "是否保存图片？", "是", "否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The storage root comes from LocalImageUtil; when CheckTool reports it empty,
                    // the user gets a toast and nothing is saved.
                    File picPath = LocalImageUtil.getSDPath();
                    Log.i(TAG, "onClick: "+picPath);
                    if(CheckTool.isEmpty(picPath)){
                        ToastTool.toast("没找到SD卡");
                    }else{
                        Log.i(TAG, "onClick:1 "+picPath);
                        // Names the file after the current time, so repeated saves get distinct
                        // names unless two fall within the same formatted timestamp.
                        String timeStr = DateTool.getDateStr(System.currentTimeMillis(), DateTool.FORMATOR_YMDHMS_2);
                        File pic = new File(picPath,timeStr+".jpg");

                        String path = pic.getPath();
                        // Only the bare file name is passed on, and ImageLoading chooses its own
                        // folder; the URL is that of the page showing now.
                        ImageLoading.getInstance().savePicture(pic.getName(),urlPicList.get(mActImageGallery.getCurrentItem()));
                        // The scan is requested right after the save starts, while ImageLoading
                        // finishes writing later in a Glide callback.
                        LocalImageUtil.fileScan(ImageDetailAct.this, path);
                    }
                }
            }, null);
            // Returning true consumes the long press so no further click handling runs.
            return true;
        }

        @Override
        public void onViewTap(View view, float x, float y) {
        }
    }
}
