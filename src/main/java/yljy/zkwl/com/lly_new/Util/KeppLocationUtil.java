/*
 * Records the device position in the local LitePal database about every ten seconds, using the
 * Baidu location client. A single instance, created through getinstance, configures a static
 * LocationClient for high-accuracy fixes, and startLoc registers the inner listener and starts the
 * client. The listener drops one specific latitude value, saves at most one point per ten seconds,
 * tags each point with a plate number taken from the stored Trans row, and saves it as an
 * upGPSBean.
 */
package yljy.zkwl.com.lly_new.Util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.litepal.LitePal;

import yljy.zkwl.com.lly_new.Model.Trans;
import yljy.zkwl.com.lly_new.Model.upGPSBean;

public class KeppLocationUtil {


    /**
     * 开始的时间
     */
    private long startTime = 0, endTime = 0;
    /**
     * The plate number is cached after the first successful lookup, so later changes to the Trans
     * row are not picked up while this instance lives.
     */
    private String plateno;

    /**
     * The single instance keeps the Context from the first call and ignores any Context passed
     * later.
     */
    public static synchronized KeppLocationUtil getinstance(Context context) {
        if (keppLocationUtil == null) {
            keppLocationUtil = new KeppLocationUtil(context);
        }
        return keppLocationUtil;
    }

    private static KeppLocationUtil keppLocationUtil;
    Context context;
    private KeppLocationUtil(Context context) {
        this.context = context;
        init();
    }
    private void init() {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A 10000 ms scan span asks for a fix every ten seconds, the same interval the listener
        // throttles to.
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.setOpenGps(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);


    }



    static LocationClient mLocationClient;



    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // A fix whose latitude prints exactly as this value is dropped before the
                // throttle, so it never moves startTime.
                if(String.valueOf(location.getLatitude()).equals("4.9E-324")) return;


                endTime = System.currentTimeMillis();                //结束的时间

                // Example: the last saved fix was at 100000 ms and a new one arrives at 109990 ms.
                // The 9990 ms gap is too short, so the fix is dropped and startTime stays 100000,
                // and the next fix at 119990 ms is kept.
                if (endTime - startTime < 10 * 1000) {
                    return;
                }
                startTime=endTime;

                upGPSBean gpsBean = new upGPSBean();
                gpsBean.setLat(location.getLatitude() + "");
                gpsBean.setLng(location.getLongitude() + "");
                if (TextUtils.isEmpty(plateno)) {
                    // Reads the Trans row with id 1. If there is none, the point is discarded, but
                    // startTime has already moved forward, so the next save waits another ten
                    // seconds.
                    Trans trans = LitePal.find(Trans.class, 1);
                    if (trans==null) {
                        return;
                    }
                    plateno = trans.getPlateno();
                    gpsBean.setPlateno(plateno);
                }

                 else {
                    gpsBean.setPlateno(plateno);
                }
                gpsBean.setGpstype("bd09");
                // The timestamp is the device clock in local time when the callback runs, not the
                // time the fix was taken.
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                gpsBean.setLoctime(format);
                gpsBean.save();
                LogUtil.logA("loca--->"+new Gson().toJson(gpsBean).toString());
            } else {
                ToastUtils.showCenterToastMessage(context,"获取位置信息失败,请稍后重试");

            }

        }
    }

    /**
     * 开始定位
     */
    public synchronized void startLoc() {
        // Calling this again while the client is running does nothing, so no second listener is
        // registered.
        if (isStart())return;
        if (mLocationClient==null) {
            init();
        }

        // 开始定位
        BDLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();


    }

    public boolean isStart() {
       return mLocationClient != null && mLocationClient.isStarted();
    }

}
