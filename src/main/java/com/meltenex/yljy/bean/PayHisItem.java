/*
 * Extends BaseBean with an objs list of ObjsBean records, each a flat set of String and int fields
 * plus an Object-typed trans. Accessors only store and return values, and none of the amounts is
 * derived from another, so keeping them consistent rests with whoever sets them. The nested
 * ObjBean declares no members.
 */
package com.meltenex.yljy.bean;

import java.util.List;

public class PayHisItem extends BaseBean {

    /**
     * Null until setObjs is called, and held by reference rather than copied.
     */
    private List<ObjsBean> objs;

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    public static class ObjBean {

    }

    /**
     * Same field names and types as TicketBean.ObjBean, but this class is not Serializable and the
     * two are unrelated types.
     */
    public static class ObjsBean {
        private String addtime;
        private String ticketno;
        private String plateno;
        private String buttonlabel;
        /**
         * subsidy, topay, money and latefee are int, so each reads 0 when unset, and nothing here
         * computes one from the others; for example, setting money to 500 leaves topay at whatever
         * it was.
         */
        private int subsidy;
        private int topay;
        private String area2;
        private int money;
        private String id;
        /**
         * trans is Object, so it can hold any type; code reading it must test the runtime class
         * before casting.
         */
        private Object trans;
        private String area1;
        private String areaname;
        private String area3;
        private String name;
        private int latefee;

        /**
         * status is an int defaulting to 0, with no allowed range checked here.
         */
        private int status;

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
