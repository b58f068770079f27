/*
 * Rates a bill on four star bars plus free text. The bill arrives as a serializable BillInfo. With
 * isScan "1", its saved rating is shown read-only and the submit button is hidden. Otherwise the
 * user fills in the bars and the button sends the bill number, operation code, star string and
 * text through CommOperBill.billTransfer. The four labels switch between two sets depending on
 * which side of the bill the rating belongs to.
 */
package com.meltenex.yljy.wayBills;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.OnNoFastDoubleClickListener;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.item.BillOperParam;
import com.meltenex.yljy.wayBills.model.BillEvaluate;
import com.meltenex.yljy.wayBills.model.BillInfo;

public class BillEvaluateAct extends MyActivity {
    private static final String TAG = "BillEvaluateAct";
    private String oper,isScan,myCode;
    private BillEvaluate billEvaluate;
    private BillInfo billInfo;
    private TextView billnoView,titleView1,titleView2,titleView3,titleView4;
    private RatingBar ratingBar1,ratingBar2,ratingBar3,ratingBar4;
    private EditText contentView;
    private Button okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.way_bill_evaluate);

        oper = getIntent().getStringExtra("oper");
        isScan =  getIntent().getStringExtra("isScan");

        // billInfo must be present, since getBillEvaluate is called on it right away.
        billInfo = (BillInfo) getIntent().getSerializableExtra("billInfo");
        billEvaluate = billInfo.getBillEvaluate();
        // A missing rating is replaced by an empty BillEvaluate so later reads need no null check;
        // billInfo.getBillEvaluate() still returns null, and that is what the label choice below
        // tests.
        if (billEvaluate==null){
            billEvaluate = new BillEvaluate();
        }
        // myCode is compared with the sender code in setTitleText to choose labels for an unrated
        // bill.
        myCode = AppUtils.getCurrentUser(BillEvaluateAct.this).getMcode();

        String title = getIntent().getStringExtra("title");
        myTitleBar(title, true, true);

        initView();
    }


    public void initView() {
        billnoView = (TextView) findViewById(R.id.billnoView);
        titleView1 = (TextView) findViewById(R.id.titleView1);
        titleView2 = (TextView) findViewById(R.id.titleView2);
        titleView3 = (TextView) findViewById(R.id.titleView3);
        titleView4 = (TextView) findViewById(R.id.titleView4);

        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
        ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
        ratingBar4 = (RatingBar) findViewById(R.id.ratingBar4);

        contentView = (EditText) findViewById(R.id.contentEvaView);
        okBtn = (Button) findViewById(R.id.okBtn);


        // Only the exact string "1" enters view mode; null or any other value leaves the bars and
        // text editable and the button visible.
        if("1".equals(isScan)){//详情的时候做显示
            initViewData();
            okBtn.setVisibility(View.GONE);
            // setIsIndicator(true) keeps the saved stars visible but ignores touches, so the shown
            // rating cannot be changed.
            ratingBar1.setIsIndicator(true);
            ratingBar2.setIsIndicator(true);
            ratingBar3.setIsIndicator(true);
            ratingBar4.setIsIndicator(true);
            contentView.setEnabled(false);
        }
        // The bill number is shown in both view and edit mode.
        billnoView.setText("单号："+billInfo.getBillno());
        // The labels follow evaType from the saved rating: 0 is the dispatching side, anything
        // else is the accepting side. An unrated bill is rated by the current user, whose side
        // follows from the bill's sender.
        if (billInfo.getBillEvaluate() == null) {
            setTitleText(billInfo.getSender().getMcode());
        } else {
            setEvaTitle(billEvaluate.getEvaType());
        }

        okBtn.setOnClickListener(new OnNoFastDoubleClickListener(20){
            @Override
            public void onNoFastDoubleClick(View v) {
                // checkForm returns true unconditionally, so each tap that reaches here sends a
                // request.
                if (checkForm()){
                    BillOperParam param = new BillOperParam();
                    param.setBillNo(billInfo.getBillno());
                    param.setOper(oper);
                    // The four ratings travel as one comma-separated string built by evaXXValue.
                    param.setXingxing(evaXXValue());
                    param.setEvalContent(contentView.getText().toString());
                    CommOperBill.billTransfer(BillEvaluateAct.this, mAbHttpUtil,"BillEvaluateAct", param,null,BillEvaluateAct.class);

                }
            }
        });
    }

    private void initViewData(){
        ratingBar1.setRating(billEvaluate.getStar1());//RatingBar可以直接设置能够完整显示出来的数字。
        ratingBar2.setRating(billEvaluate.getStar2());//RatingBar可以直接设置能够完整显示出来的数字。
        ratingBar3.setRating(billEvaluate.getStar3());//RatingBar可以直接设置能够完整显示出来的数字。
        ratingBar4.setRating(billEvaluate.getStar4());//RatingBar可以直接设置能够完整显示出来的数字。
        contentView.setText(billEvaluate.getEvaContent());
    }

    private boolean checkForm(){
        boolean flag = true;
        return flag;
    }

    /**
     * Each rating is cast to int, dropping any fraction, so bars at 4.5, 3, 5 and 0 give
     * "4,3,5,0"; the order ratingBar1 to ratingBar4 matches titleView1 to titleView4.
     */
    private String evaXXValue(){
        StringBuffer bf = new StringBuffer();
        bf.append((int) ratingBar1.getRating());
        bf.append(",");
        bf.append((int)ratingBar2.getRating());
        bf.append(",");
        bf.append((int)ratingBar3.getRating());
        bf.append(",");
        bf.append((int)ratingBar4.getRating());
        return bf.toString();
    }

    private void setTitleText(String senderCode){
        // The current user as sender gets the dispatching labels, and anyone else gets the
        // accepting ones; myCode must not be null here.
        if (myCode.equals(senderCode)){//派单方
            setEvaPaiDanTitle();
        }else{//接单方
            setEvaJieDanTitle();
        }
    }

    /**
     * evaType 0 selects the dispatching set; every other value, not just 1, selects the accepting
     * set.
     */
    private void setEvaTitle(int evaType){
        if (evaType==0){//派单方
            setEvaPaiDanTitle();
        }else{//接单方
            setEvaJieDanTitle();
        }
    }

    private void setEvaPaiDanTitle(){
        titleView1.setText("在途追踪");
        titleView2.setText("货品完好度");
        titleView3.setText("送达准点度");
        titleView4.setText("服务满意度");
    }

    /**
     * Only the fourth label is shared by both sets; the first three differ, so the meaning of
     * star1 to star3 depends on which set was shown.
     */
    private void setEvaJieDanTitle(){
        titleView1.setText("运单准确度");
        titleView2.setText("结算守约度");
        titleView3.setText("装卸守时度");
        titleView4.setText("服务满意度");
    }
}
