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
    private String area1;
    private String area2;
    private String area3;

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

    public String getPlateno() {
        return plateno;
    }

    public String getPaytickit() {
        return paytickit;
    }

    public String getPt10() {
        return pt10;
    }

    public String getPt50() {
        return pt50;
    }

    public String getArea1() {
        return area1;
    }

    public void setArea1(String area1) {
        this.area1 = area1;
    }

    public String getArea2() {
        return area2;
    }

    public void setArea2(String area2) {
        this.area2 = area2;
    }

    public String getArea3() {
        return area3;
    }

    public void setArea3(String area3) {
        this.area3 = area3;
    }
}
