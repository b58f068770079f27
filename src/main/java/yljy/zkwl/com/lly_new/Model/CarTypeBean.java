package yljy.zkwl.com.lly_new.Model;

import java.util.ArrayList;
import java.util.List;

/** Reply of api/appdo/ RequestCarInfo and RequestCarInfoStr: car models. */
public class CarTypeBean extends BaseBean {
    private List<ObjsBean> objs = new ArrayList<>();

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /** A car model. */
    public static class ObjsBean {
        private String id;
        private String name;
        private String brand2;
        private String logo;
        private String longth;
        private String width;
        private String height;
        private String wheelBase;
        private String level;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand2() {
            return brand2;
        }

        public void setBrand2(String brand2) {
            this.brand2 = brand2;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLongth() {
            return longth;
        }

        public void setLongth(String longth) {
            this.longth = longth;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWheelBase() {
            return wheelBase;
        }

        public void setWheelBase(String wheelBase) {
            this.wheelBase = wheelBase;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
