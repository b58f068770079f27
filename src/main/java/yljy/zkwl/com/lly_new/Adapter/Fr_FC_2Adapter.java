/*
 * Binds one CarResourcesBean into a list row, writing brand and piece count, resource number,
 * formatted publish, start and end times, estimated total, mileage, unit price, oil, toll and trip
 * fees, route places and carrying requirement. Times use DataUtil.formatTitleTime1. When a
 * non-empty total exists, each non-empty fee also gets a percentage of that total.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.CarResoures;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.DataUtil;

public class Fr_FC_2Adapter extends CommonAdapter<CarResoures.ObjsBean.CarResourcesBean>{

    public Fr_FC_2Adapter(Context context, List<CarResoures.ObjsBean.CarResourcesBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, CarResoures.ObjsBean.CarResourcesBean item, int position) {
        // All target views are taken from the ViewHolder first. The layout id passed to the
        // constructor has to supply each of these ids.
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView rnotv = helper.getView(R.id.rnotv);
        TextView addtimetv = helper.getView(R.id.addtimetv);
        TextView totaltv = helper.getView(R.id.totaltv);
        TextView distanceTv = helper.getView(R.id.distanceTv);
        TextView oilTv = helper.getView(R.id.oilTv);
        TextView luqiaoTv = helper.getView(R.id.luqiaoTv);
        TextView situTv = helper.getView(R.id.situTv);
        TextView singPriceTv = helper.getView(R.id.singPriceTv);
        TextView oilP = helper.getView(R.id.oilP);
        TextView luqiaoP = helper.getView(R.id.luqiaoP);
        TextView situP = helper.getView(R.id.situP);
        TextView tv_start = helper.getView(R.id.tv_start);
        TextView tv_starttime = helper.getView(R.id.tv_starttime);
        TextView tv_stop = helper.getView(R.id.tv_stop);
        TextView tv_stoptime = helper.getView(R.id.tv_stoptime);
        TextView tv_good_type = helper.getView(R.id.tv_good_type);


        // Title format is brand(共N台), so a brand with 2 pieces reads brand(共2台).
        tv_title.setText(item.getCarBrand()+"("+"共"+item.getPieces()+"台"+")");
        rnotv.setText("资源编号："+item.getRno());
        addtimetv.setText("发布时间："+ DataUtil.formatTitleTime1(item.getAddtime()));
        totaltv.setText(item.getEstimatedPrice());
        distanceTv.setText("里程数："+item.getEstimatedMileage()+"km");
        singPriceTv.setText("运费单价："+item.getSingleprice()+"/km");
        oilTv.setText("油   费："+item.getOilprice()+" 元");
        luqiaoTv.setText("路桥费："+item.getEtcprice()+" 元");
        situTv.setText("司途费："+item.getPayprice()+" 元");

        luqiaoTv.setText("路桥费："+item.getEtcprice()+" 元");

        // Start and stop texts join the place string and street directly, without a space.
        tv_start.setText(item.getStartone()+item.getStartstreet());
        tv_starttime.setText(DataUtil.formatTitleTime1(item.getStarttime()));
        tv_stop.setText(item.getEndone()+item.getEndstreet());
        tv_stoptime.setText(DataUtil.formatTitleTime1(item.getEndtime()));
        tv_good_type.setText(item.getCarrying_requirement());

        // A non-numeric total makes Float.valueOf throw NumberFormatException. A total of 0 yields
        // an infinite or NaN ratio that becomes 0 after the int cast.
        if (!TextUtils.isEmpty(item.getEstimatedPrice())){
            float price = Float.valueOf(item.getEstimatedPrice());
            if (!TextUtils.isEmpty(item.getOilprice())){
                // Percentage = fee / total * 100 % 100, truncated to int. For example, fee 250
                // with total 1000 gives 25, shown as (总运费25%). A fee of 1000 gives 100 % 100 = 0.
                oilP.setText("(总运费"+(int) (Float.valueOf(item.getOilprice())/price*100%100)+"%)");
            }
            if (!TextUtils.isEmpty(item.getEtcprice())){
                luqiaoP.setText("(总运费"+(int) (Float.valueOf(item.getEtcprice())/price*100%100)+"%)");
            }
            if (!TextUtils.isEmpty(item.getPayprice())){
                situP.setText("(总运费"+(int) (Float.valueOf(item.getPayprice())/price*100%100)+"%)");
            }
        }


    }
}
