/*
 * Holds one user's profile as a serializable bean of strings, ints and doubles, filled and read
 * only through getter/setter pairs that share no state beyond each field. Most pairs store and
 * return the value unchanged. setPortrait turns null or the literal text "null" into an empty
 * string. getNoDisturb writes a default into its field the first time it finds the value empty, so
 * that read changes the object's state. The two sheet counts are stored as int but read back as
 * double.
 */
package com.meltenex.yljy.bean;

import com.meltenex.yljy.base.util.AbStrUtil;

import java.io.Serializable;

/**
 * Every instance field is a primitive or a String, so default Java serialization writes the whole
 * profile without custom writeObject or readObject hooks.
 */
public class UserInfo implements Serializable {
    /**
     * Fixed stream identifier. Serialized copies stay readable after fields are added or removed,
     * but changing this number makes previously written copies fail to deserialize.
     */
    private static final long serialVersionUID = 6558136668351834951L;
    /**
     * An int primitive, so an instance that never had setId called reports 0 rather than null.
     */
    private int id;// 用户id
    private String idCardNo;// 身份证号码
    private String name;// 姓名
    private String plateno;// 车牌号
    private String mcode;// 机器码
    private String phoneNum;// 电话号码
    private String desc;// 个性签名
    private String portrait;// 头像
    private String qq;
    private String comname;//公司名称
    private String cityCode;//城市code
    private String blicno;//营运证号码
    private String blicense;//行驶证号码
    private String opermit;//道路运输证
    /**
     * Held as a String although it reads like a count, so callers must parse it themselves and
     * handle empty or non-numeric text.
     */
    private String carcount;
    private String driver_account;

    private String idcardpic_z;
    private String idcardpic_b;
    private String idcardpic_h;
    private String noDisturb;//免扰时段
    private String newBill;//新工单播报
    private String newBillStatus;//拆单提醒
    private String newCare;//客服消息
    private String invoice_zhuan;//发票转真
    private String idcard_real;//身份证是否真实
    private String com_real;//公司是否真实
    private String tc_real;//拖车是否真实
    /**
     * The per-kilometre and fee fields from here through yxx4 are double primitives that default
     * to 0.0. Callers cannot tell "not set" from a real zero value.
     */
    private double pxx1;
    private double pxx2;//12米拖车 重型托车每公里
    private double pxx3;//17米阶梯托车每公里
    private double pxx4;//8米托车每公里
    private double yxx1;
    private double yxx2;//12米拖车信息费
    private double yxx3;//17米阶梯托车信息费
    private double yxx4;//8米托车信息费
    /**
     * Mileage values are doubles with no unit conversion or rounding applied here; they are stored
     * and returned exactly as given.
     */
    private double mileyun;
    private double milepai;//派单里程
    /**
     * The two sheet counts are int fields, but their getters widen them to double.
     */
    private int sheetpai;//派单单数
    private int sheetyun;
    private String yuncount;//营运数量
    private String yun_name;
    private String otherphoto;//其他照片
    private String com_man;//公司法人
    private String com_phone;//公司电话
    private String com_addr;//公司地址
    private String veh;//车辆基础数据
    private String tasheet;
    private String tatc;
    private String orgcode;//营运代码

    /**
     * The user_info_ fields store times, amounts and flags as raw strings. No parsing or format
     * check happens here, so a time or an amount keeps whatever text the setter received.
     */
    private String user_info_register_ip;// 注册ip地址
    private String user_info_last_time;// 上次登录时间
    private String user_info_bind_bank;// 绑定银行卡
    private String user_info_history_time;// 最近提现成功时间
    private String user_info_history_amount;// 总提现成功金额
    private String user_info_mail;// 邮箱
    private String user_info_mercht_usertype;// 用户类型
    private String user_info_bind_ido;// 绑定身份证
    private String user_info_quick_payment;// 是否开通快捷支付
    private String user_info_status;// 状态
    private String user_info_dt_register;// 注册时间
    private String appVersion;
    private String vehtype;// 拖车类型
    private String vehlen;//拖车长度
    private String tc_level;//拖车等级


