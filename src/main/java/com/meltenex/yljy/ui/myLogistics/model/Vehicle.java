/*
 * Serializable data holder for one vehicle record, with a plain getter and setter for each of
 * twelve String fields and no logic or validation of its own. Being Serializable, an instance can
 * be written out and read back by Java serialization.
 */
package com.meltenex.yljy.ui.myLogistics.model;

import java.io.Serializable;

/**
 * 车辆对象
 */
public class Vehicle implements Serializable {
	/**
	 * Fixed version id that Java serialization compares when reading, so changing it makes
	 * previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 6588566829803453084L;
	private String truckCode;
	private String plateno;
	private String driverCode;
	private String gpsname;
	private String gpsphone;
	private String vehgpsid;// gps ID
	private String vehgpsdate;
	private String name;
	private String phoneno;
	/**
	 * Flag string read by position in VehUtils.vehScoreFlag, where each of the first four
	 * characters is tested for "1". When non-empty it must therefore be at least four characters
	 * long.
	 */
	private String vehcileFlag;
	private String tostreet;
	private String overtime;

	public String getTruckCode() {
		return truckCode;
	}
	public void setTruckCode(String truckCode) {
		this.truckCode = truckCode;
	}
	public String getPlateno() {
		return plateno;
	}
	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}
	public String getDriverCode() {
		return driverCode;
	}
	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}
	public String getGpsname() {
		return gpsname;
	}
	public void setGpsname(String gpsname) {
		this.gpsname = gpsname;
	}
	public String getGpsphone() {
		return gpsphone;
	}
	public void setGpsphone(String gpsphone) {
		this.gpsphone = gpsphone;
	}
	
	public String getVehgpsid() {
		return vehgpsid;
	}
	public void setVehgpsid(String vehgpsid) {
		this.vehgpsid = vehgpsid;
	}
	
	public String getVehgpsdate() {
		return vehgpsdate;
	}
	public void setVehgpsdate(String vehgpsdate) {
		this.vehgpsdate = vehgpsdate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneno() {
		return phoneno;
	}
	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}
	public String getVehcileFlag() {
		return vehcileFlag;
	}
	public void setVehcileFlag(String vehcileFlag) {
		this.vehcileFlag = vehcileFlag;
	}

	public String getTostreet() {
		return tostreet;
	}

	public void setTostreet(String tostreet) {
		this.tostreet = tostreet;
	}

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
}
