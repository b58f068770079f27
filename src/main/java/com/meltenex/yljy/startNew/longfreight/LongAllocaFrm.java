/*
 * Drives a form for booking a long-haul freight order with a vehicle and price the user has
 * already agreed on, and submits it to the server. Clicks open pickers, pop-ups and child
 * activities, and their answers come back through onSelect and onActivityResult. Those answers are
 * written both into the private string fields and into the matching labels. The two submit buttons
 * first run checkDataOK; getParams then turns the fields into request parameters, commitSheetPlus
 * posts them through CityFreightModel, and resetData clears the form on success. A broadcast
 * receiver, registered while the view exists, updates the city label after an area is picked.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.common.MyFragment;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.BillConstant;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.model.CommonCity;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.ui.personalCenter.invoice.InvoiceBookAct;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.startNew.cityfreight.ChooseTimeActivity;
import com.meltenex.yljy.ui.cargotrace.JFStandardAct;
import com.meltenex.yljy.startNew.cityfreight.StartAddrActivity;
import com.meltenex.yljy.startNew.cityfreight.bean.CityFreightBean;
import com.meltenex.yljy.startNew.cityfreight.model.CityFreightModel;
import com.meltenex.yljy.startNew.cityfreight.view.ChooseGoodsTypeView;
import com.meltenex.yljy.startNew.cityfreight.view.ChooseTimeView;
import com.meltenex.yljy.widget.CommonPopView;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.widget.CustomProgressDialog;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.wayBills.MyBillsAct;

/**
 * 长途自主调车
 */
public class LongAllocaFrm extends MyFragment implements SelectListener {
    /**
     * Log tag for every Log.i call in this fragment.
     */
    String TAG = LongAllocaFrm.class.getSimpleName();
    /**
     * Static reference to the most recently created instance, set in onCreate; nothing in this
     * fragment clears it.
     */
    public static LongAllocaFrm handle = null;
    //发票介绍
    @BindView(R.id.tip_text)
    TextView tipText;
    //用车类型
    @BindView(R.id.vehTypeView)
    TextView vehTypeView;
    //货物信息
    @BindView(R.id.cargoTypeView)
    TextView cargoTypeView;
    //装货位置
    @BindView(R.id.jfStartView)
    TextView jfStartView;
    //卸货位置
    @BindView(R.id.jfEndView)
    TextView jfEndView;
    //发货地
    @BindView(R.id.start_addr)
    TextView startAddr;
    @BindView(R.id.startName)
    TextView startName;

    @BindView(R.id.end_addr)
    TextView endAddr;
    //发票没有设置前
    @BindView(R.id.invoice_icon)
    ImageView invoiceIcon;
    @BindView(R.id.invoiceView)
    TextView invoiceView;

    @BindView(R.id.textView23)
    TextView textView23;

    //发票设置后
    @BindView(R.id.invoiceSelView)
    LinearLayout invoiceSelView;
    @BindView(R.id.cargoTypeselect)
    TextView cargoTypeselect;

    @BindView(R.id.allocate_price)
    TextView allocatePrice;
    @BindView(R.id.allocate_car)
    TextView allocateCar;

    @BindView(R.id.invoice_bottom)
    LinearLayout invoiceBottom;
    //发票设置后--

    CommonPopView popWindow;
    //发票设置信息
    private int invoicetype;
    CustomProgressDialog dialog;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    private View view;
    private MyBroadcastReciver myReceiver;
    private AppDicViewUtil viewUtil;
    @BindView(R.id.cargoTypeSelView) LinearLayout cargoTypeSelView;
    @BindView(R.id.startPosSelView) LinearLayout startPosSelView;
    @BindView(R.id.endPosSelView) LinearLayout endPosSelView;
    @BindView(R.id.textView2) TextView textView2;
    //额外信息
    public BillDetailBean bean = null;
    /**
     * Vehicle type text from onSelect type 1, sent as "vehtypereq". resetData leaves it alone, so
     * the chosen type carries over to the next order.
     */
    String vehtypereq = "";
    private String cate = "";
    String pieces = "";
    String weight = "";
    //设置终点
    String endname = "";
    String endstreet = "";
    String endphone = "";
    String endpoint = "";
    /**
     * Start-location fields are filled by the request-code-100 result or by reFreshData. getParams
     * sends them, and resetData empties them.
     */
    private String startname = "";//发货地
    private String addr_detail = "";
    private String startpoint = "";
    private String startphone = "";//联系人手机号

