/*
 * Shows a paged list of sheets from "api/getsheet/" with the sheetfilter "异常", scoped by the car
 * code stored under SELECT_CAR_CODE. Requests go through setUserVisibleHint, which reads the
 * lastId cursor. getData uses isLoading to decide between replacing and appending rows, and
 * attaches a full-price list and a paid-price list to each row's cargo. onScroll records the
 * scroll position, and onScrollStateChanged turns reaching the bottom into a page request.
 * Returning from the detail screen clears the cursor and refreshes.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.content.Intent;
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

public class Fragment_4 extends BaseFragment implements AbsListView.OnScrollListener {
    @BindView(R.id.list)
    ListView lv;

    LoadingUtil loading;

    LoginBean bean;

    /**
     * The adapter's backing list; replaced on a refresh, appended to on paging.
     */
    List<BillListBean.ObjsBean> datas = new ArrayList<>();
    Adapter_Main_Fr1 adapter;

    /**
     * Set when a page request starts; getData and onFail both clear it.
     */
    boolean isLoading;
    int last_index;
    int total_index;
    View loadmoreView;
    /**
     * Sent as "lastid" in every request; cleared to "" when the fragment is hidden or after the
     * detail screen returns.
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
        // The footer is added as non-selectable, so item clicks only report positions of loaded
        // rows.
        lv.addFooterView(loadmoreView, null, false);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), Act_OrderDetail.class);
                intent.putExtra("no", datas.get(position).getNo());
                // bean comes from initData only.
                intent.putExtra("mcode", bean.getProfile().getCode());
                intent.putExtra("isKSD", !TextUtils.isEmpty(datas.get(position).getHeavyno()));
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void initData() {
        // Sends the first request if the view already exists, then loads the profile for the price
        // flag.
        setUserVisibleHint(true);
        bean = JSON.parseObject((String) SpUtils.get(getActivity(), "loginfo", ""), LoginBean.class);
        // For example, role 0 with a carrier set gives true, role 1 gives false, and missing login
        // info gives false.
        adapter.setPriceFlag(bean==null? false:bean.getProfile().getRole()==0 && bean.getProfile().getActual_carrier()!=null);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Both a framework hint and the manual calls from paging and onActivityResult pass through
        // here.
        if (getUserVisibleHint() && rootView != null) {
            Map<Object, Object> map = new HashMap<>();
            map.put("lastid", lastId);
            map.put("sheetfilter", "异常");
            map.put("code", SpUtils.get(getContext(), "SELECT_CAR_CODE", ""));
            sendHttp(0, "api/getsheet/", map, BillListBean.class);
            // The loading dialog is shown only while nothing is listed yet.
            if (datas.size() == 0)
                loading.show();
        } else {
            // Resetting here makes the next show fetch from the first page.
            lastId = "";
        }
    }

    @Override
    public void getData(int type, Object object) {
        BillListBean bean = (BillListBean) object;
        // No page load in progress means a refresh, so the previous rows are discarded.
        if (!isLoading)
            datas.clear();

        isLoading = false;
        loadmoreView.setVisibility(View.GONE);

        for (int i = 0; i < bean.getObjs().size(); i++) {
            BillListBean.ObjsBean b = bean.getObjs().get(i);
            // Full amounts for eight fee types, always in the same index order.
            List<Float> priceMap = new ArrayList<>();
            priceMap.add(b.getCargo().getPayprice());
            priceMap.add(b.getCargo().getRealcnpcoilprice());
            priceMap.add(b.getCargo().getRealoilprice());
            priceMap.add(b.getCargo().getRealofflineoilprice());
            priceMap.add(b.getCargo().getRealetcprice());
            priceMap.add(b.getCargo().getRealofflineetcprice());
            priceMap.add(b.getCargo().getPaydriveretcprice());
            priceMap.add(b.getCargo().getInvoiceprice());

            // An entry shows the full amount once its paid time is set, and the partly paid amount
            // before that.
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
            // Driver ETC contributes 0 until paid.
            if (TextUtils.isEmpty(b.getPaydriveretcpaidtime())) {
                havePriceMap.add(0.0f);
            } else {
                havePriceMap.add(b.getCargo().getPaydriveretcprice());
            }
            // Index 7 sums indexes 0–6, giving eight entries. For example, 200 paid in full plus
            // 40 partly paid oil is 240.
            havePriceMap.add(havePriceMap.get(0) + havePriceMap.get(1) + havePriceMap.get(2) + havePriceMap.get(3) + havePriceMap.get(4) + havePriceMap.get(5) + havePriceMap.get(6));
            b.getCargo().setPriceMap(priceMap);
            b.getCargo().setHavePriceMap(havePriceMap);
        }

        datas.addAll(bean.getObjs());
        adapter.RefreshData(datas);
        loading.cancle();
    }

    @Override
    public void onFail(int type) {
        // Clears the flag so a later bottom scroll can retry the failed page.
        isLoading = false;
        loadmoreView.setVisibility(View.GONE);
        loading.cancle();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // last_index reaches total_index only when the footer is visible. For example, 12 + 6 = 18
        // of 18 rows.
        last_index = firstVisibleItem + visibleItemCount;
        total_index = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only one page request at a time; onFail clears isLoading so paging can retry.
        if (last_index == total_index && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
            isLoading = true;
            loadmoreView.setVisibility(View.VISIBLE);
            if (datas.size() > 0) {
                // The last row's seqid becomes the cursor; with no rows the previous cursor is
                // reused.
                lastId = datas.get(datas.size() - 1).getSeqid();
            }
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the detail screen triggers a full reload from the start.
        lastId = "";
        setUserVisibleHint(true);
    }
}
