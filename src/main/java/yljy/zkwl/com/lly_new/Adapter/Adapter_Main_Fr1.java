/*
 * Binds each bill entry into a list row: a trip title labelled 空驶 or 重驶 with matching colours, a
 * status text with a coloured dot chosen by substring match, the route, plate and owner, an
 * optional OTM line, a fee breakdown and an evaluation button. Rows are recycled by CommonAdapter,
 * so convert sets text, colour and visibility again on each bind. The outer fee block follows
 * priceFlase, which setPriceFlag changes. The inner breakdown toggles when the block is clicked.
 * The evaluate button starts Act_Evalate from the owning fragment with request code 7777, so that
 * fragment receives the result.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import yljy.zkwl.com.lly_new.Activity.Act_Evalate;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.BaseFragment;
import yljy.zkwl.com.lly_new.Model.BillListBean;
import yljy.zkwl.com.lly_new.R;

public class Adapter_Main_Fr1 extends CommonAdapter<BillListBean.ObjsBean> {
    private BaseFragment fragment;
    /**
     * Order matters: entry i labels the fee stored under key i of the cargo's price map. The 8
     * entries match the loop bound in convert.
     */
    private List<String> titleList = Arrays.asList("司途费", "中石油油费", "中石化油费", "线下分油", "ETC", "线下ETC", "实报ETC", "运费总额");
    /**
     * While true, every bind hides llPrice. After setPriceFlag(false), rows bound from then on
     * show it.
     */
    private boolean priceFlase = true;

    public Adapter_Main_Fr1(Context context, List<BillListBean.ObjsBean> datas, int layoutId, BaseFragment fragment) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, BillListBean.ObjsBean obj, int position) {

        LinearLayout btnEva = (LinearLayout) holder.getView(R.id.btn_eva);
        TextView evaView = (TextView) holder.getView(R.id.eva_view);
        TextView evaDone =  (TextView) holder.getView(R.id.eva_done);


        TextView tvTitle= (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        tvTime.setText(obj.getTopleftcorner());

        TextView  tvStart=(TextView) holder.getView(R.id.tv_start);
        TextView  tvEnd=(TextView) holder.getView(R.id.tv_end);
        if(obj.getCargo()!=null){
            tvStart.setText(obj.getCargo().getStartaddrname());
            tvEnd.setText(obj.getCargo().getEndaddrname());
        }

        TextView tvGoodsType=(TextView) holder.getView(R.id.tv_good_type);
        tvGoodsType.setText(obj.getLine4());
        TextView tvtype=(TextView) holder.getView(R.id.tv_type);
        View view_type=holder.getView(R.id.view_type);
        // 重空驶判断

        if(!TextUtils.isEmpty(obj.getHeavyno())){
            view_type.setVisibility(View.GONE);
            tvtype.setTextColor(Color.parseColor("#818181"));
            tvTitle.setText("空驶:"+obj.getNo());
            tvTitle.setTextColor(Color.parseColor("#057404"));
            tvTitle.setBackgroundResource(R.drawable.item_homeorder_bg_top_);
            obj.setToprightcorner("已完成");
        }else {
            tvTitle.setText("重驶:"+obj.getNo());
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            tvTitle.setBackgroundResource(R.drawable.item_homeorder_bg_top);
        }
        // Runs for every row and replaces the lighter grey set in the empty-trip branch. Only the
        // 回单图片异常 case changes the colour after this.
        tvtype.setTextColor(Color.parseColor("#616161"));
        // The status is rendered as HTML, and the substring checks run in order, so the first
        // match picks the dot. For example, both 运输中 and 未卸货 give the red dot, while 已完成 hides it.
        if(!TextUtils.isEmpty(obj.getToprightcorner())){
            tvtype.setText(Html.fromHtml(obj.getToprightcorner()));
            if (obj.getToprightcorner().contains("未装货")){
                view_type.setVisibility(View.VISIBLE);
                view_type.setBackgroundResource(R.drawable.dot_type_blue);
            }else if (obj.getToprightcorner().contains("运输中")||obj.getToprightcorner().contains("未卸货")){
                view_type.setVisibility(View.VISIBLE);
                view_type.setBackgroundResource(R.drawable.dot_type_red);
            }else if (obj.getToprightcorner().contains("待上传卸货照片")){
                view_type.setVisibility(View.VISIBLE);
                view_type.setBackgroundResource(R.drawable.dot_type_red);
            }else if (obj.getToprightcorner().contains("待上传回单")){
                view_type.setVisibility(View.VISIBLE);
                view_type.setBackgroundResource(R.drawable.dot_type_red);
            }else if (obj.getToprightcorner().contains("已完成")){
                view_type.setVisibility(View.GONE);
            }else if (obj.getToprightcorner().contains("回单图片异常")){
                tvtype.setTextColor(Color.parseColor("#f36c60"));
                view_type.setVisibility(View.VISIBLE);
                view_type.setBackgroundResource(R.drawable.dot_type_red);
            }
        }

        TextView otm=(TextView) holder.getView(R.id.otm);
        if(!TextUtils.isEmpty(obj.getOtmno())){
            otm.setText("OTM:"+obj.getOtmno());
            otm.setVisibility(View.VISIBLE);
        }else {
            otm.setVisibility(View.GONE);
        }

        // Builds the car line from whichever parts are non-empty. For example, a plate P with
        // owner O gives "P(O)", and a missing owner gives just "P".
        String carNo=obj.getVeh().getVehcile__plateno();
        String comowner=obj.getVeh().getComowner();
        String line1="";
        if(!TextUtils.isEmpty(carNo)){
            line1=line1+carNo;
        }
        if(!TextUtils.isEmpty(comowner)){
            line1=line1+"("+comowner+")";
        }
        holder.setText(R.id.tv_carinfo,line1);
        final LinearLayout llPrice= (LinearLayout) holder.getView(R.id.ll_price);
        // A new transition is attached on each bind. Its 5000 ms duration makes visibility changes
        // among llPrice's children animate over five seconds.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(5000);
        llPrice.setLayoutTransition(transition);

        TextView priceDetail= (TextView) holder.getView(R.id.price_detail);
        final LinearLayout price_layout = (LinearLayout) holder.getView(R.id.price_layout);

        // The breakdown starts hidden when llPrice has no tag and shown when it has one.
        if(llPrice.getTag()==null){
            price_layout.setVisibility(View.GONE);
        }else {
            price_layout.setVisibility(View.VISIBLE);
        }
        if(obj.getCargo()!=null && obj.getCargo().getPriceMap()!=null){
            // 每一行对应 titleList 中的一种费用，只显示金额大于 0 的行
            for (int i=0;i<8;i++) {
                LinearLayout childAt = (LinearLayout) price_layout.getChildAt(i);
                // Each fee row is hidden first, so a row shown for an earlier bean stays hidden
                // when this bean's fee is null or not positive.
                price_layout.getChildAt(i).setVisibility(View.GONE);
                if (obj.getCargo().getPriceMap().get(i) != null) {
                    if((float)obj.getCargo().getPriceMap().get(i)>0){
                        // Child 1 gets the fee name and child 3 the totals. For example, a fee of
                        // 120 under key 4 with 50 paid shows ETC and "共 120… 元/已结清: 50.0 元".
                        childAt.setVisibility(View.VISIBLE);
                        ((TextView)childAt.getChildAt(1)).setText(titleList.get(i));
                        ((TextView)childAt.getChildAt(3)).setText("共 "+String.valueOf(obj.getCargo().getPriceMap().get(i))+" 元/已结清: "+(float)obj.getCargo().getHavePriceMap().get(i)+" 元");
                    }
                }
            }
        }

        if(priceFlase){
            llPrice.setVisibility(View.GONE);
        }else {
            llPrice.setVisibility(View.VISIBLE);
        }
        // Removes any click listener left on the breakdown, so only llPrice toggles it.
        price_layout.setOnClickListener(null);

        // Each click flips the breakdown. A visible one is hidden and its tag cleared. A hidden
        // one is shown and tagged with a new object.
        llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(price_layout.getVisibility()==View.VISIBLE){
                    price_layout.setVisibility(View.GONE);
                    price_layout.setTag(null);
                }else {
                    price_layout.setVisibility(View.VISIBLE);
                    price_layout.setTag(new Object());
                }
            }
        });
        // A hyokaFlg of 0 shows the evaluate prompt. Any other value shows the done label instead.
        if (obj.getHyokaFlg() == 0) {
            evaView.setVisibility(View.VISIBLE);
            evaDone.setVisibility(View.GONE);
        } else {
            evaView.setVisibility(View.GONE);
            evaDone.setVisibility(View.VISIBLE);
        }

        btnEva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's bill number as the extra "no". Because the request comes from
                // the fragment, code 7777 is delivered to that fragment's onActivityResult.
                fragment.startActivityForResult(new Intent(mContext, Act_Evalate.class)
                        .putExtra("no", obj.getNo()), 7777);
            }
        });
    }

    /**
     * true hides the fee block and false shows it. The change only takes effect when rows are next
     * bound.
     */
    public void setPriceFlag(boolean priceFalse){
        priceFlase=priceFalse;
    }
}
