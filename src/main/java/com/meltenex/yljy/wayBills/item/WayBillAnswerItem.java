/*
 * Holds the four Android views of one answer row: an image view plus three text views for the
 * name, the reply and the reply date. It only stores and returns references and has no behavior of
 * its own.
 */
package com.meltenex.yljy.wayBills.item;

import android.widget.ImageView;
import android.widget.TextView;

public class WayBillAnswerItem {

	private ImageView personPicImgView;
	private TextView nameTextView;
	private TextView replyView;
	private TextView replyDateView;
	
	/**
	 * Each getter returns null until its setter has been called with a view.
	 */
	public ImageView getPersonPicImgView() {
		return personPicImgView;
	}
	public void setPersonPicImgView(ImageView personPicImgView) {
		this.personPicImgView = personPicImgView;
	}
	public TextView getNameTextView() {
		return nameTextView;
	}
	public void setNameTextView(TextView nameTextView) {
		this.nameTextView = nameTextView;
	}
	public TextView getReplyView() {
		return replyView;
	}
	public void setReplyView(TextView replyView) {
		this.replyView = replyView;
	}
	public TextView getReplyDateView() {
		return replyDateView;
	}
	public void setReplyDateView(TextView replyDateView) {
		this.replyDateView = replyDateView;
	}
	
}
