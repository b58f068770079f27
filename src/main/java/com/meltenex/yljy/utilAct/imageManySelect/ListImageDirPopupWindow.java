package com.meltenex.yljy.utilAct.imageManySelect;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltenex.yljy.R;

import java.util.List;

/**
 * Popup listing the picture folders (first picture, name, count); a tap hands the folder to the listener.
 */
public class ListImageDirPopupWindow extends PopupWindow {

    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

    private OnImageDirSelected mImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, final List<ImageFloder> datas, View convertView) {
        super(convertView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ListView listDir = (ListView) convertView.findViewById(R.id.id_list_dir);
        listDir.setAdapter(new CommonAdapter<ImageFloder>(convertView.getContext(), datas,
                R.layout.modue_image_many_select_list_dir_item) {
            @Override
            public void convert(int position, ViewHolder helper, ImageFloder item) {
                ((TextView) helper.getView(R.id.id_dir_item_name)).setText(item.getName());
                helper.setImageByUrl(R.id.id_dir_item_image, item.getFirstImagePath());
                ((TextView) helper.getView(R.id.id_dir_item_count)).setText(item.getCount() + "张");
            }
        });
        listDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(datas.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    /** Shows the list above the anchor (the bottom bar). */
    public void showWindow(View anchor) {
        showAsDropDown(anchor, 0, -getHeight() - anchor.getHeight());
    }
}
