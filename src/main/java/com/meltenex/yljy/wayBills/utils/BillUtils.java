/*
 * Builds the spanned text for a cargo description with a delivery-kind label in front of it. The
 * label, padded with spaces, is passed to AbSpannUtil.getColorTextSpanned together with a
 * background color chosen from the kind and white.
 */
package com.meltenex.yljy.wayBills.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.meltenex.yljy.base.util.AbSpannUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.R;

public class BillUtils {
	
	public static Spanned getDeliverykindsSpanned(Context context,String deliverykinds,String cargoDesc){
		int colorBg = 0;
		StringBuilder sb = new StringBuilder();
		// Example: kind K with description D gives the text " K  D", which is the padded label,
		// one extra space, then the description.
		if (!AbStrUtil.isEmpty(deliverykinds)) {
			sb.append(" "+deliverykinds+" ");
			sb.append(" ");
			// Each recognized kind selects one color resource; any other kind leaves colorBg at 0.
			if("站点".equals(deliverykinds)||"车位配".equals(deliverykinds)){
				colorBg = context.getResources().getColor(R.color.deliverykinds_chewei);
			}else if("门店".equals(deliverykinds)||"门店配".equals(deliverykinds)){
				colorBg = context.getResources().getColor(R.color.deliverykinds_mendian);
			}else if("宅配".equals(deliverykinds)){
				colorBg = context.getResources().getColor(R.color.deliverykinds_zhaipei);
			}else if("商超".equals(deliverykinds)||"商超配".equals(deliverykinds)){
				colorBg = context.getResources().getColor(R.color.deliverykinds_shangchao);
			}
		}
		sb.append(cargoDesc);
		Spanned spanned = null;
		// Without a kind, the plain text is returned with no styling.
		if(AbStrUtil.isEmpty(deliverykinds)){
			spanned = new SpannableStringBuilder(sb.toString());
		}else{
			spanned = AbSpannUtil.getColorTextSpanned(sb.toString(), " "+deliverykinds+" ", colorBg, Color.WHITE);
		}
		return spanned;
	}

}
