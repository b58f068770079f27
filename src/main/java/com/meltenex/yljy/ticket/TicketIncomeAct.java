/*
 * Lets the user look up one ticket and shows its payment details on the same screen. A search
 * fragment placed in the search layout calls back onTicketSearch, which posts the ticket fields to
 * the query endpoint. A successful response with an "obj" object is turned into a string map by
 * dealResult and written by TicketUtils.doDealTicket into the views collected in a TicketHolder;
 * the search layout is then hidden and the result view shown. A "go_to_ticket" broadcast reverses
 * this, showing the search layout again with the punish field cleared. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.meltenex.yljy.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ticket.fragment.TicketIncomeTopFrm;
import com.meltenex.yljy.bean.VehTicket;
import com.meltenex.yljy.ui.ticket.util.TicketUtils;
import com.meltenex.yljy.ticket.viewHolder.TicketHolder;
import com.meltenex.yljy.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class TicketIncomeAct extends MyActivity implements TicketIncomeTopFrm.OnFragmentInteractionListener {

    private static final String TAG = "TicketIncomeAct";
    private AbTitleBar myTitleBar;
    /**
     * Search fragment, kept so the broadcast receiver can reach its search layout and punish
     * field.
     */
    private TicketIncomeTopFrm ticketIncomeTopFrm;
    /**
     * Wraps the result views; it is built once in initView and filled again by each successful
     * search.
     */
    private TicketHolder holder;
    /**
     * Container of the result views; hidden until dealResult runs, and hidden again on a
     * go_to_ticket broadcast.
     */
    private View resultView;
    /**
     * Ticket from the launching intent under "vehTicket" (null if the extra is absent); this
     * field, not the searched ticket, is what dealResult hands to doDealTicket.
     */
    private VehTicket vehTicket;
    /**
     * Current user, read in onCreate and passed to the share view.
     */
    private UserInfo userinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.ticket_income);

        // Read here so the share button's click handler has a user when it runs.
        userinfo = AppUtils.getCurrentUser(this);

        titleBar();

        // Must be read before initView, which passes it to the search fragment.
        vehTicket = (VehTicket) this.getIntent().getSerializableExtra("vehTicket");

        initView();

        // The receiver is registered for the single action go_to_ticket; onDestroy unregisters it.
        myReceiver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("go_to_ticket");
        registerReceiver(myReceiver, filter);
    }
    public void initView(){
        //结果
        resultView = findViewById(R.id.resultView);
        // Results stay hidden until a search returns a ticket.
        resultView.setVisibility(View.GONE);
        //搜索框
        ticketIncomeTopFrm = TicketIncomeTopFrm.newInstance(vehTicket,this);
        // The fragment gets this activity as its listener, which is how onTicketSearch gets
        // called.
        showFragment(ticketIncomeTopFrm, R.id.searchLayout,
                "TicketIncomeTopFrm");

        TextView plateView = (TextView) findViewById(R.id.plateView);
        TextView punishView = (TextView) findViewById(R.id.punishView);
        TextView nameView = (TextView) findViewById(R.id.nameView);
        TextView moneyView = (TextView) findViewById(R.id.moneyView);
        TextView otherMoneyView = (TextView) findViewById(R.id.otherMoneyView);
        RelativeLayout moneyLayout = (RelativeLayout) findViewById(R.id.moneyLayout);
        TextView butieView = (TextView) findViewById(R.id.butieView);
        TextView toPayMoneyView = (TextView) findViewById(R.id.toPayMoneyView);
        Button payBtn = (Button) findViewById(R.id.payBtn);

        // One holder for the single result block; TicketUtils.doDealTicket writes the ticket
        // values into these views.
        holder = new TicketHolder();

        holder.setButieView(butieView);
        holder.setMoneyLayout(moneyLayout);
        holder.setMoneyView(moneyView);
        holder.setPayBtn(payBtn);
        holder.setPlateView(plateView);
        holder.setPunishView(punishView);
        holder.setNameView(nameView);
        holder.setOtherMoneyView(otherMoneyView);
        holder.setToPayMoneyView(toPayMoneyView);

    }

    /**
     * Builds the title bar with a share text view on the right, 90 by 35 dp converted to pixels,
     * whose click opens the share view for the current user.
     */
    private void titleBar(){
        myTitleBar = this.myTitleBar("罚单代缴",true,false);
        TextView ktView = new TextView(this);
        ktView.setText("分享给好友");
        ktView.setTextColor(Color.WHITE);
        ktView.setGravity(Gravity.CENTER);
        ktView.setHeight((int)AbViewUtil.dip2px(this, 35));
        ktView.setWidth((int)AbViewUtil.dip2px(this, 90));

        myTitleBar.addRightView(ktView);
        ktView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TicketUtils.showShareView(TicketIncomeAct.this,userinfo);
            }
        });
        myTitleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back finishes the activity directly; false is returned for every key, back included.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return false;

    }
    /**
     * Called by the search fragment with its search layout and the ticket to look up. The
     * parameter vehTicket shadows the field of the same name, so the field is not changed here and
     * dealResult later renders with the field.
     */
    @Override
    public void onTicketSearch(final LinearLayout searchLayout,VehTicket vehTicket) {
        // 请求参数
        AbRequestParams params = new AbRequestParams();
        // Request fields come from the argument: tccode as code, the three area parts, and
        // punishno as ticketno.
        params.put("code", vehTicket.getTccode());
        params.put("area1", vehTicket.getArea1());
        params.put("area2", vehTicket.getArea2());
        params.put("area3", vehTicket.getArea3());
        params.put("ticketno", vehTicket.getPunishno());

        mAbHttpUtil
                .post2("api/queryticket/", params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");

                        // resState decides whether the response counts as success; in both
                        // branches any message shown comes from resMsg.
                        if (ResultAnalysis.resState(content, TicketIncomeAct.this)) {

                            JSONObject obj = ResultAnalysis.str2json(content);
                            try {

                                // A missing "obj" object gives null, which is reported with the
                                // server message instead of a result.
                                JSONObject itemObj  = AbJsonUtil.getJSONObject(obj,"obj");


                                if (itemObj != null) {

                                    dealResult(searchLayout,itemObj);
                                } else {

                                    AbToastUtil.showToast(TicketIncomeAct.this, ResultAnalysis.resMsg(content));
                                }

                            } catch (Exception e) {
                                // Parse or render errors are only printed; no toast is shown.
                                e.printStackTrace();
                            }



                        } else {
                            AbToastUtil.showToast(TicketIncomeAct.this, ResultAnalysis.resMsg(content));
                        }
                    }
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        // The dialog opened here is closed in onFinish.
                        showProgressDialog("载入中...");
                    }
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        removeDialog();
                    }
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode,content,error);
                    }

                });
    }

    /**
     * Copies the response fields as strings into the map keys doDealTicket reads, renders them,
     * then swaps the search layout for the result view.
     */
    private void dealResult(LinearLayout searchLayout,JSONObject itemObj){


        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("plateno", AbStrUtil.objGetStr(itemObj, "plateno"));
        map.put("ticketno", AbStrUtil.objGetStr(itemObj, "ticketno"));
        map.put("name", AbStrUtil.objGetStr(itemObj, "name"));
        map.put("money", AbStrUtil.objGetStr(itemObj, "money"));
        map.put("latefee", AbStrUtil.objGetStr(itemObj, "latefee"));
        map.put("subsidy", AbStrUtil.objGetStr(itemObj, "subsidy"));
        map.put("topay", AbStrUtil.objGetStr(itemObj, "topay"));
        map.put("subsidy", AbStrUtil.objGetStr(itemObj, "subsidy"));
        map.put("buttonlabel", AbStrUtil.objGetStr(itemObj, "buttonlabel"));
        map.put("status", AbStrUtil.objGetStr(itemObj, "status"));

        // Renders with the field vehTicket from the intent, not the ticket passed to
        // onTicketSearch.
        TicketUtils.doDealTicket(this,vehTicket,map,holder);

        // Hiding the fragment's search layout and showing results leaves only the outcome on
        // screen.
        searchLayout.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the screen to search mode when a go_to_ticket broadcast arrives.
     */
    private class MyBroadcastReciver  extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("go_to_ticket")){
                //搜索框

                ticketIncomeTopFrm.getSearchLayout().setVisibility(View.VISIBLE);
                // Clearing the punish field leaves an empty entry for the next lookup.
                ticketIncomeTopFrm.getPunishView().setText("");
                resultView.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Assigned in onCreate and unregistered in onDestroy.
     */
    private MyBroadcastReciver myReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering, such as for a receiver that is not registered, is
        // swallowed.
        try{
            unregisterReceiver(myReceiver);

        }catch (Exception e){

        }
    }
}
