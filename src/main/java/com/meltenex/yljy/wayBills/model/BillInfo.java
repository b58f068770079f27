/*
 * Holds one waybill's fields and builds the short route title and cargo description shown for it.
 * getTitleDesc joins the start and end point names with an arrow. Both getContentDesc overloads
 * start from the cargo name and weight; the Context version also adds the required vehicle type
 * and passes that text with deliverykinds to BillUtils.getDeliverykindsSpanned to get styled text.
 * When written through Java serialization, any non-null receipt, evaluation or sender object must
 * itself be serializable.
 */
package com.meltenex.yljy.wayBills.model;

import android.content.Context;
import android.text.Spanned;

import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.wayBills.utils.BillUtils;

import java.io.Serializable;

public class BillInfo implements Serializable{

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4904197365625566532L;
	
	/**
	 * 支付状态：未支付
	 */
	private static final int PAY_STATUS_NO = 0;
	/**
	 * 支付状态：已支付
	 */
	private static final int PAY_STATUS_OK = 1;
	
	/**
	 * 单号
	 */
	private String billno;

	/**
	 * 货物分类
	 */
	private String category;
	
	/**
	 * 计价方式
	 */
	private String priceType;
	
	/**
	 * 价格
	 */
	private String price;
	
	/**
	 * 单位
	 */
	private String priceUnit;
	
	/**
	 * 重量
	 */
	private String weight;
	
	/**
	 * 支付状态
	 */
	private String payStatus;
	
	/**
	 * 开票信息
	 */
	private BillReceipt receipt;

	/**
	 * 评价
	 */
	private BillEvaluate billEvaluate;
	
	/**
	 * 货主信息
	 */
	private UserInfo sender;
	
	/**
	 * 发货点名称
	 */
	private String sname;
	
	/**
	 * 收货点名称
	 */
	private String ename;
	
	/**
	 * 货物名称
	 */
	private String cate;
	
	/**
	 * Not used by this class's text building except in the Context overload of getContentDesc,
	 * which forwards it unchanged to BillUtils.
	 */
	private String deliverykinds;
	/**
	 * 要求车型
	 */
	private String vehtypereq;
	private String tccode;
	
	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public BillReceipt getReceipt() {
		return receipt;
	}

	public void setReceipt(BillReceipt receipt) {
		this.receipt = receipt;
	}

	public BillEvaluate getBillEvaluate() {
		return billEvaluate;
	}

	public void setBillEvaluate(BillEvaluate billEvaluate) {
		this.billEvaluate = billEvaluate;
	}

	public UserInfo getSender() {
		return sender;
	}

	public void setSender(UserInfo sender) {
		this.sender = sender;
	}
	
	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}
	
	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getDeliverykinds() {
		return deliverykinds;
	}

	public void setDeliverykinds(String deliverykinds) {
		this.deliverykinds = deliverykinds;
	}

	public String getVehtypereq() {
		return vehtypereq;
	}

	public void setVehtypereq(String vehtypereq) {
		this.vehtypereq = vehtypereq;
	}

	public String getTccode() {
		return tccode;
	}

	public void setTccode(String tccode) {
		this.tccode = tccode;
	}

	/**
	 * StringBuffer.append writes a null String as the text "null", so a missing name shows as that
	 * word; for example sname "A" and ename null give "A→null".
	 */
	public String getTitleDesc(){
		StringBuffer sb = new StringBuffer();
		sb.append(sname);
		sb.append("→");
		sb.append(ename);
		return sb.toString();
	}
	
	/**
	 * Weight is only added when the cargo text is non-blank, so a blank cate drops the weight too;
	 * for example cate "", weight "10t", vehtypereq "Flatbed" gives just "Flatbed", while cate
	 * "Steel" gives "Steel，10t；Flatbed".
	 */
	public Spanned getContentDesc(Context mContext){
		StringBuffer sb = new StringBuffer();
		
		sb.append(cate);
		if(!AbStrUtil.isEmpty(sb.toString().trim())){
			if(!AbStrUtil.isEmpty(weight)){
				sb.append("，");
				sb.append(weight);
			}
		}
		// The semicolon separates the cargo part from the vehicle type and is left out when the
		// cargo part is blank after trimming.
		if(!AbStrUtil.isEmpty(sb.toString().trim())){
			sb.append("；");
		}
		// Appended without a check, so an empty vehtypereq leaves the text ending in the
		// semicolon, as in "Steel，10t；".
		sb.append(vehtypereq);
		
		// mContext is only forwarded; the returned Spanned comes from
		// BillUtils.getDeliverykindsSpanned applied to deliverykinds and the plain text built
		// above.
		return BillUtils.getDeliverykindsSpanned(mContext, deliverykinds, sb.toString());
	}
	/**
	 * Same cargo and weight steps as the Context overload, but it stops before the semicolon and
	 * vehicle type and returns plain text, for example "Steel，10t".
	 */
	public String getContentDesc(){
		StringBuffer sb = new StringBuffer();
		
		sb.append(cate);
		if(!AbStrUtil.isEmpty(sb.toString().trim())){
			if(!AbStrUtil.isEmpty(weight)){
				sb.append("，");
				sb.append(weight);
			}
		}
		
		return sb.toString();
	}
}
