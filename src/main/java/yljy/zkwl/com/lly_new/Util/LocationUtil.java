/*
 * Wraps a Baidu LocationClient for a single high-accuracy fix. The constructor stores the context
 * and configures the client, startLoc registers a callback and starts the client, and the inner
 * listener hands the first usable fix to the LocaListener and stops the client. Requests repeat
 * every 1000 ms, so failures are reported on each scan until a fix succeeds.
 */
package yljy.zkwl.com.lly_new.Util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

public class LocationUtil {
    LocationClient mLocationClient;
    LocaListener listener;
    /**
     * context is assigned before init, because init builds the client from it. The constructor
     * therefore guarantees the client exists before startLoc is called.
     */
    public LocationUtil(Context context){
        this.context=context;
        init();
    }
    Context context;

    void init(){
        //声明LocationClient类
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式为高精度
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否使用地址信息
        option.setOpenGps(true);
        option.setLocationNotify(true);//可选，设置是否当GPS有效时，每1S/1次需要位置描述
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述
        option.setIsNeedLocationPoiList(true);//可选，是否需要Poi信息
        option.setIgnoreKillProcess(false);//可选，设置是否在stop时杀死定位进程
        option.setOpenGps(true);//可选，设置是否使用gps
        option.SetIgnoreCacheException(false);//可选，不忽略缓存异常
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * Each call registers one more listener on the same client. The latest LocaListener is the one
     * every registered listener reports to.
     */
    public void   startLoc(LocaListener listener){
        this.listener=listener;
        //注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());
        mLocationClient.start();
    }

    public class  MyLocationListener implements  BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LatLng mLocation = new LatLng(bdLocation.getLatitude(),  bdLocation.getLongitude());
            if (bdLocation!=null) {
                // A latitude whose string form equals this literal is treated as no fix. locFail
                // is called and the client keeps running, so it retries on the next scan.
                if (String.valueOf(bdLocation.getLatitude()).equals("4.9E-324")){
                    if (listener!=null)
                        listener.locFail();
                }else {
                    if (listener!=null)
                        listener.onLoc(bdLocation);

                    // Stopping after the first good fix makes each startLoc a one-shot request;
                    // another fix needs another startLoc.
                    mLocationClient.stop();
                }
            }else{
                listener.locFail();
                ToastUtils.showCenterToastMessage(context,"获取位置信息失败,请稍后重试");
            }
        }
    }

    public  interface LocaListener{
        void locFail();

        void onLoc(BDLocation bdLocation);
    }
}
