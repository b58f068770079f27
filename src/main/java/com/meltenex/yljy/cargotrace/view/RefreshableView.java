/*
 * A vertical LinearLayout that puts an inflated header above its content, hides it with a negative
 * top margin, and lets the user pull it down to start a refresh. onInterceptTouchEvent claims a
 * downward drag only while the content child sits at its top. onTouchEvent then passes each move
 * step to doMovement, which grows the header margin by 30% of the finger travel. On release, fling
 * either calls refresh, which pins the header at margin 0 and notifies the listener, or scrolls
 * the header back out of sight. The Scroller drives each animated margin change through
 * computeScroll, and the caller ends a refresh with finishRefresh.
 */
package com.meltenex.yljy.cargotrace.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.meltenex.yljy.R;

public class RefreshableView extends LinearLayout {
     private static  final String TAG = "LILITH";
     private Context mContext;
    /**
     * Scroller  用于减速执行滑动.
     */
    private Scroller scroller;

    /**
     * 下拉刷新视图的高度, 超过此位置松手触发刷新.
     */
    private int refreshTargetTop = -160;

    /**
     * 提供给外部调用的刷新监听器.
     */
    private RefreshListener refreshListener;

    /**
     * 下拉刷新视图.
     */
    private View refreshView;


    /**
     * Public so callers can reach the indicator image; refresh() replaces its image and starts its
     * frame animation.
     */
    public ImageView refreshIndicatorView;
    /**
     * Set by refresh() from the indicator's drawable, and null until the first refresh.
     */
    public AnimationDrawable homeLoadDraw;

    /**
     * Only read in doMovement, where a non-null value is passed to setRefreshTime.
     */
    private Long refreshTime = null;

    /**
     * 是否正在拖动.
     */
    private boolean isDragging = false;

    /**
     * 是否可刷新.
     */
    private boolean isRefreshEnabled = true;

    /**
     * 是否正在刷新.
     */
    private boolean isRefreshing = false;

    /**
     * 临时更新坐标.
     */
    private int lastX;
    /**
     * Raw screen Y of the previous event, shared by onInterceptTouchEvent and onTouchEvent so an
     * intercepted gesture keeps a continuous offset.
     */
    private int lastY;

    /**
     * Used by XML inflation and calls init, so the header is added before the inflater adds the
     * XML children; this leaves the header at index 0 and the content at index 1, as canScroll
     * expects.
     */
    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RefreshableView(Context context, int listItemId) {
        super(context);
        mContext = context;
    }

    /**
     * 初始化下拉刷新头部.
     */
    private void init() {
        scroller = new Scroller(mContext);
        // 下拉刷新View
        refreshView = LayoutInflater.from(mContext).inflate(R.layout.item_refresh,null);
        item_refresh_ly= (LinearLayout) refreshView.findViewById(R.id.item_refresh_ly);
        refreshIndicatorView = (ImageView) refreshView.findViewById(R.id.re_img);

        //刷新tittle
        refresh_title=(TextView) refreshView.findViewById(R.id.refresh_title);
        //刷新提示信息
        refresh_txt=(TextView) refreshView.findViewById(R.id.refresh_txt);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // Header height is a quarter of the screen width, e.g. 1080 px wide gives 270; the same
        // value is the hide offset and the scroll distance used below.
        refreshTargetTop = screenWidth/4;
        // 初始时不显示页眉.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, refreshTargetTop);
        // Hides the header fully: with height 270, a top margin of -270 places it just above this
        // layout's top edge.
        lp.topMargin = -(refreshTargetTop);
        lp.gravity =  Gravity.CENTER_HORIZONTAL |  Gravity.CENTER ;
        addView(refreshView, lp);
    }
    //刷新tittle
    private TextView refresh_title;
    //刷新提示
    private TextView refresh_txt;
    private LinearLayout item_refresh_ly;
    private void setRefreshText(String str) {
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Raw coordinates keep the deltas steady while the header's changing margin shifts this
        // view's content.
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "ACTION_MOVE");
                int offsetY = y - lastY;

