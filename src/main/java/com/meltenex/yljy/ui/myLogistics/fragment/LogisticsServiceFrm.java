/*
 * Shows a grid of twelve service cells and opens another screen when certain cells are tapped.
 * Each cell's icon and title come by position from two parallel static arrays. onCreateView
 * inflates the layout, fills dataListFwc with one map per title, attaches AdapderFWC to the grid
 * and then installs the click listener. setParams copies a vehicle's fields into instance fields
 * and keeps the ticket. The position-0 click forwards those fields as Intent extras, so they carry
 * whatever setParams last stored, or null if it was never called; only positions 0, 6, 7, 9 and 11
 * open a screen.
 */
package com.meltenex.yljy.ui.myLogistics.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.VehTicket;
import com.meltenex.yljy.ui.adapter.MySimpleAdapter;
import com.meltenex.yljy.ui.myLogistics.TransLocAct;
import com.meltenex.yljy.ui.myLogistics.WaitOpenAct;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsTransPlusFwcItem;
import com.meltenex.yljy.ui.myLogistics.model.Vehicle;
import com.meltenex.yljy.ui.ticket.PayTicketAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsServiceFrm extends Fragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LogisticsServiceFrm.
     */
    public static LogisticsServiceFrm newInstance(String ycode) {
        LogisticsServiceFrm fragment = new LogisticsServiceFrm();
        // The code is kept in the fragment's arguments under the key "ycode", because the system
        // restores arguments when it re-creates the fragment and plain fields would be lost.
        Bundle args = new Bundle();
        args.putString("ycode", ycode);
        fragment.setArguments(args);
        return fragment;
    }

    //服务icon
    private static int[] fwcIcons = {R.mipmap.icon_fw_cldw, R.mipmap.icon_fw_xslc, R.mipmap.icon_fw_csbj,
            R.mipmap.icon_fw_bglhy, R.mipmap.icon_fw_plxlbj, R.mipmap.icon_fw_yxtqlk, R.mipmap.icon_fw_wztx, R.mipmap.icon_fw_xsbx, R.mipmap.icon_fw_jctx,
            R.mipmap.icon_fw_etc, R.mipmap.icon_fw_jyk, R.mipmap.icon_fw_klrhy};
    //服务名称
    private static String[] fwcTitles = {"定位管理", "行驶里程", "超速报警", "百公里油耗", "偏离路线报警", "沿途天气路况",
            "罚单代缴", "线上保险", "检车提醒", "ETC", "加油卡", "昆仑润滑油"};

    private GridView gridView_fwc;

    /**
     * One entry per service title, filled by initDWCData and given to the adapter. setCompValue
     * indexes fwcIcons and fwcTitles with the same position, so both arrays must stay at least as
     * long as this list, which is twelve entries now.
     */
    private List<HashMap<String, Object>> dataListFwc;
    private AdapderFWC adapterFwc;

    /**
     * A public no-argument constructor is required because the framework re-creates fragments by
     * reflection; input goes through the newInstance arguments instead.
     */
    public LogisticsServiceFrm() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.logistics_trans_service, container, false);
        mInflater = inflater;
        // initCommentView must run before initEvent, because it assigns gridView_fwc and initEvent
        // dereferences that field to set the click listener.
        initCommentView(view);
        initEvent();
        return view;
    }

    // 服务gridview
    private void initCommentView(View view) {
        gridView_fwc = (GridView) view.findViewById(R.id.gridView_fwc);
        dataListFwc = new ArrayList<>();
        initDWCData();//初始化服务模块数据
        adapterFwc = new AdapderFWC(dataListFwc, getActivity(), R.layout.logistics_trans_plus_fwc_item);
        gridView_fwc.setAdapter(adapterFwc);
        gridView_fwc.setFocusable(false);
        AbViewUtil.setAbsListViewHeight(gridView_fwc, 4, 1);
    }

    private void initDWCData() {
        // One map per title, giving twelve entries: index 0 gets isKT "1" and indices 1 to 11 get
        // "0".
        for (int i = 0; i < fwcTitles.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            if (i == 0) {
                map.put("isKT", "1");
            } else {
                map.put("isKT", "0");
            }
            dataListFwc.add(map);
        }
    }

    /**
     * A non-static inner adapter, so it can read dataListFwc and call the fragment's getResources.
     * setComp looks up a cell's three views and stores them in the inherited holder field.
     * setCompValue reads that holder, so it relies on setComp having assigned it for the cell
     * being filled.
     */
    class AdapderFWC extends MySimpleAdapter<LogisticsTransPlusFwcItem> {
        public AdapderFWC(List<HashMap<String, Object>> dataList, Context context, int resId) {
            super(dataList, context, resId);
        }

        @Override
        public void setComp(View convertView) {
            ImageView itemImgView = (ImageView) convertView.findViewById(R.id.itemImgView);
            ImageView ktImgView = (ImageView) convertView.findViewById(R.id.ktImgView);
            TextView itemTitleView = (TextView) convertView.findViewById(R.id.itemTitleView);

            holder = new LogisticsTransPlusFwcItem();
            holder.setItemImgView(itemImgView);
            holder.setItemTitleView(itemTitleView);
            holder.setKtImgView(ktImgView);
        }

        @Override
        public void setCompValue(final int position) {
            Map<String, Object> info = dataListFwc.get(position);
            // position indexes fwcIcons and fwcTitles in parallel, so position 9 gets the tenth
            // icon and the title "ETC". getResources needs the fragment to be attached to its
            // activity.
            holder.getItemImgView().setImageDrawable(getResources().getDrawable(fwcIcons[position]));
            holder.getItemTitleView().setText(fwcTitles[position]);
            // The badge is hidden in every cell, whatever value isKT holds for that position.
            holder.getKtImgView().setVisibility(View.GONE);
        }
    }

    /**
     * Vehicle details copied in by setParams and passed on unchanged to the location screen when
     * position 0 is tapped.
     */
    private String truckCode, plateno;//车辆tccode  plateno
    private String phoneno;
    private String name;
    private String driverCode, vehcileFlag;
    private String gpsname;
    private String gpsphone;
    private String vehgpsid;
    private String vehgpsdate;
    private String tostreet;
    private String overtime;

    /**
     * ticket must be non-null, because its tccode is overwritten with the vehicle's truck code so
     * the stored ticket refers to the same vehicle. Nothing here redraws the grid; these values
     * are read only when a cell is tapped.
     */
    public void setParams(Vehicle entity, VehTicket ticket) {
        truckCode = entity.getTruckCode();
        plateno = entity.getPlateno();
        driverCode = entity.getDriverCode();
        gpsname = entity.getGpsname();
        gpsphone = entity.getGpsphone();
        vehgpsid = entity.getVehgpsid();
        vehgpsdate = entity.getVehgpsdate();
        name = entity.getName();
        phoneno = entity.getPhoneno();
        vehcileFlag = entity.getVehcileFlag();
        tostreet = entity.getTostreet();
        overtime = entity.getOvertime();

        vehTicket = ticket;
        vehTicket.setTccode(truckCode);
    }

    private VehTicket vehTicket;

    private void initEvent() {
        // Dispatch is by grid position, matching the order of fwcTitles: 0 location, 6 fine
        // payment, 7 online insurance, 9 ETC, 11 lubricant oil. Positions 1 to 5, 8 and 10 match
        // no branch and do nothing.
        gridView_fwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This intent is created on every tap, but it is started only for positions 0, 7,
                // 9 and 11; position 6 builds its own intent.
                Intent intent = new Intent();
                if (position == 0) {
                    intent.setClass(getActivity(), TransLocAct.class);
                    intent.putExtra("driverCode", driverCode);
                    intent.putExtra("tccode", truckCode);
                    intent.putExtra("vehcileFlag", vehcileFlag);
                    intent.putExtra("plateno", plateno);
                    intent.putExtra("gpsname", gpsname);
                    intent.putExtra("gpsphone", gpsphone);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehgpsid", vehgpsid);
                    intent.putExtra("vehgpsdate", vehgpsdate);
                    intent.putExtra("tostreet", tostreet);
                    intent.putExtra("overtime", overtime);
                    startActivity(intent);
                    // overridePendingTransition is called right after startActivity so the slide
                    // animation applies to that transition.
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else if (position == 6) {
                    startActivity(new Intent(getActivity(), PayTicketAct.class)
                            .putExtra("title", "罚单代缴"));
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else if (position == 7) {
                    intent.setClass(getActivity(), WaitOpenAct.class);
                    intent.putExtra("title", "线上保险");
                    // actionType differs per entry (2 for insurance, 1 for ETC, 3 for lubricant
                    // oil). Apart from the title it is the only extra, so WaitOpenAct receives no
                    // vehicle data.
                    intent.putExtra("actionType", 2);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else if (position == 9) {
                    intent.setClass(getActivity(), WaitOpenAct.class);
                    intent.putExtra("title", "ETC");
                    intent.putExtra("actionType", 1);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else if (position == 11) {
                    intent.setClass(getActivity(), WaitOpenAct.class);
                    intent.putExtra("title", "昆仑润滑油");
                    intent.putExtra("actionType", 3);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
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
    }
}
