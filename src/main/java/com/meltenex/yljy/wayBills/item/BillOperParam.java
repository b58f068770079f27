/*
 * Plain serializable carrier for the arguments of one operation on a waybill. It holds many String
 * fields and one list of BillToObject, each reached through a getter and setter pair. Nothing here
 * parses, validates or defaults a value, so numbers such as price or invoicerate stay text and
 * nulls pass through unchanged. Unlike StandardBill, pricetype gets no "0" fallback and
 * getSendList has no lazy creation, so callers must set every field they rely on before reading
 * it.
 */
package com.meltenex.yljy.wayBills.item;

import com.meltenex.yljy.entity.BillToObject;

import java.io.Serializable;
import java.util.List;

/**
 * 运单操作参数
 */

public class BillOperParam implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class is recompiled. Adding or
     * removing fields changes the serialized form but not this id, so old and new field layouts
     * are still matched against each other.
     */
    private static final long serialVersionUID = -7849451358981350965L;

    /**
     * Every field starts as null and keeps that value until its setter is called; no constructor
     * fills any of them.
     */
    private String baoprice;
    private String beizhu;
    private String billNo;
    private String cuomode;
    private String evalContent;
    private String invoice;
    private String invoicerate;
    private String loadwaiting;
    private String oper;
    /**
     * Kept as a String, so formatting and any numeric conversion happen wherever the value is
     * read, not here.
     */
    private String price;
    /**
     * Stored exactly as given, including null or empty, with no default applied.
     */
    private String pricetype;
    private String priceunit;
    private String receiptmemo;
    private String reply;
    /**
     * If this list is not null when the object is serialized, every element must be Serializable
     * at run time, or writing fails with NotSerializableException.
     */
    private List<BillToObject> sendList;
    private String sendto;
    private String sheetno;
    private String tccode;
    private String theone;
    private String toflag;
    private String unloadwaiting;
    private String upToJointDistri;//是否同意联运

    private String xingxing;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public String getTccode() {
        return tccode;
    }

    public void setTccode(String tccode) {
        this.tccode = tccode;
    }

    public String getToflag() {
        return toflag;
    }

    public void setToflag(String toflag) {
        this.toflag = toflag;
    }

    public String getSendto() {
        return sendto;
    }

    public void setSendto(String sendto) {
        this.sendto = sendto;
    }

    public String getBaoprice() {
        return baoprice;
    }

    public void setBaoprice(String baoprice) {
        this.baoprice = baoprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getTheone() {
        return theone;
    }

    public void setTheone(String theone) {
        this.theone = theone;
    }

    public String getEvalContent() {
        return evalContent;
    }

    public void setEvalContent(String evalContent) {
        this.evalContent = evalContent;
    }

    public String getXingxing() {
        return xingxing;
    }

    public void setXingxing(String xingxing) {
        this.xingxing = xingxing;
    }

    public String getCuomode() {
        return cuomode;
    }

    public void setCuomode(String cuomode) {
        this.cuomode = cuomode;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }

    public String getInvoicerate() {
        return invoicerate;
    }

    public void setInvoicerate(String invoicerate) {
        this.invoicerate = invoicerate;
    }

    public String getLoadwaiting() {
        return loadwaiting;
    }

    public void setLoadwaiting(String loadwaiting) {
        this.loadwaiting = loadwaiting;
    }

    public String getUnloadwaiting() {
        return unloadwaiting;
    }

    public void setUnloadwaiting(String unloadwaiting) {
        this.unloadwaiting = unloadwaiting;
    }

    public String getReceiptmemo() {
        return receiptmemo;
    }

    public void setReceiptmemo(String receiptmemo) {
        this.receiptmemo = receiptmemo;
    }

    public String getSheetno() {
        return sheetno;
    }

    public void setSheetno(String sheetno) {
        this.sheetno = sheetno;
    }

    /**
     * Returns null when setSendList was never called, so callers must check for null before
     * iterating.
     */
    public List<BillToObject> getSendList() {
        return sendList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this getter.
     */
    public void setSendList(List<BillToObject> sendList) {
        this.sendList = sendList;
    }

    public String getUpToJointDistri() {
        return upToJointDistri;
    }

    public void setUpToJointDistri(String upToJointDistri) {
        this.upToJointDistri = upToJointDistri;
    }
}
