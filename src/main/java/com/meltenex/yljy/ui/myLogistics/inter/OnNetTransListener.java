/*
 * Single-method callback that hands an implementer an item's int position.
 */
package com.meltenex.yljy.ui.myLogistics.inter;

public interface OnNetTransListener {
    void netTransCancleClick(int positon);
}
