package com.meltenex.yljy.base.util;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.fragment.AbProgressDialogFragment;
import com.meltenex.yljy.base.fragment.AbSampleDialogFragment;

/**
 * Shows and removes the app's dialog fragments. The activity is the one of the view's context;
 * all dialogs shown here carry one tag, so removeDialog closes them all.
 */
public class AbDialogUtil {

    public static final String dialogTag = "dialog";

    private static FragmentActivity activityOf(Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    private static void show(FragmentActivity activity, DialogFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(fragment, dialogTag).commitAllowingStateLoss();
    }

    /** Shows the view in a dialog in the middle of the screen. */
    public static AbSampleDialogFragment showDialog(View view) {
        AbSampleDialogFragment f = AbSampleDialogFragment.newInstance(view, Gravity.CENTER);
        show(activityOf(view.getContext()), f);
        return f;
    }

    /** Shows the view in a dialog at the bottom of the screen (a menu of choices). */
    public static AbSampleDialogFragment showFragment(View view) {
        AbSampleDialogFragment f = AbSampleDialogFragment.newInstance(view, Gravity.BOTTOM);
        show(activityOf(view.getContext()), f);
        return f;
    }

    /** A confirm dialog with the view as its message. */
    public static AbAlertDialogFragment showAlertDialog(String title, View view, AbAlertDialogFragment.AbDialogOnClickListener listener) {
        AbAlertDialogFragment f = AbAlertDialogFragment.newInstance(title, null, view, listener);
        show(activityOf(view.getContext()), f);
        return f;
    }

    /** A dialog of the view under a title, with no buttons. */
    public static AbAlertDialogFragment showAlertDialog(String title, View view) {
        return showAlertDialog(title, view, null);
    }

    /** A message dialog with an OK button. */
    public static AbAlertDialogFragment showAlertDialog(Context context, String title, String message) {
        AbAlertDialogFragment f = AbAlertDialogFragment.newInstance(title, message, null, null);
        show(activityOf(context), f);
        return f;
    }

    /** A dialog of the view alone, with no buttons. */
    public static AbAlertDialogFragment showAlertDialog(View view) {
        AbAlertDialogFragment f = AbAlertDialogFragment.newInstance(null, null, view, null);
        show(activityOf(view.getContext()), f);
        return f;
    }

    public static AbProgressDialogFragment showProgressDialog(Context context, int indeterminateDrawable, String message) {
        AbProgressDialogFragment f = AbProgressDialogFragment.newInstance(indeterminateDrawable, message);
        show(activityOf(context), f);
        return f;
    }

    /** Closes every dialog shown through this class in the context's activity. */
    public static void removeDialog(Context context) {
        try {
            FragmentManager fm = activityOf(context).getSupportFragmentManager();
            for (Fragment f : fm.getFragments()) {
                if (f instanceof DialogFragment && dialogTag.equals(f.getTag())) {
                    ((DialogFragment) f).dismissAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeDialog(View view) {
        removeDialog(view.getContext());
    }
}
