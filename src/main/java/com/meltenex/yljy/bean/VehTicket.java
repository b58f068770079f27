package com.meltenex.yljy.bean;

import java.io.Serializable;

/**
 * A vehicle's ticket data for paying a fine: plate, engine and frame numbers, ticket numbers.
 */
public class VehTicket implements Serializable {
    private String plateno;
    private String engineno;
    private String frameno;
    private String paytickit;
    private String pt10;
    private String pt50;
    private String tc_real;
    private String tccode;
    private String punishno;

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public void setFrameno(String frameno) {
        this.frameno = frameno;
    }

    public void setPaytickit(String paytickit) {
        this.paytickit = paytickit;
    }

    public void setPt10(String pt10) {
        this.pt10 = pt10;
    }

    public void setPt50(String pt50) {
        this.pt50 = pt50;
    }

    public String getTc_real() {
        return tc_real;
    }

    public void setTc_real(String tc_real) {
        this.tc_real = tc_real;
    }

    public String getTccode() {
        return tccode;
    }

    public void setTccode(String tccode) {
        this.tccode = tccode;
    }

    public String getPunishno() {
        return punishno;
    }

    public void setPunishno(String punishno) {
        this.punishno = punishno;
    }
}
