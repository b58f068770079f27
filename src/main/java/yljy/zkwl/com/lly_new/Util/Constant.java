package yljy.zkwl.com.lly_new.Util;

import android.content.Context;

/**
 * Settings the screens share. The receipt-photo blur check (OpenCVutils) and its two thresholds
 * come from the login profile (OpenCVutils.setVales); init puts the defaults in place until then.
 */
public class Constant {
    public static boolean POD_BLUR_CHECK = false;
    public static int POD_BLUR_VALUE1 = 4500000;
    public static int POD_BLUR_VALUE2 = 1001250;

    public static void init(Context context) {
        if (POD_BLUR_VALUE1 == 0) {
            POD_BLUR_VALUE1 = 4500000;
        }
        if (POD_BLUR_VALUE2 == 0) {
            POD_BLUR_VALUE2 = 1001250;
        }
    }
}
