/*
 * Fills a two-entry menu the same way as the other menu adapters. setComp stores the row's views
 * in a new holder, and setCompValue sets the icon and title at the given index and hides the badge
 * view on every entry.
 */
package com.meltenex.yljy.startNew.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.MySimpleAdapter;
import com.meltenex.yljy.myLogistics.item.LogisticsTransPlusFwcItem;

import java.util.HashMap;
import java.util.List;

public class AdapterMenuRenzheng extends MySimpleAdapter<LogisticsTransPlusFwcItem> {

	/**
	 * Parallel arrays read by index, so position must be 0 or 1; position 2 or higher throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] menuTitles = { "个人实名认证", "车辆认证"};
	private int[] menuIcons = { R.mipmap.icon_shenfen,
			R.mipmap.icon_geti  };

	public AdapterMenuRenzheng(List<HashMap<String, Object>> data, Context context,
							   int res) {
		super(data, context, res);
	}

	@Override
	public void setComp(View view) {
		ImageView itemImgView = (ImageView) view
				.findViewById(R.id.itemImgView);
		ImageView ktImgView = (ImageView) view.findViewById(R.id.ktImgView);
		TextView itemTitleView = (TextView) view
				.findViewById(R.id.itemTitleView);
		holder = new LogisticsTransPlusFwcItem();
		holder.setItemImgView(itemImgView);
		holder.setItemTitleView(itemTitleView);
		holder.setKtImgView(ktImgView);
	}

	@Override
	public void setCompValue(int position) {
		holder.getItemImgView().setImageResource(menuIcons[position]);
		holder.getItemTitleView().setText(menuTitles[position]);
		// No entry shows the badge here, so it is hidden unconditionally for every position.
		holder.getKtImgView().setVisibility(View.GONE);

	}

}
