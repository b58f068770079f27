/*
 * Shows the progress of one bill, whose number comes from the "billNo" Intent extra. Each reload
 * (onResume, the status-update broadcast, the refresh event, or a confirmed action) asks the
 * presenter for the bill, and the result arrives asynchronously in getDataSuccess. That method
 * stores the bill in public static fields, rebuilds the trace list, draws the route on the map
 * from the arrivestart and arriveend log entries, and shows a button for the first pending action.
 * The receiver and EventBus registration made in onCreate are undone in onDestroy.
 */
package com.meltenex.yljy.ui.cargotrace;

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
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.fragment.AbProgressDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.thirdparty.map.MapUtils;
import com.meltenex.yljy.ui.cargotrace.adapter.NewCargoTraceAdapter;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.ui.cargotrace.bean.TraceLogBean;
import com.meltenex.yljy.ui.cargotrace.view.CostChangeView;
import com.meltenex.yljy.ui.cargotrace.view.FillPostView;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.ui.orderpage.SheetPressenter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单状态(新)
 */
public class NewBillStateActivity extends MvpActivity<SheetPressenter> implements MvpBaseView, CostChangeView.RefreshData {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(2131296372)
    TextView billDetail;
    @BindView(2131296374)
    ListView billList;
    @BindView(2131296595)
    TextView confirmBtn;
    @BindView(2131296375)
    TextView billNo;

    /**
     * Latest bill set by getDataSuccess. onCreate resets it to null, so until the first load
     * returns it holds no bill from an earlier screen.
     */
    public static BillDetailBean billBean;
    private NewCargoTraceAdapter adapter;

    /**
     * Created in onCreate with this screen's map view and stopped in onDestroy; being static, it
     * points at the most recently created instance's map.
     */
    public static MapUtils mapUtils;
    /**
     * Filled from the gpsdata point list, where index 1 is the latitude and index 0 the longitude.
     */
    public double lat, lng;
    /**
     * Origin taken from the arrivestart log entry and reset to 0 in onCreate. If a load finds
     * arriveend but no earlier arrivestart, the route starts from the converted 0,0 values.
     */
    public static double startLat, startlng;
    /**
     * addr joins city, town and name of the start point; endaddr is the first end point's name;
     * StartAddr is the gpsdata name. A load that lacks a field keeps the previous value.
     */
    public static String addr = "", endaddr = "", StartAddr = "",
            title = "";
    /**
     * Read in onActivityResult to choose the upload type: 2 sends "-1", and every other value
     * sends "1".
     */
    public static int uoloadtype = 0;
    public static String billto = "";
    public ArrayList<String> imgPaths;

    /**
     * Holds the button oper of the last cartrans log entry that has one.
     */
    public static String callxiadanren;
    public static boolean isSender = false;

    MyBroadcastReciver myReceiver;

