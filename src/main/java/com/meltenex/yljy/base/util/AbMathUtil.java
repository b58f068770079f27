package com.meltenex.yljy.base.util;

import java.math.BigDecimal;

/**
 * Number rounding.
 */
public class AbMathUtil {

    /** Rounds half up to the given number of decimal places. */
    public static double doubleDot(double value, int dot) {
        return new BigDecimal(Double.toString(value)).setScale(dot, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
