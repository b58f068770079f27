/*
 * Serializable record of one payment: order number, amount as a string, creation time, pay method
 * and a bill type code from the constants below. It also carries optional linked objects for GPS,
 * tickets, logistics progress, pay way, bill and same-city data. Nothing is computed here except
 * getPayMoney, which turns the stored amount string into a double. Because the object is
 * Serializable, every non-null linked object it carries must be serializable too, or writing it
 * out fails.
 */
package com.meltenex.yljy.llPay.model;

import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.ticket.model.VehTicket;
import com.meltenex.yljy.wayBills.model.BillInfo;
import com.meltenex.yljy.wayBills.model.CargotraceNode;

import java.io.Serializable;
import java.util.List;

/**
 * 存储需要进行支付的订单信息，包括订单号，支付金额（可能是充值金额或者运费或者充值充值金额，
 * 可能不一样，故需要一个详细描述desc）
 * 
 */
public class PayBill  implements Serializable {


    /**
     * Fixed version id; changing it stops previously serialized PayBill data from being read back.
     */
    private static final long serialVersionUID = 4302408308560770591L;

	/**
	 * Bill type codes 0 to 7 stored in billType; PayTypeIcon compares against them to pick an icon
	 * and has none for codes 6 and 7.
	 */
	public static int PAY_BILL_TYPE_CHONGZHI = 0;

	public static int PAY_BILL_TYPE_TIXIAN = 1;

	public static int PAY_BILL_TYPE_ZHIYUYUNFEI = 2;

	public static int PAY_BILL_TYPE_SHOUDAOYUNFEI = 3;

	public static int PAY_BILL_TYPE_GPS = 4;

	public static int PAY_BILL_TYPE_FADADAIJIAO = 5;

	public static int PAY_BILL_TYPE_COMMONCIty = 6;

	public static int PAY_BILL_TYPE_LONGALLOCTE = 7;

    /**
     * 支付方法
     */
    private String payWay;

    /**
     * 标识：充值：推荐人工号
     *
     */
    private String tagAccount;

    /**
     * 订单号
     */
    private String billno;

    /**
     * 订单创建时间
     */
    private String createDate;
    /**
     * 支付金额
     */
    private String money;
    /**
     * 当充值的时候，用来表明充值银行
     */
    private String desc;

	/**
	 * 账单类型
	 */
	private int billType;

    private GpsPayInfo gpsPay;

    public GpsPayInfo getGpsPay() {
        return gpsPay;
    }

    public void setGpsPay(GpsPayInfo gpsPay) {
        this.gpsPay = gpsPay;
    }

	private List<CargotraceNode> progressDatas; // 物流订单流程数据

	private VehTicket vehTicket; // 购买车票时使用

	/**
	 * Kept beside the payWay string; the two fields are independent, and setting one leaves the
	 * other unchanged.
	 */
	private PayWay payWayEntity; // 充值、提现

	private BillInfo billInfo;

	private CommonCity commonCity;

	public CommonCity getCommonCity() {
		return commonCity;
	}

	public void setCommonCity(CommonCity commonCity) {
		this.commonCity = commonCity;
	}

	/**
	 * Returns 0 when AbStrUtil.isEmpty reports the amount empty, otherwise parses it, so "12.50"
	 * gives 12.5; a non-numeric string such as "abc" makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	public double getPayMoney() { // 需要支付的费用
		double money = 0;
		if (AbStrUtil.isEmpty(this.money)) {
			return money;
		}
		money = Double.parseDouble(this.money);
		return money;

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

	public List<CargotraceNode> getProgressDatas() {
		return progressDatas;
	}

	public void setProgressDatas(List<CargotraceNode> progressDatas) {
		this.progressDatas = progressDatas;
	}

	public int getBillType() {
		return billType;
	}

	public void setBillType(int billType) {
		this.billType = billType;
	}

	public VehTicket getVehTicket() {
		return vehTicket;
	}

	public void setVehTicket(VehTicket vehTicket) {
		this.vehTicket = vehTicket;
	}

	public PayWay getPayWayEntity() {
		return payWayEntity;
	}

	public void setPayWayEntity(PayWay payWayEntity) {
		this.payWayEntity = payWayEntity;
	}

	public BillInfo getBillInfo() {
		return billInfo;
	}

	public void setBillInfo(BillInfo billInfo) {
		this.billInfo = billInfo;
	}
}
