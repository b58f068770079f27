/*
 * Declares a static loginCheck entry point and the OnToDoInteractionListener callback type it
 * accepts, which has a single loginedToDo method.
 */
package com.meltenex.yljy.utils;

import android.support.v4.app.FragmentActivity;

public class AppLoginCheckUtil {

    public static void loginCheck(FragmentActivity act, OnToDoInteractionListener todoListener) {

    }

    public interface OnToDoInteractionListener {
        void loginedToDo();
    }

}
