/*
 * Maps a card type code to a display label: "2" gives debit, "3" gives credit, and anything else,
 * null included, gives the unknown label.
 */
package com.meltenex.yljy.llPay.tools;

public class BankCardTool {
	
	/**
	 * 获取银行卡类型名称
	 * @param ctype 卡类型代码
	 * @return 卡类型名称
	 */
	public static String getCardTypeName(String ctype){
		String name = "未知卡种";
		if("2".equals(ctype)){
			name = "借记卡";
		}else if("3".equals(ctype)){
			name = "信用卡";
		}
		return name;
	}
}