    private String invoicetitle = "";  //发票抬头
    private String invoiceno = "";  //发票号码
    private String invoicephone = "";//发票电话
    private String invoiceaddr = "";
    private String invoicebank = "";
    private String invoicebankno = "";
    private String invoicetc = "";
    /**
     * Submission model built in onCreate; commitSheetPlus is its only use here.
     */
    CityFreightModel model;
    private String timereq = ""; //用车时间
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be MainTabActNew, or a ClassCastException is
        // thrown here.
        model = new CityFreightModel((MainTabActNew) getActivity());
        handle = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout's root layout params are not applied against
        // the container.
        view = View.inflate(getActivity(),R.layout.long_allocate_layout,null);
        ButterKnife.bind(this,view);
        viewUtil = new AppDicViewUtil(getActivity());
        setMyTitle(view, "长途自主调车", "长春", -1, "如何开票", -1);
        // rightText and LeftText are title views, presumably set up by setMyTitle from MyFragment,
        // so they can only be styled after that call.
        rightText.setTextColor(getResources().getColor(R.color.trans_text_green));
        LeftText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_down, 0, 0, 0);
        LeftText.setPadding(20, 0, 0, 0);
        // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so this call
        // overrides the one two lines up and the down arrow ends up to the right of the city text.
        LeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_down, 0);
        // The tip text is replaced only when the dictionary has a non-empty description; otherwise
        // the layout's default text stays.
        if (!TextUtils.isEmpty(AbConstant.getDict(getActivity()).getPOUNDAGE_DESC())){
            tipText.setText(AbConstant.getDict(getActivity()).getPOUNDAGE_DESC());
        }
        textView23.setText(Html.fromHtml("不需要<font color=\'#057404\'>(如需请设置发票种类)</font>"));

        // The receiver only reacts to the area-select broadcast, which carries the city chosen
        // through leftBtnClick.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        getActivity().registerReceiver(myReceiver,intentFilter);

        return view;
    }
    /**
     * Unregisters the receiver that onCreateView registered, pairing the two lifecycle calls;
     * getActivity() is still non-null inside onDetach before it returns.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(myReceiver);
    }
    /**
     * 左边区域选择
     * */
    @Override
    public void leftBtnClick(View v) {
        // Opens the area picker with from tag "CityFreightFrm_leftView". MyBroadcastReciver
        // matches that same tag to write the picked city into LeftText, so the two strings must
        // stay equal.
        Intent intent=new Intent();
        intent.setClass(getActivity(), AreaSelectSimpleAct.class);
        intent.putExtra("areaStep", 2);
        intent.putExtra("selectIndex",0);
        intent.putExtra("from","CityFreightFrm_leftView");
        intent.putExtra("areaCode","0");
        intent.putExtra("isShowAll",false);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
    }

    /**
     * Opens JFStandardAct with the title text to explain how invoices are issued.
     */
    @Override
    public void rightBtnClick(View v) {
        super.rightBtnClick(v);
        Intent intent=new Intent();
        intent.setClass(getActivity(),JFStandardAct.class);
        intent.putExtra("title","如何开票");
        startActivity(intent);
    }

    @Override
    protected void loadData() {
    }


    /**
     * One handler for every clickable view. Ids listed in the annotation but without a case, such
     * as allocate_price, fall through and do nothing. The shared intent is only used by the
     * start-address and invoice cases.
     */
    @OnClick({R.id.vehTypeView, R.id.imageView2, R.id.cargoTypeView, R.id.cargoTypeselect, R.id.cargoTypeSelView, R.id.jfStartView, R.id.jfEndView, R.id.start_icon, R.id.startPosSelView, R.id.start_addr,
            R.id.end_icon, R.id.end_addr, R.id.invoiceView, R.id.textView23, R.id.invoiceSelView, R.id.allocate_price, R.id.allocate_car,
            R.id.button1, R.id.button0})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.allocate_car:
                // Request code 400; onActivityResult reads the plate ("chepai") and the code
                // stored in invoicetc from the result.
                startActivityForResult(new Intent(getActivity(),AllocateSelfActivity.class),400);
                break;
            //选择车辆类型
            case R.id.imageView2:
            case R.id.vehTypeView:
                // Any open pop-up is dismissed before a new one is built, so at most one
                // CommonPopView is tracked in popWindow.
                if (popWindow != null)
                    popWindow.dismiss();
                popWindow = new CommonPopView(getActivity(), new longChooseCarView(getActivity(), this).init(), getActivity().getWindow());
                popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.button0:
                // A logged-out user is sent to login and the click ends before validation.
                if (AppUtils.getCurrentUser(getActivity()) == null) {
                    toLogin();
                    return;
                }
                // This path only opens the time picker and registers this fragment as the
                // application's select listener. The order is submitted later, when onSelect
                // receives type 6.
                if (checkDataOK()) {
                    startActivity(new Intent(getActivity(),ChooseTimeActivity.class));
                    getActivity().overridePendingTransition(R.anim.pop_in, R.anim.library_slide_out_to_bottom);
                    ((MyApplication)getActivity().getApplication()).setListener(this);
                }
                break;
            case R.id.button1:
                if (AppUtils.getCurrentUser(getActivity()) == null) {
                    toLogin();
                    return;
                }
                if (checkDataOK()) {
                    // This path skips the picker. It uses the time from
                    // ChooseTimeView.getCurrentTime and submits straight away.
                    timereq = ChooseTimeView.getCurrentTime();
                    // Submits at once with the time just read, so the result of a failed check
                    // never reaches the server.
                    commitSheetPlus();
                }
                break;
            case R.id.cargoTypeView:
            case R.id.cargoTypeselect:
                if (popWindow != null)
                    popWindow.dismiss();

                // The goods-type pop-up calls back with type 3, which starts the chain type 3 →
                // count dialog → type 4 → weight dialog → type 10.
                popWindow = new CommonPopView(getActivity(), new ChooseGoodsTypeView(getActivity()).init(this, Constant.DICT_TYPE_CARGO), getActivity().getWindow());
                popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.end_icon:
            case R.id.end_addr:
                // Request code 200; the current start and end points are passed so the end-address
                // screen can start from them.
                startActivityForResult(new Intent(getActivity(), LongEndAddrActivity.class).putExtra("startpoint",startpoint).putExtra("endpoint",endpoint), 200);
                break;
            case R.id.jfEndView:
                //选择交付标准行
                viewUtil.setnNmberCom(2);
                View viewend = viewUtil.dicChooseView(Constant.DICT_TYPE_LONG_JF_END, jfEndView, "终到类型");
                AbDialogUtil.showDialog(viewend);
                break;
            case R.id.jfStartView:
                viewUtil.setnNmberCom(2);
                View viewstart = viewUtil.dicChooseView(Constant.DICT_TYPE_LONG_JF, jfStartView, "起始类型");
                AbDialogUtil.showDialog(viewstart);
                break;
            case R.id.start_icon:
            case R.id.start_addr: //起运地
                // Request code 100; the current start values are passed back in so the address
                // screen opens prefilled for editing.
                intent.setClass(getActivity(), StartAddrActivity.class);
                intent.putExtra("requestCode", 100);
                intent.putExtra("title", "起运地");
                intent.putExtra("address", startname);
                intent.putExtra("addr_detail", addr_detail);
                intent.putExtra("startpoint", startpoint);
                intent.putExtra("defaultphone", startphone);
                intent.putExtra("marker", R.mipmap.icon_map_start);
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                break;
            case R.id.textView23://发票信息
                intent.setClass(getActivity(), InvoiceBookAct.class);
                // Request code 300; "select" set to 1 opens the invoice book in selection mode,
                // and the chosen invoice comes back in onActivityResult.
                intent.putExtra("select",1);
                startActivityForResult(intent,300);
                break;
        }
    }

    /**
     * Single callback for every picker; type says which picker answered and context carries its
     * values. Only types 1, 3, 4, 10 and 6 are handled, and the rest are ignored.
     */
    @Override
    public void onSelect(int type, String... context) {
        // Vehicle type: the first value is stored and shown as is, with no empty check.
        if (1 == type) {//选择车辆类型
            vehtypereq = context[0];
            vehTypeView.setText(context[0]);
            popWindow.dismiss();
        } else if (3 == type) {//选择货物类型
            // An empty goods type keeps the earlier cate, but the piece-count dialog opens either
            // way.
            popWindow.dismiss();
            if (!TextUtils.isEmpty(context[0])) {
                cate = context[0];
                cargoTypeView.setText(cate);
            }
            //选择件数
            View view = viewUtil.sumChooseView(cargoTypeView, this);
            // The count dialog answers with type 4.
            AbDialogUtil.showDialog(view);
        } else if (4 == type) {//选择货物类型件数
            // A non-empty count is appended, e.g. cate "steel" and count "3" give the label "steel
            // 3件". An empty count clears cate, pieces and the label, which undoes the goods
            // choice.
            if (!TextUtils.isEmpty(context[0])) {
                pieces = context[0];
                cargoTypeView.setText(cate + " " + pieces + "件");
            } else {
                cate = "";
                pieces = "";
                cargoTypeView.setText("");
            }
            popWindow.dismiss();
            //选择重量
            View view1 = viewUtil.weightVolChooseView(new TextView(getActivity()), new TextView(getActivity()), "重货/泡货/待司机现场登记", this);
            AbDialogUtil.showDialog(view1);
        } else if (10 == type) {//选择货物类型件数-后的 重量体积
            // Completes the label, e.g. "steel 3件 2t"; weight is taken without an empty check.
            weight = context[0];
            cargoTypeView.setText(cate + " " + pieces + "件 " + weight);
        }else if (6 == type){
            Log.i(TAG, "onSelect6: "+context[0]);
            // The time in context[1] is only used when context[0] is non-empty; otherwise timereq
            // keeps its previous value. The order is submitted in both cases.
            if (!TextUtils.isEmpty(context[0])){
                timereq = context[1];
            }
            commitSheetPlus();
        }
    }

    /**
     * code 100起运地地址回传
     * code 200终到地址回传
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked, so any result that carries data is applied, whichever way
        // the child screen closed.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: "+requestCode);
        if (data!=null){
            if ( requestCode== 100 ) {//起运地
                startname = data.getStringExtra("address");
                addr_detail = data.getStringExtra("addr_detail");
                // Start coordinates go through CoordinateConvert.bd092GCJ, and the result is
                // stored as d[1] then d[0]. The end coordinates below are stored unconverted.
                double[] d=CoordinateConvert.bd092GCJ(data.getDoubleExtra("latitude",0),data.getDoubleExtra("longitude",0));
                startpoint =d[1]+","+d[0] ;
                startphone = data.getStringExtra("phone");

                // Empty parts are skipped and kept parts are joined by two spaces, e.g. name
                // "Depot" with phone "138" and no detail gives "Depot  138".
                StringBuffer sb =new StringBuffer();
                if (!TextUtils.isEmpty(startname)){
                    sb.append(startname);
                }
                if (!TextUtils.isEmpty(addr_detail)){
                    sb.append("  "+addr_detail);
                }
                if (!TextUtils.isEmpty(startphone)){
                    sb.append("  "+startphone);
                }
                startAddr.setText(sb.toString());
            } else if (requestCode==200){
                endname = data.getStringExtra("address");
                endstreet = data.getStringExtra("addr_detail");
                endphone = data.getStringExtra("phone");
                // Stored as longitude then latitude, with 0 for a missing extra, e.g. latitude
                // 43.8 and longitude 125.3 give "125.3,43.8".
                endpoint = data.getDoubleExtra("longitude",0)+","+data.getDoubleExtra("latitude",0);
                Log.i(TAG, "onActivityResult: " + endpoint);
                // Unlike the start label, all three parts are joined with single spaces, even when
                // a part is empty.
                endAddr.setText(endname + " " + endstreet + " " +endphone);
            } else if (requestCode==300){
                //设置发票
                Drawable left = getResources().getDrawable(R.mipmap.car_type_check);
                // A check icon on the invoice row and the visible bottom panel show that an
                // invoice is set; resetData undoes both.
                textView23.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                invoiceBottom.setVisibility(View.VISIBLE);

                invoicetitle = data.getStringExtra("invoicetitle");
                invoiceno = data.getStringExtra("invoiceno");
                // A missing type defaults to 0.
                invoicetype = data.getIntExtra("invoicetype", 0);
                invoicephone = data.getStringExtra("invoicephone");
                invoiceaddr = data.getStringExtra("invoiceaddr");

                invoicebank = data.getStringExtra("invoicebank");
                invoicebankno = data.getStringExtra("invoicebankno");

                textView23.setText(invoicetitle);
                // Type 0 shows the fapiao_putong icon, and any other value shows fapiao_zhuanyong.
                if (invoicetype == 0){
                    invoiceIcon.setImageResource(R.mipmap.fapiao_putong);
                }else {
                    invoiceIcon.setImageResource(R.mipmap.fapiao_zhuanyong);
                }
            }else if (requestCode == 400){
                // The label shows the plate, while invoicetc holds the accompanying code.
                // checkDataOK requires invoicetc to be non-empty before submitting.
                allocateCar.setText(data.getStringExtra("chepai"));
                invoicetc = data.getStringExtra("code");
            }
        }

    }

    private void commitSheetPlus() {
        // Posts the parameters built from the current fields. On failure the callback is empty, so
        // the form keeps its values and the user can try again.
        model.commitSheetPlus(getParams(), new BaseModel.LoadListtener<CityFreightBean>() {
            @Override
            public void onLoadSuccess(CityFreightBean cityFreightBean) {
                // On success the user is taken to the bill list with every bill type shown, and
                // the form is cleared for the next order.
                startActivity(new Intent(getActivity(), MyBillsAct.class).putExtra("billType","全部"));
                resetData();
            }

            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }

    /**
     * Hides any progress dialog, then opens the checkout screen for the given bill id and amount
     * and clears the form.
     */
    private void toPay(String objid, String prieces) {
        if (dialog != null) {
            dialog.dismiss();
        }
        startActivity(new Intent(getActivity(), BillPayActNew.class).putExtra("title", "收银台").putExtra("payBill", getBill(objid, prieces)));
        resetData();
    }

    /**
     * Builds the payment bill. The same objid is used as the PayBill bill number and as the
     * CommonCity bill number, and prieces becomes the amount.
     */
    private PayBill getBill(String objid, String prieces) {
        PayBill bill = new PayBill();
        bill.setBillType(PayBill.PAY_BILL_TYPE_COMMONCIty);
        bill.setBillno(objid);
        bill.setMoney(prieces);

        CommonCity commonCity = new CommonCity();
        commonCity.setPayType(BillConstant.INSTANCE.getPAYOWNFEE());
        // The member code is only set when a user is logged in; otherwise CommonCity keeps its
        // default.
        if (AppUtils.getCurrentUser(getActivity())!=null)
            commonCity.setmCode(AppUtils.getCurrentUser(getActivity()).getMcode());
        commonCity.setBillNo(objid);

        bill.setCommonCity(commonCity);


        return bill;
    }

    /**
     * Brings the form back to its starting state: both standards get their default texts, and
     * every cargo, address, invoice, vehicle, price and time field is emptied.
     */
    private void resetData(){
        // These defaults are non-empty, so after a reset the start and end standard checks in
        // checkDataOK pass without a new pick.
        jfStartView.setText("发货人装货");
        jfEndView.setText("收货人卸货");
        cargoTypeView.setText("");

        cate = "";
        pieces = "";
        weight = "";

        startAddr.setText("");
        startname = "";
        startpoint = "";
        startphone = "";
        addr_detail = "";

        endAddr.setText("");
        endname = "";
        endstreet = "";
        endphone = "";
        endpoint = "";

        // Same HTML prompt that onCreateView sets, with the check icon removed and the invoice
        // panel hidden again.
        textView23.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textView23.setText(Html.fromHtml("不需要<font color='#057404'>(如需请设置发票种类)</font>"));
        invoiceBottom.setVisibility(View.GONE);

        invoicetype = 0;
        invoiceno = "";
        invoicetitle = "";
        invoicephone = "";
        invoiceaddr = "";
        invoicebank = "";
        invoicebankno = "";
        allocatePrice.setText("");
        allocateCar.setText("");
        invoicetc = "";
        // timereq is cleared so a later submit cannot reuse the old time.
        timereq = "";
    }
    /**
     * 检查发布信息
     */
    private boolean checkDataOK() {
        // Checks run in a fixed order, and only the first failure is shown as a centred toast. The
        // order is agreed vehicle, price, goods type, start standard, end standard, start place,
        // end place. Returns true only when all of them pass.
        boolean flag = false;
        // invoicetc is the code returned with the vehicle pick (request 400), so this check asks
        // for the plate.
        if (invoicetc.equals("")){
            ToastUtils.showCenterToastMessage(getActivity(), "请输入协商一致的实际承运车牌号");
        }else if (allocatePrice.getText().toString().equals("")){
            ToastUtils.showCenterToastMessage(getActivity(), "请输入协商好的价格");
        } else if (cate.equals("")) {
            ToastUtils.showCenterToastMessage(getActivity(), "请选择货物类型");
        } else if (TextUtils.isEmpty(jfStartView.getText().toString())) {
            ToastUtils.showCenterToastMessage(getActivity(), "请选择装货位置");
        }  else if (TextUtils.isEmpty(jfEndView.getText())) {
            ToastUtils.showCenterToastMessage(getActivity(), "请选择卸货位置");
        } else if (startname.equals("")) {
            ToastUtils.showCenterToastMessage(getActivity(), "请选择起运地地");
        } else if (endname.equals("")) {
            ToastUtils.showCenterToastMessage(getActivity(), "请选择终到地");
        } else
            flag = true;
        return flag;
    }

    /**
     * Every value is sent as a string, and empty fields are sent as empty strings.
     */
    private AbRequestParams getParams() {
        AbRequestParams params = new AbRequestParams();
        // Fixed category value sent with every order from this form.
        params.put("category", "7");
        params.put("vehtypereq", vehtypereq);
        params.put("cate", cate);
        params.put("pieces", pieces);
        params.put("weight", weight);
        params.put("startstandard", jfStartView.getText().toString());//起始类型
        params.put("endstandard", jfEndView.getText().toString());//终到类型
        params.put("startname", startname);//起运地名称
        params.put("startpoint", startpoint);
        params.put("startphone", startphone);//联系电话
        params.put("startstreet", addr_detail);
        params.put("endname",endname);//终到地名称
        params.put("endstreet",endstreet);
        params.put("endphone",endphone);
        params.put("endpoint",endpoint);

        // The int type is sent as text, e.g. 0 becomes "0".
        params.put("invoicetype",invoicetype+"");
        params.put("invoiceno", invoiceno);
        params.put("invoicetitle", invoicetitle);
        params.put("invoicephone", invoicephone);
        params.put("invoiceaddr", invoiceaddr);
        params.put("invoicebank", invoicebank);
        params.put("invoicebankno", invoicebankno);
        // The agreed price is read from its label at submit time, not from a field.
        params.put("invoiceprice",allocatePrice.getText().toString());
        params.put("invoicetc",invoicetc);
        params.put("timereq",timereq);
        // The whole parameter set is logged as JSON, including phone numbers and invoice details.
        Log.i(TAG, "getParams: "+new Gson().toJson(params));
        return params;
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 重新发货从订单里传入值
     * */
    public void reFreshData(BillDetailBean b){
        // Refills the form from an earlier order so it can be sent again. Nothing happens unless
        // the bean, its obj and its cargo are all present.
        if (b != null && b.getObj() !=null && b.getObj().getCargo()!=null) {
            CarGoBean goBean = b.getObj().getCargo();
            jfStartView.setText(goBean.getStartstandard());
            jfEndView.setText(goBean.getEndstandard());
            // Null and the literal string "null" are both treated as empty.
            addr_detail = goBean.getStartstree()!=null && !goBean.getStartstree().equals("null")?goBean.getStartstree():"";
            startphone = goBean.getStartphone()!=null && !goBean.getStartphone().equals("null")?goBean.getStartphone():"";
            // The start label and startname are only updated when the start place exists;
            // otherwise the previous startname stays.
            if (goBean.getStartp() != null) {
                startAddr.setText(goBean.getStartp().getName()+ " " + addr_detail + " " + startphone);
                startname = goBean.getStartp().getName();
            }
            // The point list needs at least two entries, which are joined as get(0) then get(1)
            // with a comma.
            if (goBean.getStartp()!=null && goBean.getStartp().getPoint()!=null && goBean.getStartp().getPoint().size()>=2){
                startpoint = String.valueOf(goBean.getStartp().getPoint().get(0))+","+String.valueOf(goBean.getStartp().getPoint().get(1));
            }
            // End data is only copied when getEndcount() is 0 and an end place exists. endname is
            // not set here, so checkDataOK still depends on its previous value.
            if (goBean.getEndcount() == 0 && goBean.getEndp()!=null){
                CarGoBean.EndplistBean endplistBean = goBean.getEndp();
                endstreet = goBean.getEndstreet()!=null && !goBean.getEndstreet().equals("null") ?goBean.getEndstreet():"";
                String s = endplistBean.getPhoneno()!=null && !endplistBean.getPhoneno().equals("null")?endplistBean.getPhoneno():"";
                endAddr.setText(endplistBean.getName()+" "+ endstreet+ " "  + s);
                // endpoint is cleared first, so a point list with fewer than two entries leaves it
                // empty instead of stale.
                endpoint = "";
                if (goBean.getEndp().getPoint()!=null && goBean.getEndp().getPoint().size()>=2){
                    endpoint = String.valueOf(goBean.getEndp().getPoint().get(0))+","+String.valueOf(goBean.getEndp().getPoint().get(1));
                }
                if (!TextUtils.isEmpty(startpoint) && !TextUtils.isEmpty(endpoint)){
                }
            }

            // Builds the cargo label with weight before pieces, e.g. cate "steel", weight "2t" and
            // 3 pieces give "steel 2t 3件". A missing weight or a zero count shows the
            // driver-registration placeholder instead.
            StringBuffer sbzhonglei=new StringBuffer();
            if (goBean.getCate()!=null){
                sbzhonglei.append(goBean.getCate() + " "); }
            // A weight that already contains the placeholder phrase is replaced by the fixed
            // placeholder, so it is not shown twice.
            if (!TextUtils.isEmpty(goBean.getWeight())  && !goBean.getWeight().equals("null") &&!goBean.getWeight().contains("待司机现场登记")){
                sbzhonglei.append(goBean.getWeight()+" ");}
            else  {    sbzhonglei.append("体积重量：待司机现场登记 ");       }

            // Only a positive count is shown as pieces; zero or less shows the placeholder on a
            // new line.
            if(goBean.getPieces()>0){
                sbzhonglei.append(goBean.getPieces()+"件");
            }else {
                sbzhonglei.append("\n件数：待司机现场登记");}

            cargoTypeView.setText(sbzhonglei);


            // The fields mirror the label logic, but pieces is copied even when it is 0, so "0" is
            // what gets sent.
            cate =goBean.getCate()!=null ? goBean.getCate() : "";
            // Same weight rule as the label above, so the value sent is either the real weight or
            // the fixed placeholder.
            pieces = ""+goBean.getPieces();
            if (!TextUtils.isEmpty(goBean.getWeight())  && !goBean.getWeight().equals("null")&&!goBean.getWeight().contains("待司机现场登记")){
                weight = goBean.getWeight();
            }else {
                weight = "体积重量：待司机现场登记";
            }
            // The old order time is dropped, so a new time must be picked or taken again before
            // submitting.
            timereq="";
            bean = null;

            // Price and plate labels are restored, but invoicetc is not set here, so checkDataOK
            // still needs a vehicle pick before submitting.
            allocatePrice.setText(goBean.getInvoiceprice());
            allocateCar.setText(goBean.getInvoicetc());

            // Invoice values are copied as they are; unlike the address fields they get no null or
            // "null" filtering.
            invoicetype = goBean.getInvoicetype();
            invoiceno = goBean.getInvoiceno();
            invoicetitle = goBean.getInvoicetitle();
            invoicephone = goBean.getInvoicephone();
            invoiceaddr = goBean.getInvoiceaddr();
            invoicebank = goBean.getInvoicebank();
            invoicebankno = goBean.getInvoicebankno();

            //设置发票
            Drawable left = getResources().getDrawable(R.mipmap.car_type_check);
            // Same invoice display as the request-code-300 result: the check icon, the visible
            // panel, the title as text and the icon chosen by type.
            textView23.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            invoiceBottom.setVisibility(View.VISIBLE);

            textView23.setText(invoicetitle);
            if (invoicetype == 0){
                invoiceIcon.setImageResource(R.mipmap.fapiao_putong);
            }else {
                invoiceIcon.setImageResource(R.mipmap.fapiao_zhuanyong);
            }


        }
    }
    /**
     * 广播接收器
     */
    private class MyBroadcastReciver extends BroadcastReceiver{

        /**
         * Receives only actions that match the filter built in onCreateView.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // action.equals assumes the intent has an action; the filter only lets through intents
            // that do.
            String action=intent.getAction();
            //区域选择
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
                String from = intent.getStringExtra("from");
                // Reacts only when the broadcast carries the tag that leftBtnClick sent; other
                // area pickers that use the same action are ignored.
                if ("CityFreightFrm_leftView".equals(from)) {//区域选择
                    String selectCity=intent.getStringExtra("selectCity");
                    LeftText.setText(selectCity);
                }
            }
        }
    }
}
