/*
 * Shows a swipeable first-run guide, or skips straight to IndexAct. onCreate requests storage and
 * location permissions and calls initView on the first result only, whatever that result is.
 * initView closes at once when the push library reports a notification click, jumps to IndexAct
 * when the stored "oldversoin" equals the current version code, and otherwise builds the pager.
 * prepareView inflates one page and one indicator dot per entry of images. The page-change
 * listener repaints the dots and, on the last page, wires a tap to startbutton, which saves the
 * version and leaves for IndexAct.
 */
package com.meltenex.yljy.ui.startpage;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.utils.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 欢迎界面。
 */
public class WelcomeAct extends MyActivity {

    private static final String TAG = "WelcomeAct";
    /**
     * Guide images in display order; the length of this array sets both the page count and the
     * number of indicator dots, so adding an entry adds a page and a dot.
     */
    private static Integer[] images = {R.mipmap.wel1, R.mipmap.wel2, R.mipmap.wel3, R.mipmap.wel4};
    private LinearLayout pagelayout;
    private ViewPager mViewPager;
    private ArrayList<View> views;
    /**
     * Index of the page selected last, written by onPageSelected; it starts at 0 because the pager
     * opens on the first page.
     */
    private int currIndex = 0;
    /**
     * Indicator dots, kept at the same index as their page, so onPageSelected can find a page's
     * dot by its position.
     */
    private List<ImageView> pageFlags;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested name, and take(1) keeps only the first,
        // so the subscriber runs once rather than four times. Every branch below calls initView,
        // so the screen goes on whether access is granted, denied or denied permanently.
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) // ask single or multiple permission once
                .take(1)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Granted 权限被允许
                            initView();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied 权限被拒绝 but we can ask again
                            initView();
                        } else {
                            // Denied permission with ask never again 权限被拒绝且选择了不再询问
                            initView();
                        }
                    }
                });
    }

    private void initView() {
        // 关于信鸽
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // A non-null result means the activity was opened by a click on a push notification; the
        // activity then closes without showing anything.
        if (click != null) {
            finish();
        } else {
            // Version code saved by startbutton, or 0 when nothing was saved. Example: stored 12
            // and current 12 goes straight to IndexAct, while stored 12 and current 13 shows the
            // guide again after an update.
            int oldversoin = abSharedPreferences.getInt("oldversoin", 0);
            // 如果当前版本代码等于之前版本代码，直接跳到首页
            if (oldversoin == AppUtils.getAppVersionCode(this)) {
                Intent intent = new Intent();
                intent.setClass(WelcomeAct.this, IndexAct.class);
                startActivity(intent);
                finish();
            } else {
                // The layout is set only on the guide path, so pagelayout and mViewPager stay null
                // on the other paths; prepareView needs these lookups done first.
                setContentView(R.layout.welcome_viewpager);
                pagelayout = (LinearLayout) findViewById(R.id.pagelayout);
                mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
                //设置监听器
                mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                prepareView();
            }
        }
    }

    // 准备view
    private void prepareView() {
        views = new ArrayList<View>();
        pageFlags = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            // Each page is a fresh inflation of the same layout with no parent, so the ViewPager
            // can later add it as its own child.
            View view = mInflater.inflate(R.layout.welcome4, null);
            ImageView welImageView = (ImageView) view.findViewById(R.id.welImageView);
            Glide.with(this).load(images[i])
                    .asBitmap()
                    .into(welImageView);

            views.add(view);

            // 设置pager图片
            ImageView pageView = new ImageView(this);
            pageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Only the first dot starts filled, which matches the pager opening on page 0.
            if (i == 0) {
                Glide.with(this).load(R.drawable.page_now)
                        .asBitmap()
                        .into(pageView);
            } else {
                Glide.with(this).load(R.drawable.page)
                        .asBitmap()
                        .into(pageView);
            }
            pageFlags.add(pageView);
            pagelayout.addView(pageView);
        }

        // The adapter serves the views built above, and instantiateItem returns the View itself as
        // the page key, which is why isViewFromObject compares with ==.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            // Removes the same cached view that instantiateItem added; the view stays in the list,
            // so it can be added again when the user swipes back.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

        };
        //给ViewPager设置适配器
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void checkShow() {
        // Leaves for IndexAct only when AppUtils.showGuidePage returns true for these preferences;
        // otherwise it does nothing.
        if (AppUtils.showGuidePage(this, abSharedPreferences)) {
            Intent intent = new Intent();
            intent.setClass(WelcomeAct.this, IndexAct.class);
            startActivity(intent);
            finish();
        }
    }

    // 引导页跳转到第一页
    public void startbutton(View v) {
        Intent intent = new Intent();
        intent.setClass(WelcomeAct.this, IndexAct.class);
        startActivity(intent);

        // Saves "isFirst" as the string "false" along with the current version code, which
        // initView compares on the next launch; apply writes in the background.
        SharedPreferences.Editor editor = abSharedPreferences.edit();
        editor.putString("isFirst", "false");
        // 存储更新版本
        editor.putInt("oldversoin", AppUtils.getAppVersionCode(WelcomeAct.this));
        editor.apply();
        finish();
    }

    // ViewPager页面改变监听器
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Repaints every dot on each selection: the dot matching position gets page_now and
            // all others get page, so one dot shows as selected.
            for (int i = 0; i < pageFlags.size(); i++) {
                ImageView page = pageFlags.get(i);
                // 模拟圆点选中(当前页面没有true选中）
                if (i == position) {
                    Glide.with(WelcomeAct.this).load(R.drawable.page_now)
                            .asBitmap()
                            .into(page);
                } else {
                    Glide.with(WelcomeAct.this).load(R.drawable.page)
                            .asBitmap()
                            .into(page);
                }
            }
            // 通过得到当前页的id，并和数组长度相比，如果相同，就说明是最后一页
            Button button = (Button) views.get(position).findViewById(R.id.startBtn);
            // Only the last page gets a click listener, set on the whole page view, so a tap
            // anywhere on it calls startbutton; the listener is set again each time the last page
            // is selected.
            if (position == (views.size() - 1)) {
                views.get(views.size() - 1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startbutton(v);
                    }
                });
            }

            currIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory");
    }
}
