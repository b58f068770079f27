package com.meltenex.yljy.startNew.cityfreight.bean;

import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.DriverBean;

import java.util.List;

/**
 * The reply AllocateCarAct polls while a city order waits for a driver: success once a driver has
 * taken it, else the lines shown, the countdown and the drivers offered so far.
 */
public class AllocateCarBean extends BaseBean {
    private boolean success;
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String newline0left;
        private String newline0right;
        private String newline1;
        private long countdown;
        private int ringing;
        private List<DriverBean> driverlist;

        public String getNewline0left() {
            return newline0left;
        }

        public String getNewline0right() {
            return newline0right;
        }

        public String getNewline1() {
            return newline1;
        }

        public long getCountdown() {
            return countdown;
        }

        public int getRinging() {
            return ringing;
        }

        public List<DriverBean> getDriverlist() {
            return driverlist;
        }
    }
}
