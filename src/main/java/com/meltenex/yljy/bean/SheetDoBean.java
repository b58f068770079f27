/*
 * Extends BaseBean with one oper String, null until setOper stores it.
 */
package com.meltenex.yljy.bean;

/**
 * @about：工单状态
 */
public class SheetDoBean extends BaseBean {
    String oper;

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }
}
