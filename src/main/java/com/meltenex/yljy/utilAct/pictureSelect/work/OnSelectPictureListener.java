/*
 * Read-only access to a picture picker's settings, all of its pictures and the current selection.
 * ViewSelectPictureFragment implements it, and its getPictureCount excludes the camera entry.
 */
package com.meltenex.yljy.utilAct.pictureSelect.work;

import java.util.List;

/**
 * 在选择图片需要获取配置信息
 *
 */

public interface OnSelectPictureListener {
    boolean isEnabledCamera();

    int getMaxSelectNumber();

    /**
     * 获取全部图片集合
     */
    List<String> getPictures();

    int getPictureCount();

    List<String> getSelectedPictures();

    int getSelectedPictureCount();
}
