/*
 * Drives the home tab. It builds fixed menu, tool and certification grids and shows a banner and a
 * logistics-park grid; banner and park data arrive through the BannerPresenter callbacks
 * onRefreshView and onFail. Clicks from all four grids go to one onItemClick, which switches on
 * the clicked grid's view id. onCreateView inflates and binds the views, registers a broadcast
 * receiver and creates the presenter, then calls initView before loadData, because loading reads
 * the province label. The receiver updates that label and a running badge total held in num, which
 * onResume resets before sending four socket messages. Throughout, a user counts as logged in when
 * there is a current user with a non-null mcode.
 */
package com.meltenex.yljy.startNew.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import butterknife.Unbinder;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.MyFragment;
import com.meltenex.base.global.AbConstant;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.BillToObject;
import com.meltenex.yljy.entity.LogisticsPark;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.myLogistics.TransLessLinePlusAct;
import com.meltenex.yljy.myLogistics.TransLinePlusAct;
import com.meltenex.yljy.myLogistics.TransPlusAct;
import com.meltenex.yljy.myLogistics.WaitOpenAct;
import com.meltenex.yljy.personalCenter.AboutAppAct;
import com.meltenex.yljy.personalCenter.AddressBookAct;
import com.meltenex.yljy.personalCenter.RealNameAuthAct;
import com.meltenex.yljy.personalCenter.RealNameAuthInfoAct;
import com.meltenex.yljy.startNew.EditProfile;
import com.meltenex.yljy.startNew.ExpectingActiity;
import com.meltenex.yljy.startNew.MainTabActNew;
import com.meltenex.yljy.startNew.homepage.Bean.BannerBean;
import com.meltenex.yljy.startNew.homepage.Bean.ParkBean;
import com.meltenex.yljy.startNew.homepage.adapter.AdapterMenuCategroy;
import com.meltenex.yljy.startNew.homepage.adapter.AdapterMenuRenzheng;
import com.meltenex.yljy.startNew.homepage.adapter.AdapterMenuTool;
import com.meltenex.yljy.startNew.homepage.adapter.ParkDataAdapter;
import com.meltenex.yljy.startNew.homepage.model.PImageLoader;
import com.meltenex.yljy.startNew.homepage.view.BaseView;
import com.meltenex.yljy.startNew.longfreight.LongFreightActivity;
import com.meltenex.yljy.startNew.myutils.DisplayUtil;
import com.meltenex.yljy.startNew.myutils.TelDialogTIps;
import com.meltenex.yljy.startNew.websocket.WSUtils;
import com.meltenex.yljy.ticket.PayTicketAct;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.SocialShare;
import com.meltenex.yljy.utilAct.AreaSelectSimpleAct;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;
import com.meltenex.yljy.wayBills.MyBillsAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's BaseView and as the single item-click listener for all four grids, so
 * each grid's adapter and listener must be set in initView before clicks can be routed.
 */
public class HomePageFrm extends MyFragment implements BaseView, AdapterView.OnItemClickListener {
    @BindView(R.id.proviceView)
    TextView proviceView;
    @BindView(R.id.home_banner)
    Banner bannerView;
    private AdapterMenuCategroy adapterMenu;
    /**
     * Backing lists for the top menu and tool grids. Each holds exactly four maps, built once in
     * initMenuData and initMenuToolData.
     */
    private List<HashMap<String, Object>> dataListMenu, dataListMenuTool;
    @BindView(R.id.gridView_menu)
    GridView gridView_menu;
    @BindView(R.id.gridView_tool)
    GridView gridView_tool;
    @BindView(R.id.gridView_renzheng)
    GridView gridViewRenzheng;
    private AdapterMenuTool adapterTool;
    /**
     * Shared with parkadapter. initPark clears and refills this same list in place and then
     * notifies the adapter, so assigning a new list here would detach it from the adapter.
     */
    private List<ParkBean.ParkItem> parkdataList;
    @BindView(R.id.myParkListView)
    GridView myParkListView;
    @BindView(R.id.billing_layout)
    LinearLayout billing_layout;
    @BindView(R.id.bill_num_tv)
    TextView bill_num_tv;
    private ParkDataAdapter parkadapter;
    BannerPresenter presenter;
    private UserInfo userinfo;
    private BillToObject billToObject;
    /**
     * Registered in onCreateView and unregistered in onDestroy. Keeping it in a field lets
     * onCreateView drop an earlier registration before it adds a new one.
     */
    private MyBroadcastReciver myReceiver;
    /**
     * Host activity cast in onAttach. Banner clicks on a "tongcheng" page and the first menu tile
     * both call its menuItemClick(0).
     */
    private OnShouYeTopListener topListenter;
    private String TAG = "HomePageFrm";

