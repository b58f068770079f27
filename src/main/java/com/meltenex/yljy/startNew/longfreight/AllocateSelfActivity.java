/*
 * Screen that looks up vehicles by plate number and returns the chosen one to its caller. Each
 * edit of the plate field sends the region prefix plus the typed text to api/getvehinfo/. The
 * parsed objs list replaces dataList, and MyAdapter draws it in the ListView. Tapping a row, or
 * the bottom button when rows exist, puts name, chepai and code into an Intent and finishes with
 * result code 400. The region prefix is shown in areaView, which is handed to a dictionary picker
 * dialog.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.cargotrace.JFStandardAct;
import com.meltenex.yljy.widget.UniversalAdapter;
import com.meltenex.yljy.utils.AppDicViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AllocateSelfActivity extends MyActivity {

    /***
     * 编辑网省车牌
     */
    @BindView(R.id.edit_chepai)
    EditText editChepai;
    @BindView(R.id.listchepai)
    ListView listchepai;
    @BindView(R.id.area_view)
    TextView areaView;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.button1)
    Button button1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocate_self);

        ButterKnife.bind(this);

        setMyTitle("自主调车", true, "", "", -1);
        // The adapter holds this same dataList instance, so getVehInfo only has to refill the list
        // and call notifyDataSetChanged.
        adapter = new MyAdapter(this, R.layout.item_allocate_self, dataList);
        listchepai.setAdapter(adapter);
        // No header rows are added to the ListView, so position n maps straight to
        // dataList.get(n).
        listchepai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("name", dataList.get(position).getName());
                intent.putExtra("chepai", dataList.get(position).getPlateno());
                intent.putExtra("code", dataList.get(position).getCode());
                // The caller receives result code 400 with the extras name, chepai and code; the
                // bottom button sends the same three keys.
                setResult(400, intent);
                finish();
            }
        });

        // Only afterTextChanged acts, and every edit that leaves text in the field sends its own
        // request.
        editChepai.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field tints the region label green and hides the bottom bar, but it
                // leaves dataList and the shown rows as they were.
                if (s.toString().equals("")) {
                    areaView.setTextColor(getResources().getColor(R.color.trans_text_green));
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    // The query is the region label text followed by the input; for example, label
                    // "X" and input "A123" send plateno "XA123".
                    areaView.setTextColor(getResources().getColor(R.color.gray_dark));
                    //输入后的请求接口
                    getVehInfo(areaView.getText().toString() + s.toString());
                }
            }
        });
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a region does not start a search by itself; the next edit of the plate
                // field uses the new prefix.
                AppDicViewUtil viewUtil = new AppDicViewUtil(AllocateSelfActivity.this);
                viewUtil.setnNmberCom(4);
                AbDialogUtil.showDialog(viewUtil.dicChooseView(Constant.DICT_TYPE_VEH_PLACE, Constant.DICT_TYPE_VEH_PLACE_ABC, "", areaView, "选择车籍", false));

            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the list is empty; otherwise it returns the first row, with
                // the same extras a tap on position 0 would send.
                if (dataList.size() > 0) {
                    if (dataList.get(0).getTc_level() != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("name", dataList.get(0).getName());
                        intent.putExtra("chepai", dataList.get(0).getPlateno());
                        intent.putExtra("code", dataList.get(0).getCode());
                        setResult(400, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("name", dataList.get(0).getName());
                        intent.putExtra("chepai", dataList.get(0).getPlateno());
                        intent.putExtra("code", dataList.get(0).getCode());
                        setResult(400, intent);
                        finish();
                    }
                }
            }
        });

    }


    /****************************************************************************
     * 数据逻辑
     ****************************************************************************/

    List<AllocateSelfBean.ObjsBean> dataList = new ArrayList<>();

    /**
     * Created in onCreate before any request can run, so the response callbacks can use it
     * directly.
     */
    MyAdapter adapter;

    /**
     * Posts the plate query and rebuilds dataList from the reply. The list is cleared before the
     * reply is checked, so an unparsable reply or one without objs leaves it empty. The bottom bar
     * is shown only when the first returned row has tc_level 0, and this method never hides it.
     */
    private void getVehInfo(String plateno) {
        AbRequestParams params = new AbRequestParams();
        params.put("plateno", plateno);
        mAbHttpUtil.post2("api/getvehinfo/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i(MyActivity.TAG, "onSuccess: " + content);
                AllocateSelfBean bean;
                try {
                    // JsonSyntaxException extends JsonParseException, so malformed JSON lands in
                    // this catch and is treated as no data.
                    bean = new Gson().fromJson(content, AllocateSelfBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                dataList.clear();
                if (bean == null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // The objs list is used whether or not resState accepts the reply, so rows from a
                // rejected response still appear.
                if (ResultAnalysis.resState(content, AllocateSelfActivity.this)) {
                    if (bean.getObjs() != null && bean.getObjs().size() > 0) {
                        dataList.addAll(bean.getObjs());
                        if (dataList.get(0).getTc_level() == 0) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (bean.getObjs() != null && bean.getObjs().size() > 0) {
                        dataList.addAll(bean.getObjs());
                        if (dataList.get(0).getTc_level() == 0) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.i(MyActivity.TAG, "onFailure: " + content);
                // failureDeal is inherited from MyActivity; dataList keeps its previous rows on a
                // transport failure.
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Binds plate, name and vehicle type for each row. help_btn is set to GONE in both tc_level
     * cases. Only the tc_level 0 case attaches a handler, which opens JFStandardAct with the
     * driver-certification help title.
     */
    class MyAdapter extends UniversalAdapter<AllocateSelfBean.ObjsBean> {

        public MyAdapter(Context context, int layoutId, List<AllocateSelfBean.ObjsBean> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, AllocateSelfBean.ObjsBean bean) {
            holder.setText(R.id.chepai, bean.getPlateno());
            holder.setText(R.id.name, bean.getName());
            holder.setText(R.id.chechang, bean.getVehtype());
            if (bean.getTc_level() == 0) {
                holder.getTextView(R.id.help_btn).setVisibility(View.GONE);
                holder.getTextView(R.id.help_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, JFStandardAct.class);
                        intent.putExtra("title", "帮助司机认证");
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.getTextView(R.id.help_btn).setVisibility(View.GONE);
            }
        }
    }
}
