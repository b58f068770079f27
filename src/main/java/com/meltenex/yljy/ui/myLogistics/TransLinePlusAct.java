/*
 * Shows a form for creating or editing a whole-vehicle transport line listing and posts it to the
 * server. A non-empty "tccode" extra switches the screen to edit mode, which changes the title,
 * the button label, where the form's starting values come from, and which endpoint is called.
 * Start and end areas come back from the area picker as a broadcast tagged with a "from" value,
 * while the office location comes back from the map screen through onActivityResult with request
 * code 20. Saving checks the two areas, posts every field, and on success broadcasts an update and
 * closes screens back to the main tab.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.bean.VehicleBean;
import com.meltenex.yljy.thirdparty.map.MapAct;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;

public class TransLinePlusAct extends MyActivity {

    private static final String TAG = "TransLinePlusAct";
    private TextView startpView, endpView;
    private EditText priceView, freqView, expectedView, insuranceView, memoView;
    private TextView officnameView;
    private RelativeLayout officLayout;
    private Button saveBtn;
    private MyBroadcastReciver myReceiver;
    /**
     * The five office fields hold the publisher's location; initData fills them, a map result
     * replaces them, and saveData sends them.
     */
    private String officeaddrname;
    private String officename;
    private String officepoint;
    private String officeman;
    private String officephone;
    /**
     * Key of the listing being edited; empty means a new listing is being created.
     */
    private String tccode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_zx_plus);
        // Read before initView and initData because both branch on whether it is empty.
        tccode = getIntent().getStringExtra("tccode");
        String title = AbStrUtil.isEmpty(tccode) ? "整车专线报网服务" : "修改整车专线服务";
        myTitleBar(title, true, false);
        // The receiver is registered here and removed in onDestroy, so area picks reach the form
        // for as long as the activity lives.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        registerReceiver(myReceiver, intentFilter);
        // initView must run first, because initEvent and initData use the view fields it assigns.
        initView();
        initEvent();
        initData();
    }

    /**
     * In edit mode every field is copied from the VehicleBean extra sent by the caller; in create
     * mode only the office fields are filled, from the current user, and the route and price stay
     * blank.
     */
    private void initData() {
        if(!AbStrUtil.isEmpty(tccode)){
            VehicleBean vehicleBean = (VehicleBean) getIntent().getSerializableExtra("vehicleBean");
            startpView.setText(vehicleBean.getStartname());
            endpView.setText(vehicleBean.getEndname());
            priceView.setText(vehicleBean.getPrice());
            freqView.setText(vehicleBean.getFreq());
            expectedView.setText(vehicleBean.getExpected());
            insuranceView.setText(vehicleBean.getInsurance());
            memoView.setText(vehicleBean.getMemo());

            // Only the office name is shown; the other office values are kept in fields until
            // saveData sends them.
            officnameView.setText(vehicleBean.getOfficename());
            officeaddrname = vehicleBean.getOfficeaddrname();
            officename = vehicleBean.getOfficename();
            officeman = vehicleBean.getOfficeman();
            officephone = vehicleBean.getOfficephone();
            officepoint = vehicleBean.getOfficepoint();
        }else{
            //默认的用户的注册地址
            UserInfo userinfo = AppUtils.getCurrentUser(this);
            officnameView.setText(userinfo.getOfficename());
            officeaddrname = userinfo.getOfficeaddrname();
            officename = userinfo.getOfficename();
            officeman = userinfo.getOfficeman();
            officephone = userinfo.getOfficephone();
            officepoint = userinfo.getOfficepoint();
        }
    }

    public void initView() {
        startpView = (TextView) findViewById(R.id.startpView);
        endpView = (TextView) findViewById(R.id.endpView);
        priceView = (EditText) findViewById(R.id.priceView);
        freqView = (EditText) findViewById(R.id.freqView);
        expectedView = (EditText) findViewById(R.id.expectedView);
        insuranceView = (EditText) findViewById(R.id.insuranceView);
        memoView = (EditText) findViewById(R.id.memoView);
        officLayout = (RelativeLayout) findViewById(R.id.officLayout);
        officnameView = (TextView) findViewById(R.id.officnameView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        // In edit mode the save button gets a modify label to match the title.
        if(!AbStrUtil.isEmpty(tccode)) {
            saveBtn.setText("确定修改");
        }
    }

    /**
     * All four views share one listener class that dispatches on the view id.
     */
    public void initEvent() {
        startpView.setOnClickListener(new ViewClick());
        endpView.setOnClickListener(new ViewClick());
        officLayout.setOnClickListener(new ViewClick());
        saveBtn.setOnClickListener(new ViewClick());
    }

    /**
     * 如果返回数据，更新TextView的文字并保存地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // A cancelled map screen leaves the previous office values unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else {
            switch (requestCode) {
                // Only request code 20 is handled, matching the map launch in ViewClick.
                case 20: {
                    String cityName = mIntent.getStringExtra("cityName");

                    // The result comes in two shapes: with a cityName, the area name is derived
                    // from the single address string; without one, the area name and location name
                    // arrive as separate extras.
                    if (!AbStrUtil.isEmpty(cityName)) {
                        String addr = mIntent.getStringExtra("address");
                        officeaddrname = AppUtils.getCityAreaName(addr);//住址
                        officename = addr;//定位地址
                        officeman = mIntent.getStringExtra("man");
                        officephone = mIntent.getStringExtra("phone");

                        double longitude = mIntent.getDoubleExtra("longitude", 0);
                        double latitude = mIntent.getDoubleExtra("latitude", 0);
                        // Missing coordinates default to 0, and the point is stored as
                        // "longitude,latitude", for example 116.4 and 39.9 give "116.4,39.9".
                        officepoint = longitude + "," + latitude;//点
                        officnameView.setText(officename);
                    } else {
                        //查询地址返回会懂这里
                        officeaddrname = mIntent.getStringExtra("addrname");//住址
                        officename = mIntent.getStringExtra("locname");//定位地址
                        officeman = mIntent.getStringExtra("man");
                        officephone = mIntent.getStringExtra("phone");

                        double longitude = mIntent.getDoubleExtra("longitude", 0);
                        double latitude = mIntent.getDoubleExtra("latitude", 0);
                        officepoint = longitude + "," + latitude;//点
                        officnameView.setText(officename);
                    }
                    break;
                }
            }
        }
    }

    /**
     * tccode is always put into the params, including when it is empty for a new listing.
     */
    public void saveData() {
        AbRequestParams params = new AbRequestParams();
        params.put("tccode",tccode);
        params.put("category", Constant.TRANS_CATEGORY_LINE);
        params.put("startname", startpView.getText().toString());//起运地
        params.put("endname", endpView.getText().toString());//终到地
        params.put("price", priceView.getText().toString());//价格
        params.put("freq", freqView.getText().toString());//频率
        params.put("expected", expectedView.getText().toString());//往返描述
        params.put("insurance", insuranceView.getText().toString());//自控保险
        params.put("memo", memoView.getText().toString());//备注
        params.put("officeaddrname", officeaddrname);//发布人用户住址位置名称
        params.put("officepoint", officepoint);//发布人用户住址位置坐标
        params.put("officename", officename);//发布人用户住址详细描述
        params.put("officeman", officeman);//联系人
        params.put("officephone", officephone);//联系人电话

        String url = "api/transcapaplus/";
        // Choosing the endpoint from tccode means the same form serves both add and modify.
        if(!AbStrUtil.isEmpty(tccode)){//修改
            url = "api/transcapamodify/";
        }
        mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // Only a response that resState accepts triggers the refresh broadcast and closing
                // the screens.
                if (ResultAnalysis.resState(content, TransLinePlusAct.this)) {
                    //发送消息，刷新车源信息
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
                    intent.putExtra("actionFlag", "transLineUpdate");
                    // Carries the listing key so receivers can tell which listing changed; it is
                    // empty for a new listing.
                    intent.putExtra("tccode", tccode);
                    sendBroadcast(intent);
                    //关闭页面直到主界面
                    handle.getActManager().finishToUpActivity(MainTabActNew.class);
                }
                // The server message is shown whether or not the save succeeded.
                AbToastUtil.showToast(TransLinePlusAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The dialog opened here is removed in onFinish.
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

    /**
     * Start and end open the area picker with startActivity, so their answers arrive as
     * broadcasts, while the office row opens the map for a result.
     */
    class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            switch (arg0.getId()) {
                case R.id.startpView: {
                    intent.setClass(TransLinePlusAct.this, AreaSelectSimpleAct.class);
                    //地址选择，0为全省，1为地级，2县级 3乡级
                    intent.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_AREA);
                    //表示选择哪项进行返回地址名称的拼接，0全部，1为省，2为到地级，3为县级，4为乡级
                    intent.putExtra("selectIndex", 0);
                    // This "from" value is how MyBroadcastReciver knows which field the picked
                    // area belongs to.
                    intent.putExtra("from", "TransLinePlusAct_startpView");
                    intent.putExtra("areaCode", "0");
                    intent.putExtra("isShowAll", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                }
                case R.id.endpView:{
                    intent.setClass(TransLinePlusAct.this, AreaSelectSimpleAct.class);
                    //地址选择，0为全省，1为地级，2县级 3乡级
                    intent.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_AREA);
                    //表示选择哪项进行返回地址名称的拼接，0全部，1为省，2为到地级，3为县级，4为乡级
                    intent.putExtra("selectIndex", 0);
                    // The extras match the start case except for "from", which routes the answer
                    // to the end field.
                    intent.putExtra("from", "TransLinePlusAct_endpView");
                    intent.putExtra("areaCode", "0");
                    intent.putExtra("isShowAll", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                }
                case R.id.officLayout:
                    intent.setClass(TransLinePlusAct.this, MapAct.class);
                    intent.putExtra("isFromSelectLocation",true);
                    // The request code is passed both as an extra and to startActivityForResult,
                    // and onActivityResult matches it.
                    intent.putExtra("requestCode",20);
                    startActivityForResult(intent, 20);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;

                case R.id.saveBtn:
                    // Nothing is posted unless checkForm passes.
                    if(checkForm()){
                        saveData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only start and end are required, checked in that order; the first missing one shows a toast
     * and returns false, and all other fields may be empty.
     */
    public boolean checkForm() {
        boolean can = true;
        if (AbStrUtil.isEmpty(startpView.getText().toString())) {
            AbToastUtil.showToast(this, "请选择起运地");
            return false;
        }else if(AbStrUtil.isEmpty(endpView.getText().toString())){
            AbToastUtil.showToast(this, "请选择终到地");
            return false;
        }
        return can;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销注册广播接收者
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
                String from = intent.getStringExtra("from");
                // Broadcasts with any other "from" value are ignored, so picks made for other
                // screens do not touch this form.
                if ("TransLinePlusAct_startpView".equals(from)) {
                    String name = intent.getStringExtra("name");
                    startpView.setText(name);
                } else if ("TransLinePlusAct_endpView".equals(from)) {
                    String name = intent.getStringExtra("name");
                    endpView.setText(name);
                }
            }
        }
    }
}
