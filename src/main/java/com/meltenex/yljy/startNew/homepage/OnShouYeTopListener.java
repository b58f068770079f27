/*
 * Reports taps on the home page's top menu as a position; the three constants fix indices 0, 1 and
 * 2.
 */
package com.meltenex.yljy.startNew.homepage;

/**
 * 首页顶部点击事件的接口
 */
public interface OnShouYeTopListener {

    public final static int POSITION_TONGCHENG = 0;
    public final static int POSITION_LINGDAN = 1;
    public final static int POSITION_ZHENGCHE = 2;

    /**
     * @param position 取值为 POSITION_* 之一
     */
    public void menuItemClick(int position);
}
