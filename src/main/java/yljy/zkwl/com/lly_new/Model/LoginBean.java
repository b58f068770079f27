/*
 * Holds a login result: a LoginBean carries one ProfileBean, which may carry one VehinfoBean.
 * Every class only stores and hands back values through getter and setter pairs, with no checks or
 * conversion. Fields are declared between accessors rather than grouped, so a field may appear
 * after the getter that reads it. A caller reaches nested data through getProfile and then
 * getVehinfo, checking each for null, since nothing here fills them in.
 */
package yljy.zkwl.com.lly_new.Model;

/**
 * The profile field is the only state this class adds and stays null until setProfile is called.
 */
public class LoginBean extends BaseBean{
    private ProfileBean profile;

    public ProfileBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    /**
     * Static nested class, so a ProfileBean exists independently of any LoginBean and can be built
     * or passed on alone.
     */
    public static class ProfileBean {

        /**
         * Most profile data is kept as String, including values that may look numeric, so callers
         * must parse them before doing any arithmetic.
         */
        private String code;
        private String comname;
        private String email;
        private String comlogo;
        private String orgcode;
        /**
         * role is an int with no range check; when unset it reads 0.
         */
        private int role;
        private String portrait;
        private String phoneno;
        private String desc;
        private String name;
        /**
         * The veh string and the vehinfo object are separate fields; nothing here keeps them
         * consistent.
         */
        private String veh;

        /**
         * Reads the isUpPodimage field declared below; Java lets a method use a field declared
         * later in the class.
         */
        public int getIsUpPodimage() {
            return isUpPodimage;
        }

        public void setIsUpPodimage(int isUpPodimage) {
            this.isUpPodimage = isUpPodimage;
        }

        private int isUpPodimage;

        public String getContract_rely_url() {
            return contract_rely_url;
        }

        public void setContract_rely_url(String contract_rely_url) {
            this.contract_rely_url = contract_rely_url;
        }

        private String contract_rely_url;


        public Object getActual_carrier() {
            return actual_carrier;
        }

        public void setActual_carrier(Object actual_carrier) {
            this.actual_carrier = actual_carrier;
        }

        /**
         * Declared as Object, so it can hold any value; readers must check its type before casting
         * or a ClassCastException follows.
         */
        private Object actual_carrier;

        public String getContracting_url() {
            return contracting_url;
        }

        public void setContracting_url(String contracting_url) {
            this.contracting_url = contracting_url;
        }

        public String getContract_own_url() {
            return contract_own_url;
        }

        public void setContract_own_url(String contract_own_url) {
            this.contract_own_url = contract_own_url;
        }

        private String contract_own_url;
        private String contracting_url;

        public String getNew_contract_lease_url() {
            return new_contract_lease_url;
        }

        public void setNew_contract_lease_url(String new_contract_lease_url) {
            this.new_contract_lease_url = new_contract_lease_url;
        }

        private String new_contract_lease_url;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        /**
         * guakao and baoche start at 0 explicitly, which equals the int default, so an unset value
         * and a value set to 0 look the same to readers.
         */
        private int guakao = 0, baoche = 0;

        public int getGuakao() {
            return guakao;
        }

        public void setGuakao(int guakao) {
            this.guakao = guakao;
        }

        public int getBaoche() {
            return baoche;
        }

        public void setBaoche(int baoche) {
            this.baoche = baoche;
        }


        /**
         * Defaults to 0 when never set; no range is enforced.
         */
        private int use_offline_contract;

        public int getUse_offline_contract() {
            return use_offline_contract;
        }

        public void setUse_offline_contract(int use_offline_contract) {
            this.use_offline_contract = use_offline_contract;
        }

        public int getCollectflag() {
            return collectflag;
        }

        public void setCollectflag(int collectflag) {
            this.collectflag = collectflag;
        }

        /**
         * The explicit 0 matches the int default, so it changes nothing compared with leaving it
         * out.
         */
        private int collectflag = 0;

        private String driver_url;

        public String getDriver_url() {
            return driver_url;
        }

        public void setDriver_url(String driver_url) {
            this.driver_url = driver_url;
        }

        public String getLease_url() {
            return lease_url;
        }

        public void setLease_url(String lease_url) {
            this.lease_url = lease_url;
        }

        private String lease_url;

        public String getFadada_sign() {
            return fadada_sign;
        }

        public void setFadada_sign(String fadada_sign) {
            this.fadada_sign = fadada_sign;
        }

        private String fadada_sign;

        public String getQcpic() {
            return qcpic;
        }

        public void setQcpic(String qcpic) {
            this.qcpic = qcpic;
        }

        private String qcpic;

        public int getPod_blur_value1() {
            return pod_blur_value1;
        }

        public void setPod_blur_value1(int pod_blur_value1) {
            this.pod_blur_value1 = pod_blur_value1;
        }

        public int getPod_blur_value2() {
            return pod_blur_value2;
        }

        public void setPod_blur_value2(int pod_blur_value2) {
            this.pod_blur_value2 = pod_blur_value2;
        }

