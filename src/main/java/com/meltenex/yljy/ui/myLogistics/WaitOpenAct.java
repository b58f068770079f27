/*
 * Waiting-to-open screen (等待开通). onCreate takes its title and an actionType int from the launching
 * intent. initView then picks the background image for ETC, insurance or lubricant from that type.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.os.Bundle;
import android.widget.ImageView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;

/**
 * 等待开通
 */

public class WaitOpenAct extends MyActivity {

    private static final String TAG = "WaitOpenAct";

    public static final int ACTION_TYPE_ETC = 1;//etc的添加

    public static final int ACTION_TYPE_BAOXIAN = 2;//保险的添加

    public static final int ACTION_TYPE_RUNHUAYOU = 3;//润滑油

    private ImageView showImgView;

    private int actionType;//跳转到该界面,类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.logistics_wait_open);

        String title = getIntent().getStringExtra("title");
        myTitleBar(title, true, true);

        // The default 0 matches none of the three ACTION_TYPE constants, so initView leaves the
        // layout's own image unchanged.
        actionType = getIntent().getIntExtra("actionType", 0);

        initView();
    }

    public void initView() {
        showImgView = (ImageView) findViewById(R.id.showImgView);

        // Any actionType other than 1, 2 or 3 falls through every branch and keeps the default
        // image.
        if (actionType == ACTION_TYPE_ETC) {
            showImgView.setImageResource(R.mipmap.bg_etc);
        } else if (actionType == ACTION_TYPE_BAOXIAN) {
            showImgView.setImageResource(R.mipmap.bg_xsbx);
        } else if (actionType == ACTION_TYPE_RUNHUAYOU) {
            showImgView.setImageResource(R.mipmap.bg_klrhy);
        }
    }
}
