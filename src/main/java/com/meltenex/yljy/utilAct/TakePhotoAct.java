/*
 * Lets the user pick images through ImageManySelectAct or take a camera photo, optionally crops a
 * single image in CropImageActivity, then returns the chosen path or paths. Each button starts an
 * activity under its own request code, and onActivityResult dispatches on that code, either to
 * cropping or to setResultData. setResultData runs an AbTask: get loads small rotated bitmaps into
 * AbImageCache, then update informs the static listener, sets the result extra "path" and
 * finishes. The camera file path is saved in onSaveInstanceState and restored in onCreate, so the
 * camera reply can still be handled after the activity is recreated. The progress-dialog views and
 * the listener are static, so they are shared by every instance.
 */
package com.meltenex.yljy.utilAct;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.bitmap.AbImageCache;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.task.AbTask;
import com.meltenex.yljy.base.task.AbTaskItem;
import com.meltenex.yljy.base.task.AbTaskListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbFileUtil;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.base.view.progress.AbHorizontalProgressBar;
import com.meltenex.yljy.R;

import java.io.File;

/**
 * @Description:照片选取和拍照
 */
public class TakePhotoAct extends FragmentActivity {
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	/**
	 * Request code for a single pick from ImageManySelectAct, whose reply may go on to the crop
	 * step.
	 */
	private static final int PHOTO_PICKED_WITH_DATA2 = 250;	//照片列表选取的
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Request code for a multi-pick, whose reply skips cropping.
	 */
	private static final int PHOTO_SELECT_MANY = 3025;

    public static final int REQUEST_CODE_SAMSUNG = 1002;
	/**
	 * Set from the app's image folder when that folder is known; otherwise getPhotoDir builds a
	 * fallback the first time the camera is used.
	 */
	private File PHOTO_DIR = null;
	/**
	 * The file the camera writes into, recorded before the camera starts, because the camera
	 * branch reads this path rather than the returned intent.
	 */
	private String currentFilePath2;
	private final static boolean D = Constant.DEBUG;
	private static final String TAG = "TakePhotoAct";
	private LinearLayout bottomView;
	/**
	 * Extra "resultCode" from the launching intent (default 1), sent back with the chosen path.
	 */
	private int resultCode_;
	private static TakePhotoListenter takeListenter;

