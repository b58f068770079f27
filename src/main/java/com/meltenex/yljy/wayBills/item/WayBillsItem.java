/*
 * Groups references to the text, image and layout views of one waybill entry behind plain getter
 * and setter pairs, with no other logic. Nothing is created or looked up here: each field stays
 * null until its setter is called, so code that fills the views must first store them through the
 * setters and then read them back through the getters. Two LinearLayout fields and one
 * RelativeLayout hold containers rather than single values, so a caller can show or hide a whole
 * block at once.
 */
package com.meltenex.yljy.wayBills.item;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Each instance keeps direct references to its views, so those views stay reachable for as long as
 * the instance itself is.
 */
public class WayBillsItem {

    private TextView countDownView; //倒计时
    /**
     * playView, startView, endView and the other plain TextView fields are independent of each
     * other; setting one never changes or clears another.
     */
    private TextView playView;
    private TextView startView;
    private TextView endView;
    private TextView truckView;
    private TextView cargoView;
    private TextView priceView;
    private TextView noView; //单号
    private TextView lastTimeView;
    private TextView stateView;
    private TextView pageView;//浏览量

    private TextView mouthCountView;//月均量
    private TextView companyView;
    private TextView textTypeView;

    private TextView titleView;
    /**
     * contentLayout is the only RelativeLayout field, while definedLayOut and standardLayOut are
     * LinearLayouts, so each setter accepts only its own container type.
     */
    private RelativeLayout contentLayout;
    private LinearLayout definedLayOut; // 自定义
    private LinearLayout standardLayOut; // 标准的
    private TextView contentView;   //计价方式，重量，车型
    private TextView contentTitleView;
    private TextView personNameView; //人名
    private ImageView personPicView; //照片

    /**
     * Every getter in this class returns whatever was last passed to its setter, or null if that
     * setter was never called; the same object is returned, so changes made through it reach the
     * widget on screen.
     */
    public TextView getContentTitleView() {
        return contentTitleView;
    }

    public void setContentTitleView(TextView contentTitleView) {
        this.contentTitleView = contentTitleView;
    }

    public TextView getCountDownView() {
        return countDownView;
    }

    public void setCountDownView(TextView countDownView) {
        this.countDownView = countDownView;
    }

    public TextView getCompanyView() {
        return companyView;
    }

    public void setCompanyView(TextView companyView) {
        this.companyView = companyView;
    }

    public TextView getMouthCountView() {
        return mouthCountView;
    }

    public void setMouthCountView(TextView mouthCountView) {
        this.mouthCountView = mouthCountView;
    }

    public TextView getPageView() {
        return pageView;
    }

    public void setPageView(TextView pageView) {
        this.pageView = pageView;
    }

    public ImageView getPersonPicView() {
        return personPicView;
    }

    public void setPersonPicView(ImageView personPicView) {
        this.personPicView = personPicView;
    }

    public TextView getPersonNameView() {
        return personNameView;
    }

    public void setPersonNameView(TextView personNameView) {
        this.personNameView = personNameView;
    }

    /**
     * definedLayOut and standardLayOut are stored separately; nothing here keeps them in step or
     * checks that only one of them is set or visible.
     */
    public LinearLayout getDefinedLayOut() {
        return definedLayOut;
    }

    public void setDefinedLayOut(LinearLayout definedLayOut) {
        this.definedLayOut = definedLayOut;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setContentView(TextView contentView) {
        this.contentView = contentView;
    }

    public LinearLayout getStandardLayOut() {
        return standardLayOut;
    }

    public void setStandardLayOut(LinearLayout standardLayOut) {
        this.standardLayOut = standardLayOut;
    }

    public TextView getStartView() {
        return startView;
    }

    public void setStartView(TextView startView) {
        this.startView = startView;
    }

    public TextView getEndView() {
        return endView;
    }

    public void setEndView(TextView endView) {
        this.endView = endView;
    }

    public TextView getTruckView() {
        return truckView;
    }

    public void setTruckView(TextView truckView) {
        this.truckView = truckView;
    }

    public TextView getCargoView() {
        return cargoView;
    }

    public void setCargoView(TextView cargoView) {
        this.cargoView = cargoView;
    }

    public TextView getPriceView() {
        return priceView;
    }

    public void setPriceView(TextView priceView) {
        this.priceView = priceView;
    }

    public TextView getNoView() {
        return noView;
    }

    public void setNoView(TextView noView) {
        this.noView = noView;
    }

    public TextView getLastTimeView() {
        return lastTimeView;
    }

    public void setLastTimeView(TextView lastTimeView) {
        this.lastTimeView = lastTimeView;
    }

    public TextView getPlayView() {
        return playView;
    }

    public void setPlayView(TextView playView) {
        this.playView = playView;
    }

    public TextView getStateView() {
        return stateView;
    }

    public void setStateView(TextView stateView) {
        this.stateView = stateView;
    }


    /**
     * Returns the RelativeLayout container itself, so calls such as setVisibility on it affect
     * every child view it holds.
     */
    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    public void setContentLayout(RelativeLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    /**
     * textTypeView follows the same pattern as the other fields: null until setTextTypeView is
     * called, then the stored view is returned unchanged.
     */
    public TextView getTextTypeView() {
        return textTypeView;
    }

    public void setTextTypeView(TextView textTypeView) {
        this.textTypeView = textTypeView;
    }
}
