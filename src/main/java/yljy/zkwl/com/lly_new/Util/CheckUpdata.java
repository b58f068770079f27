package yljy.zkwl.com.lly_new.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;

import yljy.zkwl.com.lly_new.Model.UpdataAPK;
import yljy.zkwl.com.lly_new.URL;

/**
 * The update check: reads the version file (URL.HOST + "lly_version.xml", the UpdataAPK XML) and
 * keeps it in apk; the listener hears isNew when its versionCode is above the installed one, else
 * notNew (also when the file can't be read).
 */
public class CheckUpdata {
    public static UpdataAPK apk;
    private static OnNoUpdataListener listener;

    public interface OnNoUpdataListener {
        void isNew();

        void notNew();
    }

    public static void setOnNoUpdataListener(OnNoUpdataListener l) {
        listener = l;
    }

    public static void checkUpdata(final Context context) {
        final int current = AppUtils.getAppVersionCode(context);
        final String address = URL.HOST + "lly_version.xml";
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdataAPK read = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new java.net.URL(address).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        read = UpdataAPK.parse(in);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final UpdataAPK got = read;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (got != null) {
                            apk = got;
                        }
                        if (listener == null) {
                            return;
                        }
                        if (got != null && got.getVersionCode() > current) {
                            listener.isNew();
                        } else {
                            listener.notNew();
                        }
                    }
                });
            }
        }).start();
    }
}
