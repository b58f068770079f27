/*
 * Fetches the address list through apiService.addressList, via addSubscription, and passes the
 * parsed AddressBean, or the failure code and message, to the given HttpCallback.
 */
package com.meltenex.yljy.ui.personalCenter.addressbook;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.AddressBean;
import com.meltenex.yljy.mvp.BaseModel;

public class AddressModel extends BaseModel {

    public AddressModel(MyActivity activity) {
        super(activity);
    }

    /**
     * Results come back asynchronously through the callback, not as a return value.
     */
    public void getAddressList(final HttpCallback<AddressBean> callback){
        addSubscription(apiService.addressList(),new LoadListtener<AddressBean>(){

            @Override
            public void onLoadSuccess(AddressBean response) {
                callback.onSuccess(response);
            }

            @Override
            public void onLoadFail(int statusCode, String errorMsg) {
                // The status code and message are forwarded unchanged.
                callback.onFail(statusCode, errorMsg);
            }
        });
    }
}
