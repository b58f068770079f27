/*
 * Lets the user create or edit one address-book station. The form is filled from launch extras
 * when the "edit" extra is true, the location is picked on MapAct1 and comes back through
 * onActivityResult, and the save button runs check() and then saveAddr(). Coordinates are kept as
 * strings in longitude and latitude between the map pick and the save, and cityName and dibiao are
 * set only from the map result. saveAddr posts the form to the add or modify endpoint; on a
 * successful reply it flags AddressBookAct to refresh and closes this screen.
 */
package com.meltenex.yljy.ui.personalCenter.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.thirdparty.map.MapAct1;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.CoordinateConvert;

public class AddressPlusAct extends MyActivity {
    private static final String TAG = "AddressPlusAct";
    private EditText addressNameView;
    private TextView addressView;
    private EditText manView;
    private EditText phoneView;
    private CheckBox startCheckBox;
    private CheckBox endCheckBox;
    private Button saveBtn;
    /**
     * Default-role value sent to the server. It is recomputed from the two check boxes on every
     * save, so this initial value is only a starting point.
     */
    private String dftflag = Constant.ADDR_BOOK_NORMAL;
    /**
     * Both start empty and are filled either from the edit extras or from the map result, where
     * each double is turned into text such as "0.0".
     */
    private String longitude = "", latitude = "";
    private String cityName;
    /**
     * True when launched to edit an existing entry; it switches the title, the prefilled fields
     * and the save endpoint.
     */
    private boolean edit;
    private String dibiao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_address_plus);
        // Read before the title and initView(), because both branch on it.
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
        saveBtn = (Button) findViewById(R.id.edit_btn);

        if (edit) {
            addressView.setText(getIntent().getStringExtra("locname"));
            addressNameView.setText(getIntent().getStringExtra("addrname"));
            manView.setText(getIntent().getStringExtra("man"));
            phoneView.setText(getIntent().getStringExtra("phone"));
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            // The incoming dftflag is compared as text: "1" ticks only the start box, "2" ticks
            // only the end box, and any other value leaves both boxes as laid out.
            if ("1".equals(getIntent().getStringExtra("dftflag"))) {
                startCheckBox.setChecked(true);
                endCheckBox.setChecked(false);
            }
            if ("2".equals(getIntent().getStringExtra("dftflag"))) {
                startCheckBox.setChecked(false);
                endCheckBox.setChecked(true);
            }
        }
        // Both views share the ClickListener type, which picks its action by view id.
        addressView.setOnClickListener(new ClickListener());
        saveBtn.setOnClickListener(new ClickListener());
        // The two boxes are kept mutually exclusive: ticking one clears the other. The clearing
        // fires the other listener with false, which does nothing, so the calls stop there.
        startCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    endCheckBox.setChecked(false);
                }
            }
        });
        endCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startCheckBox.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // A cancelled map pick leaves the form unchanged.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Matches the request code 1 used when MapAct1 is launched from the address view.
                case 1:
                    dibiao = mIntent.getStringExtra("dibiao");
                    cityName = mIntent.getStringExtra("cityName");
                    String addr = mIntent.getStringExtra("address");
                    // Missing coordinates fall back to 0.0, so the field becomes "0.0" rather than
                    // staying empty.
                    longitude = mIntent.getDoubleExtra("longitude", 0.0) + "";
                    latitude = mIntent.getDoubleExtra("latitude", 0.0) + "";
                    addressView.setText(addr);
                    // A landmark name from the map wins. Otherwise the station name is derived
                    // from the address and city: an empty dibiao falls through to
                    // AppUtils.getCityAreaName(addr, cityName).
                    if (AbStrUtil.isEmpty(dibiao)) {
                        addressNameView.setText(AppUtils.getCityAreaName(addr, cityName));
                    } else {
                        addressNameView.setText(dibiao);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the request from the form and posts it; it is called only after check() passes.
     */
    public void saveAddr() {
        // The end box is tested first, so if both were ticked the end role would be sent.
        if (endCheckBox.isChecked()) {
            dftflag = Constant.ADDR_BOOK_END;
        } else if (startCheckBox.isChecked()) {
            dftflag = Constant.ADDR_BOOK_START;
        } else {
            dftflag = Constant.ADDR_BOOK_NORMAL;
        }
        // The stored strings are parsed here, latitude first, and the converted pair is sent as
        // "d[1],d[0]", reversing the array order.
        double[] d = CoordinateConvert.bd092GCJ(Double.valueOf(latitude), Double.valueOf(longitude));
        String point = d[1] + "," + d[0];
        AbRequestParams params = new AbRequestParams();
        params.put("addrname", addressNameView.getText().toString());
        params.put("name", addressView.getText().toString());
        params.put("man", manView.getText().toString());
        params.put("city", cityName);
        params.put("phone", phoneView.getText().toString());
        params.put("point", point);
        params.put("dftflag", dftflag);
        String url = "api/addrbookplus/";
        // Editing posts to the modify endpoint instead and adds the entry id taken from the launch
        // extra "id".
        if (edit) {
            url = "api/addrbookmodify/";
            params.put("addrid", getIntent().getStringExtra("id"));
        }
        mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // The screen is closed only when the server reports success; the server's message
                // is shown as a toast in both cases.
                if (ResultAnalysis.resState(content, AddressPlusAct.this)) {
                    AddressBookAct.handle.setRefreshFlag();
                    AddressPlusAct.this.finish();
                }
                AbToastUtil.showToast(AddressPlusAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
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
     * Checks the fields in a fixed order (address, station name, contact, phone) and shows a toast
     * for the first empty one only. Returns true only when all four have text.
     */
    public boolean check() {
        boolean flag = false;
        boolean addressFlag = AbStrUtil.isEmpty(addressView.getText().toString());
        boolean addressNameFlag = AbStrUtil.isEmpty(addressNameView.getText().toString());
        boolean phoneFlag = AbStrUtil.isEmpty(phoneView.getText().toString());
        if (addressFlag) {
            AbToastUtil.showToast(AddressPlusAct.this, "请填写地址地标");
        } else if (addressNameFlag) {
            AbToastUtil.showToast(AddressPlusAct.this, "请填写站点名称");
        } else if (AbStrUtil.isEmpty(manView.getText().toString())) {
            AbToastUtil.showToast(AddressPlusAct.this, "请填写联系人");
        } else if (AbStrUtil.isEmpty(phoneView.getText().toString())) {
            AbToastUtil.showToast(AddressPlusAct.this, "请填写联系电话");
        } else {
            flag = true;
        }
        return flag;

    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_btn:
                    if (check()) {
                        saveAddr();
                    }
                    break;
                // Opens the map screen seeded with the current address text and coordinate
                // strings. The pick comes back through onActivityResult with request code 1.
                case R.id.addressView:
                    Intent intent = new Intent();
                    intent.setClass(AddressPlusAct.this, MapAct1.class);
                    intent.putExtra("addrName", addressView.getText().toString());
                    intent.putExtra("lat", latitude);
                    intent.putExtra("lng", longitude);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
            }
        }
    }
}
