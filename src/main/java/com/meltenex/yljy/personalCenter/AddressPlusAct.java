/*
 * Form for adding a station to the address book or editing one. The "edit" extra chooses the
 * title, whether fields are prefilled from extras, and which endpoint saveAddr posts to. Tapping
 * the address opens MapAct1 with request code 1; onActivityResult stores the returned coordinates
 * and city and fills the address and station name. Tapping save runs check() and then saveAddr,
 * which converts the coordinates with CoordinateConvert, posts the form, marks AddressBookAct for
 * refresh and closes on success. The start and end checkboxes are kept from both being checked.
 */
package com.meltenex.yljy.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.map.MapAct1;
import com.meltenex.yljy.startNew.myutils.CoordinateConvert;
import com.meltenex.yljy.util.AppUtils;

/**
 * 站点新增加与编辑
 */
public class AddressPlusAct extends MyActivity {

    private static final String TAG = "AddressPlusAct";
    private CheckBox startCheckBox;
    private CheckBox endCheckBox;
    private EditText addressNameView;
    private TextView addressView;
    private EditText manView;
    private EditText phoneView;
    private Button saveBtn;
    /**
     * Set once in onCreate; it also decides whether saveAddr adds an "addrid" parameter.
     */
    private boolean edit;
    /**
     * Recomputed from the checkboxes on every saveAddr call, so this initial value is only a
     * default.
     */
    private String dftflag = Constant.ADDR_BOOK_NORMAL;
    /**
     * Coordinates are held as strings: empty until edit extras or a map result set them, and
     * parsed with Double.valueOf in saveAddr.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * Both are set only from the map result, so they stay null until the map picker has returned.
     */
    private String dibiao;
    private String cityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_address_plus);
        // A missing extra gives false, which means add mode.
        edit = getIntent().getBooleanExtra("edit", false);
        if (edit) {
            myTitleBar("编辑站点", true, true);
        } else {
            myTitleBar("新增站点", true, true);
        }

        initView();
    }

    public void initView() {
        addressNameView = (EditText) findViewById(R.id.addressNameView);
        addressView = (TextView) findViewById(R.id.addressView);
        manView = (EditText) findViewById(R.id.manView);
        phoneView = (EditText) findViewById(R.id.phoneView);
        startCheckBox = (CheckBox) findViewById(R.id.startCheckBox);
        endCheckBox = (CheckBox) findViewById(R.id.endCheckBox);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        //编辑的话
        if (edit) {
            addressView.setText(getIntent().getStringExtra("locname"));
            addressNameView.setText(getIntent().getStringExtra("addrname"));
            manView.setText(getIntent().getStringExtra("man"));
            phoneView.setText(getIntent().getStringExtra("phone"));
            //获取传入的经纬度
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            // dftflag "1" checks start and "2" checks end; any other value leaves both boxes as
            // the layout sets them.
            if ("1".equals(getIntent().getStringExtra("dftflag"))) {
                startCheckBox.setChecked(true);
                endCheckBox.setChecked(false);
            }
            if ("2".equals(getIntent().getStringExtra("dftflag"))) {
                startCheckBox.setChecked(false);
                endCheckBox.setChecked(true);
            }
        }

        // Both views share the same listener class, which dispatches on the view id; each call
        // creates its own instance.
        addressView.setOnClickListener(new ClickListener());
        saveBtn.setOnClickListener(new ClickListener());
        //如果设置起始地点被选中，结束地点取消选中
        startCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    endCheckBox.setChecked(false);
                }
            }
        });
        //如果设置结束地点被选中，起始地点取消选中
        endCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    startCheckBox.setChecked(false);
                }
            }
        });

        Log.i(TAG, "initView: " + longitude);
        Log.i(TAG, "initView: " + latitude);
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.addressView:
                    Intent intent = new Intent();
                    intent.setClass(AddressPlusAct.this, MapAct1.class);
                    // The current address text and coordinates go to the map so it can open at the
                    // stored place; the coordinates may still be empty strings.
                    intent.putExtra("addrName", addressView.getText().toString());
                    Log.i(TAG, "onClick: " + latitude);
                    Log.i(TAG, "onClick: " + longitude);
                    intent.putExtra("lat", latitude);
                    intent.putExtra("lng", longitude);
                    // Request code 1 matches the only case handled in onActivityResult.
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                case R.id.saveBtn:
                    // saveAddr runs only when every required field is filled.
                    if (check()) {
                        saveAddr();
                    }
                    break;
            }
        }
    }

    /**
     * 方法得到地图返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // A result code of 0 is RESULT_CANCELED and is ignored; any other code is treated as a
        // returned pick.
        if (resultCode != 0) {
            switch (requestCode) {
                // 地址栏位置
                case 1:
                    dibiao = mIntent.getStringExtra("dibiao");
                    cityName = mIntent.getStringExtra("cityName");
                    String addr = mIntent.getStringExtra("address");
                    // The doubles are turned into strings by concatenation, e.g. 116.404 becomes
                    // "116.404"; a missing extra becomes "0.0".
                    longitude = mIntent.getDoubleExtra("longitude", 0) + "";
                    latitude = mIntent.getDoubleExtra("latitude", 0) + "";
                    Log.i(TAG, "onActivityResult: " + longitude);
                    Log.i(TAG, "onActivityResult: " + latitude);
                    addressView.setText(addr);
                    // 对省市区做处理
                    if (AbStrUtil.isEmpty(dibiao)) {
                        addressNameView.setText(AppUtils.getCityAreaName(addr, cityName));
                    } else {
                        addressNameView.setText(dibiao);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public void saveAddr() {
        //选择站点类型
        if (endCheckBox.isChecked()) {
            dftflag = Constant.ADDR_BOOK_END;
        } else if (startCheckBox.isChecked()) {
            dftflag = Constant.ADDR_BOOK_START;
        } else {
            dftflag = Constant.ADDR_BOOK_NORMAL;
        }
        //将地图经纬度转为GCJ02经纬度再使用
        double[] df = CoordinateConvert.bd092GCJ(Double.valueOf(latitude), Double.valueOf(longitude));
        String dd2 = df[1] + "," + df[0];
        AbRequestParams params = new AbRequestParams();
        params.put("addrname", addressNameView.getText().toString());
        // "name" carries the address text, while "addrname" carries the station name.
        params.put("name", addressView.getText().toString());
        params.put("man", manView.getText().toString());
        params.put("city", cityName);
        params.put("phone", phoneView.getText().toString());
        params.put("point", dd2);
        params.put("dftflag", dftflag);
        // Add endpoint by default; in edit mode the modify endpoint is used and the record id
        // comes from the "id" extra.
        String url = "api/addrbookplus/";
        if (edit) {
            url = "api/addrbookmodify/";
            params.put("addrid", getIntent().getStringExtra("id"));
        }
        mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // A successful status marks AddressBookAct for refresh and closes this form; the
                // server message is shown as a toast in either case.
                if (ResultAnalysis.resState(content, AddressPlusAct.this)) {
                    AddressBookAct.handle.setRefreshFlag();
                    finish();
                }
                AbToastUtil.showToast(AddressPlusAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                // The progress dialog opened here is removed in onFinish.
                showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                failureDeal(statusCode, content, error);
            }
        });

    }

    /**
     * Fields are checked in the order address, station name, contact and phone; the first empty
     * one shows its toast and false is returned, e.g. a filled address with an empty name shows
     * "请填写站点名称".
     */
    public boolean check() {
        boolean ok = false;
        boolean isAddressEmpty = AbStrUtil.isEmpty(addressView.getText().toString());
        boolean isAddressNameEmpty = AbStrUtil.isEmpty(addressNameView.getText().toString());
        boolean isPhoneEmpty = AbStrUtil.isEmpty(phoneView.getText().toString());
        if (isAddressEmpty) {
            AbToastUtil.showToast(AddressPlusAct.this, "请填写地址地标");
        } else if (isAddressNameEmpty) {
            AbToastUtil.showToast(AddressPlusAct.this, "请填写站点名称");
        } else if (AbStrUtil.isEmpty(manView.getText().toString())) {
            AbToastUtil.showToast(AddressPlusAct.this, "请填写联系人");
        } else if (AbStrUtil.isEmpty(phoneView.getText().toString())) {
            AbToastUtil.showToast(AddressPlusAct.this, "请填写联系电话");
        } else {
            ok = true;
        }
        return ok;
    }

}
