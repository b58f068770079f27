/*
 * Runs the welcome flow once the storage and location permission requests are answered. If the
 * activity was opened from a push click it just closes. If the stored "oldversoin" equals the
 * current app version code it goes straight to IndexAct. Otherwise it shows a pager of the four
 * images in images, with one dot indicator per page. prepareView fills two index-aligned lists,
 * views and pageFlags, and MyOnPageChangeListener uses the page position to highlight the matching
 * dot. Tapping the last page calls startbutton, which saves the current version code so later
 * launches of the same version skip the pager.
 */
package com.meltenex.yljy.startNew.splash;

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
import com.meltenex.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.util.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 作为欢迎界面
 */
public class WelcomeAct extends MyActivity {

	private static final String TAG = "WelcomeAct";
	/**
	 * The order of this array sets the page order, and its length sets both the page count and the
	 * dot count.
	 */
	private static Integer[] images = {R.mipmap.wel1, R.mipmap.wel2, R.mipmap.wel3, R.mipmap.wel4}; //存放图片的id数组


	private ViewPager mViewPager;
	private ArrayList<View> views;
	private List<ImageView> pageFlags; //存放圆点对象的列表
	/**
	 * Holds the position last passed to onPageSelected.
	 */
	private int currIndex = 0;


	private LinearLayout pagelayout;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		RxPermissions rxPermissions = new RxPermissions(WelcomeAct.this);

		// requestEach emits once per permission; only the last result reaches the consumer, so
		// initView runs once after every permission has been answered.
		rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION)
				.lastElement()
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) throws Exception {
						// All three branches call initView, so the flow goes on whether or not the
						// last answered permission was granted.
						if (permission.granted) {  // 用户已经同意该权限
							initView();
						} else if (permission.shouldShowRequestPermissionRationale) {
							// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
							// Oups permission denied
							initView();

						} else {
							// 用户拒绝了该权限，并且选中『不再询问』
							initView();
						}
					}
				});


	}

	private void initView() {

		// A non-null result closes the activity at once, with no layout set and no navigation.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);

		if(click != null) {	// 判断是否来自信鸽的打开方式

			finish();
		}else {
			// With no stored value the default 0 is compared, so the pager shows unless the
			// version code is 0. After an upgrade the stored code differs from the new one, so the
			// pager shows again until startbutton stores the new code.
			int oldversoin = abSharedPreferences.getInt("oldversoin", 0);
			if(oldversoin == AppUtils.getAppVersionCode(WelcomeAct.this))
			{
				//跳转到首页去
				Intent intent = new Intent();
				intent.setClass(WelcomeAct.this, IndexAct.class);
				startActivity(intent);
				finish();
			}else
			{
				setContentView(R.layout.welcome_viewpager);

				//获得ViewPager
				pagelayout = (LinearLayout)findViewById(R.id.pagelayout);
				mViewPager = (ViewPager)findViewById(R.id.whatsnew_viewpager);
				mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
				prepareView();
			}
		}

	}


	//准备数据源
	private void prepareView()
	{
		views = new ArrayList<View>();
		pageFlags  = new ArrayList<ImageView>();
		// Each pass builds one page and one dot at the same index, which is what lets
		// onPageSelected treat a page position as a dot index.
		for(int i=0;i<images.length;i++)
		{
			View view = mInflater.inflate(R.layout.welcome4, null);

			ImageView welImageView = (ImageView)view.findViewById(R.id.welImageView);
			Glide.with(this).load(images[i]).asBitmap().into(welImageView);
			views.add(view);

			ImageView pageView = new ImageView(this);
			pageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// The first dot is highlighted here because the starting page is already shown before
			// any page-change callback.
			if(i == 0)
			{
				Glide.with(this).load(R.drawable.page_now).asBitmap().into(pageView);
			}
			else
			{
				Glide.with(this).load(R.drawable.page).asBitmap().into(pageView);
			}

			pageFlags.add(pageView);
			pagelayout.addView(pageView);
		}

		//为viewpager填充数据
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(views.get(position));
			}

			// Adds the cached view for this position and returns that same view as the key; pages
			// are reused from views and never inflated again.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager)container).addView(views.get(position));
				return views.get(position);
			}
		};

		mViewPager.setAdapter(mPagerAdapter);

	}

	/**
	 * @description 真实进入首页的方法
	 */
	public void checkShow(){
		// Goes to IndexAct only when AppUtils.showGuidePage returns true; otherwise the call does
		// nothing.
		if(AppUtils.showGuidePage(this, abSharedPreferences)){

			//跳转到首页去
			Intent intent = new Intent();
			intent.setClass(WelcomeAct.this, IndexAct.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 *触发启动按钮 进入首页
	 */
	public void startbutton(View v){

		//跳转到首页去
		Intent intent = new Intent();
		intent.setClass(WelcomeAct.this, IndexAct.class);
		startActivity(intent);

		// The version code stored here is the value initView compares on the next launch. apply
		// writes it in the background, so the write is not complete when finish runs.
		SharedPreferences.Editor editor = abSharedPreferences.edit();
		editor.putString("isFirst", "false");
		editor.putInt("oldversoin", AppUtils.getAppVersionCode(WelcomeAct.this));
		editor.apply();
		finish();
	}

	/**
	 * @description 定义viewpager滑动监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		/**
		 * 正在滑动的回调方法
		 * @param arg0
		 * @param arg1
		 * @param arg2
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * 被选中的回调方法
		 * @param position
		 */
		@Override
		public void onPageSelected(int position) {
			// For example, with four pages and position 2 selected, dot 2 gets page_now and dots
			// 0, 1 and 3 get page.
			int len = pageFlags.size();
			for(int i=0;i<len;i++)
			{
				ImageView pageView = pageFlags.get(i);

				if(i == position)
				{
					Glide.with(WelcomeAct.this).load(R.drawable.page_now).asBitmap().into(pageView);
				}
				else
				{
					Glide.with(WelcomeAct.this).load(R.drawable.page).asBitmap().into(pageView);
				}
			}

			Button startbtn = (Button)views.get(position).findViewById(R.id.startBtn);
			// The click listener is set on the whole last page, not on the start button, and only
			// once that page has been selected; selecting it again replaces the listener with a
			// new one.
			if(position == views.size() - 1)
			{
				views.get(views.size() - 1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startbutton(v);
					}
				});
			}


			currIndex = position;

		}

		/**
		 * 滑动状态改变时所给出的回调方法
		 * @param arg0
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestory");

	}




}
