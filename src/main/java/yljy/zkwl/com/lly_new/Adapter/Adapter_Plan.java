/*
 * Renders vehicle-model rows for a stowage plan: brand, name, a Picasso-loaded icon, dimensions, a
 * count with plus and minus buttons, and an auto-calculate switch. The count is not changed here;
 * the buttons only report the position to the OnCountChangeListener, which must be set through
 * setOnCountChangeListener before any button is pressed. The auto-calculate toggle edits
 * Act_StowagePlan_plant.datas directly and rebinds from it, so positions in this adapter index
 * into that static list.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import yljy.zkwl.com.lly_new.Activity.Act_StowagePlan_plant;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.CarSelectBean;
import yljy.zkwl.com.lly_new.R;

public class Adapter_Plan extends CommonAdapter<CarSelectBean> {
    public OnCountChangeListener listener;
    Context context;
    public Adapter_Plan(Context context, List<CarSelectBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context=context;
    }

    @Override
    public void convert(ViewHolder holder, final CarSelectBean obj,final int position) {
        holder.setText(R.id.tv_brand,obj.getBrand());
        holder.setText(R.id.tv_name,obj.getName());
        Picasso.with(context)
                .load(obj.getIcon())
                .into((ImageView) holder.getView(R.id.iv));
        // Shows length*width*height followed by the wheelbase, for example "L*W*H    轴距:B".
        holder.setText(R.id.tv_size,obj.getLongth()+"*"+obj.getWidth()+"*"+obj.getHeight()
                +"    轴距:"+obj.getWheelBase());
        holder.getView(R.id.jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPlus(position);
            }
        });
        holder.getView(R.id.jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count of exactly 1 cannot be lowered with this button. Every other count
                // reaches onSubtract.
                if (1!=obj.getNum()){
                    listener.onSubtract(position);
                }

            }
        });
        holder.setText(R.id.num,obj.getNum()+"");
        LinearLayout llNul= (LinearLayout) holder.getView(R.id.ll_nul);
        LinearLayout llChange= (LinearLayout) holder.getView(R.id.ll_change);
        llChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the shared static list at this row's position, then
                // RefreshData rebinds the rows from that list.
                Act_StowagePlan_plant.datas.get(position).setRandomNum(!Act_StowagePlan_plant.datas.get(position).isRandomNum());
                RefreshData(Act_StowagePlan_plant.datas);
            }
        });
        // Both branches show the same label. In auto mode the label is green and the manual count
        // block ll_nul is hidden; otherwise the label is grey and ll_nul is shown.
        if(obj.isRandomNum()){
            holder.setText(R.id.tv_sc,"自动计算");
            ((TextView)holder.getView(R.id.tv_sc)).setTextColor(Color.parseColor("#057404"));
            llNul.setVisibility(View.GONE);
        }else {
            holder.setText(R.id.tv_sc,"自动计算");
            ((TextView)holder.getView(R.id.tv_sc)).setTextColor(Color.parseColor("#818181"));
            llNul.setVisibility(View.VISIBLE);
        }
        Switch sc= (Switch) holder.getView(R.id.sc);
        // The switch only mirrors the flag. Taps on ll_change do the toggling.
        sc.setChecked(obj.isRandomNum());
    }
    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.listener = listener;
    }
    public interface OnCountChangeListener {
        void onPlus(int position);

        void onSubtract(int position);
    }
}
