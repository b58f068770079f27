/*
 * Shows a list of images full screen in a pager, one page per path, with a row of dot indicators,
 * and can let the user delete the current image. onCreate builds one page and one dot per path
 * from the intent, sets a PagerAdapter over views, and shows a delete button when isDelete is 1.
 * onStart runs initData, which decodes the bitmaps through AbTask in path order into mbitmaps and
 * then calls addImageToView to place them by index. imgPaths, views, mbitmaps, the dots and the
 * application's grid list are kept index-aligned, and a deletion removes the same index from each.
 * onDestroy recycles the bitmaps and, if anything was deleted, refreshes the image grid.
 */
package com.meltenex.yljy.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.bitmap.AbImageCache;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.task.AbTask;
import com.meltenex.yljy.base.task.AbTaskItem;
import com.meltenex.yljy.base.task.AbTaskListener;
import com.meltenex.yljy.base.util.AbFileUtil;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.utils.ImageGridUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFullScanAct extends MyActivity {

    private static final String TAG = null;
    private ViewPager mViewPager;                                    // viewpager
    private PagerAdapter mPagerAdapter;                                // adapter
    private List<View> views;
    private LinearLayout pageLayout;                                // page点的布局
    private List<String> imgPaths;                                // 所选图片的路径
    /**
     * The page shown first, taken from the intent; it defaults to 0.
     */
    private int firstIndex;// 所选的第几个,不是图片的id
    /**
     * Only the value 1 shows the delete button; any other value leaves it hidden.
     */
    private int isDelete = 0;
    private Button delBtn;                                            // 删除图片按钮
    /**
     * Set by a deletion so that onDestroy asks the image grid to update.
     */
    private boolean isDeleted = false;
    /**
     * Bitmaps in the same order as imgPaths; an entry is null when decoding ran out of memory.
     */
    private List<Bitmap> mbitmaps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_full_scan);
        mViewPager = findViewById(R.id.whatsnew_viewpager);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        pageLayout = findViewById(R.id.pageLayout);

        // Without this extra, imgPaths is null, so no pages or dots are built and the pager is
        // empty.
        imgPaths = getIntent().getStringArrayListExtra("imgPaths");
        firstIndex = getIntent().getIntExtra("firstIndex", 0);
        isDelete = getIntent().getIntExtra("isDelete", 0);

        mbitmaps = new ArrayList<>();
        views = new ArrayList<>();
        if (imgPaths != null) {
            LayoutInflater mLi = LayoutInflater.from(this);
            for (String imgPath : imgPaths) {
                // Each dot is a middle-dot character at text size 50; onPageSelected sets its
                // colour.
                TextView pageView = new TextView(this);
                pageView.setText("\u00b7");
                pageView.setTextSize(50);
                pageLayout.addView(pageView);
                View view = mLi.inflate(R.layout.image_full_scan_img, null);
                // Tapping anywhere on an image page closes the activity.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                views.add(view);
            }
        }

        mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                // Removes the view the pager passed in, because views shrinks on delete and a
                // position may no longer match the same view.
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(View container, final int position) {
                // Pages are the prebuilt views and are reused, not inflated here. The view itself
                // is returned as the key, and isViewFromObject matches it by identity.
                View v = views.get(position);
                v.setTag(position);
                ((ViewPager) container).addView(v);
                return views.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so after a deletion the pages are rebuilt from the shorter
                // views list.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(firstIndex);

        if (isDelete == 1) {
            delBtn = findViewById(R.id.delBtn);
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The same index is removed from the application's grid list, imgPaths, views
                    // and the dots to keep them aligned, and from mbitmaps when it has been loaded.
                    int index = mViewPager.getCurrentItem();
                    // The cache entry is dropped first, while imgPaths still holds the path at
                    // this index.
                    AbImageCache.removeBitmapFromCache(imgPaths.get(index));
                    // The application's grid path list is trimmed at the same index, and its
                    // refresh callback is run.
                    abApplication.getGirdImgPaths().remove(index);
                    abApplication.getRefreshImg().onRefresh();
                    imgPaths.remove(index);
                    if (index < mbitmaps.size()) {
                        mbitmaps.remove(index);
                    }
                    views.remove(index);
                    pageLayout.removeViewAt(index);
                    firstIndex = 0;
                    mPagerAdapter.notifyDataSetChanged();
                    isDeleted = true;
                    // For example, deleting page 1 of 3 removes index 1 everywhere and leaves two
                    // pages. Deleting the last remaining image closes the activity.
                    if (imgPaths.size() == 0) {
                        finish();
                    }

                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        // 当滑动状态改变时触发
        @Override
        public void onPageScrollStateChanged(int arg0) {}

        // 当当前页面被滑动时触发
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        // 当新的页面被选中时触发
        @Override
        public void onPageSelected(int numPage) {
            // The dot at the selected index turns white and all others turn gray. This works
            // because pageLayout holds only the dot TextViews, in page order.
            for (int i = 0; i < pageLayout.getChildCount(); i++) {
                // 遍历容器中的pageView改变它的颜色
                TextView textView = (TextView) pageLayout.getChildAt(i);
                if (i == numPage) {
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setTextColor(Color.GRAY);
                }
            }

        }

    }

    /**
     * 把图片加入到view中
     */
    public void addImageToView() {
        // mbitmaps holds null for paths whose bitmap failed to load, so pages stay aligned; an
        // index past the end throws and is skipped by the catch.
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            try {
                View view = views.get(i);
                ImageView imageView = view.findViewById(R.id.imageView1);
                ProgressBar progressBar = view.findViewById(R.id.progressBar1);
                // The spinner is hidden before the bitmap lookup, so a page whose index is past
                // the end of mbitmaps loses its spinner even though the lookup then throws.
                progressBar.setVisibility(View.GONE);
                Bitmap bitmap = mbitmaps.get(i);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                continue;
            }

        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds the pages so that they show
        // the newly set bitmaps.
        mPagerAdapter.notifyDataSetChanged();
    }

    public void initData() {
        // The background loop iterates over a list built now, so deletions made later on imgPaths
        // do not change what it walks over.
        final List<String> paths = imgPaths == null ? new ArrayList<String>() : new ArrayList<String>(imgPaths);
        // 开启线程去加载本地或网络资源的图片
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListener() {

            @Override
            public void update() {
                addImageToView();
            }

            @Override
            public void get() {
                for (String imgPath : paths) {
                    Bitmap bitmap = null;
                    // Paths containing "storage/" are read as local files: the rotation from
                    // readPicDegree is applied after decoding with SCALEIMG, 600 and 800. Any
                    // other path is turned into a media URL and fetched through
                    // getBitmapFromSDCache.
                    if (!AbStrUtil.isEmpty(imgPath) && imgPath.contains("storage/")) {
                        try {
                            int degree = AbImageUtil.readPicDegree(imgPath);
                            bitmap = AbFileUtil.getBitmapFromSD(new File(imgPath), AbFileUtil.SCALEIMG, 600, 800);
                            bitmap = AbImageUtil.rotateBitmap(degree, bitmap);
                        } catch (OutOfMemoryError e) {
                            // When memory runs out this bitmap stays null and is stored as null
                            // in mbitmaps.
                            System.gc();
                        }
                    } else {
                        bitmap = AbFileUtil
                                .getBitmapFromSDCache(URLContent.getMediaUrl(imgPath), AbFileUtil.CUTIMG, 0, 0);
                    }
                    // mbitmaps is set to null in onDestroy, so results that arrive after that are
                    // dropped.
                    if (mbitmaps != null) {
                        mbitmaps.add(bitmap);
                    }
                }
            }
        });
        mAbTask.execute(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isDeleted) {
            ImageGridUtils.handle.updateImageGrid();
        }
        // Null entries from failed decodes are skipped.
        for (Bitmap bmp : mbitmaps) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        mViewPager = null;
        mPagerAdapter = null;
        views = null;
        pageLayout = null;
        imgPaths = null;
        delBtn = null;
        mbitmaps = null;
        System.gc();
    }
}
