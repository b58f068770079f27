/*
 * Screen that adds a new invoice profile or edits an existing one. onCreate reads the mode, record
 * id, invoice type and field values from the launching Intent, pre-fills the inputs, and initView
 * matches the two option icons and the bottom section to invoicetype. Tapping either option layout
 * switches invoicetype between 0 and 1; the save button runs check() and then posts either to the
 * add endpoint or, with objid, to the modify endpoint. When the response passes
 * ResultAnalysis.resState, InvoiceBookAct is flagged to refresh and this screen closes; the server
 * message is shown as a toast in both outcomes.
 */
package com.meltenex.yljy.ui.personalCenter.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;

public class InvoicePlusAct extends MyActivity{
    private static final String TAG = "InvoicePlusAct";
    @BindView(R.id.checke1)
    ImageView checke1;
    @BindView(R.id.check_layout1)
    LinearLayout checkLayout1;
    @BindView(R.id.checke2)
    ImageView checke2;
    @BindView(R.id.check_layout2)
    LinearLayout checkLayout2;
    @BindView(R.id.titleView)
    EditText titleView;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.rateView)
    EditText rateView;
    @BindView(R.id.startCheckBox)
    CheckBox startCheckBox;
    @BindView(R.id.textView_tel)
    TextView textViewTel;
    @BindView(R.id.telView)
    EditText telView;
    @BindView(R.id.textView_addr)
    TextView textViewAddr;
    @BindView(R.id.addrView)
    EditText addrView;
    @BindView(R.id.kaihuyinhang)
    EditText kaihuyinhang;
    @BindView(R.id.bank_account)
    EditText bankAccount;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.botton_layout)
    LinearLayout bottonLayout;
    @BindView(R.id.saveBtn)
    Button saveBtn;
    /**
     * Record id from the Intent; only editInvoice sends it, and it is null when the extra is
     * absent.
     */
    String objid;
    /**
     * The "0" default is replaced in onCreate by the "dftflag" extra, which is null if the caller
     * did not supply one; whatever it holds is posted as-is.
     */
    private String dftflag = "0";

    /**
     * Mode flag: 0 (also the default when the extra is missing) means add via saveInvoice, any
     * other value means edit via editInvoice.
     */
    int type = 0;
    /**
     * 0 hides the bottom section and skips its checks; any nonzero value, whether from the Intent
     * or set to 1 by a tap, shows that section and makes phone, address, bank name and account
     * required.
     */
    int invoicetype;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_invoice_plus);
        // Must run after the layout is set, because binding looks the views up in the content and
        // fills every @BindView field used below.
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        myTitleBar(title, true, true);
        objid = getIntent().getStringExtra("objid");
        invoicetype = getIntent().getIntExtra("invoicetype", 0);
        String invoicetitle = getIntent().getStringExtra("invoicetitle");
        String invoiceno = getIntent().getStringExtra("invoiceno");
        String invoicephone = getIntent().getStringExtra("invoicephone");
        String invoiceaddr = getIntent().getStringExtra("invoiceaddr");
        String invoicebank = getIntent().getStringExtra("invoicebank");
        String invoicebankno = getIntent().getStringExtra("invoicebankno");
        // Overwrites the "0" default, so an Intent without this extra leaves dftflag null.
        dftflag = getIntent().getStringExtra("dftflag");

        // Only non-empty extras are written, so fields with no value keep whatever the layout
        // gives them.
        if(!TextUtils.isEmpty(invoicetitle)){
            titleView.setText(invoicetitle);
        }
        if(!TextUtils.isEmpty(invoiceno)){
            // invoiceno goes into rateView, the input that check() treats as the tax number field.
            rateView.setText(invoiceno);
        }
        if(!TextUtils.isEmpty(invoicetitle)){
            titleView.setText(invoicetitle);
        }
        if(!TextUtils.isEmpty(invoicephone)){
            telView.setText(invoicephone);
        }
        if(!TextUtils.isEmpty(invoiceaddr)){
            addrView.setText(invoiceaddr);
        }
        if(!TextUtils.isEmpty(invoicebank)){
            kaihuyinhang.setText(invoicebank);
        }
        if(!TextUtils.isEmpty(invoicebankno)){
            bankAccount.setText(invoicebankno);
        }

        // Has to come after invoicetype is read from the Intent, since it draws the selection from
        // that value.
        initView();
    }

    /**
     * Draws the same two states as the option clicks in onViewClicked but leaves invoicetype
     * unchanged; for example, an extra of 2 shows the second option and the bottom section,
     * exactly as 1 would.
     */
    public void initView(){
        if(invoicetype == 0){
            checke1.setImageResource(R.drawable.blue_check);
            checke2.setImageResource(R.drawable.black_uncheck);
            bottonLayout.setVisibility(View.GONE);
        }else{
            checke2.setImageResource(R.drawable.blue_check);
            checke1.setImageResource(R.drawable.black_uncheck);
            bottonLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Single handler for both option layouts and the save button, dispatched by view id.
     */
    @OnClick({R.id.check_layout1, R.id.check_layout2, R.id.saveBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_layout1:
                invoicetype = 0;
                checke1.setImageResource(R.drawable.blue_check);
                checke2.setImageResource(R.drawable.black_uncheck);
                bottonLayout.setVisibility(View.GONE);
                break;
            case R.id.check_layout2:
                invoicetype = 1;
                checke2.setImageResource(R.drawable.blue_check);
                checke1.setImageResource(R.drawable.black_uncheck);
                bottonLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.saveBtn:
                // check() shows its own toast for the first empty field, so on false nothing more
                // happens and no request is sent.
                if(check()){
                    if(type == 0){//保存
                        saveInvoice();
                    }else{
                        editInvoice();
                    }

                }
                break;
        }
    }

    /**
     * Builds the add request from the current input text; invoicetype is turned into a string by
     * concatenation (1 becomes "1"). The bottom-section fields are posted even when that section
     * is hidden, carrying whatever text they hold.
     */
    public void saveInvoice(){
        AbRequestParams params = new AbRequestParams();
        params.put("invoicetype", invoicetype+"");
        params.put("invoicetitle", titleView.getText().toString());
        params.put("invoiceno", rateView.getText().toString());
        params.put("invoicephone", telView.getText().toString());
        params.put("invoiceaddr", addrView.getText().toString());
        params.put("invoicebank", kaihuyinhang.getText().toString());
        params.put("invoicebankno", bankAccount.getText().toString());
        params.put("dftflag", dftflag);
        // onStart and onFinish bracket the request with a progress dialog, so the dialog is
        // removed whether the call succeeds or fails.
        mAbHttpUtil.post2("api/invoiceplus/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // Only a response that resState accepts marks the list for refresh and closes the
                // screen; otherwise the user stays here with the input intact.
                if (ResultAnalysis.resState(content, InvoicePlusAct.this)) {
                    InvoiceBookAct.handle.setRefreshFlag();
                    InvoicePlusAct.this.finish();
                }
                // Runs for both accepted and rejected responses, showing the server's message from
                // resMsg.
                AbToastUtil.showToast(InvoicePlusAct.this, ResultAnalysis
                        .resMsg(content));
            }

            @Override
            public void onStart() {
                showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Transport or HTTP failures go to the base class's failureDeal; no refresh flag
                // is set and the screen stays open.
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Sends the same parameters as saveInvoice plus objid, to the modify endpoint; a field added
     * to one request has to be added to the other as well.
     */
    public void editInvoice(){
        AbRequestParams params = new AbRequestParams();
        params.put("objid", objid);
        params.put("invoicetype", invoicetype+"");
        params.put("invoicetitle", titleView.getText().toString());
        params.put("invoiceno", rateView.getText().toString());
        params.put("invoicephone", telView.getText().toString());
        params.put("invoiceaddr", addrView.getText().toString());
        params.put("invoicebank", kaihuyinhang.getText().toString());
        params.put("invoicebankno", bankAccount.getText().toString());
        params.put("dftflag", dftflag);
        mAbHttpUtil.post2("api/invoicemodify/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, InvoicePlusAct.this)) {
                    InvoiceBookAct.handle.setRefreshFlag();
                    InvoicePlusAct.this.finish();
                }
                AbToastUtil.showToast(InvoicePlusAct.this, ResultAnalysis
                        .resMsg(content));
            }

            @Override
            public void onStart() {
                showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Checks inputs in a fixed order and stops at the first empty one, returning true only if
     * every required field has text. Example: title filled and tax number empty shows the tax
     * number prompt and returns false, without looking at the other fields.
     */
    public boolean check(){
        boolean f = false;
        if(AbStrUtil.isEmpty(titleView.getText().toString())){
            AbToastUtil.showToast(InvoicePlusAct.this,"请输入发票开具名头信息");
        }else if(AbStrUtil.isEmpty(rateView.getText().toString())){
            AbToastUtil.showToast(InvoicePlusAct.this,"请输入税号");
        }else{
            // A nonzero type also requires phone, address, bank name and bank account, checked in
            // that order.
            if(invoicetype!=0){
                if(AbStrUtil.isEmpty(telView.getText().toString())){
                    AbToastUtil.showToast(InvoicePlusAct.this,"请输入电话号码");
                }else if(AbStrUtil.isEmpty(addrView.getText().toString())){
                    AbToastUtil.showToast(InvoicePlusAct.this,"请输入单位地址信息");
                }else if(AbStrUtil.isEmpty(kaihuyinhang.getText().toString())){
                    AbToastUtil.showToast(InvoicePlusAct.this,"请输入开户行名称");
                }else if(AbStrUtil.isEmpty(bankAccount.getText().toString())){
                    AbToastUtil.showToast(InvoicePlusAct.this,"请输入银行账号");
                }else{
                    f = true;
                }
            }else{
                // For type 0 the title and tax number alone are enough.
                f = true;
            }

        }
        return f;
    }
}
