/*
 * Runs the home tab. onCreateView inflates the layout, registers a receiver for area selection and
 * three count broadcasts, sets up the banner and two grid menus, then asks the presenter for
 * banner data, which returns through getDataSuccess into initBanner. onItemClick branches on the
 * tapped grid's id and the tapped position, and checks login (a current user with a non-null
 * mcode) before opening the screens that need it. Counts from the broadcasts are summed in num,
 * which onResume resets to zero before sending four WSUtils messages; a positive total shows the
 * tip mark on MainTabActNew's tab.
 */
package com.meltenex.yljy.ui.homepage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.BannerBean;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.ParkBean;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.mvp.MvpFragment;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.homepage.adapter.AdapterMenuRenzheng;
import com.meltenex.yljy.ui.homepage.adapter.AdapterMenuTool;
import com.meltenex.yljy.ui.myLogistics.TransLessLinePlusAct;
import com.meltenex.yljy.ui.myLogistics.TransLinePlusAct;
import com.meltenex.yljy.ui.myLogistics.TransPlusAct;
import com.meltenex.yljy.ui.myLogistics.WaitOpenAct;
import com.meltenex.yljy.ui.mypage.MyCapacityActivity;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.ui.other.EditProfile;
import com.meltenex.yljy.ui.other.ExpectingActiity;
import com.meltenex.yljy.ui.personalCenter.RealNameAuthAct;
import com.meltenex.yljy.ui.personalCenter.RealNameAuthInfoAct;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.ui.ticket.PayTicketAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.DisplayUtil;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.utils.WSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class HomePageFrm extends MvpFragment<HomePresenter> implements MvpBaseView, AdapterView.OnItemClickListener {

    View view = null;

    private String TAG = "HomePageFrm";

    @BindView(R.id.home_banner)
    Banner bannerView;

    @BindView(R.id.bill_num_tv)
    TextView bill_num_tv;

    @BindView(R.id.gridView_tool)
    GridView gridView_tool;
    @BindView(R.id.gridView_renzheng)
    GridView gridViewRenzheng;
    @BindView(R.id.myParkListView)
    GridView myParkListView;


    /**
     * Holds the last banner items received, in the same order as the image urls passed to the
     * banner, so a slide position indexes this list.
     */
    private List<BannerBean.BannerItem> bannerL = new ArrayList<>();

    // 广播接收者
    private MyBroadcastReciver myReceiver;


    private AdapterMenuTool adapterTool = null;// 工具

    /**
     * Cached in onAttach; the onItemClick branches that gate on login read the current user again,
     * so that a login made in the meantime counts.
     */
    private UserInfo userinfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.shouye, container, false);
        // 绑定view
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment while myReceiver still holds the
        // earlier receiver, so that one is unregistered first; otherwise two receivers would each
        // add to num for a single broadcast.
        if (myReceiver != null) getActivity().unregisterReceiver(myReceiver);
        myReceiver = new MyBroadcastReciver();
        // 广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);// 监听城市选择
        intentFilter.addAction(Constant.BROADCAST_CHENGYUNZHONG);
        intentFilter.addAction(Constant.BROADCAST_DAIFUKUAN);
        intentFilter.addAction(Constant.BROADCAST_DAIPINGJIA);
        // Registered on the activity here and unregistered in onDestroy, so the receiver lives
        // from view creation until the fragment is destroyed.
        getActivity().registerReceiver(myReceiver, intentFilter);

        isPrepared = true;
        // Views must be bound before initView uses them, and the banner is laid out before
        // loadData asks for its content.
        initView();

        loadData();


        return view;
    }

    void initView() {

        bannerView.setImageLoader(new PImageLoader());

        ViewGroup.LayoutParams para = bannerView.getLayoutParams();
        // The banner takes the full screen width at a 2:1 ratio: a 1080-pixel-wide screen gives
        // 1080 by 540, and integer division drops the half pixel for odd widths, so 1081 also
        // gives 540.
        para.width = DisplayUtil
                .getMobileWidth(getActivity()); // 设置宽度
        para.height = para.width / 2; // 设置高度
        bannerView.setLayoutParams(para);
        bannerView.setBannerStyle(4);
        initRenzhengData();
        initMenuToolData();

        // Tapping the billing area opens the order list with billType 承运中.
        billing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderListActivity.class);
                intent.putExtra("billType", "承运中");
                startActivity(intent);
            }
        });
    }

    @BindView(R.id.billing_layout)
    LinearLayout billing_layout;

    private void initRenzhengData() {
        gridViewRenzheng.setAdapter(new AdapterMenuRenzheng(getActivity(), R.layout.shouye_top_renzheng_item, null));
        // Both grids share this fragment's onItemClick, which tells them apart by parent id.
        gridViewRenzheng.setOnItemClickListener(this);
    }

    private List<HashMap<String, Object>> dataListMenuTool;
    @BindView(R.id.proviceView)
    TextView proviceView;
    private List<HashMap<String, Object>> dataListMenu;

    private void initMenuToolData() {

        adapterTool = new AdapterMenuTool(getActivity(), R.layout.shouye_tool_item, null);
        gridView_tool.setAdapter(adapterTool);
        gridView_tool.setOnItemClickListener(this);
        AbViewUtil.setAbsListViewHeight(gridView_tool, 4, 1);
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Only the first attach reads the user; later attaches keep the cached value.
        if (userinfo == null) {
            userinfo = AppUtils.getCurrentUser(getActivity());
        }
    }

    private void initBanner(List<BannerBean.BannerItem> bannerList) {
        // Does nothing while the fragment has no activity, for example when a response arrives
        // after detach.
        if (getActivity() == null)
            return;

        // Old items are cleared before the input is checked, so a null or empty response empties
        // bannerL but leaves the banner showing its previous images.
        if (bannerL.size() > 0) {
            bannerL.clear();
        }
        if (bannerList == null || bannerList.size() <= 0)
            return;
        bannerL.addAll(bannerList);

        List<String> bList = new ArrayList<>();
        for (BannerBean.BannerItem bannerItem : bannerL) {
            // Each item's adimg becomes a full image url through AppUtils.appendImgUrl, one slide
            // per item, in item order.
            bList.add(AppUtils.appendImgUrl(bannerItem.getAdimg()));
        }
        bannerView.setImages(bList);
        // Each slide stays for 4000 ms before the banner advances; start() begins playback with
        // the new images.
        bannerView.setDelayTime(4000);
        bannerView.start();

        bannerView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent();
        // Dispatches first on which grid was tapped, then on position. Each branch is a fixed
        // table from position to screen, so reordering a grid's adapter items changes which screen
        // each cell opens.
        if (parent.getId() == R.id.gridView_menu) {
            // Position 0 switches the host to page 1 instead of starting an activity, so the host
            // must be MainTabActNew.
            if (position == 0) {
                ((MainTabActNew) getActivity()).setCurrentPage(1);
            } else if (position == 1) {
                startActivity(new Intent(getActivity(), CarOwnerActivity.class));
            } else if (position == 2 || position == 3) {
                // Re-reads the user so that a recent login counts. A logged-in user whose company
                // status is neither AUTH_REAL_PASS nor "5" only gets a toast; a user who is not
                // logged in is sent to login.
                userinfo = AppUtils.getCurrentUser(getActivity());
                if (userinfo != null && userinfo.getMcode() != null) {
                    if (!Constant.AUTH_REAL_PASS.equals(userinfo.getCom_real()) && !userinfo.getCom_real().equals("5")) {
                        ToastUtils.showCenterToastMessage(getActivity(), "请先通过经纪人或专线企业认证，才能访问长途车源和货源信息");
                    }
                } else {
                    toLogin();
                }

            } else if (position == 4) {
                intent.setClass(getActivity().getApplicationContext(), TransPlusAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else if (position == 6) {
                if (AppUtils.getCurrentUser(getActivity()) != null &&
                        AppUtils.getCurrentUser(getActivity()).getMcode() != null) {
                    intent.setClass(getActivity().getApplicationContext(), TransLinePlusAct.class);
                    startActivity(intent);
                } else {
                    toLogin();
                }
            } else if (position == 5) {
                if (AppUtils.getCurrentUser(getActivity()) != null &&
                        AppUtils.getCurrentUser(getActivity()).getMcode() != null) {
                    intent.setClass(getActivity().getApplicationContext(), TransLessLinePlusAct.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    toLogin();
                }
            } else if (position == 7) {// 报仓库
                startActivity(new Intent(getActivity(), ExpectingActiity.class)
                        .putExtra("title", "报仓库"));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else if (position == 3) {// 租仓库
                startActivity(new Intent(getActivity(), ExpectingActiity.class)
                        .putExtra("title", "租仓库"));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        } else if (parent.getId() == R.id.gridView_tool) {
            if (position == 0) {
                // The hotline comes from the dictionary, and an empty value is treated as not
                // logged in, as the toast tells the user.
                if (!TextUtils.isEmpty(AbConstant.getDict(getActivity()).getKEFU_400()))
                    showDialogTel("是否拨打客服热线");
                else
                    ToastUtils.showCenterToastMessage(getActivity(), "登录后，才能联系客服");
            } else if (position == 1) {
                // Launches the external app by package name; if it is not installed, or getting or
                // starting its launch intent throws, the same not-installed toast appears.
                if (DisplayUtil.isAppInstalled(getActivity(), "com.czb.chezhubang")) {
                    try {
                        Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage("com.czb.chezhubang");
                        startActivity(intent1);
                    } catch (Exception e) {
                        ToastUtils.showCenterToastMessage(getActivity(), "您还没有安装车主帮！安装后方可使用此功能");
                    }
                } else {
                    ToastUtils.showCenterToastMessage(getActivity(), "您还没有安装车主帮！安装后方可使用此功能");
                }
                Log.i("currentTimeMillis", "onItemClick--: " + System.currentTimeMillis());
            } else if (position == 2) {// 罚单代缴
                startActivity(new Intent(getActivity(), PayTicketAct.class)
                        .putExtra("title", "罚单代缴"));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else if (position == 4) {// 运费测算
                startActivity(new Intent(getActivity(), ExpectingActiity.class)
                        .putExtra("title", "运费测算"));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else if (position == 3) {// 通讯录
                startActivity(new Intent(getActivity(), AddressBookAct.class));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            } else if (position == 5) {// 车辆定位
                startActivity(new Intent(getActivity(), ExpectingActiity.class)
                        .putExtra("title", "车辆定位"));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else if (position == 6) {// 昆仑润滑油
                intent.setClass(getActivity(), WaitOpenAct.class);
                intent.putExtra("title", "昆仑润滑油");
                intent.putExtra("actionType", 3);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        } else if (parent.getId() == R.id.gridView_renzheng) {
            // Both cards in this grid need login; without it, every position goes to login.
            userinfo = AppUtils.getCurrentUser(getActivity());
            if (userinfo != null && userinfo.getMcode() != null) {
                if (position == 0) {//实名认证
                    // Real-name status picks the screen: passed opens the info page with checked,
                    // under review opens it with checking, and anything else, null included, opens
                    // the submission form.
                    if (Constant.AUTH_REAL_PASS.equals(userinfo.getIdcard_real())) {
                        intent.setClass(getActivity(), RealNameAuthInfoAct.class);
                        intent.putExtra("checked", true);
                    } else if (Constant.AUTH_REAL_CHECKING.equals(userinfo.getIdcard_real())) {
                        intent.setClass(getActivity(), RealNameAuthInfoAct.class);
                        intent.putExtra("checking", true);
                    } else {
                        intent.setClass(getActivity(), RealNameAuthAct.class);
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else if (position == 1) {//能力证书
                    startActivity(new Intent(getActivity(), MyCapacityActivity.class)
                            .putExtra("capacity_type", "报网车辆")
                            .putExtra("capacity_q", "0"));
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            } else {
                toLogin();
            }

        }
    }


    private void showDialogTel(String msg) {
        CommonDialg.showDialogTowBtn(getActivity(),msg, "取消", "呼叫",
                new CommonDialg.ClickOk() {
                    @Override
                    public void okClick() {
                        // The number is read again when the call is confirmed, not when the dialog
                        // opens, and is handed to telWho.
                        String fjh = AbConstant.getDict(getActivity()).getKEFU_400();
                        telWho(fjh);
                    }

                    @Override
                    public void cancleClick() {
                    }
                });
    }

    /**
     * Running total of the counts from the three count broadcasts since the last onResume: a
     * positive total shows the tab tip, and zero or less hides it.
     */
    int num = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView.
        if (myReceiver != null)
            getActivity().unregisterReceiver(myReceiver);

    }

    @Override
    protected void loadData() {
        // Only banner data is requested here; the result comes back through getDataSuccess.
        mvpPresenter.loadBannerData();
    }

    @Override
    protected HomePresenter createPresenter() {
        // The host activity is cast to MyActivity, so this fragment must sit in one.
        return new HomePresenter((MyActivity) getActivity(),this);
    }

    @Override
    public void getDataSuccess(BaseBean bean) {
        // Results are told apart by runtime type; a BannerBean's item list goes to initBanner.
        if (bean instanceof BannerBean) {
            initBanner(((BannerBean) bean).getObjs());
        } else if (bean instanceof ParkBean) {
        }

    }

    @Override
    public void getDataFail(String msg) {

    }

    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {

                String from = intent.getStringExtra("from");
                // Only area selections sent with from equal to LogisticsPark_proviceView update
                // the province label and save the name as the profile's currentcity; other senders
                // of this action are ignored here.
                if ("LogisticsPark_proviceView".equals(from)) {
                    String name = intent.getStringExtra("name");
                    proviceView.setText(name);// 更新城市文字
                    new EditProfile((MyActivity) getActivity()).editProfile("currentcity", name);
                }

            } else if (action.equals(Constant.BROADCAST_CHENGYUNZHONG)) {
                // A missing count extra adds 0.
                int count = intent.getIntExtra("count", 0);// 广播消息数量
                num += count;
            } else if (intent.getAction().equals(
                    Constant.BROADCAST_DAIFUKUAN)) {
                int daifukuan = intent.getIntExtra("count", 0);

                num += daifukuan;
            } else if (intent.getAction().equals(
                    Constant.BROADCAST_DAIPINGJIA)) {
                int daifukuan = intent.getIntExtra("count", 0);

                num += daifukuan;
            }
            // Checked again after every broadcast: with num reset to 0 on resume, counts of 2 and
            // then 0 give a total of 2 and show the tip, while a total of 0 keeps it hidden.
            // Nothing changes while MainTabActNew.handle is null.
            if (num > 0) {
                if (MainTabActNew.handle != null) {
                    MainTabActNew.handle.tabMyTips.setVisibility(View.VISIBLE);
                }
            } else if (MainTabActNew.handle != null) {
                MainTabActNew.handle.tabMyTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // num only grows in the receiver, so it is zeroed here before the four WSUtils messages go
        // out; without this, counts from earlier resumes would add up and the tip would stay on.
        num = 0;
        WSUtils.sendMsg(WSUtils.toMsgString(2, null));
        WSUtils.sendMsg(WSUtils.toMsgString(4, null));
        WSUtils.sendMsg(WSUtils.toMsgString(5, null));
        WSUtils.sendMsg(WSUtils.toMsgString(6, null));

    }
}
