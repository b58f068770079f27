/*
 * Hosts the city freight screen: a title bar with a city picker and a rates link, two tab headers
 * with counts, and a container that switches between a BaoZhuanCheFrm and a LongPeiSongFrm.
 * onCreateView sends socket messages 11 and 12, builds the title and shows the first tab, and
 * title clicks call changeTab to hide the current child and add or show the other. A broadcast
 * receiver updates the city label from the area picker and writes incoming car and long-term
 * counts to SpUtils and the header.
 */
package com.meltenex.yljy.startNew.cityfreight.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.common.MyFragment;
import com.meltenex.yljy.base.fragment.AbProgressDialogFragment;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.cargotrace.JFStandardAct;
import com.meltenex.yljy.startNew.cityfreight.model.CityFreightModel;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.WSUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;
import com.meltenex.yljy.utils.ToastUtils;

public class CityFreightFrm extends MyFragment implements View.OnClickListener {

    /**
     * Static reference to the latest created instance, assigned in onCreate, through which other
     * code can reach this fragment.
     */
    public static CityFreightFrm handle = null;
    public LayoutInflater mInflater;
    public BillDetailBean bean = null;
    public MyApplication abApplication;
    /**
     * Both children are created lazily by changeTab and kept, so switching tabs shows the existing
     * instance instead of building a new one.
     */
    BaoZhuanCheFrm frm;
    LongPeiSongFrm longFrm;
    String TAG = "CityFreightFrm";
    /**
     * The child currently shown, which changeTab hides before showing the next one; null until the
     * first changeTab.
     */
    Fragment mCurrentFrgment;
    View view;
    LinearLayout title_layout_left, title_layout_right;
    TextView car_count, long_num;
    CityFreightModel model;
    TextView bottom_ling1, bottom_ling2;
    private MyBroadcastReciver myReceiver;
    private AbProgressDialogFragment tempFrament;

    public static CityFreightFrm newInstance() {
        CityFreightFrm fragment = new CityFreightFrm();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered in onCreate and unregistered in onDestroy, so it stays
        // registered across view recreation.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        intentFilter.addAction(Constant.BROADCAST_11);
        intentFilter.addAction(Constant.BROADCAST_12);
        getActivity().registerReceiver(myReceiver, intentFilter);
        handle = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        WSUtils.sendMsg(WSUtils.toMsgString(11, null));
        WSUtils.sendMsg(WSUtils.toMsgString(12, null));
        // The cast ties this fragment to MainTabActNew; any other host activity throws
        // ClassCastException here.
        model = new CityFreightModel(((MainTabActNew) getActivity()));
        abApplication = (MyApplication) getActivity().getApplication();
        view = inflater.inflate(R.layout.city_freight_layout, container, false);
        // Binding and initView must come before changeTab(0), because changeTab uses bottom_ling1
        // and bottom_ling2, which initView assigns.
        ButterKnife.bind(this, view);
        initView();
        changeTab(0);
        return view;
    }

