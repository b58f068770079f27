package com.meltenex.yljy.bean;

import java.util.List;

/**
 * The reply of api/getaddrbook/: the user's address book.
 */
public class AddressBean extends BaseBean {
    private List<AddressItem> objs;

    public List<AddressItem> getObjs() {
        return objs;
    }

    public static class AddressItem {
        private String id;
        private String addrname;
        private String man;
        private String phone;
        private LocBean loc;
        private String dftflag;

        public String getId() {
            return id;
        }

        public String getAddrname() {
            return addrname;
        }

        public String getMan() {
            return man;
        }

        public String getPhone() {
            return phone;
        }

        public LocBean getLoc() {
            return loc;
        }

        public String getDftflag() {
            return dftflag;
        }
    }

    /**
     * The place of an address: its name and point as the server sends it (longitude, latitude,
     * GCJ-02); p is the BD-09 point the screen computes from it (latitude first).
     */
    public static class LocBean {
        private String name;
        private List<Double> point;
        private double[] p;

        public String getName() {
            return name;
        }

        public List<Double> getPoint() {
            return point;
        }

        public double[] getP() {
            return p;
        }

        public void setP(double[] p) {
            this.p = p;
        }
    }
}
