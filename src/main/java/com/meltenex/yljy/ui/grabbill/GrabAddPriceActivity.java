/*
 * Runs the markup-bidding screen for one bill. The bill detail, including its driver list, price
 * and remaining seconds, comes from the presenter. A Timer ticks once a second and hands the count
 * to a main-thread Handler, which redraws the seconds and reloads the driver list until the count
 * drops below zero. The user can submit a markup chosen in the number picker or grab the bill at
 * the shown price. Broadcasts report whether the bid was chosen. Dialog buttons and child screens
 * end the activity with a result code that tells the caller how the bid ended.
 */
package com.meltenex.yljy.ui.grabbill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.DriverBean;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.ui.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.ui.cargotrace.SheetDoModel;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.grabbill.view.GrabDialogView;
import com.meltenex.yljy.ui.orderpage.SheetPressenter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.NumberPickerView;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SeeDetailInterface so the buttons of the GrabDialogView dialogs shown here report
 * back through onDetail.
 */
public class GrabAddPriceActivity extends MvpActivity<SheetPressenter> implements MvpBaseView, GrabDialogView.SeeDetailInterface {
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.choose_item)
    NumberPickerView chooseItem;
    @BindView(R.id.addpriceGrab)
    TextView addpriceGrab;
    @BindView(R.id.addpricelist)
    ListView addpricelist;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.money_text)
    TextView moneyText;
    Adapter adapter;
    /**
     * Seconds left in the bid, taken from the server. The timer thread decrements it after each
     * post, and a negative value means the bid has ended.
     */
    private long countdown = 0;
    /**
     * Bill number sent with every request; onCreate replaces it with the "billNo" intent extra.
     */
    String no = "170621171141341";
    List<DriverBean> driverBeanList = new ArrayList<>();
    /**
     * Current user's code, compared with each driver's code in Adapter to pick out the user's own
     * row.
     */
    String mcode = "";
    public boolean isMyAdd = false;//是否加过价
    public String addmoney = "";//加的金额数
    public String totalmoney = "";//定价
    private int DELYED = 1000;
    TimerTask task;
    Timer timer;
    /**
     * Once stopTime sets this, setData never starts a new timer, even if later reloads report a
     * positive countdown.
     */
    boolean timeStopped = false;
    private MyBroadcastReciver myReceiver;
    /**
     * Taken from the "distince" intent extra and sent as "distance" with each markup request.
     */
    String distince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_grab_add_price);
        ButterKnife.bind(this);
        setMyTitle("加价接单", true, "返回", "我不能接单");
        // Registered here and unregistered in onDestroy, so the bid-outcome broadcasts are only
        // heard while the activity exists.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_15);//选中广播
        intentFilter.addAction(Constant.BROADCAST_16);//未选中广播
        registerReceiver(myReceiver, intentFilter);
        no = getIntent().getStringExtra("billNo");
        distince = getIntent().getStringExtra("distince");
        mcode = AppUtils.getCurrentUser(this).getMcode();
        chooseItem.isShowYuan = true;
        // Fills the picker with the 10 to 300 choices from getStrings; isShowYuan is set first so
        // the picker displays them with its currency flag.
        chooseItem.refreshByNewDisplayedValues(getStrings());
        adapter = new Adapter(this, R.layout.item_allocate_car, driverBeanList);
        addpricelist.setAdapter(adapter);
        // First full fetch with a null oper. The reply reaches getDataSuccess, then setData, which
        // may start the countdown.
        loadData(null);
    }

    @Override
    protected SheetPressenter createPresenter() {
        return new SheetPressenter(this, this);
    }

    @Override
    public void setMyTitle(String title, boolean showLeftBtn, String leftText, String rithtText) {
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(title);
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText(rithtText);
        TextView LeftText = (TextView) findViewById(R.id.left_text);
        LeftText.setText(leftText);
        if (showLeftBtn) {
            ImageView left_btn = (ImageView) findViewById(R.id.left_back_btn);
            left_btn.setVisibility(View.VISIBLE);
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftBtnClick(v);
                }
            });
        }
        LeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBtnClick(v);
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnClick(v);
            }
        });
    }

    /**
     * Builds "10", "20", … "300" (30 entries): i is raised before each add, so the first value is
     * 10, and the loop ends right after 300 is added.
     */
    private String[] getStrings() {
        List<String> stringList = new ArrayList<>();
        int i = 0;
        while (i < 300) {
            i = i + 10;
            stringList.add(i + "");
        }
        return stringList.toArray(new String[stringList.size()]);
    }

    /**
     * Asks the presenter for the bill: null for the full load, or "driverlist" on each timer tick.
     * Replies arrive in getDataSuccess or getDataFail.
     */
    void loadData(String oper) {

        mvpPresenter.getOneSheet(no, oper);
    }

    private void setData(BillDetailBean bean) {
        // A reply without a bean or obj is ignored and leaves the screen as it was.
        if (bean == null || bean.getObj() == null) return;
        if (bean.getObj().getDriverlist() != null) {
            // The list is refilled in place because the adapter holds this same list object.
            driverBeanList.clear();
            driverBeanList.addAll(bean.getObj().getDriverlist());
            adapter.notifyDataSetChanged();
        }
        if (bean.getObj().getCargo() != null) {
            totalmoney = NumUtils.getTwoD(bean.getObj().getCargo().getTotal());
            moneyText.setText(NumUtils.getTwoD(bean.getObj().getCargo().getTotal()) + "元");
            // The countdown is refreshed only when cargo is present, so a reply without cargo
            // leaves the running count untouched.
            countdown = bean.getObj().getCountdown();
        }
        // Reloads come every second, so these checks keep a second timer from starting. For
        // example, a countdown of 30 starts one timer whose ticks show 30 down to 0, then end the
        // bid.
        if (countdown > 0 && timer == null && !timeStopped) {
            startTimer();
        }
    }

    /**
     * Appends four sample drivers numbered 0 to 3, with markups "+0元" to "+60元", distances 0 to 6
     * km and tc_level 0 to 3.
     */
    private void testData() {
        for (int i = 0; i < 4; i++) {
            DriverBean bean = new DriverBean();
            bean.setNo(i + "");
            bean.setName("张师傅" + i);
            bean.setMarkup("+" + i * 20 + "元");
            bean.setDistance(i * 2.0 + "公里");
            bean.setCode("code" + i);
            bean.setTc_level(i);
            driverBeanList.add(bean);
        }
    }

    @OnClick({R.id.addpriceGrab, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addpriceGrab:
                // Asks the user to confirm grabbing at the price in moneyText; only the confirm
                // button sends the "grab" operation through SheetDoModel.
                CommonDialg.showDialogTowBtn(this, "您确定要以" + moneyText.getText().toString() + "的价格接下订单么？", "取消", "确定抢单", new CommonDialg.ClickOk() {
                    @Override
                    public void okClick() {
                        AbRequestParams params = new AbRequestParams();
                        params.put("no", no);
                        params.put("oper", "grab");
                        new SheetDoModel(GrabAddPriceActivity.this).sheetDo(no, "grab", "", new BaseModel.LoadListtener<String>() {
                            @Override
                            public void onLoadSuccess(String s) {
                                // The timer is stopped before the success dialog so that an
                                // expiring countdown cannot also run the end-of-bid path. Dialog
                                // type 3 later reaches onDetail(3), which opens the work screen.
                                stopTime();
                                AbDialogUtil.showDialog(new GrabDialogView(GrabAddPriceActivity.this).
                                        init(3, R.mipmap.sheng3, null,
                                                "恭喜您成功接单", "开始作业"));
                            }

                            @Override
                            public void onLoadFail(int statusCode, String content) {
                                if (statusCode == -1) {
                                    ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this, ResultAnalysis.resMsg(content));
                                } else {
                                    ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this, ResultAnalysis.resMsg(content));
                                }
                            }
                        });
                    }

                    @Override
                    public void cancleClick() {

                    }
                });
                break;
            case R.id.btn_ok:
                // Only a negative count means the bid is over, so a tap on the last displayed
                // second (0) still submits.
                if (countdown < 0) {
                    stopTime();
                    ToastUtils.showCenterToastMessage(this, "竞价已结束");
                    return;
                }
                // Sends the picker's current displayed value, for example "50", as the markup
                // price.
                confirmAdd(chooseItem.getContentByCurrValue(), distince);
                break;
        }
    }

    @Override
    public void leftBtnClick(View v) {
        // Result 2000 is also set for the hardware back key in onKeyDown.
        setResult(2000);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sets result 2000 before the default key handling runs.
            setResult(2000);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void rightBtnClick(View v) {
        // Result 1000 tells the caller the user left through the right-hand title button.
        setResult(1000);
        finish();
    }

    @Override
    public void onDetail(int type) {
        if (type == 6) {//未中标回主页
            setResult(4000);
            finish();
        } else if (type == 7) {//中标进作业
            toActivity(OrderHomeworkActivity.class, "billNo", no);
            setResult(3000);
            finish();
        } else if (type == 3) {
            toActivity(OrderHomeworkActivity.class, "billNo", no);
            setResult(3000);
            finish();
        } else if (type == 100) {
            setResult(4000);
        }
    }

    /**
     * Submits a "markup" operation with the chosen price and distance. On success, the price is
     * stored in addmoney and isMyAdd is set, so that expiry opens the result screen instead of a
     * toast. The button text then changes so the user can quote again.
     */
    private void confirmAdd(final String price, String distance) {

        AbRequestParams params = new AbRequestParams();
        params.put("no", no);
        params.put("oper", "markup");
        params.put("price", price);
        params.put("distance", distance);
        new SheetDoModel(GrabAddPriceActivity.this).sheetDo(params, new BaseModel.LoadListtener<String>() {
            @Override
            public void onLoadSuccess(String s) {
                ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this, ResultAnalysis.resMsg(s));
                addmoney = price;
                isMyAdd = true;
                btnOk.setText("重新报价");
            }

            @Override
            public void onLoadFail(int statusCode, String content) {
                // A status of -1 fails without a message; any other status shows the server's
                // message.
                if (statusCode == -1) {
                } else {
                    ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this, ResultAnalysis.resMsg(content));
                }
            }
        });
    }

    @Override
    public void getDataSuccess(BaseBean bean) {
        // Only BillDetailBean replies are used; other bean types are dropped.
        if (bean instanceof BillDetailBean) {
            setData((BillDetailBean) bean);
        }

    }

    @Override
    public void getDataFail(String msg) {
        ToastUtils.showCenterToastMessage(this, msg);
    }

    /**
     * Starts at once and repeats every DELYED ms on the Timer's own thread. The post-decrement
     * sends the current value and then lowers it, so a count of 30 produces messages 30, 29 … 0,
     * -1.
     */
    private void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.obj = countdown--;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 0, DELYED);
    }

    /**
     * Created on the main thread, so handleMessage runs where views can be touched even though the
     * messages come from the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((long) msg.obj >= 0) {
                secondTv.setText(msg.obj + "秒");
                // Each tick shows the remaining seconds and reloads the driver list so new markups
                // from other drivers appear.
                loadData("driverlist");
            } else {
                stopTime();
                // Opens the result screen with request code 1000 only if this user placed a
                // markup, passing the base price and markup; otherwise it shows an end-of-bid
                // toast.
                if (isMyAdd)
                    startActivityForResult(new Intent(GrabAddPriceActivity.this, GrabAddResultActivity.class).
                            putExtra("billNo", no).putExtra("totalmoney", totalmoney).putExtra("addmoney", addmoney), 1000);
                else
                    ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this, "竞价已结束");
            }
        }
    };

    /**
     * Can be called any number of times, since it checks for null. It sets timeStopped first so
     * that no later setData restarts the countdown.
     */
    private void stopTime() {
        timeStopped = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();// 将原任务从队列中移除
            task = null;
        }
    }

    /**
     * Binds one driver row: the number counts from 1, tc_level 2 shows the gold icon and any other
     * level shows silver. Because rows are recycled, both branches set every color, size and bold
     * flag; otherwise a reused row would keep the user's highlighting.
     */
    class Adapter extends UniversalAdapter<DriverBean> {


        public Adapter(Context context, int layoutId, List<DriverBean> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, DriverBean driverBean) {
            TextView number_id = holder.getTextView(R.id.number_id);
            TextView name = holder.getTextView(R.id.name);
            TextView distince = holder.getTextView(R.id.distince);
            TextView prices = holder.getTextView(R.id.prices);
            ImageView tc_icon = holder.getImageView(R.id.tc_icon);
            number_id.setText((position + 1) + "");
            name.setText(driverBean.getName());
            distince.setText(driverBean.getDistance());
            // The markup is shown between "+" and "元".
            prices.setText("+" + driverBean.getMarkup() + "元");
            if (driverBean.getTc_level() == 2)//金
                tc_icon.setImageResource(R.mipmap.gold_icon);
            else
                tc_icon.setImageResource(R.mipmap.silver_icon);
            // The user's own row gets darker text, a red 18sp bold price and the name "我"; other
            // rows go back to gray 14sp plain text.
            if (driverBean.getCode().equals(mcode)) {
                number_id.setTextColor(getResources().getColor(R.color.gray_dark));
                name.setTextColor(getResources().getColor(R.color.gray_dark));
                distince.setTextColor(getResources().getColor(R.color.gray_dark));
                prices.setTextColor(getResources().getColor(R.color.red_bill_num));
                prices.setTextSize(18);
                name.setText("我");
                TextPaint paint = number_id.getPaint();
                paint.setFakeBoldText(true);
                name.getPaint().setFakeBoldText(true);
                distince.getPaint().setFakeBoldText(true);
                prices.getPaint().setFakeBoldText(true);
            } else {
                number_id.setTextColor(getResources().getColor(R.color.color_gray999));
                name.setTextColor(getResources().getColor(R.color.color_gray999));
                distince.setTextColor(getResources().getColor(R.color.color_gray999));
                prices.setTextColor(getResources().getColor(R.color.color_gray999));
                prices.setTextSize(14);
                TextPaint paint = number_id.getPaint();
                paint.setFakeBoldText(false);
                name.getPaint().setFakeBoldText(false);
                distince.getPaint().setFakeBoldText(false);
                prices.getPaint().setFakeBoldText(false);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 4000) {
            setResult(4000);
            finish();
        } else if (resultCode == 5000) {
            setResult(5000);
            finish();
        } else if (resultCode == 9000) {
            setResult(9000);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here so no tick can reach the Handler after the activity is gone.
        stopTime();
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
        bShow = false;
    }

    /**
     * True only between onResume and onPause. It gates the not-chosen dialog but not the success
     * dialog.
     */
    boolean bShow = false;

    /**
     * BROADCAST_16 shows the not-chosen dialog (type 6) only while the screen is visible and the
     * broadcast's "no" matches this bill. BROADCAST_15 shows the win dialog with the stored markup
     * without either check. Both stop the countdown.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.BROADCAST_16)) {
                if (bShow && TextUtils.equals(intent.getStringExtra("no"), no)) {
                    String no = intent.getStringExtra("no");
                    AbDialogUtil.showDialog(new GrabDialogView(GrabAddPriceActivity.this).
                            init(6, R.mipmap.wenzi, "感谢您的参与",
                                    "您的报价未被选中", "返回首页"));
                    stopTime();
                }
            } else if (intent.getAction().equals(Constant.BROADCAST_15)) {//抢单成功
                AbDialogUtil.showDialog(new GrabDialogView(GrabAddPriceActivity.this).
                        init(3, R.mipmap.sheng3, null,
                                "恭喜您<font color=\"red\">+" + addmoney + "元</font>接单", "开始作业"));
                stopTime();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        bShow = false;
    }
}
