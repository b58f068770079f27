/*
 * Shows the current user's orders in a paged pull-to-refresh recycler, with radio tabs that set
 * which bill type is requested from the presenter. A tab change, onResume, a pull, a scroll to the
 * end, the retry button and an EventBus refresh event all go through initData. For the "待同意" tab
 * initData only empties the list; for every other tab it asks the presenter for the page after
 * lastid. Results return through getDataSuccess into handleBill, or through getDataFail. The flags
 * isLoadMore, isRefresh1 and isLoad decide whether a page replaces or extends billList and whether
 * the blocking loading dialog appears. A checkbox mirrors the user's canntring value, where "0"
 * means checked, and writes changes back through EditProfile.
 */
package com.meltenex.yljy.ui.orderpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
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

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.model.Invoice;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.BillListBean;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.thirdparty.mdp.UploadResultActivity;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.cargotrace.BillConstant;
import com.meltenex.yljy.ui.cargotrace.NewBillStateActivity;
import com.meltenex.yljy.ui.cargotrace.view.ClassicRefreshHeaderView;
import com.meltenex.yljy.ui.grabbill.view.GrabSettingView;
import com.meltenex.yljy.ui.mypage.QuestionAct;
import com.meltenex.yljy.ui.other.EditProfile;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.DisplayUtil;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.utils.WSUtils;
import com.meltenex.yljy.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends MvpActivity<SheetPressenter> implements MvpBaseView {
    public static boolean isRefresh = false;
    String objid;
    String paytype;
    @BindView(R.id.fail_btn)
    ImageView failBtn;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.radio5)
    RadioButton radio5;
    @BindView(R.id.refressh_btn)
    TextView refresshBtn;
    @BindView(R.id.load_fail_view)
    RelativeLayout loadFailView;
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
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.status_check)
    CheckBox statusCheck;
    @BindView(R.id.no_data_im)
    ImageView noDataIm;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.setting_btn)
    ImageView settingBtn;
    @BindView(R.id.changjianwenti)
    LinearLayout changjianwenti;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.mListView)
    IRecyclerView mListView;
    private String billType = "";
    BillRecyclerAdapter adapter;
    List<BillListBean.ObjsBean> billList = new ArrayList<>();
    InvoiceRecyclerAdapter invoiceAdapter;
    List<Invoice> invoiceList = new ArrayList<>();
    /**
     * Set by the load-more listener so that handleBill appends the next page instead of replacing
     * the list; handleBill resets it once data arrives.
     */
    public Boolean isLoadMore = false;
    /**
     * Set by pull-to-refresh so that initData skips the loading dialog, since the refresh header
     * already shows progress.
     */
    public Boolean isRefresh1 = false;
    /**
     * True from onCreate until the first tabChanged call, so checking the default tab does not
     * fetch; onResume performs the first load instead.
     */
    boolean isLoad = false;
    String kefu;
    /**
     * Read from the "tanping" extra. With 0 every resume reloads. With 2 the first resume skips
     * its reload and the value moves to 3. With 1 the first resume reloads and sets 2, so the
     * second resume is the one skipped.
     */
    int tanping = 0;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Makes the type-13 message for objid go out at most once per activity instance: onCreate sets
     * it, and onResume clears it after sending.
     */
    private boolean isAskYouDanMe = true;
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.my_bill);
        ButterKnife.bind(this);
        paytype = getIntent().getStringExtra("paytype");
        tanping = getIntent().getIntExtra("tanping", 0);
        // The receiver is registered here and unregistered in onDestroy, so the two must stay
        // paired.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_13);
        registerReceiver(myReceiver, intentFilter);
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (userInfo == null)
            userInfo = AppUtils.getCurrentUser(this);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCanntring())) {
            // A user whose canntring is empty leaves the checkbox at its layout default.
            statusCheck.setChecked(userInfo.getCanntring().equals("0"));
        }
        // A vehicle value of null, empty or the literal text "null" counts as no vehicle and picks
        // the other label.
        if (userInfo != null && userInfo.getVeh() != null && !userInfo.getVeh().equals("null") && !userInfo.getVeh().equals("")) {
            question.setText("司机培训教程");
        } else {
            question.setText("常见问题");
        }
        billType = getIntent().getStringExtra("billType");
        objid = getIntent().getStringExtra("objid");
        initView();
        // isLoad must be true before setDefaultCheck, because checking a radio fires tabChanged.
        // That call then only records billType and clears isLoad, and onResume does the fetch.
        isLoad = true;
        setDefaultCheck(billType);
        WSUtils.sendMsg(WSUtils.toMsgString(2, null));
        isAskYouDanMe = true;
        checkMDPRegister();
    }

    @Override
    protected SheetPressenter createPresenter() {
        return new SheetPressenter(this, this);
    }

    private void checkMDPRegister() {
    }

    private void initView() {
        // The hotline number is read once here and used later by rightBtnClick and the call
        // dialog.
        kefu = AbConstant.getDict(this).getKEFU_400();
        setMyTitle("我的订单", true, "", "客服热线", -1);
        rightText.setTextColor(getResources().getColor(R.color.black));
        adapter = new BillRecyclerAdapter(this, billList);
        invoiceAdapter = new InvoiceRecyclerAdapter(this, invoiceList);
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadMoreFooterView = (LoadMoreFooterView) mListView.getLoadMoreFooterView();
        ClassicRefreshHeaderView classicRefreshHeaderView = new ClassicRefreshHeaderView(this);
        // A width of -1 is MATCH_PARENT, and the header is 50dp tall.
        classicRefreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(this, 50)));
        mListView.setRefreshHeaderView(classicRefreshHeaderView);
        mListView.setIAdapter(adapter);
        // The footer stays hidden until handleBill decides whether more pages exist.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging is ignored while the list is empty or the footer refuses, for example
                // after THE_END was set.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    isLoadMore = true;
                    Log.i(MyActivity.TAG, "onLoadMore: ");
                    initData();
                }
            }
        });
        mListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh1 = true;
                // Clearing lastid makes the presenter return the first page. isLoadMore stays
                // false, so handleBill replaces the list rather than extending it.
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
                // Only a user who already has a canntring value is updated. Checked stores "0" and
                // unchecked stores "1", both in the cached UserInfo and on the server.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getCanntring())) {
                    userInfo.setCanntring(isChecked ? "0" : "1");
                    new EditProfile(OrderListActivity.this).editProfile("canntring", isChecked ? "0" : "1");
                }
            }
        });
        changjianwenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help screen's title is whichever of the two labels onCreate put on question.
                startActivity(new Intent(OrderListActivity.this, QuestionAct.class).putExtra("title", question.getText().toString()));
            }
        });
    }

    /**
     * 设置默认选中的一项
     *
     * @param billType
     */
    private void setDefaultCheck(String billType) {
        // Matches the tab labels passed in the "billType" extra. A null or unknown value falls
        // back to radio0, e.g. "派单" has no branch here and also selects radio0.
        if ("全部".equals(billType)) {
            radio0.setChecked(true);
        } else if ("待付款".equals(billType)) {
            radio1.setChecked(true);
        } else if ("承运中".equals(billType)) {
            radio2.setChecked(true);
        } else if ("待同意".equals(billType)) {
            radio4.setChecked(true);
        } else {
            radio0.setChecked(true);
        }
    }


    public void initData() {
        // The blocking loading dialog appears only for first-page loads that were not started by a
        // pull or a scroll.
        if (!isLoadMore && !isRefresh1) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            showLoading();
        }
        // This tab never calls the presenter. It stops the spinner, clears the refresh flag and
        // shows an empty list.
        if ("待同意".equals(billType)) {
            hideLoading();
            mListView.setRefreshing(false);
            isRefresh1 = false;
            billList.clear();
            adapter.notifyDataSetChanged();
        } else {
            // An empty lastid requests the first page; otherwise the presenter is asked for the
            // page after that seqid.
            mvpPresenter.getSheetList(lastid, billType);
        }
    }

    /**
     * 切换tab
     *
     * @param checkedId
     */
    private void tabChanged(int checkedId) {
        //radiogroup的切换
        switch (checkedId) {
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
                billType = "待同意";
                break;
            case R.id.radio5:
                billType = "派单";
                break;
        }
        // Each tab switch restarts paging from that tab's first page.
        lastid = "";
        isLoadMore = false;
        if (!isLoad)
            initData();
        isLoad = false; //判断是否第一次加载
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen can set this static flag to close this one on return; it is cleared once
        // consumed.
        if (LoginNewAct.isBack) {
            finish();
            LoginNewAct.isBack = false;
        } else {
            if (tanping != 2) {
                lastid = "";
                isLoadMore = false;
                initData();
            } else {
                tanping = 3;
            }
        }
        // With CARPAYPRE the type-13 message for objid is sent once. With PAYOWNFEE the bill's
        // state screen opens, and objid is then emptied so it opens only on the first resume.
        if (!TextUtils.isEmpty(objid) && isAskYouDanMe && !TextUtils.isEmpty(paytype) && paytype.equals(BillConstant.INSTANCE.getCARPAYPRE())) {
            isAskYouDanMe = false;
            WSUtils.sendMsg(WSUtils.toMsgString(13, objid));
        } else if (!TextUtils.isEmpty(objid) && !TextUtils.isEmpty(paytype) && paytype.equals(BillConstant.INSTANCE.getPAYOWNFEE())) {
            startActivity(new Intent(this, NewBillStateActivity.class).putExtra("billNo", objid));
            objid = "";
        }
        // Resynchronises the checkbox in case userInfo changed while another screen was in front.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCanntring())) {
            statusCheck.setChecked(userInfo.getCanntring().equals("0"));
        }

        if (tanping == 1) {
            tanping = 2;
        }
    }

    private MyBroadcastReciver myReceiver;

    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_13)) {
            }
        }
    }

    private String lastid = ""; // 标识上一个请求中最后一条数据的id

    private void handleBill(BillListBean bean) {
        // The invoice adapter may be showing, so the bill adapter is put back only when it is not
        // already set.
        if (mListView.getIAdapter() != adapter) {
            mListView.setIAdapter(adapter);
        }

        // A first-page result replaces the list, while a load-more result keeps the rows already
        // shown.
        if (!isLoadMore && billList.size() > 0) {
            billList.clear();
        }
        // An empty first page shows the no-data text and stops here. An empty load-more page marks
        // THE_END and falls through, and the lastid check below then sets THE_END again.
        if (bean == null || bean.getObjs() == null || bean.getObjs().size() == 0) {
            if (!isLoadMore) {
                loadFailView.setVisibility(View.GONE);
                noDataIm.setImageResource(R.mipmap.no_data);
                noDataTv.setText("暂无订单数据");
                mListView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                return;
            }
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
        loadFailView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        isLoadMore = false;
        isRefresh1 = false;
        if (bean != null && bean.getObjs() != null) {
            for (BillListBean.ObjsBean objsBean : bean.getObjs()) {
                // Items whose category is 1 are never shown.
                if (objsBean.getCategory() != 1) {
                    billList.add(objsBean);
                }
            }
        }
        if (billList.size() > 0) {
            // Example: lastid is "A9" and the list still ends with "A9" after this page, because
            // nothing new was added or every new item was category 1. The footer then shows
            // THE_END.
            if (TextUtils.equals(lastid, billList.get(billList.size() - 1).getSeqid())) {
                //两次返回的最后一条数据一致，则说明没有更多数据了
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }
            // The next load-more asks for the page after this seqid.
            lastid = billList.get(billList.size() - 1).getSeqid();
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyData(Integer isSend) {
        // Any posted Integer equal to EVENTREFRESH reloads from the first page.
        if (isSend == BillConstant.INSTANCE.getEVENTREFRESH()) {
            lastid = "";
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that exception is swallowed here.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 打电话
     */
    @Override
    public void rightBtnClick(View v) {
        // An empty hotline number only shows a toast. Otherwise a confirm dialog opens, and its
        // "呼叫" button dials kefu.
        if (TextUtils.isEmpty(kefu)) {
            ToastUtils.showCenterToastMessage(this, "客服电话号码有误");
        } else {
            showDialogTel("是否拨打客服热线的页面");
        }
    }

    /**
     * 点击弹出dialog
     */
    private void showDialogTel(String messge) {
        CommonDialg.showDialogTowBtn(this, messge, "取消", "呼叫", new CommonDialg.ClickOk() {
            @Override
            public void okClick() {
                telWho(kefu, OrderListActivity.this);
            }

            @Override
            public void cancleClick() {

            }
        });
    }

    String keyWord;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 100 store the returned keyword; a successful load clears it
        // again.
        if (data != null && requestCode == 100) {
            keyWord = data.getStringExtra("keyword");
        }
    }

    @OnClick({R.id.refressh_btn, R.id.setting_btn, R.id.fail_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refressh_btn:
                //如果之前加载失败 重新加载
                loadFailView.setVisibility(View.GONE);
                initData();
                break;
            case R.id.setting_btn:
                GrabSettingView grabSettingView = new GrabSettingView(this);
                grabSettingView.init();
                break;
            case R.id.fail_btn:
                startActivity(new Intent(this, UploadResultActivity.class));
                break;
        }
    }


    public void setCheck() {
        // statusCheck is null-checked because key events can reach this method when the view
        // binding is not in place.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCanntring()) && statusCheck != null) {
            statusCheck.setChecked(userInfo.getCanntring().equals("0"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, including back, resyncs the checkbox before the default handling runs.
        setCheck();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getDataSuccess(BaseBean baseBean) {
        mListView.setRefreshing(false);
        // The presenter must deliver a BillListBean here, otherwise the cast throws
        // ClassCastException.
        handleBill((BillListBean) baseBean);
        keyWord = null;
        hideLoading();
    }

    @Override
    public void getDataFail(String error) {
        mListView.setRefreshing(false);
        // The failure view replaces the list, which becomes INVISIBLE until a later success makes
        // it visible.
        loadFailView.setVisibility(View.VISIBLE);
        noDataIm.setImageResource(R.mipmap.load_fail);
        noDataTv.setText("网络环境较差");
        mListView.setVisibility(View.INVISIBLE);
        hideLoading();
    }

    public void getInvoice() {
        // The recycler switches to invoiceAdapter, and invoiceList is replaced by the driver
        // invoices. handleBill later puts the bill adapter back.
        MDPLocationCollectionManager.getInvoices(this, 100, 1, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                mListView.setIAdapter(invoiceAdapter);
                GetInvoicesResponse getInvoicesResponse = (GetInvoicesResponse) data;
                List<Invoice> driverInvoices = getInvoicesResponse.getDriverInvoices();
                invoiceList.clear();
                invoiceList.addAll(driverInvoices);
                invoiceAdapter.notifyDataSetChanged();
                mListView.setRefreshing(false);
                keyWord = null;
            }

            @Override
            public void onFailure(String code, String msg) {
                hideLoading();
                Logger.i(MyActivity.TAG, "onFailure: getInvoices" + code + msg);
                mListView.setRefreshing(false);
                loadFailView.setVisibility(View.VISIBLE);
                noDataIm.setImageResource(R.mipmap.load_fail);
                noDataTv.setText("网络环境较差");
                mListView.setVisibility(View.INVISIBLE);
                ToastUtils.showCenterToastMessage(OrderListActivity.this, code + msg);
            }
        });
    }
}
