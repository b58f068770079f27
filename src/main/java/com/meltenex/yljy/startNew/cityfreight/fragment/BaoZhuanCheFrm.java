/*
 * Runs a freight booking form where the user picks a vehicle group and sub-model, loading and
 * unloading methods, cargo category, piece count and weight, a start point and one of three kinds
 * of destination, then books now or picks a time. Choices arrive through onClick,
 * onActivityResult, EventBus Bundles in reciveData and the SelectListener callback onSelect, and
 * each one writes into the string fields that hold the draft order. Whenever a pricing input
 * changes, callJs sends those fields to JSUtils.callFunc and shows the returned price. Once both a
 * start point and a single end point are known, initYunJuData fetches the route distance first and
 * then re-prices. Submitting runs checkDataOK and then passes every draft field to OtherActivity
 * as intent extras.
 */
package com.meltenex.yljy.startNew.cityfreight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.common.MyFragment;
import com.meltenex.yljy.base.fragment.AbProgressDialogFragment;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.LocaListener;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.ui.cargotrace.bean.PhotoBean;
import com.meltenex.yljy.ui.cargotrace.view.DetailDialogView;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.map.MapUtils;
import com.meltenex.yljy.ui.personalCenter.invoice.InvoiceBookAct;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.widget.BaoXianAct;
import com.meltenex.yljy.ui.cargotrace.ChooseStandActivity;
import com.meltenex.yljy.startNew.cityfreight.ChooseTimeActivity;
import com.meltenex.yljy.startNew.cityfreight.OtherActivity;
import com.meltenex.yljy.startNew.cityfreight.StartAddrActivity;
import com.meltenex.yljy.startNew.cityfreight.ZhongddAct;
import com.meltenex.yljy.startNew.cityfreight.model.CityFreightModel;
import com.meltenex.yljy.startNew.cityfreight.view.ChooseCarView;
import com.meltenex.yljy.startNew.cityfreight.view.ChooseGoodsTypeView;
import com.meltenex.yljy.startNew.cityfreight.view.ChooseTimeView;
import com.meltenex.yljy.widget.CommonPopView;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.utils.JSUtils;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.startNew.splash.DictModel;
import com.meltenex.yljy.bean.JsBean;
import com.meltenex.yljy.widget.CustomProgressDialog;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SelectListener so the pop-up pickers and dialog views can report choices back through
 * onSelect, and OnClickListener so one switch in onClick handles every tappable view registered in
 * initEvent.
 */
