package yljy.zkwl.com.lly_new.Model;

import java.util.ArrayList;
import java.util.List;

/** Reply of api/appdo/ DriverCheckin list. */
public class CheckStateInfo extends BaseBean {
    private ObjsBean objs;

    public ObjsBean getObjs() {
        return objs;
    }

    public void setObjs(ObjsBean objs) {
        this.objs = objs;
    }

    /** The check-in place of the driver's company and whether the driver checked in today. */
    public static class ObjsBean {
        private String id;
        private String lat;
        private String lng;
        private String distance;
        private String hascheckin;
        private List<String> plateno = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getHascheckin() {
            return hascheckin;
        }

        public void setHascheckin(String hascheckin) {
            this.hascheckin = hascheckin;
        }

        public List<String> getPlateno() {
            return plateno;
        }

        public void setPlateno(List<String> plateno) {
            this.plateno = plateno;
        }
    }
}
