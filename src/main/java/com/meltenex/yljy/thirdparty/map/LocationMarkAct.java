/*
 * Shows one location on a Baidu map from intent extras, choosing the icon and visible views by
 * dataType. For LBS data a reload button posts a locate request for ycode; when the server accepts
 * it, the button is disabled behind a 60-second countdown run by a Timer whose ticks are posted to
 * the UI thread. refreshData then sets new coordinates, redraws the marker and restores the
 * button, while refreshDataFail only changes the text; the public static hander field holds the
 * live instance. Map view pause, resume and destroy are forwarded from the activity's own.
 */
package com.meltenex.yljy.thirdparty.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.umeng.analytics.MobclickAgent;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LocationMarkAct extends MyActivity {

    private static final String TAG = "LocationMarkAct";

    private TextView nameView, timeView;
    private Button reloadBtn;
    private BaiduMap mBaiduMap;
    private MapView mMapView;

    /**
     * Raw coordinates from the intent or refreshData; initMapData converts them from the COMMON
     * type before drawing.
     */
    private double longitude, latitude;

    /**
     * dataType picks the initView branch, ycode is sent as tccode by lbsData, and thelbs is shown
     * in the failure text.
     */
    private String dataType, addressName, ycode, thelbs;

    private LinearLayout addresLayout;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
     * newer instance's reference survives an older one's teardown.
     */
    public static LocationMarkAct hander;

    /**
     * Seconds left on the countdown; setScheduleTime resets it to 60 before any tick reads it, so
     * this starting value is never displayed.
     */
    private int time = 120;
    /**
     * One Timer for the activity's life; once onDestroy cancels it, scheduling on it throws
     * IllegalStateException.
     */
    private Timer timer = new Timer();
    private TimerTask task;

    private ImageView imageView2;
    private TextView textView3;

    private ImageView imageView12;
    private TextView textView13;

    BitmapDescriptor locationMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.map_location_mark);
        String title = getIntent().getStringExtra("title");
        if (AbStrUtil.isEmpty(title)) {
            myTitleBar("位置信息", true, true);
        } else {
            myTitleBar(title, true, true);
        }
        // initData runs before initView because initView reads dataType and addressName and may
        // call initMapData, which needs the coordinates.
        hander = this;
        initData();
        initView();
    }

    /**
     * Converts the stored point to map coordinates, clears every overlay so only this marker
     * remains, and animates to it at zoom level 12.
     */
    private void initMapData() {
        //坐标转换
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(new LatLng(latitude, longitude));
        LatLng convertLatLng = converter.convert();
        //创建OverlayOptions属性
        OverlayOptions ooA = new MarkerOptions().position(convertLatLng).icon(locationMarkerIcon).zIndex(9);
        //在地图上添加Marker，并显示
        mBaiduMap.clear();
        mBaiduMap.addOverlay(ooA);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 12f);
        mBaiduMap.animateMapStatus(u);

    }

    private void initData() {
        // These fallback coordinates apply only when the extras are absent.
        longitude = getIntent().getDoubleExtra("longitude", 125.332581);
        latitude = getIntent().getDoubleExtra("latitude", 43.870832);
        dataType = getIntent().getStringExtra("dataType");
        addressName = getIntent().getStringExtra("locname");
        ycode = getIntent().getStringExtra("ycode");
        thelbs = getIntent().getStringExtra("thelbs");
    }

    private void initView() {

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        addresLayout = (LinearLayout) findViewById(R.id.addresLayout);
        nameView = (TextView) findViewById(R.id.nameView);
        timeView = (TextView) findViewById(R.id.timeView);
        reloadBtn = (Button) findViewById(R.id.reloadBtn);
        reloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lbsData();
            }
        });

        imageView2 = (ImageView) findViewById(R.id.imageView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        imageView12 = (ImageView) findViewById(R.id.imageView12);
        textView13 = (TextView) findViewById(R.id.textView13);

        // A missing dataType hides the type row but still reaches the final else branch below.
        if (AbStrUtil.isEmpty(dataType)) {
            LinearLayout dataTypeLayout = (LinearLayout) findViewById(R.id.dataTypeLayout);
            dataTypeLayout.setVisibility(View.GONE);
        }

        // Only this branch keeps reloadBtn visible, and it draws the map only when addressName is
        // non-empty; otherwise the map stays without a marker until refreshData runs.
        if (Constant.GPS_DATA_LBS.equals(dataType)) {
            if (!AbStrUtil.isEmpty(addressName)) {
                nameView.setText(Html.fromHtml(addressName));
                Drawable left = getResources().getDrawable(R.drawable.icon_location_lbs);
                nameView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                initMapData();
            }
            imageView2.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);

            imageView12.setVisibility(View.GONE);
            textView13.setVisibility(View.GONE);

        } else if (Constant.GPS_DATA_VEHGPS.equals(dataType)) {
            // Vehicle GPS branch: the address row is hidden when there is no name, but the marker
            // is drawn regardless.
            if (AbStrUtil.isEmpty(addressName)) {
                addresLayout.setVisibility(View.GONE);
            } else {
                Drawable left = getResources().getDrawable(R.drawable.vehgps);
                nameView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                nameView.setText(Html.fromHtml(addressName));
            }

            reloadBtn.setVisibility(View.GONE);
            initMapData();

            imageView2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
            imageView12.setVisibility(View.VISIBLE);
            textView13.setVisibility(View.VISIBLE);
        } else {
            // Any other type, including none, behaves like the vehicle branch except for the icon
            // and which image and text pair is shown.
            if (AbStrUtil.isEmpty(addressName)) {
                addresLayout.setVisibility(View.GONE);
            } else {
                Drawable left = getResources().getDrawable(R.drawable.iocn_location);
                nameView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                nameView.setText(Html.fromHtml(addressName));
            }

            reloadBtn.setVisibility(View.GONE);
            initMapData();

            imageView2.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
            imageView12.setVisibility(View.GONE);
            textView13.setVisibility(View.GONE);
        }
        Drawable left = getResources().getDrawable(R.drawable.iocn_location);
        nameView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
    }


    /**
     * LBS更新数据
     */
    public void refreshData(String locName, String latitudeStr, String longitudeStr, String time) {
        //定位成功
        latitude = Double.parseDouble(latitudeStr);
        // Both strings must parse as doubles; Double.parseDouble throws NumberFormatException on
        // other text and NullPointerException on null, leaving latitude already changed if only
        // longitude fails.
        longitude = Double.parseDouble(longitudeStr);
        Drawable left = getResources().getDrawable(R.drawable.icon_location_lbs);
        nameView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        // The time is appended in gray parentheses as HTML; for locName "Gate 3" and time "10:05"
        // the text reads Gate 3(10:05).
        nameView.setText(Html.fromHtml(locName + "<font color='gray'>(" + time + ")</font>"));

        addresLayout.setVisibility(View.VISIBLE);
        initMapData();
        // Ends the running countdown and re-enables the button once a fix arrives.
        setResButton();
    }

    /**
     * Only the status text changes; the map, the previous marker and the countdown are left as
     * they are.
     */
    public void refreshDataFail(String locType) {
        //定位失败
        nameView.setText("【" + thelbs + "】定位失败!");
    }

    /**
     * LBS定位
     */
    public void lbsData() {
        // 创建访问参数存储类, 添加请求参数
        AbRequestParams params = new AbRequestParams();
        // The request carries ycode under the key tccode, and its outcome is reported through the
        // listener below.
        params.put("tccode", ycode);
        mAbHttpUtil.post2("api/triggerlbs/", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        // resState decides acceptance; on acceptance the old marker is cleared and
                        // the countdown starts, otherwise the server message from resMsg is
                        // toasted.
                        if (ResultAnalysis.resState(content, LocationMarkAct.this)) {
                            nameView.setText("正在获取运营商定位.....");
                            addresLayout.setVisibility(View.VISIBLE);
                            mBaiduMap.clear();
                            setScheduleTime();
                        } else {
                            nameView.setText("定位失败");
                            AbToastUtil.showToast(LocationMarkAct.this, ResultAnalysis.resMsg(content));
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        // The progress dialog opened here is closed in onFinish.
                        showProgressDialog("定位信息马上呈现，请耐心等待......");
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
                        LocationMarkAct.this.failureDeal(statusCode, content, error);
                    }
                });
    }

    private void setScheduleTime() {
        reloadBtn.setEnabled(false);
        reloadBtn.setTextColor(getResources().getColor(R.color.red_light));
        reloadBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector_gray_light));
        // A fresh TimerTask is built on each call because a TimerTask can be scheduled only once.
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on the Timer's own thread, so the view updates are posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: ticks start at once and repeat every second, showing 60″, 59″
                        // down to 1″; the 61st tick sees 0 and restores the button, and time then
                        // drops to -1 until the next reset.
                        if (time <= 0) {
                            setResButton();
                        } else {
                            try {
                                // onDestroy nulls reloadBtn, and a tick posted just before it may
                                // still run afterwards.
                                if (reloadBtn != null) {
                                    reloadBtn.setText(time + "″");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        time--;
                    }
                });
            }
        };
        time = 60;
        timer.schedule(task, 0, 1000);
    }

    private void setResButton() {
        // Cancelling the task stops further ticks; the Timer itself stays usable for the next
        // setScheduleTime.
        task.cancel();
        reloadBtn.setEnabled(true);
        reloadBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector_green_default));
        reloadBtn.setTextColor(0xFFFFFFFF);
        reloadBtn.setText("重新定位");
        reloadBtn.setPadding(0, 0, 0, 0);
    }

    // 在activity执行onPause时执行mMapView. onPause(),暂停地图的绘制
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    // 在activity执行onResume时执行mMapView. onResume(),重新绘制加载地图
    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs after super.onDestroy inside one try block, so an exception in any step
        // prints its trace and skips the remaining steps.
        super.onDestroy();
        try {
            mMapView.onDestroy();
            mMapView = null;
            mBaiduMap = null;
            nameView = null;
            timeView = null;
            addresLayout = null;
            reloadBtn = null;
            if (task != null) {
                task.cancel();
            }
            // Cancelling the Timer ends its thread; a tick already posted to the UI thread may
            // still run, which the null check in the tick handles.
            timer.cancel();
            if (hander == this) {
                hander = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
