package com.meltenex.yljy.base.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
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

    /** The text with each occurrence of part shown in the given text colour on the given background colour. */
    public static SpannableStringBuilder getColorTextSpanned(String text, String part, int bgColor, int textColor) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        if (part == null || part.length() == 0) {
            return sb;
        }
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
            sb.setSpan(new BackgroundColorSpan(bgColor), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(textColor), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
