/*
 * Lets the user set a freight destination in one of three ways: an address with a map point, an
 * approximate station count, or images of a delivery sheet. The chosen result is posted as a
 * Bundle on EventBus and the screen then finishes. The address and point can come from device
 * location, the address book (request 10), the search screen (request 30) or a JSON string in the
 * launching intent. Each of these sources writes the shared latitude/longitude fields, and most
 * also move the map marker. The radio group switches modes, and the save button takes the first
 * filled mode in a fixed order.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lzy.imagepicker.bean.ImageItem;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.LocaListener;
import com.meltenex.yljy.thirdparty.map.MapUtils;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.startNew.cityfreight.view.PhoneContactsFrm;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.utils.MyImageGrid;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.ClearEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongddAct extends MyActivity implements LocaListener, PhoneContactsFrm.OnFragmentListenter, View.OnClickListener {
    /**
     * Log tag used by every Log.i call in this class.
     */
    private static final String TAG = "ZhongddAct";
    MapUtils mapUtils;
    @BindView(R.id.zhogndao_map)
    MapView zhogndaoMap;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.editText2)
    EditText editText2;
    @BindView(R.id.txlView)
    TextView txlView;
    @BindView(R.id.editText3)
    EditText editText3;
    @BindView(R.id.addItemView)
    TextView addItemView;
    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * Currently selected point in the map's own coordinate system; it is converted with bd092GCJ
     * whenever it is written out, and filled from gcj2BD09 when read back from JSON.
     */
    private double latitude;
    private double longitude;
    private PhoneContactsFrm phoneContactsFrm;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.editText1)
    EditText editText1;
    @BindView(R.id.view1)
    LinearLayout view1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.view2)
    LinearLayout view2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.imgLayout)
    RelativeLayout imgLayout;

    @BindView(R.id.view3)
    LinearLayout view3;



    private MyImageGrid myImageGrid;
    /**
     * Paths handed to MyImageGrid at construction; it may hold the img_upload resource id as a
     * string, used as a placeholder entry that is not a real image.
     */
    private ArrayList<String> imgPaths;

    @BindView(R.id.addr_detail)
    ClearEditText addrDetail;

    /**
     * JSON array string from the launching intent, in the same shape listToJsonArray produces.
     */
    private String endsjson="";

    private boolean isResult=false;

    @BindView(R.id.uplayout)
    LinearLayout uplayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_zhongdd);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setMyTitle("终到地", true, "", "", -1);
        initView();
        initEvent();
    }

    /**
     * MapUtils is created first because JsonArrayTolist and the location check below both use it.
     */
    public void initView() {
        mapUtils = new MapUtils(this, zhogndaoMap,R.mipmap.icon_map_end);
        imgLayout = findViewById(R.id.imgLayout);
        imgPaths = new ArrayList<>();
        myImageGrid = new MyImageGrid(this, imgLayout, imgPaths, (MyApplication) getApplication(),"",null);
        endsjson=getIntent().getStringExtra("endsjson");
        String end_addr_detail=getIntent().getStringExtra("end_addr_detail");
        if (!TextUtils.isEmpty(end_addr_detail)){
            addrDetail.setText(end_addr_detail);
        }
        // Restoring the saved endpoint runs before the isFirstLoc check, so a restored point
        // clears isFirstLoc and startLoc is skipped, keeping device location from overwriting it.
        if (!TextUtils.isEmpty(endsjson)){
            JsonArrayTolist(endsjson);
        }
        if (mapUtils.isFirstLoc){
            mapUtils.startLoc(this, R.mipmap.icon_map_end);
        }
        addrDetail.clearFocus();
        addrDetail.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        if (mIntent != null) {
            switch (requestCode) {
                // Address book result, started from right_btn with "select" set to 1.
                case 10://地址簿
                    isResult=true;
                    // Clearing isFirstLoc marks the point as chosen by hand rather than by
                    // location.
                    mapUtils.isFirstLoc=false;
                    Log.i(TAG, "onActivityResult: " + mIntent.getStringExtra("locname"));
                    // The longer prefix is removed before the shorter one; in the other order the
                    // shorter replace would leave the extra leading text of the longer form
                    // behind.
                    editText2.setText(mIntent.getStringExtra("locname").replace("中国吉林省长春市", "").replace("吉林省长春市", ""));
                    if (!TextUtils.isEmpty(mIntent.getStringExtra("addrname"))) {
                        addrDetail.setText(mIntent.getStringExtra("addrname"));
                    }
                    editText3.setText(mIntent.getStringExtra("phone"));
                    // A missing extra yields 0 for either coordinate.
                    latitude = mIntent.getDoubleExtra("latitude", 0);
                    longitude = mIntent.getDoubleExtra("longitude", 0);
                    mapUtils.showMarkerBD(new LatLng(latitude, longitude),R.mipmap.icon_map_end);
                    break;
                // Search result, started from editText2 with the last located point; its extra
                // keys differ from the address book's.
                case 30://搜索
                    editText2.setText(mIntent.getStringExtra("addr_name").replace("中国吉林省长春市", "").replace("吉林省长春市", ""));
                    addrDetail.setText(mIntent.getStringExtra("addr_detail"));
                    latitude = mIntent.getDoubleExtra("lat", 0);
                    longitude = mIntent.getDoubleExtra("lng", 0);
                    mapUtils.showMarkerBD(new LatLng(latitude, longitude),R.mipmap.icon_map_end);
                    break;
                // Picked images arrive as ImageItem objects; only their paths are appended, after
                // any placeholder already in the list.
                case 1000://图片
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
                    for (ImageItem imageItem : images) {
                        imgPaths.add(imageItem.path);
                    }
                    myImageGrid.updateImageGrid();
                    break;
                default:
                    break;
            }
        }
    }

    public void initEvent() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder is removed before the checks, so image mode with nothing picked
                // counts as empty; e.g. [placeholder] becomes [] and the toast is shown.
                if (imgPaths.contains(String.valueOf(R.drawable.img_upload))){
                    imgPaths.remove(String.valueOf(R.drawable.img_upload));
                }
                Log.i(TAG, "onClick: "+(imgPaths!=null && imgPaths.size()>0));
                // Modes are tested in fixed order (address name, then station count, then images),
                // so only the first non-empty one is sent.
                if (!editText2.getText().toString().equals("")) {
                    Bundle bundle = new Bundle();
                    // Type 200 carries the address: a one-element JSON array, the endpoint as
                    // "second,first" of the converted pair, the detail text and a display summary.
                    bundle.putInt("type", 200);
                    bundle.putString("ends",listToJsonArray());
                    double[] d = CoordinateConvert.bd092GCJ(latitude, longitude);
                    bundle.putString("endpoint", d[1] + "," + d[0]);
                    bundle.putString("end_addr_detail", addrDetail.getText().toString());
                    // Summary joins the non-empty name, detail and phone with two spaces; e.g.
                    // name "A", empty detail and phone "123" give "A  123".
                    StringBuffer sb=new StringBuffer();
                    if (!editText2.getText().toString().equals("")) {
                        sb.append(editText2.getText().toString());
                    }
                    if (!addrDetail.getText().toString().equals("")) {
                        sb.append("  "+addrDetail.getText().toString());
                    }
                    if (!editText3.getText().toString().equals("")) {
                        sb.append("  "+editText3.getText().toString());
                    }
                    bundle.putString("showMsg", sb.toString());
                    EventBus.getDefault().post(bundle);
                    finish();
                }else if (!editText1.getText().toString().equals("")) {
                    Bundle bundle = new Bundle();
                    // Type 201 carries only the raw station count and a summary wrapping it in a
                    // fixed phrase.
                    bundle.putInt("type", 201);
                    String s = "约" + editText1.getText().toString() + "个站点";
                    bundle.putString("endcount",editText1.getText().toString());
                    bundle.putString("showMsg", s);
                    EventBus.getDefault().post(bundle);
                    finish();
                } else if (imgPaths!=null && imgPaths.size()>0) {
                    Bundle bundle = new Bundle();
                    // Type 202 passes the image path list under the "iamgepath" key, spelled as
                    // receivers must read it.
                    bundle.putInt("type", 202);
                    bundle.putStringArrayList("iamgepath", imgPaths);
                    bundle.putString("showMsg", "已上传派送单");
                    EventBus.getDefault().post(bundle);
                    finish();
                } else {
                    ToastUtils.showCenterToastMessage(ZhongddAct.this,"请输入地址信息或站点数或上传派送单");
                }
            }
        });
        // Switching modes clears the inputs of the other modes, so the save priority cannot pick
        // up stale data from a hidden section.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Keeps the address fields; clears the station count and images.
                    case R.id.radio0:
                        radio0.setTextColor(getResources().getColor(R.color.white));
                        radio1.setTextColor(getResources().getColor(R.color.black));
                        radio2.setTextColor(getResources().getColor(R.color.black));
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        imgPaths.clear();
                        editText1.setText("");
                        break;
                    // Keeps the station count; clears images and all address fields.
                    case R.id.radio1:
                        radio0.setTextColor(getResources().getColor(R.color.black));
                        radio1.setTextColor(getResources().getColor(R.color.white));
                        radio2.setTextColor(getResources().getColor(R.color.black));
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.GONE);
                        imgPaths.clear();
                        editText2.setText("");
                        editText3.setText("");
                        addrDetail.setText("");
                        break;
                    // Clears all text fields and makes sure exactly one placeholder is in the list
                    // before redrawing the grid.
                    case R.id.radio2:
                        radio0.setTextColor(getResources().getColor(R.color.black));
                        radio1.setTextColor(getResources().getColor(R.color.black));
                        radio2.setTextColor(getResources().getColor(R.color.white));
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        view3.setVisibility(View.VISIBLE);
                        editText1.setText("");
                        editText2.setText("");
                        editText3.setText("");
                        addrDetail.setText("");
                        if (!imgPaths.contains(String.valueOf(R.drawable.img_upload))){
                            imgPaths.add(String.valueOf(R.drawable.img_upload));
                        }
                        myImageGrid.updateImageGrid();
                        break;
                    default:
                        break;
                }
            }
        });
        // One contacts fragment is created up front and reused on every txlView click.
        phoneContactsFrm = PhoneContactsFrm.newIntance(this);
        editText2.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        txlView.setOnClickListener(this);

    }

    /**
     * Builds a one-element array with keys endname, endpoint, endstreet and endphone;
     * JsonArrayTolist reads back all of these except endstreet.
     */
    private String listToJsonArray(){
        JSONArray json = new JSONArray();
        JSONObject jo = new JSONObject();
        try {
            jo.put("endname", editText2.getText().toString().replace("中国吉林省长春市", "").replace("吉林省长春市", ""));
            // Endpoint is written as d[1] then d[0], which JsonArrayTolist reverses by reading
            // coords[1] as the first argument.
            double[] d = CoordinateConvert.bd092GCJ(latitude, longitude);
            jo.put("endpoint", d[1] + "," + d[0]);
            jo.put("endstreet", addrDetail.getText().toString());
            jo.put("endphone", editText3.getText().toString());
            json.put(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "listToJsonArray: "+json.toString());
        return json.toString();
    }

    /**
     * Only element 0 is read; a missing key makes get throw, and the catch then skips every field
     * after it.
     */
    private void JsonArrayTolist(String s){
        Log.i(TAG, "JsonArrayTolist: "+s);
        try {
            JSONArray json=new JSONArray(s);
            JSONObject jo= (JSONObject) json.get(0);
            String endname= (String) jo.get("endname");
            String endpoint= (String) jo.get("endpoint");
            String endphone= (String) jo.get("endphone");
            if (!TextUtils.isEmpty(endname)){
                editText2.setText(endname.replace("中国吉林省长春市", "").replace("吉林省长春市", ""));
            }
            if (!TextUtils.isEmpty(endpoint)){
                mapUtils.isFirstLoc=false;
                String[] coords = endpoint.split(",");
                // Parses "second,first" back into the converter's argument order and stores the
                // result as the current point before showing the marker.
                double[] d = CoordinateConvert.gcj2BD09(Double.valueOf(coords[1]), Double.valueOf(coords[0]));
                LatLng ll=new LatLng(d[0], d[1]);
                latitude=d[0];
                longitude=d[1];
                mapUtils.showMarkerBD(ll, R.mipmap.icon_map_end);
            }
            if (!TextUtils.isEmpty(endphone)){
                editText3.setText(endphone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(int event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapUtils.stop();
    }

    @Override
    public void onLocResult(BDLocation location) {
        if (location.getAddrStr() != null)
            editText2.setText(location.getAddrStr().replace("中国吉林省长春市","").replace("吉林省长春市",""));
        latitude=location.getLatitude();
        longitude=location.getLongitude();
        // The fix is also saved in static fields so the search screen can be opened near the last
        // known location.
        locLat=location.getLatitude();
        locLng=location.getLongitude();
    }

    @Override
    public void selectPhone(String tel, String telName) {
        editText3.setText(""+tel);
    }

    /**
     * Static, so the values outlive this activity and seed searches from later instances before a
     * new fix arrives.
     */
    private static double locLat;
    private static double locLng;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_btn) {
            startActivityForResult(new Intent(this,AddressBookAct.class).putExtra("select",1),10);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }else if (v.getId()==R.id.txlView) {
            showFragment(phoneContactsFrm, "phoneContactsFrm");
        }else if (v.getId()==R.id.editText2) {
            startActivityForResult(new Intent(this, AddressSearchActivity.class).putExtra("locLat", locLat).putExtra("locLng", locLng), 30);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

}
