/*
 * Holds references to the views of a logistics list row, plus an int row index, a boolean flag and
 * the row's root view, so an adapter can look the views up once and reuse them. The fields include
 * text views, image views, one button and several layouts. Each field has only a plain getter and
 * setter that store or return the reference unchecked. No field has to be filled: any view that
 * was never set stays null, so code that reads a getter must have set that view for the row layout
 * in use.
 */
package com.meltenex.yljy.ui.myLogistics.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LogisticsItem {
    /**
     * Row index, spelled positon here and in its accessors. It defaults to 0, so an unset index
     * looks the same as the first row.
     */
    private int positon;
    private ImageView personPicView;
    private TextView personNameView;
    private TextView companyView;//单位名称
    private TextView textTypeView;
    private TextView baopriceView;
    /**
     * Typed Button, unlike transNetBtn which is a TextView, so the view passed to setOkBtn must be
     * a Button or a subclass of it.
     */
    private Button okBtn;
    private TextView startp2View;
    private TextView descView;//描述文字

    private ImageView statusView;//状态
    private TextView parentTitleView;
    private TextView parentNumView;
    private TextView pageView;//当前页码
    private TextView mouthCountView;//当月总提交次数

    private TextView codeView;

    private LinearLayout priceLayout;
    private TextView priceView;

    private LinearLayout bxLayout;

    /**
     * Root view of the row, kept alongside the child views so the whole row can be reached from
     * this object.
     */
    private View convertView;
    /**
     * Starts false. setIsFromPark and setFromPark both write this same field and getIsFromPark
     * reads it, so either setter gives the same result.
     */
    private boolean isFromPark = false;//是否是停车场

    private LinearLayout itemLayout;

    private LinearLayout pslbLayout;
    private LinearLayout cheliangrzLayout;
    private LinearLayout transTypeLayout;
    /**
     * Declared on one line, but each has its own getter and setter further down.
     */
    private TextView cheweiView, chexingView;//车位，车型
    private TextView mendianView;//门店
    private TextView zhaiView;//宅
    private ImageView renzhengdownLineView;//认证虚线
    private TextView shangchaoView;
    private TextView banyunView;//搬运费
    private TextView zhongliangView;
    private TextView platenoView;//车牌号

    /**
     * An ImageView rather than text; the code that fills the row chooses what image it shows.
     */
    private ImageView coopflagView;

    private TextView routeView;//线路

    /**
     * Typed TextView despite the Btn suffix, so any TextView from the row layout can be stored
     * here.
     */
    private TextView transNetBtn;

    /**
     * Two separate text views with independent accessors; setting one does not affect the other.
     */
    private TextView typeLine1;
    private TextView typeLine2;

    /**
     * The four flag views are separate TextViews, each set and read on its own; nothing here links
     * their values.
     */
    private TextView gpsFlagView;
    private TextView xinFlagView;
    private TextView shangxianFlagView;
    private TextView huoxianFlagView;
    private ImageView rightImgView;

    public TextView getPlatenoView() {
        return platenoView;
    }

    public void setPlatenoView(TextView platenoView) {
        this.platenoView = platenoView;
    }

    public ImageView getCoopflagView() {
        return coopflagView;
    }

    public void setCoopflagView(ImageView coopflagView) {
        this.coopflagView = coopflagView;
    }

    public TextView getDescView() {
        return descView;
    }

    public void setDescView(TextView descView) {
        this.descView = descView;
    }

    /**
     * A TextView that has no link to the int positon field; setting one does not update the other.
     */
    private TextView positionView;

    public TextView getPositionView() {
        return positionView;
    }

    public void setPositionView(TextView positionView) {
        this.positionView = positionView;
    }

    /**
     * Declared next to its accessors, like positionView and selectItemView; it has no default and
     * stays null until set.
     */
    private TextView safeFlagView;

    public TextView getSafeFlagView() {
        return safeFlagView;
    }

    public void setSafeFlagView(TextView safeFlagView) {
        this.safeFlagView = safeFlagView;
    }

    private ImageView selectItemView;//选择条目

    public ImageView getSelectItemView() {
        return selectItemView;
    }

    public void setSelectItemView(ImageView selectItemView) {
        this.selectItemView = selectItemView;
    }

    public TextView getCodeView() {
        return codeView;
    }

    public void setCodeView(TextView codeView) {
        this.codeView = codeView;
    }

    public TextView getParentTitleView() {
        return parentTitleView;
    }

    public void setParentTitleView(TextView parentTitleView) {
        this.parentTitleView = parentTitleView;
    }

    public TextView getParentNumView() {
        return parentNumView;
    }

    public void setParentNumView(TextView parentNumView) {
        this.parentNumView = parentNumView;
    }

    public LinearLayout getBxLayout() {
        return bxLayout;
    }

    public void setBxLayout(LinearLayout bxLayout) {
        this.bxLayout = bxLayout;
    }

    public LinearLayout getItemLayout() {
        return itemLayout;
    }

    public void setItemLayout(LinearLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    public int getPositon() {
        return positon;
    }

    /**
     * Stores the index as given, with no range check, so a negative value is kept too.
     */
    public void setPositon(int positon) {
        this.positon = positon;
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

    public TextView getCompanyView() {
        return companyView;
    }

    public void setCompanyView(TextView companyView) {
        this.companyView = companyView;
    }

    public TextView getTextTypeView() {
        return textTypeView;
    }

    public void setTextTypeView(TextView textTypeView) {
        this.textTypeView = textTypeView;
    }

    public TextView getBaopriceView() {
        return baopriceView;
    }

    public void setBaopriceView(TextView baopriceView) {
        this.baopriceView = baopriceView;
    }

    public Button getOkBtn() {
        return okBtn;
    }

    public void setOkBtn(Button okBtn) {
        this.okBtn = okBtn;
    }

    public TextView getStartp2View() {
        return startp2View;
    }

    public void setStartp2View(TextView startp2View) {
        this.startp2View = startp2View;
    }

    public LinearLayout getPriceLayout() {
        return priceLayout;
    }

    public void setPriceLayout(LinearLayout priceLayout) {
        this.priceLayout = priceLayout;
    }

    public TextView getPriceView() {
        return priceView;
    }

    public void setPriceView(TextView priceView) {
        this.priceView = priceView;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setConvertView(View convertView) {
        this.convertView = convertView;
    }

    /**
     * Returns false until setIsFromPark or setFromPark is called.
     */
    public boolean getIsFromPark() {
        return isFromPark;
    }

    public void setIsFromPark(boolean isFromPark) {
        this.isFromPark = isFromPark;
    }

    public ImageView getStatusView() {
        return statusView;
    }

    public void setStatusView(ImageView statusView) {
        this.statusView = statusView;
    }

    public LinearLayout getPslbLayout() {
        return pslbLayout;
    }

    public void setPslbLayout(LinearLayout pslbLayout) {
        this.pslbLayout = pslbLayout;
    }

    public LinearLayout getCheliangrzLayout() {
        return cheliangrzLayout;
    }

    public void setCheliangrzLayout(LinearLayout cheliangrzLayout) {
        this.cheliangrzLayout = cheliangrzLayout;
    }

    public LinearLayout getTransTypeLayout() {
        return transTypeLayout;
    }

    public void setTransTypeLayout(LinearLayout transTypeLayout) {
        this.transTypeLayout = transTypeLayout;
    }

    public TextView getCheweiView() {
        return cheweiView;
    }

    public void setCheweiView(TextView cheweiView) {
        this.cheweiView = cheweiView;
    }

    public TextView getMendianView() {
        return mendianView;
    }

    public void setMendianView(TextView mendianView) {
        this.mendianView = mendianView;
    }

    public TextView getZhaiView() {
        return zhaiView;
    }

    public void setZhaiView(TextView zhaiView) {
        this.zhaiView = zhaiView;
    }

    public TextView getShangchaoView() {
        return shangchaoView;
    }

    public void setShangchaoView(TextView shangchaoView) {
        this.shangchaoView = shangchaoView;
    }

    public TextView getChexingView() {
        return chexingView;
    }

    public void setChexingView(TextView chexingView) {
        this.chexingView = chexingView;
    }

    public TextView getBanyunView() {
        return banyunView;
    }

    public void setBanyunView(TextView banyunView) {
        this.banyunView = banyunView;
    }

    public TextView getZhongliangView() {
        return zhongliangView;
    }

    public void setZhongliangView(TextView zhongliangView) {
        this.zhongliangView = zhongliangView;
    }

    /**
     * Second setter for isFromPark, with the same effect as setIsFromPark.
     */
    public void setFromPark(boolean isFromPark) {
        this.isFromPark = isFromPark;
    }

    public ImageView getRenzhengdownLineView() {
        return renzhengdownLineView;
    }

    public void setRenzhengdownLineView(ImageView renzhengdownLineView) {
        this.renzhengdownLineView = renzhengdownLineView;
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

    public TextView getRouteView() {
        return routeView;
    }

    public void setRouteView(TextView routeView) {
        this.routeView = routeView;
    }

    public TextView getTransNetBtn() {
        return transNetBtn;
    }

    public void setTransNetBtn(TextView transNetBtn) {
        this.transNetBtn = transNetBtn;
    }

    public TextView getTypeLine1() {
        return typeLine1;
    }

    public void setTypeLine1(TextView typeLine1) {
        this.typeLine1 = typeLine1;
    }

    public TextView getTypeLine2() {
        return typeLine2;
    }

    public void setTypeLine2(TextView typeLine2) {
        this.typeLine2 = typeLine2;
    }

    public TextView getGpsFlagView() {
        return gpsFlagView;
    }

    public void setGpsFlagView(TextView gpsFlagView) {
        this.gpsFlagView = gpsFlagView;
    }

    public TextView getXinFlagView() {
        return xinFlagView;
    }

    public void setXinFlagView(TextView xinFlagView) {
        this.xinFlagView = xinFlagView;
    }

    public TextView getShangxianFlagView() {
        return shangxianFlagView;
    }

    public void setShangxianFlagView(TextView shangxianFlagView) {
        this.shangxianFlagView = shangxianFlagView;
    }

    public TextView getHuoxianFlagView() {
        return huoxianFlagView;
    }

    public void setHuoxianFlagView(TextView huoxianFlagView) {
        this.huoxianFlagView = huoxianFlagView;
    }

    public ImageView getRightImgView() {
        return rightImgView;
    }

    public void setRightImgView(ImageView rightImgView) {
        this.rightImgView = rightImgView;
    }
}
