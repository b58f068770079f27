/*
 * Fills a fixed four-entry menu: setComp looks up the row's image, badge and title views and
 * stores them in a new holder. setCompValue then uses that holder to show the icon and title at
 * the same index, and shows the badge only on the second entry. setCompValue relies on the holder
 * that setComp created.
 */
package com.meltenex.yljy.startNew.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.MySimpleAdapter;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsTransPlusFwcItem;

import java.util.HashMap;
import java.util.List;

public class AdapterMenuCategroy extends MySimpleAdapter<LogisticsTransPlusFwcItem> {

	/**
	 * Titles and icons are parallel arrays matched by index, so position must be 0 to 3; any other
	 * value throws ArrayIndexOutOfBoundsException.
	 */
	private String[] menuTitles = { "同城闪送", "加油入口", "长途货源信息", "长途车源信息" };
	private int[] menuIcons = { R.mipmap.icon_tongcheng, R.mipmap.icon_changtu,
			R.mipmap.icon_huoyuan, R.mipmap.icon_cheyuan };

	public AdapterMenuCategroy(List<HashMap<String, Object>> data, Context context,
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
		// Hiding the badge before the check means a view that showed it earlier does not keep it
		// for another position.
		holder.getKtImgView().setVisibility(View.GONE);
		// Only index 1 gets the tag badge. For example, position 1 shows it and positions 0, 2 and
		// 3 leave it hidden.
		if (position == 1) {
			holder.getKtImgView().setImageResource(R.mipmap.icon_biaoqian);
			holder.getKtImgView().setVisibility(View.VISIBLE);
		}

	}

}
