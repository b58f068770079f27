package com.meltenex.yljy.base.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer of AbPullToRefreshView: a progress bar and a state text.
 */
public class AbListViewFooter extends LinearLayout {

    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final ProgressBar progressBar;
    private final TextView footerText;

    public AbListViewFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        footerText = new TextView(context);
        footerText.setPadding(pad, 0, 0, 0);
        addView(footerText);
        setState(STATE_READY);
    }

    public void setState(int state) {
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        footerText.setText(state == STATE_LOADING ? "正在加载..." : "上拉加载更多");
    }

    public void setFooterProgressBarDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }
}
