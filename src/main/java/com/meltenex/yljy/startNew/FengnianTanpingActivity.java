package com.meltenex.yljy.startNew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.meltenex.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.startNew.my.FengnianActivity;
import com.meltenex.yljy.util.AppUtils;

/**
 * Shows the image fetched by FengNianModel and offers a close area. Tapping the image opens
 * FengnianActivity and finishes this screen, but only when a current user has a non-empty mcode
 * and a tc_level that is non-empty and not "0". Otherwise the tap does nothing. Tapping the close
 * area simply finishes the screen.
 */
public class FengnianTanpingActivity extends MyActivity {
    ImageView iv;
    LinearLayout cancleimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengniangtanping);
        iv = findViewById(R.id.tanpingimg);
        cancleimg = findViewById(R.id.cancleimg);
        FengNianModel fengNianModel = new FengNianModel(this);
        // The load is asynchronous, so the image appears only after the server replies, and it may
        // never appear if the request fails.
        fengNianModel.loadTanping(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入我的封年粉
                //1.点击判断是否登录
                UserInfo userinfo = AppUtils.getCurrentUser( FengnianTanpingActivity.this);
                // For example, a user with mcode set and tc_level "2" is let through, while
                // tc_level "0", a null or empty value, or no logged-in user leaves the screen
                // open.
                if (userinfo != null && !TextUtils.isEmpty(userinfo.getMcode()) && !TextUtils.isEmpty(userinfo.getTc_level()) && !userinfo.getTc_level().equals("0")) {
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
        // Glide requests made through the application-level request manager are paused before the
        // activity is torn down.
        Glide.with(getApplicationContext()).pauseRequests();
        super.onDestroy();
    }
}
