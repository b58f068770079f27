/*
 * Shows the top part of a cargo trace: the plate number, a dial button for the vehicle's phone,
 * the time of the last vehicle fix, and a small Baidu map with start, end and vehicle markers. The
 * host calls setCargotraceTop once the view exists. Each call fills the text views, builds a new
 * MapView, adds the markers and places the map in mapLayout. Tapping the map area opens
 * CargotraceMarkAct with the same CargotraceTop to show the full trace.
 */
package com.meltenex.yljy.wayBills.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.map.BDMapUtils;
import com.meltenex.yljy.personalCenter.model.GpsPoint;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.CargotraceMarkAct;
import com.meltenex.yljy.wayBills.model.CargotraceTop;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:运单轨迹明细上半部分
 */
public class CargotraceTopFrm extends Fragment {
    private RelativeLayout mapEventView;
    private TextView dataTimeView;
    private TextView vehPhoneView;
    private TextView plateView;
    private RelativeLayout mapLayout;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private CargotraceTop cargotraceTop;
    private OnFragmentInteractionListener mListener;

    /**
     * Stores the listener directly; the listener interface declares no methods.
     */
    public static CargotraceTopFrm newInstance(OnFragmentInteractionListener mListener) {
        CargotraceTopFrm fragment = new CargotraceTopFrm();
        fragment.setmListener(mListener);
        return fragment;
    }

    public CargotraceTopFrm() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.way_bill_cargotrace_top, container, false);

        initCommentView(view);
        return view;
    }

    //初始化组件
    private void initCommentView(View view) {
        dataTimeView = (TextView) view.findViewById(R.id.dataTimeView);
        vehPhoneView = (TextView) view.findViewById(R.id.vehPhoneView);
        plateView = (TextView) view.findViewById(R.id.plateView);
        mapLayout = (RelativeLayout) view.findViewById(R.id.mapLayout);
        mapEventView = (RelativeLayout) view.findViewById(R.id.mapEventView);
        mapEventView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击地图查看详细轨迹页面
                Intent intent = new Intent();
                intent.setClass(getActivity(), CargotraceMarkAct.class);
                // The whole CargotraceTop is passed as an extra, so the model must be Serializable
                // or Parcelable for putExtra to accept it.
                intent.putExtra("cargotraceTop", cargotraceTop);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    public void setmListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    //获取轨迹详细信息
    public void setCargotraceTop(CargotraceTop cargotraceTop) {
        this.cargotraceTop = cargotraceTop;
        // Without a plate number, a placeholder saying the carrier vehicle is yet to be determined
        // is shown.
        if (!AbStrUtil.isEmpty(this.cargotraceTop.getPlateno())) {
            plateView.setText(this.cargotraceTop.getPlateno());
        } else {
            plateView.setText("待确定承运车辆");
        }
        //承运车辆联系方式，没数据置灰
        if (!AbStrUtil.isEmpty(this.cargotraceTop.getVehPhone())) {
            // A dial listener is attached only when a phone number exists; otherwise the grey
            // phone icon is set instead.
            vehPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callTelPhone(getActivity(), cargotraceTop.getVehPhone());
                }
            });
        } else {
            vehPhoneView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_hwzz_tel_f, 0, 0);
        }
        //数据值渲染到地图上
        data2Map();
    }

    //组装地图标识点
    private void data2Map() {
        //初始化地图
        if (mMapView != null) {
            // The previous map is destroyed before a new one is created, so each call releases the
            // old MapView.
            mMapView.onDestroy();
        }
        mMapView = new MapView(getActivity());
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        List<GpsPoint> gpsPoints = cargotraceTop.getGpsPoints();
        List<LatLng> markerPoints = new ArrayList<LatLng>();
        // With no points the map is still attached, but it is empty and the time text keeps its
        // earlier value.
        if (gpsPoints != null && gpsPoints.size() != 0) {
            //向地图添加Marker点
            BitmapDescriptor positionMarker = null;
            for (GpsPoint point : gpsPoints) {
                Log.d("CargotraceTopFrm--GpsPoint>>", point.getLatitude() + "*****" + point.getLongitude());
                // Each point type gets its own marker; the vehicle marker is built from the
                // vehicle portrait, and the vehicle point also sets the last-fix time, formatted
                // as yyyy-MM-dd HH:mm.
                if (GpsPoint.POINT_TYPE_VEH == point.getPointType()) {
                    positionMarker = BDMapUtils.getVehPointMarker(getActivity(), cargotraceTop.getVehPortrait());
                    markerPoints.add(point.getBDLatLng());
                    dataTimeView.setText("最后获取车辆位置时间    " + AbDateUtil.getStringByFormat(point.getDataTime(),
                            "yyyy-MM-dd HH:mm"));
                } else if (GpsPoint.POINT_TYPE_START == point.getPointType()) {
                    positionMarker = BDMapUtils.getStartPointMarker();
                    markerPoints.add(point.getBDLatLng());
                } else if (GpsPoint.POINT_TYPE_END == point.getPointType()) {
                    positionMarker = BDMapUtils.getEndPointMarker();
                    markerPoints.add(point.getBDLatLng());
                }
                // A point of any other type is still drawn, with the previous point's icon, but it
                // is left out of markerPoints and so out of the fitted area.
                OverlayOptions ooAGps = new MarkerOptions().position(point.getBDLatLng())
                        .icon(positionMarker).zIndex(9);
                mBaiduMap.addOverlay(ooAGps);
            }
            onResume();
            //设置地图显示范围
            BDMapUtils.fitScreen(mMapView, markerPoints);
        }

        //将地图显示在mapLayout中
        mapLayout.removeAllViews();
        mapLayout.addView(mMapView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Destroys the current MapView together with the fragment and drops the reference.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    public interface OnFragmentInteractionListener {

    }
}
