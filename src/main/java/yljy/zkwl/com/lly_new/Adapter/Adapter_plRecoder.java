/*
 * Fills a list row from one plRecoder.ObjsBean by writing its car number, start time and start and
 * stop places into text views of the layout passed to the constructor.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.plRecoder;
import yljy.zkwl.com.lly_new.R;

public class Adapter_plRecoder extends CommonAdapter<plRecoder.ObjsBean> {

    /**
     * convert writes into tv_carnumber, tv_type, tv_time, tv_start and tv_stop, so the layout id
     * given here is expected to hold all five.
     */
    public Adapter_plRecoder(Context context, List<plRecoder.ObjsBean> datas, int layoutId) {
        super(context,datas,layoutId);
    }

    @Override
    public void convert(ViewHolder helper, plRecoder.ObjsBean item, int position) {
        helper.setText(R.id.tv_carnumber,item.getCarNumber());
        helper.setText(R.id.tv_type,item.getCarNumber());
        helper.setText(R.id.tv_time,item.getStartTime());
        helper.setText(R.id.tv_start,item.getStartPlace());
        helper.setText(R.id.tv_stop,item.getStopPlace());
    }
}
