/*
 * Lets the user choose how to pay one PayBill passed in by intent, then runs that payment and
 * opens the next screen. onCreate registers a receiver and calls initView, which loads saved bank
 * cards and the balance from the server. payWayData then builds the option rows (balance, saved
 * cards, new card, WeChat) and picks a default. The pay button either starts a WeChat prepay
 * through prepayId or opens PayAuthFrm, whose password result comes back through payKeyCheck and
 * branches on pay way and bill type. Every successful path ends in paySuccessed, whether it is an
 * HTTP reply, the PayHandler callback or a WeChat result broadcast.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.llPay.fragment.PayAuthFrm;
import com.meltenex.yljy.thirdparty.llPay.model.CommonCity;
import com.meltenex.yljy.thirdparty.llPay.model.GpsPayInfo;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.thirdparty.llPay.model.PayWay;
import com.meltenex.yljy.thirdparty.llPay.tools.PayHandler;
import com.meltenex.yljy.thirdparty.llPay.tools.PayOrderTool;
import com.meltenex.yljy.thirdparty.llPay.viewHolder.PayWayHolder;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.cargotrace.BillConstant;
import com.meltenex.yljy.ui.myLogistics.GpsPayAct;
import com.meltenex.yljy.ui.myLogistics.TransLocAct;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.ui.ticket.PayHisAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.DES;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.AbSingleCheckableLinearLayout;
import com.meltenex.yljy.widget.PayBackDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as PayAuthFrm's listener, so the password dialog reports its result back into payKeyCheck
 * here.
 */
