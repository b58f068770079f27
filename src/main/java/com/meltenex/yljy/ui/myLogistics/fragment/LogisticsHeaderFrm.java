/*
 * Shows a header with a province picker, a link to a cooperating-transport screen and a grid of
 * logistics parks loaded from the server for the chosen province. onCreate borrows the host
 * activity's HTTP helper and registers a broadcast receiver. onCreateView builds the grid and its
 * adapter, then initParkData fetches parks into parkdataList, pads it with placeholder cells and
 * refreshes the grid. Tapping a park opens it and tapping a placeholder opens a web page. A long
 * press asks to delete a park, and only a successful server reply removes it locally.
 * Area-selection and update broadcasts change the province or trigger a reload.
 */
package com.meltenex.yljy.ui.myLogistics.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.LogisticsPark;
import com.meltenex.yljy.ui.myLogistics.CoopTransAct;
import com.meltenex.yljy.ui.personalCenter.AboutAppAct;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsHeaderFrm extends Fragment {

    private static final String TAG = "LogisticsHeaderFrm";

    private LayoutInflater mInflater;

    private TextView proviceView;
    private RelativeLayout myCirleLayout;
    private GridView myParkListView;


    /**
     * Backing list held by the grid's SimpleAdapter, so it is only ever changed in place (clear,
     * add, remove) and never reassigned. Each real entry is keyed by the server's field names. A
     * placeholder entry holds only dataType "kongwei".
     */
    private List<HashMap<String, Object>> parkdataList;

    /**
     * Sent as the "prov" parameter of the park request. It starts as a fixed province and is
     * replaced by the name carried in the area-selection broadcast.
     */
    private String proviceSelect = "吉林省";

    /**
     * Registered on the activity in onCreate and unregistered in onDestroy, so it lives for the
     * fragment's whole life, not just its view's.
     */
    private MyBroadcastReciver myReceiver;
    /**
     * Shared client taken from the host activity, not created here.
     */
    private AbHttpUtil mAbHttpUtil = null;

    /**
     * Arguments are an empty Bundle, and onCreate reads nothing from it.
     */
    public static LogisticsHeaderFrm newInstance() {
        LogisticsHeaderFrm fragment = new LogisticsHeaderFrm();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Casting requires the host activity to be a MyActivity, otherwise this throws
        // ClassCastException. It runs before onCreateView, so initParkData always has a client.
        mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;

        //注册广播
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        intentFilter.addAction(Constant.BROADCAST_VEHCILE_UPDATE);
        // Both actions go to one receiver, which tells them apart by action string.
        getActivity().registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.logistics_my_header, container, false);
        mInflater = inflater;
        // Order matters: this creates parkdataList and the adapter that initParkData clears and
        // refreshes, and the header views that initEvent wires up.
        initCommentView(view);
        initParkData();
        initEvent();
        return view;
    }

    /**
     * Builds the header views and an empty park list shown by the grid's adapter (each park's name
     * in a cell), and attaches the tap and long-press handlers to the park grid.
     */
    private void initCommentView(View headerView) {
        proviceView = (TextView) headerView.findViewById(R.id.proviceView);
        myCirleLayout = (RelativeLayout) headerView.findViewById(R.id.myCirleLayout);

        myParkListView = (GridView) headerView.findViewById(R.id.myParkListView);
        parkdataList = new ArrayList<HashMap<String, Object>>();
        myParkListView.setAdapter(new SimpleAdapter(getActivity(), parkdataList, R.layout.logistics_my_park_list_item,
                new String[]{"parkname"}, new int[]{R.id.parkNameView}));

        myParkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the very map stored in parkdataList, so placeholders are recognised
                // by their dataType key.
                HashMap<String, Object> map = (HashMap<String, Object>) parent.getAdapter().getItem(position);
                String dType = AbStrUtil.obj2Str(map.get("dataType"));
                // Placeholder cells lead to a web page for park applications, not to a park.
                if ("kongwei".equals(dType)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AboutAppAct.class);
                    intent.putExtra("title", "物流园招商");
                    intent.putExtra("type", Constant.SERVICE_TYPE_WEB);
                    intent.putExtra("url", URLContent.getUrl("webapi/parkapply/"));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    // Copies each string field from the map into a LogisticsPark. The location
                    // fields are present in the map only when the server sent a parkloc object.
                    LogisticsPark park = new LogisticsPark();
                    park.setCode(AbStrUtil.obj2Str(map.get("code")));
                    park.setParkcity(AbStrUtil.obj2Str(map.get("parkcity")));
                    park.setParkdesc(AbStrUtil.obj2Str(map.get("parkdesc")));
                    park.setParkimg1(AbStrUtil.obj2Str(map.get("parkimg1")));
                    park.setParkimg2(AbStrUtil.obj2Str(map.get("parkimg2")));
                    park.setParkimg3(AbStrUtil.obj2Str(map.get("parkimg3")));
                    park.setParkimg4(AbStrUtil.obj2Str(map.get("parkimg4")));
                    park.setParklogo(AbStrUtil.obj2Str(map.get("parklogo")));
                    park.setParkname(AbStrUtil.obj2Str(map.get("parkname")));
                    park.setParkphone(AbStrUtil.obj2Str(map.get("parkphone")));
                    park.setParkurl(AbStrUtil.obj2Str(map.get("parkurl")));
                    park.setParklocLat(AbStrUtil.obj2Str(map.get("parklocLat")));
                    park.setParklocLon(AbStrUtil.obj2Str(map.get("parklocLon")));
                    park.setParklocName(AbStrUtil.obj2Str(map.get("parklocName")));
                    park.setParkimgdesc1(AbStrUtil.obj2Str(map.get("parkimgdesc1")));
                    park.setParkimgdesc2(AbStrUtil.obj2Str(map.get("parkimgdesc2")));
                    park.setParkimgdesc3(AbStrUtil.obj2Str(map.get("parkimgdesc3")));
                    park.setParkimgdesc4(AbStrUtil.obj2Str(map.get("parkimgdesc4")));
                    park.setParkimgurl1(AbStrUtil.obj2Str(map.get("parkimgurl1")));
                    park.setParkimgurl2(AbStrUtil.obj2Str(map.get("parkimgurl2")));
                    park.setParkimgurl3(AbStrUtil.obj2Str(map.get("parkimgurl3")));
                    park.setParkimgurl4(AbStrUtil.obj2Str(map.get("parkimgurl4")));
                    park.setPageview(AbStrUtil.obj2Str(map.get("pageview")));

                    Bundle bundle = new Bundle();
                    // The park goes as a Serializable inside a Bundle nested under the extra
                    // "bundle", so the receiving screen must unpack both levels.
                    bundle.putSerializable("park", park);
                    Intent intent = new Intent();
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        });

        myParkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = (HashMap<String, Object>) parent.getAdapter().getItem(position);
                String dType = AbStrUtil.obj2Str(map.get("dataType"));
                // Placeholders cannot be deleted.
                if (!"kongwei".equals(dType)) {
                    delParkConfirm(AbStrUtil.obj2Str(map.get("code")), AbStrUtil.obj2Str(map.get("parkname")), position);
                    // Consumed, so the click handler does not also open the park.
                    return true;
                }
                // A placeholder's long press is left to the click handler.
                return false;
            }
        });
    }

    private void initEvent() {
        proviceView.setOnClickListener(new ViewClickListener());
        myCirleLayout.setOnClickListener(new ViewClickListener());
    }

    public void delParkConfirm(final String code, String pname, final int position) {
        // Inflated with no parent because the dialog supplies the container.
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText("您确认要删除  " + pname + " 吗?");
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                // Only confirming deletes; cancelling leaves the list untouched.
                delMyPark(code, position);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    private void refreshParkView() {
        // Tells the grid the list changed and recomputes its height from the current item count and
        // column count. Without this, the header keeps the old cells and height after padding or
        // deletion.
        ((SimpleAdapter) myParkListView.getAdapter()).notifyDataSetChanged();
        AbViewUtil.setAbsListViewHeight(myParkListView, myParkListView.getNumColumns(), 1);
    }

    private void delMyPark(final String code, final int position) {
        AbRequestParams params = new AbRequestParams();
        // The park is identified to the server by its code, sent as "oldcode".
        params.put("oldcode", code);
        mAbHttpUtil.post2("api/mdselectpark/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // resState decides whether the server accepted the request, and its message is
                // toasted whether or not it did.
                boolean isOk = ResultAnalysis.resState(content, getActivity());
                if (isOk) {
                    // Removes by the position captured at long-press time, and the list is not
                    // padded again. For example, deleting one of 8 cells leaves 7 until the next
                    // reload.
                    parkdataList.remove(position);
                    refreshParkView();
                }
                AbToastUtil.showToast(getActivity(), ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d(TAG, "onFailure");
            }
        });
    }


    public void initParkData() {
        // Clearing and refreshing before the request makes the previous province's parks disappear
        // and the grid shrink while the new list loads.
        parkdataList.clear();
        refreshParkView();
        AbRequestParams params = new AbRequestParams();
        params.put("prov", proviceSelect);
        mAbHttpUtil.post2("api/getlogpark/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                boolean isOk = ResultAnalysis.resState(content, getActivity());
                if (isOk) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        // getJSONArray throws JSONException when "objs" is absent. The catch below
                        // lets padding still run, keeping any parks parsed before the error.
                        JSONArray journeysArr = object.getJSONArray("objs");
                        if (journeysArr != null && journeysArr.length() != 0) {
                            for (int i = 0; i < journeysArr.length(); i++) {
                                JSONObject tempJson = journeysArr.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("code", AbStrUtil.objGetStr(tempJson, "code"));
                                map.put("parkname", AbStrUtil.objGetStr(tempJson, "parkname"));
                                map.put("parkcity", AbStrUtil.objGetStr(tempJson, "parkcity"));
                                map.put("parklogo", AbStrUtil.objGetStr(tempJson, "parklogo"));
                                map.put("parkdesc", AbStrUtil.objGetStr(tempJson, "parkdesc"));
                                map.put("parkimg1", AbStrUtil.objGetStr(tempJson, "parkimg1"));
                                map.put("parkimg2", AbStrUtil.objGetStr(tempJson, "parkimg2"));
                                map.put("parkimg3", AbStrUtil.objGetStr(tempJson, "parkimg3"));
                                map.put("parkimg4", AbStrUtil.objGetStr(tempJson, "parkimg4"));
                                map.put("parkurl", AbStrUtil.objGetStr(tempJson, "parkurl"));
                                map.put("parkphone", AbStrUtil.objGetStr(tempJson, "parkphone"));
                                map.put("parkimgdesc1", AbStrUtil.objGetStr(tempJson, "parkimgdesc1"));
                                map.put("parkimgdesc2", AbStrUtil.objGetStr(tempJson, "parkimgdesc2"));
                                map.put("parkimgdesc3", AbStrUtil.objGetStr(tempJson, "parkimgdesc3"));
                                map.put("parkimgdesc4", AbStrUtil.objGetStr(tempJson, "parkimgdesc4"));

                                map.put("parkimgurl1", AbStrUtil.objGetStr(tempJson, "parkimgurl1"));
                                map.put("parkimgurl2", AbStrUtil.objGetStr(tempJson, "parkimgurl2"));
                                map.put("parkimgurl3", AbStrUtil.objGetStr(tempJson, "parkimgurl3"));
                                map.put("parkimgurl4", AbStrUtil.objGetStr(tempJson, "parkimgurl4"));

                                map.put("ismypark", AbStrUtil.objGetStr(tempJson, "ismypark"));
                                map.put("pageview", AbStrUtil.objGetStr(tempJson, "pageview"));//浏览量
                                // parkloc is optional. Its point array is read as longitude at
                                // index 0 and latitude at index 1.
                                JSONObject parklocObj = AbJsonUtil.getJSONObject(tempJson, "parkloc");
                                if (parklocObj != null) {
                                    JSONArray parkpointArr = parklocObj.getJSONArray("point");
                                    map.put("parklocLat", AbStrUtil.obj2Str(parkpointArr.get(1)));//纬度
                                    map.put("parklocLon", AbStrUtil.obj2Str(parkpointArr.get(0)));//经度
                                    map.put("parklocName", AbStrUtil.objGetStr(parklocObj, "name"));
                                }
                                parkdataList.add(map);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Pads the grid to at least 8 cells. For example, 3 parks get 5 placeholders
                    // for 8 cells, 0 parks get 8 placeholders, and 10 parks get none.
                    while (parkdataList.size() < 8) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("dataType", "kongwei");
                        parkdataList.add(map);
                    }
                    // Refresh only after padding so the height is computed from the final cell
                    // count.
                    refreshParkView();
                } else {
                    // On a rejected request the list stays empty from the clear above, with no
                    // placeholders.
                    AbToastUtil.showToast(getActivity(), ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // On a network failure nothing is shown: the list stays empty and no toast
                // appears.
                Log.d(TAG, "onFailure");
            }
        });
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never ran.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    /**
     * One listener class serves both header views and dispatches on the clicked view's id.
     */
    class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.proviceView:
                    intent.setClass(getActivity(), AreaSelectSimpleAct.class);
                    // Opens the area picker at province level. The "from" tag is returned in the
                    // selection broadcast, and the receiver below uses it to ignore selections
                    // started elsewhere.
                    intent.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_PROVICE);
                    intent.putExtra("selectIndex", 0);
                    intent.putExtra("from", "LogisticsPark_proviceView");//触发来源
                    intent.putExtra("areaCode", "0");
                    intent.putExtra("isShowAll", false);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.myCirleLayout:
                    intent.setClass(getActivity(), CoopTransAct.class);
                    intent.putExtra("title", "我的外协运力");
                    // Unlike the other screens opened here, no slide transition is applied.
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }


    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is never null here because the intent filter admits only the two
            // registered actions.
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {

                String from = intent.getStringExtra("from");
                //物流中心
                if ("LogisticsPark_proviceView".equals(from)) {
                    // The picked name becomes the new "prov" value, appears in the header, and
                    // replaces the grid's contents through a fresh request.
                    proviceSelect = intent.getStringExtra("name");
                    proviceView.setText(proviceSelect);
                    initParkData();
                }
            } else if (action.equals(Constant.BROADCAST_VEHCILE_UPDATE)) {
                String actionFlag = intent.getStringExtra("actionFlag");
                // Other screens ask for a reload by sending the update action with this flag, and
                // other flags are ignored.
                if ("logisticsPatk".equals(actionFlag)) {
                    initParkData();
                }
            }
        }
    }
}
