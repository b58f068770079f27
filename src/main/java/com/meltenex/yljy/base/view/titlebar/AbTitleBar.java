package com.meltenex.yljy.base.view.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The title bar of AbActivity screens: a back logo on the left (finishes the screen unless
 * another click listener is set), the title, and room for views on the right.
 */
public class AbTitleBar extends RelativeLayout {

    private final Activity mActivity;
    private final ImageView logoView;
    private final Button titleTextBtn;
    private final LinearLayout rightLayout;

    public AbTitleBar(Activity context) {
        super(context);
        mActivity = context;
        setId(View.generateViewId());
        setBackgroundColor(Color.WHITE);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);

        logoView = new ImageView(context);
        logoView.setId(View.generateViewId());
        logoView.setPadding(pad, 0, pad, 0);
        logoView.setVisibility(GONE);
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(logoView, lp);

        rightLayout = new LinearLayout(context);
        rightLayout.setId(View.generateViewId());
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightLayout, lp);

        titleTextBtn = new Button(context);
        titleTextBtn.setBackgroundColor(Color.TRANSPARENT);
        titleTextBtn.setTextColor(Color.BLACK);
        titleTextBtn.setTextSize(18);
        titleTextBtn.setSingleLine(true);
        setTitleBarGravity(Gravity.LEFT, Gravity.RIGHT);
    }

    /**
     * Places the title: Gravity.CENTER centres it in the bar, otherwise it follows the logo.
     * The right views always stay at the right.
     */
    public void setTitleBarGravity(int titleGravity, int rightGravity) {
        if (titleTextBtn.getParent() != null) {
            removeView(titleTextBtn);
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if ((titleGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            lp.addRule(CENTER_IN_PARENT);
        } else {
            lp.addRule(RIGHT_OF, logoView.getId());
            lp.addRule(CENTER_VERTICAL);
        }
        addView(titleTextBtn, lp);
    }

    public void setTitleText(String text) {
        titleTextBtn.setText(text);
    }

    public void setTitleText(int resId) {
        titleTextBtn.setText(resId);
    }

    public Button getTitleTextButton() {
        return titleTextBtn;
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
        logoView.setVisibility(VISIBLE);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public void setLogoOnClickListener(OnClickListener listener) {
        logoView.setOnClickListener(listener);
    }

    public void addRightView(View view) {
        rightLayout.setVisibility(VISIBLE);
        rightLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void clearRightView() {
        rightLayout.removeAllViews();
    }

    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
