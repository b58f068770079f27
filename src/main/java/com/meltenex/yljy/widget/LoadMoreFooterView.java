package com.meltenex.yljy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The footer of a loading list: hidden (GONE), "loading" (LOADING), "load failed" (ERROR) or "no
 * more" (THE_END). More can be loaded while it is hidden or after an error.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus;
    private final TextView textView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
        switch (status) {
            case LOADING:
                textView.setText("正在加载...");
                textView.setVisibility(VISIBLE);
                break;
            case ERROR:
                textView.setText("加载失败");
                textView.setVisibility(VISIBLE);
                break;
            case THE_END:
                textView.setText("没有更多了");
                textView.setVisibility(VISIBLE);
                break;
            default:
                textView.setText("");
                textView.setVisibility(GONE);
                break;
        }
    }

    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
