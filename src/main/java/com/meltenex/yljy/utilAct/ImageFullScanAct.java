/*
 * Shows the image paths passed in the intent full screen, with one pager page and one indicator
 * dot per path, starting at the page given by "firstIndex". Each onStart runs a background task
 * that decodes every path into mbitmaps, then puts the bitmaps into the pages. Page i, dot i, path
 * i and bitmap i share one index, and the delete button (shown when "isDelete" is 1) removes the
 * current index from all of them. On destroy, the bitmaps are recycled, and if anything was
 * deleted the image grid is told to update.
 */
package com.meltenex.yljy.utilAct;

import android.graphics.Bitmap;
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

import com.meltenex.base.bitmap.AbImageCache;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.task.AbTask;
import com.meltenex.base.task.AbTaskItem;
import com.meltenex.base.task.AbTaskListener;
import com.meltenex.base.util.AbFileUtil;
import com.meltenex.base.util.AbImageUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.util.ImageGridUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：全屏查看图片
 */
public class ImageFullScanAct extends MyActivity{
	private final static String TAG = null;
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	private List<View> views;
	private LinearLayout pageLayout;
	
	/**
	 * Page shown on open, read from the "firstIndex" extra with a default of 0, and reset to 0
	 * after a delete.
	 */
	private int firstIndex;
	
	private List<String> imgPaths;
	
	private Button delBtn;
	
	//是否显示删除按钮0隐藏1显示
	private int isDelete=0;
	
	/**
	 * Filled in path order by the task in initData, so bitmap i belongs to views i; it can be
	 * shorter than imgPaths while loading is still running.
	 */
	private List<Bitmap> mbitmaps;
	
    /**
     * Set by a delete so that onDestroy asks the image grid to update.
     */
    private boolean isDeleted=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.image_full_scan);
		
		mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		pageLayout=(LinearLayout)findViewById(R.id.pageLayout);
		imgPaths=getIntent().getStringArrayListExtra("imgPaths");
		
		firstIndex=getIntent().getIntExtra("firstIndex", 0);
		isDelete=getIntent().getIntExtra("isDelete", 0); 
		
		mbitmaps=new ArrayList<Bitmap>();
		views = new ArrayList<View>();
		if(imgPaths!=null){
			LayoutInflater mLi = LayoutInflater.from(this);
			for(String imgPath:imgPaths){
				//初始化导航上的点
				TextView pageView =new TextView(this);
				// One middle-dot character per path; onPageSelected colours the dots by index.
				pageView.setText(""+(char)183);
				pageView.setTextSize(50);
				pageLayout.addView(pageView);
				// Inflated with no parent because the pager attaches it in instantiateItem.
				View view = mLi.inflate(R.layout.image_full_scan_img, null);
				// A tap anywhere on a page closes the viewer.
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
			public Object instantiateItem(View container, int position) {
				View v = views.get(position);
				v.setTag(position);
				((ViewPager) container).addView(v);
				return views.get(position);
			}
			@Override
			public int getItemPosition(Object object) {
				// Returning POSITION_NONE makes the pager drop and re-create every page on
				// notifyDataSetChanged, so after a delete the remaining views move to their new
				// indexes.
				return POSITION_NONE;
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(firstIndex);
		
		if(isDelete==1){
			delBtn=(Button)findViewById(R.id.delBtn);
			delBtn.setVisibility(View.VISIBLE);
			delBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int index=mViewPager.getCurrentItem();
					
					// The path is read before imgPaths.remove below, so the cache entry removed is
					// the one for the deleted image.
					AbImageCache.removeBitmapFromCache(imgPaths.get(index));
					abApplication.getGirdImgPaths().remove(index);
					abApplication.getRefreshImg().onRefresh();
					
					imgPaths.remove(index);
					// Guarded because loading may not have reached this index yet; for example,
					// with 3 paths and 1 bitmap loaded, deleting index 2 leaves mbitmaps
					// unchanged.
					if(index<mbitmaps.size()){
						mbitmaps.remove(index);
					}
					views.remove(index);
					pageLayout.removeViewAt(index);
					firstIndex=0;
					mPagerAdapter.notifyDataSetChanged();
					isDeleted=true;
					
					// Deleting the last remaining image closes the viewer.
					if(imgPaths.size()==0){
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
	
	/**
	 * 添加图片到View
	 */
	public void addImageToView(){
		// Bitmap i is paired with view i; a path that failed to load is added to mbitmaps as null,
		// so later images keep their pages, and any out-of-range index is swallowed by the catch.
		if(views==null){
			return;
		}
		for(int i=0; i<views.size();i++){
			 try{
				View view =views.get(i);
				ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
				ProgressBar mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
				mProgressBar.setVisibility(View.GONE);
				Bitmap bitmap =mbitmaps.get(i);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageBitmap(bitmap);
			}catch(Exception e){}
		}
		mPagerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 初始化数据
	 */
	public void initData(){	
		// The task iterates over a copy, so deletes made while it runs do not change the list it
		// walks.
		final List<String> paths=imgPaths==null?new ArrayList<String>():new ArrayList<String>(imgPaths);
		AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListener() {
            @Override
            public void update() {
            	addImageToView();
            }
            @Override
            public void get() {
            	for(String path:paths){
        			Bitmap bitmap=null;
	            	// Paths containing "storage/" are read as local files: their rotation degree
	            	// is read, the file is decoded with a 600 by 800 bound, and the bitmap is
	            	// rotated. Any other path goes through URLContent.getMediaUrl and the SD
	            	// cache.
	            	if(!AbStrUtil.isEmpty(path)&&path.contains("storage/")){
	            		try {
	            			int degree = AbImageUtil.readPicDegree(path);
	        				bitmap=AbFileUtil.getBitmapFromSD(new File(path), 1, 600, 800);
	        				bitmap=AbImageUtil.rotateBitmap(degree,bitmap);
						} catch (OutOfMemoryError e) {//内存溢出
							System.gc();
						}
	            	}else{
	            		bitmap=AbFileUtil.getBitmapFromSDCache(URLContent.getMediaUrl(path),2,0,0);
	                }
	            	// mbitmaps is null after onDestroy, so a load that finishes late adds nothing.
	            	if(mbitmaps!=null){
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
        if(isDeleted){
        	ImageGridUtils.handle.updateImageGrid();
        }
        for(Bitmap bpm:mbitmaps){
        	if(bpm!=null&&!bpm.isRecycled()){
        		bpm.recycle();
        	}
        }
        
        mViewPager=null;
		mPagerAdapter=null;
		views=null;
		pageLayout=null;
		imgPaths=null;
		delBtn=null;
		mbitmaps=null;
      
        System.gc();
    }
	
	/**
	 * 描述：轮播切换监听类
	 * 
	 */
	public class MyOnPageChangeListener  implements android.support.v4.view.ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		
		@Override
		public void onPageSelected(int arg0) {
			// Colours the dot at the selected index white and all the others gray; the dots are
			// removed together with the pages, so their indexes stay aligned.
			for(int i=0;i<pageLayout.getChildCount();i++){
				TextView textView=(TextView)pageLayout.getChildAt(i);
				if(i==arg0){
					textView.setTextColor(0xffffffff);
				}else{
					textView.setTextColor(0xff888888);
				}
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

	}
	
	
	
}
