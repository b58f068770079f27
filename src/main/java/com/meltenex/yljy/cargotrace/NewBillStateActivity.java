/*
 * Shows the tracking screen for one bill. It loads the bill's details by number, fills the trace
 * list, draws the route on the map and sets up the pending-action button. From here the user can
 * run that pending operation, cancel the bill, call support or upload photos. initData is the
 * single refresh path: onResume, the bill-status broadcast, the EventBus refresh event and a
 * successful pending operation all call it, and each call rebuilds the adapter over the shared
 * list. The public static fields keep the current bill's state at class level, so every instance
 * shares them and onCreate resets some of them. onDestroy undoes the receiver and EventBus
 * registrations made in onCreate.
 */
package com.meltenex.yljy.cargotrace;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.fragment.AbAlertDialogFragment;
import com.meltenex.base.fragment.AbProgressDialogFragment;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.adapter.NewCargoTraceAdapter;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.cargotrace.bean.TraceLogBean;
import com.meltenex.yljy.cargotrace.view.CostChangeView;
import com.meltenex.yljy.cargotrace.view.FillPostView;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.map.MapUtils;
import com.meltenex.yljy.startNew.cityfreight.model.CityFreightModel;
import com.meltenex.yljy.startNew.cityfreight.model.SheetModel;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.CoordinateConvert;
import com.meltenex.yljy.startNew.myutils.TelDialogTIps;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;
import com.meltenex.yljy.wayBills.MyBillsAct;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货物追踪
 */
