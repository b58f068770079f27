/*
 * Shows the settlement balance and a paged bill list, with a popover menu and two header buttons
 * leading to withdrawal, recharge, bank card, pay-password and red-packet screens. onCreate
 * registers a receiver for pay-password updates, builds the views and starts a header refresh.
 * onHeaderRefresh clears the list and lastid before calling initData, while onFooterLoad calls
 * initData with the current lastid to get the next page. initData posts lastid, stores the
 * returned balance, appends the parsed rows to dataList and advances lastid to the last row's id.
 * DataAdapter renders each row with a "today" or weekday label, date, status, description, amount
 * and type icon.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.app.AbPopoverView;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.llPay.item.BalanceBillItem;
import com.meltenex.yljy.thirdparty.llPay.tools.PayTypeIcon;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的支付结算账户
 *
 */
public class SettleAccountsAct extends MyActivity implements  AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {


    // 日志标记
    private static final String TAG = "SettleAccountsAct";


    /**
     * These three views live in the popover, not the main layout.
     */
    private TextView redBagView;
    private TextView setPwdView;
    private TextView balanceView;

    /**
     * Parsed from the last response that had a non-empty balance, and passed to the withdrawal
     * screen. It stays 0.0 until such a response arrives.
     */
    private double balance;

    // 悬浮窗
    private TextView accountManView;  //帐户管理

    private DataAdapter adapter;
    /**
     * Backing list shared by reference with DataAdapter, so it is changed in place with clear and
     * addAll rather than reassigned.
     */
    private List<HashMap<String, Object>> dataList;
    /**
     * Holds only the page being parsed. initData replaces it on every call.
     */
    private List<HashMap<String,Object>> tempdataList;
    private ListView mListView;
    private AbPullToRefreshView mAbPullToRefreshView = null;

    /**
     * Paging cursor sent as "lastid". Header refresh resets it to an empty string, and each parsed
     * row overwrites it, so it ends at the last row's id.
     */
    private String lastid;

    public  AbPopoverView popoverView = null;

    private View popView;

    private RelativeLayout rootView = null;

    private Button inAccountBtn;
    private Button outAccountBtn;


    /**
     * Registered in onCreate and unregistered in finish.
     */
    private MyBroadcastReciver myReceiver;
    // 周日到周六
    private String[] weeks = new String[]{
            "周日","周一","周二","周三","周四","周五","周六"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setAbContentView(R.layout.pay_settle_accounts_new);

        currentTitleBar();


        // 广播监听
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_PAYWORD_UPDATE);
        // Listens only for the pay-password update action, which makes the receiver relabel
        // setPwdView.
        this.registerReceiver(myReceiver, intentFilter);

        //初始化控件
        initView();

