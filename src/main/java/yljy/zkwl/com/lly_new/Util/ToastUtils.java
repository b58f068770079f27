package yljy.zkwl.com.lly_new.Util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** A short toast in the middle of the screen. */
public class ToastUtils {
    public static void showCenterToastMessage(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
