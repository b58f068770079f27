/*
 * Serializable record of one transaction. It holds the amount as text, order number, payment way,
 * target account, creation date, description, and a billType compared against the PAY_BILL_TYPE
 * constants. It also carries optional linked objects: common city, vehicle ticket, pay way entity,
 * GPS payment and waybill. Only getPayMoney computes anything, by parsing the money string.
 */
package com.meltenex.yljy.thirdparty.llPay.model;

import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.VehTicket;
import com.meltenex.yljy.wayBills.model.BillInfo;

import java.io.Serializable;

/**
 * 交易记录
 *

 */
public class PayBill implements Serializable{
	/**
	 * 充值
	 */
	public static int PAY_BILL_TYPE_CHONGZHI=0;
	/**
	 * 提现
	 */
	public static int PAY_BILL_TYPE_TIXIAN=1;
	/**
	 * 资源运费交易
	 */
	public static int PAY_BILL_TYPE_ZHIYUYUNFEI=2;
	/**
	 * 收到运费
	 */
	public static int PAY_BILL_TYPE_SHOUDAOYUNFEI=3;
	/**
	 * gps缴费
	 */
	public static int PAY_BILL_TYPE_GPS=4;

	/**
	 * 罚单代缴

	 */
	public static int PAY_BILL_TYPE_FADADAIJIAO=5;

	/**常用城市过路费付款
	 */
	public static int PAY_BILL_TYPE_COMMONCIty=6;

	public static int PAY_BILL_TYPE_LONGALLOCTE=7;

	/**
	 * Kept constant so that serialized PayBill objects stay readable after changes that Java
	 * serialization treats as compatible.
	 */
	private static final long serialVersionUID = 4302408308560770591L;
	private String money;//交易金额

	public CommonCity getCommonCity() {
		return commonCity;
	}

	public void setCommonCity(CommonCity commonCity) {
		this.commonCity = commonCity;
	}

	/**
	 * Serializing a PayBill throws NotSerializableException if any non-null linked object
	 * (CommonCity, VehTicket, PayWay, GpsPayInfo, BillInfo) is not itself Serializable.
	 */
	private CommonCity commonCity;

	/**
	 * 实际交易金额
	 */
	public double getPayMoney(){
		// An empty money string gives 0.0. Otherwise Double.parseDouble is used, so "12.50" gives
		// 12.5 and non-numeric text throws NumberFormatException.
		if (AbStrUtil.isEmpty(money)){
			return 0d;
		}
		return Double.parseDouble(money) ;
	}

	private String billno; // 订单号
	/**
	 * A plain string kept separately from payWayEntity. Setting one does not change the other.
	 */
	private String payWay;
	private String tagAccount;
	private String createDate;

	private String desc;
	private int billType;//账单类型 ：充值 提现 运费交易

	public VehTicket getVehTicket() {
		return vehTicket;
	}

	public void setVehTicket(VehTicket vehTicket) {
		this.vehTicket = vehTicket;
	}

	private VehTicket vehTicket;



	public PayWay getPayWayEntity() {
		return payWayEntity;
	}

	public void setPayWayEntity(PayWay payWayEntity) {
		this.payWayEntity = payWayEntity;
	}

	private PayWay payWayEntity;

	public GpsPayInfo getGpsPay() {
		return gpsPay;
	}

	public void setGpsPay(GpsPayInfo gpsPay) {
		this.gpsPay = gpsPay;
	}

	private GpsPayInfo gpsPay;

	// The waybill paid for (wayBills.work.TraceEventDeal sets it)
	private BillInfo billInfo;

	public void setBillInfo(BillInfo billInfo) {
		this.billInfo = billInfo;
	}

	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public String getPayWay() {
		return payWay;
	}
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}
	public String getTagAccount() {
		return tagAccount;
	}
	public void setTagAccount(String tagAccount) {
		this.tagAccount = tagAccount;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getBillType() {
		return billType;
	}
	public void setBillType(int billType) {
		this.billType = billType;
	}
}
