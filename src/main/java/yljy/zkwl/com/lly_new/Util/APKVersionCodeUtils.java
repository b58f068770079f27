package yljy.zkwl.com.lly_new.Util;

import android.content.Context;

/** The installed version name. */
public class APKVersionCodeUtils {
    public static String getVerName(Context context) {
        return AppUtils.getAppVersionName(context);
    }
}
