/*
 * Shows the header of a ticket-payment screen for one VehTicket passed in through the fragment
 * arguments: amount owed, plate number, a certification icon, an area picker, a ticket-number
 * field, a link to the ticket list and two subsidy buttons worth 10 and 50. The VehTicket read in
 * onCreate is state shared by every handler. The area result and the typed ticket number are
 * written into it before the search button hands it to the listener, and a successful subsidy
 * claim marks pt10 or pt50 on it and then refreshes the buttons. Subsidy claims go through the
 * host activity's HTTP helper. When the server answers needtips, a dialog sends the user to a
 * registration or certification page instead.
 */
package com.meltenex.yljy.ticket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.CoopTransListAct;
import com.meltenex.yljy.ui.personalCenter.AboutAppAct;
import com.meltenex.yljy.ticket.TicketListAct;
import com.meltenex.yljy.ui.ticket.TicketQueryAreaAct;
import com.meltenex.yljy.bean.VehTicket;
import com.meltenex.yljy.utils.AppTipsUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.SpaceTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketIncomeTopFrm extends Fragment {
    private static final String TAG = "TicketIncomeTopFrm";

    /**
     * Shows the amount still owed (paytickit) in bold red; set once in initCommentView and never
     * refreshed afterwards.
     */
    private SpaceTextView lastMoneyText;//交纳金额

    /**
     * Saved from onCreateView so showtip can inflate its dialog later; showtip therefore depends
     * on onCreateView having run.
     */
    private LayoutInflater mInflater;
    private TextView plateView;//车牌
    private Button doBtn;//查询
    private EditText punishView;//罚单号
    private ImageView buTieView1;//补贴10
    private ImageView buTieView2;//补贴50
    private ImageView tipImgView;//代缴车牌说明
    private LinearLayout searchLayout;//查询布局
    private TextView ticketListView;//罚单列表
    private TextView areaView;//区域按钮
    /**
     * Taken from the host activity in onCreate rather than created here, so the host must expose a
     * ready mAbHttpUtil.
     */
    private AbHttpUtil mAbHttpUtil = null;

    /**
     * Held only on the instance, not in the argument Bundle; while it is null, tapping the search
     * button does nothing.
     */
    public OnFragmentInteractionListener mListener;

    /**
     * The framework rebuilds fragments through this no-argument constructor, so state must come
     * from the arguments.
     */
    public TicketIncomeTopFrm() {
    }

    //接收传参
    private VehTicket vehTicket;

    /**
     * The ticket goes into the Bundle under "vehTicket" as a Serializable, while the listener is
     * set directly on the new instance.
     */
    public static TicketIncomeTopFrm newInstance(VehTicket vt, OnFragmentInteractionListener mListener) {
        TicketIncomeTopFrm fragment = new TicketIncomeTopFrm();
        Bundle args = new Bundle();
        args.putSerializable("vehTicket", vt);
        fragment.setArguments(args);
        fragment.setmListener(mListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vehTicket = (VehTicket) getArguments().getSerializable("vehTicket");
        }
        // This cast requires the host activity to be a MyActivity; any other host throws
        // ClassCastException here.
        mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ticket_income_top, container, false);
        mInflater = inflater;
        // Runs after onCreate, so vehTicket is already read from the arguments when the views are
        // filled.
        initCommentView(view);
        return view;
    }

    /**
     * Fragment的view初始化
     *
     * @param headerView
     */
    private void initCommentView(View headerView) {
        lastMoneyText = headerView.findViewById(R.id.lastMoneyText);
        lastMoneyText.setTextColor(Color.parseColor("#ce0110"));
        lastMoneyText.setTextBlod(true);
        lastMoneyText.setText(vehTicket.getPaytickit());//待交罚款金额
        plateView = headerView.findViewById(R.id.plateView);
        doBtn = headerView.findViewById(R.id.doBtn);
        punishView = headerView.findViewById(R.id.punishView);
        buTieView1 = headerView.findViewById(R.id.buTieView1);
        buTieView2 = headerView.findViewById(R.id.buTieView2);
        tipImgView = headerView.findViewById(R.id.tipImgView);
        searchLayout = headerView.findViewById(R.id.searchLayout);
        ticketListView = headerView.findViewById(R.id.ticketListView);
        areaView = headerView.findViewById(R.id.areaView);

        plateView.setText(AppUtils.plateNoCut(vehTicket.getPlateno()));
        //平台认证车辆
        if ("2".equals(vehTicket.getTc_real())) {
            plateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_rz_cheliang_n, 0);
            plateView.setCompoundDrawablePadding(5);
        }

        AppTipsUtil.setTipEvent(tipImgView, getActivity(), getTips());
        // Each clickable view gets its own ViewClickListener, which dispatches on the view id.
        doBtn.setOnClickListener(new ViewClickListener());
        buTieView2.setOnClickListener(new ViewClickListener());
        buTieView1.setOnClickListener(new ViewClickListener());
        ticketListView.setOnClickListener(new ViewClickListener());
        areaView.setOnClickListener(new ViewClickListener());
        // Applies any subsidy flags already on the ticket; the same method runs again after a
        // successful claim.
        setBtView();
    }

    /**
     * Returns HTML markup that the tip helper shows when tipImgView is tapped.
     */
    private String getTips() {
        StringBuilder tsb = new StringBuilder();
        tsb.append("<b>代缴车牌号码说明</b><br/>");
        tsb.append("连连运平台只能为已展示到平台的车辆代缴罚单。");
        return tsb.toString();
    }

    //设置这2个按钮是否可用
    private void setBtView() {
        // The flags cross over: pt50 equal to "1" disables the 10 button and swaps the 50 button's
        // image, and pt10 does the reverse. For example, pt10 "1" disables buTieView2 and sets
        // ticket_10_f on buTieView1. Any other value, including null, changes nothing, and nothing
        // here ever re-enables a button.
        if ("1".equals(vehTicket.getPt50())) {
            // ImageView.setAlpha(int) takes 0 to 255, so 127 makes the image about half
            // transparent.
            buTieView1.setAlpha(127);
            buTieView1.setEnabled(false);
            buTieView2.setImageResource(R.mipmap.ticket_50_f);
        }
        if ("1".equals(vehTicket.getPt10())) {
            buTieView2.setAlpha(127);
            buTieView2.setEnabled(false);
            buTieView1.setImageResource(R.mipmap.ticket_10_f);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        Log.w("onActivityResult", requestCode + "," + resultCode);
        // Request code 100 comes from the areaView click. The picked name is shown, and the three
        // area codes are stored on vehTicket so they travel with the next search.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 100: {
                    String name = mIntent.getStringExtra("name");
                    String area1 = mIntent.getStringExtra("area1");
                    String area2 = mIntent.getStringExtra("area2");
                    String area3 = mIntent.getStringExtra("area3");
                    areaView.setText(name);
                    vehTicket.setArea1(area1);
                    vehTicket.setArea2(area2);
                    vehTicket.setArea3(area3);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks the area first, then the ticket number, and toasts only the first missing field. The
     * area check reads areaView's text, which onActivityResult sets to the picked name.
     */
    private boolean checkForm() {
        boolean res = false;
        if (AbStrUtil.isEmpty(areaView.getText().toString())) {
            AbToastUtil.showToast(getActivity(), "请选择缴费区域");
        } else if (AbStrUtil.isEmpty(punishView.getText().toString())) {
            AbToastUtil.showToast(getActivity(), "请输入罚单号");
        } else {
            res = true;
        }
        return res;
    }

    class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Created on every click but used only by the ticket-list and area branches.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.buTieView1:
                    allowance(10);
                    break;
                case R.id.buTieView2:
                    allowance(50);
                    break;
                case R.id.doBtn:
                    if (mListener != null) {
                        if (checkForm()) {
                            // The typed ticket number is copied into vehTicket before the same
                            // object is handed to the listener together with searchLayout.
                            vehTicket.setPunishno(punishView.getText().toString());
                            mListener.onTicketSearch(searchLayout, vehTicket);
                        }
                    }
                    break;
                case R.id.ticketListView:
                    intent.setClass(getActivity(), TicketListAct.class);
                    intent.putExtra("vehTicket", vehTicket);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.areaView:
                    intent.setClass(getActivity(), TicketQueryAreaAct.class);
                    // Request code 100 must match the case handled in onActivityResult.
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
            }
        }
    }

    //申请补贴，需要时提示去报网或认证
    private void allowance(final int val_) {
        // Posts code=tccode and val (10 becomes "10") to api/allowance/. A needtips value of true
        // opens the explanation dialog. Otherwise a vehicle-update broadcast is sent, the matching
        // flag is set, the buttons are refreshed and the server message is toasted. A missing
        // needtips key raises JSONException, which is only printed, so the user sees nothing.
        AbRequestParams params = new AbRequestParams();
        params.put("code", vehTicket.getTccode());
        params.put("val", val_ + "");
        mAbHttpUtil.post2("api/allowance/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                JSONObject object = ResultAnalysis.str2json(content);
                try {
                    if (object.getBoolean("needtips")) {
                        //提示出去认证或者去报网
                        showtip(val_);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
                        // getActivity can return null once the fragment is detached before the
                        // response arrives, so the broadcast and the toast are skipped in that
                        // case.
                        Activity activity = getActivity();
                        //发送广播
                        if (activity != null) {
                            activity.sendBroadcast(intent);
                        }

                        // Example: for val_ 50, pt50 becomes "1", and setBtView then disables the
                        // 10 button and switches the 50 button image.
                        if (val_ == 10) {
                            vehTicket.setPt10("1");
                        } else if (val_ == 50) {
                            vehTicket.setPt50("1");
                        }
                        //刷新按钮状态
                        setBtView();
                        if (activity != null) {
                            AbToastUtil.showToast(activity, ResultAnalysis.resMsg(content));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures are only logged, and no message reaches the user.
                Log.d(TAG, "onFailure");
            }
        });
    }

    /**
     * Builds an HTML notice whose text and button label depend on val_; any value other than 10 or
     * 50 leaves only the heading. Tapping the button closes the dialog and opens the matching page
     * through toTargetPage with the same value.
     */
    private void showtip(final int val_) {
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null, false);
        TextView textV = view.findViewById(R.id.msgTextView);
        Button cancleBtn = view.findViewById(R.id.exitBtn);
        StringBuilder textSb = new StringBuilder();
        textSb.append("<fon size='5'><b>补贴领取说明</b></font><br/>");
        textSb.append("");
        textSb.append("");
        //无补贴但是车辆没有认证的情况要分2种情况处理
        if (val_ == 10) {
            textSb.append("车辆报网，补贴10元/单。");
            cancleBtn.setText("立即报网");
        } else if (val_ == 50) {
            textSb.append("通过长春市内配送车辆认证，<br/>补贴50元/单。");
            cancleBtn.setText("立即认证");
        }
        textV.setGravity(Gravity.CENTER);
        textV.setText(Html.fromHtml(textSb.toString()));
        cancleBtn.setVisibility(View.VISIBLE);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(getActivity());
                toTargetPage(val_);
            }
        });
        AbDialogUtil.showDialog(view);
    }

    /**
     * Value 10 opens CoopTransListAct with the registration extras; value 50 opens AboutAppAct
     * with the title and service type for the certification rules. Any other value does nothing.
     */
    private void toTargetPage(int val) {
        if (val == 10) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CoopTransListAct.class);
            intent.putExtra("isShowNetBtn", "1");
            intent.putExtra("title", "车辆报网");
            intent.putExtra("coopflag", Constant.TRANS_COOP_FLAG_OWN);
            intent.putExtra("category",Constant.TRANS_CATEGORY_TRAN);
            intent.putExtra("tc_real", "2");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (val == 50) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AboutAppAct.class);
            intent.putExtra("title", "顺风车申请流程及管理办法");
            intent.putExtra("type", Constant.SERVICE_TYPE_JOINT_DISTRI_TRUCK_MANAGE);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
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
     * 点击查询时回调，传入查询布局和罚单信息。
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called only from the search-button branch after checkForm passes, with vehTicket already
         * carrying punishno and any chosen area codes.
         */
        public void onTicketSearch(LinearLayout searchLayout, VehTicket vehTicket);
    }

    /**
     * Used by newInstance, and can also replace the listener after creation.
     */
    public void setmListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Returns null until onCreateView has run, because the field is assigned in initCommentView;
     * the same holds for getSearchLayout.
     */
    public EditText getPunishView() {
        return punishView;
    }

    public LinearLayout getSearchLayout() {
        return searchLayout;
    }
}
