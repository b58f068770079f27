/*
 * Lets the user register a vehicle, identified by the "tccode" intent extra, under one of two
 * categories that exclude each other: a single city, or a trunk route with a start city and a
 * direction city. onCreate first loads the vehicle record to decide whether renzhengBtn is shown,
 * then registers a receiver for area-selection broadcasts. Tapping a city view checks the matching
 * category box and opens AreaSelectSimpleAct with a "from" tag, and the broadcast it sends back
 * carries that tag so the receiver can fill the right view. Saving validates with checkForm, posts
 * the choice, sends update broadcasts and closes the screen, and finish unregisters the receiver.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransNetAct extends MyActivity {

    /**
     * TAG is the log tag and also the prefix of the three "from" tags that ViewClick sends out and
     * MyBroadcastReciver matches, so changing it changes both sides together.
     */
    private static final String TAG = "TransNetAct";
    private Button renzhengBtn;
    private Button saveBtn;
    /**
     * Vehicle code from the launching intent; it is sent as "code" when loading and as "tccode"
     * when saving, and whether it is empty decides the save URL.
     */
    private String tccode;

    private String trunkincheck;
    private TextView snCityView;
    private TextView gxStartCityView;
    private TextView gxFxCityView;
    private CheckBox cbCity;
    private CheckBox cbGanxian;

    private String trunkback;
    private String trunkout;
    private String cityincheck;
    private String cityincity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_trans_net);
        initData();
        myTitleBar("车辆报网", true, false);
        initView();
        initEvent();

        // Without this registration the picks made in AreaSelectSimpleAct would never reach the
        // city views; the receiver is removed again only in finish().
        myReceiver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);//从AreaSelectSimpleAct里发出的地址已选择广播接收
        registerReceiver(myReceiver, filter);
    }

    private void initData() {
        tccode = getIntent().getStringExtra("tccode");
        carData();
    }

    public void initView() {
        saveBtn = (Button) findViewById(R.id.saveBtn);
        renzhengBtn = (Button) findViewById(R.id.renzhengBtn);
        // Starts hidden; carData makes it visible only when the server's tc_real value is anything
        // other than the string "2".
        renzhengBtn.setVisibility(View.GONE);
        cbCity = (CheckBox) findViewById(R.id.checkBox1);
        snCityView = (TextView) findViewById(R.id.snCityView);
        gxStartCityView = (TextView) findViewById(R.id.gxStartCityView);
        gxFxCityView = (TextView) findViewById(R.id.gxFxCityView);
        cbGanxian = (CheckBox) findViewById(R.id.checkBox_ganxian);
    }

    public void initEvent() {
        // Each view gets its own ViewClick instance, but the listener holds no fields, so all
        // behaviour is chosen by view id inside onClick.
        renzhengBtn.setOnClickListener(new ViewClick());
        saveBtn.setOnClickListener(new ViewClick());
        snCityView.setOnClickListener(new ViewClick());
        gxStartCityView.setOnClickListener(new ViewClick());
        gxFxCityView.setOnClickListener(new ViewClick());
        cbCity.setOnClickListener(new ViewClick());
        cbGanxian.setOnClickListener(new ViewClick());
    }


    /**
     * Routes clicks by view id; the two checkbox cases together leave at most one category
     * checked, since checking either one clears the other.
     */
    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Intent i = new Intent();
            switch (arg0.getId()) {
                // The box has already toggled when onClick runs, so the other box is cleared even
                // when this click unchecked this one; both can end up clear, and checkForm rejects
                // that case.
                case R.id.checkBox1:
                    if (cbGanxian.isChecked()) {
                        cbGanxian.setChecked(false);
                    }
                    break;
                case R.id.checkBox_ganxian:
                    if (cbCity.isChecked()) {
                        cbCity.setChecked(false);
                    }
                    break;
                case R.id.saveBtn:
                    saveCarData();
                    break;
                // Choosing the single city commits to the city category before the picker opens,
                // so the checked box matches the field being filled; the "from" tag is what later
                // routes the result into snCityView.
                case R.id.snCityView:
                    cbCity.setChecked(true);
                    if (cbGanxian.isChecked()) {
                        cbGanxian.setChecked(false);
                    }
                    // Picker extras: city step, index 0, parent area code "0" and isShowAll false;
                    // only the "from" tag differs between the three city views.
                    i.setClass(TransNetAct.this, AreaSelectSimpleAct.class);
                    i.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_CITY);
                    i.putExtra("selectIndex", 0);
                    i.putExtra("from", TAG + "_sn_city");
                    i.putExtra("areaCode", "0");
                    i.putExtra("isShowAll", false);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                // Both trunk views force the trunk category and clear the city box, so the two
                // trunk fields are always filled under the trunk category.
                case R.id.gxStartCityView:
                    cbCity.setChecked(false);
                    if (!cbGanxian.isChecked()) {
                        cbGanxian.setChecked(true);
                    }
                    i.setClass(TransNetAct.this, AreaSelectSimpleAct.class);
                    i.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_CITY);
                    i.putExtra("selectIndex", 0);
                    i.putExtra("from", TAG + "_gxStartCityView");
                    i.putExtra("areaCode", "0");
                    i.putExtra("isShowAll", false);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.gxFxCityView:
                    cbCity.setChecked(false);
                    if (!cbGanxian.isChecked()) {
                        cbGanxian.setChecked(true);
                    }
                    i.setClass(TransNetAct.this, AreaSelectSimpleAct.class);
                    i.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_CITY);
                    i.putExtra("selectIndex", 0);
                    i.putExtra("from", TAG + "_gxFxCityView");
                    i.putExtra("areaCode", "0");
                    i.putExtra("isShowAll", false);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
            }
        }
    }


    ;

    /**
     * Posts the vehicle code to api/getonetranscapa/ and shows a progress dialog between onStart
     * and onFinish; a failed result state shows the server message, and transport failures go to
     * failureDeal.
     */
    public void carData() {
        AbRequestParams params = new AbRequestParams();
        params.put("code", tccode);
        mAbHttpUtil.post2("api/getonetranscapa/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, TransNetAct.this)) {
                    JSONObject Obj = ResultAnalysis.str2json(content);
                    try {
                        // getJSONObject throws if "obj" is missing or is not an object; the catch
                        // only prints, so renzhengBtn stays hidden in that case.
                        JSONObject jo = Obj.getJSONObject("obj");
                        String addr = AbStrUtil.objGetStr(jo, "tc_real");
                        if (!"2".equals(addr)) {
                            renzhengBtn.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AbToastUtil.showToast(TransNetAct.this, ResultAnalysis.resMsg(content));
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

    ;

    /**
     * Sends nothing unless checkForm passes; the category constant and tccode are sent for both
     * kinds of registration.
     */
    public void saveCarData() {//车辆信息保存
        if (checkForm()) {
            AbRequestParams params = new AbRequestParams();
            params.put("category", Constant.TRANS_CATEGORY_TRAN);
            params.put("tccode", tccode);
            // ViewClick leaves at most one box checked, so at most one branch runs; if both were
            // checked, the trunk branch runs second and its puts would overwrite cityincheck and
            // trunkincheck. Example: trunk checked sends cityincheck=0, trunkincheck=1,
            // trunkout=text of gxFxCityView and trunkincity=text of gxStartCityView.
            if (cbCity.isChecked()) {
                params.put("cityincheck", "1");
                params.put("trunkincheck", "0");
                params.put("cityincity", snCityView.getText().toString());
            }
            if (cbGanxian.isChecked()) {
                params.put("cityincheck", "0");
                params.put("trunkincheck", "1");
                params.put("trunkout", gxFxCityView.getText().toString());
                params.put("trunkincity", gxStartCityView.getText().toString());
            }

            String url = "";
            // The modify endpoint is chosen when a vehicle code came in with the intent.
            if (!AbStrUtil.isEmpty(tccode)) {
                url = "api/transcapamodify/";
            }

            mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    Log.d(TAG, "onSuccess");
                    if (ResultAnalysis.resState(content, TransNetAct.this)) {
                        JSONObject Obj = ResultAnalysis.str2json(content);
                        try {
                            // On success, one broadcast carries the server's objid as "tccode" and
                            // a second carries no extras; the save button is made unclickable so a
                            // second tap cannot submit again before the screen closes.
                            Intent i1 = new Intent();
                            i1.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
                            i1.putExtra("tccode", AbStrUtil.objGetStr(Obj, "objid"));
                            sendBroadcast(i1);

                            Intent i = new Intent();
                            i.setAction(Constant.BROADCAST_BANCHE_HUODI_UPDATE);
                            sendBroadcast(i);
                            saveBtn.setClickable(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // This runs for every response that reaches onSuccess, accepted or not: the
                    // server message is shown and the screen closes.
                    AbToastUtil.showToast(TransNetAct.this, ResultAnalysis.resMsg(content));
                    TransNetAct.this.finish();
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "onStart");
                    showProgressDialog("正在保存...");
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

    }

    ;

    /**
     * Opens MainTabActNew with "indexItem" set to i and closes this screen.
     */
    private void toMain(int i) {
        Intent i2 = new Intent();
        i2.setClass(this, MainTabActNew.class);
        i2.putExtra("indexItem", i);
        startActivity(i2);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        this.finish();
    }

    /**
     * Checks the rules in order and stops at the first failure, which shows a toast and returns
     * false: no category chosen, city category with an empty city, then trunk with an empty start
     * city or an empty direction. Example: trunk checked, start filled, direction empty gives the
     * direction toast and false.
     */
    public boolean checkForm() {
        boolean isOk = true;

        if (isOk) {
            if (!cbCity.isChecked() && !cbGanxian.isChecked()) {
                AbToastUtil.showToast(this, "请选择报网类别");
                isOk = false;

            } else if (cbCity.isChecked() && AbStrUtil.isEmpty(snCityView.getText().toString())) {
                AbToastUtil.showToast(this, "请选择城市");
                isOk = false;
            } else {
                if (cbGanxian.isChecked()) {
                    if (AbStrUtil.isEmpty(gxStartCityView.getText().toString())) {
                        AbToastUtil.showToast(this, "请选择干线配货起运城市");
                        isOk = false;
                    } else if (AbStrUtil.isEmpty(gxFxCityView.getText().toString())) {
                        AbToastUtil.showToast(this, "请选择干线配货方向");
                        isOk = false;
                    }
                }
            }
        }


        return isOk;

    }

    ;

    private MyBroadcastReciver myReceiver;//自定义内部类广播


    /**
     * finish can be reached more than once, for example by back press after a save; the empty
     * catch absorbs the IllegalArgumentException a second unregisterReceiver call throws.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Puts the picked area's "name" into the view whose tag matches "from"; a tag from any other
     * screen matches none of the branches and changes nothing.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only this action, so the check holds for every broadcast this
            // receiver gets.
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
                String from = intent.getStringExtra("from");
                String addr = intent.getStringExtra("name");
                String code = intent.getStringExtra("code");

                Map<String, Object> item = new HashMap<>();
                item.put("addrname", addr);

                if ((TAG + "_gxStartCityView").equals(from)) {
                    gxStartCityView.setText(addr);
                } else if ((TAG + "_gxFxCityView").equals(from)) {
                    gxFxCityView.setText(addr);
                } else if ((TAG + "_sn_city").equals(from)) {
                    snCityView.setText(addr);
                }
            }
        }
    }
}
