/*
 * Shows a bill's live bidding screen, where a driver can add a markup to the price, see every
 * driver's markup, or grab the bill outright. onCreate reads the bill number and distance from the
 * intent, registers a receiver for two broadcasts and loads the bill through SheetModel. setData
 * fills the driver list and price and starts a one-second Timer. Each tick goes to a main-thread
 * Handler that shows the remaining seconds and reloads the driver list, so the countdown field is
 * shared by the timer thread, the handler and the server reply. Grab and markup requests go
 * through SheetDoModel, and the screen closes with result codes that callers read.
 */
package com.meltenex.yljy.startNew.grabbill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.OrderHomeworkActivity;
import com.meltenex.yljy.cargotrace.SheetDoModel;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.startNew.cityfreight.bean.DriverBean;
import com.meltenex.yljy.startNew.cityfreight.model.SheetModel;
import com.meltenex.yljy.startNew.cityfreight.view.NumberPickerView;
import com.meltenex.yljy.startNew.cityfreight.view.UniversalAdapter;
import com.meltenex.yljy.startNew.grabbill.view.GrabDialogView;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.NumUtils;
import com.meltenex.yljy.startNew.myutils.TelDialogTIps;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 加价列表
 */
public class GrabAddPriceActivity extends MyActivity implements GrabDialogView.SeeDetailInterface
{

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
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.choose_item)
    NumberPickerView chooseItem;
    @BindView(R.id.addpriceGrab)
    TextView addpriceGrab;
    @BindView(R.id.addpricelist)
    ListView addpricelist;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.second_tv)
    TextView secondTv;
    /**
     * Seconds left in the bidding. It is taken from the server on each load and lowered once per
     * timer tick, and the markup button refuses to send once it is negative.
     */
    private long countdown =0;
    /**
     * Replaced in onCreate by the intent's "billNo" extra. It is sent as "no" in every grab and
     * markup request and is compared with the bill number in incoming broadcasts.
     */
    String no = "170621171141341";
    /**
     * Distance from the intent's "distince" extra, passed unchanged as the "distance" parameter of
     * a markup request.
     */
    String distince;
    /**
     * The list the adapter draws. setData clears and refills this same instance rather than
     * replacing it, so the adapter's reference stays valid.
     */
    List<DriverBean> driverBeanList = new ArrayList<>();
    /**
     * The current user's code; the adapter highlights the row whose driver code equals it.
     */
    String mcode = "";

    /**
     * isMyAdd and addmoney are set only after a markup request succeeds. When time runs out,
     * isMyAdd decides between opening the result screen and showing a plain toast.
     */
    public boolean isMyAdd = false; //是否已加价
    public String addmoney = "";//加的价格
    public String totalmoney = ""; //总价
    /**
     * Timer period in milliseconds, so there is one tick per second.
     */
    private int DELYED = 1 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_grab_add_price);
        ButterKnife.bind(this);
        // The right text is the "cannot take order" exit, which returns result 1000 through
        // rightBtnClick.
        setMyTitle("加价接单", true, "返回", "我不能接单");

        //开始注册接受信息广播
        myReceiver = new GrabAddPriceActivity.MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_15);
        intentFilter.addAction(Constant.BROADCAST_16);
        registerReceiver(myReceiver, intentFilter);

        no = getIntent().getStringExtra("billNo");
        distince = getIntent().getStringExtra("distince");
        // mcode has to be known before the list is drawn, because every row compares its driver
        // code with it.
        mcode = AppUtils.getCurrentUser(this).getMcode();
        chooseItem.isShowYuan = true;
        // The picker offers markups from "10" to "300" in steps of 10, built by getStrings.
        chooseItem.refreshByNewDisplayedValues(getStrings());
        adapter = new Adapter(this, R.layout.item_allocate_car, driverBeanList);
        addpricelist.setAdapter(adapter);

        // A null oper fetches the full bill; timer ticks later pass "driverlist".
        loadData(null);
    }

    @Override
    public void setMyTitle(String title, boolean leftBtn, String text, String rithtText)
    {
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(title);
        // Reassigns the bound rightText field to the same view, found by id.
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText(rithtText);
        TextView leftText = (TextView) findViewById(R.id.left_text);
        leftText.setText(text);
        // Only the back arrow's visibility depends on leftBtn; the left text and the right text
        // get click handlers in every case.
        if (leftBtn)
        {
            ImageView left_btn = (ImageView) findViewById(R.id.left_back_btn);
            left_btn.setVisibility(View.VISIBLE);
            //左上角的返回按钮
            left_btn.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    leftBtnClick(v);
                }
            });
        }
        //左上角返回文字
        leftText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                leftBtnClick(v);
            }
        });
        //右上角按钮
        rightText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rightBtnClick(v);
            }
        });
    }

    /**
     * Adds 10 before each append, so the last pass runs at i = 290 and appends "300". That gives
     * 30 entries, "10" through "300".
     */
    private String[] getStrings()
    {
        List<String> stringList = new ArrayList<>();
        int i = 0;
        while (i < 300)
        {
            i += 10;
            stringList.add("" + i);
        }

        return stringList.toArray(new String[stringList.size()]);
    }

    void loadData( String oper )
    {
        SheetModel sheetModel = new SheetModel(this);
        // Success goes to setData. Failure is ignored, so a failed tick leaves the previous list
        // and price on screen.
        sheetModel.getOneSheet( no, oper, new BaseModel.LoadListtener<BillDetailBean>()
        {
            @Override
            public void onLoadSuccess( BillDetailBean bean )
            {
                Log.i(TAG, "onLoadSuccess: "+new Gson().toJson(bean));
                setData(bean);
            }

            @Override
            public void onLoadFail( int statusCode, String content )
            {

            }
        } );
    }



    private void setData( BillDetailBean bean )
    {
        // A reply without obj changes nothing, not even the countdown.
        if (bean==null||bean.getObj() == null) return;
        //全部加价列表
        if (bean.getObj().getDriverlist() != null)
        {
            driverBeanList.clear();
            driverBeanList.addAll(bean.getObj().getDriverlist());
            adapter.notifyDataSetChanged();
        }

        if (bean.getObj().getCargo() != null)
        {
            totalmoney = NumUtils.getTwoD(bean.getObj().getCargo().getTotal());
            moneyText.setText(NumUtils.getTwoD(bean.getObj().getCargo().getTotal()) + "元");
            // Each load overwrites countdown with the server's value, so the local per-second
            // decrement is corrected at every reload.
            countdown =  bean.getObj().getCountdown();
        }

        // countdown > 0 means a bill already at zero never starts the clock. The timer == null
        // test keeps the per-tick reloads from starting a second timer.
        if (countdown > 0&&timer==null&&!timeStopped)
            startTimer(); //启动秒表
    }

    /**
     * Fills driverBeanList with four sample drivers numbered 0 to 3, with markups of 0, 20, 40 and
     * 60.
     */
    private void testData() //手动添加数据
    {
        for (int i = 0; i < 4; i++)
        {
            DriverBean bean = new DriverBean();
            bean.setNo("" + i);
            bean.setName("张师傅" + i);
            bean.setMarkup("+" + 20 * i + "元");
            bean.setDistance((double) 2 * i + "公里");
            bean.setCode("code" + i);
            bean.setTc_level(i);
            driverBeanList.add(bean);
        }
    }


    @OnClick({R.id.addpriceGrab,R.id.btn_ok } )
    public void onViewClicked( View view )
    {
        switch (view.getId())
        {
            case R.id.addpriceGrab:
                // The grab request is sent only after the user confirms in this two-button dialog.
                // It carries oper "grab" and no price.
                TelDialogTIps.showDialogTowBtn(this,"您确定要以"+moneyText.getText().toString()+"元的价格接下订单么？"
                        ,"取消","确定抢单",new TelDialogTIps.ClickOk()
                        {
                            @Override
                            public void okClick()
                            {
                                AbRequestParams params = new AbRequestParams();
                                params.put("no",no);
                                params.put("oper","grab");
                                SheetDoModel sheetDoModel = new SheetDoModel(GrabAddPriceActivity.this);
                                sheetDoModel.sheetDo(params, new BaseModel.LoadListtener<String>()
                                {
                                    @Override
                                    public void onLoadSuccess(String s)
                                    {
                                        // Stops the clock before the success dialog, so a later
                                        // tick cannot end the bidding or open the result screen on
                                        // top of it.
                                        stopTime();
                                        AbDialogUtil.showDialog(new GrabDialogView(GrabAddPriceActivity.this).init(3,R.mipmap.sheng3,null,"恭喜您成功接单","开始作业" ));
                                    }

                                    @Override
                                    public void onLoadFail(int statusCode, String content)
                                    {
                                        if (statusCode == -1)
                                            ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this, ResultAnalysis.resMsg(content));
                                        else
                                            ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this,ResultAnalysis.resMsg(content));
                                    }
                                });
                            }
                        });
                break;
            case R.id.btn_ok:
                // countdown is lowered right after each tick is posted, so it already reads -1
                // once 0 has been posted, until a reload overwrites it.
                if (countdown <0)
                {
                    stopTime();
                    ToastUtils.showCenterToastMessage(this,"竞价已结束");
                }
                else
                    confirmAdd(chooseItem.getContentByCurrValue(), distince);
                break;
            default:
                break;
        }
    }


    @Override
    public void leftBtnClick( View v )
    {
        // Result codes tell the caller how the screen closed: 2000 for back, 1000 for declined,
        // 3000 for order taken, and 4000 from detail type 6 or 100.
        setResult(2000);
        finish();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(2000);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void rightBtnClick( View v )
    {
        setResult(1000);
        finish();
    }

    @Override
    public void onDetail( int type )
    {
        // Types 3 and 7 both open OrderHomeworkActivity for this bill and return 3000. Type 100
        // sets 4000 but leaves the screen open, and any other type does nothing.
        if (type == 6)
        {
            setResult(4000);
            finish();
        } else if (type == 7)
        {
            toActivity(OrderHomeworkActivity.class, "billNo", no);
            setResult(3000);
            finish();
        } else if (type == 3)
        {
            toActivity(OrderHomeworkActivity.class, "billNo", no);
            setResult(3000);
            finish();
        } else if (type == 100)
        {
            setResult(4000);
        }
    }

    Adapter adapter;

    /**
     * Renders one row per driver, showing position, name, distance, markup and level icon.
     */
    class Adapter extends UniversalAdapter<DriverBean>
    {

        public Adapter( Context context, int layoutId, List<DriverBean> mList )
        {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView( int position, ViewHolder holder, DriverBean driverBean )
        {
            TextView number_id = holder.getTextView(R.id.number_id);
            TextView name = holder.getTextView(R.id.name);
            TextView distince = holder.getTextView(R.id.distince);
            TextView prices = holder.getTextView(R.id.prices);
            ImageView tc_icon = holder.getImageView(R.id.tc_icon);

            // The position is zero-based, so the first row shows "1".
            number_id.setText("" + ( position+1 ));
            name.setText(driverBean.getName());
            distince.setText(driverBean.getDistance());
            // Wraps the markup in "+" and "元", so a markup of "20" shows as "+20元".
            prices.setText("+"+driverBean.getMarkup()+"元");
            // Level 2 gets the gold icon; any other level, including 0, gets silver.
            if (driverBean.getTc_level()==2)
                tc_icon.setImageResource(R.mipmap.gold_icon);
            else
                tc_icon.setImageResource(R.mipmap.silver_icon);

            // The row whose code equals mcode is shown as "我" in bold, with a larger red price.
            // Every style set here is undone in the else branch, so a row holder reused for
            // another driver keeps no leftover look.
            if (driverBean.getCode().equals(mcode))
            {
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
            }
            else
            {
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

    /**
     * Posts oper "markup" with the bill number, the chosen price and the distance. The price is
     * final so the callback can store it into addmoney.
     */
    private void confirmAdd( final String price, String distance )
    {
        AbRequestParams params = new AbRequestParams();
        params.put("no",no);
        params.put("oper","markup");
        params.put("price",price);
        params.put("distance",distance);

        SheetDoModel sheetDoModel = new SheetDoModel(this);
        sheetDoModel.sheetDo(params, new BaseModel.LoadListtener<String>()
        {
            @Override
            public void onLoadSuccess( String s )
            {
                ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this, ResultAnalysis.resMsg(s));
                addmoney = price;
                isMyAdd = true;
                // The button now reads "re-quote", and a later press sends a new markup through
                // this same path.
                btnOk.setText("重新报价");
            }

            @Override
            public void onLoadFail( int statusCode, String content )
            {
                // Status -1 fails silently; any other failure shows the server's message.
                if (statusCode == -1) return;
                ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this, ResultAnalysis.resMsg(content));
            }
        });

    }

    private GrabAddPriceActivity.MyBroadcastReciver myReceiver;

    private class MyBroadcastReciver extends BroadcastReceiver
    {

        @Override
        public void onReceive( Context context, Intent intent )
        {
            // The not-selected result is handled only while the screen is resumed, and only for
            // this bill's number. The success broadcast below has neither check.
            if (intent.getAction().equals(Constant.BROADCAST_16) && bShow
                    && TextUtils.equals(intent.getStringExtra("no"), no))  // 未选上
            {
                AbDialogUtil.showDialog(new GrabDialogView(GrabAddPriceActivity.this).init(6, R.mipmap.wenzi, "感谢您的参与", "您的报价未被选中", "返回首页"));
                stopTime();
            } else if (intent.getAction().equals(Constant.BROADCAST_15)) // 抢单成功
            {
                // The message includes addmoney, so it shows the last markup that succeeded, or an
                // empty amount if none did.
                AbDialogUtil.showDialog(new GrabDialogView(GrabAddPriceActivity.this).init(3, R.mipmap.sheng3, null, "恭喜您<font color=\"red\">+" + addmoney + "元</font>接单", "开始作业"));
                stopTime();
            }
        }

    }

    /**
     * True only between onResume and onPause.
     */
    boolean bShow = false;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the timer so no further ticks are posted once the screen is gone.
        stopTime();
        if (myReceiver != null)
        {
            unregisterReceiver(myReceiver);
        }
        bShow = false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        bShow = true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        bShow = false;
    }


    /**
     * Created on the thread that builds the activity, so messages are handled on the main thread,
     * where views may be touched. The TimerTask runs on the Timer's own thread and only posts
     * messages.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage( Message msg )
        {
            super.handleMessage(msg);
            Log.i(TAG, "handleMessage: "+( (Long)msg.obj));
            // msg.obj is the boxed countdown value from before the decrement. Starting from 3, the
            // ticks carry 3, 2, 1, 0 and then -1, which ends the bidding.
            if (  ( (Long)msg.obj) >=0 )
            {
                secondTv.setText(msg.obj+ "秒");
                loadData("driverlist");
            }
            else
            {
                stopTime();
                // Only a driver whose markup succeeded goes on to the result screen, with request
                // code 1000 and the bill number, total and markup.
                if (isMyAdd)
                    startActivityForResult(new Intent(GrabAddPriceActivity.this, GrabAddResultActivity.class).putExtra("billNo", no).putExtra("totalmoney",totalmoney).putExtra("addmoney",addmoney), 1000);
                else
                    ToastUtils.showCenterToastMessage(GrabAddPriceActivity.this, "竞价已结束");
            }
        }
    };
    Timer timer;
    TimerTask task;
    boolean timeStopped = false;

    private void startTimer() //启动秒表
    {
        timer = new Timer();
        task = new TimerTask()
        {
            @Override
            public void run()
            {
                //1秒钟循环
                Message message = new Message();
                // Post-decrement sends the current value and then lowers it. The first tick is
                // sent at once, because the delay is 0, so it shows the full countdown.
                message.obj = countdown--;
                handler.sendMessage(message);
            }
        };
        // First run is immediate, then one run every DELYED milliseconds.
        timer.schedule(task,0,DELYED);
    }

    /**
     * Safe to call more than once, because both fields are nulled after being cancelled. Once
     * called, a later setData does not start a new timer.
     */
    private void stopTime()
    {
        timeStopped = true;
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if (task != null)
        {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 4000, 5000 and 9000 from the result screen are passed unchanged to this
        // screen's caller, and the screen closes; any other code leaves it open.
        if (resultCode == 4000)
        {
            setResult(4000);
            finish();
        }
        else if (resultCode == 5000)
        {
            setResult(5000);
            finish();
        }
        else if (resultCode == 9000)
        {
            setResult(9000);
            finish();
        }
    }
}
