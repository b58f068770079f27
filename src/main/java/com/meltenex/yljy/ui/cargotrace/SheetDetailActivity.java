/*
 * Shows the details of one bill whose number arrives in the launching intent. onCreate asks the
 * presenter for the bill, and the presenter reports back through getDataSuccess or getDataFail. A
 * successful BillDetailBean goes to setView, which fills the labels and changes the layout by the
 * bill's category. It also builds the goods and extras text and splits the photos into two image
 * grids. The loaded bean is kept in a field so the total-info click can open a detail dialog on
 * it.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.photoview.ImageDetailAct;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.ui.cargotrace.bean.PhotoBean;
import com.meltenex.yljy.ui.cargotrace.view.DetailDialogView;
import com.meltenex.yljy.ui.grabbill.adapter.GrabImgAdapter;
import com.meltenex.yljy.widget.MyGridView;
import com.meltenex.yljy.ui.orderpage.SheetPressenter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.NumUtils;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Acts as both the activity and the MvpBaseView for its own SheetPressenter, so the presenter's
 * results come back into this class.
 */
public class SheetDetailActivity extends MvpActivity<SheetPressenter> implements MvpBaseView {

    String TAG = "SheetDetailActivity";
    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.left_billno)
    TextView leftBillno;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    @BindView(R.id.bill_no)
    TextView billNo;
    @BindView(R.id.user_car_type_title)
    TextView userCarTypeTitle;
    @BindView(R.id.user_car_text)
    TextView userCarText;
    @BindView(R.id.user_car_bottom_line)
    View userCarBottomLine;
    @BindView(R.id.grab_left_goods)
    TextView grabLeftGoods;
    @BindView(R.id.grab_googs)
    TextView grabGoogs;
    @BindView(R.id.grab_left_other)
    TextView grabLeftOther;
    @BindView(R.id.grab_other)
    TextView grabOther;
    @BindView(R.id.grab_left_goods_total)
    TextView grabLeftGoodsTotal;
    @BindView(R.id.grab_googs_total)
    TextView grabGoogsTotal;
    @BindView(R.id.text_yuan)
    TextView textYuan;
    @BindView(R.id.grab_goods_gridview)
    MyGridView grabGoodsGridview;
    @BindView(R.id.give_standard_start)
    TextView giveStandardStart;
    @BindView(R.id.give_standard_icon)
    ImageView giveStandardIcon;
    @BindView(R.id.give_standard_end)
    TextView giveStandardEnd;
    @BindView(R.id.chexing_title)
    TextView chexingTitle;
    @BindView(R.id.give_standard)
    TextView giveStandard;
    @BindView(R.id.chexing_context)
    TextView chexingContext;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.use_time)
    TextView useTime;
    @BindView(R.id.use_time_context)
    TextView useTimeContext;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.tel_context)
    TextView telContext;
    @BindView(R.id.addr)
    TextView addr;
    @BindView(R.id.addr_context)
    TextView addrContext;
    @BindView(R.id.shouhuo_addr)
    TextView shouhuoAddr;
    @BindView(R.id.shouhuo_addr_context)
    TextView shouhuoAddrContext;
    @BindView(R.id.length)
    TextView length;
    @BindView(R.id.length_context)
    TextView lengthContext;
    @BindView(R.id.grab_info_line2)
    View grabInfoLine2;
    @BindView(R.id.grab_total_info)
    TextView grabTotalInfo;
    @BindView(R.id.grab_total)
    TextView grabTotal;
    @BindView(R.id.grab_line1)
    TextView grabLine1;
    @BindView(R.id.bottom_title)
    TextView bottomTitle;
    @BindView(R.id.grab_left_total)
    TextView grabLeftTotal;
    @BindView(R.id.ewai_layout)
    TextView ewaiLayout;
    @BindView(R.id.ewai_layout1)
    RelativeLayout ewaiLayout1;
    @BindView(R.id.shouhuo_layout)
    LinearLayout shouhuoLayout;
    @BindView(R.id.grab_left_volume)
    TextView grabLeftVolume;
    @BindView(R.id.grab_volume)
    TextView grabVolume;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.grab_googs_line1)
    View grabGoogsLine1;
    @BindView(R.id.grab_googs_total_line1)
    View grabGoogsTotalLine1;
    @BindView(R.id.bottom_btn)
    LinearLayout bottomBtn;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.paisongGrid)
    MyGridView paisongGrid;

    /**
     * Bill number read from the "billNo" extra in onCreate and sent unchanged to the presenter; it
     * stays null if the extra is absent.
     */
    String no;
    /**
     * Last bean that passed setView's null checks; it stays null until data loads and is what the
     * total-info dialog receives.
     */
    BillDetailBean bean;

    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheet_detail);
        // Binding has to happen after setContentView and before any bound field is touched, or the
        // views would still be null.
        ButterKnife.bind(this);
        no = getIntent().getStringExtra("billNo");
        setMyTitle("订单详情", true, "", "", -1);
        // Asks for the single bill; the view callbacks below receive the outcome, so nothing is
        // drawn until then.
        mvpPresenter.getOneSheet(no, "");
    }

    @Override
    protected SheetPressenter createPresenter() {
        // The activity is passed twice, serving as context and as the view that receives results.
        return new SheetPressenter(this, this);
    }

    private void setView(BillDetailBean bean) {
        // Both null checks return before the field is assigned, so a bad response leaves any
        // previously shown bill and stored bean in place.
        if (bean == null) {
            ToastUtils.showCenterToastMessage(this, "服务器返回数据错误");
            return;
        }
        if (bean.getObj() == null) {
            ToastUtils.showCenterToastMessage(this,"服务器返回数据错误");
            return;
        }
        this.bean = bean;
        category = bean.getObj().getCategory();
        BillDetailBean.ObjBean objBean = bean.getObj();
        // Hides the bottom buttons only when a sender exists and its code differs from the current
        // user's mcode; with no sender they stay visible.
        if(objBean.getSender()!=null&&!AppUtils.getCurrentUser(SheetDetailActivity.this).getMcode().equals(objBean.getSender().getCode())){
            bottomBtn.setVisibility(View.GONE);
        }
        //单号
        billNo.setText(objBean.getNo());
        CarGoBean cargoBean = objBean.getCargo();
        // Category picks the layout: 4 and 5 show insurance fee with declared value (insurefee 12,
        // insure 3000 gives "12元  (货物价值3000元)"), 7 turns the screen into a dispatch-price view,
        // and any other value only sets the label.
        if (objBean.getCategory() == 4) {// 即时调车
            userCarText.setText("即时调车");
            setNText(grabGoogsTotal, objBean.getCargo().getInsurefee()+"元  (货物价值"+objBean.getCargo().getInsure()+"元)");
        } else if (objBean.getCategory() == 5) {
            userCarText.setText("长途配送");
            setNText(grabGoogsTotal, objBean.getCargo().getInsurefee()+"元  (货物价值"+objBean.getCargo().getInsure()+"元)");
        } else if (objBean.getCategory() == 7) {
            userCarText.setText("长途自主调车");
            //货物详单不显示
            grabGoogsLine1.setVisibility(View.GONE);
            grabLeftVolume.setVisibility(View.GONE);
            grabVolume.setVisibility(View.GONE);
            bottomTitle.setText("调车信息");
            grabLeftGoodsTotal.setText("调车价格");
            // Html.fromHtml is what renders the font tag, so the invoice price appears in red
            // followed by the unit.
            grabGoogsTotal.setText(Html.fromHtml("<font color='#fb0000'>" + cargoBean.getInvoiceprice()+"</font>元"));
            grabLeftTotal.setText("自主调车");
            grabTotalInfo.setVisibility(View.GONE);
            grabTotal.setVisibility(View.GONE);
            textYuan.setText("");
            ewaiLayout.setVisibility(View.GONE);
            ewaiLayout1.setVisibility(View.GONE);
            grabGoodsGridview.setVisibility(View.GONE);
        } else {
            userCarText.setText("其他");
        }
        setNText(giveStandardStart, objBean.getCargo().getStartstandard());
        setNText(giveStandardEnd, objBean.getCargo().getEndstandard());
        // The vehicle type row is only filled when a requirement exists; the description is
        // appended straight after it with no separator.
        if (!TextUtils.isEmpty(objBean.getCargo().getVehtypereq())) {
            setNText(chexingContext, objBean.getCargo().getVehtypereq() + objBean.getCargo().getVehtypedesc());
        }
        useTimeContext.setText(NumUtils.formatTitleTime(objBean.getCargo().getTimereq(), objBean.getCargo().getTimereqlabel()));
        setNText(telContext, objBean.getCargo().getStartphone());
        // The start street is appended only when it is non-empty and not the literal text "null",
        // so name "A" with street "null" shows "A ".
        if (!TextUtils.isEmpty(cargoBean.getStartp().getName())) {
            addrContext.setText(cargoBean.getStartp().getName() + " " + ((!TextUtils.isEmpty(cargoBean.getStartstree())&&!cargoBean.getStartstree().equals("null")) ? cargoBean.getStartstree() : ""));
        }
        // Only the first end point is shown, with its phone appended directly after the street;
        // without a list, an endcount of 3 gives "约3个站点", and 0 clears the row.
        if (objBean.getCargo().getEndplist() != null && objBean.getCargo().getEndplist().size() > 0) {
            CarGoBean.EndplistBean endplistBean = objBean.getCargo().getEndplist().get(0);
            shouhuoAddrContext.setText(endplistBean.getName() + " " + ((!TextUtils.isEmpty(objBean.getCargo().getEndstreet())&&!objBean.getCargo().getEndstreet().equals("null")) ? objBean.getCargo().getEndstreet() : "") + endplistBean.getPhoneno());
        } else {
            if (objBean.getCargo().getEndcount() != 0) {
                setNText(shouhuoAddrContext, "约" + objBean.getCargo().getEndcount() + "个站点");
            } else {
                setNText(shouhuoAddrContext, "");
            }
        }
        setNText(telContext, objBean.getCargo().getStartphone());

        // Distance comes as a string in metres and is divided by 1000, so "12500" becomes 12.5
        // before NumUtils formats it; empty or "null" shows zero, and any other non-numeric text
        // makes Float.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(objBean.getCargo().getDistance())) {
            lengthContext.setText("约0公里");
        } else {
            if (objBean.getCargo().getDistance().equals("null")) {
                lengthContext.setText("约0公里");
            } else {
                lengthContext.setText("约" + NumUtils.getTwoF(Float.valueOf(Float.valueOf(objBean.getCargo().getDistance()) / 1000)) + "公里");
            }
        }

        // Goods line is cate, desc, weight and piece count, each followed by a space; missing
        // weight or pieces are replaced by a placeholder saying they await on-site registration by
        // the driver.
        StringBuffer sbzhonglei = new StringBuffer();
        if (cargoBean.getCate() != null)
            sbzhonglei.append(cargoBean.getCate() + " ");
        if (cargoBean.getDesc() != null)
            sbzhonglei.append(cargoBean.getDesc() + " ");
        // Weight that already contains the placeholder text is treated as missing, so the
        // placeholder is written once and not twice.
        if(!TextUtils.isEmpty(cargoBean.getWeight())&&!cargoBean.getWeight().equals("null")&&!cargoBean.getWeight().contains("待司机现场登记")){
            sbzhonglei.append(cargoBean.getWeight() + " ");
        }else {
            sbzhonglei.append("体积重量：" + "待司机现场登记"+ " ");
        }
        // A count of zero or less moves the pieces placeholder onto a new line instead of printing
        // "0件".
        if(cargoBean.getPieces()>0){
            sbzhonglei.append(cargoBean.getPieces()+"件");
        }else {
            sbzhonglei.append("\n"+"件数：" + "待司机现场登记");
        }
        setNText(grabGoogs, sbzhonglei.toString());

        // Extras text is the memo followed by one phrase per added flag equal to 1; tray count and
        // collection amount are appended on their own checks, whatever their flags hold.
        StringBuffer sb = new StringBuffer();
        if (cargoBean.getMemo() != null)
            sb.append(cargoBean.getMemo() + " ");
        if (cargoBean.getAdded1() == 1)
            sb.append("需手推车 ");
        if (cargoBean.getAdded2() == 1)
            sb.append("需纸制回单 ");
        if (cargoBean.getAdded3() == 1)
            sb.append("含托盘包装 ");
        if (cargoBean.getTraycount() > 0)
            sb.append("(" + cargoBean.getTraycount() + "个) ");
        if (cargoBean.getAdded4() == 1)
            sb.append("含代收回款 ");
        if (cargoBean.getCollection() > 0)
            sb.append("(" + cargoBean.getCollection() + "元)");
        // Only the width is checked before the volume is shown; length and height are printed as
        // they come.
        if(cargoBean.getLargeonewidth()!=null&&!cargoBean.getLargeonewidth().equals("")){
            grabVolume.setText(cargoBean.getLargeonelong()+"厘米*"+cargoBean.getLargeonewidth()+"厘米*"+cargoBean.getLargeoneheight()+"厘米");
        }
        setNText(grabOther, sb.toString());
        // The total is turned into a string first, so a null object becomes "null" and checkText
        // shows it as "0".
        grabTotal.setText(checkText(objBean.getCargo().getTotal() + ""));
        /**
         * 货物图片
         */
        ArrayList<String> goodsList = new ArrayList<>();

        /**
         *
         * 派送单图片
         */
        ArrayList<String> paisongList = new ArrayList<>();

        // Photos are split by phototype, 0 to the goods grid and -1 to the delivery grid; any
        // other type is dropped, and each path is turned into a full URL by
        // URLContent.getMediaUrl.
        if (bean.getObj().getPhotoes() != null && bean.getObj().getPhotoes().size() > 0) {
            for (PhotoBean photoBean : bean.getObj().getPhotoes()) {
                if (photoBean.getPhototype() == 0) {
                    goodsList.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                } else if (photoBean.getPhototype() == -1) {
                    paisongList.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                }
            }
        }
        initGoodsImgs(goodsList);
        initPaiSongImgs(paisongList);
        // Returns to the top once the content has been refilled.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Each call sets a new adapter on the delivery grid, replacing the previous one; a tap opens
     * ImageDetailAct at the tapped position with the whole list so the viewer can page through it.
     */
    private void initPaiSongImgs(ArrayList<String> stringList) {
        GrabImgAdapter adapter = new GrabImgAdapter(getApplicationContext(), stringList);
        paisongGrid.setAdapter(adapter);
        paisongGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ImageDetailAct.class);
                intent.putExtra("INTENT_EXTRA_IMAGE_INDEX", position);
                intent.putExtra("INTENT_EXTRA_IMAGE_LIST", stringList);
                startActivity(intent);
            }
        });
    }


    /**
     * Maps empty text and the literal string "null" to "0", so a missing total shows as zero; any
     * other text is returned unchanged.
     */
    private String checkText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "0";
        } else {
            if (text.equals("null")) {
                text = "0";
            }
        }
        return text;
    }

    /**
     * Same wiring as the delivery grid, but for the goods photos; the click handler holds the list
     * passed in for this call.
     */
    private void initGoodsImgs(ArrayList<String> stringList) {
        GrabImgAdapter adapter = new GrabImgAdapter(getApplicationContext(), stringList);
        grabGoodsGridview.setAdapter(adapter);
        grabGoodsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ImageDetailAct.class);
                intent.putExtra("INTENT_EXTRA_IMAGE_INDEX", position);
                intent.putExtra("INTENT_EXTRA_IMAGE_LIST", stringList);
                startActivity(intent);
            }
        });
    }

    /**
     * A null value sets empty text instead of leaving the view's old text in place.
     */
    private void setNText(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    @Override
    public void leftBtnClick(View v) {
        // The superclass runs its own handling first; finish then closes the screen.
        super.leftBtnClick(v);
        finish();
    }

    @OnClick({R.id.grab_total_info, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.grab_total_info:
                // Dialog mode 0 is built with the stored bean, which is still null if data has not
                // arrived yet.
                DetailDialogView detailDialogView = new DetailDialogView(this, 0);
                detailDialogView.init(bean);
                break;
            case R.id.save_btn:
                break;
        }
    }

    @Override
    public void getDataSuccess(BaseBean obj) {
        // Only BillDetailBean results reach setView; any other BaseBean is ignored.
        if (obj instanceof BillDetailBean) {
            setView((BillDetailBean) obj);
        }
    }

    @Override
    public void getDataFail(String msg) {
        // The failure message is shown in a centred toast and the views keep whatever they already
        // showed.
        ToastUtils.showCenterToastMessage(SheetDetailActivity.this, msg);
    }
}
