package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A SwipeRefreshLayout that also loads more: when its list is scrolled to the last row, it calls the
 * OnLoadListener once (until setLoading(false)), as long as canLoading(true) allows it.
 */
public class SRL extends SwipeRefreshLayout {
    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean canLoad = true;

    public SRL(Context context) {
        super(context);
    }

    public SRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    listView = (ListView) getChildAt(i);
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int first, int visible, int total) {
                            if (total > 0 && first + visible >= total) {
                                load();
                            }
                        }
                    });
                }
            }
        }
    }

    private void load() {
        if (onLoadListener != null && canLoad && !loading && !isRefreshing()) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void canLoading(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
