/*
 * Shows the details of one dedicated-line transport capacity record, chosen by the "code" intent
 * extra, and lets its owner edit or delete it. onCreate builds the title bar first, registers an
 * update receiver, binds views, then posts the load request. The success callback copies the
 * response into the shared VehicleBean and the text views. It also decides ownership: non-owners
 * get the contact bar, and owners keep the more button. That button's popover leads to editing,
 * which hands over the same bean, or to a confirmed delete. An update broadcast recreates the
 * activity so the record is fetched again.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.app.AbPopoverView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.VehicleBean;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsBottomOpreaFrm;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsEvaluateFrm;
import com.meltenex.yljy.ui.myLogistics.utils.TransUtils;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressLocationInfoAct;
import com.meltenex.yljy.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransLineDetailsAct extends MyActivity {
    private static final String TAG = "TransLineDetailsAct";
    /**
     * Floating menu that hosts popView; built in initView and shown or dismissed by the title
     * bar's more button.
     */
    public AbPopoverView popoverView = null;

    //标题栏及右侧app
    private AbTitleBar myTitleBar; // 标题栏
    /**
     * Inflated without a parent, so it is attached only when the popover displays it; holds the
     * edit and delete entries wired to ViewClick.
     */
    private View popView;
    private View rightViewApp;
    private RelativeLayout rootView = null;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;
    /**
     * Mirrors the last toggle made through the more button: true after showing, false after
     * dismissing.
     */
    private boolean popoverViewState = false;
    private TextView editView;
    private TextView deleteView;
    private TextView startpView; //始发地
    private TextView endpView; //目的地
    private TextView priceView; //单价
    private TextView freqView; //频次
    private TextView expectedView;
    private TextView insuranceView; //保险
    private TextView officnameView; //办事处名称
    private TextView memoView; //备注
    private RelativeLayout officLayout;

    /**
     * Taken from the "code" extra; sent as "code" when loading, and as "tccode" when deleting or
     * opening the edit screen.
     */
    private String truckCode;
    private LogisticsEvaluateFrm evaluateFrm;
    /**
     * Starts with only the code set in initData, then is filled in the load callback; the edit
     * screen receives whatever this bean holds at click time.
     */
    private VehicleBean vehicleBean;
    private MyBroadcastReciver myReceiver;
    private LogisticsBottomOpreaFrm bottomFrm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must exist before carData runs, because the success callback hides
        // rightViewApp and re-centres myTitleBar.
        setAbContentView(R.layout.logistics_trans_details);
        currentTitleBar();

        myReceiver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.BROADCAST_VEHCILE_UPDATE);
        // Registered here and unregistered in onDestroy, so it also receives update broadcasts
        // while another screen, such as the edit screen, is in front.
        registerReceiver(myReceiver, filter);

        // initView must run before initData: the load callback writes into the views and fragments
        // looked up there.
        initView();
        initData();
        initEvent();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 初始化要显示的数据
     */
    public void initData() {
        vehicleBean = new VehicleBean();
        truckCode = getIntent().getStringExtra("code");
        // The bean keeps the code so it travels with the rest of the record to the edit screen.
        vehicleBean.setYcode(truckCode);
        carData();
    }

    /**
     * 初始化View
     */
    public void initView() {
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        contentLayout = (RelativeLayout)findViewById(R.id.contentLayout);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottomLayout);
        View mView = mInflater.inflate(R.layout.logistics_trans_line_details, null);
        // The detail layout is attached here first; the activity-level findViewById calls below
        // can find its text views only after this addView.
        contentLayout.addView(mView);
        popView = mInflater.inflate(R.layout.popover_trans_more_showed_view, null);
        editView = (TextView)popView.findViewById(R.id.editView);
        editView.setOnClickListener(new ViewClick());
        deleteView = (TextView)popView.findViewById(R.id.deleteView);
        deleteView.setOnClickListener(new ViewClick());
        startpView = (TextView) findViewById(R.id.startpView);
        endpView = (TextView) findViewById(R.id.endpView);
        priceView = (TextView) findViewById(R.id.priceView);
        freqView = (TextView) findViewById(R.id.freqView);
        expectedView = (TextView) findViewById(R.id.expectedView);
        insuranceView = (TextView) findViewById(R.id.insuranceView);
        memoView = (TextView) findViewById(R.id.memoView);
        officLayout = (RelativeLayout) findViewById(R.id.officLayout);
        officnameView = (TextView) findViewById(R.id.officnameView);
        // The bottom bar stays hidden until the load callback knows whether the viewer owns the
        // record.
        bottomLayout.setVisibility(View.GONE);
        popoverView = new AbPopoverView(this);
        popoverView.setBackgroundDrawable(getResources().getDrawable(R.drawable.popover_bg));

        popoverView.setArrowLeftDrawable(getResources().getDrawable(R.drawable.popover_arrow_left));
        popoverView.setArrowRightDrawable(getResources().getDrawable(R.drawable.popover_arrow_right));
        popoverView.setArrowDownDrawable(getResources().getDrawable(R.drawable.popover_arrow_down));
        popoverView.setArrowUpDrawable(getResources().getDrawable(R.drawable.popover_arrow_up));
        // Popover content is 120 by 80 dp converted to pixels; at a density of 2.0 that is a 240
        // by 160 px area.
        popoverView.setContentSizeForViewInPopover(new Point((int) AbViewUtil.dip2px(this, 120), (int) AbViewUtil.dip2px(this, 80)));

        // Both fragments are declared in the layout, so they are looked up by id rather than
        // created.
        evaluateFrm = (LogisticsEvaluateFrm) getSupportFragmentManager().findFragmentById(R.id.fragment_evaluate);
        bottomFrm = (LogisticsBottomOpreaFrm) getSupportFragmentManager().findFragmentById(R.id.fragment_logistics_bottom);
    }

    /**
     * 初始化事件
     */
    public void initEvent() {

    }


    /**
     * 加载车数据
     */
    public void carData() {
        AbRequestParams params = new AbRequestParams();
        params.put("code", truckCode);
        // The listener runs onStart, then onSuccess or onFailure, then onFinish, so the progress
        // dialog opened in onStart is always removed.
        mAbHttpUtil.post2("api/getonetranscapa/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // resState decides whether the response counts as success; otherwise the server's
                // message is shown as a toast and no view is changed.
                if (ResultAnalysis.resState(content, TransLineDetailsAct.this)) {
                    JSONObject mData = ResultAnalysis.str2json(content);
                    try {
                        JSONObject object = mData.getJSONObject("obj");
                        JSONObject ownerObj = AbJsonUtil.getJSONObject(object, "owner");
                        JSONObject speclineObj = AbJsonUtil.getJSONObject(object, "specline");
                        // The office location is nested inside the specline object, not in the
                        // top-level object.
                        JSONObject officelocObj = AbJsonUtil.getJSONObject(speclineObj, "officeloc");
                        AbStrUtil.objGetStr(ownerObj, "businessphone");
                        AbStrUtil.objGetStr(ownerObj, "phoneno");

                        // The evaluation fragment is filled from the whole record object together
                        // with the code.
                        TransUtils.setTransEvaluate(evaluateFrm, truckCode, object);
                        String startname = AbStrUtil.objGetStr(speclineObj, "startname");
                        String endname = AbStrUtil.objGetStr(speclineObj, "endname");
                        String ownerCode = AbStrUtil.objGetStr(ownerObj, "code");
                        // A viewer who is not the owner gets the contact bar and loses the more
                        // button, so edit and delete cannot be reached. The title is re-centred
                        // because the right-hand view is gone.
                        if(!AppUtils.getCurrentUser(TransLineDetailsAct.this).getMcode().equals(ownerCode)) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            rightViewApp.setVisibility(View.GONE);
                            myTitleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER );
                            // 1 is passed as the fallback value when the owner has no "deleted"
                            // field.
                            int deleted = AbJsonUtil.getInt(ownerObj, "deleted", 1);
                            String rphone2 = AbStrUtil.objGetStr(object, "rphone");
                            String bphone2 = AbStrUtil.objGetStr(object, "bphone");
                            // The phones come from the top-level record object, not from the owner
                            // object read above.
                            bottomFrm.setTelInfo(TransLineDetailsAct.this,  rphone2, ownerCode, bphone2, deleted);
                        }else{
                            bottomLayout.setVisibility(View.GONE);
                        }

                        // Fields go into the bean first and the views are set from the bean, so
                        // the screen and the bean handed to the edit screen show the same values.
                        vehicleBean.setStartname(startname);
                        vehicleBean.setEndname(endname);
                        vehicleBean.setPrice(AbStrUtil.objGetStr(speclineObj, "price"));
                        vehicleBean.setExpected(AbStrUtil.objGetStr(speclineObj, "expected"));
                        vehicleBean.setInsurance(AbStrUtil.objGetStr(speclineObj, "insurance"));
                        vehicleBean.setMemo(AbStrUtil.objGetStr(speclineObj, "memo"));
                        vehicleBean.setFreq(AbStrUtil.objGetStr(speclineObj, "freq"));
                        vehicleBean.setOfficeaddrname(AbStrUtil.objGetStr(speclineObj, "officeaddrname"));
                        vehicleBean.setOfficeman(AbStrUtil.objGetStr(speclineObj, "officeman"));
                        vehicleBean.setOfficename(AbStrUtil.objGetStr(officelocObj, "name"));
                        vehicleBean.setOfficephone(AbStrUtil.objGetStr(speclineObj, "officephone"));
                        vehicleBean.setOfficepoint(AbStrUtil.objGetStr(officelocObj,"point"));
                        startpView.setText(vehicleBean.getStartname());
                        endpView.setText(vehicleBean.getEndname());
                        priceView.setText(vehicleBean.getPrice());
                        freqView.setText(vehicleBean.getFreq());
                        expectedView.setText(vehicleBean.getExpected());
                        insuranceView.setText(vehicleBean.getInsurance());
                        memoView.setText(vehicleBean.getMemo());
                        officnameView.setText(vehicleBean.getOfficename());
                        // Both a Java null and JSONObject.NULL are skipped; in that case the
                        // office row gets no click listener and tapping it does nothing.
                        if (officelocObj != null && !officelocObj.equals(JSONObject.NULL)) {
                            JSONArray pointArray = AbJsonUtil.getJSONArray(officelocObj, "point");
                            // The point array is read as [longitude, latitude]: for [120.1, 30.2],
                            // longitude is "120.1" and latitude is "30.2".
                            final String latitude = AbStrUtil.obj2Str(pointArray.get(1));
                            final String longitude = AbStrUtil.obj2Str(pointArray.get(0));
                            officLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(TransLineDetailsAct.this, AddressLocationInfoAct.class);
                                        // The strings are parsed only when the row is tapped, so a
                                        // non-numeric value throws NumberFormatException at click
                                        // time rather than during loading.
                                        intent.putExtra("longitude", Double.parseDouble(longitude));
                                        intent.putExtra("latitude", Double.parseDouble(latitude));
                                        intent.putExtra("locname", vehicleBean.getOfficename());
                                        intent.putExtra("addrname",  vehicleBean.getOfficeaddrname());
                                        intent.putExtra("man",  vehicleBean.getOfficeman());
                                        intent.putExtra("phone", vehicleBean.getOfficephone());
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AbToastUtil.showToast(TransLineDetailsAct.this, ResultAnalysis.resMsg(content));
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
                // Network or HTTP failures are handed to the shared failureDeal handler instead of
                // being reported here.
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * 系统TITLE BAR
     */
    @SuppressWarnings("deprecation")
    public void currentTitleBar() {
        myTitleBar = myTitleBar("整车专线服务详情", true, true);
        // Inflated without a parent and added as the title bar's right view; the load callback
        // later hides it for non-owners.
        rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
        myTitleBar.addRightView(rightViewApp);
        Button appBtn = (Button) rightViewApp.findViewById(R.id.appBtn);
        appBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_app_more));
        appBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button both opens and closes the menu, based on whether the popover is
                // currently shown.
                if (popoverView.isShown()) {
                    popoverView.dissmissPopover(true);
                    popoverViewState = false;
                } else {
                    popoverViewState = true;
                    popoverView.setPopoverContentView(popView);
                    // The popover is anchored to the button's frame inside rootView, so rootView
                    // must already be bound by initView before the first click.
                    popoverView.showPopoverFromRectInViewGroup(rootView, AbPopoverView.getFrameForView(v), 1, true);
                }
            }
        });
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
     protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        // The receiver is removed here, matching its registration in onCreate.
        super.onDestroy();
        Log.d(TAG, "myReceiver 解除");
        try{
            unregisterReceiver(myReceiver);
        }catch(Exception e){}
    }

    /**
     * Removes the record on the server. On success it opens the main tab screen with indexItem 1
     * and finishes, so back navigation cannot return to the deleted record.
     */
    private void deleteCar(){
        AbRequestParams params = new AbRequestParams();
        params.put("tccode", truckCode);
        mAbHttpUtil.post2("api/transcaparemove/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (ResultAnalysis.resState(content, TransLineDetailsAct.this)) {
                    Intent i = new Intent();
                    i.setClass(TransLineDetailsAct.this, MainTabActNew.class);
                    i.putExtra("indexItem", 1);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else {
                    AbToastUtil.showToast(TransLineDetailsAct.this, ResultAnalysis.resMsg(content));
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
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * 接收广播的类
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_VEHCILE_UPDATE)) {
                String actionFlag = intent.getStringExtra("actionFlag");
                // Only the "transLineUpdate" flag acts; other flags on the same action are
                // ignored.
                if("transLineUpdate".equals(actionFlag)) {
                    // recreate runs onDestroy, which unregisters the receiver, then onCreate,
                    // which registers it again and reloads the record from the server.
                    TransLineDetailsAct.this.recreate();
                }
            }
        }
    }

    /**
     * 按钮调用事件实现类
     */
    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One Intent is created per click, but only the edit branch uses it.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.deleteView:

                    // Deletion needs a confirmation; deleteCar is called only from the positive
                    // button of this dialog.
                    View mView = mInflater.inflate(R.layout.app_cofirm_dialog, null);
                    TextView msgTextView = (TextView)mView.findViewById(R.id.msgTextView);
                    msgTextView.setText("您确定要删除此运力吗?");
                    AbDialogUtil.showAlertDialog("温馨提示", mView, new AbAlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            deleteCar();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                    break;
                case R.id.editView:
                    intent.setClass(TransLineDetailsAct.this, TransLinePlusAct.class);
                    intent.putExtra("tccode", truckCode);
                    // The bean travels as an extra, so the edit screen starts from the values
                    // loaded here. It comes back with fresh data through the update broadcast, not
                    // through a result.
                    intent.putExtra("vehicleBean", vehicleBean);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                default:
                    break;
            }
        }
    }
}
