/*
 * A screen whose title comes from the "title" intent extra. Tapping the test view opens
 * testLocActivity.
 */
package com.meltenex.yljy.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;

public class ExpectingActiity extends MyActivity {

    @BindView(R.id.test)
    TextView test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expect);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // A missing "title" extra gives null here, which is passed to setMyTitle unchanged.
        setMyTitle(title, true, "", "", -1);

    }

    @OnClick(R.id.test)
    public void onViewClicked() {
        startActivity(new Intent(ExpectingActiity.this, testLocActivity.class));
    }
}
