/*
 * Binds each trace-log entry of a bill to one row of a vertical timeline: a status icon with
 * connecting lines on the left, a time and a title, an optional address block, and right-side and
 * bottom buttons. getExView runs once per row, clears reused text, then fills the left line, right
 * buttons, center text, bottom row and title opacity in that order. The entry's oper string and
 * its optional button decide both how the buttons look and what the shared inner Listener does on
 * click. Clicks open the map route screen, the evaluation screen, receipt upload or a call dialog,
 * or call back into the hosting OrderHomeworkActivity. The constructor casts the context to that
 * activity, and the bill bean supplies the start and end addresses and the delivery photos.
 */
package com.meltenex.yljy.cargotrace.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.photoview.ImageDetailAct;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.EvaluteActivity;
import com.meltenex.yljy.cargotrace.NewBillStateActivity;
import com.meltenex.yljy.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.cargotrace.OrderLineActivity;
import com.meltenex.yljy.cargotrace.UploadReceiptActivity;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.cargotrace.bean.PhotoBean;
import com.meltenex.yljy.cargotrace.bean.TraceLogBean;
import com.meltenex.yljy.cargotrace.view.CostChangeView;
import com.meltenex.yljy.cargotrace.view.FillPostView;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.startNew.cityfreight.view.UniversalAdapter;
import com.meltenex.yljy.startNew.myutils.NumUtils;
import com.meltenex.yljy.startNew.myutils.TelDialogTIps;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderHomeworkAdapter extends UniversalAdapter<TraceLogBean> {

    /**
     * Log tag used by telWho to trace which permission branch a call attempt took.
     */
    String TAG = "OrderHomeworkAdapter";
    private int currentP = 0;
    /**
     * Bill number. It is passed as the "no" extra to the evaluation and receipt upload screens and
     * to FillPostView.init.
     */
    String no;
    CostChangeView.RefreshData listener;
    /**
     * Public and never assigned here, so whoever creates the adapter must set it before onSelet is
     * called, or that call throws a NullPointerException.
     */
    public CostChangeView changeView;
    /**
     * Same object as mContext, already cast. Building the adapter with any other Context type
     * fails with a ClassCastException at construction.
     */
    OrderHomeworkActivity activity;

    public void setcurrentP(int p) {
        this.currentP = p;
    }

    /**
     * Bill detail shared by all rows. Start place, start street, end count, end place and photos
     * are read from it while binding and on clicks, so its obj and cargo must be non-null.
     */
    BillDetailBean billBean;

    /**
     * Takes the row layout id and the log list for the base adapter, plus the bill number, a
     * refresh listener and the bill detail used by later binds.
     */
    public OrderHomeworkAdapter(Context context, int layoutId, List<TraceLogBean> mList, String no, CostChangeView.RefreshData listener, BillDetailBean _billBean) {
        super(context, layoutId, mList);
        this.no = no;
        this.listener = listener;
        activity = (OrderHomeworkActivity) context;
        this.billBean = _billBean;
    }

    @Override
    protected void getExView(final int position, ViewHolder holder, TraceLogBean bean) {

        // Clears the four text views first so that branches which set no text, such as rows
        // without an address, do not keep text from a recycled row.
        setDefault(holder);


        TextView item_status = holder.getTextView(R.id.time_status);
        // An empty add time hides the time with INVISIBLE rather than GONE, so the row keeps its
        // height and the timeline stays aligned.
        if (!TextUtils.isEmpty(bean.getAddtime())) {
            item_status.setVisibility(View.VISIBLE);
            item_status.setText(NumUtils.formatTitleTime1(bean.getAddtime()));
        } else
            item_status.setVisibility(View.INVISIBLE);
        // The done flag doubles as the line status: 0 draws gray lines and icons, 1 draws green
        // ones.
        setLeftLine(holder, bean, bean.getDoneflag(), position);
        setRightBtn(holder, bean, position, true);
        setCenterText(holder, bean, 3, position);
        setBottomRightBtn(holder, bean, position);

        TextView title = (TextView) holder.getView(R.id.title);
        // Every equals call on getOper() below and in the helpers assumes oper is non-null; a null
        // oper throws on the first comparison.
        holder.setText(R.id.title, checkTitleText(bean.getTitle()));
        title.setBackgroundResource(R.color.white);
        // Start and end rows clear the top title because setBottomRightBtn shows the same title in
        // the bottom row next to the call button.
        if (!bean.getOper().equals("cartrans")) {
            if (bean.getOper().equals("arrivestart")) {
                holder.setText(R.id.title, "");
            } else if (bean.getOper().equals("arriveend")) {
                holder.setText(R.id.title, "");
            }
        }

        // Only a done flag of exactly 1 draws at full opacity. Any other value, including
        // unexpected ones, dims the title and both texts to half.
        if (bean.getDoneflag() == 1) {
            title.setAlpha(1f);
            holder.getView(R.id.center_text).setAlpha(1f);
            holder.getView(R.id.title_bottom).setAlpha(1f);
        } else {
            title.setAlpha(0.5f);
            holder.getView(R.id.center_text).setAlpha(0.5f);
            holder.getView(R.id.title_bottom).setAlpha(0.5f);
        }


        holder.getView(R.id.title_img).setOnClickListener(new Listener(position, bean));
        holder.getView(R.id.title_bottom).setOnClickListener(new Listener(position, bean));
    }

    /**
     * Resets only text. Visibility, colors and listeners are reset by the individual helpers.
     */
    private void setDefault(ViewHolder holder) {

        holder.getTextView(R.id.title).setText("");
        holder.getTextView(R.id.center_text).setText("");
        holder.getTextView(R.id.title_bottom).setText("");
        holder.getTextView(R.id.center_text_bottom).setText("");

    }

    /**
     * Turns [red]...[/red] markup into bold red HTML. For example "Load [red]3[/red] pallets"
     * shows 3 in bold red. A null title throws on replace.
     */
    private CharSequence checkTitleText(String title) {
        String source = title;
        source = source.replace("[red]", "<font color=\"#ff0000\"><b>").replace("[/red]", "</b></font>");
        return Html.fromHtml(source);
    }

    /**
     * The textStatus argument is not read; only oper decides the content.
     */
    private void setCenterText(ViewHolder holder, TraceLogBean bean, int textStatus, int position) {
        TextView center_text = (TextView) holder.getView(R.id.center_text);
        center_text.setText("");
        LinearLayout center_layout = (LinearLayout) holder.getView(R.id.center_layout);
        // Start rows show the start place name, a space, then the street. The street is dropped
        // when it is empty or the literal text "null", so name "A" with street "null" shows "A ".
        if (bean.getOper().equals("arrivestart")) {
            center_text.setText(billBean.getObj().getCargo().getStartp().getName() + " " +
                    ((!TextUtils.isEmpty(billBean.getObj().getCargo().getStartstree()) && !billBean.getObj().getCargo().getStartstree().equals("null")) ? billBean.getObj().getCargo().getStartstree() : ""));
            center_layout.setVisibility(View.VISIBLE);
            center_layout.setOnClickListener(new Listener(position, bean));
        } else if (bean.getOper().equals("arriveend")) {
            // End rows take the address name from the log entry itself, not from the bill.
            center_text.setText(bean.getAddrname());
            center_layout.setVisibility(View.VISIBLE);
            center_layout.setOnClickListener(new Listener(position, bean));
        } else
            center_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Top and bottom connector lines are hidden at the ends of the list so the timeline starts and
     * stops at the first and last icons.
     */
    private void setLeftLine(final ViewHolder holder, TraceLogBean bean, int lineStatus, int position) {
        TextView top_line = (TextView) holder.getView(R.id.top_line);
        TextView bottom_line = (TextView) holder.getView(R.id.bottom_line);
        TextView top_line1 = (TextView) holder.getView(R.id.top_line1);
        TextView bottom_line1 = (TextView) holder.getView(R.id.bottom_line1);
        // A one-item list matches position 0 first, so its top line is hidden and its bottom line
        // stays visible.
        if (position == 0) {
            top_line.setVisibility(View.INVISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
        } else if (position == getList().size() - 1) {
            top_line.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.INVISIBLE);
        } else {
            top_line.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
        }
        // Only statuses 0 and 1 are handled. Any other value leaves the colors and icons the
        // recycled view already had.
        switch (lineStatus) {
            case 0:
                // 未点
                top_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                bottom_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                // Start and end rows also tint the second icon and its lines. Other opers change
                // only the main icon, so top_line1 and bottom_line1 keep whatever they had.
                if (bean.getOper().equals("arrivestart")) {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_start);
                    holder.setImageRes(R.id.left_icon1, R.mipmap.black_uncheck1);
                    top_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                    bottom_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                } else if (bean.getOper().equals("arriveend")) {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_end);
                    holder.setImageRes(R.id.left_icon1, R.mipmap.black_uncheck1);
                    top_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                    bottom_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                } else if (bean.getOper().equals("checkgoods")) {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_zhuang);
                } else if (bean.getOper().equals("carunloadok")) {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_xie);
                } else {
                    holder.setImageRes(R.id.left_icon, R.mipmap.black_uncheck1);
                }
                break;
            case 1:
                // 已点
                top_line.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                bottom_line.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                if (bean.getOper().equals("arrivestart")) {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_start_b);
                    holder.setImageRes(R.id.left_icon1, R.mipmap.blue_check1);
                    top_line1.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                    bottom_line1.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                } else if (bean.getOper().equals("arriveend")) {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_end_b);
                    holder.setImageRes(R.id.left_icon1, R.mipmap.blue_check1);
                    top_line1.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                    bottom_line1.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                } else if (bean.getOper().equals("checkgoods")) {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_zhuang_b);
                } else if (bean.getOper().equals("carunloadok")) {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_xie_b);
                } else {
                    holder.setImageRes(R.id.left_icon, R.mipmap.blue_check1);
                }
                break;
            default:
                break;
        }

    }


    /**
     * 底部按钮显示设置
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void setBottomRightBtn(ViewHolder holder, TraceLogBean bean, int position) {

        TextView right_text_bottom = (TextView) holder.getView(R.id.right_text_bottom);
        if (bean.getOper().equals("arrivestart") || bean.getOper().equals("arriveend")) {
            holder.getView(R.id.center_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.bottom_left_line).setVisibility(View.VISIBLE);
            holder.setText(R.id.title_bottom, bean.getTitle());
            holder.getView(R.id.item_bottom).setVisibility(View.VISIBLE);
            if (bean.getButton() != null && !TextUtils.isEmpty(bean.getButton().getOper())) {
                right_text_bottom.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException on a missing or malformed color
                // string, so the bean's bgcolor and color must be valid.
                right_text_bottom.setBackgroundColor(Color.parseColor(bean.getButton().getBgcolor()));
                right_text_bottom.setTextColor(Color.parseColor(bean.getButton().getColor()));
                right_text_bottom.setText(analyisText(bean.getButton().getOpername()));
                // This drawable replaces the background color set just above, so the shape
                // drawable is what shows; only the text color comes from the bean.
                right_text_bottom.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state_normal));
                right_text_bottom.setClickable(true);
                right_text_bottom.setOnClickListener(new Listener(position, bean));
            } else {
                right_text_bottom.setClickable(false);
                right_text_bottom.setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.item_bottom).setVisibility(View.GONE);
            holder.getView(R.id.bottom_left_line).setVisibility(View.GONE);
        }

    }

    /**
     * 右侧按钮显示设置
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void setRightBtn(ViewHolder holder, TraceLogBean bean, int position, boolean b) {
        TextView right_text = (TextView) holder.getView(R.id.right_text);
        TextView right_text0 = (TextView) holder.getView(R.id.right_text0);
        right_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        right_text.setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
        right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state_normal));
        right_text.setVisibility(View.INVISIBLE);

        right_text0.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        right_text0.setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
        right_text0.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state_normal));
        right_text0.setVisibility(View.INVISIBLE);

        // End rows show navigation when the cargo has an end count other than 0 or an end place.
        // Otherwise they offer the delivery photos.
        if (bean.getOper().equals("arriveend")) {
            if (billBean.getObj().getCargo().getEndcount() != 0) {
                right_text.setVisibility(View.VISIBLE);
                right_text.setText("导航");
                Drawable right = mContext.getResources().getDrawable(R.mipmap.s_daohang);
                right_text.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
                right_text.setOnClickListener(new Listener(position, bean));
            } else if (billBean.getObj().getCargo().getEndp() != null) {
                right_text.setVisibility(View.VISIBLE);
                right_text.setText("导航");
                Drawable right = mContext.getResources().getDrawable(R.mipmap.s_daohang);
                right_text.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
                right_text.setOnClickListener(new Listener(position, bean));
            } else {
                ArrayList<String> imgPaths_ = new ArrayList<String>();
                // Collects only photos whose type is -1, converted to full media URLs. With no
                // match the button stays hidden and its click handler is cleared.
                if (billBean.getObj().getPhotoes() != null && billBean.getObj().getPhotoes().size() > 0) {
                    for (PhotoBean photoBean : billBean.getObj().getPhotoes()) {
                        if (photoBean.getPhototype() == -1)
                            imgPaths_.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                    }
                }
                if (imgPaths_.size() > 0) {
                    right_text.setVisibility(View.VISIBLE);
                    right_text.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    right_text.setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
                    right_text.setText(analyisText("[paisong]查看派送单"));
                    right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state_normal));
                    right_text.setAlpha(1f);
                    right_text.setClickable(true);
                    // Opens the image viewer with the collected URL list. The list is built fresh
                    // for each bind, so each row's handler sees only its own photos.
                    right_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, ImageDetailAct.class).putExtra(ImageDetailAct.INTENT_EXTRA_IMAGE_LIST, imgPaths_));
                        }
                    });
                } else {
                    right_text.setVisibility(View.INVISIBLE);
                    right_text.setOnClickListener(null);
                }
            }
        } else if (bean.getOper().equals("arrivestart")) {
            // Start rows always get navigation. The click handler reads the start point from
            // billBean, so the cargo's start place must carry a point.
            right_text.setVisibility(View.VISIBLE);
            right_text.setText("导航");
            Drawable right = mContext.getResources().getDrawable(R.mipmap.s_daohang);
            right_text.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
            right_text.setOnClickListener(new Listener(position, bean));
        } else if (bean.getOper().equals("checkgoodsnew")) {
            // With no button these rows keep the INVISIBLE state from the reset and take no space
            // change.
            if (bean.getButton() != null) {
                right_text.setVisibility(View.VISIBLE);
                right_text.setBackgroundColor(Color.parseColor(bean.getButton().getBgcolor()));
                right_text.setTextColor(Color.parseColor(bean.getButton().getColor()));
                right_text.setText(analyisText(bean.getButton().getOpername()));
                right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
                right_text.setOnClickListener(new Listener(position, bean));
            }

        } else if (bean.getOper().equals("carunloadoknew")) {
            if (bean.getButton() != null) {
                right_text.setVisibility(View.VISIBLE);
                right_text.setBackgroundColor(Color.parseColor(bean.getButton().getBgcolor()));
                right_text.setTextColor(Color.parseColor(bean.getButton().getColor()));
                right_text.setText(analyisText(bean.getButton().getOpername()));
                right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
                right_text.setOnClickListener(new Listener(position, bean));
            }
        } else if (bean.getOper().equals("receiptok")) {
            // Receipt rows ignore the bean's colors and label and always show two green buttons.
            // right_text uploads the receipt and right_text0 uploads unloading photos; the
            // Listener sends type 0 for the first and type 1 for the second.
            if (bean.getButton() != null) {

                right_text.setVisibility(View.VISIBLE);
                right_text.setBackgroundColor(Color.parseColor("#057401"));
                right_text.setTextColor(Color.parseColor("#FFFFFF"));
                right_text.setText(analyisText("上传回单"));
                right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
                right_text.setOnClickListener(new Listener(position, bean));


                right_text0.setVisibility(View.VISIBLE);
                right_text0.setBackgroundColor(Color.parseColor("#057401"));
                right_text0.setTextColor(Color.parseColor("#FFFFFF"));
                right_text0.setText(analyisText("上传卸货照片"));
                right_text0.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
                right_text0.setOnClickListener(new Listener(position, bean));
            }

        } else {
            if (bean.getButton() != null) {
                right_text.setVisibility(View.VISIBLE);
                right_text.setBackgroundColor(Color.parseColor(bean.getButton().getBgcolor()));
                right_text.setTextColor(Color.parseColor(bean.getButton().getColor()));
                right_text.setText(analyisText(bean.getButton().getOpername()));
                // The fee change and payment change opers get the filled shape_bill_state
                // background. Every other oper gets the normal shape.
                if ("changefee1".equals(bean.getButton().getOper()) || "changefee2".
                        equals(bean.getButton().getOper()) || "payforcarchange2".equals(bean.getButton().getOper())
                        || "payforcarchange1".equals(bean.getButton().getOper()))
                    right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
                else
                    right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state_normal));
                right_text.setClickable(true);
                right_text.setOnClickListener(new Listener(position, bean));
            } else {
                // Only this branch uses GONE; the other branches without a button stay INVISIBLE.
                right_text.setVisibility(View.GONE);
                right_text0.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the [tel], [cam], [flower], [eye] and [paisong] tags with img tags whose src is a
     * number. The ImageGetter below parses that number and passes it to getDrawable as a resource
     * id.
     */
    private Spanned analyisText(String s) {
        String source = s;
        source = source.replace("[tel]", "<img src='2131492890'/>")
                .replace("[cam]", "<img src='2131492893'/>")
                .replace("[flower]", "<img src='2131492930'/>")
                .replace("[eye]", "<img src='2131492880'/>")
                .replace("[paisong]", "<img src='2131492908'/>");
        Spanned cha = Html.fromHtml(source, new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                // Any img tag in server text whose src is not numeric makes parseInt throw
                // NumberFormatException while the text is built.
                int id = Integer.parseInt(source);
                //根据id从资源文件中获取图片对象
                int iamgeH = (int) (mContext.getResources().getDimension(R.dimen.textSizeMedium) * 1.2);
                Drawable d = mContext.getResources().getDrawable(id);
                d.setBounds(0, 0, iamgeH, iamgeH);
                return d;
            }
        }, null);
        return cha;
    }

    /**
     * Created per bind and per view. It holds the entry and position from that bind, so a click
     * acts on the entry the row showed when it was bound.
     */
    class Listener implements View.OnClickListener {
        int position;
        TraceLogBean bean;

        public Listener(int position, TraceLogBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id first, then on the entry's oper, because the
            // same instance type is attached to several views.
            switch (v.getId()) {
                case R.id.center_layout:

                    Intent intent2 = new Intent(mContext, OrderLineActivity.class);
                    if (bean.getOper().equals("arrivestart")) {

                    } else if (bean.getOper().equals("arriveend")) {

                    } else {
                        return;
                    }

                    break;
                case R.id.right_text:
                    // The button's oper is passed to the dialog; choosing the call button runs
                    // telWho, which treats that oper as the dial URI.
                    if (bean.getOper().equals("cartrans")) {
                        TelDialogTIps.showDialogTowBtn(mContext, bean.getButton().getOper(), "取消", "呼叫", new TelDialogTIps.ClickOk() {
                            @Override
                            public void okClick() {
                                telWho();
                            }


                        });
                    } else if (bean.getOper().equals("arrivestart")) {
                        Intent intent = new Intent(mContext, OrderLineActivity.class);
                        intent.putExtra("title", "起运地点");
                        // The point list is stored longitude first: for [116.4, 39.9], lat gets
                        // index 1 (39.9) and lng gets index 0 (116.4).
                        intent.putExtra("lat", billBean.getObj().getCargo().getStartp().getPoint().get(1));
                        intent.putExtra("lng", billBean.getObj().getCargo().getStartp().getPoint().get(0));
                        intent.putExtra("res", R.mipmap.icon_map_start);
                        intent.putExtra("endStr", billBean.getObj().getCargo().getStartp().getName());
                        intent.putExtra("enddec", billBean.getObj().getCargo().getStartstree());
                        mContext.startActivity(intent);
                    } else if (bean.getOper().equals("arriveend")) {
                        Intent intent = new Intent(mContext, OrderLineActivity.class);
                        intent.putExtra("title", "终到地点");
                        // The end coordinates come from the entry's added value, cast unchecked to
                        // a list in the same longitude, latitude order. A value of any other shape
                        // fails here at click time.
                        intent.putExtra("lat", ((List<Double>) bean.getAdded()).get(1));
                        intent.putExtra("lng", ((List<Double>) bean.getAdded()).get(0));
                        intent.putExtra("res", R.mipmap.icon_map_end);
                        intent.putExtra("endStr", bean.getAddrname());
                        intent.putExtra("enddec", "");
                        mContext.startActivity(intent);
                    } else if (bean.getOper().equals("sevaluatenew") || bean.getOper().equals("tevaluatenew")) {
                        // Passes the bill number and the oper, either sevaluatenew or
                        // tevaluatenew, so the evaluation screen knows which side is rating.
                        mContext.startActivity(new Intent(mContext,
                                EvaluteActivity.class).putExtra("no", no).putExtra("evalutetype", bean.getOper()));
                        // Must run after startActivity so the slide-up animation applies to this
                        // transition.
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                    } else if (bean.getOper().equals("receiptok")) {
                        // Uploads only when the button's oper is also receiptok. The result comes
                        // back to the activity with request code 100, which right_text0 also uses,
                        // so the type extra is what tells the two uploads apart.
                        if (bean.getButton() != null && bean.getButton().getOper().equals("receiptok"))
                            ((OrderHomeworkActivity) mContext).startActivityForResult(new Intent(mContext,
                                    UploadReceiptActivity.class).putExtra("no", no)
                                    .putExtra("type", 0), 100);

                    } else if (bean.getOper().equals("checkgoodsnew")) {
                        ((OrderHomeworkActivity) mContext).uploadmdp(2, bean.getOper());
                    } else if (bean.getOper().equals("carunloadoknew"))
                        ((OrderHomeworkActivity) mContext).uploadmdp(1, bean.getOper());
                    else {
                        // For other rows the button oper chooses the action. changefee1 maps to
                        // uploadmdp 2 and changefee2 to 1, the same codes used for checkgoodsnew
                        // and carunloadoknew.
                        if (bean.getButton() != null && bean.getButton().getOper() != null) {
                            if (bean.getButton().getOper().equals("changefee1")) {
                                ((OrderHomeworkActivity) mContext).uploadmdp(2, bean.getOper());
                            } else if (bean.getButton().getOper().equals("changefee2")) {
                                ((OrderHomeworkActivity) mContext).uploadmdp(1, bean.getOper());
                            } else if (bean.getButton().getOper().equals("payforcarchange2")) {
                                // FillPostView gets the static bill bean of NewBillStateActivity,
                                // not this adapter's billBean.
                                new FillPostView(mContext, NewBillStateActivity.billBean, bean.getButton().getOper()).init(no);
                            } else if (bean.getButton().getOper().equals("payforcarchange1")) {
                                new FillPostView(mContext, NewBillStateActivity.billBean, bean.getButton().getOper()).init(no);
                            }
                        }

                    }
                    break;
                case R.id.right_text0:
                    if (bean.getOper().equals("receiptok")) {
                        ((OrderHomeworkActivity) mContext).startActivityForResult(new Intent(mContext,
                                UploadReceiptActivity.class).putExtra("no", no)
                                .putExtra("type", 1), 100);
                    }
                    break;
                case R.id.right_text_bottom:
                    // Unlike the right_text path, this one does not check the button for null. It
                    // relies on setBottomRightBtn attaching the listener only when the button has
                    // a non-empty oper.
                    TelDialogTIps.showDialogTowBtn(mContext, bean.getButton().getOper(), "取消", "呼叫", new TelDialogTIps.ClickOk() {

                        @Override
                        public void okClick() {
                            telWho();
                        }
                    });
                    break;
            }
        }

        /**
         * Dials the button's oper as a URI. Null, empty and "tel:None" values skip the call and
         * show a wrong-number toast instead.
         */
        private void telWho() {
            if (bean.getButton() != null && bean.getButton().getOper() != null && !bean.getButton().getOper().equals("") && !bean.getButton().getOper().equals("tel:None")) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse(bean.getButton().getOper());
                intent.setData(data);
                // Only logs whether CALL_PHONE is missing; the decision itself is made by the
                // check below.
                Log.i(TAG, "telWho: " + (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PermissionChecker.PERMISSION_GRANTED));

                // ACTION_CALL places the call directly and needs CALL_PHONE. Without it the
                // activity's dialog points the user to settings, and cancelling does nothing.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PermissionChecker.PERMISSION_GRANTED) {
                    Log.i(TAG, "telWho: 1");

                    ((OrderHomeworkActivity) mContext).showDia1(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                        @Override
                        public void onCancle() {

                        }
                    });
                } else {

                    Log.i(TAG, "telWho: 2" + (OrderHomeworkActivity.getSystem().equals("sys_miui")));
                    // On the system that getSystem reports as sys_miui, the activity's
                    // testingAppopscall must also return true before the call starts. Otherwise
                    // the same settings dialog is shown.
                    if (OrderHomeworkActivity.getSystem().equals("sys_miui")) {
                        boolean b = activity.testingAppopscall();
                        Log.i(TAG, "telWho: 3" + b);
                        if (b)
                            mContext.startActivity(intent);
                        else
                            ((OrderHomeworkActivity) mContext).showDia1(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                                @Override
                                public void onCancle() {

                                }
                            });
                    } else
                        mContext.startActivity(intent);
                }

            } else
                ToastUtils.showCenterToastMessage(mContext, "电话号码有误");
        }
    }

    /**
     * Forwards a selection to the externally set changeView; type and content are passed through
     * unchanged.
     */
    public void onSelet(int type, String content) {
        changeView.onSelect(type, content);
    }


}
