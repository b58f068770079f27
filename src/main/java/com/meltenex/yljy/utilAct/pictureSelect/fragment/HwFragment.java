/*
 * Base fragment with shortcuts to the host activity: toasts, margin dimensions, screen width minus
 * side margins, fragment lookups in the activity's and the child fragment managers, and popping
 * the back stack. Most helpers go through getActivity() or getResources(), so they are only usable
 * while the fragment is attached.
 */
package com.meltenex.yljy.utilAct.pictureSelect.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.pictureSelect.common.KeyboardUtils;
import com.meltenex.yljy.utilAct.pictureSelect.common.ScreenUtils;
import com.meltenex.yljy.utils.ToastUtils;

public class HwFragment extends Fragment {

    private int mClientWidth = 0;

    public HwFragment() {
    }

    public void showToastMessage(String message) {
        ToastUtils.showBottomToastMessage(getActivity(), message);
    }

    public FragmentActivity getHwActivity() {
        return super.getActivity();
    }

    public float getHorizontalMargin() {
        return getResources().getDimension(R.dimen.activity_h_margin);
    }

    public float getVerticalMargin() {
        return getResources().getDimension(R.dimen.activity_v_margin);
    }

    /**
     * Computed on first use and cached. For example, a 16.4px margin gives 2*16.4+0.5 = 33.3,
     * which truncates to 33, so a 1080px-wide screen yields 1047. A result of zero or less is
     * recomputed on the next call.
     */
    public int getClientWidth() {
        if (mClientWidth <= 0) {
            int margin = (int) ((getHorizontalMargin() * 2.f) + 0.5f);
            mClientWidth = ScreenUtils.getScreenSize(getActivity()).x -
                    margin;
        }
        return mClientWidth;
    }

    /**
     * The base class never consumes a back press; returning false reports it as unhandled.
     */
    public boolean onBackPressed() {
        return false;
    }

    public Fragment findFragmentById(int id) {
        return getActivity().getSupportFragmentManager().findFragmentById(id);
    }

    public Fragment findChildFragmentById(int id) {
        return getChildFragmentManager().findFragmentById(id);
    }

    public void hideChildFragment(Fragment f) {
        getChildFragmentManager().beginTransaction().hide(f).commit();
    }

    /**
     * The activity's back stack is popped first, and then the keyboard is closed through the same
     * activity reference.
     */
    public void popBackStackAndCloseKeyboard() {
        FragmentActivity activity = getActivity();

        activity.getSupportFragmentManager().popBackStack();
        KeyboardUtils.closeKeyboard(activity);
    }
}
