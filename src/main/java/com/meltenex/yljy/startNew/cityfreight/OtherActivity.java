/*
 * Collects the extra requirements for a city freight order (largest item size, three add-on
 * toggles, memo, insured value, invoice and cargo photos) on top of the route and cargo data
 * passed in by the Intent, then submits the order. getIntentData copies the incoming extras into
 * fields and prefills the views. callJs re-quotes the price through JSUtils whenever the insured
 * value changes and stores the result in prepareMoney, jBean and the price label. The submit
 * button builds the request in getParams_2 and creates the order through CityFreightModel. It then
 * uploads any photos against the returned order number and opens the payment screen through toPay.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.BillConstant;
import com.meltenex.yljy.ui.cargotrace.view.DetailDialogView;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.model.CommonCity;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.ui.personalCenter.invoice.InvoiceBookAct;
import com.meltenex.yljy.startNew.cityfreight.bean.CityFreightBean;
import com.meltenex.yljy.startNew.cityfreight.fragment.BaoZhuanCheFrm;
import com.meltenex.yljy.startNew.cityfreight.model.CityFreightModel;
import com.meltenex.yljy.startNew.cityfreight.view.CFViewUtil;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.JSUtils;
import com.meltenex.yljy.utils.MyImageGrid;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.bean.JsBean;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The activity is its own SelectListener, so the size dialog it opens reports the chosen size back
 * through onSelect.
 */
