/*
 * Walks the user down a province, city and district chain one screen at a time, each level being a
 * new instance of this activity that lists the children of the code it was given. onCreate reads
 * the level (selectIndex), the depth at which picking stops (areaStep), the parent code and the
 * areas picked on earlier screens (selectTexts). It then calls initView, which wires the clicks,
 * and initData, which posts the parent code and turns the reply into dataSortList for the adapter.
 * A tap either opens the next level with those areas plus the tapped one, or, at the last level,
 * joins the names and hands them to setResData. On the province screen a location client fills the
 * top row with the current place, which can be sent instead of a list entry.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.personalCenter.model.SortModel;
import com.meltenex.yljy.utils.CharacterParser;
import com.meltenex.yljy.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaSelectSimpleAct extends MyActivity {
    private final static String TAG = AreaSelectSimpleAct.class.getSimpleName();
    private LinearLayout topLayout;
    private TextView topNameView;
    private List<HashMap<String, Object>> dataList;
    private List<SortModel> dataSortList;
    private ListView listView;
    private DataAdapter adapter;
    private CharacterParser characterParser;
    private com.meltenex.yljy.utils.PinyinComparator PinyinComparator;
    private String areaCode;
    private int areaStep;         //1:仅选省 2：选到城市 3：选到区域
    private int selectIndex;      //当前选择的等级 0：省，1：市，2：区县
    /**
     * Areas picked on earlier screens, keyed by level (0 province, 1 city). This screen never
     * changes it, so it holds only the levels above this one and can rebuild the full name on the
     * final tap.
     */
    private HashMap<Integer, SortModel> selectTexts;
    private String locationName;  //定位城市
    /**
     * Set from the tapped name on the city level, from a tapped entry of provicecity, or from the
     * located city, then sent in the result broadcast. It is not put into the next screen's
     * intent, so each instance starts with it unset.
     */
    private String selectCity;

    private List<String> titles;
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();

    private boolean isShowAll = false;  //是否显示全部

    /**
     * Values for areaStep, the number of levels to pick. On the final screen areaStep equals
     * selectIndex + 1; for example AREA_STEP_CITY (2) ends on the city screen, where selectIndex
     * is 1.
     */
    public static final int AREA_STEP_PROVICE = 1;
    public static final int AREA_STEP_CITY = 2;
    public static final int AREA_STEP_AREA = 3;

    /**
     * Codes that skip the city level: tapping one on the province screen opens the district list
     * (selectIndex 2) directly. The test is a substring search in this comma-joined string.
     */
    private String provicecity = "110000,120000,310000,500000";
    /**
     * Names in the same order as provicecity; dataSort pairs the two by index after splitting on
     * commas, so both must keep the same number of entries.
     */
    private String provicecityName = "北京市,天津市,上海市,重庆市";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.area_select_simple);
        Intent intent = getIntent();
        selectIndex = intent.getIntExtra("selectIndex", 0);
        // Example: an extra of 3 becomes 0, the province screen.
        selectIndex = selectIndex > 2 ? 0 : selectIndex; //不超过3级
        // With no extra, picking goes all the way down to the district level.
        areaStep = intent.getIntExtra("areaStep", AREA_STEP_AREA);
        areaCode = intent.getStringExtra("areaCode");
        selectTexts = (HashMap<Integer, SortModel>) intent.getSerializableExtra("selectTexts");
        isShowAll = intent.getBooleanExtra("isShowAll", false);

        // The first screen of the chain usually gets no map, so an empty one is made and later
        // lookups never hit null on the map itself.
        if (selectTexts == null) {
            selectTexts = new HashMap<>();
        }

        setTitleData(areaStep);
        // Needs selectIndex below the number of titles. The jump to index 2 only opens a new
        // screen when areaStep is 3, which keeps it in range.
        myTitleBar(titles.get(selectIndex), true, false);

        initView();
        initData();
    }

    /**
     * Builds one title per level up to areaStep. Any value other than 2 or 3 gives just the
     * province title.
     */
    private void setTitleData(int areaStep) {
        titles = new ArrayList<>();
        if (AREA_STEP_AREA == areaStep) {
            titles.add("选择省");
            titles.add("选择市");
            titles.add("选择区县");
        } else if (AREA_STEP_CITY == areaStep) {
            titles.add("选择省");
            titles.add("选择市");
        } else {
            titles.add("选择省");
        }
    }

    /**
     * Called only on the province screen, so mLocClient is set only there. dispose stops the
     * client after its first non-null result.
     */
    private void startLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll"); //百度经纬度
        option.setScanSpan(100);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 初始化应用程序，设置各个控件的初始值
     */
    public void initView() {
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        topNameView = (TextView) findViewById(R.id.topNameView);
        listView = (ListView) findViewById(R.id.mListView);

        dataList = new ArrayList<HashMap<String, Object>>();
        dataSortList = new ArrayList<SortModel>();
        // The adapter shares dataSortList, so when dataSort appends to it, notifyDataSetChanged is
        // enough to show the rows.
        adapter = new DataAdapter(dataSortList, this, R.layout.area_select_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortModel model = dataSortList.get(position);
                String selectName = model.getName();
                String selectCode = model.getId();
                // 跳转传值
                Intent intent = getIntent();
                if (selectIndex == 1) {
                    selectCity = selectName;
                }

                // Example: with areaStep 3, a tap on the district screen (selectIndex 2) ends the
                // chain here; on the province or city screen it goes to the else branch.
                if (areaStep == selectIndex + 1) { //选择结束
                    Log.w("AreaSelectSImpleOVER", selectCode + "," + selectName + "," + areaStep + "," + selectIndex + "," + isShowAll + "," + position);
                    StringBuffer namesb = new StringBuffer();
                    // Joins the stored names for levels 0 to selectIndex. The map has no entry for
                    // this screen's own level, so the tapped name is appended after the loop.
                    for (int k = 0; k <= selectIndex; k++) {
                        SortModel myarea = selectTexts.get(k);
                        // The null check covers gaps. After a provicecity jump the map holds only
                        // key 0, so key 1 is missing on the district screen.
                        if (myarea != null && !AbStrUtil.isEmpty(myarea.getName())) {
                            namesb.append(myarea.getName());
                        }
                    }
                    Log.i(TAG, "onItemClick: " + selectName);
                    namesb.append(selectName);
                    setResData(namesb.toString(), model.getId());
                } else {   //下一层级
                    SortModel myarea = new SortModel();
                    myarea.setId(selectCode);
                    myarea.setName(selectName);
                    // Saved on this level's key in a copy that is passed on to the next
                    // screen, so this screen's own map keeps only the earlier levels.
                    HashMap<Integer, SortModel> nextTexts = new HashMap<>(selectTexts);
                    nextTexts.put(selectIndex, myarea);
                    intent.setClass(AreaSelectSimpleAct.this, AreaSelectSimpleAct.class);
                    intent.putExtra("areaStep", areaStep);
                    intent.putExtra("selectTexts", nextTexts);
                    Log.w("AreaSelectSImple", selectCode + "," + selectName);
                    // For a provicecity code, the city level is skipped and the tapped name counts
                    // as the city. When picking stops above districts, the result is sent at once
                    // with that name and code.
                    if (provicecity.indexOf(selectCode) != -1) {
                        selectCity = selectName;
                        intent.putExtra("selectIndex", 2); //第三层
                        if (areaStep < AREA_STEP_AREA) { // 选择 仅到城市
                            setResData(selectName, selectCode);
                            return;
                        }
                    } else {
                        intent.putExtra("selectIndex", selectIndex + 1);
                    }
                    // The tapped code becomes the parent whose children the next screen fetches.
                    intent.putExtra("areaCode", selectCode);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        });

        // Only the province screen locates the user. On deeper levels the top row offers "不限",
        // which picks the areas above without narrowing further.
        if (selectIndex == 0) { //省 选择
            topNameView.setText("");
            locationName = "";
            topNameView.setHint("正在获取当前城市...");
            startLocation();
        } else { //其他节点选择
            topNameView.setText("不限");
        }
        // 上方位置，选择栏
        topLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (selectIndex == 0) { //省 选择
                    // With no located name yet, the row restarts the client made in startLocation,
                    // which is reachable because this branch only runs on the province screen.
                    // Once a name is known, it is sent with the code "auto-location".
                    if (AbStrUtil.isEmpty(locationName)) {
                        topNameView.setText("");
                        locationName = "";
                        topNameView.setHint("正在获取当前城市...");
                        mLocClient.start();
                    } else {
                        setResData(locationName, "auto-location");
                    }
                } else { //其他节点选择 省市区 不限
                    String selectCode = "";
                    StringBuffer namesb = new StringBuffer();
                    // Assumes keys run from 0 to size-1, as the chain of screens builds them. The
                    // code sent is the last level's. Example: on the city screen with {0:
                    // province}, it sends the province name and code.
                    for (int k = 0; k < selectTexts.size(); k++) {
                        SortModel myarea = selectTexts.get(k);
                        selectCode = myarea.getId();
                        String t = myarea.getName();
                        if (!AbStrUtil.isEmpty(t)) {
                            namesb.append(t);
                        }
                    }
                    setResData(namesb.toString(), selectCode);
                }

            }
        });

        characterParser = CharacterParser.getInstance();
        PinyinComparator = new PinyinComparator();
    }

    /**
     * Returns the choice as a broadcast, since each level was opened with startActivity and no
     * result chain exists. Receivers can tell callers apart by the forwarded "from" extra.
     */
    private void setResData(String name, String code) {
        Log.i(TAG, "setResData: " + name);
        Log.i(TAG, "setResData: " + code);
        Log.i(TAG, "setResData: " + selectCity);
        Intent intent_ = new Intent();
        intent_.setAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        intent_.putExtra("from", getIntent().getStringExtra("from"));//返回选择
        intent_.putExtra("name", name);
        intent_.putExtra("code", code);
        intent_.putExtra("selectCity", selectCity);
        sendBroadcast(intent_);
        getActManager().finishTopSameActivity(AreaSelectSimpleAct.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts areaCode as topno and expects a JSON array of objects with "name" and "no". An empty
     * array leaves the list empty, and a parse error is only printed. The progress dialog opens in
     * onStart and closes in onFinish.
     */
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("topno", areaCode);
        mAbHttpUtil.post2("api/getcity/", params, new AbStringHttpResponseListener() {
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                try {
                    JSONArray jArray = new JSONArray(content);
                    if (jArray != null && jArray.length() != 0) {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject resJson = jArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("name", resJson.getString("name"));
                            map.put("no", resJson.getString("no"));
                            dataList.add(map);
                        }
                        dataSort();
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 开始执行前
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("载入中...");
            }

            // 完成后调用，失败，成功
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }

            // 失败，调用
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    private void dataSort() {
        List<SortModel> zhiXiaSortList = new ArrayList<>();     //直辖市
        String pcitys[] = provicecity.split(",");
        String pcityNames[] = provicecityName.split(",");
        if (selectIndex == 0) { //省 选择
            for (int k = 0; k < pcitys.length; k++) {
                SortModel sortModel = new SortModel();
                sortModel.setId(pcitys[k]);
                sortModel.setName(pcityNames[k]);
                sortModel.setSortLetters(k + "");
                zhiXiaSortList.add(k, sortModel);
            }
        }
        // Each server entry becomes a SortModel tagged with the first letter of its name's pinyin.
        for (int i = 0; i < dataList.size(); i++) {
            Map<String, Object> paramMap = dataList.get(i);
            String code = AbStrUtil.obj2Str(paramMap.get("no"));
            String name = AbStrUtil.obj2Str(paramMap.get("name"));
            SortModel sortModel = new SortModel();
            sortModel.setId(code);
            sortModel.setName(name);
            String pinyin = characterParser.getSelling(name);
            // substring(0, 1) needs at least one character of pinyin for the name.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            dataSortList.add(sortModel);
        }
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            dispose(location);
        }

        public void onReceivePoi(BDLocation poiLocation) {
            dispose(poiLocation);
        }

        /**
         * A null result clears locationName, so the next tap on the top row restarts the client.
         * Otherwise the text shown depends on how deep picking goes.
         */
        private void dispose(BDLocation location) {
            if (location == null) {
                topNameView.setText("");
                locationName = "";
                topNameView.setHint("城市获取失败");
            } else {
                StringBuffer localPosition = new StringBuffer();
                if (AREA_STEP_AREA == areaStep) {
                    localPosition.append(location.getProvince());
                    localPosition.append(location.getCity());
                    localPosition.append(location.getDistrict());
                    selectCity = location.getCity();
                } else if (AREA_STEP_CITY == areaStep) {
                    selectCity = location.getCity();
                    localPosition.append(location.getProvince() + location.getCity());
                } else {
                    localPosition.append(location.getProvince());
                }

                // locationName is taken before the grey HTML suffix is appended, so the name that
                // gets sent carries no markup.
                locationName = localPosition.toString();
                localPosition.append("<font color='#b3b3b3'>(当前城市)</font>");
                topNameView.setText(Html.fromHtml(localPosition.toString()));
                mLocClient.stop();
            }
        }
    }

    /**
     * Reads names from the activity's dataSortList, the same list given to the super constructor.
     */
    class DataAdapter extends CommAdapter<AreaSelectItem> {
        public DataAdapter(List<SortModel> dataList, Context context, int layoutId) {
            super(dataList, context, layoutId);
        }

        public void setComp(View convertView) {
            TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
            holder = new AreaSelectItem();
            holder.setNameView(nameView);
        }

        public void setCompValue(int position) {
            SortModel model = dataSortList.get(position);
            holder.getNameView().setText(model.getName());
        }
    }

    public class AreaSelectItem {
        private TextView nameView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }
    }

}
