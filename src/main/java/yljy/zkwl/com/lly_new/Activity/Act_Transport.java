/*
 * Shows a paged list of TransportBean.ObjsBean entries with pull-to-refresh and load-more. Refresh
 * resets the cursor lastid to empty, and load-more sets it to the addtime of the last shown item.
 * initData sends the cursor to the server, and getData appends the returned objs. Tapping a row
 * stores that entry in the static obj and opens Act_TranDetail.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yljy.zkwl.com.lly_new.Adapter.Adapter_Transport;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.TransportBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.View.SRL;

public class Act_Transport extends BaseActivity{
    SRL srl;
    ListView lv;
    List<TransportBean.ObjsBean>datas=new ArrayList<>();
    /**
     * Paging cursor, empty on the first load and after a refresh; otherwise it holds the addtime
     * of the last entry in datas at the most recent load-more.
     */
    String lastid="";
    Adapter_Transport adapter;
    /**
     * Set on each row tap just before Act_TranDetail starts, and kept static so it stays reachable
     * after this activity hands over.
     */
    public static TransportBean.ObjsBean obj;
    @Override
    protected void initView() {
        bindView(R.layout.act_transport);
        adapter=new Adapter_Transport(getApplicationContext(),datas,R.layout.item_transport);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                obj=datas.get(position);
                startActivity(new Intent(Act_Transport.this,Act_TranDetail.class));
            }
        });
        // The indicator starts as refreshing, so the first response in getData takes the clear
        // branch and then switches the indicator off.
        srl.setRefreshing(true);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastid="";
                initData();
            }
        });
        srl.setOnLoadListener(new SRL.OnLoadListener() {
            @Override
            public void onLoad() {
                // With an empty list, lastid keeps its previous value, which is empty after a
                // refresh.
                if(datas.size()>0){
                    lastid=datas.get(datas.size()-1).getAddtime();
                }
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        Map<Object,Object>map=new HashMap<>();
        map.put("lastid",lastid);
        map.put("coopflag","0");
        map.put("category","");
        LogUtil.logA("initData: "+new Gson().toJson(map));
        sendHttp(1004,"api/gettranscapalist/",map,TransportBean.class);
    }

    @Override
    public void getData(int code, Object bean) {
        TransportBean tb=(TransportBean) bean;
        LogUtil.logA("initData: "+new Gson().toJson(bean));
        // A refresh response replaces the list: it is cleared before the new objs are appended
        // below, so earlier entries are not duplicated.
        if(srl.isRefreshing()){
            datas.clear();
            adapter.RefreshData(datas);
            srl.setRefreshing(false);
        }
        // Apart from the refresh clearing above, a null or empty response leaves the list and the
        // adapter untouched, but the loading indicator is still cleared.
        if(bean!=null) {
            if ( tb.getObjs() != null && tb.getObjs().size() > 0) {
                datas.addAll(tb.getObjs());
                adapter.RefreshData(datas);
            }
        }
        if (srl.isLoading()){
            srl.setLoading(false);
        }

    }
}