                // The step goes to doMovement when it is 0 to 5 pixels or when no drag is flagged.
                if (offsetY < 6 && offsetY > -1 || !isDragging) {
                    doMovement(offsetY);
                }
                // Updated on every move, applied or not, so each offset measures only one event's
                // travel.
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP");
                fling();
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture, including ACTION_UP, coming here.
        return true;
    }

    /**
     * 若是下拉则刷新.
     */
    private void fling() {
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();

        Log.i(TAG, "fling()" + lp.topMargin);
        // A margin above 0 means the header was pulled past its full height; with height 270 that
        // takes roughly 900 px of finger travel at the 0.3 damping.
        if (lp.topMargin > 0) {// 开始刷新
            refresh();
        }else{ // 还没有执行刷新，重新隐藏
            returnInitState();
        }
    }

    /**
     * 重新回到初始状态.
     */
    private void returnInitState() {
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        int i = lp.topMargin;
        // Scrolls up by one header height from the current margin, and computeScroll clamps the
        // result, so from -100 the target of -370 stops at -270.
        scroller.startScroll(0, i, 0, -refreshTargetTop);
        invalidate();
    }

    /**
     * 刷新.
     */
    private void refresh() {
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        int top = lp.topMargin;

        refreshIndicatorView.clearAnimation();
        // icon_fw_etc must be an animation-list drawable, or the cast below throws
        // ClassCastException.
        refreshIndicatorView.setImageResource(R.drawable.icon_fw_etc);
        homeLoadDraw = (AnimationDrawable) refreshIndicatorView.getDrawable();
        homeLoadDraw.start();
        refresh_txt.setText("正在加载更多...");

        // Animates the margin from its pulled value back to 0, so the header stays fully visible
        // while loading.
        scroller.startScroll(0, top, 0, 0 - top);
        invalidate();

        // isRefreshing is set only when a listener exists to receive onRefresh.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
            isRefreshing = true;
        }
    }
    @Override
    public void computeScroll() {
        // computeScrollOffset returns true until the animation ends, and each invalidate below
        // leads to another computeScroll, so the margin advances frame by frame.
        if (scroller.computeScrollOffset()) {
            int i = scroller.getCurrY();
            LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
            // Keeps the header from going above its hidden position.
            int k = Math.max(i, -refreshTargetTop);
            lp.topMargin = k;
            refreshView.setLayoutParams(lp);
            refreshView.invalidate();
            invalidate();
        }
    }

    private void doMovement(int moveY) {
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        // Worked step: a 5 px move adds 1.5, so a margin of -270 becomes (int) -268.5, which
        // truncates toward zero to -268.
        if (moveY > 0 || moveY < refreshTargetTop) {
            float f1 = lp.topMargin;
            float f2 = moveY * 0.3F;
            int i = (int) (f1 + f2);
            lp.topMargin = i;
            refreshView.setLayoutParams(lp);
            refreshView.invalidate();
            invalidate();
        }

        refresh_title.setVisibility(VISIBLE);
        refresh_txt.setVisibility(VISIBLE);
        if(refreshTime!=null) {
            setRefreshTime(refreshTime);
        }

        // 显示刷新图标
            refreshIndicatorView.setVisibility(VISIBLE);


        // Tells the user whether releasing now will refresh, using the same margin > 0 test as
        // fling.
        if (lp.topMargin > 0) {
            //下拉刷新
            refresh_txt.setText("松开后刷新");

        } else {
            refresh_txt.setText("下拉刷新");
        }

    }

    public void setRefreshEnabled(boolean b) {
        isRefreshEnabled = b;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private void setRefreshTime(Long refreshTime) {
    }

    /**
     * 加载完成刷新.
     */
    public void finishRefresh() {
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        int i = lp.topMargin;
        Log.i(TAG, "finishRefresh: " + i);

        refreshIndicatorView.setVisibility(VISIBLE);

        // Starts from margin 0, where refresh() left the header, and scrolls up one header height
        // to hide it again.
        scroller.startScroll(0, 0, 0, -refreshTargetTop);
        invalidate();

        isRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        int y = (int) e.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetY = y - lastY;
                // Updated before the test, so the next event's offset covers only the travel since
                // this one.
                lastY = y;
                // Intercepts only a downward step of more than 6 pixels while refresh is enabled
                // and the content is at its top, so taps and normal scrolling still reach the
                // child.
                if (isRefreshEnabled && offsetY > 6 && canScroll()) { //下拉
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;

    }

    /**
     * Container View是否可以向滚动（向下，大于0）
     */
    private boolean canScroll() {
        View childView;
        // Index 0 is the header added in init, so the content is the child at index 1; with no
        // content child, nothing is intercepted.
        if (getChildCount() > 1) {
            childView = this.getChildAt(1);
            if (childView instanceof ListView) {
                View firstChild = ((ListView)childView).getChildAt(0);
                if (firstChild == null) {
                    // 列表为空时视为已在顶部
                    return true;
                }
                int childY = firstChild.getTop();
                int padding = ((ListView)childView).getListPaddingTop();
                // Counts as top when the first row's top is within 3 px of the list's top padding
                // and it is position 0; e.g. a top of 10 with padding 8 passes.
                return Math.abs(childY - padding) < 3 && ((ListView)childView).getFirstVisiblePosition() == 0;
            } else if (childView instanceof ScrollView) {

                return ((ScrollView)childView).getScrollY() == 0;
            }
        }
        // Any other content type never allows the pull.
        return false;
    }

    /**
     * 刷新监听器
     */
    public interface RefreshListener {
        /**
         * Called once for each triggered refresh; finishRefresh is what hides the header again
         * afterwards.
         */
        public void onRefresh(RefreshableView view);
    }
}
