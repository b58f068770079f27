/*
 * Shows the user's cash balance above a paged list of balance bills, loading both from the
 * api/getbill/ endpoint. View creation and the balance-update broadcast both call
 * headerRefreshing() on the pull view. onHeaderRefresh clears the rows and the paging cursor and
 * reloads, while onFooterLoad appends the page after the cursor. Each successful response rewrites
 * the shown balance and appends rows to dataList, which DataAdapter renders: status codes become
 * labels, and a tappable bill line leads to bill details. The header's withdraw and top-up buttons
 * open InOutAccountAct, and only the withdraw case carries the last loaded balance.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.thirdparty.llPay.item.BalanceBillItem;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.BillDetailsAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//现金余额界面
public class BalanceFrm extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "BalanceFrm";

    /**
     * Rows shown by the adapter, one map per bill with the keys money, targetwhat, targetdesc,
     * status, addtime, desc, nodesc and no; a header refresh empties it and each successful load
     * appends to it.
     */
    private List<HashMap<String, Object>> dataList;

    private ListView listView;
    private DataAdapter adapter;

    private View view;
    private Context mContext;

    private MyBroadcastReciver myReceiver;
    public LayoutInflater mInflater;
    private TextView balanceView;

    private Button outAccountBtn;

    private Button inAccountBtn;
    /**
     * Last balance parsed from a response; it keeps its previous value when a response has no
     * balance, and it is passed to the withdraw screen.
     */
    private double balance;

    private AbHttpUtil mAbHttpUtil = null;
    private FragmentActivity mActivity =null;
    private AbPullToRefreshView mAbPullToRefreshView = null;
    /**
     * Per-request buffer, recreated on each initData call, that holds only one response's rows
     * before they are appended to dataList.
     */
    private List<HashMap<String, Object>> tempdataList;
    /**
     * Paging cursor holding the id of the last row of the latest page; it is sent as lastid on the
     * next load, and onHeaderRefresh resets it to an empty string.
     */
    private String lastid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
        // The host activity must be a MyActivity because the shared HTTP helper is taken from it;
        // any other host fails here with a ClassCastException.
        mAbHttpUtil=((MyActivity)getActivity()).mAbHttpUtil;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The receiver is registered on the application context, so onDestroyView must unregister
        // it on that same context.
        mContext = getActivity().getApplicationContext();
        mActivity=getActivity();
        mInflater = inflater;
        view =inflater.inflate(R.layout.pay_settle_accounts_balance, null);

        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_DATA_UPDATE);
        intentFilter.addAction(Constant.BROADCAST_PAYWORD_UPDATE);
        mContext.registerReceiver(myReceiver, intentFilter);


        initView();

        // Puts the pull view into its header-refresh state, as the balance-update broadcast does,
        // instead of calling initData directly.
        mAbPullToRefreshView.headerRefreshing();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i("i", " Fragment 执行onStart");

    }

    //DOM对象与view对象绑定
    public void initView(){

        // The balance and the two account buttons sit in a list header, so they scroll with the
        // bills; the header is added before setAdapter, which older ListView versions require.
        View headerView=mInflater.inflate(R.layout.pay_settle_accounts_balance_header, null);
        balanceView = (TextView)headerView.findViewById(R.id.balanceView);
        outAccountBtn=(Button)headerView.findViewById(R.id.outAccountBtn);
        inAccountBtn=(Button)headerView.findViewById(R.id.inAccountBtn);

        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        listView = (ListView) view.findViewById(R.id.mListView);
        listView.addHeaderView(headerView);

        dataList = new ArrayList<HashMap<String, Object>>();
        adapter=new DataAdapter(listView, dataList, mContext, R.layout.pay_settle_accounts_balance_list_item);
        listView.setAdapter(adapter);

        outAccountBtn.setOnClickListener(new ViewClickListener());
        inAccountBtn.setOnClickListener(new ViewClickListener());

    }

    //获取列表数据
    public void initData(){

        // A fresh buffer on each call keeps an earlier response's rows from being appended a
        // second time.
        tempdataList = new ArrayList<HashMap<String, Object>>();
        AbRequestParams params = new AbRequestParams();
        params.put("lastid", lastid);


        mAbHttpUtil.post2("api/getbill/",params,new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");

                // Only a response that ResultAnalysis accepts is parsed; otherwise the rows and
                // the balance field stay as they are, and the text still shows the '--' set in
                // onStart.
                if(ResultAnalysis.resState(content,mActivity)){
                    JSONObject objs=ResultAnalysis.str2json(content);
                    JSONArray array;
                    try {
                        String balance_= AbStrUtil.objGetStr(objs,"balance");
                        // An empty balance leaves the text at '--' and keeps the old balance
                        // field.
                        if(!AbStrUtil.isEmpty(balance_)){
                            balance=AbStrUtil.toDouble(balance_);
                            balanceView.setText(balance_);
                        }



                        array = objs.getJSONArray("objs");
                        if(array!=null){
                            // Each item overwrites lastid, so after the loop it holds the id of
                            // the last item; items with ids 31, 30, 29 leave lastid at 29.
                            for (int i=0;i<array.length();i++){
                                JSONObject obj=array.getJSONObject(i);

                             lastid=AbStrUtil.objGetStr(obj,"id");//取得最后ID，上拉加载以此ID为标记

                                HashMap<String, Object> m = new HashMap<String, Object>();
                                m.put("money", AbStrUtil.objGetStr(obj,"money"));
                                m.put("targetwhat", AbStrUtil.objGetStr(obj,"targetwhat"));
                                m.put("targetdesc", AbStrUtil.objGetStr(obj,"targetdesc"));
                                m.put("status", AbStrUtil.objGetStr(obj,"status"));
                                m.put("addtime", AbStrUtil.objGetStr(obj,"addtime"));
                                m.put("desc", AbStrUtil.objGetStr(obj,"desc"));


                                String desc=AbStrUtil.objGetStr(obj,"nodesc");
                                if(!AbStrUtil.isEmpty(desc)){
                                    // The text is rendered with Html.fromHtml, which treats plain
                                    // newlines as spaces, so both real line breaks and the literal
                                    // characters '/n' become <br/> tags.
                                    desc=desc.replace("\n","<br/>").replace("/n","<br/>");
                                }
                                m.put("nodesc", desc);

                                m.put("no", AbStrUtil.objGetStr(obj,"no"));

                                tempdataList.add(m);

                            }
                            // Rows are appended only after the whole array has been parsed, so a
                            // JSONException partway through adds none of that page.
                            dataList.addAll(tempdataList);
                            adapter.notifyDataSetChanged();

                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                // Shown while any request runs, including footer loads, and replaced only when the
                // response carries a balance.
                balanceView.setText("--");
            }
            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                // Both indicators are finished whichever gesture started the request, so neither
                // the header spinner nor the footer spinner is left running.
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
            @Override
            public void onFailure(int statusCode, String content,Throwable error) {
                Log.d(TAG,"onFailure");
                // A failed request ends both indicators and keeps the existing rows and cursor, so
                // the next footer load asks for the same page again.
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

        });
    }

    //加载
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        initData();
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clearing the rows and notifying the adapter before the request empties the list at once;
        // resetting lastid drops the cursor, so the request is not anchored to an older page.
        dataList.clear();
        adapter.notifyDataSetChanged();
        lastid="";
        initData();
    }

    //获取状态对应状态名
    private String getStatusName(String status){
        // Any status not listed falls back to this label, including null, because equals is called
        // on the constants; 'EFUND' gives 退款, while 'REFUND' gives the fallback.
        String statusStr="未知状态";
        if("SUCCESS".equals(status)){
            statusStr="交易成功";
        }else if("WAITING".equals(status)){
            statusStr="等待支付";
        }else if("PROCESSING".equals(status)){
            statusStr="银行支付处理中";
        }else if("EFUND".equals(status)){
            statusStr="退款";
        }else if("FAILURE".equals(status)){
            statusStr="交易失败";
        }
        return  statusStr;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; each view creation registers a new
        // receiver, so without this call the old one would stay registered after its view is gone.
        mContext.unregisterReceiver(myReceiver);
    }

    //自定义列表数据适配器
    class DataAdapter extends CommAdapter<BalanceBillItem> {

        public DataAdapter(ListView listView,List<HashMap<String, Object>> dataList,Context context,int resId) {
            super(listView,dataList, context, resId);

        }
        @Override
        public void setComp(View convertView) {
            // Looks up the row's views and keeps them in the holder that setCompValue fills for
            // each position.
            TextView moneyView= (TextView) convertView.findViewById(R.id.moneyView);
            TextView descView= (TextView) convertView.findViewById(R.id.descView);
            TextView addDateView= (TextView) convertView.findViewById(R.id.timeView);

            TextView view= (TextView) convertView.findViewById(R.id.targetwhatView);
            TextView view1= (TextView) convertView.findViewById(R.id.targetdescView);
            TextView statusView= (TextView) convertView.findViewById(R.id.statusView);

            TextView billInfoView= (TextView) convertView.findViewById(R.id.billInfoView);

            holder=new BalanceBillItem();
            holder.setAddDateView(addDateView);
            holder.setBillInfoView(billInfoView);
            holder.setDescView(descView);
            holder.setMoneyView(moneyView);
            holder.setStatusView(statusView);

        }

        @Override
        public void setCompValue(int position) {
            Map<String,Object> map=dataList.get(position);

            // The amount is shown as the raw server string with 元 appended; '12.50' becomes
            // '12.50元'.
            holder.getMoneyView().setText(AbStrUtil.obj2Str(map.get("money"))+"元");
            holder.getDescView().setText(Html.fromHtml(AbStrUtil.obj2Str(map.get("desc"))));

            holder.getStatusView().setText(getStatusName(AbStrUtil.obj2Str(map.get("status"))));

            String time=AbStrUtil.obj2Str(map.get("addtime"));
            // The server time string is converted by nationTime2Local before display.
            holder.getAddDateView().setText(AbStrUtil.nationTime2Local(time));


            // Both branches set visibility, so a reused row view that was hidden for an item
            // without a bill is shown again for an item with one, and the reverse.
            if(AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("nodesc")))) {
                holder.getBillInfoView().setVisibility(View.GONE);
            }else{
                holder.getBillInfoView().setText(Html.fromHtml(AbStrUtil.obj2Str(map.get("nodesc"))));
                holder.getBillInfoView().setVisibility(View.VISIBLE);

                String billno=AbStrUtil.obj2Str(map.get("no"));
                // The bill number is stored in the view's tag and read back at click time, so the
                // listener uses the number of the row the view currently shows.
                holder.getBillInfoView().setTag(billno);

                //账单详情
                holder.getBillInfoView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TextView tv=(TextView) v;

                        Intent intent=new Intent();
                        intent.setClass(mContext, BillDetailsAct.class);
                        // mContext is the application context, and starting an activity from a
                        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("billno",tv.getTag().toString());
                        intent.putExtra("category", Constant.SHEET_CATEGORY_STANDARD);
                        mContext.startActivity(intent);

                    }
                });

            }

        }

    }

    //广播接收器
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A balance update reloads the balance and the list through the pull view's refresh
            // state; the pay-password action is registered but does nothing here.
            if (action.equals(Constant.BROADCAST_BALANCE_DATA_UPDATE)) {
                mAbPullToRefreshView.headerRefreshing();
            }

            if (action.equals(Constant.BROADCAST_PAYWORD_UPDATE)) {
            }

        }
    }

    class ViewClickListener implements View.OnClickListener{

        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.outAccountBtn:
                    // Both buttons open InOutAccountAct only when AppUtils.accountIsSafe approves;
                    // withdraw passes the title 提现, oprea 'out' and the last loaded balance, while
                    // top-up passes 充值 and 'in' with no balance.
                    if(AppUtils.accountIsSafe(mContext)){
                        intent.setClass(mContext, InOutAccountAct.class);
                        intent.putExtra("title","提现");
                        intent.putExtra("oprea","out");
                        intent.putExtra("balance",balance);
                        startActivity(intent);
                    }
                    break;
                case R.id.inAccountBtn:
                    if(AppUtils.accountIsSafe(mContext)){
                        intent.setClass(mContext, InOutAccountAct.class);
                        intent.putExtra("title","充值");
                        intent.putExtra("oprea","in");
                        startActivity(intent);
                    }
                    break;
                default:
                    // Any other view given this listener gets a placeholder toast.
                    AbToastUtil.showToast(mContext, "功能正在建设中.....");
                    break;
            }
        }
    }
}
