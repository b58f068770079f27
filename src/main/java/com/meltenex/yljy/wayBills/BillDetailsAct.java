/*
 * Shows one waybill in detail and runs the follow-up actions on it. onCreate registers a receiver
 * for bill status and freight-payment broadcasts, builds the title bar and views, then carData
 * posts the bill number to the server. The success callback keeps the bill both as standardBill
 * and as the raw "obj" JSON string billObj, fills the views, and works out whether the current
 * user is the sender, the chosen carrier or the driver. It then hands the operation names and
 * codes to the bottom fragment. Operation button taps come back through onBillOpreaClick into
 * setOpreaBtnEvent, which either opens a follow-up screen or confirms and runs a generic transfer
 * call. Broadcasts either reload the bill or start an "addto" transfer from a "#"-separated
 * payload.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressLocationInfoAct;
import com.meltenex.yljy.ui.personalCenter.ComplainAct;
import com.meltenex.yljy.ui.personalCenter.model.ContactModel;
import com.meltenex.yljy.startNew.myutils.ULog;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ImageGridUtils;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.wayBills.fragment.BillBottomOpreaFrm;
import com.meltenex.yljy.wayBills.item.BillOperParam;
import com.meltenex.yljy.wayBills.item.StandardBill;
import com.meltenex.yljy.wayBills.model.BillInfo;
import com.meltenex.yljy.wayBills.utils.BillUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bottom fragment's listener, so the operation buttons built in setOpreArea report
 * their taps to onBillOpreaClick here.
 */
public class BillDetailsAct extends MyActivity implements BillBottomOpreaFrm.OnFragmentBillListener {
	private static final String TAG = "BillDetailsAct";

	/**
	 * Read from the "billno" extra in initData. It is sent as "no" in the load and operation
	 * requests, passed to most follow-up screens, and appended to the share URL.
	 */
	private String billno;
	private TextView priceView, billNoView, descView, stimeView, etimeView;
	private TextView enameView, vehtypelenView, memoView, priceTypeView,
			tsView, zpView;
	private TextView statusView;
	private JSONArray todos, todoNames;

	/**
	 * category comes from the intent and drives the title and the initial section visibility
	 * before any data arrives; carData declares a local category from the server response that
	 * hides this field inside the callback.
	 */
	private String from, category;

	private String tccode = "";
	private AbTitleBar myTitleBar;
	public AbPopoverView popoverView = null;
	private View moduleView;
	public RelativeLayout rootView = null;
	private BillBottomOpreaFrm bottomFrm;
	private View popView;
	private TextView favView;
	private RelativeLayout imgLayout;
	private MyImageGrid myImageGrid;
	/**
	 * paid equal to "1" switches the status label to the paid text; favid is sent with both
	 * favourite requests and replaced by the server's "objid" after a successful add.
	 */
	private String paid;
	private String favid;
	private LinearLayout slayout, elayout;
	private TextView bczjyunjuView;
	private String toflag;
	private String sendto;
	private TextView fpslView;
	/**
	 * Numeric part of the cargo weight with its unit text removed, passed to the
	 * cooperative-carrier screen; it stays 0.0 when the bill has no weight.
	 */
	private double cargo;

	private MyBroadcastReciver myReceiver;

	/**
	 * True while the popover was opened from the title button; onResume dismisses the popover when
	 * it is set, and each dismissal path clears it.
	 */
	private boolean popoverViewState = false;
	private LinearLayout standardLayout, standardLayout2, bczjyunjuLayout;
	private RelativeLayout sdetailLayout, edetailLayout, invoiceLayout,
			tipsLayout;
	/**
	 * The bill's "obj" JSON as a string, passed to follow-up screens and re-parsed by setOpreArea;
	 * null until the first successful load.
	 */
	private String billObj;

	/**
	 * Number found after "货号" in the user's status name, 0 when absent or unparsable; sent as
	 * "order" for the delivery report.
	 */
	private int Huohao;
	private StandardBill standardBill;

	private TextView sloadView, eloadView, snameView, yunjuView;
	/**
	 * Start as the bill's own price and unit; when the current user is the chosen carrier they are
	 * replaced by "theoneprice" and "theonepriceunit".
	 */
	private String price, priceUnit;

	/**
	 * popView点击事件监听类
	 * 
	 * 
	 */
	class ClickListener implements View.OnClickListener {

