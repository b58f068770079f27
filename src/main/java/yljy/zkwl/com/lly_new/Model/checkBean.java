package yljy.zkwl.com.lly_new.Model;

import java.util.ArrayList;
import java.util.List;

/** Reply of api/appdo/ DriverCheckin history: a month of check-ins. */
public class checkBean extends BaseBean {
    private List<DatasBean> datas = new ArrayList<>();

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /** One day's check-in; checkstopable 0 no mend, 1 can mend, 2 mended. */
    public static class DatasBean {
        private String id;
        private String checkdate;
        private String plateno;
        private String checkstarttime;
        private String checkstartplace;
        private String checkstoptime;
        private String checkstopplace;
        private String checkstopable;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCheckdate() {
            return checkdate;
        }

        public void setCheckdate(String checkdate) {
            this.checkdate = checkdate;
        }

        public String getPlateno() {
            return plateno;
        }

        public void setPlateno(String plateno) {
            this.plateno = plateno;
        }

        public String getCheckstarttime() {
            return checkstarttime;
        }

        public void setCheckstarttime(String checkstarttime) {
            this.checkstarttime = checkstarttime;
        }

        public String getCheckstartplace() {
            return checkstartplace;
        }

        public void setCheckstartplace(String checkstartplace) {
            this.checkstartplace = checkstartplace;
        }

        public String getCheckstoptime() {
            return checkstoptime;
        }

        public void setCheckstoptime(String checkstoptime) {
            this.checkstoptime = checkstoptime;
        }

        public String getCheckstopplace() {
            return checkstopplace;
        }

        public void setCheckstopplace(String checkstopplace) {
            this.checkstopplace = checkstopplace;
        }

        public String getCheckstopable() {
            return checkstopable;
        }

        public void setCheckstopable(String checkstopable) {
            this.checkstopable = checkstopable;
        }
    }
}
