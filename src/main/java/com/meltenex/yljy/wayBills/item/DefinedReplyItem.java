/*
 * Holds references to six Android views that make up one reply entry: a layout with a name view
 * and a text view for the reply, and a second layout with its own name and text views for the
 * reply-to part. It only stores and returns the references it is given.
 */
package com.meltenex.yljy.wayBills.item;

import android.widget.LinearLayout;
import android.widget.TextView;

public class DefinedReplyItem {

	private LinearLayout replyLayout;
	private TextView replyNameView;
	private TextView replyTextView;
	private LinearLayout replyToLayout;
	private TextView replyToNameView;

	private TextView replyToTextView;
	
	/**
	 * Each getter returns null until the matching setter has been called, so the views must be
	 * assigned before any getter is used.
	 */
	public LinearLayout getReplyLayout() {
		return replyLayout;
	}
	public void setReplyLayout(LinearLayout replyLayout) {
		this.replyLayout = replyLayout;
	}
	public TextView getReplyNameView() {
		return replyNameView;
	}
	public void setReplyNameView(TextView replyNameView) {
		this.replyNameView = replyNameView;
	}
	public TextView getReplyTextView() {
		return replyTextView;
	}
	public void setReplyTextView(TextView replyTextView) {
		this.replyTextView = replyTextView;
	}
	public LinearLayout getReplyToLayout() {
		return replyToLayout;
	}
	public void setReplyToLayout(LinearLayout replyToLayout) {
		this.replyToLayout = replyToLayout;
	}
	public TextView getReplyToNameView() {
		return replyToNameView;
	}
	public void setReplyToNameView(TextView replyToNameView) {
		this.replyToNameView = replyToNameView;
	}
	public TextView getReplyToTextView() {
		return replyToTextView;
	}
	public void setReplyToTextView(TextView replyToTextView) {
		this.replyToTextView = replyToTextView;
	}
}
