/*
 * Bottom-sheet styled dialog listing PleaseOil records; tapping one passes its position to the
 * OnSelectListener and closes the dialog. onCreate builds the list from the datas given at
 * construction, binds five text fields per row and sets the title.
 */
package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.PleaseOil;
import yljy.zkwl.com.lly_new.R;

public class Dialog_SelectOrder extends AppCompatDialog {
    ListView lv;
    Adapter_select adapter;
    OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Kept so onCreate can build the adapter with the context given at construction.
     */
    Context c;
    List<PleaseOil.ObjsBean> datas;

    public Dialog_SelectOrder(Context context, List<PleaseOil.ObjsBean> datas) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.c = context;
        this.datas = datas;
    }

    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the dialog_selectmonth layout, which supplies the lv list and the tv title view.
        setContentView(R.layout.dialog_selectmonth);
        lv = (ListView) findViewById(R.id.lv);
        adapter = new Adapter_select(c, datas, R.layout.item_plrecoder);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes datas directly, as no header or footer is added. The
                // listener is called without a null check, so it must be set before a row is
                // tapped.
                listener.onSelect(position);
                dismiss();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv);
        // Set after the list is bound, so it overrides whatever title the layout holds.
        tv_title.setText("请选择请油运单(也可手动输入)");
    }

    class Adapter_select extends CommonAdapter<PleaseOil.ObjsBean> {

        public Adapter_select(Context context, List<PleaseOil.ObjsBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, PleaseOil.ObjsBean bean, int position) {
            // Every field is set on each bind, so a recycled row never keeps an earlier record's
            // text.
            holder.setText(R.id.tv_carnumber, bean.getCarNumber());
            holder.setText(R.id.tv_type, bean.getCarState());
            holder.setText(R.id.tv_time, bean.getStartTime());
            holder.setText(R.id.tv_start, bean.getStartPlace());
            holder.setText(R.id.tv_stop, bean.getStopPlace());
        }


    }
}
