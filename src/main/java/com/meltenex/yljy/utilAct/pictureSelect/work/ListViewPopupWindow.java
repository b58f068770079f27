package com.meltenex.yljy.utilAct.pictureSelect.work;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.meltenex.yljy.R;

/**
 * A popup window holding the list view of its content view (id list_view).
 */
public class ListViewPopupWindow extends PopupWindow {

    private ListView mListView;

    public ListViewPopupWindow(Activity context, View contentView, int width, int height, boolean focusable,
                               AdapterView.OnItemClickListener onItemClickListener) {
        super(contentView, width, height, focusable);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        mListView = (ListView) contentView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public ListView getmListView() {
        return mListView;
    }

    public ListAdapter getAdapter() {
        return mListView.getAdapter();
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    /** Shows the window below the anchor, or over it at the bottom when asDropDown is false. */
    public void show(View anchor, int xoff, int yoff, boolean asDropDown) {
        if (asDropDown) {
            showAsDropDown(anchor, xoff, yoff);
        } else {
            showAtLocation(anchor, Gravity.BOTTOM, xoff, yoff);
        }
    }
}
