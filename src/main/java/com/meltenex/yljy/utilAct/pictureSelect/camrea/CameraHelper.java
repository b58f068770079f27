/*
 * Launches the system camera, resolves the captured photo's file path through `MediaStore`, and
 * reports the outcome to an `OnCameraListener`. `startTakingPhoto` inserts an empty `MediaStore`
 * row, and `onActivityResult` later resolves that row (or the returned intent) to a path. Without
 * clipping, the path goes straight to `getTakingImage`. With clipping, a flag is set and the path
 * is handed to `startClipImage` on the next `onPostResume`. The host activity must forward
 * `onActivityResult` and `onPostResume` to this helper.
 */
package com.meltenex.yljy.utilAct.pictureSelect.camrea;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.meltenex.yljy.base.util.AbFileUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;

import java.io.File;

public class CameraHelper {

    public static final int REQUEST_CODE_TAKE_PHOTO_WITHOUT_CLIP = 101;
    public static final int REQUEST_CODE_TAKE_PHOTO_WITH_CLIP = 102;


    public interface OnCameraListener {
        public void startClipImage(Context context, String path);

        public void getTakingImage(String path);

        public void cancelTakingPhoto();
    }

    /**
     * Static, so the last inserted uri and resolved path are shared by every instance and readable
     * through the static getters.
     */
    private static Uri mPhotoUri = null;
    private static String mPhotoPath = null;

    public static Uri getPhotoUri() {
        return mPhotoUri;
    }

    public static String getPhotoPath() {
        return mPhotoPath;
    }

    private Activity mActivity;
    private OnCameraListener mListener;
    private ContentResolver mContentResolver;
    /**
     * Set only for a successful clip result; consumed and cleared by `onPostResume`.
     */
    private boolean mReturningWithResult = false;

    public CameraHelper(Activity activity, OnCameraListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        mContentResolver = activity.getContentResolver();
    }

    /**
     * 开启拍照
     *
     * @param isClip 是否裁剪
     */
    public void startTakingPhoto(boolean isClip) {
        // The empty values create a new image row whose uri `getPhotoPath` later queries for its
        // DATA path.
        ContentValues values = new ContentValues();
        mPhotoUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The request code records whether clipping was asked for, so `onActivityResult` can
        // choose the branch.
        int requestCode = isClip ? REQUEST_CODE_TAKE_PHOTO_WITH_CLIP : REQUEST_CODE_TAKE_PHOTO_WITHOUT_CLIP;
        // Passing no intent makes `getPhotoPath` resolve the file path from the just-inserted
        // `mPhotoUri` row.
        String path = getPhotoPath(mActivity, null);

        Uri imgUri = Uri.fromFile(new File(path));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * When `mPhotoUri` is set, it always wins over the intent. Otherwise the intent's data path is
     * used as-is if that file exists, or is looked up in the DATA column if it does not. Returns
     * an empty string when nothing resolves. For example, a null intent with a null `mPhotoUri`
     * gives "".
     */
    private String getPhotoPath(Context context, Intent imageReturnedIntent) {
        String filePath = "";
        Cursor myCursor = null;

        if (mPhotoUri == null) {
            if (imageReturnedIntent == null) {
                return filePath;
            }
            Uri iUri = imageReturnedIntent.getData();
            if (iUri == null || AbStrUtil.isEmpty(iUri.getPath())) {
                return filePath;
            }
            filePath = iUri.getPath();
            // A content uri's path is usually not a real file, so only a missing file triggers the
            // DATA-column lookup.
            if (!AbFileUtil.exists(filePath)) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                myCursor = mContentResolver.query(iUri, filePathColumn, null, null, null);
            } else {
                myCursor = null;
            }
        } else {
            myCursor = mContentResolver.query(mPhotoUri, null, null, null, null);
        }

        try {
            // An empty cursor or a missing DATA column leaves `filePath` at its earlier value
            // (either "" or the intent's path).
            if (myCursor != null && myCursor.getCount() > 0) {
                myCursor.moveToFirst();
                int columnIndex = myCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    filePath = myCursor.getString(columnIndex);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if reading the column throws.
            if (null != myCursor) {
                myCursor.close();
            }
        }

        return filePath;
    }

    /**
     * 结果返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes other than the two camera codes fall through untouched, and result codes
        // other than OK and CANCELED are ignored.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO_WITH_CLIP:
                if (resultCode == Activity.RESULT_OK) {
                    mPhotoPath = getPhotoPath(mActivity, data);
                    if (!AbStrUtil.isEmpty(mPhotoPath)) {
                        // Clipping is not started here; `onPostResume` opens it using the stored
                        // `mPhotoPath`.
                        mReturningWithResult = true;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (mPhotoUri != null) {
                        // Removes the empty row inserted by `startTakingPhoto` so a cancelled
                        // capture leaves no blank image entry.
                        mContentResolver.delete(mPhotoUri, null, null);
                    }
                    mListener.cancelTakingPhoto();
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO_WITHOUT_CLIP:
                if (resultCode == Activity.RESULT_OK) {
                    mPhotoPath = getPhotoPath(mActivity, data);
                    if (!AbStrUtil.isEmpty(mPhotoPath)) {
                        mListener.getTakingImage(mPhotoPath);
                    } else {
                        AbToastUtil.showToast(mActivity, "图片错误");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (mPhotoUri != null) {
                        mContentResolver.delete(mPhotoUri, null, null);
                    }
                    mListener.cancelTakingPhoto();
                }
                break;
        }

    }

    /**
     * Fires `startClipImage` at most once per successful clip result, because the flag is cleared
     * on every call.
     */
    public void onPostResume() {
        if (mReturningWithResult) {
            mListener.startClipImage(mActivity, mPhotoPath);
        }
        mReturningWithResult = false;
    }
}
