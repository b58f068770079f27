/*
 * Collects the start and end areas of a quick waybill and forwards the bill to
 * StandardBillPlusAct2. Area names and codes reach the screen in three ways: AreaSelectSimpleAct
 * answers by broadcast, with a "from" extra naming the field. The location listener can fill the
 * start area. backData fills both fields from a bill passed in the bundle or fetched by waybill
 * number. On save, setBillValue copies the views and codes into standardBill before validation.
 * The receiver registered in onCreate is unregistered in onDestroy, where the location client is
 * also stopped.
 */
package com.meltenex.yljy.wayBills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.meltenex.yljy.base.common.AppLocalData;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.List;

import org.json.JSONObject;

public class QuickBillPlusAct extends MyActivity {

    private final static String TAG = "QuickBillPlusAct";

    private TextView saddressView, eaddressView;
    private Button saveBtn;
    /**
     * Set by the broadcast receiver, the location listener or backData, and copied into the bill
     * by setBillValue.
     */
    private String startpcode, endpcode;// 地区化代码（start简写）
    /**
     * Comes from the bundle, is replaced by the server copy in getBillData, or is created empty in
     * backData.
     */
    private StandardBill standardBill;
    private MyBroadcastReciver myReceiver;// 接收器
    private ImageView topImgView;

    private String billno; //传入运单号则显示单据内容

    //baidu相关
    private LocationClient mLocClient;
    /**
     * Built at field initialization so it exists before onCreate registers it on mLocClient.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.way_bill_plus_ks);
        String title = getIntent().getStringExtra("title");
        // The "title" extra, when non-empty, replaces the default title.
        if (TextUtils.isEmpty(title)) {
            myTitleBar("发零担/整车", true, true);
        } else {
            myTitleBar(title, true, true);
        }
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        // Registered before any area picker can send its answer; paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(myReceiver, intentFilter);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            standardBill = (StandardBill) bundle
                    .getSerializable("standardBill");
        }
        // Views must exist before backData and the location callback write into them.
        initView();
        //设置头部图片
        getTopImg();

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(100);
        mLocClient.setLocOption(option);
        // Location runs only when there is no bill or its short start name is empty; dispose
        // further requires startpcode to be empty.
        if (standardBill == null || AbStrUtil.isEmpty(standardBill.getStartnameShort())) {
            mLocClient.start();
        }

        billno = getIntent().getStringExtra("billno");//运单号
        if (!AbStrUtil.isEmpty(billno)) {
            // getBillData is asynchronous and calls backData itself after replacing standardBill;
            // without a number, backData runs at once on the bundle bill or a new one.
            getBillData();
        } else {
            backData();
        }
    }

    public void initView() {
        topImgView = (ImageView) findViewById(R.id.topImgView);
        saddressView = (TextView) findViewById(R.id.saddressView);
        eaddressView = (TextView) findViewById(R.id.eaddressView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new ClickListener());
        saddressView.setOnClickListener(new ClickListener());
        eaddressView.setOnClickListener(new ClickListener());
    }

    /**
     * 设置头部图片
     */
    private void getTopImg() {
        // Uses the first cached entry of dictionary type "9" and treats its dictcode as the image
        // URL.
        List<DictEntity> lstDict = AppLocalData.getCachedDicts(this,
                "9");
        if (lstDict != null && lstDict.size() > 0) {
            // 若没有图片地址则不显示
            String imgUrl = lstDict.get(0).getDictcode();
            if (!AbStrUtil.isEmpty(imgUrl)) {
                // Strips that literal marker from the stored URL before downloading, with image_no
                // as the fallback drawable.
                imgUrl = imgUrl.replace("[服务端接口URL]", "");
                AppUtils.imageDownloader(this, topImgView, R.drawable.image_no,
                        imgUrl);
            } else {
                topImgView.setVisibility(View.GONE);// 不显示界面
            }
        } else {
            topImgView.setVisibility(View.GONE);// 不显示界面
        }
    }

    /**
     * 数据反转及初始设置
     */
    private void backData() {
        // A new bill leaves both fields blank; an existing bill fills the views and the two area
        // codes.
        if (standardBill == null) {
            standardBill = new StandardBill();

        } else {
            saddressView.setText(standardBill.getStartname());
            eaddressView.setText(standardBill.getEndname());
            startpcode = standardBill.getStartpcode();
            endpcode = standardBill.getEndpcode();
        }
        // The category is set to TRANS_CATEGORY_TRAN in both branches.
        standardBill.setCategory(Constant.TRANS_CATEGORY_TRAN);
    }

    /**
     * 设置运单数据
     */
    private void setBillValue() {
        // Runs on every save, so the current view texts and codes overwrite whatever the loaded
        // bill held.
        standardBill.setSheetCategory(Constant.SHEET_CATEGORY_QUICK);
        standardBill.setTransCategory(Constant.TRANS_CATEGORY_NO_JINT_DISTRI);// 非联运配送
        standardBill.setStartname(saddressView.getText().toString());
        standardBill.setEndname(eaddressView.getText().toString());
        standardBill.setStartpcode(startpcode);
        standardBill.setEndpcode(endpcode);
    }