public class BillPayActNew extends MyActivity implements
        PayAuthFrm.OnFragmentInteractionListener {

    private static final String TAG = "BillPayAct";

    private DataAdapter adapter;
    private ListView mListView;
    /**
     * Index into dataList of the chosen pay way. The pay button and the adapter's check mark both
     * read it rather than the ListView's own checked position. It starts at 2, but payWayData
     * resets it to 0 or another index once the rows are built.
     */
    private int currentPosition = 2;

    private TextView payBtn;

    /**
     * The rows shown by the adapter, rebuilt from scratch in payWayData; index 0 is always the
     * balance entry there.
     */
    private List<PayWay> dataList;
    /**
     * Saved bank cards parsed from api/getbankcard/, kept apart so payWayData can splice them in
     * after the balance row on each rebuild.
     */
    private List<PayWay> cardList;

    /**
     * Created once in initView and reused for both the saved-card and the balance paths.
     */
    private PayAuthFrm payAuthFrm;

    /**
     * Its onSuccess is wired to paySuccessed, so the PayOrderTool card payments in payKeyCheck
     * finish through the same routine as the other paths.
     */
    private PayHandler payHandler;

    /**
     * Order descriptor built by PayOrderTool for WeChat or card payments, later forwarded to
     * PayBillInfoAct as the "info_order" extra.
     */
    private String info_order;

    /**
     * Account balance from the bank-card reply. It is 0 when the reply's value is empty, which
     * makes the balance row unusable for any positive pay amount.
     */
    private double balance;

    /**
     * Transaction id from the payGPS and payFOR replies, forwarded to PayBillInfoAct; other paths
     * leave it unchanged.
     */
    private String tid;

    /**
     * The bill to pay, read from the "payBill" extra. initView dereferences it at once, so the
     * starting intent must carry it. The pay button writes the chosen pay way and its entity into
     * it.
     */
    private PayBill payBill;

    private TextView pay_money;

    private UserInfo userinfo;
    /**
     * Card number from a card-added broadcast. The next payWayData uses it to preselect that card
     * and then clears it.
     */
    private String newcardno;

    /**
     * Listens for a newly added bank card and for the WeChat pay result; registered in onCreate
     * and unregistered in onDestroy.
     */
    private MyBroadcastReciver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_bill_pay_new);
        userinfo = AppUtils.getCurrentUser(this);
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the default pay title.
        if (AbStrUtil.isEmpty(title)) {
            title = "立即支付";
        }
        setMyTitle(title, true, "", "", -1);
        // Must be read before initView, which uses payBill straight away for the amount label and
        // the option list.
        payBill = (PayBill) getIntent().getSerializableExtra("payBill");

        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BANK_CARD_ADD);
        intentFilter.addAction(Constant.BROADCAST_WEIXIN_PAY_RESULT);
        // On API 33 and above the flag form of registerReceiver is used, and RECEIVER_NOT_EXPORTED
        // limits the receiver to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, intentFilter);
        }

        initView();
        payHandler = new PayHandler(BillPayActNew.this) {
            @Override
            public void onSuccess() {
                paySuccessed();
            }
        };

    }

    public void initView() {
        payAuthFrm = PayAuthFrm.newInstance(this);

        pay_money = (TextView) findViewById(R.id.pay_money);
        // The amount label is formatted through NumUtils.getTwoS from the bill's money.
        pay_money.setText("支付：¥" + NumUtils.getTwoS(payBill.getMoney()));

        mListView = (ListView) findViewById(R.id.mListView);
        payBtn = (TextView) findViewById(R.id.payBtn);


        if (PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()) {
        }
        dataList = new ArrayList<>();
        cardList = new ArrayList<>();

        // The adapter holds the same dataList instance, so payWayData's clear-and-add on that list
        // shows once notifyDataSetChanged runs.
        adapter = new DataAdapter(dataList, this, R.layout.pay_way_item);
        mListView.setAdapter(adapter);

        // Starts the async card and balance load; the list stays empty until its onFinish calls
        // payWayData.
        initCardData();

        // Checks row 0 before any data exists; payWayData sets the check again once the rows are
        // built.
        mListView.setItemChecked(0, true);
        AbViewUtil.setAbsListViewHeight(mListView, 1, 1);


        // 选择功能事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Tapping the new-card row never selects it. It opens BankCardPlusAct, and a card
                // added there comes back through the BROADCAST_BANK_CARD_ADD receiver.
                if (isAddNewCard(position)) {
                    Intent intent = new Intent();
                    intent.setClass(BillPayActNew.this, BankCardPlusAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    /** 余额支付判断 */
                    if (position == 0) {
                        // -- 余额是否可用
                        PayWay entity = dataList.get(position);
                        // The balance row can only be chosen while usable. payWayData marks it
                        // unusable when the balance is below the pay amount, and a tap on it is
                        // then ignored.
                        if (entity.isUsable()) {
                            mListView.setItemChecked(position, true);
                            currentPosition = position;
                        }
                    } else {

                        mListView.setItemChecked(position, true);
                        currentPosition = position;
                    }
                    // Rebinding makes the adapter redraw the check marks from the new
                    // currentPosition.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int choiceIndex = mListView.getCheckedItemPosition();
                // The new-card row is never treated as a pay way, so pressing pay while it is
                // current does nothing.
                if (!isAddNewCard(currentPosition)) {
                    PayWay item = dataList.get(currentPosition);

                    // payKeyCheck later reads the pay type and entity stored here to choose
                    // between the card and balance paths.
                    payBill.setPayWay(item.getPayType());
                    payBill.setPayWayEntity(item);
                    // WeChat skips the password dialog. The app must be installed; prepayId then
                    // asks the server for a prepay order, and the outcome arrives later by
                    // broadcast.
                    if ("weixin".equals(item.getPayType())) {
                        if (isWeixinAvilible(BillPayActNew.this)) {
                            prepayId();
                        } else {
                            ToastUtils.showCenterToastMessage(BillPayActNew.this, "微信支付需安装微信客户端");
                        }
                    } else if("bank_card".equals(item.getPayType())){
                        // Saved cards and balance both open PayAuthFrm, and the entered password
                        // comes back to payKeyCheck.
                        showFragmentDialog(payAuthFrm,"payAuthFrm");
                    }else {
                        showFragmentDialog(payAuthFrm, "payAuthFrm");
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the option rows and the default choice after each card load. With no saved cards
     * the rows are balance(0), new card(1), WeChat(2). With two cards they are balance(0),
     * card(1), card(2), new card(3), WeChat(4).
     */
    private void payWayData() {
        dataList.clear();
        // Starts on the balance row; the branches below move the choice when the balance is short
        // or a new card was just added.
        currentPosition = 0;
        PayWay entity = new PayWay();
        entity.setMsg("当前余额￥" + balance);
        entity.setPayType("balance");
        entity.setName("余额");
        entity.setLogo(R.mipmap.icon_ye);
        dataList.add(entity);// 余额

        // With a zero or negative amount only the balance row is offered, and it stays chosen.
        if (Float.valueOf(payBill.getMoney()) > 0) {

            dataList.addAll(cardList);

            PayWay entity2 = new PayWay();
            entity2.setMsg("安全急速支付，无需开通网银");
            entity2.setPayType("bank_card_new");
            entity2.setName("使用新卡");
            entity2.setLogo(R.mipmap.icon_newcard);
            dataList.add(entity2);// 使用新卡

            PayWay payWayItem = new PayWay();
            payWayItem.setPayType("weixin");
            payWayItem.setName("微信");
            payWayItem.setLogo(R.mipmap.icon_weixin);
            dataList.add(payWayItem);

            // The limit text is set after the WeChat entry is added; the list holds that same
            // object, so the text still shows.
            payWayItem.setMsg("当日交易限额10000元");

            mListView.setItemChecked(0, true);

            // With no freshly added card, a balance below getPayMoney disables the balance row and
            // picks a fallback. For example, balance 50 and pay amount 80 with no cards chooses
            // WeChat at index 2. With cards, the first card at index 1 is chosen.
            if (AbStrUtil.isEmpty(newcardno)) {
                if (balance < payBill.getPayMoney()) {
                    entity.setUsable(false);
                    if (cardList.size() == 0) {
                        mListView.setItemChecked(2, true);
                        currentPosition = 2;
                    } else {
                        mListView.setItemChecked(1, true);
                        currentPosition = 1;
                    }
                }
            } else {
                // After a card is added, the row whose cardno matches is chosen. The whole list is
                // scanned, so a later duplicate match wins. The balance sufficiency check is
                // skipped in this branch.
                for (int i = 0; i < dataList.size(); i++) {
                    PayWay payWay = dataList.get(i);
                    if (newcardno.equals(payWay.getCardno())) {
                        mListView.setItemChecked(i, true);
                        currentPosition = i;
                    }
                }
                // Cleared so a later reload falls back to the default selection.
                newcardno = "";
            }
        }
        adapter.notifyDataSetChanged();
        // Height is recomputed because the row count changes with each rebuild.
        AbViewUtil.setAbsListViewHeight(mListView, 1, 1);
    }

    /**
     * Precondition: position must lie inside dataList, or get throws.
     */
    private boolean isAddNewCard(int position) {
        PayWay entity = dataList.get(position);
        return "bank_card_new".equals(entity.getPayType());
    }

    /**
     * Clears cardList, then posts for saved cards and balance. The rows are rebuilt only when
     * onFinish runs payWayData, so the list reflects the latest reply.
     */
    public void initCardData() {
        cardList.clear();
        mAbHttpUtil.post2("api/getbankcard/",
                new AbStringHttpResponseListener() {

                    // 定义处理:成功消息
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        // On a failed result state only the server message is shown; cardList
                        // stays empty and balance keeps its previous value.
                        if (ResultAnalysis.resState(content, BillPayActNew.this)) {
                            JSONObject objs = ResultAnalysis.str2json(content);
                            try {
                                JSONArray datas = AbJsonUtil.getJSONArray(objs, "objs");

                                String balanceStr = AbStrUtil.objGetStr(objs, "balance");
                                // An empty balance string counts as 0.
                                balance = AbStrUtil.isEmpty(balanceStr) ? 0 : Double.parseDouble(balanceStr);

                                // The balance is stored before this early return, so a user with
                                // no cards still gets a correct balance row.
                                if (datas == null || datas.length() == 0) {  // 没有数据
                                    return;
                                }
                                for (int i = 0; i < datas.length(); i++) {
                                    JSONObject obj = datas.getJSONObject(i);
                                    PayWay entity = new PayWay();

                                    entity.setBankcode(AbStrUtil.objGetStr(obj, "bankcode"));
                                    entity.setCardlast4(AbStrUtil.objGetStr(obj, "cardlast4"));
                                    entity.setLogoUrl(AbStrUtil.objGetStr(obj, "bankimage"));
                                    entity.setName(AbStrUtil.objGetStr(obj, "bankname"));
                                    entity.setMsg(AbStrUtil.objGetStr(obj, "bankdesc"));
                                    entity.setCardno(AbStrUtil.objGetStr(obj, "cardno"));
                                    // Every server card is tagged "bank_card", the type
                                    // payKeyCheck tests before taking the PayOrderTool path.
                                    entity.setPayType("bank_card");
                                    cardList.add(entity);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                        }
                    }

                    // 定义处理:开始处理消息
                    @Override
                    public void onStart() {
                        // 对话框
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");
                    }

                    // 定义处理:完成处理消息
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        // The rows are built here rather than in onSuccess, so a failed or empty
                        // reply still leaves at least the balance row.
                        payWayData();
                        removeDialog();
                    }

                    // 定义处理:失败消息
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    /**
     * Requests a WeChat prepay order for the bill and hands it to the WeChat SDK. The remark and
     * info_order depend on the bill type. The server's prepay object supplies every PayReq field.
     * The pay outcome arrives later through BROADCAST_WEIXIN_PAY_RESULT in MyBroadcastReciver.
     */
    public void prepayId() {
        String remark = "";
        if (PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()) {
            remark = "罚单代缴";
            PayOrderTool payOrderTool = new PayOrderTool(this);
            String no = (payBill.getVehTicket().getTccode());
            String id = (payBill.getVehTicket().getPunishno());
            info_order = payOrderTool.getInfoOrderTicket("weixin", no, id);
        } else if (PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()) {
            PayOrderTool payOrderTool = new PayOrderTool(this);
        } else if (PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()) {
            GpsPayInfo gpsPayInfo = payBill.getGpsPay();
            remark = payBill.getDesc();
            PayOrderTool payOrderTool = new PayOrderTool(this);
            info_order = payOrderTool.getInfoOrderGps("weixin", gpsPayInfo.getTccode(), gpsPayInfo.getVehgpsid(), gpsPayInfo.getType(), gpsPayInfo.getRedId());
        } else if (PayBill.PAY_BILL_TYPE_COMMONCIty == payBill.getBillType()) {
            CommonCity service = payBill.getCommonCity();
            remark = "同城预付";
            PayOrderTool payOrderTool = new PayOrderTool(this);
            info_order = payOrderTool.getinfoCommonCity(service.getPayType(), "weixin", service.getBillNo());
        }

        AbRequestParams params = new AbRequestParams();

        // total_fee is sent exactly as getMoney returns it, and business carries the order
        // descriptor built above.
        params.put("body", remark);
        params.put("total_fee", payBill.getMoney());
        params.put("business", info_order);

        mAbHttpUtil.post2("api/getpaypre/", params,
                new AbStringHttpResponseListener() {

                    // 定义处理:成功消息
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, BillPayActNew.this)) {
                            JSONObject objs = ResultAnalysis.str2json(content);
                            // Every PayReq field is read from the server's "prepay" object, so its
                            // key names must match those read below.
                            JSONObject json = AbJsonUtil.getJSONObject(objs, "prepay");
                            try {
                                String appId = AbStrUtil.objGetStr(json, "appid");
                                String partnerId = AbStrUtil.objGetStr(json, "partnerid");
                                String prepayId = AbStrUtil.objGetStr(json, "prepayid");
                                String packageValue = AbStrUtil.objGetStr(json, "package");
                                String nonceStr = AbStrUtil.objGetStr(json, "noncestr");
                                String timeStamp = AbStrUtil.objGetStr(json, "timestamp");
                                String sign = AbStrUtil.objGetStr(json, "paySign");
                                //----以上参数要从服务器获取

                                PayReq req = new PayReq();   //调起微信app支付
                                req.appId = appId;//微信appid
                                req.partnerId = partnerId;//微信支付分配的商户号
                                req.prepayId = prepayId;//预支付交易会话ID，由后台调用统一下单接口获取
                                req.packageValue = packageValue;
                                req.nonceStr = nonceStr;//随机串
                                req.timeStamp = timeStamp;//时间戳
                                req.sign = sign;//签名


                                // registerApp uses the app id from the same reply before sendReq
                                // hands the request to the WeChat client.
                                IWXAPI api = WXAPIFactory.createWXAPI(BillPayActNew.this, null);
                                api.registerApp(appId);
                                api.sendReq(req);


                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        } else {
                            AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                        }
                    }

                    // 定义处理:开始处理消息
                    @Override
                    public void onStart() {
                        // 对话框
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");
                    }

                    // 定义处理:完成处理消息
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        removeDialog();
                    }

                    // 定义处理:失败消息
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    /**
     * Called by PayAuthFrm with the check result and the entered password; a false result does
     * nothing. Otherwise the pay way stored by the pay button decides between two paths. Saved
     * cards go through PayOrderTool, which reports back through payHandler. Balance payments go to
     * server endpoints that take the password. Within each path, the bill type picks the order or
     * endpoint.
     */
    @Override
    public void payKeyCheck(boolean checkResult, String pkey) {
        if (checkResult) {
            if ("bank_card".equals(payBill.getPayWay())) {
                // The saved card's number is both part of the order descriptor and the card that
                // is charged.
                String bank_card_no = payBill.getPayWayEntity().getCardno();
                if (PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()) {
                    PayOrderTool payOrderTool = new PayOrderTool(this);
                    String no = (payBill.getVehTicket().getTccode());
                    String id = (payBill.getVehTicket().getPunishno());
                    info_order = payOrderTool.getInfoOrderTicket(bank_card_no, no, id);
                    payOrderTool.payTicket(info_order, "罚单代缴", bank_card_no, payBill.getMoney(), payHandler);
                } else if (PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()) {
                    PayOrderTool payOrderTool = new PayOrderTool(this);
                } else if (PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()) {
                    PayOrderTool payOrderTool = new PayOrderTool(this);
                    GpsPayInfo gpsPayInfo = payBill.getGpsPay();
                    info_order = payOrderTool.getInfoOrderGps(bank_card_no, gpsPayInfo.getTccode(), gpsPayInfo.getVehgpsid(), gpsPayInfo.getType(), gpsPayInfo.getRedId());
                    payOrderTool.payGps(info_order, "gps续费", bank_card_no, payBill.getMoney(), gpsPayInfo.getVehgpsid(), payHandler);
                } else if (PayBill.PAY_BILL_TYPE_COMMONCIty == payBill.getBillType()) {
                    PayOrderTool payOrderTool = new PayOrderTool(this);
                    CommonCity service = payBill.getCommonCity();
                    info_order = payOrderTool.getinfoCommonCity(service.getPayType(), bank_card_no, payBill.getBillno());
                    payOrderTool.payCommonCity(info_order, "同城预付", bank_card_no, payBill.getMoney(), payHandler);
                }
            } else if ("balance".equals(payBill.getPayWay())) {
                if (PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()) {
                    payTicket(pkey);
                } else if (PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()) {
                    payFreight(pkey);
                } else if (PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()) {
                    payGPS(pkey);
                } else if (PayBill.PAY_BILL_TYPE_COMMONCIty == payBill.getBillType()) {
                    payFOR(pkey);
                }
            }
        }
    }


    /**
     * Pays a GPS renewal from balance. As in the other balance calls, the password is
     * DES-encrypted with DES.encryptStr before sending. The "tid" from a good reply is stored
     * before paySuccessed so that it reaches PayBillInfoAct.
     */
    public void payGPS(final String pkey) {
        GpsPayInfo gpsPayInfo = payBill.getGpsPay();
        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey, "12345678"));
        params.put("money", NumUtils.getTwoS(payBill.getMoney()));
        params.put("vehgpsid", gpsPayInfo.getVehgpsid());
        params.put("redcode", gpsPayInfo.getRedId());
        params.put("paytype", gpsPayInfo.getType());
        params.put("tccode", gpsPayInfo.getTccode());
        mAbHttpUtil.post2("api/paygps/", params,
                new AbStringHttpResponseListener() {

                    // 定义处理:成功消息
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, BillPayActNew.this)) {
                            JSONObject objs = ResultAnalysis.str2json(content);
                            tid = AbStrUtil.objGetStr(objs, "tid");
                            paySuccessed();
                        }
                        // This toast runs on both outcomes; on success it follows the navigation
                        // that paySuccessed has already started.
                        AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                    }

                    // 定义处理:开始处理消息
                    @Override
                    public void onStart() {
                        // 对话框
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");
                    }

                    // 定义处理:完成处理消息
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        removeDialog();
                    }

                    // 定义处理:失败消息
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    /**
     * Pays a same-city prepayment from balance, sending the bill number as "no" and the CommonCity
     * pay type as "what". The reply's "tid" is kept for PayBillInfoAct, and the server message is
     * shown only on failure.
     */
    public void payFOR(final String pkey) {
        CommonCity service = payBill.getCommonCity();
        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey, "12345678"));
        params.put("money", NumUtils.getTwoS(payBill.getMoney()));
        params.put("no", payBill.getBillno());
        params.put("what", service.getPayType());
        mAbHttpUtil.post2("api/payfor/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess" + content);
                if (ResultAnalysis.resState(content, BillPayActNew.this)) {
                    JSONObject objs = ResultAnalysis.str2json(content);
                    tid = AbStrUtil.objGetStr(objs, "tid");
                    paySuccessed();
                } else {
                    AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                // 对话框
                Log.d(TAG, "onStart");
                showProgressDialog("载入中...");
            }

            // 定义处理:完成处理消息
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }

            // 定义处理:失败消息
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Pays freight from balance with an empty red code. The reply carries no tid here, so tid
     * keeps its earlier value.
     */
    public void payFreight(final String pkey) {
        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey, "12345678"));
        params.put("money", NumUtils.getTwoS(payBill.getMoney()));
        params.put("redcode", "");
        mAbHttpUtil.post2("api/payfreight/", params,
                new AbStringHttpResponseListener() {

                    // 定义处理:成功消息
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, BillPayActNew.this)) {
                            paySuccessed();
                        }
                        AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                    }

                    // 定义处理:开始处理消息
                    @Override
                    public void onStart() {
                        // 对话框
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");
                    }

                    // 定义处理:完成处理消息
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        removeDialog();
                    }

                    // 定义处理:失败消息
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    /**
     * Pays a ticket from balance with the ticket's tccode and punishno. The money goes as getMoney
     * returns it, without the NumUtils formatting the other balance calls apply.
     */
    public void payTicket(final String pkey) {

        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey, "12345678"));
        params.put("money", payBill.getMoney());
        params.put("tccode", payBill.getVehTicket().getTccode());
        params.put("tiketno", payBill.getVehTicket().getPunishno());

        mAbHttpUtil.post2("api/payticket/", params,
                new AbStringHttpResponseListener() {

                    // 定义处理:成功消息
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, BillPayActNew.this)) {
                            paySuccessed();
                        }
                        AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                    }

                    // 定义处理:开始处理消息
                    @Override
                    public void onStart() {
                        // 对话框
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");
                    }

                    // 定义处理:完成处理消息
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        removeDialog();
                    }

                    // 定义处理:失败消息
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    /**
     * Shared end of every successful payment; the bill type picks the follow-up screen and
     * broadcasts.
     */
    private void paySuccessed() {

        // no stays empty on every path; id is the ticket's punishno only when the bill carries a
        // ticket.
        String no = "";//运单ID
        String id = "";//罚单ID
        if(payBill.getVehTicket()!=null){
            id = payBill.getVehTicket().getPunishno();
        }

        // 运费-----
        if (PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()) {
            Intent intent_ = new Intent();
            intent_.setAction(Constant.BROADCAST_BILL_PAY_FREIGHT_OK);
            sendBroadcast(intent_);

            Intent intent = getIntent();
            intent.setClass(this,PayBillInfoAct.class);
            intent.putExtra("ticketno", id);
            intent.putExtra("billno",no);
            intent.putExtra("tid",tid);
            intent.putExtra("info_order",info_order);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        // 罚单-----
        else if (PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()) {
            Intent intent = new Intent(this, PayHisAct.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
        // gps续费完成
        else if (PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()) {
            // GpsPayAct and TransLocAct are closed through the activity manager. The
            // vehicle-update broadcast with actionFlag "transUpdate" then lets the remaining
            // screens refresh before the receipt screen opens.
            List<Class<?>> finishClass = new ArrayList<>();
            finishClass.add(GpsPayAct.class);
            finishClass.add(TransLocAct.class);
            getActManager().finishAllActClass(finishClass);

            Intent intent_ = new Intent();
            intent_.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
            intent_.putExtra("actionFlag", "transUpdate");
            sendBroadcast(intent_);

            Intent intent = getIntent();
            intent.setClass(this,PayBillInfoAct.class);
            intent.putExtra("ticketno", id);
            intent.putExtra("billno",no);
            intent.putExtra("tid",tid);
            intent.putExtra("info_order",info_order);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        // 同城预付
        else if (PayBill.PAY_BILL_TYPE_COMMONCIty == payBill.getBillType()) {

            CommonCity service = payBill.getCommonCity();
            // Only the two BillConstant pay types open the order list. CLEAR_TOP with SINGLE_TOP
            // brings an existing OrderListActivity to the front instead of stacking another.
            if (service.getPayType().equals(BillConstant.INSTANCE.getCARPAYPRE())||service.getPayType().equals(BillConstant.INSTANCE.getPAYOWNFEE())) {

                Intent intent = new Intent();
                intent.setClass(this, OrderListActivity.class);
                intent.putExtra("billType", "");
                intent.putExtra("objid", payBill.getBillno());
                intent.putExtra("paytype", service.getPayType());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
            // The refresh event is posted for every same-city pay type, and the activity always
            // finishes here.
            EventBus.getDefault().post(BillConstant.INSTANCE.getEVENTREFRESH());
            finish();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, and the catch keeps
        // onDestroy from failing in that case.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {

        }
    }

    //判断微信是否安装
    public static boolean isWeixinAvilible(Context context) {
        // Scans all installed packages for the WeChat client's package name; a null list counts as
        // not installed.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void leftBtnClick(View v) {
        // The title's back button shows PayBackDialog instead of leaving at once.
        PayBackDialog payBackD = new PayBackDialog(this);
        AbDialogUtil.showDialog(payBackD.init());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is skipped and false is returned, so the default back handling
        // does not run and PayBackDialog is shown instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PayBackDialog payBackD = new PayBackDialog(this);
            AbDialogUtil.showDialog(payBackD.init());
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A card added in BankCardPlusAct triggers a reload. newcardno is set first so that
            // payWayData can select that card.
            if (action.equals(Constant.BROADCAST_BANK_CARD_ADD)) {
                newcardno = intent.getStringExtra("cardno");
                initCardData();
            } else if (action.equals(Constant.BROADCAST_WEIXIN_PAY_RESULT)) {
                // WeChat result codes are 0 for success, -2 for cancel and -1 for failure. A
                // missing extra defaults to -1 and so counts as failure. Only 0 continues to
                // paySuccessed.
                int resCode = intent.getIntExtra("resCode", -1);
                if (resCode == -2) {
                    AbToastUtil.showToast(BillPayActNew.this, "用户取消支付");
                } else if (resCode == 0) {
                    AbToastUtil.showToast(BillPayActNew.this, "支付成功");
                    paySuccessed();
                } else if (resCode == -1) {
                    AbToastUtil.showToast(BillPayActNew.this, "支付失败");
                }
            }
        }
    }

    /**
     * Binds PayWay rows through CommAdapter. setComp fills the inherited holder with the row's
     * views, and setCompValue writes one entry's values into it.
     */
    class DataAdapter extends CommAdapter<PayWayHolder> {

        /**
         * The same list instance as dataList, so the rows follow payWayData's rebuilds.
         */
        List<PayWay> datas;

        public DataAdapter(List<PayWay> list_Data, Context context,
                           int itemLayoutResId) {
            super(list_Data, context, itemLayoutResId);
            datas = list_Data;
        }

        @Override
        public void setComp(View view) {
            TextView nameView = (TextView) view.findViewById(R.id.nameView);
            TextView msgView = (TextView) view.findViewById(R.id.msgView);
            ImageView logoView = (ImageView) view.findViewById(R.id.logoView);
            ImageView rightView = (ImageView) view.findViewById(R.id.rightView);
            ImageView recommend_icon = (ImageView) view.findViewById(R.id.recommend_icon);
            CheckedTextView checkView = (CheckedTextView) view
                    .findViewById(R.id.checkView);

            holder = new PayWayHolder();
            holder.setLogoView(logoView);
            holder.setNameView(nameView);
            holder.setMsgView(msgView);
            holder.setRightView(rightView);
            holder.setRecommend_icon(recommend_icon);
            holder.setCheckView(checkView);
            holder.setItemView((AbSingleCheckableLinearLayout) view);
        }

        @Override
        public void setCompValue(int position) {
            PayWay entity = datas.get(position);
            holder.getCheckView().setVisibility(View.VISIBLE);
            holder.getRightView().setVisibility(View.GONE);
            holder.getNameView().setText(entity.getName());
            holder.getMsgView().setText(entity.getMsg());
            // The check mark follows currentPosition, so notifyDataSetChanged is needed whenever
            // that index changes.
            if (position == currentPosition) {
                holder.getCheckView().setChecked(true);
            } else {
                holder.getCheckView().setChecked(false);
            }
            // Unusable rows, such as the balance row when the balance is short, are dimmed to 40%
            // opacity and unchecked.
            if (entity.isUsable()) {
                holder.getItemView().setAlpha(1.0f);
                holder.getItemView().setChecked(true);
            } else {
                holder.getItemView().setAlpha(0.4f);
                holder.getItemView().setChecked(false);
            }

            // A server image URL takes priority over the local resource. A logo of -1 loads
            // nothing and leaves the view as it is.
            if (AbStrUtil.isEmpty(entity.getLogoUrl())) {
                if (entity.getLogo() != -1) {
                    holder.getLogoView().setImageResource(entity.getLogo());
                }
            } else {
                AppUtils.imageSmallDownloader(BillPayActNew.this, holder.getLogoView(), R.drawable.image_no, entity.getLogoUrl());
            }


            // The new-card row shows the arrow instead of a check box because it opens another
            // screen rather than being chosen.
            if ("bank_card_new".equals(entity.getPayType())) {
                holder.getCheckView().setVisibility(View.GONE);
                holder.getRightView().setVisibility(View.VISIBLE);
            }
            // Only the WeChat row makes the recommend icon visible.
            if ("weixin".equals(entity.getPayType())) {
                holder.getRecommend_icon().setVisibility(View.VISIBLE);
            }

        }
    }
}
