package com.meltenex.yljy.startNew.longfreight;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicle type picker of the long-distance order form: the dictionary's vehicle types (dicttype
 * "0", as CarTypeView lists them); the tapped one goes to the listener as selection 1.
 */
public class longChooseCarView {

    private final Context context;
    private final SelectListener listener;

    public longChooseCarView(Context context, SelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public View init() {
        final List<String> codes = new ArrayList<>();
        DictBean dict = AbConstant.getDict(context);
        if (dict != null && dict.getObjs() != null) {
            for (DictBean.ObjsBean bean : dict.getObjs()) {
                if ("0".equals(bean.getDicttype())) {
                    codes.add(bean.getDictcode());
                }
            }
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, codes));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSelect(1, codes.get(position));
            }
        });
        return listView;
    }
}
