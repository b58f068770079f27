/*
 * Driver check-in screen that combines a Baidu map, the device's current location and a check-in
 * record loaded from the server. initData requests the check-in state (request id 1001). getData
 * then stores it in info, parses the target point into ll and draws the allowed radius and the
 * target marker. MyLocationListener updates latLng on every usable fix, clears the map and redraws
 * the circle, the marker and a distance info window. Check posts the time, coordinates, plate,
 * user code, check-in id, place, optional memo and optional photo. On success it resets the form
 * and reloads the state. latLng, ll and info are shared between the location callback and the
 * network callback, so whichever arrives second completes the drawing.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import butterknife.BindView;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.CheckStateInfo;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.TransportBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.Dialog_CheckSuccess;
import yljy.zkwl.com.lly_new.View.Dialog_SelectNumber_Bottom;
import yljy.zkwl.com.lly_new.View.Dialog_SelectPhoto_Bottom;

public class Act_Signin extends BaseActivity {
    /**
     * Request id for the check-in state; quene_getCheckInfo holds the same value, and getData
     * switches on this constant.
     */
    static final int getCheckInfo = 1001;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.btn_check)
    Button btn_check;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.mv)
    MapView mv;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.tv_relocation)
    TextView tv_relocation;
    @BindView(R.id.tv_carnum)
    TextView tv_carnum;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.v_carnum)
    View v_carnum;
    @BindView(R.id.ll_catnum)
    LinearLayout ll_catnum;
    Dialog_SelectPhoto_Bottom dialog_bottom;
    /**
     * Empty means no photo is attached. It is set by onActivityResult and reset after a successful
     * check-in.
     */
    String filePath = "";
    BaiduMap bMap;
    /**
     * Stays null until the first successful location fix; Check sends nothing while it is null.
     */
    LatLng latLng = null;
    public static final int quene_getCheckInfo = 1001;
    /**
     * While true, the next fix moves the camera and the countdown in refreshLocation keeps
     * animating. The listener clears it on the first fix, and refreshLocation sets it again.
     */
    boolean needrefreshLocation = true;
    LocationClient mLocationClient;
    CheckStateInfo info;
    Dialog_CheckSuccess dialog_check;
    /**
     * The button passed to refreshLocation. It stays null until the first refreshLocation call, is
     * hidden while locating, and is shown again by the listener or when the timer ends.
     */
    View relocation;
    /**
     * Check-in target parsed from info; null until the state response arrives.
     */
    LatLng ll;
    boolean isNoInfo = false;

    @Override
    protected void initView() {
        /***
         * 初始化地图
         */
        SDKInitializer.initialize(getApplicationContext());
        // The SDK is initialised and set to BD09LL before bindView inflates the MapView, and this
        // matches the bd09ll coordinates requested in initLocation.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        bindView(R.layout.act_signin);
        initMap();
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog_bottom is only assigned by initBottomDialog below, but a click can only
                // arrive after initView has returned.
                dialog_bottom.show("请选择图片");
            }
        });
        initBottomDialog();
        dialog_check = new Dialog_CheckSuccess(this);
    }

    /**
     * Layout click handler. It sends nothing while no location fix exists, and the request id 0
     * routes the response to the first case in getData.
     */
    public void Check(View view) {
        Map<Object, Object> map = new HashMap<>();
        map.put("oper", "add");
        map.put("model", "DriverCheckin");
        LogUtil.logI("TAG", "Check: " + getTime());
        map.put("time", getTime());
        if (latLng == null) return;
        map.put("lat", latLng.latitude + "");
        map.put("lng", latLng.longitude + "");
        map.put("plateno", tv_carnum.getText().toString().trim() + "");
        // Login info is stored as a JSON string under "loginfo" and is parsed here only to read
        // the profile code.
        map.put("userid", JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class).getProfile().getCode());
        map.put("checkinid", info.getObjs().getId());

        map.put("place", tv_location.getText().toString().trim());

        // The memo is sent only when it is non-blank after trimming, and the photo is sent as a
        // File only when one was picked.
        if (!TextUtils.isEmpty(et_msg.getText().toString().trim())) {
            map.put("memo", et_msg.getText().toString().trim());//备注
        }
        if (!TextUtils.isEmpty(filePath)) {
            map.put("file", new File(filePath));//图片
        }
        sendHttp(0, "api/appdo/", map, BaseBean.class);
    }

    /**
     * 照片选择对话框
     */
    private void initBottomDialog() {
        dialog_bottom = new Dialog_SelectPhoto_Bottom(this);
        dialog_bottom.setOnSelectListener(new Dialog_SelectPhoto_Bottom.OnSelectListener() {
            @Override
            public void select(int i) {
                switch (i) {
                    case Dialog_SelectPhoto_Bottom.selectCamera://拍照
                        openCamera(Act_Signin.this);
                        break;
                    case Dialog_SelectPhoto_Bottom.selectAlbum://相册
                        openGallery(Act_Signin.this, 1);
                        break;
                    case Dialog_SelectPhoto_Bottom.selectCancel://取消
                        dialog_bottom.dismiss();
                        break;
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result.size() > 0) {
            filePath = result.get(0).getPath();
            Picasso.with(getApplicationContext()).load("file://" + filePath).resize(400, 400).centerCrop().into(iv_photo);
        }
    }

    @Override
    protected void initData() {
        initCheckInfo();
    }

    private void initCheckInfo() {
        Map<Object, Object> map = new HashMap<>();
        map.put("oper", "list");
        map.put("model", "DriverCheckin");
        // The user id comes from the same stored "loginfo" JSON that Check uses.
        map.put("userid", JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class).getProfile().getCode());
        sendHttp(getCheckInfo, "api/appdo/", map, CheckStateInfo.class);

    }

    private void initcarNumber() {
        Map<Object, Object> map = new HashMap<>();
        map.put("lastid", "");
        map.put("coopflag", "0");
        map.put("category", "");
        sendHttp(1004, "api/gettranscapalist/", map, TransportBean.class);
    }

    @Override
    public void getData(int quene, Object result) {
        super.getData(quene, result);
        switch (quene) {
            case 0:
                BaseBean baseBean = (BaseBean) result;
                // On success the memo, photo path and preview are reset, and initData reloads the
                // state so the button switches to the checked-in look.
                if (baseBean.getResult()) {
                    et_msg.setText("");
                    filePath = "";
                    iv_photo.setImageResource(R.mipmap.icon_addphoto);
                    initData();
                    dialog_check.ShowInfo(baseBean.getMsg());
                } else {
                    Toast.makeText(this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                break;
            case getCheckInfo:
                info = (CheckStateInfo) result;
                btn_check.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                // A hascheckin value of "0" means not yet checked in and shows the white 签到
                // button; any other value shows the grey 已签到 button.
                if ("0".equals(info.getObjs().getHascheckin())) {
                    btn_check.setTextColor(Color.parseColor("#ffffff"));
                    btn_check.setText("签到");
                    btn_check.setBackgroundResource(R.drawable.btn_check_1);
                } else {
                    btn_check.setTextColor(Color.parseColor("#515151"));
                    btn_check.setText("已签到");
                    btn_check.setBackgroundResource(R.drawable.btn_check_3);
                }

                // Target latitude and longitude arrive as strings and are parsed to doubles.
                ll = new LatLng(Double.parseDouble(info.getObjs().getLat()), Double.parseDouble(info.getObjs().getLng()));

                // A blank radius defaults to "500" and is written back into info, so the listener
                // and setInfoWindow later parse the same value in metres.
                if (TextUtils.isEmpty(info.getObjs().getDistance())) {//半径为空
                    info.getObjs().setDistance("500");
                }
                drawCycle(ll, Integer.parseInt(info.getObjs().getDistance()));//绘制圆形范围

                setMarker(ll);//标记企业位置

                // Without a fix the info window is skipped here; the listener draws it on the next
                // usable fix.
                if (latLng != null) {
                    setInfoWindow(latLng, getDistance(latLng, ll));//信息窗口
                }

                //车牌号
                if (info.getObjs().getPlateno().size() != 0) {
                    tv_carnum.setText(info.getObjs().getPlateno().get(0));
                }

                if (info.getObjs().getPlateno().size() > 0) {
                    ll_catnum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog_SelectNumber_Bottom dialog = new Dialog_SelectNumber_Bottom(Act_Signin.this, info.getObjs().getPlateno());
                            dialog.setOnSelectListener(new Dialog_SelectNumber_Bottom.OnSelectListener() {
                                @Override
                                public void select(int i) {
                                    tv_carnum.setText(info.getObjs().getPlateno().get(i));
                                }
                            });
                            dialog.show("请选择签到驾驶车辆牌照号");
                        }
                    });
                    v_carnum.setVisibility(View.VISIBLE);
                } else {
                    v_carnum.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * 计算2点之间距离;
     *
     * @return km
     */
    public Double getDistance(LatLng latLng, LatLng latLng2) {
        // Spherical law of cosines with a 6371 km radius. Math.min clamps the cosine to 1 so
        // rounding on identical points cannot make acos return NaN. For example, points 0.001° of
        // latitude apart on the same longitude give 0.001 × π/180 × 6371 ≈ 0.111 km.
        double EARTH_RADIUS = 6371; //平均半径
        double rad = Math.PI / 180.0;
        double radLat1 = latLng.latitude * rad;
        double radLat2 = latLng2.latitude * rad;
        double radLng1 = latLng.longitude * rad;
        double radLng2 = latLng2.longitude * rad;
        double s = Math.acos(Math.min(1, Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1)));
        s = s * EARTH_RADIUS;

        return s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped only if initMap created it.
        mv.onDestroy();
        if (mLocationClient != null)
            mLocationClient.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv.onPause();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        bMap = mv.getMap();
        bMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bMap.setTrafficEnabled(false);
        bMap.setMyLocationEnabled(true);
        mv.removeViewAt(1);
        mv.showScaleControl(false);
        /**
         * 创建定位客户端
         */
        mLocationClient = new LocationClient(getApplicationContext());
        /**
         * 初始化定位配置
         */
        initLocation();
        mLocationClient.registerLocationListener(new MyLocationListener());//地图监听程序
        // start() begins the periodic updates, and requestLocation asks for a fix immediately
        // instead of waiting for the first interval.
        mLocationClient.start();
        mLocationClient.requestLocation();//发起定位请求
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        // With a 5000 ms span the listener fires repeatedly, which is why it clears and redraws
        // the map each time it accepts a fix.
        option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(false);//不使用gps
        option.setLocationNotify(true);//当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);//stop的时候杀死定位进程
        // The later call overrides the earlier setOpenGps(false), so GPS is enabled.
        option.setOpenGps(true);//使用gps
        option.SetIgnoreCacheException(false);//不忽略缓存异常
        option.setEnableSimulateGps(false);//不允许模拟GPS
        mLocationClient.setLocOption(option);
    }

    /**
     * 地址获取监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // The address text updates even for fixes that the type check below rejects; "中国" is
            // stripped from it.
            if (location.getAddrStr() != null) {
                tv_location.setText(location.getAddrStr().replace("中国", "")); //地址信息
            }
            int locType = location.getLocType();
            // Only GPS, network, offline and cache results are accepted; any other type leaves
            // latLng and the map unchanged.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                return;
            }
            // Removes every overlay so the circle, marker and info window below do not pile up
            // with each fix.
            bMap.clear();
            latLng = new LatLng(location.getLatitude(), location.getLongitude());//经纬度
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            bMap.setMyLocationData(locData);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(17.0f);
            // The camera moves to zoom 17 only on the first fix or after a relocation request, so
            // later fixes do not undo the user's panning.
            if (needrefreshLocation) {
                bMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            //第一获取地址信息后，完成后续动作
            needrefreshLocation = false;
            if (relocation != null)
                relocation.setVisibility(View.VISIBLE);
            tv_relocation.setText("重新定位");
            // Before the state response arrives, only the current position is shown; getData draws
            // the target part later.
            if (info == null) return;
            //绘制周围范围
            drawCycle(ll, Integer.parseInt(info.getObjs().getDistance()));//绘制圆形范围
            setMarker(ll);//标出plan标点图片
            //绘制距离信息窗
            if (ll != null)
                setInfoWindow(latLng, getDistance(latLng, ll));

        }
    }

    /**
     * Builds the time as year-month-day hour:minute:second in GMT+8 without zero padding. MONTH is
     * zero-based, so 1 is added. Afternoon hours add 12 to HOUR, so 3:05:09 PM becomes "15:5:9".
     */
    public String getTime() {
        String datetime = "";
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DATE);

        int am_pm = instance.get(Calendar.AM_PM);
        String am_pm2 = "";
        if (am_pm == Calendar.AM) {
            am_pm2 = String.valueOf(instance.get(Calendar.HOUR));
        }
        if (am_pm == Calendar.PM) {
            am_pm2 = String.valueOf(instance.get(Calendar.HOUR) + 12);

        }


        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);

        datetime = year + "-" + month + "-" + day + " " + am_pm2 + ":" + minute + ":" + second;

        return datetime;
    }

    /**
     * 绘制圆形范围
     *
     * @param ll
     */
    private void drawCycle(LatLng ll, int distance) {
        CircleOptions circleOptions = new CircleOptions();
        // The radius is in metres and comes from the distance value; the fill and the 1-pixel
        // stroke share a colour at different alpha.
        circleOptions.center(ll).fillColor(Color.parseColor("#220079D7")).stroke(new Stroke(1, Color.parseColor("#880079D7"))).radius(distance);
        bMap.addOverlay(circleOptions);

        setMarker(ll);
    }

    /**
     * 标点
     */
    private void setMarker(LatLng latLng) {
        // The marker icon is rendered from the item_map_center layout.
        View view = View.inflate(getApplicationContext(),
                R.layout.item_map_center, null);

        BitmapDescriptor Bd = BitmapDescriptorFactory
                .fromView(view);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(Bd)
                .draggable(true);

        //在地图上添加Marker，并显示
        bMap.addOverlay(option);
    }

    /**
     * 信息窗
     *
     * @param latLng 位置
     * @param d      距离：km
     */
    private void setInfoWindow(LatLng latLng, Double d) {
        // d is in kilometres and the radius is in metres. With a 500 m radius, d = 0.3 gives 300 <
        // 500, so the plain window is shown. Outside the radius, the distance text is written into
        // the window.
        if (d * 1000 < Double.parseDouble(info.getObjs().getDistance())) {
            View view = View.inflate(getApplicationContext(),
                    R.layout.item_infowindow, null);

            BitmapDescriptor Bd = BitmapDescriptorFactory
                    .fromView(view);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(Bd)
                    .draggable(true);

            //在地图上添加Marker，并显示
            bMap.addOverlay(option);
        } else {
            //距离太远不能签到
            View view = View.inflate(getApplicationContext(),
                    R.layout.item_infowindow, null);
            TextView tv = view.findViewById(R.id.tv);
            // Below 1 km the distance is shown as truncated metres (0.8234 gives "823m");
            // otherwise it is shown as kilometres with two decimals (2.3456 gives "2.35km").
            if (d < 1) {
                tv.setText("距离签到地点 " + (int) (d * 1000) + "m");
            } else {
                tv.setText("距离签到地点 " + String.format("%.2f", d) + "km");
            }

            BitmapDescriptor Bd = BitmapDescriptorFactory
                    .fromView(view);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(Bd)
                    .draggable(true);

            //在地图上添加Marker，并显示
            bMap.addOverlay(option);
        }
    }

    public void goRecord(View view) {
        // Opens the check-in record list.
        startAct(Act_SigninRecord.class);
    }

    public void refreshLocation(View relocation) {
        this.relocation = relocation;
        // Acts only when the label reads 重新定位, so a tap while a relocation is already running is
        // ignored.
        if (tv_relocation.getText().toString().trim().equals("重新定位")) {
            needrefreshLocation = true;
            this.relocation.setVisibility(View.GONE);
            //显示定位中状态，直到收到新的定位结果或超时
            CountDownTimer timer = new CountDownTimer(15000, 500) {
                @Override
                public void onTick(long l) {
                    if (needrefreshLocation) {
                        //定位待机
                        String str = "";
                        // The dot count is the elapsed ticks modulo 4. For example, l = 13500
                        // gives 3 dots and l = 13000 gives none.
                        for (int i = 0; i < ((15000 - l) / 500) % 4; i++) {
                            str += ".";
                        }
                        tv_relocation.setText("正在定位" + str);
                        tv_location.setText("正在定位" + str);
                    } else {
                        // A fix has arrived and the listener already restored the button, so the
                        // timer stops without reaching onFinish.
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    //定位结束
                    Act_Signin.this.relocation.setVisibility(View.VISIBLE);
                    tv_relocation.setText("重新定位");
                }
            };
            timer.start();
        }
    }
}
