/*
 * Holds the widgets of one bank card row, three text views and two image views, each null until
 * its setter is called, with no behaviour beyond plain get and set.
 */
package com.meltenex.yljy.llPay.item;

import android.widget.ImageView;
import android.widget.TextView;

public class BankCardItem {

	private TextView cardNameView;
	private ImageView rightView;
	private TextView cardTypeView;
	private ImageView logoView;
	private TextView msgView;
	
	public TextView getCardNameView() {
		return cardNameView;
	}
	public void setCardNameView(TextView cardNameView) {
		this.cardNameView = cardNameView;
	}
	public ImageView getRightView() {
		return rightView;
	}
	public void setRightView(ImageView rightView) {
		this.rightView = rightView;
	}
	public TextView getCardTypeView() {
		return cardTypeView;
	}
	public void setCardTypeView(TextView cardTypeView) {
		this.cardTypeView = cardTypeView;
	}
	public ImageView getLogoView() {
		return logoView;
	}
	public void setLogoView(ImageView logoView) {
		this.logoView = logoView;
	}
	public TextView getMsgView() {
		return msgView;
	}
	public void setMsgView(TextView msgView) {
		this.msgView = msgView;
	}
	
	
	
}
