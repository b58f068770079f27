/*
 * Shows one waybill's details and a reply conversation about it, in a pull-to-refresh list whose
 * first row is a header holding the bill number, status, title, content and photos. onCreate
 * builds the title bar and views and registers a receiver for bill status updates. initData then
 * reads "billno" and "target" from the launching intent and fires two independent POSTs: carData
 * fills the header and the popover menu from "api/getonesheet/", and initReplyData pages replies
 * from "api/getreply/" into dataList. Header pulls and footer loads set freshType before calling
 * initReplyData again; it decides which cursor is sent and whether the page is prepended or
 * appended. Replies typed here go to "api/sheetdo/" and are appended locally, and the popover
 * offers favorite add/remove plus a bill-type-specific screen for the bill's sender.
 */
package com.meltenex.yljy.wayBills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.app.AbPopoverView;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ImageGridUtils;
import com.meltenex.yljy.wayBills.item.DefinedReplyItem;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefinedBillDetailsAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
    private static final String TAG = "DefinedBillDetailsAct";
    /**
     * Current user; its getMcode() is compared with the sender, carrier and speaker codes to
     * decide ownership, popover rows, reply operation and which side a reply row is drawn on.
     */
    private UserInfo userinfo;
    /**
     * Popover content, inflated once in initView and handed to popoverView each time the title bar
     * button opens it.
     */
    private View popView;
    private DataAdapter adapter;
    private EditText replyTextView;
    private Button replyBtn;
    private LinearLayout definedLayout;
    private TextView statusView;
    private View moduleView;

    private ListView listView;
    /**
     * Rows shown by DataAdapter, each a map with keys content, name, code, replyType and addtime;
     * the adapter holds this same list, so changing it and calling notifyDataSetChanged redraws
     * the list.
     */
    private List<HashMap<String,Object>> dataList;
    private MyImageGrid myImageGrid;
    /**
     * One page of parsed replies; initReplyData clears it before each request and merges it into
     * dataList when the response arrives.
     */
    private List<HashMap<String,Object>> tempdataList;
    private TextView zpView;
    private AbTitleBar myTitleBar;
    public AbPopoverView popoverView = null;
    private RelativeLayout rootView = null;
    /**
     * Set true when the title bar button opens the popover and false wherever this class dismisses
     * it; onResume reads it to close a popover left open while another screen was in front.
     */
    private boolean popoverViewState = false;

    private TextView favView;

    private RelativeLayout imgLayout;
    private View detailHeaderView;
    /**
     * Read from the intent in onCreate, but carData and showStatusView work from the category in
     * the server response, held in a local of the same name.
     */
    private String category;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MyBroadcastReciver myReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.way_bill_details_defined);
        // 绘制标题栏
        titleBar();
        userinfo = AppUtils.getCurrentUser(this);

        //注册广播
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
        registerReceiver(myReceiver, intentFilter);

        category = getIntent().getStringExtra("category");

        initView();
        // Both cursors start empty, and since freshType is still null the first reply request
        // takes the lastid branch and sends an empty lastid.
        firstid = "";
        lastid = "";
        tempdataList = new ArrayList<HashMap<String, Object>>();
        initData();

    }

    /**
     * standardBill is created before the requests so it is never null, though a successful carData
     * response replaces it. The two requests are not ordered; until carData succeeds senderCode
     * stays null, so the user counts as a non-sender in replyToOprea.
     */
    public void initData(){
        billno = getIntent().getStringExtra("billno");
        target = getIntent().getStringExtra("target");
        standardBill = new StandardBill();
        carData();
        initReplyData();
    }

    private TextView billNoView,titleView,contentView;
    /**
     * Builds the list header and popover views and wires the pull-to-refresh view and adapter;
     * must run before any request callback touches these fields.
     */
    public void initView(){
        // Inflated with no parent because it becomes a ListView header row below, not a child of
        // the activity layout.
        detailHeaderView = mInflater.inflate(R.layout.way_bill_details_defined_header, null);

        rootView = (RelativeLayout) findViewById(R.id.rootView);
        replyTextView = (EditText) findViewById(R.id.replyTextView);
        replyBtn = (Button) findViewById(R.id.replyBtn);
        replyBtn.setOnClickListener(new ClickListener());

        definedLayout = (LinearLayout) detailHeaderView.findViewById(R.id.definedLayout);
        statusView = (TextView) detailHeaderView.findViewById(R.id.statusView);
        // Hidden until showStatusView decides whether this user may see or tap the status.
        statusView.setVisibility(View.GONE);
        billNoView = (TextView) detailHeaderView.findViewById(R.id.billNoView);
        titleView = (TextView) detailHeaderView.findViewById(R.id.titleView);
        contentView = (TextView) detailHeaderView.findViewById(R.id.contentView);
        imgLayout = (RelativeLayout) detailHeaderView.findViewById(R.id.imgLayout1);



        // favView text and listener are set later by setFavBtnStatus, and zpView visibility by
        // setpopoverViewHeight, both from carData's response.
        popView = mInflater.inflate(R.layout.popover_bill_detail_showed_view, null);
        favView = (TextView) popView.findViewById(R.id.scView);

        zpView = (TextView) popView.findViewById(R.id.zpView);
        zpView.setOnClickListener(new ClickListener());

        popoverView = new AbPopoverView(this);
        popoverView.setBackgroundDrawable(getResources().getDrawable(R.drawable.popover_bg));
        popoverView.setArrowLeftDrawable(getResources().getDrawable(R.drawable.popover_arrow_left));
        popoverView.setArrowRightDrawable(getResources().getDrawable(R.drawable.popover_arrow_right));
        popoverView.setArrowDownDrawable(getResources().getDrawable(R.drawable.popover_arrow_down));
        popoverView.setArrowUpDrawable(getResources().getDrawable(R.drawable.popover_arrow_up));

        mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.mPullRefreshView);
        //设置监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        listView = (ListView) findViewById(R.id.mListView);
        // The header is added before setAdapter, an order ListView required on older platform
        // versions.
        listView.addHeaderView(detailHeaderView);
        dataList = new ArrayList<HashMap<String,Object>>();
        // The adapter receives dataList by reference, so later additions to dataList show up after
        // notifyDataSetChanged.
        adapter = new DataAdapter(listView,dataList,this,R.layout.way_bill_defined_reply_item);
        listView.setAdapter(adapter);
    }



    /**
     * Sizes the popover to its visible rows at 40dp each: 120x80dp when the sender also sees
     * zpView, 120x40dp when only the favorite row is shown.
     */
    private void setpopoverViewHeight(boolean isBillOwner){
        if(isBillOwner){
            zpView.setVisibility(View.VISIBLE);
            popoverView.setContentSizeForViewInPopover(new Point((int)AbViewUtil.dip2px(this, 120), (int)AbViewUtil.dip2px(this, 80)));

        }else{
            zpView.setVisibility(View.GONE);
            popoverView.setContentSizeForViewInPopover(new Point((int)AbViewUtil.dip2px(this, 120), (int)AbViewUtil.dip2px(this, 40)));

        }
    }

    /**
     * firstid and lastid are raw "addtime" strings from reply objects used as paging cursors;
     * freshType is "down" for a header pull, "up" for a footer load and null before the first
     * pull.
     */
    private String firstid,lastid,freshType;
    /**
     * Loads the bill with "api/getonesheet/" and fills the header, favorite state, popover size
     * and status view from the "obj" part of the response.
     */
    public void carData(){
        AbRequestParams params = new AbRequestParams();
        params.put("no",billno);
        mAbHttpUtil.post2("api/getonesheet/", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if(ResultAnalysis.resState(content,DefinedBillDetailsAct.this)){
                            JSONObject obj_  = ResultAnalysis.str2json(content);
                            try {
                                JSONObject obj = obj_.getJSONObject("obj");
                                // The StandardBill is built from the whole response, not just
                                // "obj", and replaces the one created in initData; later fields
                                // such as bill type and images are set on this new instance.
                                standardBill = CommOperBill.standardBillFromJsonObj(obj_);

                                // Raw JSON of "obj", passed as the "billObj" extra to every
                                // follow-up screen opened from the status view.
                                billObj = obj.toString();
                                // favid is sent back by favPlus; paid picks the label in the
                                // cargo-tracking branch of showStatusView.
                                favid = AbStrUtil.objGetStr(obj,"favid");
                                paid = AbStrUtil.objGetStr(obj,"paid");
                                //设置收藏状态
                                setFavBtnStatus(AbStrUtil.objGetStr(obj,"favflag"));
                                JSONObject senderObj = obj.getJSONObject("sender");
                                JSONArray   photos   = AbJsonUtil.getJSONArray(obj, "photoes");
                                String category = AbStrUtil.objGetStr(obj,"category");
                                // Only bills whose server category equals SHEET_CATEGORY_DEFINED
                                // get bill type "3", the visible defined layout, photos, title and
                                // content; any other category leaves definedLayout at its layout
                                // default.
                                if(Constant.SHEET_CATEGORY_DEFINED.equals(category)) {
                                    standardBill.setBillType("3");
                                    // imgLayout is looked up again from the list header view kept
                                    // by initView().
                                    imgLayout = (RelativeLayout) detailHeaderView.findViewById(R.id.imgLayout1);
                                    definedLayout.setVisibility(View.VISIBLE);
                                    showBillImgs(photos);
                                    standardBill.setTitle(AbStrUtil.objGetStr(obj,"title"));
                                    standardBill.setContent(AbStrUtil.objGetStr(obj, "content"));
                                    // An empty title hides titleView instead of showing a blank
                                    // line, while content is always set.
                                    if (AbStrUtil.isEmpty(AbStrUtil.objGetStr(obj, "title"))) {
                                        titleView.setVisibility(View.GONE);
                                    } else {
                                        titleView.setText(AbStrUtil.objGetStr(obj, "title"));
                                    }
                                    contentView.setText(AbStrUtil.objGetStr(obj, "content"));
                                }
                                senderCode = AbStrUtil.objGetStr(senderObj,"code");
                                // Numeric status drives the branches in showStatusView, e.g. 113
                                // means closed for defined bills.
                                int status = Integer.parseInt(AbStrUtil.objGetStr(obj,"status"));
                                billNoView.setText("运单号:" + billno);
                                // The label key is built from the current user's code, so a user
                                // with code "A1" reads "mystatusname__A1".
                                statusView.setText(AbStrUtil.objGetStr(obj, "mystatusname__" + userinfo.getMcode()));

                                // Only the bill's sender gets the extra zpView row and the taller
                                // popover.
                                if(userinfo.getMcode().equals(senderCode)){
                                    setpopoverViewHeight(true);
                                }else{
                                    setpopoverViewHeight(false);
                                }
                                //竞价成功的车ID
                                String cyCode = null;
                                JSONObject cyJSON = AbJsonUtil.getJSONObject(obj, "theone");
                                // Covers both a null result and an explicit JSON null value for
                                // "theone".
                                if(null != cyJSON && !cyJSON.equals(JSONObject.NULL)){
                                    cyCode = AbStrUtil.objGetStr(cyJSON,"code");
                                }

                                // A non-empty "veh" switches non-defined bills to the
                                // cargo-tracking branch of showStatusView.
                                String veh = AbStrUtil.objGetStr(obj, "veh");
                                showStatusView(category,userinfo.getMcode(),senderCode,cyCode,status,veh);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // When the response state is not successful, the server's message is
                            // shown as a toast and no view is changed.
                            AbToastUtil.showToast(DefinedBillDetailsAct.this, ResultAnalysis.resMsg(content));
                        }
                    }
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    /**
     * Requests one page of replies from "api/getreply/" using the cursor chosen by freshType, and
     * merges it into dataList at the front for header pulls and at the end otherwise.
     */
    public void initReplyData(){
        // Clearing first ensures only this response's page is merged below.
        tempdataList.clear();
        listView.setAdapter(adapter);
        AbRequestParams params = new AbRequestParams();
        // A header pull sends firstid; footer loads and the first load send lastid, which is empty
        // on the first load.
        if("down".equals(freshType)){
            params.put("firstid",firstid);
        }else{
            params.put("lastid", lastid);
        }

        params.put("no",billno);
        params.put("target",target);
        mAbHttpUtil.post2("api/getreply/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if(ResultAnalysis.resState(content,DefinedBillDetailsAct.this)){
                            JSONObject object = ResultAnalysis.str2json(content);
                            try {
                                JSONArray array = object.getJSONArray("objs");
                                if(array!=null){
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        // Footer loads move lastid to the last reply in this page
                                        // and header pulls move firstid to the first; the first
                                        // load sets both. Each direction keeps its own cursor.
                                        if(!"down".equals(freshType)){
                                            lastid = AbStrUtil.objGetStr(obj,"addtime");
                                        }
                                        if(i==0 && !"up".equals(freshType)){
                                            firstid = AbStrUtil.objGetStr(obj,"addtime");
                                        }
                                        HashMap<String,Object> perMap = new HashMap<String, Object>();
                                        perMap.put("content", AbStrUtil.objGetStr(obj, "content"));
                                        JSONObject objSpeaker = AbJsonUtil.getJSONObject(obj, "speaker");
                                        perMap.put("name", AbStrUtil.objGetStr(objSpeaker, "name"));
                                        perMap.put("code", AbStrUtil.objGetStr(objSpeaker, "code"));
                                        // replyType is "toreply" for the user's own replies and
                                        // "reply" for others; DataAdapter picks the row side by
                                        // comparing "code", not by this value.
                                        String speakerCode = AbStrUtil.objGetStr(objSpeaker, "code");
                                        if(userinfo.getMcode().equals(speakerCode)){
                                            perMap.put("replyType", "toreply");
                                        }else{
                                            perMap.put("replyType", "reply");
                                        }
                                        // Only the display copy is converted to local time; the
                                        // cursors above keep the raw server value so the next
                                        // request sends it back unchanged.
                                        String addtime = AbStrUtil.nationTime2Local(AbStrUtil.objGetStr(obj, "addtime"));
                                        perMap.put("addtime",addtime);
                                        tempdataList.add(perMap);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Prepending keeps the page's own order, e.g. dataList [C, D] plus a
                            // "down" page [A, B] gives [A, B, C, D]; other loads append.
                            if("down".equals(freshType)){
                                dataList.addAll(0,tempdataList);
                            }else{
                                dataList.addAll(tempdataList);
                            }

                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        // Both spinners are stopped whichever gesture started the load, and this
                        // runs after success or failure.
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                        mAbPullToRefreshView.onFooterLoadFinish();
                        // ListView position 0 is the header row, so this scrolls to position
                        // dataList.size()-1 of the whole list; skipped when there are no replies.
                        if(dataList.size()!=0){
                            listView.setSelection(dataList.size()-1);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        handle.failureDeal(statusCode, content, error);
                    }
                });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        freshType = "up";
        initReplyData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        freshType = "down";
        initReplyData();

    }

    /**
     * Opens the profile screen for a speaker, passing the speaker's code as "mCode".
     */
    private void turntoPerson(String code){
        Intent intent = new Intent();
        intent.setClass(this, PersonalInfoAct.class);
        intent.putExtra("mCode", code);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Handles replyBtn and zpView; each view gets its own instance, but no state is kept between
     * clicks.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The intent is used only by the zpView case.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.replyBtn:
                    // An empty reply shows a toast and sends nothing.
                    if(AbStrUtil.isEmpty(replyTextView.getText().toString())){
                        AbToastUtil.showToast(DefinedBillDetailsAct.this, "回复内容不能为空");
                    }else{
                        replyToOprea();
                    }

                    break;
                case R.id.zpView:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("standardBill", standardBill);
                    intent.putExtra("bundle", bundle);
                    // Bill type picks the follow-up screen: "1" StandardBillPlusAct0, "2"
                    // QuickBillPlusAct, "3" DefinedBillPlusAct; carData sets "3" for
                    // defined-category bills, and standardBill travels in a Bundle under
                    // "standardBill".
                    if("1".equals(standardBill.getBillType())){
                        intent.setClass(DefinedBillDetailsAct.this,StandardBillPlusAct0.class);
                    }else if("2".equals(standardBill.getBillType())){
                        intent.setClass(DefinedBillDetailsAct.this,QuickBillPlusAct.class);
                    }else if("3".equals(standardBill.getBillType())){
                        intent.setClass(DefinedBillDetailsAct.this,DefinedBillPlusAct.class);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;

            }
        }
    }


    /**
     * Filled by carData and read by the click handlers and replyToOprea; billno and target come
     * from the intent in initData.
     */
    private StandardBill standardBill;
    private String senderCode;
    private String billno,target;
    private String billObj;
    private String favid,paid;

    /**
     * Sets the status view's visibility, text and tap target from category, ownership, winning
     * carrier, status and vehicle. For defined bills, status 113 shows a grey "closed" label,
     * otherwise only the sender sees it and a tap opens ReplyListAct. Other bills with no vehicle:
     * the sender sees it, and status 10, 11, 12 or above 110 with no carrier opens AnswerListAct
     * in contract mode, while status 30 or more with a carrier opens it read-only. With a vehicle,
     * sender or carrier get cargo tracking.
     */
    private void showStatusView(String category,String myCode,String sendCode,String cyCode,int status,String veh){
        if (Constant.SHEET_CATEGORY_DEFINED.equals(category)){
            if(status==113){
                statusView.setText("已关闭");
                // Removing the background makes the closed label look like plain text, and no
                // click listener is attached in this case.
                statusView.setBackgroundDrawable(null);
                statusView.setTextColor(getResources().getColor(R.color.text_not_click));
                statusView.setVisibility(View.VISIBLE);
            }else {
                if(myCode.equals(sendCode)){
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(DefinedBillDetailsAct.this,ReplyListAct.class);
                            intent.putExtra("billObj", billObj);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });
                }else{
                    // Non-senders see nothing for an open defined bill.
                    statusView.setVisibility(View.GONE);
                }
            }

        }else{
            if(AbStrUtil.isEmpty(veh)){
                if(myCode.equals(sendCode)){
                    statusView.setVisibility(View.VISIBLE);
                    // A final copy is needed because the anonymous listener below captures it.
                    final int status_ = status;
                    // E.g. status 12 with cyCode null opens the contract list, status 40 with
                    // cyCode "C9" takes the next branch; a status such as 20 leaves the view
                    // visible with no tap action set here.
                    if((status==10||status==11||status==12||status>110)&&AbStrUtil.isEmpty(cyCode)){
                        statusView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(DefinedBillDetailsAct.this, AnswerListAct.class);
                                intent.putExtra("billObj", billObj);
                                intent.putExtra("from", "bill_list_oper");
                                intent.putExtra("oper", "contract");
                                intent.putExtra("billArea", 1);
                                intent.putExtra("status", status_);
                                intent.putExtra("title", "综合竞价");
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        });
                    }else if(status>=30&&!AbStrUtil.isEmpty(cyCode)){
                        final String cyCode_ = cyCode;
                        statusView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(DefinedBillDetailsAct.this, AnswerListAct.class);
                                intent.putExtra("billObj", billObj);
                                intent.putExtra("oper", "no");
                                intent.putExtra("billArea", 1);
                                intent.putExtra("title", "综合竞价");
                                intent.putExtra("cy_code", cyCode_);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        });
                    }
                }
            }else{

                // Here either the sender or the winning carrier sees the view; anyone else keeps
                // it hidden from initView.
                if((myCode.equals(sendCode))||(myCode.equals(cyCode))){
                    statusView.setVisibility(View.VISIBLE);
                    // paid "1" shows the paid label; any other value, including empty, shows the
                    // tracking label, and both open CargotraceAct.
                    if("1".equals(paid)){
                        statusView.setText("已付款");
                    }else{
                        statusView.setText("货物追踪");
                    }
                    statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(DefinedBillDetailsAct.this,CargotraceAct.class);
                            intent.putExtra("billObj", billObj);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });

                }
            }

        }
    }

    /**
     * Puts the bill's photos into the header grid. With no photos, imgLayout is hidden and
     * standardBill keeps no image data. Otherwise paths are kept in server order and mapped to
     * their ids, both stored on standardBill for the zpView screen; a path repeated in the array
     * stays twice in the list but once in the map.
     */
    private void showBillImgs(JSONArray array) throws JSONException{
        ArrayList<String>imgPaths = new ArrayList<String>();
        Map<String,String> photos = new HashMap<String,String>();
        if(array==null||array.length()==0){
            imgLayout.setVisibility(View.GONE);
        }else{
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                imgPaths.add(AbStrUtil.objGetStr(obj, "photo"));
                photos.put(AbStrUtil.objGetStr(obj, "photo"),AbStrUtil.objGetStr(obj, "id"));
            }
            standardBill.setImgPaths(imgPaths);
            standardBill.setPhotos(photos);
            // Kept in a field so onDestroy can recycle the grid's bitmaps.
            myImageGrid = new MyImageGrid(DefinedBillDetailsAct.this,imgLayout,imgPaths,abApplication);
            myImageGrid.showImageGrid();
        }
    }

    /**
     * addImage is overridden with an empty body, so any call to it from ImageGridUtils does
     * nothing here.
     */
    class MyImageGrid extends ImageGridUtils{
        public MyImageGrid(FragmentActivity activity,
                           RelativeLayout showInLayout, ArrayList<String> imgPaths,MyApplication abApplication) {
            super(activity, showInLayout, imgPaths,abApplication);
        }
        @Override
        public void addImage(){
        }
    }

    /**
     * Posts the typed reply to "api/sheetdo/". The sender posts oper "rereply" with the target
     * from the intent; anyone else posts "reply" without a target. On success the reply is added
     * to the end of the list locally instead of reloading the page.
     */
    public void replyToOprea(){
        AbRequestParams params = new AbRequestParams();
        params.put("no",billno);
        params.put("reply", replyTextView.getText().toString());
        if(userinfo.getMcode().equals(senderCode)){
            params.put("oper","rereply");
            params.put("target",target);
        }else{
            params.put("oper", "reply");
        }

        mAbHttpUtil.post2("api/sheetdo/", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if(ResultAnalysis.resState(content,DefinedBillDetailsAct.this)){
                            JSONObject objs = ResultAnalysis.str2json(content);
                            // lastid moves to the server's "talklastid" so the next footer load
                            // starts after this reply, and the same value becomes the row's
                            // addtime without the local-time conversion initReplyData applies.
                            lastid = AbStrUtil.objGetStr(objs,"talklastid");
                            HashMap<String,Object> perMap = new HashMap<String, Object>();
                            // The text is read again at success time and the input is cleared only
                            // after success, so a failed send leaves the text for another try.
                            perMap.put("content", replyTextView.getText().toString());
                            perMap.put("name", userinfo.getName());
                            perMap.put("code", userinfo.getMcode());
                            if(userinfo.getMcode().equals(senderCode)){
                                perMap.put("replyType", "toreply");
                            }else{
                                perMap.put("replyType", "reply");
                            }

                            perMap.put("addtime",lastid);
                            dataList.add(perMap);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(dataList.size()-1);
                            replyTextView.setText("");
                        }else{
                            AbToastUtil.showToast(DefinedBillDetailsAct.this, ResultAnalysis.resMsg(content));
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        // Shown in onStart and removed in onFinish, which runs after success or
                        // failure.
                        showProgressDialog("正在提交回复.....");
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
     * addOrDel 0 removes the favorite through "api/favdel/"; any other value adds it through
     * "api/favplus/". favid is the one from carData or from the last successful add, and the
     * popover is closed first because favView lives inside it.
     */
    public void favPlus(final int addOrDel){
        popoverView.dissmissPopover(true);
        popoverViewState = false;
        String url = "api/favplus/";
        if(addOrDel==0){
            url = "api/favdel/";
        }

        AbRequestParams params = new AbRequestParams();
        params.put("favobj", billno);
        params.put("favid", favid);
        params.put("favtype", "sheet");
        mAbHttpUtil.post2(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content,DefinedBillDetailsAct.this)) {

                            // After a delete the button switches back to "add"; after an add the
                            // new "objid" is kept as favid and null is passed, which selects the
                            // "remove" state.
                            if(addOrDel==0){
                                setFavBtnStatus("0");
                            }else{
                                JSONObject obj = ResultAnalysis.str2json(content);
                                favid = AbStrUtil.objGetStr(obj, "objid");
                                setFavBtnStatus(null);
                            }
                            AbToastUtil.showToast(DefinedBillDetailsAct.this, ResultAnalysis.resMsg(content));
                        }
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
     * Only the exact flag "0" means "not a favorite" and shows the add option; null, empty or any
     * other value such as "1" shows the remove option, which asks for confirmation first.
     */
    private void setFavBtnStatus(String favflag){
        if(!AbStrUtil.isEmpty(favflag)&&"0".equals(favflag)){
            favView.setText("添加收藏");
            favView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favPlus(1);
                }
            });
        }else{
            favView.setText("取消收藏");
            favView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delFavFirm();
                }
            });
        }
    }

    /**
     * Closes the popover and asks for confirmation; confirming calls favPlus(0), cancelling does
     * nothing.
     */
    private void delFavFirm(){
        popoverView.dissmissPopover(true);
        popoverViewState = false;
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView msgTextView = (TextView) view.findViewById(R.id.msgTextView);
        msgTextView.setText("您确定要取消收藏吗?");
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                favPlus(0);
            }

            @Override
            public void onNegativeClick() {
            }

        });
    }


    private AbPullToRefreshView mAbPullToRefreshView = null;
    /**
     * Builds the title bar with a right button that toggles the popover. It runs before initView
     * creates popoverView, which works because popoverView is only used inside the click handler.
     */
    private void titleBar(){
        // 设置标题
        myTitleBar = myTitleBar("联络单", true, false);

        View rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
        myTitleBar.addRightView(rightViewApp);
        Button appBtn = (Button)rightViewApp.findViewById(R.id.appBtn);
        appBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_app_more));
        appBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap closes an open popover; otherwise the popover is anchored to the
                // button's frame inside rootView.
                if (popoverView.isShown()) {
                    popoverView.dissmissPopover(true);
                    popoverViewState = false;
                } else {
                    popoverViewState = true;
                    popoverView.setPopoverContentView(popView);
                    popoverView.showPopoverFromRectInViewGroup(rootView, AbPopoverView.getFrameForView(v), 1, true);
                }
            }
        });

        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /**
     * Adapter over dataList; setComp gathers one row's views into the holder supplied by
     * CommAdapter, and setCompValue fills them for a position.
     */
    class DataAdapter extends CommAdapter<DefinedReplyItem>{
        public DataAdapter(ListView listView,List<HashMap<String, Object>> dataList,Context context,int layout){
            super(listView, dataList,context, layout);

        }
        @Override
        public void setComp(View convertView){
            LinearLayout replyLayout=(LinearLayout)convertView.findViewById(R.id.replyLayout);
            TextView replyNameView=(TextView)convertView.findViewById(R.id.replyNameView);
            TextView replyTextView=(TextView)convertView.findViewById(R.id.replyTextView);
            LinearLayout replyToLayout=(LinearLayout)convertView.findViewById(R.id.replyToLayout);
            TextView replyToNameView=(TextView)convertView.findViewById(R.id.replyToNameView);
            TextView replyToTextView=(TextView)convertView.findViewById(R.id.replyToTextView);

            holder = new DefinedReplyItem();
            holder.setReplyLayout(replyLayout);
            holder.setReplyNameView(replyNameView);
            holder.setReplyTextView(replyTextView);
            holder.setReplyToLayout(replyToLayout);
            holder.setReplyToNameView(replyToNameView);
            holder.setReplyToTextView(replyToTextView);
        }

        @Override
        public void setCompValue(int position){
            HashMap<String,Object> map = dataList.get(position);
            // Rows whose code differs from the current user's use replyLayout and rows from the
            // user use replyToLayout; both layouts are set each time because row views are reused.
            if(!userinfo.getMcode().equals(AbStrUtil.obj2Str(map.get("code")))){

                holder.getReplyLayout().setVisibility(View.VISIBLE);
                holder.getReplyToLayout().setVisibility(View.GONE);
                holder.getReplyTextView().setText(AbStrUtil.obj2Str(map.get("content")));
                holder.getReplyNameView().setText(AbStrUtil.obj2Str(map.get("name")));
                // The speaker code is kept as the name view's tag so the click handler can open
                // that person's profile without capturing the row map.
                holder.getReplyNameView().setTag(AbStrUtil.obj2Str(map.get("code")));
                holder.getReplyNameView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView)v;
                        turntoPerson(tv.getTag().toString());
                    }
                });
            }else{
                holder.getReplyLayout().setVisibility(View.GONE);
                holder.getReplyToLayout().setVisibility(View.VISIBLE);
                holder.getReplyToTextView().setText(AbStrUtil.obj2Str(map.get("content")));
                holder.getReplyToNameView().setText(AbStrUtil.obj2Str(map.get("name")));
                holder.getReplyToNameView().setTag(AbStrUtil.obj2Str(map.get("code")));
                holder.getReplyToNameView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView)v;
                        turntoPerson(tv.getTag().toString());
                    }
                });

            }
        }
    }

    /**
     * Recycles the photo grid's bitmaps, drops the grid and unregisters the receiver; the empty
     * catch also covers unregistering when the receiver was never registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory");
        if(myImageGrid!=null){
            myImageGrid.getImageShowAdapter().recyleBitmaps();
            myImageGrid = null;
        }
        System.gc();
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        if(popoverViewState){
            popoverView.dissmissPopover(true);
        }
    }

    /**
     * On a bill status update, puts the pull-to-refresh view into its footer-loading state; other
     * actions are ignored.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        //运单状态更新通知
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BILL_STATUS_UPDATE)) {
                intent.getStringExtra("broadcastText");
                mAbPullToRefreshView.footerLoading(true);
            }
        }

    }
}
