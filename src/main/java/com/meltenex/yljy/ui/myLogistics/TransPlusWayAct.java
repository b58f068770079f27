/*
 * Menu screen for adding transport capacity (添加运力). onCreate sets the layout and the title bar,
 * then initView binds six tappable views and gives each one its own ClickListener. The listener
 * switches on the tapped view's id and starts the matching screen; the parking, scan and area
 * entries also attach a fixed extra. onActivityResult handles request code 1 on its own path. It
 * parses the returned scan text into a QrParam and, for a personal code, opens that person's info
 * screen and closes this one.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.friendCenter.SearchSomeOneAct;
import com.meltenex.yljy.ui.friendCenter.FriendPlusWayAct;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.ui.personalCenter.logisticschoice.LogisticsListAct;
import com.meltenex.yljy.ui.personalCenter.model.QrParam;
import com.meltenex.yljy.utils.AppUtils;

/**
 * 添加运力
 */
public class TransPlusWayAct extends MyActivity {

    private static final String TAG = "TransPlusWayAct";

    private LinearLayout contactsLayout;
    private LinearLayout zxLayout;
    private LinearLayout ldLayout;
    private LinearLayout saoLayout;
    private LinearLayout parkLayout;

    private TextView textAreaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_trans_plus_way);
        myTitleBar("添加运力", true, true);
        initView();
    }

    /**
     * Must run after setAbContentView in onCreate, because every findViewById here looks up ids in
     * that layout. An id missing from the layout returns null, and the following
     * setOnClickListener call would then throw a NullPointerException.
     */
    public void initView() {
        contactsLayout = (LinearLayout) findViewById(R.id.contactsLayout);
        zxLayout = (LinearLayout) findViewById(R.id.zxLayout);
        ldLayout = (LinearLayout) findViewById(R.id.ldLayout);
        saoLayout = (LinearLayout) findViewById(R.id.saoLayout);
        parkLayout = (LinearLayout) findViewById(R.id.parkLayout);

        textAreaView = (TextView) findViewById(R.id.textAreaView);

        contactsLayout.setOnClickListener(new ClickListener());
        zxLayout.setOnClickListener(new ClickListener());
        ldLayout.setOnClickListener(new ClickListener());
        saoLayout.setOnClickListener(new ClickListener());
        parkLayout.setOnClickListener(new ClickListener());
        textAreaView.setOnClickListener(new ClickListener());
    }

    /**
     * Dispatches only on v.getId(), so the separate instances built in initView all behave the
     * same. Each case builds a fresh Intent and, except for the area entry, slides the new screen
     * in from the left.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.contactsLayout://通讯录
                    intent.setClass(TransPlusWayAct.this, TransPlusAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                case R.id.zxLayout://直线
                    intent.setClass(TransPlusWayAct.this, TransLinePlusAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                case R.id.ldLayout://零担
                    intent.setClass(TransPlusWayAct.this, TransLessLinePlusAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                // Of the cases, only this one and the scan and area entries attach extras; here
                // the key is from with the value addPark.
                case R.id.parkLayout://停车库
                    intent.setClass(TransPlusWayAct.this, LogisticsListAct.class);
                    intent.putExtra("from", "addPark");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.saoLayout://扫一扫
                    // The scan entry opens FriendPlusWayAct, passing its own title string as an
                    // extra.
                    intent.setClass(TransPlusWayAct.this, FriendPlusWayAct.class);
                    intent.putExtra("title", "添加外协车辆");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    break;
                // No overridePendingTransition call follows here, so the system default animation
                // applies. The value 0 is passed as an int extra.
                case R.id.textAreaView://区域
                    intent.setClass(TransPlusWayAct.this, SearchSomeOneAct.class);
                    intent.putExtra("tagClassIndex", 0);
                    startActivity(intent);
                    break;
                // Any view id without a case above gets a toast saying the feature is still being
                // built.
                default:
                    AbToastUtil.showToast(TransPlusWayAct.this, "功能正在建设中.....");
                    break;
            }
        }
    }

    /**
     * Compared against requestCode in onActivityResult; a result with any other code falls to
     * default and is ignored.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                // Only RESULT_OK results are read; a cancelled scan does nothing.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The scanned text is expected in the returned extras under the key result.
                    String scanResult = bundle.getString("result");
                    // A null QrParam, or one whose type is not QR_TYPE_PERSON, leaves this screen
                    // open with nothing else done.
                    QrParam qrp = AppUtils.qrParam(this, scanResult, false);
                    if (qrp != null) {
                        if (QrParam.QR_TYPE_PERSON.equals(qrp.getType())) {//个人二维码
                            Intent i = new Intent();
                            i.setClass(this, PersonalInfoAct.class);
                            i.putExtra("mCode", qrp.getMcode());
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            // Finishing here removes this menu from the back stack, so going back
                            // from the personal info screen skips it.
                            finish();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
