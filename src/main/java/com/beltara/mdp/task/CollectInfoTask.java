/*
 * Gathers a snapshot of the app's runtime state on a worker thread and uploads it through
 * AppStatusProxy, with no result or callback. The snapshot holds version code and name, base URL,
 * GPS provider state, four permission checks, SIM info, the last known Baidu location and the
 * device token. Upload is skipped only when the token is read without error and is empty.
 */
package com.beltara.mdp.task;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.beltara.mdp.dao.DeviceTokenDao;
import com.beltara.mdp.dao.SimInfoDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.model.AppRunningStatus;
import com.beltara.mdp.proxy.AppStatusProxy;
import com.beltara.mdp.util.AppInfoUtil;
import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;
import com.baidu.location.BDLocation;

import permissions.dispatcher.PermissionUtils;

public class CollectInfoTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    public CollectInfoTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // If reading the token throws UnauthorizedException, the message is logged and collection
        // still goes ahead.
        try {
            if (StringUtil.isEmpty(TokenUtil.getToken(context))) {
                LogUtil.i("ALCT", "token is null or empty, does not upload");
                return null;
            }
        } catch (UnauthorizedException e) {
            LogUtil.e(e.getMessage());
        }
        LogUtil.d("ALCT", "CollectInfoTask start...");

        AppRunningStatus appStatus = new AppRunningStatus();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reports whether the GPS provider is enabled in settings, not whether a fix is available.
        boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        appStatus.setVersionCode(Integer.toString(AppInfoUtil.getPackageInfo(context).versionCode));
        appStatus.setBaseUrl(new BaseUrlProvider().getBaseUrl(context));
        appStatus.setGpsOpen(isOpenGPS);
        appStatus.setVersionName(AppInfoUtil.getVersionName(context));
        // Each permission is queried at the time of collection and recorded as a boolean.
        appStatus.setInternetPermission(PermissionUtils.hasSelfPermissions(context, Manifest.permission.INTERNET));
        appStatus.setCameraPermission(PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA));
        appStatus.setLocationPermission(PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION));
        appStatus.setStoragePermission(PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        appStatus.setSimInfo(SimInfoDao.getSimInfo(context));
        BDLocation lastKnowLocation = BDLocationUtil.getInstance(context).getLastKnowLocation();
        // With no last known location, latitude and longitude stay unset on the snapshot.
        if (lastKnowLocation != null) {
            appStatus.setLatitude(lastKnowLocation.getLatitude());
            appStatus.setLongitude(lastKnowLocation.getLongitude());
        }

        appStatus.setDeviceToken(DeviceTokenDao.getDeviceToken(context));
        // The upload outcome is not checked; the task always returns null.
        AppStatusProxy.uploadAppStatus(context, appStatus);
        return null;
    }
}
