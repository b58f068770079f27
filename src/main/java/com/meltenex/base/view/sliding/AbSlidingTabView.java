package com.meltenex.base.view.sliding;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a pager of fragments: tapping a tab shows its fragment, and the selected tab
 * takes the select colour.
 */
public class AbSlidingTabView extends LinearLayout {

    /** The pager under the tabs; with scrolling off it only changes page through the tabs. */
    public static class AbViewPager extends ViewPager {
        private boolean scroll = true;

        public AbViewPager(Context context) {
            super(context);
        }

        public void setScroll(boolean scroll) {
            this.scroll = scroll;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scroll && super.onTouchEvent(ev);
        }
    }

    private final LinearLayout tabLayout;
    private final AbViewPager viewPager;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private int tabTextWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int tabTextColor = 0xff000000;
    private int tabSelectColor = 0xff000000;
    private int tabBackgroundResource;
    private int[] tabPadding = {0, 0, 0, 0};

    public AbSlidingTabView(Context context) {
        this(context, null);
    }

    public AbSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        tabLayout = new LinearLayout(context);
        tabLayout.setGravity(Gravity.CENTER);
        scrollView.addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new AbViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public AbViewPager getViewPager() {
        return viewPager;
    }

    public void setTabTextWidth(int tabTextWidth) {
        this.tabTextWidth = tabTextWidth;
    }

    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
        selectTab(viewPager.getCurrentItem());
    }

    public void setTabSelectColor(int tabSelectColor) {
        this.tabSelectColor = tabSelectColor;
        selectTab(viewPager.getCurrentItem());
    }

    public void setTabBackgroundResource(int resId) {
        this.tabBackgroundResource = resId;
        for (TextView tab : tabs) {
            tab.setBackgroundResource(resId);
        }
    }

    public void setTabLayoutBackgroundResource(int resId) {
        tabLayout.setBackgroundResource(resId);
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        tabPadding = new int[]{left, top, right, bottom};
        for (TextView tab : tabs) {
            tab.setPadding(left, top, right, bottom);
        }
    }

    /** Shows the page of the tab at index. */
    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }

    /** The tab at index can no longer be tapped. */
    public void setDisabledTabIndex(int index) {
        tabs.get(index).setEnabled(false);
    }

    public void addItemViews(List<String> tabTexts, List<Fragment> items) {
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = tabs.size();
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
            if (tabBackgroundResource != 0) {
                tab.setBackgroundResource(tabBackgroundResource);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabs.add(tab);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(tabTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fragments.addAll(items);
        viewPager.getAdapter().notifyDataSetChanged();
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? tabSelectColor : tabTextColor);
            tabs.get(i).setSelected(i == position);
        }
    }
}
