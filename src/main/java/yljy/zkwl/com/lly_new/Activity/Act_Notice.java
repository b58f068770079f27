/*
 * Shows the current user's messages as a paged list, with pull-to-refresh and load-more. initView
 * binds the views, shows the refresh spinner and turns load-more off. initData posts a request for
 * page PAGE of size PAGESIGE. getData appends the returned page to the shared list and resets both
 * indicators. Tapping a row opens Act_NoticeInfo with that row's id and sets the row's msgstate to
 * 1 locally.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.Adapter.Adapter_notice;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.noticeBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.SRL;

public class Act_Notice extends BaseActivity {
    /**
     * Holds every row loaded so far; getData appends each page to data.getObjs(), and clicks index
     * into the same list.
     */
    noticeBean data = new noticeBean();

    /**
     * 1-based page number sent to the server: reset to 1 on refresh, incremented before each
     * load-more.
     */
    int PAGE = 1;
    int PAGESIGE = 20;

    SRL srl;
    ListView lv;
    Adapter_notice adapter;

    @Override
    protected void initView() {
        bindView(R.layout.act_notice);
        srl.setRefreshing(true);
        // Load-more stays off until getData turns it on, so no page-2 request can start before
        // page 1 has arrived.
        srl.canLoading(false);
        adapter = new Adapter_notice(getApplicationContext(), data.getObjs(), R.layout.item_notice);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), Act_NoticeInfo.class);
                intent.putExtra("ID", data.getObjs().get(position).getId());
                startActivity(intent);
                // After the detail screen starts, the row's msgstate is set to 1 and the list
                // redrawn, so the row changes without a refetch.
                data.getObjs().get(position).setMsgstate(1);
                adapter.RefreshData(data.getObjs());
            }
        });

        // 下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before page 1 is requested again; getData only appends, so
                // the old rows would otherwise be shown twice.
                data.getObjs().clear();
                adapter.notifyDataSetChanged();
                srl.canLoading(false);
                PAGE = 1;
                initData();
            }
        });

        srl.setOnLoadListener(new SRL.OnLoadListener() {
            @Override
            public void onLoad() {
                // Incremented before the request, e.g. after page 1 has loaded, PAGE becomes 2 and
                // the next 20 rows are asked for.
                ++PAGE;
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        LoginBean loginBean = JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class);
        Map map = new HashMap<>();
        map.put("oper", "sel");
        map.put("model", "MsgInfo");
        // userid is added only when the stored "loginfo" string parses to a LoginBean.
        if (loginBean != null)
            map.put("userid", loginBean.getProfile().getCode());
        map.put("page", "" + PAGE);
        map.put("pagesize", "" + PAGESIGE);
        sendHttp(1001, "api/appdo/", map, noticeBean.class);
    }


    @Override
    public void getData(int type, Object data) {
        super.getData(type, data);
        this.data.getObjs().addAll(((noticeBean) data).getObjs());
        adapter.RefreshData(this.data.getObjs());
        if (srl.isLoading()) {
            srl.setLoading(false);
        }
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        // Load-more is switched back on after every response, including one that returns no rows.
        srl.canLoading(true);
    }
}
