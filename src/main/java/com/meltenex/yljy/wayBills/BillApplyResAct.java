/*
 * Shows the outcome of a bill application. A restype of "success" shows the success image and the
 * HTML text from lastTest and hides the failure block; any other or missing value shows the
 * failure image and hides the success block. The mdgencode extra is kept and forwarded by the edit
 * and view buttons, which close this screen after starting the next one. The back button returns
 * through the activity manager to MainTabActNew, and tousu opens the complaint screen.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.personalCenter.ComplainAct;
import com.meltenex.yljy.ui.MainTabActNew;

public class BillApplyResAct extends MyActivity {
    private static final String TAG = "BillApplyResAct";
    private ImageView resImgView;
    private TextView lastView;
    private LinearLayout successLayout, failLayout;
    private Button editBtn, scanBtn, backBillBtn;

    /**
     * The bill code from the caller, forwarded as mdgencode by the edit button and as billno by
     * the view button.
     */
    private String mdgencode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.way_bill_apply_res);

        String title = getIntent().getStringExtra("title");
        mdgencode = getIntent().getStringExtra("mdgencode");
        myTitleBar(title, true, true);

        initView();
    }

    public void initView(){
        String restype = getIntent().getStringExtra("restype");
        resImgView = (ImageView) findViewById(R.id.resImgView);
        lastView = (TextView) findViewById(R.id.lastView);
        successLayout = (LinearLayout) findViewById(R.id.successLayout);
        failLayout = (LinearLayout) findViewById(R.id.failLayout);
        editBtn = (Button) findViewById(R.id.editBtn);
        scanBtn = (Button) findViewById(R.id.scanBtn);
        backBillBtn = (Button) findViewById(R.id.backBillBtn);
        // Calling equals on the literal makes a null restype fall into the failure branch.
        if ("success".equals(restype)){
            resImgView.setImageDrawable(getResources().getDrawable(R.drawable.img_bill_apply_success));
            failLayout.setVisibility(View.GONE);
            String  lastTest= getIntent().getStringExtra("lastTest");
            // Html.fromHtml renders markup inside lastTest as styled text rather than showing the
            // tags.
            lastView.setText(Html.fromHtml(lastTest));
        }else{
            resImgView.setImageDrawable(getResources().getDrawable(R.drawable.img_bill_apply_fail));
            successLayout.setVisibility(View.GONE);
        }

        editBtn.setOnClickListener(new ViewClick());
        scanBtn.setOnClickListener(new ViewClick());
        backBillBtn.setOnClickListener(new ViewClick());

    }

    /**
     * Takes a View so it fits the signature of a layout onClick handler; it opens ComplainAct with
     * type bill_complain and the complaint title, without finishing this screen.
     */
    public void tousu(View view){
        Intent intent = new Intent();
        intent.setClass(this, ComplainAct.class);
        intent.putExtra("type", "bill_complain");
        intent.putExtra("title", "投诉");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"onDestory");
    }

    /**
     * Both forwarding branches call finish right after startActivity, so pressing back on the next
     * screen skips this result page.
     */
    private class ViewClick implements View.OnClickListener {

        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.editBtn://修改顺风车
                    intent.putExtra("mdgencode",mdgencode);
                    intent.putExtra("title", "修改顺风车");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                    break;
                case R.id.scanBtn://查看顺风车
                    intent.putExtra("billno", mdgencode);
                    intent.putExtra("isown", true);
                    // The bill code and an empty wlyCode are sent twice, as top-level extras and
                    // inside a Bundle under "bundle", so a receiver reading either form gets the
                    // same values.
                    intent.putExtra("wlyCode", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("billno", mdgencode);
                    bundle.putString("wlyCode", "");
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("title", "顺风车详情");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                    break;
                case R.id.backBillBtn://返回到首页
                    // Unlike the other buttons, this one starts no Intent; closing down to
                    // MainTabActNew is left to finishToUpActivity of the activity manager.
                    getActManager().finishToUpActivity(MainTabActNew.class);
                    break;

            }
        }
    }
}
