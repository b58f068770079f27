package com.meltenex.yljy.utilAct.pictureSelect.camrea;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the system camera for a photo; the picture comes back in onActivityResult of the activity.
 */
public class CameraMediaUtils {

    public static final int REQUEST_CODE_OPEN_CAMERA = 103;

    public static void openCameraImage(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, REQUEST_CODE_OPEN_CAMERA);
    }
}
