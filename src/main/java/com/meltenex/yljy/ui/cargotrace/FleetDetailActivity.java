/*
 * Shows the details of one fleet order whose bill number arrives as the "billNo" intent extra.
 * onCreate inflates the layout, binds the views, sets the title and asks SheetModel for the order.
 * A successful load passes the BillDetailBean to setView, which fills the text views from its
 * FleetBean, shows the voice button only when a voice URL exists, and creates the playback
 * animator. The voice button then toggles between playing that URL through the shared MediaUtil
 * instance and stopping it, keeping the icon animation in step with the audio.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.ui.orderpage.SheetModel;
import com.meltenex.yljy.bean.FleetBean;
import com.meltenex.yljy.ui.grabbill.adapter.VoicePlayingBgUtil;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.MediaUtil;
import com.meltenex.yljy.utils.ToastUtils;

public class FleetDetailActivity extends MyActivity {

    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.titleview)
    RelativeLayout titleview;
    @BindView(R.id.left_billno)
    TextView leftBillno;
    @BindView(R.id.grab_line1)
    TextView grabLine1;
    @BindView(R.id.bill_no)
    TextView billNo;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.user_car_type_title)
    TextView userCarTypeTitle;
    @BindView(R.id.user_car_text)
    TextView userCarText;
    @BindView(R.id.user_car_bottom_line)
    View userCarBottomLine;
    @BindView(R.id.use_time)
    TextView useTime;
    @BindView(R.id.use_time_context)
    TextView useTimeContext;
    @BindView(R.id.give_standard)
    TextView giveStandard;
    @BindView(R.id.give_standard_start)
    TextView giveStandardStart;
    @BindView(R.id.grab_info_line2)
    View grabInfoLine2;
    @BindView(R.id.chexing_title)
    TextView chexingTitle;
    @BindView(R.id.chexing_context)
    TextView chexingContext;
    @BindView(R.id.car_user_info)
    TextView carUserInfo;
    @BindView(R.id.car_user_textv)
    TextView carUserTextv;
    @BindView(R.id.goods_info)
    TextView goodsInfo;
    @BindView(R.id.voice_info)
    TextView voiceInfo;
    @BindView(R.id.msg_voice_iv)
    ImageView msgVoiceIv;
    @BindView(R.id.msg_seconds_tv)
    TextView msgSecondsTv;
    @BindView(R.id.voice_button)
    LinearLayout voiceButton;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Relative voice path from the loaded FleetBean, null until setView runs; both the duration
     * lookup and playback prefix it with URLContent.URL_PRE before passing it through
     * URLContent.getUrl.
     */
    String url;
    @BindView(R.id.good_info_tv)
    TextView goodInfoTv;
    /**
     * Drives the animation on msgVoiceIv and is created by setXml2FrameAnim1 after data has
     * loaded; its isStart flag decides whether a click plays or stops.
     */
    VoicePlayingBgUtil playBgUtil;
    /**
     * Bill number from the launching intent, used both as the request key and as the text shown in
     * billNo.
     */
    private String no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_fleet);
        // Binding must come before initData, because setView writes into the bound views.
        ButterKnife.bind(this);
        no = getIntent().getStringExtra("billNo");
        setMyTitle("订单详情", true, "", "", -1);
        initData();
    }


    void initData() {
        SheetModel model = new SheetModel(this);
        // The second argument is passed as null. Failures land in onLoadFail, which does nothing,
        // so the screen keeps its layout defaults.
        model.getOneSheet(no, null, new BaseModel.LoadListtener<BillDetailBean>() {
            @Override
            public void onLoadSuccess(BillDetailBean t) {
                setView(t);
            }

            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }


    /**
     * Fills the screen from a loaded order. A null bean or null obj shows a centered toast and
     * stops; a null fleet returns silently; in all three cases no view is filled.
     */
    private void setView(BillDetailBean t) {
        if (t == null) {
            ToastUtils.showCenterToastMessage(this,"服务器返回数据错误");
            return;
        }
        if (t.getObj() == null) {
            ToastUtils.showCenterToastMessage(this,"服务器返回数据错误");
            return;
        }

        FleetBean fleetBean = t.getObj().getFleet();
        if (fleetBean == null) {
            return;
        }
        // The bill number shown comes from the intent, not from the response.
        billNo.setText(no);
        // Puts a space before each vehicle type, so ["A", "B"] becomes " A B".
        String info = "";
        for (String s : fleetBean.getVehtypes()) {
            info += " " + s;
        }
        userCarText.setText(info);
        useTimeContext.setText(NumUtils.formatTitleTime(fleetBean.getTimereq()));
        giveStandardStart.setText(fleetBean.getOverrun());
        chexingContext.setText(fleetBean.getFeevalue());
        carUserTextv.setText(fleetBean.getVehman()+"  "+fleetBean.getVehphone());
        goodInfoTv.setText(fleetBean.getVoiceword());
        url=fleetBean.getVoiceurl();
        // Uses the same emptiness test as the duration block below, so the seconds label is filled
        // only when the button is shown.
        voiceButton.setVisibility(TextUtils.isEmpty(fleetBean.getVoiceurl()) ? View.GONE : View.VISIBLE);
        if(!TextUtils.isEmpty(url)) {
            // The duration is in milliseconds; integer division plus one gives whole seconds
            // rounded up, e.g. 2500 gives 2 + 1 = 3, while an exact 3000 shows 4.
            long durtion = MediaUtil.getInstance().getDuration(URLContent.getUrl(URLContent.URL_PRE + url), getApplicationContext());
            msgSecondsTv.setText((durtion / 1000 + 1) + "′′");
        }
        // Each successful load builds a new animator bound to msgVoiceIv.
        setXml2FrameAnim1();
    }

    /**
     * The handler only logs whatever message the animator sends it.
     */
    private void setXml2FrameAnim1() {
        playBgUtil = new VoicePlayingBgUtil(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.i(MyActivity.TAG, "handleMessage: " + msg.obj);
            }
        });
        playBgUtil.setImageView(msgVoiceIv);
    }

    @OnClick(R.id.voice_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voice_button:
                // While the animation runs, a click stops both the animation and the shared
                // player.
                if (playBgUtil.isStart) {
                    playBgUtil.stopPlay();
                    MediaUtil.getInstance().stop();
                } else {
                    // The animation starts even when url is empty, in which case no audio is
                    // played.
                    playBgUtil.voicePlay();
                    if(!TextUtils.isEmpty(url)) {
                        // The listener is registered before play so that when playback ends on its
                        // own, the icon animation stops as well.
                        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                            @Override
                            public void onStop() {
                                playBgUtil.stopPlay();
                                Log.i(MyActivity.TAG, "onStop: ");
                            }
                        });
                        MediaUtil.getInstance().play(URLContent.getUrl(URLContent.URL_PRE + url), getApplicationContext());
                    }
                }
                break;
        }
    }
}
