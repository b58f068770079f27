/*
 * Runs a waybill operation screen. The caller supplies a title, an operation code, the bill as a
 * JSON string, and a starting price and unit through Intent extras. initData reads the sheet type,
 * price type and bill number from that JSON and fills the sender block. onActivityResult records
 * the vehicle picked in TransListAct, and the price row opens a unit picker dialog. The confirm
 * button copies all of this into a BillOperParam and passes it to CommOperBill.billTransfer. A
 * price is required unless the bill is a 统一结算 bill whose sheet type is neither SHEET_TYPE_XJ nor
 * SHEET_TYPE_ZJ.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.TransListAct;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.wayBills.item.BillOperParam;

import org.json.JSONObject;

public class ApplyBillAct extends MyActivity {
    private final static String TAG = "ApplyBillAct";
    private View moduleView;
    private TextView sendObjView, priceView, priceUniteView;
    private LinearLayout priceLayout;
    private Button operBtn;
    /**
     * tccode is filled only by onActivityResult, and sheettype, priceType and billNo only by
     * initData; they stay null until then, or if the bill JSON cannot be read.
     */
    private String opreatitle, opreType, billObj, price, priceUnite, tccode, toflag,sheettype,priceType,billNo;
    private AppDicViewUtil viewUtil;
    private BillOperParam param;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.way_bill_apply);

        // A missing extra comes back as null; price and priceUnite are only starting display
        // values, because the confirm button reads the views instead.
        opreatitle = getIntent().getStringExtra("opreatitle");
        opreType = getIntent().getStringExtra("opreType");
        billObj = getIntent().getStringExtra("billObj");
        price = getIntent().getStringExtra("price");
        priceUnite = getIntent().getStringExtra("priceUnite");

        viewUtil = new AppDicViewUtil(this);
        param = new BillOperParam();
        myTitleBar(opreatitle, true, true);

        initView();
        initData();
    }

    public void initView(){
        moduleView = findViewById(R.id.moduleView);
        sendObjView = (TextView) findViewById(R.id.sendObjView);
        priceLayout = (LinearLayout) findViewById(R.id.priceLayout);
        priceView = (TextView) findViewById(R.id.priceView);
        priceUniteView = (TextView) findViewById(R.id.priceUniteView);
        operBtn = (Button) findViewById(R.id.operBtn);

        priceView.setText(price);
        priceUniteView.setText(priceUnite);

        // One listener class serves all three views and branches on the view id.
        sendObjView.setOnClickListener(new ViewClick());
        operBtn.setOnClickListener(new ViewClick());
        priceLayout.setOnClickListener(new ViewClick());
    }

    public void initData(){

        try {
            // Read order matters: if getJSONObject("sender") throws, sheettype, priceType and
            // billNo all stay null, and if modulePersonInfo throws, only sheettype is set; the
            // catch just prints the trace and the screen stays open.
            JSONObject obj = ResultAnalysis.str2json(billObj);
            JSONObject senderObj = obj.getJSONObject("sender");
            sheettype = AbStrUtil.objGetStr(obj,"sheettype");
            // 发单方信息
            UserTool.modulePersonInfo(this, moduleView, senderObj);
            priceType = AbStrUtil.objGetStr(obj,"pricetype");
            billNo = AbStrUtil.objGetStr(obj,"no");
            // This is the same condition as the confirm button's no-price branch: with priceType
            // 统一结算 and a sheet type other than XJ or ZJ, the drawables on the price title are
            // cleared, matching a price that is not checked.
            if ("统一结算".equals(priceType) && ! Constant.SHEET_TYPE_XJ.equals(sheettype)
                    && ! Constant.SHEET_TYPE_ZJ.equals(sheettype) ) {
                TextView titleView = (TextView) findViewById(R.id.pricetitleView);
                titleView.setCompoundDrawables(null, null, null, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1, started from the vehicle row, is handled; resultCode is not checked,
        // so any returned Intent updates the vehicle.
        if (null != data) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 1:
                    // codes goes straight into tccode for the next submit; an empty plate number
                    // leaves the label plain, otherwise it is appended, e.g. plate AB123 gives
                    // "指派车辆(AB123)".
                    tccode = bundle.getString("codes");
                    String plateno = bundle.getString("plateno");
                    if (AbStrUtil.isEmpty(plateno)){
                        sendObjView.setText("指派车辆");
                    }else{
                        sendObjView.setText("指派车辆" + "(" + plateno + ")");
                    }
                    break;
            }
        }
    }

    class ViewClick implements View.OnClickListener {
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.operBtn:// 确定
                    param.setBillNo(billNo);
                    param.setTccode(tccode);
                    // Price and unit come from the views, so a choice made in the unit dialog
                    // replaces the values from the Intent.
                    param.setBaoprice(priceView.getText().toString());
                    param.setPriceunit(priceUniteView.getText().toString());
                    param.setOper(opreType);
                    param.setToflag(toflag);
                    // Both branches send the same request; only the else branch first rejects an
                    // empty price with a toast. Example: sheettype XJ with priceType 统一结算 fails
                    // the first test, so an empty price shows the toast and nothing is sent.
                    if (! Constant.SHEET_TYPE_XJ.equals(sheettype)
                            && !Constant.SHEET_TYPE_ZJ.equals(sheettype) && "统一结算".equals(priceType)){
                        CommOperBill.billTransfer(ApplyBillAct.this, mAbHttpUtil,"ApplyBillAct", param,null,ApplyBillAct.class);
                    }else {
                        if (AbStrUtil.isEmpty(priceView.getText().toString())) {
                            AbToastUtil.showToast(ApplyBillAct.this, "请填写报价");
                        }else{
                            CommOperBill.billTransfer(ApplyBillAct.this, mAbHttpUtil,"ApplyBillAct", param,null,ApplyBillAct.class);

                        }
                    }
                    break;
                case R.id.priceLayout:
                    // The dialog view is given priceView and priceUniteView, the same views the
                    // confirm button reads.
                    View view3 = viewUtil.priceUnitChooseView(priceView, priceUniteView,true);
                    AbDialogUtil.showDialog(view3);
                    break;
                case R.id.sendObjView:// 指派车辆

                    intent.setClass(ApplyBillAct.this, TransListAct.class);
                    intent.putExtra("category", Constant.TRANS_CATEGORY_TRAN);
                    intent.putExtra("coopflag", Constant.TRANS_COOP_FLAG_OWN);
                    // Request code 1 ties the result back to the case 1 branch in
                    // onActivityResult.
                    intent.putExtra("resultCode", 1);
                    intent.putExtra("selectOne", 1);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    break;
            }
        }
    }

}