    private String taxreg;//是否增票资质
    private String com_logo;//公司logo
    private String com_master;//服务类型
    private String officeaddrname;//拖车所在地
    private String officepoint;//所在地经纬度
    private String officename;//拖车地址名称
    private String officeman;//联系人
    private String officephone;//联系人电话
    /**
     * A plain string with no accessor logic, stored and returned as given.
     */
    private String bond;
    private String parkimg1;// 停车场图
    private String parkimg2;// 停车场图
    private String parkimg3;// 停车场图
    private String parkimg4;// 停车场图
    private String parkcode;// 车场信息
    private String parkname;//车场名称
    private String parkdesc;// 详细信息
    private String parkBillingtype;// 计费方式
    private String parkBillingprice;// 计费金额
    private String parkphone;// 联系电话
    private String parklogo;// 车场Logo
    private String parkurl;//车场信息页
    /**
     * Latitude and longitude are kept as two separate strings and are not parsed, so they are not
     * checked as numbers or coordinate ranges.
     */
    private String parklocLat;// 车场位置
    private String parklocLon;
    private String parklocName;// 位置名称
    private String preference;// 偏好
    private String fleetscore;// 评分百分率
    private String listenarea;// 监听城市
    private String canntring;//是否可以入场
    private String realNameParkCode;// 普通用户绑定的停车场
    private String realNameParkName;// 普通用户绑定的停车场
    private String registerTime;// 用户注册时间
    private String email_real;// 邮箱是否经过初级认证
    private String payword_real;// 是否设置支付密码
    private String wlyselfin;
    private String wlyin;
    private String wlyselfing;
    private String wlying;

    /**
     * Plain accessors from here on return the stored reference directly. A field never set stays
     * null, except for portrait and noDisturb, which are handled in their own methods.
     */
    public String getCarcount() {
        return carcount;
    }

    public void setCarcount(String carcount) {
        this.carcount = carcount;
    }

    public String getDriver_account() {
        return driver_account;
    }

    public void setDriver_account(String driver_account) {
        this.driver_account = driver_account;
    }

    public String getIdcardpic_h() {
        return idcardpic_h;
    }

    public void setIdcardpic_h(String idcardpic_h) {
        this.idcardpic_h = idcardpic_h;
    }

    public String getFleetscore() {
        return fleetscore;
    }

