/*
 * Shows a list of loading or unloading fee standards from the cached dictionary and returns the
 * tapped entry's name to the caller. The "type" extra picks both the list and the title: 8 means
 * DELIVERY_START_STANDARD_NEW (装货费用), and any other value means the end list. The same type is
 * used as the result code. onResume refills the list each time and loads the dictionary through
 * DictModel when the cache lacks it. The header button opens JFStandardAct, and the close area
 * finishes without a result.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.widget.UniversalAdapter;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.startNew.splash.DictModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseStandActivity extends MyActivity {
    private View view;
    private ListView car_type_lv;
    private CarListAdapter adapter;
    private List<DictBean.StandardBean> list = new ArrayList<>();
    private SelectListener listener;
    LinearLayout top_close;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(this, R.layout.view_choose_standard, null);
        setContentView(view);
        // A missing extra gives 0, which selects the unloading list and title.
        type = getIntent().getIntExtra("type",0);
        car_type_lv = view.findViewById(R.id.car_type_lv);
        // The adapter keeps the list field itself, so the list is only cleared and refilled in
        // place, never replaced.
        adapter = new CarListAdapter(this, R.layout.item_choose_standard, list);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        TextView right_btn = (TextView)view.findViewById(R.id.right_btn);
        if(type == 8){
            title_tv.setText("装货费用");
        }else {
            title_tv.setText("卸货费用");
        }
        car_type_lv.setAdapter(adapter);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ChooseStandActivity.this, JFStandardAct.class);
                intent.putExtra("title", "装卸费标准");
                startActivity(intent);
            }
        });
        top_close = view.findViewById(R.id.top_close);
        top_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    public ChooseStandActivity handle;

    @Override
    protected void onResume() {
        super.onResume();
        handle = this;
        // Reloading on every resume refreshes the list after returning from JFStandardAct.
        initData(type);
    }
    void initData(int type){
        List<DictBean.StandardBean> datalist = null;
        // getDict can return null when no dictionary is cached, so the chosen list stays null in
        // that case.
        if(AbConstant.getDict(this)!=null) {
            if(type == 8) {
                datalist=  AbConstant.getDict(this).getDELIVERY_START_STANDARD_NEW();
            }else {
                datalist=  AbConstant.getDict(this).getDELIVERY_END_STANDARD_NEW();
            }
        }

        // The network load is the fallback both when the dictionary is missing and when it lacks
        // the chosen list.
        if (AbConstant.getDict(this) != null && datalist != null) {
            list.clear();
            list.addAll(datalist);
            adapter.notifyDataSetChanged();
        } else {
            DictModel dictModel = new DictModel(this);
            dictModel.loadDict("", new BaseModel.LoadListtener<String>() {
                @Override
                public void onLoadSuccess(String content) {
                    // After a successful load, the lists are read again through AbConstant.getDict
                    // rather than parsed from content.
                    list.clear();
                    if(type == 8){
                        list.addAll(AbConstant.getDict(ChooseStandActivity.this).getDELIVERY_START_STANDARD_NEW());
                    }else {
                        list.addAll(AbConstant.getDict(ChooseStandActivity.this).getDELIVERY_END_STANDARD_NEW());
                    }

                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onLoadFail(int statusCode, String content) {
                    // On failure the dialog is removed and the list keeps whatever it already
                    // held.
                    AbDialogUtil.removeDialog(ChooseStandActivity.this);
                }
            });
        }
    }


    /**
     * Binds each standard's name as plain text and its title and description as HTML rendered
     * through Html.fromHtml.
     */
    private class CarListAdapter extends UniversalAdapter<DictBean.StandardBean> {

        public CarListAdapter(Context context, int layoutId, List<DictBean.StandardBean> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, final ViewHolder holder, DictBean.StandardBean stringStandardBeanMap) {
            holder.setText(R.id.car_name, stringStandardBeanMap.getName());
            holder.getTextView(R.id.qibu_money).setText(Html.fromHtml(stringStandardBeanMap.getValue().getTitle()));
            holder.getTextView(R.id.car_weight).setText(Html.fromHtml(stringStandardBeanMap.getValue().getDesc()));
            // The row and its checkbox get the same handler, because a clickable child consumes
            // its own taps and the row handler would not see them.
            holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.getView(R.id.car_type_checkbox).setBackgroundResource(R.mipmap.car_type_check);
                    Intent intent = new Intent();
                    intent.putExtra("carname", holder.getTextView(R.id.car_name).getText().toString());
                    // The result code is the type (8 or the other value), not RESULT_OK, and
                    // "carname" holds the row's displayed name.
                    setResult(type, intent);
                    finish();
                }
            });
            holder.getView(R.id.car_type_checkbox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.getView(R.id.car_type_checkbox).setBackgroundResource(R.mipmap.car_type_check);
                    Intent intent = new Intent();
                    intent.putExtra("carname", holder.getTextView(R.id.car_name).getText().toString());
                    setResult(type, intent);
                    finish();
                }
            });
        }

    }
    /**
     * Adds "</font>" after "起步含", then drops a trailing "</font>". For example, "a起步含b</font>"
     * first becomes "a起步含</font>b</font>", then "a起步含</font>b".
     */
    private String changeStr(String sorce) {
        if (sorce.contains("起步含")) {
            sorce = sorce.replace("起步含", "起步含</font>");
        }

        int endpos = sorce.lastIndexOf("</font>");
        if (sorce.endsWith("</font>")) {
            return sorce.substring(0, endpos);
        } else {
            return sorce;
        }

    }

    /**
     * Same as the one-argument form, with s1 as the marker text. A string without s1 only loses a
     * trailing "</font>", if it has one.
     */
    private String changeStr(String sorce,String s1) {
        if (sorce.contains(s1)) {
            sorce = sorce.replace(s1, s1+"</font>");
        }
        int endpos = sorce.lastIndexOf("</font>");
        if (sorce.endsWith("</font>")) {
            return sorce.substring(0, endpos);
        } else {
            return sorce;
        }

    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
        Log.i(TAG, "setListener: ");
    }

}
