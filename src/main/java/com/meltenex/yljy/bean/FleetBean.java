/*
 * Stores the values behind ObjsBean's fleet field: eight Strings and two lists, each with a plain
 * getter and setter and no validation or conversion.
 */
package com.meltenex.yljy.bean;

import java.util.List;

public class FleetBean {


    /**
     * feevalue : 0元/公里
     * vehman : 收货人
     * voiceword :
     * voiceurl :
     * timereq : 可签收或收货人签收，免费保留30天
     * voiceid :
     * overrun : 无超重，无超长
     * vehphone : 手机号码
     * vehtypes : ["电话派车"]
     * vehtypeids : [0]
     */

    private String feevalue;
    private String vehman;
    private String voiceword;
    private String voiceurl;
    private String timereq;
    private String voiceid;
    private String overrun;
    private String vehphone;
    /**
     * vehtypes and vehtypeids are independent lists, and the setters accept any lengths; code that
     * matches entries by index must check both sizes first or risk IndexOutOfBoundsException.
     */
    private List<String> vehtypes;
    private List<Integer> vehtypeids;

    /**
     * Returns text, which as in the sample above can include units, so a numeric fee has to be
     * parsed out rather than read directly.
     */
    public String getFeevalue() {
        return feevalue;
    }

    public void setFeevalue(String feevalue) {
        this.feevalue = feevalue;
    }

    public String getVehman() {
        return vehman;
    }

    public void setVehman(String vehman) {
        this.vehman = vehman;
    }

    public String getVoiceword() {
        return voiceword;
    }

    public void setVoiceword(String voiceword) {
        this.voiceword = voiceword;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    public String getTimereq() {
        return timereq;
    }

    public void setTimereq(String timereq) {
        this.timereq = timereq;
    }

    public String getVoiceid() {
        return voiceid;
    }

    public void setVoiceid(String voiceid) {
        this.voiceid = voiceid;
    }

    public String getOverrun() {
        return overrun;
    }

    public void setOverrun(String overrun) {
        this.overrun = overrun;
    }

    public String getVehphone() {
        return vehphone;
    }

    public void setVehphone(String vehphone) {
        this.vehphone = vehphone;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<String> getVehtypes() {
        return vehtypes;
    }

    public void setVehtypes(List<String> vehtypes) {
        this.vehtypes = vehtypes;
    }

    /**
     * Elements are Integer objects, so unboxing a null entry to int throws NullPointerException.
     */
    public List<Integer> getVehtypeids() {
        return vehtypeids;
    }

    public void setVehtypeids(List<Integer> vehtypeids) {
        this.vehtypeids = vehtypeids;
    }
}
