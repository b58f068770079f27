/*
 * Shows a screen titled from the intent's "title" extra and opens testLocActivity when the test
 * view is tapped.
 */
package com.meltenex.yljy.startNew;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.base.common.MyActivity;
import com.meltenex.yljy.R;

public class ExpectingActiity extends MyActivity {

    @BindView(R.id.test)
    TextView test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expect);
        // Binding must follow setContentView so that R.id.test exists in the inflated layout when
        // ButterKnife resolves it.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        setMyTitle(title, true, "", "", -1);
    }

    @OnClick(R.id.test)
    public void onViewClicked() {
        startActivity(new Intent(this, testLocActivity.class));
    }
}
