package com.meltenex.yljy.base.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

/**
 * Styled text.
 */
public class AbSpannUtil {

    /**
     * HTML text whose img tags name drawable resource ids, e.g. "A<img src='2131231029'/>B".
     *
     * @param type kind of image source; 1 = resource id
     */
    public static Spanned getImageTextSpanned(Context context, String html, int type) {
        return Html.fromHtml(html, AbImageUtil.getImageGetterInstance(context), null);
    }
}
