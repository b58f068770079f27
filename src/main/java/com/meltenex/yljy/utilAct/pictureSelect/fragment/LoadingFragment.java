package com.meltenex.yljy.utilAct.pictureSelect.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.R;

/**
 * One shared loading dialog with a reference count, so nested show and close calls keep it up
 * until the last close.
 */
public class LoadingFragment extends DialogFragment {
    private static final String TAG = "LoadingFragment";

    private static final String DEFAULT_MESSAGE = "加载中 ...";
    private static LoadingFragment mInstance = null;
    private int mRefCount = 0;
    private String mLoadingMessage;

    public static void showDialog(FragmentManager fm, String loadingMessage, boolean cancelable) {
        if (mInstance == null) {
            mInstance = LoadingFragment.newInstance();
        }
        // Only the first reference shows the dialog; message and cancelable flag from later calls
        // are ignored while it is visible. A dialog the user cancelled, or whose screen went away,
        // while references remain is no longer in any FragmentManager and is shown again.
        if (mInstance.addRef() == 1 || mInstance.getFragmentManager() == null) {
            mInstance.setLoadingMessage(loadingMessage);
            mInstance.setCancelable(cancelable);
            mInstance.show(fm, TAG);
        }
    }

    public static void showDialog(FragmentManager fm, String loadingMessage) {
        showDialog(fm, loadingMessage, true);
    }

    synchronized public static void showDialog(FragmentManager fm) {
        showDialog(fm, DEFAULT_MESSAGE);
    }

    synchronized public static void closeDialog() {
        if (mInstance != null) {
            // When the count drops to zero the dialog is dismissed and the singleton cleared, so
            // the next show builds a fresh one.
            if (mInstance.release() == 0) {
                mInstance = null;
            }
        }
    }

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    synchronized private int addRef() {
        mRefCount++;
        // Clamps a count that went negative from extra close calls, so the next show still returns
        // 1.
        if (mRefCount < 1) {
            mRefCount = 1;
        }
        return mRefCount;
    }

    synchronized private int release() {
        mRefCount--;
        if (mRefCount <= 0) {
            mRefCount = 0;
            // dismiss can throw if the fragment was never attached or its state was already saved;
            // the failure is logged and the count still reaches zero.
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mRefCount;
    }

    public void setLoadingMessage(String message) {
        mLoadingMessage = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // One the system restored after recreating its screen is not the shared instance, so no
        // close would reach it: it goes at once (the shared one is shown again by the next show).
        if (savedInstanceState != null) {
            dismiss();
        }
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_loading, null);
        TextView loadTextView = v.findViewById(R.id.core_loading_text);
        loadTextView.setText(mLoadingMessage);

        Dialog editDialog = new Dialog(getActivity(), R.style.myDialogBg);
        editDialog.setContentView(v);
        return editDialog;
    }

}
