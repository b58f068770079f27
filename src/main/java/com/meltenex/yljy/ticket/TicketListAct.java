/*
 * Shows the paid-ticket records for the vehicle code passed in the launching intent. onCreate
 * builds the title bar, creates an empty dataList and its DataAdapter in initView, then initData
 * posts the code to the record endpoint once. Each element of the response's "objs" array becomes
 * a map of string fields appended to dataList, and the adapter is refreshed. Each row is rendered
 * by TicketUtils.doDealTicket through a TicketHolder built in setComp. The list and adapter must
 * exist before initData runs, because the response callback writes into them.
 */
package com.meltenex.yljy.ticket;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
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
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.bean.VehTicket;
import com.meltenex.yljy.ui.ticket.util.TicketUtils;
import com.meltenex.yljy.ticket.viewHolder.TicketHolder;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketListAct extends MyActivity {

    private static final String TAG = "TicketListAct";
    private AbTitleBar myTitleBar;
    /**
     * Ticket from the intent extra "vehTicket"; its tccode is the only request field, and it is
     * passed to doDealTicket for every row.
     */
    private VehTicket vehTicket;
    //数据部分
    private ListView mListView;
    private DataAdapter adapter;
    /**
     * Backing list shared by the response callback, which appends to it, and the adapter, which
     * reads it by position.
     */
    private List<HashMap<String, Object>> dataList;
    private UserInfo userinfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.ticket_list);

        userinfo = AppUtils.getCurrentUser(this);

        // Read before initData, which dereferences it to build the request.
        vehTicket = (VehTicket) this.getIntent().getSerializableExtra("vehTicket");

        titleBar();
        initView();
        // Called last so the list and adapter exist when the response arrives.
        initData();
    }

    public void initView(){

        mListView = (ListView)this.findViewById(R.id.mListView);
        // Starts empty; rows appear only after the request succeeds.
        dataList = new ArrayList<>();
        adapter = new DataAdapter(mListView,dataList,this, R.layout.ticket_income_item);
        mListView.setAdapter(adapter);

    }

    /**
     * Builds the title bar with a share text view on the right, 90 by 35 dp converted to pixels,
     * whose click opens the share view for the current user.
     */
    private void titleBar(){
        myTitleBar = this.myTitleBar("缴费记录",true,false);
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
                TicketUtils.showShareView(TicketListAct.this,userinfo);
            }
        });
        myTitleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the activity here; false is returned for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return false;
    }

    /**
     * Posts the vehicle code to the paid-ticket endpoint and fills the list from the reply; the
     * dialog shown in onStart is removed in onFinish.
     */
    private void initData() {

        AbRequestParams params = new AbRequestParams();
        params.put("code", vehTicket.getTccode());

        mAbHttpUtil
                .post2("api/getpayticket/", params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");

                        // When resState fails, this callback adds no rows and shows no toast of
                        // its own.
                        if (ResultAnalysis.resState(content, TicketListAct.this)) {
                            JSONObject obj = ResultAnalysis.str2json(content);
                            try {
                                JSONArray resultArr = AbJsonUtil.getJSONArray(obj,"objs");

                                // A null or empty array shows a toast instead of rows and leaves
                                // dataList as it was.
                                if (resultArr != null && resultArr.length() !=0) {
                                    for (int i=0; i<resultArr.length(); i++) {

                                        // getJSONObject throws if an element is not an object; the
                                        // catch below then ends the loop, keeping the rows already
                                        // added, but the adapter is not notified.
                                        JSONObject itemObj = resultArr.getJSONObject(i);

                                        // Each item is flattened to string fields under the keys
                                        // doDealTicket reads.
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

                                        // Rows are appended; nothing here clears the list, and the
                                        // request runs once per onCreate.
                                        dataList.add(map);

                                    }
                                    // One notify after the loop redraws all the new rows at once.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    AbToastUtil.showToast(TicketListAct.this,"恭喜您，暂无违法记录");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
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
     * Adapter over dataList using the ticket_income_item row layout, with TicketHolder as its
     * holder type.
     */
    class DataAdapter extends CommAdapter<TicketHolder> {


        public DataAdapter(ListView mListView,
                           List<HashMap<String, Object>> mData, Context mContext,
                           int itemLayoutId) {
            super(mListView, mData, mContext, itemLayoutId);

        }

        /**
         * Looks up the row's views in convertView and wraps them in a new TicketHolder assigned to
         * holder, the holder that setCompValue fills.
         */
        @Override
        public void setComp(View convertView) {
            TextView plateView = (TextView) convertView.findViewById(R.id.plateView);
            TextView punishView = (TextView) convertView.findViewById(R.id.punishView);
            TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
            TextView moneyView = (TextView) convertView.findViewById(R.id.moneyView);
            TextView otherMoneyView = (TextView) convertView.findViewById(R.id.otherMoneyView);
            RelativeLayout moneyLayout = (RelativeLayout) convertView.findViewById(R.id.moneyLayout);
            TextView butieView = (TextView) convertView.findViewById(R.id.butieView);
            TextView toPayMoneyView = (TextView) convertView.findViewById(R.id.toPayMoneyView);
            Button payBtn = (Button) convertView.findViewById(R.id.payBtn);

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
         * Takes the map at position and has doDealTicket write it into holder, together with the
         * activity's vehTicket.
         */
        @Override
        public void setCompValue(int position) {
            HashMap<String, Object> map = dataList.get(position);

            TicketUtils.doDealTicket(TicketListAct.this,vehTicket,map,holder);

         }


    }
}
