/*
 * Dialog fragment that places a subclass layout inside a shared frame (ab_base_fragment). The
 * frame has a hidden title bar, a content area and a bottom bar with OK and Cancel buttons.
 * Subclasses call setAbContentView from onCreateView. setFullScreen must be called before onCreate
 * to choose the theme, and setDialogHeight before onStart, when the window is sized. OK and Cancel
 * clicks go to the listener set through setOnOkCancleBtnClickListener.
 */
package com.meltenex.yljy.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbToastUtil;

public class BaseDialogFragment extends DialogFragment {

    private LayoutInflater mInflater;

    private View baseView;

    /**
     * Created in setAbContentView and stays null until then. MATCH_PARENT in both directions, so
     * the content fills contentLayout.
     */
    public LinearLayout.LayoutParams layoutParamsFF = null;

    protected RelativeLayout contentLayout = null;

    private RelativeLayout titleBarLayout;

    private TextView leftBtnView;

    private TextView titleView;

    private TextView rightView;

    private LinearLayout baseLayout;

    private LinearLayout bottomLayout;

    //OK取消按钮
    private Button cancleBtn;

    private Button okBtn;

    /**
     * true就是全屏
     * false就不是全屏
     */
    private boolean isFullScreen = false;

    /**
     * In pixels; 0 means the default height of 80% of the screen.
     */
    private int dialogHeight = 0;

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // In full screen the window attributes are written back unchanged, so the theme's size
        // applies. Otherwise, a 1080x1920 screen with dialogHeight 0 gives a centered 972x1536
        // window.
        if (!isFullScreen) {
            layoutParams.width = (int) ((dm.widthPixels) * 0.9);
            if (dialogHeight == 0) {
                layoutParams.height = (int) (dm.heightPixels * 0.8);
            } else {
                layoutParams.height = dialogHeight;
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }

        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen only here, so calling setFullScreen after creation changes the
        // sizing in onStart but not the theme.
        if (isFullScreen) {
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
        }

    }

    /**
     * Binds every frame view, so setTitleBar and the button listeners work only after this has
     * run. The layout is inflated without a parent, so its root's own layout params are replaced
     * by layoutParamsFF.
     */
    public View setAbContentView(int layoutId, LayoutInflater inflater, ViewGroup container) {

        baseView = inflater.inflate(R.layout.ab_base_fragment, container, false);
        mInflater = inflater;
        /** 内容区的布局参数 */
        layoutParamsFF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        /** 内容区根布局 */
        contentLayout = (RelativeLayout) baseView.findViewById(R.id.contentLayout);
        baseLayout = (LinearLayout) baseView.findViewById(R.id.baseLayout);
        bottomLayout = (LinearLayout) baseView.findViewById(R.id.bottomLayout);


        /** 添加一个View */
        View contentView = mInflater.inflate(layoutId, null, false);
        /** 清空 */
        contentLayout.removeAllViews();

        // Clearing first means a second call replaces the earlier content instead of stacking on
        // it.
        contentLayout.addView(contentView, layoutParamsFF);

        // Runs after the content is inserted, because it searches the whole frame, content
        // included.
        initCommentView(baseView);

        return baseView;
    }

    private void initCommentView(View view) {
        titleBarLayout = (RelativeLayout) view.findViewById(R.id.titleBarLayout);
        //默认隐藏标题栏
        titleBarLayout.setVisibility(View.GONE);
        leftBtnView = (TextView) view.findViewById(R.id.leftBtnView);
        titleView = (TextView) view.findViewById(R.id.titleView);

        rightView = (TextView) view.findViewById(R.id.rightView);

        cancleBtn = (Button) view.findViewById(R.id.baseCancleBtn);
        okBtn = (Button) view.findViewById(R.id.okBtn);

        leftBtnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pops the support fragment manager, the same one used elsewhere in this class.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // The null checks allow a frame layout without these buttons.
        if (cancleBtn != null) {
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses before notifying. OK does not dismiss, so its listener must
                    // close the dialog if needed.
                    BaseDialogFragment.this.dismiss();
                    if (mListener != null) {
                        mListener.onCancleBtnClick();
                    }
                }
            });
        }

        if (okBtn != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOkBtnClick();
                    }
                }
            });
        }
    }


    /**
     * @param title    标题
     * @param showBack 是否展示回退按钮
     * @param home     是否展示主页按钮
     */
    public void setTitleBar(String title, boolean showBack, boolean home) {
        // Requires setAbContentView to have run, or the bar fields are null.
        titleBarLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);
        if (showBack) {
            leftBtnView.setVisibility(View.VISIBLE);
        } else {
            leftBtnView.setVisibility(View.GONE);
        }
        if (home) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
        }
    }


    public void showToastMessage(String message) {
        AbToastUtil.showToast(getActivity(), message);
    }


    /**
     * 监听返回按钮，由子类重写实现
     */
    public boolean onBackPressed() {
        return false;
    }

    public void popBackStackAndCloseKeyboard() {
    }

    public interface OnOkCancleBtnClickListener {
        void onOkBtnClick();

        void onCancleBtnClick();
    }

    /**
     * May stay null: Cancel then only dismisses and OK does nothing.
     */
    private OnOkCancleBtnClickListener mListener;

    public void setOnOkCancleBtnClickListener(OnOkCancleBtnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public Fragment findFragmentById(int id) {
        return getActivity().getSupportFragmentManager().findFragmentById(id);
    }

    public Fragment findChildFragmentById(int id) {
        // Looks in the fragment manager this dialog belongs to.
        return getFragmentManager().findFragmentById(id);
    }

    public void hideChildFragment(Fragment fragment) {
        // commit() is asynchronous, so the fragment is hidden only when pending transactions run.
        getFragmentManager().beginTransaction().hide(fragment).commit();
    }


    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * 设置是否是全屏，true就是全屏，false就不是全屏
     */
    public void setFullScreen(boolean isFullScreen) {
        // Takes effect on the theme only if set before onCreate; the window size still follows it
        // at each onStart.
        this.isFullScreen = isFullScreen;
    }

    /**
     * 设置弹框的高度
     */
    public void setDialogHeight(int dialogHeight) {
        // Pixels; passing 0 restores the 80% default.
        this.dialogHeight = dialogHeight;
    }
}
