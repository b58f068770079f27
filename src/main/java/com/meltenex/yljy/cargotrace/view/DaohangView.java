/*
 * Offers a choice between two map apps and hands a route to whichever one the user picks. The
 * constructor stores the start and end coordinates and names, then at once shows a picker dialog
 * through setMap. The Gaode choice either launches the installed app with a navigation URI, or
 * opens a web search for the destination when isAvilible finds no such package. The Baidu choice
 * converts both points with CoordinateConvert, then asks the Baidu SDK for a driving route, and
 * offers an install prompt if the SDK reports the app missing or too old.
 */
package com.meltenex.yljy.cargotrace.view;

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
import com.meltenex.yljy.startNew.myutils.CoordinateConvert;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every instance shows its dialog as a side effect of construction, so callers only need to create
 * one with a Context that can host dialogs.
 */
public class DaohangView {
    Context mContext;
    double startlat, startlng, endlat, endlng;

    /**
     * Coordinates are taken as latitude/longitude pairs; the start pair is used only by the Baidu
     * route, while the Gaode URI carries only the end point.
     */
    public DaohangView(Context mContext, double startlat, double startlng, double endlat, double endlng, String startAddr, String address) {
        this.mContext = mContext;
        this.startlat = startlat;
        this.startlng = startlng;
        this.endlat = endlat;
        this.endlng = endlng;
        Log.i(TAG, "DaohangView: " + startlat);
        Log.i(TAG, "DaohangView: " + startlng);
        Log.i(TAG, "DaohangView: " + endlat);
        Log.i(TAG, "DaohangView: " + endlng);
        Log.i(TAG, "DaohangView: " + address);
        Log.i(TAG, "DaohangView: " + startAddr);
        // These fields are declared below the constructor, but Java runs their initializers first,
        // so the empty defaults are replaced here rather than overwriting these values.
        this.address = address;
        this.startAddr = startAddr;
        setMap();
    }

    String TAG = "DaohangView";
    String address = "", startAddr = "";

    //对话框
    public void setMap() {
        // The picker stays open after either map choice; only the cancel text dismisses it.
        final Dialog dia = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_map, null);
        dia.show();
        // setContentView comes after show() because showing an AlertDialog builds its default
        // layout, which would otherwise replace this custom view.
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

    //高德地图
    private void gaoDe() {
        // Presence of the app is decided purely by package name among installed packages.
        if (isAvilible(mContext, "com.autonavi.minimap")) {
            try {
                // Only the destination's name and coordinates go into the navigation URI; a bad
                // URI is caught below and only printed, so nothing opens.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + startAddr + "&poiname=" + address + "&lat=" + endlat + "&lon=" + endlng + "&dev=0");
                mContext.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // The toast is followed by a browser fallback rather than a return, so the user still
            // reaches a map page.
            ToastUtils.showCenterToastMessage(mContext, "您尚未安装高德地图");
            // The destination name is the search key on the web page.
            Uri uri = Uri.parse("http://m.amap.com/?k=" + address);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    //百度
    private void baidu() {
        // A value of exactly 0 in any coordinate is treated as a failed location fix: for example
        // endlat 0 shows the toast and returns before any route is requested.
        if (startlat == 0 || startlng == 0 || endlat == 0 | endlng == 0) {
            ToastUtils.showCenterToastMessage(mContext, "经纬度异常，定位失败");
            return;
        }
        // Each result array is read as index 0 for latitude and index 1 for longitude when
        // building the LatLng points.
        double[] d = CoordinateConvert.gcj2BD09(startlat, startlng);
        double[] d1 = CoordinateConvert.gcj2BD09(endlat, endlng);
        LatLng sLatLng, eLatLng;
        sLatLng = new LatLng(d[0], d[1]);
        eLatLng = new LatLng(d1[0], d1[1]);

        // Names and points are set together so the Baidu route shows readable labels for both
        // ends.
        RouteParaOption para = new RouteParaOption();
        para.startName(startAddr);
        //设置起点
        para.startPoint(sLatLng);
        para.endName(address);
        //设置终点
        para.endPoint(eLatLng);
        // 打开地图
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
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OpenClientUtil.getLatestBaiduMapApp(mContext);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    //判断地图App是否存在
    private boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
