package com.meltenex.yljy.bean;

/**
 * The JSON body of api/sheetdo/: the sheet number, the operation and the cancel reason.
 */
public class SheetDoParam {
    private String no;
    private String oper;
    private String cancelreason;

    public void setNo(String no) {
        this.no = no;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setCancelreason(String cancelreason) {
        this.cancelreason = cancelreason;
    }
}
