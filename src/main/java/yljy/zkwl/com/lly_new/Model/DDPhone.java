package yljy.zkwl.com.lly_new.Model;

import java.util.ArrayList;
import java.util.List;

/** Reply of api/appdo/ reqAllocationPhone user: the dispatchers' phones. */
public class DDPhone extends BaseBean {
    private List<ObjsBean> objs = new ArrayList<>();

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /** A dispatcher's phone for one of the driver's vehicles. */
    public static class ObjsBean {
        private String carnum;
        private String trphoneans;

        public String getCarnum() {
            return carnum;
        }

        public void setCarnum(String carnum) {
            this.carnum = carnum;
        }

        public String getTrphoneans() {
            return trphoneans;
        }

        public void setTrphoneans(String trphoneans) {
            this.trphoneans = trphoneans;
        }
    }
}
