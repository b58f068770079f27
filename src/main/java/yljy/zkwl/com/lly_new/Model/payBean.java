package yljy.zkwl.com.lly_new.Model;

import java.util.ArrayList;
import java.util.List;

/** Reply of api/appdo/ AccountRecord payrecord: a page of payment records. */
public class payBean extends BaseBean {
    private List<ObjsBean> objs = new ArrayList<>();

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /** A payment to the driver. */
    public static class ObjsBean {
        private String no;
        private String money;
        private String desc;
        private String ordertime;
        private String targetdesc;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getTargetdesc() {
            return targetdesc;
        }

        public void setTargetdesc(String targetdesc) {
            this.targetdesc = targetdesc;
        }
    }
}
