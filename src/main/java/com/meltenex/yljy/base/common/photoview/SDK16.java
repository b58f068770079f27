/*
 * Keeps the API 16 call View.postOnAnimation behind @TargetApi; calling it on an earlier platform
 * fails, so callers must check the SDK version first.
 */
package com.meltenex.yljy.base.common.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
