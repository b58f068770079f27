package com.meltenex.yljy.utilAct.pictureSelect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltenex.yljy.utilAct.pictureSelect.bean.ImageText;

import java.util.List;

/**
 * Rows of SingleSelectDialog: the item's text, with its icon on the left when it has one.
 */
public class ImageTextAdapter extends HwBaseAdapter<ImageText> {

    public ImageTextAdapter(Context context, List<ImageText> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : (TextView) createViewFromResource(android.R.layout.simple_list_item_1);
        ImageText item = getItem(position);
        textView.setText(item.text);
        textView.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
        return textView;
    }
}
