/*
 * Reports the scroll offset to a listener, including during the fling after the finger lifts, and
 * reports when a vertical edge is reached. onTouchEvent sends the current offset on every touch
 * event. On ACTION_UP it starts a Handler loop that polls getScrollY until the offset stops
 * changing. onInterceptTouchEvent uses the last recorded offset to take vertical drags away from
 * children while the view is less than 180 dp down.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.meltenex.yljy.base.util.AbViewUtil;

/**
 * Description：带悬停的Scrollview解决方案
 */

public class HoveringTopScrollview extends ScrollView {

    private Context mContext;

    public HoveringTopScrollview(Context context) {
        super(context, null);
        this.mContext = context;
    }

    public HoveringTopScrollview(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.mContext = context;
    }

    public HoveringTopScrollview(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * 该控件滚动到底部或者顶部，监听事件
     */
    public interface OnScrollToBottomListener {
        /**
         * @param clampedY Y轴是否被限制（已滚动到边界）
         */
        public void onScrollBottomListener(boolean clampedY);
    }

    /**
     * The last offset recorded by onTouchEvent or the polling loop; the intercept check reads it.
     */
    private int lastScrollY;
    /**
     * The Y of the last ACTION_DOWN, used to measure the drag distance for the slop test.
     */
    private float downY;

    private OnScrollListener onScrollListener;


    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        /**
         * @param scrollY : 当前滚动距离
         */
        public void onScroll(int scrollY);

        public void onScrollBottomListener(boolean clampedY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // lastScrollY < (int) AbViewUtil.dip2px(mContext, 180) 在还未到达　180 dp 时候，可以滑动;
        // only a drag past the touch slop is taken, so presses and taps still reach the children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // For example, at 3x density 180 dp is 540 px. With lastScrollY at 100 px, a move farther
        // than the touch slop from downY is intercepted. Once lastScrollY reaches 540 px, only
        // ScrollView's own logic decides.
        return super.onInterceptTouchEvent(ev) || (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && lastScrollY < (int) AbViewUtil.dip2px(mContext, 180)
                && Math.abs(ev.getY() - downY) > ViewConfiguration.get(mContext).getScaledTouchSlop());
    }

    /**
     * 视图滚动到边界时调用
     * scrollX scrollY
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // Calls at offset 0 are not forwarded, so the listener only receives clampedY for
        // positions away from the top.
        if (scrollY != 0 && onScrollListener != null) {
            this.onScrollListener.onScrollBottomListener(clampedY);
        }
    }

    // 滚动距离
    private Handler handler = new Handler() {
        // Each message compares the current offset with the last one. If it moved, the new value
        // is stored and another check is posted 5 ms later, so the loop ends on the first message
        // that finds no change. onScroll is called on every message, including that final one.
        public void handleMessage(Message msg) {
            int scrollY = HoveringTopScrollview.this.getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
        }
    };

    /**
     * 手指抬起后继续跟踪惯性滚动的距离
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(lastScrollY = this.getScrollY());
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Twenty milliseconds after the finger lifts, the polling loop starts and follows
                // the fling until it settles.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
