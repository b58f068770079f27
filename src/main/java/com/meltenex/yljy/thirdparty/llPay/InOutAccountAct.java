/*
 * A single screen handles either an account top-up or a withdrawal, chosen by the "oprea" extra
 * ("in" or "out"). On every resume it fetches the user's bound bank cards into a list shown in a
 * pop-up dialog. If no card is selected yet, it auto-selects the first one, and a trailing
 * "new_card" row opens BankCardPlusAct. The next button runs check(): for "in" it shows
 * PayAuthFrm, and for "out" it first checks the balance and the stored WeChat openid/unionid,
 * starting WeChat registration when they are missing. That registration's BROADCAST_14 reply saves
 * the ids, posts them to api/editprofile/ and reruns check(). PayAuthFrm answers through
 * payKeyCheck, which either starts a CHARGE order through PayOrderTool or posts to api/withdraw/,
 * and both success paths end in paySuccessed.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.llPay.fragment.PayAuthFrm;
import com.meltenex.yljy.thirdparty.llPay.item.BankCardItem;
import com.meltenex.yljy.thirdparty.llPay.tools.PayHandler;
import com.meltenex.yljy.thirdparty.llPay.tools.PayOrderTool;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.DES;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.wxapi.WxLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值提现页面
 */
public class InOutAccountAct extends MyActivity implements PayAuthFrm.OnFragmentInteractionListener{
    /**
     * Used only as the log tag for the request callbacks' Log.d calls.
     */
    private static final String TAG = "InOutAccountAct";
    /**
     * Server id of the selected card, written only by setSelectBank and sent as "cardid" in the
     * withdrawal request.
     */
    private String cardid;

    private TextView accTitleView;
    /**
     * Taken from the "balance" extra, defaulting to 0; shown in the withdrawal hint and used by
     * check() as the upper limit for the amount typed.
     */
    private double balance;
    private TextView bankView;
    private TextView bankInfoView;
    private LinearLayout bankLayout;
    private EditText moneyView;
    private Button newxtBtn;
    private ImageView cancelView;
    private ListView bankCardListView;
    /**
     * Renders dataList, the same list the item click listener indexes by position.
     */
    private DataAdapter adapter;

    /**
     * Dialog content inflated in initView holding the card list and a cancel icon; AbDialogUtil
     * shows and removes it.
     */
    private View mAvatarView = null;

    //传输参数
    private String cardno;

    /**
     * Label "bankname  尾号last4" built by setSelectBank and shown in bankView.
     */
    private String accName;

    /**
     * Either "in" or "out"; every branch in the screen keys on it, and with any other value
     * checkForm returns false, so the next button does nothing.
     */
    private String oprea;

    /**
     * One HashMap per card parsed from api/getbankcard/, always followed by a sentinel map whose
     * "cardno" is "new_card".
     */
    private List<HashMap<String, Object>> dataList;

    MyBroadcastReciver myReceiver;

    /**
     * Its onSuccess calls paySuccessed(null), so a completed charge reaches the bill screen
     * without a "billid".
     */
    private PayHandler mHandler;

    /**
     * Created in initView and shown by check(); the password result comes back through
     * payKeyCheck.
     */
    private PayAuthFrm payAuthFrm;

