/*
 * Holds a list of ObjsBean entries, kept in ascending order of place by setObjs, plus the int
 * fields truck_height, truck_length and upmodel. ObjsBean implements Comparable so that
 * Collections.sort in setObjs can order the entries; nothing else here sorts, so the order holds
 * only for a list passed through setObjs and not changed later.
 */
package yljy.zkwl.com.lly_new.Model;

import java.util.Collections;
import java.util.List;

public class CarTransBean extends BaseBean{
    private List<ObjsBean> objs;
    /**
     * Package-private fields, all 0 until set; the explicit 0 on upmodel equals the int default.
     */
    int truck_height,truck_length,upmodel=0;

    public int getUpmodel() {
        return upmodel;
    }

    public void setUpmodel(int upmodel) {
        this.upmodel = upmodel;
    }

    public int getTruck_height() {
        return truck_height;
    }

    public void setTruck_height(int truck_height) {
        this.truck_height = truck_height;
    }

    public int getTruck_length() {
        return truck_length;
    }

    public void setTruck_length(int truck_length) {
        this.truck_length = truck_length;
    }

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        // Sorts the caller's list in place before storing it, so the caller sees the new order
        // too; a null list throws NullPointerException and the list must be modifiable.
        // Collections.sort is stable, so entries with equal place keep their input order.
        Collections.sort(objs);
        this.objs = objs;
    }

    public static class ObjsBean implements Comparable<ObjsBean>{
        private String carLength;
        private double carScale;
        private String carLevel;
        private String carType;
        private String carHeight;
        private String wheelBase;
        private String carWidth;
        /**
         * The String sort field plays no part in compareTo; only place decides the order.
         */
        private String sort;
        private int place;

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getPlace() {
            return place;
        }

        public void setPlace(int place) {
            this.place = place;
        }

        public String getCarWidth() {
            return carWidth;
        }

        public void setCarWidth(String carWidth) {
            this.carWidth = carWidth;
        }

        public String getCarLength() {
            return carLength;
        }

        public void setCarLength(String carLength) {
            this.carLength = carLength;
        }

        public double getCarScale() {
            return carScale;
        }

        public void setCarScale(double carScale) {
            this.carScale = carScale;
        }

        public String getCarLevel() {
            return carLevel;
        }

        public void setCarLevel(String carLevel) {
            this.carLevel = carLevel;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCarHeight() {
            return carHeight;
        }

        public void setCarHeight(String carHeight) {
            this.carHeight = carHeight;
        }

        public String getWheelBase() {
            return wheelBase;
        }

        public void setWheelBase(String wheelBase) {
            this.wheelBase = wheelBase;
        }

        @Override
        public int compareTo(ObjsBean objsBean) {
            // Ascending by place: this.place 3 against 1 gives 2, which is positive, so the entry
            // with place 3 goes after; equal places give 0. The subtraction orders correctly only
            // while the difference fits in an int.
            return this.place-objsBean.getPlace();
        }
    }
}
