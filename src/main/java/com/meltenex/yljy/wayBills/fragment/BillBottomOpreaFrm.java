/*
 * Builds the bottom toolbar of a waybill screen: a contact area with phone and consult buttons, a
 * transfer/matching button, and the waybill's operations shown either as a row of inline buttons
 * or as a list in a popover opened by a "more" button. The host passes a ContactModel to
 * setTelInfoBill to fill the phone dialog, and must call setBillInfo before the transfer button or
 * a popover item is used. It also passes parallel JSON arrays of labels and operation codes to
 * setBillDetailsOpreaBtn or setBillDefinedDetailsOpreaBtn. Popover items go to
 * TraceEventDeal.doBtnClick with the current BillInfo. Inline buttons carry their code as a view
 * tag and are handed to the OnFragmentBillListener. The hosting activity must be a MyActivity,
 * because onCreate reads its HTTP helper.
 */
package com.meltenex.yljy.wayBills.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.app.AbPopoverView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.MySimpleAdapter;
import com.meltenex.yljy.fragment.OperationChooseDialogFragment;
import com.meltenex.yljy.ui.personalCenter.model.ContactModel;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.DefinedBillPlusAct;
import com.meltenex.yljy.wayBills.StandardBillTransferAct;
import com.meltenex.yljy.wayBills.model.BillInfo;
import com.meltenex.yljy.wayBills.model.CargotraceNode;
import com.meltenex.yljy.wayBills.work.TraceEventDeal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description:运单底部按钮工具栏
 */
public class BillBottomOpreaFrm extends Fragment {
    private TextView telView;
    private TextView zixunView;
    private TextView zdTVView;
    private Button opreaBtn;
    private ListView menuListView;
    private LinearLayout opreaLayout;
    private LinearLayout opreaLayout_new;
    private LinearLayout contactLayout;
    private LayoutInflater mInflater;
    /**
     * Receives clicks on the inline operation buttons; while it is null those clicks do nothing.
     */
    private OnFragmentBillListener mBillListenter;
    private OpreaAdapter adapter;
    private View menuView;
    /**
     * Set through setBillInfo and read by the transfer button and by popover item clicks, so it
     * must be set before either is tapped.
     */
    private BillInfo billInfo;
    private TraceEventDeal traceEventDeal;
    /**
     * Rows for the phone dialog, rebuilt by initTelNumData; every row has name and textColor, and
     * the rows that can be dialled also have title and telnum.
     */
    private List<HashMap<String, Object>> dataListTel;
    private ContactModel contactModel;
    public AbPopoverView popoverView = null;
    /**
     * Container the popover is anchored in, supplied through newInstance or setRootView rather
     * than the arguments bundle.
     */
    public RelativeLayout rootView = null;
    /**
     * Shared by OpreaAdapter, the menu item click listener and getPopViewHeight; holds one
     * operText/oper map per action except transnew.
     */
    private List<HashMap<String, Object>> opreaList;
    private boolean isCyr = false;

    /**
     * The arguments bundle stays empty; the root view is handed over directly through setRootView.
     */
    public static BillBottomOpreaFrm newInstance(RelativeLayout rootView) {
        BillBottomOpreaFrm fragment = new BillBottomOpreaFrm();
        Bundle args = new Bundle();
        fragment.setRootView(rootView);
        fragment.setArguments(args);
        return fragment;
    }

