package com.meltenex.yljy.utilAct.pictureSelect.fragment;

/**
 * A HwFragment that tells its listener (the host) when it is shown.
 */
public class HwStatusFragment<T extends HwStatusFragment.OnFragmentStatusListener> extends HwFragment {

    public interface OnFragmentStatusListener {
        void onFragmentShown(HwFragment fragment);
    }

    protected T mListener;

    @Override
    public void onResume() {
        super.onResume();
        if (mListener != null) {
            mListener.onFragmentShown(this);
        }
    }
}
