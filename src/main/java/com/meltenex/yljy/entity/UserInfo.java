/*
 * Maps one row of the user_info table onto a serializable bean, using the project's ORM
 * annotations: each annotated field names its column, and id is marked as the key. Most columns
 * are held as strings, even the ones that carry status codes, counts, coordinates, times or
 * amounts. Mileage and fee fields are doubles, and the two sheet counts are ints. Almost every
 * accessor is a plain get/set pair. The two exceptions are setPortrait, which turns null or the
 * text "null" into an empty string, and getNoDisturb, which writes a default into an empty field
 * when it is read.
 */
package com.meltenex.yljy.entity;

import com.meltenex.base.db.orm.annotation.Column;
import com.meltenex.base.db.orm.annotation.Id;
import com.meltenex.base.db.orm.annotation.Table;
import com.meltenex.base.util.AbStrUtil;

import java.io.Serializable;

@Table(name = "user_info")
public class UserInfo implements Serializable {

    /**
     * Like almost every field here, this is a String reference, so it stays null on a new instance
     * until a setter or the ORM fills it.
     */
    @Column(name = "driver_account")
    private String driver_account;

    /**
     * The car count is kept as text. Arithmetic needs a parse first, and the parse has to cope
     * with null when the column was never set.
     */
    @Column(name = "carcount")
    private String carcount;
    @Column(name = "idcardpic_h")
    private String idcardpic_h;

    @Column(name = "plateno")
    private String plateno;


    /**
     * The score is stored as a String, so comparing two scores directly orders them as text rather
     * than as numbers.
     */
    @Column(name = "fleetscore")
    private String fleetscore;

    @Column(name = "preference")//停车偏好
    private String preference;

    @Column(name = "listenarea")//监听区域
    private String listenarea;

    @Column(name = "canntring")
    private String canntring;//边缘禁入


    /**
     * This fixed serialVersionUID keeps serialized instances readable after fields are added.
     * Changing the value makes streams written under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6558136668351834951L;

    @Column(name = "tc_level")
    private String tc_level;//桶仓等级

    @Column(name = "vehtype")
    private String vehtype;//车类型

    @Column(name = "vehlen")
    private String vehlen;//车长度

    /**
     * The audit codes listed beside this field are strings. A check for the effective state
     * compares with "2" through equals; a numeric comparison would need a parse.
     */
    @Column(name = "tc_real")
    private String tc_real;//桶仓认证 0-未审核，1-待审核，2-审核通过(生效)，9-审核失败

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
     * A static accessor that returns the serialization constant. It belongs to the class rather
     * than to any row.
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

