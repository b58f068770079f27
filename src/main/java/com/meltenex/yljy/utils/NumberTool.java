package com.meltenex.yljy.utils;

/**
 * Number conversions.
 */
public class NumberTool {

    /** Rounds a float (such as a dimension in pixels) to the nearest int. */
    public static int convertFloatToInt(float value) {
        return Math.round(value);
    }
}
