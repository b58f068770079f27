/*
 * Holds the Android views of one operation-log row: a status image view and five text views for
 * the time, the log text, the upper and lower lines, and the truck position. It only stores and
 * returns references to them.
 */
package com.meltenex.yljy.wayBills.item;

import android.widget.ImageView;
import android.widget.TextView;

public class WayBillOperLogItem {

	private ImageView statusImgView;
	private TextView timeView; 
	private TextView operLogView;
	/**
	 * uplineView and downlineView are plain TextView references here, and this class does nothing
	 * to show or hide them.
	 */
	private TextView uplineView;
	private TextView downlineView;
	private TextView truckPosView;
	
	/**
	 * Returns null until setStatusImgView has been called.
	 */
	public ImageView getStatusImgView() {
		return statusImgView;
	}
	public void setStatusImgView(ImageView statusImgView) {
		this.statusImgView = statusImgView;
	}
	public TextView getTimeView() {
		return timeView;
	}
	public void setTimeView(TextView timeView) {
		this.timeView = timeView;
	}
	public TextView getOperLogView() {
		return operLogView;
	}
	public void setOperLogView(TextView operLogView) {
		this.operLogView = operLogView;
	}
	public TextView getUplineView() {
		return uplineView;
	}
	public void setUplineView(TextView uplineView) {
		this.uplineView = uplineView;
	}
	public TextView getDownlineView() {
		return downlineView;
	}
	public void setDownlineView(TextView downlineView) {
		this.downlineView = downlineView;
	}
	public TextView getTruckPosView() {
		return truckPosView;
	}
	public void setTruckPosView(TextView truckPosView) {
		this.truckPosView = truckPosView;
	}
	
}