public class BaoZhuanCheFrm extends MyFragment implements SelectListener, View.OnClickListener {
    /**
     * Holds the same value as the request code literal used when opening ZhongddAct and the
     * invoice book.
     */
    static final int ENDCODE = 200;
    /**
     * 当前实例
     */
    public static BaoZhuanCheFrm handle = null;
    /**
     * Set in onCreateView from the host activity's application; the dialog helpers use it to store
     * and fetch the shared progress dialog fragment.
     */
    public MyApplication abApplication;
    @BindView(R.id.top_btn1)
    ImageView topBtn1;
    @BindView(R.id.top_icon1)
    ImageView topIcon1;
    @BindView(R.id.top_btn2)
    ImageView topBtn2;
    @BindView(R.id.top_icon2)
    ImageView topIcon2;
    @BindView(R.id.top_btn3)
    ImageView topBtn3;
    @BindView(R.id.top_icon3)
    ImageView topIcon3;
    @BindView(R.id.top_btn4)
    ImageView topBtn4;
    @BindView(R.id.top_icon4)
    ImageView topIcon4;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.item_layout)
    LinearLayout itemLayout;
    @BindView(R.id.car_name)
    TextView carName;
    @BindView(R.id.car_weight)
    TextView carWeight;
    @BindView(R.id.car_length)
    TextView carLength;
    @BindView(R.id.pre_text)
    TextView preText;
    @BindView(R.id.qibu_money)
    TextView qibuMoney;
    @BindView(R.id.textView21)
    TextView textView21;
    @BindView(R.id.textView22)
    TextView textView22;
    @BindView(R.id.jfStartView)
    TextView jfStartView;
    @BindView(R.id.jfEndView)
    TextView jfEndView;
    @BindView(R.id.startPosSelView)
    LinearLayout startPosSelView;
    @BindView(R.id.endPosSelView)
    LinearLayout endPosSelView;
    @BindView(R.id.cargoTypeView)
    TextView cargoTypeView;
    @BindView(R.id.cargoTypeSelView)
    LinearLayout cargoTypeSelView;
    @BindView(R.id.yusuandetail)
    TextView yusuandetail;
    @BindView(R.id.button0)
    TextView button0;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.start_addr)
    TextView start_addr;
    /**
     * A LinearLayout used as the agreement checkbox: its selected state toggles on each tap, and
     * checkDataOK refuses to submit unless it is selected.
     */
    @BindView(R.id.checkBox1)
    LinearLayout checkBox1;
    @BindView(R.id.cargoTypeselect)
    TextView cargoTypeselect;
    @BindView(R.id.endName)
    TextView endName;
    @BindView(R.id.end_addr)
    TextView end_addr;
    @BindView(R.id.scrollView1)
    ScrollView scrollView1;
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    /**
     * Shows the estimated price from the last callJs result, formatted to two decimals; on
     * immediate booking its text is also sent as prepareMoney.
     */
    @BindView(R.id.insure)
    TextView insure_tv;
    /**
     * Inflated once and reused by later onCreateView calls while the fragment lives; onDestroy
     * nulls it so a new instance inflates a fresh layout.
     */
    private View view;
    CityFreightModel model;
    /**
     * Sent as the insure extra on both booking paths; reFreshData overwrites it with the insure
     * value of a reloaded order.
     */
    private String insure = "1000";
    /**
     * Passed as the last pricing input to callJs; resetData sets it back to 1000 and reFreshData
     * replaces it from a reloaded order.
     */
    private String deposit = "1000";
    /**
     * An order to pre-fill the form from; onResume passes it to reFreshData, which nulls it after
     * use so the pre-fill happens once.
     */
    public BillDetailBean bean = null;
    /**
     * The four group names matched against each dictionary entry's getVehtype; indexed by
     * currentIndex, in the same order as top_btn1 to top_btn4.
     */
    String[] titleStr = {"面包车", "平板车", "厢货车", "高栏车"};
    /**
     * Dictionary entries of the current group, rebuilt by getTypeDict; entry i feeds radio button
     * i, and childIndex picks the active entry for display, pricing and submission.
     */
    List<DictBean.VehtypeBean> selectList = new ArrayList<>();
    /**
     * Range 0 to 3, matching titleStr and the top buttons; a top-button tap reloads the models
     * only when this value changes.
     */
    private int currentIndex = 0;   //选择车类型的索引
    /**
     * Range 0 to 3, matching radioList; reset to 0 whenever the group changes, so the first model
     * of the new group is shown.
     */
    private int childIndex = 0;     //子车索引

    /**
     * Builds the piece-count and weight dialog views that follow a cargo selection.
     */
    private AppDicViewUtil viewUtil;
    /**
     * Only the latest bottom pop-up is kept here; the vehicle and cargo click handlers dismiss any
     * open one before creating the next.
     */
    CommonPopView popWindow;

    //基础参数信息
    String objid = "";
    private String startname = "";  //起运地名称
    private String startstreet = "";  //起运地详细
    private String startpoint = ""; //起运地点
    private String startphone = "";  //起运地电话
    /**
     * Written by initYunJuData as a two-decimal string; starts at 0 and keeps its last value until
     * another route is fetched.
     */
    private String distance = "0";   //总里程  String类型
    /**
     * Set only in single-destination mode, as a JSON array of objects with endname, endpoint and
     * endphone; the other destination modes clear it.
     */
    private String endsJson = "";   //终到地可能多个站点的集合  JSON
    /**
     * Set only in multi-stop mode; the three destination modes clear each other's fields, so
     * checkDataOK can accept whichever one is non-empty.
     */
    private String endcount = "0";//终到地可能多个站点的数量
    /**
     * Comma-joined coordinates of the single destination; together with startpoint it decides
     * whether a distance request is made.
     */
    private String endPoint = "";//终到地点   ,------,
    /**
     * Image paths from the image-based destination mode (event type 202); a non-empty list alone
     * satisfies the destination check.
     */
    private ArrayList<String> paisongiamge = new ArrayList<>();// 终到地图片路径
    private String cate = "";    //商品类别中文
    private String pieces = "";  //件数
    private String weight = "";   //重量
    /**
     * Time mode label sent with the order: 即时 for immediate use, 预约 for a booked time.
     */
    private String timereqlabel = "";
    String endstreet = "";
    private String largeonelong = "";  // 商品长度
    private String largeonewidth = "";   //商品宽度
    private String largeoneheight = "";  //商品高度
    private String added1 = "";   //拆柜送
    private String added2 = "";   //上楼费
    private String added4 = "";   //提货费
    private String memo = "";
    // 发票抬头
    private String invoicetitle = "";
    // 发票号码
    private String invoiceno = "";
    /**
     * Photo values of type 0 collected from a reloaded order in reFreshData.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();

    /**
     * Requested time string; when it is empty at submission, ChooseTimeActivity.getCurrentTime()
     * is sent instead.
     */
    String timereq = "";
    /**
     * Sent to callJs as a pricing input alongside endcount.
     */
    String overtime = "0";// 提前/预约时间

    /**
     * 返回本类对象
     */
    public static BaoZhuanCheFrm newIntance() {
        // Returns the existing instance when one is registered; otherwise creates one, which
        // onCreate will also store in handle.
        if (handle == null) {
            handle = new BaoZhuanCheFrm();
        }
        return handle;
    }
    /**
     * Registers with EventBus once (the isRegistered check avoids registering twice) so reciveData
     * gets Bundles from the destination screens; the model casts the host to MainTabActNew, so
     * this fragment must be hosted by that activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle = this;
        viewUtil = new AppDicViewUtil(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        model = new CityFreightModel((MainTabActNew) getActivity());
    }

    /**
     * Binds the views, then runs initEvent and resetData on every view creation, so coming back to
     * this fragment clears the draft even though the inflated view is reused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        abApplication = (MyApplication) getActivity().getApplication();
        // Inflating with a null parent means layout params from the container are not applied to
        // the root.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.cf_bzc_frm, null);
        }
        ButterKnife.bind(this, view);
        initEvent();
        resetData();
        return view;
    }

    public LayoutInflater mInflater;

    @Override
    protected void loadData() {

    }

    CustomProgressDialog dialog;

    /**
     * Makes sure the vehicle dictionary exists before filtering it. If the cached dictionary or
     * its vehicle list is missing, it loads them through DictModel and filters on success; on
     * failure it only removes the dialog, so the radio buttons keep their old labels.
     */
    void initCarTypeData() {
        if(AbConstant.getDict(getActivity())==null||AbConstant.getDict(getActivity()).getVehtype()==null){
            new DictModel((MyActivity) getActivity()).loadDict("", new BaseModel.LoadListtener<String>() {
                @Override
                public void onLoadSuccess(String content) {
                    getTypeDict(titleStr[currentIndex]);
                }

                @Override
                public void onLoadFail(int statusCode, String content) {
                    AbDialogUtil.removeDialog(getActivity());
                }
            });
        }else{
            getTypeDict(titleStr[currentIndex]);
        }
    }

    /**
     * Holds radio0 to radio3 in order and is built in initEvent; getTypeDict and setChildView
     * index it directly and assume exactly four entries.
     */
    List<RadioButton> radioList;

    /**
     * Checks radio button index and, when selectList has an entry at that index, fills the name,
     * price and line texts from it and re-prices. An index past the list leaves the card text
     * unchanged; for example, a group with two models and index 3 returns right after checking
     * radio3.
     */
    private void setChildView(int index) {
        radioList.get(index).setChecked(true);
        if (selectList.size() > 0) {
            if (index > selectList.size() - 1)
                return;
            DictBean.VehtypeBean vehBean = selectList.get(index);
            carName.setText(vehBean.getName());
            // Dictionary strings carry HTML font tags, so they are rendered through Html.fromHtml
            // rather than shown as raw text.
            qibuMoney.setText(Html.fromHtml(vehBean.getPrice()));
            carWeight.setText(Html.fromHtml(vehBean.getLine1()));
            textView22.setText(Html.fromHtml(changeStr(vehBean.getLine4(), "起步含")));
            carLength.setText(Html.fromHtml(vehBean.getLine2()));
            textView21.setText(Html.fromHtml(changeStr(vehBean.getLine3(), "超公里: ")));
            callJs();
        }
    }

    /**
     * Closes the font tag right after label s1 and drops the trailing close tag, so only the label
     * keeps the styling. Example: "<font color='red'>超公里: 3元</font>" with s1 "超公里: " becomes
     * "<font color='red'>超公里: </font>3元</font>", then the trailing tag is cut to give "<font
     * color='red'>超公里: </font>3元".
     */
    private String changeStr(String sorce, String s1) {
        if (sorce.contains(s1)) {
            sorce = sorce.replace(s1, s1 + "</font>");
        }
        if (sorce.endsWith("</font>")) {
            sorce = sorce.substring(0, sorce.lastIndexOf("</font>"));
        }
        return sorce;
    }

    /**
     * Clears the four radio labels, filters the whole dictionary by group name into selectList,
     * labels up to four buttons with each entry's getVehtype2, and enables only labelled buttons
     * before showing childIndex. Entries past the fourth stay in selectList but get no button.
     * Expects AbConstant.getDict to return a dictionary; initCarTypeData checks this before
     * calling.
     */
    private List<DictBean.VehtypeBean> getTypeDict(String title) {
        radioList.get(0).setText("");
        radioList.get(1).setText("");
        radioList.get(2).setText("");
        radioList.get(3).setText("");
        selectList.clear();
        List<DictBean.VehtypeBean> all = AbConstant.getDict(getActivity()).getVehtype();
        if (all != null) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getVehtype().equals(title)) {
                    selectList.add(all.get(i));
                }
            }
        }
        for (int i = 0; i < selectList.size(); i++) {
            if (i < 4) {
                radioList.get(i).setText(selectList.get(i).getVehtype2());
            }
        }
        // A blank label means the group has fewer than four models, so that button cannot be
        // clicked or focused; example: three entries leave radio3 disabled.
        for (RadioButton r : radioList) {
            if (r.getText().toString().equals("")) {
                r.setClickable(false);
                r.setFocusable(false);
            } else {
                r.setClickable(true);
                r.setFocusable(true);
            }
        }
        setChildView(childIndex);
        return selectList;
    }

    /**
     * One dispatcher for every registered view: top buttons switch groups, radios switch models,
     * the method and address rows open pickers, and the two submit buttons check login and
     * validate before going on.
     */
    @Override
    public void onClick(View v) {
        // Only the address and invoice cases use this shared Intent; the others build their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.vehTypeSelView:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                popWindow = new CommonPopView(getActivity(), new ChooseCarView(getActivity())
                        .init(this), getActivity().getWindow());
                popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            // Each group button highlights its own button and icon and clears the other three,
            // then reloads the models only if the group actually changed, going back to the first
            // model.
            case R.id.top_btn1:
                topBtn1.setSelected(true);
                topBtn2.setSelected(false);
                topBtn3.setSelected(false);
                topBtn4.setSelected(false);
                topIcon1.setVisibility(View.VISIBLE);
                topIcon2.setVisibility(View.INVISIBLE);
                topIcon3.setVisibility(View.INVISIBLE);
                topIcon4.setVisibility(View.INVISIBLE);
                if (currentIndex != 0) {
                    currentIndex = 0;
                    childIndex = 0;
                    initCarTypeData();
                }
                break;
            case R.id.top_btn2:
                topBtn1.setSelected(false);
                topBtn2.setSelected(true);
                topBtn3.setSelected(false);
                topBtn4.setSelected(false);
                topIcon1.setVisibility(View.INVISIBLE);
                topIcon2.setVisibility(View.VISIBLE);
                topIcon3.setVisibility(View.INVISIBLE);
                topIcon4.setVisibility(View.INVISIBLE);
                if (currentIndex != 1) {
                    childIndex = 0;
                    currentIndex = 1;
                    initCarTypeData();
                }
                break;
            case R.id.top_btn3:
                topBtn1.setSelected(false);
                topBtn2.setSelected(false);
                topBtn3.setSelected(true);
                topBtn4.setSelected(false);
                topIcon1.setVisibility(View.INVISIBLE);
                topIcon2.setVisibility(View.INVISIBLE);
                topIcon3.setVisibility(View.VISIBLE);
                topIcon4.setVisibility(View.INVISIBLE);
                if (currentIndex != 2) {
                    currentIndex = 2;
                    childIndex = 0;
                    initCarTypeData();
                }
                break;
            case R.id.top_btn4:
                topBtn1.setSelected(false);
                topBtn2.setSelected(false);
                topBtn3.setSelected(false);
                topBtn4.setSelected(true);
                topIcon1.setVisibility(View.INVISIBLE);
                topIcon2.setVisibility(View.INVISIBLE);
                topIcon3.setVisibility(View.INVISIBLE);
                topIcon4.setVisibility(View.VISIBLE);
                if (currentIndex != 3) {
                    currentIndex = 3;
                    childIndex = 0;
                    initCarTypeData();
                }
            case R.id.radio0:
                childIndex = 0;
                setChildView(childIndex);
                break;
            case R.id.radio1:
                childIndex = 1;
                setChildView(childIndex);
                break;
            case R.id.radio2:
                childIndex = 2;
                setChildView(childIndex);
                break;
            case R.id.radio3:
                childIndex = 3;
                setChildView(childIndex);
                break;
            // Request code 8 matches the type extra; onActivityResult writes the returned carname
            // into jfStartView, and its watcher then re-prices.
            case R.id.jfStartView:
                startActivityForResult(new Intent(getActivity(), ChooseStandActivity.class).putExtra("type", 8), 8);
                getActivity().overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_up);
                break;
            case R.id.jfEndView:
                //type：8是装货方式，9是卸货方式
                startActivityForResult(new Intent(getActivity(), ChooseStandActivity.class).putExtra("type", 9), 9);
                getActivity().overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_up);
                break;
            // The cargo category picker reports back through onSelect type 3, which then chains
            // the piece-count and weight dialogs.
            case R.id.cargoTypeSelView:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                popWindow = new CommonPopView(getActivity(), new ChooseGoodsTypeView(getActivity())
                        .init(this, Constant.DICT_TYPE_CARGO), getActivity().getWindow());
                popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            // Passes the current start values so the picker opens pre-filled; its result returns
            // to onActivityResult under request code 100.
            case R.id.startPosSelView:
                intent.setClass(getActivity(), StartAddrActivity.class);
                intent.putExtra("requestCode", 100);
                intent.putExtra("title", "起运地");
                intent.putExtra("address", startname);
                intent.putExtra("addr_detail", startstreet);
                intent.putExtra("startpoint", startpoint);
                intent.putExtra("defaultphone", startphone);
                intent.putExtra("marker", R.mipmap.icon_map_start);
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                break;

            // onActivityResult has no branch for request code 200; destination data is applied in
            // reciveData from Bundles of type 200, 201 or 202.
            case R.id.endPosSelView:
                Log.i(TAG, "onClick: " + endsJson);
                intent.setClass(getActivity(), ZhongddAct.class);
                intent.putExtra("endsjson", endsJson);
                intent.putExtra("end_addr_detail", endstreet);
                startActivityForResult(intent, 200);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                Log.i(TAG, "onClick: " + endsJson);
                break;
            // Booked-time path: after login and validation it opens ChooseTimeActivity and hands
            // this fragment to the application through setListener; onSelect type 6 is the branch
            // that continues a booked order.
            case R.id.button0:
                if (AppUtils.getCurrentUser(getActivity()) == null) {
                    toLogin();
                } else {
                    if (checkDataOK()) {
                        startActivity(new Intent(getActivity(), ChooseTimeActivity.class));
                        getActivity().overridePendingTransition(R.anim.pop_in, R.anim.library_slide_out_to_bottom);
                        ((MyApplication) getActivity().getApplication()).setListener(this);
                    }
                }
                break;
            // Unlike the booked path in onSelect type 6, this one always sends the current time
            // and also sends prepareMoney from insure_tv.
            case R.id.button1://立即用车
                if (AppUtils.getCurrentUser(getActivity()) == null) {
                    toLogin();
                } else {
                    if (checkDataOK()) {
                        // For immediate use the time sent is the one given by
                        // ChooseTimeActivity.getCurrentTime(), and the label is "即时".
                        timereqlabel = "即时";
                        // checkDataOK has already required a labelled radio at childIndex, and
                        // labels come only from selectList entries, so the list has an entry at
                        // that index.
                        startActivity(new Intent(getActivity(), OtherActivity.class)
                                .putExtra("vehtypereq", selectList.get(childIndex).getName())
                                .putExtra("startstandard", jfStartView.getText().toString())
                                .putExtra("endstandard", jfEndView.getText().toString())
                                .putExtra("timereq", ChooseTimeActivity.getCurrentTime())
                                .putExtra("timereqlabel", timereqlabel)
                                .putExtra("startname", startname)
                                .putExtra("startpoint", startpoint)
                                .putExtra("startphone", startphone)
                                .putExtra("startstreet", startstreet)
                                .putExtra("endstreet", endstreet)
                                .putExtra("endsJson", endsJson)
                                .putExtra("endcount", endcount)
                                .putExtra("cate", cate)
                                .putExtra("pieces", pieces)
                                .putExtra("weight", weight)
                                .putExtra("insure", insure)
                                .putExtra("distance", distance)
                                .putExtra("prepareMoney", insure_tv.getText().toString())
                                .putExtra("largeonelong", largeonelong)
                                .putExtra("largeonewidth", largeonewidth)
                                .putExtra("largeoneheight", largeoneheight)
                                .putExtra("added1", added1)
                                .putExtra("added2", added2)
                                .putExtra("added4", added4)
                                .putExtra("memo", memo)
                                .putExtra("invoicetitle", invoicetitle)
                                .putExtra("invoiceno", invoiceno)
                        );
                    }
                }
                break;
            case R.id.invoiceSelView:
                intent.setClass(getActivity(), InvoiceBookAct.class);
                intent.putExtra("select", 1);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(getActivity(), BaoXianAct.class).
                        putExtra("title", "普通货物委托运输协议").
                        putExtra("serviceType", "cityFreight"));
                break;
            // Shows the last estimate held in jBean, which callJs replaces on each successful
            // result.
            case R.id.yusuandetail:
                new DetailDialogView(getActivity(), 0).init1("预算详情", jBean);
                break;

        }
    }

    /**
     * Stores the dialog fragment both locally and in the application so removeDialog can find it
     * later; any exception is printed and ignored.
     */
    public void showProgressDialog(String text) {
        try {
            tempFrament = AbDialogUtil.showProgressDialog(getActivity(), 0, text);
            abApplication.setTempFrament(tempFrament);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fragment back from the application instead of using the local field, and dismisses
     * with state loss allowed so the call does not throw after state has been saved.
     */
    public void removeDialog() {
        try {
            AbDialogUtil.removeDialog(getActivity());
            tempFrament = abApplication.getTempFrament();
            if (tempFrament != null)
                tempFrament.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the time picker pop-up with this fragment as listener; it replaces popWindow without
     * dismissing an earlier one.
     */
    private void showChooseTimeView(View v) {
        popWindow = new CommonPopView(getActivity(), new ChooseTimeView(getActivity())
                .init(this), getActivity().getWindow());
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wires listeners and sets defaults: agreement unchecked, group 0 and radio0 selected, models
     * of the first group loaded, and watchers on the method views and the cargo view so any text
     * change re-prices. radioList must be built before getTypeDict, which indexes it.
     */
    private void initEvent() {
        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox1.setSelected(!checkBox1.isSelected());
            }
        });
        // The agreement text is rendered as HTML so only the bracketed agreement name is colored.
        tvXieyi.setText(Html.fromHtml("我同意<font color='#057404'>《普通货物委托运输协议》</font>"));
        checkBox1.setSelected(false);

        tvXieyi.setOnClickListener(this);
        radioList = new ArrayList<>();
        radioList.add(radio0);
        radioList.add(radio1);
        radioList.add(radio2);
        radioList.add(radio3);
        radio0.setOnClickListener(this);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio3.setOnClickListener(this);
        topBtn1.setSelected(true);
        radio0.setChecked(true);
        topIcon1.setVisibility(View.VISIBLE);
        topBtn1.setOnClickListener(this);
        topBtn2.setOnClickListener(this);
        topBtn3.setOnClickListener(this);
        topBtn4.setOnClickListener(this);
        // Loads the first group at once, so the dictionary must already be cached when the view is
        // first created.
        getTypeDict(titleStr[0]);//默认面包车
        // Each watcher calls callJs after any text change, including setText calls made by
        // resetData, reFreshData and onActivityResult.
        jfStartView.addTextChangedListener(new watcher());
        cargoTypeView.addTextChangedListener(new watcher());
        jfEndView.addTextChangedListener(new watcher());
        jfStartView.setOnClickListener(this);
        jfEndView.setOnClickListener(this);
        cargoTypeSelView.setOnClickListener(this);
        startPosSelView.setOnClickListener(this);
        endPosSelView.setOnClickListener(this);
        button1.setOnClickListener(this);
        button0.setOnClickListener(this);
        yusuandetail.setOnClickListener(this);
        callJs();
    }

    private AbProgressDialogFragment tempFrament;

    /**
     * Unregisters from EventBus to pair with onCreate, clears the static handle only while it
     * still points to this instance so a newer one is kept, and drops the cached view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handle == this) {
            handle = null;
        }
        view = null;
        Log.i(TAG, "onDestroy: ");
    }

    private static final String TAG = "BaoZhuanCheFrm";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + requestCode);
        // Results with no data or with result code 1004 are ignored; request codes 100, 8 and 9
        // each update a different part of the form.
        if (data != null && resultCode != 1004) {
            if (requestCode == 100) {
                startname = data.getStringExtra("address");
                startstreet = data.getStringExtra("addr_detail");
                Log.i(TAG, "onActivityResult: " + data.getDoubleExtra("latitude", 0.0) + "---" + data.getDoubleExtra("longitude", 0.0));
                // startpoint is stored as d[1] followed by d[0], the same order onResume uses for
                // the located position, so both sources give the distance request one format.
                double[] d = CoordinateConvert.bd092GCJ(data.getDoubleExtra("latitude", 0.0), data.getDoubleExtra("longitude", 0.0));
                startpoint = d[1] + "," + d[0];
                startphone = data.getStringExtra("phone");
                // Non-empty parts are joined with two-space separators; with no name, the street
                // or phone starts with those spaces.
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(startname)) {
                    sb.append(startname);
                }
                if (!TextUtils.isEmpty(startstreet)) {
                    sb.append("  " + startstreet);
                }
                if (!TextUtils.isEmpty(startphone)) {
                    sb.append("  " + startphone);
                }
                start_addr.setText(sb.toString());
                // Distance is fetched only when both ends have coordinates; otherwise pricing
                // keeps the previous distance.
                if (!TextUtils.isEmpty(startpoint)&&!TextUtils.isEmpty(endPoint)){
                    initYunJuData();
                }
            } else if (requestCode == 8) {
                jfStartView.setText(data.getStringExtra("carname"));
            } else if (requestCode == 9) {
                jfEndView.setText(data.getStringExtra("carname"));
            }
        }
    }

    /**
     * Receives Bundles on the main thread. Type 100 is ignored; 200, 201 and 202 pick one of three
     * destination modes and clear the fields of the other two; 400 clears the cargo category and
     * count, and 401 updates the piece count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveData(Bundle bundle) {
        if (bundle != null && bundle.getInt("type") != 100) {
            // Single destination: endsJson and endPoint come from the Bundle, and a distance fetch
            // follows when a start point exists.
            if (bundle.getInt("type") == 200) {//单点返回
                endsJson = bundle.getString("ends");
                endcount = "";
                paisongiamge.clear();
                endstreet = bundle.getString("end_addr_detail");
                endPoint = bundle.getString("endpoint");
                // Strips the fixed province-and-city prefix, longer form first; the other order
                // would leave the leading 中国 behind.
                end_addr.setText(bundle.getString("showMsg").replace("中国吉林省长春市", "").replace("吉林省长春市", ""));
                Log.i(TAG, "reciveData:    " + endPoint);
                if (!TextUtils.isEmpty(startpoint)&&!TextUtils.isEmpty(endPoint)){
                    initYunJuData();
                }
                preText.setVisibility(View.GONE);
                yusuandetail.setHint("预算详情");
            } else if (bundle.getInt("type") == 201) {
//               多点配送返回
                endcount = bundle.getString("endcount");
                endsJson = "";
                paisongiamge.clear();
                end_addr.setText(bundle.getString("showMsg").replace("中国吉林省长春市", "").replace("吉林省长春市", ""));
                callJs();
                preText.setVisibility(View.VISIBLE);
                yusuandetail.setHint("预算详情");
            } else if (bundle.getInt("type") == 202) {
//               图片选择返回
                paisongiamge = bundle.getStringArrayList("iamgepath");
                endsJson = "";
                endcount = "";
                end_addr.setText(bundle.getString("showMsg").replace("中国吉林省长春市", "").replace("吉林省长春市", ""));
                preText.setVisibility(View.VISIBLE);
                yusuandetail.setHint("预算详情");
            } else if (bundle.getInt("type") == 400) {
                cate = "";
                pieces = "";
                cargoTypeView.setText("");
            } else if (bundle.getInt("type") == 401) {
                pieces = bundle.getString("prieces");
                cargoTypeView.setText(cate + " " + pieces + "件");
            }
        }
    }

    /**
     * Callback from the pickers and dialogs, where type sets the meaning of context: 2 a time
     * choice, 3 a cargo category, 4 a piece count, 10 a weight, 6 a booked time that continues the
     * order, 8 and 9 loading and unloading methods. Types 1 and 5 do nothing.
     */
    @Override
    public void onSelect(int type, String... context) {
        Log.i(TAG, "onSelect: " + type + "--" + context);
        if (1 == type) {
        } else if (2 == type) {
            // Choosing 现在 means now, so the label becomes 即时 and timereq is cleared, making
            // submission fall back to the current time.
            if (!TextUtils.isEmpty(context[0])) {
                timereq = context[1];
                if (context[0].equals("现在")) {
                    timereqlabel = "即时";
                    timereq = "";
                }
            }
        } else if (3 == type) {
            // After the category pop-up closes, the piece-count dialog from viewUtil opens with
            // this fragment as its listener.
            popWindow.dismiss();
            if (!TextUtils.isEmpty(context[0])) {
                cate = context[0];
                cargoTypeView.setText(cate);
                View view = viewUtil.sumChooseView(cargoTypeView, this);
                AbDialogUtil.showDialog(view);
            }
        } else if (4 == type) {
            // An empty count resets the whole cargo selection; in both cases the weight dialog
            // opens next.
            if (!TextUtils.isEmpty(context[0])) {
                pieces = context[0];
                cargoTypeView.setText(cate + " " + pieces);
                callJs();
            } else {
                cate = "";
                pieces = "";
                cargoTypeView.setText("");
            }
            popWindow.dismiss();
//            字典查询重量泡货
            View view = viewUtil.weightVolChooseView(new TextView(getActivity()), new TextView(getActivity()), "重货/泡货/待司机现场登记", this);
            AbDialogUtil.showDialog(view);
        } else if (10 == type) {
            // setText on cargoTypeView fires its watcher, so the new weight is priced at once.
            weight = context[0];
            cargoTypeView.setText(cate + " " + pieces + " " + context[0]);
        } else if (5 == type) {
        } else if (6 == type) {
            Log.i(TAG, "onSelect6: " + context[0]);
            if (!TextUtils.isEmpty(context[0])) {
                // A non-empty choice sets timereq from context[1] and marks the order as booked;
                // an empty one keeps the earlier time and label.
                timereq = context[1];
                timereqlabel = "预约";
            }
            // Validation already ran in the button0 branch before the time screen opened, so this
            // starts OtherActivity directly with the draft fields.
            startActivity(new Intent(getActivity(), OtherActivity.class)
                    .putExtra("vehtypereq", selectList.get(childIndex).getName())
                    .putExtra("startstandard", jfStartView.getText().toString())
                    .putExtra("endstandard", jfEndView.getText().toString())
                    .putExtra("timereq", TextUtils.isEmpty(timereq) ? ChooseTimeActivity.getCurrentTime() : timereq)
                    .putExtra("timereqlabel", timereqlabel)
                    .putExtra("startname", startname)
                    .putExtra("startpoint", startpoint)
                    .putExtra("startphone", startphone)
                    .putExtra("startstreet", startstreet)
                    .putExtra("endstreet", endstreet)
                    .putExtra("endsJson", endsJson)
                    .putExtra("endcount", endcount)
                    .putExtra("cate", cate)
                    .putExtra("pieces", pieces)
                    .putExtra("weight", weight)
                    .putExtra("insure", insure)
                    .putExtra("distance", distance)
                    .putExtra("largeonelong", largeonelong)
                    .putExtra("largeonewidth", largeonewidth)
                    .putExtra("largeoneheight", largeoneheight)
                    .putExtra("added1", added1)
                    .putExtra("added2", added2)
                    .putExtra("added4", added4)
                    .putExtra("memo", memo)
                    .putExtra("invoicetitle", invoicetitle)
                    .putExtra("invoiceno", invoiceno)
            );
        } else if (8 == type) { //装货方式
            jfStartView.setText(context[0]);
        } else if (9 == type) { //卸货方式
            jfEndView.setText(context[0]);
        }
    }


    /**
     * Checks the required fields in a fixed order, shows a toast only for the first missing one
     * and returns false; any exception also gives false, with no toast.
     */
    private boolean checkDataOK() {
        boolean flag = true;
        try {
            if (radioList.get(childIndex).getText().toString().equals("")) {
                flag = false;
                ToastUtils.showCenterToastMessage(getActivity(), "请选择车型");
            } else if (cate.equals("")) {
                flag = false;
                ToastUtils.showCenterToastMessage(getActivity(), "请选择货物类型");
            } else if (pieces.equals("")) {
                flag = false;
                ToastUtils.showCenterToastMessage(getActivity(), "请选件数");
            } else if (weight.equals("")) {
                flag = false;
                ToastUtils.showCenterToastMessage(getActivity(), "请选择重货/泡货");
            } else if (TextUtils.isEmpty(jfStartView.getText().toString())) {
                flag = false;
                ToastUtils.showCenterToastMessage(getActivity(), "请选择装货位置");
            }else if (TextUtils.isEmpty(jfEndView.getText())){
                flag=false;
                ToastUtils.showCenterToastMessage(getActivity(), "请选择卸货位置");
            } else if (startname.equals("")) {
                flag = false;
                ToastUtils.showCenterToastMessage(getActivity(), "请选择起运地地");
            } else if (endsJson.equals("") && endcount.equals("") && paisongiamge.size() == 0) {
                flag = false;
                ToastUtils.showCenterToastMessage(getActivity(), "请选择终到地");
            } else if (!checkBox1.isSelected()) {
                flag = false;
                ToastUtils.showCenterToastMessage(getActivity(), "请勾选同意连连运平台《同城托运协议》");
            }
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }

    /**
     * Restores the default draft: default loading and unloading methods, empty addresses, cargo,
     * extras and invoice, deposit back to 1000, and the scroll at the top. distance, insure and
     * the vehicle selection are left as they are.
     */
    public void resetData() {
        timereq = "";
        timereqlabel = "";
        // These setText calls fire the watchers, so the form is re-priced with the reset values.
        jfStartView.setText("发货人装货");
        jfEndView.setText("收货人卸货");
        start_addr.setText("");
        startname = "";//起运地名称
        startpoint = ""; //起运地点  ,-----,形式
        startphone = "";  //起运地电话
        startstreet = "";
        end_addr.setText("");
        endPoint = "";
        endsJson = "";
        endcount = "";
        endstreet = "";
        cargoTypeView.setText("");
        cate = "";
        pieces = "";
        weight = "";
        deposit = "1000";
        timereq = "";
        paisongiamge.clear();
        imgPaths.clear();
        largeonelong = "";
        largeonewidth = "";
        largeoneheight = "";
        added1 = "";
        added2 = "";
        added4 = "";
        memo = "";
        invoicetitle = "";
        invoiceno = "";
        scrollView1.scrollTo(0, 0);
    }

    // 预算计算结果
    private JsBean jBean;

    /**
     * Prices the draft only when a model list exists. It passes weight, pieces, the two methods, a
     * fixed 0, endcount, overtime, the selected model name, distance and deposit to
     * JSUtils.callFunc; the result goes to jBean for the detail dialog, and its new price is shown
     * with two decimals. An error leaves the previous price in place.
     */
    private void callJs() {
        if (selectList.size() != 0) {
            JSUtils.callFunc(getActivity(),
                    weight,
                    pieces,
                    jfStartView.getText().toString(),
                    jfEndView.getText().toString(),
                    0 + "",
                    endcount,
                    overtime,
                    selectList.get(childIndex).getName(),
                    distance,
                    this.deposit, new JSUtils.JsCallBack() {
                        @Override
                        public void onResult(JsBean jsBean) {
                            Log.i(TAG, "onResult: " + new Gson().toJson(jsBean));
                            jBean = jsBean;
                            insure_tv.setText(NumUtils.getTwoS(jsBean.getNewprice()));
                        }

                        @Override
                        public void onError(String s) {

                        }
                    });
        }

    }


    /**
     * Requests the route value between startpoint and endPoint. On success the returned string is
     * divided by 1000 before NumUtils.getTwoF formats it, so "12345" becomes 12.345 first; callJs
     * then re-prices with the new distance. A failure leaves distance unchanged.
     */
    public void initYunJuData() {

        model.initYunJuData(startpoint, endPoint, new BaseModel.LoadListtener<String>() {
            @Override
            public void onLoadSuccess(String s) {
                Log.i(TAG, "onLoadSuccess: " + s);
                distance=NumUtils.getTwoF(Float.valueOf(s)/1000);
                callJs();
            }

            @Override
            public void onLoadFail(int statusCode, String content) {
                Log.i(TAG, "onLoadFail: " + statusCode);
                String[] s1 = startpoint.split(",");
                String[] e1 = endPoint.split(",");
            }
        });
    }

    /**
     * Pre-fills the form from a previous order: loading methods, start address and point, either a
     * stop count or a single destination rebuilt into endsJson, cargo text and fields, extras,
     * invoice and type-0 photos. Input without an order object or cargo is ignored, and after use
     * bean is nulled so later onResume calls do nothing.
     */
    public void reFreshData(BillDetailBean b) {
        if (b != null && b.getObj() != null && b.getObj().getCargo() != null) {
            CarGoBean goBean = b.getObj().getCargo();
            jfStartView.setText(goBean.getStartstandard());
            jfEndView.setText(goBean.getEndstandard());
            //起运地
            startstreet = goBean.getStartstree() != null && !goBean.getStartstree().equals("null") ? goBean.getStartstree() : "";
            startphone = goBean.getStartphone() != null && !goBean.getStartphone().equals("null") ? goBean.getStartphone() : "";
            Log.i(TAG, "reFreshData: " + startphone);
            if (goBean.getStartp() != null) {
                start_addr.setText(goBean.getStartp().getName() + " " + startstreet + " " + startphone);
                Log.i(TAG, "reFreshData: " + start_addr.getText().toString());
                startname = goBean.getStartp().getName();
            }
            // Needs at least two coordinates; the first two are joined with a comma to match the
            // startpoint format.
            if (goBean.getStartp() != null && goBean.getStartp().getPoint() != null && goBean.getStartp().getPoint().size() >= 2) {
                startpoint = String.valueOf(goBean.getStartp().getPoint().get(0)) + "," + String.valueOf((goBean.getStartp().getPoint().get(1)));
            }
            //终点地
            if (goBean.getEndcount() != 0) { //多点配送
                end_addr.setText("约" + goBean.getEndcount() + "个站点");
                endcount = goBean.getEndcount() + "";
            } else {  //单点配送
                if (goBean.getEndplist() != null && goBean.getEndplist().size() > 0) {
                    CarGoBean.EndplistBean endplistBean = goBean.getEndplist().get(0);
                    endstreet = goBean.getEndstreet() != null && !goBean.getEndstreet().equals("null") ? goBean.getEndstreet() : "";
                    String s = endplistBean.getPhoneno() != null && !endplistBean.getPhoneno().equals("null") ? endplistBean.getPhoneno() : "";
                    end_addr.setText(endplistBean.getName().replace("中国吉林省长春市", "").replace("吉林省长春市", "") + " " + endstreet + " " + s);
                    endPoint = "";
                    // endPoint is cleared first, so a destination without two coordinates does not
                    // trigger a distance fetch.
                    if (goBean.getEndp().getPoint() != null && goBean.getEndp().getPoint().size() >= 2) {
                        endPoint = String.valueOf(goBean.getEndp().getPoint().get(0)) + "," + String.valueOf((goBean.getEndp().getPoint().get(1)));
                    }
                    // Rebuilds the same single-element JSON array format that single-destination
                    // mode stores.
                    endsJson = listToJsonArray(endplistBean.getName(), endPoint, endplistBean.getPhoneno());
                    if (!TextUtils.isEmpty(startpoint)&&!TextUtils.isEmpty(endPoint)){
                        initYunJuData();
                    }
                }
            }

            //货物信息
            StringBuffer sbzhonglei = new StringBuffer();
            if (goBean.getCate() != null)
                sbzhonglei.append(goBean.getCate()+ " ");
            // A missing weight, the string "null", or an existing placeholder all show the
            // register-on-site placeholder text.
            if (TextUtils.isEmpty(goBean.getWeight()) || goBean.getWeight().equals("null") || goBean.getWeight().contains("待司机现场登记"))
                sbzhonglei.append("体积重量：待司机现场登记 ");
            else
                sbzhonglei.append(goBean.getWeight() + " ");
            if (goBean.getPieces() > 0) {
                sbzhonglei.append(goBean.getPieces() + "件");
            } else {
                sbzhonglei.append("\n件数：待司机现场登记");
            }
            cargoTypeView.setText(sbzhonglei);

            cate = goBean.getCate() != null ? goBean.getCate() : "";
            // A zero count becomes the string "0", which still passes the non-empty check in
            // checkDataOK.
            pieces = goBean.getPieces()+"";
            if (TextUtils.isEmpty(goBean.getWeight()) || goBean.getWeight().equals("null") || goBean.getWeight().contains("待司机现场登记"))
                weight="体积重量：待司机现场登记";
            else
                weight=goBean.getWeight();
            deposit = goBean.getInsure()+"";
            timereq = "";
            bean = null;
            // A reloaded order is treated as already having accepted the agreement.
            checkBox1.setSelected(true);
            largeonelong = goBean.getLargeonelong();
            largeonewidth = goBean.getLargeonewidth();
            largeoneheight = goBean.getLargeoneheight();
            added1 = goBean.getAdded1() + "";
            added2 = goBean.getAdded2() + "";
            added4 = goBean.getAdded4() + "";
            memo = goBean.getMemo();
            invoicetitle = b.getObj().getInvoice();
            invoiceno = goBean.getInvoiceno();
            insure = goBean.getInsure() + "";
            Log.i(TAG, "reFreshData: "+insure);
            // Keeps only photos of type 0, and leaves the existing list as it is when the order
            // has no photos.
            if (b.getObj().getPhotoes() != null && b.getObj().getPhotoes().size() > 0) {
                imgPaths.clear();
                for (PhotoBean pb : b.getObj().getPhotoes()) {
                    if (pb.getPhototype() == 0) {
                        imgPaths.add(pb.getPhoto());
                    }
                }
            }

        }
    }


    /**
     * Wraps one destination in a one-element JSON array, for example
     * [{"endname":"A","endpoint":"1,2","endphone":"3"}]; in org.json, putting a null value removes
     * the key, so a missing phone leaves endphone out.
     */
    private String listToJsonArray(String endname, String endpoint, String endphone) {
        JSONArray json = new JSONArray();
        JSONObject jo = new JSONObject();
        try {
            jo.put("endname", endname);
            jo.put("endpoint", endpoint);
            jo.put("endphone", endphone);
            json.put(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "listToJsonArray: " + json.toString());
        return json.toString();
    }

    /**
     * Applies any pending bean first; then, if there is still no start name and no start point,
     * locates the device and fills the start address from the location.
     */
    @Override
    public void onResume() {
        super.onResume();
        reFreshData(bean);

        if (TextUtils.isEmpty(startname)&&TextUtils.isEmpty(startpoint)){
            new MapUtils(getActivity()).startLoc(new LocaListener() {
                @Override
                public void onLocResult(BDLocation location) {
                    // A location with no address string is ignored, so the start fields stay
                    // empty.
                    if (location.getAddrStr() == null) return;
                    startname = location.getAddrStr();
                    startname = startname.replace("中国吉林省长春市", "").replace("吉林省长春市", "");
                    double[] d = CoordinateConvert.bd092GCJ(location.getLatitude(), location.getLongitude());
                    // Same coordinate order as the picker result in onActivityResult; the
                    // logged-in user's phone is used as the start phone when available.
                    startpoint = d[1] + "," + d[0];
                    UserInfo userInfo = AppUtils.getCurrentUser(getActivity());
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhoneNum()))
                        startphone = userInfo.getPhoneNum();
                    startstreet = "";
                    start_addr.setText(startname + " " + startstreet + " " + startphone);
                }
            }, R.mipmap.loca_icon);
        }

    }

    /**
     * Re-prices after every text change of the view it is attached to, whether the change comes
     * from the user or from setText.
     */
    class watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            callJs();
        }
    }
}
