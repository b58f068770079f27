package com.beltara.mdp.util;

import com.beltara.mdp.request.MDPLocation;

import java.util.List;

/**
 * Readies positions for the trace upload. MDPLocation holds no signature field, so the positions
 * go as they are.
 */
public class SignUtil {

    public static List<MDPLocation> sign(List<MDPLocation> locations) {
        return locations;
    }
}
