/*
 * Shows a message row with its type, a read or unread badge, a reformatted timestamp and the
 * message body.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.noticeBean;
import yljy.zkwl.com.lly_new.R;

public class Adapter_notice extends CommonAdapter<noticeBean.ObjsBean>{

    public Adapter_notice(Context context, List<noticeBean.ObjsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, noticeBean.ObjsBean obj, int position) {

        holder.setText(R.id.tv_title,obj.getMsgtype());
        TextView tvIsread= (TextView) holder.getView(R.id.tv_isread);
        // A msgstate of 0 means unread; any other value is shown as read.
        if(obj.getMsgstate()==0){
            tvIsread.setText("未读");
            tvIsread.setBackgroundResource(R.drawable.notice_unread);
        }else {
            tvIsread.setText("已读");
            tvIsread.setBackgroundResource(R.drawable.notice_read);
        }
        // Splits addtime at "T" and drops everything from the first dot, so
        // yyyy-MM-ddTHH:mm:ss.SSS becomes "yyyy-MM-dd HH:mm:ss". A value without a "T" makes index
        // 1 throw.
        holder.setText(R.id.tv_time,obj.getAddtime().split("T")[0]+" "+obj.getAddtime().split("T")[1].split("\\.")[0]);
        holder.setText(R.id.tv_des,obj.getMsginfo());

    }
}
