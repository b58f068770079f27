/*
 * Lets a driver create a virtual waybill by hand and record its loading and unloading check-ins.
 * Location fixes fill the start coordinates and address, and the address picker results (104, 105)
 * can replace the start or set the end. initData reads a cached order from SpUtils under
 * "virtualorderbean" to pick the screen mode: with no cache the car and both addresses can be
 * chosen, and a cached order of type 2 shows the end check-in button. Creating sends request 1008;
 * its success caches the order and sends the loading check-in 1009, whose success marks the order
 * type 2, starts the GPS SDK and finishes with result 9999. The unloading check-in 1010 removes
 * the cache, ends the SDK and finishes the same way.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Fragment.FragmentModel;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.TransportBean;
import yljy.zkwl.com.lly_new.Model.VirtualOrderBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.DataUtil;
import yljy.zkwl.com.lly_new.Util.GPSUtils;
import yljy.zkwl.com.lly_new.Util.LocationUtil;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.Util.ToastUtils;
import yljy.zkwl.com.lly_new.View.Dialog_SelectCar;
import yljy.zkwl.com.lly_new.api.HttpCallback;

/**
 * The request ids given to sendHttp1 (1008, 1009, 1010) are the same ids getData branches on, so a
 * new request needs both sides changed together.
 */
