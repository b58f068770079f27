/*
 * Lists the user's bound bank cards and lets the user unbind one or add a new one. Every onResume
 * clears the list and reloads it from api/getbankcard/, so returning from the add screen shows new
 * cards. A long press stores the row index in operIndex and opens an option panel whose only
 * action is unbinding. Confirming that action reads the row's id, posts it to api/bankcarddel/,
 * and on success removes the row at the same index. The title bar's add button, and an
 * authentication result with request code 10 and authres true, both open BankCardPlusAct.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.thirdparty.llPay.item.BankCardItem;
import com.meltenex.yljy.thirdparty.llPay.tools.BankCardTool;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//银行卡
public class BankCardAct extends MyActivity {

    private static final String TAG = "BankCardAct";

    private ListView bankCardListView;

    private List<HashMap<String, Object>> dataList;
    private DataAdapter adapter;
    /**
     * Option panel inflated once in initView and shown on each long press; its 'end' button is
     * hidden, which leaves unbind and cancel.
     */
    private View mAvatarView = null;//操作选项面板

    /**
     * Index into dataList of the long-pressed card; it is set before the panel opens and read when
     * the card id is taken and again when the row is removed. It matches the list position because
     * this ListView has no header views.
     */
    private int operIndex=0;//当前操作序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_settle_accounts_bank_card);


        // The title bar and its add button are set up here, but the card list itself loads in
        // onResume.
        currentTitleBar();

        initView();
    }

    public void initView(){

        //操作选项面板
        mAvatarView = mInflater.inflate(R.layout.choose_avatar_one, null);
        Button choose_end = (Button) mAvatarView.findViewById(R.id.choose_end);
        Button choose_del = (Button) mAvatarView.findViewById(R.id.choose_del);
        Button cancelButton = (Button) mAvatarView.findViewById(R.id.choose_cancel);

        choose_del.setText("解除绑定");

        choose_end.setVisibility(View.GONE);

        choose_del.setOnClickListener(new ViewClickListener());
        cancelButton.setOnClickListener(new ViewClickListener());


        bankCardListView= (ListView) findViewById(R.id.listView1);
        dataList = new ArrayList<HashMap<String, Object>>();
        adapter = new DataAdapter(bankCardListView, dataList, this, R.layout.pay_settle_accounts_bank_card_item);
        bankCardListView.setAdapter(adapter);


        //长按弹出解绑选项
        bankCardListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                // arg2 is the pressed position and is used directly as the dataList index.
                operIndex=arg2;
                AbDialogUtil.showFragment(mAvatarView);
                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });
    }

    //确认对话框
    public void showDelConfirm(View v){
        View view=mInflater.inflate(R.layout.app_cofirm_dialog, null);
        ((TextView)view.findViewById(R.id.msgTextView)).setText("您确定要解绑此银行卡吗?");
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {

                // The card id is read only when the user confirms, from whichever row is at
                // operIndex at that moment.
                String id=AbStrUtil.obj2Str(dataList.get(operIndex).get("id"));

                deleteCard(id);
            }

            @Override
            public void onNegativeClick() {
            }});

        AbDialogUtil.removeDialog(v.getContext());
    }

    //删除卡
    public void deleteCard(String id){
        AbRequestParams params = new AbRequestParams();
        params.put("cardid", id);

        mAbHttpUtil.post2("api/bankcarddel/",params,new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");

                if(ResultAnalysis.resState(content,BankCardAct.this)){

                    // The row is removed locally rather than by reloading, using operIndex again,
                    // so the request and the removal point at the same index.
                    dataList.remove(operIndex);
                    adapter.notifyDataSetChanged();

                }
                // The server message is shown whether or not the deletion succeeded.
                AbToastUtil.showToast(BankCardAct.this,ResultAnalysis.resMsg(content));

            }

            @Override
            public void onStart() {
                // The progress dialog opened here is closed in onFinish, whether the request
                // succeeds or fails.
                showProgressDialog("正在删除...");
            }
            @Override
            public void onFinish() {
                removeDialog();
            }
            @Override
            public void onFailure(int statusCode, String content,Throwable error) {
                // Failures go to the activity's shared failureDeal handler.
                failureDeal(statusCode,content,error);
            }

        });
    }

    //获取绑定的银行卡信息
    public void initCardData(){
        // Clearing before the request means a rejected or failed load leaves no row data; the
        // adapter is notified only on an accepted response.
        dataList.clear();
        mAbHttpUtil.post2("api/getbankcard/",new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");

                if(ResultAnalysis.resState(content,BankCardAct.this)){
                    JSONObject object=ResultAnalysis.str2json(content);
                    JSONArray array;
                    try {
                        array = object.getJSONArray("objs");
                        // An empty result notifies the adapter so the already cleared list is
                        // shown as empty.
                        if(array==null||array.length()==0){
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        for (int i=0;i<array.length();i++){
                            JSONObject obj=array.getJSONObject(i);
                            HashMap<String, Object> m = new HashMap<String, Object>();
                            // Each row keeps the card id needed for unbinding plus display fields;
                            // the server field bankimage is stored under the key logo, which
                            // setCompValue reads.
                            m.put("id",AbStrUtil.objGetStr(obj,"id"));
                            m.put("bankcode",AbStrUtil.objGetStr(obj,"bankcode"));
                            m.put("bankname",AbStrUtil.objGetStr(obj,"bankname"));
                            m.put("cardtype",AbStrUtil.objGetStr(obj,"cardtype"));
                            m.put("cardlast4",AbStrUtil.objGetStr(obj,"cardlast4"));
                            m.put("agreeno",AbStrUtil.objGetStr(obj,"agreeno"));
                            m.put("logo",AbStrUtil.objGetStr(obj,"bankimage"));

                            dataList.add(m);

                        }
                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    AbToastUtil.showToast(BankCardAct.this,ResultAnalysis.resMsg(content));
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                showProgressDialog("载入中...");
            }
            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                removeDialog();
            }
            @Override
            public void onFailure(int statusCode, String content,Throwable error) {
                Log.d(TAG,"onFailure");
                failureDeal(statusCode, content,error);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored before the request code is checked, which covers an
        // activity that returns with no intent.
        if (data==null) {
            return;
        }

        switch (requestCode) {
            case 10://认证后的操作

                // Only an explicit true authres extra opens the add-card screen; a missing extra
                // counts as false.
                boolean authres=data.getBooleanExtra("authres",false);

                if(authres){
                    Intent intent=new Intent();
                    intent.setClass(this,BankCardPlusAct.class);
                    startActivity(intent);
                    //打开效果
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }

                break;

            default:
                break;
        }
    }


    //自定义列表数据适配器
    class DataAdapter extends CommAdapter<BankCardItem> {
        public DataAdapter(ListView listView,List<HashMap<String, Object>> dataList,Context context,int resId) {
            super(listView,dataList, context, resId);
        }
        @Override
        public void setComp(View convertView) {

            TextView cardNameView= (TextView) convertView.findViewById(R.id.cardNameView);
            TextView cardTypeView= (TextView) convertView.findViewById(R.id.cardTypeView);
            ImageView logoView= (ImageView) convertView.findViewById(R.id.logoView);

            // Keeps the three row views in the holder for setCompValue to fill.
            holder=new BankCardItem();
            holder.setCardNameView(cardNameView);
            holder.setLogoView(logoView);
            holder.setCardTypeView(cardTypeView);


        }

        @Override
        public void setCompValue(int position) {

            Map<String,Object> map=dataList.get(position);
            holder.getCardNameView().setText(AbStrUtil.obj2Str(map.get("bankname")));

            // Builds the subtitle from the last four digits and the type name; cardlast4 '6789'
            // gives '尾号  6789 ' followed by the name BankCardTool returns for the cardtype code.
            StringBuffer sb=new StringBuffer();
            sb.append("尾号  ");
            sb.append(AbStrUtil.obj2Str(map.get("cardlast4")));
            sb.append(" ");
            sb.append(BankCardTool.getCardTypeName(AbStrUtil.obj2Str(map.get("cardtype"))));
            holder.getCardTypeView().setText(sb.toString());

            // Loads the bank logo URL into the row, with image_no as the placeholder resource.
            AppUtils.imageSmallDownloader(BankCardAct.this,holder.getLogoView(),R.drawable.image_no,AbStrUtil.obj2Str(map.get("logo")));

        }

    }

    //自定义按钮事件
    class ViewClickListener implements View.OnClickListener{
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.choose_del:
                    // Unbinding first asks for confirmation; the card is deleted only from the
                    // dialog's positive button.
                    showDelConfirm(v);
                    break;
                case R.id.choose_cancel:
                    // Cancel just closes the dialog tied to the pressed button's context.
                    AbDialogUtil.removeDialog(v.getContext());
                    break;
                default:
                    AbToastUtil.showToast(BankCardAct.this, "功能正在建设中.....");
                    break;
            }
        }
    }

    public void currentTitleBar(){
        // Title 银行卡 with an add button on the right that opens BankCardPlusAct with a slide-in
        // animation.
        AbTitleBar myTitleBar = myTitleBar("银行卡", true, true);
        View rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
        myTitleBar.addRightView(rightViewApp);
        Button appBtn = (Button)rightViewApp.findViewById(R.id.appBtn);
        appBtn.setText("添加");
        appBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BankCardAct.this,BankCardPlusAct.class);
                startActivity(intent);
                //打开效果
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from BankCardPlusAct
        // or any other screen.
        initCardData();

    }



}