    /**
     * Creates the fragment with an empty arguments bundle, so no state is passed in.
     */
    public static HomePageFrm newInstance() {
        HomePageFrm fragment = new HomePageFrm();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.shouye, container, false);
        unbinder = ButterKnife.bind(this, view);
        //注册广播
        if (myReceiver != null) getActivity().unregisterReceiver(myReceiver);
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        intentFilter.addAction(Constant.BROADCAST_CHENGYUNZHONG);
        intentFilter.addAction(Constant.BROADCAST_DAIFUKUAN);
        intentFilter.addAction(Constant.BROADCAST_DAIPINGJIA);
        getActivity().registerReceiver(myReceiver, intentFilter);

        // The presenter takes the host as a MyActivity, so hosting this fragment in an activity of
        // any other type fails at this cast.
        presenter = new BannerPresenter((MyActivity) getActivity(), this);
        isPrepared = true;
        // initView must run before loadData because it creates the park list and adapter that
        // initPark later fills.
        initView();
        loadData();
        return view;
    }

    Unbinder unbinder;
    View view = null;

    void initView() {

        bannerView.setImageLoader(new PImageLoader());
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // The banner spans the screen width at a 2:1 ratio; a 1080-pixel-wide screen gives a
        // height of 540 pixels.
        layoutParams.width = DisplayUtil.getMobileWidth(getActivity());
        layoutParams.height = layoutParams.width / 2;
        bannerView.setLayoutParams(layoutParams);
        bannerView.setBannerStyle(4);

        initMenuData();

        //物流园列表
        parkdataList = new ArrayList<ParkBean.ParkItem>();
        parkadapter = new ParkDataAdapter(getActivity(),
                R.layout.shouye_park_list_item_grid, parkdataList);
        myParkListView.setAdapter(parkadapter);
        myParkListView.setOnItemClickListener(this);

        gridViewRenzheng.setOnItemClickListener(this);

        //当前所在地
        proviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", 1);// 从省级开始
                intent.putExtra("selectIndex", 0);// 最高参照父级
                intent.putExtra("from", "LogisticsPark_proviceView");// 从哪里跳去选择城市页面
                intent.putExtra("areaCode", "0");// 去选择全国的省份
                intent.putExtra("isShowAll", false);// 是否显示“全国”
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });

        initMenuToolData();

        // Opens MyBillsAct with billType preset to the 承运中 category.
        billing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyBillsAct.class);
                intent.putExtra("billType", "承运中");
                startActivity(intent);
            }
        });

        initRenzhengData();
    }

    /**
     * Fills the certification grid with two maps, both flagged isKT "0". The adapter is created
     * inline, and the click listener for this grid is attached in initView.
     */
    private void initRenzhengData() {
        List<HashMap<String, Object>> dataListrenzheng = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("isKT", "0");
            dataListrenzheng.add(map);
        }
        gridViewRenzheng.setAdapter(new AdapterMenuRenzheng(dataListrenzheng,
                getActivity(), R.layout.shouye_top_renzheng_item));
    }

    //工具
    private void initMenuToolData() {
        // Builds four tool entries with only the first flagged isKT "1", attaches adapter and
        // listener, and then sizes the grid with AbViewUtil once the adapter is set.
        dataListMenuTool = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < 4; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (i == 0) {
                map.put("isKT", "1");
            } else {
                map.put("isKT", "0");
            }
            dataListMenuTool.add(map);
        }
        adapterTool = new AdapterMenuTool(dataListMenuTool, getActivity(),
                R.layout.shouye_tool_item);
        gridView_tool.setAdapter(adapterTool);
        gridView_tool.setOnItemClickListener(this);
        AbViewUtil
                .setAbsListViewHeight(gridView_tool, 4, 1);
    }

    //货源车源
    private void initMenuData() {
        // Builds four menu entries with only the first flagged isKT "1". onItemClick maps these
        // tile positions to screens.
        dataListMenu = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < 4; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (i == 0) {
                map.put("isKT", "1");
            } else {
                map.put("isKT", "0");
            }
            dataListMenu.add(map);
        }
        adapterMenu = new AdapterMenuCategroy(dataListMenu, getActivity(),
                R.layout.shouye_top_menu_item);
        gridView_menu.setAdapter(adapterMenu);
        gridView_menu.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The user is read only on the first attach. Click handlers that gate on login either
        // re-read it here or call AppUtils.getCurrentUser directly instead of trusting this cached
        // value.
        if (userinfo == null) {
            userinfo = AppUtils.getCurrentUser(getActivity());
        }
        if (topListenter == null) {
            // The cast throws ClassCastException if the host activity does not implement
            // OnShouYeTopListener.
            topListenter = (OnShouYeTopListener) context;
        }
    }

    /**
     * Presenter callback: type 0 carries banner items and type 1 carries park items. Any other
     * type is ignored.
     */
    @Override
    public void onRefreshView(int type, Object obj) {
        if (type == 0) {// banner
            initBanner((List<BannerBean.BannerItem>) obj);
        } else if (type == 1) {//物流园
            initPark((List<ParkBean.ParkItem>) obj);
        }
    }

    /**
     * Copy of the latest banner items, kept so the click listener can map a clicked slide back to
     * its page field.
     */
    private List<BannerBean.BannerItem> bannerL = new ArrayList<BannerBean.BannerItem>();

    private void initBanner(List<BannerBean.BannerItem> bannerList) {
        // Skips the update when the fragment is no longer attached to an activity.
        if (getActivity() == null)
            return;
        // The old items are dropped before the empty check, so a null or empty list leaves bannerL
        // empty and returns without calling any banner view methods.
        if (bannerL.size() > 0)
            bannerL.clear();
        if (bannerList == null || bannerList.size() <= 0)
            return;
        bannerL.addAll(bannerList);

        List<String> bList = new ArrayList<String>();
        // Each item's adimg becomes a full image URL through AppUtils.appendImgUrl. The order is
        // the same as in bannerL, so slide positions line up with items.
        for (BannerBean.BannerItem item : bannerL) {
            bList.add(AppUtils.appendImgUrl(item.getAdimg()));
        }

        bannerView.setImages(bList);
        // Slides advance every 4000 ms.
        bannerView.setDelayTime(4000);
        bannerView.start();

        bannerView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {

                if (bannerL.size() > 0) {
                    // The clicked position is reduced by one before bannerL is indexed, so
                    // position 1 selects the first item. A page containing "tongcheng" acts like
                    // the first menu tile. A page containing "share" opens the share panel only
                    // when a current user exists. Any other page does nothing.
                    if (bannerL.get(position - 1).getPage().contains("tongcheng")) {
                        if (topListenter != null) {
                            topListenter.menuItemClick(0);
                        }
                    } else if (bannerL.get(position - 1).getPage().contains("share")) {
                        if (AppUtils.getCurrentUser(getActivity()) == null)
                            return;
                        SocialShare share = SocialShare.newInstance(getActivity());
                        share.open();
                    }
                }
            }
        });
    }

    /**
     * Replaces the park list in place and pads it to at least four entries with type-1 placeholder
     * items, which onItemClick treats as the park-recruitment entry. For example, two parks from
     * the server become two parks followed by two placeholders, while five parks stay five with
     * nothing added.
     */
    private void initPark(List<ParkBean.ParkItem> parkList) {
        if (parkdataList.size() > 0)
            parkdataList.clear();
        parkdataList.addAll(parkList);

        if (parkdataList.size() < 4) {
            int missing = 4 - parkdataList.size();
            for (int i = 0; i < missing; i++) {
                ParkBean.ParkItem item = new ParkBean.ParkItem();
                item.setType(1);// 添加招商信息
                parkdataList.add(item);
            }
        }
        parkadapter.notifyDataSetChanged();
    }

    /**
     * Failures reported by the presenter are ignored, so the banner and park grid keep whatever
     * they showed before.
     */
    @Override
    public void onFail(int type, Object obj) {

    }

    /**
     * Every grid on the page reports here. The parent's view id selects the grid and position
     * selects the tile, so reordering tiles in an adapter means changing these branches as well.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent();
        Log.i("currentTimeMillis", "onItemClick-: " + System.currentTimeMillis());
        if (parent.getId() == R.id.gridView_menu) {// 选择物流方式
            if (position == 0) {
                if (topListenter != null) {
                    topListenter.menuItemClick(0);
                }
            } else if (position == 1) {// 车主
                startActivity(new Intent(getActivity(), CarOwnerActivity.class));
            }
            //长途车源、货源
            else if (position == 2 || position == 3) {
                // Long-distance tiles re-read the current user and require login plus a com_real
                // of AUTH_REAL_PASS or "5". Logged-in users without that status get a toast, and
                // anonymous users go to toLogin.
                userinfo = AppUtils.getCurrentUser(getActivity());
                if (userinfo != null && userinfo.getMcode() != null) {
                    if ((Constant.AUTH_REAL_PASS.equals(userinfo.getCom_real()))
                            || userinfo.getCom_real().equals("5")) {
                        // The from extra is position % 2, so tile 2 passes 0 and tile 3 passes 1.
                        startActivity(new Intent(getActivity(), LongFreightActivity.class).putExtra("from", position % 2));
                        getActivity().overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_left);
                    } else {
                        ToastUtils.showCenterToastMessage(getActivity(),
                                "请先通过经纪人或专线企业认证，才能访问长途车源和货源信息");
                    }

                } else {

                    toLogin();

                }

            } else if (position == 3 || position == 7) {//仓库托管
                startActivity(new Intent(getActivity(), ExpectingActiity.class).putExtra("title", position == 3 ? "租仓库" : "报仓库"));
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            } else if (position == 4) {// 发现货源
                intent.setClass(getActivity().getApplicationContext(), TransPlusAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            } else if (position == 5) {// 发布零担
                // Publishing requires login, and the current user is fetched fresh from AppUtils
                // on each check rather than taken from the cached field.
                if (AppUtils.getCurrentUser(getActivity()) != null && AppUtils.getCurrentUser(getActivity()).getMcode() != null) {
                    intent.setClass(getActivity().getApplicationContext(), TransLessLinePlusAct.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                } else {
                    toLogin();
                }
            } else if (position == 6) {//发布整车
                if (AppUtils.getCurrentUser(getActivity()) != null && AppUtils.getCurrentUser(getActivity()).getMcode() != null) {
                    intent.setClass(getActivity().getApplicationContext(), TransLinePlusAct.class);
                    startActivity(intent);
                } else {
                    toLogin();
                }
            }
        } else if (parent.getId() == R.id.myParkListView) {// 物流园
            // Placeholder entries added by initPark have type 1 and open the recruitment web page
            // instead of a park.
            ParkBean.ParkItem item = parkdataList.get(position);
            if (item.getType() == 1) {// 招商信息
                intent.setClass(getActivity(), AboutAppAct.class);
                intent.putExtra("title", "物流园招商");
                intent.putExtra("type", Constant.SERVICE_TYPE_WEB);
                intent.putExtra("url", URLContent.getUrl("webapi/parkapply/"));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            } else {
                // Copies each park field into a LogisticsPark, converting every value with
                // AbStrUtil.obj2Str, and passes the result in a nested bundle under the key
                // "park".
                LogisticsPark park = new LogisticsPark();
                park.setCode(AbStrUtil.obj2Str(item.getCode()));
                park.setParkcity(AbStrUtil.obj2Str(item.getParkcity()));
                park.setParkdesc(AbStrUtil.obj2Str(item.getParkdesc()));
                park.setParkimg1(AbStrUtil.obj2Str(item.getParkimg1()));
                park.setParkimg2(AbStrUtil.obj2Str(item.getParkimg2()));
                park.setParkimg3(AbStrUtil.obj2Str(item.getParkimg3()));
                park.setParkimg4(AbStrUtil.obj2Str(item.getParkimg4()));
                park.setParklogo(AbStrUtil.obj2Str(item.getParklogo()));
                park.setParkname(AbStrUtil.obj2Str(item.getParkname()));
                park.setParkphone(AbStrUtil.obj2Str(item.getParkphone()));
                park.setParkurl(AbStrUtil.obj2Str(item.getParkurl()));
                // The location point is read with index 1 as latitude and index 0 as longitude, so
                // the point stores longitude first. The place name reuses the park name.
                park.setParklocLat(AbStrUtil.obj2Str(item.getParkloc().getPoint().
                        get(1)));
                park.setParklocLon(AbStrUtil.obj2Str(item.getParkloc().getPoint().
                        get(0)));
                park.setParklocName(AbStrUtil.obj2Str(item.getParkname()));
                park.setParkimgdesc1(AbStrUtil.obj2Str(item.getParkimgdesc1()));
                park.setParkimgdesc2(AbStrUtil.obj2Str(item.getParkimgdesc2()));
                park.setParkimgdesc3(AbStrUtil.obj2Str(item.getParkimgdesc3()));
                park.setParkimgdesc4(AbStrUtil.obj2Str(item.getParkimgdesc4()));
                park.setParkimgurl1(AbStrUtil.obj2Str(item.getParkimgurl1()));
                park.setParkimgurl2(AbStrUtil.obj2Str(item.getParkimgurl2()));
                park.setParkimgurl3(AbStrUtil.obj2Str(item.getParkimgurl3()));
                park.setParkimgurl4(AbStrUtil.obj2Str(item.getParkimgurl4()));
                park.setPageview(AbStrUtil.obj2Str(item.getPageview()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("park", park);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        } else if (parent.getId() == R.id.gridView_tool) {//工具
            if (position == 0) {//客服
                // The hotline number comes from the dictionary returned by AbConstant.getDict.
                // When it is empty the user is told to log in; otherwise a confirmation dialog
                // appears, and the number is read again when the user confirms.
                if (!TextUtils.isEmpty(AbConstant.getDict(getActivity()).getKEFU_400())) {
                    showDialogTel("是否拨打客服热线");
                } else {
                    ToastUtils.showCenterToastMessage(getActivity(), "登录后，才能联系客服");
                }

            } else if (position == 1) {//车主帮
                //校验车主帮是否安装


                if (DisplayUtil.isAppInstalled(getActivity(), "com.czb.chezhubang")) {//有安装就直接打开

                    // The launch runs inside a try block because getLaunchIntentForPackage can
                    // return null and starting the activity can throw. Any exception shows the
                    // same not-installed toast as the branch where the package check fails.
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
            } else if (position == 2) {//罚单代缴
                // Ticket payment opens directly, with no login check, and passes its title as an
                // extra.
                startActivity(new Intent(getActivity(), PayTicketAct.class).putExtra("title", "罚单代缴"));
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            } else if (position == 4) {//运费测算
                // Several tool tiles open the shared ExpectingActiity screen and differ only in
                // the title extra.
                startActivity(new Intent(getActivity(), ExpectingActiity.class).putExtra("title", "运费测算"));
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            } else if (position == 3) {//通讯录
                startActivity(new Intent(getActivity(), AddressBookAct.class));
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            } else if (position == 5) {//车辆定位
                startActivity(new Intent(getActivity(), ExpectingActiity.class).putExtra("title", "车辆定位"));
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            } else if (position == 6) {//昆仑润滑油
                // This tile opens WaitOpenAct with actionType 3 and its own title.
                intent.setClass(getActivity(), WaitOpenAct.class);
                intent.putExtra("title", "昆仑润滑油");
                intent.putExtra("actionType", 3);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        } else if (parent.getId() == R.id.gridView_renzheng) {//认证
            // Certification tiles require login. Tile 0 picks its screen from idcard_real:
            // AUTH_REAL_PASS opens the info view with checked set, AUTH_REAL_CHECKING opens it
            // with checking set, and any other value opens the submission form RealNameAuthAct.
            userinfo = AppUtils.getCurrentUser(getActivity());
            if (userinfo != null && userinfo.getMcode() != null) {
                if (position == 0) {//实名认证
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
                    getActivity().overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                } else if (position == 1) {//基本信息
                    // Tile 1 opens TransPlusAct with fromRegister set to 1.
                    intent.setClass(getActivity(), TransPlusAct.class);
                    intent.putExtra("fromRegister", 1);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                }
            } else {
                toLogin();
            }

        }
    }

    /**
     * Shows a two-button dialog in which only the confirm button dials, through telWho.
     */
    private void showDialogTel(String content) {
        TelDialogTIps.showDialogTowBtn(getActivity(), content, "取消", "呼叫", new TelDialogTIps.ClickOk() {
            @Override
            public void okClick() {
                telWho(AbConstant.getDict(getActivity()).getKEFU_400());
            }
        });
    }

    /**
     * Undoes the receiver registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    /**
     * Requests banner and park data, with parks requested for the province currently shown in
     * proviceView. Results come back through onRefreshView.
     */
    @Override
    protected void loadData() {
        presenter.loadBannerData();
        presenter.loadPark(proviceView.getText().toString());
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Running total of counts from the three count broadcasts since the last onResume. The tab tip
     * is shown while it is above zero.
     */
    int num = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Resetting num before the socket messages are sent keeps counts from earlier resumes out
        // of the new total.
        num = 0;
        WSUtils.sendMsg(WSUtils.toMsgString(2, null));
        WSUtils.sendMsg(WSUtils.toMsgString(4, null));
        WSUtils.sendMsg(WSUtils.toMsgString(5, null));
        WSUtils.sendMsg(WSUtils.toMsgString(6, null));
    }

    /**
     * Dials with ACTION_CALL, which needs the CALL_PHONE permission. Without it, the host
     * MainTabActNew shows a settings dialog instead, so this fragment must be hosted by
     * MainTabActNew. When getSystem() reports one particular system tag, the call is placed only
     * if testingAppopscall() returns true and the same dialog appears otherwise. On any other
     * system the call starts directly.
     */
    private void telWho(String num) {
        Intent intent = new Intent(Intent.ACTION_CALL);

        Uri data = Uri
                .parse("tel:" + num);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ((MainTabActNew) getActivity()).showDia1(getActivity(), "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                @Override
                public void onCancle() {

                }
            });


        } else {

            if (((MainTabActNew) getActivity()).getSystem().equals("sys_miui")) {

                boolean b = testingAppopscall();
                Log.i(TAG, "telWho: 3" + b);
                if (b) {
                    startActivity(intent);
                } else {
                    ((MainTabActNew) getActivity()).showDia1(getActivity(), "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                        @Override
                        public void onCancle() {

                        }
                    });
                }
            } else {
                startActivity(intent);

            }

        }

    }


    /**
     * Handles the area-select result and the three count broadcasts whose actions are registered
     * in onCreateView.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
                String from = intent.getStringExtra("from");
                // Only area picks started from proviceView carry this from tag. The picked name
                // replaces the label and is saved as the profile's currentcity through
                // EditProfile.
                if ("LogisticsPark_proviceView".equals(from)) {
                    String name = intent.getStringExtra("name");
                    proviceView.setText(name);
                    new EditProfile((MyActivity) getActivity()).editProfile("currentcity", name);
                }
            } else if (action.equals(Constant.BROADCAST_CHENGYUNZHONG)) {
                // The badge shows only this broadcast's own count, while num adds it to the total.
                // For example, after counts of 2, 1 and 3 from the three count broadcasts, the
                // badge reads 2 and num is 6.
                int count = intent.getIntExtra("count", 0);
                num += count;
                Log.i(TAG, "onReceive: " + count);
                if (count > 0) {
                    bill_num_tv.setVisibility(View.VISIBLE);
                    bill_num_tv.setText(count + "");
                } else {

                    bill_num_tv.setVisibility(View.GONE);
                }
            } else if (intent.getAction().equals(Constant.BROADCAST_DAIFUKUAN)) {
                num += intent.getIntExtra("count", 0);
            } else if (intent.getAction().equals(Constant.BROADCAST_DAIPINGJIA)) {
                num += intent.getIntExtra("count", 0);
            }
            Log.i(TAG, "onReceive: " + num);
            // Every broadcast, including area selection, re-evaluates the tab tip from num.
            if (num > 0) {
                if (MainTabActNew.handle != null)
                    MainTabActNew.handle.tabMyTips.setVisibility(View.VISIBLE);
            } else {
                MainTabActNew.handle.tabMyTips.setVisibility(View.GONE);
            }
        }

    }


}
