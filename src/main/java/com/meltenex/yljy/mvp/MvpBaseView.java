/*
 * Callbacks a presenter drives on its view: loading toggles, then failure text or a BaseBean
 * result.
 */
package com.meltenex.yljy.mvp;

import com.meltenex.yljy.bean.BaseBean;

public interface MvpBaseView {
    public void showLoading();

    public void hideLoading();

    public void getDataFail(String string);

    public void getDataSuccess(BaseBean data);
}
