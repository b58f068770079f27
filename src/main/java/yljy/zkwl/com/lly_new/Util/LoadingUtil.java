/*
 * Shows and dismisses a single-circle loading dialog in the app's primary colour with white hint
 * text.
 */
package yljy.zkwl.com.lly_new.Util;

import android.content.Context;
import android.graphics.Color;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import yljy.zkwl.com.lly_new.R;

public class LoadingUtil {
    private Context c;

    public LoadingUtil(Context c) {
        this.c = c;
    }

    ZLoadingDialog dialog ;
    /**
     * Each call creates a new dialog and replaces the stored reference, so cancle closes only the
     * most recent one.
     */
    public void show(){
        dialog = new ZLoadingDialog(c);
        dialog.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)
                .setLoadingColor(c.getResources().getColor(R.color.colorPrimary))
                .setHintText("加载中...")
                .setHintTextSize(16)
                .setHintTextColor(Color.WHITE)
                .show();

    }
    public void cancle(){
        if (dialog != null) {
            dialog.cancel();
        }
    }


}