    /**
     * This field is declared after its accessors. Java accepts field declarations anywhere in the
     * class body, so their order in the file does not affect the mapping annotation.
     */
    @Column(name = "mcode")
    private String mcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "name")
    private String name;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        // The check "null".equals(portrait) runs first and cannot throw on null, and the == null
        // test then catches a real null. Examples: setPortrait(null) stores "",
        // setPortrait("null") stores "", and setPortrait(" ") keeps the single space. A portrait
        // that was never set still reads back as null, because only this setter normalizes.
        this.portrait = "null".equals(portrait) || portrait == null ? "" : portrait;
    }

    @Column(name = "portrait")
    private String portrait;


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Column(name = "desc")
    private String desc;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Column(name = "phone_num")
    private String phoneNum;

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    @Column(name = "id_card_no")
    private String idCardNo;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    @Column(name = "qq")
    private String qq;


    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    @Column(name = "com_name")
    private String comname;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    // 城市编码，6位
    @Column(name = "city_code")
    private String cityCode;

    /**
     * As a primitive int, the key reads as 0 on a fresh instance until it is assigned, so 0 and
     * never-set cannot be told apart here.
     */
    @Column(name = "id")
    @Id
    private int id;

    @Column(name = "orgcode")
    private String orgcode;
    @Column(name = "bond")
    private String bond;
    // 税务登记证
    @Column(name = "taxreg")
    private String taxreg;
    @Column(name = "tatc")
    private String tatc;
    @Column(name = "tasheet")
    private String tasheet;

    @Column(name = "blicno")
    private String blicno;

    @Column(name = "blicense")
    private String blicense;

    @Column(name = "opermit")
    private String opermit;

    @Column(name = "idcardpic_z")
    private String idcardpic_z;

    @Column(name = "idcardpic_b")
    private String idcardpic_b;

    /**
     * Left null until set. getNoDisturb is the only place where a default is supplied.
     */
    @Column(name = "no_disturb")
    private String noDisturb;

    /**
     * 新订单策略 0-停车场派单 1-就近派单
     */
    @Column(name = "new_bill")
    private String newBill;

    /**
     * Kept separate from newBill. Setting one leaves the other untouched, so any caller that
     * relies on both must update both.
     */
    @Column(name = "new_bill_status")
    private String newBillStatus;

    /**
     * 新订单关怀 0-关闭 1-开启
     */
    @Column(name = "new_care")
    private String newCare;

    /**
     * 3-通过 0-默认
     */
    @Column(name = "idcard_real")
    private String idcard_real;

    /**
     * 0-我接管 1-停车场接管
     */
    @Column(name = "invoice_zhuan")
    private String invoice_zhuan;

    /**
     * 3-通过 0-默认
     */
    @Column(name = "com_real")
    private String com_real;

    /**
     * 派单人公里数
     */
    @Column(name = "milepai")
    private double milepai;

    /**
     * Unlike the string fields, the primitive doubles read 0.0 when unset, so an absent mileage
     * looks the same as an explicit zero.
     */
    @Column(name = "mileyun")
    private double mileyun;

    /**
     * 派单人公里费格式
     */

    @Column(name = "pxx1")
    private double pxx1;
    /**
     * This field, pxx3 and pxx4 complete the four-part dispatcher fee set that begins at pxx1.
     * They are separate columns rather than an array, so code reading the whole set must fetch all
     * four getters.
     */
    @Column(name = "pxx2")
    private double pxx2;
    @Column(name = "pxx3")
    private double pxx3;
    @Column(name = "pxx4")
    private double pxx4;

    /**
     * 运单人公里费格式
     */

    @Column(name = "yxx1")
    private double yxx1;
    /**
     * This field, yxx3 and yxx4 continue the four-part waybill fee set that begins at yxx1. As
     * doubles they cannot hold values such as 0.1 exactly, so fee sums can need rounding before
     * display or comparison.
     */
    @Column(name = "yxx2")
    private double yxx2;
    @Column(name = "yxx3")
    private double yxx3;
    @Column(name = "yxx4")
    private double yxx4;

    /**
     * Stored as an int, but getSheetpai widens it to double. Writing 3 through setSheetpai reads
     * back as 3.0.
     */
    @Column(name = "sheetpai")
    private int sheetpai;

    /**
     * Same pairing as sheetpai: the setter takes an int and getSheetyun returns the value as a
     * double.
     */
    @Column(name = "sheetyun")
    private int sheetyun;

    // 附加属性

    @Column(name = "otherphoto")
    private String otherphoto;

    public String getYuncount() {
        return yuncount;
    }

    public void setYuncount(String yuncount) {
        this.yuncount = yuncount;
    }

    /**
     * This running count is also held as text, so totals must be parsed before they are
     * incremented.
     */
    @Column(name = "yuncount")
    private String yuncount;//跑单量

    @Column(name = "com_man")
    private String com_man;//车场运营负责人

    @Column(name = "com_phone")
    private String com_phone;//停车场运营负责人联系电话

    @Column(name = "com_addr")
    private String com_addr;//停车场办公室地址

    @Column(name = "veh")
    private String veh;//停车场车辆信息

    @Column(name = "com_logo")
    private String com_logo;//停车场logo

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

    @Column(name = "com_master")
    private String com_master;//停车场经营负责人



    @Column(name = "officeaddrname")
    private String officeaddrname;//运营点办公室所在名称

    @Column(name = "officename")
    private String officename;//运营点名称

    /**
     * The coordinate is a single free-form string. No split into latitude and longitude happens
     * here, unlike parklocLat and parklocLon, which keep the park's position in two columns.
     */
    @Column(name = "officepoint")
    private String officepoint;//运营点办公室所在地理坐标

    @Column(name = "officeman")
    private String officeman;//运营点负责人

    @Column(name = "officephone")
    private String officephone;//运营点负责人电话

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

    /**
     * The park fields from here through parklocName each map to their own park_* column, and every
     * one of them is stored as a String.
     */
    @Column(name = "park_code")
    private String parkcode;

    public String getParkname() {
        return parkname;
    }

    public void setParkname(String parkname) {
        this.parkname = parkname;
    }

    @Column(name = "park_name")
    private String parkname;

    public String getParkimg1() {
        return parkimg1;
    }

    public void setParkimg1(String parkimg1) {
        this.parkimg1 = parkimg1;
    }

    @Column(name = "park_img1")
    private String parkimg1;

    public String getParkimg2() {
        return parkimg2;
    }

    public void setParkimg2(String parkimg2) {
        this.parkimg2 = parkimg2;
    }

    @Column(name = "park_img2")
    private String parkimg2;

    public String getParkimg3() {
        return parkimg3;
    }

    public void setParkimg3(String parkimg3) {
        this.parkimg3 = parkimg3;
    }

    @Column(name = "park_img3")
    private String parkimg3;

    public String getParkimg4() {
        return parkimg4;
    }

    public void setParkimg4(String parkimg4) {
        this.parkimg4 = parkimg4;
    }

    @Column(name = "park_img4")
    private String parkimg4;

    public String getParkdesc() {
        return parkdesc;
    }

    public void setParkdesc(String parkdesc) {
        this.parkdesc = parkdesc;
    }

    @Column(name = "park_desc")
    private String parkdesc;

    public String getParkBillingtype() {
        return parkBillingtype;
    }

    public void setParkBillingtype(String parkBillingtype) {
        this.parkBillingtype = parkBillingtype;
    }

    /**
     * The billing type and billing price are independent strings. Nothing in this class checks
     * that a price is present for a given type, or that the price is numeric.
     */
    @Column(name = "park_billingtype")
    private String parkBillingtype;

    public String getParkBillingprice() {
        return parkBillingprice;
    }

    public void setParkBillingprice(String parkBillingprice) {
        this.parkBillingprice = parkBillingprice;
    }

    @Column(name = "park_billingprice")
    private String parkBillingprice;

    public String getParkphone() {
        return parkphone;
    }

    public void setParkphone(String parkphone) {
        this.parkphone = parkphone;
    }

    @Column(name = "park_phone")
    private String parkphone;

    public String getParklogo() {
        return parklogo;
    }

    public void setParklogo(String parklogo) {
        this.parklogo = parklogo;
    }

    @Column(name = "park_logo")
    private String parklogo;

    public String getParkurl() {
        return parkurl;
    }

    public void setParkurl(String parkurl) {
        this.parkurl = parkurl;
    }

    @Column(name = "park_url")
    private String parkurl;

    public String getParklocLat() {
        return parklocLat;
    }

    public void setParklocLat(String parklocLat) {
        this.parklocLat = parklocLat;
    }

    /**
     * The latitude is text. A caller that computes distances parses this value and parklocLon
     * itself, and must handle null or non-numeric content.
     */
    @Column(name = "park_loclat")
    private String parklocLat;

    public String getParklocLon() {
        return parklocLon;
    }

    public void setParklocLon(String parklocLon) {
        this.parklocLon = parklocLon;
    }

    @Column(name = "park_loclon")
    private String parklocLon;

    public String getParklocName() {
        return parklocName;
    }

    public void setParklocName(String parklocName) {
        this.parklocName = parklocName;
    }

    @Column(name = "park_locname")
    private String parklocName;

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

    /**
     * The registration time is an unparsed string in whatever format the caller writes.
     * user_info_dt_register, further down, is a separate column, and setting one does not fill the
     * other.
     */
    @Column(name = "register_time")
    private String registerTime;

    /**
     * 实名绑定停车场code
     */
    @Column(name = "real_name_park_code")
    private String realNameParkCode;

    /**
     * This code is paired with realNameParkName. Both are plain strings set separately, so keeping
     * the code and the name consistent is up to the caller.
     */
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

    @Column(name = "real_name_park_name")
    private String realNameParkName;//实名绑定停车场名称

    public String getEmail_real() {
        return email_real;
    }

    public void setEmail_real(String email_real) {
        this.email_real = email_real;
    }

    @Column(name = "email_real")
    private String email_real;


    public String getPayword_real() {
        return payword_real;
    }

    public void setPayword_real(String payword_real) {
        this.payword_real = payword_real;
    }

    /**
     * A string status column with no codes documented here. Its accessors pass values through
     * unchanged.
     */
    @Column(name = "payword_real")
    private String payword_real;

    public String getWlyselfin() {
        return wlyselfin;
    }

    public void setWlyselfin(String wlyselfin) {
        this.wlyselfin = wlyselfin;
    }

    @Column(name = "wlyselfin")
    private String wlyselfin;//自己跑的物流单(开始装货)

    public String getWlyin() {
        return wlyin;
    }

    public void setWlyin(String wlyin) {
        this.wlyin = wlyin;
    }

    @Column(name = "wlyin")
    private String wlyin;//别人跑的物流单(抢单)

    public String getWlyselfing() {
        return wlyselfing;
    }

    public void setWlyselfing(String wlyselfing) {
        this.wlyselfing = wlyselfing;
    }

    @Column(name = "wlyselfing")
    private String wlyselfing;//自己在跑的物流单(已装货)

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "email")
    private String email;//用户邮箱


    /**
     * The user_info_* block below maps eleven further columns, all as Strings, including the times
     * and the highest amount.
     */
    @Column(name = "user_info_register_ip")
    private String user_info_register_ip;//创建ip
    @Column(name = "user_info_last_time")
    private String user_info_last_time;//最后修改时间
    @Column(name = "user_info_bind_bank")
    private String user_info_bind_bank;//绑定银行卡
    @Column(name = "user_info_history_time")
    private String user_info_history_time;//历史最高交易时间
    /**
     * Because the amount is text, comparing two values as strings puts "9" after "10". Parse the
     * values first for any numeric maximum check.
     */
    @Column(name = "user_info_history_amount")
    private String user_info_history_amount;//历史最高交易金额
    @Column(name = "user_info_mail")
    private String user_info_mail;//游客固定邮箱
    @Column(name = "user_info_mercht_usertype")
    private String user_info_mercht_usertype;//用户类型
    @Column(name = "user_info_bind_ido")
    private String user_info_bind_ido;//订单绑定卡剩余
    @Column(name = "user_info_quick_payment")
    private String user_info_quick_payment;//快捷支付是否开通
    /**
     * The status values are not listed in this class. The setter accepts any string, including
     * null.
     */
    @Column(name = "user_info_status")
    private String user_info_status;//用户状态
    @Column(name = "user_info_dt_register")
    private String user_info_dt_register;//注册时间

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


    /**
     * The getter has a side effect. When AbStrUtil.isEmpty reports the stored value as empty, it
     * assigns the default string "23:00:07:00" to the field and then returns it. A save after any
     * read therefore persists that default, even if no caller ever set it.
     */
    public String getNoDisturb() {
        if (AbStrUtil.isEmpty(noDisturb))
            noDisturb = "23:00:07:00";
        return noDisturb;
    }

    /**
     * Stores the argument as given, including null or empty. The next getNoDisturb call then
     * replaces such a value with the default.
     */
    public void setNoDisturb(String noDisturb) {
        this.noDisturb = noDisturb;
    }


    /**
     * Returns the raw code string ("0" or "1", per the field's doc) without mapping or a default.
     * An unset strategy reads as null.
     */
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


    /**
     * Passes through the handling code described on the field. No default applies, so null means
     * the value was never set.
     */
    public String getInvoice_zhuan() {
        return invoice_zhuan;
    }

    public void setInvoice_zhuan(String invoice_zhuan) {
        this.invoice_zhuan = invoice_zhuan;
    }


    /**
     * The doc lists "3" and "0", but any string set here is returned unchanged. Callers test
     * equality against "3" to detect the approved state.
     */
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


    public String getOpermit() {
        return opermit;
    }

    public void setOpermit(String opermit) {
        this.opermit = opermit;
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


    public String getIdcardpic_b() {
        return idcardpic_b;
    }

    public void setIdcardpic_b(String idcardpic_b) {
        this.idcardpic_b = idcardpic_b;
    }


    public String getIdcardpic_z() {
        return idcardpic_z;
    }

    public void setIdcardpic_z(String idcardpic_z) {
        this.idcardpic_z = idcardpic_z;
    }

    /**
     * Returns the primitive mileage, which is 0.0 until set.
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
     * The return type is double while the field and setter use int. Callers that need a count cast
     * back, and a stored 7 arrives as 7.0.
     */
    public double getSheetpai() {
        return sheetpai;
    }

    public void setSheetpai(int sheetpai) {
        this.sheetpai = sheetpai;
    }

    /**
     * Same widening as getSheetpai: an int field returned as a double.
     */
    public double getSheetyun() {
        return sheetyun;
    }

    public void setSheetyun(int sheetyun) {
        this.sheetyun = sheetyun;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The client version is kept as a string, so comparing versions as text orders "10" before
     * "9". Compare part by part after parsing.
     */
    @Column(name = "app_version")
    private String appVersion;

    @Column(name = "businessphone")
    private String businessphone;//业务电话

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

    @Column(name = "wlying")
    private String wlying;

    /**
     * This column is separate from officename even though both carry the same description. Writing
     * one does not update the other.
     */
    @Column(name = "yun_name")
    private String yun_name;//运营点名称

    public String getYun_name() {
        return yun_name;
    }

    public void setYun_name(String yun_name) {
        this.yun_name = yun_name;
    }
}
