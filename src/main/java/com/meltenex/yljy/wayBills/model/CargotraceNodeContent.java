/*
 * Holds one entry inside a cargo trace node: its type, time, text and opcode, plus type-specific
 * data. That data is image paths for text-with-picture entries or a GPS point for text-with-point
 * entries. TraceEventDeal.setScanClickEvent reads the opcode, the image paths and the message text
 * when the entry is clicked.
 */
package com.meltenex.yljy.wayBills.model;

import com.meltenex.yljy.personalCenter.model.GpsPoint;

import java.util.List;

import org.json.JSONObject;

/**
 * 货物追踪结点内容model
 * @ClassName: CargotraceNodeContent 
 */
public class CargotraceNodeContent {
	/**
	 * 纯文本结点
	 */
	public static int CONTENT_TYPE_TEXT = 1;
	/**
	 * 文字+图片结点
	 */
	public static int CONTENT_TYPE_TEXT_PICTURE = 2;
	/**
	 * 文字+坐标点
	 */
	public static int CONTENT_TYPE_TEXT_POINT = 3;
	/**
	 * 结点内容类型，1：纯文本结点；2：文字+图片结点；3：文字+坐标点
	 */
	private int contentType = CargotraceNodeContent.CONTENT_TYPE_TEXT;
	/**
	 * 每条结点内容日期
	 */
	private String contentTime;
	/**
	 * 每条结点内容文本（1：纯文本节点）
	 */
	private String contentText;
	/**
	 * 节点的操作码
	 */
	private String contentOper;
	/**
	 * 文字+图片结点（CONTENT_TYPE_TEXT_PICTURE = 2）时，图片路径
	 */
	private List<String> imgPaths;
	/**
	 * 文字+坐标点（CONTENT_TYPE_TEXT_POINT = 3）时，点位置
	 */
	private GpsPoint gpsPoint;
	/**
	 * 结点自定义显示数据
	 */
	private String contentMsgText;
	/**
	 * 扩展数据，原始JSON数据
	 */
	private JSONObject itemObj;

	/**
	 * Returns CONTENT_TYPE_TEXT when the type was never set.
	 */
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public String getContentText() {
		return contentText;
	}
	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
	public String getContentTime() {
		return contentTime;
	}
	public void setContentTime(String contentTime) {
		this.contentTime = contentTime;
	}
	public List<String> getImgPaths() {
		return imgPaths;
	}
	public void setImgPaths(List<String> imgPaths) {
		this.imgPaths = imgPaths;
	}
	public GpsPoint getGpsPoint() {
		return gpsPoint;
	}
	public void setGpsPoint(GpsPoint gpsPoint) {
		this.gpsPoint = gpsPoint;
	}
	/**
	 * When the opcode contains "receipt", this text becomes the reply content of the BillReceipt
	 * built on click.
	 */
	public String getContentMsgText() {
		return contentMsgText;
	}
	public void setContentMsgText(String contentMsgText) {
		this.contentMsgText = contentMsgText;
	}
	/**
	 * A null opcode is replaced by an empty string and stored. An empty string contains neither
	 * "receipt" nor "evaluate" and equals no payment opcode, so clicking such an entry does
	 * nothing.
	 */
	public String getContentOper() {
		if(contentOper==null){
			contentOper = "";
		}
		return contentOper;
	}
	public void setContentOper(String contentOper) {
		this.contentOper = contentOper;
	}
	public JSONObject getItemObj() {
		return itemObj;
	}
	public void setItemObj(JSONObject itemObj) {
		this.itemObj = itemObj;
	}
}
