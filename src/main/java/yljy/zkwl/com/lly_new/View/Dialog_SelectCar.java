/*
 * Shows a car list in a dialog and reports the tapped row's position to an OnSelectListener, then
 * closes. Rows come from the datas list given at construction. Each row shows the plate, code,
 * photo and optional specs. A row gets a check mark when its code matches the stored
 * SELECT_CAR_CODE and fromto is 0. Scrolling to the footer while the list is at rest sends a paged
 * request through the owning BaseActivity, keyed by the last bean's add time. The reply is not
 * handled here; notifyDataChanges is the entry point that refreshes the list and hides the footer.
 */
package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.TransportBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.SpUtils;

public class Dialog_SelectCar extends CustomerDialog
        implements AbsListView.OnScrollListener {
    ListView lv;
    Adapter_select adapter;
    OnSelectListener listener;
    /**
     * Set to true when a page request is sent, and read to block a second one. Nothing in this
     * class sets it back to false, so whoever handles the reply must clear it for paging to
     * continue.
     */
    public boolean isLoading;
    List<TransportBean.ObjsBean> datas;
    /**
     * Any value other than 0 hides the check mark on every row; 0 is the default.
     */
    private int fromto = 0;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public Dialog_SelectCar(BaseActivity context, List<TransportBean.ObjsBean> datas) {
        super(context);
        this.datas = datas;
    }

    TextView tv_title;
    View loadmoreView;

    public void setFromto(int fromto) {
        this.fromto = fromto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectcar);
        lv = (ListView) findViewById(R.id.lv);
        lv.setOnScrollListener(this);

        loadmoreView = LayoutInflater.from(context).inflate(R.layout.load_more_view, null);
        // Added as a non-selectable footer, so it counts in totalItemCount but a tap on it is not
        // reported as a row. With no header views, row positions match indexes in datas.
        lv.addFooterView(loadmoreView,null,false);
        adapter = new Adapter_select(context, datas, R.layout.item_carselect);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes datas. The listener is called without a null check, so
                // setOnSelectListener must come before the first tap.
                listener.onSelect(position);
                dismiss();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv);
    }

    class Adapter_select extends CommonAdapter<TransportBean.ObjsBean> {

        public Adapter_select(Context context, List<TransportBean.ObjsBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, TransportBean.ObjsBean bean, int position) {
            ImageView iv_select = holder.getView(R.id.iv_select);
            // The selected-car code is read from SpUtils on each bind, so a change to it shows on
            // the next refresh of the rows.
            if (SpUtils.get(Dialog_SelectCar.this.getContext(), "SELECT_CAR_CODE", "").equals(bean.getCode())
                    && fromto == 0) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }

            ImageView iv_car = holder.getView(R.id.iv_car);
            // The front photo loads only when a path exists, cropped to 200 by 200 and resolved
            // against URL.HOST; without one the photo is cleared.
            if (!TextUtils.isEmpty(bean.getVehcile().getVehpic_front()))
                Picasso.with(holder.getConvertView().getContext()).load(URL.HOST + bean.getVehcile().getVehpic_front()).resize(200, 200).centerCrop().into(iv_car);
            else {
                Picasso.with(holder.getConvertView().getContext()).cancelRequest(iv_car);
                iv_car.setImageDrawable(null);
            }
            holder.setText(R.id.tv_carnum, bean.getVehcile().getPlateno());
            holder.setText(R.id.tv_carid, bean.getCode());
            // Optional fields are set to empty text when missing, so a recycled row never keeps
            // the text left by an earlier bean.
            holder.setText(R.id.tv_carowner, TextUtils.isEmpty(bean.getOwner().getName()) ? "" : "司机:" + bean.getOwner().getName());
            holder.setText(R.id.tv_cartype, TextUtils.isEmpty(bean.getVehcile().getVehtype()) ? "" : "车辆类型:" + bean.getVehcile().getVehtype());
            holder.setText(R.id.tv_carweight, TextUtils.isEmpty(bean.getVehcile().getVehweight()) ? "" : "核定载质量:" + bean.getVehcile().getVehweight() + "吨");
            holder.setText(R.id.tv_carlen, TextUtils.isEmpty(bean.getVehcile().getFullvehload()) ? "" : "总质量:" + bean.getVehcile().getFullvehload() + "吨");
            holder.setText(R.id.tv_carvol, TextUtils.isEmpty(bean.getVehcile().getVehload()) ? "" : "整备质量:" + bean.getVehcile().getVehload() + "吨");
            holder.setText(R.id.tv_caryanse, TextUtils.isEmpty(bean.getVehicle_color()) ? "" : "车牌颜色:" + bean.getVehicle_color());
        }


    }

    int last_index;
    int total_index;
    /**
     * Paging cursor: the addtime of the last bean in datas when the last request was sent.
     */
    String lastId;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position; it equals totalItemCount only when the bottom item,
        // the footer, is on screen. Example: 10 beans plus the footer give 11 items; with 5 as the
        // first visible position and 6 items visible, last_index is 11 and a load can start.
        last_index = firstVisibleItem + visibleItemCount;
        total_index = totalItemCount;
    }

    // Loads the next page once the list has stopped at its last item
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (last_index == total_index && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            isLoading = true;
            // With an empty list, lastId keeps its previous value, which is null if no page was
            // ever requested.
            if (datas.size() > 0)
                lastId = datas.get(datas.size() - 1).getAddtime();
            loadmoreView.setVisibility(View.VISIBLE);
            HashMap<Object, Object> map = new HashMap<>();
            map.put("lastid", lastId);
            map.put("coopflag", "0");
            map.put("category", "");
            Log.i("FragmentModel", "onScrollStateChanged: " + new Gson().toJson(map));
            // The request goes through the activity's sendHttp with code 1007 and TransportBean as
            // the reply type. This method does not wait for or handle the reply.
            context.sendHttp(1007, "api/gettranscapalist/", map, TransportBean.class);
        }
    }

    public void notifyDataChanges(List<TransportBean.ObjsBean> datas) {
        this.datas = datas;
        adapter.notifyDataSetChanged();
        // Hiding the footer ends the loading indicator shown by onScrollStateChanged; isLoading is
        // not reset here.
        loadmoreView.setVisibility(View.GONE);
    }
}
