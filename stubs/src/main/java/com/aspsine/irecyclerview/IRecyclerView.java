// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a RecyclerView with a pull-to-refresh header
// above the adapter's items and a load-more footer below them. The footer comes from the layout
// attribute loadMoreFooterLayout (a layout reference; the app declares <attr name="loadMoreFooterLayout"
// format="reference"/>) or setLoadMoreFooterView. Pulling down at the top past the header's height
// refreshes (OnRefreshListener); reaching the footer loads more (OnLoadMoreListener).
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class IRecyclerView extends RecyclerView {
    private final FrameLayout refreshContainer;
    private final FrameLayout footerContainer;
    private View refreshHeaderView;
    private View loadMoreFooterView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private float lastY = -1;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshContainer = new FrameLayout(context);
        refreshContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerContainer = new FrameLayout(context);
        footerContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("loadMoreFooterLayout".equals(attrs.getAttributeName(i))) {
                    int layout = attrs.getAttributeResourceValue(i, 0);
                    if (layout != 0) {
                        setLoadMoreFooterView(LayoutInflater.from(context).inflate(layout, footerContainer, false));
                    }
                }
            }
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // the footer is laid out (in view): canScrollVertically(1) is an estimate that stays true
                // at the end when the rows differ in height
                if (dy > 0 && onLoadMoreListener != null && footerContainer.getParent() == IRecyclerView.this) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setIAdapter(Adapter adapter) {
        setAdapter(new WrapperAdapter(adapter));
    }

    public Adapter getIAdapter() {
        return getAdapter() == null ? null : ((WrapperAdapter) getAdapter()).inner;
    }

    public void setRefreshHeaderView(View view) {
        refreshContainer.removeAllViews();
        refreshHeaderView = view;
        if (view != null) {
            refreshContainer.addView(view);
        }
    }

    public void setLoadMoreFooterView(View view) {
        footerContainer.removeAllViews();
        loadMoreFooterView = view;
        if (view != null) {
            footerContainer.addView(view);
        }
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Shows (true) or hides (false) the refresh header; true also asks the listener to refresh. */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        setHeaderHeight(refreshing ? headerFullHeight() : 0);
        if (start && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = e.getY();
                float dy = lastY < 0 ? 0 : y - lastY;
                lastY = y;
                int current = refreshContainer.getLayoutParams().height;
                if (!refreshing && refreshHeaderView != null && !canScrollVertically(-1) && (dy > 0 || current > 0)) {
                    setHeaderHeight(Math.max(0, current + (int) (dy / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && refreshContainer.getLayoutParams().height > 0) {
                    if (refreshContainer.getLayoutParams().height >= headerFullHeight()) {
                        setRefreshing(true);
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private int headerFullHeight() {
        if (refreshHeaderView == null) {
            return 0;
        }
        ViewGroup.LayoutParams lp = refreshHeaderView.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        refreshHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return refreshHeaderView.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshContainer.getLayoutParams();
        lp.height = height;
        refreshContainer.setLayoutParams(lp);
    }

    /** The app's adapter between the refresh header (position 0) and the load-more footer (last). */
    private final class WrapperAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapperAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + 1, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View view = viewType == TYPE_HEADER ? refreshContainer : footerContainer;
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ViewHolder holder = new ViewHolder(view) {
                };
                holder.setIsRecyclable(false);
                return holder;
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type != TYPE_HEADER && type != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
