package com.meltenex.yljy.base.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A vertical layout around one list or scroll view: pulling down at its top refreshes (header),
 * pulling up at its bottom loads more (footer). The listeners are told; the screen calls
 * onHeaderRefreshFinish / onFooterLoadFinish when its data is in.
 */
public class AbPullToRefreshView extends LinearLayout {

    private AbListViewHeader mHeaderView;
    private AbListViewFooter mFooterView;
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mLastY;
    private float mDownY;
    /** 1 = pulling the header down, -1 = pulling the footer up, 0 = not dragging. */
    private int mPull;
    private final int mTouchSlop;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterLoadListener mOnFooterLoadListener;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new AbListViewHeader(context);
        mFooterView = new AbListViewFooter(context);
        mHeaderView.measure(0, 0);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        mFooterView.measure(0, 0);
        mFooterHeight = mFooterView.getMeasuredHeight();
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeaderView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterView.setVisibility(GONE);
    }

    private View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    private boolean contentAtTop() {
        View c = content();
        if (c instanceof AbsListView) {
            AbsListView l = (AbsListView) c;
            return l.getChildCount() == 0 || (l.getFirstVisiblePosition() == 0 && l.getChildAt(0).getTop() >= l.getPaddingTop());
        }
        return c == null || c.getScrollY() <= 0;
    }

    private boolean contentAtBottom() {
        View c = content();
        if (c instanceof AbsListView) {
            AbsListView l = (AbsListView) c;
            int n = l.getChildCount();
            return n == 0 || (l.getLastVisiblePosition() == l.getCount() - 1
                    && l.getChildAt(n - 1).getBottom() <= l.getHeight() - l.getPaddingBottom());
        }
        if (c instanceof ScrollView) {
            ScrollView s = (ScrollView) c;
            return s.getChildCount() == 0 || s.getScrollY() + s.getHeight() >= s.getChildAt(0).getHeight();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = e.getRawY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mDownY;
                if (dy > mTouchSlop && mEnablePullRefresh && !mRefreshing && !mLoading && contentAtTop()
                        && mOnHeaderRefreshListener != null) {
                    mPull = 1;
                    return true;
                }
                if (dy < -mTouchSlop && mEnableLoadMore && !mRefreshing && !mLoading && contentAtBottom()
                        && mOnFooterLoadListener != null) {
                    mPull = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dist = e.getRawY() - mDownY;
                mLastY = e.getRawY();
                if (mPull == 1) {
                    mHeaderView.setVisibility(VISIBLE);
                    mHeaderView.setState(dist / 2 > mHeaderHeight ? AbListViewHeader.STATE_READY : AbListViewHeader.STATE_NORMAL);
                } else if (mPull == -1) {
                    mFooterView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull == 1) {
                    if (mHeaderView.getState() == AbListViewHeader.STATE_READY) {
                        headerRefreshing();
                    } else {
                        mHeaderView.setVisibility(GONE);
                    }
                } else if (mPull == -1) {
                    if (mDownY - mLastY > mFooterHeight) {
                        footerLoading();
                    } else {
                        mFooterView.setVisibility(GONE);
                    }
                }
                mPull = 0;
                return true;
            default:
                return true;
        }
    }

    /** Shows the header refreshing and tells the refresh listener. */
    public void headerRefreshing() {
        mRefreshing = true;
        mHeaderView.setVisibility(VISIBLE);
        mHeaderView.setState(AbListViewHeader.STATE_REFRESHING);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /** Shows the footer loading and tells the load listener. */
    public void footerLoading() {
        mLoading = true;
        mFooterView.setVisibility(VISIBLE);
        mFooterView.setState(AbListViewFooter.STATE_LOADING);
        if (mOnFooterLoadListener != null) {
            mOnFooterLoadListener.onFooterLoad(this);
        }
    }

    /** Tells the load listener; the footer shows its loading state only when showFooter is true. */
    public void footerLoading(boolean showFooter) {
        if (showFooter) {
            footerLoading();
            return;
        }
        mLoading = true;
        if (mOnFooterLoadListener != null) {
            mOnFooterLoadListener.onFooterLoad(this);
        }
    }

    public void onHeaderRefreshFinish() {
        mRefreshing = false;
        mHeaderView.setState(AbListViewHeader.STATE_NORMAL);
        mHeaderView.setVisibility(GONE);
    }

    public void onFooterLoadFinish() {
        mLoading = false;
        mFooterView.setState(AbListViewFooter.STATE_READY);
        mFooterView.setVisibility(GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mEnableLoadMore = enable;
    }

    public AbListViewHeader getHeaderView() {
        return mHeaderView;
    }

    public AbListViewFooter getFooterView() {
        return mFooterView;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        mOnFooterLoadListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }
}
