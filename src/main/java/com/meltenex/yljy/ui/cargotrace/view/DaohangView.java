/*
 * Shows a dialog where the user picks a navigation app for a trip from a start point to a
 * destination, each given as latitude and longitude. The constructor stores the points and names
 * and then calls setMap, so creating the object is enough to put the dialog on screen. Choosing
 * Gaode checks whether that app's package is installed. If it is, the app is launched through a
 * navigation URI; if not, a web map search for the address opens instead. Choosing Baidu rejects
 * zero coordinates, converts both points and asks the Baidu SDK for a driving route, offering to
 * get the app if that fails.
 */
package com.meltenex.yljy.ui.cargotrace.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.meltenex.yljy.R;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.utils.ToastUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class DaohangView {
    String TAG = "DaohangView";
    double startlat;
    double startlng;
    double endlat;
    double endlng;
    String address = "";
    String startAddr = "";
    Context mContext;

    /**
     * All six values are stored before setMap runs, because the dialog's click handlers read these
     * fields later. Callers do not need to call setMap themselves.
     */
    public DaohangView(Context mContext, double startlat, double startlng, double endlat, double endlng, String startAddr, String address) {
        this.mContext = mContext;
        this.startlat = startlat;
        this.startlng = startlng;
        this.endlat = endlat;
        this.endlng = endlng;
        Log.i("DaohangView", "DaohangView: " + startlat);
        Log.i("DaohangView", "DaohangView: " + startlng);
        Log.i("DaohangView", "DaohangView: " + endlat);
        Log.i("DaohangView", "DaohangView: " + endlng);
        Log.i("DaohangView", "DaohangView: " + address);
        Log.i("DaohangView", "DaohangView: " + startAddr);

        this.address = address;
        this.startAddr = startAddr;
        setMap();
    }

    public void setMap() {
        // The dialog is shown first and only then given the custom layout as its window content.
        // The Baidu and Gaode buttons leave the dialog open; only the cancel button dismisses it.
        final Dialog dia = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_map, null);
        dia.show();
        dia.getWindow().setContentView(view);
        TextView tv_baidu = view.findViewById(R.id.tv_baidu);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_gaode = view.findViewById(R.id.tv_gaode);
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baidu();
            }
        });
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gaoDe();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });

    }

    private void gaoDe() {
        // Decides by package name alone, using the installed-package scan in isAvilible.
        if (isAvilible(mContext, "com.autonavi.minimap")) {
            try {
                // The values are joined into the URI as they are, with no URL encoding. For
                // example, endlat 30.5 and endlng 120.1 end the string with
                // "&lat=30.5&lon=120.1&dev=0". If the string cannot be parsed, the exception is
                // only printed and no app opens.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + startAddr + "&poiname=" + address + "&lat=" + endlat + "&lon=" + endlng + "&dev=0");
                mContext.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showCenterToastMessage(mContext, "您尚未安装高德地图");
            // The web fallback searches by the destination address.
            Uri uri = Uri.parse("http://m.amap.com/?k=" + address);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    private void baidu() {
        // Uses non-short-circuit '|'; any coordinate exactly 0 shows the toast and no route
        // request is made.
        if (startlat == 0 | startlng == 0 | endlat == 0 | endlng == 0) {
            ToastUtils.showCenterToastMessage(mContext, "经纬度异常，定位失败");
            return;
        }
        //设置起终点坐标
        double[] d = CoordinateConvert.gcj2BD09(startlat, startlng);
        double[] d1 = CoordinateConvert.gcj2BD09(endlat, endlng);
        LatLng sLatLng = new LatLng(d[0], d[1]);
        LatLng eLatLng = new LatLng(d1[0], d1[1]);

        // The route request names the start with startAddr and the end with address, alongside the
        // converted points.
        RouteParaOption para = new RouteParaOption();
        para.startName(startAddr);
        para.startPoint(sLatLng);
        para.endName(address);
        para.endPoint(eLatLng);
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, mContext);
            Log.i(TAG, "baidu: 2");
        } catch (BaiduMapAppNotSupportNaviException e) {
            Log.i(TAG, "baidu: 1");
            e.printStackTrace();
            ToastUtils.showCenterToastMessage(mContext, "您尚未安装百度地图app或app版本过低，点击确认安装？");
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OpenClientUtil.getLatestBaiduMapApp(mContext);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Collects the package name of every installed app and checks whether the target name is among
     * them. If the package manager returns null, the list stays empty and the result is false.
     * Passing 0 as the flags asks for basic package info only.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
