/*
 * Shows one person's profile and lets the viewer follow them, open their lists and settings, or
 * delete them from the address book. onCreate builds the title bar and views, then posts the
 * person's code to api/getsomeone/. The success callback fills the views, a UserInfo and a Friend,
 * and passes the follow flags to the bottom and evaluation fragments. The flags danflag, vehflag
 * and deleted decide which arrow icons, title button and row listeners appear. A
 * "personalInfo.action.broadcast" broadcast reruns the same fetch, and the bottom fragment's
 * add-friend callback posts to api/careplus/ and recreates the screen on success.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.Friend;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsBottomOpreaFrm;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsEvaluateFrm;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressLocationInfoAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.wayBills.BillEvaluateListAct;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人详细信息
 */
public class PersonalInfoAct extends MyActivity implements LogisticsBottomOpreaFrm.OnFragmentPersonalListener {
    private static final String TAG = "PersonalInfoAct";

    // 评价Frm
    private LogisticsEvaluateFrm evaluateFrm;
    private TextView ylNumView;
    private TextView ydNumView;
    private TextView desView;
    private TextView fousYDBtn;
    private TextView fousYLBtn;
    private TextView addrnameView;
    private LinearLayout sdetailLayout;
    private ImageView addrImgView;
    private LinearLayout historyBillLayout;
    private LinearLayout ownerVehLayout;
    /**
     * Inflated with no parent; in this class only its deleView child is used, and that child opens
     * the delete confirmation.
     */
    private View popView;
    private TextView deleView;

    private LogisticsBottomOpreaFrm bottomFrm;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;

    private String telphone;

