/*
 * Shows a paged list of car resources from "api/get_carresource_list/mytheone", with
 * pull-to-refresh and load-more through SRL. loaddata stores the filter fields, clears the list
 * and requests. initData builds the request from the non-empty filters plus the lastid cursor.
 * getData appends the reply and resets the refresh and loading indicators. For load-more, the
 * cursor is the addtime of the last item shown.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yljy.zkwl.com.lly_new.Adapter.Fr_FC_1Adapter;
import yljy.zkwl.com.lly_new.BaseFragment;
import yljy.zkwl.com.lly_new.Model.CarResoures;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.Dialog_cybzj;
import yljy.zkwl.com.lly_new.View.SRL;

public class Fragment_FC_2 extends BaseFragment {
    View loadmoreView;
    SRL srl;
    ListView lv;

    String lastid;
    Fr_FC_1Adapter adapter;
    List<CarResoures.ObjsBean.CarResourcesBean> datas = new ArrayList<>();

    @Override
    protected int setView() {
        return R.layout.fr_fc_1;
    }

    @Override
    protected void initView() {
        loadmoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_view, null);
        adapter = new Fr_FC_1Adapter(getContext(), datas, R.layout.item_fc_1);
        // The footer is added after the data rows, so list positions 0 to datas.size()-1 match
        // indices in datas. The false flag keeps the footer from being selectable.
        lv.addFooterView(loadmoreView, null, false);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items whose is_bond is 0 open the dialog; other values do nothing on click.
                if (datas.get(position).getIs_bond()==0){
                    Dialog_cybzj dialog = new Dialog_cybzj(getContext());
                    dialog.show();
                }
            }
        });

        srl.setRefreshing(true);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                datas.clear();
                adapter.notifyDataSetChanged();
                // Load-more stays off while a refresh runs, so a second page can't be appended to
                // a list being rebuilt. getData turns it back on.
                srl.canLoading(false);
                lastid = "";
                initData();
            }
        });

        srl.setOnLoadListener(new SRL.OnLoadListener() {
            @Override
            public void onLoad() {
                // On an empty list there is no last item to take a cursor from, so no request is
                // sent.
                if (datas.size() > 0) {
                    lastid = datas.get(datas.size() - 1).getAddtime();
                    initData();
                }

            }
        });


    }

    @Override
    protected void initData() {
        Map<Object, Object> map = new HashMap<>();
        // Each filter is sent only when non-empty. lastid is always put, even when empty.
        if (!TextUtils.isEmpty(cartype)) {
            map.put("q", cartype);
        }
        if (!TextUtils.isEmpty(spnum)) {
            map.put("carcount", spnum);
        }
        if (!TextUtils.isEmpty(starttime)) {
            map.put("starttm", starttime);
        }
        if (!TextUtils.isEmpty(endtime)) {
            map.put("endtm", endtime);
        }
        if (!TextUtils.isEmpty(startone)) {
            map.put("resfrom", startone);
        }
        if (!TextUtils.isEmpty(endone)) {
            map.put("resto", endone);
        }
        if (!TextUtils.isEmpty(rno)) {
            map.put("rno", rno);
        }
        map.put("lastid", lastid);
        sendHttp(1, "api/get_carresource_list/mytheone", map, CarResoures.class);
    }

    @Override
    public void getData(int code, Object obj) {
        if (srl.isLoading())
            srl.setLoading(false);
        CarResoures carResoures = (CarResoures) obj;
        if (carResoures != null && carResoures.getObjs() != null) {
            datas.addAll(carResoures.getObjs().getCarResources());
            adapter.notifyDataSetChanged();
        }
        if (srl.isLoading())
            srl.setLoading(false);
        if (srl.isRefreshing())
            srl.setRefreshing(false);
        srl.canLoading(true);
        lastid = "";
    }

    String starttime;
    String endtime;
    String startone;
    String endone;
    String rno;
    String cartype;
    String spnum;

    public void loaddata(String starttime, String endtime, String startone, String endone, String rno, String cartype, String spnum) {
        this.starttime = starttime;
        this.endtime = endtime;
        this.startone = startone;
        this.endone = endone;
        this.rno = rno;
        this.cartype = cartype;
        this.spnum = spnum;
        datas.clear();
        // adapter is null until initView runs, so the notify is skipped then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initData();
    }
}
