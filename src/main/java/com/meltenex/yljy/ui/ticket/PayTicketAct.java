/*
 * Collects a plate number, a region and a decision number, then queries the server for a payable
 * ticket. The plate comes from a popup that calls back through onSelect, and the region comes from
 * TicketQueryAreaAct through onActivityResult, which also saves the three region codes. Pressing
 * the query button checks the three fields and then posts them in ticketSearch. If the response
 * succeeds and its ticket status is 0, the ticket detail screen opens with the parsed TicketBean.
 * The title bar's right button opens the payment history.
 */
package com.meltenex.yljy.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.TicketBean;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.ui.ticket.util.TicketUtils;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.ClearEditText;
import com.meltenex.yljy.widget.CommonPopView;

public class PayTicketAct extends MyActivity implements SelectListener {

    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.textView22)
    TextView textView22;
    @BindView(R.id.chepai_view)
    TextView chepaiView;
    @BindView(R.id.area_view)
    TextView areaView;
    @BindView(R.id.chufa_view)
    ClearEditText chufaView;
    @BindView(R.id.savebtn)
    TextView savebtn;
    /**
     * Kept so that onSelect can dismiss the popup after a plate is picked.
     */
    CommonPopView popWindow;

    /**
     * Region codes from the area picker; in this class they are only assigned in onActivityResult,
     * and ticketSearch sends them.
     */
    String area1,area2,area3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ticket);
        ButterKnife.bind(this);
        setMyTitle("代缴全国罚单", true, "", "缴费记录", -1);
    }


    @OnClick({R.id.area_view, R.id.chepai_view, R.id.savebtn, R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.area_view:  //地区
                Intent intent = new Intent();
                intent.setClass(PayTicketAct.this, TicketQueryAreaAct.class);
                // Request code 100 has to match the case in onActivityResult, or the chosen region
                // is ignored.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                break;

            case R.id.chepai_view:  //车牌
                // This activity is passed in as the SelectListener, so a pick in the popup comes
                // back through onSelect with type 0.
                popWindow = new CommonPopView(PayTicketAct.this, new SelectChePaiView(PayTicketAct.this, PayTicketAct.this).init(), getWindow());
                popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.savebtn: //查询
                if (checkForm()){
                    ticketSearch();
                }
                break;

            case R.id.share_btn: //分享
                UserInfo userInfo = AppUtils.getCurrentUser(this);
                if (userInfo == null) {
                    toLogin();
                } else {
                    TicketUtils.showShareView(PayTicketAct.this, userInfo);
                }
                break;
        }
    }


    /**
     * Fields are checked in order (plate, region, decision number), and only the first empty one
     * gets a toast; it returns true only when all three hold text.
     */
    private boolean checkForm(){
         if(AbStrUtil.isEmpty(chepaiView.getText().toString())){
             AbToastUtil.showToast(PayTicketAct.this,"请选择代缴车牌号码");
         }else if(AbStrUtil.isEmpty(areaView.getText().toString())){
             AbToastUtil.showToast(PayTicketAct.this,"请选择缴费地区");
         }else if(AbStrUtil.isEmpty(chufaView.getText().toString())){
             AbToastUtil.showToast(PayTicketAct.this,"请输入处罚决定书编号");
         }else {
             return true;
         }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        Log.w("onActivityResult", requestCode + "," + resultCode);
        // Cancelled results are skipped, so the previous region and codes stay in place.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 100: //城市选择
                    // Assumes a non-cancelled result always carries data; a null intent would
                    // throw here.
                    String name = mIntent.getStringExtra("name");
                    area1= mIntent.getStringExtra("area1");
                    area2= mIntent.getStringExtra("area2");
                    area3= mIntent.getStringExtra("area3");
                    areaView.setText(name);
                    break;
            }
        }
    }

    @Override
    public void onSelect(int type, String... context) {
        // Other type values are ignored, and in that case the popup stays open.
        if (type == 0) { //输入车牌
            popWindow.dismiss();
            // Any dots are stripped, and one is put back after the first two characters, so
            // "XY12345" and "XY·12345" both become "XY·12345"; the string needs at least two
            // characters or substring throws.
            String strs = context[0].replace("·", "");
            StringBuffer sb = new StringBuffer();
            sb.append(strs.substring(0, 2));
            sb.append("·");
            sb.append(strs.substring(2, strs.length()));
            chepaiView.setText(sb);
        }
    }


    @Override
    public void rightBtnClick(View v) {
        // The base handler runs first, and then the history screen opens.
        super.rightBtnClick(v);
        startActivity(new Intent(PayTicketAct.this,PayHisAct.class));
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
    }


    public void ticketSearch() {
        AbRequestParams params = new AbRequestParams();
        // The display dot is removed again before sending, so "XY·12345" is sent as "XY12345".
        params.put("code", chepaiView.getText().toString().replace("·",""));
        params.put("area1", area1);
        params.put("area2", area2);
        params.put("area3", area3);
        params.put("ticketno", chufaView.getText().toString());
        // The listener callbacks update this activity's UI directly: onStart shows a progress
        // dialog and onFinish removes it.
        mAbHttpUtil.post2("api/queryticket/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                //解析
                if (ResultAnalysis.resState(content, PayTicketAct.this)) {
                    TicketBean ticketBean = new Gson().fromJson(content,TicketBean.class);
                    // Only status 0 counts as payable; a missing obj or any other status shows the
                    // toast instead of opening the detail screen.
                    if (ticketBean.getObj()!=null && ticketBean.getObj().getStatus() ==0){
                        startActivity(new Intent(PayTicketAct.this, PayTicketDetailAct.class).putExtra("ticket",ticketBean));
                        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                    }else {
                        AbToastUtil.showToast(PayTicketAct.this, "非立即缴费状态");
                    }
                } else {
                    // When the server reports failure, its own message is shown.
                    AbToastUtil.showToast(PayTicketAct.this, ResultAnalysis.resMsg(content));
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // Network or HTTP failures are passed to the base class's failureDeal with the
                // status code, content and error.
                failureDeal(statusCode, content, error);
            }
        });
    }
}
