/*
 * Lists the user's saved addresses from the server and lets the user open, edit or delete each
 * one. When "select" is 1, a tap instead sends the chosen address back to the caller and closes
 * the page. initData fills dataList, DataAdapter draws it, and the row buttons store the row index
 * in operIndex. toEdit, showDelConfirm, deleteAddr and addrSet later read that shared index. The
 * list is reloaded on onResume only when setRefreshFlag was called first.
 */
package com.meltenex.yljy.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.fragment.AbAlertDialogFragment;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.startNew.cityfreight.view.UniversalAdapter;
import com.meltenex.yljy.startNew.myutils.CoordinateConvert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:地址选择
 */
public class AddressBookAct extends MyActivity {
    private static final String TAG = "AddressBookAct";
    /**
     * Assigned in onCreate, so it always points to the most recently created instance.
     */
    public static AddressBookAct handle;

    private Button addBtn;
    private ListView listView = null;
    private DataAdapter adapter;
    /**
     * Backing list shared by the adapter and every handler. Each map holds string fields, and it
     * holds Double "longitude" and "latitude" only when the server sent a point.
     */
    private List<HashMap<String, Object>> dataList;
    /**
     * Four menu labels; the delete entry also carries a textColor resource.
     */
    private List<HashMap<String, Object>> dataListOpreat;
    //操作的当前列表index
    private int operIndex = 0;

