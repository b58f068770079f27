/*
 * Shows the payment screen for a freight bill or a vehicle device deposit: it works out the amount
 * due from the launch extras and lets the user pick a red packet discount and a settlement account
 * before paying. The base amount from countBillMoney is kept in oldPrice, and each red packet
 * choice subtracts from it to set needPayMoney, which the account list, the server check and the
 * payment calls all read. Red packets load once at creation and the account list reloads on every
 * resume; each fills a list that one of the two pick dialogs shows through its adapter. The next
 * button runs checkForm and then checkPayway. That either asks PayAuthAct for password approval
 * and pays in onActivityResult, or hands off to PayAuthAct through payuseBalance, and mHandler's
 * onSuccess broadcasts the status change and opens the result screen.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbMathUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.thirdparty.llPay.item.BankCardItem;
import com.meltenex.yljy.thirdparty.llPay.tools.PayHandler;
import com.meltenex.yljy.thirdparty.llPay.tools.PayOrderTool;
import com.meltenex.yljy.ui.adapter.CommAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运费支付
 *
 */
public class PayFreightAct extends MyActivity {

    /**
     * Log tag shared by the callbacks of all three requests in this activity.
     */
    private final static String TAG = "PayFreightAct";


    /**
     * Tapping this row opens the settlement account dialog; packetLayout below does the same for
     * red packets.
     */
    private LinearLayout bankLayout;
    private LinearLayout packetLayout;

    private Button nextBtn;

    private ListView bankCardListView;
    private ListView redListView;

    private TextView bankView;
    private TextView bankInfoView;
    private TextView priceTypeView;
    private TextView priceView;

    private TextView packetNumView;// 2张可用
    private TextView packetMoneyView; // 已抵用8元
    private TextView payMoneyView;// 需支付 价格

    /**
     * Rows are maps keyed by the server's card fields; after a successful load the list starts
     * with a row whose cardno is "balance" and ends with a row whose cardno is "new_card".
     */
    private List<HashMap<String, Object>> dataList; // 银行卡列表
    private DataAdapter adapter;

    /**
     * After a successful load the first row is the placeholder with id "no_use_red_bag"; real rows
     * store the server's code under id and a digitFormat version of money for display.
     */
    private List<HashMap<String, Object>> reddataList; //红包列表
    private RedDataAdapter redadapter;

    private String title;
    private String priceType;
    private String price;
    private String priceUnit;
    private String weight;
    private String vehgpsid;
    private String payType;
    private String billNo; // 账单
    private String accName; // 结算账户名称
    /**
     * Either a real card number or the marker "balance" for paying from the account balance; it
     * stays empty until something is chosen, and checkForm rejects it while empty.
     */
    private String cardno; // 卡号
    private String bankcode; // 银行码
    /**
     * Taken from the "id" of the chosen row and passed on by payuseBalance.
     */
    private String cardid; // id号

    private String oprea;
    /**
     * Holds a red packet code or the "no_use_red_bag" marker; checkData sends an empty redcode for
     * the marker, while payuseBalance and the payment calls pass the value as it is.
     */
    private String selectRedId; //选中的红包id
    private String selectRedMoney; //选中的红包额度

    private View mAvatarView = null;
    private View mAvatarView_red = null;

    private PayHandler mHandler; // 处理支付结果

    /**
     * Amount after the red packet discount, recomputed from oldPrice by setSelectRedView and never
     * below zero; it is compared with balance to decide whether paying from the balance is
     * allowed.
     */
    private double needPayMoney = 0; // 实际需要支付的钱
    /**
     * Undiscounted amount set by countBillMoney; it stays 0 when the freight weight is empty or
     * payType matches neither known type.
     */
    private double oldPrice;// 原先的全部价格
    /**
     * Account balance taken from the card list reply; a reply without a balance keeps the last
     * value.
     */
    private double balance = 0; //余额