		/**
		 * Serves both popover entries, the find-ticket entry and the complaint entry; it holds no
		 * state, so separate instances behave the same.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.zpView:// 找票

				// The bill is put into the bundle before the branch, so the "2" branch, which does
				// not put it again, relies on this first put.
				Bundle bundle = new Bundle();
				bundle.putSerializable("standardBill", standardBill);

				// billType is set by carData: "1" when the cargo has a start handling value, "2"
				// when it does not. Each branch chooses the "from" extra and the category values
				// that SendToObjectAct receives. Transfer categories are joined with a comma, as
				// in "first,second".
				if ("1".equals(standardBill.getBillType())) {
					intent.setClass(BillDetailsAct.this,
							SendToObjectAct.class);
					intent.putExtra("from", "standardBill");
					standardBill.setCategory(Constant.SHEET_CATEGORY_STANDARD);
					standardBill.setTransCategory(Constant.TRANS_CATEGORY_TRAN
							+ "," + Constant.TRANS_CATEGORY_JINT_DISTRI);
					bundle.putSerializable("standardBill", standardBill);
				} else if ("2".equals(standardBill.getBillType())) {
					intent.setClass(BillDetailsAct.this,
							SendToObjectAct.class);
					intent.putExtra("from", "quickBill");
					standardBill.setSheetCategory(Constant.SHEET_CATEGORY_QUICK);
					standardBill
					.setCategory(Constant.SHEET_CATEGORY_QUICK);
					standardBill
							.setTransCategory(Constant.TRANS_CATEGORY_NO_JINT_DISTRI);
				} else if ("3".equals(standardBill.getBillType())) {
					intent.setClass(BillDetailsAct.this,
							SendToObjectAct.class);
					intent.putExtra("from", "definedBill");
					standardBill.setCategory(Constant.SHEET_CATEGORY_DEFINED);
					standardBill.setTransCategory(Constant.TRANS_CATEGORY_TRAN
							+ "," + Constant.TRANS_CATEGORY_JINT_DISTRI);
					bundle.putSerializable("standardBill", standardBill);
				}
				intent.putExtra("bundle", bundle);

				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);

				break;
			// Opens the complaint screen with the type "bill_complain" and the complaint title.
			case R.id.tsView:// 投诉
				intent.setClass(BillDetailsAct.this,
						ComplainAct.class);
				intent.putExtra("type", "bill_complain");
				intent.putExtra("title", "投诉");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The receiver is registered with a permission, so only broadcasts from senders holding
		// Constant.PERMISSION_BILL_STATUS reach it. category must be read before titleBar and
		// initView because both branch on it. initView must run before initData because the load
		// callback writes into the views it finds.
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.way_bill_details);
		myReceiver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
		intentFilter.addAction(Constant.BROADCAST_BILL_PAY_FREIGHT_OK);
		registerReceiver(myReceiver, intentFilter, Constant.PERMISSION_BILL_STATUS, null);
		category = getIntent().getStringExtra("category");
		titleBar();
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// standardBill is replaced by an empty bill here, so a share tap before the load completes
		// finds no sender and returns early.
		billno = getIntent().getStringExtra("billno");
		standardBill = new StandardBill();
		from = getIntent().getStringExtra("from");

		carData();
	}

	/**
	 * 初始化主视图
	 */
	public void initView() {
		// The content layout is inflated and attached to billDetialContentLayout; after
		// attachment, activity-level findViewById calls such as those in showDesition can reach
		// views inside it.
		final View detailContentView = mInflater.inflate(
				R.layout.way_bill_details_content, null);
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		RelativeLayout billDetialContentLayout = (RelativeLayout) findViewById(R.id.billDetialContentLayout);
		billDetialContentLayout.addView(detailContentView);

		moduleView = detailContentView.findViewById(R.id.moduleView);

		slayout = (LinearLayout) detailContentView.findViewById(R.id.slayout);
		elayout = (LinearLayout) detailContentView.findViewById(R.id.elayout);
		standardLayout = (LinearLayout) detailContentView
				.findViewById(R.id.standardLayout);
		standardLayout2 = (LinearLayout) detailContentView
				.findViewById(R.id.standardLayout2);
		bczjyunjuLayout = (LinearLayout) detailContentView
				.findViewById(R.id.bczjyunjuLayout);

		sdetailLayout = (RelativeLayout) detailContentView
				.findViewById(R.id.sdetailLayout);
		edetailLayout = (RelativeLayout) detailContentView
				.findViewById(R.id.edetailLayout);
		tipsLayout = (RelativeLayout) detailContentView
				.findViewById(R.id.tipsLayout);
		invoiceLayout = (RelativeLayout) detailContentView
				.findViewById(R.id.invoiceLayout);

		yunjuView = (TextView) detailContentView.findViewById(R.id.yunjuView);
		statusView = (TextView) detailContentView.findViewById(R.id.statusView);
		statusView.setVisibility(View.GONE);

		billNoView = (TextView) detailContentView.findViewById(R.id.billNoView);

		descView = (TextView) detailContentView.findViewById(R.id.descView);

		sloadView = (TextView) detailContentView.findViewById(R.id.sloadView);
		vehtypelenView = (TextView) detailContentView
				.findViewById(R.id.vehtypelenView);
		eloadView = (TextView) detailContentView.findViewById(R.id.eloadView);
		snameView = (TextView) detailContentView.findViewById(R.id.snameView);
		stimeView = (TextView) detailContentView.findViewById(R.id.stimeView);
		enameView = (TextView) detailContentView.findViewById(R.id.enameView);
		etimeView = (TextView) detailContentView.findViewById(R.id.etimeView);

		memoView = (TextView) detailContentView.findViewById(R.id.memoView);

		priceView = (TextView) detailContentView.findViewById(R.id.priceView);
		priceTypeView = (TextView) detailContentView
				.findViewById(R.id.priceTypeView);
		fpslView = (TextView) detailContentView.findViewById(R.id.fpslView);
		bczjyunjuView = (TextView) detailContentView
				.findViewById(R.id.bczjyunjuView);
		// 图片布局
		imgLayout = (RelativeLayout) detailContentView
				.findViewById(R.id.imgLayout1);

		// 按单据类别显示标准单区域
		if (Constant.SHEET_CATEGORY_DEFINED.equals(category)) {
			// Defined-category bills hide both standard sections. carData shows standardLayout
			// again when the server reports a different category.
			standardLayout.setVisibility(View.GONE);
			standardLayout2.setVisibility(View.GONE);
		} else {
			standardLayout.setVisibility(View.VISIBLE);
			standardLayout2.setVisibility(View.VISIBLE);
		}

		// ----popView
		popView = mInflater.inflate(R.layout.popover_bill_detail_showed_view,
				null);
		favView = (TextView) popView.findViewById(R.id.scView);
		zpView = (TextView) popView.findViewById(R.id.zpView);
		tsView = (TextView) popView.findViewById(R.id.tsView);

		zpView.setOnClickListener(new ClickListener());
		tsView.setOnClickListener(new ClickListener());

		popoverView = new AbPopoverView(this);
		popoverView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popover_bg));
		popoverView.setArrowLeftDrawable(getResources().getDrawable(
				R.drawable.popover_arrow_left));
		popoverView.setArrowRightDrawable(getResources().getDrawable(
				R.drawable.popover_arrow_right));
		popoverView.setArrowDownDrawable(getResources().getDrawable(
				R.drawable.popover_arrow_down));
		popoverView.setArrowUpDrawable(getResources().getDrawable(
				R.drawable.popover_arrow_up));