public class OtherActivity extends MyActivity implements SelectListener {
    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    @BindView(R.id.pre_text)
    TextView preText;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.mSliderBtn1)
    CheckBox mSliderBtn1;
    @BindView(R.id.mSliderBtn2)
    CheckBox mSliderBtn2;
    @BindView(R.id.mSliderBtn4)
    CheckBox mSliderBtn4;
    String vehtypereq;
    String distance;
    /**
     * Starts as the price passed in by the Intent and is replaced by every quote from callJs;
     * getParams_2 sends it as "deposit".
     */
    String prepareMoney;
    String startstandard;
    String endstandard;
    String timereq;
    String timereqlabel;
    String startname;
    String startpoint;
    String startphone;
    String startstreet;
    String endstreet;
    String endsJson;
    String endcount;
    String cate;
    String pieces;
    String weight;
    String insure;
    private ArrayList<String> imgPaths = new ArrayList<>();
    private MyImageGrid myImageGrid  ;
    @BindView(R.id.maxVolSelView)
    LinearLayout maxVolSelView;
    @BindView(R.id.maxVolView)
    TextView maxVolView;
    private String largeonelong="";
    /**
     * Length, width and height of the largest item in that order, filled either from the Intent
     * extras or from the size dialog; null means no size was given.
     */
    String strArray[] = null;
    private String largeonewidth="";
    private String largeoneheight="";
    @BindView(R.id.imgLayout)
    RelativeLayout imgLayout;
    @BindView(R.id.memotextview)
    TextView memotextview;
    private String added1 = "";
    private String added2 = "";
    private String added4 = "";
    String memo;

    @BindView(R.id.insure)
    TextView insure_tv;
    @BindView(R.id.deposit)
    EditText deposit_tv;
    @BindView(R.id.insuredrate)
    TextView insuredrate_tv;

    CityFreightModel model;
    @BindView(R.id.button1)
    TextView button1;
    ArrayList<String> resultList = new ArrayList<>();
    /**
     * Tracks the loop index during upLoadImage and is reset to 0 when the last upload succeeds; no
     * code here reads it.
     */
    int k=0;
    @BindView(R.id.invoiceView)
    TextView invoiceView;
    @BindView(R.id.invoiceSelView)
    LinearLayout invoiceSelView;
    private String invoicetitle = "";
    private int invoicetype;
    private String invoiceno = "";
    private String invoicephone = "";
    private String invoiceaddr = "";
    private String invoicebank = "";
    private String invoicebankno = "";
    /**
     * Extra images that upLoadImage appends after imgPaths and uploads with type "-1"; nothing in
     * this class adds to it.
     */
    private ArrayList<String> paisongiamge = new ArrayList<>();
    @BindView(R.id.memoView)
    LinearLayout memoView;
    @BindView(R.id.yusuandetail)
    TextView yusuandetail;
    /**
     * Rate read from SharedPreferences (default "0") and combined with the insured value by
     * NumUtils.getinsuredrate for both the label and the request.
     */
    String insuredrate;
    /**
     * Last quote returned by callJs, shown by the budget detail dialog; it stays null until the
     * first quote arrives.
     */
    private JsBean jBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because getIntentData writes into the bound views, and
        // after the model exists, because commitSheetPlus and upLoadImage use it.
        model=new CityFreightModel(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setMyTitle("额外要求", true, "", "", -1);
        // The image grid must exist before getIntentData, which calls updateImageGrid when the
        // Intent carries copied image paths.
        myImageGrid=new MyImageGrid(this,imgLayout,imgPaths, (MyApplication) getApplication(),"点击上传货物照片(限3张·选填)"
                ,null);
        getIntentData();
        // The watcher is attached only after getIntentData has put the incoming insured value into
        // deposit_tv, so that prefill does not trigger a quote; the explicit callJs below makes
        // the first quote instead.
        deposit_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty insured value skips the rate label update. The price is re-quoted
                // either way.
                if(!s.toString().equals("")){
                    insuredrate_tv.setText(NumUtils.getinsuredrate(insuredrate,deposit_tv.getText().toString()));
                }
                callJs();

            }
        });
        callJs();
    }

    /**
     * Asks JSUtils for a price from weight, pieces, the start and end standards, the end count,
     * the vehicle type, the distance and the current insured value. The result arrives in the
     * callback, which sets the price label, prepareMoney (via NumUtils.getTwoS) and jBean. Errors
     * are ignored, so the previous price stays on screen.
     */
    private void callJs() {
        String startStandardArg=startstandard;
        String endStandardArg=endstandard;
        // A standard label that contains "待司机" is sent to the calculator as an empty string, while
        // getParams_2 still sends the full label to the server.
        if(startstandard.contains("待司机")){
            startStandardArg="";
        }
        if(endstandard.contains("待司机")){
            endStandardArg="";
        }
        JSUtils.callFunc(this, weight, pieces,startStandardArg, endStandardArg,"0", endcount, "",vehtypereq, distance,deposit_tv.getText().toString(), new JSUtils.JsCallBack() {
            @Override
            public void onResult(JsBean jsBean) {
                Log.i(TAG, "onResult: "+new Gson().toJson(jsBean));
                insure_tv.setText(NumUtils.getTwoS(jsBean.getNewprice()));
                prepareMoney=NumUtils.getTwoS(jsBean.getNewprice());
                jBean= jsBean;
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The invoice and memo screens are started for results with request codes 300 and 500;
     * onActivityResult tells them apart.
     */
    @OnClick({R.id.button1, R.id.invoiceSelView, R.id.maxVolSelView, R.id.memoView,R.id.yusuandetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button1:
                Log.i(TAG, "onViewClicked: ");
                commitSheetPlus();
                break;
            case R.id.invoiceSelView:
                Intent intent1 = new Intent();
                intent1.setClass(this, InvoiceBookAct.class);
                intent1.putExtra("select", 1);
                startActivityForResult(intent1, 300);

                break;

            case R.id.maxVolSelView:
                CFViewUtil viewUtil = CFViewUtil.newInstance(this,this);
                // CFViewUtil gets this activity as its listener, so a size picked in the dialog
                // reaches onSelect with type 5.
                AbDialogUtil.showDialog(viewUtil.maxVolView(maxVolView));

                break;
            case R.id.memoView:
                Intent intent = new Intent(this, MemoActivity.class);
                startActivityForResult(intent, 500);

                break;
            case R.id.yusuandetail:
                DetailDialogView view1 = new DetailDialogView(this,0);
                // The dialog shows jBean, the last quote from callJs.
                view1.init1("预算详情",jBean);
                break;
        }
    }

    @Override
    public void onSelect(int type, String... param) {
        if (5 == type) {
            strArray = param[0].split("\\*");
        }
    }


    /**
     * Creates the order on the server from getParams_2. On success it branches on the photo lists.
     * With more than one entry in imgPaths, or any entry in paisongiamge, the photos are uploaded
     * first and upLoadImage opens payment when it finishes. Otherwise payment opens at once. A
     * failed order creation does nothing further.
     */
    private void commitSheetPlus() {
        model.commitSheetPlus(getParams_2(), new BaseModel.LoadListtener<CityFreightBean>() {
            @Override
            public void onLoadSuccess(CityFreightBean bean) {
                //订单创建成功
                String orderno = bean.getObjid();
                if (imgPaths.size() > 1 || (paisongiamge!=null&&paisongiamge.size() > 0)) {
                    //上传照片
                    upLoadImage(orderno);
                } else {
                    //跳转到电子支付界面
                    toPay(orderno);
                }
            }


            @Override
            public void onLoadFail(int statusCode, String content) {
            }
        });
    }

    /**
     * Reads the order data that the previous screen put in the Intent and restores earlier
     * choices. Sizes are restored only when all three are present, the add-on toggles only when
     * added1 is non-empty, and the memo and invoice labels only when non-empty. The price label is
     * first set to the passed-in prepareMoney until callJs returns.
     */
    private void getIntentData() {
        insuredrate = (String) SpUtils.get(this, "insuredrate", "0");
        vehtypereq = getIntent().getStringExtra("vehtypereq");
        distance = getIntent().getStringExtra("distance");
        prepareMoney = getIntent().getStringExtra("prepareMoney");
        startstandard = getIntent().getStringExtra("startstandard");
        endstandard = getIntent().getStringExtra("endstandard");
        timereq = getIntent().getStringExtra("timereq");
        timereqlabel = getIntent().getStringExtra("timereqlabel");
        startname = getIntent().getStringExtra("startname");
        startpoint = getIntent().getStringExtra("startpoint");
        startphone = getIntent().getStringExtra("startphone");
        startstreet = getIntent().getStringExtra("startstreet");
        endstreet = getIntent().getStringExtra("endstreet");
        endsJson = getIntent().getStringExtra("endsJson");
        endcount = getIntent().getStringExtra("endcount");
        cate = getIntent().getStringExtra("cate");
        pieces = getIntent().getStringExtra("pieces");
        weight = getIntent().getStringExtra("weight");
        insure = getIntent().getStringExtra("insure");
        insure_tv.setText(prepareMoney);
        deposit_tv.setText(insure);
        insuredrate_tv.setText(NumUtils.getinsuredrate(insuredrate,deposit_tv.getText().toString()));
        Log.i(TAG, "getIntentData: "+insure);
        largeonelong = getIntent().getStringExtra("largeonelong");
        largeonewidth = getIntent().getStringExtra("largeonewidth");
        largeoneheight = getIntent().getStringExtra("largeoneheight");

        added1 = getIntent().getStringExtra("added1");
        added2 = getIntent().getStringExtra("added2");
        added4 = getIntent().getStringExtra("added4");
        memo = getIntent().getStringExtra("memo");
        invoicetitle = getIntent().getStringExtra("invoicetitle");
        invoiceno = getIntent().getStringExtra("invoiceno");


        if (!TextUtils.isEmpty(largeonelong) && !TextUtils.isEmpty(largeonewidth) && !TextUtils.isEmpty(largeoneheight)) {
            strArray = new String[3];
            strArray[0] = largeonelong;
            strArray[1] = largeonewidth;
            strArray[2] = largeoneheight;
            maxVolView.setText(largeonelong + "*" + largeonewidth + "*" + largeoneheight + "cm");
        }
        if (!TextUtils.isEmpty(added1)) {
            // Each toggle is checked only when its extra equals "1"; added2 and added4 are
            // dereferenced here, so they are expected whenever added1 is present.
            mSliderBtn1.setChecked(added1.equals("1"));
            mSliderBtn2.setChecked(added2.equals("1"));
            mSliderBtn4.setChecked(added4.equals("1"));
        }
        if (!TextUtils.isEmpty(memo)) {
            memotextview.setText(memo);
        }
        if (!TextUtils.isEmpty(invoicetitle)) {
            invoiceView.setText("发票信息  " + invoicetitle);
        }
        ArrayList<String> copyimg = getIntent().getStringArrayListExtra("imgPaths");
        if (copyimg != null && copyimg.size() > 0) {
            imgPaths.clear();
            imgPaths.addAll(copyimg);
            myImageGrid.updateImageGrid();
        }
    }

    /**
     * Builds the order request from the Intent fields and the current screen state. Category is
     * fixed at "4". Toggles are sent as "1" or "0", and missing sizes as three empty strings. The
     * insured value is read live from deposit_tv, and the price is the latest quote in
     * prepareMoney.
     */
    private AbRequestParams getParams_2() {
        AbRequestParams params = new AbRequestParams();
        params.put("category", "4");
        params.put("vehtypereq", vehtypereq);
        params.put("startstandard", startstandard);
        params.put("endstandard", endstandard);
        params.put("timereq", timereq);
        params.put("timereqlabel", timereqlabel);
        // The longer region prefix is replaced first; removing the shorter one first would leave
        // the leading "中国" behind in the longer form.
        params.put("startname", startname.replace("中国吉林省长春市","").replace("吉林省长春市",""));
        params.put("startpoint", startpoint);
        params.put("startphone", startphone);
        params.put("startstreet", startstreet);
        params.put("endstreet", endstreet);
        params.put("ends", endsJson.replace("中国吉林省长春市","").replace("吉林省长春市",""));
        params.put("endcount", endcount);
        params.put("distance", distance);
        params.put("cate", cate);
        params.put("pieces", pieces);
        params.put("weight", weight);
        if (strArray != null) {
            params.put("largeonelong", strArray[0]);
            params.put("largeonewidth", strArray[1]);
            params.put("largeoneheight", strArray[2]);
        } else {
            params.put("largeonelong", "");
            params.put("largeonewidth", "");
            params.put("largeoneheight", "");
        }
        params.put("added1", mSliderBtn1.isChecked() ? String.valueOf(1) : String.valueOf(0));
        params.put("added2", mSliderBtn2.isChecked() ? String.valueOf(1) : String.valueOf(0));
        params.put("added4", mSliderBtn4.isChecked() ? String.valueOf(1) : String.valueOf(0));
        params.put("memo", memo);
        params.put("insure", deposit_tv.getText().toString());
        params.put("insuredrate",  NumUtils.getinsuredrate(insuredrate,deposit_tv.getText().toString()));
        params.put("deposit", prepareMoney);
        params.put("invoice", invoicetitle);
        // The invoice number is sent under the key "invoicerate"; the other invoice details stored
        // by onActivityResult are not sent.
        params.put("invoicerate", invoiceno);
        Log.i(TAG, "getParams: " + new Gson().toJson(params));
        return params;
    }

    /**
     * Starts the checkout with a bill for the new order. It then clears the form on the fragment
     * that started the flow, when that fragment still holds a handle, and closes this screen.
     */
    private void toPay(String orderno) {
        startActivity(new Intent(this, BillPayActNew.class)
                .putExtra("title", "收银台")
                .putExtra("payBill", getBill(orderno)));
        if(BaoZhuanCheFrm.handle!=null){
            BaoZhuanCheFrm.handle.resetData();
        }
        finish();
    }
    private PayBill getBill(String orderno) {
        PayBill payBill = new PayBill();
        payBill.setBillType(PayBill.PAY_BILL_TYPE_COMMONCIty);
        // The amount is the text of the price label, which callJs has set to the quoted price
        // formatted by NumUtils.getTwoS.
        payBill.setMoney(insure_tv.getText().toString());
        payBill.setBillno(orderno);
        CommonCity commonPay = new CommonCity();
        commonPay.setPayType(BillConstant.INSTANCE.getCARPAYPRE());
        // The member code is set only when a user is signed in; otherwise the bill carries no
        // mCode.
        if (AppUtils.getCurrentUser(this) != null) {
            commonPay.setmCode(AppUtils.getCurrentUser(this).getMcode());
        }
        commonPay.setBillNo(orderno);
        payBill.setCommonCity(commonPay);
        return payBill;
    }


    /**
     * Uploads every image in imgPaths, then in paisongiamge, against the order number. The upload
     * placeholder entry is removed first so it is never sent. The uploads run in parallel, and
     * each callback, success or failure, counts toward the total. When the count reaches the list
     * size the progress dialog closes and payment opens, so one failed upload does not block
     * payment.
     */
    private void upLoadImage(final String orderno) {
        if (resultList.size() > 0)
            resultList.clear();
        if (imgPaths.contains(String.valueOf(String.valueOf(R.drawable.img_upload)))) {
            imgPaths.remove(String.valueOf(String.valueOf(R.drawable.img_upload)));
        }

        if (imgPaths.size() > 0)
            resultList.addAll(imgPaths);
        if(paisongiamge!=null&&paisongiamge.size() > 0){
            if (paisongiamge.contains(String.valueOf(String.valueOf(R.drawable.img_upload)))) {
                paisongiamge.remove(String.valueOf(String.valueOf(R.drawable.img_upload)));
            }
            resultList.addAll(paisongiamge);
        }
        k = 0;
        // A one-element array lets the anonymous callbacks share and increment the same counter.
        final int[] done = {0};
        if(resultList.size()>0)
            showProgressDialog("正在上传照片...");
        for (int i = 0; i < resultList.size(); i++) {
            k = i;
            String type="-1";
            // Entries taken from imgPaths come first in resultList, so their indices are below
            // imgPaths.size(). With 2 photos and 1 extra image, indices 0 and 1 upload as type "0"
            // and index 2 as type "-1".
            if(i<imgPaths.size()){
                type="0";
            }
            model.doUpload(resultList.get(i), orderno, type, new BaseModel.LoadListtener<String>() {
                @Override
                public void onLoadSuccess(String obj) {
                    Log.i(TAG, "upLoadImage1: " + obj);
                    if (++done[0] == resultList.size()) {
                        k = 0;
                        removeDialog();
                        toPay(orderno);
                    }

                }

                @Override
                public void onLoadFail(int statusCode, String content) {
                    Log.i(TAG, "onLoadFail: "+content);
                    if (++done[0] == resultList.size()) {
                        removeDialog();
                        toPay(orderno);
                    }
                }


            });

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: "+requestCode);
        if (data == null) return;
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1000) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (ImageItem imageItem : images) {
                    // Picked paths are appended to the existing list rather than replacing it, and
                    // the grid is redrawn to match.
                    imgPaths.add(imageItem.path);
                }
                Log.i(TAG, "onActivityResult: "+new Gson().toJson(imgPaths));
                myImageGrid.updateImageGrid();
            } else {
                ToastUtils.showCenterToastMessage(this, "没有数据");
            }
        } else if (resultCode == 500) {
            memo = data.getStringExtra("memo");
            memotextview.setText(memo);
        }else if (requestCode == 300) {
            invoicetitle = data.getStringExtra("invoicetitle");
            invoiceno = data.getStringExtra("invoiceno");
            invoicetype = data.getIntExtra("invoicetype", 0);
            invoicephone = data.getStringExtra("invoicephone");
            invoiceaddr = data.getStringExtra("invoiceaddr");
            invoicebank = data.getStringExtra("invoicebank");
            invoicebankno = data.getStringExtra("invoicebankno");
            invoiceView.setText("发票信息  " + invoicetitle);
            // Choosing an invoice clears this label.
            textView12.setText("");

        }


    }

    @BindView(R.id.textView12)
    TextView textView12;
}
