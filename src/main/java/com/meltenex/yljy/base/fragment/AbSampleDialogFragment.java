package com.meltenex.yljy.base.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that shows one given view, without a title. The back key goes to the
 * OnKeyBackListener when one is set.
 */
public class AbSampleDialogFragment extends DialogFragment {

    private View mContentView;
    private int mGravity = -1;
    private OnKeyBackListener mOnKeyBackListener;

    public static AbSampleDialogFragment newInstance(View view, int gravity) {
        AbSampleDialogFragment f = new AbSampleDialogFragment();
        f.mContentView = view;
        f.mGravity = gravity;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && mOnKeyBackListener != null) {
                    mOnKeyBackListener.onBackKeyClick();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (mGravity != -1) {
                window.setGravity(mGravity);
            }
        }
        if (mContentView != null && mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    public View getContentView() {
        return mContentView;
    }

    public void setmOnKeyBackListener(OnKeyBackListener listener) {
        this.mOnKeyBackListener = listener;
    }

    public interface OnKeyBackListener {
        void onBackKeyClick();
    }
}