    private int refresh = 0;
    private LinearLayout noDataInfoLayout;
    private String selectType;
    //select为1时点击条目选择地址并返回，否则查看地址位置
    private int select;
    /**
     * Overwritten in onCreate, where a missing extra gives 0. It is then passed to setResult as
     * the result code.
     */
    private int requestCode = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.seting_address_book_list);
        currentTitleBar();
        handle = this;
        selectType = getIntent().getStringExtra("selectType");
        select = getIntent().getIntExtra("select",0);
        requestCode = getIntent().getIntExtra("requestCode",0);
        // The list must exist before initView, because the adapter wraps this same instance.
        // initData then runs last, because it notifies that adapter.
        dataList = new ArrayList<HashMap<String, Object>>();
        initOpreatData();
        initView();
        initData();
    }

    public void initOpreatData() {
        dataListOpreat = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("name", "设为默认起运地址");
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("name", "设为默认终到地址");
        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("name", "修    改");
        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("name", "删    除");
        map3.put("textColor", R.color.orange);
        dataListOpreat.add(map);
        dataListOpreat.add(map1);
        dataListOpreat.add(map2);
        dataListOpreat.add(map3);
    }

    public void initView() {
        //添加地址按钮
        addBtn = (Button) findViewById(R.id.addBtn);
        // Opening the add page does not reload the list by itself. A reload on return happens only
        // if setRefreshFlag was called.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddressBookAct.this, AddressPlusAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        noDataInfoLayout = (LinearLayout) findViewById(R.id.noDataInfoLayout);
        listView = (ListView) findViewById(R.id.mListView);
        adapter = new DataAdapter(this, R.layout.seting_address_book_list_item, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                /**
                 * 如果进入选择地址，点击条目选择地址
                 */
                if (dataList.get(position).get("longitude") == null) {
                    return;
                }
                if (select == 1) {
                    setSelectData(position);
                } else {
                    Map<String, Object> map = dataList.get(position);
                    String longitude = AbStrUtil.obj2Str(map.get("longitude"));
                    String latitude = AbStrUtil.obj2Str(map.get("latitude"));

                    Intent intent = new Intent();
                    // The stored Double is turned into a string and parsed back, so the extra
                    // carries the converted coordinate as a double.
                    intent.putExtra("longitude", Double.parseDouble(longitude));
                    intent.putExtra("latitude", Double.parseDouble(latitude));
                    intent.putExtra("locname", AbStrUtil.obj2Str(map.get("locname")));
                    intent.putExtra("man", AbStrUtil.obj2Str(map.get("man")));
                    intent.putExtra("phone", AbStrUtil.obj2Str(map.get("phone")));
                    intent.putExtra("addrname", AbStrUtil.obj2Str(map.get("addrname")));
                    intent.setClass(AddressBookAct.this, AddressLocationInfoAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        });
    }

    private void setSelectData(int position) {
        Map<String, Object> map = dataList.get(position);
        String longitude = AbStrUtil.obj2Str(map.get("longitude"));
        String latitude = AbStrUtil.obj2Str(map.get("latitude"));

        Intent intent = new Intent();
        intent.putExtra("longitude", Double.parseDouble(longitude));
        intent.putExtra("latitude", Double.parseDouble(latitude));
        intent.putExtra("locname", AbStrUtil.obj2Str(map.get("locname")));
        intent.putExtra("man", AbStrUtil.obj2Str(map.get("man")));
        intent.putExtra("phone", AbStrUtil.obj2Str(map.get("phone")));
        intent.putExtra("addrname", AbStrUtil.obj2Str(map.get("addrname")));
        // The caller receives requestCode as the result code, for example 0 when no "requestCode"
        // extra was passed. finish then returns to the caller.
        setResult(requestCode, intent);
        finish();
    }

    /*
     * 加载页面*/
    public void initData() {
        // Clearing and notifying first removes the old rows while the request runs, so a rejected
        // response leaves an empty list.
        dataList.clear();
        adapter.notifyDataSetChanged();
        mAbHttpUtil.post2("api/getaddrbook/", new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess" + content);

                JSONObject object;
                if (ResultAnalysis.resState(content, AddressBookAct.this)) {
                    object = ResultAnalysis.str2json(content);
                    try {
                            JSONArray array = object.getJSONArray("objs");
                            // An empty "objs" array shows the no-data layout and returns before
                            // the list is made visible.
                            if (array == null || array.length() == 0) {
                                noDataInfoLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                return;
                            }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            HashMap<String, Object> perMap = new HashMap<String, Object>();
                            perMap.put("id", AbStrUtil.obj2Str(obj.get("id")));
                            perMap.put("dftflag", AbStrUtil.obj2Str(obj.get("dftflag")));
                            perMap.put("phone", AbStrUtil.obj2Str(obj.get("phone")));
                            perMap.put("man", AbStrUtil.obj2Str(obj.get("man")));
                            perMap.put("addrname", AbStrUtil.obj2Str(obj.get("addrname")));

                            // Each entry needs a "loc" object with a "name" and a "point" array.
                            // Otherwise a JSONException ends the loop, and the rows added so far
                            // are never shown, because the notify call below is skipped.
                            JSONObject locJSON = obj.getJSONObject("loc");
                            perMap.put("locname", AbStrUtil.obj2Str(locJSON.get("name")));
                            JSONArray pointArray = locJSON.getJSONArray("point");
                            if (pointArray != null && pointArray.length() != 0) {
                                // Point index 1 is passed first and index 0 second. Result index 1
                                // is then stored as longitude and index 0 as latitude.
                                double[] bdPoint = CoordinateConvert.gcj2BD09(Double.valueOf(AbStrUtil.obj2Str(pointArray.get(1))), Double.valueOf(AbStrUtil.obj2Str(pointArray.get(0))));
                                perMap.put("longitude", bdPoint[1]);
                                perMap.put("latitude", bdPoint[0]);
                            }
                            dataList.add(perMap);
                        }
                        // These run only after all entries were added, switching from the no-data
                        // layout back to the list.
                        noDataInfoLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // 开始执行前
            public void onStart() {
                Log.d(TAG, "onSuccess-load");
                AddressBookAct.this.showProgressDialog("载入中...");
            }

            // 完成后调用，失败，成功都调用
            public void onFinish() {
                Log.d(TAG, "onFinish-load");
                AddressBookAct.this.removeDialog();

            }

            // 获取数据失败会调用这里
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                AddressBookAct.this.failureDeal(statusCode, content, error);
            }

        });
    }

    class DataAdapter extends UniversalAdapter<HashMap<String, Object>> {

        public DataAdapter(Context context, int resId, List<HashMap<String, Object>> dataList) {
            super(context, resId, dataList);
        }

        @Override
        protected void getExView(final int position, ViewHolder holder, HashMap<String, Object> map) {
            holder.setText(R.id.name_text, "收货人: " + map.get("man"));
            holder.setText(R.id.tel_text, (String) map.get("phone"));
            holder.setText(R.id.addr_text, (String) map.get("locname"));

            ImageView default_check = (ImageView) holder.getView(R.id.default_check);
            TextView default_text = (TextView) holder.getView(R.id.default_text);
            default_check.setVisibility(View.VISIBLE);
            default_text.setVisibility(View.VISIBLE);

            // dftflag compared with the start and end constants picks the default-start label, the
            // default-end label, or hides all three views.
            if (map.get("dftflag").equals(Constant.ADDR_BOOK_START)) {
                default_check.setImageResource(R.drawable.blue_check);
                holder.getView(R.id.addr_blod).setVisibility(View.VISIBLE);
                default_text.setText("默认起运地");
            } else if (map.get("dftflag").equals(Constant.ADDR_BOOK_END)) {
                default_check.setImageResource(R.drawable.blue_check);
                holder.getView(R.id.addr_blod).setVisibility(View.VISIBLE);
                default_text.setText("默认终到地");
            } else {
                default_check.setVisibility(View.INVISIBLE);
                default_text.setVisibility(View.INVISIBLE);
                holder.getView(R.id.addr_blod).setVisibility(View.GONE);
            }

            holder.getView(R.id.editView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click captures this row's position, so toEdit opens the entry at that
                    // index.
                    operIndex = position;
                    operIndex = position;
                    toEdit();
                }
            });
            holder.getView(R.id.delView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before the dialog opens, so the confirm button deletes
                    // the row that was tapped.
                    operIndex = position;
                    showDelConfirm();
                }
            });
        }
    }

    /**
     * Every field is sent as a string, including longitude and latitude, which become an empty or
     * missing value when the row had no point.
     */
    private void toEdit() {
        Map<String, Object> map = dataList.get(operIndex);

        Intent intent = new Intent();
        intent.setClass(this, AddressPlusAct.class);
        intent.putExtra("edit", true);
        intent.putExtra("id", AbStrUtil.obj2Str(map.get("id")));
        intent.putExtra("addrname", AbStrUtil.obj2Str(map.get("addrname")));
        intent.putExtra("man", AbStrUtil.obj2Str(map.get("man")));
        intent.putExtra("phone", AbStrUtil.obj2Str(map.get("phone")));
        intent.putExtra("locname", AbStrUtil.obj2Str(map.get("locname")));
        intent.putExtra("dftflag", AbStrUtil.obj2Str(map.get("dftflag")));
        intent.putExtra("longitude", AbStrUtil.obj2Str(map.get("longitude")));
        intent.putExtra("latitude", AbStrUtil.obj2Str(map.get("latitude")));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void showDelConfirm() {
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView msgTextView = (TextView) view.findViewById(R.id.msgTextView);
        msgTextView.setText("您确定要删除此地址吗?");
        AbDialogUtil.showAlertDialog("温馨提示", view,
                new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // The id is read when the user confirms, using operIndex at that moment.
                        String id = AbStrUtil.obj2Str(dataList.get(operIndex).get("id"));
                        deleteAddr(id);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    /**
     * Sends the new default flag for one address. On success it changes only the row at operIndex
     * and leaves the other rows' flags as they were.
     */
    public void addrSet(String id, String dftflag) {
        // 设置请求参数
        AbRequestParams params = new AbRequestParams();
        params.put("addrid", id);
        params.put("dftflag", dftflag);
        final String flag = dftflag;
        // 设置回调函数
        AbStringHttpResponseListener amListener = new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, AddressBookAct.this)) {
                    HashMap<String, Object> mapOper = dataList.get(operIndex);
                    // The same map is removed and reinserted at the same index, so the order is
                    // kept and the adapter redraws it with the new flag.
                    mapOper.put("dftflag", flag);
                    dataList.remove(operIndex);
                    dataList.add(operIndex, mapOper);
                    adapter.notifyDataSetChanged();
                }
                AbToastUtil.showToast(AddressBookAct.this,
                        ResultAnalysis.resMsg(content));
            }

            // 开始执行前
            public void onStart() {
                AddressBookAct.this.showProgressDialog("正在执行操作...");
            }

            // 完成后调用，失败，成功都调用
            public void onFinish() {
                AddressBookAct.this.removeDialog();

            }

            // 获取数据失败会调用这里
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                AddressBookAct.this.failureDeal(statusCode, content, error);
            }

        };
        mAbHttpUtil.post2("api/addrbookset/", params, amListener);
    }

    public void deleteAddr(String id) {
        // 设置请求参数
        AbRequestParams params = new AbRequestParams();
        params.put("addrid", id);
        // 设置回调函数
        AbStringHttpResponseListener amListener = new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, AddressBookAct.this)) {
                    // The row is removed locally only after the server accepts the delete, and no
                    // reload follows.
                    dataList.remove(operIndex);
                    adapter.notifyDataSetChanged();
                }
                AbToastUtil.showToast(AddressBookAct.this, ResultAnalysis.resMsg(content));
            }

            // 开始执行前
            public void onStart() {
                AddressBookAct.this.showProgressDialog("正在删除...");
            }

            // 完成后调用，失败，成功都调用
            public void onFinish() {
                AddressBookAct.this.removeDialog();
            }

            // 获取数据失败会调用这里
            public void onFailure(int statusCode, String content, Throwable error) {
                AddressBookAct.this.failureDeal(statusCode, content, error);
            }

        };
        mAbHttpUtil.post2("api/addrbookdel/", params, amListener);
    }

    /**
     * 描述：设置标题栏
     */
    public void currentTitleBar() {
        // The boolean arguments are passed to myTitleBar as given, and the title is then centered.
        AbTitleBar myTitleBar = this.myTitleBar("历史站点", true, false);
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /**
     * Marks the list as stale. The reload happens at the next onResume, not here.
     */
    public void setRefreshFlag() {
        refresh = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after initData is started, so each call to setRefreshFlag causes
        // exactly one reload.
        if (refresh == 1) {
            initData();
            refresh = 0;
        }
    }

}