public class Act_CVirtualSheet extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.xiala_iv)
    ImageView xialaIv;
    @BindView(R.id.ll_carnumber)
    LinearLayout llCarnumber;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.start_addr_select)
    TextView startAddrSelect;
    @BindView(R.id.start_addr_tv)
    TextView startAddrTv;
    @BindView(R.id.start_daka_tv)
    TextView startDakaTv;
    @BindView(R.id.end_addr_select)
    TextView endAddrSelect;
    @BindView(R.id.end_addr_tv)
    TextView endAddrTv;
    @BindView(R.id.end_daka_btn)
    TextView endDakaBtn;
    @BindView(R.id.end_daka_tv)
    TextView endDakaTv;
    @BindView(R.id.creat_btn)
    TextView creatBtn;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.start_view)
    LinearLayout startView;
    @BindView(R.id.end_view)
    LinearLayout endView;

    /**
     * Built over the same tb list instance, so cars appended to tb reach the dialog through
     * notifyDataChanges.
     */
    Dialog_SelectCar dialog_selectCar;
    TextView provSelectBtn;
    TextView citySelectBtn;
    TextView townSelectBtn;

    /**
     * Holds only cars whose tc_real is 2, and the position passed to onSelect indexes straight
     * into it.
     */
    List<TransportBean.ObjsBean> tb = null;
    /**
     * Comes from the cache in initData or createOrder, or from the 1008 response; the 1009 and
     * 1010 handlers and the end button all read its order number.
     */
    VirtualOrderBean virtualOrderBean;
    /**
     * Read only by the car-number click, which opens the car lookup just while this is still 0;
     * initData raises it when a cached order exists.
     */
    int type = 0;//0无缓存运单，1已缓存运单未装货打点，2已装货打点待终到打点
    String cityno = "";
    String provno = "";
    /**
     * Starts from the saved selection and is replaced when a car is picked in the dialog; creation
     * needs it non-empty.
     */
    String tccode;
    String userid;
    /**
     * Creation is allowed only when this equals exactly 2; the default read from preferences is 0,
     * which blocks it.
     */
    int tc_real;

    @Override
    protected void initView() {
        bindView(R.layout.act_cvirtualsheet);
        setTitle("手动打点");
        // tb must exist before the dialog is built, because the dialog is given this list.
        tb = new ArrayList<>();
        dialog_selectCar = new Dialog_SelectCar(this, tb);
        dialog_selectCar.setFromto(1);
        // Started at once so the pickers and both check-ins have coordinates by the time the user
        // taps them.
        loca();

    }

    /**
     * Empty values mean no fix and no pick yet; the pickers and both check-ins refuse to go on
     * until lat, lng and startstreet are all non-empty.
     */
    String start_lat = "", start_lng = "", start_addr = "";
    String startstreet;

    private void loca() {
        new LocationUtil(this).startLoc(new LocationUtil.LocaListener() {
            @Override
            public void onLoc(BDLocation bdLocation) {
                LogUtil.logI("----" + new Gson().toJson(bdLocation));
                LogUtil.logI("----" + bdLocation.getAddrStr());
                // Each fix overwrites the start fields. A start address picked with request 104
                // can therefore be replaced if another fix arrives later.
                startstreet = bdLocation.getAddrStr();
                startAddrTv.setText(startstreet);
                // The double coordinates become strings here, e.g. 30.5 becomes "30.5", and are
                // sent as such.
                start_lat = String.valueOf(bdLocation.getLatitude());
                start_lng = String.valueOf(bdLocation.getLongitude());
                start_addr = startstreet;
            }

            @Override
            public void locFail() {
                // A failed fix leaves the fields unchanged, so an earlier fix or picked address
                // stays in use.
                LogUtil.logI("----locFail");
            }
        });
    }

    @Override
    protected void initData() {
        // Restores the car chosen elsewhere; the casts rely on the stored values being a String
        // and an int, matching the defaults given.
        tvCarNo.setText((String) SpUtils.get(getApplicationContext(), "SELECT_CAR_NUMBER", ""));
        tccode = (String) SpUtils.get(getApplicationContext(), "SELECT_CAR_CODE", "");
        tc_real = (int) SpUtils.get(getApplicationContext(), "SELECT_CAR_REAL", 0);

        // Sent with order creation and with every SDK log entry.
        userid = getIntent().getStringExtra("userid");
        String virtualorderbean = (String) SpUtils.get(this, "virtualorderbean", "");
        // A non-empty cache means an order was already created on an earlier visit.
        if (!TextUtils.isEmpty(virtualorderbean)) {
            type = 1;
            virtualOrderBean = JSON.parseObject(virtualorderbean, VirtualOrderBean.class);
            // Any cached type other than 2, such as type 1 after creation succeeded but the
            // loading check-in did not, keeps the create button so a press retries through
            // createOrder's cache branch.
            if (virtualOrderBean.getType() != 2) {
                startAddrSelect.setVisibility(View.GONE);
                endAddrSelect.setVisibility(View.GONE);
                llCarnumber.setClickable(false);
                creatBtn.setVisibility(View.VISIBLE);
                startView.setVisibility(View.GONE);
                endView.setVisibility(View.GONE);
                // endStreet is restored here so the create button's check passes, while
                // startstreet still comes from the live location.
                if (virtualOrderBean.getType() == 1) {//已创单，未装货打点
                    xialaIv.setVisibility(View.GONE);
                    if (virtualOrderBean.getStartp() != null && virtualOrderBean.getEndp() != null) {
                        startAddrTv.setText(virtualOrderBean.getStartp().getAddr());
                        endStreet = virtualOrderBean.getEndp().getAddr();
                        endAddrTv.setText(virtualOrderBean.getEndp().getAddr());
                        startTimeTv.setText(virtualOrderBean.getStartp().getTime());
                    }
                }
            } else {//已创单，可以终到打卡

                // Type 2 means loading is done, so the create controls are hidden and only the end
                // check-in remains.
                type = 2;
                xialaIv.setVisibility(View.GONE);
                startAddrSelect.setVisibility(View.GONE);
                endAddrSelect.setVisibility(View.GONE);
                llCarnumber.setClickable(false);
                // Drops the listener bound by the @OnClick method, so taps on the car row no
                // longer reach onViewClicked.
                llCarnumber.setOnClickListener(null);
                creatBtn.setVisibility(View.GONE);
                startView.setVisibility(View.VISIBLE);
                endView.setVisibility(View.VISIBLE);
                if (virtualOrderBean.getStartp() != null && virtualOrderBean.getEndp() != null) {
                    startAddrTv.setText(virtualOrderBean.getStartp().getAddr());
                    endAddrTv.setText(virtualOrderBean.getEndp().getAddr());
                    startTimeTv.setText(virtualOrderBean.getStartp().getTime());
                }
                // Installed only in this mode; it reports the current start fields (latest fix or
                // pick) as the unloading position, not the picked end address.
                endDakaBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(start_lat) && !TextUtils.isEmpty(start_lng) && !TextUtils.isEmpty(startstreet)) {
                            Map<Object, Object> param = new HashMap<>();
                            param.put("no", virtualOrderBean.getNo());
                            param.put("lat", start_lat);
                            param.put("lng", start_lng);
                            param.put("address", startstreet);
                            LogUtil.logA(new Gson().toJson(param));
                            // Success lands in getData under 1010, which clears the cache and ends
                            // the SDK.
                            sendHttp1(1010, "api/carunloadoknew_shtTemporary/", param, BaseBean.class);
                        } else {
                            ToastUtils.showCenterToastMessage(Act_CVirtualSheet.this, "定位失败，请检查网络，权限后重试");
                        }
                    }
                });
            }
        }
    }


    /**
     * All four views route here; the car row does anything only while type is 0, and the end
     * check-in button is wired separately in initData.
     */
    @OnClick({R.id.creat_btn, R.id.start_addr_select, R.id.end_addr_select, R.id.ll_carnumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.creat_btn:
                // endStreet is filled by the end-address picker (105) or the cached order, so
                // creation is blocked until one is available.
                if (!TextUtils.isEmpty(tccode) && !TextUtils.isEmpty(startstreet) && !TextUtils.isEmpty(endStreet)) {
                    if (tc_real != 2) {
                        ToastUtils.showCenterToastMessage(this, "该运力未通过审核不能，完成操作！");
                    } else {
                        createOrder();
                    }
                } else {
                    ToastUtils.showCenterToastMessage(this, "车牌号，起运地，终到地不能为空，请选择");
                }
                break;
            case R.id.start_addr_select:
                // The picker is opened centred on the current coordinates, so it waits for a fix
                // just like the check-ins.
                if (!TextUtils.isEmpty(start_lat) && !TextUtils.isEmpty(start_lng) && !TextUtils.isEmpty(startstreet)) {
                    Intent intent = new Intent(Act_CVirtualSheet.this, Act_Addrchoise.class);
                    intent.putExtra("clat", start_lat);
                    intent.putExtra("clng", start_lng);
                    intent.putExtra("caddr", startstreet);
                    startActivityForResult(intent, 104);
                } else
                    ToastUtils.showCenterToastMessage(this, "定位失败，请检查网络，权限后重试");
                break;
            case R.id.ll_carnumber:
                if (type == 0) {
                    checkTrans();
                }
                break;
            case R.id.end_addr_select:
                if (!TextUtils.isEmpty(start_lat) && !TextUtils.isEmpty(start_lng) && !TextUtils.isEmpty(startstreet)) {
                    Intent intent = new Intent(Act_CVirtualSheet.this, Act_Addrchoise.class);
                    intent.putExtra("clat", start_lat);
                    intent.putExtra("clng", start_lng);
                    intent.putExtra("caddr", startstreet);
                    // Apart from request code 105, this extra is the only difference from the
                    // start picker request.
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 105);
                } else
                    ToastUtils.showCenterToastMessage(this, "定位失败，请检查网络，权限后重试");
                break;
        }
    }

    /**
     * Empty until the end picker returns or a cached type 1 order restores it; end_lat and end_lng
     * are set only by the picker.
     */
    String endStreet = "";
    String end_lat = "", end_lng = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so the earlier addresses are kept.
        if (data == null)
            return;
        if (requestCode == 101) {
            cityno = data.getStringExtra("cityno");
            provno = data.getStringExtra("provno");
        } else if (requestCode == 104) {
            // startstreet, which is what gets sent to the server, takes the picked address too.
            startAddrTv.setText(data.getStringExtra("addr"));
            startstreet = data.getStringExtra("addr");
            start_lat = data.getStringExtra("lat");
            start_lng = data.getStringExtra("lng");
            start_addr = data.getStringExtra("addr");
        } else if (requestCode == 105) {
            // The end coordinates are stored with the text and copied into the cached order after
            // creation.
            endStreet = data.getStringExtra("addr");
            endAddrTv.setText(endStreet);
            end_lat = data.getStringExtra("lat");
            end_lng = data.getStringExtra("lng");
        }
    }

    /**
     * Loads the carrier's cars, keeps those with tc_real 2 and shows the dialog only if at least
     * one remains; for three cars with tc_real 2, 1, 2 the dialog lists two, and position 1 maps
     * to the third car.
     */
    public void checkTrans() {
        // Cleared first so that tapping the row again does not list the same cars twice.
        tb.clear();
        FragmentModel model = new FragmentModel(this);
        model.loadTrans("", new HttpCallback() {
            @Override
            public void onSuccess(Object inst) {
                TransportBean transportBean = (TransportBean) inst;
                for (int i = 0; i < transportBean.getObjs().size(); i++) {
                    if (2 == transportBean.getObjs().get(i).getTc_real()) {
                        tb.add(transportBean.getObjs().get(i));
                    }
                }
                dialog_selectCar.setOnSelectListener(new Dialog_SelectCar.OnSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        tvCarNo.setText(tb.get(position).getVehcile().getPlateno());
                        // Taking tc_real from the chosen car is what lets the create button's
                        // approval check pass.
                        tccode = tb.get(position).getCode();
                        tc_real = tb.get(position).getTc_real();
                    }
                });
                if (tb.size() > 0) {//有车进入选车界面
                    // The back key and outside taps do not dismiss it, so a car has to be chosen
                    // from the list.
                    dialog_selectCar.setCancelable(false);
                    dialog_selectCar.show();
                    dialog_selectCar.notifyDataChanges(tb);
                } else {
                    // With no approved car nothing is shown, and a failed load is also silent
                    // since onFail is empty.
                    dialog_selectCar.setCancelable(true);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void onFail(int requestId) {
        // A failed page of the car dialog lets it ask again and hides its footer.
        if (requestId == 1007) {
            dialog_selectCar.isLoading = false;
            dialog_selectCar.notifyDataChanges(tb);
        }
    }

    @Override
    public void getData(int requestId, Object inst) {
        // Pages for request 1007 are appended to tb without clearing, with the same tc_real 2
        // filter as checkTrans.
        if (requestId == 1007) {
            dialog_selectCar.isLoading = false;
            TransportBean transportBean = (TransportBean) inst;
            for (int i = 0; i < transportBean.getObjs().size(); i++) {
                if (2 == transportBean.getObjs().get(i).getTc_real()) {
                    tb.add(transportBean.getObjs().get(i));
                }
            }
            dialog_selectCar.notifyDataChanges(tb);
            dialog_selectCar.setOnSelectListener(new Dialog_SelectCar.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    tvCarNo.setText(tb.get(position).getVehcile().getPlateno());
                    tccode = tb.get(position).getCode();
                }
            });
        } else if (1008 == requestId) {
            // The server's order is completed with the start and end typed on this screen and
            // cached as type 1 before the check-in, so a failed check-in can be retried later from
            // the cache.
            virtualOrderBean = (VirtualOrderBean) inst;
            VirtualOrderBean.Starpp starpp = new VirtualOrderBean.Starpp();
            starpp.setAddr(startstreet);
            starpp.setLat(start_lat);
            starpp.setLng(start_lng);
            virtualOrderBean.setType(1);
            virtualOrderBean.setStartp(starpp);
            VirtualOrderBean.Endp endp = new VirtualOrderBean.Endp();
            endp.setLat(end_lat);
            endp.setLng(end_lng);
            endp.setAddr(endStreet);
            virtualOrderBean.setEndp(endp);
            SpUtils.put(this, "virtualorderbean", new Gson().toJson(virtualOrderBean));
            //创单结束后进行打卡操作。
            Map<Object, Object> param = new HashMap<>();
            param.put("no", virtualOrderBean.getNo());
            param.put("lat", start_lat);
            param.put("lng", start_lng);
            param.put("address", startstreet);
            sendHttp1(1009, "api/checkgoodsnew_shtTemporary/", param, BaseBean.class);
        } else if (1009 == requestId) {
            // Type 2 plus the start time is cached, so reopening the screen shows the end check-in
            // mode.
            virtualOrderBean.setType(2);
            virtualOrderBean.getStartp().setTime(DataUtil.getDataMD());
            SpUtils.put(this, "virtualorderbean", new Gson().toJson(virtualOrderBean));
            ToastUtils.showCenterToastMessage(this, "建单并打点成功");
            // The order number serves as both shipping note and serial number, and the region
            // codes come from the server's order.
            ShippingNoteInfo info = new ShippingNoteInfo();
            info.setShippingNoteNumber(virtualOrderBean.getNo());
            info.setSerialNumber(virtualOrderBean.getNo());
            info.setStartCountrySubdivisionCode(virtualOrderBean.getStartcode());
            info.setEndCountrySubdivisionCode(virtualOrderBean.getEndcode());
            // Each callback logs the outcome; in these calls the second-last argument is "1" on
            // success and "0" on failure, and the last is "0" for loading and "1" for unloading.
            GPSUtils.start(this, new ShippingNoteInfo[]{info}, new OnResultListener() {

                @Override
                public void onSuccess() {
                    new FragmentModel(Act_CVirtualSheet.this).upSDKLog("add", "dolog", userid, virtualOrderBean.getNo(), "开启sdk装货成功", "1", "0", null);
                }

                @Override
                public void onFailure(String message, String code) {
                    new FragmentModel(Act_CVirtualSheet.this).upSDKLog("add", "dolog", userid, virtualOrderBean.getNo(), message + ":" + code, "0", "0", null);
                }
            });
            // The screen finishes without waiting for the SDK callback; the caller receives result
            // code 9999.
            setResult(9999, new Intent());
            finish();
        } else if (1010 == requestId) {
            // With the cache gone, the next visit starts with no order and type 0.
            SpUtils.remove(this, "virtualorderbean");
            ToastUtils.showCenterToastMessage(this, "终到打点成功");
            ShippingNoteInfo info = new ShippingNoteInfo();
            info.setShippingNoteNumber(virtualOrderBean.getNo());
            info.setSerialNumber(virtualOrderBean.getNo());
            info.setStartCountrySubdivisionCode(virtualOrderBean.getStartcode());
            info.setEndCountrySubdivisionCode(virtualOrderBean.getEndcode());
            GPSUtils.end(this, new ShippingNoteInfo[]{info}, new OnResultListener() {


                @Override
                public void onSuccess() {
                    new FragmentModel(Act_CVirtualSheet.this).upSDKLog("add", "dolog", userid, virtualOrderBean.getNo(), "开启sdk卸货成功", "1", "1", null);
                }

                @Override
                public void onFailure(String message, String code) {
                    new FragmentModel(Act_CVirtualSheet.this).upSDKLog("add", "dolog", userid, virtualOrderBean.getNo(), message + ":" + code, "0", "1", null);
                }
            });
            setResult(9999, new Intent());
            finish();
        }

    }

    /**
     * Sends either the loading check-in for a cached order or the creation request, whose handler
     * then sends the check-in itself.
     */
    public void createOrder() {
        // Reads the "virtualorderbean" key written after creation and read in initData. A value
        // under this key skips creation and goes straight to the loading check-in (1009) with
        // the order number stored there.
        String virtualOrderBeanStr = (String) SpUtils.get(this, "virtualorderbean", null);
        if (!TextUtils.isEmpty(virtualOrderBeanStr)) {

            virtualOrderBean = JSON.parseObject(virtualOrderBeanStr, VirtualOrderBean.class);
            Map<Object, Object> param = new HashMap<>();
            param.put("no", virtualOrderBean.getNo());
            param.put("lat", start_lat);
            param.put("lng", start_lng);
            param.put("address", startstreet);
            sendHttp1(1009, "api/checkgoodsnew_shtTemporary/", param, BaseBean.class);
        } else {
            // A new order sends the end only as street text; the end province, city and town are
            // left empty.
            Map<Object, Object> param = new HashMap<>();
            param.put("tccode", tccode);
            param.put("startstreet", startstreet);
            param.put("endprov", "");
            param.put("endcity", "");
            param.put("endtown", "");
            param.put("endstreet", endStreet);
            param.put("userid", userid);
            sendHttp1(1008, "api/creat_virtual_waybill/", param, VirtualOrderBean.class);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
