/*
 * Vehicle score screen. initView reads the vehcileFlag extra and lets VehUtils.vehScoreFlag fill
 * four status text views from it. It then compares the logged-in user's mcode with the ownerCode
 * extra. Only on a match do the four rows get a ViewClick listener; otherwise their right-arrow
 * images are hidden and the rows do not respond to taps. ViewClick sends row one to the location
 * screen with all incoming extras. Rows two to four go to TransAuthSubAct, each with its own from
 * value and five copied string extras.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.myLogistics.utils.VehUtils;
import com.meltenex.yljy.utils.AppUtils;

public class TransScoreAct extends MyActivity {

    private static final String TAG = "TransScoreAct";

    private LinearLayout lay1;
    private LinearLayout lay2;
    private LinearLayout lay3;
    private LinearLayout lay4;

    private TextView gpsFlagView;
    private TextView xinFlagView;
    private TextView shangxianFlagView;
    private TextView huoxianFlagView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_trans_score);
        myTitleBar("车辆评分", true, true);
        initView();
    }

    public void initView() {
        // getStringExtra returns null when the extra is absent, and that null is handed straight
        // to VehUtils.vehScoreFlag.
        String vehcileFlag = getIntent().getStringExtra("vehcileFlag");

        gpsFlagView = (TextView) findViewById(R.id.gpsFlagView);
        xinFlagView = (TextView) findViewById(R.id.xinFlagView);
        shangxianFlagView = (TextView) findViewById(R.id.shangxianFlagView);
        huoxianFlagView = (TextView) findViewById(R.id.huoxianFlagView);
        VehUtils.vehScoreFlag(this, vehcileFlag, gpsFlagView, xinFlagView
                , shangxianFlagView, huoxianFlagView);

        lay1 = (LinearLayout) findViewById(R.id.lay1);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay3 = (LinearLayout) findViewById(R.id.lay3);
        lay4 = (LinearLayout) findViewById(R.id.lay4);

        //控制看箭头,只有车主才可以修改车辆信息
        final String ownerCode = getIntent().getStringExtra("ownerCode");
        UserInfo userinfo = AppUtils.getCurrentUser(this);
        // The isEmpty check stops a user with a blank mcode from ever counting as owner, even when
        // ownerCode is also blank. A missing ownerCode is null, which never equals a non-empty
        // mcode, so the screen takes the non-owner branch.
        if (userinfo != null && !AbStrUtil.isEmpty(userinfo.getMcode())
                &&
                userinfo.getMcode().equals(ownerCode)) {//车辆为自己
            lay1.setOnClickListener(new ViewClick());
            lay2.setOnClickListener(new ViewClick());
            lay3.setOnClickListener(new ViewClick());
            lay4.setOnClickListener(new ViewClick());
        } else {
            // In this branch no row has a listener, so hiding the arrows keeps the rows from
            // looking tappable.
            ImageView rightImgView1 = (ImageView) findViewById(R.id.rightImgView1);
            ImageView rightImgView2 = (ImageView) findViewById(R.id.rightImgView2);
            ImageView rightImgView3 = (ImageView) findViewById(R.id.rightImgView3);
            ImageView rightImgView4 = (ImageView) findViewById(R.id.rightImgView4);
            rightImgView1.setVisibility(View.GONE);
            rightImgView2.setVisibility(View.GONE);
            rightImgView3.setVisibility(View.GONE);
            rightImgView4.setVisibility(View.GONE);

        }
    }

    class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.lay1://定位
                    intent.setClass(TransScoreAct.this, TransLocAct.class);
                    // Forwards every extra this screen was started with to TransLocAct, not only
                    // the five keys the other rows copy.
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                case R.id.lay2://信息真实
                    intent.setClass(TransScoreAct.this, TransAuthSubAct.class);
                    intent.putExtra("from", "textOper2");
                    // Copies five string extras by name. A key missing from this screen's intent
                    // is forwarded as a null string extra rather than skipped.
                    String[] authFlag = {"tccode", "vehAuthFlag", "name", "phoneno", "vehcileStr"};
                    for (String str : authFlag) {
                        intent.putExtra(str, getIntent().getStringExtra(str));
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                case R.id.lay3://上线
                    intent.setClass(TransScoreAct.this, TransAuthSubAct.class);
                    // The from value is the only difference between the three TransAuthSubAct
                    // launches; the copied keys are the same in each.
                    intent.putExtra("from", "textOper5");
                    String[] authFlag2 = {"tccode", "vehAuthFlag", "name", "phoneno", "vehcileStr"};
                    for (String str : authFlag2) {
                        intent.putExtra(str, getIntent().getStringExtra(str));
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                case R.id.lay4:
                    intent.setClass(TransScoreAct.this, TransAuthSubAct.class);
                    // The fourth row uses textOper6 with the same five copied keys as the two
                    // cases above.
                    intent.putExtra("from", "textOper6");
                    String[] authFlag3 = {"tccode", "vehAuthFlag", "name", "phoneno", "vehcileStr"};
                    for (String str : authFlag3) {
                        intent.putExtra(str, getIntent().getStringExtra(str));
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                default:
                    break;
            }
        }
    }
}
