package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/** A SwipeMenuListView (rows with a swipe menu) as tall as all its rows, for the stowage plan's list. */
public class wrapContentSwipListView extends SwipeMenuListView {
    public wrapContentSwipListView(Context context) {
        super(context);
    }

    public wrapContentSwipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
