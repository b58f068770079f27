package com.beltara.mdp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beltara.mdp.dao.DeviceTokenDao;
import com.beltara.mdp.dao.MDPDatabase;
import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.proxy.LocationServiceProxy;
import com.beltara.mdp.request.MDPUploadLocationRequest;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.LogUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Takes positions while shipments run and uploads the stored ones every five minutes; an upload
 * that succeeds clears the ones it sent. KeepAliveService starts it again when it is gone.
 */
public class MDPLocationService extends Service {

    private static final int UPLOAD_INTERVAL = 300000;
    private Timer uploadTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BDLocationUtil.getInstance(this).startRequestLocation();
        MDPBaiduLocationServiceManager.getInstance().initCheck(getApplicationContext());
        if (uploadTimer == null) {
            uploadTimer = new Timer();
            uploadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    uploadLocations();
                }
            }, UPLOAD_INTERVAL, UPLOAD_INTERVAL);
        }
        return START_STICKY;
    }

    void uploadLocations() {
        MDPDatabase db = MDPDatabase.get(this);
        List<LocationDBModel> locations = db.locations();
        if (locations.isEmpty()) {
            return;
        }
        CommonResponse response = new LocationServiceProxy().uploadLocation(this,
                new MDPUploadLocationRequest(DeviceTokenDao.getDeviceToken(this), locations));
        if (response == null || !response.hasError()) {
            db.clearLocations(locations.size());
        } else {
            LogUtil.e("ALCT", "upload locations failed: " + response.getErrorMessage());
        }
    }

    @Override
    public void onDestroy() {
        if (uploadTimer != null) {
            uploadTimer.cancel();
        }
        BDLocationUtil.getInstance(this).stopRequestLocation();
        MDPBaiduLocationServiceManager.getInstance().clearCheckTimer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