public class NewBillStateActivity extends MyActivity implements CostChangeView.RefreshData {


    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.billNo)
    TextView billNo;
    @BindView(R.id.billDetail)
    TextView billDetail;


    @BindView(R.id.bill_list)
    ListView billList;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;


    /**
     * Created again on every successful load, always over the same list instance.
     */
    private NewCargoTraceAdapter adapter;

    /**
     * Support phone number from the latest loaded bill. It stays empty until a load succeeds, and
     * both the support button and telWho dial it.
     */
    private String kefu = "";

    /**
     * Comes from the "evalute_type" extra, with null turned into "". showDefault acts on it after
     * a load and then clears it, so later reloads do not repeat the action.
     */
    private String evalute_type = ""; //评价类型
    public static String billto = "";
    public static String title = "";
    /**
     * Read in onActivityResult: 2 gives upload type "-1", and any other value gives "1".
     */
    public static int uoloadtype = 0;

    /**
     * Bill number from the "billNo" extra, used as the key for every request made by this screen.
     */
    private String no;
    SheetModel model;  //获取详情

    /**
     * Detail from the last successful load. showDialog reads its first newtodo code, and
     * FillPostView and the adapter receive it.
     */
    public static BillDetailBean billBean;
    private String TAG = "NewCargoTraceActivity";

    public static MapUtils mapUtils;

    String righttext = "";
    /**
     * Set only when the loaded bill has a sender: true when the current user's mcode equals the
     * sender's code.
     */
    public static boolean isSender = false;
    /**
     * Taken from the button oper of a "cartrans" trace entry that has one.
     */
    public static String callxiadanren;


    MyBroadcastReciver myReceiver;

    /**
     * Cleared and refilled on each load, then handed to the new adapter.
     */
    List<TraceLogBean> list = new ArrayList<>();

    /**
     * Route start from an "arrivestart" entry: index 0 of its added list is stored as the
     * latitude, index 1 as the longitude.
     */
    public static double startLat = 0.0;
    public static double startlng = 0.0;
    /**
     * Set from gpsdata point index 1 and index 0, only when the point list has at least two
     * values; otherwise the previous values stay.
     */
    public double lat, lng; //司机实时位置的纬度和经度

    /**
     * addr is the start city, town and name joined; endaddr is the first end point's name;
     * StartAddr is the gpsdata name. Each one changes only when its source data is present.
     */
    public static String addr = "", endaddr = "", StartAddr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_cargo_trace_activity);
        ButterKnife.bind(this);
        // These are static and outlive earlier instances. Without this reset, a bill with no
        // "arrivestart" entry would draw its route from the previous bill's start.
        startLat = 0.0;
        startlng = 0.0;
        registerRe();
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // onCreate from failing if this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Cleared so nothing from a previously viewed bill is used before this bill's first load
        // finishes.
        billBean = null;
        mapUtils = new MapUtils(this, mapView, R.mipmap.loca_icon);
        // Created here because onActivityResult clears and refills it without a null check.
        imgPaths = new ArrayList<>();
        model = new SheetModel(this);
        no = getIntent().getStringExtra("billNo");
        evalute_type = getIntent().getStringExtra("evalute_type");
        if (evalute_type == null) {
            evalute_type = "";
        }

        billNo.setText("订单号：" + no);
        // Asks for the call permission up front. telWho checks it again before dialling, and the
        // request result is not handled here.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
    }

    private void registerRe() {
        // Listens for bill status broadcasts so the screen reloads when a bill changes; onDestroy
        // unregisters it.
        myReceiver = new MyBroadcastReciver();
        IntentFilter inentFilter = new IntentFilter();
        inentFilter.addAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
        registerReceiver(myReceiver, inentFilter);
    }


    /**
     * Runs at the end of each successful load. The two evaluate types open the evaluation screen.
     * Both payforcarchange types open FillPostView with the freshly loaded billBean. The changefee
     * types do nothing. Any of these types is then cleared, so the action happens once per launch.
     */
    void showDefault() {
        if (evalute_type.equals("sevaluatenew") || evalute_type.equals("tevaluatenew")) {
            /** 打开评价页面 */

            startActivity(new Intent(this, EvaluteActivity.class).putExtra("no", no).putExtra("evalutetype", evalute_type));
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


        } else if (evalute_type.equals("payforcarchange1")) {
            FillPostView f = new FillPostView(this, billBean, evalute_type);
            f.init(no);
        } else if (evalute_type.equals("payforcarchange2")) {
            FillPostView f = new FillPostView(this, billBean, evalute_type);
            f.init(no);
        } else if (evalute_type.equals("changefee1")) {
        } else if (evalute_type.equals("changefee2")) {
        }
        evalute_type = "";
    }

    /**
     * Fetches the bill and does all the screen work in the success callback. Failure is ignored,
     * so the screen keeps whatever it showed before.
     */
    private void initData() {
        model.getOneSheet(no, null, new BaseModel.LoadListtener<BillDetailBean>() {
            @Override
            public void onLoadSuccess(BillDetailBean obj) {
                billBean = obj;
                if (obj.getObj().getCargo() != null) {
                    if (obj.getObj().getCargo().getStartp() != null) {
                        CarGoBean.StartpBean startpBean = obj.getObj().getCargo().getStartp();
                        addr = startpBean.getCity() + startpBean.getTown() + startpBean.getName();
                    }
                }

                if (obj.getObj().getCargo() != null) {
                    if (obj.getObj().getCargo().getEndplist() != null) {
                        if (obj.getObj().getCargo().getEndplist().size() > 0) {
                            endaddr = obj.getObj().getCargo().getEndplist().get(0).getName();
                        }

                    }
                }

                if (obj.getObj().getGpsdata() != null) {
                    StartAddr = obj.getObj().getGpsdata().getName();
                }
                // Clears old markers before a route may be drawn again for this load.
                mapUtils.removeAllMarkers();

                kefu = obj.getObj().getKefu();

                if (obj.getObj().getSender() != null) {
                    // Compares the current user's mcode with the sender code. The sender gets a
                    // "取消订单" right button that leads to rightBtnClick; others get an empty right
                    // text. With no sender, the title is left unchanged.
                    if (AppUtils.getCurrentUser(NewBillStateActivity.this).getMcode().equals(obj.getObj().getSender().getCode())) {
                        isSender = true;
                        setMyTitle("货物追踪", true, "我的订单", "取消订单", -1);
                        rightText.setTextColor(getResources().getColor(R.color.trans_text_green));
                    } else {
                        isSender = false;
                        setMyTitle("订单状态", true, "我的订单", "", -1);
                    }

                }
                if (list.size() > 0)
                    list.clear();
                if (obj.getObj().getTracelog() != null)
                    list.addAll(obj.getObj().getTracelog());
                List<Marker> markers = new ArrayList<>();
                if (obj.getObj().getGpsdata() != null && obj.getObj().getGpsdata().getPoint() != null && obj.getObj().getGpsdata().getPoint().size() > 1) {
                    lat = obj.getObj().getGpsdata().getPoint().get(1);
                    lng = obj.getObj().getGpsdata().getPoint().get(0);
                }
                // Index of the last entry whose doneflag is 1, or 0 if none. For example, flags 1,
                // 1, 0 give m = 1.
                int m = 0;
                for (int i = 0; i < list.size(); i++) {
                    TraceLogBean traceLogBean = list.get(i);
                    // Each entry needs a non-null oper, since equals is called on it directly.
                    if (traceLogBean.getOper().equals("arrivestart") && traceLogBean.getAdded() != null) {
                        // The added payload is cast to a List of Double, with latitude at index 0
                        // and longitude at index 1.
                        startLat = (Double) ((List) traceLogBean.getAdded()).get(0);
                        startlng = (Double) ((List) traceLogBean.getAdded()).get(1);
                    } else if (traceLogBean.getOper().equals("cartrans") && traceLogBean.getButton() != null && traceLogBean.getButton().getOper() != null) {
                        callxiadanren = traceLogBean.getButton().getOper();
                    } else if (traceLogBean.getOper().equals("arriveend") && traceLogBean.getAdded() != null) {
                        // The route is drawn when an "arriveend" entry is met, and its start comes
                        // from startLat and startlng. "arrivestart" must therefore come earlier in
                        // the list, or the start is the reset 0.0 pair. Both points go through
                        // gcj2BD09 with longitude first, and the result arrays are passed on in
                        // the order returned.
                        double[] d = CoordinateConvert.gcj2BD09(startlng, startLat);//百度坐标
                        double[] d1 = CoordinateConvert.gcj2BD09((Double) ((List) traceLogBean.getAdded()).get(1), (Double) ((List) traceLogBean.getAdded()).get(0));//百度坐标
                        mapUtils.initRoute(d[0], d[1], d1[0], d1[1]);
                    }

                    if (traceLogBean.getDoneflag() == 1) {
                        m = i;
                    }
                }

                if (markers.size() > 0)
                    mapUtils.zoomToSpan(markers, 14);
                adapter = new NewCargoTraceAdapter(NewBillStateActivity.this, R.layout.item_cargo_trace, list, no, NewBillStateActivity.this, billBean);
                billList.setAdapter(adapter);
                // Passes the index of the last done entry worked out above.
                adapter.setcurrentP(m);

                // The button shows the first newtodoname, and confirming it posts the first
                // newtodo code. This assumes newtodoname has an entry whenever newtodo does.
                if (billBean != null && billBean.getObj() != null && billBean.getObj().getNewtodo() != null && billBean.getObj().getNewtodo().size() > 0) {
                    confirmBtn.setVisibility(View.VISIBLE);
                    confirmBtn.setText(billBean.getObj().getNewtodoname().get(0));
                    // Replaces the listener ButterKnife bound, so while the button is visible a
                    // tap opens the confirm dialog instead of reaching onViewClicked.
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog("确定" + confirmBtn.getText().toString() + "吗？");
                        }
                    });
                } else {
                    confirmBtn.setVisibility(View.GONE);
                }

                showDefault();
            }

            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }

    /**
     * Confirms and runs the bill's first pending operation, then reloads on success. The model
     * check skips the reload once onDestroy has cleared model.
     */
    private void showDialog(String text) {
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView textV = view.findViewById(R.id.msgTextView);
        textV.setText(text);
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                AbRequestParams params = new AbRequestParams();
                params.put("oper", billBean.getObj().getNewtodo().get(0));
                params.put("no", no);
                new SheetDoModel(NewBillStateActivity.this).sheetDo(params, new BaseModel.LoadListtener() {
                    @Override
                    public void onLoadSuccess(Object obj) {
                        if (model != null) {
                            initData();
                        }
                    }

                    @Override
                    public void onLoadFail(int statusCode, String content) {

                    }
                });
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }


    /**
     * The support button does nothing but show a toast when no number has been loaded yet.
     */
    @OnClick({R.id.billDetail, R.id.confirm_btn, R.id.crm_cal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.billDetail:
                toActivity(SheetDetailActivity.class, "billNo", no);
                break;
            case R.id.confirm_btn:
                ToastUtils.showCenterToastMessage(this, "确认收货");
                break;
            case R.id.crm_cal:
                /** 拨打客服电话 */
                Log.i(TAG, "onViewClicked: " + kefu);
                if (TextUtils.isEmpty(kefu)) {
                    ToastUtils.showCenterToastMessage(NewBillStateActivity.this, "客服电话号码有误");
                    return;
                }
                TelDialogTIps.showDialogTowBtn(this, kefu, "取消", "呼叫", new TelDialogTIps.ClickOk() {
                    @Override
                    public void okClick() {
                        telWho();
                    }
                });
                break;
        }
    }

    /**
     * Dials kefu only when CALL_PHONE is granted; otherwise it shows the settings prompt. When
     * getSystem reports "sys_miui", testingAppopscall must also return true before the call
     * starts.
     */
    private void telWho() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + kefu);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showDia1(NewBillStateActivity.this, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new PermissionListener() {
                @Override
                public void onCancle() {

                }
            });
            return;
        } else {
            if (getSystem().equals("sys_miui")) {
                boolean b = testingAppopscall();
                Log.i(TAG, "telWho: 3" + b);
                if (b) {
                    startActivity(intent);
                } else {
                    showDia1(NewBillStateActivity.this, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new PermissionListener() {
                        @Override
                        public void onCancle() {

                        }
                    });
                }
            } else {
                startActivity(intent);
            }

        }

    }

    @Override
    public void leftBtnClick(View v) {
        super.leftBtnClick(v);
        // Closes the screen after the base handling.
        finish();
    }

    @Override
    public void rightBtnClick(View v) {
        super.rightBtnClick(v);
        // The right button text is set only for the sender, and it leads to cancelling this bill
        // after confirmation.
        showDialog("下单人申请取消用车", no);
    }

    private void showDialog(String text, final String objid) {
        View view = View.inflate(this, R.layout.app_cofirm_dialog, null);
        TextView textV = view.findViewById(R.id.msgTextView);
        textV.setText(text);
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                cancleSheet(objid);
            }

            @Override
            public void onNegativeClick() {

            }
        });


    }

    /**
     * 取消运单
     */
    public void cancleSheet(String objid) {
        // Posts the "cancelsheet" operation for the given bill. Success only shows a toast without
        // reloading, and failure is silent.
        AbRequestParams params = new AbRequestParams();
        params.put("no", objid);
        params.put("oper", "cancelsheet");
        new SheetDoModel(this).sheetDo(params, new BaseModel.LoadListtener() {
            @Override
            public void onLoadSuccess(Object obj) {
                ToastUtils.showCenterToastMessage(NewBillStateActivity.this, "取消成功");
            }

            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks in showDialog and the receiver check model, so clearing it stops them
        // from reloading a destroyed screen.
        model = null;
        mapUtils.stop();
        EventBus.getDefault().unregister(this);
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only this action, but the check keeps the receiver limited to
            // it.
            if (action.equals(Constant.BROADCAST_BILL_STATUS_UPDATE)) {
                // 运单状态更新后，刷新详情页面
                if (model != null) {
                    initData();
                }
            }
        }
    }

    public ArrayList<String> imgPaths;
    int i = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Request code 1000 is the image-picker request; imgPaths is cleared and refilled with
            // the paths of each new pick.
            if (data != null && requestCode == 1000) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                imgPaths.clear();
                for (ImageItem f : images) {
                    imgPaths.add(f.path);
                }
                // Defaults to "1" for any uoloadtype other than 2.
                String type = "1";
                if (uoloadtype == 1) {
                    type = "1";
                } else if (uoloadtype == 2) {
                    type = "-1";
                }
                // Drops every path equal to the placeholder drawable's resource id as a string, so
                // the placeholder is never uploaded.
                while (imgPaths.contains(String.valueOf(R.drawable.img_upload))) {
                    imgPaths.remove(String.valueOf(R.drawable.img_upload));
                }

                // Each finished upload, successful or not, is counted; only the callback that
                // brings the count to the list size closes the progress dialog and shows the result.
                final int total = imgPaths.size();
                // A one-element array gives the anonymous callbacks a counter they can change.
                // With zero images, no upload or dialog starts.
                final int[] done = {0};
                // Uses the field i as the loop index, and a progress dialog is shown for each
                // image. For example, with 3 images where the second fails: the failure toast
                // shows and the count moves 1, 2, 3. The dialog closes at 3, and the success toast
                // appears only if the last upload to finish succeeded.
                for (i = 0; i < imgPaths.size(); i++) {

                    showProgressDialog("正在上传照片...");
                    new CityFreightModel(this).doUpload(imgPaths.get(i), no, type, new BaseModel.LoadListtener<String>() {
                        @Override
                        public void onLoadSuccess(String obj) {

                            done[0]++;
                            Log.i(TAG, "onLoadSuccess: " + done[0]);
                            if (done[0] == total) {
                                Log.i(TAG, "onLoadSuccess1: " + total);
                                removeDialog();
                                ToastUtils.showCenterToastMessage(NewBillStateActivity.this, ResultAnalysis.resMsg(obj));
                            }

                        }

                        @Override
                        public void onLoadFail(int statusCode, String content) {
                            done[0]++;
                            ToastUtils.showCenterToastMessage(NewBillStateActivity.this, "照片上传失败");
                            if (done[0] == total) {
                                removeDialog();
                            }
                        }
                    });
                }
            } else {
                ToastUtils.showCenterToastMessage(this, "没有数据");
            }
        }
    }

    private AbProgressDialogFragment tempFrament;


    @Override
    public void showProgressDialog(String msg) {
        // The fragment is also stored on the application so removeDialog can fetch it back; any
        // failure is only printed.
        try {
            tempFrament = AbDialogUtil.showProgressDialog(this, 0, msg);
            abApplication.setTempFrament(tempFrament);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void removeDialog() {
        try {
            // Removes the dialog by the utility and also dismisses the stored fragment with state
            // loss allowed, so it can close after the activity state is saved.
            AbDialogUtil.removeDialog(this);
            tempFrament = abApplication.getTempFrament();
            if (tempFrament != null) {
                tempFrament.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyData(Integer type) {
        Log.i(TAG, "notifyData: " + type);
        // The refresh event posted by onRefresh reloads this screen too.
        if (type == BillConstant.INSTANCE.getEVENTREFRESH()) {
            initData();
            // Marks the bill list for reload as well, because this bill may have changed.
            MyBillsAct.isRefresh = true;
        }
    }

    @Override
    public void onRefresh() {
        // Marks the bill list for reload, then reloads this bill and tells other subscribers
        // through EventBus.
        MyBillsAct.isRefresh = true;
        // This instance is registered, so the event also reaches its own notifyData, which calls
        // initData.
        EventBus.getDefault().post(BillConstant.INSTANCE.getEVENTREFRESH());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Reloads on every resume, including the first one right after onCreate, which is where
        // the initial load happens.
        initData();
    }
}
