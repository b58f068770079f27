/*
 * Shows the pop-up ad image loaded by FengNianModel, with a close area that just finishes the
 * screen. Tapping the image leads on to FengnianActivity, but only for users who meet the
 * conditions below.
 */
package com.meltenex.yljy.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.mypage.FengnianActivity;
import com.meltenex.yljy.utils.AppUtils;

public class FengnianTanpingActivity extends MyActivity {

    ImageView iv;
    LinearLayout cancleimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengniangtanping);
        iv = (ImageView) findViewById(R.id.tanpingimg);
        cancleimg = (LinearLayout) findViewById(R.id.cancleimg);
        new FengNianModel(this).loadTanping(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userinfo = AppUtils.getCurrentUser(FengnianTanpingActivity.this);
                // Navigation happens only when a current user exists, mcode is non-empty and
                // tc_level is non-empty and not "0". Otherwise the tap does nothing and the pop-up
                // stays open.
                if (!(userinfo == null) && !TextUtils.isEmpty(userinfo.getMcode()) && !TextUtils.isEmpty(userinfo.getTc_level()) && !userinfo.getTc_level().equals("0")) {
                    startActivity(new Intent(FengnianTanpingActivity.this, FengnianActivity.class));
                    finish();
                }
            }
        });
        cancleimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Pauses the requests of Glide's application-level request manager before the activity is
        // torn down.
        Glide.with(getApplicationContext()).pauseRequests();
        super.onDestroy();
    }
}