        // 开始下拉刷新
        mAbPullToRefreshView.headerRefreshing();
    }
    /**
     * 初始化控件
     */
    public void initView(){
        rootView = (RelativeLayout)findViewById(R.id.rootView);

        // Inflated once. The same view is handed to the popover each time it is shown.
        popView = mInflater.inflate(R.layout.popover_settle_accounts_showed_view, null);
        accountManView = (TextView)popView.findViewById(R.id.accountManView);
        setPwdView = (TextView)popView.findViewById(R.id.setPwdView);
        redBagView = (TextView)popView.findViewById(R.id.redBagView);

        UserInfo userinfo = AppUtils.getCurrentUser(SettleAccountsAct.this);
        // The label reflects the payword_real status at creation. Afterwards only reloadData, on
        // broadcast, changes it.
        if(Constant.AUTH_REAL_PASS.equals(userinfo.getPayword_real()))
           setPwdView.setText("重置支付密码");
        else
            setPwdView.setText("设置支付密码");

        popoverView = new AbPopoverView(this);
        popoverView.setBackgroundDrawable(getResources().getDrawable(R.drawable.popover_bg));
        popoverView.setArrowLeftDrawable(getResources().getDrawable(R.drawable.popover_arrow_left));
        popoverView.setArrowRightDrawable(getResources().getDrawable(R.drawable.popover_arrow_right));
        popoverView.setArrowDownDrawable(getResources().getDrawable(R.drawable.popover_arrow_down));
        popoverView.setArrowUpDrawable(getResources().getDrawable(R.drawable.popover_arrow_up));
        // Popover content is sized to 120 dp by 120 dp.
        popoverView.setContentSizeForViewInPopover(new Point((int)AbViewUtil.dip2px(this,120), (int)AbViewUtil.dip2px(this,120)));


        //设置监听
        setPwdView.setOnClickListener(new PopItemClickListener());
        accountManView.setOnClickListener(new PopItemClickListener());
        redBagView.setOnClickListener(new PopItemClickListener());

        //添加上面部分
        View topview = mInflater.inflate(R.layout.pay_settle_accounts_top, null);
        balanceView = (TextView)topview.findViewById(R.id.balanceView);
        outAccountBtn = (Button)topview.findViewById(R.id.outAccountBtn);
        inAccountBtn = (Button)topview.findViewById(R.id.inAccountBtn);


        mListView = (ListView)findViewById(R.id.mListView);

        // Adding the header makes list positions count the top view as position 0. That offset is
        // why the item click handler reads through parent.getAdapter() instead of dataList.
        mListView.addHeaderView(topview);

        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);

        //设置监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));


        // The list must exist before the adapter is built, because the adapter keeps this
        // reference.
        dataList = new ArrayList<HashMap<String, Object>>();
        adapter = new DataAdapter(mListView,dataList,this,R.layout.pay_settle_accounts_balance_list_item2);
        mListView.setAdapter(adapter);
        /**
         * 点击事件
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // parent.getAdapter() is the header-wrapping adapter, so position includes the
                // header. For the header row added with addHeaderView(view), getItem returns null,
                // which the next check turns into a no-op.
                HashMap<String,Object> map = (HashMap<String, Object>) parent.getAdapter().getItem(position);
                if(map == null)
                    return;
                // The bill id becomes the "billid" extra. showShareBtn is false for opening from
                // this list.
                String billId = AbStrUtil.obj2Str(map.get("id"));

                Intent intent = new Intent();
                intent.setClass(SettleAccountsAct.this, PayBillInfoAct.class);
                intent.putExtra("billid",billId);
                intent.putExtra("showShareBtn",false);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }

        });

        outAccountBtn.setOnClickListener(new PopItemClickListener());
        inAccountBtn.setOnClickListener(new PopItemClickListener());
    }

    /**
     * 加载账单数据
     */
    public void initData(){
        // A fresh list per request keeps one response's rows from being appended twice.
        tempdataList = new ArrayList<HashMap<String,Object>>();

        AbRequestParams params = new AbRequestParams();

        // An empty lastid requests the first page. A non-empty one continues after that bill.
        params.put("lastid",lastid);

        mAbHttpUtil.post2("api/getbill/", params, new AbStringHttpResponseListener(){
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");

                if(ResultAnalysis.resState(content,SettleAccountsAct.this)){

                    JSONObject objs = ResultAnalysis.str2json(content);
                    try {

                        // The balance updates only when the field is non-empty. Otherwise the view
                        // keeps the "--" set in onStart.
                        String balance_ = AbStrUtil.objGetStr(objs,"balance");
                        if(!AbStrUtil.isEmpty(balance_)) {
                            balance = AbStrUtil.toDouble(balance_);
                            balanceView.setText(balance_);
                        }

                        // getJSONArray throws JSONException when "objs" is missing, which skips
                        // the addAll below, so no rows are added from that response.
                        JSONArray array = objs.getJSONArray("objs");
                        if(array!=null){
                            for(int i=0;i<array.length();i++){
                                JSONObject obj = array.getJSONObject(i);
                                // Overwritten on every row, so lastid ends as the id of the last
                                // row. For example, ids 30, 29 and 28 leave "28" for the next
                                // footer load.
                                lastid = AbStrUtil.objGetStr(obj,"id");


                                HashMap<String,Object> map = new HashMap<String,Object>();
                                map.put("id",AbStrUtil.objGetStr(obj, "id"));
                                map.put("money",AbStrUtil.objGetStr(obj,"money"));
                                map.put("acctype",AbStrUtil.objGetStr(obj,"acctype"));
                                map.put("desc",AbStrUtil.objGetStr(obj,"desc"));
                                map.put("laststatus", AbStrUtil.objGetStr(obj, "laststatus"));
                                map.put("addtime",AbStrUtil.objGetStr(obj,"addtime"));

                                tempdataList.add(map);


                            }
                            // Rows are appended only after the whole page parses, then the list is
                            // redrawn once.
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
                // "--" marks the balance as loading until a non-empty value arrives.
                balanceView.setText("--");
            }
            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                // Both indicators are stopped because initData serves both header refresh and
                // footer load.
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
            @Override
            public void onFailure(int statusCode, String content,Throwable error) {
                Log.d(TAG,"onFailure");
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        });
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Loads the next page after lastid without clearing existing rows.
        initData();
    }

    /**
     * 下拉刷新监听器
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {

        // Clearing in place keeps the adapter's reference valid. It is redrawn empty before the
        // new first page arrives.
        dataList.clear();
        adapter.notifyDataSetChanged();

        // 清空lastid
        lastid = "";
        // 加载数据
        initData();
    }

    /**
     *  获取星期
     */
    private String getWeekStr(String date){

        // Returns "今天" when the date's yyyy-MM-dd form equals today's. Otherwise it uses the
        // number from getWeekNumber as an index into weeks, whose entries start from Sunday.
        String weekStr = "今天";

         // 判断是否今天
         String today = AbDateUtil.getCurrentDate("yyyy-MM-dd");


         if(!today.equals(AbDateUtil.getStringByFormat(date, "yyyy-MM-dd"))){

            int weekNum = AbDateUtil.getWeekNumber(date);

            weekStr = weeks[weekNum];
         }
        return weekStr;

    }

    /**
     * 绑定标题栏事件
     */
    public void currentTitleBar(){
        //设置标题
        AbTitleBar myTitleBar = myTitleBar("结算账户", true, true);

        //设置APP按钮（右侧）
        View rightViewApp  = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
        // The "more" button goes into the title bar's right side and toggles the popover.
        myTitleBar.addRightView(rightViewApp);
        Button appBtn = (Button)rightViewApp.findViewById(R.id.appBtn);
        appBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_app_more));

        appBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while the popover is shown dismisses it instead of reopening it.
                if(popoverView.isShown())
                    popoverView.dissmissPopover(true);
                else{
                    // The content view is set again before each show, anchored to the tapped
                    // button's frame inside rootView.
                    popoverView.setPopoverContentView(popView);
                    // 1：弹出位置
                    popoverView.showPopoverFromRectInViewGroup(rootView, AbPopoverView.getFrameForView(v),1, true);
                }
            }
        });


        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

    }


    /**
     * 修改标题等
     */
    public void reloadData(){
        // Always sets the reset label. It is triggered by the pay-password update broadcast, after
        // which a password exists.
        setPwdView.setText("重置支付密码");
    }
    /**
     * 重写生命周期方法
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Any exception from unregistering is swallowed, such as the IllegalArgumentException for
        // a receiver that is no longer registered.
        try{
            unregisterReceiver(myReceiver);
        }catch(Exception e){

        }
    }

    /**
     * 广播接收者
     *
     *
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.w("SettleAccountReciver",action);

            // The filter registers only this action, and this check keeps any other action from
            // relabelling the view.
            if (action.equals(Constant.BROADCAST_PAYWORD_UPDATE)) {
                reloadData();
            }

        }
    }
    /**
     * 结算账单列表
     *
     */
    class DataAdapter extends CommAdapter<BalanceBillItem> {
        /**
         * CommAdapter receives the same list object the activity mutates, so notifyDataSetChanged
         * reflects clear and addAll.
         */
        public DataAdapter(ListView listView,List<HashMap<String, Object>> dataList, Context context, int resId) {
            super(listView,dataList, context, resId);
        }
        @Override
        public void setComp(View convertView) {
            // 基本信息
            TextView weekView = (TextView)convertView.findViewById(R.id.weekView);
            TextView dateView = (TextView)convertView.findViewById(R.id.dateView);
            ImageView typeimgView = (ImageView)convertView.findViewById(R.id.typeimgView);
            TextView moneyView = (TextView)convertView.findViewById(R.id.moneyView);
            TextView desView = (TextView)convertView.findViewById(R.id.desView);
            TextView statusView = (TextView)convertView.findViewById(R.id.statusView);

            // Each inflated row gets a new BalanceBillItem holding its views. setCompValue then
            // writes values into the holder's views.
            holder = new BalanceBillItem();

            holder.setAddDateView(dateView);
            holder.setDescView(desView);
            holder.setMoneyView(moneyView);
            holder.setStatusView(statusView);
            holder.setWeekView(weekView);
            holder.setTypeImgView(typeimgView);
        }
        @Override
        public void setCompValue(int position) {
            // The map's keys match the ones initData puts: id, money, acctype, desc, laststatus
            // and addtime.
            Map<String ,Object> map = dataList.get(position);


            String time = AbStrUtil.obj2Str(map.get("addtime"));
            // The server time is converted to local first, so both the weekday label and the MM-dd
            // date use the local value.
            String date = AbStrUtil.nationTime2Local(time);

            holder.getWeekView().setText(getWeekStr(date));

            holder.getAddDateView().setText(AbDateUtil.getStringByFormat(date,"MM-dd"));

            holder.getStatusView().setText(AbStrUtil.obj2Str(map.get("laststatus")));
            holder.getDescView().setText(AbStrUtil.obj2Str(map.get("desc")));
            holder.getMoneyView().setText(AbStrUtil.obj2Str(map.get("money")));

            String type = AbStrUtil.obj2Str(map.get("acctype"));
            // A missing acctype falls back to "0". A non-numeric value makes parseInt throw.
            if(AbStrUtil.isEmpty(type))
                type = "0";
            int acctype = Integer.parseInt(type);

            holder.getTypeImgView().setImageResource(PayTypeIcon.getTypeIcon(acctype));

        }
    }

    /**
     * 悬浮窗点击事件
     *
     */
    class PopItemClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            // One Intent per click. Each branch sets its own target class.
            Intent intent = new Intent();

            switch (v.getId()) {
                case R.id.outAccountBtn:
                    // Withdrawal opens only when accountIsSafe returns true; otherwise the click
                    // does nothing here.
                    if(AppUtils.accountIsSafe(SettleAccountsAct.this)){

                        intent.setClass(SettleAccountsAct.this,InOutAccountAct.class);
                        intent.putExtra("title","提现");
                        intent.putExtra("oprea","out");
                        // Only the withdrawal request carries the balance. The recharge intent
                        // below omits it.
                        intent.putExtra("balance",balance);
                        startActivity(intent);
                    }
                    break;
                case R.id.inAccountBtn:
                    if(AppUtils.accountIsSafe(SettleAccountsAct.this)){

                        intent.setClass(SettleAccountsAct.this,InOutAccountAct.class);
                        intent.putExtra("title","充值");
                        intent.putExtra("oprea","in");
                        startActivity(intent);
                    }
                    break;
                // Popover items dismiss the popover after starting their screen, unlike the two
                // header buttons.
                case R.id.accountManView:
                    intent.setClass(SettleAccountsAct.this, BankCardAct.class);
                    startActivity(intent);
                    popoverView.dissmissPopover(true);
                    break;
                case  R.id.setPwdView:
                    // When authChangePayPwd allows it, an already-passed password opens the reset
                    // screen and any other status opens PayAuthAct in "setpwd" mode. When it does
                    // not allow it, AccountSafeAct opens instead.
                    if(AppUtils.authChangePayPwd(SettleAccountsAct.this)){
                        // 判断是设置支付密码，还是重置支付密码
                        UserInfo userinfo = AppUtils.getCurrentUser(SettleAccountsAct.this);

                        if(Constant.AUTH_REAL_PASS.equals(userinfo.getPayword_real())) {
                            intent.setClass(SettleAccountsAct.this, ResetPayPwdAct.class);
                            // The current label is reused as the reset screen's title.
                            intent.putExtra("title", setPwdView.getText().toString());
                        }
                        else {
                            intent.setClass(SettleAccountsAct.this, PayAuthAct.class);
                            intent.putExtra("title", "设置支付密码");
                            intent.putExtra("todo", "setpwd");
                            intent.putExtra("tips", "请设置支付密码，用于支付验证。");
                        }
                    }
                    else{
                        intent.setClass(SettleAccountsAct.this, AccountSafeAct.class);
                        // NEW_TASK is added only for the AccountSafeAct path.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    popoverView.dissmissPopover(true);
                    break;
                case R.id.redBagView:
                    intent.setClass(SettleAccountsAct.this, RedPacketAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    popoverView.dissmissPopover(true);
                    break;
                default:
                    // Any other view using this listener gets a placeholder toast, and the popover
                    // is closed as well.
                    AbToastUtil.showToast(SettleAccountsAct.this, "功能正在建设中.....");
                    popoverView.dissmissPopover(true);
                    break;


            }
        }

    }

}