    /**
     * Reads the bill details from the launch intent, builds the views and lists, then computes the
     * amount and starts the red packet request. initView must run first because initRedBagData
     * clears and fills the list it creates, and countBillMoney sets oldPrice before any red packet
     * reply subtracts from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.pay_settle_accounts_pay_freight);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        myTitleBar(title, true, true);

        payType = intent.getStringExtra("payType");
        priceType = intent.getStringExtra("priceType");//货品类型
        price = intent.getStringExtra("price");
        priceUnit = intent.getStringExtra("priceUnit");
        weight = intent.getStringExtra("weight");
        billNo = intent.getStringExtra("billNo");
        vehgpsid = intent.getStringExtra("vehgpsid");


        initView();

        needPayMoney = countBillMoney();// 初始化价格
        initRedBagData();
        // Runs when a payment started with this handler succeeds: it notifies listeners of the
        // bill change, then opens the result screen and closes this one.
        mHandler = new PayHandler(this) {

            @Override
            public void onSuccess() {
                List<Class<?>> clsList = new ArrayList<Class<?>>();
                getActManager().finishAllActClass(clsList);

                //更新订单状态,发送广播
                Intent resBroadcast = new Intent(getIntent());
                // Copies the launch intent with its extras into a broadcast; clearing the
                // component stops it from targeting the activity class it was launched for, so it
                // is routed by the status update action alone.
                resBroadcast.setComponent(null);
                resBroadcast.setAction(com.meltenex.yljy.base.common.Constant.BROADCAST_BILL_STATUS_UPDATE);
                sendBroadcast(resBroadcast);
                //发送结果
                Intent intent = getIntent();
                // Reuses the launch intent so its extras reach InOutResultAct; money is sent here
                // as a string of the discounted amount.
                intent.setClass(PayFreightAct.this, InOutResultAct.class);
                intent.putExtra("title", "支付结果");
                intent.putExtra("accName", accName);
                intent.putExtra("money", "" + needPayMoney);
                PayFreightAct.this.startActivity(intent);
                PayFreightAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                PayFreightAct.this.finish();
            }
        };
    }

    /**
     * Binds the summary views, builds both pick dialogs from the same layout, and attaches the
     * lists and click listeners. Each dialog view is inflated once here and is later only shown or
     * removed.
     */
    public void initView() {

        priceTypeView = (TextView) this.findViewById(R.id.priceTypeView);
        priceView = (TextView) this.findViewById(R.id.priceView);
        priceTypeView.setText(priceType);
        priceView.setText(price + priceUnit);

        packetNumView = (TextView) this.findViewById(R.id.packetNumView);
        packetMoneyView = (TextView) this.findViewById(R.id.packetMoneyView);
        payMoneyView = (TextView) this.findViewById(R.id.payMoneyView);
        bankView = (TextView) this.findViewById(R.id.bankView);
        bankInfoView = (TextView) this.findViewById(R.id.bankInfoView);
        bankLayout = (LinearLayout) this.findViewById(R.id.bankLayout);
        packetLayout = (LinearLayout) this.findViewById(R.id.packetLayout);
        nextBtn = (Button) this.findViewById(R.id.nextBtn);

        packetMoneyView.setText(needPayMoney + "元");

        //银行卡选择
        mAvatarView = mInflater.inflate(R.layout.choose_avatar_bank_card, null);
        // The close icon dismisses the account dialog and leaves the current selection unchanged.
        ImageView cancelView = (ImageView) mAvatarView.findViewById(R.id.cancelView);
        bankCardListView = (ListView) mAvatarView.findViewById(R.id.listView1);
        TextView selectBankTitleView = (TextView) mAvatarView.findViewById(R.id.selectBankTitleView);
        selectBankTitleView.setText("选择结算账户");
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mAvatarView);
            }
        });


        //优惠券选择
        mAvatarView_red = mInflater.inflate(R.layout.choose_avatar_bank_card, null);
        ImageView cancelView_red = (ImageView) mAvatarView_red.findViewById(R.id.cancelView);
        redListView = (ListView) mAvatarView_red.findViewById(R.id.listView1);
        TextView selectBankTitleView_red = (TextView) mAvatarView_red.findViewById(R.id.selectBankTitleView);
        selectBankTitleView_red.setText("选择红包");
        cancelView_red.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mAvatarView_red);
            }
        });

        // 银行卡
        dataList = new ArrayList<HashMap<String, Object>>();
        // The adapter reads both dataList and the cardno field, so notifyDataSetChanged is needed
        // whenever either changes.
        adapter = new DataAdapter(bankCardListView, dataList, this, R.layout.pay_settle_accounts_bank_card_select_item);
        bankCardListView.setAdapter(adapter);

        bankCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Handles three kinds of row. "new_card" opens BankCardPlusAct, and onResume
                // reloads the list on return. "balance" is accepted only when needPayMoney <=
                // balance: 27 due with a balance of 30 passes, while 35 due shows the shortage
                // toast and keeps the dialog open. Any other row becomes the selected card.
                Map<String, Object> map = dataList.get(arg2);
                String cardno_ = AbStrUtil.obj2Str(map.get("cardno"));
                if ("new_card".equals(cardno_)) {
                    Intent intent = new Intent();
                    intent.setClass(PayFreightAct.this, BankCardPlusAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    AbDialogUtil.removeDialog(mAvatarView);
                } else {
                    if ("balance".equals(cardno_)) {
                        if(needPayMoney<=balance){
                            // Bank name and last four digits are null for the balance row;
                            // setSelectBank labels it from cardno instead.
                            setSelectBank(null, null, AbStrUtil.obj2Str(map.get("cardno")),
                                    AbStrUtil.obj2Str(map.get("id")));
                            AbDialogUtil.removeDialog(mAvatarView);
                        }  else {
                            AbToastUtil.showToast(PayFreightAct.this, "帐户余额不足");
                        }

                    } else {
                        setSelectBank(AbStrUtil.obj2Str(map.get("bankname")),
                                AbStrUtil.obj2Str(map.get("cardlast4")), AbStrUtil.obj2Str(map.get("cardno")),
                                AbStrUtil.obj2Str(map.get("id")));
                        AbDialogUtil.removeDialog(mAvatarView);
                    }
                }

            }
        });

        //红包
        reddataList = new ArrayList<HashMap<String, Object>>();
        redadapter = new RedDataAdapter(redListView, reddataList, this, R.layout.pay_settle_accounts_bank_card_select_item);
        redListView.setAdapter(redadapter);

        redListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Choosing any row, including the placeholder, recomputes the amount due through
                // setSelectRedView.
                Map<String, Object> map = reddataList.get(arg2);
                setSelectRedView(AbStrUtil.obj2Str(map.get("id")), AbStrUtil.obj2Str(map.get("money")));
                AbDialogUtil.removeDialog(mAvatarView_red);
            }
        });

        // One listener class handles all three taps, telling them apart by view id.
        packetLayout.setOnClickListener(new ViewClickListener());
        bankLayout.setOnClickListener(new ViewClickListener());
        nextBtn.setOnClickListener(new ViewClickListener());
    }


    /**
     * 设置选中银行卡
     *
     * @param bankName
     * @param cardlast4
     * @param cardno
     * @param cardid
     */
    private void setSelectBank(String bankName, String cardlast4, String cardno, String cardid) {
        // Builds accName from the choice: bankName B and last4 "1234" give "B  尾号1234". For
        // "balance" the name fields are ignored.
        if ("balance".equals(cardno)) {
            accName = "余额";
        } else {
            accName = "" + bankName + "  尾号" + cardlast4;
        }
        this.cardno = cardno;
        this.cardid = cardid;
        bankView.setText(accName);
        // Redraws the account list so the check mark moves to the row whose cardno matches.
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置选择红包
     *
     * @param selectRedId
     * @param selectRedMoney
     */
    private void setSelectRedView(String selectRedId, String selectRedMoney) {
        // The placeholder always sets the discount to "0", whatever money is passed in.
        if ("no_use_red_bag".equals(selectRedId)) {
            this.selectRedId = "no_use_red_bag";
            this.selectRedMoney = "0";
            packetMoneyView.setText("已抵用" + "0" + "元");
        } else {
            this.selectRedId = selectRedId;
            this.selectRedMoney = selectRedMoney;
            packetMoneyView.setText("已抵用" + selectRedMoney + "元");
        }

        // Subtracts the discount from the base and clamps at zero: oldPrice 35 with a discount of
        // 8 gives 27, and with a discount of 50 gives 0.
        double nowmoney = oldPrice - AbStrUtil.toDouble(this.selectRedMoney);
        if (nowmoney <= 0) {
            nowmoney = 0;
        }
        // The result goes through AbMathUtil.doubleDot with 2 before it is shown and before
        // checkData compares it with the server's price2.
        needPayMoney = AbMathUtil.doubleDot(nowmoney, 2);
        payMoneyView.setText(needPayMoney + "元");

        // Both lists are redrawn: the red packet list for its check mark, and the account list
        // because the balance row's grey label depends on needPayMoney.
        redadapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }


    /**
     * 加载可用红包到reddataList
     */
    public void initRedBagData() {


        // The list is cleared before posting, so it stays empty until a successful reply arrives;
        // the packet tap handler uses that emptiness to decide whether to reload.
        reddataList.clear();
        mAbHttpUtil.post2("api/getredbag/", new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");

            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");


            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");


                // resState decides whether the reply counts as success; otherwise the reply's
                // message is shown as a toast.
                if (ResultAnalysis.resState(content, PayFreightAct.this)) {
                    JSONObject resobj = ResultAnalysis.str2json(content);
                    try {
                        JSONArray redbag = resobj.getJSONArray("objs");

                        //增加一个默认项，重新选择红包
                        HashMap<String, Object> noUseMap = new HashMap<String, Object>();
                        // Added before the real packets so the "不使用红包" row always heads the list.
                        noUseMap.put("id", "no_use_red_bag");
                        reddataList.add(noUseMap);
                        // With no packets the placeholder is selected, which sets needPayMoney to
                        // the full oldPrice; otherwise the first packet is preselected.
                        if (redbag == null || redbag.length() == 0) {
                            setSelectRedView("no_use_red_bag", "0");
                        } else {
                            packetNumView.setText(redbag.length() + "张可用");
                            for (int i = 0; i < redbag.length(); i++) {
                                JSONObject obj = redbag.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", AbStrUtil.objGetStr(obj, "code"));
                                map.put("name", AbStrUtil.objGetStr(obj, "name"));
                                map.put("desc", AbStrUtil.objGetStr(obj, "desc"));
                                map.put("money", AbStrUtil.digitFormat(AbStrUtil.objGetStr(obj, "money")));
                                map.put("addtime", AbStrUtil.objGetStr(obj, "addtime"));

                                reddataList.add(map);
                                if (i == 0) {
                                    // The preselection uses the raw money string, while the stored
                                    // row keeps the digitFormat version for display.
                                    setSelectRedView(AbStrUtil.objGetStr(obj, "code"), AbStrUtil.objGetStr(obj, "money"));
                                }
                            }

                        }

                        redadapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AbToastUtil.showToast(PayFreightAct.this, ResultAnalysis.resMsg(content));
                }

            }

            @Override
            public void onFailure(int statusCode, String content,
                                   Throwable error) {
                Log.d(TAG, "onFailure");


            }
        });

    }

    /**
     * Only requires that an account is chosen; the amount and the red packet are not checked here.
     */
    private boolean checkForm() {
        if (AbStrUtil.isEmpty(cardno)) {
            AbToastUtil.showToast(this, "请选择结算账户");
            return false;
        }
        return true;
    }


    /**
     * Called from onResume each time the screen returns, and from the account tap when the list is
     * empty; a progress dialog shows from start to finish of the request.
     */
    public void initCardData() {
        dataList.clear();
        mAbHttpUtil.post2("api/getbankcard/", new AbStringHttpResponseListener() {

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
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");


                if (ResultAnalysis.resState(content, PayFreightAct.this)) {
                    JSONObject resobj = ResultAnalysis.str2json(content);
                    try {
                        // An absent or empty balance leaves the previous value in place.
                        String balanceStr = AbStrUtil.objGetStr(resobj, "balance");
                        if (!AbStrUtil.isEmpty(balanceStr)) {
                            balance = AbStrUtil.toDouble(balanceStr);
                        }
                        // 添加余额到dataList
                        HashMap<String, Object> balanceMap = new HashMap<String, Object>();
                        // The balance row goes first and carries only a cardno marker; the adapter
                        // and the click handler both recognise it by that marker.
                        balanceMap.put("cardno", "balance");
                        dataList.add(balanceMap);
                        // 添加银行卡到dataList
                        JSONArray bankcards = resobj.getJSONArray("objs");

                        if (bankcards != null && bankcards.length() != 0) {

                            for (int i = 0; i < bankcards.length(); i++) {
                                JSONObject obj = bankcards.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();

                                map.put("id", AbStrUtil.objGetStr(obj, "id"));
                                map.put("bankcode", AbStrUtil.objGetStr(obj, "bankcode"));
                                map.put("bankname", AbStrUtil.objGetStr(obj, "bankname"));
                                map.put("cardtype", AbStrUtil.objGetStr(obj, "cardtype"));
                                map.put("cardlast4", AbStrUtil.objGetStr(obj, "cardlast4"));
                                map.put("agreeno", AbStrUtil.objGetStr(obj, "agreeno"));
                                map.put("cardno", AbStrUtil.objGetStr(obj, "cardno"));
                                map.put("logo", AbStrUtil.objGetStr(obj, "logo"));

                                dataList.add(map);
                                //显示第一个为默认
                                if (AbStrUtil.isEmpty(cardno) && i == 0) {
                                    setSelectBank(AbStrUtil.objGetStr(obj, "bankname"),
                                            AbStrUtil.objGetStr(obj, "cardlast4"), AbStrUtil.objGetStr(obj, "cardno"),
                                            AbStrUtil.objGetStr(obj, "id"));
                                }
                            }
                        }
                        // The add card row is appended after any cards, so it is always last.
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("cardno", "new_card");
                        dataList.add(map);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AbToastUtil.showToast(PayFreightAct.this, ResultAnalysis.resMsg(content));
                }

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
     * 付款之前向服务端核对运费金额
     */
    public void checkData() {
        // Asks the server to recompute the bill for the chosen red packet, where an empty redcode
        // means none. Only an exact match of price1 with oldPrice and of price2 with needPayMoney
        // goes on to payuseBalance with the freight type; any difference shows "运费计算出错".
        AbRequestParams params = new AbRequestParams();
        if ("no_use_red_bag".equals(selectRedId)) {
            params.put("redcode", "");
        } else {
            params.put("redcode", selectRedId);
        }
        params.put("no", billNo);

        mAbHttpUtil.post2("api/checkfreight/", params, new AbStringHttpResponseListener() {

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
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");


                if (ResultAnalysis.resState(content, PayFreightAct.this)) {
                    JSONObject resobj = ResultAnalysis.str2json(content);
                    try {
                        String price1 = AbStrUtil.objGetStr(resobj, "price1");
                        String price2 = AbStrUtil.objGetStr(resobj, "price2");

                        double price1Double = AbStrUtil.toDouble(price1);
                        double price2Double = AbStrUtil.toDouble(price2);

                        if (price1Double == oldPrice && price2Double == needPayMoney) {
                            // 检查金额是对的
                            payuseBalance(com.meltenex.yljy.base.common.Constant.PAY_TYPE_FREIGHT);

                        } else {
                            AbToastUtil.showToast(PayFreightAct.this, "运费计算出错");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    AbToastUtil.showToast(PayFreightAct.this, ResultAnalysis.resMsg(content));
                }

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
     * 根据订单类型，支付方式，支付前做相关检查。比如是否需要消息验证，是否金额为空
     */
    private void checkPayway() {
        // For a device deposit, a nonzero amount paid by card needs password approval (request
        // 120), while a zero amount or balance goes straight to payuseBalance with no server
        // check. Every other payType takes the freight path: a zero amount or balance goes through
        // checkData first, and a card with a nonzero amount needs approval (request 110).
        if(com.meltenex.yljy.base.common.Constant.PAY_TYPE_VEH_GPS.equals(payType)){
            // 安装设备，设备押金
            if(needPayMoney!=0 &&!"balance".equals(cardno)){
                Intent intent = new Intent();
                intent.setClass(this, PayAuthAct.class);
                intent.putExtra("todo", "authpwd");
                intent.putExtra("title", title);
                intent.putExtra("resultCode", 120);
                startActivityForResult(intent, 120);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                //余额支付，不需要验证啦
                payuseBalance(com.meltenex.yljy.base.common.Constant.PAY_TYPE_VEH_GPS);
            }

        } else {
            //运费结算
            if(needPayMoney == 0){
                checkData();
            }else {
                if ("balance".equals(cardno)) {
                    checkData();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, PayAuthAct.class);
                    intent.putExtra("todo", "authpwd");
                    intent.putExtra("title", title);
                    intent.putExtra("resultCode", 110);
                    startActivityForResult(intent, 110);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that come back without a data intent are ignored.
        if (intent != null) {
            switch (requestCode) {
                case 110: { // 运费结算
                    // Request 110: on approval, pays the bill from the chosen card with the
                    // discounted amount and red packet; success is reported through mHandler.
                    boolean res = intent.getBooleanExtra("authres", false);
                    if (res) {
                        PayOrderTool orderTool = new PayOrderTool(PayFreightAct.this);
                        orderTool.payBill("PAYFREIGHT", "支付运费", cardno, needPayMoney + "", billNo, selectRedId, mHandler);
                    }
                    break;
                }
                case 120: { // 设备押金
                    boolean gpsRes = intent.getBooleanExtra("authres", false);
                    if (gpsRes) {
                        // Request 120: tccode and payway come from this activity's launch intent.
                        // A true return from payGps sends the vehicle update broadcast, separately
                        // from whatever mHandler does.
                        String tccode = getIntent().getStringExtra("tccode");
                        String payway = getIntent().getStringExtra("payway");
                        PayOrderTool orderTool = new PayOrderTool(PayFreightAct.this);
                        String infoOrder = orderTool.getInfoOrderGps(cardno, tccode, vehgpsid, payway, selectRedId);
                        boolean payres = orderTool.payGps(infoOrder, title, cardno, needPayMoney + "", vehgpsid, mHandler);
                        if (payres) { // 如果支付成功
                            Intent intent1 = new Intent();
                            intent1.setAction(com.meltenex.yljy.base.common.Constant.BROADCAST_VEHCILE_UPDATE);
                            sendBroadcast(intent1);
                        }
                    }
                    break;
                }
            }
        }
    }

    private void payuseBalance(String todo) {
        Intent intent = getIntent();
        intent.setClass(this, PayAuthAct.class);
        intent.putExtra("todo", todo);
        intent.putExtra("title", title);
        intent.putExtra("money", needPayMoney);
        intent.putExtra("cardid", cardid);
        intent.putExtra("cardno", cardno);
        intent.putExtra("accName", accName);

        intent.putExtra("billno", billNo);
        intent.putExtra("redcode", selectRedId);

        intent.putExtra("payway", getIntent().getStringExtra("payway"));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * 计算订单运费
     */
    private double countBillMoney() {
        // price, priceUnit, weight
        double priceDouble = AbStrUtil.toDouble(price);
        // For freight, an empty weight gives 0. Otherwise the price is either per order ("元/单",
        // used as it is) or multiplied by the weight, so price "3.5" with weight "10吨" gives 35.0.
        // A device deposit uses the price as it is, and any other type gives 0. Every nonzero path
        // also stores the result in oldPrice.
        if (Constant.PAY_TYPE_FREIGHT.equals(payType)) { //运费支付

            if (AbStrUtil.isEmpty(weight)) {
                return 0;
            } else {
                // The unit characters are removed before parsing, and the weight field keeps the
                // stripped form afterwards.
                weight = weight.replace("方", "").replace("吨", "");
                if ("元/单".equals(priceUnit)) {
                    // 元/单
                    oldPrice = priceDouble;
                    return priceDouble;
                } else {
                    oldPrice = AbMathUtil.doubleDot(priceDouble * AbStrUtil.toDouble(weight), 2);
                    priceDouble = AbMathUtil.doubleDot(priceDouble * AbStrUtil.toDouble(weight), 2);
                    return priceDouble;
                }
            }

        } else if (Constant.PAY_TYPE_VEH_GPS.equals(payType)) { // 设备押金
            oldPrice = priceDouble;
            return priceDouble;

        } else {
            return 0;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Reloads the accounts each time the screen returns, so the list reflects any change made in
     * BankCardPlusAct.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initCardData();
    }

    /**
     * The account and red packet taps hide the keyboard, reload their list only if it is empty,
     * and show the dialog at once; the list fills in when the reply arrives. The next button
     * validates with checkForm before checkPayway.
     */
    class ViewClickListener implements View.OnClickListener {

        public void onClick(View v) {
            getIntent();

            switch (v.getId()) {
                case R.id.bankLayout: // 结算账单
                    AbViewUtil.hideInputMode(v);
                    if (dataList.size() == 0) {
                        initCardData();
                    }

                    AbDialogUtil.showDialog(mAvatarView);
                    break;
                case R.id.packetLayout: // 红包
                    AbViewUtil.hideInputMode(v);
                    if (reddataList.size() == 0) {
                        initRedBagData();
                    }

                    AbDialogUtil.showDialog(mAvatarView_red);
                    break;
                case R.id.nextBtn: // 下一步
                    if (checkForm()) {
                        checkPayway(); //付款前的检查
                    }
                    break;
                default:
                    AbToastUtil.showToast(PayFreightAct.this, "功能正在建设中.....");
                    break;
            }
        }
    }


    /**
     * Shows each red packet row as its name plus money, with a check mark on the row whose id
     * equals selectRedId.
     */
    class RedDataAdapter extends CommAdapter<BankCardItem> {

        public RedDataAdapter(ListView listView,
                              List<HashMap<String, Object>> dataList, Context context, int loyoutResId) {
            super(listView, dataList, context, loyoutResId);
        }

        @Override
        public void setComp(View convertView) {
            TextView cardNameView = (TextView) convertView.findViewById(R.id.cardNameView);
            ImageView rightView = (ImageView) convertView.findViewById(R.id.rightView);

            holder = new BankCardItem();
            holder.setCardNameView(cardNameView);
            holder.setRightView(rightView);
        }

        @Override
        public void setCompValue(int position) {
            Map<String, Object> map = reddataList.get(position);
            String id = AbStrUtil.obj2Str(map.get("id"));
            holder.getCardNameView().setText(AbStrUtil.obj2Str(map.get("name")) + "  " + AbStrUtil.obj2Str(map.get("money")) + "元");
            if (!AbStrUtil.isEmpty(selectRedId) && selectRedId.equals(AbStrUtil.obj2Str(map.get("id")))) {
                holder.getRightView().setImageDrawable(getResources().getDrawable(R.drawable.select_duigou));
                holder.getRightView().setVisibility(View.VISIBLE);
            } else {
                holder.getRightView().setVisibility(View.GONE);
            }
            // Replaces the label set above, because the placeholder row has no name or money.
            if ("no_use_red_bag".equals(id)) {
                holder.getCardNameView().setText("不使用红包");
            }
        }
    }

    /**
     * Shows account rows from dataList and puts a check mark on the row whose cardno equals the
     * selected cardno.
     */
    class DataAdapter extends CommAdapter<BankCardItem> {

        public DataAdapter(ListView listView,
                           List<HashMap<String, Object>> dataList, Context context, int loyoutResId) {
            super(listView, dataList, context, loyoutResId);
        }

        @Override
        public void setComp(View convertView) {
            TextView cardNameView = (TextView) convertView.findViewById(R.id.cardNameView);
            ImageView rightView = (ImageView) convertView.findViewById(R.id.rightView);

            holder = new BankCardItem();
            holder.setCardNameView(cardNameView);

            holder.setRightView(rightView);
        }

        @Override
        public void setCompValue(int position) {
            Map<String, Object> map = dataList.get(position);
            String cardno_ = AbStrUtil.obj2Str(map.get("cardno"));
            if ("new_card".equals(cardno_)) {
                holder.getCardNameView().setText("使用新卡");
                holder.getRightView().setImageDrawable(getResources().getDrawable(R.drawable.sys_row_right));
                holder.getRightView().setVisibility(View.VISIBLE);
            } else if ("balance".equals(cardno_)) { // 余额
                // The balance label turns light grey when needPayMoney exceeds the balance, the
                // same case in which the click handler refuses it.
                if (needPayMoney <= balance) {
                    holder.getCardNameView().setText("余额");
                } else {
                    holder.getCardNameView().setText(Html.fromHtml("<font color='" + "#f2f2f2" + "'>" + "余额" + "</font>"));
                }
            } else {

                StringBuffer sb = new StringBuffer();
                sb.append(AbStrUtil.obj2Str(map.get("bankname")));
                sb.append("   尾号");
                sb.append(AbStrUtil.obj2Str(map.get("cardlast4")));
                holder.getCardNameView().setText(sb.toString());
            }
            // Compared by cardno, so the balance row is marked when the balance is the chosen
            // account.
            if (!AbStrUtil.isEmpty(cardno) && cardno.equals(AbStrUtil.obj2Str(map.get("cardno")))) {
                holder.getRightView().setImageDrawable(getResources().getDrawable(R.drawable.select_duigou));
                holder.getRightView().setVisibility(View.VISIBLE);
            } else {
                holder.getRightView().setVisibility(View.GONE);
            }
        }
    }


}
