// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the served analytics jar can't run without
// its runtime partner com.umeng.commonsdk, which is not served. Page and sign-in statistics are kept here, in
// memory, and sent nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static String resumedPage;
    private static String profile;

    /** A screen comes to the front. */
    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    /** The screen leaves the front. */
    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }

    /** A user signed in; the id names them in the statistics. */
    public static void onProfileSignIn(String id) {
        profile = id;
    }

    public static void onProfileSignOff() {
        profile = null;
    }

    /** The screen in front, or null. */
    public static String getResumedPage() {
        return resumedPage;
    }

    /** The signed-in id, or null. */
    public static String getProfile() {
        return profile;
    }
}
