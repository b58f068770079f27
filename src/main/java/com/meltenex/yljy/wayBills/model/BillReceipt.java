/*
 * Serializable holder for a receipt's reply text and its local image paths, so it can ride inside
 * an Intent extra together with its bill.
 */
package com.meltenex.yljy.wayBills.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BillReceipt implements Serializable{
	
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 7825845774194111064L;
	/**
	 *  回复内容
	 */
	private String receiptContent;
	/**
	 *  读取本地的文件URI
	 */
	private ArrayList<String> imgPaths;
	
	
	public String getReceiptContent() {
		return receiptContent;
	}
	public void setReceiptContent(String receiptContent) {
		this.receiptContent = receiptContent;
	}
	/**
	 * Creates an empty list on first read instead of returning null.
	 */
	public ArrayList<String> getImgPaths() {
		if(imgPaths==null){
			imgPaths = new ArrayList<String>();
		}
		return imgPaths;
	}
	public void setImgPaths(ArrayList<String> imgPaths) {
		this.imgPaths = imgPaths;
	}

}
