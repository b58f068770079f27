/*
 * Shows a two-tab screen for choosing who a waybill is reported to: a transport-resources fragment
 * and a contacts fragment, both built from the intent's "bundle" extra. onCreate reads the
 * StandardBill from that bundle. When the bill's trans-coop flag equals the own-transport
 * constant, the title comes from the "title" extra and the contacts tab is disabled. initView then
 * builds the tabs, turns off swipe paging, and opens on the contacts tab when the "from" extra is
 * "definedBill".
 */
package com.meltenex.yljy.wayBills;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.base.view.sliding.AbSlidingTabView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendToObjectAct extends MyActivity {

    private static final String TAG = "SendToObjectAct";

    private AbSlidingTabView mAbSlidingTabView;
    private ToMyFriendsFrm myFriendsFrm;
    private ToMyTransFrm myTransFrm;

    private List<HashMap<String, Object>> dataList;

    private Bundle bundle;
    private StandardBill standardBill;
    private String billno;

    /**
     * Set only in onCreate, and only for own-transport bills; initView reads it, so onCreate must
     * set it before initView is called.
     */
    private boolean onlyOwnTrans = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.way_bill_send_to_object);
        String title = "选择报货范围";
        // Without a bundle, the default title is kept and both tabs stay enabled.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            standardBill = (StandardBill) bundle.getSerializable("standardBill");
            if (Constant.TRANS_COOP_FLAG_OWN.equals(standardBill.getTransCoopFlag())) {
                title = getIntent().getStringExtra("title");
                onlyOwnTrans = true;
            }
        }

        myTitleBar(title, true, true);
        billno = getIntent().getStringExtra("billno");
        bundle = getIntent().getBundleExtra("bundle");
        initView();

        //键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void initView() {
        dataList = new ArrayList<>();
        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
        // There are only two pages, so a limit of 2 keeps both fragments alive off screen and
        // switching tabs does not recreate either one.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(2);

        // Both fragments get the same intent bundle, so they see the same bill data.
        myTransFrm = ToMyTransFrm.newInstance(bundle);
        myFriendsFrm = ToMyFriendsFrm.newInstance(bundle);

        // The fragment order must match the tabTexts order: index 0 is the transport fragment and
        // index 1 the contacts fragment, the index that is disabled and opened on below.
        List<Fragment> mFragments = new ArrayList<Fragment>();
        mFragments.add(myTransFrm);
        mFragments.add(myFriendsFrm);

        //设置选项卡
        List<String> tabTexts = new ArrayList<>();
        tabTexts.add("物流资源");
        tabTexts.add("通讯录");

        mAbSlidingTabView.setTabTextWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAbSlidingTabView.setTabTextColor(0xFF000000);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.top_nav_bg));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.selector_tab_top_item);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.tab_top_bg);
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);

        mAbSlidingTabView.getViewPager().setOnTouchListener(new View.OnTouchListener() {
                                                                @Override
                                                                public boolean onTouch(View v, MotionEvent event) {
                                                                    return false;
                                                                }
                                                            }
        );
        // With swiping off, pages change only through tab taps or setCurrentItem.
        mAbSlidingTabView.getViewPager().setScroll(false);//禁止左右滑动
        if (onlyOwnTrans) {
            mAbSlidingTabView.setDisabledTabIndex(1);
        }

        // Any other value, including a missing extra, leaves the first tab selected.
        String from = getIntent().getStringExtra("from");
        if ("definedBill".equals(from)) {
            mAbSlidingTabView.setCurrentItem(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
