/*
 * Fills a timeline of TraceLogBean entries for a bill and handles taps on each row. For every row,
 * getExView draws the connector lines and status icon, the optional right-hand button, the
 * optional centre prompt and the title, in that order. Taps on the button or the prompt go to a
 * Listener, which picks its action from the entry's oper, the button's oper or the prompt text.
 * The actions are a phone call, an evaluation screen, uploading or viewing receipts, a fee form or
 * map navigation. The adapter shares state with the host NewBillStateActivity: its static fields
 * isSender, uoloadtype, billBean and the address strings, and the instance's lat, lng and
 * imgPaths.
 */
package com.meltenex.yljy.ui.cargotrace.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.ui.cargotrace.EvaluteActivity;
import com.meltenex.yljy.ui.cargotrace.NewBillStateActivity;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.ui.cargotrace.ReceiptViewActivity;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.TraceLogBean;
import com.meltenex.yljy.ui.cargotrace.view.CostChangeView;
import com.meltenex.yljy.ui.cargotrace.view.DaohangView;
import com.meltenex.yljy.ui.cargotrace.view.FillPostView;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.MyImageGrid;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewCargoTraceAdapter extends UniversalAdapter<TraceLogBean> {

    /**
     * Bill number passed on to EvaluteActivity as the "no" extra and to FillPostView.init.
     */
    String no;
    CostChangeView.RefreshData listener;
    String TAG = "NewCargoTraceAdapter";
    NewBillStateActivity activity;
    BillDetailBean billBean;

    public NewCargoTraceAdapter(Context context, int template, List<TraceLogBean> list, String no, CostChangeView.RefreshData listener, BillDetailBean billBean) {
        super(context, template, list);
        this.no = no;
        this.listener = listener;
        // The cast requires the context to be a NewBillStateActivity; any other Context throws
        // ClassCastException as soon as the adapter is constructed.
        activity = (NewBillStateActivity) context;
        this.billBean = billBean;
    }

    /**
     * Line and button are set before the title checks, so every row gets its timeline state even
     * when the title branch changes only the icons.
     */
    @Override
    protected void getExView(int position, ViewHolder holder, TraceLogBean bean) {

        setLeftLine(holder, bean.getDoneflag(), position);
        setRightBtn(holder, bean, position, true);
        setCenterText(holder, bean, 3, position);

        final TextView title = (TextView) holder.getView(R.id.title);
        // The reset runs before the oper check so that a row first bound as a cartrans entry does
        // not keep its act_bg highlight when the same holder is reused for another entry.
        title.setBackgroundResource(R.color.white);//清除背景

        if (bean.getOper().equals("cartrans")) {
            title.setBackgroundResource(R.color.act_bg);
            title.setPadding(3, 0, 3, 0);

            // For cartrans entries, added is read as a list whose first element is a String badge
            // label. A null or empty list leaves add null, and icon1 then keeps whatever
            // visibility the holder already had.
            String add = null;
            if (bean.getAdded() != null && ((List) bean.getAdded()).size() > 0)
                add = (String) ((List) bean.getAdded()).get(0);
            if (isShow) {
                holder.getImageView(R.id.icon2).setVisibility(View.VISIBLE);
            } else {
                holder.getImageView(R.id.icon2).setVisibility(View.GONE);
            }
            // Only the two literal labels show icon1, each with its own frame image; any other
            // non-null label hides it.
            if (add != null) {
                if (add.equals("金牌")) {
                    holder.getImageView(R.id.icon1).setVisibility(View.VISIBLE);
                    holder.getImageView(R.id.icon1).setImageResource(R.mipmap.jinpaikuang);
                } else if (add.equals("银牌")) {
                    holder.getImageView(R.id.icon1).setVisibility(View.VISIBLE);
                    holder.getImageView(R.id.icon1).setImageResource(R.mipmap.yinpaikuang);
                } else {
                    holder.getImageView(R.id.icon1).setVisibility(View.GONE);
                }
            }

        } else {
            holder.getImageView(R.id.icon1).setVisibility(View.GONE);
            holder.getImageView(R.id.icon2).setVisibility(View.GONE);
        }

        // The title is set last, after the [red] markup has been turned into styled text.
        holder.setText(R.id.title, checkTitleText(bean.getTitle()));
    }

    /**
     * Replaces each [red] and [/red] marker with an opening or closing bold red font tag, then
     * parses the whole string as HTML, so any other HTML in the title is applied as well. For
     * example "[red]3[/red] km" shows a bold red "3" followed by " km". A null title throws
     * NullPointerException.
     */
    private CharSequence checkTitleText(String title) {
        //只写了一个color
        return Html.fromHtml(title.replace("[red]", "<font color=\"#ff0000\"><b>").replace("[/red]", "</b></font>"));
    }

    // 起运/终到节点显示导航或上传派送单的提示
    private void setCenterText(ViewHolder holder, TraceLogBean bean, int lineStatus, final int position) {
        // Only arrivestart and arriveend rows show the prompt. INVISIBLE rather than GONE keeps
        // the row layout the same whether or not the prompt is shown. The exact text set here
        // matters, because Listener.onClick picks navigation or upload by searching the prompt
        // text for its keywords.
        TextView center_text = (TextView) holder.getView(R.id.center_text);
        // At the start node a non-sender gets the navigation prompt and a sender gets the
        // delivery-note upload prompt. Both are clickable.
        if (bean.getOper().equals("arrivestart")) {
            center_text.setVisibility(View.VISIBLE);
            if (!NewBillStateActivity.isSender) {
                center_text.setText("(点击导航)");
                center_text.setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
            } else {
                center_text.setText("(点击上传派送单)");
                center_text.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            center_text.setOnClickListener(new Listener(position, bean));
        } else if (bean.getOper().equals("arriveend")) {
            center_text.setVisibility(View.VISIBLE);
            Log.i(TAG, "setCenterText: ");
            if (!NewBillStateActivity.isSender) {
                center_text.setText("(点击导航)");
                center_text.setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
                center_text.setOnClickListener(new Listener(position, bean));
            } else {
                center_text.setVisibility(View.INVISIBLE);
            }

        } else {
            center_text.setVisibility(View.INVISIBLE);
        }
    }

    private int currentP = 0;

    public void setcurrentP(int p) {
        this.currentP = p;
    }

    /**
     * Draws the vertical connector around the row's status icon. Row 0 hides its top segment, the
     * last row hides its bottom segment, and middle rows show both. In a one-item list, position 0
     * matches the first branch, so only the bottom segment shows.
     */
    private void setLeftLine(ViewHolder holder, int lineStatus, int position) {

        TextView top_line = (TextView) holder.getView(R.id.top_line);
        TextView bottom_line = (TextView) holder.getView(R.id.bottom_line);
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
        // lineStatus comes from the entry's doneflag. 0 paints both segments gray with the
        // unchecked icon, and 1 paints them green with the checked icon. Any other value leaves
        // the colours and icon from the holder's previous bind.
        switch (lineStatus) {
            case 0://未完成
                top_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                bottom_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                holder.setImageRes(R.id.left_icon, R.drawable.black_uncheck);
                break;

            case 1://完成
                top_line.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                bottom_line.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                holder.setImageRes(R.id.left_icon, R.drawable.blue_check);
                break;
        }
    }

    /**
     * 设置 右侧按钮  只有文字
     */
    private void setRightBtn(ViewHolder holder, final TraceLogBean bean, final int position, boolean b) {
        // Without a button the text is made INVISIBLE. Otherwise its colours come from the
        // button's colour strings via Color.parseColor, which throws IllegalArgumentException on a
        // string it cannot parse. The label goes through analyisText so that bracket tokens become
        // inline icons.
        final TextView right_text = (TextView) holder.getView(R.id.right_text);
        if (bean.getButton() != null) {
            right_text.setVisibility(View.VISIBLE);
            right_text.setBackgroundColor(Color.parseColor(bean.getButton().getBgcolor()));
            right_text.setTextColor(Color.parseColor(bean.getButton().getColor()));
            right_text.setText(analyisText(bean.getButton().getOpername()));
            // The four fee and payment-change opers get the shape_bill_state drawable, and every
            // other oper gets shape_bill_state_normal.
            if ("changefee1".equals(bean.getButton().getOper()) || "changefee2".equals(bean.getButton().getOper()) || "payforcarchange2".equals(bean.getButton().getOper()) || "payforcarchange1".equals(bean.getButton().getOper())) {
                right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
            } else {
                right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state_normal));
            }
            // When b is false the button is dimmed to 30% opacity and its click listener is
            // removed; getExView always passes true.
            if (b) {
                right_text.setAlpha(1.0f);
                right_text.setClickable(true);
                right_text.setOnClickListener(new Listener(position, bean));
            } else {
                right_text.setAlpha(0.3f);
                right_text.setClickable(false);
                right_text.setOnClickListener(null);
            }
        } else {
            right_text.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * One Listener is created per bind and per view, capturing that row's position and bean, so a
     * tap acts on the entry bound when the listener was attached.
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
            // The cast holds because the listener is attached only to right_text and center_text,
            // which are both TextViews.
            TextView tv = (TextView) v;
            switch (v.getId()) {
                case R.id.right_text:
                    // For transport and arrival entries the button's oper holds the phone URI. It
                    // is shown as the dialog message, and telWho dials it if the user confirms.
                    if (bean.getOper().equals("cartrans") || bean.getOper().equals("arrivestart") || bean.getOper().equals("arriveend")) {
                        CommonDialg.showDialogTowBtn(mContext, bean.getButton().getOper(), "取消", "呼叫", new CommonDialg.ClickOk() {
                            @Override
                            public void okClick() {
                                telWho();
                            }

                            @Override
                            public void cancleClick() {

                            }
                        });

                    } else if (bean.getOper().equals("sevaluatenew") || bean.getOper().equals("tevaluatenew")) {
                        mContext.startActivity(new Intent(mContext, EvaluteActivity.class).putExtra("no", no).putExtra("evalutetype", bean.getOper()));
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else if (bean.getOper().equals("receiptok")) {
                        // Sets the shared static uoloadtype to 1 before opening the image picker
                        // into the activity's imgPaths; the delivery-note path sets it to 2
                        // instead.
                        if (bean.getButton() != null && bean.getButton().getOper().equals("receiptok")) {
                            NewBillStateActivity.uoloadtype = 1;
                            new MyImageGrid(activity, new RelativeLayout(mContext), activity.imgPaths, (MyApplication) activity.getApplication(), "",null).addImage();
                        } else if (bean.getButton() != null && bean.getButton().getOper().equals("viewreceipt")) {
                            ArrayList<String> imgPaths_ = new ArrayList<>();
                            for (int i = 0; i < ((List) bean.getAdded()).size(); i++) {
                                LinkedHashMap<String, String> receiptBean = (LinkedHashMap) ((List) bean.getAdded()).get(i);
                                imgPaths_.add(URLContent.getMediaUrl(receiptBean.get("photo")));

                            }
                            mContext.startActivity(new Intent(mContext, ReceiptViewActivity.class).putStringArrayListExtra("imgPaths", imgPaths_));

                        }
                    } else {
                        // Among the remaining opers, only payforcarchange1 and payforcarchange2
                        // open a FillPostView, built with the static billBean and the oper.
                        // changefee1, changefee2 and any other oper do nothing on tap.
                        if (bean.getButton() != null && bean.getButton().getOper() != null && (!bean.getButton().getOper().equals("changefee1") && !bean.getButton().getOper().equals("changefee2"))) {
                            if (bean.getButton().getOper().equals("payforcarchange2")) {
                                new FillPostView(mContext, NewBillStateActivity.billBean, bean.getButton().getOper()).init(no);
                            } else if (bean.getButton().getOper().equals("payforcarchange1")) {
                                new FillPostView(mContext, NewBillStateActivity.billBean, bean.getButton().getOper()).init(no);
                            }
                        }
                    }
                    break;
                case R.id.center_text:
                    Log.i(TAG, "onClick:" + tv.getText().toString());
                    // The action is chosen from the prompt text set in setCenterText, not from the
                    // oper alone.
                    if (tv.getText().toString().contains("导航")) {
                        NewBillStateActivity ac = (NewBillStateActivity) mContext;
                        // Navigation needs a non-zero activity position and two non-zero Double
                        // values in added, and elements 1 and 0 are passed in that order after the
                        // activity's coordinates. The end node uses endaddr as the destination
                        // label, and the start node below uses addr.
                        if (bean.getOper().equals("arriveend"))
                            //终到导航
                            if (ac.lat != 0 && ac.lng != 0 && bean.getAdded() != null && (double) ((List) bean.getAdded()).get(0) != 0 && (double) ((List) bean.getAdded()).get(1) != 0)
                                new DaohangView(mContext, ac.lat, ac.lng, (double) ((List) bean.getAdded()).get(1), (double) ((List) bean.getAdded()).get(0), NewBillStateActivity.StartAddr, NewBillStateActivity.endaddr);
                            else
                                ToastUtils.showCenterToastMessage(mContext, "终到地位置未找到");
                        else {
                            if (ac.lat != 0 && ac.lng != 0 && bean.getAdded() != null && (double) ((List) bean.getAdded()).get(0) != 0 && (double) ((List) bean.getAdded()).get(1) != 0)
                                new DaohangView(mContext, ac.lat, ac.lng, (double) ((List) bean.getAdded()).get(1), (double) ((List) bean.getAdded()).get(0), NewBillStateActivity.StartAddr, NewBillStateActivity.addr);
                            else
                                ToastUtils.showCenterToastMessage(mContext, "起运地位置未找到");
                        }
                    } else if (tv.getText().toString().contains("派送单")) {
                        // Marks the upload as a delivery note (type 2) in the shared static field
                        // before opening the same image picker used for receipts.
                        NewBillStateActivity.uoloadtype = 2;
                        new MyImageGrid(activity, new RelativeLayout(mContext), activity.imgPaths, (MyApplication) activity.getApplication(), "",null).addImage();
                    }
                    break;
            }
        }

        /**
         * Rejects a null or empty oper and the literal "tel:None" with a toast. Otherwise the oper
         * is parsed as-is into the ACTION_CALL URI, e.g. "tel:123" has scheme tel. Without the
         * CALL_PHONE permission it shows the settings dialog instead of dialling.
         */
        private void telWho() {
            if (bean.getButton() == null || bean.getButton().getOper() == null || bean.getButton().getOper().equals("") || bean.getButton().getOper().equals("tel:None")) {
                ToastUtils.showCenterToastMessage(mContext, "电话号码有误");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse(bean.getButton().getOper());
            intent.setData(data);

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ((NewBillStateActivity) mContext).showDia(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                    @Override
                    public void onCancle() {

                    }
                });
            } else {
                // When the system is reported as "sys_miui", the activity's testingAppopscall must
                // also return true before dialling; otherwise the same settings dialog is shown.
                if (MyActivity.getSystem().equals("sys_miui")) {
                    boolean b = activity.testingAppopscall();
                    Log.i(TAG, "telWho: 3" + b);
                    if (b) {
                        mContext.startActivity(intent);
                    } else
                        ((NewBillStateActivity) mContext).showDia(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                            @Override
                            public void onCancle() {
                            }
                        });

                } else {
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * 设置文字的转义
     * 将html 转成text符串
     */
    private Spanned analyisText(String s) {
        // Each of the four bracket tokens becomes an img tag whose src is an integer, which the
        // ImageGetter below parses with Integer.parseInt and loads as a drawable resource.
        s = s.replace("[tel]", "<img src='2131492890'/>")
                .replace("[cam]", "<img src='2131492893'/>")
                .replace("[flower]", "<img src='2131492930'/>")
                .replace("[eye]", "<img src='2131492880'/>");

        Spanned cha = Html.fromHtml(s, new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                // Icons are square and sized from the medium text size. For example, a 15px
                // dimension gives (int)(15 * 1.2) = 18, so the bounds are 18 by 18.
                int iamgeH = (int) (mContext.getResources().getDimension(R.dimen.textSizeMedium) * 1.2);

                Drawable drawable = mContext.getResources().getDrawable(id);
                drawable.setBounds(0, 0, iamgeH, iamgeH);
                return drawable;

            }
        }, null);
        return cha;
    }

    /**
     * getExView reads this flag to show or hide icon2 on cartrans rows.
     */
    private boolean isShow = false;
}
