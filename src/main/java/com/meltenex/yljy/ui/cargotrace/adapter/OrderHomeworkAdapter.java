/*
 * Binds each TraceLogBean of an order's trace list into one timeline row: a left status line and
 * icon, a timestamp, a title, an address block for the start and end stops, and up to three action
 * buttons whose look and action depend on the bean's oper string. getExView runs once per row and
 * calls setDefault, setLeftLine, setRightBtn (only when Heavyno is empty), setCenterText and
 * setBottomRightBtn in that order. Bill-level data from the constructor (no, billBean, Heavyno and
 * both addresses) is shared by every row. Clicks go to the inner Listener, which switches on the
 * clicked view id and then on the bean's oper to open map, evaluation, receipt-upload or photo
 * screens, call back into OrderHomeworkActivity, or place a phone call. Button labels pass through
 * analyisText, which turns bracket tokens into inline drawables.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.photoview.ImageDetailAct;
import com.meltenex.yljy.ui.cargotrace.EvaluteActivity;
import com.meltenex.yljy.ui.cargotrace.NewBillStateActivity;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.ui.cargotrace.OrderLineActivity;
import com.meltenex.yljy.ui.cargotrace.UploadReceiptActivity;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.PhotoBean;
import com.meltenex.yljy.ui.cargotrace.bean.TraceLogBean;
import com.meltenex.yljy.ui.cargotrace.view.CostChangeView;
import com.meltenex.yljy.ui.cargotrace.view.FillPostView;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderHomeworkAdapter extends UniversalAdapter<TraceLogBean> {
    String TAG = OrderHomeworkAdapter.class.getSimpleName();
    /**
     * Bill number, passed on as the "no" extra to EvaluteActivity and UploadReceiptActivity and to
     * FillPostView.init.
     */
    String no;
    CostChangeView.RefreshData listener;
    /**
     * Only onSelet reads this, and nothing in this class assigns it, so it must be set from
     * outside before onSelet is called.
     */
    public CostChangeView changeView;
    private int currentP = 0;
    /**
     * activity is the constructor context cast once; Heavyno decides whether right-hand buttons
     * are drawn; billBean supplies cargo coordinates, photos and the pod and unload image fields.
     */
    OrderHomeworkActivity activity;String Heavyno;BillDetailBean billBean;
    String startAddr ;
    String stopAddr;

    /**
     * mContext must be an OrderHomeworkActivity, because the constructor casts it and Listener
     * calls its methods; any other Context throws ClassCastException here.
     */
    public OrderHomeworkAdapter(Context mContext, int layoutId, List<TraceLogBean> mList, String no, CostChangeView.RefreshData listener, BillDetailBean billBean,String Heavyno,String startAddr,String stopAddr) {
        super(mContext, layoutId, mList);
        this.no = no;
        this.listener = listener;
        activity = (OrderHomeworkActivity) mContext;
        this.billBean =billBean;
        this.Heavyno =Heavyno;
        this.startAddr = startAddr;
        this.stopAddr =stopAddr;
       }

    public void setcurrentP(int p) {
        currentP = p;
    }

    /**
     * Every bean must have a non-null oper, because each helper calls getOper().equals(...)
     * directly.
     */
    @Override
    protected void getExView(final int position, ViewHolder holder, final TraceLogBean bean) {
        // 0 表示没有完成 1 表示已经完成

        setDefault(holder);

        // Timestamps are formatted by NumUtils.formatTitleTime1; an empty addtime uses INVISIBLE
        // rather than GONE, so the view keeps its space and the timeline column stays aligned.
        TextView item_status = holder.getTextView(R.id.time_status);
        if (!TextUtils.isEmpty(bean.getAddtime())) {
            item_status.setVisibility(View.VISIBLE);
            item_status.setText(NumUtils.formatTitleTime1(bean.getAddtime()));
        } else {
            item_status.setVisibility(View.INVISIBLE);
        }
        setLeftLine(holder, bean, bean.getDoneflag(), position);
        // With a non-empty Heavyno, setRightBtn is skipped, so neither right_text nor right_text0
        // is reset or bound for this row.
        if(TextUtils.isEmpty(Heavyno)){
            setRightBtn(holder, bean, position,true);
        }

        setCenterText(holder,bean,3,position);

        setBottomRightBtn(holder, bean, position);



        TextView title = (TextView) holder.getView(R.id.title);
        // The title goes through checkTitleText so that [red] markers become bold red text; the
        // background is set to white on every bind.
        holder.setText(R.id.title, checkTitleText(bean.getTitle()));
            title.setBackgroundResource(R.color.white);
        //判断是否是调车
        if(!bean.getOper().equals("cartrans")){
            //判断是否是起点
            if(bean.getOper().equals("arrivestart")){
                // Start and end rows blank the top title because setBottomRightBtn shows the raw
                // title in title_bottom for these two opers.
                holder.setText(R.id.title,"");
                //终点
            }else if(bean.getOper().equals("arriveend")){
                holder.setText(R.id.title,"");
            }
        }

        // Only doneflag 1 gives full opacity; 0 or any other value dims the title and both texts
        // to half.
        if (bean.getDoneflag() == 1) {
            title.setAlpha(1f);
            holder.getView(R.id.center_text).setAlpha(1f);
            holder.getView(R.id.title_bottom).setAlpha(1f);

        } else {

            title.setAlpha(.5f);
            holder.getView(R.id.center_text).setAlpha(.5f);
            holder.getView(R.id.title_bottom).setAlpha(.5f);
        }
        holder.getView(R.id.title_img).setOnClickListener(new Listener(position, bean));
        holder.getView(R.id.title_bottom).setOnClickListener(new Listener(position, bean));

    }

    /**
     * Holders are reused between rows, so these four texts are cleared first to keep a previous
     * row's text from showing when a helper sets nothing.
     */
    private void setDefault(ViewHolder holder) {
        holder.getTextView(R.id.title).setText("");
        holder.getTextView(R.id.center_text).setText("");
        holder.getTextView(R.id.title_bottom).setText("");
        holder.getTextView(R.id.center_text_bottom).setText("");


    }

    /**
     * Example: "[red]Late[/red] 2h" becomes <font color="#ff0000"><b>Late</b></font> 2h, which
     * Html.fromHtml renders as bold red "Late" followed by plain " 2h". A null title throws
     * NullPointerException at the first replace.
     */
    private CharSequence checkTitleText(String title) {
        String source = title;
        source = source.replace("[red]", "<font color=\"#ff0000\"><b>");
        source = source.replace("[/red]", "</b></font>");

        return Html.fromHtml(source);
    }

    /**
     * Only arrivestart and arriveend rows show the address block, with startAddr or stopAddr from
     * the constructor. Other rows make it INVISIBLE, so it still takes space; textStatus is not
     * read.
     */
    private void setCenterText(ViewHolder holder, TraceLogBean bean, int textStatus, int position) {
        TextView center_text = (TextView) holder.getView(R.id.center_text);
        center_text.setText("");

        LinearLayout center_layout =(LinearLayout) holder.getView(R.id.center_layout);

        if(bean.getOper().equals("arrivestart")){

            center_text.setText(startAddr);
            center_layout.setVisibility(View.VISIBLE);
            center_layout.setOnClickListener(new Listener(position, bean));

        }else if(bean.getOper().equals("arriveend")){

            center_text.setText(stopAddr);
            center_layout.setVisibility(View.VISIBLE);
            center_layout.setOnClickListener(new Listener(position, bean));

        }else{

            center_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Connector lines: the first row hides its upper half and the last row hides its lower half.
     * With a one-item list, position 0 wins, so the bottom line stays visible. lineStatus is the
     * doneflag: 0 is gray, 1 is green. Any other value matches no case, so colours and icons keep
     * whatever the reused view already had.
     */
    private void setLeftLine(ViewHolder holder, TraceLogBean bean, int lineStatus, int position) {
        TextView top_line = (TextView) holder.getView(R.id.top_line);
        TextView bottom_line = (TextView) holder.getView(R.id.bottom_line);
        TextView top_line1 = (TextView) holder.getView(R.id.top_line1);
        TextView bottom_line1 = (TextView) holder.getView(R.id.bottom_line1);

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

        switch (lineStatus){
            case 0:
                top_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                bottom_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                // Only start and end rows set the second icon and the *1 line pair; other opers
                // leave those views untouched.
                if(bean.getOper().equals("arrivestart"))
                {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_start);
                    holder.setImageRes(R.id.left_icon1, R.mipmap.black_uncheck1);
                    top_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                    bottom_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                }else if(bean.getOper().equals("arriveend")){
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_end);
                    holder.setImageRes(R.id.left_icon1, R.mipmap.black_uncheck1);
                    top_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                    bottom_line1.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray666));
                }else if(bean.getOper().equals("checkgoods")){
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_zhuang);
                }else if(bean.getOper().equals("carunloadok")){
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_xie);
                }else{
                    holder.setImageRes(R.id.left_icon, R.mipmap.black_uncheck1);
                }
                break;
            case 1:
                top_line.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                bottom_line.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                if(bean.getOper().equals("arrivestart"))
                {
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_start_b);
                    holder.setImageRes(R.id.left_icon1, R.mipmap.blue_check1);
                    top_line1.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                    bottom_line1.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                }else if(bean.getOper().equals("arriveend")){
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_end_b);
                    holder.setImageRes(R.id.left_icon1, R.mipmap.blue_check1);
                    top_line1.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                    bottom_line1.setBackgroundColor(mContext.getResources().getColor(R.color.trans_text_green));
                }else if(bean.getOper().equals("checkgoods")){
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_zhuang_b);
                }else if(bean.getOper().equals("carunloadok")){
                    holder.setImageRes(R.id.left_icon, R.mipmap.s_xie_b);
                }else{
                    holder.setImageRes(R.id.left_icon, R.mipmap.blue_check1);
                }
                break;



        }
    }

    /**
     * Only start and end rows get the extra bottom block. Its button is shown only when the bean
     * has a button with a non-empty oper, and that oper is later used as the phone URI by telWho.
     * Color.parseColor throws IllegalArgumentException if bgcolor or color is not a valid colour
     * string.
     */
    private void setBottomRightBtn(ViewHolder holder, TraceLogBean bean, final int position) {
        final TextView right_text_bottom = (TextView) holder.getView(R.id.right_text_bottom);

        //到达起点 终点状态下 需要底部多出一块
        if(bean.getOper().equals("arrivestart")||bean.getOper().equals("arriveend"))
        {
            holder.getView(R.id.center_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.bottom_left_line).setVisibility(View.VISIBLE);
            holder.setText(R.id.title_bottom,bean.getTitle());
            holder.getView(R.id.item_bottom).setVisibility(View.VISIBLE);

            if (bean.getButton() == null || TextUtils.isEmpty(bean.getButton().getOper())) {
                right_text_bottom.setClickable(false);
                right_text_bottom.setVisibility(View.GONE);
            } else {
                right_text_bottom.setVisibility(View.VISIBLE);
                right_text_bottom.setBackgroundColor(Color.parseColor(bean.getButton().getBgcolor()));
                right_text_bottom.setTextColor(Color.parseColor(bean.getButton().getColor()));
                right_text_bottom.setText(analyisText(bean.getButton().getOpername()));

                // The drawable is set after the colour, so the shape drawable is the background
                // that shows; the text colour from the button still applies.
                right_text_bottom.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state_normal));

                right_text_bottom.setClickable(true);
                right_text_bottom.setOnClickListener(new Listener(position, bean));
            }



        }else{
            holder.getView(R.id.item_bottom).setVisibility(View.GONE);
            holder.getView(R.id.bottom_left_line).setVisibility(View.GONE);

        }

    }



    /**
     * Both right buttons are first reset to invisible with the default green style, so a reused
     * view does not carry a previous row's icon, colour or visibility. Each oper branch below then
     * makes the buttons it needs visible; b is not read.
     */
    private void setRightBtn(ViewHolder holder, TraceLogBean bean, int position,boolean b) {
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


        //到达起点 终点状态下 右边的按钮有所不同


        if(bean.getOper().equals("arriveend")){

            // End rows offer navigation when the cargo has a nonzero endcount or an end point.
            // Otherwise they fall back to a delivery-photo viewer, or to no button at all.
            if (billBean.getObj().getCargo().getEndcount() !=0 ) {
                right_text.setVisibility(View.VISIBLE);
                right_text.setText("导航");
                Drawable right = mContext.getResources().getDrawable(R.mipmap.s_daohang);
                right_text.setCompoundDrawablesWithIntrinsicBounds(right,null,null,null);
                right_text.setOnClickListener(new Listener(position,bean));

            } else if(billBean.getObj().getCargo().getEndp()!=null){
                right_text.setVisibility(View.VISIBLE);
                right_text.setText("导航");
                Drawable right = mContext.getResources().getDrawable(R.mipmap.s_daohang);
                right_text.setCompoundDrawablesWithIntrinsicBounds(right,null,null,null);
                right_text.setOnClickListener(new Listener(position,bean));

            } else{
                    // 没有终点坐标时，有派送单照片则显示查看派送单
                    ArrayList<String> imgPaths_ = new ArrayList<>();
                    // Collects only photos whose phototype is -1 and turns each path into a full
                    // URL with URLContent.getMediaUrl; a null or empty photo list leaves imgPaths_
                    // empty.
                    if(billBean.getObj().getPhotoes() !=null && billBean.getObj().getPhotoes().size() >0) {
                        for(PhotoBean photoBean :billBean.getObj().getPhotoes())
                            if (photoBean.getPhototype() ==-1) {
                                imgPaths_.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                        }
                    }
                    if (imgPaths_.size() > 0) {
                        right_text.setVisibility(View.VISIBLE);
                        right_text.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        right_text.setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
                        right_text.setText(analyisText("[paisong]查看派送单"));
                        right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state_normal));
                        right_text.setAlpha(1);
                        right_text.setClickable(true);
                        right_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // imgPaths_ is captured by the anonymous listener, so the list
                                // built for this bind is the one passed to ImageDetailAct.
                                mContext.startActivity(new Intent(mContext, ImageDetailAct.class).putExtra(ImageDetailAct.INTENT_EXTRA_IMAGE_LIST, imgPaths_));
                            }
                        });
                    }else{
                        // The listener is cleared as well as hidden, so a reused view cannot still
                        // open a previous row's photos.
                        right_text.setVisibility(View.INVISIBLE);
                        right_text.setOnClickListener(null);

                    }

            }

        }else if(bean.getOper().equals("arrivestart")){

            // Start rows always show the navigation button; the coordinates are read from billBean
            // only when Listener handles the click.
            right_text.setVisibility(View.VISIBLE);
            right_text.setText("导航");
            Drawable right = mContext.getResources().getDrawable(R.mipmap.s_daohang);
            right_text.setCompoundDrawablesWithIntrinsicBounds(right,null,null,null);
            right_text.setOnClickListener(new Listener(position,bean));

        }else if(bean.getOper().equals("checkgoodsnew")){

            if(bean.getButton() !=null){
                right_text.setVisibility(View.VISIBLE);
                right_text.setBackgroundColor(Color.parseColor(bean.getButton().getBgcolor()));
                right_text.setTextColor(Color.parseColor(bean.getButton().getColor()));
            // The circled prefixes number the steps: ① for checkgoodsnew, ② for carunloadoknew,
            // and ③ and ④ for the two receiptok buttons.
            right_text.setText("①"+analyisText(bean.getButton().getOpername()));
            right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
            right_text.setOnClickListener(new Listener(position,bean));

            }

        }else if(bean.getOper().equals("carunloadoknew")){

            if(bean.getButton() !=null){
                right_text.setVisibility(View.VISIBLE);
                right_text.setBackgroundColor(Color.parseColor(bean.getButton().getBgcolor()));
                right_text.setTextColor(Color.parseColor(bean.getButton().getColor()));
                right_text.setText("②"+analyisText(bean.getButton().getOpername()));
                right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
                right_text.setOnClickListener(new Listener(position,bean));

            }

        }else if(bean.getOper().equals("receiptok")){
            // receiptok uses fixed green and white colours instead of the button's colours. The
            // tick is added to the label once podimage (right_text) or unloadimage (right_text0)
            // is non-empty. Listener maps right_text to upload type 1 and right_text0 to type -5.
            if(bean.getButton() !=null){
                right_text.setVisibility(View.VISIBLE);
                right_text.setBackgroundColor(Color.parseColor("#057401"));
                right_text.setTextColor(Color.parseColor("#FFFFFF"));
                if(TextUtils.isEmpty(billBean.getObj().getPodimage())){
                    right_text.setText(analyisText("④上传回单"));
                }else{
                    right_text.setText(analyisText("④上传回单√"));
                }

                right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
                right_text.setOnClickListener(new Listener(position,bean));


                right_text0.setVisibility(View.VISIBLE);
                right_text0.setBackgroundColor(Color.parseColor("#057401"));
                right_text0.setTextColor(Color.parseColor("#FFFFFF"));
                if(TextUtils.isEmpty(billBean.getObj().getUnloadimage())) {
                    right_text0.setText(analyisText("③上传卸货照片"));
                }else{
                    right_text0.setText(analyisText("③上传卸货照片√"));
                }
                right_text0.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
                right_text0.setOnClickListener(new Listener(position,bean));


            }
        }else{
            if (bean.getButton() != null) {

                right_text.setVisibility(View.VISIBLE);
                right_text.setBackgroundColor(Color.parseColor(bean.getButton().getBgcolor()));
                right_text.setTextColor(Color.parseColor(bean.getButton().getColor()));
                right_text.setText(analyisText(bean.getButton().getOpername()));
                // These four fee and payment opers get the shape_bill_state background; every
                // other button oper gets shape_bill_state_normal.
                if ("changefee1".equals(bean.getButton().getOper()) || "changefee2".equals(bean.getButton().getOper()) || "payforcarchange2".equals(bean.getButton().getOper())
                || "payforcarchange1".equals(bean.getButton().getOper())) {
                    right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state));
                } else {
                    right_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bill_state_normal));

                }


                right_text.setClickable(true);
                right_text.setOnClickListener(new Listener(position, bean));
            } else {

                // With no button, both right views are GONE, so they take no space in the row.
                right_text.setVisibility(View.GONE);
                right_text0.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Each known token becomes an <img> tag whose src is a resource id; unknown tokens stay as
     * text. Example: "[paisong]查看派送单" becomes one inline image followed by the text. A null s
     * throws NullPointerException.
     */
    private Spanned analyisText(String s) {

        String source = s;
        source = source.replace("[tel]", "<img src='2131492890'/>");
        source = source.replace("[cam]", "<img src='2131492893'/>");
        source = source.replace("[flower]", "<img src='2131492930'/>");
        source = source.replace("[eye]", "<img src='2131492880'/>");
        source = source.replace("[paisong]", "<img src='2131492908'/>");

        // img 的 src 为资源 id
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;

                // The src is parsed back to an int and loaded as a drawable resource, so a
                // non-numeric src throws NumberFormatException.
                int id = Integer.parseInt(source);
                // The icon is a square 1.2 times textSizeMedium; if that dimension resolves to
                // 15px, (int)(15 * 1.2) gives an 18px square.
                int iamgeH = (int) (mContext.getResources().getDimension(R.dimen.textSizeMedium) * 1.2);

                drawable = mContext.getResources().getDrawable(id);
                drawable.setBounds(0, 0, iamgeH, iamgeH);
                return drawable;
            }
        };

        Spanned cha = Html.fromHtml(source, imgGetter ,null);


        return cha;
    }

    /**
     * Forwards a selection to changeView, which must already be assigned.
     */
    public void onSelet(int type, String content) {
        changeView.onSelect(type, content);
    }

    /**
     * Holds the row position and bean from bind time; a new instance is made for each bound view,
     * so a click always acts on the bean shown when the row was last bound.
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
            // The same Listener class serves several views, so the view id picks the action and
            // the bean's oper refines it.
            switch (v.getId()) {
                case R.id.center_layout:
                    Intent intent1 = new Intent(mContext, OrderLineActivity.class);
                    if(bean.getOper().equals("arrivestart")){

                    }else if(bean.getOper().equals("arriveend")){

                    }

                    break;
                case R.id.right_text:
                    // The dialog shows the button's oper, the phone URI, as its message; only the
                    // confirm button calls telWho.
                    if(bean.getOper().equals("cartrans")){
                        CommonDialg.showDialogTowBtn(mContext, bean.getButton().getOper(), "取消", "呼叫", new CommonDialg.ClickOk() {
                            @Override
                            public void okClick() {
                                telWho();
                            }

                            @Override
                            public void cancleClick() {

                            }
                        });

                    }else  if(bean.getOper().equals("arrivestart")){
                        Intent intent = new Intent(mContext, OrderLineActivity.class);
                        intent.putExtra("title", "起运地点");
                        // The point list is ordered [lng, lat]: index 1 is latitude and index 0 is
                        // longitude. The cast selects the putExtra(String, Serializable) overload.
                        intent.putExtra("lat", (Serializable) billBean.getObj().getCargo().getStartp().getPoint().get(1));
                        intent.putExtra("lng", (Serializable) billBean.getObj().getCargo().getStartp().getPoint().get(0));
                        intent.putExtra("res", R.mipmap.icon_map_start);
                        intent.putExtra("endStr", billBean.getObj().getCargo().getStartp().getName());
                        intent.putExtra("enddec", billBean.getObj().getCargo().getStartstree());
                        mContext.startActivity(intent);

                    }else  if(bean.getOper().equals("arriveend")){
                        Intent intent = new Intent(mContext, OrderLineActivity.class);
                        intent.putExtra("title", "终到地点");
                        // End rows read coordinates from the bean's added field in the same [lng,
                        // lat] order, so added must be a list of at least two numbers, or the cast
                        // or get throws.
                        intent.putExtra("lat", (Serializable) ((List<Double>)bean.getAdded()).get(1));
                        intent.putExtra("lng", (Serializable) ((List<Double>)bean.getAdded()).get(0));
                        intent.putExtra("res", R.mipmap.icon_map_end);
                        intent.putExtra("endStr", bean.getAddrname());
                        intent.putExtra("enddec", "");
                        mContext.startActivity(intent);
                    }else if(bean.getOper().equals("sevaluatenew")||bean.getOper().equals("tevaluatenew")){

                        // overridePendingTransition runs right after startActivity so the
                        // evaluation screen slides up instead of using the default transition.
                        mContext.startActivity(new Intent(mContext, EvaluteActivity.class).putExtra("no", no).putExtra("evalutetype",bean.getOper()));
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


                    }else if(bean.getOper().equals("receiptok")){
                        //跳转上传回单
                        if(bean.getButton() !=null &&  bean.getButton().getOper().equals("receiptok"))
                            ((OrderHomeworkActivity)mContext).startActivityForResult(new Intent(mContext, UploadReceiptActivity.class).putExtra("no", no).putExtra("type",1),100);
                    }else if(bean.getOper().equals("checkgoodsnew")){
                        ((OrderHomeworkActivity)mContext).uploadmdp(2,bean.getOper());
                    }else if(bean.getOper().equals("carunloadoknew")){
                        ((OrderHomeworkActivity)mContext).uploadmdp(1,bean.getOper());
                    }else{
                        // Other opers act on the button's own oper, and a missing button or oper
                        // ends the click. changefee1 and changefee2 call uploadmdp with 2 and 1,
                        // as checkgoodsnew and carunloadoknew do above, and pass the row oper, not
                        // the button oper.
                        if (bean.getButton() == null || bean.getButton().getOper() == null) {

                            return;
                        } else if (bean.getButton().getOper().equals("changefee1")) {
                            ((OrderHomeworkActivity)mContext).uploadmdp(2,bean.getOper());
                        } else if (bean.getButton().getOper().equals("changefee2")) {
                            ((OrderHomeworkActivity)mContext).uploadmdp(1,bean.getOper());
                        }else if (bean.getButton().getOper().equals("payforcarchange2")) {
                            // Both pay-for-car opers build FillPostView from the static
                            // NewBillStateActivity.billBean, not this adapter's billBean, and pass
                            // the button oper as the mode.
                            new FillPostView(mContext, NewBillStateActivity.billBean,bean.getButton().getOper()).init(no);
                        }else if (bean.getButton().getOper().equals("payforcarchange1")) {
                            new FillPostView(mContext, NewBillStateActivity.billBean,bean.getButton().getOper()).init(no);
                        }
                    }

                        break;
                // The second button only acts for receiptok. It opens the upload screen with type
                // -5 and request code 100, the same code as the receipt upload, so
                // OrderHomeworkActivity gets both results.
                case R.id.right_text0:
                    if(bean.getOper().equals("receiptok")){
                        ((OrderHomeworkActivity)mContext).startActivityForResult(new Intent(mContext, UploadReceiptActivity.class).putExtra("no", no).putExtra("type",-5),100);

                    }

                    break;
                case R.id.right_text_bottom:
                    // No null check is needed here, because setBottomRightBtn attaches this
                    // listener only when the button and its oper are present.
                    CommonDialg.showDialogTowBtn(mContext, bean.getButton().getOper(), "取消", "呼叫", new CommonDialg.ClickOk() {
                        @Override
                        public void okClick() {
                            telWho();
                        }

                        @Override
                        public void cancleClick() {

                        }
                    });

                    break;

            }
        }

        /**
         * The button oper is used as a tel: URI. Null, empty or "tel:None" shows an error toast
         * and stops before any intent is fired.
         */
        private void telWho() {
            if (bean.getButton() == null || bean.getButton().getOper() == null || bean.getButton().getOper().equals("") || bean.getButton().getOper().equals("tel:None")) {
                ToastUtils.showCenterToastMessage(mContext, "电话号码有误");
                return;
            }

            //url:统一资源定位符
            //uri:统一资源标示符（更广）
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse(bean.getButton().getOper());
            intent.setData(data);

            // Logs true when CALL_PHONE is missing; the same check then decides the branch.
            Log.i(TAG, "telWho: "+(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED));
            // ACTION_CALL needs the CALL_PHONE permission, so without it the user is only shown a
            // dialog pointing to the settings.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "telWho: 1");
                activity.showDia1(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                    @Override
                    public void onCancle() {

                    }
                });
            } else {
                Log.i(TAG, "telWho: 2" +MyActivity.getSystem().equals("sys_miui"));
                // When MyActivity.getSystem() returns "sys_miui", the activity's testingAppopscall
                // result must also be true before the call starts; otherwise the same settings
                // dialog is shown.
                if(MyActivity.getSystem().equals("sys_miui")) {
                    boolean b = activity.testingAppopscall();
                    Log.i(TAG, "telWho: 3" +b);
                    if (b) {
                        mContext.startActivity(intent);
                    } else {
                        activity.showDia1(mContext, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                            @Override
                            public void onCancle() {

                            }
                        });
                    }
                }else{
                    mContext.startActivity(intent);
                }

            }

        }
    }

}
