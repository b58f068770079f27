/*
 * Car-model search screen that switches between a saved-history tag panel and a paged result list.
 * Typing restarts a 500 ms countdown. When it finishes, blank input shows the history and other
 * input runs a fresh search. The search button, pull-to-refresh and load-more also call Search,
 * whose reply reaches getData and is appended to datas. Search terms are kept newest first, capped
 * at 10, and stored as JSON under "CARBRAND_HIS". Picking a result closes Act_CarList, appends a
 * CarSelectBean to Act_StowagePlan_plant.datas and finishes this screen.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import yljy.zkwl.com.lly_new.Adapter.Adapter_CarSelect;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.CarSelectBean;
import yljy.zkwl.com.lly_new.Model.CarTypeBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.SRL;

/**
 * 描述：车型搜索页面
 */

public class Act_CarSearch extends BaseActivity {

    @BindView(R.id.tfl)
    TagFlowLayout tfl;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_his) LinearLayout ll_his;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.lv_search)
    ListView lv_search;
    @BindView(R.id.srl)
    SRL srl;

    /**
     * History terms, newest first. insertHis changes this list in place, so the TagAdapter built
     * by initTFL keeps reading the same instance.
     */
    List<String > data_searchhis = new ArrayList<>();
    Adapter_CarSelect adapter;
    /**
     * Debounces typing: afterTextChanged cancels and restarts it, so onFinish fires only after
     * input has paused for 500 ms. onTick does nothing because the interval equals the whole
     * duration.
     */
    CountDownTimer timer_500 = new CountDownTimer(500,500) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Blank input goes back to the history panel without a request. Otherwise the page index
        // and the accumulated rows are reset before searching, so results of an older query are
        // not mixed in.
        @Override
        public void onFinish() {
            if(TextUtils.isEmpty(et_search.getText().toString().trim())){
                ll_his.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
            }else{
                index=0;
                datas.getObjs().clear();
                adapter.RefreshData(datas.getObjs());
                Search(et_search.getText().toString().trim());
            }
        }
    };
    /**
     * Search clears this while a request is pending, and only getData sets it again, when it
     * receives a non-empty page. While it is false, refresh and load-more just stop their
     * spinners.
     */
    boolean canLoading=true;//标记是否加载完毕
    /**
     * Zero-based page number sent as "index". Load-more increments it and every new query resets
     * it to 0.
     */
    int index=0;
    /**
     * Holds every page of the current query. The list adapter is built on datas.getObjs().
     */
    CarTypeBean datas = new CarTypeBean();

    @Override
    protected void initView() {
        bindView(R.layout.acr_carsearch);

        // The stored value is a JSON string array. If parsing yields null, the list falls back to
        // empty so later add and remove calls work.
        data_searchhis = JSON.parseArray((String)SpUtils.get(getApplicationContext(),"CARBRAND_HIS",""),String.class);
        if(data_searchhis==null){
            data_searchhis=new ArrayList<>();
        }
        initTFL();
        // Blank input is rejected with a toast. Otherwise the term is recorded, the tags are
        // redrawn, paging is reset and the result panel is shown before the request goes out.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(et_search.getText().toString().trim())){
                    Toast.makeText(Act_CarSearch.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                insertHis(et_search.getText().toString().trim());
                initTFL();
                index=0;
                datas.getObjs().clear();
                adapter.RefreshData(datas.getObjs());

                ll_his.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                Search(et_search.getText().toString().trim());
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the TextWatcher, so 500 ms later the timer switches
                // back to the history panel.
                et_search.setText("");
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                timer_500.cancel();
                timer_500.start();

            }
        });
        initSearchData();
    }

    /**
     * 展现搜索结果的数据
     */
    private void initSearchData() {
        // Adapter_CarSelect shares datas.getObjs(), so rows appended in getData appear once
        // RefreshData is called.
        adapter = new Adapter_CarSelect(getApplicationContext(),datas.getObjs(),R.layout.item_carband);
        lv_search.setAdapter(adapter);
        // Pull-to-refresh reruns the current text from page 0.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (canLoading) {
                    index=0;
                    datas.getObjs().clear();
                    adapter.RefreshData(datas.getObjs());
                    Search(et_search.getText().toString().trim());
                } else{
                    srl.setRefreshing(false);
                }
            }
        });
        // Load-more asks for the next page. index is bumped before Search reads it, so after pages
        // 0 and 1 the request carries index 2.
        srl.setOnLoadListener(new SRL.OnLoadListener() {
            @Override
            public void onLoad() {
                if (canLoading) {
                    index++;
                    Search(et_search.getText().toString().trim());
                } else{
                    srl.setLoading(false);
                }
            }
        });
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typed text, not the chosen row, is what goes into history.
                // Act_CarList.instance must be non-null here for finish() to be called.
                insertHis(et_search.getText().toString().trim());
                Act_CarList.instance.finish();
                // Copies the clicked row into a new bean. Dimensions and level become strings by
                // concatenating "", and the logo path is prefixed with URL.HOST.
                CarSelectBean carSelectBean = new CarSelectBean();
                carSelectBean.setId(datas.getObjs().get(position).getId());
                carSelectBean.setName(datas.getObjs().get(position).getName());
                carSelectBean.setBrand(datas.getObjs().get(position).getBrand2());
                carSelectBean.setIcon(URL.HOST+datas.getObjs().get(position).getLogo());
                carSelectBean.setLongth(datas.getObjs().get(position).getLongth() + "");
                //车辆限位尺寸
                carSelectBean.setWidth(datas.getObjs().get(position).getWidth() + "");
                carSelectBean.setHeight(datas.getObjs().get(position).getHeight() + "");
                carSelectBean.setWheelBase(datas.getObjs().get(position).getWheelBase() + "");
                carSelectBean.setLevel(datas.getObjs().get(position).getLevel() + "");
                Act_StowagePlan_plant.datas.add(carSelectBean);
                FinishAct(view);
            }
        });
    }

    /**
     * 搜索
     */
    void Search(String str){
        // Clearing canLoading stops refresh and load-more from starting another request until this
        // one returns. Tag 1201 is passed with the request.
        canLoading=false;
        Map map = new HashMap();
        map.put("oper","list");
        map.put("model","RequestCarInfoStr");
        map.put("str",str);
        map.put("index",index+"");
        sendHttp(1201,"api/appdo/",map, CarTypeBean.class);
    }

    @Override
    public void getData(int tag, Object obj) {
        super.getData(tag, obj);
        // Any reply switches to the result panel. An empty page shows "no more data" and leaves
        // canLoading false, so the rows already shown stay and paging stops. A non-empty page is
        // appended and re-enables loading. Both spinners are stopped either way.
        CarTypeBean bean = (CarTypeBean) obj;
        ll_his.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        if (bean.getObjs().size() == 0) {
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            datas.getObjs().addAll(bean.getObjs());
            adapter.RefreshData(datas.getObjs());
            canLoading=true;
        }
        Log.i("TAG", "getData: " + datas.getObjs().size());

        if (srl.isLoading()) {
            srl.setLoading(false);
        }
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 插入搜索记录
     */
    private void insertHis(String s) {
        // Moves s to the front and removes any earlier copy so each term appears once; for example
        // [a,b,c] plus b becomes [b,a,c].
        if(data_searchhis.contains(s)){
            data_searchhis.remove(s);
        }
        List<String> copy = new ArrayList<>();
        copy.add(s);
        copy.addAll(data_searchhis);
        data_searchhis.clear();
        data_searchhis.addAll(copy);
        // The list held at most 10 before the insert, so removing index 10 brings it back to 10 by
        // dropping the oldest term.
        if(data_searchhis.size()>10){
            data_searchhis.remove(10);
        }
        Log.i("TAG", "insertHis: "+ JSON.toJSON(data_searchhis));
        // Persisted after every change so the list loaded in initView matches what was shown.
        SpUtils.put(getApplicationContext(), "CARBRAND_HIS",JSON.toJSON(data_searchhis));
    }

    /**
     * 展开标签
     */
    private void initTFL(){
        // getView reads data_searchhis by position rather than using the item passed in; both
        // index the same list.
        tfl.setAdapter(new TagAdapter(data_searchhis) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tfl_tv,null,false);
                ((TextView)v.findViewById(R.id.tv)).setText(data_searchhis.get(position));
                return v;
            }
        });
        tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text triggers the TextWatcher, so the search itself runs through the
                // timer 500 ms later. The tag row is not redrawn here, so its order changes only
                // on the next initTFL.
                et_search.setText(data_searchhis.get(position));
                insertHis(data_searchhis.get(position));

                return false;
            }
        });
    }

    /**
     * Deletes the stored key, empties the in-memory list and redraws an empty tag row.
     */
    public void CleatHis(View view) {
        SpUtils.remove(getApplicationContext(),"CARBRAND_HIS");
        data_searchhis.clear();
        initTFL();
    }
}
