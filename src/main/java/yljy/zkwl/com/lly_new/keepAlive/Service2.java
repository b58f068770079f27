/*
 * Service that refuses binding because onBind returns null; it defines no other behaviour.
 */
package yljy.zkwl.com.lly_new.keepAlive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Service2 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
