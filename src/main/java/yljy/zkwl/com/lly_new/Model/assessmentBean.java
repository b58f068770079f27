package yljy.zkwl.com.lly_new.Model;

import java.util.ArrayList;
import java.util.List;

/** Reply of api/appdo/ DeductMoneyRequest list. */
public class assessmentBean extends BaseBean {
    private List<ObjsBean> objs = new ArrayList<>();

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /** A deduction request; settlement 0 unpaid, 1 processing, 2 failed, 3 paid. */
    public static class ObjsBean {
        private String orderId;
        private String price;
        private String plateno;
        private int settlement;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPlateno() {
            return plateno;
        }

        public void setPlateno(String plateno) {
            this.plateno = plateno;
        }

        public int getSettlement() {
            return settlement;
        }

        public void setSettlement(int settlement) {
            this.settlement = settlement;
        }
    }
}
