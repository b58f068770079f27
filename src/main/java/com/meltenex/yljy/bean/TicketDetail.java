package com.meltenex.yljy.bean;

import java.util.List;

/**
 * The api/getonebill/ reply: one paid ticket bill with its processing steps.
 */
public class TicketDetail extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String money;
        private String targetdesc;
        private String targetwhat;
        private String addtime;
        private String orderno;
        private List<ProcessBean> process;

        public String getMoney() {
            return money;
        }

        public String getTargetdesc() {
            return targetdesc;
        }

        public String getTargetwhat() {
            return targetwhat;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getOrderno() {
            return orderno;
        }

        public List<ProcessBean> getProcess() {
            return process;
        }
    }

    public static class ProcessBean {
        private String desc;
        private int doneflag;
        private String lastmodify;

        public String getDesc() {
            return desc;
        }

        public int getDoneflag() {
            return doneflag;
        }

        public String getLastmodify() {
            return lastmodify;
        }
    }
}
