/*
 * Shows a swipeable help carousel of four images with a row of page-indicator dots. onCreate
 * builds every page up front: for each entry in images it inflates a page, loads the image with
 * Glide, and adds a matching dot to pagelayout. The adapter only attaches and detaches these
 * prebuilt views, and MyOnPageChangeListener repaints the dots and records currIndex when a page
 * is selected. views and pageFlags are parallel lists indexed by page position.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class HelpAct extends MyActivity {
	private static final String TAG = "HelpAct";
	/**
	 * The order of this array is the page order, and its length sets both the page count and the
	 * dot count.
	 */
	private static Integer[] images = { R.mipmap.wel1, R.mipmap.wel2,
			R.mipmap.wel3, R.mipmap.wel4 };
	private ViewPager mViewPager;
	private ArrayList<View> views;
	/**
	 * Holds one dot per page, at the same index as the page in views.
	 */
	private List<ImageView> pageFlags;
	private int currIndex = 0;
	private LinearLayout pagelayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.welcome_viewpager_help);
		myTitleBar("使用情景帮助", true, true);

		pagelayout = (LinearLayout) findViewById(R.id.pagelayout);
		mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		views = new ArrayList<View>();
		this.pageFlags = new ArrayList<ImageView>();

		for (int i = 0; i < images.length; i++) {

			// The page is inflated without a parent; the pager attaches it later in
			// instantiateItem.
			View view = mInflater.inflate(R.layout.welcome4, null);
			ImageView welImageView = (ImageView) view
					.findViewById(R.id.welImageView);

			Glide.with(this).load(images[i]).asBitmap().into(welImageView);
			views.add(view);


			ImageView pageView = new ImageView(this);
			pageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);//保持图片比例;
			// Only the first dot starts as page_now because the pager opens on position 0.
			if (i == 0)
				pageView.setImageDrawable(getResources().getDrawable(
						R.drawable.page_now));
			else
				pageView.setImageDrawable(getResources().getDrawable(
						R.drawable.page));
			this.pageFlags.add(pageView);

			this.pagelayout.addView(pageView);
		}

		// instantiateItem returns the page view itself as the key object, which is why
		// isViewFromObject can compare by identity.
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			// 获得当前界面数
			@Override
			public int getCount() {
				return views.size();
			}

			// 判断是否由对象生成界面
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return (arg0 == arg1);
			}

			// 销毁position位置的界面
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));

			}

			// 初始化position位置界面
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

		};
		mViewPager.setAdapter(mPagerAdapter);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int position) {
			// Every dot is repainted so that exactly one shows page_now; for example, selecting
			// position 2 sets dots 0, 1 and 3 to page and dot 2 to page_now.
			for (int i = 0; i < pageFlags.size(); i++) {
				ImageView page = pageFlags.get(i);
				if (i == position) {
					page.setImageDrawable(getResources().getDrawable(
							R.drawable.page_now));
				} else {
					page.setImageDrawable(getResources().getDrawable(
							R.drawable.page));
				}
			}
			Button button = (Button) views.get(position).findViewById(
					R.id.startBtn);

			currIndex = position;
		}

	}

	public void startbutton(View v) {
	}

	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
