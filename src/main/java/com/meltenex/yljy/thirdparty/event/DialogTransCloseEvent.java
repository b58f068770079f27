package com.meltenex.yljy.thirdparty.event;

/**
 * 订单中的交易界面  dialog类的关闭 统一管理类
 */
public class DialogTransCloseEvent {
    /**
     * Selects which trade dialog closes; 0 closes directly and 1 to 7 name a specific dialog step.
     */
    public int type = 0;//0 直接关闭 1 账户余额  2 交易密码 3 短信验证手机号 4 支付结果确定(支付宝支付) 5 线下支付  6 订单生成确定线下支付 7 订单歌单获取app支付
}
