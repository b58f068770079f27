package com.meltenex.yljy.wayBills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.app.AbPopoverView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.model.ContactModel;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ImageGridUtils;
import com.meltenex.yljy.wayBills.fragment.BillBottomOpreaFrm;
import com.meltenex.yljy.wayBills.item.BillOperParam;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDefinedDetailsAct extends MyActivity implements BillBottomOpreaFrm.OnFragmentBillListener {
    /**
     * Copied from the "from" extra and passed to the bottom fragment when the operation buttons
     * are built.
     */
    private String from;
    /**
     * Raw JSON text of the loaded "obj" node, handed as a string to ReplyListAct when the sender
     * taps the status view.
     */
    private String billObj;
    private MyImageGrid myImageGrid;
    /**
     * Rebuilt by each successful carData call, then extended with images, title and content; other
     * screens get it through a serialized bundle.
     */
    private StandardBill standardBill;
    private TextView titleView, contentView;
    private View moduleView;
    private RelativeLayout imgLayout;
    private TextView statusView, billNoView, myreplyView;
    private static final String TAG = "BillDefinedDetailsAct";
    private MyBroadcastReciver myReceiver;
    private TextView favView, zpView;
    private AbTitleBar myTitleBar;
    private JSONArray todos, todoNames;
    /**
     * billno comes from the intent; toflag is set by carData and overwritten by sendObjViewText
     * together with sendto; favid is sent to the favourite endpoints and replaced after a
     * successful add.
     */
    private String billno, toflag, sendto, category, favid;
    public AbPopoverView popoverView = null;
    public RelativeLayout rootView = null;
    private View popView;
    /**
     * True while the popover was opened from the title button; onResume uses it to close the
     * popover.
     */
    private boolean popoverViewState = false;
    /**
     * Fragment declared in the layout; initView must look it up before carData's callback calls
     * setOpreArea.
     */
    private BillBottomOpreaFrm bottomFrm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(
                R.layout.way_bill_defined_details);

        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
        // Registered with a permission, so only senders holding Constant.PERMISSION_BILL_STATUS
        // reach it; onDestroy unregisters it.
        registerReceiver(myReceiver, intentFilter, Constant.PERMISSION_BILL_STATUS, null);
        // Read before titleBar because the title text depends on it.
        category = getIntent().getStringExtra("category");

        // initView must run before initData: carData's callback writes into the views, the popover
        // and bottomFrm that initView sets up.
        titleBar();
        initView();
        initData();
    }

    public void initData() {
        // Each call rereads the current intent, but onNewIntent alone does not call this method
        // again.
        billno = getIntent().getStringExtra("billno");
        standardBill = new StandardBill();
        from = getIntent().getStringExtra("from");
        carData();
    }

    public void initView() {
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        moduleView = findViewById(R.id.moduleView);
        statusView = ((TextView) findViewById(R.id.statusView));
        // Hidden until showStatusView decides, from category, status and sender, whether to show
        // it.
        statusView.setVisibility(View.GONE);
        billNoView = ((TextView) findViewById(R.id.billNoView));
        titleView = ((TextView) findViewById(R.id.titleView));
        contentView = ((TextView) findViewById(R.id.contentView));
        myreplyView = ((TextView) findViewById(R.id.myreplyView));
        imgLayout = (RelativeLayout) findViewById(R.id.imgLayout1);
        // Inflated without a parent; the title button sets it as the popover content each time it
        // opens.
        popView = this.mInflater.inflate(R.layout.popover_bill_detail_showed_view, null);
        favView = (TextView) popView.findViewById(R.id.scView);
        zpView = (TextView) popView.findViewById(R.id.zpView);

        // Only the forward entry gets its listener here; favView gets one from setFavBtnStatus
        // once the bill has loaded.
        zpView.setOnClickListener(new ClickListener());
        popoverView = new AbPopoverView(this);
        popoverView.setBackgroundDrawable(getResources().getDrawable(R.drawable.popover_bg));
        popoverView.setArrowLeftDrawable(getResources().getDrawable(R.drawable.popover_arrow_left));
        popoverView.setArrowRightDrawable(getResources().getDrawable(R.drawable.popover_arrow_right));
        popoverView.setArrowDownDrawable(getResources().getDrawable(R.drawable.popover_arrow_down));
        popoverView.setArrowUpDrawable(getResources().getDrawable(R.drawable.popover_arrow_up));

        bottomFrm = (BillBottomOpreaFrm) getSupportFragmentManager().findFragmentById(
                R.id.fragment_bill_bottom);
        // Gives the fragment the root layout, probably for the fragment's own popups or dialogs.
        bottomFrm.setRootView(rootView);
    }

    /**
     * Sizes the popover for the viewer: the bill's sender gets the forward row plus the favourite
     * row (120 by 80 dip); anyone else gets only the favourite row (120 by 40 dip), with the
     * forward row hidden.
     */
    private void setpopoverViewHeight(boolean isBillOwner) {
        if (isBillOwner) {
            zpView.setVisibility(View.VISIBLE);
            popoverView.setContentSizeForViewInPopover(new Point((int) AbViewUtil.dip2px
                            (BillDefinedDetailsAct.this, 120),
                    (int) AbViewUtil.dip2px(BillDefinedDetailsAct.this, 80)));
        } else {
            zpView.setVisibility(View.GONE);
            popoverView.setContentSizeForViewInPopover(new Point((int) AbViewUtil.dip2px
                            (BillDefinedDetailsAct.this, 120),
                    (int) AbViewUtil.dip2px(BillDefinedDetailsAct.this, 40)));
        }
    }

    /**
     * Handles only the forward entry; clicks from any other view id fall through the switch and do
     * nothing.
     */
    class ClickListener implements View.OnClickListener {

        public void onClick(View v) {
            Bundle bundle = null;
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.zpView: {
                    bundle = new Bundle();
                    intent.setClass(BillDefinedDetailsAct.this, SendToObjectAct.class);
                    intent.putExtra("from", "definedBill");
                    // These setters change the shared standardBill before it is serialized. The
                    // trans category is two constants joined by a comma, and the values stay until
                    // the next reload rebuilds the object.
                    standardBill.setCategory(Constant.SHEET_CATEGORY_DEFINED);
                    standardBill.setTransCategory(Constant.TRANS_CATEGORY_TRAN + ","
                    + Constant.TRANS_CATEGORY_JINT_DISTRI);
                    bundle.putSerializable("standardBill", standardBill);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim
                            .slide_out_left);
                    break;
                }
            }
        }
    }

    /**
     * Fetches the bill by number. It is called once from initData and again whenever the receiver
     * gets a reload broadcast, so every step below must be able to run more than once.
     */
    public void carData() {
        AbRequestParams params = new AbRequestParams();
        params.put("no", billno);
        mAbHttpUtil.post2("api/getonesheet/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        // If resState rejects the response, only the server message is shown as a
                        // toast and the views keep their previous content.
                        if (ResultAnalysis.resState(content, BillDefinedDetailsAct.this)) {
                            JSONObject resultObj = ResultAnalysis.str2json(content);
                            try {
                                JSONObject obj = resultObj.getJSONObject("obj");
                                // standardBill is rebuilt from the whole response, so anything set
                                // on the old object (images, the category set by the forward
                                // click) is lost until the steps below set it again.
                                standardBill = CommOperBill.standardBillFromJsonObj(resultObj);
                                billObj = obj.toString();
                                todos = AbJsonUtil.getJSONArray(obj, "todo");
                                todoNames = AbJsonUtil.getJSONArray(obj, "todoname");
                                favid = AbStrUtil.objGetStr(obj, "favid");// 收藏标记
                                // A favflag of "0" shows the add label. Any other value, including
                                // a missing one, shows the cancel label.
                                setFavBtnStatus(AbStrUtil.objGetStr(obj, "favflag"));

                                JSONObject senderObj = AbJsonUtil.getJSONObject(obj, "sender");
                                String myCode = AppUtils.getCurrentUser(BillDefinedDetailsAct.this).getMcode();
                                JSONArray photos = AbJsonUtil.getJSONArray(obj, "photoes");
                                String category = AbStrUtil.objGetStr(obj, "category");
                                // Images, the viewer's reply, the title and the content are filled
                                // in only for the defined category; for any other category those
                                // views keep their layout defaults.
                                if (Constant.SHEET_CATEGORY_DEFINED.equals(category)) {
                                    standardBill.setBillType("3");
                                    imgLayout = (RelativeLayout) findViewById(R.id.imgLayout1);
                                    showBillImgs(photos);
                                    JSONArray replyby = AbJsonUtil.getJSONArray(obj, "replyby");
                                    // Returns the current user's reply; if there is none the map
                                    // holds no "reply" key, the empty check fails, and myreplyView
                                    // is left unchanged.
                                    HashMap<String, String> myReply = someOneReply(replyby, myCode);
                                    if (!AbStrUtil.isEmpty(myReply.get("reply"))) {
                                        // Builds HTML with a line break, for example
                                        // "我的回复：ok<br/>2020-01-02 10:00:00", so the reply text and
                                        // its time show on two lines.
                                        StringBuffer contentSb = new StringBuffer();
                                        contentSb.append("我的回复：");
                                        contentSb.append(myReply.get("reply"));
                                        contentSb.append("<br/>");
                                        contentSb.append(myReply.get("addtime"));
                                        myreplyView.setText(Html.fromHtml(contentSb.toString()));
                                    }
                                    standardBill.setTitle(AbStrUtil.objGetStr(obj, "title"));
                                    standardBill.setContent(AbStrUtil.objGetStr(obj, "content"));
                                    // An empty title hides titleView; the content text is always
                                    // set, even when empty.
                                    if (AbStrUtil.isEmpty(AbStrUtil.objGetStr(obj, "title"))) {
                                        titleView.setVisibility(View.GONE);
                                    } else {
                                        titleView.setText(AbStrUtil.objGetStr(obj, "title"));
                                    }
                                    contentView.setText(AbStrUtil.objGetStr(obj, "content"));
                                }

                                String senderCode = AbStrUtil.objGetStr(senderObj, "code");
                                toflag = AbStrUtil.objGetStr(obj, "toflag");
                                // A missing or non-numeric status throws here. The catch below
                                // swallows it, so the status view, popover size and operation area
                                // are then not updated.
                                int status = Integer.parseInt(AbStrUtil.objGetStr(obj, "status"));
                                billNoView.setText("运单号:" + billno);

                                // The status label is stored under a key for each user. For myCode
                                // "A1" the key read is "mystatusname__A1".
                                String statusName = AbStrUtil.objGetStr(obj, "mystatusname" +
                                        "__" + myCode);

                                statusView.setText(statusName);
                                String cyCode = null;
                                boolean isshowdes = false;
                                // Only the sender gets the larger popover with the forward entry;
                                // isshowdes passes the same fact to the bottom fragment.
                                if (myCode.equals(senderCode)) {
                                    isshowdes = true;
                                    setpopoverViewHeight(true);
                                } else {
                                    setpopoverViewHeight(false);
                                }
                                String businessphone = AbStrUtil.objGetStr(senderObj, "businessphone");
                                // If the sender object has no "deleted" value, 1 is used.
                                int deleted = AbJsonUtil.getInt(senderObj, "deleted", 1);
                                setOpreArea(AbStrUtil.objGetStr(senderObj, "phoneno"), senderCode,
                                        myCode, businessphone, deleted, isshowdes);

                                String veh = AbStrUtil.objGetStr(obj, "veh");

                                showStatusView(category, myCode, senderCode, cyCode, status, veh);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AbToastUtil.showToast(BillDefinedDetailsAct.this, ResultAnalysis.resMsg
                                    (content));
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        // The progress dialog opened here is closed in onFinish, whatever the
                        // outcome.
                        showProgressDialog("载入中...");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        BillDefinedDetailsAct.this.removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    /**
     * Decides whether the status view shows and what it does. Only the defined category can show
     * it. Status 113 shows the closed text to everyone. Otherwise the sender sees the label set in
     * carData, which opens the reply list. Everyone else sees nothing.
     */
    private void showStatusView(final String category, String myCode, String sendCode, String
            cyCode, final int status, String veh) {

        if (Constant.SHEET_CATEGORY_DEFINED.equals(category)) {
            if (status == 113) {
                statusView.setText("已关闭");
                // Clears the background and uses the not-clickable text colour, so the closed
                // state does not look tappable.
                statusView.setBackgroundDrawable(null);
                statusView.setTextColor(getResources().getColor(R.color.text_not_click));
                statusView.setVisibility(View.VISIBLE);
            } else if (myCode.equals(sendCode)) {
                statusView.setVisibility(View.VISIBLE);
                // The listener is added on each reload, and each one replaces the last. billObj is
                // read when the view is tapped, so the reply list gets the latest loaded JSON.
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(BillDefinedDetailsAct.this, ReplyListAct.class);
                        intent.putExtra("billObj", billObj);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
            } else {
                statusView.setVisibility(View.GONE);
            }
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    private void setOpreArea(String telphone, String senderCode, String myCode, String
            businessphone, int deleted, boolean isCyr) {
        // The listener is registered before the buttons are built, so their clicks reach
        // onBillOpreaClick.
        bottomFrm.setmBillListenter(this);
        bottomFrm.setBillDefinedDetailsOpreaBtn(todoNames, todos, from);
        ContactModel contactModel = new ContactModel();
        contactModel.setBusinessphone(businessphone);
        contactModel.setMcode(senderCode);
        contactModel.setTelphone(telphone);
        // isCyr is the same sender flag computed in carData, and setTelInfoBill receives it along
        // with the sender's contact numbers.
        bottomFrm.setTelInfoBill(contactModel, isCyr);
        // The contact area is hidden only when a non-empty current user code equals the sender's
        // code; otherwise it keeps its default state.
        if (!AbStrUtil.isEmpty(myCode)) {
            if (myCode.equals(senderCode)) { // 如果是发布人 屏蔽打电话框
                bottomFrm.setContactAreaVisable(false);
            }
        }
    }

    /**
     * Scans every reply entry for one whose operator code equals mcode. A later match overwrites
     * an earlier one, so the last match wins. A null or empty array, or no match, returns an empty
     * map. If an exception happens partway, the values already collected are returned. The add
     * time is converted to local time and formatted as "yyyy-MM-dd HH:mm:ss".
     */
    private HashMap<String, String> someOneReply(JSONArray arrayReply, String mcode) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (arrayReply != null) {
            try {
                if (arrayReply.length() != 0) {
                    for (int i = 0; i < arrayReply.length(); i++) {
                        JSONObject logobj = arrayReply.getJSONObject(i);
                        if (mcode.equals(AbStrUtil.objGetStr(logobj.getJSONObject("operator"), "code"
                        ))) {
                            map.put("reply", AbStrUtil.objGetStr(logobj, "reply"));
                            map.put("addtime", AbDateUtil.getStringByFormat(
                                    AbStrUtil
                                            .nationTime2Local(
                                                    AbStrUtil.objGetStr(logobj,
                                                            "addtime")),
                                    "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * The button's tag holds the operation code. "reply" opens ReplyAct and "addto" opens the
     * forward-target picker. Any other code goes through a confirmation dialog labelled with the
     * button text, then to CommOperBill.billTransfer.
     */
    private void setOpreaBtnEvent(View v) {
        Button operBtn = (Button) v;
        String opreaFlag = (operBtn.getTag()).toString();
        Intent intent = new Intent();
        if ("reply".equals(opreaFlag)) {
            intent.setClass(this, ReplyAct.class);
            intent.putExtra("billNo", billno);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if ("addto".equals(opreaFlag)) {
            intent.setClass(this, SendToObjectAct.class);
            intent.putExtra("todo", "billOprea");
            intent.putExtra("opreType", opreaFlag);
            intent.putExtra("billno", billno);

            // The forward picker receives the bill marked with the cooperation trans flag. The
            // chosen target later comes back as a broadcast handled by sendObjViewText.
            standardBill.setTransCategory(Constant.TRANS_COOP_FLAG_COOP);
            Bundle bundle = new Bundle();
            bundle.putSerializable("standardBill", standardBill);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else {
            BillOperParam param = new BillOperParam();
            param.setBillNo(billno);
            param.setOper(opreaFlag);
            billOpreaConfirm(operBtn.getText().toString(), param);
        }
    }

    // 确认后执行运单操作
    private void billOpreaConfirm(String opreaName, final BillOperParam operParam) {
        // The message quotes the operation label, for example 您正在操作"关闭", followed by a confirm
        // question. Only the positive button sends the operation; the negative one does nothing.
        View view = this.mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText("您正在操作" + "\"" + opreaName + "\"" + "\n确定要继续操作吗？");
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment
                .AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                // billTransfer receives this activity class and the operation parameters; what it
                // sends and shows next happens there.
                CommOperBill.billTransfer(BillDefinedDetailsAct.this, mAbHttpUtil, TAG, operParam,
                        BillDefinedDetailsAct.class, null);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * A null or empty array hides the image area and leaves standardBill's image lists unset.
     * Otherwise the photo paths are kept in server order, plus a map from path to photo id. If two
     * entries share a path, both stay in the list but the map keeps the last id.
     */
    private void showBillImgs(JSONArray array) throws JSONException {
        ArrayList<String> imgPaths = new ArrayList<String>();
        Map<String, String> photos = new HashMap<String, String>();
        if (array == null || array.length() == 0) {
            imgLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                imgPaths.add(AbStrUtil.objGetStr(obj, "photo"));
                photos.put(AbStrUtil.objGetStr(obj, "photo"), AbStrUtil.objGetStr(obj, "id"));
            }
            standardBill.setImgPaths(imgPaths);
            standardBill.setPhotos(photos);
            // The grid reference is kept so onDestroy can recycle its bitmaps.
            myImageGrid = new MyImageGrid(this, imgLayout, imgPaths,
                    abApplication);
            myImageGrid.showImageGrid();
        }
    }

    /**
     * Image grid whose addImage is overridden with an empty body; the constructor passes
     * everything straight to ImageGridUtils.
     */
    class MyImageGrid extends ImageGridUtils {

        public MyImageGrid(FragmentActivity activity, RelativeLayout showInLayout,
                           ArrayList<String> imgPaths,
                           MyApplication abApplication
        ) {

            super(activity, showInLayout, imgPaths, abApplication);
        }


        public void addImage() {
            return;
        }
    }

    public void todoOper() {
        String to = "";
        try {
            to = todos.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbRequestParams params = new AbRequestParams();
        params.put("no", billno);
        params.put("oper", to);
        params.put("toflag", toflag);
        params.put("sendto", sendto);

        mAbHttpUtil.post2("api/sheetdo/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, BillDefinedDetailsAct.this)) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                    sendBroadcast(intent);
                    finish();
                } else {
                    AbToastUtil.showToast(BillDefinedDetailsAct.this, ResultAnalysis.resMsg
                            (content));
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    public void sendObjViewText(String text) {
        String[] texts;
        if (!AbStrUtil.isEmpty(text)) {
            texts = text.split("#");
            sendto = texts[0];
            toflag = texts[1];
            if (AbStrUtil.isEmpty(sendto)) {
                AbToastUtil.showToast(BillDefinedDetailsAct.this, "请选择转派对象");
            } else {
                BillOperParam param = new BillOperParam();
                param.setBillNo(billno);
                param.setSendto(sendto);
                param.setToflag(toflag);
                param.setOper("addto");
                CommOperBill.billTransfer(BillDefinedDetailsAct.this, mAbHttpUtil, TAG, param,
                        BillDefinedDetailsAct.class, null);
            }
        }
    }

    /**
     * A flag of 0 deletes through api/favdel/, and any other value adds through api/favplus/. The
     * popover is closed first. After a successful add, favid takes the returned "objid" so a later
     * delete refers to the new favourite, and the button switches to the cancel label.
     */
    public void favPlus(int addOrDel) {
        popoverView.dissmissPopover(true);
        popoverViewState = false;
        String url = "api/favplus/";
        if (addOrDel == 0) {
            url = "api/favdel/";
        }
        // Copied into a final local so the anonymous listener can read which request it is
        // completing.
        final int addOrDelFlag = addOrDel;
        AbRequestParams params = new AbRequestParams();
        params.put("favobj", billno);
        params.put("favid", favid);
        params.put("favtype", "sheet");
        mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, BillDefinedDetailsAct.this)) {
                    if (addOrDelFlag == 0) {
                        // Passing "0" switches the button back to the add label, so the next tap
                        // calls favPlus(1).
                        setFavBtnStatus("0");
                    } else {
                        JSONObject obj = ResultAnalysis.str2json(content);
                        favid = AbStrUtil.objGetStr(obj, "objid");
                        setFavBtnStatus(null);
                    }
                    AbToastUtil.showToast(BillDefinedDetailsAct.this, ResultAnalysis.resMsg
                            (content));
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Only the exact value "0" gives the add label and a click that calls favPlus(1). Null, empty
     * or any other value gives the cancel label and a click that asks for confirmation first. Each
     * call replaces the previous listener.
     */
    private void setFavBtnStatus(String favflag) {
        if (!AbStrUtil.isEmpty(favflag) && "0".equals(favflag)) {
            favView.setText("添加收藏");
            favView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favPlus(1);
                }
            });
        } else {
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
     * Closes the popover and asks for confirmation; only the positive button calls favPlus(0).
     */
    private void delFavFirm() {
        popoverView.dissmissPopover(true);
        popoverViewState = false;
        View view = this.mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText("您确定要取消收藏吗?");
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment
                .AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                favPlus(0);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * Title text depends on the category extra read in onCreate. The right-hand button toggles the
     * popover, which is anchored to the button's frame inside rootView. popView is set as its
     * content again each time it opens.
     */
    private void titleBar() {
        if (Constant.SHEET_CATEGORY_DEFINED.equals(category)) {
            myTitleBar = myTitleBar("联络单", true, false);
        } else {
            myTitleBar = myTitleBar("报货单详情", true, false);
        }

        View rightViewApp = this.mInflater.inflate(R.layout.personal_fous_plus_btn, null);
        myTitleBar.addRightView(rightViewApp);
        Button appBtn = (Button) rightViewApp
                .findViewById(R.id.appBtn);
        appBtn.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.selector_button_app_more));
        appBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the popover is already shown, a second tap closes it and clears the flag, so
                // the button works as a toggle.
                if (popoverView.isShown()) {
                    popoverView.dissmissPopover(true);
                    popoverViewState = false;
                } else {
                    popoverViewState = true;
                    popoverView.setPopoverContentView(popView);
                    popoverView.showPopoverFromRectInViewGroup(rootView,
                            AbPopoverView.getFrameForView(v),
                            1, true);
                }
            }
        });
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory");
        // Bitmaps are recycled only when showBillImgs built a grid; a bill without photos never
        // creates one.
        if (myImageGrid != null) {
            myImageGrid.getImageShowAdapter().recyleBitmaps();
            myImageGrid = null;
        }
        System.gc();
        // Exceptions from unregistering are ignored, so a receiver that is not registered cannot
        // break teardown.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // Closes a popover left open when another screen, such as the forward picker, was started
        // from it.
        if (popoverViewState) popoverView.dissmissPopover(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the intent that later getIntent calls return; the shown bill is not
        // reloaded here.
        setIntent(intent);
    }

    /**
     * 广播接收
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        /**
         * Reacts only to the bill status action. An empty "broadcastText" or the plus-success
         * constant reloads the bill through carData. Any other text is treated as a
         * "sendto#toflag" forward choice.
         */
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BILL_STATUS_UPDATE)) {
                String broadcastText = intent.getStringExtra("broadcastText");
                if (AbStrUtil.isEmpty(broadcastText)
                        || Constant.BROADCAST_BILL_PLUSS_SUCCESSED.equals(broadcastText)) {
                    carData();
                } else {
                    sendObjViewText(broadcastText);
                }
            }
        }
    }

    @Override
    public void onBillOpreaClick(View v) {
        setOpreaBtnEvent(v);
    }

}
