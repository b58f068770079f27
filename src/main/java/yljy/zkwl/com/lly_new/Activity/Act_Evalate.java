/*
 * Form for rating the shipper of one waybill, whose number arrives as the "no" intent extra. Four
 * radio groups share one listener that turns the checked button into a score string held in a
 * field. Submit posts the number and the four scores to "webapi/driver_evaluate", and getData
 * shows the returned message, sets result code 7777 and closes the screen.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

/**
 * 描述：评价雇主
 */

public class Act_Evalate extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rb5)
    RadioButton rb5;
    @BindView(R.id.rb6)
    RadioButton rb6;
    @BindView(R.id.rb7)
    RadioButton rb7;
    @BindView(R.id.rb8)
    RadioButton rb8;
    @BindView(R.id.rb9)
    RadioButton rb9;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.rg2)
    RadioGroup rg2;
    @BindView(R.id.rg3)
    RadioGroup rg3;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tips)
    TextView tips;

    String no;
    /**
     * Score strings are sent as they are. "0" stays in place until the user checks another button
     * in that group.
     */
    String evaluate_cprepay = "0";
    String evaluate_pay_in_time = "0";
    String evaluate_free_rational = "0";
    String evaluate_satisfact = "0";
    @Override
    protected void initView() {
        bindView(R.layout.act_evalate);
        setTitle("评价雇主");
        no = getIntent().getStringExtra("no");
        tips.setText("请对运单:"+no+"的发货商做出评价:");

        // One listener serves all four groups; it can tell them apart only because button ids are
        // unique across the groups.
        rg.setOnCheckedChangeListener(this);
        rg1.setOnCheckedChangeListener(this);
        rg2.setOnCheckedChangeListener(this);
        rg3.setOnCheckedChangeListener(this);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever scores are current, so a group the user never touched submits
                // "0".
                Map map = new HashMap();
                map.put("shtno",no);
                map.put("evaluate_cprepay",evaluate_cprepay);
                map.put("evaluate_pay_in_time",evaluate_pay_in_time);
                map.put("evaluate_free_rational",evaluate_free_rational);
                map.put("evaluate_satisfact",evaluate_satisfact);
                Log.i("Act_Evalate", "onClick: "+new Gson().toJson(map));
                sendHttp(1,"webapi/driver_evaluate",map, BaseBean.class);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Maps each button id to its field. rb1/rb2 set evaluate_cprepay to 0/1, rb3/rb4 set
     * evaluate_pay_in_time, rb5/rb6 set evaluate_free_rational, and rb7, rb8 and rb9 set
     * evaluate_satisfact to 0, 1 or 2. Any other id, such as -1 from a cleared group, changes
     * nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            case R.id.rb1:
                evaluate_cprepay="0";
                break;
            case R.id.rb2:
                evaluate_cprepay="1";
                break;
            case R.id.rb3:
                evaluate_pay_in_time="0";
                break;
            case R.id.rb4:
                evaluate_pay_in_time="1";
                break;
            case R.id.rb5:
                evaluate_free_rational="0";
                break;
            case R.id.rb6:
                evaluate_free_rational="1";
                break;
            case R.id.rb7:
                evaluate_satisfact="0";
                break;
            case R.id.rb8:
                evaluate_satisfact="1";
                break;
            case R.id.rb9:
                evaluate_satisfact="2";
                break;
        }
    }

    @Override
    public void getData(int tag, Object obj) {
        Log.i("Act_Evalate", "getData: "+new Gson().toJson(obj));
        ToastUtils.showCenterToastMessage(this,((BaseBean)obj).getMsg());
        setResult(7777);
        finish();
    }
}
