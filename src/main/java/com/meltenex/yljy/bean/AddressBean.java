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
        private String loc;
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

        public String getLoc() {
            return loc;
        }

        public String getDftflag() {
            return dftflag;
        }
    }
}
