/*
 * Holds widget references, two int values and two Strings, each behind a plain getter and setter
 * with no checks or side effects. Fields are independent, so setting one never changes another.
 * The ints start at 0 and the Strings and views at null until their setters run, so a caller of
 * any getter must allow for those defaults.
 */
package com.meltenex.yljy.ui.personalCenter.item;

import android.widget.ImageView;
import android.widget.TextView;

public class PersonInfoItem {
    private ImageView picImgView;
    private TextView nameTextView;
    private TextView zkhTextView;
    private TextView desTextView;
    private ImageView rightSmallImgView;
    private TextView titleTextView;
    private TextView valueTextView;
    private TextView agreeView;
    private TextView typeMsgTextView;
    /**
     * Shares its name with a field in AddressBookItem, but the two classes share no type, so a
     * value has to be set on each of them separately.
     */
    private TextView codeView;
    private ImageView selectItemView;
    private TextView lcTextView;
    private TextView pjTextView;
    private TextView agreeNoView;
    private TextView fouseBtnView;
    private TextView companyView;

    /**
     * Integer values kept alongside the widgets; nothing here limits their range or gives meaning
     * to particular values, and each reads as 0 until it is set.
     */
    private int vehflag;
    private int danflag;

    /**
     * String values with no validation here; a getter returns null until its setter has been
     * called, and passing null to a setter stores null.
     */
    private String mcode;
    private String agreeid;



    /**
     * Each accessor pair only reads or writes its own field, so storing a view reference does not
     * change what that view displays.
     */
    public ImageView getPicImgView() {
        return picImgView;
    }

    public void setPicImgView(ImageView picImgView) {
        this.picImgView = picImgView;
    }


    public TextView getDesTextView() {
        return desTextView;
    }

    public void setDesTextView(TextView desTextView) {
        this.desTextView = desTextView;
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public void setNameTextView(TextView nameTextView) {
        this.nameTextView = nameTextView;
    }

    public TextView getZkhTextView() {
        return zkhTextView;
    }

    public void setZkhTextView(TextView zkhTextView) {
        this.zkhTextView = zkhTextView;
    }

    public ImageView getRightSmallImgView() {
        return rightSmallImgView;
    }

    public void setRightSmallImgView(ImageView rightSmallImgView) {
        this.rightSmallImgView = rightSmallImgView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    public void setValueTextView(TextView valueTextView) {
        this.valueTextView = valueTextView;
    }

    public TextView getAgreeView() {
        return agreeView;
    }

    public void setAgreeView(TextView agreeView) {
        this.agreeView = agreeView;
    }

    /**
     * Returns the stored int directly, so a caller cannot tell an unset value from an explicit 0.
     */
    public int getVehflag() {
        return vehflag;
    }

    public void setVehflag(int vehflag) {
        this.vehflag = vehflag;
    }

    public int getDanflag() {
        return danflag;
    }

    public void setDanflag(int danflag) {
        this.danflag = danflag;
    }

    public TextView getTypeMsgTextView() {
        return typeMsgTextView;
    }

    public void setTypeMsgTextView(TextView typeMsgTextView) {
        this.typeMsgTextView = typeMsgTextView;
    }

    /**
     * Returns the stored String as it is, without trimming or any other change.
     */
    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getAgreeid() {
        return agreeid;
    }

    public void setAgreeid(String agreeid) {
        this.agreeid = agreeid;
    }

    public TextView getCodeView() {
        return codeView;
    }

    public void setCodeView(TextView codeView) {
        this.codeView = codeView;
    }

    public ImageView getSelectItemView() {
        return selectItemView;
    }

    public void setSelectItemView(ImageView selectItemView) {
        this.selectItemView = selectItemView;
    }

    public TextView getLcTextView() {
        return lcTextView;
    }

    public void setLcTextView(TextView lcTextView) {
        this.lcTextView = lcTextView;
    }

    public TextView getPjTextView() {
        return pjTextView;
    }

    public void setPjTextView(TextView pjTextView) {
        this.pjTextView = pjTextView;
    }

    public TextView getAgreeNoView() {
        return agreeNoView;
    }

    public void setAgreeNoView(TextView agreeNoView) {
        this.agreeNoView = agreeNoView;
    }

    public TextView getFouseBtnView() {
        return fouseBtnView;
    }

    public void setFouseBtnView(TextView fouseBtnView) {
        this.fouseBtnView = fouseBtnView;
    }

    public TextView getCompanyView() {
        return companyView;
    }

    public void setCompanyView(TextView companyView) {
        this.companyView = companyView;
    }
}
