/*
 * Binds each row of a list of HashMap records to its views through the CommOperBill helper, which
 * builds the row holder and then fills it for a given position.
 */
package com.meltenex.yljy.startNew.longfreight.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.CommOperBill;
import com.meltenex.yljy.wayBills.item.WayBillsItem;

import java.util.HashMap;
import java.util.List;

/**
 * @description :货源适配器
 */
public class SourceFrmAdapter extends CommAdapter<WayBillsItem> {
    public SourceFrmAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int mresource) {
        super(listView, dataList, context, mresource);
    }

    @Override
    public void setComp(View convertView) {
        holder = CommOperBill.getComp(convertView);
    }

    @Override
    public void setCompValue(int position) {
        // The fill step receives the current user's mcode, or the four-letter string "null" when
        // getCurrentUser returns null.
        CommOperBill.setCompValue(this.context, holder, position, dataList, AppUtils.getCurrentUser(context) == null ? "null" : AppUtils.getCurrentUser(context).getMcode());
    }
}