		// The bottom operation fragment is declared in the layout. It receives rootView here and
		// the bill information later in setOpreArea.
		bottomFrm = (BillBottomOpreaFrm) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_bill_bottom);
		bottomFrm.setRootView(rootView);
	}

	/**
	 * 设置popView的高度
	 * 
	 * @param isBillOwner
	 */
	private void setpopoverViewHeight(boolean isBillOwner) {

		// The bill owner sees the find-ticket entry and a 120 by 120 dp popover. Anyone else has
		// that entry hidden and gets a 120 by 80 dp popover, which leaves room for the two
		// remaining entries.
		if (isBillOwner) {

			zpView.setVisibility(View.VISIBLE);
			popoverView.setContentSizeForViewInPopover(new Point((int) AbViewUtil
					.dip2px(this, 120.0f), (int) AbViewUtil.dip2px(this,
							120.0f)));
		} else {
			zpView.setVisibility(View.GONE);
			popoverView.setContentSizeForViewInPopover(new Point((int) AbViewUtil
					.dip2px(this, 120.0f), (int) AbViewUtil.dip2px(this,
							80.0f)));

		}

	}

	/**
	 * 获取运单数据
	 */
	public void carData() {
		// Loads the bill by number. onStart shows a progress dialog and onFinish removes it. When
		// resState reports failure, the server's message is shown as a toast. Any exception thrown
		// while filling the views stops the rest of the rendering and is only printed.
		AbRequestParams params = new AbRequestParams();
		params.put("no", billno);
		mAbHttpUtil.post2("api/getonesheet/", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						ULog.logE(TAG, "onSuccess" + content);
						if (ResultAnalysis.resState(content,
								BillDetailsAct.this)) {
							JSONObject resultObj = ResultAnalysis
									.str2json(content);
							try {

								// getJSONObject throws when "obj" is missing, which lands in the
								// catch below; standardBillFromJsonObj receives the whole result,
								// not just "obj".
								JSONObject obj = resultObj.getJSONObject("obj");
								standardBill = CommOperBill
										.standardBillFromJsonObj(resultObj);
								billObj = obj.toString();
								todos = AbJsonUtil.getJSONArray(obj, "newtodo");
								todoNames = AbJsonUtil.getJSONArray(obj,
										"newtodoname");

								favid = AbStrUtil.objGetStr(obj, "favid");
								paid = AbStrUtil.objGetStr(obj, "paid");
								String deliverykinds = AbStrUtil.objGetStr(obj,
										"deliverykinds");

								setFavBtnStatus(AbStrUtil.objGetStr(obj,
										"favflag"));
								JSONObject senderObj = AbJsonUtil.getJSONObject(
										obj, "sender");

								String invoice = AbStrUtil.objGetStr(obj,
										"invoice");// 是否开发票
								// A non-empty invoice value is shown followed by a space and the
								// invoice rate from the parsed bill; otherwise the row shows "无"
								// and is hidden.
								if (!AbStrUtil.isEmpty(invoice)) {
									fpslView.setText(invoice + " "
											+ standardBill.getInvoicerate());

									invoiceLayout.setVisibility(View.VISIBLE);

								} else {
									fpslView.setText("无");
									invoiceLayout.setVisibility(View.GONE);

								}

								// myCode is never null: with no logged-in user it is the literal
								// "null", so the later myCode.equals calls do not fail on a null
								// receiver.
								String myCode;
								if (AppUtils.getCurrentUser(
										BillDetailsAct.this) == null) {
									myCode = "null";
								} else {
									myCode = AppUtils.getCurrentUser(
											BillDetailsAct.this).getMcode();
								}
								// 图片
								JSONArray photos = AbJsonUtil.getJSONArray(obj,
										"photoes");

								String category = AbStrUtil.objGetStr(obj,
										"category");

								if (!Constant.SHEET_CATEGORY_DEFINED
										.equals(category)) {
									// Non-defined bills move imgLayout to the second image area
									// before showBillImgs, so photos and the empty-photo hiding
									// apply to imgLayout2.
									imgLayout = (RelativeLayout) findViewById(R.id.imgLayout2);

									standardLayout.setVisibility(View.VISIBLE);
									tipsLayout.setVisibility(View.VISIBLE);
									showBillImgs(photos);

									JSONObject cargoJSON = AbJsonUtil
											.getJSONObject(obj, "cargo");

									String mdno = AbStrUtil
											.objGetStr(obj, "mdno");

									String mergesheet = AbStrUtil
											.objGetStr(obj, "mergesheet");

									// A non-empty "mergesheet" or "mdno" hides the tips row that
									// was just made visible.
									if (!AbStrUtil.isEmpty(mergesheet)
											|| !AbStrUtil.isEmpty(mdno)) {
										tipsLayout.setVisibility(View.GONE);

									}
									yunjuView.setText(Html
											.fromHtml(AppUtils.getPointDistance(AbStrUtil
													.objGetStr(cargoJSON,
															"distance"))));
									String distanceadded = AbStrUtil
											.objGetStr(obj, "distanceadded");
									// An empty "distanceadded" hides the extra distance row;
									// otherwise it is formatted the same way as the main distance.
									if (AbStrUtil.isEmpty(distanceadded)) {
										bczjyunjuLayout.setVisibility(View.GONE);
									} else {
										bczjyunjuView.setText(Html
												.fromHtml(AppUtils
														.getPointDistance(distanceadded)));
									}

									JSONObject endpJSON = AbJsonUtil
											.getJSONObject(cargoJSON, "endp");

									JSONObject startpJSON = AbJsonUtil
											.getJSONObject(cargoJSON, "startp");

									priceTypeView.setText(standardBill
											.getPricetype());

									priceView.setText(standardBill.getPrice()
											+ standardBill.getPriceUnite());
									price = standardBill.getPrice();
									priceUnit = standardBill.getPriceUnite();

									// Builds the goods line from category, description and weight,
									// separated by single spaces. A missing category leaves a
									// leading space before the description.
									StringBuilder desc = new StringBuilder();
									if (!AbStrUtil.isEmpty(standardBill
											.getCargoCate())) {
										desc.append(standardBill.getCargoCate()
												.trim());
									}

									if (!AbStrUtil.isEmpty(standardBill
											.getDesc())) {
										desc.append(" ");
										desc.append(standardBill.getDesc());
									}
									if (!AbStrUtil.isEmpty(standardBill
											.getWeight())) {
										desc.append(" ");
										desc.append(standardBill.getWeight());

										String weight = standardBill
												.getWeight();
										// Only the unit text is stripped; no conversion is made.
										// For example, "30吨" gives 30.0, "500公斤" gives 500.0, and
										// "12方" gives 12.0.
										if (weight.contains("吨")) {

											cargo = Double.parseDouble(weight
													.replace("吨", ""));

										} else if (weight.contains("公斤")) {
											cargo = Double.parseDouble(weight
													.replace("公斤", ""));
										} else {

											cargo = Double.parseDouble(weight
													.replace("方", ""));
										}

									}

									descView.setText(BillUtils
											.getDeliverykindsSpanned(
													BillDetailsAct.this,
													deliverykinds,
													desc.toString()));

									vehtypelenView.setText(standardBill
											.getVehtypereq());

									memoView.setText(standardBill.getMemo());

									standardBill
											.setStartname(AbStrUtil
													.objGetStr(startpJSON,
															"name"));
									snameView.setText(standardBill
											.getStartname());

									// Times are converted to local time. The view shows "MM月dd日
									// HH:mm", while the unformatted local strings are kept on
									// standardBill, where showDesition compares starttime1 with
									// the all-zero date.
									String strDate1 = AbStrUtil.nationTime2Local(AbStrUtil
											.objGetStr(cargoJSON, "starttime"));

									String time1 = AbDateUtil
											.getStringByFormat(strDate1,
													"MM月dd日 HH:mm");
									String strDate2 = AbStrUtil.nationTime2Local(AbStrUtil
											.objGetStr(cargoJSON, "starttime2"));
									stimeView.setText(time1);

									standardBill.setStarttime1(strDate1);
									standardBill.setStarttime2(strDate2);

									// This is where billType is decided for the find-ticket
									// branch: an empty start handling value hides both loading
									// rows and marks the bill "2"; any value marks it "1".
									if (AbStrUtil
											.isEmpty(AbStrUtil.objGetStr(
													cargoJSON, "starthandling"))) {
										slayout.setVisibility(View.GONE);
										elayout.setVisibility(View.GONE);
										standardBill.setBillType("2");
									} else {
										standardBill.setBillType("1");
									}
									standardBill.setStarthandling(AbStrUtil
											.objGetStr(cargoJSON,
													"starthandling"));
									standardBill.setEndhandling(AbStrUtil
											.objGetStr(cargoJSON,
													"endhandling"));
									sloadView.setText(standardBill
											.getStarthandling());
									eloadView.setText(standardBill
											.getEndhandling());

									standardBill.setEndname(AbStrUtil
											.objGetStr(endpJSON, "name"));
									enameView.setText(standardBill.getEndname());

									// dateTimeFormat turns an empty or all-zero end time into "不限"
									// instead of formatting it.
									String etime = AbStrUtil.nationTime2Local(AbStrUtil
											.objGetStr(cargoJSON, "endtime"));
									etimeView.setText(dateTimeFormat(etime,
											"MM月dd日 HH:mm"));

								}

								String senderCode = AbStrUtil.objGetStr(
										senderObj, "code");
								toflag = AbStrUtil.objGetStr(obj, "toflag");
								// A missing or non-numeric "status" throws here, and the catch
								// skips everything below, including the bottom operation area.
								int status = Integer.parseInt(AbStrUtil
										.objGetStr(obj, "status"));
								// 判断是否显示状态之前先判断用户是否是这个物流的是有者
								if (status >= 30 && senderCode.equals(myCode)) {
									if (obj.has("theoneprice")
											&& !AbStrUtil.isEmpty(AbStrUtil
													.objGetStr(obj,
															"theoneprice"))) {
										String money = AbStrUtil.objGetStr(
												obj, "theoneprice").replace(" ",
												"");
										if (AbStrUtil.isEmpty(money)) {
											priceView.setText("");
										} else {
											priceView.setText(money + "元");
										}
									}
								}

								billNoView.setText("运单号:" + billno);
								// The status name is stored per user under "mystatusname__"
								// followed by the user code, so each viewer reads their own label.
								String statusName = AbStrUtil.objGetStr(obj,
										"mystatusname__" + myCode);
								statusView.setText(statusName);

								Huohao = 0;
								// Parses everything after the two characters of "货号". For example,
								// "已装车货号12" gives 12. Non-digit trailing text fails to parse, and
								// Huohao stays 0.
								if (statusName.indexOf("货号") > -1) {
									try {
										Huohao = Integer
												.parseInt(statusName
														.substring(
																statusName
																		.indexOf("货号") + 2,
																statusName
																		.length()));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								String cyCode = null;
								// 相关车源
								JSONObject cyJSON = AbJsonUtil.getJSONObject(
										obj, "theone");

								// isshowdes becomes true for the sender here and for the chosen
								// carrier below; isMyself is true only for the sender and selects
								// the tip text in showDesition.
								boolean isshowdes = false;// 是否显示订单 默认不显示，参与并且被选上之后显示
								boolean isMyself = false;
								if (myCode.equals(senderCode)) {
									isshowdes = true;
									isMyself = true;
									setpopoverViewHeight(true);
								} else {
									setpopoverViewHeight(false);
								}
								boolean showOperBtn = false;
								// 显示底部区域并设置状态
								ContactModel contactModel = new ContactModel();
								contactModel
								.setBusinessphone(AbStrUtil.objGetStr(
										senderObj, "businessphone"));
								contactModel.setMcode(AbStrUtil.objGetStr(
										senderObj, "code"));
								contactModel.setTelphone(AbStrUtil.objGetStr(
										senderObj, "phoneno"));

								UserInfo senderInfo = new UserInfo();
								senderInfo.setMcode(AbStrUtil.objGetStr(
										senderObj, "code"));
								senderInfo.setName(AbStrUtil.objGetStr(
										senderObj, "name"));
								senderInfo.setPortrait(AbStrUtil.objGetStr(
										senderObj, "portrait"));
								standardBill.setSender(senderInfo);
								JSONObject vehJSON = AbJsonUtil.getJSONObject(
										obj, "veh");

								String thedrivercode = AbStrUtil.objGetStr(
										vehJSON, "thedriver__code");
								// "theone" holds the chosen carrier. The check against
								// JSONObject.NULL covers a JSON null value, as well as an absent
								// object.
								if (cyJSON != null
										&& !cyJSON.equals(JSONObject.NULL)) {

									// Operation buttons are enabled for the sender or the
									// vehicle's driver, and below for the carrier itself; without
									// a chosen carrier they stay disabled for everyone.
									if (myCode.equals(standardBill.getSender()
											.getMcode())
											|| myCode.equals(thedrivercode)) {
										showOperBtn = true;
									}

									cyCode = AbStrUtil.objGetStr(cyJSON,
											"code");
									if (myCode.equals(cyCode)) {

										showOperBtn = true;
										// For the carrier, the agreed price replaces the listed
										// one, both on screen and in the price fields later passed
										// to the quote and transfer screens.
										if (!AbStrUtil.isEmpty(AbStrUtil
												.objGetStr(obj,
														"theoneprice"))) {
											price = AbStrUtil.objGetStr(obj,
													"theoneprice");
											priceUnit = AbStrUtil.objGetStr(
													obj, "theonepriceunit");
											priceView.setText(price
													+ priceUnit);
										}

										isshowdes = true;
									}
									contactModel
									.setBusinessphone(AbStrUtil.objGetStr(
											cyJSON, "businessphone"));
									contactModel.setMcode(AbStrUtil
											.objGetStr(cyJSON, "code"));
									contactModel.setTelphone(AbStrUtil
											.objGetStr(cyJSON, "phoneno"));

								}

								// setOpreArea re-parses billObj, so it must run after billObj is
								// assigned above; showStatusView then receives the carrier code
								// found here, or null when no carrier was found.
								setOpreArea(contactModel, senderCode, myCode,
										isshowdes, showOperBtn);

								// 设置，以供点击查看外详细信息
								showDesition(isshowdes, isMyself);

								String veh = AbStrUtil.objGetStr(obj, "veh");
								showStatusView(category, myCode, senderCode,
										cyCode, status, veh);


							} catch (Exception e) {
								e.printStackTrace();

							}

						} else {
							AbToastUtil.showToast(BillDetailsAct.this,
									ResultAnalysis.resMsg(content));
						}
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");

						showProgressDialog("载入中...");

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
	 * 设置状态标签的文本及点击跳转
	 */
	private void showStatusView(String category, String myCode, String sendCode,
			String cyCode, int status, String veh) {
		// For defined-category bills, status 113 shows a closed, non-clickable label; for other
		// statuses, only the sender sees a label, and a tap opens the reply list.
		if (Constant.SHEET_CATEGORY_DEFINED.equals(category)) {
			if (status == 113) {
				statusView.setText("已关闭");
				statusView.setBackgroundDrawable(null);
				statusView.setTextColor(getResources().getColor(
						R.color.text_not_click));
				statusView.setVisibility(View.VISIBLE);
			} else if (myCode.equals(sendCode)) {
				statusView.setVisibility(View.VISIBLE);
				statusView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(BillDetailsAct.this, ReplyListAct.class);
						intent.putExtra("billObj", billObj);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					}
				});
			} else {

				statusView.setVisibility(View.GONE);
			}
		} else {
			// Without a vehicle, only the sender gets a label. With status 10, 11, 12 or above 110
			// and no carrier, a tap opens the bidding list in "contract" mode; with status 30 or
			// above and a carrier, it opens the list read-only with the carrier code.
			if (AbStrUtil.isEmpty(veh)) {
				if (myCode.equals(sendCode)) {
					statusView.setVisibility(View.VISIBLE);
					if ((status == 10 || status == 11 || status == 12 || status > 110)
							&& AbStrUtil.isEmpty(cyCode)) {
						statusView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(BillDetailsAct.this,
										AnswerListAct.class);
								intent.putExtra("billObj", billObj);
								intent.putExtra("from", "bill_list_oper");

								intent.putExtra("oper", "contract");
								intent.putExtra("billArea", 1);// 单据类型
								intent.putExtra("status", status);// 单据状态
								intent.putExtra("title", "综合竞价");
								startActivity(intent);
								overridePendingTransition(R.anim.slide_in_left,
										R.anim.slide_out_left);
							}
						});
					} else if (status >= 30 && !AbStrUtil.isEmpty(cyCode)) {
						statusView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(BillDetailsAct.this,
										AnswerListAct.class);
								intent.putExtra("billObj", billObj);
								intent.putExtra("oper", "no");
								intent.putExtra("billArea", 1);// 单据类型
								intent.putExtra("title", "综合竞价");
								intent.putExtra("cy_code", cyCode);
								startActivity(intent);
								overridePendingTransition(R.anim.slide_in_left,
										R.anim.slide_out_left);
							}
						});
					}
				}
			} else {// 参与人和发布人会显示此状态
				// With a vehicle, both the sender and the carrier get a label that reads paid or
				// cargo tracking according to "paid", and a tap opens the cargo trace screen.
				if (myCode.equals(sendCode) || myCode.equals(cyCode)) {
					statusView.setVisibility(View.VISIBLE);
					if ("1".equals(paid)) {
						statusView.setText("已付款");
					} else {
						statusView.setText("货物追踪");
					}
					statusView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(BillDetailsAct.this,
									CargotraceAct.class);
							intent.putExtra("billObj", billObj);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_left,
									R.anim.slide_out_left);

						}
					});

				}

			}
			if (AbStrUtil.isEmpty(status + "")
					|| AbStrUtil.isEmpty(statusView.getText().toString())) {
				statusView.setVisibility(View.GONE);
			}
		}
		statusView.setVisibility(View.GONE);

	}

	private String dateTimeFormat(String datetime, String format) {
		// Returns "不限" for an empty value or the all-zero date string, and otherwise the value in
		// the given format.
		String text = "";
		if ("0000-00-00 00:00:00".equals(datetime)
				|| AbStrUtil.isEmpty(datetime)) {
			text = "不限";
		} else {
			text = AbDateUtil.getStringByFormat(datetime, format);
		}
		return text;
	}

	// 设置底部操作区域显示的信息
	private void setOpreArea(ContactModel contactModel, String senderCode,
			String myCode, boolean isCyr, boolean showOperBtn) {

		// Builds the fragment's bill information from a fresh parse of billObj. The isCyr
		// parameter receives isshowdes from carData.
		JSONObject obj = ResultAnalysis.str2json(billObj);
		BillInfo billInfo = CommOperBill.getBillInfo(obj);
		bottomFrm.setBillInfo(billInfo);
		bottomFrm.setmBillListenter(this);
		bottomFrm.setBillDetailsOpreaBtn(todoNames, todos, from, showOperBtn);
		// For the sender, enabled buttons relabel the phone button as contacting the carrier;
		// disabled buttons hide the whole contact area. An empty myCode skips both changes.
		if (!AbStrUtil.isEmpty(myCode) && myCode.equals(senderCode)) {
			if (showOperBtn) {
				contactModel.setTelBtnText("联系接单人");
			} else {
				bottomFrm.setContactAreaVisable(false);
			}
		}
		bottomFrm.setTelInfoBill(contactModel, isCyr);

	}

	private HashMap<String, String> someOneReply(JSONArray arrayReply,
			String mcode) {
		// Scans the reply log for entries whose operator code equals mcode. Each match overwrites
		// the same two keys, so the last match wins. The map stays empty for a null or empty array
		// or when nothing matches, and a missing "operator" object stops the scan, with the
		// entries matched so far kept.
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			if (arrayReply != null && arrayReply.length() != 0) {

				for (int i = 0; i < arrayReply.length(); i++) {
					JSONObject logobj = arrayReply.getJSONObject(i);
					JSONObject operator = logobj.getJSONObject("operator");
					if (mcode.equals(AbStrUtil.objGetStr(operator, "code"))) {
						String reply = AbStrUtil.objGetStr(logobj, "reply");
						String addtime = AbStrUtil.objGetStr(logobj, "addtime");
						map.put("reply", reply);
						map.put("addtime", AbDateUtil.getStringByFormat(
								AbStrUtil.nationTime2Local(addtime),
								"yyyy-MM-dd HH:mm:ss"));
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;

	}

	// 设置操作按钮的事件
	private void setOpreaBtnEvent(View v) {
		// The button's tag holds the operation code. Known codes open their own screen; any other
		// code goes through a confirmation dialog and then the generic transfer call with just the
		// bill number and code.
		Button operBtn = ((Button) v);
		String opreaFlag = operBtn.getTag().toString();
		Intent intent = new Intent();
		// 确定承运人
		if ("contract".equals(opreaFlag)) {

			intent.setClass(BillDetailsAct.this,
					AnswerListAct.class);
			intent.putExtra("billObj", billObj);

			intent.putExtra("oper", opreaFlag);
			intent.putExtra("title", "确定承运人");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		}
		// 我要接单
		else if ("quote".equals(opreaFlag)) {
			// The quote screen gets the current price, which may be the agreed price, but the unit
			// from the parsed bill.
			intent.setClass(BillDetailsAct.this,
					ApplyBillAct.class);
			intent.putExtra("billObj", billObj);
			intent.putExtra("opreType", "quote");
			intent.putExtra("opreatitle", "我要接单");
			intent.putExtra("price", price);
			intent.putExtra("priceUnite", standardBill.getPriceUnite());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		}
		// 内部转派
		else if ("transfer1".equals(opreaFlag)
				|| "transfer0".equals(opreaFlag)) {
			// Both internal transfer codes mark standardBill as an own transfer before sending it.
			// The change stays on the field, so later actions in this activity see it too.
			intent.setClass(BillDetailsAct.this, SendToObjectAct.class);
			intent.putExtra("todo", "billOprea");
			intent.putExtra("opreType", opreaFlag);
			intent.putExtra("title", operBtn.getText().toString());

			intent.putExtra("billno", billno);
			standardBill.setTransCategory(Constant.TRANS_CATEGORY_TRAN);
			standardBill.setTransCoopFlag(Constant.TRANS_COOP_FLAG_OWN);
			Bundle bundle = new Bundle();
			bundle.putSerializable("standardBill", standardBill);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);

		}
		// 合作承运
		else if ("transfer2".equals(opreaFlag)) {

			// Cooperative carriage passes the price, unit and numeric cargo amount, which is 0.0
			// when no weight was present.
			intent.setClass(BillDetailsAct.this,
					StandardBillTransferAct.class);
			intent.putExtra("price", price);
			intent.putExtra("priceUnit", priceUnit);
			intent.putExtra("cargo", cargo);
			intent.putExtra("from", "transfer2");
			intent.putExtra("title", operBtn.getText().toString());
			intent.putExtra("billNo", billno);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		} else if ("transfer_quote".equals(opreaFlag)) {
			intent.setClass(BillDetailsAct.this,
					StandardBillTransferAct.class);
			intent.putExtra("from", "transfer_quote");
			intent.putExtra("title", "运单询价");
			intent.putExtra("billNo", billno);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		} else if ("cuo_quote".equals(opreaFlag)) {
			intent.setClass(BillDetailsAct.this,
					StandardBillTransferAct.class);
			intent.putExtra("from", "cuo_quote");
			intent.putExtra("title", "转单/撮合");
			intent.putExtra("billNo", billno);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		} else if ("receipt".equals(opreaFlag)) {
			intent.setClass(BillDetailsAct.this,
					BillReceiptAct.class);
			intent.putExtra("billObj", billObj);
			intent.putExtra("oprea", opreaFlag);
			intent.putExtra("billNo", billno);

			intent.putExtra("title", operBtn.getText().toString());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		} else if ("firm".equals(opreaFlag)) {
			intent.setClass(BillDetailsAct.this,
					AnswerListAct.class);
			intent.putExtra("billObj", billObj);
			intent.putExtra("oper", opreaFlag);
			intent.putExtra("title", "确认报价");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		} else if ("brokered".equals(opreaFlag)) {
			intent.setClass(BillDetailsAct.this,
					AnswerListAct.class);
			intent.putExtra("billObj", billObj);
			intent.putExtra("oper", opreaFlag);
			intent.putExtra("title", operBtn.getText().toString());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		}
		// 评价
		else if ("evaluate".equals(opreaFlag)) {
			intent.setClass(BillDetailsAct.this,
					BillEvaluateAct.class);
			intent.putExtra("billObj", billObj);

			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);

		} else if ("reply".equals(opreaFlag)) {
			intent.setClass(BillDetailsAct.this, ReplyAct.class);
			intent.putExtra("billNo", billno);

			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		} else if ("addto".equals(opreaFlag)) { // 找票
			// Find-ticket from the bottom bar sends the same transfer request type as the
			// broadcast path, after changing standardBill's transfer category.
			intent.setClass(BillDetailsAct.this, SendToObjectAct.class);
			intent.putExtra("todo", "billOprea");
			intent.putExtra("opreType", opreaFlag);
			intent.putExtra("billno", billno);

			standardBill.setTransCategory(Constant.TRANS_COOP_FLAG_COOP);

			Bundle bundle = new Bundle();
			bundle.putSerializable("standardBill", standardBill);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		}
		// 报告送达
		else if ("unloadok".equals(opreaFlag)) {

			// The delivery report passes Huohao as "order" and the bill number under both "billNo"
			// and "sheetno".
			intent.setClass(BillDetailsAct.this,
					BillReceiptAct.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("order", Huohao);
			intent.putExtra("oprea", "unloadok");
			intent.putExtra("endname", standardBill.getEndname());
			intent.putExtra("billNo", billno);
			intent.putExtra("sheetno", billno);
			intent.putExtra("title", "报告送达");

			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		} else {

			// Fallback for codes without a dedicated screen: the button text names the operation
			// in the confirmation dialog.
			BillOperParam param = new BillOperParam();
			param.setBillNo(billno);
			param.setOper(opreaFlag);

			billOpreaConfirm(operBtn.getText().toString(), param);
		}

	}

	/**
	 * 操作确认对话框
	 *
	 * @param opreaName
	 * @param operParam
	 */
	private void billOpreaConfirm(String opreaName,
			final BillOperParam operParam) {
		View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
		TextView textV = (TextView) view.findViewById(R.id.msgTextView);

		// The message quotes the operation name. Only the positive button acts, running
		// CommOperBill.billTransfer with this activity class; the negative button just closes.
		textV.setText("您正在操作\"" + opreaName + "\"\n确定要继续操作吗？");
		AbDialogUtil.showAlertDialog("温馨提示", view,
				new AbAlertDialogFragment.AbDialogOnClickListener() {
			@Override
			public void onPositiveClick() {

				CommOperBill.billTransfer(BillDetailsAct.this,
						mAbHttpUtil, TAG, operParam,
						BillDetailsAct.class, null);
			}

			@Override
			public void onNegativeClick() {

			}
		});
	}

	/**
	 * 显示起始终到信息
	 * 
	 * @param show
	 *            是否显示
	 * @param isMyself
	 *            是否是自己
	 */
	private void showDesition(boolean show, boolean isMyself) {
		// When details may be shown, the tip text depends on isMyself and both location rows
		// become clickable. Otherwise the names are replaced by their short form, or by a city and
		// area name derived from the full name when no short form exists.
		if (show) {
			TextView tipstextView = (TextView) findViewById(R.id.tipstextView);
			if (isMyself) {
				tipstextView.setText("为您保密起运、终到站点详细信息，成功接单者可见。");
			} else {
				tipstextView.setText("起运、终到地点详细信息已可见。");
			}

			ImageView simageView = (ImageView) findViewById(R.id.simageView);
			ImageView eimageView = (ImageView) findViewById(R.id.eimageView);

			tipsLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_eye_o));
			simageView.setVisibility(View.VISIBLE);
			eimageView.setVisibility(View.VISIBLE);

			sdetailLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String startpoint = standardBill.getStartpoint();
					Intent intent = new Intent();
					intent.setClass(BillDetailsAct.this,
							AddressLocationInfoAct.class);
					// The point is stored as "longitude,latitude". For example, "116.4,39.9" gives
					// longitude 116.4 and latitude 39.9. An empty value or the text "null" sends
					// zeros.
					if (AbStrUtil.isEmpty(startpoint)
							|| "null".equals(startpoint)) {
						intent.putExtra("longitude", 0);
						intent.putExtra("latitude", 0);

					} else {
						String[] points = startpoint.split(",");
						intent.putExtra("longitude",
								Double.parseDouble(points[0]));
						intent.putExtra("latitude",
								Double.parseDouble(points[1]));
					}

					intent.putExtra("addrname",
							standardBill.getStartnameShort());
					intent.putExtra("locname", standardBill.getStartname());
					intent.putExtra("man", standardBill.getStartman());
					intent.putExtra("phone", standardBill.getStartphone());

					// starttime1 is the local-time string kept by carData; the all-zero date is
					// shown as no time limit.
					if ("0000-00-00 00:00:00".equals(standardBill
							.getStarttime1())) {
						intent.putExtra("time", "时间不限");
					} else {
						intent.putExtra("time",
								standardBill.getStarttime1() + " (装车时间)");
					}

					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			});
			edetailLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String endpoint = standardBill.getEndpoint();
					Intent intent = new Intent();
					intent.setClass(BillDetailsAct.this,
							AddressLocationInfoAct.class);
					if (AbStrUtil.isEmpty(endpoint)
							|| "null".equals(endpoint)) {
						intent.putExtra("longitude", 0);
						intent.putExtra("latitude", 0);

					} else {
						String[] points = endpoint.split(",");
						intent.putExtra("longitude",
								Double.parseDouble(points[0]));
						intent.putExtra("latitude",
								Double.parseDouble(points[1]));
					}

					intent.putExtra("addrname",
							standardBill.getEndnameShort());
					intent.putExtra("locname", standardBill.getEndname());
					intent.putExtra("man", standardBill.getEndman());
					intent.putExtra("phone", standardBill.getEndphone());

					// Unlike the start time, the end time is also treated as unlimited when it is
					// empty.
					if ("0000-00-00 00:00:00".equals(standardBill.getEndtime())
							|| AbStrUtil.isEmpty(standardBill.getEndtime())) {
						intent.putExtra("time", "时间不限");
					} else {
						intent.putExtra("time", standardBill.getEndtime()
								+ " (终到时间)");
					}

					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);

				}
			});

			sdetailLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_list_item));
			edetailLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_list_item));
		} else {

			if (AbStrUtil.isEmpty(standardBill.getStartnameShort())) {
				snameView.setText(AppUtils.getCityAreaName(standardBill
						.getStartname()));
			} else {
				snameView.setText(standardBill.getStartnameShort());
			}
			if (AbStrUtil.isEmpty(standardBill.getEndnameShort())) {
				enameView.setText(AppUtils.getCityAreaName(standardBill
						.getEndname()));
			} else {
				enameView.setText(standardBill.getEndnameShort());
			}
		}
	}

	private void showBillImgs(JSONArray array) throws JSONException {
		ArrayList<String> imgPaths = new ArrayList<String>();

		Map<String, String> photos = new HashMap<String, String>();
		// An empty or null photo list hides whichever image area imgLayout currently refers to.
		if (array == null || array.length() == 0) {
			imgLayout.setVisibility(View.GONE);
		} else {
			JSONObject obj;
			for (int i = 0; i < array.length(); i++) {
				obj = array.getJSONObject(i);
				imgPaths.add(AbStrUtil.objGetStr(obj, "photo"));
				// Photo paths map to their ids; a repeated path keeps the last id in the map,
				// while the path list keeps every occurrence.
				photos.put(AbStrUtil.objGetStr(obj, "photo"),
						AbStrUtil.objGetStr(obj, "id"));

			}
			standardBill.setImgPaths(imgPaths);
			standardBill.setPhotos(photos);
			// Kept in a field so onDestroy can recycle the grid's bitmaps.
			myImageGrid = new MyImageGrid(BillDetailsAct.this, imgLayout,
					imgPaths, abApplication);
			myImageGrid.showImageGrid();
		}

	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both registered actions are handled the same way. An empty text or the plus-success
			// marker reloads the bill; any other text is treated as a transfer payload.
			String action = intent.getAction();
			if (action.equals(Constant.BROADCAST_BILL_STATUS_UPDATE)
					|| action
							.equals(Constant.BROADCAST_BILL_PAY_FREIGHT_OK)) {
				String broadcastText = intent
						.getStringExtra("broadcastText");
				if (AbStrUtil.isEmpty(broadcastText)
						|| Constant.BROADCAST_BILL_PLUSS_SUCCESSED
								.equals(broadcastText)) {
					carData();
				} else {
					sendObjViewText(broadcastText);
				}
			}
		}
	}

	/**
	 * 确认
	 * 
	 */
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
		params.put("tccode", tccode);
		params.put("toflag", toflag);
		params.put("sendto", sendto);

		mAbHttpUtil.post2("api/sheetdo/", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");

						// On success, this activity broadcasts a status update so listeners
						// reload, and then closes itself; on failure, it shows the server's
						// message and stays open.
						if (ResultAnalysis.resState(content,
								BillDetailsAct.this)) {
							Intent intent = new Intent();
							intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
							BillDetailsAct.this.sendBroadcast(intent);
							finish();
						} else {
							AbToastUtil.showToast(BillDetailsAct.this,
									ResultAnalysis.resMsg(content));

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
	 * 运单信息变动处理
	 * 
	 * @param text
	 */
	public void sendObjViewText(String text) {
		if (!AbStrUtil.isEmpty(text)) {
			// The payload is "sendto#toflag"; for example, "A01#1" gives sendto "A01" and toflag
			// "1". It needs a non-empty part after '#', because texts[1] is read, and an empty
			// sendto shows a prompt instead of sending.
			String[] texts = text.split("#");
			sendto = texts[0];
			toflag = texts[1];
			if (AbStrUtil.isEmpty(sendto)) {
				AbToastUtil.showToast(BillDetailsAct.this, "请选择转派对象");
			} else {
				BillOperParam param = new BillOperParam();
				param.setBillNo(billno);
				param.setSendto(sendto);
				param.setToflag(toflag);
				param.setOper("addto");
				CommOperBill.billTransfer(BillDetailsAct.this,
						mAbHttpUtil, TAG, param, BillDetailsAct.class, null);

			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
				case 1: // 确认
				{
					Bundle bundle = data.getExtras();
					tccode = bundle.getString("codes");
					toflag = bundle.getString("ownerCode");
					if (AbStrUtil.isEmpty(tccode)) {
						AbToastUtil.showToast(BillDetailsAct.this, "请指派车辆");
					} else {
						bundle.getString("plateno");
						todoOper();
					}
				}
				break;
				default:
					break;
			}
		}
	}

	/**
	 * 添加收藏、取消收藏
	 * 
	 * @param addOrDel
	 *            1 添加 0 取消
	 */
	public void favPlus(final int addOrDel) {
		// Closes the popover first. addOrDel 0 calls the delete endpoint; any other value calls
		// the add endpoint, and both send the current favid.
		popoverView.dissmissPopover(true);
		popoverViewState = false;

		// 默认添加
		String url = "api/favplus/";
		// 删除
		if (addOrDel == 0) {
			url = "api/favdel/";
		}
		AbRequestParams params = new AbRequestParams();
		params.put("favobj", billno);
		params.put("favid", favid);
		params.put("favtype", "sheet");

		mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {

				Log.d(TAG, "onSuccess");

				if (ResultAnalysis.resState(content, BillDetailsAct.this)) {

					// After a delete, the entry switches back to adding. After an add, the new
					// "objid" becomes favid and null is passed, which setFavBtnStatus treats as
					// favourited.
					if (addOrDel == 0) {
						setFavBtnStatus("0");
					} else {
						JSONObject obj = ResultAnalysis.str2json(content);
						favid = AbStrUtil.objGetStr(obj, "objid");
						setFavBtnStatus(null);
					}

					AbToastUtil.showToast(BillDetailsAct.this,
							ResultAnalysis.resMsg(content));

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
	 * 根据是否收藏，设置 popview 上取消收藏的文本
	 * 
	 * @param favflag
	 */
	private void setFavBtnStatus(String favflag) {
		// Anything other than "0", including empty or null, counts as favourited and offers
		// removal behind a confirmation; "0" offers adding.
		if (AbStrUtil.isEmpty(favflag) || !"0".equals(favflag)) {
			favView.setText("取消收藏");
			favView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delFavFirm();
				}
			});
		} else {
			favView.setText("添加收藏");
			favView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					favPlus(1);
				}
			});
		}
	}

	private void delFavFirm() {
		// Closes the popover and asks for confirmation; only the positive button calls favPlus(0).
		popoverView.dissmissPopover(true);
		popoverViewState = false;
		View dialogView = mInflater
				.inflate(R.layout.app_cofirm_dialog, null);
		TextView msgTextView = (TextView) dialogView
				.findViewById(R.id.msgTextView);
		msgTextView.setText("您确定要取消收藏吗?");

		AbDialogUtil.showAlertDialog("温馨提示",
				dialogView, new AbAlertDialogFragment.AbDialogOnClickListener() {

					@Override
					public void onPositiveClick() {
						favPlus(0);

					}

					@Override
					public void onNegativeClick() {

					}
				});
	}

	private void titleBar() {
		// The title depends on the intent's category, which is why onCreate reads it before
		// calling this method.
		if(Constant.SHEET_CATEGORY_DEFINED.equals(category)){
			myTitleBar = myTitleBar("联络单", true, false);
		}else{
			myTitleBar = myTitleBar("报货单详情", true, false);
		}

		View rightViewApp = mInflater
				.inflate(R.layout.personal_fous_plus_btn, null);
		myTitleBar.addRightView(rightViewApp);
		ImageView shareView = (ImageView) rightViewApp.findViewById(R.id.shareView);
		shareView.setVisibility(View.VISIBLE);

		final Button appBtn = (Button) rightViewApp.findViewById(R.id.appBtn);
		appBtn.setBackgroundResource(R.drawable.selector_button_app_more);
		appBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The more button toggles the popover, placing it relative to the button's frame
				// inside rootView and keeping popoverViewState in step.
				if (popoverView.isShown()) {
					popoverView.dissmissPopover(true);
					popoverViewState = false;
				} else {
					popoverViewState = true;

					// 带参弹出、指定弹出位置
					popoverView.setPopoverContentView(popView);
					popoverView.showPopoverFromRectInViewGroup(
							rootView,
							AbPopoverView.getFrameForView(v),
							1, true);

				}

			}
		});
		shareView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The share text comes from the intent's "billContent" extra. The link is the
				// share endpoint URL followed by the bill number and a slash.
				String billContent = getIntent().getStringExtra("billContent");
				// The share's title and picture come from the loaded bill's sender, so a tap
				// before the bill has loaded shares nothing.
				if (standardBill.getSender() == null) {
					return;
				}

				String url = URLContent.getUrl("webapi/shareonesht/")
						+ billno + "/";

				final SocialShare share = SocialShare
						.newInstance(BillDetailsAct.this);
				share.openWChat(
						url,
						standardBill.getSender().getName() + "的报货单",
						billContent,
						standardBill.getSender().getPortrait());

			}
		});

		myTitleBar.setTitleBarGravity(Gravity.CENTER,
				Gravity.CENTER);

	}

	/**
	 * Shows the bill's photos with an empty addImage, so the grid displays images but offers no
	 * way to add new ones.
	 */
	class MyImageGrid extends ImageGridUtils {

		public MyImageGrid(FragmentActivity activity,
				RelativeLayout showInLayout, ArrayList<String> imgPaths,
				MyApplication abApplication) {
			super(activity, showInLayout, imgPaths, abApplication);
		}

		@Override
		public void addImage() {

		}

	}

	@Override
	protected void onDestroy() {
		// Recycles the grid's bitmaps before dropping it. Any exception from unregistering the
		// receiver is swallowed.
		super.onDestroy();

		Log.i(TAG, "onDestory");
		if (myImageGrid != null) {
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
		// Closes the popover if it was open when the user left for another screen.
		if (popoverViewState) {

			popoverView.dissmissPopover(true);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent reads, such as the share text, see the new
		// extras; the bill is not reloaded here.
		setIntent(intent);
	}

	@Override
	public void onBillOpreaClick(View v) {
		// Every operation button tap from the bottom fragment is routed to setOpreaBtnEvent.
		setOpreaBtnEvent(v);
	}

}
