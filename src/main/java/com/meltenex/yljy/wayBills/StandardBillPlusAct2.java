/*
 * Builds and submits a waybill from a StandardBill passed in the launching intent. The form is
 * filled from that bill when it is being edited, or left blank and given a default invoice fetched
 * from the server. Dictionary dialogs, an image grid and an invoice picker feed values into the
 * views. On save, checkForm validates the views, setBillValue copies them back into the bill, and
 * the "from" extra decides which send targets are attached before CommOperBill.saveStandBill
 * submits it. An invoice can arrive from the activity result, a fragment callback or a broadcast,
 * and each of these writes through setInvoiceInfo.
 */
package com.meltenex.yljy.wayBills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.BillToObject;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.invoice.InvoiceBookAct;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ImageGridUtils;
import com.meltenex.yljy.wayBills.fragment.InvoiceBookChooseFrm;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the AppDicViewUtil listener so onOkBtnClick runs when a dialog is confirmed, and the
 * InvoiceBookChooseFrm listener so an invoice chosen in that fragment reaches onInvoiceSelect.
 */
public class StandardBillPlusAct2 extends MyActivity implements AppDicViewUtil.OnViewClickListenter,
        InvoiceBookChooseFrm.OnFragmentInteractionListener {
    private static final String TAG = "StandardBillPlusAct2";
    /**
     * Set to the current instance in onCreate. This class never resets it, so it points at the
     * most recently created instance.
     */
    public static StandardBillPlusAct2 handle = null;

    private EditText contentView;
    private TextView weightView;
    private TextView weightUniteView;
    private RelativeLayout weightLayout;
    private TextView priceView;
    private TextView priceUniteView;
    private LinearLayout priceLayout;
    private TextView vehTypeView;
    private EditText lastTimeView;
    private TextView invoiceView;
    private TextView invoiceTitleView;
    private TextView payWayView;
    private TextView cargoTypeView;
    private EditText memoView;
    private ProgressBar progressBar_yj;
    private TextView yunjuView;
    private CheckBox invoiceCheckBox;
    private Button saveBtn;

    private RelativeLayout imgLayout;

    /**
     * from is read from the intent and decides both the routing in saveBtnClick and the gp/togp
     * setup in initView; toflag is only written by sendObjViewText.
     */
    private String from, toflag;

    private AppDicViewUtil viewUtil;

    /**
     * When this equals "city", onOkBtnClick derives the price from the weight, with selectMoney as
     * the unit rate.
     */
    private String fromCityProv;
    private double selectMoney;

    private StandardBill standardBill;
    /**
     * Refilled with clear/addAll rather than reassigned, so the list object handed to MyImageGrid
     * in initView stays the one that gets updated.
     */
    private ArrayList<String> imgPaths;
    private MyImageGrid myImageGrid;
    private RelativeLayout billQuickContentLayout;

    private MyBroadcastReciver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry a "bundle" extra holding a StandardBill under
        // "standardBill"; its sheet category picks the layout below.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        standardBill = (StandardBill) bundle.getSerializable("standardBill");
        Log.i(TAG, "onCreate: " + standardBill.getSheetCategory());
        // Quick bills use a wrapper layout and inflate the quick content into
        // billQuickContentLayout, so initView can find the same view ids in either layout.
        if (Constant.SHEET_CATEGORY_QUICK.equals(standardBill.getSheetCategory())) {
            setAbContentView(R.layout.way_bill_plus_quick);
            View cotentView = mInflater.inflate(R.layout.way_bill_plus_standard_quick, null);
            billQuickContentLayout = findViewById(R.id.billQuickContentLayout);
            billQuickContentLayout.addView(cotentView);
        } else {
            setAbContentView(R.layout.way_bill_plus_standard);
        }

        // Registered here and unregistered in onDestroy; the receiver passes invoice picks to
        // setInvoiceInfo.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("select_invoice_book_Broadcast");
        registerReceiver(myReceiver, intentFilter);

        AbTitleBar myTitleBar = myTitleBar("生成运单", true, true);
        // The back logo releases the bitmaps held by the grid adapter before closing.
        myTitleBar.getLogoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //释放图片bitmap
                myImageGrid.getImageShowAdapter().recyleBitmaps();
                finish();
            }
        });

        fromCityProv = getIntent().getStringExtra("fromCityProv");
        from = getIntent().getStringExtra("from");
        selectMoney = getIntent().getDoubleExtra("selectMoney", 0);

        // viewUtil and imgPaths must exist before initView runs, because initView builds
        // MyImageGrid with imgPaths and may register this activity on viewUtil.
        handle = this;
        viewUtil = new AppDicViewUtil(this);
        imgPaths = new ArrayList<>();

        initView();


        // Restoring after initView lets the saved values overwrite whatever initView loaded from
        // the bill. A restored invoice title also makes the pending default-invoice response skip
        // itself.
        if (savedInstanceState != null) {
            Bundle savedData = savedInstanceState.getBundle("data");
            if (savedData != null) {
                ArrayList<String> savedImgPaths = savedData.getStringArrayList("imgPaths");
                if (savedImgPaths != null && savedImgPaths.size() > 0) {
                    imgPaths.clear();
                    imgPaths.addAll(savedImgPaths);
                    myImageGrid.updateImageGrid();
                }
                cargoTypeView.setText(savedData.getString("cargoType"));
                weightView.setText(savedData.getString("weight"));
                weightUniteView.setText(savedData.getString("weightUnite"));
                vehTypeView.setText(savedData.getString("vehType"));
                payWayView.setText(savedData.getString("payWay"));
                priceView.setText(savedData.getString("price"));
                priceUniteView.setText(savedData.getString("priceUnite"));
                // The invoice is restored only when a title was saved, so an empty saved title
                // leaves any invoice already shown untouched.
                if (!AbStrUtil.isEmpty(savedData.getString("invoice"))) {
                    setInvoiceInfo(savedData.getString("invoice"), savedData.getString("invoicerate"));
                }
            }


        }
    }

    /**
     * Binds the views, sets up the image grid and the click handlers, and may start the distance
     * request. It then either copies an existing bill into the form or fetches the default
     * invoice.
     */
    public void initView() {
        contentView = this.findViewById(R.id.contentView);
        weightView = this.findViewById(R.id.weightView);
        weightUniteView = this.findViewById(R.id.weightUniteView);
        weightLayout = this.findViewById(R.id.weightLayout);
        lastTimeView = this.findViewById(R.id.lastTimeView);
        vehTypeView = this.findViewById(R.id.vehTypeView);
        invoiceView = this.findViewById(R.id.invoiceView);
        invoiceTitleView = this.findViewById(R.id.invoiceTitleView);
        payWayView = this.findViewById(R.id.payWayView);
        cargoTypeView = this.findViewById(R.id.cargoTypeView);
        priceLayout = this.findViewById(R.id.priceLayout);
        priceView = this.findViewById(R.id.priceView);
        priceUniteView = this.findViewById(R.id.priceUniteView);
        memoView = this.findViewById(R.id.memoView);
        invoiceCheckBox = this.findViewById(R.id.invoiceCheckBox);
        saveBtn = this.findViewById(R.id.saveBtn);
        if ("gp".equals(from) || "personalInfo".equals(from)
                || "trans".equals(from) || "togp".equals(from) || "to_baowang".equals(from)) {
            saveBtn.setText("确定派出");
        }
        saveBtn.setText("确定派出");
        progressBar_yj = this.findViewById(R.id.progressBar_yj);
        yunjuView = this.findViewById(R.id.yunjuView);

        imgLayout = this.findViewById(R.id.imgLayout);
        // The grid shows imgPaths; its add action goes through MyImageGrid.addImage, and results
        // come back via onActivityResult request code 1.
        myImageGrid = new MyImageGrid(this, imgLayout, imgPaths, abApplication);
        myImageGrid.showImageSelectGrid("如货物照片、备货单等");
        myImageGrid.updateImageGrid();

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBtnClick();
            }
        });

        // Every clickable field shares the same ClickListener logic, which dispatches on the view
        // id.
        vehTypeView.setOnClickListener(new ClickListener());
        weightLayout.setOnClickListener(new ClickListener());
        invoiceView.setOnClickListener(new ClickListener());
        cargoTypeView.setOnClickListener(new ClickListener());
        payWayView.setOnClickListener(new ClickListener());
        priceLayout.setOnClickListener(new ClickListener());
        final TextView pricetitleView = this.findViewById(R.id.pricetitleView);

        // Quick bills drop the required-field icons from the price and pay-way titles, matching
        // checkForm, which does not require a pay way for them.
        if (Constant.SHEET_CATEGORY_QUICK.equals(standardBill.getSheetCategory())) {
            TextView priceWaytitleView = this.findViewById(R.id.priceWaytitleView);
            pricetitleView.setCompoundDrawables(null, null, null, null);
            priceWaytitleView.setCompoundDrawables(null, null, null, null);
        } else {
            // For other bills, the price title shows the required icon unless the pay way text is
            // exactly "统一结算".
            payWayView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ("统一结算".equals(s.toString())) {
                        pricetitleView.setCompoundDrawables(null, null, null, null);//去掉一切  剩下的null 是上、下、右也可设置去掉
                    } else {
                        Drawable nav = getResources().getDrawable(R.drawable.icon_bitian);
                        pricetitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, nav, null);  //显示图片
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Only the gp/togp callers get the custom checkbox drawable, a default pay way and this
        // activity as viewUtil's listener. So the city price calculation in onOkBtnClick is only
        // wired up for them.
        if ("gp".equals(from) || "togp".equals(from)) {
            invoiceCheckBox.setChecked(true);
            invoiceCheckBox.setChecked(false);
            invoiceCheckBox.setButtonDrawable(getResources().getDrawable(R.mipmap.check_box_i));
            payWayDefault();
            viewUtil.setmClickListener(this);
        }

        //起点和终点都有坐标时获取运距
        boolean pointEmpyt = (!AbStrUtil.isEmpty(standardBill.getStartpoint())
                && !AbStrUtil.isEmpty(standardBill.getEndpoint()));
        if (pointEmpyt
                && !"0,0".equals(standardBill.getStartpoint()) && !"0,0".equals(standardBill.getEndpoint())
                ) {
            initYunJuData();
        }

        //如果不为空,是修改
        if (!AbStrUtil.isEmpty(standardBill.getCargoCate())) {
            cargoTypeView.setText(standardBill.getCargoCate());
            contentView.setText(standardBill.getDesc());
            //"重量"
            weightView.setText(standardBill.getWeight());
            // setBillValue stores weight and unit joined, e.g. "5" with "吨" becomes "5吨". The
            // joined string goes back into weightView here, and the unit view is blanked to a
            // space so the unit is not shown twice.
            weightUniteView.setText(" ");
            //车型车长
            vehTypeView.setText(standardBill.getVehtypereq());
            //"结算 价格 单位"
            payWayView.setText(standardBill.getPricetype());
            priceView.setText(standardBill.getPrice());
            priceUniteView.setText(standardBill.getPriceUnite());
            invoiceView.setText(standardBill.getInvoicerate());
            invoiceTitleView.setText(standardBill.getInvoice());
            //"备注"
            memoView.setText(standardBill.getMemo());
            // The invoice checkbox reflects whether the bill carried an invoice title.
            if (!AbStrUtil.isEmpty(standardBill.getInvoice())) {
                invoiceCheckBox.setChecked(true);
                invoiceTitleView.setText(standardBill.getInvoice());
                invoiceView.setText(standardBill.getInvoicerate());
            } else {
                invoiceCheckBox.setChecked(false);
            }

            // Images stored on the bill replace the current list only when there is at least one.
            if (standardBill.getImgPaths() != null && standardBill.getImgPaths().size() > 0) {
                imgPaths.clear();
                imgPaths.addAll(standardBill.getImgPaths());
                myImageGrid.updateImageGrid();
            }

        } else {
            //获取默认发票信息
            initDestionData();
        }
    }

    /**
     * 结算方式默认取字典第一项
     */
    private void payWayDefault() {
        // Uses the dictionary code of the first pay-way entry; a null or empty dictionary leaves
        // the field as it was.
        List<DictEntity> dicList = AppUtils.getDicList(this, Constant.DICT_TYPE_PAY_WAY);
        if (dicList == null || dicList.size() == 0) {
            return;
        }
        payWayView.setText(dicList.get(0).getDictcode());
    }

    /**
     * Validates, copies the views into the bill and forces the standard category. The bill is put
     * back into this activity's own launching intent before branching on from.
     */
    private void saveBtnClick() {
        final Intent intent = getIntent();

        if (checkForm()) {
            setBillValue();
            //类型固定为标准运单
            standardBill.setCategory(Constant.SHEET_CATEGORY_STANDARD);
            Bundle bundle = new Bundle();
            bundle.putSerializable("standardBill", standardBill);
            intent.putExtra("bundle", bundle);


            Log.i(TAG, "saveBtnClick: " + from);
            // For gp/togp, nothing is saved unless gp_sheetplus (default 1) is 1. Two send targets
            // are built: the mdgencode transporter (own or cooperating, chosen by ownJointDis) and
            // the logistics park wlyCode.
            if ("gp".equals(from) || "togp".equals(from)) {
                int gp_sheetplus = getIntent().getIntExtra("gp_sheetplus", 1);
                String mdgencode = getIntent().getStringExtra("mdgencode");
                getIntent().getStringExtra("mergesheet");
                getIntent().getStringExtra("ycode");
                String deliverykinds = getIntent().getStringExtra("deliverykinds");
                String wlyCode = getIntent().getStringExtra("wlyCode");
                if (gp_sheetplus == 1) {
                    standardBill.setFrom(from);
                    standardBill.setDeliverykinds(deliverykinds);
                    standardBill.setDajian(getIntent().getIntExtra("dajian", 0));
                    standardBill.setCangku(getIntent().getIntExtra("cangku", 0));
                    standardBill.setXiangtong(getIntent().getIntExtra("xiangtong", 0));
                    standardBill.setToshengneiqusong(getIntent().getStringExtra("toshengneiqusong"));
                    standardBill.setToshineiqusong(getIntent().getStringExtra("toshineiqusong"));

                    List<BillToObject> sendList = new ArrayList<>();
                    BillToObject toBCObj = new BillToObject();
                    boolean ownJointDis = getIntent().getBooleanExtra("ownJointDis", false);
                    if (ownJointDis) {
                        toBCObj.setSendKeyValue(BillToObject.TO_MY_TRANS, mdgencode);
                    } else {
                        toBCObj.setSendKeyValue(BillToObject.TO_COOL_TRANS, mdgencode);
                    }
                    sendList.add(toBCObj);
                    BillToObject toObj = new BillToObject();
                    toObj.setSendKeyValue(BillToObject.TO_LOGTICS_PARK, wlyCode);
                    sendList.add(toObj);
                    standardBill.setSendList(sendList);

                    CommOperBill.saveStandBill(this, mAbHttpUtil, standardBill, "StandardBillPlusAct2");
                }
            } else if ("personalInfo".equals(from)) {
                String mcode = getIntent().getStringExtra("mcode");
                standardBill.setToflag("3");
                standardBill.setSendCodes(mcode);
                CommOperBill.saveStandBill(this, mAbHttpUtil, standardBill, "StandardBillPlusAct2");
            } else if ("trans".equals(from)) {
                String ycode = getIntent().getStringExtra("ycode");
                BillToObject toObj = new BillToObject();
                toObj.toCoolTrans(ycode);
                List<BillToObject> tolist = new ArrayList<BillToObject>();
                tolist.add(toObj);
                standardBill.setSendList(tolist);
                CommOperBill.saveStandBill(this, mAbHttpUtil, standardBill, "StandardBillPlusAct2");
            } else if ("to_baowang".equals(from)) {
                standardBill.setTo_baowang(getIntent().getStringExtra("to_baowang"));
                CommOperBill.saveStandBill(this, mAbHttpUtil, standardBill, "StandardBillPlusAct2");
            } else {
                CommOperBill.saveStandBill(this, mAbHttpUtil, standardBill, "StandardBillPlusAct2");
            }
        }
    }

    /**
     * Copies form values into standardBill. Weight is overwritten only when entered, the vehicle
     * length requirement is fixed at "0", and invoice fields are cleared when the checkbox is off.
     */
    private void setBillValue() {
        standardBill.setCargoCate(cargoTypeView.getText().toString());
        standardBill.setDesc(contentView.getText().toString());
        //重量
        if (!AbStrUtil.isEmpty(weightView.getText().toString())) {
            standardBill.setWeight(weightView.getText().toString() + weightUniteView.getText().toString());
        }
        //车型车长
        standardBill.setVehtypereq(vehTypeView.getText().toString());
        standardBill.setVehlenreq("0");
        //价格
        standardBill.setPricetype(payWayView.getText().toString());
        standardBill.setPrice(priceView.getText().toString());
        standardBill.setPriceUnite(priceUniteView.getText().toString());
        //备注
        standardBill.setMemo(memoView.getText().toString());
        //发票信息
        if (invoiceCheckBox.isChecked()) {
            standardBill.setInvoice(invoiceTitleView.getText().toString());
            standardBill.setInvoicerate(invoiceView.getText().toString());
        } else {
            standardBill.setInvoice("");
            standardBill.setInvoicerate("");
        }

        standardBill.setLastTime(lastTimeView.getText().toString());
        // The bill receives the imgPaths list itself, so later changes to the list remain visible
        // through the bill.
        standardBill.setImgPaths(imgPaths);
    }

    /**
     * Checks fields in order, and the first failure shows a toast and stops further checks. Cargo
     * category and pay way are required only for non-quick bills; weight and validity time are
     * required for all bills. A validity time of "0" or "00" is rejected, and an invoice title and
     * rate are required when the checkbox is on.
     */
    public boolean checkForm() {
        boolean res = true;
        boolean isNotQuickBill = !Constant.SHEET_CATEGORY_QUICK.equals(standardBill.getSheetCategory());
        //货物类别
        if (AbStrUtil.isEmpty(cargoTypeView.getText().toString()) && isNotQuickBill) {
            AbToastUtil.showToast(this, "请选择货物类别");
            res = false;
        }
        //重量或体积
        if (res) {
            if (AbStrUtil.isEmpty(weightView.getText().toString())) {
                AbToastUtil.showToast(this, "请填写重量或者体积");
                res = false;
            }
            //结算方式
            else if (AbStrUtil.isEmpty(payWayView.getText().toString()) && isNotQuickBill) {
                AbToastUtil.showToast(this, "请选择结算方式");
                res = false;
            } else if (AbStrUtil.isEmpty(lastTimeView.getText().toString())) {
                AbToastUtil.showToast(this, "请填写正确的运单有效时间");
                res = false;
            } else if (!AbStrUtil.isEmpty(lastTimeView.getText().toString())
                    && "0".equals(lastTimeView.getText().toString()) || "00".equals(lastTimeView.getText().toString())) {
                AbToastUtil.showToast(this, "请填写正确的运单有效时间");
                res = false;
            } else if (invoiceCheckBox.isChecked()
                    && (AbStrUtil.isEmpty(invoiceTitleView.getText().toString())
                    || AbStrUtil.isEmpty(invoiceView.getText().toString()))) {
                AbToastUtil.showToast(this, "请选择发票信息");
                res = false;
            }
        }
        return res;
    }

    /**
     * Keeps the segment after the first '#', e.g. "name#2" gives "2"; the text must contain a '#'
     * or indexing [1] throws.
     */
    public void sendObjViewText(String text) {
        if (!AbStrUtil.isEmpty(text)) {
            toflag = text.split("#")[1];
        }
    }

    /**
     * Starts other screens with getIntent(), so they receive the launching extras plus the ones
     * added here.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = getIntent();

            switch (v.getId()) {
                case R.id.vehTypeView:
                    viewUtil.setnNmberCom(2);
                    View vehTypeDialog = viewUtil.dicChooseView(Constant.DICT_TYPE_VEH_TYPE, Constant.DICT_TYPE_VEH_LENTH, "、", vehTypeView, "选择车型车长", true);
                    AbDialogUtil.showDialog(vehTypeDialog);
                    break;

                case R.id.weightLayout:
                    View weightDialog = viewUtil.weightVolChooseView(weightView, weightUniteView, "重货/泡货", null);
                    AbDialogUtil.showDialog(weightDialog);
                    break;
                case R.id.payWayView:
                    viewUtil.setnNmberCom(2);
                    AbDialogUtil.showDialog(viewUtil.dicChooseView(Constant.DICT_TYPE_PAY_WAY, payWayView, "选择结算方式"));
                    break;
                case R.id.sendObjView:
                    intent.setClass(StandardBillPlusAct2.this, SendToTypeSelectAct.class);
                    intent.putExtra("from", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.priceLayout:
                    View priceUnitView = viewUtil.priceUnitChooseView(priceView, priceUniteView, true);
                    AbDialogUtil.showDialog(priceUnitView);
                    break;
                case R.id.cargoTypeView:
                    viewUtil.setnNmberCom(3);
                    AbDialogUtil.showDialog(viewUtil.dicChooseView(Constant.DICT_TYPE_CARGO, cargoTypeView, "选择货物类别"));
                    break;
                // Request code 200 matches the invoice branch of onActivityResult.
                case R.id.invoiceView:
                    intent.setClass(StandardBillPlusAct2.this, InvoiceBookAct.class);
                    intent.putExtra("select", 1);
                    intent.putExtra("requestCode", 200);
                    startActivityForResult(intent, 200);
                    break;
            }
        }
    }


    /**
     * Canceled results are ignored. Code 1 comes from MyImageGrid.addImage and appends the picked
     * paths before refreshing the grid. Code 200 comes from the invoice book.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        if (resultCode != RESULT_CANCELED) {
            Log.i(TAG, "onActivityResult: " + resultCode);
            switch (requestCode) {
                case 1:
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
                    for (ImageItem imageItem : images) {
                        imgPaths.add(imageItem.path);
                    }
                    myImageGrid.updateImageGrid();
                    break;
                case 200:
                    String taxrate = mIntent.getStringExtra("taxrate");
                    String title = mIntent.getStringExtra("title");
                    setInvoiceInfo(title, taxrate);
                    break;
            }
        }
    }


    /**
     * 设置发票信息
     *
     * @param title
     * @param taxrate
     */
    private void setInvoiceInfo(String title, String taxrate) {
        Log.i(TAG, "setInvoiceInfo: " + title);
        Log.i(TAG, "setInvoiceInfo: " + taxrate);
        invoiceTitleView.setText(title);
        invoiceView.setText(taxrate);
    }


    /**
     * 初始化默认发票信息
     */
    public void initDestionData() {
        mAbHttpUtil.post2("api/getinvoice/", new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // An invoice already chosen or restored is kept.
                if (!AbStrUtil.isEmpty(invoiceTitleView.getText().toString())) {
                    return;
                }
                if (ResultAnalysis.resState(content, StandardBillPlusAct2.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        JSONArray array = object.getJSONArray("objs");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String flag = AbStrUtil.obj2Str(obj.get("dftflag"));
                                // The rate is shown with a percent sign, e.g. taxrate 6 becomes
                                // "6%".
                                String taxrate = AbStrUtil.obj2Str(obj.get("taxrate")) + "%";
                                String title = AbStrUtil.obj2Str(obj.get("title"));
                                if ("1".equals(flag)) {
                                    setInvoiceInfo(title, taxrate);
                                    invoiceCheckBox.setChecked(true);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            //开始执行前
            @Override
            public void onStart() {
                Log.d(TAG, "onSuccess-load");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish-load");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * 初始化运距
     */
    public void initYunJuData() {
        String[] sy1 = standardBill.getStartpoint().split(",");
        String[] sy2 = standardBill.getEndpoint().split(",");

        AbRequestParams params = new AbRequestParams();
        params.put("x1", sy1[0]);
        params.put("y1", sy1[1]);
        params.put("x2", sy2[0]);
        params.put("y2", sy2[1]);

        mAbHttpUtil.post2("api/getdistance/", params, new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, StandardBillPlusAct2.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        String distance = AbStrUtil.objGetStr(object, "distance");
                        // The distance is formatted by AppUtils.getPointDistance and rendered as
                        // HTML; parsing errors are only logged.
                        yunjuView.setText(Html.fromHtml(AppUtils.getPointDistance(distance)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A response whose state check fails leaves the text empty and shows a hint
                    // instead.
                    yunjuView.setHint("获取运距失败");
                }
            }

            //开始执行前
            @Override
            public void onStart() {
                Log.d(TAG, "onSuccess-load");
                progressBar_yj.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish-load");
                progressBar_yj.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                failureDeal(statusCode, content, error);
                progressBar_yj.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Saves the fields that onCreate reads back into a nested "data" bundle; image paths are
     * stored only when there is at least one.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle bundle = new Bundle();
        if (imgPaths != null && imgPaths.size() > 0) {
            bundle.putStringArrayList("imgPaths", imgPaths);
        }
        bundle.putString("cargoType", cargoTypeView.getText().toString());
        bundle.putString("weight", weightView.getText().toString());
        bundle.putString("weightUnite", weightUniteView.getText().toString());
        bundle.putString("vehType", vehTypeView.getText().toString());
        bundle.putString("payWay", payWayView.getText().toString());
        bundle.putString("invoice", invoiceTitleView.getText().toString());
        bundle.putString("invoicerate", invoiceView.getText().toString());
        bundle.putString("price", priceView.getText().toString());
        bundle.putString("priceUnite", priceUniteView.getText().toString());

        outState.putBundle("data", bundle);
    }

    /**
     * Any exception from unregistering the receiver is swallowed so teardown still completes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "bill plus 2 onDestory");
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the image picker with request code 1, which onActivityResult handles by appending the
     * picked paths to imgPaths.
     */
    class MyImageGrid extends ImageGridUtils {

        public MyImageGrid(FragmentActivity activity, RelativeLayout showInLayout, ArrayList<String> imgPaths, MyApplication abApplication) {
            super(activity, showInLayout, imgPaths, abApplication);
        }

        @Override
        public void addImage() {
            //按已有图片数量设置可选数量
            PickerUtil.setMultiplePickerModel(imgPaths.size());
            startActivityForResult(new Intent(activity, ImageGridActivity.class), 1);
        }
    }

    /**
     * After the weight dialog is confirmed, and only for "city" bills, the price is derived from
     * the weight. Weights below 1 count as 1, and a ton unit multiplies by 3: weight 2 "吨" with
     * selectMoney 10 gives "60.0", and weight 0.5 with another unit gives "10.0". An empty weight
     * sets the price to "0", and the unit is set to "元/单".
     */
    @Override
    public boolean onOkBtnClick(String type) {
        if ("weightVolChooseView".equals(type)) {
            //同城时按重量计算价格
            if ("city".equals(fromCityProv)) {
                double weight, money;
                String weightStr = weightView.getText().toString();
                if (AbStrUtil.isEmpty(weightStr)) {
                    priceView.setText("0");
                } else {
                    // Expects the weight text to be a plain number; non-numeric text makes
                    // parseDouble throw.
                    weight = Double.parseDouble(weightStr);
                    if (weight < 1) {
                        weight = 1;
                    }
                    if ("吨".equals(weightUniteView.getText().toString())) {
                        money = weight * 3 * selectMoney;
                        priceView.setText("" + money);
                    } else {
                        money = weight * selectMoney;
                        priceView.setText("" + money);
                    }
                }
                priceUniteView.setText("元/单");
            }
        }
        return false;
    }

    /**
     * Callback from InvoiceBookChooseFrm; the invoice goes through the same path as the other
     * sources.
     */
    @Override
    public void onInvoiceSelect(String title, String taxrate) {
        setInvoiceInfo(title, taxrate);
    }

    /**
     * Handles the "select_invoice_book_Broadcast" action registered in onCreate and applies the
     * title and rate it carries.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("select_invoice_book_Broadcast")) {
                String taxrate = intent.getStringExtra("taxrate");
                String title = intent.getStringExtra("title");
                setInvoiceInfo(title, taxrate);
            }
        }
    }
}
