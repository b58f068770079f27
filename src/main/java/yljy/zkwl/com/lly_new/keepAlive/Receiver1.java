/*
 * Broadcast receiver whose onReceive does nothing; it exists only so it can be registered.
 */
package yljy.zkwl.com.lly_new.keepAlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
