/*
 * Lets the user choose where a waybill is dispatched: own transport (listed only when the
 * "isOwnTruck" extra is 1), cooperating transport, contacts or logistics parks. Each row carries a
 * flag; a click stores it in sendType, copies it into the bill when there is one, and opens the
 * matching selection screen using this activity's own intent. When no bill was passed, the
 * selected codes come back through onActivityResult with request code 1. addTransText then builds
 * a "codes#type#(summary)" string, hands it to the screen named by the "from" extra or broadcasts
 * it, and finishes. saveBill posts the bill's fields together with sendCodes and sendType.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.TransListAct;
import com.meltenex.yljy.ui.personalCenter.item.PersonMenuItem;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendToTypeSelectAct extends MyActivity {
    private static final String TAG = "SendToTypeSelectAct";
    private ListView listView;
    private List<HashMap<String, Object>> dataList;
    private Bundle bundle;
    private StandardBill standardBill;
    /**
     * Comma-separated codes from the last selection result, sent as "sendto" by saveBill; it stays
     * empty until a non-empty result arrives.
     */
    private String sendCodes = "";
    /**
     * Flag of the last clicked row (0, 1, 3 or 4); addTransText and saveBill both read it, so a
     * row click must come before any result.
     */
    private int sendType;//送货类型
    private String category;


    /**
     * 1 (also the default when the extra is absent) shows the own-transport row; any other value
     * hides it.
     */
    private int isOwnTruck = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.way_bill_send_list);
        myTitleBar("派出运单", true, true);
        //自有运力
        isOwnTruck = getIntent().getIntExtra("isOwnTruck", 1);
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            standardBill = (StandardBill) bundle.getSerializable("standardBill");
            // category is passed on to the transport list for types 0 and 1; without a bundle it
            // stays null.
            category = standardBill.getCategory();
        }
        initView();
        initData();
    }


    /**
     * There is no flag 2, and row position is not the flag: with isOwnTruck != 1, position 0 is
     * cooperating transport (flag "1"). This is why the click listener reads the flag from the row
     * map instead of using the position.
     */
    public void initData() {
        dataList = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = null;

        if (isOwnTruck == 1) {
            map = new HashMap<String, Object>();
            map.put("title", "派给自有运力");
            map.put("flag", "0");
            dataList.add(map);
        }

        map = new HashMap<String, Object>();
        map.put("title", "派给合作运力");
        map.put("flag", "1");
        dataList.add(map);

        map = new HashMap<String, Object>();
        map.put("title", "派给通讯录");
        map.put("flag", "3");
        dataList.add(map);

        map = new HashMap<String, Object>();
        map.put("title", "派给物流园");
        map.put("flag", "4");
        dataList.add(map);

        // The adapter receives the same list as the dataList field, so setCompValue's lookups by
        // position match the rows.
        DataAdapter dataAdapter = new DataAdapter(listView, dataList, SendToTypeSelectAct.this, R.layout.list_menu_item);
        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener(new ClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example a cancelled selection, is ignored; only request code 1 is
        // handled, and it is used only when no bill was passed.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // 得到list界面传来的数据
                    Bundle bundle = data.getExtras();
                    String yCodes = bundle.getString("codes");
                    // Empty codes leave sendCodes unchanged and keep this screen open, since only
                    // addTransText calls finish.
                    if (!AbStrUtil.isEmpty(yCodes)) {
                        addTransText(yCodes);
                        // finish inside addTransText does not stop this method, so the field is
                        // still updated.
                        sendCodes = yCodes;
                    }
                    break;
            }
        }
    }

    /**
     * A code list without commas counts as 1; "a,b,c" with sendType 1 counts 3 and yields
     * "a,b,c#1#(已选择3个合作运力)". split drops trailing empty pieces, so "a,b," counts 2.
     */
    private String addTransText(String yCodes) {
        int i = 1;
        if (yCodes.contains(",")) {
            String[] s = yCodes.split(",");
            i = s.length;
        }
        String text = yCodes + "#" + sendType + "#";
        if (sendType == 0) {
            text += "(已选择" + i + "个自有运力)";
        } else if (sendType == 1) {
            text += "(已选择" + i + "个合作运力)";
        } else if (sendType == 3) {
            text += "(已选择" + i + "个通讯录)";
        } else if (sendType == 4) {
            text += "(已选择" + i + "个物流园)";
        }
        // "0" sends the text to DefinedBillPlusAct, "1" to StandardBillPlusAct2 and "transfer" to
        // StandardBillTransferAct, each through its static handle. Any other value, including a
        // missing extra, broadcasts it with the bill-status-update action under the
        // "broadcastText" extra.
        String from = getIntent().getStringExtra("from");
        if ("0".equals(from)) {
            DefinedBillPlusAct.handle.sendObjViewText(text);
        } else if ("1".equals(from)) {
            StandardBillPlusAct2.handle.sendObjViewText(text);
        } else if ("transfer".equals(from)) {
            StandardBillTransferAct.handle.sendObjViewText(text);
        } else {
            Intent bdCastIntent = new Intent();
            bdCastIntent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
            bdCastIntent.putExtra("broadcastText", text);
            sendBroadcast(bdCastIntent);
        }
        finish();
        return text;
    }

    //保存运单数据
    public void saveBill() {
        AbRequestParams params = new AbRequestParams();
        // The category sent is always the standard-sheet constant, not the bill's own category
        // field.
        params.put("category", Constant.SHEET_CATEGORY_STANDARD);

        params.put("desc", standardBill.getDesc());
        params.put("loadreq", "loadreq");//装卸要求
        params.put("weight", standardBill.getWeight());
        params.put("volume", standardBill.getVolume());
        params.put("vehtypereq", standardBill.getVehtypereq());
        params.put("vehlenreq", standardBill.getVehlenreq());
        params.put("tempreq", "0");

        params.put("startpoint", standardBill.getStartpoint());
        params.put("startman", standardBill.getStartman());
        params.put("startphone", standardBill.getStartphone());
        params.put("starttime", standardBill.getStarttime1());
        params.put("starttime2", standardBill.getStarttime2());
        params.put("endpoint", standardBill.getEndpoint());
        params.put("endman", standardBill.getEndman());
        params.put("endphone", standardBill.getEndphone());
        params.put("endtime", standardBill.getEndtime());

        params.put("invoice", standardBill.getInvoice());
        params.put("pricetype", standardBill.getPricetype());
        params.put("price", standardBill.getPrice());

        params.put("memo", standardBill.getMemo());
        params.put("startname", standardBill.getStartname());
        params.put("endname", standardBill.getEndname());
        // sendto and toflag come from this screen's latest selection, not from fields stored in
        // the bill.
        params.put("sendto", sendCodes);//派送给
        params.put("toflag", sendType + "");//送货标志


        // onStart shows the progress dialog and onFinish removes it after success or failure;
        // onFailure hands the error to failureDeal.
        mAbHttpUtil.post2("api/sheetplus/", params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, SendToTypeSelectAct.this)) {
                    JSONObject json = ResultAnalysis.str2json(content);
                    try {
                        json.getString("objid");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The server message is shown whether or not resState accepted the response.
                AbToastUtil.showToast(SendToTypeSelectAct.this, ResultAnalysis.resMsg(content));
            }

            // 开始执行前
            @Override
            public void onStart() {
                // 显示进度框
                Log.d(TAG, "onStart");
                showProgressDialog("正在保存...");
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                // 移除进度框
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }

        });
    }


    public void initView() {
        listView = (ListView) findViewById(R.id.listView1);
    }


    /**
     * setComp binds one PersonMenuItem holder to a row's views; setCompValue fills it with a
     * transparent icon and the row title, leaving the value view untouched.
     */
    class DataAdapter extends CommAdapter<PersonMenuItem> {
        @SuppressWarnings("unchecked")
        public DataAdapter(ListView listView, List<HashMap<String, Object>> data,
                           Context context, int res) {
            super(listView, data, context, res);
        }

        @Override
        public void setComp(View view) {
            ImageView iconView = (ImageView) view.findViewById(R.id.iconView);
            TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
            TextView valueView = (TextView) view.findViewById(R.id.valueTextView);

            holder = new PersonMenuItem();
            holder.setIconImgView(iconView);
            holder.setTitleTextView(titleView);
            holder.setValueTextView(valueView);
        }

        @Override
        public void setCompValue(int position) {
            // Reads the activity's dataList, the same list given to the constructor.
            HashMap<String, Object> item = dataList.get(position);

            holder.getIconImgView().setImageResource(R.drawable.transparent);
            holder.getTitleTextView().setText(AbStrUtil.obj2Str(item.get("title")));
        }
    }

    class ClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            HashMap<String, Object> item = dataList.get(position);
            // Row flags are stored as the strings "0", "1", "3" and "4", so they parse directly to
            // sendType.
            sendType = Integer.parseInt(AbStrUtil.obj2Str(item.get("flag")));
            if (standardBill != null) {
                standardBill.setToflag(sendType + "");
            }
            // Reusing the incoming intent carries all its extras (bundle, from, isOwnTruck and so
            // on) to the next screen, plus the chosen type.
            Intent intent = getIntent();
            intent.putExtra("type", sendType);
            switch (sendType) {
                case 0://派给自有运力
                    intent.setClass(SendToTypeSelectAct.this, TransListAct.class);
                    intent.putExtra("coopflag", Constant.TRANS_COOP_FLAG_OWN);
                    // Own transport passes selectOne 1, while cooperating transport passes 0.
                    intent.putExtra("selectOne", 1);
                    intent.putExtra("category", category);
                    // Without a bill, the result returns here under request code 1. With a bill,
                    // the screen is started without a result and this chooser stays open.
                    if (standardBill == null) {
                        startActivityForResult(intent, 1);
                    } else {
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case 1://派给合作运力
                    intent.setClass(SendToTypeSelectAct.this, TransListAct.class);
                    intent.putExtra("coopflag", Constant.TRANS_COOP_FLAG_COOP);
                    intent.putExtra("selectOne", 0);
                    intent.putExtra("category", category);
                    if (standardBill == null) {
                        startActivityForResult(intent, 1);
                    } else {
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                // The contacts and park screens get no coopflag or category, only the inherited
                // extras and the type.
                case 3://派给通讯录
                    intent.setClass(SendToTypeSelectAct.this, TransFriendListAct.class);
                    if (standardBill == null) {
                        startActivityForResult(intent, 1);
                    } else {
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case 4://派给物流园
                    intent.setClass(SendToTypeSelectAct.this, ParkListAct.class);
                    if (standardBill == null) {
                        startActivityForResult(intent, 1);
                    } else {
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                default:
                    break;
            }

        }
    }


}
