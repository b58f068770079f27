/*
 * Describes one node of a cargo trace: its status, title and colors, an optional action button, a
 * list of content entries, and raw JSON kept as extension data. The button color doubles as a
 * style key: setNodeBtnStyle matches nodeBtnColor against the four color constants to pick a
 * background and to decide whether the button can be clicked. The button opcode is the value that
 * TraceEventDeal.doBtnClick dispatches on.
 */
package com.meltenex.yljy.wayBills.model;

import android.graphics.Color;
import android.widget.Button;

import com.meltenex.yljy.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 货物追踪结点model
 * @ClassName: CargotraceNode 
 */
public class CargotraceNode {
	/**
	 * 结点状态，1有效的，0无效的
	 */
	public static int NODE_STATUS_OK = 1;
	/**
	 * 结点状态，1有效的，0无效的
	 */
	public static int NODE_STATUS_NO = 0;
	/**
	 * 按钮颜色，红色
	 */
	public static int NODE_COLOR_RED = Color.parseColor("#e5410d");
	/**
	 * 按钮颜色，黑色
	 */
	public static int NODE_COLOR_BLACK = Color.parseColor("#000000");
	/**
	 * 按钮颜色，绿色
	 */
	public static int NODE_COLOR_GREEN = Color.parseColor("#057404");
	/**
	 * 按钮颜色，灰色
	 */
	public static int NODE_COLOR_GRAY = Color.parseColor("#b3b3b3");

	/**
	 * 结点状态，1有效的，0无效的
	 */
	private int nodeStatus;
	
	/**
	 * 结点父状态
	 */
	private int nodeParentStatus = NODE_STATUS_NO;
	/**
	 * 结点标题字体颜色
	 */
	private int nodeTitleColor = NODE_COLOR_BLACK;
	/**
	 * 结点按钮字体颜色
	 */
	private int nodeBtnColor = NODE_COLOR_GREEN;
	/**
	 * 结点按钮内容
	 */
	private String nodeBtnText;
	/**
	 * 结点按钮操作码
	 */
	private String nodeBtnOprea;
	/**
	 * 结点操作码
	 */
	private String nodeoper;
	/**
	 * 结点标题
	 */
	private String nodeTitle;
	
	/**
	 * 结点内容
	 */
	private List<CargotraceNodeContent> nodeContents;

	/**
	 * 扩展数据，原始JSON数据
	 */
	private JSONObject itemObj;

	public int getNodeStatus() {
		return nodeStatus;
	}
	public void setNodeStatus(int nodeStatus) {
		this.nodeStatus = nodeStatus;
	}
	public String getNodeBtnText() {
		return nodeBtnText;
	}
	public void setNodeBtnText(String nodeBtnText) {
		this.nodeBtnText = nodeBtnText;
	}
	/**
	 * Replaces a null opcode with an empty string and stores it, so callers can run indexOf on the
	 * result without a null check. An empty opcode matches no branch in doBtnClick.
	 */
	public String getNodeBtnOprea() {
		if(nodeBtnOprea==null){
			nodeBtnOprea = "";
		}
		return nodeBtnOprea;
	}
	public void setNodeBtnOprea(String nodeBtnOprea) {
		this.nodeBtnOprea = nodeBtnOprea;
	}
	public String getNodeTitle() {
		return nodeTitle;
	}
	public void setNodeTitle(String nodeTitle) {
		this.nodeTitle = nodeTitle;
	}
	public List<CargotraceNodeContent> getNodeContents() {
		return nodeContents;
	}
	public void setNodeContents(List<CargotraceNodeContent> nodeContents) {
		this.nodeContents = nodeContents;
	}
	public int getNodeParentStatus() {
		return nodeParentStatus;
	}
	public void setNodeParentStatus(int nodeParentStatus) {
		this.nodeParentStatus = nodeParentStatus;
	}
	public int getNodeBtnColor() {
		return nodeBtnColor;
	}
	public void setNodeBtnColor(int nodeBtnColor) {
		this.nodeBtnColor = nodeBtnColor;
	}
	public int getNodeTitleColor() {
		return nodeTitleColor;
	}
	public void setNodeTitleColor(int nodeTitleColor) {
		this.nodeTitleColor = nodeTitleColor;
	}
	public String getNodeoper() {
		return nodeoper;
	}
	public void setNodeoper(String nodeoper) {
		this.nodeoper = nodeoper;
	}
	public JSONObject getItemObj() {
		return itemObj;
	}
	public void setItemObj(JSONObject itemObj) {
		this.itemObj = itemObj;
	}
	/**
	 * Enabling the button first means one that was styled gray before becomes clickable again,
	 * unless its color is still gray. A color that matches none of the four constants keeps the
	 * button's current background. Example: NODE_COLOR_GRAY gives a transparent background,
	 * disables the button and still sets gray text.
	 */
	public void setNodeBtnStyle(Button btn){
		btn.setEnabled(true);
		if(NODE_COLOR_GREEN==nodeBtnColor){
			btn.setBackgroundResource(R.drawable.line_btn_green);
		}else if(NODE_COLOR_RED==nodeBtnColor){
			btn.setBackgroundResource(R.drawable.line_btn_red);
		}else if(NODE_COLOR_BLACK==nodeBtnColor){
			btn.setBackgroundResource(R.drawable.line_btn_black);
		}else if(NODE_COLOR_GRAY==nodeBtnColor){
			btn.setBackgroundResource(R.drawable.transparent);
			btn.setEnabled(false);
		}
		btn.setTextColor(nodeBtnColor);
		// Padding values are in pixels, in the order left, top, right, bottom.
		btn.setPadding(10, 5, 10, 5);
	}
}
