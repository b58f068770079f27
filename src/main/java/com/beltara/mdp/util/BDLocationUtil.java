package com.beltara.mdp.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beltara.mdp.dao.MDPDatabase;
import com.beltara.mdp.entity.LocationDBModel;

import java.util.Date;

/**
 * The SDK's Baidu position requests: each fix is kept as the last known one, stored in the Location
 * table and its time saved as "key_last_location_time".
 */
public class BDLocationUtil {

    /** Time between fixes, in milliseconds. */
    public static final int SCAN_SPAN = 60000;

    private static BDLocationUtil instance;
    private final Context context;
    private final LocationClient client;
    private BDLocation lastKnowLocation;

    public static synchronized BDLocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BDLocationUtil(context.getApplicationContext());
        }
        return instance;
    }

    private BDLocationUtil(Context context) {
        this.context = context;
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(SCAN_SPAN);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocation(location);
            }
        });
    }

    private void onLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        lastKnowLocation = location;
        Date now = new Date();
        LocationDBModel model = new LocationDBModel();
        model.setLatitude(location.getLatitude());
        model.setLongitude(location.getLongitude());
        model.setTime(now);
        model.setInterval(SCAN_SPAN);
        MDPDatabase.get(context).addLocation(model);
        PrefUtil.put(context, "key_last_location_time", DateUtil.DATE_FORMAT.format(now));
    }

    public void startRequestLocation() {
        client.start();
    }

    public void stopRequestLocation() {
        client.stop();
    }

    public void restartRequestLocation() {
        client.stop();
        client.start();
    }

    public BDLocation getLastKnowLocation() {
        return lastKnowLocation;
    }
}
