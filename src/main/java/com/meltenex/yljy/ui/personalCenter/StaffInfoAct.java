/*
 * Shows one staff member's profile, fetched from the server by member code, and lets the viewer
 * remove or add that member. onCreate reads the canDelete and mCode extras, builds the title bar
 * (with a remove action when canDelete is true), binds the views, then initData posts the code to
 * api/getsomeone/. The reply fills the shared userInfo object and the views. Removal runs
 * showDelConfirm then opreaStaff("del"), and the yqjrBtn button runs opreaStaff("add"); both post
 * mCode and close the screen on success. Tapping the mileage row opens BillEvaluateListAct with
 * the filled userInfo.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.wayBills.BillEvaluateListAct;

import org.json.JSONObject;

/**
 * 个人中心操作界面
 * <p>
 * 类名称：StaffInfoAct
 */
public class StaffInfoAct extends MyActivity {
    private static final String TAG = "StaffInfoAct";
    /**
     * Member code from the "mCode" extra. initData replaces it with the server's "code" field, and
     * opreaStaff sends whatever value it holds at that moment.
     */
    private String mCode;
    /**
     * Filled by initData's reply. The mileage-row click passes this same object to
     * BillEvaluateListAct, so tapping before the reply arrives passes an unfilled object.
     */
    private UserInfo userInfo;
    private LinearLayout lcLayout;
    private TextView mileView, evaluateView, desView;
    private View moduleView;
    private TextView ydNumView, ylNumView;
    private Button yqjrBtn;
    /**
     * Set from the "canDelete" extra. When true, it adds the remove action to the title bar and
     * hides the yqjrBtn button.
     */
    private boolean canDelete = false;
    private TextView deleView;
    private AbTitleBar myTitleBar;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_staff_info);
        // Must be read before currentTitleBar, which decides from canDelete whether to add the
        // remove action.
        canDelete = getIntent().getBooleanExtra("canDelete", false);
        currentTitleBar();

        mCode = getIntent().getStringExtra("mCode");
        userInfo = new UserInfo();

        initView();
        initData();
    }

    /**
     * 功能描述: 初始化界面 <br>
     */
    public void initView() {

        lcLayout = (LinearLayout) findViewById(R.id.lcLayout);
        mileView = (TextView) findViewById(R.id.mileZHView);
        evaluateView = (TextView) findViewById(R.id.evaluateZHView);
        moduleView = findViewById(R.id.moduleView);
        ylNumView = (TextView) findViewById(R.id.ylNumView);
        ydNumView = (TextView) findViewById(R.id.ydNumView);
        desView = (TextView) findViewById(R.id.desView);
        yqjrBtn = (Button) findViewById(R.id.yqjrBtn);

        lcLayout.setOnClickListener(new ClickListener());
        yqjrBtn.setOnClickListener(new ClickListener());

        // userInfo is still the empty object made in onCreate, because initData has not run yet.
        // So this hides the button when that object's com_master is "0" or when the member can be
        // deleted.
        if ("0".equals(userInfo.getCom_master()) || canDelete) {
            yqjrBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 功能描述: 初始化数据 <br>
     */
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        // The code is sent as the "q" parameter. If the extra was missing, mCode is null here.
        params.put("q", mCode);

        mAbHttpUtil.post2("api/getsomeone/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                try {
                    // resState decides success from the reply body. On failure, the server's
                    // message is shown as a toast instead.
                    if (ResultAnalysis.resState(content, StaffInfoAct.this)) {
                        JSONObject json = ResultAnalysis.str2json(content);

                        JSONObject obj = json.getJSONObject("obj");
                        if (obj != null) {
                            // The server's code overwrites the one from the intent, so later add
                            // or remove calls use the returned value.
                            mCode = AbStrUtil.obj2Str(obj.get("code"));
                            userInfo.setMcode(mCode);
                            // Strict parsing: a missing or non-numeric field throws. The catch
                            // below then skips every later setter and view update, so the labels
                            // stay as they were.
                            userInfo.setMilepai(Double.parseDouble(AbStrUtil.obj2Str(obj.get("milepai"))));
                            userInfo.setMileyun(Double.parseDouble(AbStrUtil.obj2Str(obj.get("mileyun"))));


                            userInfo.setYxx1(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx1"))));
                            userInfo.setYxx2(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx2"))));
                            userInfo.setYxx3(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx3"))));
                            userInfo.setYxx4(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx4"))));

                            userInfo.setPxx1(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx1"))));
                            userInfo.setPxx2(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx2"))));
                            userInfo.setPxx3(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx3"))));
                            userInfo.setPxx4(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx4"))));

                            userInfo.setSheetpai(Integer.parseInt(AbStrUtil.obj2Str(obj.get("sheetpai"))));
                            userInfo.setSheetyun(Integer.parseInt(AbStrUtil.obj2Str(obj.get("sheetyun"))));


                            // Both labels are derived by AppUtils from the mileage, rating and
                            // sheet counts set just above, so they must come after those setters.
                            mileView.setText(AppUtils.getFreightMile(userInfo));//货运里程
                            evaluateView.setText(AppUtils.getOverallEvaluation(userInfo));//综合评价

                            // The waybill count is shown straight from the raw "sheetpai" field
                            // rather than from userInfo, and the second count comes from
                            // "yuncount", which is not stored in userInfo.
                            ydNumView.setText(AbStrUtil.obj2Str(obj.get("sheetpai")));
                            ylNumView.setText(AbStrUtil.obj2Str(obj.get("yuncount")));
                            UserTool.modulePersonInfo(StaffInfoAct.this, moduleView, obj);
                            desView.setText(AbStrUtil.obj2Str(obj.get("desc")));

                            // 17 is the value of Gravity.CENTER. The title is re-centred after the
                            // views change, using the same call as in currentTitleBar.
                            myTitleBar.setTitleBarGravity(17, 17);
                        }
                    } else {
                        AbToastUtil.showToast(StaffInfoAct.this, ResultAnalysis.resMsg(content));
                    }
                } catch (Exception e) {
                    // Any parse or JSON error is only logged, and the screen keeps whatever was
                    // set before the failing line.
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // Paired with removeDialog in onFinish, so the loading dialog is closed on both
                // success and failure.
                showProgressDialog("载入中...");

            }


            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);

            }
        });
    }

    /**
     * 功能描述: 删除确认 <br>
     */
    public void showDelConfirm() {
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView msgTextView = (TextView) view.findViewById(R.id.msgTextView);
        msgTextView.setText("您确定要移除此员工吗?");

        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {
                // Only a positive click starts the removal. The negative handler is empty, so
                // cancelling sends no request.
                opreaStaff("del");
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }


    /**
     * 功能描述: 增加减少员工 <br>
     */
    public void opreaStaff(final String operaType) {

        // Any type other than "add" uses the minus endpoint. For example, "del" posts to
        // api/commanminus/ and "add" posts to api/commanplus/.
        String requestUrl = "api/commanminus/";
        if ("add".equals(operaType)) {
            requestUrl = "api/commanplus/";
        }
        AbRequestParams params = new AbRequestParams();
        params.put("code", mCode);

        mAbHttpUtil.post2(requestUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // The screen closes only on success, but the server's message is shown as a toast
                // in both cases.
                if (ResultAnalysis.resState(content, StaffInfoAct.this)) {
                    finish();
                }
                AbToastUtil.showToast(StaffInfoAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("正在删除...");
            }


            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);

            }
        });
    }

    /**
     * 功能描述: 标题栏 <br>
     */
    public void currentTitleBar() {
        // The two true flags are passed to MyActivity's myTitleBar helper, and the returned bar is
        // kept in a field so initData can re-centre it after loading.
        myTitleBar = myTitleBar("员工信息", true, true);
        if (canDelete) {
            deleView = new TextView(this);
            deleView.setText("移除员工");
            deleView.setGravity(Gravity.CENTER);
            // Size is given in dp and converted to pixels: 35 dp high and 90 dp wide for the
            // remove label.
            deleView.setHeight((int) AbViewUtil.dip2px(this, 35));
            deleView.setWidth((int) AbViewUtil.dip2px(this, 90));
            deleView.setTextColor(Color.WHITE);
            myTitleBar.addRightView(deleView);

            deleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDelConfirm();
                }
            });
        }
        // 17 is the value of Gravity.CENTER, applied after the optional right view is added.
        myTitleBar.setTitleBarGravity(17, 17);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 点击事件处理类
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lcLayout:
                    Intent intent = new Intent();
                    intent.setClass(StaffInfoAct.this, BillEvaluateListAct.class);
                    Bundle extras = new Bundle();
                    // userInfo is serialised into a Bundle stored under "extras", with the key
                    // "user". The receiving screen must read it from that nested bundle.
                    extras.putSerializable("user", userInfo);
                    intent.putExtra("extras", extras);

                    startActivity(intent);
                    break;
                case R.id.yqjrBtn:
                    // Adds this member by posting mCode to api/commanplus/. On success the screen
                    // closes.
                    opreaStaff("add");
                    break;
                default:
                    // Neither listener registered in initView reaches this branch; it covers any
                    // other view the listener might be attached to.
                    AbToastUtil.showToast(StaffInfoAct.this, "功能正在建设中.....");
                    break;
            }
        }
    }
}
