// Stand-in for Tiny (com.zxy.tiny): told the outcome of a bitmap compression.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap);
}
