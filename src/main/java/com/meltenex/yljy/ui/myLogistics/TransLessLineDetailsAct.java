/*
 * Shows one less-than-truckload line capacity record, looked up by the "code" intent extra, and
 * lets the owner edit or delete it while other users get a contact bar. onCreate builds the title
 * bar, registers an update receiver, finds the views, and then calls carData, whose callback fills
 * vehicleBean and every detail view. The callback relies on rightViewApp, myTitleBar, the views
 * and both fragments already existing, so the setup order in onCreate matters. truckCode and
 * vehicleBean are shared by the loader, the edit and delete actions, and the location click
 * handlers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.meltenex.yljy.base.util.AbSpannUtil;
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

/**
 * 零担专线服务详情
 */
public class TransLessLineDetailsAct extends MyActivity {

    /**
     * Log tag used by the lifecycle methods and by both request callbacks.
     */
    private final static String TAG = "TransLessLineDetailsAct";
    private AbTitleBar myTitleBar;
    /**
     * Built in initView and toggled by the title bar's more button; popView, with its edit and
     * delete entries, becomes its content each time it is shown.
     */
    public AbPopoverView popoverView = null;
    private TextView startpView;
    private TextView endpView;
    private TextView priceView;
    private TextView freqView;
    private TextView expectedView;
    private TextView insuranceView;
    private TextView memoView;
    private TextView officnameView;
    private RelativeLayout officLayout;
    private LinearLayout startLayout;
    private LinearLayout endLayout;
    private TextView dortView;
    private TextView weightView;
    /**
     * Inflated once with no parent in initView and passed to the popover on every show, so the
     * same editView and deleteView instances are reused.
     */
    private View popView = null;
    private TextView editView;
    private TextView deleteView;
    private RelativeLayout rootView = null;
    /**
     * Set to true when the popover is shown and to false when it is dismissed; the toggle itself
     * decides by calling popoverView.isShown(), not by reading this flag.
     */
    private boolean popoverViewState = false;
    /**
     * 用于页面请求
     */
    private String truckCode;
    /**
     * Created in initData with only ycode set, then filled by the carData callback. It is passed
     * whole to the edit screen, and the location click handlers read its getters at click time.
     */
    private VehicleBean vehicleBean;
    /**
     * Right-hand title bar view holding the more button; the carData callback hides it when the
     * viewer is not the owner.
     */
    private View rightViewApp;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives for exactly one activity
     * instance.
     */
    private MyBroadcastReciver myReceiver;
    private RelativeLayout bottomLayout;
    private RelativeLayout contentLayout;
    /**
     * Both fragments are taken from the layout in initView; evaluateFrm receives the evaluation
     * data and bottomFrm the contact details shown to non-owners.
     */
    private LogisticsEvaluateFrm evaluateFrm;
    private LogisticsBottomOpreaFrm bottomFrm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_trans_details);
        // Must run before initData, because the carData success callback hides rightViewApp and
        // sets myTitleBar's gravity, and both are assigned here.
        currentTitleBar();

        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();

        // 添加接收广播的种类
        intentFilter.addAction(Constant.BROADCAST_VEHCILE_UPDATE);
        // The receiver listens only for BROADCAST_VEHCILE_UPDATE; MyBroadcastReciver further
        // filters on the actionFlag extra.
        registerReceiver(myReceiver, intentFilter);

        // initView has to come first: initData starts the request whose callback writes into the
        // views and fragments that initView looks up.
        initView();
        initData();
        initEvent();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Only ycode is set here; every other bean field comes from the server response. If the
        // "code" extra is absent, getStringExtra returns null and truckCode stays null for the
        // request, edit and delete.
        vehicleBean = new VehicleBean();
        truckCode = getIntent().getStringExtra("code");
        vehicleBean.setYcode(truckCode);
        carData();
    }


    /**
     * 初始化视图
     */
    public void initView() {
        rootView = (RelativeLayout) this.findViewById(R.id.rootView);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        // The line-specific layout is added into contentLayout before the findViewById calls
        // below, so those ids resolve through the activity's own view hierarchy.
        View view = mInflater.inflate(R.layout.logistics_trans_less_line_details, null);
        contentLayout.addView(view);

        // Each entry gets its own ViewClick instance; ViewClick tells edit from delete by the
        // clicked view's id.
        popView = mInflater.inflate(R.layout.popover_trans_more_showed_view, null);
        editView = (TextView) popView.findViewById(R.id.editView);
        editView.setOnClickListener(new ViewClick());
        deleteView = (TextView) popView.findViewById(R.id.deleteView);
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
        dortView = (TextView) findViewById(R.id.dortView);
        weightView = (TextView) findViewById(R.id.weightView);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        endLayout = (LinearLayout) findViewById(R.id.endLayout);

        // The bottom contact bar starts hidden and is shown only once carData finds that the
        // viewer is not the owner.
        bottomLayout.setVisibility(View.GONE);
        popoverView = new AbPopoverView(this);
        popoverView.setBackgroundDrawable(getResources().getDrawable(R.drawable.popover_bg));
        //设置弹出的窗口的箭头
        popoverView.setArrowLeftDrawable(getResources().getDrawable(
                R.drawable.popover_arrow_left));
        popoverView.setArrowRightDrawable(getResources().getDrawable(
                R.drawable.popover_arrow_right));
        popoverView.setArrowDownDrawable(getResources().getDrawable(
                R.drawable.popover_arrow_down));
        popoverView.setArrowUpDrawable(getResources().getDrawable(
                R.drawable.popover_arrow_up));
        // The popover content area is 120 by 80 dp, converted to pixels for the current screen.
        popoverView.setContentSizeForViewInPopover(new Point((int) AbViewUtil.dip2px(this, 120.0f), (int) AbViewUtil.dip2px(this, 80.0f)));

        // Both fragments are declared in the activity layout and fetched through the support
        // fragment manager rather than being created here.
        evaluateFrm = (LogisticsEvaluateFrm) getSupportFragmentManager().findFragmentById(R.id.fragment_evaluate);
        bottomFrm = (LogisticsBottomOpreaFrm) getSupportFragmentManager().findFragmentById(R.id.fragment_logistics_bottom);
    }

    public void initEvent() {
    }

    /**
     * Posts truckCode as "code" to api/getonetranscapa/. onStart shows the loading dialog,
     * onFinish removes it, and onFailure hands the status, body and error to failureDeal.
     */
    public void carData() {
        AbRequestParams params = new AbRequestParams();
        params.put("code", truckCode);
        mAbHttpUtil.post2("api/getonetranscapa/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // resState decides whether the response counts as a success; if it does not, the
                // server message from resMsg is shown in a toast.
                if (ResultAnalysis.resState(content, TransLessLineDetailsAct.this)) {
                    JSONObject obj_ = ResultAnalysis.str2json(content);
                    try {
                        // getJSONObject throws JSONException when "obj" is missing, which jumps to
                        // the catch below. The "owner" and "ltl" objects are read through
                        // AbJsonUtil instead.
                        JSONObject obj = obj_.getJSONObject("obj");
                        JSONObject ownerObj = AbJsonUtil.getJSONObject(obj, "owner");
                        JSONObject speclineObj = AbJsonUtil.getJSONObject(obj, "ltl");

                        // officeloc, startp and endp are nested inside "ltl". Each one is checked
                        // against null and JSONObject.NULL before its point array is read further
                        // down.
                        JSONObject officelocObj = AbJsonUtil.getJSONObject(speclineObj, "officeloc");
                        JSONObject startpObj = AbJsonUtil.getJSONObject(speclineObj, "startp");
                        JSONObject endpObj = AbJsonUtil.getJSONObject(speclineObj, "endp");
                        AbStrUtil.objGetStr(ownerObj, "businessphone");
                        // The evaluation fragment receives the whole "obj" together with
                        // truckCode.
                        TransUtils.setTransEvaluate(evaluateFrm, truckCode, obj);

                        String ownerCode = AbStrUtil.objGetStr(ownerObj, "code");
                        String curMcode = AppUtils.getCurrentUser(TransLessLineDetailsAct.this).getMcode();
                        // Ownership check: a non-owner gets the bottom contact bar, the more
                        // button is hidden and the title is re-centred. The owner keeps the more
                        // button for edit and delete, and the bottom bar stays hidden.
                        if (!curMcode.equals(ownerCode)) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            rightViewApp.setVisibility(View.GONE);
                            myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
                            // deleted falls back to 1 when the owner object has no "deleted" key;
                            // it is passed to bottomFrm together with the two phone numbers and
                            // the owner code.
                            int deleted = AbJsonUtil.getInt(ownerObj, "deleted", 1);

                            String rphone = AbStrUtil.objGetStr(obj, "rphone");
                            String bphone = AbStrUtil.objGetStr(obj, "bphone");
                            bottomFrm.setTelInfo(TransLessLineDetailsAct.this, rphone, ownerCode, bphone, deleted);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }

                        // The startp and endp names set further down replace these two values, and
                        // those later values are what the start and end views display.
                        vehicleBean.setStartname(AbStrUtil.objGetStr(speclineObj, "startname"));
                        vehicleBean.setEndname(AbStrUtil.objGetStr(speclineObj, "endname"));

                        vehicleBean.setPrice(AbStrUtil.objGetStr(speclineObj, "price"));
                        vehicleBean.setExpected(AbStrUtil.objGetStr(speclineObj, "expected"));
                        vehicleBean.setInsurance(AbStrUtil.objGetStr(speclineObj, "insurance"));
                        vehicleBean.setMemo(AbStrUtil.objGetStr(speclineObj, "memo"));
                        vehicleBean.setFreq(AbStrUtil.objGetStr(speclineObj, "freq"));
                        vehicleBean.setDort(AbStrUtil.objGetStr(speclineObj, "dort"));
                        vehicleBean.setAmount(AbStrUtil.objGetStr(speclineObj, "amount"));

                        // Office contact fields come from "ltl", while the office name and point
                        // come from the nested officeloc object.
                        vehicleBean.setOfficeaddrname(AbStrUtil.objGetStr(speclineObj, "officeaddrname"));
                        vehicleBean.setOfficeman(AbStrUtil.objGetStr(speclineObj, "officeman"));
                        vehicleBean.setOfficename(AbStrUtil.objGetStr(officelocObj, "name"));
                        vehicleBean.setOfficephone(AbStrUtil.objGetStr(speclineObj, "officephone"));
                        vehicleBean.setOfficepoint(AbStrUtil.objGetStr(officelocObj, "point"));

                        // Start and end fields follow the same split: address, contact person and
                        // phone come from "ltl", name and point from the startp or endp object.
                        vehicleBean.setStartpaddrname(AbStrUtil.objGetStr(speclineObj, "startaddrname"));
                        vehicleBean.setStartpman(AbStrUtil.objGetStr(speclineObj, "startman"));
                        vehicleBean.setStartname(AbStrUtil.objGetStr(startpObj, "name"));
                        vehicleBean.setStartpphone(AbStrUtil.objGetStr(speclineObj, "startphone"));
                        vehicleBean.setStartppoint(AbStrUtil.objGetStr(startpObj, "point"));

                        vehicleBean.setEndpAreaName(AbStrUtil.objGetStr(speclineObj, "endareaname"));
                        vehicleBean.setEndpaddrname(AbStrUtil.objGetStr(speclineObj, "endaddrname"));
                        vehicleBean.setEndpman(AbStrUtil.objGetStr(speclineObj, "endman"));
                        vehicleBean.setEndname(AbStrUtil.objGetStr(endpObj, "name"));
                        vehicleBean.setEndpphone(AbStrUtil.objGetStr(speclineObj, "endphone"));
                        vehicleBean.setEndppoint(AbStrUtil.objGetStr(endpObj, "point"));

                        // The marker is an img tag whose src is the icon's drawable resource id.
                        // It is prefixed to both the start and end strings, which use <br/>
                        // between lines, and AbSpannUtil.getImageTextSpanned renders them.
                        StringBuffer posiIconSb = new StringBuffer();
                        posiIconSb.append("<img src='");
                        posiIconSb.append(R.drawable.icon_p_start);
                        posiIconSb.append("'/>");
                        String sp = posiIconSb.toString() + vehicleBean.getStartpaddrname() + "<br/>" + vehicleBean.getStartname();
                        startpView.setText(AbSpannUtil.getImageTextSpanned(TransLessLineDetailsAct.this, sp, 1));

                        // When the end area name is non-empty and equals the end point name, it is
                        // shown only once. For example, area "A" with name "A" gives one line,
                        // while area "A" with name "B" gives "A", a line break, then "B".
                        if (!AbStrUtil.isEmpty(vehicleBean.getEndpAreaName()) && vehicleBean.getEndpAreaName().equals(vehicleBean.getEndname())) {
                            String ep = posiIconSb.toString() + vehicleBean.getEndpAreaName();
                            endpView.setText(AbSpannUtil.getImageTextSpanned(TransLessLineDetailsAct.this, ep, 1));
                        } else {
                            String ep = posiIconSb.toString() + vehicleBean.getEndpAreaName() + "<br/>" + vehicleBean.getEndname();
                            endpView.setText(AbSpannUtil.getImageTextSpanned(TransLessLineDetailsAct.this, ep, 1));
                        }

                        // These views show the raw strings taken from "ltl", with no formatting or
                        // units added here.
                        priceView.setText(vehicleBean.getPrice());
                        freqView.setText(vehicleBean.getFreq());
                        expectedView.setText(vehicleBean.getExpected());
                        insuranceView.setText(vehicleBean.getInsurance());
                        memoView.setText(vehicleBean.getMemo());
                        weightView.setText(vehicleBean.getAmount());
                        dortView.setText(vehicleBean.getDort());
                        officnameView.setText(vehicleBean.getOfficename());

                        // The point array is read as index 0 for longitude and index 1 for
                        // latitude. Both are captured as strings and parsed to double only when
                        // the row is tapped.
                        if (officelocObj != null && !officelocObj.equals(JSONObject.NULL)) {
                            JSONArray pointArray = AbJsonUtil.getJSONArray(officelocObj, "point");
                            final String latitude = AbStrUtil.obj2Str(pointArray.get(1));
                            final String longitude = AbStrUtil.obj2Str(pointArray.get(0));
                            officLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens AddressLocationInfoAct for the office with its
                                    // coordinates, name, address, contact person and phone; the
                                    // bean is read at tap time.
                                    Intent intent = new Intent();
                                    intent.setClass(TransLessLineDetailsAct.this, AddressLocationInfoAct.class);
                                    intent.putExtra("longitude", Double.parseDouble(longitude));
                                    intent.putExtra("latitude", Double.parseDouble(latitude));
                                    intent.putExtra("locname", vehicleBean.getOfficename());
                                    intent.putExtra("addrname", vehicleBean.getOfficeaddrname());
                                    intent.putExtra("man", vehicleBean.getOfficeman());
                                    intent.putExtra("phone", vehicleBean.getOfficephone());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                }
                            });
                        }
                        // The start row becomes tappable only when startp is a real object, and it
                        // uses the same longitude-then-latitude order.
                        if (startpObj != null && !startpObj.equals(JSONObject.NULL)) {
                            JSONArray pointArray = AbJsonUtil.getJSONArray(startpObj, "point");
                            final String latitude = AbStrUtil.obj2Str(pointArray.get(1));
                            final String longitude = AbStrUtil.obj2Str(pointArray.get(0));
                            startLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same location screen, filled with the start point's name,
                                    // address, contact person and phone.
                                    Intent intent = new Intent();
                                    intent.setClass(TransLessLineDetailsAct.this, AddressLocationInfoAct.class);
                                    intent.putExtra("longitude", Double.parseDouble(longitude));
                                    intent.putExtra("latitude", Double.parseDouble(latitude));
                                    intent.putExtra("locname", vehicleBean.getStartname());
                                    intent.putExtra("addrname", vehicleBean.getStartpaddrname());
                                    intent.putExtra("man", vehicleBean.getStartpman());
                                    intent.putExtra("phone", vehicleBean.getStartpphone());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                }
                            });
                        }
                        // The end row is tappable only for the owner and only when endp is a real
                        // object. In every other case the end row's arrow image is hidden and no
                        // click listener is set.
                        if (endpObj != null && !endpObj.equals(JSONObject.NULL)
                                && AppUtils.getCurrentUser(TransLessLineDetailsAct.this).getMcode().equals(ownerCode)) {

                            JSONArray pointArray = AbJsonUtil.getJSONArray(endpObj, "point");
                            final String latitude = AbStrUtil.obj2Str(pointArray.get(1));
                            final String longitude = AbStrUtil.obj2Str(pointArray.get(0));
                            endLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same location screen, filled with the end point's name,
                                    // address, contact person and phone.
                                    Intent intent = new Intent();
                                    intent.setClass(TransLessLineDetailsAct.this, AddressLocationInfoAct.class);
                                    intent.putExtra("longitude", Double.parseDouble(longitude));
                                    intent.putExtra("latitude", Double.parseDouble(latitude));
                                    intent.putExtra("locname", vehicleBean.getEndname());
                                    intent.putExtra("addrname", vehicleBean.getEndpaddrname());
                                    intent.putExtra("man", vehicleBean.getEndpman());
                                    intent.putExtra("phone", vehicleBean.getEndpphone());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                }
                            });
                        } else {
                            ImageView endp_rightImgView = (ImageView) findViewById(R.id.endp_rightImgView);
                            endp_rightImgView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // After a JSONException, views already filled keep their new values and
                        // the rest keep what the layout gave them; the stack trace is only
                        // printed.
                        e.printStackTrace();
                    }
                } else {
                    AbToastUtil.showToast(TransLessLineDetailsAct.this, ResultAnalysis.resMsg(content));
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
     * 设置标题
     */
    public void currentTitleBar() {
        // The title text names the screen as a less-than-truckload line service detail. The two
        // flags are passed straight to the base class's myTitleBar.
        myTitleBar = myTitleBar("零担专线服务详情", true, true);
        // The more button is inflated into the right side of the title bar; its click toggles the
        // edit/delete popover.
        rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
        myTitleBar.addRightView(rightViewApp);
        Button appBtn = (Button) rightViewApp.findViewById(R.id.appBtn);
        appBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_app_more));
        appBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The popover is anchored to the button's frame inside rootView. Each show resets
                // popView as the content before displaying it.
                if (popoverView.isShown()) {
                    popoverView.dissmissPopover(true);
                    popoverViewState = false;
                } else {
                    popoverViewState = true;
                    popoverView.setPopoverContentView(popView);
                    popoverView.showPopoverFromRectInViewGroup(rootView, AbPopoverView.getFrameForView(v), 1, true);
                }
            }
        });
        // The title starts centred; the carData callback sets the same gravity again after hiding
        // the more button for non-owners.
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "myReceiver 解除");
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Any exception here is caught and ignored, so destruction continues.
            unregisterReceiver(myReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * 编辑和删除
     */
    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Edit passes truckCode under "tccode" plus the whole bean to TransLessLinePlusAct.
            // Delete asks for confirmation first and calls deleteCar only from the positive
            // button.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.editView://编辑
                    intent.setClass(TransLessLineDetailsAct.this, TransLessLinePlusAct.class);
                    intent.putExtra("tccode", truckCode);
                    intent.putExtra("vehicleBean", vehicleBean);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.deleteView://删除
                    // A fresh confirmation view is inflated on each delete tap; its message asks
                    // whether to delete this capacity entry.
                    View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
                    TextView msgTextView = (TextView) view.findViewById(R.id.msgTextView);
                    msgTextView.setText("您确定要删除此运力吗?");
                    AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {

                        @Override
                        public void onPositiveClick() {
                            deleteCar();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * 删除
     */
    private void deleteCar() {
        // Posts truckCode as "tccode" to api/transcaparemove/. On success it opens MainTabActNew
        // with indexItem 1 and finishes this screen; otherwise it shows the server message. The
        // dialog and failure handling match carData.
        AbRequestParams params = new AbRequestParams();
        params.put("tccode", truckCode);
        mAbHttpUtil.post2("api/transcaparemove/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (ResultAnalysis.resState(content, TransLessLineDetailsAct.this)) {
                    Intent intent = new Intent();
                    intent.setClass(TransLessLineDetailsAct.this, MainTabActNew.class);
                    intent.putExtra("indexItem", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else {
                    AbToastUtil.showToast(TransLessLineDetailsAct.this, ResultAnalysis.resMsg(content));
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
     * 我的广播接受者
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires for every broadcast registered in onCreate; only an update carrying the
            // matching actionFlag reloads this screen.
            String action = intent.getAction();
            //更新广播
            if (action.equals(Constant.BROADCAST_VEHCILE_UPDATE)) {
                String actionFlag = intent.getStringExtra("actionFlag");
                if ("transLessLineUpdate".equals(actionFlag)) {
                    // recreate destroys this instance, whose onDestroy unregisters the receiver,
                    // and builds a new one. The new onCreate registers a receiver again and
                    // reloads the record through carData.
                    TransLessLineDetailsAct.this.recreate();
                }
            }
        }
    }
}
