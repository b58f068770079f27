/*
 * Invisible activity that launches the camera to write a photo to a timestamped file in external
 * storage, and returns that file's path in `EXTRA_IMG_PATH` with `RESULT_OK`. `onCreate` starts
 * the camera only on a fresh start. If the activity is recreated, it checks the path saved by
 * `onSaveInstanceState` instead of launching the camera again. `imageName` and `mImgUri` are
 * static, so they are shared across instances and outlive a recreated instance.
 */
package com.meltenex.yljy.utilAct.pictureSelect.camrea;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraProtectActivity extends Activity {
    private static final String TAG = "CameraProtectActivity";

    public static final String EXTRA_IMG_PATH = "extra_img_path";
    /**
     * Static file uri of the current capture target; the same path is returned in
     * `EXTRA_IMG_PATH`.
     */
    public static Uri mImgUri;
    public static String imageName;
    public static final int PICK_FROM_CAMERA = 4;


    public static Intent createIntent(Context context) {
        return new Intent(context, CameraProtectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate .. in ..");

        // A saved state means the activity was recreated while the camera ran. The saved file path
        // is reported as the result if the file exists; otherwise the activity finishes with no
        // result, so the caller sees `RESULT_CANCELED`.
        if (savedInstanceState != null) {
            String imgPath = savedInstanceState.getString(EXTRA_IMG_PATH);
            if (!TextUtils.isEmpty(imgPath)) {
                File mFile = new File(imgPath);
                if (mFile.exists()) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_IMG_PATH, imgPath);
                    setResult(RESULT_OK, intent);
                    finish();
                    Log.d(TAG, "图片拍摄成功");
                } else {
                    finish();
                    Log.d(TAG, "图片拍摄失败");
                }
            } else {
                Log.e(TAG, "图片拍摄失败");
                finish();
            }
            return;
        }

        // The pattern produces a 15-character name, 8 date digits, an underscore and 6 time
        // digits, which `getFilePath` turns into a name like `<yyyyMMdd>_<HHmmss>.jpg`.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        imageName = timeStampFormat.format(date);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mImgUri = Uri.fromFile(getFilePath());
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImgUri);
        try {
            startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the static `imageName`, so it must be called after `onCreate` has set it. `mkdirs`
     * creates the ImageSamSung folder if needed.
     */
    public static File getFilePath() {

        File file = new File(Environment.getExternalStorageDirectory().toString()+"/ImageSamSung/", imageName + ".jpg");
        file.getParentFile().mkdirs();
        return file;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState .. in ..");
        // Saves the target path so a recreated instance can return it from `onCreate`.
        if (mImgUri != null) {
            outState.putString(EXTRA_IMG_PATH, mImgUri.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult .. in ..");
        // The request code is not checked; any non-OK result finishes without setting a result.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            Log.d(TAG, "mImgUri == null ? " + (mImgUri == null));
            if (mImgUri != null) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_IMG_PATH, mImgUri.getPath());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
        }
    }
}
