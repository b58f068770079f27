/*
 * Renders order-list rows from BillListBean.ObjsBean items and wires their buttons and row taps.
 * bindView fills a row in one of two ways: category 8 rows come from the fleet bean and return
 * early, while rows with a cargo use server-supplied HTML corner and line texts, then setRedBtn
 * and setSheetCarIcon. After that, any row whose newstatus contains the missed-dispatch marker is
 * dimmed and stripped of its listeners. initEvent attaches three listeners that read mList at the
 * bound position when clicked and route to the cancel dialog, the state, payment or grab screens,
 * or a detail screen. A confirmed cancel or delete goes through showDialog and then cancleSheet,
 * which reloads the list; so mContext must be both a MyActivity and an OrderListActivity.
 */
package com.meltenex.yljy.ui.orderpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.bean.BillListBean;
import com.meltenex.yljy.bean.FleetBean;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.model.CommonCity;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.ui.cargotrace.BillConstant;
import com.meltenex.yljy.ui.cargotrace.FleetDetailActivity;
import com.meltenex.yljy.ui.cargotrace.NewBillStateActivity;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.ui.cargotrace.SheetDoModel;
import com.meltenex.yljy.ui.cargotrace.view.CancleDiaView;
import com.meltenex.yljy.ui.grabbill.GrabLongActNew;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.BaseRecycleViewAdapter;

import java.util.List;

public class BillRecyclerAdapter extends BaseRecycleViewAdapter<BillListBean.ObjsBean> {
    String TAG = "BillRecyclerAdapter";

    public BillRecyclerAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected int getFootViewId() {
        // Row layout inflated for every item; each view id bindView, setDefault and initEvent look
        // up must exist in it.
        return R.layout.my_bill_list_item;
    }