	private static DialogFragment mAlertDialog = null;
	private static AbHorizontalProgressBar mAbProgressBar;
	private static TextView numberText, maxText;
	/**
	 * With these defaults the progress text starts as "0/100".
	 */
	private static int max = 100, progress = 0;
	/**
	 * 0 means a single pick; any other value is passed to ImageManySelectAct as the selection
	 * limit.
	 */
	private int selectNum;
	/**
	 * Non-zero sends single picks and camera shots through CropImageActivity before returning.
	 */
	private int isCut = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_photo_choose_avatar);
		if (savedInstanceState != null) {
			Bundle bundle = savedInstanceState.getBundle("data");
			if (bundle != null) {
				currentFilePath2 = bundle.getString("filePath");

			}
		}
		resultCode_ = getIntent().getIntExtra("resultCode", 1);
		selectNum = getIntent().getIntExtra("selectNum", 0);
		isCut = getIntent().getIntExtra("isCut", 0);
		initTakePhotoSource();
	}

	private void initTakePhotoSource() {
		/* 选择图片来源 */
		String tempFullDir = AbFileUtil.getImageDownFullDir();
		// If the folder is empty, PHOTO_DIR stays null and getPhotoDir later falls back to a
		// folder on external storage.
		if (AbStrUtil.isEmpty(tempFullDir)) {
			AbToastUtil.showToast(TakePhotoAct.this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(tempFullDir);
		}

		bottomView = (LinearLayout) this.findViewById(R.id.bottomView);
		final Button choose_album = (Button) this.findViewById(R.id.choose_album);
		final Button choose_cam = (Button) this.findViewById(R.id.choose_cam);
		final Button choose_cancel = (Button) this.findViewById(R.id.choose_cancel);

		choose_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
				try {
					if (selectNum != 0) {
						Intent intent_ = new Intent();
						intent_.setClass(TakePhotoAct.this, ImageManySelectAct.class);
						intent_.putExtra("resultCode", PHOTO_SELECT_MANY);
						intent_.putExtra("selectNum", selectNum);
						startActivityForResult(intent_, PHOTO_SELECT_MANY);
					}else {
						Intent camera_intent = new Intent();
						camera_intent.setClass(TakePhotoAct.this, ImageManySelectAct.class);
						// A single pick still goes through ImageManySelectAct, with a limit of 1
						// and the code that allows cropping.
						camera_intent.putExtra("resultCode", PHOTO_PICKED_WITH_DATA2);
						camera_intent.putExtra("selectNum", 1);
						startActivityForResult(camera_intent, PHOTO_PICKED_WITH_DATA2);
					}
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(TakePhotoAct.this, "没有找到照片");
				}
			}
		});

		choose_cam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
				doPickPhotoAction();

			}
		});

		choose_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
				finish();
			}
		});
	}

	/**
	 * 拍照获取图片
	 */
	private void doPickPhotoAction() {
		/* 取得相片 */
		String state = Environment.getExternalStorageState();
		// The camera is started only when external storage is mounted, because the photo is
		// written there.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			this.doTakePhoto();// 用户点击了从照相机获取

		} else {
			AbToastUtil.showToast(TakePhotoAct.this, "没有可用的存储卡");
		}

	}

	/**
	 * 获取照片存储目录
	 */
	private File getPhotoDir() {
		if (PHOTO_DIR != null) {
		} else {
			// Fallback folder under the external storage root, created if it does not exist.
			String strDir = Environment.getExternalStorageDirectory().toString()
					+ "/lianlianyun/Camera";
			PHOTO_DIR = new File(strDir);
			if (!PHOTO_DIR.exists()) {
				PHOTO_DIR.mkdirs();// 创建照片的存储目录
			}
		}
		return PHOTO_DIR;
	}

	/**
	 * 取得相片
	 */
	protected void doTakePhoto() {
		try {

			PHOTO_DIR = getPhotoDir();
			// Launch camera to take photo
			final String fileName = System.currentTimeMillis() + ".jpg";
			final File mCurrentPhotoFile = new File(PHOTO_DIR, fileName);
			currentFilePath2 = mCurrentPhotoFile.getPath();
			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera saves the full image to this file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(TakePhotoAct.this, "未找到系统相机程序");
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		Log.w("onActivityResult", requestCode+","+resultCode);
		// Any cancelled reply, including a cancelled crop, closes the whole activity with no
		// result set here.
		if (resultCode == Activity.RESULT_CANCELED) {
			this.finish();
			return;
		}
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA2:
			Log.w("PHOTO_PICKED_WITH_DATA2", mIntent.getStringExtra("paths")+" ___==__  ");
			// Commas are removed, so a one-entry comma-joined list becomes a bare path.
			String pickedPath = mIntent.getStringExtra("paths").replace(",", "");

			if (!AbStrUtil.isEmpty(pickedPath)) {
				if (isCut != 0) {
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("PATH", pickedPath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					setResultData(pickedPath);
				}
			} else {
				AbToastUtil.showToast(TakePhotoAct.this,
						"未在存储卡中找到这个文件");
			}
			break;
		case PHOTO_PICKED_WITH_DATA: {
			Log.w("PHOTO_PICKED_WITH_DATA", mIntent.getData().toString()+" ___=--=__  ");
			/* 取得相片 */
			final Uri uri = mIntent.getData();
			// 得到图片的全路径
			String currentFilePath = getPath(uri);

			if (!AbStrUtil.isEmpty(currentFilePath)) {
				if (isCut != 0) {
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					setResultData(currentFilePath);
				}
			} else {
				AbToastUtil.showToast(TakePhotoAct.this,
						"未在存储卡中找到这个文件");
			}
			break;
		}
		case CAMERA_CROP_DATA: {
			// CropImageActivity returns the cropped file's path under "PATH", the same key used to
			// send it.
			final String path = mIntent.getStringExtra("PATH");
			if (D) {
				Log.d(TAG, "裁剪后得到的图片的路径是 = " + path);
			}

			setResultData(path);
			break;
		}

		case CAMERA_WITH_DATA: {
			// The camera reply's intent is not read; the path recorded in doTakePhoto is used
			// instead.
			if (isCut != 0) {
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("PATH", currentFilePath2);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			} else {
				setResultData(currentFilePath2);
			}
			break;
		}
		case PHOTO_SELECT_MANY: {
			// The comma-joined list is passed on as is; setResultData splits it for caching.
			String paths = mIntent.getStringExtra("paths");
			setResultData(paths);
			break;
		}
		}
	}

	/**
	 * 添加到缓存
	 *
	 * @param imgPath
	 */
	private void addToCache(String imgPath) {
		// Reads the image's rotation, loads a small scaled bitmap (50 by 50 are passed as the
		// target size), rotates it and caches it under its file path; if memory runs out, that
		// image is just not cached.
		try {
			int rotate = AbImageUtil.readPicDegree(imgPath);
			Bitmap cameraBitmap = AbFileUtil.getBitmapFromSD(new File(imgPath),
					AbFileUtil.SCALEIMG, 50, 50);
			if (cameraBitmap != null) {
				AbImageCache
						.addBitmapToCache(imgPath, AbImageUtil.rotateBitmap(
								rotate, cameraBitmap));
			}
		} catch (java.lang.OutOfMemoryError e) {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caching runs before the result is set, so the path handed back is already in AbImageCache
	 * when the caller gets it. For "a.jpg,b.jpg", get caches each of the two files in turn, then
	 * update sends the whole string back under "path".
	 */
	private void setResultData(final String paths) {
		// 开启一个新线程，在新线程里执行耗时的方法
		bottomView.setVisibility(View.GONE);
		final AbTask mAbTask = new AbTask();
		final AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {
			@Override
			public void update() {
				// 获取数据成功会调用这里
				if (takeListenter != null) {
					takeListenter.selectedPicture(paths);
				}
				AbDialogUtil.removeDialog(TakePhotoAct.this);

				Intent returnIntent = new Intent();
				returnIntent.putExtra("path", paths);
				setResult(resultCode_, returnIntent);
				finish();
			}

			@Override
			public void get() {

				AbDialogUtil.showProgressDialog(TakePhotoAct.this, 0,
						"正在处理...");

				if (paths.contains(",")) {
					String[] ps = paths.split(",");
					for (int i = 0; i < ps.length; i++)
						addToCache(ps[i]);
				} else {
					addToCache(paths);
				}
			}
		});
		mAbTask.execute(item);

	}

	/**
	 * 根据Uri获取图片绝对路径
	 *
	 * @param uri
	 */
	@SuppressWarnings("deprecation")
	public String getPath(Uri uri) {
		// Returns null for a Uri with no authority; callers treat null as file not found and show
		// a toast.
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);
				// Below API 14 the cursor is closed here; from 14 on it is left open, since
				// managedQuery ties it to this activity.
				if (Integer.parseInt(Build.VERSION.SDK) < 14) {
					cursor.close();
				}
			}
		}
		return path;
	}

	/**
	 * Must be called before setProgressBarText, because it fills the static views that method
	 * updates.
	 */
	public static void showProgressBar(Context mContext) {
		final View v = LayoutInflater.from(mContext).inflate(R.layout.progress_bar_horizontal, null, false);
		mAbProgressBar = (AbHorizontalProgressBar) v
				.findViewById(R.id.horizontalProgressBar);
		numberText = (TextView) v.findViewById(R.id.numberText);
		maxText = (TextView) v.findViewById(R.id.maxText);
		maxText.setText(progress + "/" + String.valueOf(max));
		mAbProgressBar.setMax(max);
		mAbProgressBar.setProgress(progress);
		mAlertDialog = AbDialogUtil
				.showAlertDialog("正在上传", v);
	}

	/**
	 * Scales bytes to steps of 0 to max with integer division: for totalSize 5000 and max 100
	 * there are 50 bytes per step, so bytesWritten 2500 shows "50/100".
	 */
	public static void setProgressBarText(int bytesWritten, int totalSize) {
		maxText.setText((bytesWritten / (totalSize / max)) + "/" + max);
		mAbProgressBar.setProgress((bytesWritten / (totalSize / max)));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Bundle mBundle = new Bundle();
		// The "data" bundle is always stored, but "filePath" only once a camera file has been
		// chosen.
		if (!AbStrUtil.isEmpty(currentFilePath2))
			mBundle.putString("filePath", currentFilePath2);
		outState.putBundle("data", mBundle);

	}

	/**
	 * Static, so the listener stays set for later instances until it is replaced.
	 */
	public static void setTakeListenter(TakePhotoListenter takeListenter) {
		TakePhotoAct.takeListenter = takeListenter;
	}

	/**
	 * selectedPicture receives the same string returned under "path": one path or a comma-joined
	 * list.
	 */
	public interface TakePhotoListenter {
		void selectedPicture(String path);
	}

}
