/*
 * A ScrollView that reports its vertical scroll offset to an OnScrollListener during touches and,
 * after the finger lifts, keeps polling until the offset stops changing. lastScrollY is shared
 * state: touch events and the polling handler update it, and touch interception reads it to decide
 * whether to take drags near the top. Overscroll at an edge is passed on to the listener as a
 * bottom signal.
 */
package com.meltenex.yljy.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.meltenex.base.util.AbViewUtil;

/**
 * 顶部悬浮滚动Scrollview
 *
 */
public class HoveringTopScrollview extends ScrollView {

    private Context mContext;
    private OnScrollListener onScrollListener;
    private int lastScrollY;
    private float downY;
    //防止闪烁
    private Handler handler = new Handler() {
        @Override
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

    public HoveringTopScrollview(Context context) {
        super(context, null);
        mContext = context;
    }

    public HoveringTopScrollview(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
    }

    public HoveringTopScrollview(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 设置滚动接口
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // About 180dp of scroll; under that, this view takes every drag past the touch slop so
        // the content scrolls instead of children handling it, while presses and taps still reach
        // the children.
        int hoverLayoutTop = (int) AbViewUtil.dip2px(mContext, 180);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Remembered so that later MOVE events measure the total drag distance from the press.
            downY = ev.getY();
        }
        boolean intercept = super.onInterceptTouchEvent(ev);
        // lastScrollY can lag the real offset, since it changes only in onTouchEvent and in the
        // polling handler.
        return intercept || (ev.getActionMasked() == MotionEvent.ACTION_MOVE && lastScrollY < hoverLayoutTop
                && Math.abs(ev.getY() - downY) > ViewConfiguration.get(mContext).getScaledTouchSlop());
    }

    /**
     * 滚动的回调接口
     */
    public interface OnScrollListener {
        /**
         * 回调方法， 返回滑动的Y方向距离
         *
         * @param scrollY
         */
        public void onScroll(int scrollY);

        public void onScrollBottomListener(boolean isBottom);

    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A scrollY of 0 is the top edge and is not reported; otherwise clampedY true means the
        // scroll hit the bottom limit.
        if (scrollY != 0 && onScrollListener != null) {
            onScrollListener.onScrollBottomListener(clampedY);
        }
    }

    //滚动到底监听
    public interface OnScrollToBottomListener {
        public void onScrollBottomListener(boolean isBottom);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // Runs only when a listener is set. The offset is read before super handles this
            // event, so it reflects the previous move.
            lastScrollY = getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Starts the polling after 20 ms so that the fling started by this lift is
                // tracked.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;

        }
        return super.onTouchEvent(ev);
    }


}
