/*
 * Manages location tracking for one transport record identified by tccode, offering a
 * vehicle-mounted GPS option and a phone-location option, plus a list of reported addresses and a
 * tostreet toggle. onCreate copies the launch extras into fields and registers a receiver, then
 * runs initView, initEvent and initData in that order. initView uses vehgpsid, driverCode,
 * vehgpsdate and overtime to choose which option is active and dims the other. initData fills
 * dataList with address rows that DataAdapter renders. The buttons either open bind or pay screens
 * or post a phone binding, and the slider posts each tostreet change.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.sliding.AbSlidingButton;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.item.GpsAddr;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressLocationInfoAct;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransLocAct extends MyActivity {
    private static final String TAG = "GpsInfoListAct";
    private RadioButton radioButton_chezai;
    private RadioButton radioButton_shouji;
    private TextView gpsTextView;
    private TextView testView;
    private Button testBtn;
    private ListView gpsListView;
    private Button bindBtn;
    private Button bindInfoBtn;
    /**
     * Row maps built in initData, each holding "address", "phoneno" and "point" keys. The same
     * list instance is handed to DataAdapter, so rows added here appear after
     * notifyDataSetChanged.
     */
    private List<HashMap<String, Object>> dataList;
    private DataAdapter adapter;
    private String tccode;
    private String vehcileFlag;
    private String plateno;
    private String gpsname;
    private String gpsphone;
    private String name;
    private String phoneno;
    /**
     * When non-empty, the screen is in vehicle-GPS state: bindBtn becomes a renewal button, the
     * details button is shown, and the phone layout is disabled.
     */
    private String vehgpsid;
    private String vehgpsdate;
    /**
     * Holds "1" or "0" and is sent with every request. onCreate replaces this initial value with
     * the "tostreet" extra, which may be null if the extra is absent.
     */
    private String tostreet = "0";
    /**
     * When non-empty and vehgpsid is empty, the screen is in phone-trial state, and list rows get
     * no click handlers.
     */
    private String driverCode;
    private String overtime;
    private LinearLayout chezaiGpsLayout;
    private LinearLayout phoneGpsLayout;
    private AbSlidingButton mSliderBtn;
    private MyBroadcastReciver myReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_trans_loc);
        myTitleBar("定位管理",true,true);
        tccode = getIntent().getStringExtra("tccode");
        vehcileFlag = getIntent().getStringExtra("vehcileFlag");
        plateno = getIntent().getStringExtra("plateno");
        gpsname = getIntent().getStringExtra("gpsname");
        gpsphone = getIntent().getStringExtra("gpsphone");
        name = getIntent().getStringExtra("name");
        phoneno = getIntent().getStringExtra("phoneno");
        vehgpsid = getIntent().getStringExtra("vehgpsid");
        vehgpsdate = getIntent().getStringExtra("vehgpsdate");
        // This overwrites the field's "0" default, so a launch without this extra leaves tostreet
        // null until the slider sets it.
        tostreet = getIntent().getStringExtra("tostreet");
        driverCode = getIntent().getStringExtra("driverCode");
        overtime = getIntent().getStringExtra("overtime");
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_VEHCILE_UPDATE);
        intentFilter.addAction(Constant.BROADCAST_PAY_SUCCEED);
        // The receiver is registered before any view work, so a bind-success or payment broadcast
        // can close this screen at any point. onDestroy is where it is unregistered.
        registerReceiver(myReceiver, intentFilter);
        // The order matters. initView may call mSliderBtn.setChecked(true) before initEvent
        // attaches the slider listener, so restoring the saved state never fires updateStreet.
        // initData needs the adapter that initView creates.
        initView();
        initEvent();
        initData();
    }

    public void initView(){
        gpsTextView = (TextView)this.findViewById(R.id.gpsTextView);
        testView = (TextView)this.findViewById(R.id.testView);
        gpsListView = (ListView) this.findViewById(R.id.gpsListView);
        radioButton_shouji = (RadioButton) this.findViewById(R.id.radioButton_shouji);
        radioButton_chezai = (RadioButton) this.findViewById(R.id.radioButton_chezai);
        chezaiGpsLayout = (LinearLayout)this.findViewById(R.id.chezaiGpsLayout) ;
        phoneGpsLayout = (LinearLayout)this.findViewById(R.id.phoneGpsLayout) ;
        bindBtn      = (Button)this.findViewById(R.id.bindBtn);
        testBtn      = (Button)this.findViewById(R.id.testBtn);
        bindInfoBtn  = (Button)this.findViewById(R.id.bindInfoBtn);
        bindInfoBtn.setVisibility(View.GONE);
        mSliderBtn = (AbSlidingButton)this.findViewById(R.id.mSliderBtn);
        mSliderBtn.setImageResource(R.drawable.btn_bottom, R.drawable.btn_frame, R.drawable.btn_mask,
                R.drawable.btn_unpressed, R.drawable.btn_pressed);

        // The img src is the drawable resource id written as decimal text. The image getter passed
        // to Html.fromHtml receives that text as its source string.
        StringBuffer gpsTextSb = new StringBuffer();
        gpsTextSb.append("<img src='");

        // A valid date is shown only when both the bound id and its date are present. Otherwise
        // the price description is shown in place of an expiry.
        if(!AbStrUtil.isEmpty(vehgpsid) && !AbStrUtil.isEmpty(vehgpsdate)){
            gpsTextSb.append(R.drawable.icon_ts_czgps);
            gpsTextSb.append("'/>");
            // vehgpsdate is first converted by nationTime2Local and then formatted as year, month
            // and day for the "valid until" text.
            String date = AbStrUtil.nationTime2Local(vehgpsdate);
            gpsTextSb.append("有效期至" + AbDateUtil.getStringByFormat(date,"yyyy年MM月dd日"));
        }else{
            gpsTextSb.append(R.drawable.icon_ts_mfsy);
            gpsTextSb.append("'/>");
            gpsTextSb.append("初装：400元安装车载GPS，3个月内包退（须保证设备完好），1年保修。转网：交1年费用赠送3个月。续费：600元/年，160元/季度，60元/月。");
        }
        gpsTextView.setText(Html.fromHtml(gpsTextSb.toString(), AbImageUtil.getImageGetterInstance(this), null));

        StringBuffer gpsPhoneTextSb = new StringBuffer();
        gpsPhoneTextSb.append("<img src='");
        gpsPhoneTextSb.append(R.drawable.icon_ts_scsj);
        gpsPhoneTextSb.append("'/>");

        // The phone option counts as active only when both driverCode and overtime are set, and
        // then shows its expiry date. Otherwise it shows the trial terms.
        if(!AbStrUtil.isEmpty(driverCode) && !AbStrUtil.isEmpty(overtime)){
            String date = AbStrUtil.nationTime2Local(overtime);
            gpsPhoneTextSb.append("有效期至" + AbDateUtil.getStringByFormat(date,"yyyy年MM月dd日"));
        }else{
            gpsPhoneTextSb.append("试用期1个月，试用期后10元/月。");
            // testView receives the built text only on this trial-terms branch.
            testView.setText(Html.fromHtml(gpsPhoneTextSb.toString(), AbImageUtil.getImageGetterInstance(this), null));
        }

        dataList = new ArrayList<HashMap<String,Object>>();
        adapter = new DataAdapter(gpsListView,dataList,TransLocAct.this,R.layout.logistics_trans_gps_info_list_item);
        gpsListView.setAdapter(adapter);

        // A bound vehicle GPS takes priority. The phone section is dimmed to 0.3 alpha and all its
        // children are disabled, so the two options cannot both be used.
        if(!AbStrUtil.isEmpty(vehgpsid)){
            bindInfoBtn.setVisibility(View.VISIBLE);
            bindBtn.setText("续费");
            phoneGpsLayout.setAlpha(0.3f);
            AbViewUtil.setEnabledAll(phoneGpsLayout,false);
        }

        // The phone-trial state applies only when there is no vehicle binding; the two checks are
        // exclusive by the vehgpsid test. The list is dimmed but stays enabled, and DataAdapter
        // skips attaching its click handlers in this same state.
        if(!AbStrUtil.isEmpty(driverCode) && AbStrUtil.isEmpty(vehgpsid)){
            testBtn.setText("试用中");
            testBtn.setTextColor(getResources().getColor(R.color.gray_dark));
            testBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
            radioButton_shouji.setChecked(true);
            radioButton_chezai.setChecked(false);
            chezaiGpsLayout.setAlpha(0.3f);
            AbViewUtil.setEnabledAll(chezaiGpsLayout,false);
            gpsListView.setAlpha(0.3f);
        }

        // Any value other than "1", including null, leaves the slider unchecked.
        if("1".equals(tostreet)){
            mSliderBtn.setChecked(true);
        }
    }

    private void initEvent() {
        bindBtn.setOnClickListener(new ClickListener());
        testBtn.setOnClickListener(new ClickListener());
        bindInfoBtn.setOnClickListener(new ClickListener());
        // The two radio buttons are kept exclusive by hand. Each listener clears the other only
        // when its own button becomes checked, so the unchecking it causes does not trigger a
        // further change.
        radioButton_chezai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked){
                    radioButton_shouji.setChecked(false);
                }
            }
        });
        radioButton_shouji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked){
                    radioButton_chezai.setChecked(false);
                }
            }
        });
        // Every toggle, including a programmatic setChecked made after this listener is attached,
        // maps the state to "1" or "0" and posts it immediately through updateStreet.
        mSliderBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked){
                    tostreet = "1";
                }else {
                    tostreet = "0";
                }
                updateStreet();
            }
        });
    }

    /**
     * One class serves three buttons and dispatches on the clicked view's id. A separate instance
     * is attached to each button.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The launching intent is reused, so every extra this screen received is forwarded to
            // the next screen along with the extras added below, and this activity's own intent is
            // modified in the process.
            Intent intent = getIntent();
            switch (v.getId()) {
                // Selects the phone option first, then posts the binding; bindPhoneGps finishes
                // this screen on success.
                case R.id.testBtn:
                    radioButton_shouji.setChecked(true);
                    bindPhoneGps();
                    break;
                case R.id.bindBtn:
                    radioButton_chezai.setChecked(true);
                    // With no vehicle GPS bound this opens the bind flow in "bangding" mode,
                    // passing the current tostreet. Otherwise the same button acts as renewal and
                    // opens the payment screen for the bound id.
                    if(AbStrUtil.isEmpty(vehgpsid)){
                        intent.setClass(TransLocAct.this, GpsBindAct.class);
                        intent.putExtra("from", "bangding");
                        intent.putExtra("tostreet", tostreet);
                        startActivity(intent);
                        TransLocAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }else{
                        intent.setClass(TransLocAct.this,GpsPayAct.class);
                        intent.putExtra("vehgpsid", vehgpsid);
                        intent.putExtra("tccode", tccode);
                        intent.putExtra("plateno", plateno);
                        startActivity(intent);
                        TransLocAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                    break;
                // Opens the bind screen in "xiangqing" mode with the stored binding details. The
                // button is visible only when vehgpsid is set.
                case R.id.bindInfoBtn:
                    intent.setClass(TransLocAct.this, GpsBindAct.class);
                    intent.putExtra("from", "xiangqing");
                    intent.putExtra("tccode",   tccode);
                    intent.putExtra("plateno",   plateno);
                    intent.putExtra("gpsname",   gpsname);
                    intent.putExtra("gpsphone",  gpsphone);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehgpsid", vehgpsid);
                    startActivity(intent);
                    TransLocAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
            }
        }
    }

    /**
     * Posts tccode, then turns each element of the response's "objs" array into a row map. A
     * JSONException part-way through is caught after the rows already added, so the list refreshes
     * with a partial result.
     */
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("tccode", tccode);
        mAbHttpUtil.post2("api/getvehgpsaddr/", params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if(ResultAnalysis.resState(content,TransLocAct.this)){
                    JSONObject object = ResultAnalysis.str2json(content);
                    JSONArray array;
                    try {
                        array = object.getJSONArray("objs");
                        if (array != null){
                            for(int i=0; i<array.length(); i++){
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                JSONObject obj = array.getJSONObject(i);
                                map.put("address", AbStrUtil.objGetStr(obj, "address"));
                                map.put("phoneno", AbStrUtil.objGetStr(obj, "phoneno"));
                                map.put("point", AbJsonUtil.getJSONObject(obj, "point"));
                                dataList.add(map);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // This runs even when parsing failed, so the adapter always reflects whatever
                    // dataList holds at this point.
                    adapter.notifyDataSetChanged();
                    //计算ListView的高度
                    AbViewUtil.setAbsListViewHeight(gpsListView, 1, 1);
                }else{
                    // A response that is not a success shows the server message and adds no rows.
                    AbToastUtil.showToast(TransLocAct.this,ResultAnalysis.resMsg(content));
                }
            }
            @Override
            public void onStart() {
                // onStart shows a progress dialog and onFinish removes it, so the dialog spans the
                // whole request, including the failure path.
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
                TransLocAct.this.failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Posts a phone binding with oper "tcphonebind", using gpsphone as the phone number and the
     * current tostreet.
     */
    public void bindPhoneGps(){
        AbRequestParams params = new AbRequestParams();
        params.put("tostreet", tostreet);
        params.put("tccode", tccode);
        params.put("tcphone", gpsphone);
        params.put("oper", "tcphonebind");
        mAbHttpUtil.post2("api/transcapamodify/",params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess" + content);
                JSONObject obj = null;
                try {
                    // On success, other screens are told about the new driver through a broadcast
                    // carrying the response's objid as tccode and thedriver, and this screen is
                    // then closed.
                    if(ResultAnalysis.resState(content,TransLocAct.this)){
                        //成功
                        obj = ResultAnalysis.str2json(content);
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_VEHCILE_DRIVER);
                        intent.putExtra("tccode", AbStrUtil.objGetStr(obj, "objid"));
                        intent.putExtra("thedriver", AbStrUtil.objGetStr(obj, "thedriver"));
                        TransLocAct.this.sendBroadcast(intent);
                        AbStrUtil.objGetStr(obj, "objid");
                        AbToastUtil.showToast(TransLocAct.this, ResultAnalysis.resMsg(content));
                        TransLocAct.this.finish();
                    }else{
                        // On failure the response may request SMS verification. getBoolean throws
                        // when "needsms" is absent; that is caught and leaves needsms false, so
                        // the server message is toasted instead.
                        obj = ResultAnalysis.str2json(content);
                        boolean needsms = false;
                        try{
                            needsms = obj.getBoolean("needsms");
                        }catch(Exception e1){
                        }
                        if(needsms)
                            //发送短信
                            AppUtils.showSMS(TransLocAct.this, gpsphone);
                        else
                            AbToastUtil.showToast(TransLocAct.this,ResultAnalysis.resMsg(content));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                TransLocAct.this.failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Posts only tostreet and tccode to the same endpoint bindPhoneGps uses, but without an oper
     * value.
     */
    public void updateStreet(){
        AbRequestParams params = new AbRequestParams();
        params.put("tostreet", tostreet);
        params.put("tccode", tccode);
        mAbHttpUtil.post2("api/transcapamodify/",params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                try {
                    // On success it broadcasts a vehicle update flagged "transUpdate". This
                    // activity's own receiver listens for that action but only closes on
                    // "gps_bind_success", so the screen stays open.
                    if(ResultAnalysis.resState(content,TransLocAct.this)){
                        //成功
                        ResultAnalysis.str2json(content);
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
                        intent.putExtra("actionFlag", "transUpdate");
                        TransLocAct.this.sendBroadcast(intent);
                    }
                    // The server message is toasted whether the update succeeded or not.
                    AbToastUtil.showToast(TransLocAct.this,ResultAnalysis.resMsg(content));
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                TransLocAct.this.failureDeal(statusCode, content, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "myReceiver 解除");
        // Any exception from unregisterReceiver is swallowed, so onDestroy completes even if the
        // receiver is not registered.
        try {
            unregisterReceiver(myReceiver);
        }catch(Exception e){
        }
    }

    /**
     * Renders dataList rows. setComp binds a row's views into a GpsAddr holder, and setCompValue
     * fills them for a given position.
     */
    class DataAdapter extends CommAdapter<GpsAddr> {
        public DataAdapter(ListView mListView, List<HashMap<String, Object>> dataList, Context mContext,int item_layout) {
            super(mListView, dataList, mContext, item_layout);
        }

        @Override
        public void setComp(View view) {
            TextView addressView     = (TextView) view.findViewById(R.id.textView1);
            TextView pointnameView     = (TextView) view.findViewById(R.id.textView2);
            ImageView phoneView = (ImageView) view.findViewById(R.id.imageView1);

            holder = new GpsAddr();
            holder.setAddressView(addressView);
            holder.setPointnameView(pointnameView);
            holder.setPhoneView(phoneView);
        }

        @Override
        public void setCompValue(int position) {
            Map<String, Object> map = dataList.get(position);
            final String addrname = AbStrUtil.obj2Str(map.get("address"));
            final String phoneno = AbStrUtil.obj2Str(map.get("phoneno"));
            holder.getAddressView().setText(addrname);
            holder.setPhoneno(phoneno);
            // The row's "point" object supplies the display name under "name" and a coordinate
            // pair under "point".
            JSONObject point =(JSONObject)map.get("point");
            final String locname = AbStrUtil.objGetStr(point, "name");
            holder.getPointnameView().setText(locname);
            // In phone-trial state the row gets text only. The point name and phone icon get no
            // click handlers.
            if(!AbStrUtil.isEmpty(driverCode) && AbStrUtil.isEmpty(vehgpsid)){
            }else{
                try{
                    // The pair is read as longitude at index 0 and latitude at index 1. For
                    // example, [116.4, 39.9] gives longitude 116.4 and latitude 39.9.
                    JSONArray pointArray = point.getJSONArray("point");
                    final String latitude  = AbStrUtil.obj2Str(pointArray.get(1));
                    final String longitude  = AbStrUtil.obj2Str(pointArray.get(0));
                    holder.getPointnameView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, AddressLocationInfoAct.class);
                            // The strings are parsed only when the name is tapped, so a
                            // non-numeric coordinate throws then, not while the row is bound.
                            intent.putExtra("longitude", Double.parseDouble(longitude));
                            intent.putExtra("latitude", Double.parseDouble(latitude));
                            intent.putExtra("locname", locname);
                            intent.putExtra("addrname", addrname);
                            intent.putExtra("phone", phoneno);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TransLocAct.this.startActivity(intent);
                            TransLocAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });
                }catch (JSONException e){
                    e.printStackTrace();
                }
                holder.getPhoneView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone number captured for this position is dialed.
                        AppUtils.callTelPhone(context, phoneno);
                    }
                });
            }
        }
    }

    /**
     * Closes this screen when another screen reports a successful GPS bind or a successful
     * payment. Other vehicle-update flags are ignored.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // getAction is assumed non-null. The filter only admits the two registered actions, so
            // any delivered intent carries one of them.
            if(action.equals(Constant.BROADCAST_VEHCILE_UPDATE)) {
                String actionFlag = intent.getStringExtra("actionFlag");
                if("gps_bind_success".equals(actionFlag))
                    TransLocAct.this.finish();
            }
            if(action.equals(Constant.BROADCAST_PAY_SUCCEED))
                TransLocAct.this.finish();
        }
    }
}
