package com.meltenex.yljy.base.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * A confirm dialog: a title, a given view (or a text) as its message, OK and cancel buttons that go
 * to the AbDialogOnClickListener; a text alone gets an OK button that closes it.
 */
public class AbAlertDialogFragment extends DialogFragment {

    private String mTitle;
    private View mContentView;
    private String mMessage;
    private AbDialogOnClickListener mListener;

    public static AbAlertDialogFragment newInstance(String title, String message, View view, AbDialogOnClickListener listener) {
        AbAlertDialogFragment f = new AbAlertDialogFragment();
        f.mTitle = title;
        f.mMessage = message;
        f.mContentView = view;
        f.mListener = listener;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }
        if (mContentView != null) {
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            builder.setView(mContentView);
        } else if (mMessage != null) {
            builder.setMessage(mMessage);
        }
        if (mListener != null) {
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mListener.onPositiveClick();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mListener.onNegativeClick();
                }
            });
        } else if (mMessage != null) {
            builder.setPositiveButton("确认", null);
        }
        return builder.create();
    }

    public interface AbDialogOnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