    // 获取运单实体
    public void getBillData() {
        AbRequestParams params = new AbRequestParams();
        params.put("no", billno);
        mAbHttpUtil.post2("api/getonesheet/", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, QuickBillPlusAct.this)) {

                            JSONObject jsonRes = ResultAnalysis
                                    .str2json(content);
                            // Replaces any bill that arrived in the bundle with the one built from
                            // the response.
                            standardBill = CommOperBill
                                    .standardBillFromJsonObj(jsonRes);

                            backData();
                        } else {
                            // A rejected response shows the server message and leaves the screen
                            // as backData has not run.
                            AbToastUtil.showToast(QuickBillPlusAct.this,
                                    ResultAnalysis.resMsg(content));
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
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销掉广播
        Log.i(TAG, "onDestory");
        // Both calls share one try, so an exception from unregisterReceiver also skips
        // mLocClient.stop(), and any exception is ignored.
        try {
            unregisterReceiver(myReceiver);
            // 释放baidu定位
            mLocClient.stop();
        } catch (Exception e) {

        }
    }

    /**
     * 广播接收器
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only this action, so other actions are not expected here.
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
                String from = intent.getStringExtra("from");
                // The "from" value matches the extra sent when opening the picker for each field;
                // any other value is ignored.
                if ("QuickBillPlusAct_saddressView".equals(from)) {
                    // 获取地区选择回调
                    String name = intent.getStringExtra("name");
                    startpcode = intent.getStringExtra("code");
                    saddressView.setText(name);
                } else if ("QuickBillPlusAct_eaddressView".equals(from)) {
                    String name = intent.getStringExtra("name");
                    endpcode = intent.getStringExtra("code");
                    eaddressView.setText(name);
                }
            }
        }
    }

    // baidumap定位信息
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            dispose(location);
        }

        /**
         * POI results go through the same handling as plain locations.
         */
        public void onReceivePoi(BDLocation poiLocation) {
            dispose(poiLocation);
        }

        private void dispose(BDLocation location) {
            // 通用坐标转换为百度坐标
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            // The converted coordinates overwrite the location's latitude and longitude in place.
            if (location != null) {
                converter.coord(new LatLng(location.getLatitude(), location
                        .getLongitude()));
                LatLng desLatLng = converter.convert();

                location.setLatitude(desLatLng.latitude);
                location.setLongitude(desLatLng.longitude);
            }
            // Fills the start field only while no start code exists and the location has a city
            // code, so a picked area or loaded bill is not overwritten. The text joins province,
            // city and district without separators, and the code stored is the city code.
            if (location != null && AbStrUtil.isEmpty(startpcode)
                    && !AbStrUtil.isEmpty(location.getCityCode())) {
                saddressView.setText(location.getProvince()
                        + location.getCity() + location.getDistrict());
                startpcode = location.getCityCode();
            }
        }

    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.saveBtn:
                    // Copied first so the checks below read the bill's fields rather than the
                    // views.
                    setBillValue();
                    // 数据检查
                    if (AbStrUtil.isEmpty(standardBill.getStartname())) {
                        AbToastUtil
                                .showToast(QuickBillPlusAct.this, "请选择起运地址");
                        return;
                    }
                    if (AbStrUtil.isEmpty(standardBill.getEndname())) {
                        AbToastUtil.showToast(QuickBillPlusAct.this, "请选择终到地址");
                        return;
                    }

                    // 下一步
                    intent = getIntent();
                    intent.setClass(QuickBillPlusAct.this,
                            StandardBillPlusAct2.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("standardBill", standardBill);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;

                case R.id.saddressView:
                    intent = new Intent();
                    intent.setClass(QuickBillPlusAct.this,
                            AreaSelectSimpleAct.class);
                    // The pickers for both fields differ only in "from". The answer comes back
                    // through the broadcast receiver, not through an activity result.
                    intent.putExtra("areaStep", 3);
                    intent.putExtra("selectIndex", 0);
                    intent.putExtra("from", "QuickBillPlusAct_saddressView");
                    intent.putExtra("areaCode", "0");
                    intent.putExtra("isShowAll", true);
                    QuickBillPlusAct.this.startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;

                case R.id.eaddressView:
                    intent = new Intent();
                    intent.setClass(QuickBillPlusAct.this,
                            AreaSelectSimpleAct.class);
                    intent.putExtra("areaStep", 3);
                    intent.putExtra("selectIndex", 0);
                    intent.putExtra("from", "QuickBillPlusAct_eaddressView");
                    intent.putExtra("areaCode", "0");
                    intent.putExtra("isShowAll", true);
                    QuickBillPlusAct.this.startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;

                default:
                    break;
            }
        }
    }

}