        /**
         * Boolean getter with the is prefix; it returns false both when set to false and when
         * never set.
         */
        public boolean isPod_blur_check() {
            return pod_blur_check;
        }

        public void setPod_blur_check(boolean pod_blur_check) {
            this.pod_blur_check = pod_blur_check;
        }

        /**
         * pod_blur_check and the two int values pod_blur_value1 and pod_blur_value2 are stored
         * separately; no code ties the values to the flag or to each other, and both ints read 0
         * when unset.
         */
        private boolean pod_blur_check;
        private int pod_blur_value1;
        private int pod_blur_value2;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Null until setVehinfo is called, so a chain such as getVehinfo().getPlateno() throws
         * NullPointerException on a profile without it.
         */
        private VehinfoBean vehinfo;

        public VehinfoBean getVehinfo() {
            return vehinfo;
        }

        public void setVehinfo(VehinfoBean vehinfo) {
            this.vehinfo = vehinfo;
        }

        /**
         * idcardpic_b, idcardpic_h and idcardpic_z are three independent strings; none is required
         * and no check links them.
         */
        private String idcardpic_b;

        public String getIdcardpic_b() {
            return idcardpic_b;
        }

        public void setIdcardpic_b(String idcardpic_b) {
            this.idcardpic_b = idcardpic_b;
        }

        private String idcardpic_h;
        private String idcardpic_z;

        public String getComname() {
            return comname;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public String getUser_info_last_time() {
            return user_info_last_time;
        }

        public void setUser_info_last_time(String user_info_last_time) {
            this.user_info_last_time = user_info_last_time;
        }

        private String user_info_last_time;
        private String taxreg;

        public String getTaxreg() {
            return taxreg;
        }

        public void setTaxreg(String taxreg) {
            this.taxreg = taxreg;
        }

        private String frms_is_real_name;

        public String getFrms_is_real_name() {
            return frms_is_real_name;
        }

        public void setFrms_is_real_name(String frms_is_real_name) {
            this.frms_is_real_name = frms_is_real_name;
        }

        public String getVeh() {
            return veh;
        }

        public void setVeh(String veh) {
            this.veh = veh;
        }

        public String getIdcardpic_z() {
            return idcardpic_z;
        }

        public void setIdcardpic_z(String idcardpic_z) {
            this.idcardpic_z = idcardpic_z;
        }

        public String getIdcardpic_h() {
            return idcardpic_h;
        }

        public void setIdcardpic_h(String idcardpic_h) {
            this.idcardpic_h = idcardpic_h;
        }

        public String getPhoneno() {
            return phoneno;
        }

        public void setPhoneno(String phoneno) {
            this.phoneno = phoneno;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTc_real_count() {
            return tc_real_count;
        }

        public void setTc_real_count(int tc_real_count) {
            this.tc_real_count = tc_real_count;
        }

        /**
         * An int that reads 0 when unset; VehinfoBean keeps tc_real as a String, and no code here
         * links the two.
         */
        private int tc_real_count;

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }


        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIdcard_real() {
            return idcard_real;
        }

        public void setIdcard_real(String idcard_real) {
            this.idcard_real = idcard_real;
        }

        public String getDriver_account() {
            return driver_account;
        }

        public void setDriver_account(String driver_account) {
            this.driver_account = driver_account;
        }

        private String idcard_real;

        private String driver_account;

        public String getComlogo() {
            return comlogo;
        }

        public void setComlogo(String comlogo) {
            this.comlogo = comlogo;
        }

        public String getOrgcode() {
            return orgcode;
        }

        public void setOrgcode(String orgcode) {
            this.orgcode = orgcode;
        }

        /**
         * idcardno and com_real are plain strings with no format check; null means never set.
         */
        private String idcardno;
        private String com_real;

        public String getIdcardno() {
            return idcardno;
        }

        public void setIdcardno(String idcardno) {
            this.idcardno = idcardno;
        }

        public String getCom_real() {
            return com_real;
        }

        public void setCom_real(String com_real) {
            this.com_real = com_real;
        }

        /**
         * Holds five string fields with plain accessors; vehlen and tc_level are strings, so any
         * numeric comparison needs parsing first.
         */
        public static class VehinfoBean {

            private String tc_level;
            private String vehtype;
            private String vehlen;
            private String tc_real;
            private String plateno;

            public String getTc_level() {
                return tc_level;
            }

            public void setTc_level(String tc_level) {
                this.tc_level = tc_level;
            }

            public String getVehtype() {
                return vehtype;
            }

            public void setVehtype(String vehtype) {
                this.vehtype = vehtype;
            }

            public String getVehlen() {
                return vehlen;
            }

            public void setVehlen(String vehlen) {
                this.vehlen = vehlen;
            }

            public String getTc_real() {
                return tc_real;
            }

            public void setTc_real(String tc_real) {
                this.tc_real = tc_real;
            }

            public String getPlateno() {
                return plateno;
            }

            public void setPlateno(String plateno) {
                this.plateno = plateno;
            }
        }
    }
}
