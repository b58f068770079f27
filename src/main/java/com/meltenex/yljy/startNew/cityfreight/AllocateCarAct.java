/*
 * Shows the countdown screen for one freight order, identified by the "objid" intent extra. It
 * polls the server for drivers' markup offers and lets the user accept the top offer or cancel the
 * order. onCreate binds views and builds the adapter, then getData makes one request. If that
 * request returns a positive countdown, startTimer ticks once a second into handler, which shows
 * the remaining seconds and calls getData1 on each tick. When the value goes negative, the timer
 * stops and a no-match dialog may appear. Shared state is countdown, driverBeanList (the adapter's
 * backing list), ring, theone and the timer/task pair.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.NewBillStateActivity;
import com.meltenex.yljy.ui.cargotrace.SheetDoModel;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.startNew.cityfreight.bean.AllocateCarBean;
import com.meltenex.yljy.bean.DriverBean;
import com.meltenex.yljy.widget.UniversalAdapter;
import com.meltenex.yljy.ui.grabbill.view.GrabDialogView;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.wayBills.MyBillsAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：等待司机接单界面
 */
public class AllocateCarAct extends MyActivity implements GrabDialogView.SeeDetailInterface {

    private static final String TAG = "AllocateCarAct";
    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    @BindView(R.id.allocate_second)
    TextView allocateSecond;
    @BindView(R.id.circle_layout)
    RelativeLayout circleLayout;
    @BindView(R.id.tv_subsidy)
    TextView tvSubsidy;
    @BindView(R.id.bottom_btn)
    Button bottomBtn;
    @BindView(R.id.newLine0left)
    TextView newLine0left;
    @BindView(R.id.newLine0firht)
    TextView newLine0firht;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.addpricelist)
    ListView addpricelist;

    /**
     * Sends the cancelsheet and agreemarkup operations through its sheetDo call, used by
     * cancleSheet and agreeSheet.
     */
    SheetDoModel model;

    String subsidy_car;
    /**
     * The same list instance the adapter holds; responses refill it in place (clear then addAll)
     * so notifyDataSetChanged picks up the new rows.
     */
    List<DriverBean> driverBeanList = new ArrayList<>();

    AllocateCarAdapter adapter;
    private String objid;
    /**
     * Seconds left. The timer thread post-decrements it on every tick, and the handler reads the
     * boxed value carried in each message.
     */
    private long countdown = 0;
    private int currentIndex = 0;
    /**
     * Last "ringing" value from getringing; when the countdown ends, the handler shows the
     * no-match dialog if this equals 3 or the list is empty.
     */
    int ring = 0;
    Timer timer;
    TimerTask task;
    /**
     * Timer period in milliseconds, so one tick and one getData1 request per second.
     */
    private int DELYED = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocate_car);
        // Must run before initView, which sets the colour of the bound rightText.
        ButterKnife.bind(this);
        model = new SheetDoModel(this);

        // Sent as "no" in every request and passed as "billNo" to the bill-state screen;
        // getStringExtra yields null if the extra is absent.
        objid = getIntent().getStringExtra("objid");

        initView();
        initData();


    }

    private void initData() {
        subsidy_car = getString(R.string.subsidy_car);
        // The adapter wraps driverBeanList itself, not a copy, so later in-place edits show after
        // notifyDataSetChanged.
        adapter = new AllocateCarAdapter(this, R.layout.item_allocate_car, driverBeanList);
        addpricelist.setAdapter(adapter);
        getData();

    }

    private void initView() {
        setMyTitle("等待司机接单", true, "我的订单", "取消订单");
        rightText.setTextColor(getResources().getColor(R.color.trans_text_green));
    }

    @Override
    public void leftBtnClick(View view) {
        toBill();
    }

    @Override
    public void rightBtnClick(View view) {
        // Cancelling needs confirmation: only the dialog's positive button sends the request.
        showDialog("下单人申请取消用车");
    }

    private void showDialog(String msg) {
        View view = View.inflate(this, R.layout.app_cofirm_dialog, null);
        TextView msgTextView = (TextView) view.findViewById(R.id.msgTextView);
        msgTextView.setText(msg);
        AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                cancleSheet();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }


    private SpannableStringBuilder getBlueText(String str) {
        StringBuffer text = new StringBuffer();
        SpannableStringBuilder builder = new SpannableStringBuilder(text.toString());
        if (text.toString().indexOf(str) != -1) {
            ForegroundColorSpan purpleSpan = new ForegroundColorSpan(getResources().getColor(R.color.trans_text_green));
            builder.setSpan(purpleSpan, text.toString().indexOf(str), text.toString().indexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan purpleSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.trans_text_green));
            builder.setSpan(purpleSpan2, text.toString().indexOf(subsidy_car), text.toString().indexOf(subsidy_car) + subsidy_car.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    class AllocateCarAdapter extends UniversalAdapter<DriverBean> {

        public AllocateCarAdapter(Context context, int layoutId, List<DriverBean> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, DriverBean bean) {
            TextView number_id = holder.getTextView(R.id.number_id);
            TextView name = holder.getTextView(R.id.name);
            TextView distince = holder.getTextView(R.id.distince);
            TextView prices = holder.getTextView(R.id.prices);
            ImageView tc_icon = holder.getImageView(R.id.tc_icon);
            ImageView zuiyou_iv = holder.getImageView(R.id.zuiyou_iv);
            LinearLayout item_view = (LinearLayout) holder.getView(R.id.item_view);
            // Rank is 1-based: position 0 shows "1".
            number_id.setText("" + (position + 1));
            name.setText(bean.getName());
            distince.setText(bean.getDistance());
            prices.setText("+" + bean.getMarkup() + "元");
            // A level of 2 gets the gold icon; any other value gets silver.
            if (bean.getTc_level() == 2) {
                tc_icon.setImageResource(R.mipmap.gold_icon);
            } else {
                tc_icon.setImageResource(R.mipmap.silver_icon);
            }

            //第一名的样式
            if (position == 0) {
                item_view.setBackgroundResource(R.drawable.shape_alloca_kuang);
                number_id.setTextColor(getResources().getColor(R.color.gray_dark));
                name.setTextColor(getResources().getColor(R.color.gray_dark));
                distince.setTextColor(getResources().getColor(R.color.gray_dark));
                prices.setTextColor(getResources().getColor(R.color.red_bill_num));
                prices.setTextSize(18);
                zuiyou_iv.setVisibility(View.VISIBLE);
                number_id.getPaint().setFakeBoldText(true);
                name.getPaint().setFakeBoldText(true);
                distince.getPaint().setFakeBoldText(true);
                prices.getPaint().setFakeBoldText(true);
            } else {
                item_view.setBackgroundResource(R.drawable.shape_alloca_kuang_nor);
                number_id.setTextColor(getResources().getColor(R.color.color_gray999));
                name.setTextColor(getResources().getColor(R.color.color_gray999));
                distince.setTextColor(getResources().getColor(R.color.color_gray999));
                prices.setTextColor(getResources().getColor(R.color.color_gray999));
                prices.setTextSize(14);
                zuiyou_iv.setVisibility(View.INVISIBLE);
                number_id.getPaint().setFakeBoldText(false);
                name.getPaint().setFakeBoldText(false);
                distince.getPaint().setFakeBoldText(false);
                prices.getPaint().setFakeBoldText(false);
            }
            // Matches the "···" row that getData1 appends when it receives more than four drivers.
            // For example, 5 drivers become 6 rows, and row 5 shows the raw markup without "+"/"元"
            // and hides its rank, distance and icon. A list of size above 4 always has a last
            // position above 0.
            if (position == mList.size() - 1 && position != 0 && mList.size() > 4) {
                prices.setText(bean.getMarkup());
                number_id.setVisibility(View.INVISIBLE);
                distince.setVisibility(View.INVISIBLE);
                tc_icon.setVisibility(View.INVISIBLE);
            } else {
                number_id.setVisibility(View.VISIBLE);
                distince.setVisibility(View.VISIBLE);
                tc_icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One-time first load from api/getwaiting/. It decides whether the countdown timer starts at
     * all.
     */
    private void getData() {


        AbRequestParams params = new AbRequestParams();
        params.put("no", objid);
        mAbHttpUtil.post2("api/getwaiting/", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                Log.i(TAG, "onSuccess: " + response);

                // Parsed before the status check; resState decides whether the parsed fields are
                // used or the server message is shown as a toast.
                AllocateCarBean bean = new Gson().fromJson(response, AllocateCarBean.class);
                if (ResultAnalysis.resState(response, AllocateCarAct.this)) {
                    // isSuccess means a driver has already taken the order. Dialog type 2 leads to
                    // onDetail(2), the bill-state screen.
                    if (bean.isSuccess()) {
                        AbDialogUtil.showDialog(new GrabDialogView(AllocateCarAct.this).init(2,
                                R.mipmap.sheng3, null, "已成功接单", "货物追踪"));
                        stopTime();
                    } else {
                        if (bean.getObj() == null) {

                        } else {
                            newLine0left.setText(bean.getObj().getNewline0left());
                            newLine0firht.setText(bean.getObj().getNewline0right());
                            tvSubsidy.setText(Html.fromHtml(bean.getObj().getNewline1()));
                            // Overwritten even when not positive. Only a positive value starts the
                            // timer, and stopTime runs first so two timers never tick at once.
                            // With 0 or less, no timer starts and getData1 is never called.
                            countdown = bean.getObj().getCountdown();
                            if (countdown > 0) {
                                stopTime();
                                startTimer();
                            }
                            // An empty or missing list hides the accept button but keeps the rows
                            // already shown.
                            if (bean.getObj().getDriverlist() != null && bean.getObj().getDriverlist().size() > 0) {
                                driverBeanList.clear();
                                driverBeanList.addAll(bean.getObj().getDriverlist());
                                adapter.notifyDataSetChanged();
                                // The first entry is the best offer, and its code is what
                                // agreeSheet sends.
                                theone = driverBeanList.get(0).getCode();
                                bottomBtn.setVisibility(View.VISIBLE);
                            } else {
                                bottomBtn.setVisibility(View.GONE);
                            }

                        }

                    }

                } else {
                    ToastUtils.showCenterToastMessage(AllocateCarAct.this, ResultAnalysis.resMsg(response));

                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.i(TAG, "onFailure: " + content);
                failureDeal(statusCode, content, error);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Called on every timer tick; handles the response like getData but against api/getringing/.
     */
    private void getData1() {
        AbRequestParams params = new AbRequestParams();
        params.put("no", objid);
        mAbHttpUtil.post2("api/getringing/", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                Log.i(TAG, "onSuccess---: " + response);

                AllocateCarBean bean = new Gson().fromJson(response, AllocateCarBean.class);
                if (ResultAnalysis.resState(response, AllocateCarAct.this)) {
                    if (bean.isSuccess()) {
                        AbDialogUtil.showDialog(new GrabDialogView(AllocateCarAct.this).init(2,
                                R.mipmap.sheng3, null, "已成功接单", "货物追踪"));
                        stopTime();
                    } else {
                        if (bean.getObj() == null) {

                        } else {
                            newLine0left.setText(bean.getObj().getNewline0left());
                            newLine0firht.setText(bean.getObj().getNewline0right());
                            tvSubsidy.setText(Html.fromHtml(bean.getObj().getNewline1()));
                            // Only a positive value replaces countdown, and the timer is not
                            // restarted. The running task just continues from the new value on its
                            // next tick, so a 0 from the server leaves the local count running.
                            if (bean.getObj().getCountdown() > 0) {
                                countdown = bean.getObj().getCountdown();
                            }
                            if (bean.getObj().getDriverlist() != null && bean.getObj().getDriverlist().size() > 0) {
                                driverBeanList.clear();
                                driverBeanList.addAll(bean.getObj().getDriverlist());
                                // For more than four drivers, a "···" filler entry is appended;
                                // the adapter hides rank, distance and icon for that last row.
                                if (driverBeanList.size() > 4) {
                                    DriverBean bean1 = new DriverBean();
                                    bean1.setNo("1");
                                    bean1.setName("···");
                                    bean1.setMarkup("···");
                                    bean1.setDistance("2.0公里");
                                    bean1.setCode("code1");
                                    bean1.setTc_level(1);
                                    driverBeanList.add(bean1);
                                }

                                adapter.notifyDataSetChanged();
                                // Index 0 is still a real driver, because the filler is always
                                // appended at the end.
                                theone = driverBeanList.get(0).getCode();
                                bottomBtn.setVisibility(View.VISIBLE);
                            } else {
                                bottomBtn.setVisibility(View.GONE);
                            }
                            ring = bean.getObj().getRinging();

                        }

                    }

                } else {
                    ToastUtils.showCenterToastMessage(AllocateCarAct.this, ResultAnalysis.resMsg(response));

                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.i(TAG, "onFailure: " + content);
                failureDeal(statusCode, content, error);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void startTimer() {
        // The task runs at once (delay 0) and then every DELYED ms on the Timer's background
        // thread; the UI is only touched through handler.
        timer = new Timer();
        timer.schedule(task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // Post-decrement sends the current value first. A countdown of 3 posts 3, 2, 1, 0
                // and then -1, and the -1 ends the wait.
                message.obj = countdown--;
                handler.sendMessage(message);
            }
        }, 0, DELYED);
    }

    /**
     * Null checks turn repeated calls into no-ops, so every success, cancel and destroy path can
     * call it.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Created with the no-argument constructor while the activity field is initialised, so
     * messages are handled on that thread's looper, the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each non-negative tick updates the seconds label and fires one getringing request.
            if ((long) msg.obj >= 0) {
                allocateSecond.setText("" + msg.obj);
                getData1();
            } else {
                // On timeout the no-match dialog (type 1, leading to onDetail(1)) appears only
                // with no drivers or ring equal to 3; otherwise the offers stay on screen for the
                // user to accept.
                stopTime();
                if (driverBeanList.size() == 0 || ring == 3) {
                    AbDialogUtil.showDialog(new GrabDialogView(AllocateCarAct.this).init(1,
                            R.mipmap.wenzi, null, "订单未匹配到承运司机", "重新下单"));
                }
            }
        }
    };

    @OnClick(R.id.bottom_btn)
    public void onViewClicked() {
        agreeSheet();
    }

    @Override
    public void onDetail(int type) {
        if (type == 1) {
            getActManager().finishToUpActivity(MainTabActNew.class);
            if (MainTabActNew.handle != null) {
                MainTabActNew.handle.setCurrentPage(1);
            }
            stopTime();
            finish();

        } else if (type == 2) {
            startActivity(new Intent(AllocateCarAct.this, NewBillStateActivity.class).putExtra("billNo", objid));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no ticks or requests follow once the activity is gone.
        super.onDestroy();
        stopTime();
    }

    /**
     * Empty until a non-empty driver list arrives; agreeSheet sends whatever it holds.
     */
    private String theone = "";

    private void testData() {
        for (int i = 0; i < 4; i++) {
            DriverBean bean = new DriverBean();
            bean.setNo("" + i);
            bean.setName("张师傅" + i);
            bean.setMarkup("+" + i * 20 + "元");
            bean.setDistance(i * 2.0 + "公里");
            bean.setCode("code" + i);
            bean.setTc_level(i);
            driverBeanList.add(bean);
        }
        DriverBean bean1 = new DriverBean();
        bean1.setNo("1");
        bean1.setName("···");
        bean1.setMarkup("···");
        bean1.setDistance("2.0公里");
        bean1.setCode("code1");
        bean1.setTc_level(1);
        driverBeanList.add(bean1);
        adapter.notifyDataSetChanged();

    }

    private void toBill() {
        // Opens the order list with an empty billType. CLEAR_TOP with SINGLE_TOP reuses an
        // existing instance rather than stacking a new one, then this screen closes.
        Intent intent = new Intent();
        intent.setClass(this, MyBillsAct.class);
        intent.putExtra("billType", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    /**
     * Sends the cancelsheet operation with empty tccode, toflag and sendto. On success it leaves
     * for the order list and stops the timer; on failure nothing happens.
     */
    public void cancleSheet() {

        AbRequestParams params = new AbRequestParams();
        params.put("no", objid);
        params.put("oper", "cancelsheet");
        params.put("tccode", "");
        params.put("toflag", "");
        params.put("sendto", "");

        model.sheetDo(params, new BaseModel.LoadListtener() {
            @Override
            public void onLoadSuccess(Object data) {
                toBill();
                stopTime();
            }

            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }

    /**
     * 同意加价
     */
    public void agreeSheet() {

        // Sends the agreemarkup operation for theone. Success shows the same accepted dialog as a
        // server-side success and stops the countdown; failure is ignored.
        AbRequestParams params = new AbRequestParams();
        params.put("no", objid);
        params.put("oper", "agreemarkup");
        params.put("theone", theone);


        model.sheetDo(params, new BaseModel.LoadListtener() {
            @Override
            public void onLoadSuccess(Object data) {
                AbDialogUtil.showDialog(new GrabDialogView(AllocateCarAct.this).init(2,
                        R.mipmap.sheng3, null, "已成功接单", "货物追踪"));
                stopTime();
            }

            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }
}
