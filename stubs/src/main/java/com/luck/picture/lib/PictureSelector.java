// Stand-in for PictureSelector 2 (com.luck.picture.lib): opens PictureSelectorActivity to pick from
// the gallery or take a photo, and reads the picked pictures out of the result intent (an empty list
// when there is none, e.g. cancelled).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null && data.getSerializableExtra(EXTRA_RESULT) instanceof List) {
            return (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        }
        return new ArrayList<>();
    }
}
