package com.meltenex.yljy.thirdparty.map;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.thirdparty.map.bean.LocaAll;
import com.meltenex.yljy.thirdparty.map.bean.LocaAllData;
import com.meltenex.yljy.thirdparty.map.bean.LocaBean;
import com.meltenex.yljy.thirdparty.map.bean.Locafail;
import com.meltenex.yljy.thirdparty.map.model.UplocationModel;
import com.meltenex.yljy.utils.CoordinateConvert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Starts Baidu location updates every timeMills and posts each accepted fix to the server; failed
 * posts are kept as LocaBean rows and retried later as one batch.
 */
public class UpLocation {
    private static Context mContext;
    private static final String TAG = "UpLocation";
    public static ReadWriteLock rwl = new ReentrantReadWriteLock();
    private static UpLocation upLocation = null;
    long lastTouched;
    private LocationClient mLocClient;
    private BDLocation lastLocation;
    private boolean debug = false;
    public MyLocationListenner myListener = new MyLocationListenner();
    private AbHttpUtil mAbHttpUtil = null;

    public UpLocation(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Lazy singleton, not thread-safe. The context is replaced on every call, but the location
     * client is built and started only on the first call.
     */
    public static UpLocation getInstance(Context context) {
        mContext = context.getApplicationContext();
        if (upLocation == null) {
            upLocation = new UpLocation(context);
            upLocation.getlocation();
        }
        return upLocation;
    }

    public LocationClientOption changeLocationOption(boolean b) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(b);//可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        // timeMills is assigned in its field initializer before the constructor runs, so this
        // reads 30000 ms here, above the 1000 ms minimum.
        option.setScanSpan(timeMills);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        // Uses the class name of whatever context was stored last, so the service name depends on
        // which caller came first.
        option.setServiceName(mContext.getClass().toString());
        option.setProdName("连连运");
        option.setIgnoreKillProcess(true);
        option.setIsNeedAddress(true);
        option.setIsNeedAltitude(true);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(false);
        // Mode is set only when GPS is on; otherwise the library default applies.
        if (b) option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.disableCache(false);//可选，默认false,禁止启用缓存定位
        // Applies the option straight away when a client exists; getlocation also passes the
        // returned option itself.
        if (mLocClient != null) {
            mLocClient.setLocOption(option);
        }
        return option;
    }

    /**
     * Each call builds and starts a new client, and the old one is never stopped, so call it only
     * once, as getInstance does.
     */
    public void getlocation() {
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        mLocClient.setLocOption(changeLocationOption(true));
        mLocClient.start();
    }
    public void stopLocation(){
        if(mLocClient!=null)mLocClient.stop();
    }

    private int timeMills = 30 * 1000;

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            dispose(location);
        }

        private void dispose(final BDLocation location) {
            Log.i(TAG, "dispose1: "+ new Gson().toJson(location));
            if (location == null) return;
            // Fixes with longitude or latitude at or below 1 are dropped, which filters out zero
            // or failed fixes. It also rejects any real location west of Greenwich or south of the
            // equator.
            if (location.getLongitude() <= 1 || location.getLatitude() <= 1) return;
            if (debug) {
                LocaAllData allData = new LocaAllData();
                allData.setLoctime(getStringDate());
                allData.setLocaStr(new Gson().toJson(location));
                allData.save();
            }
            upLoadData(location);
        }

    }

    /**
     * Synchronized so that lastLocation and lastTouched are updated together when callbacks
     * overlap.
     */
    public synchronized void upLoadData(final BDLocation location) {
        boolean checkGps = checkGps(location);
        Log.i(TAG, "upLoadData: " + checkGps);
        if (checkGps) {
            lastLocation = location;
            lastTouched = System.currentTimeMillis();
            mAbHttpUtil = AbHttpUtil.getInstance(mContext);
            AbRequestParams params = new AbRequestParams();
            // Converts from bd09ll to GCJ; the result is {lat, lng}, so latlng is sent as
            // "lng,lat".
            final double[] d = CoordinateConvert.bd092GCJ(location.getLatitude(), location.getLongitude());
            params.put("latlng", d[1] + "," + d[0]);
            params.put("locname", location.getAddrStr());
            params.put("type", location.getNetworkLocationType());
            UplocationModel.getInstance(mContext).upLoadData(params, new HttpCallback<String>() {
                @Override
                public void onSuccess(String content) {
                    if (debug) {
                        LocaAll locaBean = new LocaAll();
                        final double[] d = CoordinateConvert.bd092GCJ(location.getLatitude(), location.getLongitude());
                        locaBean.setLatlng(d[1] + "," + d[0]);
                        locaBean.setLocname(location.getAddrStr());
                        locaBean.setType(location.getNetworkLocationType());
                        locaBean.setLoctime(getStringDate());
                        locaBean.setHasspeed(location.hasSpeed());
                        locaBean.setSpeend(location.getSpeed());
                        locaBean.save();
                    }
                }

                @Override
                public void onFail(int statusCode, String content) {
                    Log.i(TAG, "onFail: " + content);
                    LocaBean locaBean = new LocaBean();
                    // Reuses the coordinates already converted above. This row stays queued until
                    // checkGps next calls selectLoca.
                    locaBean.setLatlng(d[1] + "," + d[0]);
                    locaBean.setLocname(location.getAddrStr());
                    locaBean.setType(location.getNetworkLocationType());
                    locaBean.setLoctime(getStringDate());
                    locaBean.setHasspeed(location.hasSpeed());
                    locaBean.setSpeend(location.getSpeed());
                    locaBean.save();
                    if (debug) {
                        Locafail locaBean1 = new Locafail();
                        locaBean1.setLatlng(d[1] + "," + d[0]);
                        locaBean1.setLocname(location.getAddrStr());
                        locaBean1.setType(location.getNetworkLocationType());
                        locaBean1.setLoctime(getStringDate());
                        locaBean1.setHasspeed(location.hasSpeed());
                        locaBean1.setSpeend(location.getSpeed());
                        locaBean1.save();

                    }
                }

            });
        }
    }

    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * Flushes queued failed fixes first, on every check. Then a fix passes only if it differs from
     * the last uploaded position and its radius is below 20.
     */
    private boolean checkGps(BDLocation location) {
        boolean flag = false;
        UplocationModel.getInstance(mContext).selectLoca();
        // Exact double equality: a stationary device reporting the same coordinates is skipped,
        // but any tiny change passes.
        if (lastLocation != null && lastLocation.getLatitude() == location.getLatitude() && lastLocation.getLongitude() == location.getLongitude()) {
            Log.i(TAG, "checkGps3: ");
        } else if (location.getRadius() < 20) {
            flag = true;
        }
        return flag;
    }
}
