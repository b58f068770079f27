/*
 * Plain holder of the views for one ticket row, filled through setters and read by
 * TicketUtils.doDealTicket, which calls the getters without null checks.
 */
package com.meltenex.yljy.ticket.viewHolder;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TicketHolder {
    /**
     * Every field is null until its setter runs. doDealTicket needs the plate, punish, name,
     * money, other-money, money-layout and pay-button views set for every ticket, and the subsidy
     * and to-pay views only when status is "0".
     */
    private TextView plateView;
    private TextView punishView;
    private TextView nameView;
    private TextView moneyView;
    private TextView otherMoneyView;
    /**
     * doDealTicket sets this layout to VISIBLE or GONE on every bind.
     */
    private RelativeLayout moneyLayout;
    private TextView butieView;
    private TextView toPayMoneyView;
    /**
     * doDealTicket sets both the label and the click listener on each bind, which replaces any
     * earlier listener.
     */
    private Button payBtn;

    public TextView getPlateView() {
        return plateView;
    }

    public void setPlateView(TextView plateView) {
        this.plateView = plateView;
    }

    public TextView getPunishView() {
        return punishView;
    }

    public void setPunishView(TextView punishView) {
        this.punishView = punishView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getMoneyView() {
        return moneyView;
    }

    public void setMoneyView(TextView moneyView) {
        this.moneyView = moneyView;
    }

    public TextView getOtherMoneyView() {
        return otherMoneyView;
    }

    public void setOtherMoneyView(TextView otherMoneyView) {
        this.otherMoneyView = otherMoneyView;
    }

    public RelativeLayout getMoneyLayout() {
        return moneyLayout;
    }

    public void setMoneyLayout(RelativeLayout moneyLayout) {
        this.moneyLayout = moneyLayout;
    }

    public TextView getButieView() {
        return butieView;
    }

    public void setButieView(TextView butieView) {
        this.butieView = butieView;
    }

    public TextView getToPayMoneyView() {
        return toPayMoneyView;
    }

    public void setToPayMoneyView(TextView toPayMoneyView) {
        this.toPayMoneyView = toPayMoneyView;
    }

    public Button getPayBtn() {
        return payBtn;
    }

    public void setPayBtn(Button payBtn) {
        this.payBtn = payBtn;
    }

}
