/*
 * Renders one row of a cargo-trace timeline per CargotraceNode, as a status icon between an upper
 * and a lower connector line, a title, an optional action button and a vertical list of content
 * items. setComp finds the row's views and stores them in the inherited holder, and setCompValue
 * then fills that holder for the node at a given index, so setComp has to run before each
 * setCompValue. Clicks are not handled here: each button, location view and message panel is
 * passed to OnAdapterListener together with the BillInfo stored by setBillInfo.
 */
package com.meltenex.yljy.wayBills.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.personalCenter.model.GpsPoint;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.model.BillInfo;
import com.meltenex.yljy.wayBills.model.CargotraceNode;
import com.meltenex.yljy.wayBills.model.CargotraceNodeContent;

import java.util.List;

public class CargotraceAdapter extends CommAdapter<CargotraceViewHolder> {

    /**
     * Same list reference handed to the superclass, so index lookups here and in the base adapter
     * see the same nodes.
     */
    private List<CargotraceNode> dataNodeList;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * 监听事件
     */
    private OnAdapterListener mAdapterListenter;

    /**
     * Stays null until setBillInfo is called, and listener callbacks receive whatever value it
     * holds at bind time.
     */
    private BillInfo billInfo;

    /**
     * Resource is the row layout id passed on to CommAdapter, and the listener may be null, in
     * which case no click handlers are attached.
     */
    public CargotraceAdapter(List<CargotraceNode> dataList, Context context,
                             int resource, OnAdapterListener mAdapterListenter) {
        super(dataList, context, resource);
        this.dataNodeList = dataList;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mAdapterListenter = mAdapterListenter;
    }

    /**
     * Creates a fresh CargotraceViewHolder for the given row view and binds all six child views
     * into it; setCompValue relies on every one of these being set.
     */
    @Override
    public void setComp(View v) {

        TextView uplineView = (TextView) v.findViewById(R.id.uplineView);
        TextView downlineView = (TextView) v.findViewById(R.id.downlineView);
        ImageView statusImgView = (ImageView) v.findViewById(R.id.statusImgView);
        TextView nodeTitleView = (TextView) v.findViewById(R.id.nodeTitleView);
        Button nodeBtn = (Button) v.findViewById(R.id.nodeBtn);
        LinearLayout contentLayout = (LinearLayout) v.findViewById(R.id.contentLayout);
        holder = new CargotraceViewHolder();
        holder.setContentLayout(contentLayout);
        holder.setDownlineView(downlineView);
        holder.setNodeBtn(nodeBtn);
        holder.setNodeTitleView(nodeTitleView);
        holder.setStatusImgView(statusImgView);
        holder.setUplineView(uplineView);

    }

