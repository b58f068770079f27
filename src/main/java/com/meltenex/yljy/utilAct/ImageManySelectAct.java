/*
 * Lets the user pick several jpeg or png images from the device's media store and returns their
 * paths to the caller. onCreate reads "selectNum" and "resultCode" and starts getImages, which
 * runs the MediaStore query on a worker thread, groups results by parent folder and counts the
 * image files in each folder. The worker hands off to mHandler, which adds an "所有图片" entry at the
 * front, fills the grid through data2View and builds the folder popup. Choosing a folder in the
 * popup reloads the grid from that folder. The OK button joins MyAdapter's static selected set
 * into one comma-separated string and returns it under "paths".
 */
package com.meltenex.yljy.utilAct;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.base.model.AbPicture;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.imageManySelect.ImageFloder;
import com.meltenex.yljy.utilAct.imageManySelect.ImageLoader;
import com.meltenex.yljy.utilAct.imageManySelect.ListImageDirPopupWindow;
import com.meltenex.yljy.utilAct.imageManySelect.MyAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 描述：多图选择
 */
public class ImageManySelectAct extends MyActivity implements ListImageDirPopupWindow.OnImageDirSelected,AbsListView.OnScrollListener{

	private static final String TAG = "ImageManySelectAct";

	private GridView mGirdView;
	private MyAdapter mAdapter;
	private List<AbPicture> mImgs;

	private RelativeLayout mBottomLy;

	private TextView mChooseDir;
	private TextView mImageCount;
	private int mPicsSize;

    private TextView cancleView;
    private TextView selectTextView;
    
	private ProgressDialog mProgressDialog;

	/**
	 * Folders already seen during the scan; it is set to null once the scan ends.
	 */
	private HashSet<String> mDirPaths = new HashSet<String>();
	
	/**
	 * Path from the first query row, which is the most recently modified image because rows are
	 * sorted by modification date descending; it becomes the cover of the all-images entry.
	 */
	private String firstImgPath;

	/**
	 * One entry per distinct folder found by the scan; the handler later inserts the all-images
	 * entry at index 0.
	 */
	private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();

