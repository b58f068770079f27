/*
 * Shows the details of one bill. onCreate reads the bill keys from the launching Intent. initView
 * binds the views and calls initData, which posts those keys to api/getonebill/ and fills the text
 * views from the returned "obj" in the success callback. The bill's acctype picks the icon, and
 * typeAbout uses it to either reveal the title-bar share label and share layout or restyle the
 * description. The two bottom buttons share one listener. When the agree box is ticked they open a
 * WeChat share and navigate after any outcome; otherwise they navigate at once through
 * toTargetPage.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.thirdparty.llPay.tools.PayTypeIcon;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.ticket.util.TicketUtils;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SocialShare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单详情
 */
public class PayBillInfoAct extends MyActivity {

    private static final String TAG = "PayBillInfoAct";
    private Button backTransBtn;
    private Button toTicketBtn;
    private ListView mListView;
    private TextView moneyView;
    private TextView desceView;
    private TextView payWayView;
    private TextView targetView;
    private TextView payDateView;
    private TextView billNoView;
    private String billid;
    private String tid;
    private String ticketno;
    private String billno;
    private String no_order;
    private String info_order;
    private UserInfo userinfo;
    private AbTitleBar myTitleBar;
    private ImageView billTypeView;
    private CheckBox agreeBox;
    private LinearLayout shareLayout;
    private TextView rightView;
    /**
     * Read from the "showShareBtn" extra with true as the default; typeAbout reveals the share
     * controls only while this is true.
     */
    private boolean showShareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_bill_info);
        // Runs before initView so that rightView and myTitleBar exist by the time the bill
        // response reaches typeAbout.
        titleBar();
        userinfo = AppUtils.getCurrentUser(this);
        showShareBtn = getIntent().getBooleanExtra("showShareBtn", true);
        // Any key missing from the Intent comes back as null from getStringExtra, and that null is
        // what initData hands to params.put.
        ticketno = getIntent().getStringExtra("ticketno");
        billid = getIntent().getStringExtra("billid");
        billno = getIntent().getStringExtra("billno");
        no_order = getIntent().getStringExtra("no_order");
        info_order = getIntent().getStringExtra("info_order");
        tid = getIntent().getStringExtra("tid");
        initView();
    }


    public void initView() {
        mListView = (ListView) findViewById(R.id.mListView);
        moneyView = (TextView) findViewById(R.id.moneyView);
        desceView = (TextView) findViewById(R.id.desceView);
        payWayView = (TextView) findViewById(R.id.payWayView);
        targetView = (TextView) findViewById(R.id.targetView);
        payDateView = (TextView) findViewById(R.id.payDateView);
        billNoView = (TextView) findViewById(R.id.billNoView);
        billTypeView = (ImageView) findViewById(R.id.billTypeView);
        agreeBox = (CheckBox) findViewById(R.id.agreeBox);
        backTransBtn = (Button) findViewById(R.id.backTransBtn);
        toTicketBtn = (Button) findViewById(R.id.toTicketBtn);
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        // Stays hidden unless typeAbout sees the bill type that carries sharing.
        shareLayout.setVisibility(View.GONE);
        AbViewUtil.setAbsListViewHeight(mListView, 1, 1);
        // initData only starts the request, so the button listeners below are attached before any
        // response arrives.
        initData();
        backTransBtn.setOnClickListener(new ViewClickListener());
        toTicketBtn.setOnClickListener(new ViewClickListener());
    }


    /**
     * Walks the "process" steps in order. For each step it reads the description, the done flag
     * (-1 when absent), the local-time modify stamp and the previous step's status from
     * getParentNodeStatus. A null array skips everything, including the list resize.
     */
    private void processData(JSONArray processArr) throws JSONException {
        if (processArr != null) {
            for (int i = 0; i < processArr.length(); i++) {
                JSONObject processObj = processArr.getJSONObject(i);
                String desc = AbStrUtil.objGetStr(processObj, "desc");
                String doneflag = AbStrUtil.objGetStr(processObj, "doneflag");
                String lastmodify = AbStrUtil.objGetStr(processObj, "lastmodify");

                lastmodify = AbStrUtil.nationTime2Local(lastmodify);
                // -1 marks a step whose doneflag is empty; otherwise the flag is parsed as a
                // decimal integer, e.g. "1" gives 1.
                Integer doneflagInt = -1;
                if (!AbStrUtil.isEmpty(doneflag))
                    doneflagInt = Integer.parseInt(doneflag);
                int parentStatus = getParentNodeStatus(processArr, i);
            }
            AbViewUtil.setAbsListViewHeight(mListView, 1, 1);
        }
    }

    /**
     * Returns the status of the step before index. Index 0 has no predecessor and returns 1. For
     * index 2 it returns step 1's doneflag, or 0 when that flag is empty.
     */
    private int getParentNodeStatus(JSONArray processArr, int index) throws JSONException {
        int status = 0;
        if (index != 0) {
            JSONObject processObj = processArr.getJSONObject(index - 1);
            String doneflag = AbStrUtil.objGetStr(processObj, "doneflag");
            status = 0;
            if (!AbStrUtil.isEmpty(doneflag))
                status = Integer.parseInt(doneflag);
        } else {
            status = 1;
        }
        return status;
    }

    /**
     * Sends every bill key read in onCreate under the server's parameter names, e.g. billid goes
     * as "id" and billno as "no".
     */
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("ticketno", ticketno);
        params.put("id", billid);
        params.put("tid", tid);
        params.put("no", billno);
        params.put("no_order", no_order);
        params.put("info_order", info_order);
        mAbHttpUtil.post2("api/getonebill/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // resState checks the response status with this activity as context; when it
                // fails, nothing on screen is updated.
                if (ResultAnalysis.resState(content, PayBillInfoAct.this)) {
                    JSONObject json = ResultAnalysis.str2json(content);
                    JSONObject obj;
                    try {
                        obj = AbJsonUtil.getJSONObject(json, "obj");
                        JSONArray processArr = AbJsonUtil.getJSONArray(obj, "process");
                        String type = AbStrUtil.objGetStr(obj, "acctype");
                        String money = AbStrUtil.objGetStr(obj, "money");
                        String desc = AbStrUtil.objGetStr(obj, "desc");
                        String targetdesc = AbStrUtil.objGetStr(obj, "targetdesc");
                        String targetwhat = AbStrUtil.objGetStr(obj, "targetwhat");
                        String addtime = AbStrUtil.objGetStr(obj, "addtime");
                        String orderno = AbStrUtil.objGetStr(obj, "orderno");
                        // Defaults to 0 when acctype is empty, so an untyped bill still gets an
                        // icon lookup and passes through typeAbout with type 0.
                        int billType = 0;
                        if (!AbStrUtil.isEmpty(type))
                            billType = Integer.parseInt(type);
                        typeAbout(billType);
                        billTypeView.setImageResource(PayTypeIcon.getTypeIcon(billType));
                        desceView.setText(desc);
                        moneyView.setText(money);
                        payWayView.setText(targetdesc);
                        targetView.setText(targetwhat);
                        payDateView.setText(AbStrUtil.nationTime2Local(addtime));
                        billNoView.setText(orderno);
                        // Runs after the header fields are set, so they stay on screen even if a
                        // process step throws JSONException.
                        processData(processArr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
                failureDeal(statusCode, content, error);
            }
        });

    }

    /**
     * The FADADAIJIAO type shows the share label and layout only when showShareBtn allows it, and
     * re-centres the title. The two freight types restyle the description instead. Any other type
     * changes nothing.
     */
    private void typeAbout(int billType) {
        if (PayBill.PAY_BILL_TYPE_FADADAIJIAO == billType && showShareBtn) {
            rightView.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        } else if (PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == billType
                || PayBill.PAY_BILL_TYPE_SHOUDAOYUNFEI == billType) {
            //运费账单
            desceView.setBackgroundResource(R.drawable.selector_way_bill_item);
            // setPadding takes pixels, so these are raw pixel values, not dp.
            desceView.setPadding(5, 10, 5, 5);

        }

    }


    /**
     * 显示微信分享，分享结束后跳转到目标页面
     */
    private void showShareView(final String btn) {
        // infos[0], infos[1] and infos[2] go to openWChat in that order, so getShareInfo must
        // return at least three entries; every listener outcome ends in toTargetPage(btn).
        SocialShare share = SocialShare.newInstance(this);
        String[] infos = TicketUtils.getShareInfo(userinfo);
        share.openWChat(infos[0], infos[1],
                infos[2] , null, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        com.umeng.socialize.utils.Log.w("plat", "platform" + platform);
                        Toast.makeText(PayBillInfoAct.this, " 分享成功", Toast.LENGTH_SHORT).
                                show();
                        toTargetPage(btn);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(PayBillInfoAct.this, " 分享失败",
                                Toast.LENGTH_SHORT).show();
                        toTargetPage(btn);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(PayBillInfoAct.this, " 分享取消",
                                Toast.LENGTH_SHORT).show();
                        toTargetPage(btn);
                    }
                });
    }

    /**
     * btn is compared with the literal names passed by ViewClickListener, and any other string
     * does nothing. "backTransBtn" asks the activity manager to finish up to MainTabActNew and
     * switches it to page 1. "toTicketBtn" broadcasts the "go_to_ticket" action and closes only
     * this screen.
     */
    private void toTargetPage(String btn) {
        if ("backTransBtn".equals(btn)) {
            getActManager().finishToUpActivity(MainTabActNew.class);
            // Dereferences the static MainTabActNew.handle, so that field must be non-null at this
            // point.
            MainTabActNew.handle.setCurrentPage(1);
        } else if ("toTicketBtn".equals(btn)) {
            Intent intent = new Intent();
            intent.setAction("go_to_ticket");
            sendBroadcast(intent);
            finish();
        }
    }

    private void titleBar() {
        // Adds a right-side share label sized 90 x 35 dp (converted to pixels), kept hidden until
        // typeAbout shows it.
        myTitleBar = myTitleBar("账单详情", true, false);
        rightView = new TextView(this);
        rightView.setText("分享给好友");
        rightView.setTextColor(Color.WHITE);
        rightView.setGravity(Gravity.CENTER);
        rightView.setHeight((int) AbViewUtil.dip2px(this, 35));
        rightView.setWidth((int) AbViewUtil.dip2px(this, 90));
        myTitleBar.addRightView(rightView);
        rightView.setVisibility(View.GONE);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar label uses TicketUtils' own share view, unlike the bottom buttons,
                // which go through the local showShareView and then navigate.
                TicketUtils.showShareView(PayBillInfoAct.this, userinfo);
            }
        });
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }


    /**
     * Shared by both bottom buttons. The view id picks which literal name is passed on, and the
     * agree box decides whether a share comes before navigating.
     */
    class ViewClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backTransBtn: {
                    if (agreeBox.isChecked())
                        showShareView("backTransBtn");
                    else
                        toTargetPage("backTransBtn");
                }
                break;
                case R.id.toTicketBtn: {
                    if (agreeBox.isChecked())
                        showShareView("toTicketBtn");
                    else
                        toTargetPage("toTicketBtn");
                }
                break;
            }
        }
    }

}
