/*
 * Binds check-in records: the date with its weekday from getWeek, the plate, the 签到 and 签退 times
 * and places, and a make-up sign-out control driven by checkstopable. When the control offers 补签,
 * a click sends the row position to the OnQdListener. That listener must be set through
 * setONQdListener before such a click.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.checkBean;
import yljy.zkwl.com.lly_new.R;

public class Adapter_noticeinfo extends CommonAdapter<checkBean.DatasBean>{
    OnQdListener listener;

    public Adapter_noticeinfo(Context context, List<checkBean.DatasBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setONQdListener(OnQdListener listener){
        this.listener=listener;
    }



    @Override
    public void convert(ViewHolder holder, checkBean.DatasBean obj, final int position) {
        // Uses the part of checkdate before the first space, both as the shown date and as the
        // input to getWeek.
        holder.setText(R.id.tv_time,obj.getCheckdate().split(" ")[0]+" "+ getWeek(obj.getCheckdate().split(" ")[0]));
        holder.setText(R.id.tv_carnum,obj.getPlateno());

        // 签到 shows the text before the first space of checkstarttime. The 签退 line below shows the
        // text after it.
        holder.setText(R.id.tv_start_time,"签到："+obj.getCheckstarttime().split(" ")[0]);
        View vStart=holder.getView(R.id.v_start);

        holder.setText(R.id.tv_start_addr,obj.getCheckstartplace());


        holder.setText(R.id.tv_stop_time,"签退："+obj.getCheckstarttime().split(" ")[1]);
        View vStop=holder.getView(R.id.v_stop);
        TextView tvStopCheck=(TextView) holder.getView(R.id.tv_stop_check);
        // checkstopable is parsed as an integer, and non-numeric text throws
        // NumberFormatException. 0 hides the control, 1 shows a clickable green 补签, 2 shows a grey
        // 已补签, and other numbers change nothing.
        switch (Integer.parseInt(obj.getCheckstopable())){
            case 0:
                holder.getView(R.id.tv_stop_check).setVisibility(View.GONE);
                vStop.setBackgroundResource(R.drawable.dot_start);
                break;
            case 1:
                holder.getView(R.id.tv_stop_check).setVisibility(View.VISIBLE);
                ((TextView)holder.getView(R.id.tv_stop_check)).setText("补签");
                ((TextView)holder.getView(R.id.tv_stop_check)).setTextColor(Color.parseColor("#057404"));
                vStop.setBackgroundResource(R.drawable.dot_stop);
                // The position is stored on the view, and the click handler reads it back from the
                // tag.
                tvStopCheck.setTag(position);
                tvStopCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            listener.onClickStop((Integer) view.getTag());
                    }
                });
                break;
            case 2:
                holder.getView(R.id.tv_stop_check).setVisibility(View.VISIBLE);
                ((TextView)holder.getView(R.id.tv_stop_check)).setText("已补签");
                ((TextView)holder.getView(R.id.tv_stop_check)).setTextColor(Color.parseColor("#818181"));
                vStop.setBackgroundResource(R.drawable.dot_start);
                break;
        }
        holder.setText(R.id.tv_stop_addr,obj.getCheckstartplace());


    }
    /**
     * Parses time as yyyy-MM-dd and maps DAY_OF_WEEK 1 (Sunday) through 7 (Saturday) to the
     * Chinese weekday name; for example, 2 gives 星期一. If parsing fails, the stack trace is printed
     * and the Calendar keeps the current time, so the result is today's weekday.
     */
    public static String getWeek(String time) {
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int wek=c.get(Calendar.DAY_OF_WEEK);
        if (wek == 1) {
            Week += "星期日";
        }
        if (wek == 2) {
            Week += "星期一";
        }
        if (wek == 3) {
            Week += "星期二";
        }
        if (wek == 4) {
            Week += "星期三";
        }
        if (wek == 5) {
            Week += "星期四";
        }
        if (wek == 6) {
            Week += "星期五";
        }
        if (wek == 7) {
            Week += "星期六";
        }
        return Week;
    }
    /**
     * The row position passed here is the index in the adapter's data list.
     */
    public interface OnQdListener{
        void onClickStart(int position);
        void onClickStop(int position);
    }
}
