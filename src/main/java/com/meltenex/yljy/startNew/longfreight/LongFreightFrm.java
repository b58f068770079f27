/*
 * Long-haul listing screen with two tabs, SourceFrm at index 0 and TrucksFrm at index 1, shown in
 * long_container. Both tabs live in the activity's support fragment manager, tagged by class name.
 * changeTab hides the current tab, adds or shows the requested one, and updates the title and the
 * underline markers. The title's right button opens a publish screen, which depends on which tab
 * is current. The starting tab comes from the "from" argument.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.base.common.MyFragment;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.myLogistics.TransPlusWayAct;
import com.meltenex.yljy.wayBills.QuickBillPlusAct;

public class LongFreightFrm extends MyFragment {

    View view;
    @BindView(R.id.left_blod)
    TextView leftBlod;
    @BindView(R.id.right_blod)
    TextView rightBlod;
    @BindView(R.id.long_container)
    FrameLayout longContainer;
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_layout_right)
    RelativeLayout titleLayoutRight;
    SourceFrm sourceFrm;
    TrucksFrm trucksFrm;
    Fragment mCurrentFrgment;

    /**
     * The empty bundle still counts as non-null in onCreateView, and getInt("from") on it returns
     * 0, so this fragment opens on the goods tab.
     */
    public static LongFreightFrm newInstance() {
        LongFreightFrm fragment = new LongFreightFrm();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.long_freight, container, false);
        ButterKnife.bind(this, view);
        Bundle b =getArguments();
        if(b!=null){
            // Must run on each view creation: it sets mCurrentFrgment, which rightBtnClick depends
            // on, and it sets up the title.
            changeTab(b.getInt("from"));
            Log.i("LongFreightActivity", "onCreateView: "+b.getInt("from"));
        }else{
        changeTab(0);}
        return view;
    }


    @Override
    public void leftBtnClick(View v) {
        super.leftBtnClick(v);
        getActivity().finish();
    }

    @Override
    public void rightBtnClick(View v) {
        // On the goods tab this opens QuickBillPlusAct; on any other tab it opens TransPlusWayAct.
        if (mCurrentFrgment.equals(sourceFrm)) {//发布货源
            Intent intent = new Intent();
            intent.setClass(getActivity(), QuickBillPlusAct.class);
            startActivity(intent);
        } else {//报车
            Intent intent = new Intent();
            intent.setClass(getActivity(), TransPlusWayAct.class);
            startActivity(intent);
        }
    }


    @Override
    protected void loadData() {

    }

    /**
     * Shows the tab at index and records it as current. An index other than 0 or 1 matches no
     * case, so the current tab is hidden and none is shown.
     */
    private void changeTab(int index) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        // On later calls only the previously current tab needs hiding.
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        } else {
            // After recreation the tabs are restored in the activity's manager, so they are reused
            // and hidden here before one of them is shown.
            sourceFrm = (SourceFrm) getActivity().getSupportFragmentManager()
                    .findFragmentByTag(SourceFrm.class.getName());
            trucksFrm = (TrucksFrm) getActivity().getSupportFragmentManager()
                    .findFragmentByTag(TrucksFrm.class.getName());
            if (sourceFrm != null) {
                ft.hide(sourceFrm);
            }
            if (trucksFrm != null) {
                ft.hide(trucksFrm);
            }
        }

        switch (index) {
            case 0:
                if (sourceFrm == null) {
                    sourceFrm = new SourceFrm();
                    // Tagged with the class name, so the findFragmentByTag lookup above finds it
                    // again after recreation.
                    ft.add(R.id.long_container, sourceFrm, sourceFrm.getClass().getName());
                } else {
                    ft.show(sourceFrm);
                }
                mCurrentFrgment = sourceFrm;
                setMyTitle(view, "长途货源/车源信息", "", 1, "我要报货", -1);
                rightText.setTextColor(getResources().getColor(R.color.top_nav_bg));
                leftBlod.setVisibility(View.VISIBLE);
                rightBlod.setVisibility(View.GONE);
                break;
            case 1:
                if (trucksFrm == null) {
                    trucksFrm = new TrucksFrm();
                    ft.add(R.id.long_container, trucksFrm, trucksFrm.getClass().getName());
                } else {
                    ft.show(trucksFrm);
                }
                mCurrentFrgment = trucksFrm;
                setMyTitle(view, "长途货源/车源信息", "", 1, "我要报车", -1);
                rightText.setTextColor(getResources().getColor(R.color.top_nav_bg));
                leftBlod.setVisibility(View.GONE);
                rightBlod.setVisibility(View.VISIBLE);
                break;
        }
        // One transaction carries both the hide and the add or show, so the two tab switches
        // happen together.
        ft.commitAllowingStateLoss();
    }

    @OnClick({R.id.title_layout_left, R.id.title_layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left:
                leftBlod.setVisibility(View.VISIBLE);
                rightBlod.setVisibility(View.GONE);
                changeTab(0);
                break;
            case R.id.title_layout_right:
                leftBlod.setVisibility(View.GONE);
                rightBlod.setVisibility(View.VISIBLE);
                changeTab(1);
                break;
        }

    }
}
