package com.meltenex.yljy.startNew.cityfreight.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker over a list of labels shown as a list of wheelSize rows: the tapped row becomes the
 * selection and shows in the selected colour; with cycling on, the labels repeat around the ends.
 */
public class CycleWheelView extends ListView {

    public static class CycleWheelViewException extends Exception {
        public CycleWheelViewException(String msg) {
            super(msg);
        }
    }

    private static final int CYCLE_TIMES = 100;
    private List<String> labels = new ArrayList<>();
    private int selection;
    private boolean cycleEnable;
    private int wheelSize = 5;
    private float alphaGradual = 0.7f;
    private int labelColor = 0xff999999;
    private int labelSelectColor = 0xff000000;
    private int itemHeight;
    private final LabelAdapter adapter = new LabelAdapter();

    public CycleWheelView(Context context) {
        this(context, null);
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!labels.isEmpty()) {
                    selection = position % labels.size();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setLabels(List<String> labels) {
        this.labels = labels == null ? new ArrayList<String>() : labels;
        adapter.notifyDataSetChanged();
    }

    public List<String> getLabels() {
        return labels;
    }

    @Override
    public void setSelection(int position) {
        selection = position;
        adapter.notifyDataSetChanged();
        super.setSelection(cycleEnable && !labels.isEmpty() ? labels.size() * CYCLE_TIMES / 2 + position : position);
    }

    public int getSelection() {
        return selection;
    }

    public String getSelectLabel() {
        return selection < labels.size() ? labels.get(selection) : "";
    }

    public void setCycleEnable(boolean cycleEnable) {
        this.cycleEnable = cycleEnable;
        adapter.notifyDataSetChanged();
        setSelection(selection);
    }

    public void setWheelSize(int wheelSize) throws CycleWheelViewException {
        if (wheelSize < 3 || wheelSize % 2 != 1) {
            throw new CycleWheelViewException("Wheel Size Error , Must Be 3,5,7,9...");
        }
        this.wheelSize = wheelSize;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = itemHeight * wheelSize;
            setLayoutParams(lp);
        }
    }

    public void setAlphaGradual(float alphaGradual) {
        this.alphaGradual = alphaGradual;
    }

    public void setDivider(int dividerColor, int dividerHeight) {
        setDivider(new ColorDrawable(dividerColor));
        setDividerHeight(dividerHeight);
    }

    public void setSolid(int unselectedSolidColor, int selectedSolidColor) {
        setBackgroundColor(unselectedSolidColor);
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        adapter.notifyDataSetChanged();
    }

    public void setLabelSelectColor(int labelSelectColor) {
        this.labelSelectColor = labelSelectColor;
        adapter.notifyDataSetChanged();
    }

    private class LabelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cycleEnable ? labels.size() * CYCLE_TIMES : labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position % labels.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setMinHeight(itemHeight);
            int index = position % labels.size();
            tv.setText(labels.get(index));
            boolean selected = index == selection;
            tv.setTextColor(selected ? labelSelectColor : labelColor);
            tv.setAlpha(selected ? 1f : alphaGradual);
            return tv;
        }
    }
}
