package com.meltenex.yljy.utilAct.pictureSelect.common;

/**
 * CharSequence search helpers that StringUtils rests on.
 */
class CharSequenceUtils {

    static int indexOf(CharSequence cs, int searchChar, int start) {
        return cs.toString().indexOf(searchChar, start);
    }

    static int indexOf(CharSequence cs, CharSequence searchChar, int start) {
        return cs.toString().indexOf(searchChar.toString(), start);
    }

    static int lastIndexOf(CharSequence cs, int searchChar, int start) {
        return cs.toString().lastIndexOf(searchChar, start);
    }

    static int lastIndexOf(CharSequence cs, CharSequence searchChar, int start) {
        return cs.toString().lastIndexOf(searchChar.toString(), start);
    }

    static boolean regionMatches(CharSequence cs, boolean ignoreCase, int thisStart,
                                 CharSequence substring, int start, int length) {
        return cs.toString().regionMatches(ignoreCase, thisStart, substring.toString(), start, length);
    }
}
