package com.meltenex.yljy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose rows have a switch (a CompoundButton bound to a Boolean): each switch is
 * tagged with its row index and reports its changes to the listener given.
 */
public class CheckListViewAdapter2 extends SimpleAdapter {

    private final List<? extends Map<String, ?>> data;
    private final String[] from;
    private final int[] to;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CheckListViewAdapter2(Context context, List<? extends Map<String, ?>> data, int resource,
                                 String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.data = data;
        this.from = from;
        this.to = to;
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super binds a reused row's switch too: its listener (with the previous row's tag) must not hear that
        for (int i = 0; convertView != null && i < to.length; i++) {
            View v = convertView.findViewById(to[i]);
            if (v instanceof CompoundButton) {
                ((CompoundButton) v).setOnCheckedChangeListener(null);
            }
        }
        View view = super.getView(position, convertView, parent);
        for (int i = 0; i < to.length; i++) {
            View v = view.findViewById(to[i]);
            if (v instanceof CompoundButton) {
                CompoundButton button = (CompoundButton) v;
                button.setTag(position);
                Object checked = data.get(position).get(from[i]);
                button.setChecked(Boolean.TRUE.equals(checked));
                button.setOnCheckedChangeListener(checkedChangeListener);
            }
        }
        return view;
    }
}
