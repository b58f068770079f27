/*
 * Shows the details of one freight bill whose number arrives in the "billNo" intent extra.
 * onCreate binds the views and asks SheetModel for the bill, and the loaded bean is passed to
 * setView, which fills text rows and two photo grids. The layout varies by the bill's category.
 * The loaded bean and its category are kept in fields so the click handler can later open a fee
 * dialog or hand the bean to a main-tab fragment.
 */
package com.meltenex.yljy.cargotrace;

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

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.photoview.ImageDetailAct;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.cargotrace.bean.PhotoBean;
import com.meltenex.yljy.cargotrace.view.DetailDialogView;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.startNew.MainTabActNew;
import com.meltenex.yljy.startNew.cityfreight.fragment.BaoZhuanCheFrm;
import com.meltenex.yljy.startNew.cityfreight.model.SheetModel;
import com.meltenex.yljy.startNew.grabbill.adapter.GrabImgAdapter;
import com.meltenex.yljy.startNew.grabbill.view.MyGridView;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.longfreight.LongAllocaFrm;
import com.meltenex.yljy.startNew.myutils.NumUtils;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

import java.util.ArrayList;

/**
 * Every view field below is injected by ButterKnife.bind in onCreate, so none of them can be
 * touched before that call.
 */
public class SheetDetailActivity extends MyActivity {


    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    @BindView(R.id.grab_left_goods)
    TextView grabLeftGoods;
    @BindView(R.id.grab_googs)
    TextView grabGoogs;
    @BindView(R.id.grab_googs_line1)
    View grabGoogsLine1;
    @BindView(R.id.grab_left_volume)
    TextView grabLeftVolume;
    @BindView(R.id.grab_volume)
    TextView grabVolume;
    @BindView(R.id.grab_googs_total_line1)
    View grabGoogsTotalLine1;
    @BindView(R.id.grab_left_goods_total)
    TextView grabLeftGoodsTotal;
    @BindView(R.id.grab_googs_total)
    TextView grabGoogsTotal;
    @BindView(R.id.grab_goods_gridview)
    MyGridView grabGoodsGridview;
    @BindView(R.id.grab_info_line2)
    View grabInfoLine2;
    @BindView(R.id.grab_left_other)
    TextView grabLeftOther;
    @BindView(R.id.grab_other)
    TextView grabOther;
    @BindView(R.id.grab_line1)
    TextView grabLine1;
    @BindView(R.id.grab_total)
    TextView grabTotal;
    @BindView(R.id.grab_left_total)
    TextView grabLeftTotal;
    @BindView(R.id.grab_total_info)
    TextView grabTotalInfo;
    @BindView(R.id.shouhuo_addr_context)
    TextView shouhuoAddrContext;
    @BindView(R.id.shouhuo_addr)
    TextView shouhuoAddr;
    @BindView(R.id.shouhuo_layout)
    LinearLayout shouhuoLayout;
    @BindView(R.id.length_context)
    TextView lengthContext;
    @BindView(R.id.length)
    TextView length;
    @BindView(R.id.addr_context)
    TextView addrContext;
    @BindView(R.id.addr)
    TextView addr;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.chexing_context)
    TextView chexingContext;
    @BindView(R.id.chexing_title)
    TextView chexingTitle;
    @BindView(R.id.use_time_context)
    TextView useTimeContext;
    @BindView(R.id.use_time)
    TextView useTime;
    @BindView(R.id.tel_context)
    TextView telContext;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.user_car_text)
    TextView userCarText;
    @BindView(R.id.left_billno)
    TextView leftBillno;
    @BindView(R.id.give_standard_icon)
    ImageView giveStandardIcon;
    @BindView(R.id.give_standard)
    TextView giveStandard;
    @BindView(R.id.give_standard_start)
    TextView giveStandardStart;
    @BindView(R.id.give_standard_end)
    TextView giveStandardEnd;
    @BindView(R.id.user_car_type_title)
    TextView userCarTypeTitle;
    @BindView(R.id.user_car_bottom_line)
    View userCarBottomLine;
    @BindView(R.id.ewai_layout)
    TextView ewaiLayout;
    @BindView(R.id.ewai_layout1)
    RelativeLayout ewaiLayout1;
    @BindView(R.id.text_yuan)
    TextView textYuan;
    @BindView(2131297524)
    Button saveBtn;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.bottom_btn)
    LinearLayout bottomBtn;
    @BindView(R.id.bottom_title)
    TextView bottomTitle;
    @BindView(R.id.paisongGrid)
    MyGridView paisongGrid;
    @BindView(2131296375)
    TextView billNo;

    /**
     * Stays null until setView accepts a response whose obj is non-null; the fee dialog and the
     * fragment handles receive whatever this holds when clicked.
     */
    BillDetailBean bean;
    /**
     * Bill number from the "billNo" extra; it is null if the extra was not supplied and is passed
     * straight to getOneSheet.
     */
    String no;

    String TAG = "SheetDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheet_detail);
        // Binding must happen before initData, because the load callback writes into the bound
        // views.
        ButterKnife.bind(this);
        no = getIntent().getStringExtra("billNo");
        setMyTitle("订单详情", true, "", "", -1);
        initData();
    }

    void initData() {
        // The second argument is passed as null; a successful load is routed to setView, which
        // does its own null checks on the bean.
        new SheetModel(this).getOneSheet(no, null, new BaseModel.LoadListtener<BillDetailBean>() {
            @Override
            public void onLoadSuccess(BillDetailBean bean) {
                setView(bean);
            }

            @Override
            public void onLoadFail(int statusCode, String content) {

            }
        });
    }

    /**
     * Rejects a null bean or a null obj with a centered toast and returns before touching any
     * field, so bean and category keep their previous values in that case.
     */
    private void setView(BillDetailBean bean) {
        if (bean == null) {
            ToastUtils.showCenterToastMessage(this, "服务器返回数据错误");
            return;
        }
        if (bean.getObj() == null) {
            ToastUtils.showCenterToastMessage(this, "服务器返回数据错误");
            return;
        }
        this.bean = bean;
        // Cached so onViewClicked can choose a tab page without reading the bean again.
        category = bean.getObj().getCategory();
        BillDetailBean.ObjBean objBean = bean.getObj();
        if (objBean.getSender() != null) {
            // Bottom buttons are hidden only when a sender exists and its code differs from the
            // current user's mcode; with no sender they stay visible.
            if (!AppUtils.getCurrentUser(this).getMcode().equals(objBean.getSender().getCode())) {
                bottomBtn.setVisibility(View.GONE);
            }
        }
        billNo.setText(objBean.getNo());
        CarGoBean cargoBean = objBean.getCargo();
        // Categories 4 and 5 differ only in the label text. Category 7 switches the layout to a
        // dispatch-price view: it hides the volume row, the total, the extra-fee rows and the
        // goods photo grid. Any other category only gets a generic label.
        if (objBean.getCategory() == 4) {
            //短驳
            userCarText.setText("即时调车");
            // Example: insurefee 5 and insure 1000 give "5元  (货物价值1000元)".
            setNText(grabGoogsTotal, objBean.getCargo().getInsurefee() + "元  (货物价值" + objBean.getCargo().getInsure() + "元)");
        } else if (objBean.getCategory() == 5) {
            userCarText.setText("长途配送");
            setNText(grabGoogsTotal, objBean.getCargo().getInsurefee() + "元  (货物价值" + objBean.getCargo().getInsure() + "元)");
        } else if (objBean.getCategory() == 7) {
            //长途
            userCarText.setText("长途自主调车");
            grabGoogsLine1.setVisibility(View.GONE);
            grabLeftVolume.setVisibility(View.GONE);
            grabVolume.setVisibility(View.GONE);
            bottomTitle.setText("调车信息");
            grabLeftGoodsTotal.setText("调车价格");
            // Html.fromHtml renders the invoice price in red, followed by the currency unit.
            grabGoogsTotal.setText(Html.fromHtml("<font color='#fb0000'>" + cargoBean.getInvoiceprice() + "</font>元"));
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

        // The vehicle type is written only when vehtypereq is non-empty, and the description is
        // appended with no separator.
        if (!TextUtils.isEmpty(objBean.getCargo().getVehtypereq())) {
            setNText(chexingContext, objBean.getCargo().getVehtypereq() + objBean.getCargo().getVehtypedesc());
        }
        useTimeContext.setText(NumUtils.formatTitleTime(objBean.getCargo().getTimereq(), objBean.getCargo().getTimereqlabel()));
        setNText(telContext, objBean.getCargo().getStartphone());
        // The start street is dropped when it is empty or the literal string "null", leaving only
        // the name and a trailing space.
        if (!TextUtils.isEmpty(cargoBean.getStartp().getName())) {
            addrContext.setText(cargoBean.getStartp().getName() + " " + (!TextUtils.isEmpty(cargoBean.getStartstree()) && !(cargoBean.getStartstree()).equals("null") ? cargoBean.getStartstree() : ""));
        }
        // Only the first end point is shown. With no list, an end count such as 3 gives "约3个站点",
        // and a count of 0 clears the row.
        if (objBean.getCargo().getEndplist() != null && objBean.getCargo().getEndplist().size() > 0) {
            CarGoBean.EndplistBean endplistBean = objBean.getCargo().getEndplist().get(0);
            shouhuoAddrContext.setText(endplistBean.getName() + " " + (!TextUtils.isEmpty(objBean.getCargo().getEndstreet()) && !(objBean.getCargo().getEndstreet()).equals("null") ? objBean.getCargo().getEndstreet() : "") + endplistBean.getPhoneno());
        } else {
            if (objBean.getCargo().getEndcount() != 0) {
                setNText(shouhuoAddrContext, "约" + objBean.getCargo().getEndcount() + "个站点");
            } else {
                setNText(shouhuoAddrContext, "");
            }
        }
        setNText(telContext, objBean.getCargo().getStartphone());
        // Distance is treated as a number of meters held in a string. For example, "12345" becomes
        // 12.345 before NumUtils.getTwoF formats it. Empty or "null" shows zero, and any other
        // non-numeric text makes Float.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(objBean.getCargo().getDistance())) {
            lengthContext.setText("约0公里");
        } else if (objBean.getCargo().getDistance().equals("null")) {
            lengthContext.setText("约0公里");
        } else {
            lengthContext.setText("约" + NumUtils.getTwoF(Float.valueOf(Float.valueOf(objBean.getCargo().getDistance()) / 1000)) + "公里");
        }

        // Builds the goods summary in this order: category, description, then either the weight or
        // a placeholder, then either the piece count or a placeholder.
        StringBuffer sbzhonglei = new StringBuffer();
        // 种类
        if (cargoBean.getCate() != null) {
            sbzhonglei.append(cargoBean.getCate() + " ");
        }
        // 品名
        if (cargoBean.getDesc() != null) {
            sbzhonglei.append(cargoBean.getDesc() + " ");
        }
        // A weight that is empty, "null", or already contains the on-site registration text is
        // replaced by one fixed placeholder label.
        if (!TextUtils.isEmpty(cargoBean.getWeight())
                && !(cargoBean.getWeight()).equals("null")
                && !(cargoBean.getWeight())
                .contains("待司机现场登记")) {
            // 重量
            sbzhonglei.append(cargoBean.getWeight() + " ");
        } else {
            sbzhonglei.append("体积重量：待司机现场登记 ");
        }
        // Zero or a negative piece count puts the placeholder on a new line.
        if (cargoBean.getPieces() > 0) {
            sbzhonglei.append(cargoBean.getPieces() + "件");
        } else {
            sbzhonglei.append("\n件数：待司机现场登记");
        }

        setNText(grabGoogs, sbzhonglei.toString());
        // Extras summary: the memo, then one label for each flag equal to 1, with the tray count
        // and the collection amount in parentheses.
        StringBuffer sb = new StringBuffer();
        // 备注
        if (cargoBean.getMemo() != null) {
            sb.append(cargoBean.getMemo() + " ");
        }
        if (cargoBean.getAdded1() == 1) {
            sb.append("需手推车 ");
        }
        if (cargoBean.getAdded2() == 1) {
            sb.append("需纸制回单 ");
        }
        if (cargoBean.getAdded3() == 1) {
            sb.append("含托盘包装 ");
        }
        // The tray count is appended whenever it is positive, even if added3 is not 1.
        if (cargoBean.getTraycount() > 0) {
            sb.append("(" + cargoBean.getTraycount() + "个) ");
        }

        if (cargoBean.getAdded4() == 1) {
            sb.append("含代收回款 ");
        }
        if ((cargoBean.getCollection() > 0)) {
            sb.append("(" + cargoBean.getCollection() + "元)");
        }
        // Dimensions are shown only when the width is non-null and non-empty; the length and
        // height are not checked and may print as "null".
        if(cargoBean.getLargeonewidth()!=null&&!cargoBean.getLargeonewidth().equals("")){
            grabVolume.setText(cargoBean.getLargeonelong() + "厘米*" + cargoBean.getLargeonewidth() + "厘米*" + cargoBean.getLargeoneheight() + "厘米");
        }
        setNText(grabOther, sb.toString());
        // String concatenation turns a null total into "null", which checkText then maps to "0".
        grabTotal.setText(checkText(""+objBean.getCargo().getTotal()));
        ArrayList<String> goodsList = new ArrayList<>();
        ArrayList<String> paisongList = new ArrayList<>();
        // Photo type 0 goes to the goods grid and -1 goes to the delivery grid; other types are
        // ignored. Each path is turned into a full URL by URLContent.getMediaUrl.
        if (bean.getObj().getPhotoes() != null && bean.getObj().getPhotoes().size() > 0) {
            for (PhotoBean photoBean : bean.getObj().getPhotoes()) {
                if (photoBean.getPhototype() == 0) {
                    goodsList.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                } else if (photoBean.getPhototype() == -1) {
                    paisongList.add(URLContent.getMediaUrl(photoBean.getPhoto()));
                }
            }
        }
        // Both grids are always given an adapter, even when their list is empty.
        initGoodsImgs(goodsList);
        initPaiSongImgs(paisongList);
        // Resets the scroll position to the top once all content has been filled in.
        scrollView.scrollTo(0,0);
    }

    /**
     * Tapping a photo opens ImageDetailAct with the tapped position and the whole list, so the
     * viewer starts at that photo.
     */
    private void initPaiSongImgs(ArrayList<String> stringList) {
        // This is the same list reference, held in a final local so the anonymous listener can
        // capture it.
        final ArrayList<String> arrayList = stringList;
        GrabImgAdapter adapter = new GrabImgAdapter(getApplicationContext(), arrayList);
        paisongGrid.setAdapter(adapter);
        paisongGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ImageDetailAct.class);
                intent.putExtra("INTENT_EXTRA_IMAGE_INDEX", position);
                intent.putExtra("INTENT_EXTRA_IMAGE_LIST", arrayList);
                startActivity(intent);
            }
        });
    }

    /**
     * Maps an empty string or the literal "null" to "0" and returns any other text unchanged.
     */
    private String checkText(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "0";
        } else if (str.equals("null")) {
            str = "0";
        }
        return str;
    }

    /**
     * Same wiring as initPaiSongImgs, but for the goods photo grid.
     */
    private void initGoodsImgs(ArrayList<String> stringList) {
        final ArrayList<String> arrayList = stringList;
        GrabImgAdapter adapter = new GrabImgAdapter(getApplicationContext(), arrayList);
        grabGoodsGridview.setAdapter(adapter);
        grabGoodsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ImageDetailAct.class);
                intent.putExtra("INTENT_EXTRA_IMAGE_INDEX", position);
                intent.putExtra("INTENT_EXTRA_IMAGE_LIST", arrayList);
                startActivity(intent);
            }
        });
    }

    /**
     * Writes an empty string instead of null, so a missing field clears any earlier text.
     */
    private void setNText(TextView tv, String s) {
        if (s != null)
            tv.setText(s);
        else
            tv.setText("");
    }

    /**
     * Runs the base class handling first, then closes this screen.
     */
    @Override
    public void leftBtnClick(View v) {
        super.leftBtnClick(v);
        finish();
    }

    /**
     * Defaults to 0 until a valid bean is loaded, so the save button only closes the screen before
     * then.
     */
    private int category;

    @OnClick({R.id.grab_total_info, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.grab_total_info:
                // Opens the detail dialog in mode 0 with the current bean, which is still null if
                // no load has succeeded.
                new DetailDialogView(this, 0).init(bean);
                break;
            case R.id.save_btn:
                // The activity manager is called with MainTabActNew before the bean is placed in
                // the fragment handles.
                getActManager().finishToUpActivity(MainTabActNew.class);
                // The static handles are null-checked because the fragments may not exist yet. The
                // bean is handed to BaoZhuanCheFrm for every category.
                if (BaoZhuanCheFrm.handle != null) {
                    BaoZhuanCheFrm.handle.bean = bean;
                }
                // Category 4 selects page 1 with showType 1, and category 7 gives the bean to
                // LongAllocaFrm and selects page 2 with showType 2. For any other category the
                // screen just closes.
                if (category == 4) {
                    if (BaoZhuanCheFrm.handle != null) {
                        BaoZhuanCheFrm.handle.bean = bean;
                    }
                    MainTabActNew.handle.showType = 1;
                    MainTabActNew.handle.setCurrentPage(1);
                } else if (category == 7) {
                    if (LongAllocaFrm.handle != null) {
                        LongAllocaFrm.handle.bean = bean;
                    }
                    MainTabActNew.handle.showType = 2;
                    MainTabActNew.handle.setCurrentPage(2);
                }
                // Closes this screen on every save click, whichever branch ran.
                finish();
                break;
        }
    }

}