    /**
     * Binds node index onto the current holder: title and button first, then the content items are
     * rebuilt, then icon and connector colours are chosen from the node and parent statuses.
     */
    @Override
    public void setCompValue(final int index) {
        CargotraceNode nodeItem = dataNodeList.get(index);
        holder.getNodeTitleView().setText(nodeItem.getNodeTitle());
        holder.getNodeTitleView().setTextColor(nodeItem.getNodeTitleColor());
        // The button is shown and handed to the listener only when the node has button text, so
        // nodes without text get no click binding.
        if (AbStrUtil.isEmpty(nodeItem.getNodeBtnText())) {
            holder.getNodeBtn().setVisibility(View.GONE);
        } else {
            holder.getNodeBtn().setVisibility(View.VISIBLE);
            holder.getNodeBtn().setText(nodeItem.getNodeBtnText());
            // The node styles the button itself, so the button look depends on the node and not on
            // this adapter.
            nodeItem.setNodeBtnStyle(holder.getNodeBtn());
            if (mAdapterListenter != null) {
                mAdapterListenter.setBtnClickEvent(holder.getNodeBtn(), billInfo, nodeItem);
            }
        }

        List<CargotraceNodeContent> nodeContents = nodeItem.getNodeContents();
        // Clears the content items from any earlier bind so that only this node's contents appear;
        // without it the items would pile up on every call.
        holder.getContentLayout().removeAllViews();
        if (nodeContents != null && nodeContents.size() != 0) {
            for (CargotraceNodeContent nodeContent : nodeContents) {

                // Each content is inflated according to its type, and types other than the three
                // handled here add nothing to the row.
                if (CargotraceNodeContent.CONTENT_TYPE_TEXT == nodeContent.getContentType()) {
                    // 表示纯文本节点
                    View itemView = mInflater.inflate(R.layout.cargotrace_content_item, null);
                    TextView itemTextView = (TextView) itemView.findViewById(R.id.itemTextView);
                    TextView itemTimeView = (TextView) itemView.findViewById(R.id.itemTimeView);
                    itemTextView.setText(nodeContent.getContentText());
                    itemTimeView.setText(nodeContent.getContentTime());
                    holder.getContentLayout().addView(itemView);

                } else if (CargotraceNodeContent.CONTENT_TYPE_TEXT_POINT == nodeContent.getContentType()) {
                    // 表示文本-定位节点
                    GpsPoint point = nodeContent.getGpsPoint();
                    // Same layout as plain text, but the normally hidden point view is shown with
                    // the address and made clickable through the listener.
                    View itemView = mInflater.inflate(R.layout.cargotrace_content_item, null);
                    TextView itemTextView = (TextView) itemView.findViewById(R.id.itemTextView);
                    TextView itemTimeView = (TextView) itemView.findViewById(R.id.itemTimeView);
                    TextView itemPointView = (TextView) itemView.findViewById(R.id.itemPointView);
                    itemPointView.setText(point.getPointAddress());
                    itemPointView.setVisibility(View.VISIBLE);
                    itemTextView.setText(nodeContent.getContentText());
                    itemTimeView.setText(nodeContent.getContentTime());
                    if (mAdapterListenter != null) {
                        mAdapterListenter.setLocationClickEvent(itemPointView, point);
                    }
                    holder.getContentLayout().addView(itemView);

                } else if (CargotraceNodeContent.CONTENT_TYPE_TEXT_PICTURE == nodeContent.getContentType()) {
                    // 表示文本-图片节点
                    View itemView = mInflater.inflate(R.layout.cargotrace_content_bg_item, null);
                    TextView itemTextView = (TextView) itemView.findViewById(R.id.itemTextView);
                    TextView itemTimeView = (TextView) itemView.findViewById(R.id.itemTimeView);
                    TextView itemMsgView = (TextView) itemView.findViewById(R.id.itemMsgView);
                    LinearLayout itemMsgLayout = (LinearLayout) itemView.findViewById(R.id.itemMsgLayout);
                    LinearLayout itemTitleLayout = (LinearLayout) itemView.findViewById(R.id.itemTitleLayout);
                    LinearLayout imgLayout = (LinearLayout) itemView.findViewById(R.id.imgLayout);
                    itemTextView.setText(nodeContent.getContentText());
                    itemTimeView.setText(nodeContent.getContentTime());
                    itemMsgView.setText(nodeContent.getContentMsgText());
                    // The title row is hidden when the text is empty, so only the message and
                    // images remain visible.
                    if (AbStrUtil.isEmpty(nodeContent.getContentText())) {
                        itemTitleLayout.setVisibility(View.GONE);
                    }
                    List<String> imgPaths = nodeContent.getImgPaths();
                    if (imgPaths != null && imgPaths.size() != 0) {
                        for (String imgpath : imgPaths) {
                            ImageView imageView = new ImageView(mContext);
                            // Thumbnails are 100 by 100 pixels with a 10-pixel right gap, added
                            // side by side in imgLayout, one per path.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                            imageView.setLayoutParams(params);
                            imageView.setPadding(0, 0, 10, 0);
                            AppUtils.imageSmallDownloader(mContext, imageView, R.drawable.image_no, imgpath);
                            imgLayout.addView(imageView);
                        }
                    }
                    if (mAdapterListenter != null) {
                        mAdapterListenter.setScanClickEvent(itemMsgLayout, billInfo, nodeContent);
                    }
                    // The message panel is clickable only for nodes with status OK; for other
                    // nodes it gets the plain background and is disabled, so the scan callback
                    // never fires.
                    if (CargotraceNode.NODE_STATUS_OK == nodeItem.getNodeStatus()) {
                        itemMsgLayout.setBackgroundResource(R.drawable.selector_way_bill_item);
                        itemMsgLayout.setEnabled(true);
                    } else {
                        itemMsgLayout.setBackgroundResource(R.drawable.way_bill_item_bg);
                        itemMsgLayout.setEnabled(false);
                    }

                    // Padding is set after the background, because setting a background resource
                    // can replace the view's padding with the drawable's own.
                    itemMsgLayout.setPadding(10, 15, 10, 10);

                    holder.getContentLayout().addView(itemView);
                }
            }
        }

        // A completed node gets a red icon when its operation is "payment" and a green one
        // otherwise, and its lower line is coloured; an unfinished node gets a gray icon and a
        // gray line.
        if (CargotraceNode.NODE_STATUS_OK == nodeItem.getNodeStatus()) {
            if("payment".equals(nodeItem.getNodeoper())){
                holder.getStatusImgView().setImageResource(R.mipmap.node_red);
            }else{
                holder.getStatusImgView().setImageResource(R.mipmap.node_green);
            }
            holder.getDownlineView().setBackgroundResource(R.color.top_nav_bg);
        } else { // 灰色节点
            holder.getStatusImgView().setImageResource(R.mipmap.node_gray);
            holder.getDownlineView().setBackgroundResource(R.color.gray_line);
        }
        // The upper line follows the parent's status, so it is coloured only when the step before
        // this one is finished.
        if (CargotraceNode.NODE_STATUS_OK == nodeItem.getNodeParentStatus()) {
            holder.getUplineView().setBackgroundResource(R.color.top_nav_bg);
        } else {
            holder.getUplineView().setBackgroundResource(R.color.gray_line);
        }

        // These ends override the colours above: the first row has no upper line and the last has
        // no lower one, so with 3 nodes index 0 hides its upline and index 2 its downline, and a
        // single node hides both.
        if (index == 0) {
            holder.getUplineView().setBackgroundResource(R.color.transparent);
        }
        if (index == dataNodeList.size() - 1) {
            holder.getDownlineView().setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Call this before the list is bound, because rows bound earlier keep passing the old value to
     * the listener.
     */
    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }

    /**
     * Callbacks that receive the views to wire up; the adapter calls them on every bind, so
     * implementations should replace any earlier handlers instead of adding new ones.
     */
    public interface OnAdapterListener {
        public void setScanClickEvent(View view, BillInfo billInfo, CargotraceNodeContent nodeContent);

        public void setLocationClickEvent(View view, GpsPoint point);

        public void setBtnClickEvent(View view, BillInfo billInfo, CargotraceNode nodeItem);
    }

}
