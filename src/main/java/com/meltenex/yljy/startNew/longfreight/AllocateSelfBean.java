package com.meltenex.yljy.startNew.longfreight;

import com.meltenex.yljy.bean.BaseBean;

import java.util.List;

/**
 * The vehicles of one's own fleet that AllocateSelfActivity lists to hand a long-distance order to.
 */
public class AllocateSelfBean extends BaseBean {
    private List<ObjsBean> objs;

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public static class ObjsBean {
        private String code;
        private String plateno;
        private String name;
        private String vehtype;
        private int tc_level;

        public String getCode() {
            return code;
        }

        public String getPlateno() {
            return plateno;
        }

        public String getName() {
            return name;
        }

        public String getVehtype() {
            return vehtype;
        }

        public int getTc_level() {
            return tc_level;
        }
    }
}
