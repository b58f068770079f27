/*
 * Collects the loading date and time for a standard bill, along with a starting-address row, and
 * forwards the bill to the next ordering screen. onCreate creates an empty StandardBill and a
 * DateTimeViewUtil before initView wires the views and click handlers. Clicking the date or time
 * view opens a picker dialog seeded with the view's current text. onActivityResult writes returned
 * date and time extras back into those views. Saving needs a start name on the bill and a passing
 * checkForm, then sends the bill on as a serialized extra.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.map.MapAct;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.DateTimeViewUtil;
import com.meltenex.yljy.wayBills.item.StandardBill;

/**
 * <p>标准单  选择配送类别<p/>
 */
public class StandardBillPlusActToBanche extends MyActivity {
    private static final String TAG = "StandardBillPlusActBanChe";
    public static StandardBillPlusActToBanche handle = null;

    //基本信息
    private RadioButton radio1,radio2;

    private EditText smanView,sphoneView;
    private TextView saddrShortView,sdate1View,stime1View;
    private LinearLayout saddressLayout;

    private String billno;
    /**
     * The bill handed forward on save; it is created empty in onCreate, and its start name and
     * start time are checked before it is sent.
     */
    private StandardBill standardBill;
    private AbTitleBar myTitleBar;
    private DateTimeViewUtil dateTimeViewUtil;

    private TextView saddressView;
    private Button saveBtn;
    private AppDicViewUtil viewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.way_bill_plus_standard_banche);
        myTitleBar = myTitleBar("选择配送类别",true,true);
        standardBill = new StandardBill();
        dateTimeViewUtil = new DateTimeViewUtil(this);
        initView();

    }

    public void initView(){

        saddressLayout = (LinearLayout) this.findViewById(R.id.saddressLayout);

        saddressView = (TextView) this.findViewById(R.id.saddressView);
        saddrShortView = (TextView) this.findViewById(R.id.saddrShortView);
        smanView=(EditText)this.findViewById(R.id.smanView);
        sphoneView=(EditText)this.findViewById(R.id.sphoneView);
        sdate1View=(TextView)this.findViewById(R.id.sdate1View);
        stime1View=(TextView)this.findViewById(R.id.stime1View);
        radio1 = (RadioButton) this.findViewById(R.id.radio11);
        radio2 = (RadioButton) this.findViewById(R.id.radio22);
        saveBtn = (Button) this.findViewById(R.id.saveBtn);
        // Each view gets its own ClickListener instance, but they all share one switch on the view
        // id, so a new clickable view needs a matching case there.
        saveBtn.setOnClickListener(new ClickListener());
        saddressLayout.setOnClickListener(new ClickListener());
        sdate1View.setOnClickListener(new ClickListener());
        stime1View.setOnClickListener(new ClickListener());

        // Both fields start at the present moment (date as yyyy-MM-dd, time as 24-hour HH:mm), so
        // an untouched picker opens on now.
        sdate1View.setText( AbDateUtil.getCurrentDate("yyyy-MM-dd"));
        stime1View.setText(AbDateUtil.getCurrentDate("HH:mm"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored and both fields keep their current text.
        if(data!=null){
            String addrname = data.getStringExtra("addrname");
            String locname = data.getStringExtra("locname");

            String man = data.getStringExtra("man");
            String phone = data.getStringExtra("phone");
            double longitude = data.getDoubleExtra("longitude", 0);
            double latitude = data.getDoubleExtra("latitude", 0);

            // Request code 301 carries the picked date under "date" and 302 the time under "time";
            // any other code changes nothing on screen.
            switch (requestCode) {
                case 301:

                    String date1 = data.getStringExtra("date");
                    sdate1View.setText(date1);
                    break;

                case 302:
                    String time1 =data.getStringExtra("time");
                    stime1View.setText(time1);
                    break;

                default:
                    break;
            }
        }
    }

    private boolean checkForm(){

        // Compares the bill's start time with the current time, both parsed with the 24-hour
        // "yyyy-MM-dd HH:mm:ss". The check only runs when a start time is set; an empty start
        // time passes.
        if(!AbStrUtil.isEmpty(standardBill.getStarttime1())) {
            long getNowInLongTime = AbDateUtil.getDateByFormat(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                    "yyyy-MM-dd HH:mm:ss").getTime();

            long getConInLongTime=AbDateUtil.getDateByFormat(standardBill.getStarttime1(), "yyyy-MM-dd HH:mm:ss").getTime();

            // Hour offset computed from the current time and the start time, passed in that order.
            int hour= AbDateUtil.getOffectHour(getNowInLongTime,getConInLongTime);

            // Any positive offset rejects the form with a toast and stops the save; zero or a
            // negative offset passes.
            if(hour>0){
                AbToastUtil.showToast(StandardBillPlusActToBanche.this,"装车时间不能早于当前时间");
                return false;
            }

        }

        return true;

    }

    class ClickListener implements View.OnClickListener{

        public void onClick(View v) {
            // The launching intent is reused for navigation, so every extra it arrived with goes
            // on to the next screen together with those added below.
            Intent intent=getIntent();
            switch(v.getId()){
                case R.id.saveBtn://保存并下单

                    //发送前先判断数据是否合法
                    if(AbStrUtil.isEmpty(standardBill.getStartname())){
                        AbToastUtil.showToast(StandardBillPlusActToBanche.this,"请选填写起运地址");
                    }else{
                        if(checkForm()){
                            intent.setClass(StandardBillPlusActToBanche.this, StandardBillPlusAct1.class);
                            Bundle bundle = new Bundle();
                            // The bill travels inside a Bundle under "bundle", so the receiving
                            // screen reads that bundle first and then "standardBill" from it.
                            bundle.putSerializable("standardBill", standardBill);
                            intent.putExtra("from",getIntent().getStringExtra("from"));
                            intent.putExtra("mdgencode",getIntent().getStringExtra("mdgencode"));
                            intent.putExtra("ycode",getIntent().getStringExtra("ycode"));
                            // gp_sheetplus falls back to 1 when the launching intent lacks it.
                            intent.putExtra("gp_sheetplus",getIntent().getIntExtra("gp_sheetplus",1));
                            intent.putExtra("bundle",bundle);
                            StandardBillPlusActToBanche.this.startActivity(intent);
                            StandardBillPlusActToBanche.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                        }
                    }
                    break;

                case R.id.saddressLayout:
                    intent.setClass(StandardBillPlusActToBanche.this, MapAct.class);
                    intent.putExtra("isFromSelectLocation",true);
                    intent.putExtra("selectType", Constant.ADDR_BOOK_START);
                    StandardBillPlusActToBanche.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                    break;

                case R.id.sdate1View:

                    // The date field passes true and the time field below passes false; each
                    // passes its own view and current text as the dialog's target and starting
                    // value.
                    AbDialogUtil.showDialog(dateTimeViewUtil.getDateTimeView(true,sdate1View,sdate1View.getText().toString()));

                    break;

                case R.id.stime1View:
                    AbDialogUtil.showDialog(dateTimeViewUtil.getDateTimeView(false,stime1View,stime1View.getText().toString()));

                    break;

                default:
                    break;

            }
        }
    }

}
