package com.meltenex.yljy.bean;

/**
 * The reply of api/getdict/: the dictionary version, the service numbers and the company info.
 */
public class DictBean extends BaseBean {
    private String version;
    private String KEFU_400;
    private String KEFU_YUNYING;
    private CompanyinfoBean companyinfo;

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
}