    @Override
    protected void bindView(BaseRecycleViewAdapter.BsseViewHolder holder, int position, BillListBean.ObjsBean bean) {
        Log.i(TAG, "bindView: " + bean.getLowleftcorner());
        // Hidden on every bind because only category 8 rows show first_tv; a recycled view that
        // last held a fleet row would otherwise keep its vehicle-type line.
        holder.getTextView(R.id.first_tv).setVisibility(View.GONE);
        // Category 8 returns early, so the missed-dispatch dimming further down never runs for
        // fleet rows; they are reset with setDefault, the title icons are hidden and bill_type
        // shows the long-haul icon.
        if (bean.getCategory() == 8) {
            // Clears texts, listeners, alpha and colours left over from whatever row this holder
            // showed before, ahead of the fleet-specific values.
            setDefault(holder);
            holder.getView(R.id.title_icon).setVisibility(View.GONE);
            holder.getView(R.id.title_icon1).setVisibility(View.GONE);
            holder.getView(R.id.title_icon2).setVisibility(View.GONE);
            holder.getView(R.id.title_icon3).setVisibility(View.GONE);
            holder.setImageRes(R.id.bill_type, R.mipmap.changtu);
            FleetBean fleetBean = bean.getFleet();
            holder.setText(R.id.bill_item_title, NumUtils.formatTitleTime(fleetBean.getTimereq()));
            // Each vehicle type is prefixed with one space, so ["A", "B"] becomes " A B", which
            // follows the label directly.
            String vehtypes = "";
            for (String vehtype : fleetBean.getVehtypes()) {
                vehtypes = vehtypes + " " + vehtype;
            }
            holder.getTextView(R.id.first_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.first_tv, Html.fromHtml("车型: " + vehtypes));
            // Removes the compound drawables on these three lines so the labelled fleet texts
            // appear without icons.
            holder.getTextView(R.id.start_addr).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getTextView(R.id.end_addr).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.getTextView(R.id.textView1).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.setText(R.id.start_addr, Html.fromHtml("超限: " + fleetBean.getOverrun()));
            holder.setText(R.id.end_addr, Html.fromHtml("用车人: " + fleetBean.getVehman() + "  " + fleetBean.getVehphone()));
            holder.setText(R.id.textView1, Html.fromHtml("货物描述: " + fleetBean.getVoiceword()));
            holder.getView(R.id.bill_status).setVisibility(View.GONE);
            holder.getView(R.id.evalutate_btn).setVisibility(View.GONE);
            holder.setText(R.id.lowleftcorner, "我承运");
            holder.getView(R.id.lowleftcorner).setVisibility(View.VISIBLE);
            holder.setText(R.id.money, Html.fromHtml(fleetBean.getFeevalue()));
            // For fleet rows the top-right text is optional; when it is null, pay_status keeps the
            // empty text set by setDefault.
            if (bean.getToprightcorner() != null) {
                holder.setText(R.id.pay_status, Html.fromHtml(bean.getToprightcorner()));
            }
            // Listeners must be attached here because the return below skips the cargo branch,
            // where initEvent is otherwise called.
            initEvent(holder, position);
            return;
        }
        // Rows with neither category 8 nor a cargo skip this branch and are only touched by the
        // status block below.
        if (bean.getCargo() != null) {
            setDefault(holder);
            holder.setText(R.id.bill_item_title, Html.fromHtml(bean.getTopleftcorner()));
            holder.setText(R.id.pay_status, Html.fromHtml(bean.getToprightcorner()));
            holder.setText(R.id.start_addr, Html.fromHtml(bean.getLine2()));
            holder.setText(R.id.end_addr, Html.fromHtml(bean.getLine3()));
            holder.setText(R.id.textView1, Html.fromHtml(bean.getLine4()));
            // The lower-left badge is hidden for a null or empty value rather than shown blank.
            if (TextUtils.isEmpty(bean.getLowleftcorner())) {
                holder.getView(R.id.lowleftcorner).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.lowleftcorner, Html.fromHtml(bean.getLowleftcorner()));
                holder.getView(R.id.lowleftcorner).setVisibility(View.VISIBLE);
            }
            // The gray button appears only when it has a label; its click handler later reads
            // getGraybutton().getOper() for the same item.
            if (bean.getGraybutton() != null && bean.getGraybutton().getOpername() != null) {
                holder.getView(R.id.bill_status).setVisibility(View.VISIBLE);
                holder.setText(R.id.bill_status, bean.getGraybutton().getOpername());
            } else {
                holder.getView(R.id.bill_status).setVisibility(View.GONE);
            }
            holder.setText(R.id.money, Html.fromHtml(bean.getLowleftcornernext()));

            setRedBtn(holder, bean);

            setSheetCarIcon(holder, bean.getSheetcar(), bean);

            // Categories 4, 5 and 7 get the city icon; every other category that reaches this line
            // gets the long-haul icon.
            holder.setImageRes(R.id.bill_type, bean.getCategory() == 4 || bean.getCategory() == 5 || bean.getCategory() == 7
                    ? R.mipmap.city_icon : R.mipmap.changtu);
            initEvent(holder, position);
        }
        LinearLayout item_view = (LinearLayout) holder.getView(R.id.item_view);
        // Runs for every row except category 8, after initEvent, so the missed-dispatch case below
        // overrides the listeners just attached. A null newstatus leaves the state from setDefault
        // as it is.
        if (bean.getNewstatus() != null) {
            // Removing the three listeners makes a missed-dispatch row inert, and the 0.4 alpha
            // together with the gray texts marks it as inactive.
            if (bean.getNewstatus().contains("已错过的平台派单")) {
                holder.getView(R.id.bill_status).setOnClickListener(null);
                holder.getView(R.id.evalutate_btn).setOnClickListener(null);
                holder.getView(R.id.item_layout).setOnClickListener(null);
                item_view.setAlpha(0.4f);
                holder.getTextView(R.id.pay_status).setTextColor(mContext.getResources().getColor(R.color.color_gray666));
                holder.getTextView(R.id.lowleftcorner).setBackgroundResource(R.drawable.sheet_bill_status_black);
                holder.getTextView(R.id.money).setTextColor(mContext.getResources().getColor(R.color.color_gray666));
            } else {
                // Restores full opacity and the normal green and red colours, since a recycled
                // holder may still carry a dimmed row's look.
                item_view.setAlpha(1f);
                holder.getTextView(R.id.pay_status).setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
                holder.getTextView(R.id.lowleftcorner).setBackgroundResource(R.drawable.sheet_bill_status_black);
                holder.getTextView(R.id.money).setTextColor(mContext.getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * Resets everything a previous bind may have changed: texts, the gray button's visibility, all
     * three listeners, alpha and colours. Callers then apply only what differs.
     */
    private void setDefault(BsseViewHolder holder) {
        holder.setText(R.id.bill_item_title, "");
        holder.setText(R.id.pay_status, "");
        holder.setText(R.id.lowleftcorner, "");
        holder.setText(R.id.bill_status, "");
        holder.getView(R.id.bill_status).setVisibility(View.GONE);
        holder.setText(R.id.textView1, "");
        holder.setText(R.id.money, "");
        holder.setText(R.id.start_addr, "");
        holder.getView(R.id.bill_status).setOnClickListener(null);
        holder.getView(R.id.evalutate_btn).setOnClickListener(null);
        holder.getView(R.id.item_layout).setOnClickListener(null);
        holder.getView(R.id.item_view).setAlpha(1f);
        holder.getTextView(R.id.pay_status).setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
        holder.getTextView(R.id.lowleftcorner).setBackgroundResource(R.drawable.sheet_bill_status_black);
        holder.getTextView(R.id.money).setTextColor(mContext.getResources().getColor(R.color.red));
    }

    /**
     * Turns the money text into a plain number string. Empty or null input, "Nan" and "null" give
     * "0.00"; otherwise the text is cut before the first 元, so "12.50元" gives "12.50". The result
     * is parsed with Double.valueOf, so whatever stays before 元 must be numeric.
     */
    private String getRedText(String moneyBal) {
        String money = moneyBal;
        Log.i(TAG, "getRedText: " + money);
        if (TextUtils.isEmpty(money) || money.equals("Nan") || money.equals("null")) {
            money = "0.00";
        } else {
            if (money.indexOf("元") != -1) {
                money = money.substring(0, money.indexOf("元"));
            }
        }
        return money;
    }

    /**
     * A null sheetcar leaves all four icons as they were. An empty string hides icon, icon1 and
     * icon2, while icon3 stays visible from the lines just below. Otherwise each icon follows its
     * own character flag.
     */
    private void setSheetCarIcon(BsseViewHolder holder, String sheetcar, BillListBean.ObjsBean bean) {
        if (sheetcar != null) {
            ImageView icon = (ImageView) holder.getView(R.id.title_icon);
            ImageView icon1 = (ImageView) holder.getView(R.id.title_icon1);
            ImageView icon2 = (ImageView) holder.getView(R.id.title_icon2);
            ImageView icon3 = (ImageView) holder.getView(R.id.title_icon3);
            icon.setVisibility(View.VISIBLE);
            icon1.setVisibility(View.VISIBLE);
            icon2.setVisibility(View.VISIBLE);
            icon3.setVisibility(View.VISIBLE);
            if (sheetcar.equals("")) {
                icon.setVisibility(View.GONE);
                icon1.setVisibility(View.GONE);
                icon2.setVisibility(View.GONE);
            } else {
                // The flags are independent. "专顺" shows icon and icon1 and hides icon2 and icon3.
                // The 专 image is chosen from newstatus, and when newstatus is null the image is
                // left as it was.
                if (sheetcar.contains("专")) {
                    icon.setVisibility(View.VISIBLE);
                    if (bean.getNewstatus() != null) {
                        if (bean.getNewstatus().contains("已错过的平台派单")) {
                            icon.setImageResource(R.mipmap.black_zhuan);
                        } else {
                            icon.setImageResource(R.mipmap.zhuanche);
                        }
                    }
                } else {
                    icon.setVisibility(View.GONE);
                }
                if (sheetcar.contains("顺")) {
                    icon1.setVisibility(View.VISIBLE);
                    icon1.setImageResource(R.mipmap.shun);
                } else {
                    icon1.setVisibility(View.GONE);
                }
                if (sheetcar.contains("零")) {
                    icon2.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.mipmap.ling);
                } else {
                    icon2.setVisibility(View.GONE);
                }
                if (sheetcar.contains("整")) {
                    icon3.setVisibility(View.VISIBLE);
                    icon3.setImageResource(R.mipmap.zheng);
                } else {
                    icon3.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The red button shows only when it has a label. Its text colour comes from the server string
     * through Color.parseColor, which throws IllegalArgumentException on a format it cannot read.
     * A null newstatus leaves colour and background untouched.
     */
    private void setRedBtn(BsseViewHolder holder, BillListBean.ObjsBean bean) {
        TextView redBtn = (TextView) holder.getView(R.id.evalutate_btn);
        redBtn.setVisibility(View.VISIBLE);
        if (bean.getRedbutton() != null && bean.getRedbutton().getOpername() != null) {
            redBtn.setVisibility(View.VISIBLE);
            redBtn.setText(bean.getRedbutton().getOpername());
            if (bean.getNewstatus() != null) {
                if (bean.getNewstatus().contains("已错过的平台派单")) {
                    redBtn.setTextColor(mContext.getResources().getColor(R.color.color_gray666));
                    redBtn.setBackgroundResource(R.drawable.sheet_bill_status_black);
                } else {
                    redBtn.setTextColor(Color.parseColor(bean.getRedbutton().getColor()));
                    redBtn.setBackgroundResource(R.drawable.shape_bill_status3);
                }
            }
        } else {
            redBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener looks up mList.get(position) when it is clicked rather than holding the bound
     * bean, so it acts on whatever item sits at that index at click time.
     */
    void initEvent(BsseViewHolder holder, int position) {
        holder.getView(R.id.bill_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For cancelrequest, CancleDiaView gets "1" when the current user's mcode equals
                // the sender's code and "2" otherwise. It also receives the sender's phone, the
                // operation, the bill number and the cancel reason.
                if (mList.get(position).getGraybutton().getOper().equals("cancelrequest")) {
                    if (mList.get(position).getSender() != null) {
                        if (AppUtils.getCurrentUser(mContext).getMcode().equals(mList.get(position).getSender().getCode())) {
                            new CancleDiaView(mContext, "1", mList.get(position).getSender().getPhoneno(),
                                    mList.get(position).getGraybutton().getOper()).init(mList.get(position).getNo(),
                                    mList.get(position).getCancelreason());
                        } else {
                            new CancleDiaView(mContext, "2", mList.get(position).getSender().getPhoneno(),
                                    mList.get(position).getGraybutton().getOper()).init(mList.get(position).getNo(),
                                    mList.get(position).getCancelreason());
                        }
                    } else {
                        // 没有发货人时无电话可传
                        new CancleDiaView(mContext, "2", "",
                                mList.get(position).getGraybutton().getOper()).init(mList.get(position).getNo(),
                                mList.get(position).getCancelreason());
                    }
                } else {
                    // Any other gray-button operation opens the state screen and passes the
                    // button's visible label as "type".
                    mContext.startActivity(new Intent(mContext, NewBillStateActivity.class)
                            .putExtra("billNo", mList.get(position).getNo())
                            .putExtra("type", ((TextView) view).getText())
                            .putExtra("evalute_type", ""));
                }
            }
        });
        holder.getView(R.id.evalutate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillListBean.ObjsBean.RedbuttonBean redbuttonBean = mList.get(position).getRedbutton();
                if (redbuttonBean != null && redbuttonBean.getOper() != null) {
                    // The pay amount is normalised by getRedText, parsed, made positive and turned
                    // back into a string: "-12.50元" becomes "-12.50", then 12.5, then "12.5".
                    if (redbuttonBean.getOper().equals("payforcarpre")) {
                        mContext.startActivity(new Intent(mContext, BillPayActNew.class)
                                .putExtra("title","收银台")
                                .putExtra("payBill", getBill(redbuttonBean.getOper(),
                                        Math.abs(Double.valueOf(getRedText(mList.get(position).getMoney()))) + "",
                                        mList.get(position).getNo())));
                    } else if (redbuttonBean.getOper().equals("canclesheet") || redbuttonBean.getOper().equals("deletesheet")) {
                        // Cancel and delete ask for confirmation first, with a prompt built from
                        // the button label; the request itself is sent only from the dialog's
                        // positive click.
                        showDialog("确定" + redbuttonBean.getOpername() + "吗？",
                                mList.get(position).getNo(), redbuttonBean.getOper());
                    } else if (redbuttonBean.getOper().equals("enroll")) {
                        // Enrolling opens the same grab screen as a category 6 row tap, with sound
                        // set to 1.
                        mContext.startActivity(new Intent(mContext, GrabLongActNew.class)
                                .putExtra("billNo", mList.get(position).getNo())
                                .putExtra("sound",1));
                    } else {
                        // Any other red-button operation opens the state screen, with the gray
                        // button's current text as "type" and the operation as "evalute_type".
                        mContext.startActivity(new Intent(mContext, NewBillStateActivity.class)
                                .putExtra("billNo", mList.get(position).getNo())
                                .putExtra("type", holder.getTextView(R.id.bill_status).getText())
                                .putExtra("evalute_type", redbuttonBean.getOper()));
                    }
                }
            }
        });
        // 类别4、7打开作业列表，6打开抢单页，8打开车队详情
        holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: " + mList.get(position).getCategory());
                if (mList.get(position).getCategory() == 4 || mList.get(position).getCategory() == 7) {
                    // Beyond the bill number, this passes the lower-right text, heavyno and the
                    // cargo's start and end names, so category 4 and 7 items need a non-null
                    // cargo. The slide animation is applied through a MyActivity cast of mContext.
                    mContext.startActivity(new Intent(mContext, OrderHomeworkActivity.class)
                            .putExtra("billNo", mList.get(position).getNo())
                            .putExtra("type", mList.get(position).getLowrightcorner())
                            .putExtra("evalute_type", "")
                            .putExtra("Heavyno", mList.get(position).getHeavyno())
                            .putExtra("startAddr", mList.get(position).getCargo().getStartaddrname())
                            .putExtra("endAddr", mList.get(position).getCargo().getEndaddrname())
                    );
                    ((MyActivity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else if (mList.get(position).getCategory() == 6) {
                    mContext.startActivity(new Intent(mContext, GrabLongActNew.class)
                            .putExtra("billNo", mList.get(position).getNo())
                            .putExtra("sound",1));
                } else if (mList.get(position).getCategory() == 8) {
                    // The fleet detail screen receives only the bill number; categories other than
                    // 4, 6, 7 and 8 do nothing on tap.
                    mContext.startActivity(new Intent(mContext, FleetDetailActivity.class)
                            .putExtra("billNo", mList.get(position).getNo()));
                }
            }
        });
    }

    // 按操作类型构建支付单
    private PayBill getBill(String oper, String money, String billNo) {
        // The pay type defaults to the pre-payment constant; only payforcarchange1 and
        // payforcarchange2 select a different one. The explicit payforcarpre branch gives the same
        // value as the default.
        String payType = BillConstant.INSTANCE.getCARPAYPRE();
        if (oper.equals("payforcarchange1")) {
            payType = BillConstant.INSTANCE.getCARCHANGE1();
        } else if (oper.equals("payforcarchange2")) {
            payType = BillConstant.INSTANCE.getCARCHANGE2();
        } else if (oper.equals("payforcarpre")) {
            payType = BillConstant.INSTANCE.getCARPAYPRE();
        }
        // The bill is always of the common-city type, with the amount and bill number on the bill
        // itself and again, with the pay type, on its CommonCity part.
        PayBill bill = new PayBill();
        bill.setBillType(PayBill.PAY_BILL_TYPE_COMMONCIty);
        bill.setMoney(money);
        bill.setBillno(billNo);
        CommonCity city = new CommonCity();
        city.setPayType(payType);
        // mCode is filled only when a current user exists; otherwise CommonCity leaves it unset.
        if (AppUtils.getCurrentUser(mContext) != null) {
            city.setmCode(AppUtils.getCurrentUser(mContext).getMcode());
        }
        city.setBillNo(billNo);
        bill.setCommonCity(city);
        return bill;
    }

    /**
     * Inflates the shared confirm layout and puts msg in its message view. Only the positive
     * button acts, by passing objid and oper on to cancleSheet; the negative button just closes
     * the dialog.
     */
    private void showDialog(String msg, String objid, String oper) {
        View view = View.inflate(mContext, R.layout.app_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText(msg);
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                cancleSheet(objid, oper);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * 取消或删除订单
     */
    public void cancleSheet(String objid, String oper) {
        AbRequestParams params = new AbRequestParams();
        params.put("no", objid);
        params.put("oper", oper);
        // The operation is sent through SheetDoModel with an empty third argument. On success a
        // toast is shown and the hosting OrderListActivity reloads the list through initData; a
        // failure produces no feedback.
        new SheetDoModel((MyActivity) mContext).sheetDo(objid, oper, "", new BaseModel.LoadListtener<String>() {
            @Override
            public void onLoadSuccess(String result) {
                ToastUtils.showCenterToastMessage(mContext, "操作成功");
                ((OrderListActivity) mContext).initData();
            }

            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }
}
