/*
 * Extends BaseBean with one objs list of ObjsBean records, each a flat set of String and int
 * fields plus an optional nested ParklocBean location. No method validates, converts or copies
 * anything: every setter stores the given reference and every getter returns the field as it is.
 * Unset object fields read as null and unset int fields as 0, so a caller cannot tell an absent
 * int from an explicit zero. ParkBean.ParkItem repeats this field set, but the classes are
 * separate types.
 */
package com.meltenex.yljy.bean;

import java.util.List;

public class LogParkBean extends BaseBean {

    /**
     * Null until setObjs is called; the list is held by reference, so adding to or clearing the
     * list returned by getObjs changes this bean's contents too.
     */
    private List<ObjsBean> objs;

    public List<ObjsBean> getObjs() {
        return objs;
    }

    /**
     * Stores the argument itself, not a copy, and accepts null or an empty list without complaint.
     */
    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /**
     * Static nested, so instances are created without a LogParkBean; ParkBean.ParkItem has the
     * same fields plus more, but the two classes and their ParklocBean types cannot be assigned to
     * each other.
     */
    public static class ObjsBean {
        private String code;
        private String billingtype;
        private String parkdesc;
        private String parkurl;
        private String parkphone;
        /**
         * defaultshow, pageview and ismypark are int, so they read 0 when never set, while the
         * Strings beside them read null instead.
         */
        private int defaultshow;
        private String parkname;
        /**
         * The numbered parkimg, parkimgdesc and parkimgurl groups are separate fields, not arrays,
         * so code handling all four must name each one, and nothing here ties index 1 of one group
         * to index 1 of another.
         */
        private String parkimgurl3;
        private String parkimgurl2;
        private String parkimgurl1;
        private int pageview;
        private String parkimgurl4;
        private String parkimgdesc4;
        private String parkimgdesc2;
        private String parkimgdesc3;
        private String parkimgdesc1;
        private String parkimg4;
        private String parkimg3;
        private String parkimg2;
        private String parkimg1;
        private int ismypark;
        /**
         * Null unless setParkloc is given a ParklocBean; callers reading location fields through
         * getParkloc must handle that null.
         */
        private ParklocBean parkloc;
        /**
         * billingprice is a String rather than a number, so no arithmetic or range check happens
         * here.
         */
        private String billingprice;
        private String parklogo;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBillingprice() {
            return billingprice;
        }

        public void setBillingprice(String billingprice) {
            this.billingprice = billingprice;
        }

        public String getParklogo() {
            return parklogo;
        }

        public void setParklogo(String parklogo) {
            this.parklogo = parklogo;
        }

        public String getBillingtype() {
            return billingtype;
        }

        public void setBillingtype(String billingtype) {
            this.billingtype = billingtype;
        }

        public String getParkdesc() {
            return parkdesc;
        }

        public void setParkdesc(String parkdesc) {
            this.parkdesc = parkdesc;
        }

        public String getParkurl() {
            return parkurl;
        }

        public void setParkurl(String parkurl) {
            this.parkurl = parkurl;
        }

        public String getParkphone() {
            return parkphone;
        }

        public void setParkphone(String parkphone) {
            this.parkphone = parkphone;
        }

        public int getDefaultshow() {
            return defaultshow;
        }

        public void setDefaultshow(int defaultshow) {
            this.defaultshow = defaultshow;
        }

        public String getParkname() {
            return parkname;
        }

        public void setParkname(String parkname) {
            this.parkname = parkname;
        }

        public String getParkimgurl3() {
            return parkimgurl3;
        }

        public void setParkimgurl3(String parkimgurl3) {
            this.parkimgurl3 = parkimgurl3;
        }

        public String getParkimgurl2() {
            return parkimgurl2;
        }

        public void setParkimgurl2(String parkimgurl2) {
            this.parkimgurl2 = parkimgurl2;
        }

        public String getParkimgurl1() {
            return parkimgurl1;
        }

        public void setParkimgurl1(String parkimgurl1) {
            this.parkimgurl1 = parkimgurl1;
        }

        public int getPageview() {
            return pageview;
        }

        public void setPageview(int pageview) {
            this.pageview = pageview;
        }

        public String getParkimgurl4() {
            return parkimgurl4;
        }

        public void setParkimgurl4(String parkimgurl4) {
            this.parkimgurl4 = parkimgurl4;
        }

        public String getParkimgdesc4() {
            return parkimgdesc4;
        }

        public void setParkimgdesc4(String parkimgdesc4) {
            this.parkimgdesc4 = parkimgdesc4;
        }

        public String getParkimgdesc2() {
            return parkimgdesc2;
        }

        public void setParkimgdesc2(String parkimgdesc2) {
            this.parkimgdesc2 = parkimgdesc2;
        }

        public String getParkimgdesc3() {
            return parkimgdesc3;
        }

        public void setParkimgdesc3(String parkimgdesc3) {
            this.parkimgdesc3 = parkimgdesc3;
        }

        public String getParkimgdesc1() {
            return parkimgdesc1;
        }

        public void setParkimgdesc1(String parkimgdesc1) {
            this.parkimgdesc1 = parkimgdesc1;
        }

        public String getParkimg4() {
            return parkimg4;
        }

        public void setParkimg4(String parkimg4) {
            this.parkimg4 = parkimg4;
        }

        public String getParkimg3() {
            return parkimg3;
        }

        public void setParkimg3(String parkimg3) {
            this.parkimg3 = parkimg3;
        }

        public String getParkimg2() {
            return parkimg2;
        }

        public void setParkimg2(String parkimg2) {
            this.parkimg2 = parkimg2;
        }

        public String getParkimg1() {
            return parkimg1;
        }

        public void setParkimg1(String parkimg1) {
            this.parkimg1 = parkimg1;
        }

        public int getIsmypark() {
            return ismypark;
        }

        public void setIsmypark(int ismypark) {
            this.ismypark = ismypark;
        }

        public ParklocBean getParkloc() {
            return parkloc;
        }

        public void setParkloc(ParklocBean parkloc) {
            this.parkloc = parkloc;
        }

        /**
         * Location sub-record; being static it holds no reference to an ObjsBean and can be built
         * or shared on its own.
         */
        public static class ParklocBean {
            private String city;
            private String name;
            private String prov;
            /**
             * street is typed Object, so it accepts any value type and readers must check its
             * runtime class before casting.
             */
            private Object street;
            private String town;
            /**
             * point is a List<Double> with no length or order enforced here; setPoint stores the
             * given list reference, so later changes to that list show through getPoint.
             */
            private List<Double> point;

            public String getTown() {
                return town;
            }

            public void setTown(String town) {
                this.town = town;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProv() {
                return prov;
            }

            public void setProv(String prov) {
                this.prov = prov;
            }

            public Object getStreet() {
                return street;
            }

            public void setStreet(Object street) {
                this.street = street;
            }

            public List<Double> getPoint() {
                return point;
            }

            public void setPoint(List<Double> point) {
                this.point = point;
            }
        }
    }
}
