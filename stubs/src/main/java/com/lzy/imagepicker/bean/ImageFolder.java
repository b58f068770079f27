// Stand-in for ImagePicker (com.lzy.imagepicker): a folder of images found on the device.
package com.lzy.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
