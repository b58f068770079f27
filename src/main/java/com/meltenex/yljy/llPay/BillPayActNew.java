/*
 * Lets the user pay one `PayBill` of four bill types (`PAY_BILL_TYPE_FADADAIJIAO`, `ZHIYUYUNFEI`,
 * `GPS`, `COMMONCIty`) from the balance, a saved bank card, a new card or WeChat. `onCreate` reads
 * the bill and registers a receiver. `initView` wires the list and pay button and fetches cards
 * and balance; when that request ends, `payWayData` rebuilds the rows. A WeChat tap calls
 * `prepayId`, which hands a `PayReq` to the WeChat SDK, and the outcome comes back as a broadcast.
 * A card or balance tap opens `PayAuthFrm`, whose `payKeyCheck` callback pays through
 * `PayOrderTool` or one of the balance endpoints. Every successful path ends in `paySuccessed`,
 * which routes by bill type; `currentPosition`, `dataList`, `tid` and `info_order` are shared
 * across these steps.
 */
package com.meltenex.yljy.llPay;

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

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.base.util.AbJsonUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.cargotrace.BillConstant;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.llPay.fragment.PayAuthFrm;
import com.meltenex.yljy.llPay.model.CommonCity;
import com.meltenex.yljy.llPay.model.GpsPayInfo;
import com.meltenex.yljy.llPay.model.PayBill;
import com.meltenex.yljy.llPay.model.PayWay;
import com.meltenex.yljy.llPay.tools.PayHandler;
import com.meltenex.yljy.llPay.tools.PayOrderTool;
import com.meltenex.yljy.llPay.viewHolder.PayWayHolder;
import com.meltenex.yljy.myLogistics.GpsPayAct;
import com.meltenex.yljy.myLogistics.TransLocAct;
import com.meltenex.yljy.startNew.myutils.NumUtils;
import com.meltenex.yljy.startNew.widget.PayBackDialog;
import com.meltenex.yljy.ticket.PayHisAct;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.DES;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;
import com.meltenex.yljy.view.AbSingleCheckableLinearLayout;
import com.meltenex.yljy.wayBills.MyBillsAct;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付账单的(4个代付场景)
 */
public class BillPayActNew extends MyActivity implements PayAuthFrm.OnFragmentInteractionListener {

    /**
     * Log tag used by every HTTP callback in this activity; its text differs from the class name,
     * so filter logs by this string.
     */
    private final static String TAG = "BillPayAct";
    private ListView mListView;

    // 数据适配器
    private DataAdapter adapter;

    //当前选择卡列表
    private List<PayWay> dataList;

    //当前所有卡
    private List<PayWay> cardList;

    //账单
    private PayBill payBill;

    //余额
    private double balance;
    /**
     * Shows the bill amount once in `initView`; it is never refreshed after that.
     */
    private TextView pay_money;
    /**
     * Starts payment with the row at `currentPosition`, not the `ListView`'s own checked item.
     */
    private TextView payBtn;

    /**
     * Transaction id from the balance GPS and `payFOR` responses; it is forwarded to
     * `PayBillInfoAct`, and stays null on paths that never set it.
     */
    private String tid;
    /**
     * Index into `dataList` of the chosen pay way. The adapter draws check marks from it, and
     * `payWayData` overwrites this starting value on every rebuild.
     */
    private int currentPosition=2;
    /**
     * Registered in `onCreate` and unregistered in `onDestroy`; it feeds card-added and
     * WeChat-result events back into this screen.
     */
    private MyBroadcastReciver myReceiver;
    /**
     * Card number announced by a card-added broadcast, kept only until the next `payWayData` uses
     * it to preselect that card and then clears it.
     */
    private String newcardno;
    /**
     * One dialog instance, reused for every bank card and balance payment; it reports back through
     * `payKeyCheck`.
     */
    private PayAuthFrm payAuthFrm;
    /**
     * Passed to `PayOrderTool` for bank card payments; its `onSuccess` leads to the same
     * `paySuccessed` routing as the balance paths.
     */
    private PayHandler payHandler;

