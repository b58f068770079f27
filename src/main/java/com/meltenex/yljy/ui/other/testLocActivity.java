/*
 * Debug screen that lists saved location records from the LitePal database. Each tab loads one
 * table into the shared list, and the adapter shows every row as Gson JSON.
 */
package com.meltenex.yljy.ui.other;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.thirdparty.map.bean.LocaAll;
import com.meltenex.yljy.thirdparty.map.bean.LocaAllData;
import com.meltenex.yljy.thirdparty.map.bean.Locafail;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class testLocActivity extends MyActivity {
    @BindView(R.id.testlist)
    ListView testlist;
    @BindView(R.id.success)
    TextView success;
    @BindView(R.id.fail)
    TextView fail;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.clear)
    TextView clear;

    /**
     * Shared between selectLoca and the adapter, so it is cleared and refilled in place rather
     * than replaced, then the adapter is notified.
     */
    List<Object> list = new ArrayList<>();
    myadapter ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testlayout);
        ButterKnife.bind(this);
        ad = new myadapter(this, R.layout.item_test, list);
        testlist.setAdapter(ad);
        // Opens on the LocaAll records, the same view as tapping success.
        selectLoca(1);

    }

    @OnClick({R.id.all, R.id.fail, R.id.success, R.id.clear})
    public void onViewClicked(View view) {
        // success maps to type 1 (LocaAll), fail to type 2 (Locafail) and all to type 3
        // (LocaAllData).
        switch (view.getId()) {
            case R.id.success:
                selectLoca(1);

                break;
            case R.id.fail:
                selectLoca(2);
                break;
            case R.id.all:
                selectLoca(3);
                break;
            default:
                break;
        }
    }

    public void selectLoca(int type) {
        // Any value other than 1 or 2 falls to the LocaAllData branch, so 3 and every unexpected
        // number load the same table.
        if (type == 1) {
            List<LocaAll> locaList = DataSupport.findAll(LocaAll.class);
            list.clear();
            list.addAll(locaList);
        } else if (type == 2) {
            List<Locafail> locaList = DataSupport.findAll(Locafail.class);
            list.clear();
            list.addAll(locaList);
        } else {
            List<LocaAllData> locaList = DataSupport.findAll(LocaAllData.class);
            list.clear();
            list.addAll(locaList);
        }
        ad.notifyDataSetChanged();
    }

    private void deleteAllLoca(int type) {
        if (type == 1) {
            DataSupport.deleteAll(LocaAll.class);
        } else {
            DataSupport.deleteAll(Locafail.class);
        }
        list.clear();
        ad.notifyDataSetChanged();
    }


    class myadapter extends UniversalAdapter<Object> {

        public myadapter(Context context, int layoutId, List<Object> mList) {
            super(context, layoutId, mList);

        }

        @Override
        protected void getExView(int position, ViewHolder holder, Object s) {

            // Each row shows the record serialised as JSON, so every field shows without a
            // per-class layout.
            holder.getTextView(R.id.testtest).setText(new Gson().toJson(s));
        }
    }
}
