/*
 * Shows the detail of one bill. onCreate binds the views, reads the ticketno and plateno extras
 * and calls initData, which posts ticketno to api/getonebill/. A response accepted by
 * ResultAnalysis is parsed with Gson into a TicketDetail, which fills up to three progress steps
 * plus the amount, payment method, account, time and order number. showProgressDialog runs when
 * the request starts and removeDialog when it finishes. The left title button finishes the screen;
 * the right one calls TicketUtils.showShareView, or toLogin when there is no current user.
 */
package com.meltenex.yljy.ticket;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.startNew.myutils.NumUtils;
import com.meltenex.yljy.startNew.myutils.ULog;
import com.meltenex.yljy.ticket.model.TicketDetail;
import com.meltenex.yljy.ticket.util.TicketUtils;
import com.meltenex.yljy.util.AppUtils;

public class PayDetailAct extends MyActivity {

    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.titile_fangshi)
    TextView titileFangshi;
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.pay_pro)
    TextView payPro;
    @BindView(R.id.pro_text1)
    TextView proText1;
    @BindView(R.id.pro_text2)
    TextView proText2;
    @BindView(R.id.pro_time1)
    TextView proTime1;
    @BindView(R.id.pro_time2)
    TextView proTime2;
    @BindView(R.id.titile_zhanghu)
    TextView titileZhanghu;
    @BindView(R.id.pay_zhanghu)
    TextView payZhanghu;
    @BindView(R.id.titile_shijian)
    TextView titileShijian;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.titile_no)
    TextView titileNo;
    @BindView(R.id.pay_no)
    TextView payNo;
    @BindView(R.id.chepaihao)
    TextView chepaihao;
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
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.pro_text3)
    TextView proText3;
    @BindView(R.id.pro_time3)
    TextView proTime3;
    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    /**
     * ticketno keys the request, while plateno is only shown in the label; both are null when the
     * extras are absent.
     */
    String plateno, ticketno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view and throws if a required id is missing.
        ButterKnife.bind(this);
        ticketno = getIntent().getStringExtra("ticketno");
        plateno = getIntent().getStringExtra("plateno");
        // Runs after binding, since the response callbacks write to the bound view fields.
        initData();
    }

    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("ticketno", ticketno);
        mAbHttpUtil.post2("api/getonebill/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                ULog.logE(TAG, "onSuccess" + content);
                // Nothing is parsed or shown unless resState accepts the raw response.
                if (ResultAnalysis.resState(content, PayDetailAct.this)) {
                    TicketDetail detail = new Gson().fromJson(content, TicketDetail.class);
                    // A null process list skips the whole timeline, but the summary fields below
                    // are still filled.
                    if (detail.getObj().getProcess() != null) {
                        Log.i(TAG, "onSuccess: " + detail.getObj().getProcess().size());
                        // The three blocks run in order; each shows its own step while hiding the
                        // later ones, which the next block may show again. With two steps, the
                        // first block hides img2, img3 and both connectors, then the second shows
                        // img2 and imgLine1, leaving img3 and imgLine2 hidden. Steps beyond the
                        // third are never shown.
                        if (detail.getObj().getProcess().size() > 0) {
                            Log.i(TAG, "onSuccess1: ");
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.GONE);
                            img3.setVisibility(View.GONE);
                            imgLine1.setVisibility(View.GONE);
                            imgLine2.setVisibility(View.GONE);
                            // A doneflag of exactly 1 gets the checked icon; any other value gets
                            // the unchecked one.
                            if (detail.getObj().getProcess().get(0).getDoneflag() == 1) {
                                img1.setImageResource(R.drawable.blue_check);
                            } else {
                                img1.setImageResource(R.drawable.black_uncheck);
                            }
                            proText1.setVisibility(View.VISIBLE);
                            proText2.setVisibility(View.GONE);
                            proText3.setVisibility(View.GONE);
                            proText1.setText(detail.getObj().getProcess().get(0).getDesc());
                            // The text gets trans_text_green whether or not the step is done; only
                            // the icon reflects doneflag.
                            proText1.setTextColor(getResources().getColor(R.color.trans_text_green));
                            proTime1.setVisibility(View.VISIBLE);
                            proTime2.setVisibility(View.GONE);
                            proTime3.setVisibility(View.GONE);
                            proTime1.setText(NumUtils.formatTitleTime(detail.getObj().getProcess().get(0).getLastmodify()));
                        }
                        if (detail.getObj().getProcess().size() > 1) {
                            Log.i(TAG, "onSuccess2: ");
                            img2.setVisibility(View.VISIBLE);
                            img3.setVisibility(View.GONE);
                            imgLine1.setVisibility(View.VISIBLE);
                            imgLine2.setVisibility(View.GONE);
                            // The connector to the second step appears only once that step exists.
                            imgLine1.setBackgroundColor(getResources().getColor(R.color.trans_text_green));
                            if (detail.getObj().getProcess().get(1).getDoneflag() == 1) {
                                img2.setImageResource(R.drawable.blue_check);
                            } else {
                                img2.setImageResource(R.drawable.black_uncheck);
                            }
                            proText2.setVisibility(View.VISIBLE);
                            proText3.setVisibility(View.GONE);
                            proText2.setText(detail.getObj().getProcess().get(1).getDesc());
                            proText2.setTextColor(getResources().getColor(R.color.trans_text_green));
                            proTime2.setVisibility(View.VISIBLE);
                            proTime3.setVisibility(View.GONE);
                            Log.i(TAG, "onSuccess: " + NumUtils.formatTitleTime(detail.getObj().getProcess().get(1).getLastmodify()));
                            proTime2.setText(NumUtils.formatTitleTime(detail.getObj().getProcess().get(1).getLastmodify()));
                        }
                        if (detail.getObj().getProcess().size() > 2) {
                            Log.i(TAG, "onSuccess3: ");
                            img3.setVisibility(View.VISIBLE);
                            imgLine2.setVisibility(View.VISIBLE);
                            imgLine2.setBackgroundColor(getResources().getColor(R.color.trans_text_green));
                            if (detail.getObj().getProcess().get(2).getDoneflag() == 1) {
                                img3.setImageResource(R.drawable.blue_check);
                            } else {
                                img3.setImageResource(R.drawable.black_uncheck);
                            }
                            proText3.setVisibility(View.VISIBLE);
                            proText3.setText(detail.getObj().getProcess().get(2).getDesc());
                            proText3.setTextColor(getResources().getColor(R.color.trans_text_green));
                            proTime3.setVisibility(View.VISIBLE);
                            proTime3.setText(NumUtils.formatTitleTime(detail.getObj().getProcess().get(2).getLastmodify()));
                        }
                    }
                    // The amount is appended as returned, with no number formatting.
                    payMoney.setText("实际付款：¥" + detail.getObj().getMoney());
                    // A missing plateno extra appears as the text null here, because Java string
                    // concatenation prints a null reference that way.
                    chepaihao.setText(plateno + "  "+"罚单代缴");
                    payWay.setText(detail.getObj().getTargetdesc());
                    payZhanghu.setText(detail.getObj().getTargetwhat());
                    // The step times and the bill time all go through NumUtils.formatTitleTime, so
                    // every date on the screen shares its format.
                    payTime.setText(NumUtils.formatTitleTime(detail.getObj().getAddtime()));
                    payNo.setText(detail.getObj().getOrderno());
                }
            }

            @Override
            public void onStart() {
                com.umeng.socialize.utils.Log.d(TAG, "onStart");
                // Paired with removeDialog in onFinish, so the dialog covers the whole request.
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
                // Failures go to the base activity's shared failureDeal.
                failureDeal(statusCode, content, error);
            }
        });
    }


    /**
     * Both title buttons route here, and the clicked view's id decides the branch.
     */
    @OnClick({R.id.left_back_btn, R.id.right_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back_btn:
                finish();
                break;
            case R.id.right_back_btn:
                UserInfo userInfo = AppUtils.getCurrentUser(PayDetailAct.this);
                // A null current user means nobody is logged in, so the share view opens only for
                // a logged-in user.
                if (userInfo == null) {
                    toLogin();
                } else {
                    TicketUtils.showShareView(PayDetailAct.this,userInfo);
                }
                break;
        }
    }
}
