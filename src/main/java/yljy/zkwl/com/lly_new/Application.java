/*
 * Sets up a two-process keep-alive pairing by extending the daemon library's application base
 * class. getDaemonConfigurations builds one configuration per process, each holding a process
 * name, a service class name and a receiver class name. It then passes both configurations, plus a
 * listener, to DaemonConfigurations.
 */
package yljy.zkwl.com.lly_new;

import android.content.Context;
import android.util.Log;

import com.marswin89.marsdaemon.DaemonApplication;
import com.marswin89.marsdaemon.DaemonConfigurations;

import yljy.zkwl.com.lly_new.keepAlive.Receiver1;
import yljy.zkwl.com.lly_new.keepAlive.Receiver2;
import yljy.zkwl.com.lly_new.keepAlive.Service1;
import yljy.zkwl.com.lly_new.keepAlive.Service2;

public class Application extends DaemonApplication {
    @Override
    public void attachBaseContextByDaemon(Context base) {
        // Only delegates to the base class, so the daemon library keeps its own early-attach
        // handling.
        super.attachBaseContextByDaemon(base);
    }

    @Override
    protected DaemonConfigurations getDaemonConfigurations() {
        // The first process is paired with Service1 and Receiver1, and the second with Service2
        // and Receiver2. Class names come from getCanonicalName, so they stay correct if those
        // classes are moved or renamed.
        DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                "com.marswin89.marsdaemon.demo:process1",
                Service1.class.getCanonicalName(), Receiver1.class.getCanonicalName());
        DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                "com.marswin89.marsdaemon.demo:process2",
                Service2.class.getCanonicalName(), Receiver2.class.getCanonicalName());
        MyDaemonListener listener = new MyDaemonListener();
        Log.i("keepAlive", "getDaemonConfigurations: ");
        return new DaemonConfigurations(configuration1, configuration2, listener);
    }


    /**
     * Each callback only writes a line under the keepAlive tag; no state is kept or changed.
     */
    class MyDaemonListener implements DaemonConfigurations.DaemonListener {
        @Override
        public void onPersistentStart(Context context) {
            Log.i("keepAlive", "onPersistentStart: ");
        }

        @Override
        public void onDaemonAssistantStart(Context context) {
            Log.i("keepAlive", "onDaemonAssistantStart: ");
        }

        @Override
        public void onWatchDaemonDaed() {
            Log.i("keepAlive", "onWatchDaemonDaed: ");
        }
    }
}
