/*
 * Shows a paged history list fetched from api/appdo/ with page and pagesize parameters.
 * Pull-to-refresh clears the list, turns load-more off and resets PAGE to 1; load-more increments
 * PAGE; both then call initData. getData appends the returned objs, stops whichever indicator is
 * running and turns load-more back on.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yljy.zkwl.com.lly_new.Adapter.Adapter_plRecoder;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.plRecoder;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.SRL;

public class Act_plRecord extends BaseActivity {
    SRL srl;
    ListView lv;
    Adapter_plRecoder adapter;
    List<plRecoder.ObjsBean>datas=new ArrayList<>();
    /**
     * One-based page number sent as a string; for example, two load-mores after a refresh give
     * PAGE 3, so the request carries page "3" and pagesize "20".
     */
    int PAGE=1;
    int PAGESIGE=20;
    @Override
    protected void initView() {
        bindView(R.layout.act_plrecord);
        adapter=new Adapter_plRecoder(getApplicationContext(),datas,R.layout.item_plrecoder);
        lv.setAdapter(adapter);
        srl.setRefreshing(true);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                datas.clear();
                adapter.notifyDataSetChanged();
                // Load-more stays off until getData turns it back on, so PAGE cannot advance while
                // page 1 is still being fetched.
                srl.canLoading(false);
                PAGE=1;
                initData();
            }
        });
        srl.setOnLoadListener(new SRL.OnLoadListener() {
            @Override
            public void onLoad() {
                PAGE++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        Map<Object,Object>map=new HashMap<>();
        map.put("oper","history");
        map.put("model","RequestOil");
        map.put("page",""+PAGE);
        map.put("pagesize",""+PAGESIGE);
        // The user id comes from the stored "loginfo" JSON, parsed into LoginBean, taking its
        // profile code.
        map.put("userid", JSON.parseObject((String) SpUtils.get(this,"loginfo",""), LoginBean.class).getProfile().getCode());
        sendHttp(0,"api/appdo/",map,plRecoder.class);
    }

    @Override
    public void getData(int code, Object bean) {
        super.getData(code, bean);
        plRecoder pr=(plRecoder) bean;
        datas.addAll(pr.getObjs());
        adapter.RefreshData(datas);
        if(srl.isLoading()){
            srl.setLoading(false);
        }
        if(srl.isRefreshing()){
            srl.setRefreshing(false);
        }
        srl.canLoading(true);
    }
}
