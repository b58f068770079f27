/*
 * Shows the payment detail for one ticket. It reads ticketno and plateno from the starting intent,
 * posts ticketno to api/getonebill/ and fills the screen from the reply. Up to three process steps
 * are drawn as an icon, a connecting line, a description and a time, and each later step reveals
 * its own row and the line before it. A progress dialog covers the request from onStart to
 * onFinish, and failures go to failureDeal. The title bar buttons either close the screen or
 * share, sending the user to login first when no one is signed in.
 */
package com.meltenex.yljy.ui.ticket;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.bean.TicketDetail;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.ticket.util.TicketUtils;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.NumUtils;

public class PayDetailAct extends MyActivity {
    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img_line1)
    TextView imgLine1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img_line2)
    TextView imgLine2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.pay_pro)
    TextView payPro;
    @BindView(R.id.pro_text1)
    TextView proText1;
    @BindView(R.id.pro_text2)
    TextView proText2;
    @BindView(R.id.pro_text3)
    TextView proText3;
    @BindView(R.id.pro_time1)
    TextView proTime1;
    @BindView(R.id.pro_time2)
    TextView proTime2;
    @BindView(R.id.pro_time3)
    TextView proTime3;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.chepaihao)
    TextView chepaihao;
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.pay_zhanghu)
    TextView payZhanghu;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.pay_no)
    TextView payNo;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.titile_fangshi)
    TextView titileFangshi;
    @BindView(R.id.titile_zhanghu)
    TextView titileZhanghu;
    @BindView(R.id.titile_no)
    TextView titileNo;
    @BindView(R.id.titile_shijian)
    TextView titileShijian;
    /**
     * Ticket number sent as the request's ticketno parameter; it is null if the intent has no such
     * extra.
     */
    String ticketno;
    /**
     * Plate number shown in the header text; it is not sent in the request.
     */
    String plateno;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        // Binds the @BindView fields and the @OnClick handler, so it must follow setContentView
        // for the views to exist.
        ButterKnife.bind(this);
        ticketno = getIntent().getStringExtra("ticketno");
        plateno = getIntent().getStringExtra("plateno");
        initData();
    }
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("ticketno", ticketno);

        mAbHttpUtil.post2("api/getonebill/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // The reply is parsed only when ResultAnalysis.resState accepts it.
                if (ResultAnalysis.resState(content, PayDetailAct.this)) {
                    TicketDetail bean = new Gson().fromJson(content, TicketDetail.class);

                    // With a null process list, the step views keep their layout defaults and only
                    // the payment fields below are filled.
                    if (bean.getObj().getProcess() != null) {
                        Log.i(TAG, "onSuccess: "+bean.getObj().getProcess().size());
                        // The three size checks run in order, and each one overrides visibility
                        // set by the earlier ones. Example, size 3: the first block hides img2 and
                        // img3, the second shows img2 and line1, and the third shows img3 and
                        // line2, so all three steps end up visible. With size 2, img3 and line2
                        // stay hidden.
                        if (bean.getObj().getProcess().size() > 0) {
                            Log.i(TAG, "onSuccess1: ");
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.GONE);
                            img3.setVisibility(View.GONE);
                            imgLine1.setVisibility(View.GONE);
                            imgLine2.setVisibility(View.GONE);
                            // A doneflag of 1 shows the checked icon; any other value shows the
                            // unchecked one.
                            if (bean.getObj().getProcess().get(0).getDoneflag() == 1) {
                                img1.setImageResource(R.drawable.blue_check);
                            } else {
                                img1.setImageResource(R.drawable.black_uncheck);
                            }
                            proText1.setVisibility(View.VISIBLE);
                            proText2.setVisibility(View.GONE);
                            proText3.setVisibility(View.GONE);
                            proText1.setText(bean.getObj().getProcess().get(0).getDesc());
                            proText1.setTextColor(getResources().getColor(R.color.trans_text_green));
                            proTime1.setVisibility(View.VISIBLE);
                            proTime2.setVisibility(View.GONE);
                            proTime3.setVisibility(View.GONE);
                            // Step times go through NumUtils.formatTitleTime, the same formatter
                            // used for addtime below.
                            proTime1.setText(NumUtils.formatTitleTime(bean.getObj().getProcess().get(0).getLastmodify()));

                        }
                        if (bean.getObj().getProcess().size() > 1) {
                            Log.i(TAG, "onSuccess2: ");
                            img2.setVisibility(View.VISIBLE);
                            img3.setVisibility(View.GONE);
                            imgLine1.setVisibility(View.VISIBLE);
                            imgLine2.setVisibility(View.GONE);
                            // Once a second step exists, the connecting line gets the same green
                            // as the step text.
                            imgLine1.setBackgroundColor(getResources().getColor(R.color.trans_text_green));
                            if (bean.getObj().getProcess().get(1).getDoneflag() == 1) {
                                img2.setImageResource(R.drawable.blue_check);
                            } else {
                                img2.setImageResource(R.drawable.black_uncheck);
                            }
                            proText2.setVisibility(View.VISIBLE);
                            proText3.setVisibility(View.GONE);
                            proText2.setText(bean.getObj().getProcess().get(1).getDesc());
                            proText2.setTextColor(getResources().getColor(R.color.trans_text_green));
                            proTime2.setVisibility(View.VISIBLE);
                            proTime3.setVisibility(View.GONE);
                            Log.i(TAG, "onSuccess: " + NumUtils.formatTitleTime(bean.getObj().getProcess().get(1).getLastmodify()));
                            proTime2.setText(NumUtils.formatTitleTime(bean.getObj().getProcess().get(1).getLastmodify()));

                        }
                        // Entries past the third are not shown, since the layout has only three
                        // step rows.
                        if (bean.getObj().getProcess().size() > 2) {
                            Log.i(TAG, "onSuccess3: ");
                            img3.setVisibility(View.VISIBLE);
                            imgLine2.setVisibility(View.VISIBLE);
                            imgLine2.setBackgroundColor(getResources().getColor(R.color.trans_text_green));
                            if (bean.getObj().getProcess().get(2).getDoneflag() == 1) {
                                img3.setImageResource(R.drawable.blue_check);
                            } else {
                                img3.setImageResource(R.drawable.black_uncheck);
                            }
                            proText3.setVisibility(View.VISIBLE);
                            proText3.setText(bean.getObj().getProcess().get(2).getDesc());
                            proText3.setTextColor(getResources().getColor(R.color.trans_text_green));
                            proTime3.setVisibility(View.VISIBLE);
                            proTime3.setText(NumUtils.formatTitleTime(bean.getObj().getProcess().get(2).getLastmodify()));
                        }

                    }
                    // The payment fields are filled whenever the reply is accepted, whether or not
                    // a process list exists.
                    payMoney.setText("实际付款：¥" + bean.getObj().getMoney());
                    // Header text joins the plate number from the intent with a fixed label.
                    chepaihao.setText(plateno + "  罚单代缴");
                    payWay.setText(bean.getObj().getTargetdesc());
                    payZhanghu.setText(bean.getObj().getTargetwhat());
                    payTime.setText(NumUtils.formatTitleTime(bean.getObj().getAddtime()));
                    payNo.setText(bean.getObj().getOrderno());
                }
            }

            @Override
            public void onStart() {
                com.umeng.socialize.utils.Log.d(TAG, "onStart");
                // The loading dialog stays up until onFinish removes it.
                showProgressDialog("载入中...");
            }

            @Override
            public void onFinish() {
                com.umeng.socialize.utils.Log.d(TAG, "onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                com.umeng.socialize.utils.Log.d(TAG, "onFailure");
                // Failures are passed to failureDeal with the status code, body and error.
                failureDeal(statusCode, content, error);
            }
        });
    }
    @OnClick({R.id.left_back_btn, R.id.right_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back_btn:
                finish();
                break;
            case R.id.right_back_btn:
                // Sharing needs a signed-in user: with none, toLogin is called instead of
                // TicketUtils.showShareView.
                UserInfo user = AppUtils.getCurrentUser(this);
                if (user == null) {
                    toLogin();
                } else {
                    TicketUtils.showShareView(this, user);
                }
                break;
        }
    }
}
