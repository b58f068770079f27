package com.meltenex.yljy.base.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.meltenex.yljy.api.URLContent;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The update check: reads the version file (URLContent.VERSION_URL(): versionCode, versionName,
 * downloadUrl, updateLog, forceUpdate) and, when it names a newer version than the installed one,
 * offers the download (opened in the browser). forceUpdate "1" leaves no way to skip it.
 */
public class MyUpdateManager {

    /** checkUpdate results. */
    public static final int UPDATE_OFFERED = 0;
    public static final int NO_UPDATE = 1;
    public static final int CHECK_FAILED = -1;

    private static MyUpdateManager instance;

    public static synchronized MyUpdateManager getMyUpdateManager() {
        if (instance == null) {
            instance = new MyUpdateManager();
        }
        return instance;
    }

    /** Takes checkUpdate's result on the main thread. */
    public interface OnCheckedListener {
        void onChecked(int result);
    }

    public void checkUpdate(Context context) {
        checkUpdate(context, null);
    }

    /**
     * Checks for a newer version; the version file is read on a worker thread, so the caller's
     * thread goes on, and the result reaches the listener (if any) on the main thread:
     * NO_UPDATE when the installed version is the newest, UPDATE_OFFERED when the update dialog is
     * shown, CHECK_FAILED when the version file can't be read. A screen that has finished by then
     * gets nothing.
     */
    public void checkUpdate(final Context context, final OnCheckedListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final Map<String, String> info = readVersionFile(URLContent.VERSION_URL());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        int result = offerUpdate(context, info);
                        if (listener != null) {
                            listener.onChecked(result);
                        }
                    }
                });
            }
        }.start();
    }

    private int offerUpdate(Context context, Map<String, String> info) {
        if (info.isEmpty()) {
            return CHECK_FAILED;
        }
        int serverCode;
        int localCode;
        try {
            serverCode = Integer.parseInt(info.get("versionCode").trim());
            localCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return CHECK_FAILED;
        }
        if (serverCode <= localCode) {
            return NO_UPDATE;
        }
        showUpdateDialog(context, info);
        return UPDATE_OFFERED;
    }

    private static Map<String, String> readVersionFile(String url) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return map;
            }
            InputStream in = conn.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String tag = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (e == XmlPullParser.TEXT && tag != null) {
                    map.put(tag, parser.getText());
                } else if (e == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            map.clear();
        }
        return map;
    }

    private void showUpdateDialog(final Context context, final Map<String, String> info) {
        String log = info.get("updateLog");
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (info.get("versionName") == null ? "" : info.get("versionName")))
                .setMessage(log == null ? "" : log)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.get("downloadUrl")));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
        boolean force = "1".equals(info.get("forceUpdate") == null ? "" : info.get("forceUpdate").trim());
        if (force) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