	private int mScreenHeight;
	/**
	 * Shown as the denominator of the "0/N" counter and passed to MyAdapter.
	 */
	private int selectNum;
	/**
	 * Used as the result code in setResult, not as a request code.
	 */
	private int resultCode;
	private Button okBtn;
	private ListImageDirPopupWindow mListImageDirPopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.modue_image_many_select);
		// 获取屏幕高度
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mScreenHeight = outMetrics.heightPixels;
		selectNum = getIntent().getIntExtra("selectNum", 0);
		resultCode = getIntent().getIntExtra("resultCode", 0);
		initView();
		getImages();// 扫描图片
		initEvent();
	}

	/**
	 * Sum of the image-file counts of the distinct folders, taken from directory listings rather
	 * than from query rows.
	 */
	int totalCount = 0;

	// 加载到页面
	private void data2View() {
		// With no images the grid gets no adapter, but the handler still builds the folder popup
		// afterwards.
		if(totalCount == 0){
			Toast.makeText(getApplicationContext(), "没有找到图片", Toast.LENGTH_SHORT)
			.show();
			return;
		}
		
		// A null directory loads the pictures of every scanned folder.
		updateItems(null);
		mAdapter = new MyAdapter(getApplicationContext(), mImgs,
				R.layout.modue_image_many_select_grid_item,selectNum,selectTextView);
		mGirdView.setAdapter(mAdapter);
		mGirdView.setOnScrollListener(this);
		mChooseDir.setText("所有图片");
		mImageCount.setText(totalCount+ "张");
	}

	@SuppressWarnings("deprecation")
	private void initListDirPopupWindw() {
		// The popup is full width and 70% of the screen height; for example, a 1920-pixel-high
		// screen gives 1344.
		mListImageDirPopupWindow = new ListImageDirPopupWindow(
				WindowManager.LayoutParams.FILL_PARENT,
				(int) (mScreenHeight * 0.7),
				mImageFloders,
				LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.modue_image_many_select_list_dir, null));
		mListImageDirPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Restores the window alpha that the bottom-bar click dims to 0.3.
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
				}
		});
		mListImageDirPopupWindow.setOnImageDirSelected(this);
	}
	

	/**
	 * 到folder文件夹下找图片
	 * @param folder
	 * @return
	 */
	private List<AbPicture> getFolderFiles(String folder) {

		List<AbPicture> files = new ArrayList<AbPicture>();

		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// The LIKE pattern is a path prefix, so images in nested folders also match; for example,
		// "/sdcard/DCIM" also matches "/sdcard/DCIM/Camera/a.jpg". Results are newest first.
		Cursor cursor = getContentResolver().query(imageUri, null,
				MediaStore.Images.Media.DATA + " like ? ", new String[] { folder + "%" },
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				
				long orgid=cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				
				AbPicture pic = new AbPicture();
				pic.path = path;
				pic.orgid = orgid;
				
				files.add(pic);
			}

			cursor.close();
			cursor = null;
		}
		return files;
	}

	/**
	 * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中，按文件夹统计图片数量
	 */
	private void getImages() {
		// Without mounted storage no scan runs and mHandler is never triggered, so the popup stays
		// null and the bottom-bar click does nothing.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}

		// 显示进度条
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");


		// This worker writes firstImgPath, totalCount and mImageFloders, and the activity reads
		// them only after the message sent at its end.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String firstImage = null;

				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = getContentResolver();

				// 只查询jpeg和png的图片
				Cursor mCursor = mContentResolver.query(mImageUri,
						null,
						MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" },
						MediaStore.Images.Media.DATE_MODIFIED + " desc");
				
				if (mCursor == null) return;

				while (mCursor.moveToNext()) {
					// 获取图片的路径
					String path = mCursor.getString(mCursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					if(firstImage == null){
						firstImage = path;
						firstImgPath=path;
					}

					// 获取该图片的父路径名
					File parentFile = new File(path).getParentFile();
					if (parentFile == null)
						continue;
					String dirPath = parentFile.getAbsolutePath();
					ImageFloder imageFloder = null;
					// 利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）
					if (mDirPaths.contains(dirPath)) {
						continue;
					} else {
						mDirPaths.add(dirPath);
						// 初始化imageFloder
						imageFloder = new ImageFloder();
						imageFloder.setDir(dirPath);
						imageFloder.setFirstImagePath(path);
					}

					// The count comes from the files in the folder, with a case-insensitive match
					// on .jpg, .png or .jpeg, so it can differ from the number of media-store
					// rows.
					String[] imageNames = parentFile.list(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							String lower = filename.toLowerCase(Locale.ROOT);
							if (lower.endsWith(".jpg")
									|| lower.endsWith(".png")
									|| lower.endsWith(".jpeg"))
								return true;
							return false;
						}
					});
					int picSize = 0;
					if (imageNames != null) {
						picSize = imageNames.length;
					}
					
					// Only new folders get here, because repeated folders hit continue above, so
					// no folder is counted twice.
					totalCount += picSize;

					if (imageFloder != null) {
						imageFloder.setCount(picSize);
						mImageFloders.add(imageFloder);
						

						mPicsSize = totalCount;

					}

				}
				
				mCursor.close();

				// 扫描完成，辅助的HashSet也就可以释放内存了
				mDirPaths = null;
				
				// The handler does not check the message's what value.
				mHandler.sendEmptyMessage(0x110);

			}
		}).start();

	}
	

	/**
	 * 扫描完成后添加"所有图片"文件夹并展示
	 */
	
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// The Handler is created with no explicit Looper during activity construction, so
				// it runs this on the main thread, where touching views is allowed.
				mProgressDialog.dismiss();

				// 初始化imageFloder
				ImageFloder imageAllFloder = new ImageFloder();
				imageAllFloder.setDir(null);
				imageAllFloder.setFirstImagePath(firstImgPath);
				imageAllFloder.setCount(totalCount);
				imageAllFloder.setName("所有图片");
				
				// The all-images entry has a null directory, so selecting it makes updateItems
				// load every folder.
				mImageFloders.add(0, imageAllFloder);
				
				data2View();
				initListDirPopupWindw();
				
			}
		};
		
	        /*
			 * 初始化视图
			 */
			private void initView() {
				mGirdView = (GridView) findViewById(R.id.id_gridView);
				mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
				mImageCount = (TextView) findViewById(R.id.id_total_count);
				cancleView = (TextView) findViewById(R.id.cancleView);
				selectTextView = (TextView) findViewById(R.id.selectTextView);
				mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
				okBtn=(Button)findViewById(R.id.okBtn);
				// Starts the counter at zero selected out of selectNum.
				selectTextView.setText(String.format("0/%d", selectNum));
			}

		/**
		 * 初始化事件
		 */
		private void initEvent() {

			/**
			 * 为底部的布局设置点击事件，弹出popupWindow
			 */
			mBottomLy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup exists only after the scan message has been handled.
					if (mListImageDirPopupWindow == null) return;
					mListImageDirPopupWindow
							.setAnimationStyle(R.style.anim_popup_dir);
					mListImageDirPopupWindow.showWindow(mBottomLy);

					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = .3f;
					getWindow().setAttributes(lp);
				}
			});
			
			// 取消
			cancleView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// 确定
			okBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// mSelectedImage is a static field of MyAdapter, so the selection lives on the
					// class rather than on this activity.
					if(MyAdapter.mSelectedImage.size() == 0){
						AbToastUtil.showToast(ImageManySelectAct.this, "请选择图片");
						return;
					}
					showProgress();
					okBtn.setClickable(false);
					
					// Each path gets a trailing comma, so two picks give "a.jpg,b.jpg,".
					String selected = "";
					for (String path : MyAdapter.mSelectedImage) {
						selected += path + ",";
					}
					Intent intent = new Intent();
					intent.putExtra("paths", selected);
					setResult(resultCode, intent);
					finish();
				}
			});
		}
		
		/**
		 * 带进度的
		 */
		private void showProgress(){
			mProgressDialog = ProgressDialog.show(this, null, "正在处理...");
		}
		
		/**
		 * 更新每一个ITEM的图片
		 */
		private void updateItems(String dir) {
			// The list is refilled in place rather than replaced, so the same object that
			// data2View handed to MyAdapter is the one that changes before notifyDataSetChanged.
			if(mImgs == null)mImgs = new ArrayList<AbPicture>();
			else mImgs.clear();
			if(dir == null){

				for (ImageFloder folder: mImageFloders){
					// Because folder prefixes overlap, one picture can come back for several
					// folders; contains, which relies on AbPicture's equals, skips repeats.
					for(AbPicture filePath : getFolderFiles(folder.getDir())){
						if (!mImgs.contains(filePath)) 
							mImgs.add(filePath);
					}
				}

			}else{
				for(AbPicture filePath : getFolderFiles(dir)){
					mImgs.add(filePath);
				}
			}
		}

		// 接口回调选中的ImageFloder
		@Override
		public void selected(ImageFloder floder) {
			updateItems(floder.getDir());
			// Shows the folder's file count from the scan, which can differ from the number of
			// grid items loaded by the prefix query.
			mImageCount.setText(floder.getCount() + "张");
			String nametext = floder.getName();
			// A name starting with '/' is shown without that first character.
			if(floder.getName() != null && !"".equals(floder.getName()) &&  floder.getName().charAt(0) == '/'){
				nametext = nametext.substring(1);
			}
			mChooseDir.setText(nametext);
			mListImageDirPopupWindow.dismiss();
			// 刷新
			if (mAdapter != null) mAdapter.notifyDataSetChanged();
			// Scrolls the refreshed grid back to the top.
			mGirdView.requestFocusFromTouch();
			mGirdView.setSelection(0);
			
		}	   
	    
	    @Override
        protected void onDestroy() {
            super.onDestroy();
            Log.i(TAG, "onDestory");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

    		// Clears the shared ImageLoader instance when the picker closes.
    		ImageLoader.getInstance().removeAll();
    		
    		mGirdView = null;
    		mBottomLy = null;

    		mChooseDir = null;
    		mImageCount = null;

    	    cancleView = null;
    	    selectTextView = null;
    	    okBtn = null;
    	    
    		mProgressDialog = null;

    		mImgs = null;
    		mAdapter = null;

    		mDirPaths = null;
    		
    		mImageFloders = null;

    		mListImageDirPopupWindow = null;
    	    System.gc();
        }

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if(mAdapter != null){
				// Tells the adapter which items are visible, with the end index exclusive; for
				// example, a first item of 12 with 9 visible gives 12 to 21.
				mAdapter.visaleStart = firstVisibleItem;
				mAdapter.visaleEnd = firstVisibleItem + visibleItemCount;
			}
		}
}
