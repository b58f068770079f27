/*
 * Serializable data holder for a ticket reply. It holds a message, a boolean result flag and one
 * nested ObjBean with a single ticket's identifiers, plate, area names, amounts, status and button
 * label. Every accessor reads or writes its field directly, with no checks or conversion, so unset
 * strings stay null and unset numbers stay 0.
 */
package com.meltenex.yljy.ticket.model;

import java.io.Serializable;

public class TicketBean implements Serializable{

    private String msg;
    /**
     * Null until set. Serializing the bean also serializes this ObjBean, which is why the nested
     * class implements Serializable: Java serialization fails on a field value that is not
     * serializable.
     */
    private ObjBean obj;
    /**
     * A primitive, so an unset result reads false rather than null.
     */
    private boolean result;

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
     * Static nested, so it holds no reference to an outer TicketBean and can be created and
     * serialized on its own.
     */
    public static class ObjBean implements Serializable{

        /**
         * The amounts and the status are ints, so they default to 0 when never set and cannot
         * carry fractions.
         */
        private int status;
        private int latefee;
        private String name;
        private String addtime;
        private String ticketno;
        private String plateno;
        private String buttonlabel;
        private int subsidy;
        private int topay;
        /**
         * The area fields are independent strings, and nothing enforces any relation between them.
         */
        private String area2;
        private int money;
        private String id;
        /**
         * Declared as Object, so it accepts any value; serializing the bean throws if the value
         * placed here is not itself Serializable.
         */
        private Object trans;
        private String area1;
        private String areaname;
        private String area3;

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