    public BillBottomOpreaFrm() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        // TraceEventDeal is obtained from a static factory with the activity and the host's HTTP
        // helper, and is used later for popover item clicks.
        AbHttpUtil mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;
        traceEventDeal = TraceEventDeal.getTraceEventDeal(getActivity(), mAbHttpUtil);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        View view = inflater.inflate(R.layout.way_bill_bottom_fragment, container, false);
        // Must run before getPopViewHeight below, because it creates opreaList.
        initCommentView(view);
        popoverView = new AbPopoverView(getActivity());
        popoverView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.transparent));
        popoverView.setArrowLeftDrawable(getActivity().getResources().getDrawable(R.drawable.popover_arrow_left));
        popoverView.setArrowRightDrawable(getActivity().getResources().getDrawable(R.drawable.popover_arrow_right));
        popoverView.setArrowDownDrawable(getActivity().getResources().getDrawable(R.drawable.bill_popover_arrow_down));
        popoverView.setArrowUpDrawable(getResources().getDrawable(R.drawable.popover_arrow_up));
        // The initial size is 300dp wide and, with opreaList still empty, 8dp tall;
        // initPopOperData recomputes the size once actions arrive.
        popoverView.setContentSizeForViewInPopover(new Point((int) AbViewUtil.dip2px(getActivity(), 300), getPopViewHeight()));
        initEvent();
        return view;
    }

    private int getPopViewHeight() {
        // Each menu row gets 48dp, plus 8dp for the list as a whole; for example 3 actions give
        // dip2px(3 * 48 + 8) = dip2px(152).
        int height = (int) AbViewUtil.dip2px(getActivity(), opreaList.size() * 48 + 8);
        return height;
    }

    //初始化组件
    private void initCommentView(View view) {
        telView = (TextView) view.findViewById(R.id.telView);
        zixunView = (TextView) view.findViewById(R.id.zixunView);
        zdTVView = (TextView) view.findViewById(R.id.zdTVView);
        opreaLayout = (LinearLayout) view.findViewById(R.id.opreaLayout);
        opreaLayout_new = (LinearLayout) view.findViewById(R.id.opreaLayout_new);
        contactLayout = (LinearLayout) view.findViewById(R.id.contactLayout);
        opreaBtn = (Button) view.findViewById(R.id.opreaBtn);
        // Whichever of opreaLayout_new and the contact area is needed is made visible later by
        // setBillDetailsOpreaBtn or setTelInfoBill.
        opreaLayout_new.setVisibility(View.GONE);
        //默认隐藏
        contactLayout.setVisibility(View.GONE);
        //初始化转单/撮合按钮不可点击
        zdTVView.setTextColor(getActivity().getResources().getColor(R.color.text_not_click));
        zdTVView.setEnabled(false);
        // Inflated with no parent; it is attached only when opreaBtn sets it as the popover
        // content.
        menuView = mInflater.inflate(R.layout.way_bill_oper_menu, null);
        menuListView = (ListView) menuView.findViewById(R.id.menuListView);
        opreaList = new ArrayList<HashMap<String, Object>>();
        adapter = new OpreaAdapter(opreaList, getActivity(), R.layout.way_bill_oper_menu_item);
        menuListView.setAdapter(adapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Wraps the chosen action in a fresh CargotraceNode so TraceEventDeal handles it
                // like a trace-node button, then closes the popover.
                HashMap<String, Object> map = opreaList.get(position);
                String opertext = AbStrUtil.obj2Str(map.get("operText"));
                String oper = AbStrUtil.obj2Str(map.get("oper"));
                CargotraceNode node = new CargotraceNode();
                node.setNodeBtnOprea(oper);
                node.setNodeBtnText(opertext);
                traceEventDeal.doBtnClick(billInfo, node);
                popoverView.dissmissPopover(true);
            }
        });
    }

    //组装转单按钮状态及更多操作列表
    private void initPopOperData(JSONArray todoNames, JSONArray todos) throws JSONException {
        // Null or empty names leave the previous list, the popover size and the transfer button as
        // they were.
        if (todoNames == null || todoNames.length() == 0) {
            return;
        }
        opreaList.clear();
        for (int i = 0; i < todoNames.length(); i++) {
            String operaName = AbStrUtil.obj2Str(todoNames.get(i));
            String opera = AbStrUtil.obj2Str(todos.get(i));
            // transnew is not listed in the menu; it turns on the separate transfer button
            // instead. Example: codes [x, transnew, payment] give two menu rows (x and payment)
            // and an active transfer button.
            if ("transnew".equals(opera)) {//转单/撮合
                zdTVView.setTextColor(getActivity().getResources().getColor(R.color.top_nav_bg));
                zdTVView.setEnabled(true);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("operText", operaName);
                map.put("oper", opera);
                opreaList.add(map);
            }
        }
        // The height is recomputed from the new row count before the adapter is notified.
        popoverView.setContentSizeForViewInPopover(new Point((int) AbViewUtil.dip2px(getActivity(), 300), getPopViewHeight()));
        adapter.notifyDataSetChanged();
    }

    private void initEvent() {
        //打电话
        telView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataListTel is null until setTelInfoBill has run; taps on dialog rows come back
                // through opreationListener.
                OperationChooseDialogFragment.show(getActivity(), dataListTel, opreationListener);
            }
        });

        //咨询
        zixunView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到咨询页面
                Intent intent = new Intent();
                intent.setClass(getActivity(), DefinedBillPlusAct.class);
                // Needs contactModel from setTelInfoBill for the contact's code, which is passed
                // with from=zixun.
                intent.putExtra("userCode", contactModel.getMcode());
                intent.putExtra("from", "zixun");
                startActivity(intent);
            }
        });

        //转单/撮合
        zdTVView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), StandardBillTransferAct.class);
                intent.putExtra("from", "transnew");
                intent.putExtra("title", "转单/撮合");
                // Reads billInfo, so setBillInfo must already have been called.
                intent.putExtra("billNo", billInfo.getBillno());
                startActivity(intent);
            }
        });

        //更多操作popwindows
        opreaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle: tapping while the popover is visible closes it; otherwise the
                // menu is set as content and shown anchored to the button's frame within rootView.
                if (popoverView.isShown()) {
                    popoverView.dissmissPopover(true);
                } else {
                    popoverView.setPopoverContentView(menuView);
                    popoverView.showPopoverFromRectInViewGroup(rootView, AbPopoverView.getFrameForView(v), 2, true);
                }
            }
        });
    }

    public void setRootView(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * 组装电话弹出框数据
     */
    public void initTelNumData() {
        // Rebuilt from scratch on each call: the business line first, then the mobile number (each
        // only when non-empty), then a cancel row with no telnum.
        dataListTel = new ArrayList<>();
        if (!AbStrUtil.isEmpty(contactModel.getBusinessphone())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", "业务热线");
            map.put("name", contactModel.getBusinessphone());
            map.put("telnum", contactModel.getBusinessphone());
            map.put("textColor", R.color.text_link);
            dataListTel.add(map);
        }
        if (!AbStrUtil.isEmpty(contactModel.getTelphone())) {
            HashMap<String, Object> map = new HashMap<>();
            StringBuilder tab = new StringBuilder();
            tab.append("手");
            for (int i = 0; i < 8; i++) {
                // The eight &nbsp; entities pad the two-character mobile label so it lines up with
                // the four-character business hotline title, which suggests the dialog renders the
                // title as HTML.
                tab.append("&nbsp;");
            }
            tab.append("机");
            map.put("title", tab.toString());
            map.put("name", contactModel.getTelphone());
            map.put("telnum", contactModel.getTelphone());
            map.put("textColor", R.color.text_link);
            dataListTel.add(map);
        }
        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("name", "取    消");
        map3.put("textColor", R.color.text_link);
        dataListTel.add(map3);
        // The cancel row is always added, so a size above 1 means at least one number exists; with
        // neither number the phone button is disabled.
        if (dataListTel != null && dataListTel.size() > 1) {
            setTelViewEnable(true);
        } else {
            setTelViewEnable(false);
        }
    }

    /**
     * 初始化组装联系人电话/咨询按钮
     *
     * @param contactModel
     */
    public void setTelInfoBill(ContactModel contactModel, boolean isCyr) {
        // Shows the contact area and enables the phone button; initTelNumData may disable it again
        // right away when there is no number.
        contactLayout.setVisibility(View.VISIBLE);
        this.contactModel = contactModel;
        this.isCyr = isCyr;
        if (!AbStrUtil.isEmpty(contactModel.getTelBtnText())) {
            telView.setText(contactModel.getTelBtnText());
        }
        setTelViewEnable(true);
        initTelNumData();
    }

    /**
     * 设置操作按钮 不同业务运单
     *
     * @param todoNames
     */
    public void setBillDetailsOpreaBtn(JSONArray todoNames, JSONArray todos, String from, boolean showOperBtn) {
        try {
            // The popover list is rebuilt from the same arrays whatever showOperBtn is.
            initPopOperData(todoNames, todos);
            // When showOperBtn is false the actions are laid out inline in opreaLayout; when true
            // only opreaLayout_new is shown, and the actions are reached through the popover.
            if (!showOperBtn) {
                opreaLayout.setVisibility(View.VISIBLE);
                opreaLayout_new.setVisibility(View.GONE);
                if (todoNames == null || todoNames.length() == 0) {
                    opreaLayout.setVisibility(View.GONE);
                    return;
                }
                // Old buttons are removed first so that repeated calls do not stack a second row.
                opreaLayout.removeAllViews();
                for (int i = 0; i < todoNames.length(); i++) {
                    String operaName = AbStrUtil.obj2Str(todoNames.get(i));
                    String oper = AbStrUtil.obj2Str(todos.get(i));
                    View view = mInflater.inflate(R.layout.way_bill_opera_btn, null);
                    Button btn = (Button) view.findViewById(R.id.operBtn);
                    TextView lineView = (TextView) view.findViewById(R.id.lineView);
                    btn.setText(operaName);
                    // MATCH_PARENT with weight 1.0 splits the row evenly among the buttons.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    view.setLayoutParams(params);
                    // The operation code travels as the button tag so the listener can tell which
                    // action was pressed.
                    btn.setTag(oper);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBillListenter != null) {
                                mBillListenter.onBillOpreaClick(v);
                            }
                        }
                    });
                    // Only the last button hides its divider.
                    if ((todoNames.length() - 1) == i) {
                        lineView.setVisibility(View.GONE);
                    }
                    opreaLayout.addView(view);
                }
            } else {
                opreaLayout_new.setVisibility(View.VISIBLE);
            }
            // For banchePlus the inline row is hidden after it has been built.
            if ("banchePlus".equals(from)) {
                opreaLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自定义运单/派车单 操作按钮
     *
     * @param todoNames
     */
    public void setBillDefinedDetailsOpreaBtn(JSONArray todoNames, JSONArray todos, String from) {
        try {
            opreaLayout.setVisibility(View.VISIBLE);
            if (todoNames == null || todoNames.length() == 0) {
                opreaLayout.setVisibility(View.GONE);
                return;
            }
            opreaLayout.removeAllViews();
            for (int i = 0; i < todoNames.length(); i++) {
                String operaName = AbStrUtil.obj2Str(todoNames.get(i));
                View view = mInflater.inflate(R.layout.way_bill_opera_btn, null);
                Button btn = (Button) view.findViewById(R.id.operBtn);
                TextView lineView = (TextView) view.findViewById(R.id.lineView);
                btn.setText(operaName);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                view.setLayoutParams(params);
                btn.setTag(todos.get(i));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBillListenter != null) {
                            mBillListenter.onBillOpreaClick(v);
                        }
                    }
                });
                if ((todoNames.length() - 1) == i) {
                    lineView.setVisibility(View.GONE);
                }
                opreaLayout.addView(view);
            }
            if ("banchePlus".equals(from)) {
                opreaLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置电话按钮是否可以点击
     *
     * @param isEnable
     */
    private void setTelViewEnable(boolean isEnable) {
        // Icon, text colour and enabled state are switched together so the phone button looks and
        // behaves alike.
        Drawable dup;
        if (isEnable) {
            dup = getActivity().getResources().getDrawable(R.mipmap.icon_bh_tel);
            telView.setTextColor(getActivity().getResources().getColor(R.color.black));
            telView.setCompoundDrawablesWithIntrinsicBounds(null, dup, null, null);
            telView.setEnabled(true);
        } else {
            dup = getActivity().getResources().getDrawable(R.mipmap.icon_btn_tel_n);
            telView.setTextColor(getActivity().getResources().getColor(R.color.text_not_click));
            telView.setCompoundDrawablesWithIntrinsicBounds(null, dup, null, null);
            telView.setEnabled(false);
        }
    }

    public void setContactAreaVisable(boolean isVisable) {
        if (!isVisable) {
            contactLayout.setVisibility(View.GONE);
        } else {
            contactLayout.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayout getOpreaLayout() {
        return opreaLayout;
    }

    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }

    public void setmBillListenter(OnFragmentBillListener mBillListenter) {
        this.mBillListenter = mBillListenter;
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

    /**
     * 运单操作按钮点击回调
     */
    public interface OnFragmentBillListener {
        public void onBillOpreaClick(View v);
    }

    class ViewHolder {
        public TextView opreaTextView;
    }

    /**
     * 更多操作 ListView适配器
     */
    class OpreaAdapter extends MySimpleAdapter<ViewHolder> {
        public OpreaAdapter(List<HashMap<String, Object>> dataList, Context context, int resId) {
            super(dataList, context, resId);
        }

        @Override
        public void setComp(View convertView) {
            // Stores the row's text view in a new ViewHolder assigned to the inherited holder,
            // which setCompValue then reads.
            TextView opreaTextView = (TextView) convertView.findViewById(R.id.opreaTextView);
            holder = new ViewHolder();
            holder.opreaTextView = opreaTextView;
        }

        @Override
        public void setCompValue(int position) {
            // Reads from the fragment's opreaList, the same list given to the constructor. Payment
            // rows get fake-bold text, and the flag is cleared on every other row so a reused row
            // view does not keep bold from a payment row.
            HashMap<String, Object> map = opreaList.get(position);
            String text = AbStrUtil.obj2Str(map.get("operText"));
            String oper = AbStrUtil.obj2Str(map.get("oper"));
            holder.opreaTextView.setText(text);
            TextPaint tp = holder.opreaTextView.getPaint();
            //支付按钮，字体加粗
            if ("payment".equals(oper)) {
                tp.setFakeBoldText(true);
            } else {
                tp.setFakeBoldText(false);
            }
        }
    }

    /**
     * 打电话弹出框点击事件
     */
    private OperationChooseDialogFragment.OnOpreationEventListener opreationListener = new OperationChooseDialogFragment.OnOpreationEventListener() {
        @Override
        public void onItemClick(int position) {
            //打电话
            String telnum = AbStrUtil.obj2Str(dataListTel.get(position).get("telnum"));
            if (!AbStrUtil.isEmpty(telnum)) {
                AppUtils.callTelPhone(getActivity(), telnum);
            }
        }
    };
}
