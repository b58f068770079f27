/*
 * Holds references to the views of one balance-bill entry (amounts, name, description, date,
 * status, bill info, week and type image) behind plain getters and setters. No accessor computes
 * anything, so each getter returns what its setter last stored, or null before that.
 */
package com.meltenex.yljy.thirdparty.llPay.item;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.widget.AutoAjustSizeTextView;

public class BalanceBillItem {
	private TextView moneyView;
	private TextView nameView;
	private TextView descView;
	private TextView addDateView;
	private TextView statusView;// 余额账单状态
	private TextView billInfoView;

    public TextView getMoneyView() {
		return moneyView;
	}
	public void setMoneyView(TextView moneyView) {
		this.moneyView = moneyView;
	}
	public TextView getNameView() {
		return nameView;
	}
	public void setNameView(TextView nameView) {
		this.nameView = nameView;
	}
	public TextView getDescView() {
		return descView;
	}
	public void setDescView(TextView descView) {
		this.descView = descView;
	}
	public TextView getAddDateView() {
		return addDateView;
	}
	public void setAddDateView(TextView addDateView) {
		this.addDateView = addDateView;
	}
	public TextView getStatusView() {
		return statusView;
	}
	public void setStatusView(TextView statusView) {
		this.statusView = statusView;
	}
	public TextView getBillInfoView() {
		return billInfoView;
	}
	public void setBillInfoView(TextView billInfoView) {
		this.billInfoView = billInfoView;
	}

	/**
	 * Separate from moneyView and typed as AutoAjustSizeTextView, so only views of that class can
	 * be stored here.
	 */
	public AutoAjustSizeTextView getMoneyView1() {
		return moneyView1;
	}

	public void setMoneyView1(AutoAjustSizeTextView moneyView1) {
		this.moneyView1 = moneyView1;
	}

	public TextView getWeekView() {
		return weekView;
	}

	public void setWeekView(TextView weekView) {
		this.weekView = weekView;
	}

	/**
	 * Declared after their accessors, as typeImgView is below. Field order has no effect on
	 * behaviour.
	 */
	private AutoAjustSizeTextView moneyView1;
	private TextView weekView;

	public ImageView getTypeImgView() {
		return typeImgView;
	}

	public void setTypeImgView(ImageView typeImgView) {
		this.typeImgView = typeImgView;
	}

	private ImageView typeImgView;
}
