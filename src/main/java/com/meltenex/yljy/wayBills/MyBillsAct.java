/*
 * Shows the driver's waybill list, filtered by status tabs, with pull-to-refresh and paged
 * loading, plus a support hotline call and an availability checkbox. onCreate reads the intent
 * extras, registers a broadcast receiver and EventBus, sets up views in initView and checks the
 * default tab. Tab changes, onResume, refresh, load-more, EventBus refresh events and the retry
 * button all lead to initData. initData sends lastid, sheetfilter and an optional q through
 * SheetModel and passes the reply to handleBill. The request methods share the cursor lastid, with
 * "" meaning the first page, and the flags isLoadMore and isRefresh1.
 */
package com.meltenex.yljy.wayBills;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.google.gson.Gson;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.cargotrace.BillConstant;
import com.meltenex.yljy.ui.cargotrace.NewBillStateActivity;
import com.meltenex.yljy.ui.cargotrace.view.ClassicRefreshHeaderView;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.mdp.MdpUtils;
import com.meltenex.yljy.thirdparty.mdp.UploadResultActivity;
import com.meltenex.yljy.ui.other.EditProfile;
import com.meltenex.yljy.startNew.cityfreight.AllocateCarAct;
import com.meltenex.yljy.ui.orderpage.SheetModel;
import com.meltenex.yljy.ui.grabbill.view.GrabSettingView;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.ui.mypage.QuestionAct;
import com.meltenex.yljy.utils.DisplayUtil;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.startNew.myutils.TelDialogTIps;
import com.meltenex.yljy.utils.WSUtils;
import com.meltenex.yljy.widget.CustomProgressDialog;
import com.meltenex.yljy.widget.LoadMoreFooterView;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.ui.orderpage.BillRecyclerAdapter;
import com.meltenex.yljy.bean.BillListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBillsAct extends MyActivity {
    /**
     * Filter label sent as sheetfilter; it comes from the "billType" extra and is then replaced by
     * tabChanged.
     */
    private String billType = "";
    /**
     * The adapter holds this same list, so handleBill changes it in place and then notifies;
     * putting a new list in this field would leave the adapter showing the old one.
     */
    List<BillListBean.ObjsBean> billList = new ArrayList<>();
    public CustomProgressDialog dialog = null;
    /**
     * True while a load-more or pull-refresh request is pending; either one keeps initData from
     * showing the progress dialog, and handleBill or onLoadFail clears both.
     */
    public Boolean isLoadMore = false;
    public Boolean isRefresh1 = false;
    /**
     * Set just before setDefaultCheck so that the tab change it triggers skips its own load;
     * tabChanged clears it after one call.
     */
    boolean isLoad = false;
    /**
     * From the "tanping" extra: with 1, the first onResume loads and sets it to 2, so the next
     * onResume skips loading and sets it to 3; with 0 every onResume loads.
     */
    int tanping = 0;
    private static final String TAG = "MyBillsAct";
    /**
     * Lets the type-13 socket message for objid be sent only once per activity instance, in
     * onResume.
     */
    private boolean isAskYouDanMe = true;

    /**
     * kefu is the hotline number dialled by telWho. keyWord is a search term from
     * onActivityResult; it is sent as q on the next request and cleared once that request
     * succeeds.
     */
    String kefu, keyWord;
    private MyBroadcastReciver myReceiver;

    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.changjianwenti)
    LinearLayout changjianwenti;
    @BindView(R.id.mListView)
    IRecyclerView mListView;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.status_check)
    CheckBox statusCheck;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radio5)
    RadioButton radio5;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.no_data_im)
    ImageView noDataIm;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.refressh_btn)
    TextView refresshBtn;
    @BindView(R.id.load_fail_view)
    RelativeLayout loadFailView;
    @BindView(R.id.fail_btn)
    ImageView failBtn;
    @BindView(R.id.setting_btn)
    ImageView settingBtn;

    SheetModel model;
    private LoadMoreFooterView loadMoreFooterView;
    BillRecyclerAdapter adapter;
    /**
     * Paging cursor: the seqid of the last kept bill, or "" to ask for the first page.
     */
    private String lastid = "";

    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static MyBillsAct handle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.my_bill);
        ButterKnife.bind(this);
        paytype = getIntent().getStringExtra("paytype");
        tanping = getIntent().getIntExtra("tanping", 0);
        myReceiver = new MyBroadcastReciver();
        IntentFilter myLoginFilter = new IntentFilter();
        myLoginFilter.addAction(Constant.BROADCAST_13);
        // BROADCAST_13 makes the receiver open AllocateCarAct for the current objid.
        registerReceiver(myReceiver, myLoginFilter);
        handle = this;
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (userInfo == null) {
            userInfo = AppUtils.getCurrentUser(this);
        }
        // The checkbox is checked exactly when canntring is "0"; an empty or missing value leaves
        // it unchanged.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCanntring())) {
            statusCheck.setChecked(userInfo.getCanntring().equals("0"));
        }
        // A vehicle value that is not null, not empty and not the literal text "null" switches the
        // help label; that label is later passed as the title to QuestionAct.
        if (userInfo != null && userInfo.getVeh() != null && !userInfo.getVeh().equals("null") && !userInfo.getVeh().equals("")) {
            Log.i(TAG, "onCreate: " + userInfo.getVeh());
            question.setText("司机培训教程");
        } else {
            question.setText("常见问题");
        }

        billType = getIntent().getStringExtra("billType");
        objid = getIntent().getStringExtra("objid");
        initView();
        isLoad = true;
        setDefaultCheck(billType);
        WSUtils.sendMsg(WSUtils.toMsgString(2, null));
        isAskYouDanMe = true;
        Log.i(TAG, "onCreate: ");
        // Runs after the views are set up, because a failed registration shows a dialog over this
        // screen.
        checkMDPRegister();
    }
     UserInfo userInfo;
    String paytype;
    private void checkMDPRegister() {
        // The "mdpregister" preference is 1 after a successful registration and 0 or absent
        // otherwise; only values of 0 or less start a registration. A failure writes 0 and shows a
        // dialog whose second button calls this method again.
        final int result=   (int)SpUtils.get(this,"mdpregister",0);
        if(result<=0){
            MdpUtils.register(this, userInfo.getPhoneNum(),userInfo.getIdCardNo(), new MdpUtils.MDPListener() {
                @Override
                public void onSuccess() {
                SpUtils.put(MyBillsAct.this,"mdpregister",1);
                }

                @Override
                public void onFailure(String failCode, String failMsg) {
                    SpUtils.put(MyBillsAct.this,"mdpregister",0);
                    TelDialogTIps.showDialogTowBtn(MyBillsAct.this, "司机注册失败", "退出", "重新注册", new TelDialogTIps.ClickOk() {
                        @Override
                        public void okClick() {

                            checkMDPRegister();
                        }
                    });
                }
            });
        }
    }

    private void initView() {
        kefu = AbConstant.getDict(this).getKEFU_400();
        setMyTitle("我的订单", true, "", "客服热线", -1);
        rightText.setTextColor(getResources().getColor(R.color.black));
        dialog = CustomProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // Pull-refresh and load-more headers are attached before the adapter; the footer starts
        // hidden until handleBill decides whether more pages exist.
        adapter = new BillRecyclerAdapter(this, billList);
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadMoreFooterView = (LoadMoreFooterView) mListView.getLoadMoreFooterView();
        ClassicRefreshHeaderView classicRefreshHeaderView = new ClassicRefreshHeaderView(this);
        classicRefreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 50)));
        mListView.setRefreshHeaderView(classicRefreshHeaderView);
        mListView.setIAdapter(adapter);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging needs the footer to allow it and at least one row, so an empty list never
                // sends a load-more request.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    isLoadMore = true;
                Log.i(TAG, "onLoadMore: ");
                    initData();
                }
            }
        });
        mListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh: ");
                isRefresh1 = true;
                // Refresh clears the cursor so the server returns the first page, and handleBill
                // replaces the list because isLoadMore is false.
                lastid = "";
                initData();
            }
        });

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                tabChanged(checkedId);
            }
        });

        statusCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only writes when canntring is already known: it updates the cached user and
                // sends the same "0" (checked) or "1" value through EditProfile.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getCanntring())) {
                    userInfo.setCanntring(isChecked ? "0" : "1");
                    new EditProfile(MyBillsAct.this).editProfile("canntring", isChecked ? "0" : "1");
                }
            }
        });

        changjianwenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyBillsAct.this, QuestionAct.class).putExtra("title", question.getText().toString()));
            }
        });
    }

    /**
     * Maps a label to a radio button; any other label, including "派单", falls back to radio0.
     */
    private void setDefaultCheck(String billType) {
        if (billType.equals("全部")) radio0.setChecked(true);
        else if (billType.equals("待付款")) radio1.setChecked(true);
        else if (billType.equals("承运中")) radio2.setChecked(true);
        else if (billType.equals("待评价")) radio4.setChecked(true);
        else radio0.setChecked(true);
    }

    public void initData() {
        // Only a plain load, meaning neither load-more nor refresh, shows the blocking dialog and
        // hides the footer.
        if (!isLoadMore && !isRefresh1) {
            dialog.show();
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        // Created lazily and then reused for every later request.
        if (model == null) model = new SheetModel(this);
        AbRequestParams params = new AbRequestParams();
        params.put("lastid", lastid);
        params.put("sheetfilter", billType);
        // q is added only for a non-empty keyword, so an ordinary load sends just lastid and
        // sheetfilter.
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("q", keyWord);
        }
        Log.i(TAG, "initData: " + new Gson().toJson(params));
        model.getSheetList(params, new BaseModel.LoadListtener<BillListBean>() {
            @Override
            public void onLoadSuccess(BillListBean o) {
                // Stops the pull-refresh spinner on every reply; any exception from dismissing the
                // dialog is ignored so that handleBill still runs.
                mListView.setRefreshing(false);
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                handleBill(o);
                // Clearing here makes a search apply to one successful request only; a failed
                // request keeps the keyword for the retry.
                keyWord = null;
            }

            @Override
            public void onLoadFail(int status, String content) {
                mListView.setRefreshing(false);
                dialog.dismiss();
                isLoadMore = false;
                isRefresh1 = false;
                // Resetting both flags and the cursor makes the next initData a plain first-page
                // load with the dialog shown; the list is hidden and the failure view with its
                // retry button is shown.
                lastid = "";
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                loadFailView.setVisibility(View.VISIBLE);
                noDataIm.setImageResource(R.mipmap.load_fail);
                noDataTv.setText("网络环境较差");
                mListView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Maps the checked id to its filter label; an id with no case keeps the old billType but still
     * resets the cursor.
     */
    private void tabChanged(int checkId) {
        switch (checkId) {
            case R.id.radio0:
                billType = "全部";
                break;
            case R.id.radio1:
                billType = "待付款";
                break;
            case R.id.radio2:
                billType = "承运中";
                break;
            case R.id.radio4:
                billType = "待评价";
                break;
            case R.id.radio5:
                billType = "派单";
                break;
        }
        lastid = "";
        // A load runs only when isLoad is false; the call caused by setDefaultCheck therefore only
        // consumes the flag.
        if (!isLoad) initData();
        isLoad = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LoginNewAct.isBack is a static flag: when it is set, this screen closes and clears it
        // instead of loading.
        if (LoginNewAct.isBack) {
            finish();
            LoginNewAct.isBack = false;
        } else if (tanping != 2) {
            lastid = "";
            initData();
        } else {
            tanping = 3;
        }

        // With an objid and the CARPAYPRE pay type, the type-13 socket message is sent once. With
        // the PAYOWNFEE pay type, the bill status page opens instead; objid is then cleared so
        // later resumes do not open it again.
        if (!TextUtils.isEmpty(objid) && isAskYouDanMe && !TextUtils.isEmpty(paytype) && paytype.equals(BillConstant.INSTANCE.getCARPAYPRE())) {
            isAskYouDanMe = false;
            WSUtils.sendMsg(WSUtils.toMsgString(13, objid));
        } else {
            if (!TextUtils.isEmpty(objid) && !TextUtils.isEmpty(paytype) && paytype.equals(BillConstant.INSTANCE.getPAYOWNFEE())) {
                startActivity(new Intent(this, NewBillStateActivity.class).putExtra("billNo", objid));
                objid = "";
            }
        }

        // Re-syncs the checkbox with the cached user, which may have changed while another screen
        // was in front.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCanntring())) {
            statusCheck.setChecked(userInfo.getCanntring().equals("0"));
        }
        if (tanping == 1) {
            tanping = 2;
        }
    }


    /**
     * Merges one server page into billList, switches between the list, the empty view and the
     * failure view, and moves the cursor forward.
     */
    private void handleBill(BillListBean result) {
        // Any load other than load-more starts from an empty list, so refreshes and tab changes
        // replace the rows.
        if (!isLoadMore && billList.size() > 0) billList.clear();
        // An empty first page shows the "no orders" view and returns early. An empty load-more
        // page only marks the footer THE_END and then continues.
        if (result == null || result.getObjs() == null || result.getObjs().size() == 0) {
            if (!isLoadMore) {
                loadFailView.setVisibility(View.GONE);
                noDataIm.setImageResource(R.mipmap.no_data);
                noDataTv.setText("暂无订单数据");
                mListView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                return;
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
        loadFailView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        isLoadMore = false;
        isRefresh1 = false;
        if (result != null && result.getObjs() != null) {
            for (BillListBean.ObjsBean objsBean : result.getObjs()) {
                // Bills with category 1 are dropped, so a page can add fewer rows than the server
                // returned.
                if (objsBean.getCategory() == 1) continue;
                billList.add(objsBean);
            }
        }
        if (billList.size() > 0) {
            // When the last kept bill still has the cursor that was sent, the page added nothing
            // new, and the footer shows THE_END.
            if (lastid == billList.get(billList.size() - 1).getSeqid()) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }
            // The next page starts after the last kept bill: with seqids 10, 11 and 12 kept, the
            // next request sends lastid 12.
            lastid = billList.get(billList.size() - 1).getSeqid();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A posted EventBus Integer equal to EVENTREFRESH reloads from the first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyData(Integer order) {
        if (order == BillConstant.INSTANCE.getEVENTREFRESH()) {
            lastid = "";
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions from onCreate are removed here; an exception from unregistering the
        // receiver is ignored.
        EventBus.getDefault().unregister(this);
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void rightBtnClick(View v) {
        // An empty hotline number only shows a toast, and no call dialog appears.
        if (TextUtils.isEmpty(kefu)) {
            ToastUtils.showCenterToastMessage(this, "客服电话号码有误");
            return;
        }
        showDialogTel("是否拨打客服热线的页面");
    }

    private void showDialogTel(String s) {
        TelDialogTIps.showDialogTowBtn(this, s, "取消", "呼叫", new TelDialogTIps.ClickOk() {
            @Override
            public void okClick() {
                telWho();
            }
        });
    }

    /**
     * Without CALL_PHONE granted, it shows the settings prompt. With it granted, it places the
     * call directly, except on the "sys_miui" system, where testingAppopscall must also pass
     * first.
     */
    private void telWho() {
        //电话拨打动作事件
        Intent intent = new Intent(Intent.ACTION_CALL);
        //号码
        Uri data = Uri.parse("tel:" + kefu);
        intent.setData(data);
        //检查拨号权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showDia1(this, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new PermissionListener() {
                @Override
                public void onCancle() {
                }
            });
        } else {
            String brand = getSystem();
            if (brand == "sys_miui") {
                //测试能否正常获取权限
                boolean b = testingAppopscall();
                if (b) {
                    startActivity(intent);
                } else {
                    showDia1(this, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new PermissionListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with result data sets the search term; because onResume follows
        // this callback, the resume load can already send it as q.
        if (data != null && requestCode == 100) {
            keyWord = data.getStringExtra("keyword");
        }
    }

    public static boolean isRefresh = false;

    /**
     * Dynamically registered in onCreate for BROADCAST_13 only and unregistered in onDestroy.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_13)) {
                // Uses the objid held at the time of the broadcast; onResume may already have
                // cleared it to "".
                startActivity(new Intent(MyBillsAct.this, AllocateCarAct.class).putExtra("objid", objid));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        }
    }

    String objid;


    @OnClick({R.id.fail_btn, R.id.refressh_btn, R.id.setting_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fail_btn:
                startActivity(new Intent(MyBillsAct.this, UploadResultActivity.class));
                break;
            // lastid is not reset here; a failed load already cleared it, so the retry starts from the first page.
            case R.id.refressh_btn:
                loadFailView.setVisibility(View.GONE);
                // onLoadFail already cleared isLoadMore and isRefresh1, so this retry shows the
                // progress dialog.
                initData();
                break;
            case R.id.setting_btn:
                new GrabSettingView(MyBillsAct.this).init();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, including back, re-syncs the checkbox before normal key handling.
        setCheck();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The null check on statusCheck lets this run safely before or after the views are bound.
     */
    public void setCheck() {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCanntring()) && statusCheck != null) {
            statusCheck.setChecked(userInfo.getCanntring().equals("0"));
        }
    }
}
