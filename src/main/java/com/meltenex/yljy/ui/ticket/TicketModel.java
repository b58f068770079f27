package com.meltenex.yljy.ui.ticket;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.PayHisItem;
import com.meltenex.yljy.mvp.BaseModel;

/**
 * Fetches the ticket payment history (api/getpayticket/) and forwards the outcome to the callback.
 */
public class TicketModel extends BaseModel<PayHisItem> {

    public TicketModel(MyActivity activity) {
        super(activity);
    }

    public void getTicketHis(String owner, HttpCallback<PayHisItem> callback) {
        addSubscription(apiService.getTicketHis(owner), callback);
    }
}
