/*
 * Shows a paged list of sheets fetched from "api/getsheet/" with the sheetfilter "重驶单" and the car
 * code stored under SELECT_CAR_CODE. setUserVisibleHint doubles as the request trigger: it sends a
 * page starting after lastId, and getData either replaces the list (refresh) or appends to it
 * (load more), depending on isLoading. Before rows reach the adapter, getData builds two price
 * lists per row. Scrolling to the bottom sets the lastId cursor and isLoading before re-calling
 * setUserVisibleHint. Returning from the order detail screen resets the cursor and reloads from
 * the first page.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import yljy.zkwl.com.lly_new.Activity.Act_OrderDetail;
import yljy.zkwl.com.lly_new.Adapter.Adapter_Main_Fr1;
import yljy.zkwl.com.lly_new.BaseFragment;
import yljy.zkwl.com.lly_new.Model.BillListBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.LoadingUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;

public class Fragment_2 extends BaseFragment implements AbsListView.OnScrollListener {
    @BindView(R.id.list)
    ListView lv;

    LoadingUtil loading;

    LoginBean bean;

    /**
     * The adapter is built over this same list; getData clears it on a refresh and appends to it
     * on a page load.
     */
    List<BillListBean.ObjsBean> datas = new ArrayList<>();
    Adapter_Main_Fr1 adapter;

    /**
     * True only while a load-more request is in flight, so getData can tell a next page (append)
     * from a refresh (replace).
     */
    boolean isLoading;
    /**
     * Set by onScroll to one past the last visible row and to the row count; onScrollStateChanged
     * compares the two.
     */
    int last_index;
    int total_index;
    View loadmoreView;
    /**
     * Paging cursor sent as "lastid": the seqid of the last loaded row for a next page, or ""
     * after the fragment is hidden or the detail screen returns.
     */
    String lastId;

    @Override
    protected int setView() {
        return R.layout.home_fr_1;
    }

    @Override
    protected void initView() {
        loading = new LoadingUtil(getActivity());

        adapter = new Adapter_Main_Fr1(getContext(), datas, R.layout.item_main_fr1, this);
        lv.setOnScrollListener(this);

        loadmoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_view, null);
        // Passing false for isSelectable keeps taps on the footer from reaching onItemClick, so
        // every clicked position indexes a real row in datas.
        lv.addFooterView(loadmoreView, null, false);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), Act_OrderDetail.class);
                intent.putExtra("no", datas.get(position).getNo());
                // bean is filled by updateView, which initData and every getData call run.
                intent.putExtra("mcode", bean.getProfile().getCode());
                intent.putExtra("palteno", datas.get(position).getVeh().getVehcile__plateno());
                intent.putExtra("isKSD", !TextUtils.isEmpty(datas.get(position).getHeavyno()));
                startActivityForResult(intent, 1);
            }
        });
        // Asks for storage and phone-state permissions with request code 2 as soon as the views
        // are set up.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, 2);
    }

    @Override
    protected void initData() {
        // Runs the first request through the same path the framework uses when the tab becomes
        // visible.
        setUserVisibleHint(true);
        updateView();
    }

    private void updateView() {
        bean = JSON.parseObject((String) SpUtils.get(getActivity(), "loginfo", ""), LoginBean.class);
        // The price flag is true only for role 0 with a non-null actual carrier. For example, role
        // 0 with no carrier gives false, and no saved login info gives false.
        adapter.setPriceFlag(bean==null? false:bean.getProfile().getRole()==0 && bean.getProfile().getActual_carrier()!=null);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The rootView check skips requests that arrive before the fragment's view exists, for
        // example a visibility hint sent early.
        if (getUserVisibleHint() && rootView != null) {
            Map<Object, Object> map = new HashMap<>();
            map.put("lastid", lastId);
            map.put("sheetfilter", "重驶单");
            map.put("code", SpUtils.get(getContext(), "SELECT_CAR_CODE", ""));
            sendHttp(0, "api/getsheet/", map, BillListBean.class);
            // The blocking loading dialog appears only when the list is empty; refreshes and pages
            // over existing rows show only the footer or nothing.
            if (datas.size() == 0)
                loading.show();
        } else {
            // Hiding the fragment drops the cursor, so the next visible hint fetches from the
            // start.
            lastId = "";
        }
    }

    @Override
    public void getData(int type, Object object) {
        BillListBean bean = (BillListBean) object;
        // isLoading must be read before it is reset below: false means a refresh, so old rows are
        // dropped; true means a next page, so rows are kept.
        if (!isLoading)
            datas.clear();

        isLoading = false;
        loadmoreView.setVisibility(View.GONE);

        for (int i = 0; i < bean.getObjs().size(); i++) {
            BillListBean.ObjsBean b = bean.getObjs().get(i);
            // Eight amounts in a fixed order, so each index keeps the same meaning for every row.
            List<Float> priceMap = new ArrayList<>();
            priceMap.add(b.getCargo().getPayprice());
            priceMap.add(b.getCargo().getRealcnpcoilprice());
            priceMap.add(b.getCargo().getRealoilprice());
            priceMap.add(b.getCargo().getRealofflineoilprice());
            priceMap.add(b.getCargo().getRealetcprice());
            priceMap.add(b.getCargo().getRealofflineetcprice());
            priceMap.add(b.getCargo().getPaydriveretcprice());
            priceMap.add(b.getCargo().getInvoiceprice());

            // Each of the first seven entries uses the full amount if its paid-time string is
            // non-empty, and the partly paid "havepay" amount otherwise.
            List<Float> havePriceMap = new ArrayList<>();
            if (TextUtils.isEmpty(b.getPaidtotime())) {
                havePriceMap.add(b.getCargo().getHavepayprice());
            } else {
                havePriceMap.add(b.getCargo().getPayprice());
            }
            if (TextUtils.isEmpty(b.getCnpcoilpaidtime())) {
                havePriceMap.add(b.getCargo().getHavepaycnpcoilprice());
            } else {
                havePriceMap.add(b.getCargo().getRealcnpcoilprice());
            }
            if (TextUtils.isEmpty(b.getOilpaidtime())) {
                havePriceMap.add(b.getCargo().getHavepayoilprice());
            } else {
                havePriceMap.add(b.getCargo().getRealoilprice());
            }
            if (TextUtils.isEmpty(b.getOfflineoilpaidtime())) {
                havePriceMap.add(b.getCargo().getHavepayofflineoilprice());
            } else {
                havePriceMap.add(b.getCargo().getRealofflineoilprice());
            }
            if (TextUtils.isEmpty(b.getEtcpaidtime())) {
                havePriceMap.add(b.getCargo().getHavepayetcprice());
            } else {
                havePriceMap.add(b.getCargo().getRealetcprice());
            }
            if (TextUtils.isEmpty(b.getOfflineetcpaidtime())) {
                havePriceMap.add(b.getCargo().getHavepayofflineetcprice());
            } else {
                havePriceMap.add(b.getCargo().getRealofflineetcprice());
            }
            if (TextUtils.isEmpty(b.getPaydriveretcpaidtime())) {
                // The driver ETC entry has no partly paid amount, so it counts 0 until its paid
                // time is set.
                havePriceMap.add(0.0f);
            } else {
                havePriceMap.add(b.getCargo().getPaydriveretcprice());
            }
            // Entry 7 is the sum of entries 0–6. For example, payprice 100 with paidtotime set, an
            // unpaid CNPC oil amount with havepay 20, and all others 0 give a total of 120.
            havePriceMap.add(havePriceMap.get(0) + havePriceMap.get(1) + havePriceMap.get(2) + havePriceMap.get(3) + havePriceMap.get(4) + havePriceMap.get(5) + havePriceMap.get(6));
            b.getCargo().setPriceMap(priceMap);
            b.getCargo().setHavePriceMap(havePriceMap);
        }

        datas.addAll(bean.getObjs());
        adapter.RefreshData(datas);
        loading.cancle();

        // Re-reads the saved login info after every response, so the price flag and bean follow
        // any change to the stored profile.
        updateView();
    }

    @Override
    public void onFail(int type) {
        // Clearing isLoading and hiding the footer lets the next idle-at-bottom scroll retry the
        // page.
        isLoading = false;
        loadmoreView.setVisibility(View.GONE);
        loading.cancle();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 5 plus 10 visible equals a total of 15 when the last row is on
        // screen. The footer is counted in the total, so the footer must be visible.
        last_index = firstVisibleItem + visibleItemCount;
        total_index = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs once the list stops at the bottom; isLoading blocks a second request until getData
        // or onFail runs.
        if (last_index == total_index && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
            isLoading = true;
            loadmoreView.setVisibility(View.VISIBLE);
            if (datas.size() > 0) {
                // With an empty list, lastId is left as it was, so the request uses the current
                // cursor.
                lastId = datas.get(datas.size() - 1).getSeqid();
            }
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the detail screen, whatever its codes, reloads from the first page.
        // isLoading is normally false here, so getData replaces the list.
        lastId = "";
        setUserVisibleHint(true);
    }
}
