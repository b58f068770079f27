package com.meltenex.yljy.base.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A modal progress dialog with a message ("载入中...").
 */
public class AbProgressDialogFragment extends DialogFragment {

    private int mIndeterminateDrawable;
    private String mMessage;

    public static AbProgressDialogFragment newInstance(int indeterminateDrawable, String message) {
        AbProgressDialogFragment f = new AbProgressDialogFragment();
        f.mIndeterminateDrawable = indeterminateDrawable;
        f.mMessage = message;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        if (mIndeterminateDrawable > 0) {
            dialog.setIndeterminateDrawable(getResources().getDrawable(mIndeterminateDrawable));
        }
        dialog.setMessage(mMessage);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public String getMessage() {
        return mMessage;
    }
}