    private UserInfo userinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_settle_accounts_in_out_account);
        oprea = getIntent().getStringExtra("oprea");
        String title = getIntent().getStringExtra("title");
        balance = getIntent().getDoubleExtra("balance",0);
        // The receiver lives as long as the activity and is unregistered in onDestroy; it receives
        // the WeChat authorization result.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_14);
        // From API 33 a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, intentFilter);
        }
        setMyTitle(title, true, "", "", -1);
        userinfo = AppUtils.getCurrentUser(this);
        initView();
        // The handler is built after initView but is only needed once paySDK runs, which happens
        // after the user's input.
        mHandler = new PayHandler(InOutAccountAct.this) {
            @Override
            public void onSuccess() {
                paySuccessed(null);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(myReceiver!=null){
            unregisterReceiver(myReceiver);
        }
        // The WeChat ids are cleared when the screen closes. check() reads them from SpUtils, so a
        // later withdrawal on a new instance asks for authorization again.
        SpUtils.remove(this, "openid");
        SpUtils.remove(this, "unionid");
    }

    public void initView() {
        payAuthFrm= PayAuthFrm.newInstance(this);
        accTitleView = (TextView) findViewById(R.id.accTitleView);
        bankView = (TextView) findViewById(R.id.bankView);
        bankInfoView = (TextView) findViewById(R.id.bankInfoView);
        bankLayout = (LinearLayout) findViewById(R.id.bankLayout);
        moneyView = (EditText) findViewById(R.id.moneyView);
        AbViewUtil.setEditTextDot(moneyView, 2);
        newxtBtn = (Button) findViewById(R.id.nextBtn);
        // Inflated without a parent because it is shown as a dialog, not attached to this layout.
        mAvatarView = mInflater.inflate(R.layout.choose_avatar_bank_card, null);
        cancelView = (ImageView) mAvatarView.findViewById(R.id.cancelView);
        bankCardListView = (ListView) mAvatarView.findViewById(R.id.listView1);
        TextView selectBankTitleView = (TextView)mAvatarView.findViewById(R.id.selectBankTitleView);
        if ("in".equals(oprea)) {
            accTitleView.setText("充值账户");
            moneyView.setHint("请输入充值的金额");
            newxtBtn.setText("下一步");
            selectBankTitleView.setText("选择充值账户");
        } else if ("out".equals(oprea)) {
            accTitleView.setText("转出账户");
            moneyView.setHint("当前余额"+balance+"元");
            newxtBtn.setText("确认提现");
            selectBankTitleView.setText("选择提现账户");
        }

        dataList = new ArrayList<HashMap<String, Object>>();
        adapter = new DataAdapter(bankCardListView, dataList, this,
                R.layout.pay_settle_accounts_bank_card_select_item);
        bankCardListView.setAdapter(adapter);
        bankCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes dataList directly, so the sentinel row is always the last
                // position.
                Map<String, Object> map = dataList.get(position);
                String cardno_ = AbStrUtil.obj2Str(map.get("cardno"));
                // The sentinel row opens card binding; onResume reloads the list on return, so a
                // newly bound card appears.
                if ("new_card".equals(cardno_)) {
                    Intent intent = new Intent();
                    intent.setClass(InOutAccountAct.this, BankCardPlusAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    AbDialogUtil.removeDialog(mAvatarView);
                } else {
                    // A real card becomes the selection, its checkmark is redrawn, and the dialog
                    // closes.
                    String bankdesc = AbStrUtil.obj2Str(map.get("bankdesc"));
                    setSelectBank(AbStrUtil.obj2Str(map.get("bankname")), AbStrUtil.obj2Str(map.get("cardlast4")), AbStrUtil.obj2Str(map.get("cardno")), AbStrUtil.obj2Str(map.get("id")), bankdesc);
                    AbDialogUtil.removeDialog(mAvatarView);
                }
            }
        });

        // One listener class serves all three views and dispatches on the view id.
        bankLayout.setOnClickListener(new ViewClickListener());
        newxtBtn.setOnClickListener(new ViewClickListener());
        cancelView.setOnClickListener(new ViewClickListener());
        // Withdrawal hides the card picker, but initCardData still runs on resume and auto-selects
        // the first card, so cardid is filled for api/withdraw/ anyway.
        if (oprea.equals("in")) {
            bankLayout.setVisibility(View.VISIBLE);
        } else if (oprea.equals("out")) {
            bankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the card's number and id and builds the label; for example bankName "A" and last4
     * "1234" give "A  尾号1234". Notifying the adapter moves the checkmark to the row whose cardno
     * matches.
     */
    private void setSelectBank(String bankName, String cardlast4, String cardno, String cardid, String bankdesc) {
        this.cardno = cardno;
        this.cardid = cardid;
        accName = bankName + "  尾号" + cardlast4;
        bankView.setText(accName);
        bankInfoView.setText(bankdesc);
        adapter.notifyDataSetChanged();
    }

    /**
     * The list is cleared before the request. A failure or a bad result state therefore leaves it
     * empty, and only a successful parse notifies the adapter.
     */
    public void initCardData() {
        dataList.clear();
        mAbHttpUtil.post2("api/getbankcard/", new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, InOutAccountAct.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        JSONArray array = object.getJSONArray("objs");
                        // With no cards returned, only the sentinel row is added below.
                        if (array == null || array.length() == 0) {
                        } else {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", AbStrUtil.objGetStr(obj, "id"));
                                map.put("bankcode", AbStrUtil.objGetStr(obj, "bankcode"));
                                map.put("bankname", AbStrUtil.objGetStr(obj, "bankname"));
                                map.put("cardtype", AbStrUtil.objGetStr(obj, "cardtype"));
                                map.put("cardlast4", AbStrUtil.objGetStr(obj, "cardlast4"));
                                map.put("agreeno", AbStrUtil.objGetStr(obj, "agreeno"));
                                map.put("bankdesc", AbStrUtil.objGetStr(obj, "bankdesc"));
                                map.put("cardno", AbStrUtil.objGetStr(obj, "cardno"));
                                map.put("logo", AbStrUtil.objGetStr(obj, "bankimage"));
                                dataList.add(map);
                                // A card is auto-selected only while nothing is selected, so a
                                // user's choice survives the reload that every resume triggers.
                                if (AbStrUtil.isEmpty(cardno)) {
                                    if (i == 0) {
                                        String bankdesc = AbStrUtil.objGetStr(obj,"bankdesc");
                                        setSelectBank(AbStrUtil.objGetStr(obj, "bankname") , AbStrUtil.objGetStr(obj, "cardlast4"), AbStrUtil.objGetStr(obj, "cardno"),
                                                AbStrUtil.objGetStr(obj, "id"), bankdesc);
                                    }
                                }
                            }
                        }
                        // The sentinel is appended after the parse whether or not any cards came
                        // back.
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("cardno", "new_card");
                        dataList.add(map);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a failed result state the server message is toasted and the list stays
                    // cleared.
                    AbToastUtil.showToast(InOutAccountAct.this, ResultAnalysis.resMsg(content));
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
     * Top-up needs a selected card and then a non-empty amount; withdrawal needs only the amount.
     * UserTool.checkFormEmpty's result decides whether check() continues.
     */
    private boolean checkForm() {
        if (oprea.equals("in")) {
            if (AbStrUtil.isEmpty(cardno)) {
                AbToastUtil.showToast(this, "请选择银行卡");
            } else {
                return UserTool.checkFormEmpty(this, moneyView, "请填写金额");
            }
        } else if (oprea.equals("out")) {
            return UserTool.checkFormEmpty(this, moneyView, "请填写金额");
        }

        return false;
    }

    /**
     * The pkey comes from PayAuthFrm and is passed through DES.encryptStr before sending, together
     * with the amount text as typed and the selected cardid. The server message is toasted whether
     * or not the state check passes.
     */
    public void balanceOut(String pkey) {
        AbRequestParams params = new AbRequestParams();
        params.put("payword", DES.encryptStr(pkey, "12345678"));
        params.put("money", moneyView.getText().toString());
        params.put("cardid", cardid);
        mAbHttpUtil.post2("api/withdraw/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, InOutAccountAct.this)) {
                            JSONObject json = ResultAnalysis.str2json(content);
                            // The returned "tid" becomes the "billid" extra on the bill screen.
                            String tid = AbStrUtil.objGetStr(json, "tid");
                            paySuccessed(tid);
                        }
                        AbToastUtil.showToast(InOutAccountAct.this, ResultAnalysis.resMsg(content));
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("正在执行操作...");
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
     * Reuses the launching intent, so its extras (oprea, title, balance) travel to PayBillInfoAct
     * along with the order fields. For a withdrawal no_order and info_order are still null because
     * paySDK never ran. finish() removes this screen from the back stack.
     */
    private void paySuccessed(String tid) {
        Intent intent = getIntent();
        intent.setClass(this, PayBillInfoAct.class);
        intent.putExtra("no_order", no_order);
        intent.putExtra("billid",tid);
        intent.putExtra("info_order", info_order);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    /*** 支付*/
    private String no_order;
    private String info_order;
    /**
     * Reads the order number and builds info_order before payBill, so both are ready if mHandler
     * reports success; the amount is the raw EditText text.
     */
    private void paySDK() {
        //生成订单并下单
        PayOrderTool orderTool = new PayOrderTool(this);
        no_order = orderTool.getNo_order();
        info_order = orderTool.getInfoOrder("CHARGE", cardno, null, null, moneyView.getText().toString());
        orderTool.payBill("CHARGE", "账户充值", cardno, moneyView.getText().toString(), null, null, mHandler);
    }

    /**
     * 返回广播监听
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only BROADCAST_14, so this branch is the only one reached.
            if(action.equals(Constant.BROADCAST_14)){
                //保存微信授权信息并更新用户资料
                String openid = intent.getStringExtra("openid");
                String unionid = intent.getStringExtra("unionid");
                // The ids are saved before the profile request so that check(), rerun on its
                // success, finds both non-empty and shows PayAuthFrm.
                SpUtils.put(InOutAccountAct.this,"openid",openid);
                SpUtils.put(InOutAccountAct.this,"unionid",unionid);
                deitPro(openid,unionid);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 渲染数据
        initCardData();
    }

    @Override
    public void payKeyCheck(boolean checkResult, String pkey) {
        if(checkResult){
            if("in".equals(oprea)){
                paySDK();
            }else if("out".equals(oprea)){
                balanceOut(pkey);
            }
        }
    }

    /**
     * 校验表单, 提现时检测账户余额是否足够及是否已绑定微信
     */
    private void check(){
        if(checkForm()){
            if("in".equals(oprea)){
                showFragmentDialog(payAuthFrm,"payAuthFrm");
            }else if("out".equals(oprea)){
                // For example, balance 100.0 with "120.5" typed fails with the
                // insufficient-balance toast, while "100" passes because an equal amount is
                // allowed.
                double balance_ = AbStrUtil.toDouble(moneyView.getText().toString());
                if(balance<balance_){
                    AbToastUtil.showToast(this,"账户余额不足");
                }else {
                    // Both ids must be stored; otherwise WeChat registration starts, and its
                    // result returns through BROADCAST_14 to MyBroadcastReciver.
                    if(!TextUtils.isEmpty((String)(SpUtils.get(this,"openid","")))&&!TextUtils.isEmpty((String)(SpUtils.get(this,"unionid","")))){
                        showFragmentDialog(payAuthFrm,"payAuthFrm");
                    }else{
                        // Without the WeChat client installed, withdrawal cannot proceed and only
                        // a toast is shown.
                        if(BillPayActNew.isWeixinAvilible(this)){
                            new WxLogin(this).wxRegist();
                        }else{
                            ToastUtils.showCenterToastMessage(this,"微信提现需安装微信客户端");
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the WeChat ids to the profile with no progress dialog. On success it resumes the
     * withdrawal flow through check(); on failure it goes to failureDeal.
     */
    public void deitPro(final String openid, final String unionid) {
        AbRequestParams params = new AbRequestParams();
        params.put("openid",openid);
        params.put("unionid",unionid);
        mAbHttpUtil.post2("api/editprofile/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, InOutAccountAct.this)) {
                            check();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = getIntent();
            switch (v.getId()) {
                case R.id.bankLayout:
                    AbDialogUtil.showDialog(mAvatarView);
                    break;
                case R.id.cancelView:
                    AbDialogUtil.removeDialog(mAvatarView);
                    break;
                case R.id.nextBtn:
                    check();
                    break;
                // Any other view id only shows the placeholder toast.
                default:
                    AbToastUtil.showToast(InOutAccountAct.this,
                            "功能正在建设中.....");
            }
        }
    }


    /**
     * CommAdapter subclass: setComp wires a BankCardItem holder from a row view, and setCompValue
     * fills that holder for a position of the shared dataList.
     */
    class DataAdapter extends CommAdapter<BankCardItem> {

        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context,
                           int resource) {
            super(listView, dataList, context, resource);
        }

        public void setComp(View convertView) {

            TextView cardNameView = (TextView) convertView.findViewById(R.id.cardNameView);
            TextView msgView = (TextView) convertView.findViewById(R.id.msgView);
            ImageView rightView = (ImageView) convertView.findViewById(R.id.rightView);
            ImageView logoView = (ImageView) convertView.findViewById(R.id.logoView);

            holder = new BankCardItem();
            holder.setCardNameView(cardNameView);
            holder.setRightView(rightView);
            holder.setLogoView(logoView);
            holder.setMsgView(msgView);
        }

        public void setCompValue(int position) {
            Map<String, Object> map = dataList.get(position);

            String cardno_ = AbStrUtil.obj2Str(map.get("cardno"));
            // The description is reset first so a recycled row never keeps an old card's text, for
            // example on the sentinel row.
            holder.getMsgView().setText("");
            // The sentinel row shows the new-card label, an arrow and a fixed icon instead of bank
            // data.
            if ("new_card".equals(cardno_)) {
                holder.getCardNameView().setText("使用新卡");
                holder.getRightView().setImageResource(R.drawable.sys_row_right);
                holder.getRightView().setVisibility(View.VISIBLE);
                holder.getLogoView().setImageResource(R.mipmap.icon_newcard);
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append(AbStrUtil.obj2Str(map.get("bankname")));
                sb.append("   尾号");
                sb.append(AbStrUtil.obj2Str(map.get("cardlast4")));
                holder.getCardNameView().setText(sb.toString());
                holder.getMsgView().setText(AbStrUtil.obj2Str(map.get("bankdesc")));
                // Only the row whose cardno equals the selected cardno shows the checkmark. Every
                // other row hides the icon explicitly, because recycled views keep their last
                // visibility.
                if (!AbStrUtil.isEmpty(cardno) && cardno.equals(AbStrUtil.obj2Str(map.get("cardno")))) {
                    holder.getRightView().setImageResource(R.mipmap.radio_box_duigou_f);
                    holder.getRightView().setVisibility(View.VISIBLE);
                } else {
                    holder.getRightView().setVisibility(View.GONE);
                }
                // The bank logo comes from the "logo" key, which is filled from "bankimage", with
                // image_no as the placeholder.
                AppUtils.imageSmallDownloader(InOutAccountAct.this,
                        holder.getLogoView(),
                        R.drawable.image_no,
                        AbStrUtil.obj2Str(map.get("logo")));
            }

        }
    }

}