    /**
     * kefu is the service phone number from the loaded bill, and it stays empty until the first
     * load. evalute_type comes from the launch extra, with null turned into "" so the equals
     * checks in showDefault cannot fail.
     */
    private String kefu = "",
            evalute_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_cargo_trace_activity);
        ButterKnife.bind(this);
        // The statics outlive the activity, so they are cleared before this bill's data arrives.
        startLat = 0;
        startlng = 0;
        registerRe();
        // The guard avoids a duplicate registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        billBean = null;
        mapUtils = new MapUtils(this, mapView, R.mipmap.loca_icon);
        imgPaths = new ArrayList<>();
        no = getIntent().getStringExtra("billNo");
        evalute_type = getIntent().getStringExtra("evalute_type");
        if (evalute_type == null) evalute_type = "";
        billNo.setText("订单号：" + no);
        // Permission is requested up front; telWho checks it again before dialing and falls back
        // to a settings dialog.
        ActivityCompat.requestPermissions(NewBillStateActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
    }


    private void registerRe() {
        myReceiver = new MyBroadcastReciver();
        IntentFilter inentFilter = new IntentFilter();
        inentFilter.addAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
        registerReceiver(myReceiver, inentFilter);
    }

    /**
     * Any component that sends BROADCAST_BILL_STATUS_UPDATE, such as OrderHomeUtils after a fee
     * change, makes this screen reload the bill.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mAction = intent.getAction();
            if (mAction.equals(Constant.BROADCAST_BILL_STATUS_UPDATE)) {
                initData();
            }
        }

    }

    /**
     * Runs at the end of each successful load, but clears evalute_type afterwards, so its action
     * happens only after the first load. Both evaluate types open EvaluteActivity. Both
     * payforcarchange types build a FillPostView from the bill that was just loaded. The changefee
     * types do nothing, though they still clear the type.
     */
    void showDefault() {
        if (evalute_type.equals("sevaluatenew") || evalute_type.equals("tevaluatenew")) {
            startActivity(new Intent(this, EvaluteActivity.class)
                    .putExtra("no", no)
                    .putExtra("evalutetype", evalute_type));
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        } else if (evalute_type.equals("payforcarchange1")) {
            FillPostView fillPostView = new FillPostView(this, billBean, evalute_type);
            fillPostView.init(no);
        } else if (evalute_type.equals("payforcarchange2")) {
            FillPostView fillPostView = new FillPostView(this, billBean, evalute_type);
            fillPostView.init(no);
        } else if (evalute_type.equals("changefee1")) {
        } else if (evalute_type.equals("changefee2")) {
        }
        evalute_type = "";
    }

    /**
     * The result comes back later through getDataSuccess or getDataFail, not as a return value.
     */
    private void initData() {
        mvpPresenter.getOneSheet(no, "");
    }

    /**
     * Confirms the first pending action. On OK, newtodo[0] is sent as the operation through
     * SheetDoModel, and the bill is reloaded only when that call succeeds.
     */
    private void showDialog(String text) {
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText(text);
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                AbRequestParams params = new AbRequestParams();
                params.put("oper", billBean.getObj().getNewtodo().get(0));
                params.put("no", no);
                new SheetDoModel(NewBillStateActivity.this).sheetDo(no, billBean.getObj().getNewtodo().get(0), "", new BaseModel.LoadListtener() {
                    @Override
                    public void onLoadSuccess(Object o) {
                        initData();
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

    private int i = 0;

    /**
     * ButterKnife sets these click listeners. getDataSuccess later calls setOnClickListener on the
     * view bound to confirmBtn, which replaces the toast case below with the confirm dialog.
     */
    @OnClick({2131296372, 2131296595, R.id.crm_cal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296372:
                toActivity(SheetDetailActivity.class, "billNo", no);
                break;
            case 2131296595:
                ToastUtils.showCenterToastMessage(this, "确认收货");
                break;
            // Needs a non-empty kefu, which comes from a loaded bill. The two-button dialog dials
            // only on okClick.
            case R.id.crm_cal:
                Logger.i(TAG, "onViewClicked: " + kefu);
                if (TextUtils.isEmpty(kefu)) {
                    ToastUtils.showCenterToastMessage(this, "客服电话号码有误");
                    return;
                }
                CommonDialg.showDialogTowBtn(this, kefu,
                        "取消", "呼叫", new CommonDialg.ClickOk() {
                            @Override
                            public void okClick() {
                                telWho();
                            }

                            @Override
                            public void cancleClick() {

                            }
                        });
                break;

        }
    }


    /**
     * Dials kefu in one of three ways. Without CALL_PHONE it shows the settings dialog. When
     * getSystem reports "sys_miui", it dials only if testingAppopscall returns true and otherwise
     * shows the same dialog. On other systems it dials straight away.
     */
    private void telWho() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + kefu);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            showDia1(this, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗",
                    new MyActivity.PermissionListener() {
                        @Override
                        public void onCancle() {

                        }
                    });
            return;
        }
        if (getSystem().equals("sys_miui")) {
            boolean b = testingAppopscall();
            Logger.i(TAG, "telWho: 3" + b);
            if (b) {
                startActivity(intent);
            } else {
                showDia1(this, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗",
                        new MyActivity.PermissionListener() {
                            @Override
                            public void onCancle() {
                            }
                        });
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * The activity is passed as the MvpBaseView whose getDataSuccess and getDataFail receive the
     * presenter's results.
     */
    @Override
    protected SheetPressenter createPresenter() {
        return new SheetPressenter(this, this);
    }

    @Override
    public void leftBtnClick(View v) {
        super.leftBtnClick(v);
        finish();
    }

    /**
     * The right title text "取消订单" is set only when the current user is the sender; for others that
     * text is empty.
     */
    @Override
    public void rightBtnClick(View v) {
        super.rightBtnClick(v);
        showDialog("下单人申请取消用车", no);
    }

    private void showDialog(String text, String objid) {
        View view = View.inflate(this, R.layout.app_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText(text);
        AbDialogUtil.showAlertDialog("温馨提示",
                view, new AbAlertDialogFragment.AbDialogOnClickListener() {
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
     * Sends the "cancelsheet" operation for the given bill number. On success it shows a toast
     * only; the screen's state changes on the next reload.
     */
    public void cancleSheet(String objid) {
        AbRequestParams params = new AbRequestParams();
        params.put("no", objid);
        params.put("oper", "cancelsheet");
        //接口
        new SheetDoModel(this).sheetDo(objid, "cancelsheet", "", new
                BaseModel.LoadListtener() {
                    @Override

                    public void onLoadSuccess(Object o) {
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
        mapUtils.stop();
        EventBus.getDefault().unregister(this);
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * Only image-picker results with request code 1000 are processed. Other request codes with
     * picked items show a "no data" toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != ImagePicker.RESULT_CODE_ITEMS) {
            return;
        }
        //添加图片返回
        if (data != null && requestCode == 1000) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            imgPaths.clear();
            for (ImageItem imageItem : images) {
                imgPaths.add(imageItem.path);
            }
            // For example, uoloadtype 2 gives "-1", while 0 or 1 gives "1".
            String type = "1";
            if (uoloadtype == 1) type = "1";
            else if (uoloadtype == 2) type = "-1";
            // Removes every entry equal to the img_upload drawable id as a string, so only picked
            // file paths are uploaded. If nothing remains, the loop below never runs and no dialog
            // appears.
            while (imgPaths.contains(String.valueOf(R.drawable.img_upload))) {
                imgPaths.remove(String.valueOf(R.drawable.img_upload));
            }
            // The counter is an array so the anonymous callbacks can increment it. Successes and
            // failures both count, so the dialog closes once all callbacks have returned. For
            // example, with 3 photos where the second fails, the third callback brings done to 3
            // and removes the dialog. The server message toast appears only when the last callback
            // to return is a success.
            final int[] done = {0};
            final int total = imgPaths.size();
            for (i = 0; i < imgPaths.size(); i++) {
                showProgressDialog("正在上传照片...");
                new UploadModel(this).doUpload(imgPaths.get(i), no, type, new BaseModel.LoadListtener<String>() {
                    @Override
                    public void onLoadSuccess(String s) {
                        Logger.i(TAG, "onLoadSuccess: " + i);
                        if (++done[0] == total) {
                            Logger.i(TAG, "onLoadSuccess1: " + imgPaths.size());
                            removeDialog();
                            ToastUtils.showCenterToastMessage(NewBillStateActivity.this, ResultAnalysis.resMsg(s));
                        }
                    }

                    @Override
                    public void onLoadFail(int statusCode, String content) {
                        if (++done[0] == total) removeDialog();
                        ToastUtils.showCenterToastMessage(NewBillStateActivity.this, "照片上传失败");
                    }
                });
            }
        } else ToastUtils.showCenterToastMessage(this, "没有数据");
    }

    /**
     * The last progress dialog shown. It is also stored in abApplication, where removeDialog looks
     * it up.
     */
    private AbProgressDialogFragment tempFrament;

    /**
     * Any exception is printed and swallowed, so the caller continues even if the dialog cannot be
     * shown.
     */
    @Override
    public void showProgressDialog(String msg) {
        try {
            tempFrament = AbDialogUtil.showProgressDialog(this, 0, msg);
            abApplication.setTempFrament(tempFrament);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First asks AbDialogUtil to remove the dialog, then dismisses the fragment kept in
     * abApplication. dismissAllowingStateLoss does not throw after the activity's state is saved.
     */
    @Override
    public void removeDialog() {
        try {
            AbDialogUtil.removeDialog(this);
            tempFrament = abApplication.getTempFrament();
            if (tempFrament != null) {
                tempFrament.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only BillDetailBean results are handled; any other BaseBean is ignored.
     */
    @Override
    public void getDataSuccess(BaseBean data) {
        if (data instanceof BillDetailBean) {
            BillDetailBean bean = (BillDetailBean) data;
            billBean = bean;
            // For example, city "A", town "B" and name "C" give addr "ABC".
            if (bean.getObj().getCargo() != null && bean.getObj().getCargo().getStartp() != null) {
                CarGoBean.StartpBean startpBean = bean.getObj().getCargo().getStartp();
                addr = startpBean.getCity() + startpBean.getTown() + startpBean.getName();
            }
            if (bean.getObj().getCargo() != null && bean.getObj().getCargo().getEndplist() != null
                    && bean.getObj().getCargo().getEndplist().size() > 0)
                endaddr = bean.getObj().getCargo().getEndplist().get(0).getName();
            if (bean.getObj().getGpsdata() != null)
                StartAddr = bean.getObj().getGpsdata().getName();
            mapUtils.removeAllMarkers();
            kefu = bean.getObj().getKefu();
            // The sender is matched by comparing the current user's mcode with the sender's code.
            // A bill without a sender leaves the title and isSender as the previous load set them.
            if (bean.getObj().getSender() != null) {
                if (AppUtils.getCurrentUser(this).getMcode().equals(bean.getObj().getSender().getCode())) {
                    isSender = true;
                    setMyTitle("货物追踪", true, "我的订单", "取消订单", -1);
                    rightText.setTextColor(getResources().getColor(R.color.trans_text_green));
                } else {
                    isSender = false;
                    setMyTitle("订单状态", true, "我的订单", "", -1);
                }
            }
            // The same list instance is refilled on each load and handed to the new adapter below.
            if (list.size() > 0) {
                list.clear();
            }
            if (bean.getObj().getTracelog() != null) {
                list.addAll(bean.getObj().getTracelog());
            }
            List<Marker> markers = new ArrayList<>();
            // Requires at least two coordinates: index 0 is the longitude and index 1 the
            // latitude.
            if (bean.getObj().getGpsdata() != null && bean.getObj().getGpsdata().getPoint() != null && bean.getObj().getGpsdata().getPoint().size() > 1) {
                lat = bean.getObj().getGpsdata().getPoint().get(1);
                lng = bean.getObj().getGpsdata().getPoint().get(0);
            }
            // Ends as the index of the last entry with doneflag 1. For example, flags 1,1,0,1 give
            // 3; with no done entry it stays 0.
            int curprogress = 0;
            for (int i = 0; i < list.size(); i++) {
                TraceLogBean traceLogBean = list.get(i);
                // The arrivestart added data is read as a list with the latitude at index 0 and
                // the longitude at index 1.
                if (traceLogBean.getOper().equals("arrivestart") && traceLogBean.getAdded() != null) {
                    startLat = (Double) ((List) traceLogBean.getAdded()).get(0);
                    startlng = (Double) ((List) traceLogBean.getAdded()).get(1);
                } else if (traceLogBean.getOper().equals("cartrans")) {
                    if (traceLogBean.getButton() != null && traceLogBean.getButton().getOper() != null)
                        callxiadanren = traceLogBean.getButton().getOper();
                } else if (traceLogBean.getOper().equals("arriveend")) {
                    // Both points are passed to gcj2BD09 as longitude then latitude, and the two
                    // results feed initRoute. The start point is set only if arrivestart appears
                    // earlier in the list during this load.
                    if (traceLogBean.getAdded() != null) {
                        double[] startLatLng = CoordinateConvert.gcj2BD09(startlng, startLat);
                        double[] latlng = CoordinateConvert.gcj2BD09(((Double) ((List) traceLogBean.getAdded()).get(1)), (Double)
                                ((List) traceLogBean.getAdded()).get(0));
                        mapUtils.initRoute(startLatLng[0], startLatLng[1], latlng[0], latlng[1]);
                    }
                }
                if (traceLogBean.getDoneflag() == 1)
                    curprogress = i;
            }
            if (markers.size() > 0)
                mapUtils.zoomToSpan(markers, 14);
            // A new adapter is built on each load with the bill number, this activity as its
            // RefreshData listener, and the fresh bill.
            adapter = new NewCargoTraceAdapter(this, R.layout.item_cargo_trace, list, no, this,
                    billBean);
            billList.setAdapter(adapter);
            adapter.setcurrentP(curprogress);
            // The label comes from newtodoname[0], while the operation sent on confirm is
            // newtodo[0].
            if (billBean != null && billBean.getObj() != null && billBean.getObj().getNewtodo() != null && billBean.getObj().getNewtodo().size() > 0) {
                confirmBtn.setVisibility(View.VISIBLE);
                confirmBtn.setText((CharSequence) billBean.getObj().getNewtodoname().get(0));
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog("确定" + confirmBtn.getText().toString() + "吗？");
                    }
                });
            } else {
                confirmBtn.setVisibility(View.GONE);
            }
            // Runs last so that FillPostView receives the bill that was just stored.
            showDefault();
        }
    }

    List<TraceLogBean> list = new ArrayList<>();

    /**
     * Does nothing, so the screen keeps showing the last loaded data.
     */
    @Override
    public void getDataFail(String msg) {

    }

    /**
     * Delivered on the main thread. Because onRefresh posts this event and this activity is
     * subscribed, its own refresh also arrives here and reloads the bill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyData(Integer type) {
        Logger.i(TAG, "notifyData: " + type);
        if (type == BillConstant.INSTANCE.getEVENTREFRESH()) {
            initData();
            OrderListActivity.isRefresh = true;
        }
    }

    @Override
    public void onRefresh() {
        OrderListActivity.isRefresh = true;
        // The refresh event reloads this bill (notifyData) and tells other subscribers to reload.
        EventBus.getDefault().post(BillConstant.INSTANCE.getEVENTREFRESH());
    }

    /**
     * Set in onCreate. If the extra is missing it is null, and the title shows "订单号：null" through
     * string concatenation.
     */
    private String no;
    private String TAG = "NewCargoTraceActivity";
    String righttext = "";

    /**
     * This also performs the first load, since onResume follows onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume: ");
        initData();
    }
}
