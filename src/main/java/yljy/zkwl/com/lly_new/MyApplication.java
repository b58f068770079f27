/*
 * Sets up the app at start: the map SDK is initialised with BD09LL coordinates only in the main
 * process. The keep-alive work starts in every process that creates this class, with a foreground
 * notification whose taps do nothing.
 */
package yljy.zkwl.com.lly_new;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;

import java.util.List;

import org.litepal.LitePalApplication;

import yljy.zkwl.com.lly_new.test.KeepLive;

public class MyApplication extends LitePalApplication {
    ForegroundNotification foregroundNotification= new ForegroundNotification("测试", "描述", R.mipmap.logo, new ForegroundNotificationClickListener() {
        @Override
        public void foregroundNotificationClick(Context context, Intent intent) {

        }
    });
    @Override
    public void onCreate() {
        super.onCreate();
        /***
         * 初始化定位sdk，建议在Application中创建
         */
        if (MyApplication.isMain(this)) {
            SDKInitializer.initialize(getApplicationContext());
            // Coordinates handed to the SDK from here on are read as BD09LL.
            SDKInitializer.setCoordType(CoordType.BD09LL);
        }

        KeepLive.startWork(this, KeepLive.RunMode.ENERGY, foregroundNotification, new KeepLiveService() {
            @Override
            public void onWorking() {

            }
            @Override
            public void onStop() {
            }
        });
    }

    private static boolean isMain(Application application) {
        // Finds this process's name by matching its pid in the running list. If the list is null
        // or the pid is absent, the name stays empty and the result is false.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : list) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        if (processName.equals(application.getPackageName())) {
            return true;
        }
        return false;
    }
}
