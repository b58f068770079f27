// Stand-in for PictureSelector 2 (com.luck.picture.lib): the picking screen. It is the ImagePicker
// stand-in's grid (com.lzy.imagepicker.ui.ImageGridActivity: image files listed, camera cell) with
// this library's settings (from the intent) and answer: RESULT_OK with the LocalMedia list. In camera
// mode it goes straight to the camera.
package com.luck.picture.lib;

import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

public class PictureSelectorActivity extends ImageGridActivity {
    static final String EXTRA_CAMERA = "picture_selector_camera";
    static final String EXTRA_MAX = "picture_selector_max";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            openCamera();
        }
    }

    @Override
    protected boolean multiMode() {
        return selectLimit() > 1;
    }

    @Override
    protected int selectLimit() {
        return getIntent().getIntExtra(EXTRA_MAX, 9);
    }

    @Override
    protected boolean showCamera() {
        return true;
    }

    @Override
    protected boolean crop() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false) && !isFinishing()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void deliver(ArrayList<ImageItem> chosen) {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (ImageItem item : chosen) {
            media.add(new LocalMedia(item.path));
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, media));
        finish();
    }
}
