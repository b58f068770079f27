package com.meltenex.base.view.wheel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A wheel of the items of an AbWheelAdapter shown as a list: the tapped item becomes the current
 * one and shows on the centre-select background, followed by the label.
 */
public class AbWheelView extends ListView {

    private AbWheelAdapter wheelAdapter;
    private int currentItem;
    private String label = "";
    private Drawable centerSelectDrawable;
    private final ItemAdapter itemAdapter = new ItemAdapter();

    public AbWheelView(Context context) {
        this(context, null);
    }

    public AbWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(itemAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    public void setAdapter(AbWheelAdapter adapter) {
        this.wheelAdapter = adapter;
        itemAdapter.notifyDataSetChanged();
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        itemAdapter.notifyDataSetChanged();
        setSelection(index);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setLabel(String label) {
        this.label = label;
        itemAdapter.notifyDataSetChanged();
    }

    public void setCenterSelectDrawable(Drawable centerSelectDrawable) {
        this.centerSelectDrawable = centerSelectDrawable;
        itemAdapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return wheelAdapter == null ? 0 : wheelAdapter.getItemsCount();
        }

        @Override
        public Object getItem(int position) {
            return wheelAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(wheelAdapter.getItem(position) + label);
            tv.setBackground(position == currentItem ? centerSelectDrawable : null);
            return tv;
        }
    }
}
