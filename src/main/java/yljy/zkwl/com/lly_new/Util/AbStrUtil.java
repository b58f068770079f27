package yljy.zkwl.com.lly_new.Util;

/** String helpers. */
public class AbStrUtil {
    /** The number in the text, or the default when it is empty or not a number. */
    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
