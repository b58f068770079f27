/*
 * Carries one person's entry as thirteen String fields, each behind a plain getter and setter. No
 * setter checks or converts its argument, so null, empty or duplicate values pass straight through
 * to whoever reads them. The flags, the phone number and the descriptive texts are all kept as
 * text, and any sorting or grouping by sortLetters is left to the calling code.
 */
package com.meltenex.yljy.ui.personalCenter.model;

public class FriendCenterSortModel {
    private String id;	//用户名
    private String name;	//姓名
    /**
     * Only stored here: nothing in this class derives it from name, so whoever builds the entry
     * must set it before any sorting relies on it.
     */
    private String sortLetters;	//显示数据拼音的首字母
    private String portrait;	//头像
    private String des;			//描述
    /**
     * Both flags are Strings rather than booleans, so readers compare text values, and either flag
     * is null until its setter is called.
     */
    private String danflag; 			// 单人认证标志
    private String vehflag;					// 车辆认证标志
    private String mcode;   	//手机号
    private String lctext;   	//路程描述
    private String pjtext;   	//品级描述
    private String idcard_real;
    private String com_real;
    private String comname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDanflag() {
        return danflag;
    }

    public void setDanflag(String danflag) {
        this.danflag = danflag;
    }

    public String getVehflag() {
        return vehflag;
    }

    public void setVehflag(String vehflag) {
        this.vehflag = vehflag;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getLctext() {
        return lctext;
    }

    public void setLctext(String lctext) {
        this.lctext = lctext;
    }

    public String getPjtext() {
        return pjtext;
    }

    public void setPjtext(String pjtext) {
        this.pjtext = pjtext;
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

    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

}
