/*
 * Serializable holder of one ObjBean plus a result flag and a msg string, declared directly rather
 * than inherited from BaseBean. ObjBean repeats the fields of PayHisItem.ObjsBean and also
 * implements Serializable. A whole TicketBean can therefore be written through Java serialization
 * when its Object-typed trans value is serializable or null.
 */
package com.meltenex.yljy.bean;

import java.io.Serializable;

/**
 * @about：停车券
 */
public class TicketBean implements Serializable {

    /**
     * obj is null until setObj is called; callers must check it before reading ticket fields
     * through getObj.
     */
    private ObjBean obj;
    /**
     * result defaults to false, so a bean that was never given a result reads as false from
     * isResult.
     */
    private boolean result;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Must stay Serializable because TicketBean holds it in a field; otherwise serializing a
     * TicketBean with a non-null obj throws NotSerializableException. Neither class declares
     * serialVersionUID, so the JVM computes one from the class structure, and any field change
     * alters it.
     */
    public static class ObjBean implements Serializable {
        private String addtime;
        private String ticketno;
        private String plateno;
        private String buttonlabel;
        /**
         * subsidy, topay, money and latefee are independent ints defaulting to 0; no method here
         * derives one from another.
         */
        private int subsidy;
        private int topay;
        private String areaname;
        private int money;
        private String id;
        /**
         * trans is Object; serializing the enclosing TicketBean succeeds only if the value stored
         * here is null or itself serializable.
         */
        private Object trans;

        private String area2;
        private String area1;
        private String area3;
        private int status;
        private int latefee;
        private String name;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLatefee() {
            return latefee;
        }

        public void setLatefee(int latefee) {
            this.latefee = latefee;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getTicketno() {
            return ticketno;
        }

        public void setTicketno(String ticketno) {
            this.ticketno = ticketno;
        }

        public String getPlateno() {
            return plateno;
        }

        public void setPlateno(String plateno) {
            this.plateno = plateno;
        }

        public String getButtonlabel() {
            return buttonlabel;
        }

        public void setButtonlabel(String buttonlabel) {
            this.buttonlabel = buttonlabel;
        }

        public int getSubsidy() {
            return subsidy;
        }

        public void setSubsidy(int subsidy) {
            this.subsidy = subsidy;
        }

        public int getTopay() {
            return topay;
        }

        public void setTopay(int topay) {
            this.topay = topay;
        }

        public String getArea2() {
            return area2;
        }

        public void setArea2(String area2) {
            this.area2 = area2;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getTrans() {
            return trans;
        }

        public void setTrans(Object trans) {
            this.trans = trans;
        }

        public String getArea1() {
            return area1;
        }

        public void setArea1(String area1) {
            this.area1 = area1;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getArea3() {
            return area3;
        }

        public void setArea3(String area3) {
            this.area3 = area3;
        }
    }
}
