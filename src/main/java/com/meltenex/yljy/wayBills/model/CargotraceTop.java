/*
 * Serializable holder for a vehicle's plate number, phone number and portrait, plus a list of GPS
 * points.
 */
package com.meltenex.yljy.wayBills.model;

import com.meltenex.yljy.personalCenter.model.GpsPoint;

import java.io.Serializable;
import java.util.List;

public class CargotraceTop implements Serializable{
	
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 6048271199012398308L;
	/**
	 * 车牌号
	 */
	private String plateno;
	/**
	 * 电话号
	 */
	private String vehPhone;
	/**
	 * 用户头像
	 */
	private String vehPortrait;
	/**
	 * gps坐标点列表
	 */
	private List<GpsPoint> gpsPoints;
	public String getPlateno() {
		return plateno;
	}
	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}
	public String getVehPhone() {
		return vehPhone;
	}
	public void setVehPhone(String vehPhone) {
		this.vehPhone = vehPhone;
	}
	/**
	 * Returns the stored list as it is, or null when none was set. Unlike BillReceipt, there is no
	 * lazy empty default here.
	 */
	public List<GpsPoint> getGpsPoints() {
		return gpsPoints;
	}
	public void setGpsPoints(List<GpsPoint> gpsPoints) {
		this.gpsPoints = gpsPoints;
	}
	public String getVehPortrait() {
		return vehPortrait;
	}
	public void setVehPortrait(String vehPortrait) {
		this.vehPortrait = vehPortrait;
	}

}
