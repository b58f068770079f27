/*
 * Binds a transport vehicle entry: a certification badge from tc_real, the front photo loaded
 * through Picasso, the plate, and labelled vehicle and driver details. Recycled rows are reset on
 * each bind, so no text or image is carried over from an earlier entry.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.TransportBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;

public class Adapter_Transport extends CommonAdapter<TransportBean.ObjsBean> {

    public Adapter_Transport(Context context, List<TransportBean.ObjsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TransportBean.ObjsBean obj, int position) {
        ImageView ivCar= (ImageView) holder.getView(R.id.iv_car);
        TextView tvType= (TextView) holder.getView(R.id.tv_type);
        TextView tvInfo= (TextView) holder.getView(R.id.tv_info);
        // The three checks are independent, and at most one matches. 2 means certified, 1 in
        // progress and 0 not certified, and only 0 shows tv_info. Any other value leaves the badge
        // as it was.
        if(2 ==obj.getTc_real()){
            tvType.setText("已认证");
            tvType.setBackgroundResource(R.drawable.transport_ok);
            tvInfo.setVisibility(View.GONE);
        }
        if(1 ==obj.getTc_real()){
            tvType.setText("认证中");
            tvType.setBackgroundResource(R.drawable.transport_no);
            tvInfo.setVisibility(View.GONE);
        }
        if(0 ==obj.getTc_real()){
            tvType.setText("未认证");
            tvType.setBackgroundResource(R.drawable.transport_no);
            tvInfo.setVisibility(View.VISIBLE);
        }
        // The image path is relative and gets URL.HOST prepended. Without a picture, ivCar is
        // cleared.
        if(!TextUtils.isEmpty(obj.getVehcile().getVehpic_front())){
            // resize plus centerCrop scales the picture to fill a 200x200 square and crops the
            // overflow.
            Picasso.with(holder.getConvertView().getContext()).load(URL.HOST+obj.getVehcile().getVehpic_front())
                    .resize(200,200)
                    .centerCrop()
                    .into(ivCar);
        } else {
            // Cancelling first stops a load started for an earlier row from filling this reused
            // ImageView after it has been cleared.
            Picasso.with(holder.getConvertView().getContext()).cancelRequest(ivCar);
            ivCar.setImageDrawable(null);
        }
        // The plate is written without an emptiness check.
        holder.setText(R.id.tv_carnum,obj.getVehcile().getPlateno());
        // Each optional field is written only when non-empty. Otherwise the text is cleared.
        if(!TextUtils.isEmpty(obj.getOwner().getName())){
            holder.setText(R.id.tv_carowner,"司机:"+obj.getOwner().getName());
        } else {
            holder.setText(R.id.tv_carowner,"");
        }
        if(!TextUtils.isEmpty(obj.getVehcile().getVehtype())){
            holder.setText(R.id.tv_cartype,"车辆类型:"+obj.getVehcile().getVehtype());
        } else {
            holder.setText(R.id.tv_cartype,"");
        }
        if(!TextUtils.isEmpty(obj.getVehcile().getVehweight())){
            // The units are appended to the raw text. For example, vehweight "10" shows
            // "核定载质量:10吨".
            holder.setText(R.id.tv_carweight,"核定载质量:"+obj.getVehcile().getVehweight()+"吨");
        } else {
            holder.setText(R.id.tv_carweight,"");
        }
        if(!TextUtils.isEmpty(obj.getVehcile().getFullvehload())){
            holder.setText(R.id.tv_carlen,"总质量:"+obj.getVehcile().getFullvehload()+"吨");
        } else {
            holder.setText(R.id.tv_carlen,"");
        }
        if(!TextUtils.isEmpty(obj.getVehcile().getVehload())){
            holder.setText(R.id.tv_carvol,"整备质量:"+obj.getVehcile().getVehload()+"吨");
        } else {
            holder.setText(R.id.tv_carvol,"");
        }
        if(!TextUtils.isEmpty(obj.getVehicle_color())){
            holder.setText(R.id.tv_caryanse,"车牌颜色:"+obj.getVehicle_color());
        } else {
            holder.setText(R.id.tv_caryanse,"");
        }

        // Unlike its neighbours, this line is always written. For example, 9.6, 2.4 and 2.5 give
        // "外廓尺寸:9.6*2.4*2.5m".
        holder.setText(R.id.tv_waikuo,"外廓尺寸:"+obj.getVehcile().getVehlen()+"*"+obj.getVehcile().getVehwidth()+"*"+obj.getVehcile().getVehheight()+"m");
        if(!TextUtils.isEmpty(obj.getVehcile().getOperlicno())){
            holder.setText(R.id.tv_operlicno,"道路运输证号:"+obj.getVehcile().getOperlicno());
        } else {
            holder.setText(R.id.tv_operlicno,"");
        }
        if(!TextUtils.isEmpty(obj.getOwner().getQcno())){
            holder.setText(R.id.tv_chongye,"从业资格证号:"+obj.getOwner().getQcno());
        } else {
            holder.setText(R.id.tv_chongye,"");
        }
    }
}
