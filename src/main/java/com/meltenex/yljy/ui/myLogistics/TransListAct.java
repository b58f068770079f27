/*
 * Loads pages of transport capacity (vehicles or lines) from "api/gettranscapalist/" into a
 * pull-to-refresh list, lets the user tick rows, and hands the ticked codes and plate numbers back
 * to the calling activity as its result. A header pull resets the paging cursor and both lists,
 * and a footer pull appends the next page. Each page is parsed into dataTempList and checkTempPos
 * and then merged onto dataList and checkPos, which must stay index-aligned because the adapter
 * and the OK button look rows up by position. A broadcast for Constant.BROADCAST_VEHCILE_DRIVER
 * patches the driver of one row in place, and the receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransListAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
    private static final String TAG = "TransListAct";

    /**
     * Paging cursor sent as "lastid". It is set to empty on a header refresh to restart from the
     * first page, and after each page it is replaced by CommOperLogistics.getLastId(objs, lastid).
     */
    private String lastid;
    private String coopflag;
    private String category;
    private ListView mListView;
    private Bundle bundle;
    private LinearLayout tipsLayout;

    private Button okBtn;

    private DataAdapter adapter;

    /**
     * dataList is the list the adapter holds and grows page by page. dataTempList holds only the
     * page just received, before it is appended.
     */
    private List<HashMap<String, Object>> dataList, dataTempList;

    /**
     * On entry this holds the codes the caller already selected, and it is passed to transDataList
     * while each page is parsed. After OK it is rebuilt as the comma-joined codes of the ticked
     * rows.
     */
    private String selectCodes = "",plateno="";
    /**
     * Taken from the last ticked row that countSelectItems meets. With several rows ticked, only
     * one row's owner and vehicle details are returned.
     */
    private String ownerCode,vehtype,vehLen;

    /**
     * resultCode is returned unchanged through setResult (default 1). selectOne == 1 switches the
     * list to single choice.
     */
    private int resultCode;
    private int selectOne;

    private MyBroadcastReciver myReceiver;


    public AbPullToRefreshView mAbPullToRefreshView = null;
    // 列表选择索引
    public Map<Integer, Boolean> checkPos = new HashMap<Integer, Boolean>();
    /**
     * Tick state of the latest page only. The merge loop reads it with keys 0..n-1 for an n-row
     * page.
     */
    public Map<Integer, Boolean> checkTempPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before any view exists, so a broadcast can arrive before
        // dataList is created in initView.
        super.onCreate(savedInstanceState);
        myReceiver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.BROADCAST_VEHCILE_DRIVER);
        this.registerReceiver(myReceiver, filter);
        setAbContentView(R.layout.logistics_trans_list);
        String title = getIntent().getStringExtra("title");
        if(AbStrUtil.isEmpty(title))
            myTitleBar("选择车辆", true, true);
        else
            myTitleBar(title, true, true);
        //已经选择的编码
        selectCodes = getIntent().getStringExtra("selectedCode");
        coopflag = getIntent().getStringExtra("coopflag");
        category = getIntent().getStringExtra("category");
        resultCode = getIntent().getIntExtra("resultCode",1);
        selectOne = getIntent().getIntExtra("selectOne",0);

        bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
        }

        dataTempList = new ArrayList<HashMap<String, Object>>();
        checkTempPos = new HashMap<Integer, Boolean>();
        initView();
        mAbPullToRefreshView.headerRefreshing();
    }

    public void initView(){

        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        mListView = (ListView)findViewById(R.id.mListView);
        // Kept hidden until a response produces at least one row.
        mListView.setVisibility(View.GONE);
        okBtn = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new ClickListener());
        dataList = new ArrayList<HashMap<String, Object>>();
        // The adapter is given the dataList reference itself, so addAll or clear followed by
        // notifyDataSetChanged is enough to redraw.
        adapter = new DataAdapter(mListView,dataList,TransListAct.this,R.layout.gp_joint_distri_trucks_list_item);
        mListView.setAdapter(adapter);
        tipsLayout = (LinearLayout)findViewById(R.id.tipsLayout);
    }

    public void initData(){
        // Cleared so that only this request's page is merged, even when an earlier footer load
        // left rows here.
        dataTempList.clear();
        checkTempPos.clear();
        AbRequestParams params = new AbRequestParams();
        params.put("lastid", lastid);
        params.put("circlename", "");
        params.put("coopflag", coopflag);
        params.put("category",category);
        params.put("q", "");
        // The gp == 1 flag also makes an empty list show tipsLayout and makes OK refuse an empty
        // selection.
        if(getIntent().getIntExtra("gp",0) == 1){
            params.put("forwhat", "banche");
        }
        mAbHttpUtil.post2("api/gettranscapalist/", params,
                new AbStringHttpResponseListener() {

                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content,TransListAct.this)) {
                            JSONObject json = ResultAnalysis.str2json(content);
                            JSONArray objs;
                            try {
                                objs = json.getJSONArray("objs");
                                // transDataList turns the JSON rows into maps and fills
                                // checkTempPos, with the caller's selectCodes passed in.
                                dataTempList.addAll(CommOperLogistics.transDataList(TransListAct.this,objs, checkTempPos,selectCodes,""));
                                lastid = CommOperLogistics.getLastId(objs,lastid);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs even after a JSONException. The page then adds only the rows
                            // parsed before the exception, which is none when "objs" itself is
                            // missing.
                            dataList.addAll(dataTempList);
                            //将checkPos和checkTempPos合并
                            int j = 0;
                            int maxsize = checkPos.size() + dataTempList.size();
                            for (int k=checkPos.size();k<maxsize;k++){
                                checkPos.put(k,checkTempPos.get(j));
                                j++;
                            }
                            // An empty result hides the list. The tips view appears only in the gp
                            // flow.
                            if(dataList.size() == 0){
                                mListView.setVisibility(View.GONE);
                                if(getIntent().getIntExtra("gp",0) == 1)
                                    tipsLayout.setVisibility(View.VISIBLE);
                            }else{
                                mListView.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");

                        // One callback serves both header refresh and footer load, so both
                        // spinners are stopped whichever started the request.
                        mAbPullToRefreshView.onFooterLoadFinish();
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {

                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }

                });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The cursor, rows and tick state are reset together so that positions restart at 0 for
        // both lists.
        lastid = "";
        dataList.clear();
        checkPos.clear();
        // Redraws before the request is sent, so stale rows disappear at once instead of waiting
        // for the response.
        adapter.notifyDataSetChanged();
        initData();
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.okBtn:
                    // Rebuilds selectCodes, plateno and the vehicle fields from checkPos before
                    // any check reads them.
                    countSelectItems();
                    // Because the trailing comma has been stripped, any comma means at least two
                    // codes. For example, "A1,B2" is rejected in single-choice mode.
                    if(selectOne == 1 && !AbStrUtil.isEmpty(selectCodes) && selectCodes.contains(",")){
                        AbToastUtil.showToast(TransListAct.this, "只能选择一个运力");
                    }else{
                        // Without a bundle, the gp flow needs at least one code before returning.
                        // The default branch returns even an empty selection.
                        if(bundle == null){
                            int zhipai = getIntent().getIntExtra("zhipai",0);
                            int fromGp = getIntent().getIntExtra("gp", 0);
                            if(zhipai == 1){
                                getIntent().getStringExtra("opreType");
                                selectCodes = "";
                            }else if (fromGp == 1){
                                if(AbStrUtil.isEmpty(selectCodes)){
                                    AbToastUtil.showToast(TransListAct.this, "请选择车辆");
                                }else{
                                    setResult();
                                }
                            }else {
                                setResult();
                            }
                        }else{
                            // With a bundle, only the empty-selection toast is shown, and no
                            // result is set here.
                            if(AbStrUtil.isEmpty(selectCodes)){
                                AbToastUtil.showToast(TransListAct.this, "请选择报货对象");
                            }
                        }
                    }
                    break;
                default:
                    AbToastUtil.showToast(TransListAct.this, "功能正在建设中.....");
                    break;
            }
        }
    }

    class IClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
        }

    }

    /**
     * Packs the fields computed by countSelectItems, calls Activity.setResult with the caller's
     * resultCode, and finishes this screen.
     */
    private void setResult(){
        Intent data=new Intent();
        data.putExtra( "codes" , selectCodes );
        data.putExtra( "plateno" , plateno );
        data.putExtra( "ownerCode" , ownerCode );
        data.putExtra( "vehtype" , vehtype );
        data.putExtra( "vehLen" , vehLen );
        this.setResult(resultCode, data);
        this.finish();
    }

    //计算有多少选择的项目模块内容
    private void countSelectItems(){
        // Reset on every call so that repeated OK presses do not append to the codes from an
        // earlier count.
        selectCodes = "";
        plateno = "";
        // Entries are visited in HashMap iteration order rather than list order. That order
        // decides both the order of the codes and which row supplies ownerCode, vehtype and
        // vehLen.
        Iterator<Map.Entry<Integer, Boolean>> iter = checkPos.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry<Integer, Boolean> entry = iter.next();
            if(entry.getValue()){
                Map<String, Object> map = dataList.get(entry.getKey());
                selectCodes += AbStrUtil.obj2Str(map.get("code")) + ",";
                String pno = AbStrUtil.obj2Str(map.get("plateno"));
                // A row without a plate, such as a dedicated line, is labelled "专线：start--end"
                // built from its startname and endname.
                if(AbStrUtil.isEmpty(pno)){
                    pno = "专线："+AbStrUtil.obj2Str(map.get("startname"))+"--"+AbStrUtil.obj2Str(map.get("endname"));
                }
                plateno += pno+ ",";
                ownerCode = AbStrUtil.obj2Str(map.get("ownercode"));
                vehtype = AbStrUtil.obj2Str(map.get("vehtype"));
                vehLen = AbStrUtil.obj2Str(map.get("vehlen"));
            }
        }
        // Strips the separator left by the loop, turning "A1,B2," into "A1,B2". plateno is trimmed
        // in the same branch, so both stay comma-joined in the same shape.
        if(!AbStrUtil.isEmpty(selectCodes) && selectCodes.charAt(selectCodes.length()-1) == ','){
            selectCodes = selectCodes.substring(0,selectCodes.length()-1);
            if(!AbStrUtil.isEmpty(plateno) && plateno.length()>1)
             plateno = plateno.substring(0,plateno.length()-1);
        }

    }

    //检查所选车辆是否绑定了司机
    private boolean checkDriver(String code){
        for (Map<String, Object> map : dataList) {
           if(!AbStrUtil.isEmpty(code)){
               if(code.equals(AbStrUtil.obj2Str(map.get("code")))){
                    String isHasDriver = AbStrUtil.obj2Str(map.get("thedriver"));
                   if(!AbStrUtil.isEmpty(isHasDriver)){
                       return true;
                   }else{
                       View viewMsgTips = mInflater.inflate(R.layout.app_cofirm_dialog, null);
                       TextView textV = (TextView) viewMsgTips.findViewById(R.id.msgTextView);
                       textV.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;为了更好的提供服务，同线配送车辆需要绑定司机！"));
                       AbToastUtil.showToast(TransListAct.this,"为了更好的提供服务，同线配送车辆需要绑定司机！");
                   }
               }
           }
        }
        return false;
    }

    class DataAdapter extends CommAdapter<LogisticsItem>{
        public DataAdapter(ListView parent,
                           List<HashMap<String, Object>> dataList, Context ctx, int itemLayout) {
            super(parent, dataList, ctx, itemLayout);
        }

        @Override
        public void setComp(View convertView) {
            // Builds the row's view holder through CommOperLogistics, which also fills the row's
            // values in setCompValue.
            holder = CommOperLogistics.getComp(convertView);
        }

        @Override
        public void setCompValue(int position) {

            CommOperLogistics.setCompValue(TransListAct.this,holder,position, dataList);
            // The checkbox is always shown on this screen, since every row can be selected.
            holder.getSelectItemView().setVisibility(View.VISIBLE);

            // The tag stores state and row as "state#position", for example "1#5" for a ticked row
            // 5. The click handler reads both from the view itself, because recycled views change
            // position.
            if (checkPos.get(position) == true){
                holder.getSelectItemView().setTag("1#" + position);
                holder.getSelectItemView().setImageDrawable(getResources().getDrawable(R.drawable.check_box_f));
            }else{
                holder.getSelectItemView().setTag("0#" + position);
                holder.getSelectItemView().setImageDrawable(getResources().getDrawable(R.drawable.check_box_n));
            }

            holder.getSelectItemView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ImageView vv = (ImageView) v;
                    // In single-choice mode every flag is cleared and the list redrawn before the
                    // toggle. The clicked view's tag still holds its old state, so tapping the
                    // ticked row unticks it, and tapping another row leaves only that row ticked.
                    if(selectOne == 1){
                        for (int i = 0; i < dataList.size(); i++) {
                            checkPos.put(i, false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The position comes from the tag written in setCompValue, not from the
                    // enclosing method's argument, which a recycled view would have made stale.
                    String[] tags = vv.getTag().toString().split("#");
                    int tag = Integer.parseInt(tags[0]);
                    int position = Integer.parseInt(tags[1]);
                    // The image, the tag and checkPos are all updated together, so this view
                    // redraws correctly without calling notifyDataSetChanged.
                    if (tag == 1){
                        vv.setImageDrawable(getResources().getDrawable(R.drawable.check_box_n));
                        vv.setTag("0#" + position);
                        checkPos.put(position, false);
                    }else {
                        vv.setImageDrawable(getResources().getDrawable(R.drawable.check_box_f));
                        vv.setTag("1#" + position);
                        checkPos.put(position, true);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "myReceiver 解除");
        try{
            // The receiver was registered in onCreate, so it is released here together with the
            // activity.
            unregisterReceiver(myReceiver);
        }catch(Exception e){
        }
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Finds the first row whose "code" equals the broadcast "tccode", stores the new
            // "thedriver" on it, and redraws so the row shows the driver. If no row matches, only
            // the redraw happens.
            if (action.equals(Constant.BROADCAST_VEHCILE_DRIVER)) {
                String thedriver = intent.getStringExtra("thedriver");//司机code
                String tccode = intent.getStringExtra("tccode");//车辆code
                for (int i=0;i<dataList.size();i++) {
                    if (AbStrUtil.obj2Str(dataList.get(i).get("code")).equals(tccode)){
                        HashMap<String, Object> map =  dataList.get(i);
                        map.put("thedriver", thedriver);
                        dataList.set(i,map);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

}
