/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive in the launching Intent,
 * starting at a given index. onCreate reads the list and index and finishes at once if the list is
 * empty. Otherwise it sets the layout, builds the title bar and then attaches the pager adapter,
 * because both the title and the adapter read urlPicList. The inner adapter creates one zoomable
 * PhotoView per page, loads it with Glide, and on a long press offers to save the image that is
 * currently shown. The page-change callback keeps the "n/total" title in step with the visible
 * page.
 */
package com.meltenex.yljy.base.common.photoview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.tool.CheckTool;
import com.meltenex.yljy.base.common.tool.DateTool;
import com.meltenex.yljy.base.common.tool.DialogUtil;
import com.meltenex.yljy.base.common.tool.LocalImageUtil;
import com.meltenex.yljy.base.common.tool.ToastTool;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDetailAct extends MyActivity implements ViewPager.OnPageChangeListener {
    public static final String INTENT_EXTRA_IMAGE_LIST = "INTENT_EXTRA_IMAGE_LIST";
    public static final String INTENT_EXTRA_IMAGE_INDEX = "INTENT_EXTRA_IMAGE_INDEX";
    String TAG = ImageDetailAct.class.getSimpleName();
    @BindView(R.id.act_image_gallery)
    HackyViewPager mActImageGallery;
    private AbTitleBar abTitleBar;
    private int toShowIndex = 0;
    /**
     * Replaced in onCreate by the Intent extra, so the initial empty list is only a placeholder
     * until then.
     */
    private List<String> urlPicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked: the extra must be a Serializable List<String>, and a wrong
        // element type only fails when an element is read.
        urlPicList = (List<String>) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE_LIST);
        toShowIndex = getIntent().getIntExtra(INTENT_EXTRA_IMAGE_INDEX, 0);
        // With no images there is nothing to page through, so the activity closes before any
        // layout is set, and the return keeps initHeader and setWidgetState from running.
        if (CheckTool.isEmpty(urlPicList)) {
            finish();
            return;
        }

        setAbContentView(R.layout.act_image_detail);

        initHeader();
        setWidgetState();
    }

    protected void initHeader() {
        // The title is 1-based: index 0 with 5 images reads "图片 1/5". abTitleBar is kept so
        // onPageSelected can rewrite the same title.
        abTitleBar = myTitleBar("图片 " + (toShowIndex + 1) + "/" + urlPicList.size(), true, false);
    }

    protected void setWidgetState() {
        // The adapter must be set before setCurrentItem so the pager has pages to move to. The
        // listener is added last, so the initial jump reaches no listener and the title set in
        // initHeader stays.
        mActImageGallery.setAdapter(new SamplePagerAdapter());
        mActImageGallery.setCurrentItem(toShowIndex);
        mActImageGallery.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based; swiping to the third of 7 images gives "图片 3/7".
        abTitleBar.setTitleText("图片 " + (position + 1) + "/" + urlPicList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * ViewPager creates and destroys pages on demand; each page is one PhotoView that also serves
     * as the page's key object.
     */
    private class SamplePagerAdapter extends PagerAdapter implements View.OnLongClickListener, PhotoViewAttacher.OnViewTapListener {

        @Override
        public int getCount() {
            return urlPicList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setMaxScale(8.0f);
            String imgUrl = urlPicList.get(position);
            // The same drawable is shown both while the image loads and if loading fails.
            Glide.with(container.getContext()).load(imgUrl).error(R.mipmap.grab_img_icon).placeholder(R.mipmap.grab_img_icon).into(photoView);
            photoView.setTag(imgUrl);
            // Long presses and taps on the image are routed to this adapter.
            photoView.setOnLongClickListener(this);
            photoView.setOnViewTapListener(this);
            // Returning the view itself makes it the key object that isViewFromObject compares by
            // identity.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the PhotoView returned by instantiateItem, so removing it reverses the
            // addView.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public boolean onLongClick(View v) {
            // Saving runs only from the positive button; the negative button is given a null
            // listener.
            DialogUtil.showDialog(ImageDetailAct.this, "保存图片", "是否保存图片？", "是", "否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    File picPath = LocalImageUtil.getSDPath();
                    // When no storage directory is returned, only a toast is shown and nothing is
                    // saved.
                    if (CheckTool.isEmpty(picPath)) {
                        ToastTool.toast("没找到SD卡");
                    } else {
                        // The name is the current time formatted with FORMATOR_YMDHMS_2 plus
                        // ".jpg"; only pic.getName() goes to savePicture, which picks its own
                        // directory.
                        File pic = new File(picPath, DateTool.getDateStr(System.currentTimeMillis(), DateTool.FORMATOR_YMDHMS_2) + ".jpg");
                        String path = pic.getPath();
                        // The URL is read from the pager's current item when the button is
                        // pressed. savePicture returns before the bytes are written.
                        ImageLoading.getInstance().savePicture(pic.getName(), urlPicList.get(mActImageGallery.getCurrentItem()));
                        LocalImageUtil.fileScan(ImageDetailAct.this, path);
                    }
                }
            }, null);

            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        /**
         * Taps on the image do nothing.
         */
        @Override
        public void onViewTap(View view, float x, float y) {
        }
    }
}
