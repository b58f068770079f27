/*
 * Holds where a waybill is sent: a target key chosen from six constants, plus that target's value.
 * The setters are private, so the key and value change only through the `to*` methods or
 * `setSendKeyValue`.
 */
package com.meltenex.yljy.entity;

import java.io.Serializable;

/**
 * 运单发送对象：发送目标的key和值
 */
public class BillToObject implements Serializable {
	private static final long serialVersionUID = -5518228820689610752L;
	/**
	 * These public static strings are the only keys the `to*` methods ever store.
	 */
	public static String TO_MY_TRANS = "to_wodeyunli";
	public static String TO_LOGTICS_PARK = "to_wuliuyuan";
	public static String TO_ALL_COOL_TRANS = "to_suoyouhezuo";
	public static String TO_TRANS_GROUP = "to_yunlifenzu";
	public static String TO_COOL_FRIENDS = "to_hezuohuoban";
	public static String TO_COOL_TRANS = "to_hezuoyunli";
	
	private String category;//运单类型 所有运力 我的运单 等
	private String sendKey;
	/**
	 * Starts as "" rather than null, so `getSendValue` returns "" before any target is chosen.
	 */
	private String sendValue = "";
	
	/**
	 * Replaces a null or "" key with "-" and stores it back, so the field itself becomes "-" after
	 * the first read.
	 */
	public String getSendKey() {
		if(sendKey == null || "".equals(sendKey)){
			sendKey = "-";
		}
		return sendKey;
	}
	private void setSendKey(String sendKey) {
		this.sendKey = sendKey;
	}
	public String getSendValue() {
		return sendValue;
	}
	private void setSendValue(String sendValue) {
		this.sendValue = sendValue;
	}
	
	public void toMyTrans(String value){
		setSendKey(TO_MY_TRANS);
		setSendValue(value);
	}
	public void toLogisticsPark(String value){
		setSendKey(TO_LOGTICS_PARK);
		setSendValue(value);
	}
	/**
	 * The all-cooperative target takes no argument; its value is always "1".
	 */
	public void toAllCoopTrans(){
		setSendKey(TO_ALL_COOL_TRANS);
		setSendValue("1");
	}
	public void toTransGroup(String value){
		setSendKey(TO_TRANS_GROUP);
		setSendValue(value);
	}
	public void toMyFriends(String value){
		setSendKey(TO_COOL_FRIENDS);
		setSendValue(value);
	}
	public void toCoolTrans(String value){
		setSendKey(TO_COOL_TRANS);
		setSendValue(value);
	}
	/**
	 * Matches `toAllCoopTrans` by forcing the value. For example,
	 * `setSendKeyValue("to_suoyouhezuo", "abc")` stores "1" and ignores "abc". Any other key keeps
	 * `sValue` unchanged, even if the key is not one of the constants.
	 */
	public void setSendKeyValue(String sKey, String sValue){
		setSendKey(sKey);
		if(TO_ALL_COOL_TRANS.equals(sKey)){
			setSendValue("1");
		} else {
			setSendValue(sValue);
		}
	}
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
}
