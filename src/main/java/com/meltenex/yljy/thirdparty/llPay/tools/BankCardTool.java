/*
 * Maps a card type code to a display name: "2" to debit, "3" to credit, and anything else,
 * including null, to the unknown label.
 */
package com.meltenex.yljy.thirdparty.llPay.tools;

/**
 * 银行卡工具
 *
 */
public class BankCardTool {

    /**
     * 获取卡类型名称  ：借记卡---2    信用卡----3
     * @param cardtype  卡类型代码
     */
    public static String getCardTypeName(String cardtype){
        if ("2".equals(cardtype)){
            return "借记卡";
        }else if ("3".equals(cardtype)){
            return "信用卡";
        }
        return "未知卡种";
    }
}
