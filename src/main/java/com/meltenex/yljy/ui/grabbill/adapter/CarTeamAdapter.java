/*
 * Adapter over a list of title strings that picks each row's top image by a keyword found in its
 * title. Count, item and id come straight from the list and the position.
 */
package com.meltenex.yljy.ui.grabbill.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.List;

public class CarTeamAdapter extends UniversalAdapter<String>{
    public  CarTeamAdapter(Context ctx, int resourceId, List<String> mList) {
        super(ctx, resourceId, mList);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    private Context ctx;


    @Override
    protected void getExView(int position, ViewHolder holder, String stitle) {
        ImageView top_iv = (ImageView) holder.getView(R.id.top_iv);
        if (stitle.contains("面包车")){
            top_iv.setImageResource(R.mipmap.tmianbao);
        }else if (stitle.contains("小平板")){
            top_iv.setImageResource(R.mipmap.txiaopingban);
        }else if (stitle.contains("中型板车")){
            top_iv.setImageResource(R.mipmap.tibanche);
        }else if (stitle.contains("厢货车")){
            top_iv.setImageResource(R.mipmap.txianghuo);
        }else if (stitle.contains("高栏车")){
            top_iv.setImageResource(R.mipmap.tgaolan);
        }
    }
}
