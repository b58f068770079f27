/*
 * Holds the six views of one cargo-trace row: CargotraceAdapter.setComp fills them once through
 * the setters, and setCompValue reads them back through the getters to bind a node.
 */
package com.meltenex.yljy.wayBills.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CargotraceViewHolder {

    /**
     * 上分割线
     */
    private TextView uplineView;
    /**
     * 下分割线
     */
    private TextView downlineView;
    /**
     * 节点状态图标
     */
    private ImageView statusImgView;
    /**
     * 节点标题
     */
    private TextView nodeTitleView;
    /**
     * 节点操作按钮
     */
    private Button nodeBtn;
    /**
     * 节点动态列表
     */
    private LinearLayout contentLayout;

    /**
     * Its background is set from the parent node's status, and it is made transparent on the first
     * row.
     */
    public TextView getUplineView() {
        return uplineView;
    }

    public void setUplineView(TextView uplineView) {
        this.uplineView = uplineView;
    }

    /**
     * Its background is set from this node's status, and it is made transparent on the last row.
     */
    public TextView getDownlineView() {
        return downlineView;
    }

    public void setDownlineView(TextView downlineView) {
        this.downlineView = downlineView;
    }

    public ImageView getStatusImgView() {
        return statusImgView;
    }

    public void setStatusImgView(ImageView statusImgView) {
        this.statusImgView = statusImgView;
    }

    public TextView getNodeTitleView() {
        return nodeTitleView;
    }

    public void setNodeTitleView(TextView nodeTitleView) {
        this.nodeTitleView = nodeTitleView;
    }

    /**
     * Hidden when the node has no button text; otherwise it is styled by the node and wired
     * through the listener.
     */
    public Button getNodeBtn() {
        return nodeBtn;
    }

    public void setNodeBtn(Button nodeBtn) {
        this.nodeBtn = nodeBtn;
    }

    /**
     * Emptied and refilled with inflated content items on every bind.
     */
    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public void setContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }
}
