package yljy.zkwl.com.lly_new.Util;

import android.content.Context;
import android.os.Build;

/** Whether this program may install packages (Android 8+ asks the user for it). */
public class APKInstall {
    public static boolean isGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }
}
