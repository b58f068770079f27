/*
 * Holds the twelve TextView references of one evaluation row, including four numbered titleView
 * fields and four numbered xxView fields. Every accessor only stores or returns a reference.
 */
package com.meltenex.yljy.wayBills.item;

import android.widget.TextView;

public class WayBillEvaluateItem {

	private TextView billDesView;
	private TextView lcView;
	private TextView zhpjView;
	/**
	 * Nothing in this class links titleViewN to xxViewN except the shared digit in their names;
	 * any pairing is up to the code that fills and reads them.
	 */
	private TextView titleView1;
	private TextView titleView2;
	private TextView titleView3;
	private TextView titleView4;
	private TextView xxView1;
	private TextView xxView2;
	private TextView xxView3;
	private TextView xxView4;
	private TextView contentView;
	
	/**
	 * Each getter returns null until the matching setter has been called, and no getter checks for
	 * that.
	 */
	public TextView getBillDesView() {
		return billDesView;
	}
	public void setBillDesView(TextView billDesView) {
		this.billDesView = billDesView;
	}
	public TextView getLcView() {
		return lcView;
	}
	public void setLcView(TextView lcView) {
		this.lcView = lcView;
	}
	public TextView getZhpjView() {
		return zhpjView;
	}
	public void setZhpjView(TextView zhpjView) {
		this.zhpjView = zhpjView;
	}
	public TextView getTitleView1() {
		return titleView1;
	}
	public void setTitleView1(TextView titleView1) {
		this.titleView1 = titleView1;
	}
	public TextView getTitleView2() {
		return titleView2;
	}
	public void setTitleView2(TextView titleView2) {
		this.titleView2 = titleView2;
	}
	public TextView getTitleView3() {
		return titleView3;
	}
	public void setTitleView3(TextView titleView3) {
		this.titleView3 = titleView3;
	}
	public TextView getTitleView4() {
		return titleView4;
	}
	public void setTitleView4(TextView titleView4) {
		this.titleView4 = titleView4;
	}
	public TextView getXxView1() {
		return xxView1;
	}
	public void setXxView1(TextView xxView1) {
		this.xxView1 = xxView1;
	}
	public TextView getXxView2() {
		return xxView2;
	}
	public void setXxView2(TextView xxView2) {
		this.xxView2 = xxView2;
	}
	public TextView getXxView3() {
		return xxView3;
	}
	public void setXxView3(TextView xxView3) {
		this.xxView3 = xxView3;
	}
	public TextView getXxView4() {
		return xxView4;
	}
	public void setXxView4(TextView xxView4) {
		this.xxView4 = xxView4;
	}
	public TextView getContentView() {
		return contentView;
	}
	public void setContentView(TextView contentView) {
		this.contentView = contentView;
	}
	
}
