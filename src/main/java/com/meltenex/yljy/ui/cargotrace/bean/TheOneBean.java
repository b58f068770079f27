/*
 * Holds a flat set of profile and statistics values as private fields, each with a plain getter
 * and setter that store or return the value unchanged. Text values are Strings that stay null
 * until set. Counters and flags are ints and score is a double, all zero by default. Nothing here
 * checks, converts or derives any value, and the accessor order does not follow the field order.
 */
package com.meltenex.yljy.ui.cargotrace.bean;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled through
 * the setters.
 */
public class TheOneBean {
    private String portrait;
    /**
     * Phone numbers, here and in businessphone and officephone, are Strings, so leading zeros and
     * separators are kept exactly as given.
     */
    private String phoneno;
    private String bond;
    /**
     * The underscore carries into getYun_name and setYun_name, so a tool that derives property
     * names from accessors sees yun_name, the same as the field.
     */
    private String yun_name;
    private String citycode;
    /**
     * The only floating-point field; as a double it keeps a decimal fraction such as 4.8 only
     * approximately.
     */
    private double score;
    private String comname;
    private int mileyun;
    /**
     * Stored as one String, so any location format inside it is not parsed or checked here.
     */
    private String officeloc;
    private String officeaddrname;
    private String businessphone;
    /**
     * The pxx1 to pxx4 and yxx1 to yxx4 fields are declared out of numeric order. Each is an
     * independent int with its own accessor pair, and none is summed or compared in this class.
     */
    private int pxx4;
    private int monthcount;
    private int pxx2;
    private int yuncount;
    private String officeman;
    private int milepai;
    private int yxx3;
    private int yxx4;
    private String desc;
    private int pxx3;
    private int pxx1;
    private int sheetpai;
    private int yxx1;
    private int yxx2;
    private String officephone;
    private int monthbaocount;
    /**
     * Kept as a String, so no date parsing or format check happens when it is set.
     */
    private String addtime;
    private String wly;
    private String wlycom;
    private String name;
    private int sheetyun;
    private String code;
    /**
     * Plain ints rather than booleans, so any value, not only 0 or 1, is accepted and returned as
     * is.
     */
    private int com_real;
    private int idcard_real;
    private String currentcity;


    /**
     * Each getter returns the field as stored, and each setter overwrites it without a null or
     * range check, so a String setter can put a field back to null.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getYuncount() {
        return yuncount;
    }

    public void setYuncount(int yuncount) {
        this.yuncount = yuncount;
    }

    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getMilepai() {
        return milepai;
    }

    public void setMilepai(int milepai) {
        this.milepai = milepai;
    }

    public String getOfficeaddrname() {
        return officeaddrname;
    }

    public void setOfficeaddrname(String officeaddrname) {
        this.officeaddrname = officeaddrname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getYun_name() {
        return yun_name;
    }

    public void setYun_name(String yun_name) {
        this.yun_name = yun_name;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public int getMileyun() {
        return mileyun;
    }

    public void setMileyun(int mileyun) {
        this.mileyun = mileyun;
    }

    public String getOfficeloc() {
        return officeloc;
    }

    public void setOfficeloc(String officeloc) {
        this.officeloc = officeloc;
    }

    public int getPxx4() {
        return pxx4;
    }

    public void setPxx4(int pxx4) {
        this.pxx4 = pxx4;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getYxx3() {
        return yxx3;
    }

    public void setYxx3(int yxx3) {
        this.yxx3 = yxx3;
    }

    public int getYxx2() {
        return yxx2;
    }

    public void setYxx2(int yxx2) {
        this.yxx2 = yxx2;
    }

    public int getYxx1() {
        return yxx1;
    }

    public void setYxx1(int yxx1) {
        this.yxx1 = yxx1;
    }

    public int getPxx3() {
        return pxx3;
    }

    public void setPxx3(int pxx3) {
        this.pxx3 = pxx3;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getYxx4() {
        return yxx4;
    }

    public void setYxx4(int yxx4) {
        this.yxx4 = yxx4;
    }

    public int getPxx1() {
        return pxx1;
    }

    public void setPxx1(int pxx1) {
        this.pxx1 = pxx1;
    }

    public String getBusinessphone() {
        return businessphone;
    }

    public void setBusinessphone(String businessphone) {
        this.businessphone = businessphone;
    }

    public int getPxx2() {
        return pxx2;
    }

    public void setPxx2(int pxx2) {
        this.pxx2 = pxx2;
    }

    public int getIdcard_real() {
        return idcard_real;
    }

    public void setIdcard_real(int idcard_real) {
        this.idcard_real = idcard_real;
    }

    public int getMonthcount() {
        return monthcount;
    }

    public void setMonthcount(int monthcount) {
        this.monthcount = monthcount;
    }

    public String getWlycom() {
        return wlycom;
    }

    public void setWlycom(String wlycom) {
        this.wlycom = wlycom;
    }

    public String getOfficeman() {
        return officeman;
    }

    public void setOfficeman(String officeman) {
        this.officeman = officeman;
    }

    public int getSheetyun() {
        return sheetyun;
    }

    public void setSheetyun(int sheetyun) {
        this.sheetyun = sheetyun;
    }

    public int getMonthbaocount() {
        return monthbaocount;
    }

    public void setMonthbaocount(int monthbaocount) {
        this.monthbaocount = monthbaocount;
    }

    public int getCom_real() {
        return com_real;
    }

    public void setCom_real(int com_real) {
        this.com_real = com_real;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getOfficephone() {
        return officephone;
    }

    public void setOfficephone(String officephone) {
        this.officephone = officephone;
    }

    public String getWly() {
        return wly;
    }

    public void setWly(String wly) {
        this.wly = wly;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSheetpai() {
        return sheetpai;
    }

    public void setSheetpai(int sheetpai) {
        this.sheetpai = sheetpai;
    }

    public String getCurrentcity() {
        return currentcity;
    }

    public void setCurrentcity(String currentcity) {
        this.currentcity = currentcity;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }
}
