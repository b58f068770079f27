/*
 * Lets the user pick an address. It shows places around a starting coordinate passed in the
 * launching intent, runs a nearby keyword search as the user types, and returns the chosen place's
 * name, address and coordinates with result code 30. Two lists share state: locList keeps the
 * location lookup results so that clearing the search box can restore them, while poiList is what
 * the adapter draws. The type field is set to 1 by search results and to 0 when the box is
 * emptied, and it decides which tag each row shows.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.map.GeoSearchUtils;
import com.meltenex.yljy.thirdparty.map.PoiSearchUtils;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市运费添加地址信息
 */
public class AddressSearchActivity extends MyActivity
        implements GeoSearchUtils.GeoListener, PoiSearchUtils.SearchListener, View.OnClickListener {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.search_list)
    ListView searchList;

    PoiSearchUtils searchUtils;

    /**
     * poiList is the same List instance given to the adapter, so it is only changed in place with
     * clear and addAll; assigning a new list would leave the adapter drawing the old one.
     */
    List<PoiInfo> poiList = new ArrayList<>();
    List<PoiInfo> locList = new ArrayList<>();
    SearchAdapter adapter;
    double locLat;
    double locLng;
    /**
     * 0 marks location rows and 1 marks search rows; SearchAdapter reads it when drawing each row.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_search);
        ButterKnife.bind(this);
        searchUtils = new PoiSearchUtils(this, this);
        adapter = new SearchAdapter(this, R.layout.item_search_addr, poiList);

        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The click position indexes poiList directly because the adapter is backed by
                // that list.
                intent.putExtra("addr_name", poiList.get(position).name);
                intent.putExtra("addr_detail", poiList.get(position).address);
                intent.putExtra("lat", poiList.get(position).location.latitude);
                intent.putExtra("lng", poiList.get(position).location.longitude);
                // The caller reads result code 30 with the extras addr_name, addr_detail, lat and
                // lng, where lat and lng are doubles.
                setResult(30, intent);
                finish();
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores the cached location results instead of searching; that
                // list is still empty if onGeoResult has not filled it yet.
                if (s.toString().equals("")) {
                    type = 0;
                    poiList.clear();
                    poiList.addAll(locList);
                    adapter.notifyDataSetChanged();
                } else {
                    // The list is cleared before the search starts, so a search that returns
                    // nothing leaves it empty, because onGetSearchResult ignores empty results.
                    poiList.clear();
                    adapter.notifyDataSetChanged();
                    searchUtils.nearbySearch(new LatLng(locLat, locLng), s.toString());
                }
            }
        });
        leftBtn.setOnClickListener(this);
        // Missing extras default to 0.0, and the keyword search still centres on these values
        // either way.
        locLat = getIntent().getDoubleExtra("locLat", 0.0);
        locLng = getIntent().getDoubleExtra("locLng", 0.0);
        // The location lookup runs only when both values are nonzero, so a point with latitude 0.0
        // (on the equator) is skipped.
        if (locLat != 0.0 && locLng != 0.0) {
            GeoSearchUtils utils = new GeoSearchUtils(this, this);
            utils.geoLat(new LatLng(locLat, locLng));
        }
    }

    @Override
    public void onGetSearchResult(List<PoiInfo> poiResult) {
        // Null or empty results are dropped, so the list keeps whatever afterTextChanged left in
        // it.
        if (poiResult != null && poiResult.size() > 0) {
            type = 1;
            poiList.clear();
            poiList.addAll(poiResult);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }

    class SearchAdapter extends UniversalAdapter<PoiInfo> {
        public SearchAdapter(Context context, int layoutId, List mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, PoiInfo poiInfo) {
            holder.setText(R.id.addr_name, poiInfo.name);
            // A null or empty address is shown as "无".
            holder.setText(R.id.addr_detail, TextUtils.isEmpty(poiInfo.address) ? "无" : poiInfo.address);
            if (type == 1) {
                holder.setText(R.id.left_status, "[搜索]");
            } else {
                // In location mode the first row is tagged as the current position and every later
                // row as nearby.
                if (position == 0) {
                    holder.setText(R.id.left_status, "[当前定位]");
                } else {
                    holder.setText(R.id.left_status, "[周边]");
                }
            }
        }
    }

    @Override
    public void onGeoResult(List<PoiInfo> poiResult) {
        // Non-empty results fill both lists: locList keeps a copy for restoring after the search
        // box is cleared.
        if (poiResult != null && poiResult.size() > 0) {
            locList.clear();
            locList.addAll(poiResult);
            poiList.clear();
            poiList.addAll(poiResult);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGeoResult(LatLng lat) {

    }
}