    /**
     * Index 0 selects the BaoZhuanCheFrm tab and 1 the LongPeiSongFrm tab; any other value still
     * hides the current child and commits, leaving nothing visible while mCurrentFrgment keeps the
     * hidden one. The transaction uses the activity's fragment manager, so the children are added
     * to R.id.city_container there rather than as child fragments.
     */
    private void changeTab(int index) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();

        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }
        switch (index) {
            case 0:
                if (frm == null) {
                    frm = new BaoZhuanCheFrm();
                    ft.add(R.id.city_container, frm, frm.getClass().getName());
                } else {
                    ft.show(frm);
                }
                mCurrentFrgment = frm;
                bottom_ling1.setVisibility(View.VISIBLE);
                bottom_ling2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                Log.i(TAG, "changeTab: "+longFrm);
                if (longFrm == null) {
                    longFrm = new LongPeiSongFrm();
                    ft.add(R.id.city_container, longFrm, longFrm.getClass().getName());
                } else {
                    ft.show(longFrm);
                }
                mCurrentFrgment = longFrm;
                bottom_ling1.setVisibility(View.INVISIBLE);
                bottom_ling2.setVisibility(View.VISIBLE);
                break;
        }
        // commitAllowingStateLoss lets this run even after the activity has saved its state, as
        // can happen when called from onResume, at the cost of the change being lost if the
        // activity is restored from that state.
        ft.commitAllowingStateLoss();
    }

    private void initView() {
        setMyTitle(view, "同城货运", "长春", -1, "计费标准", -1);
        // LeftText and rightText come from the parent class and are used right after setMyTitle.
        LeftText.setPadding(20, 0, 0, 0);
        LeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_down, 0);
        rightText.setTextColor(getResources().getColor(R.color.trans_text_green));
        title_layout_left = view.findViewById(R.id.title_layout_left);
        title_layout_right = view.findViewById(R.id.title_layout_right);
        title_layout_left.setOnClickListener(this);
        title_layout_right.setOnClickListener(this);
        car_count = view.findViewById(R.id.car_count);
        long_num = view.findViewById(R.id.long_num);
        // Counts come from SpUtils, with "45" as the fallback when nothing is stored; the receiver
        // writes newer values under the same keys.
        car_count.setText("(" + SpUtils.get(getActivity(), "carcount", "45") + "台)");
        long_num.setText("(" + SpUtils.get(getActivity(), "changqirenshu", "45") + "人)");

        bottom_ling1 = view.findViewById(R.id.bottom_ling1);
        bottom_ling2 = view.findViewById(R.id.bottom_ling2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: ");
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; skipping it would leave the receiver registered
        // on the activity after this fragment is gone.
        getActivity().unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The title's right half opens the long-term tab (1) and the left half the first tab (0).
        if (v.getId() == R.id.title_layout_right) {
            changeTab(1);
        } else if (v.getId() == R.id.title_layout_left) {
            changeTab(0);
        }
    }

    @Override
    public void rightBtnClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), JFStandardAct.class);
        intent.putExtra("title", "计费标准");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_left);
    }

    /**
     * The receiver only applies a BROADCAST_BALANCE_AREA_SELECT result whose from extra equals the
     * same "CityFreightFrm_leftView" value set here, so picks started elsewhere are ignored.
     */
    @Override
    public void leftBtnClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AreaSelectSimpleAct.class);
        intent.putExtra("areaStep", 2);
        intent.putExtra("selectIndex", 0);
        intent.putExtra("from", "CityFreightFrm_leftView");
        intent.putExtra("areaCode", "0");
        intent.putExtra("isShowAll", false);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_left);
    }

    @Override
    protected void loadData() {
        Log.i(TAG, "loadData: ");
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
                String from = intent.getStringExtra("from");

                if ("CityFreightFrm_leftView".equals(from)) {
                    String selectCity = intent.getStringExtra("selectCity");
                    LeftText.setText(selectCity);
                    // Any city name lacking 长春 still becomes the title but also brings up a notice
                    // that the service is not available there; a null selectCity skips the notice.
                    if (selectCity != null && !selectCity.contains("长春")) {
                        ToastUtils.showCenterToastMessage(getActivity(), "该地区暂未开通同城货运服务，如您有区域代理意向，请咨询13000000000");
                    }
                }

            } else if (action.equals(Constant.BROADCAST_11)) {
                int carcount = intent.getIntExtra("carcount", 0);
                // Only positive counts are stored and shown; a missing extra reads as 0 and leaves
                // the previous value in place. Example: carcount 12 is saved as "12" and shown as
                // (12台).
                if (carcount > 0) {
                    SpUtils.put(context, "carcount", String.valueOf(carcount));
                    // The receiver lives from onCreate to onDestroy, so the view fields may still
                    // be null when a broadcast arrives before onCreateView.
                    if (car_count != null) {
                        car_count.setText("(" + carcount + "台)");
                    }
                }
            } else if (action.equals(Constant.BROADCAST_12)) {
                int chagnqicount = intent.getIntExtra("changqirenshu", 0);
                if (chagnqicount > 0) {
                    SpUtils.put(context, "changqirenshu", String.valueOf(chagnqicount));
                    if (long_num != null) {
                        long_num.setText("(" + chagnqicount + "人)");
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        if (car_count != null) {
            car_count.setText("(" + SpUtils.get(getActivity(), "carcount", "45") + "台)");
        }

        // A positive showType on the host forces the first tab once; resetting it to 0 stops later
        // resumes from switching again.
        if (MainTabActNew.handle != null) {
            if (MainTabActNew.handle.showType > 0) {
                changeTab(0);
                MainTabActNew.handle.showType = 0;
            }
        }

    }
}
