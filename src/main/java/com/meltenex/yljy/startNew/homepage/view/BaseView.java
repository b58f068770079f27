/*
 * View callback pair keyed by an int tag, with untyped data for refresh or failure.
 */
package com.meltenex.yljy.startNew.homepage.view;

public interface BaseView {
    void onRefreshView(int tag,Object data);
    void onFail(int tag,Object data);
}