    private boolean isfriend = false;
    private String businessphone;
    private View moduleView;
    /**
     * Follow states taken from the server, default 0, compared against Constant.CIRCLE_FOUS_WAITE
     * and CIRCLE_FOUS_OK to choose the row arrows and listeners.
     */
    private int danflag;
    private int vehflag;
    /**
     * Starts as the intent extra and is replaced by the server's "code" once the profile loads;
     * careplus, delete and every child screen use the current value.
     */
    private String mCode;
    private int id;
    /**
     * Filled by initData; its office point is stored as "second,first" of the server's point
     * array, which the map click handler splits back apart.
     */
    private UserInfo userInfo;
    private ImageView dan_rightImgView;
    private View rightViewApp;
    private AbTitleBar myTitleBar;
    private ImageView veh_rightImgView;
    /**
     * Defaults to 1 when the response has no "deleted" field, unlike the other flags, which
     * default to 0.
     */
    private int deleted;
    private Friend friend;
    private FriendCareDo friendCareDo;
    /**
     * Read from the response only so that it can be passed to the settings screen.
     */
    private int nosheet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_info_frame);
        // Runs before initData because the success callback changes rightViewApp and myTitleBar,
        // which are created here.
        currentTitleBar();

        // Only a provisional code; initView compares it with the current user before the server
        // answers.
        mCode = getIntent().getStringExtra("mCode");
        id = getIntent().getIntExtra("id", 0);
        userInfo = new UserInfo();
        initView();
        initData();

        friendCareDo = new FriendCareDo(this, this, mAbHttpUtil);

        // Registered here and unregistered in onDestroy, so the profile can be reloaded from
        // elsewhere while this screen exists.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("personalInfo.action.broadcast");
        registerReceiver(myReceiver, intentFilter);
    }

    public void initView() {
        contentLayout = findViewById(R.id.contentLayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        View view = mInflater.inflate(R.layout.personal_info, null);
        contentLayout.addView(view);

        popView = mInflater.inflate(R.layout.popover_personal_info_showed_view, null);
        deleView = popView.findViewById(R.id.deleView);
        deleView.setOnClickListener(new ClickListener());

        moduleView = findViewById(R.id.moduleView);

        ylNumView = findViewById(R.id.ylNumView);
        ydNumView = findViewById(R.id.ydNumView);
        desView = findViewById(R.id.desView);

        fousYDBtn = findViewById(R.id.fousYDBtn);
        fousYLBtn = findViewById(R.id.fousYLBtn);
        addrnameView = findViewById(R.id.addrnameView);

        sdetailLayout = findViewById(R.id.sdetailLayout);
        addrImgView = findViewById(R.id.simageView);
        ownerVehLayout = findViewById(R.id.ownerVehLayout);
        historyBillLayout = findViewById(R.id.historyBillLayout);

        veh_rightImgView = findViewById(R.id.veh_rightImgView);
        dan_rightImgView = findViewById(R.id.dan_rightImgView);

        // The map icon and both row arrows stay hidden until the response shows there is something
        // to open.
        addrImgView.setVisibility(View.GONE);
        veh_rightImgView.setVisibility(View.GONE);
        dan_rightImgView.setVisibility(View.GONE);

        fousYDBtn.setClickable(false);
        fousYLBtn.setClickable(false);
        sdetailLayout.setOnClickListener(new ClickListener());
        // The listener is set first and clickability is turned off afterwards, so the address row
        // does not respond until the response contains a point with at least two entries.
        sdetailLayout.setClickable(false);

        UserInfo user = AppUtils.getCurrentUser(this);
        // The operation bar is hidden when nobody is logged in, the logged-in user has no code, or
        // the profile being viewed is the user's own.
        if (user == null || AbStrUtil.isEmpty(user.getMcode()) || user.getMcode().equals(mCode)) {
            bottomLayout.setVisibility(View.GONE);
        }

        // Both fragments come from the layout; the success callback of initData calls into each of
        // them without a null check.
        bottomFrm = (LogisticsBottomOpreaFrm) getSupportFragmentManager().findFragmentById(R.id.fragment_logistics_bottom);
        evaluateFrm = (LogisticsEvaluateFrm) getSupportFragmentManager().findFragmentById(R.id.fragment_evaluate);
    }


    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("q", mCode);
        mAbHttpUtil.post2("api/getsomeone/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                try {
                    if (ResultAnalysis.resState(content, PersonalInfoAct.this)) {
                        JSONObject json = ResultAnalysis.str2json(content);
                        JSONObject obj = json.getJSONObject("obj");
                        if (obj != null) {
                            // The server's code replaces the intent value, so later requests and
                            // intents use the code the server returned.
                            mCode = AbStrUtil.objGetStr(obj, "code");
                            userInfo.setMcode(mCode);
                            userInfo.setName(AbStrUtil.objGetStr(obj, "name"));
                            // Each score goes through parseDouble or parseInt; a non-numeric value
                            // throws and the catch below skips every later step, leaving the views
                            // partly filled.
                            userInfo.setMilepai(Double.parseDouble(AbStrUtil.objGetStr(obj, "milepai")));
                            userInfo.setMileyun(Double.parseDouble(AbStrUtil.objGetStr(obj, "mileyun")));
                            userInfo.setYxx1(Double.parseDouble(AbStrUtil.objGetStr(obj, "yxx1")));
                            userInfo.setYxx2(Double.parseDouble(AbStrUtil.objGetStr(obj, "yxx2")));
                            userInfo.setYxx3(Double.parseDouble(AbStrUtil.objGetStr(obj, "yxx3")));
                            userInfo.setYxx4(Double.parseDouble(AbStrUtil.objGetStr(obj, "yxx4")));
                            userInfo.setPxx1(Double.parseDouble(AbStrUtil.objGetStr(obj, "pxx1")));
                            userInfo.setPxx2(Double.parseDouble(AbStrUtil.objGetStr(obj, "pxx2")));
                            userInfo.setPxx3(Double.parseDouble(AbStrUtil.objGetStr(obj, "pxx3")));
                            userInfo.setPxx4(Double.parseDouble(AbStrUtil.objGetStr(obj, "pxx4")));
                            userInfo.setSheetpai(Integer.parseInt(AbStrUtil.objGetStr(obj, "sheetpai")));
                            userInfo.setSheetyun(Integer.parseInt(AbStrUtil.objGetStr(obj, "sheetyun")));

                            JSONObject offObj = AbJsonUtil.getJSONObject(obj, "officeloc");
                            if (offObj != null) {
                                JSONArray offPointArr = offObj.getJSONArray("point");
                                // A point needs at least two entries and is stored reversed: a
                                // point [116.4, 39.9] becomes "39.9,116.4", which the click
                                // handler reads back as longitude 116.4 and latitude 39.9.
                                if (offPointArr != null && offPointArr.length() > 1) {
                                    sdetailLayout.setClickable(true);
                                    addrImgView.setVisibility(View.VISIBLE);
                                    userInfo.setOfficepoint(offPointArr.getString(1) + "," + offPointArr.getString(0));
                                }else{
                                    // When officeloc itself is missing, neither branch runs, so
                                    // the icon and row keep the state they had before, which
                                    // matters when a broadcast triggers a reload.
                                    addrImgView.setVisibility(View.GONE);
                                }
                            }

                            userInfo.setOfficename(AbStrUtil.objGetStr(offObj, "name"));
                            userInfo.setOfficeaddrname(AbStrUtil.objGetStr(obj, "officeaddrname"));
                            userInfo.setOfficeman(AbStrUtil.objGetStr(obj, "officeman"));
                            userInfo.setOfficephone(AbStrUtil.objGetStr(obj, "officephone"));

                            ydNumView.setText(AbStrUtil.objGetStr(obj, "tasheet"));
                            ylNumView.setText(AbStrUtil.objGetStr(obj, "tatc"));
                            UserTool.modulePersonInfo(PersonalInfoAct.this, moduleView, obj);

                            desView.setText(AbStrUtil.objGetStr(obj, "desc"));

                            addrnameView.setText(AbStrUtil.objGetStr(obj, "officeaddrname"));
                            String pingjiaNum = AbStrUtil.objGetStr(obj, "taping");

                            // An empty address name hides the icon even when a valid point was
                            // found, but the row stays clickable.
                            if (AbStrUtil.isEmpty(AbStrUtil.objGetStr(obj, "officeaddrname"))) {
                                addrImgView.setVisibility(View.GONE);
                            }


                            telphone = AbStrUtil.objGetStr(obj, "phoneno");
                            businessphone = AbStrUtil.objGetStr(obj, "businessphone");
                            danflag = AbJsonUtil.getInt(obj, "danflag", 0);
                            vehflag = AbJsonUtil.getInt(obj, "vehflag", 0);
                            nosheet = AbJsonUtil.getInt(obj, "nosheet", 0);
                            deleted = AbJsonUtil.getInt(obj, "deleted", 1);

                            // 定义好友对象
                            friend = new Friend();
                            friend.setCode(mCode);
                            friend.setDanflag(danflag+"");
                            friend.setDesc(AbStrUtil.objGetStr(obj, "desc"));
                            friend.setName(AbStrUtil.objGetStr(obj, "name"));
                            friend.setPortrait(AbStrUtil.objGetStr(obj, "portrait"));
                            friend.setVehflag(vehflag+"");

                            // 好友关注按钮
                            bottomFrm.setPersonOpreaBtn(deleted,danflag, vehflag,mCode,PersonalInfoAct.this);

                            String rphone = AbStrUtil.objGetStr(obj, "rphone");
                            String bphone = AbStrUtil.objGetStr(obj, "bphone");
                            bottomFrm.setTelInfo(PersonalInfoAct.this, rphone, mCode, bphone,deleted);
                            // The overall evaluation is computed from the userInfo scores parsed
                            // above, so those must be set before this call.
                            evaluateFrm.setEvaluate(null, null, mCode, telphone, LogisticsEvaluateFrm.EVALUATE_TYPE_PERSON,
                                    businessphone, AppUtils.getOverallEvaluation(userInfo), pingjiaNum,deleted);

                            // 设置右上角关注按钮
                            if(deleted == 1 && danflag != Constant.CIRCLE_FOUS_WAITE && vehflag != Constant.CIRCLE_FOUS_WAITE){
                                // The history row's listener is not touched in the first two
                                // branches, so after a reload it keeps whatever the previous
                                // response set.
                                rightViewApp.setVisibility(View.GONE);
                                veh_rightImgView.setVisibility(View.VISIBLE);
                                ownerVehLayout.setOnClickListener(new ClickListener());
                            }else if(danflag == Constant.CIRCLE_FOUS_WAITE && vehflag == Constant.CIRCLE_FOUS_WAITE){
                                rightViewApp.setVisibility(View.GONE);
                                veh_rightImgView.setVisibility(View.VISIBLE);
                                ownerVehLayout.setOnClickListener(new ClickListener());
                            }else{
                                rightViewApp.setVisibility(View.VISIBLE);

                                // 单关注右上角控制
                                if(danflag == Constant.CIRCLE_FOUS_OK) {
                                    dan_rightImgView.setVisibility(View.VISIBLE);
                                    historyBillLayout.setOnClickListener(new ClickListener());
                                }else{
                                    dan_rightImgView.setVisibility(View.GONE);
                                    // The listener is cleared so the history row does nothing
                                    // unless the follow state is OK.
                                    historyBillLayout.setOnClickListener(null);

                                }
                                if(vehflag == Constant.CIRCLE_FOUS_OK) {
                                    veh_rightImgView.setVisibility(View.VISIBLE);
                                    ownerVehLayout.setOnClickListener(new ClickListener());
                                }else{
                                    veh_rightImgView.setVisibility(View.GONE);
                                    ownerVehLayout.setOnClickListener(null);
                                }

                            }

                            myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

                            // Updates the two follow tags from the flags just read, using the
                            // Friend built above.
                            friendCareDo.changeTagStatus(fousYDBtn, Constant.FOUS_TYPE_DAN, danflag,friend);
                            friendCareDo.changeTagStatus(fousYLBtn, Constant.FOUS_TYPE_VEH, vehflag,friend);

                        }
                    } else {
                        // The request reached the server but was rejected; its message is shown
                        // instead of updating any view.
                        AbToastUtil.showToast(PersonalInfoAct.this, ResultAnalysis.resMsg(content));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The progress dialog opened here is closed in onFinish, which runs for both
                // success and failure.
                showProgressDialog("载入中...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }

        });
    }


    /**
     * 关注人
     */
    public void careplus() {
        AbRequestParams params = new AbRequestParams();
        // The "friend" object type together with the person's current code tells api/careplus/
        // whom to follow.
        params.put("code", mCode);
        params.put("obj", "friend");

        mAbHttpUtil.post2("api/careplus/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, PersonalInfoAct.this)) {
                    // recreate reruns onCreate, which fetches the profile again, so the new follow
                    // state comes from the server rather than from local edits.
                    PersonalInfoAct.this.recreate();
                }
                // The server message is shown whether or not the request succeeded.
                AbToastUtil.showToast(PersonalInfoAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("正在执行操作...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }


    /**
     * 显示删除确认
     */
    public void showDelConfirm() {
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView msgTextView = (TextView) view.findViewById(R.id.msgTextView);
        msgTextView.setText("您确定要删除此通讯录吗?");

        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                // The screen closes straight after the delete call is made, without waiting for
                // any result from it.
                friendCareDo.careDelete(mCode);
                PersonalInfoAct.this.finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });

    }

    public void currentTitleBar() {
        myTitleBar = myTitleBar("个人信息", true, true);
        // Kept in a field because initData shows or hides this view depending on the follow flags.
        rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
        myTitleBar.addRightView(rightViewApp);

        Button appBtn = (Button) rightViewApp.findViewById(R.id.appBtn);
        appBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_app_personal_info));

        // The extras are read at click time; before the profile loads they are the intent code and
        // zero flags.
        appBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PersonalInfoAct.this, PersonalSetAct.class);
                intent.putExtra("mcode",mCode);
                intent.putExtra("danflag",danflag);
                intent.putExtra("vehflag",vehflag);
                intent.putExtra("nosheet",nosheet);

                PersonalInfoAct.this.startActivity(intent);
                PersonalInfoAct.this.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });

        // Centers the title and right views of the bar.
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }



    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private MyBroadcastReciver myReceiver;
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast starts a new request and rebuilds the views, the Friend and
            // both fragments' state.
            if (intent.getAction().equals("personalInfo.action.broadcast")) {
                initData();
            }
        }
    }


    /**
     * One shared listener class for several views, dispatched by view id; any id without a case
     * shows an under-construction toast.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {

                case R.id.deleView:
                    showDelConfirm();
                    break;
                case R.id.lcLayout:
                    intent.setClass(PersonalInfoAct.this, BillEvaluateListAct.class);
                    Bundle extras = new Bundle();
                    // The whole UserInfo, scores included, is passed as a Serializable inside a
                    // nested Bundle under "extras".
                    extras.putSerializable("user", userInfo);
                    intent.putExtra("extras", extras);

                    PersonalInfoAct.this.startActivity(intent);
                    PersonalInfoAct.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                case R.id.historyBillLayout:
                    intent.setClass(PersonalInfoAct.this, PersonalBillListAct.class);
                    intent.putExtra("mcode", mCode);
                    // The title joins the loaded name with a fixed suffix, so it depends on the
                    // profile having loaded.
                    intent.putExtra("title", userInfo.getName() + "的历史报货");

                    PersonalInfoAct.this.startActivity(intent);
                    PersonalInfoAct.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                case R.id.ownerVehLayout:
                    intent.setClass(PersonalInfoAct.this, PersonalVehListAct.class);
                    intent.putExtra("mcode", mCode);
                    intent.putExtra("title", userInfo.getName() + "的自有运力");

                    PersonalInfoAct.this.startActivity(intent);
                    PersonalInfoAct.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                case R.id.sdetailLayout:
                case R.id.simageView:
                    String endpoint = userInfo.getOfficepoint();
                    intent.setClass(PersonalInfoAct.this, AddressLocationInfoAct.class);

                    // Without a stored point, both coordinates are sent as 0.
                    if (AbStrUtil.isEmpty(endpoint) || "null".equals(AbStrUtil.isEmpty(endpoint))) {
                        intent.putExtra("longitude", 0);
                        intent.putExtra("latitude", 0);
                    } else {
                        // The stored string is "latitude,longitude" because initData reversed the
                        // server's order, so index 1 is longitude and index 0 is latitude.
                        String[] points = endpoint.split(",");
                        intent.putExtra("longitude", Double.parseDouble(points[1]));
                        intent.putExtra("latitude", Double.parseDouble(points[0]));
                    }

                    intent.putExtra("locname", userInfo.getOfficename());
                    intent.putExtra("addrname", userInfo.getOfficeaddrname());
                    intent.putExtra("man", userInfo.getOfficeman());
                    intent.putExtra("phone", userInfo.getOfficephone());

                    PersonalInfoAct.this.startActivity(intent);
                    PersonalInfoAct.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;
                default:
                    AbToastUtil.showToast(PersonalInfoAct.this, "功能正在建设中.....");
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Asks the friend list, through its static handle, to reload, so follow or delete changes
        // made here show up there.
        if(FriendCenterFrm.handle != null){
            FriendCenterFrm.handle.refreshData();
        }

        // Any exception from unregistering is caught, so an unregistered receiver cannot make
        // onDestroy fail.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
    }

    /**
     * Callback from the bottom operation fragment; it starts the follow request, which recreates
     * the screen on success.
     */
    @Override
    public void onAddFriend() {
        careplus();
    }
}
