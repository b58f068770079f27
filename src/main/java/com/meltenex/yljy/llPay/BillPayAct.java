/*
 * Shows a bill that is waiting to be paid, lets the user pick a payment method, and carries out
 * the payment for three bill kinds: freight, traffic fines and GPS renewal. On creation it reads
 * the PayBill from the intent and registers a receiver for card-added and WeChat-result
 * broadcasts. It then loads the user's cards and balance from api/getbankcard/, and payWayData
 * rebuilds the method list from them. The pay button sends WeChat to prepayId and sends balance or
 * card to the PayAuthFrm password dialog, whose payKeyCheck callback calls a balance endpoint or
 * PayOrderTool. Every successful path ends in paySuccessed, which broadcasts, closes related
 * screens and opens PayBillInfoAct.
 */
package com.meltenex.yljy.llPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbJsonUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.llPay.fragment.PayAuthFrm;
import com.meltenex.yljy.llPay.model.GpsPayInfo;
import com.meltenex.yljy.llPay.model.PayBill;
import com.meltenex.yljy.llPay.model.PayWay;
import com.meltenex.yljy.llPay.tools.PayHandler;
import com.meltenex.yljy.llPay.tools.PayOrderTool;
import com.meltenex.yljy.llPay.tools.PayTypeIcon;
import com.meltenex.yljy.llPay.viewHolder.PayWayHolder;
import com.meltenex.yljy.myLogistics.GpsPayAct;
import com.meltenex.yljy.myLogistics.TransLocAct;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.DES;
import com.meltenex.yljy.view.AbSingleCheckableLinearLayout;
import com.meltenex.yljy.wayBills.BillDetailsAct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the fragment listener so that PayAuthFrm can report the password check back through
 * payKeyCheck.
 */
public class BillPayAct  extends MyActivity implements PayAuthFrm.OnFragmentInteractionListener {
    private static final String TAG = "BillPayAct";

    /**
     * Account balance from the last getbankcard response. It starts at 0 and becomes 0 again when
     * the response has a blank balance field. payWayData compares it with payBill.getPayMoney() to
     * decide whether the balance row can be used.
     */
    private double balance;
    private UserInfo userinfo;
    private PayAuthFrm payAuthFrm;
    private ImageView billTypeView;
    private TextView moneyView,desceView,topayMoneyView;
    private ListView mListView;
    private RelativeLayout payBtn;

    private DataAdapter adapter;
    /**
     * Saved cards parsed from the server. The list is cleared at the start of each reload, and
     * payWayData places its cards between the balance row and the new-card row.
     */
    private List<PayWay> cardList;
    /**
     * Rows shown in mListView. The adapter holds this same list object, so it is cleared and
     * refilled in place rather than replaced. Checked positions on the list view index into it.
     */
    private List<PayWay> dataList;