    private UserInfo userinfo;
    /**
     * Business string built by `PayOrderTool` in `prepayId` or `payKeyCheck`, later forwarded to
     * `PayBillInfoAct` as the `info_order` extra.
     */
    private String info_order;

    /**
     * The receiver is registered before the views are built, so a card added or a WeChat result
     * arriving while this screen lives is always caught.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.pay_bill_pay_new);
        userinfo = AppUtils.getCurrentUser(this);

        // A missing or empty title extra falls back to the default button text.
        String title = getIntent().getStringExtra("title");

        if(AbStrUtil.isEmpty(title)){
            title ="立即支付";
        }
        setMyTitle(title,true,"","",-1);

        // The `payBill` extra is required: `initView` dereferences it at once.
        payBill = (PayBill) getIntent().getSerializableExtra("payBill");
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BANK_CARD_ADD);
        intentFilter.addAction(Constant.BROADCAST_WEIXIN_PAY_RESULT);
        // From API 33 the flag overload exists; `RECEIVER_NOT_EXPORTED` limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, intentFilter);
        }
        initView();
        // Created after `initView`, which is fine because no payment can start before the user
        // taps the pay button.
        payHandler = new PayHandler(this) {
            @Override
            public void onSuccess() {
                paySuccessed();
            }
        };
    }

    /**
     * Builds the auth dialog, amount label, list and click handlers. The list stays empty until
     * the card request in `initCardData` finishes.
     */
    public void initView() {
        //生成认证
        payAuthFrm = PayAuthFrm.newInstance(this);
        pay_money = (TextView) this.findViewById(R.id.pay_money);
        // The amount is formatted through `NumUtils.getTwoS`; for example a money value of 12.5
        // would be shown with two decimal places.
        pay_money.setText("支付：¥" + NumUtils.getTwoS(payBill.getMoney()));
        mListView = (ListView) this.findViewById(R.id.mListView);
        payBtn = (TextView)findViewById(R.id.payBtn);
        if( PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI==payBill.getBillType()){

        }

        dataList = new ArrayList<>();
        cardList = new ArrayList<>();
        // The adapter holds the same list object as `dataList`, so `payWayData` can clear and
        // refill it and then only call `notifyDataSetChanged`.
        adapter = new DataAdapter(dataList, this,R.layout.pay_way_item);
        mListView.setAdapter(adapter);

        // Asynchronous; rows appear only when `payWayData` runs from the request's `onFinish`.
        initCardData();
        mListView.setItemChecked(0, true);
        // Sizes the list from its current rows; it is called again in `payWayData` because the row
        // count changes there.
        AbViewUtil.setAbsListViewHeight(mListView, 1, 1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The new card row opens the card-adding screen without changing the selection.
                // The new card comes back through `BROADCAST_BANK_CARD_ADD`, which reloads the
                // list.
                if (isAddNewCard(position)) {
                    Intent intent = new Intent();
                    intent.setClass(BillPayActNew.this, BankCardPlusAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }else{
                    // Row 0 is always the balance row, and it can only be chosen while usable;
                    // `payWayData` disables it when the balance is below the amount due.
                    if(position==0){
                        if(dataList.get(position).isUsable()){
                            mListView.setItemChecked(position, true);
                            currentPosition=position;
                        }
                    }else{
                        mListView.setItemChecked(position, true);
                        currentPosition=position;
                    }
                    // Redraws so each row's check box follows `currentPosition`, because
                    // `setCompValue` reads that field rather than the `ListView` state.
                    adapter.notifyDataSetChanged();
                }

            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.getCheckedItemPosition();

                // Stores the chosen way on the bill, because `payKeyCheck` later reads both
                // `getPayWay` and `getPayWayEntity` from it.
                if(!isAddNewCard(currentPosition)){
                    PayWay way = dataList.get(currentPosition);
                    payBill.setPayWay(way.getPayType());
                    payBill.setPayWayEntity(way);
                    // WeChat skips the password dialog and pays through the SDK once the client is
                    // found installed.
                    if("weixin".equals(way.getPayType())){
                        if (isWeixinAvilible(BillPayActNew.this)) {
                            prepayId();
                        } else {
                            ToastUtils.showCenterToastMessage(BillPayActNew.this, "微信支付需安装微信客户端");
                        }
                    }else if("bank_card".equals(way.getPayType())){
                        // Bank card and balance both need the password dialog; the actual charge
                        // happens in `payKeyCheck` after it reports.
                        showFragmentDialog(payAuthFrm, "payAuthFrm");
                    }else{

                        showFragmentDialog(payAuthFrm, "payAuthFrm");
                    }

                }
            }
        });
    }
    /**
     * Rebuilds the rows in a fixed order: balance, saved cards, new card, WeChat. With two saved
     * cards that gives balance 0, cards 1 and 2, new card 3 and WeChat 4. When the amount is not
     * above zero, only the balance row is offered.
     */
    private void payWayData(){

        dataList.clear();
        // The default selection is the balance row unless a rule below moves it.
        currentPosition = 0;
        //余额
        PayWay way = new PayWay();
        way.setMsg("当前余额￥"+balance);
        way.setPayType("balance");
        way.setName("余额");
        way.setLogo(R.mipmap.icon_ye);
        dataList.add(way);
        //支付金额大于0时才提供银行卡和微信支付
        if(Float.valueOf(payBill.getMoney()) > 0){

            dataList.addAll(cardList);

            //新加卡
            PayWay way0 = new PayWay();
            way0.setMsg("安全急速支付，无需开通网银");
            way0.setPayType("bank_card_new");
            way0.setName("使用新卡");
            way0.setLogo(R.mipmap.icon_newcard);
            dataList.add(way0);
            //微信
            PayWay way1 = new PayWay();
            way1.setPayType("weixin");
            way1.setName("微信");
            way1.setLogo(R.mipmap.icon_weixin);
            dataList.add(way1);
            way1.setMsg("当日交易限额10000元");
            mListView.setItemChecked(0, true);
            // With no pending new card, a balance below `getPayMoney` greys out row 0 and moves
            // the selection. For example, balance 50, amount 80 and no saved cards gives rows
            // balance, new card, WeChat, so index 2 (WeChat) is chosen; with cards, the first card
            // at index 1 is chosen.
            if (AbStrUtil.isEmpty(newcardno)) {
                if (balance < payBill.getPayMoney()) {
                    way.setUsable(false);
                    if (cardList.size() == 0) {
                        mListView.setItemChecked(2, true);
                        currentPosition = 2;
                    } else {
                        mListView.setItemChecked(1, true);
                        currentPosition = 1;
                    }
                }
            } else {
                // A card just added is preselected by matching `cardno`; without a match
                // `currentPosition` stays 0.
                for (int i = 0; i < dataList.size(); i++) {
                    PayWay item = dataList.get(i);

                    if (newcardno.equals(item.getCardno())) {
                        mListView.setItemChecked(i, true);
                        currentPosition = i;
                    }
                }
                // Cleared so later reloads do not keep jumping back to the same card.
                newcardno = "";
            }
        }
        adapter.notifyDataSetChanged();
        AbViewUtil.setAbsListViewHeight(mListView, 1, 1);


    }

    /**
     * True for the new card row; the position must be a valid index into `dataList`.
     */
    private boolean isAddNewCard(int position) {
        return  "bank_card_new".equals((dataList.get(position).getPayType()));
    }

    /**
     * 获取银行卡
     */
    public void initCardData() {

       // Old cards are dropped before the request, but the visible rows only change when
       // `payWayData` runs in `onFinish`.
       cardList.clear();

        // The response carries the balance in `balance` and the saved cards in `objs`.
        mAbHttpUtil.post2("api/getbankcard/",
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");

                        if(ResultAnalysis.resState(content,BillPayActNew.this)){
                            JSONObject objs = ResultAnalysis.str2json(content);
                            try {
                                JSONArray array = AbJsonUtil.getJSONArray(objs,"objs");
                                String balanceStr = AbStrUtil.objGetStr(objs,"balance");
                                // A missing or empty balance counts as 0, which disables the
                                // balance row for any positive amount.
                                balance = AbStrUtil.isEmpty(balanceStr) ? 0 : Double.parseDouble(balanceStr);
                                // Returning early still reaches `onFinish`, so the screen shows
                                // balance, new card and WeChat with no saved cards.
                                if (array == null || array.length() == 0) {
                                    return;
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    PayWay way = new PayWay();
                                    way.setBankcode(AbStrUtil.objGetStr(item,"bankcode"));
                                    way.setCardlast4(AbStrUtil.objGetStr(item,"cardlast4"));
                                    way.setLogoUrl(AbStrUtil.objGetStr(item,"bankimage"));
                                    way.setName(AbStrUtil.objGetStr(item,"bankname"));
                                    way.setMsg(AbStrUtil.objGetStr(item,"bankdesc"));
                                    way.setCardno(AbStrUtil.objGetStr(item,"cardno"));
                                    // Every server card becomes a `bank_card` row; its `cardno` is
                                    // what `payWayData` matches and `payKeyCheck` charges.
                                    way.setPayType("bank_card");
                                    cardList.add(way);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");

                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        // Rebuilding here instead of in `onSuccess` means the empty-array early
                        // return, and a rejected response, still lead to a fresh list.
                        payWayData();
                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }

                });
    }

    /**
     * Builds the bill-specific body text and `info_order` with `"weixin"` as the pay channel, then
     * asks the server for a prepay order. A bill type outside the four leaves the body empty and
     * `info_order` unchanged.
     */
    public void prepayId(){

        String payContent="";

        if (PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()) {
            payContent = "罚单代缴";
            PayOrderTool  orderTool = new PayOrderTool(this);
            String tccode = payBill.getVehTicket().getTccode();
            String ticketno = payBill.getVehTicket().getPunishno();
            info_order = orderTool.getInfoOrderTicket("weixin",tccode,ticketno);
        } else if (PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()) {
            payContent = payBill.getBillInfo().getTitleDesc() + ","
                    + payBill.getBillInfo().getContentDesc();
            PayOrderTool  orderTool = new PayOrderTool(this);
            info_order = orderTool.getInfoOrder("PAYFREIGHT","weixin",
                    payBill.getBillInfo().getBillno(), "", payBill.getMoney());
        } else if (PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()) {
            GpsPayInfo gpsPay = payBill.getGpsPay();
            payContent = payBill.getDesc();
            PayOrderTool  orderTool = new PayOrderTool(this);
            info_order = orderTool.getInfoOrderGps("weixin",gpsPay.getTccode(),gpsPay.getVehgpsid(),gpsPay.getType(),gpsPay.getRedId());
        }
        else if (PayBill.PAY_BILL_TYPE_COMMONCIty == payBill.getBillType()){
            CommonCity commonCity=payBill.getCommonCity();
            payContent = "同城预付";
            PayOrderTool  orderTool = new PayOrderTool(this);
            info_order = orderTool.getinfoCommonCity(commonCity.getPayType(),"weixin",commonCity.getBillNo());

        }
        // `body`, `total_fee` and `business` are the fields the prepay endpoint receives; the
        // amount is sent as returned by `getMoney`, without formatting.
        AbRequestParams params = new AbRequestParams();
        params.put("body", payContent);
        params.put("total_fee",  payBill.getMoney());
        params.put("business",  info_order);
        mAbHttpUtil.post2("api/getpaypre/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");

                        if(ResultAnalysis.resState(content,BillPayActNew.this)){
                            JSONObject obj = ResultAnalysis.str2json(content);
                            // The fields of the `prepay` object map one-to-one onto `PayReq`, with
                            // the signature read from `paySign`.
                            obj = AbJsonUtil.getJSONObject(obj,"prepay");
                           try {
                               String appId = AbStrUtil.objGetStr(obj,"appid");
                               String partnerId =  AbStrUtil.objGetStr(obj,"partnerid");
                               String prepayId = AbStrUtil.objGetStr(obj,"prepayid");
                               String packageValue = AbStrUtil.objGetStr(obj,"package");
                               String nonceStr = AbStrUtil.objGetStr(obj,"noncestr");
                               String timeStamp = AbStrUtil.objGetStr(obj,"timestamp");

                               String sign = AbStrUtil.objGetStr(obj,"paySign");
                               PayReq request = new PayReq();
                               request.appId = appId;
                               request.partnerId = partnerId;
                               request.prepayId = prepayId;
                               request.packageValue = packageValue;
                               request.nonceStr = nonceStr;
                               request.timeStamp = timeStamp;
                               request.sign = sign;
                               // The API is created without an app id and registered with the id
                               // the server returned. `sendReq` only opens WeChat; the result
                               // reaches `MyBroadcastReciver` as `BROADCAST_WEIXIN_PAY_RESULT`.
                               IWXAPI wxApi = WXAPIFactory.createWXAPI(BillPayActNew.this, null);
                               wxApi.registerApp(appId);
                               wxApi.sendReq(request);
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                        }else{
                            AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");

                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");

                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }

                });
    }

    /**
     * Called by `PayAuthFrm`; a false `checkResult` does nothing. Bank card payments go through
     * `PayOrderTool` with `payHandler`, while balance payments send `pkey` to one of four
     * endpoints below.
     */
    @Override
    public void payKeyCheck(boolean checkResult, String pkey) {
        if(checkResult){
            if("bank_card".equals(payBill.getPayWay())){
                // `cardno` comes from the row stored on the bill in the pay button handler.
                String cardno = payBill.getPayWayEntity().getCardno();
                if (PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()) {
                    PayOrderTool orderTool = new PayOrderTool(this);
                    String tccode = payBill.getVehTicket().getTccode();
                    String ticketno = payBill.getVehTicket().getPunishno();
                    info_order = orderTool.getInfoOrderTicket(cardno,tccode,ticketno);
                    orderTool.payTicket(info_order, "罚单代缴", cardno, payBill.getMoney(),
                            payHandler);
                }else if (PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()) {
                    PayOrderTool  orderTool = new PayOrderTool(this);
                    orderTool.payBill("PAYFREIGHT", "支付运费", cardno,
                            payBill.getMoney(), payBill.getBillInfo().getBillno(), "",
                            payHandler);
                }else if (PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()) {
                    PayOrderTool  orderTool = new PayOrderTool(this);
                    GpsPayInfo gpsPay = payBill.getGpsPay();
                    info_order = orderTool.getInfoOrderGps(cardno,gpsPay.getTccode(),gpsPay.getVehgpsid(),gpsPay.getType(),gpsPay.getRedId());
                    orderTool.payGps(info_order, "gps续费", cardno,
                            payBill.getMoney(), gpsPay.getVehgpsid(), payHandler);
                }else if (PayBill.PAY_BILL_TYPE_COMMONCIty == payBill.getBillType()) {
                    PayOrderTool  orderTool = new PayOrderTool(this);
                    CommonCity commonCity=payBill.getCommonCity();
                    // The card number takes the place of `"weixin"` as the channel argument, so
                    // the business string records which card paid.
                    info_order = orderTool.getinfoCommonCity(commonCity.getPayType(), cardno,payBill.getBillno());
                    orderTool.payCommonCity(info_order, "同城预付", cardno,
                            payBill.getMoney(), payHandler);
                }
            }else if("balance".equals(payBill.getPayWay())){
                if (PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()) {
                    payTicket(pkey);
                }else if (PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()) {
                    payFreight(pkey);
                }else if (PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()) {
                    payGPS(pkey);
                }
                else if (PayBill.PAY_BILL_TYPE_COMMONCIty == payBill.getBillType()){
                    payFOR(pkey);
                }
            }

        }

    }

    /**
     * Pays a GPS bill from the balance. The password goes through `DES.encryptStr` before sending,
     * and a successful response supplies the `tid` forwarded later.
     */
    public void payGPS(String pkey) {

        GpsPayInfo gpsPay = payBill.getGpsPay();

        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey,"12345678"));
        // Money is sent through `NumUtils.getTwoS` here, unlike `payTicket`, which sends the raw
        // `getMoney` value.
        params.put("money", NumUtils.getTwoS(payBill.getMoney()));
        params.put("vehgpsid", gpsPay.getVehgpsid());
        params.put("redcode", gpsPay.getRedId());
        params.put("paytype", gpsPay.getType());

        params.put("tccode", gpsPay.getTccode());
        mAbHttpUtil.post2("api/paygps/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");

                       // On acceptance `tid` is saved before `paySuccessed` reads it. The server
                       // message toast follows on both outcomes, after the routing has already
                       // started.
                       if(ResultAnalysis.resState(content,BillPayActNew.this)){
                           JSONObject objs = ResultAnalysis.str2json(content);
                           tid = AbStrUtil.objGetStr(objs,"tid");
                           paySuccessed();
                       }
                        AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");

                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");

                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }

                });
    }
    /**
     * Pays a same-city bill from the balance. `what` carries the `CommonCity` pay type, which
     * `paySuccessed` also uses to choose its target screen.
     */
    public void payFOR(String pkey) {
        CommonCity commonCity =payBill.getCommonCity();

        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey,"12345678"));
        params.put("money", NumUtils.getTwoS(payBill.getMoney()));
        params.put("no", payBill.getBillno());
        params.put("what",commonCity.getPayType());

        mAbHttpUtil.post2("api/payfor/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess"+content);

                        // Here the server message is shown only on failure; success goes straight
                        // to `paySuccessed`.
                        if(ResultAnalysis.resState(content,BillPayActNew.this)){
                            JSONObject objs = ResultAnalysis.str2json(content);
                            tid = AbStrUtil.objGetStr(objs,"tid");
                            paySuccessed();
                        }else{
                            AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                        }

                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");

                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");

                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }

                });
    }
    /**
     * Pays freight from the balance with an empty `redcode`; the response's `tid` is not read, so
     * `PayBillInfoAct` gets whatever `tid` holds.
     */
    public void payFreight(String pkey) {

        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey,"12345678"));
        params.put("money", NumUtils.getTwoS(payBill.getMoney()));
        params.put("no", payBill.getBillInfo().getBillno());
        params.put("redcode", "");
        mAbHttpUtil.post2("api/payfreight/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");

                        // The server message toast is shown after both acceptance and rejection.
                        if(ResultAnalysis.resState(content,BillPayActNew.this)){
                            paySuccessed();
                        }
                        AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");

                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");

                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }

                });
    }


    /**
     * Pays a ticket from the balance, sending the money unformatted and the ticket number under
     * the key `tiketno`.
     */
    public void payTicket(String pkey) {

        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey,"12345678"));
        params.put("money", payBill.getMoney());
        params.put("tccode", payBill.getVehTicket().getTccode());
        params.put("tiketno", payBill.getVehTicket().getPunishno());
        mAbHttpUtil.post2("api/payticket/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");

                        // Success opens `PayHisAct`, and the same server message toast follows in
                        // both cases.
                        if(ResultAnalysis.resState(content,BillPayActNew.this)) {
                            paySuccessed();
                        }
                        AbToastUtil.showToast(BillPayActNew.this, ResultAnalysis.resMsg(content));
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");

                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");

                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }

                });
    }


    /**
     * 支付成功动作
     */

    private void paySuccessed(){
        // Routes by bill type: freight and GPS open `PayBillInfoAct` with ticket, bill, `tid` and
        // `info_order` extras. Ticket opens `PayHisAct` and leaves this screen open, and same-city
        // may open `MyBillsAct`, then refreshes listeners and closes.
        String ticketno = "";
        if(payBill.getVehTicket()!=null){
            ticketno = payBill.getVehTicket().getPunishno();

        }
        // Only freight fills the bill number; GPS sends an empty `billno`.
        String no = "";
        if( PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI==payBill.getBillType()){
            if(payBill.getBillInfo()!=null){
                no =payBill.getBillInfo().getBillno();
            }

            // Tells other screens the freight bill is paid before this one closes.
            Intent intentBro = new Intent();
            intentBro.setAction(Constant.BROADCAST_BILL_PAY_FREIGHT_OK);
            sendBroadcast(intentBro);
            // Reusing this activity's own intent carries its original extras, such as `payBill`
            // and `title`, into `PayBillInfoAct` alongside the new ones.
            Intent intent1 = getIntent();
            intent1.setClass(this, PayBillInfoAct.class);
            intent1.putExtra("ticketno",ticketno);
            intent1.putExtra("billno",no);
            intent1.putExtra("tid",tid);
            intent1.putExtra("info_order",info_order);
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }else if(PayBill.PAY_BILL_TYPE_FADADAIJIAO==payBill.getBillType()){
            Intent intent= new Intent(this, PayHisAct.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }else if(PayBill.PAY_BILL_TYPE_GPS==payBill.getBillType()){

            // Closes the GPS screens that led here, so going back from the result page does not
            // return to a paid form.
            List<Class<?>> finishClass = new ArrayList<>();
            finishClass.add(GpsPayAct.class);
            finishClass.add(TransLocAct.class);
            getActManager().finishAllActClass(finishClass);

            Intent intent_ = new Intent();
            intent_.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
            intent_.putExtra("actionFlag", "transUpdate");
            sendBroadcast(intent_);

            Intent intent1 = getIntent();
            intent1.setClass(this, PayBillInfoAct.class);
            intent1.putExtra("ticketno",ticketno);
            intent1.putExtra("billno",no);
            intent1.putExtra("tid",tid);
            intent1.putExtra("info_order",info_order);
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            finish();
        }
        else if(PayBill.PAY_BILL_TYPE_COMMONCIty==payBill.getBillType()){
            CommonCity commonCity=payBill.getCommonCity();
            // Requires a non-null pay type. Only the two listed types open the bill list; other
            // types only post the refresh event and close.
            if(commonCity.getPayType().equals(BillConstant.INSTANCE.getCARPAYPRE()) || commonCity.getPayType().equals(BillConstant.INSTANCE.getPAYOWNFEE())){
                Intent intent= new Intent();
                intent.setClass(this,MyBillsAct.class);
                intent.putExtra("billType", "");
                intent.putExtra("objid", payBill.getBillno());
                intent.putExtra("paytype",commonCity.getPayType());
                // `CLEAR_TOP` plus `SINGLE_TOP` reuses an existing bill list instance and removes
                // activities above it, instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
            // Posted on the default `EventBus` for any subscriber, whatever the pay type.
            EventBus.getDefault().post(BillConstant.INSTANCE.getEVENTREFRESH());
            finish();
        }
    }

    // adapter
    class DataAdapter extends CommAdapter<PayWayHolder> {

        /**
         * The same list object as `dataList`, so rows always reflect the latest `payWayData`
         * rebuild.
         */
        List<PayWay> datas;
        public DataAdapter(List<PayWay> datas,Context ctx,int resId) {
            super(datas,ctx, resId);
            this.datas=datas;
        }


        /**
         * Runs once per newly inflated row and stores its views in a `PayWayHolder`. The row root
         * must be an `AbSingleCheckableLinearLayout`, or the cast fails.
         */
        @Override
        public void setComp(View convertView) {
            TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
            TextView msgView = (TextView) convertView.findViewById(R.id.msgView);
            ImageView logoView = (ImageView) convertView.findViewById(R.id.logoView);
            ImageView rightView = (ImageView) convertView.findViewById(R.id.rightView);
            ImageView recommend_icon = (ImageView) convertView.findViewById(R.id.recommend_icon);

            CheckedTextView checkView = (CheckedTextView) convertView.findViewById(R.id.checkView);
            holder = new PayWayHolder();
            ((PayWayHolder) holder).setLogoView(logoView);
            ((PayWayHolder) holder).setNameView(nameView);
            ((PayWayHolder) holder).setMsgView(msgView);
            ((PayWayHolder) holder).setRightView(rightView);
            ((PayWayHolder) holder).setRecommend_icon(recommend_icon);
            ((PayWayHolder) holder).setCheckView(checkView);
            ((PayWayHolder) holder).setItemView((AbSingleCheckableLinearLayout) convertView);

        }

        /**
         * Fills the current holder from `dataList`. The check box comes from `currentPosition`,
         * and usability, logo source and pay type decide the rest.
         */
        @Override
        public void setCompValue(int position) {

            // Each row starts with the check box visible and the arrow hidden; the new card branch
            // below flips both.
            PayWay payWay = datas.get(position);
            ((PayWayHolder) holder).getCheckView()
                    .setVisibility(View.VISIBLE);
            ((PayWayHolder) holder).getRightView()
                    .setVisibility(View.GONE);
            ((PayWayHolder) holder).getNameView()
                    .setText(payWay.getName());
            ((PayWayHolder) holder).getMsgView()
                    .setText(payWay.getMsg());
            // Exactly one row, the one at `currentPosition`, shows checked, whatever the
            // `ListView` itself has checked.
            if (position == currentPosition) {
                ((PayWayHolder) holder).getCheckView()
                        .setChecked(true);
            } else {
                ((PayWayHolder) holder).getCheckView()
                        .setChecked(false);
            }



            // An unusable way, such as a balance below the amount, is drawn at 40% opacity.
            if (payWay.isUsable()) {
                ((PayWayHolder) holder).getItemView().setAlpha(1);
                ((PayWayHolder) holder).getItemView().setChecked(true);

            } else {
                ((PayWayHolder) holder).getItemView().setAlpha(0.4f);
                ((PayWayHolder) holder).getItemView().setChecked(false);
            }


            // Server cards carry a logo URL that is downloaded with a placeholder; local rows use
            // their resource id unless it is -1.
            if(AbStrUtil.isEmpty(payWay.getLogoUrl())){

                if(payWay.getLogo()!=-1){
                    ((PayWayHolder) holder).getLogoView().
                            setImageResource(payWay.getLogo());
                }
            }else{

                AppUtils.imageSmallDownloader(BillPayActNew.this,
                        ((PayWayHolder) holder).getLogoView(),
                        R.drawable.image_no, payWay.getLogoUrl());
          }


            // The new card row acts as a link, showing an arrow instead of a check box.
            if("bank_card_new".equals(payWay.getPayType())){
                ((PayWayHolder) holder).getCheckView().setVisibility(View.GONE);
                ((PayWayHolder) holder).getRightView().setVisibility(View.VISIBLE);
            }
            // Only the WeChat row turns on the recommend badge.
            if("weixin".equals(payWay.getPayType())){
                ((PayWayHolder) holder).getRecommend_icon().setVisibility(View.VISIBLE);
            }



        }

    }


    /**
     * Handles two events: a card added elsewhere, and the WeChat payment result.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Remembers the new card so `payWayData` selects it after the reload, then refetches
            // cards and balance.
            if (action.equals(Constant.BROADCAST_BANK_CARD_ADD)) {
                newcardno = intent.getStringExtra("cardno");
                initCardData();

            }else if(action.equals(Constant.BROADCAST_WEIXIN_PAY_RESULT)){

                // A missing code reads as -1, which matches none of the branches, so nothing is
                // shown.
                int code =  intent.getIntExtra("resCode",-1);

                // Cancel and failure only show a toast, leaving the screen open for another try;
                // `ERR_OK` runs the same success routing as the other channels.
                if(code==BaseResp.ErrCode.ERR_USER_CANCEL){
                    AbToastUtil.showToast(BillPayActNew.this, "用户取消支付");
                }else if(code==BaseResp.ErrCode.ERR_OK){
                    AbToastUtil.showToast(BillPayActNew.this, "支付成功");
                    paySuccessed();
                }else if(code==BaseResp.ErrCode.ERR_COMM){
                    AbToastUtil.showToast(BillPayActNew.this, "支付失败");
                }
            }
        }
    }

    /**
     * Unregistering is wrapped because a receiver that is not registered makes
     * `unregisterReceiver` throw; that error is ignored here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }

    }

    /**
     * 判断微信客户端存在
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package and returns true at the first exact match of the WeChat
        // client package name; a null list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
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

    /**
     * The title-bar back button asks through `PayBackDialog` instead of leaving directly.
     */
    @Override
    public void leftBtnClick(View v) {
        AbDialogUtil.showDialog(new PayBackDialog(this).init());
    }

    /**
     * The Back key never reaches `super.onKeyDown` and opens the same dialog as the title-bar
     * button; every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AbDialogUtil.showDialog(new PayBackDialog(this).init());
            flag = false;
        }else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
