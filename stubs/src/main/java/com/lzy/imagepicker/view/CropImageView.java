// Stand-in for ImagePicker (com.lzy.imagepicker): the crop frame's shape.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