    private PayHandler payHandler ;
    private PayBill payBill;//要支付的账单
    /**
     * Order descriptor built by PayOrderTool for WeChat, fine and GPS card payments and GPS
     * balance payments, and passed on to the result screen. Freight card payments and fine or
     * freight balance payments do not rebuild it, so for them it keeps the value from an earlier
     * attempt, or null.
     */
    private String info_order;
    /**
     * Set from the card-added broadcast and used once by payWayData, which checks that card's row
     * and then empties the field.
     */
    private String newcardno;//新增银行卡卡号
    private MyBroadcastReciver myReceiver;
    /**
     * Transaction id returned by api/paygps/. Only the GPS balance path assigns it, so every other
     * path passes null to the result screen.
     */
    private String tid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_bill_pay);
        userinfo= AppUtils.getCurrentUser(this);
        // Falls back to the default pay title when the caller supplies none.
        String title=getIntent().getStringExtra("title");
        if(AbStrUtil.isEmpty(title)){
            title="立即支付";
        }
        myTitleBar(title, true, false);
        // Callers must put the payBill extra on the intent, because initView reads its fields
        // straight away.
        payBill=(PayBill)getIntent().getSerializableExtra("payBill");
        // The receiver listens for a newly added bank card and for the WeChat payment result. It
        // stays registered until onDestroy.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BANK_CARD_ADD);
        intentFilter.addAction(Constant.BROADCAST_WEIXIN_PAY_RESULT);
        // From API 33 a receiver registered at runtime must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, intentFilter);
        }
        // initView starts the card load, and the method rows are filled later in payWayData when
        // that request finishes.
        initView();

        // Created after initView, but it is only used in payKeyCheck, which runs after the user
        // confirms a card payment. Its onSuccess sends card payments completed by PayOrderTool
        // down the same paySuccessed path as the other methods.
        payHandler=new PayHandler(this) {
            @Override
            public void onSuccess() {
                paySuccessed();
            }
        };
    }

    public void initView(){
        // The dialog gets this activity as its listener, so its result comes back through
        // payKeyCheck.
        payAuthFrm=PayAuthFrm.newInstance(this);
        billTypeView=(ImageView) findViewById(R.id.billTypeView);
        moneyView=(TextView) findViewById(R.id.moneyView);
        desceView=(TextView) findViewById(R.id.desceView);
        mListView=(ListView) findViewById(R.id.mListView);
        payBtn=(RelativeLayout) findViewById(R.id.payBtn);
        topayMoneyView=(TextView) findViewById(R.id.topayMoneyView);


        //根据支付账单类型切换图标
        billTypeView.setImageResource(PayTypeIcon.getTypeIcon(payBill.getBillType()));

        //金额
        moneyView.setText("￥"+payBill.getMoney());
        //账单相关
        if(PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()){
            // Freight bills show the title and content joined by a comma, and the description
            // becomes clickable to open BillDetailsAct with the bill number and category. Other
            // bill kinds show the plain description.
            desceView.setText(payBill.getBillInfo().getTitleDesc() + "," + payBill.getBillInfo().getContentDesc());
            desceView.setBackgroundResource(R.drawable.selector_way_bill_item);
            desceView.setPadding(5,10,5,5);
            desceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(BillPayAct.this,BillDetailsAct.class);
                    intent.putExtra("billno", payBill.getBillInfo().getBillno());
                    intent.putExtra("category",payBill.getBillInfo().getCategory());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
        }else{
            desceView.setText(payBill.getDesc());
        }

        // The bottom total shows getMoney, the same value as the header. Whether the balance is
        // enough is judged against getPayMoney in payWayData.
        topayMoneyView.setText("￥"+payBill.getMoney());
        //支付方式

        dataList=new ArrayList<PayWay>();
        // Both lists start empty. The adapter keeps a reference to dataList, which payWayData
        // fills later.
        cardList=new ArrayList<PayWay>();
        adapter=new DataAdapter(dataList, this,R.layout.pay_way_item);
        mListView.setAdapter(adapter);

        //加载支付方式列表
        initCardData();
        // payWayData sets the selection again after the card request completes, taking into
        // account the balance and any new card.
        mListView.setItemChecked(0, true);
        // The list height is recomputed to fit its rows, and again in payWayData whenever the row
        // count changes.
        AbViewUtil.setAbsListViewHeight(mListView, 1, 1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The new-card row is a link, not a payment method. Tapping it opens
                // BankCardPlusAct, and the added card comes back through the
                // BROADCAST_BANK_CARD_ADD receiver.
                if(isAddNewCard(position)){
                    Intent intent=new Intent();
                    intent.setClass(BillPayAct.this,BankCardPlusAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay button reads the list's single-choice state. If the checked row is the
                // new-card row, nothing happens.
                int selectPosition=mListView.getCheckedItemPosition();
                if(isAddNewCard(selectPosition)){
                    return;
                }
                PayWay way=dataList.get(selectPosition);
                // The chosen type and PayWay are stored on the bill because payKeyCheck reads them
                // back after the password dialog returns.
                payBill.setPayWay(way.getPayType());
                payBill.setPayWayEntity(way);
                // WeChat skips the password dialog and goes straight to the prepay request.
                // Balance and saved cards both need the password first and only take separate
                // paths in payKeyCheck.
                if("weixin".equals(way.getPayType())){
                    prepayId();
                }else if("bank_card".equals(way.getPayType())){
                    showFragmentDialog(payAuthFrm, "payAuthFrm");
                }else{//余额
                    showFragmentDialog(payAuthFrm, "payAuthFrm");
                }
            }
        });

    }

    /**
     * 生成支付方式数据
     */
    private void payWayData(){
        // Rebuilds the rows in a fixed order: balance at 0, saved cards from 1, then the new-card
        // row, then WeChat last. With two cards the order is balance 0, cards 1 and 2, new card 3,
        // WeChat 4.
        dataList.clear();
        PayWay way=new PayWay();
        // The balance text uses the double as Java prints it, so a balance of 12.5 shows as 12.5,
        // not 12.50.
        way.setMsg("当前余额￥"+balance);
        way.setPayType("balance");
        way.setName("余额");
        way.setLogo(R.mipmap.icon_ye);
        dataList.add(way);
        dataList.addAll(cardList);

        PayWay newCardWay=new PayWay();
        newCardWay.setMsg("安全急速支付，无需开通网银");
        newCardWay.setPayType("bank_card_new");
        newCardWay.setName("使用新卡");
        newCardWay.setLogo(R.mipmap.icon_newcard);
        dataList.add(newCardWay);

        PayWay weixinWay=new PayWay();
        weixinWay.setMsg("当日交易限额10000元");
        weixinWay.setPayType("weixin");
        weixinWay.setName("微信");
        weixinWay.setLogo(R.mipmap.icon_weixin);
        dataList.add(weixinWay);



        //设置当前选择项
        mListView.setItemChecked(0, true);
        // Without a just-added card, the balance row stays checked unless it cannot cover
        // getPayMoney. In that case the row is made unusable and the first card is checked, or
        // WeChat when there are no cards. For example, balance 5, payMoney 20 and no cards give
        // the rows balance, new card, WeChat, so index 2 (WeChat) is checked.
        if(AbStrUtil.isEmpty(newcardno)){
            //余额不足时禁用余额支付
            if(balance<payBill.getPayMoney()){
                // The adapter draws unusable rows faded and makes them uncheckable.
                way.setUsable(false);
                //当有银行卡时默认选择第一张银行卡，反之选择微信
                if(cardList.size()==0){
                    mListView.setItemChecked(2, true);
                }else{
                    mListView.setItemChecked(1, true);
                }
            }
        }else{
            //选择当前新增银行卡
            for(int i=0;i<dataList.size();i++){
                // The row whose card number matches is checked. If none matches, position 0 stays
                // checked, and the balance-sufficiency test above does not run on this pass.
                PayWay item=dataList.get(i);
                if(newcardno.equals(item.getCardno())){
                    mListView.setItemChecked(i, true);
                }
            }
            // Emptying the number makes later reloads fall back to the balance-based default.
            newcardno="";
        }
        // The height is recomputed after the data change because the row count depends on the
        // number of cards.
        adapter.notifyDataSetChanged();
        AbViewUtil.setAbsListViewHeight(mListView, 1, 1);
    }

    /**
     * Tests the pay type rather than a fixed index because the new-card row moves with the number
     * of cards.
     */
    private boolean isAddNewCard(int position){
        return "bank_card_new".equals(dataList.get(position).getPayType());
    }

    /**
     * 加载银行卡数据
     */
    public void initCardData(){
        // Clearing first stops a reload from duplicating cards. dataList itself is not touched
        // until payWayData runs in onFinish.
        cardList.clear();
        mAbHttpUtil.post2("api/getbankcard/", new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if(ResultAnalysis.resState(content, BillPayAct.this)){
                    JSONObject objs = ResultAnalysis.str2json(content);
                    try {
                        JSONArray array = AbJsonUtil.getJSONArray(objs, "objs");

                        // The balance is read before the array is checked, so it is updated even
                        // when the user has no cards, and it becomes 0 when the field is blank.
                        String balanceStr=AbStrUtil.objGetStr(objs, "balance");
                        balance=AbStrUtil.isEmpty(balanceStr)?0:Double.parseDouble(balanceStr);
                        // A missing or empty array ends parsing. onFinish still rebuilds the list
                        // with only balance, new card and WeChat.
                        if(array==null||array.length()==0) return;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            PayWay way=new PayWay();
                            way.setBankcode(AbStrUtil.objGetStr(item, "bankcode"));
                            way.setCardlast4(AbStrUtil.objGetStr(item, "cardlast4"));
                            way.setLogoUrl(AbStrUtil.objGetStr(item, "bankimage"));
                            way.setName(AbStrUtil.objGetStr(item, "bankname"));
                            way.setMsg(AbStrUtil.objGetStr(item, "bankdesc"));
                            way.setCardno(AbStrUtil.objGetStr(item, "cardno"));
                            // Every server card gets the bank_card type, which the pay button and
                            // payKeyCheck use to route to card payment.
                            way.setPayType("bank_card");
                            cardList.add(way);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    AbToastUtil.showToast(BillPayAct.this, ResultAnalysis.resMsg(content));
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
                // onFinish is where the rows are built, so the list is rebuilt whether the request
                // succeeded or failed. After a failure it has no cards, because cardList was
                // cleared, and it keeps the previous balance.
                payWayData();
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * 获取微信预支付信息并调起微信支付
     */
    public void prepayId(){
        // The order body and info_order depend on the bill kind. A bill kind outside the three
        // keeps an empty body and the previous info_order.
        String payContent="";
        if(PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()){
            payContent = "罚单代缴";
            PayOrderTool orderTool=new PayOrderTool(this);
            String tccode = payBill.getVehTicket().getTccode();
            String ticketno = payBill.getVehTicket().getPunishno();
            // Fine orders are built from the vehicle ticket's tccode and punish number, with
            // weixin as the channel.
            info_order =  orderTool.getInfoOrderTicket("weixin",tccode,ticketno);
        }else if(PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()){
            payContent = payBill.getBillInfo().getTitleDesc() + "," + payBill.getBillInfo().getContentDesc();

        PayOrderTool orderTool=new PayOrderTool(this);
        // Freight orders use the PAYFREIGHT type, the bill number, an empty fourth argument and
        // the bill amount.
        info_order =  orderTool.getInfoOrder("PAYFREIGHT","weixin", payBill.getBillInfo().getBillno(), "", payBill.getMoney());
        }else if (PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()){
        GpsPayInfo gpsPay=payBill.getGpsPay();
        payContent=payBill.getDesc();

        PayOrderTool orderTool=new PayOrderTool(this);
        // GPS orders take the tccode, vehicle GPS id, renewal type and red id from the GpsPayInfo
        // attached to the bill.
        info_order=orderTool.getInfoOrderGps("weixin", gpsPay.getTccode(),gpsPay.getVehgpsid(),gpsPay.getType(),gpsPay.getRedId());
        }
        AbRequestParams params=new AbRequestParams();
        params.put("body",payContent);
        // total_fee is sent as getMoney, the amount shown on screen. The server answers with the
        // prepay fields for WeChat.
        params.put("total_fee", payBill.getMoney());
        params.put("business", info_order);
        mAbHttpUtil.post2("api/getpaypre/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if(ResultAnalysis.resState(content, BillPayAct.this)){
                    JSONObject objs = ResultAnalysis.str2json(content);
                    // Each field of the prepay object is copied into the matching PayReq field.
                    // The sign comes from the paySign key.
                    JSONObject obj = AbJsonUtil.getJSONObject(objs,"prepay");
                    try {
                        String appId = AbStrUtil.objGetStr(obj, "appid");
                        String partnerId= AbStrUtil.objGetStr(obj, "partnerid");
                        String prepayId = AbStrUtil.objGetStr(obj, "prepayid");
                        String packageValue= AbStrUtil.objGetStr(obj, "package");
                        String nonceStr = AbStrUtil.objGetStr(obj, "noncestr");
                        String timeStamp = AbStrUtil.objGetStr(obj, "timestamp");
                        String sign = AbStrUtil.objGetStr(obj, "paySign");

                        PayReq request = new PayReq();
                        request.appId = appId;
                        request.partnerId = partnerId;
                        request.prepayId = prepayId;//预支付码
                        request.packageValue = packageValue;
                        request.nonceStr = nonceStr;
                        request.timeStamp = timeStamp;
                        request.sign = sign;
                        // The API object is created without an app id and then registered with the
                        // app id from the prepay response before sending. sendReq only hands the
                        // request to WeChat, and the outcome is handled when
                        // BROADCAST_WEIXIN_PAY_RESULT reaches the receiver.
                        IWXAPI wxApi = WXAPIFactory.createWXAPI(BillPayAct.this, null);
                        wxApi.registerApp(appId);
                        wxApi.sendReq(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else{
                    AbToastUtil.showToast(BillPayAct.this, ResultAnalysis.resMsg(content));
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * 密码验证回调
     * @param checkResult
     * @param pkey
     */
    @Override
    public void payKeyCheck(boolean checkResult,String pkey) {
        // A failed password check returns at once and leaves the current selection in place.
        if(!checkResult){
            return;
        }
        //银行卡
        if ("bank_card".equals(payBill.getPayWay())){//list选中银行卡的值
            // Card payments go through PayOrderTool with payHandler, so their success arrives
            // through payHandler.onSuccess rather than here. The card number of the row chosen on
            // the pay button press becomes the channel in the order descriptor.
            String cardno=payBill.getPayWayEntity().getCardno();
            if(PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()){
                PayOrderTool orderTool=new PayOrderTool(this);
                String tccode=payBill.getVehTicket().getTccode();
                String ticketno=payBill.getVehTicket().getPunishno();
                info_order=orderTool.getInfoOrderTicket(cardno,tccode,ticketno);
                orderTool.payTicket(info_order,"罚单代缴",cardno,payBill.getMoney(),payHandler);
            }else if(PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()){
                PayOrderTool orderTool=new PayOrderTool(this);
                // Freight card payments pass the bill number directly and do not rebuild
                // info_order.
                orderTool.payBill("PAYFREIGHT", "支付运费", cardno, payBill.getMoney(),
                        payBill.getBillInfo().getBillno(), "", payHandler);
            }else if(PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()){
                PayOrderTool orderTool=new PayOrderTool(this);
                GpsPayInfo gpsPay=payBill.getGpsPay();
                info_order=orderTool.getInfoOrderGps(cardno,gpsPay.getTccode(),gpsPay.getVehgpsid(),gpsPay.getType(),gpsPay.getRedId());
                orderTool.payGps(info_order,"gps续费",cardno,payBill.getMoney(),gpsPay.getVehgpsid(),payHandler);
            }
        }else if("balance".equals(payBill.getPayWay())){
            // Balance payments post to a separate endpoint for each bill kind, and each one
            // encrypts pkey with DES.encryptStr before sending it.
            if(PayBill.PAY_BILL_TYPE_FADADAIJIAO == payBill.getBillType()){
                payTicket(pkey);
            }else if(PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()){
                payFreight(pkey);
            }else if(PayBill.PAY_BILL_TYPE_GPS == payBill.getBillType()){
                payGPS(pkey);
            }
        }
    }

    /**
     * gps续费
     * @param pkey
     */
    public void payGPS(final String pkey){
        // Sends a GPS renewal paid from balance with the amount, vehicle GPS id, red id as
        // redcode, renewal type and tccode.
        GpsPayInfo gpsPay=payBill.getGpsPay();
        AbRequestParams params=new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey, "12345678"));
        params.put("money", payBill.getMoney());
        params.put("vehgpsid",gpsPay.getVehgpsid());
        params.put("redcode", gpsPay.getRedId());
        params.put("paytype", gpsPay.getType());
        params.put("tccode", gpsPay.getTccode());
        mAbHttpUtil.post2("api/paygps/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, BillPayAct.this)) {
                    JSONObject objs = ResultAnalysis.str2json(content);
                    // tid is stored before paySuccessed runs because paySuccessed puts it on the
                    // result intent.
                    tid=AbStrUtil.objGetStr(objs, "tid");
                    paySuccessed();
                }
                // The server message is shown whether the payment succeeded or failed. On success
                // it appears while the result screen opens.
                AbToastUtil.showToast(BillPayAct.this, ResultAnalysis.resMsg(content));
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }

        });
    }

    /**
     * 支付运费
     */
    public void payFreight(final String pkey){
        // Pays freight from balance using the bill number as no. redcode is always sent empty on
        // this path.
        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey, "12345678"));
        params.put("money", payBill.getMoney());
        params.put("no", payBill.getBillInfo().getBillno());
        params.put("redcode", "");
        mAbHttpUtil.post2("api/payfreight/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, BillPayAct.this)) {
                    paySuccessed();
                }
                // As with the GPS call, the server message is shown on both outcomes.
                AbToastUtil.showToast(BillPayAct.this, ResultAnalysis.resMsg(content));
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * 支付罚单
     */
    public void payTicket(final String pkey){
        // Pays a fine from balance using the ticket's tccode and punish number. The punish number
        // is sent under the key tiketno.
        AbRequestParams params = new AbRequestParams();
        params.put("payword",DES.encryptStr(pkey,"12345678"));
        params.put("money",payBill.getMoney());
        params.put("tccode",payBill.getVehTicket().getTccode());
        params.put("tiketno",payBill.getVehTicket().getPunishno());
        mAbHttpUtil.post2("api/payticket/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if(ResultAnalysis.resState(content, BillPayAct.this)){
                    // Only a successful result status moves on to the result screen. A failed
                    // status leaves the user here with the server message.
                    paySuccessed();
                }
                AbToastUtil.showToast(BillPayAct.this, ResultAnalysis.resMsg(content));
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * 支付完成
     */
    private void paySuccessed(){
        // The fine number starts empty and is filled whenever a vehicle ticket is present,
        // whatever the bill kind.
        String ticketno="";
        if(payBill.getVehTicket()!=null){
            ticketno=payBill.getVehTicket().getPunishno();
        }
        String no="";
        // Freight success records the bill number and broadcasts BROADCAST_BILL_PAY_FREIGHT_OK for
        // any listening screens.
        if( PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI == payBill.getBillType()){
            if(payBill.getBillInfo()!=null){
                no=payBill.getBillInfo().getBillno();
            }
            //广播运费支付成功
            Intent intentBro = new Intent();
            intentBro.setAction(Constant.BROADCAST_BILL_PAY_FREIGHT_OK);
            sendBroadcast(intentBro);
        }
        else if(PayBill.PAY_BILL_TYPE_GPS==payBill.getBillType()){
            //关闭界面
            List<Class<?>> finishClass=new ArrayList<>();
            // GPS success closes GpsPayAct and TransLocAct through the activity manager, then
            // broadcasts a vehicle update with actionFlag transUpdate.
            finishClass.add(GpsPayAct.class);//gps续费页面
            finishClass.add(TransLocAct.class);//车辆列表
            getActManager().finishAllActClass(finishClass);
            //广播gps续费成功
            Intent intent_=new Intent();
            intent_.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
            intent_.putExtra("actionFlag","transUpdate");
            sendBroadcast(intent_);
        }

        // The incoming intent is reused, so its extras, such as payBill and title, go on to
        // PayBillInfoAct together with the result fields.
        Intent intent=getIntent();
        intent.setClass(this,PayBillInfoAct.class);//支付账单成功界面
        intent.putExtra("ticketno", ticketno);
        intent.putExtra("billno", no);
        intent.putExtra("tid",tid);
        intent.putExtra("info_order",info_order);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        // This screen finishes after starting the result screen, so going back does not return to
        // the bill that was just paid.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Any exception here is ignored.
            unregisterReceiver(myReceiver);
        }catch (Exception e){
        }
    }

    /**
     * 内部类BroadcastReceiver
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions in the filter reach this receiver, so the action is compared
            // against exactly those.
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BANK_CARD_ADD)) {
                // The card number is stored before the reload so that payWayData can check the new
                // card's row once the list is rebuilt.
                newcardno = intent.getStringExtra("cardno");
                initCardData();
            }else if(action.equals(Constant.BROADCAST_WEIXIN_PAY_RESULT)) {
                // Result codes are 0 for success, -2 for cancelled and -1 for failure. -1 is also
                // the default when the intent carries no resCode, and any other code is ignored
                // without a message.
                int code=intent.getIntExtra("resCode",-1);
                if(code==-2){
                    AbToastUtil.showToast(BillPayAct.this, "用户取消支付");
                }else if(code==0){
                    AbToastUtil.showToast(BillPayAct.this, "支付成功");
                    paySuccessed();
                }else if(code==-1){
                    AbToastUtil.showToast(BillPayAct.this, "支付失败");
                }
            }
        }
    }

    /**
     * Binds PayWay rows to pay_way_item views through a PayWayHolder held by CommAdapter. setComp
     * creates the holder from a row view, and setCompValue fills it for one position.
     */
    class DataAdapter extends CommAdapter<PayWayHolder> {
        /**
         * Same list object as dataList, so payWayData's in-place edits show up after
         * notifyDataSetChanged.
         */
        List<PayWay> datas;

        public DataAdapter(List<PayWay> dataList, Context context, int resId) {
            super(dataList, context, resId);
            datas = dataList;
        }

        @Override
        public void setComp(View convertView) {
            TextView lineView = (TextView) convertView.findViewById(R.id.lineView);
            TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
            TextView msgView = (TextView) convertView.findViewById(R.id.msgView);
            ImageView logoView = (ImageView) convertView.findViewById(R.id.logoView);
            ImageView rightView = (ImageView) convertView.findViewById(R.id.rightView);
            CheckedTextView checkView = (CheckedTextView) convertView.findViewById(R.id.checkView);


            holder = new PayWayHolder();
            holder.setLogoView(logoView);
            holder.setNameView(nameView);
            holder.setMsgView(msgView);
            holder.setLineView(lineView);
            holder.setRightView(rightView);
            holder.setCheckView(checkView);
            // The row root must be an AbSingleCheckableLinearLayout, otherwise this cast throws
            // ClassCastException.
            holder.setItemView((AbSingleCheckableLinearLayout) convertView);
        }

        @Override
        public void setCompValue(int position) {
            PayWay payWay = datas.get(position);
            // Line, check and arrow visibility are reset on every bind so that a view reused for
            // another row does not keep its old state. The new-card and WeChat checks below then
            // override them.
            holder.getLineView().setVisibility(View.GONE);
            holder.getCheckView().setVisibility(View.VISIBLE);

            holder.getRightView().setVisibility(View.GONE);
            holder.getNameView().setText(payWay.getName());
            holder.getMsgView().setText(payWay.getMsg());

            // Unusable rows are faded to 40 percent opacity and made uncheckable. In the shown
            // code only the balance row becomes unusable, when the balance falls short.
            if (payWay.isUsable()) {
                holder.getItemView().setAlpha(1.0f);
                holder.getItemView().setCheckAble(true);
            } else {
                holder.getItemView().setAlpha(0.4f);
                holder.getItemView().setCheckAble(false);
            }
            // Server cards have a logo URL and are loaded remotely with image_no as the
            // placeholder. Built-in rows use a resource id, and -1 means no icon is set.
            if (AbStrUtil.isEmpty(payWay.getLogoUrl())) {
                if (payWay.getLogo() != -1) {
                    holder.getLogoView().setImageResource(payWay.getLogo());
                }
            } else {
                AppUtils.imageSmallDownloader(BillPayAct.this, holder.getLogoView(), R.drawable.image_no, payWay.getLogoUrl());
            }

            // The new-card row shows an arrow instead of a check mark because tapping it opens
            // BankCardPlusAct rather than selecting a method.
            if ("bank_card_new".equals(payWay.getPayType())) {
                holder.getCheckView().setVisibility(View.GONE);
                holder.getRightView().setVisibility(View.VISIBLE);
            }

            // WeChat is always the last row that payWayData adds, and it is the only row that
            // shows the separator line.
            if ("weixin".equals(payWay.getPayType())) {
                holder.getLineView().setVisibility(View.VISIBLE);
            }
        }
    }
}
