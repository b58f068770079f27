package yljy.zkwl.com.lly_new.keepAlive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import yljy.zkwl.com.lly_new.Util.KeppLocationUtil;

/**
 * The GPS track service HomeActivity starts (and the daemon's persistent process keeps): it runs
 * KeppLocationUtil, which stores a fix every 10 s for HomeActivity's timer to send.
 */
public class Service1 extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KeppLocationUtil.getinstance(getApplicationContext()).startLoc();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