    public void setFleetscore(String fleetscore) {
        this.fleetscore = fleetscore;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getListenarea() {
        return listenarea;
    }

    public void setListenarea(String listenarea) {
        this.listenarea = listenarea;
    }

    public String getCanntring() {
        return canntring;
    }

    public void setCanntring(String canntring) {
        this.canntring = canntring;
    }

    /**
     * Static, so it is reached through the class and not through an instance. It returns the same
     * constant that Java serialization compares when reading a stream.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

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

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    /**
     * Normalises missing portraits to "". For example, setPortrait(null) and setPortrait("null")
     * both store "", while "a.png" is stored unchanged. Once this setter has run, getPortrait
     * returns an empty string rather than null. A bean that never had this setter called still
     * returns null.
     */
    public void setPortrait(String portrait) {
        // The literal comparison is written as "null".equals(portrait), so it returns false for a
        // null argument instead of throwing. The null check that follows then catches that case.
        // Text such as "NULL" or " null" does not match and is stored as given.
        if ("null".equals(portrait) || portrait == null) {
            this.portrait = "";
        } else {
            this.portrait = portrait;
        }
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBlicno() {
        return blicno;
    }

    public void setBlicno(String blicno) {
        this.blicno = blicno;
    }

    public String getBlicense() {
        return blicense;
    }

    public void setBlicense(String blicense) {
        this.blicense = blicense;
    }

    public String getOpermit() {
        return opermit;
    }

    public void setOpermit(String opermit) {
        this.opermit = opermit;
    }

    public String getIdcardpic_z() {
        return idcardpic_z;
    }

    public void setIdcardpic_z(String idcardpic_z) {
        this.idcardpic_z = idcardpic_z;
    }

    public String getIdcardpic_b() {
        return idcardpic_b;
    }

    public void setIdcardpic_b(String idcardpic_b) {
        this.idcardpic_b = idcardpic_b;
    }

    /**
     * Defaults lazily. When AbStrUtil.isEmpty reports the field empty, it is overwritten with a
     * fixed value and that value is returned. Because the field itself changes, later reads,
     * serialization and equality of the stored value all see the default, even though no setter
     * was called.
     */
    public String getNoDisturb() {

        if (AbStrUtil.isEmpty(noDisturb)) {
            // The default is assigned to the field, not just returned. A later setNoDisturb call
            // replaces it, but reading once before saving or serializing persists it.
            noDisturb = "23:00:07:00";
        }

        return noDisturb;
    }

    /**
     * No normalisation here. Storing an empty value is allowed, but the next getNoDisturb call
     * turns it back into the default, so an empty period cannot be read back through the getter.
     */
    public void setNoDisturb(String noDisturb) {

        this.noDisturb = noDisturb;
    }

    public String getNewBill() {
        return newBill;
    }

    public void setNewBill(String newBill) {
        this.newBill = newBill;
    }

    public String getNewBillStatus() {
        return newBillStatus;
    }

    public void setNewBillStatus(String newBillStatus) {
        this.newBillStatus = newBillStatus;
    }

    public String getNewCare() {
        return newCare;
    }

    public void setNewCare(String newCare) {
        this.newCare = newCare;
    }

    public String getInvoice_zhuan() {
        return invoice_zhuan;
    }

    public void setInvoice_zhuan(String invoice_zhuan) {
        this.invoice_zhuan = invoice_zhuan;
    }

    public String getIdcard_real() {
        return idcard_real;
    }

    public void setIdcard_real(String idcard_real) {
        this.idcard_real = idcard_real;
    }

    public String getCom_real() {
        return com_real;
    }

    public void setCom_real(String com_real) {
        this.com_real = com_real;
    }

    /**
     * Returns the double stored by setMilepai. With no call to setMilepai, the value is 0.0.
     */
    public double getMilepai() {
        return milepai;
    }

    public void setMilepai(double milepai) {
        this.milepai = milepai;
    }

    public double getMileyun() {
        return mileyun;
    }

    public void setMileyun(double mileyun) {
        this.mileyun = mileyun;
    }

    /**
     * The numeric-suffix fields pxx1 to pxx4 and yxx1 to yxx4 each have an independent pair.
     * Nothing here checks that the values are non-negative or links one field to another.
     */
    public double getPxx1() {
        return pxx1;
    }

    public void setPxx1(double pxx1) {
        this.pxx1 = pxx1;
    }

    public double getPxx2() {
        return pxx2;
    }

    public void setPxx2(double pxx2) {
        this.pxx2 = pxx2;
    }

    public double getPxx3() {
        return pxx3;
    }

    public void setPxx3(double pxx3) {
        this.pxx3 = pxx3;
    }

    public double getPxx4() {
        return pxx4;
    }

    public void setPxx4(double pxx4) {
        this.pxx4 = pxx4;
    }

    public double getYxx1() {
        return yxx1;
    }

    public void setYxx1(double yxx1) {
        this.yxx1 = yxx1;
    }

    public double getYxx2() {
        return yxx2;
    }

    public void setYxx2(double yxx2) {
        this.yxx2 = yxx2;
    }

    public double getYxx3() {
        return yxx3;
    }

    public void setYxx3(double yxx3) {
        this.yxx3 = yxx3;
    }

    public double getYxx4() {
        return yxx4;
    }

    public void setYxx4(double yxx4) {
        this.yxx4 = yxx4;
    }

    /**
     * The return type is double although the field is int. For example, setSheetpai(3) followed by
     * getSheetpai() yields 3.0, so callers that need an integer must cast it back.
     */
    public double getSheetpai() {
        return sheetpai;
    }

    /**
     * Takes an int to match the field. Each int fits exactly in a double, so the widened getter
     * loses no precision.
     */
    public void setSheetpai(int sheetpai) {
        this.sheetpai = sheetpai;
    }

    /**
     * Same widening as getSheetpai. For example, a stored 0 is returned as 0.0.
     */
    public double getSheetyun() {
        return sheetyun;
    }

    public void setSheetyun(int sheetyun) {
        this.sheetyun = sheetyun;
    }

    /**
     * Like carcount, this count is a String, so any numeric use needs parsing by the caller.
     */
    public String getYuncount() {
        return yuncount;
    }

    public void setYuncount(String yuncount) {
        this.yuncount = yuncount;
    }

    public String getOtherphoto() {
        return otherphoto;
    }

    public void setOtherphoto(String otherphoto) {
        this.otherphoto = otherphoto;
    }

    public String getCom_man() {
        return com_man;
    }

    public void setCom_man(String com_man) {
        this.com_man = com_man;
    }

    public String getCom_phone() {
        return com_phone;
    }

    public void setCom_phone(String com_phone) {
        this.com_phone = com_phone;
    }

    public String getCom_addr() {
        return com_addr;
    }

    public void setCom_addr(String com_addr) {
        this.com_addr = com_addr;
    }

    public String getVeh() {
        return veh;
    }

    public void setVeh(String veh) {
        this.veh = veh;
    }

    /**
     * Company, office and park fields from here onward are plain pass-through strings. Their names
     * and the field comments describe them, and no accessor changes the values.
     */
    public String getCom_logo() {
        return com_logo;
    }

    public void setCom_logo(String com_logo) {
        this.com_logo = com_logo;
    }

    public String getCom_master() {
        return com_master;
    }

    public void setCom_master(String com_master) {
        this.com_master = com_master;
    }

    public String getOfficeaddrname() {
        return officeaddrname;
    }

    public void setOfficeaddrname(String officeaddrname) {
        this.officeaddrname = officeaddrname;
    }

    public String getOfficename() {
        return officename;
    }

    public void setOfficename(String officename) {
        this.officename = officename;
    }

    /**
     * The point is one string, unlike the separate park latitude and longitude fields. Callers
     * split or parse it themselves.
     */
    public String getOfficepoint() {
        return officepoint;
    }

    public void setOfficepoint(String officepoint) {
        this.officepoint = officepoint;
    }

    public String getOfficeman() {
        return officeman;
    }

    public void setOfficeman(String officeman) {
        this.officeman = officeman;
    }

    public String getOfficephone() {
        return officephone;
    }

    public void setOfficephone(String officephone) {
        this.officephone = officephone;
    }

    public String getParkcode() {
        return parkcode;
    }

    public void setParkcode(String parkcode) {
        this.parkcode = parkcode;
    }

    public String getParkname() {
        return parkname;
    }

    public void setParkname(String parkname) {
        this.parkname = parkname;
    }

    /**
     * The four park image fields are separate slots, not a list. Code that handles all of them
     * must touch each pair, and unset slots return null.
     */
    public String getParkimg1() {
        return parkimg1;
    }

    public void setParkimg1(String parkimg1) {
        this.parkimg1 = parkimg1;
    }

    public String getParkimg2() {
        return parkimg2;
    }

    public void setParkimg2(String parkimg2) {
        this.parkimg2 = parkimg2;
    }

    public String getParkimg3() {
        return parkimg3;
    }

    public void setParkimg3(String parkimg3) {
        this.parkimg3 = parkimg3;
    }

    public String getParkimg4() {
        return parkimg4;
    }

    public void setParkimg4(String parkimg4) {
        this.parkimg4 = parkimg4;
    }

    public String getParkdesc() {
        return parkdesc;
    }

    public void setParkdesc(String parkdesc) {
        this.parkdesc = parkdesc;
    }

    public String getParkBillingtype() {
        return parkBillingtype;
    }

    public void setParkBillingtype(String parkBillingtype) {
        this.parkBillingtype = parkBillingtype;
    }

    public String getParkBillingprice() {
        return parkBillingprice;
    }

    public void setParkBillingprice(String parkBillingprice) {
        this.parkBillingprice = parkBillingprice;
    }

    public String getParkphone() {
        return parkphone;
    }

    public void setParkphone(String parkphone) {
        this.parkphone = parkphone;
    }

    public String getParklogo() {
        return parklogo;
    }

    public void setParklogo(String parklogo) {
        this.parklogo = parklogo;
    }

    public String getParkurl() {
        return parkurl;
    }

    public void setParkurl(String parkurl) {
        this.parkurl = parkurl;
    }

    public String getParklocLat() {
        return parklocLat;
    }

    public void setParklocLat(String parklocLat) {
        this.parklocLat = parklocLat;
    }

    public String getParklocLon() {
        return parklocLon;
    }

    public void setParklocLon(String parklocLon) {
        this.parklocLon = parklocLon;
    }

    public String getParklocName() {
        return parklocName;
    }

    public void setParklocName(String parklocName) {
        this.parklocName = parklocName;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getTaxreg() {
        return taxreg;
    }

    public void setTaxreg(String taxreg) {
        this.taxreg = taxreg;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getTatc() {
        return tatc;
    }

    public void setTatc(String tatc) {
        this.tatc = tatc;
    }

    public String getTasheet() {
        return tasheet;
    }

    public void setTasheet(String tasheet) {
        this.tasheet = tasheet;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRealNameParkCode() {
        return realNameParkCode;
    }

    public void setRealNameParkCode(String realNameParkCode) {
        this.realNameParkCode = realNameParkCode;
    }

    public String getRealNameParkName() {
        return realNameParkName;
    }

    public void setRealNameParkName(String realNameParkName) {
        this.realNameParkName = realNameParkName;
    }

    public String getEmail_real() {
        return email_real;
    }

    public void setEmail_real(String email_real) {
        this.email_real = email_real;
    }

    public String getPayword_real() {
        return payword_real;
    }

    public void setPayword_real(String payword_real) {
        this.payword_real = payword_real;
    }

    /**
     * The wly fields have only storage accessors. Nothing in this class reads or derives them.
     */
    public String getWlyselfin() {
        return wlyselfin;
    }

    public void setWlyselfin(String wlyselfin) {
        this.wlyselfin = wlyselfin;
    }

    public String getWlyin() {
        return wlyin;
    }

    public void setWlyin(String wlyin) {
        this.wlyin = wlyin;
    }

    public String getWlyselfing() {
        return wlyselfing;
    }

    public void setWlyselfing(String wlyselfing) {
        this.wlyselfing = wlyselfing;
    }

    /**
     * Backed by the email field declared at the end of the class. Java allows a field to be
     * declared after the methods that use it.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser_info_register_ip() {
        return user_info_register_ip;
    }

    public void setUser_info_register_ip(String user_info_register_ip) {
        this.user_info_register_ip = user_info_register_ip;
    }

    public String getUser_info_last_time() {
        return user_info_last_time;
    }

    public void setUser_info_last_time(String user_info_last_time) {
        this.user_info_last_time = user_info_last_time;
    }

    public String getUser_info_bind_bank() {
        return user_info_bind_bank;
    }

    public void setUser_info_bind_bank(String user_info_bind_bank) {
        this.user_info_bind_bank = user_info_bind_bank;
    }

    public String getUser_info_history_time() {
        return user_info_history_time;
    }

    public void setUser_info_history_time(String user_info_history_time) {
        this.user_info_history_time = user_info_history_time;
    }

    public String getUser_info_history_amount() {
        return user_info_history_amount;
    }

    public void setUser_info_history_amount(String user_info_history_amount) {
        this.user_info_history_amount = user_info_history_amount;
    }

    /**
     * user_info_mail and email are independent fields. Setting one does not update the other, so
     * callers must choose which one they read.
     */
    public String getUser_info_mail() {
        return user_info_mail;
    }

    public void setUser_info_mail(String user_info_mail) {
        this.user_info_mail = user_info_mail;
    }

    public String getUser_info_mercht_usertype() {
        return user_info_mercht_usertype;
    }

    public void setUser_info_mercht_usertype(String user_info_mercht_usertype) {
        this.user_info_mercht_usertype = user_info_mercht_usertype;
    }

    public String getUser_info_bind_ido() {
        return user_info_bind_ido;
    }

    public void setUser_info_bind_ido(String user_info_bind_ido) {
        this.user_info_bind_ido = user_info_bind_ido;
    }

    public String getUser_info_quick_payment() {
        return user_info_quick_payment;
    }

    public void setUser_info_quick_payment(String user_info_quick_payment) {
        this.user_info_quick_payment = user_info_quick_payment;
    }

    public String getUser_info_status() {
        return user_info_status;
    }

    public void setUser_info_status(String user_info_status) {
        this.user_info_status = user_info_status;
    }

    public String getUser_info_dt_register() {
        return user_info_dt_register;
    }

    public void setUser_info_dt_register(String user_info_dt_register) {
        this.user_info_dt_register = user_info_dt_register;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Backed by the businessphone field declared near the end of the class.
     */
    public String getBusinessphone() {
        return businessphone;
    }

    public void setBusinessphone(String businessphone) {
        this.businessphone = businessphone;
    }

    public String getWlying() {
        return wlying;
    }

    public void setWlying(String wlying) {
        this.wlying = wlying;
    }

    public String getYun_name() {
        return yun_name;
    }

    public void setYun_name(String yun_name) {
        this.yun_name = yun_name;
    }

    /**
     * Declared after the accessors but still an ordinary instance field. Its position in the class
     * does not affect serialization or initialization order here.
     */
    private String businessphone;//营运电话
    /**
     * Separate from user_info_mail, and neither setter copies its value into the other field.
     */
    private String email;//邮箱地址


}
