package com.meltenex.yljy.bean;

import java.util.List;

/**
 * The reply of api/getdict/: the dictionary version, the service numbers, the company info, the fee script and
 * the standards offered for the start and end of deliveries.
 */
public class DictBean extends BaseBean {
    private String version;
    private String KEFU_400;
    private String KEFU_YUNYING;
    private CompanyinfoBean companyinfo;
    private String jsfee;
    private List<String> DELIVERY_START_STANDARD;
    private List<String> DELIVERY_END_STANDARD;
    private List<String> LONGDISTANCE_START_STANDARD;
    private List<String> LONGDISTANCE_END_STANDARD;

    public String getVersion() {
        return version;
    }

    public String getKEFU_400() {
        return KEFU_400;
    }

    public String getKEFU_YUNYING() {
        return KEFU_YUNYING;
    }

    public CompanyinfoBean getCompanyinfo() {
        return companyinfo;
    }

    /** The fee script that JSUtils runs. */
    public String getJsfee() {
        return jsfee;
    }

    public List<String> getDELIVERY_START_STANDARD() {
        return DELIVERY_START_STANDARD;
    }

    public List<String> getDELIVERY_END_STANDARD() {
        return DELIVERY_END_STANDARD;
    }

    public List<String> getLONGDISTANCE_START_STANDARD() {
        return LONGDISTANCE_START_STANDARD;
    }

    public List<String> getLONGDISTANCE_END_STANDARD() {
        return LONGDISTANCE_END_STANDARD;
    }

    public static class CompanyinfoBean {
        private String crmline;
        private String managerinfo;

        public String getCrmline() {
            return crmline;
        }

        public String getManagerinfo() {
            return managerinfo;
        }
    }

    // the fee standards with their descriptions, that ChooseStandActivity lists (orders)
    private List<StandardBean> DELIVERY_START_STANDARD_NEW;
    private List<StandardBean> DELIVERY_END_STANDARD_NEW;

    public List<StandardBean> getDELIVERY_START_STANDARD_NEW() {
        return DELIVERY_START_STANDARD_NEW;
    }

    public List<StandardBean> getDELIVERY_END_STANDARD_NEW() {
        return DELIVERY_END_STANDARD_NEW;
    }

    /** A fee standard: its name, and its title and description (HTML). */
    public static class StandardBean {
        private String name;
        private ValueBean value;

        public String getName() {
            return name;
        }

        public ValueBean getValue() {
            return value;
        }

        public static class ValueBean {
            private String title;
            private String desc;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }
        }
    }

    // older startNew screens: hot search words, vehicle types (with their prices) and the other dictionary rows
    private List<String> hotsearch;
    private List<VehtypeBean> vehtype;
    private List<ObjsBean> objs;
    private List<List<Object>> SERVICE_MODE;
    private String POUNDAGE_DESC;

    public String getPOUNDAGE_DESC() {
        return POUNDAGE_DESC;
    }

    public List<List<Object>> getSERVICE_MODE() {
        return SERVICE_MODE;
    }

    public List<String> getHotsearch() {
        return hotsearch;
    }

    public List<VehtypeBean> getVehtype() {
        return vehtype;
    }

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public static class VehtypeBean {
        private String vehtype;
        private String vehtype2;
        private String name;
        private String price;
        private String line;
        private String line1;
        private String line2;
        private String line3;
        private String line4;

        public String getVehtype() {
            return vehtype;
        }

        public String getVehtype2() {
            return vehtype2;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getLine() {
            return line;
        }

        public String getLine1() {
            return line1;
        }

        public String getLine2() {
            return line2;
        }

        public String getLine3() {
            return line3;
        }

        public String getLine4() {
            return line4;
        }
    }

    public static class ObjsBean {
        private String dicttype;
        private String dictcode;

        public String getDicttype() {
            return dicttype;
        }

        public String getDictcode() {
            return dictcode;
        }
    }
}
