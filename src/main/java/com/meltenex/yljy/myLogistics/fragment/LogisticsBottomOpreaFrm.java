/*
 * Runs the bottom bar of detail screens: a phone button, a consult button and a row of weighted
 * operation buttons that host screens fill after onCreateView. setTelInfo stores the contact
 * fields, rebuilds the phone choice list and enables or greys the phone button, while
 * setTelInfoBill only stores them. Each builder inflates way_bill_opera_btn rows into opreaLayout.
 * Their clicks open bill-entry screens, switch the main tab, or call a listener the host supplies.
 * The builders use the inflater and views captured in onCreateView, so they must be called after
 * the view exists.
 */
package com.meltenex.yljy.myLogistics.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.fragment.OperationChooseDialogFragment;
import com.meltenex.yljy.startNew.MainTabActNew;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.wayBills.DefinedBillPlusAct;
import com.meltenex.yljy.wayBills.QuickBillPlusAct;
import com.meltenex.yljy.wayBills.StandardBillPlusAct0;
import com.meltenex.yljy.wayBills.item.BillOperParam;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link LogisticsBottomOpreaFrm#newInstance} factory method to create an
 * instance of this fragment.
 */
public class LogisticsBottomOpreaFrm extends Fragment {
	/**
	 * telphone and businessphone feed initTelNumData; userCode is passed to the consult screen.
	 */
	private String telphone;
	private String userCode;
	private String businessphone;
	/**
	 * Rows for the phone choice dialog. initTelNumData builds them in order: business line,
	 * mobile, cancel. Only the two number rows carry "telnum", and a click is resolved against
	 * this list by index.
	 */
	private List<HashMap<String, Object>> dataListTel;
	private TextView telView;
	private TextView zixunView;
	/**
	 * setBillDetailsOpreaBtn, setJointDistriOpreaBtn and setPersonOpreaBtn remove existing buttons
	 * before adding. setTransBillBtn only appends, so calling it twice adds a second set.
	 */
	private LinearLayout opreaLayout;
	/**
	 * The area holding the phone and consult buttons, hidden by setContactAreaVisable(false) and
	 * by setJointDistriOpreaBtn when there are no operations.
	 */
	private LinearLayout contactLayout;
	private OnFragmentBillListener mBillListenter;
	private OnFragmentPersonalListener mPersonalListenter;
	private boolean isCyr = false;

	public static LogisticsBottomOpreaFrm newInstance() {
		LogisticsBottomOpreaFrm fragment = new LogisticsBottomOpreaFrm();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public LogisticsBottomOpreaFrm() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflate the layout for this fragment
		mInflater = inflater;
		// The inflater saved just above is reused by every button builder below. Those builders
		// throw if called before this method has run.
		View view = inflater.inflate(R.layout.logistics_bottom_fragment, container, false);
		// initCommentView must come first because initEvent attaches listeners to the views it
		// finds.
		initCommentView(view);
		initEvent();
		return view;
	}

	private void initCommentView(View view) {
		telView = (TextView) view.findViewById(R.id.telView);
		zixunView = (TextView) view.findViewById(R.id.zixunView);
		opreaLayout = (LinearLayout) view.findViewById(R.id.opreaLayout);
		contactLayout = (LinearLayout) view.findViewById(R.id.contactLayout);
	}

	private void initEvent() {
		telView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog reports the tapped row's index to opreationListener, which looks the
				// row up in dataListTel.
				OperationChooseDialogFragment.show(getActivity(), dataListTel, opreationListener);
			}
		});

		zixunView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The consult button opens DefinedBillPlusAct tagged "zixun", carrying the stored
				// userCode.
				Intent intent = new Intent();
				intent.setClass(getActivity(), DefinedBillPlusAct.class);
				intent.putExtra("userCode", userCode);
				intent.putExtra("from", "zixun");
				startActivity(intent);
			}
		});
	}

	private OperationChooseDialogFragment.OnOpreationEventListener opreationListener = new OperationChooseDialogFragment.OnOpreationEventListener() {
		@Override
		public void onItemClick(int position) {
			// The cancel row has no "telnum", so the empty check keeps a tap on it from dialling.
			String telnum = AbStrUtil.obj2Str(((Map) dataListTel.get(position)).get("telnum"));
			if (!AbStrUtil.isEmpty(telnum)) {
				AppUtils.callTelPhone(getActivity(), telnum);
			}
		}
	};

	/**
	 * Rebuilds the list from the stored numbers. With both numbers empty only the cancel row
	 * remains, size 1, and the phone button is disabled. With one number the size is 2 and it is
	 * enabled.
	 */
	public void initTelNumData(int deleted, Context context) {
		dataListTel = new ArrayList<HashMap<String, Object>>();
		if (!AbStrUtil.isEmpty(businessphone)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", "业务热线");
			map.put("name", businessphone);
			map.put("telnum", businessphone);
			map.put("textColor", R.color.text_link);
			dataListTel.add(map);
		}

		if (!AbStrUtil.isEmpty(telphone)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The mobile title is "手" and "机" joined by eight "&nbsp;" entities.
			StringBuilder tab = new StringBuilder();
			tab.append("手");
			for (int i = 0; i < 8; i++) {
				tab.append("&nbsp;");
			}
			tab.append("机");
			map.put("title", tab.toString());
			map.put("name", telphone);
			map.put("telnum", telphone);
			map.put("textColor", R.color.text_link);
			dataListTel.add(map);
		}

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "取    消");
		map3.put("textColor", R.color.text_link);
		dataListTel.add(map3);

		// A size above 1 means at least one callable row besides the cancel row.
		if (dataListTel != null && dataListTel.size() > 1) {
			setTelViewEnable(true, context);
		} else {
			setTelViewEnable(false, context);
		}

	}

	/**
	 * Stores the contact data and immediately rebuilds the phone list and button state. This needs
	 * onCreateView to have run, because setTelViewEnable touches telView.
	 */
	public void setTelInfo(Context context, String telphone, String userCode, String businessphone, int deleted) {
		this.telphone = telphone;
		this.userCode = userCode;
		this.businessphone = businessphone;
		initTelNumData(deleted, context);
	}

	/**
	 * Unlike setTelInfo, this only stores values; the phone list and button state stay as they
	 * were until initTelNumData is called.
	 */
	public void setTelInfoBill(String telphone, String userCode, String businessphone, int deleted, boolean isCyr) {
		this.telphone = telphone;
		this.userCode = userCode;
		this.businessphone = businessphone;
		this.isCyr = isCyr;
	}

	/**
	 * With buttonNum 1 it adds one button without a divider. With 2 it adds two, and only the
	 * first keeps its divider. Any other value adds one button with its divider shown.
	 */
	public void setTransBillBtn(final String ycode, final StandardBill standardBill, int buttonNum) {
		View view1 = mInflater.inflate(R.layout.way_bill_opera_btn, null);
		Button btn1 = (Button) view1.findViewById(R.id.operBtn);
		if (buttonNum == 1) {
			TextView lineView = (TextView) view1.findViewById(R.id.lineView);
			lineView.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		view1.setLayoutParams(params);
		btn1.setText("发零担/整车");
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Falls back to a new StandardBill when none is given. A given bill has its
				// categories overwritten in place before being serialized into the intent.
				StandardBill bill = standardBill;
				if (bill == null) {
					bill = new StandardBill();
				}
				Bundle bundle = new Bundle();
				intent.setClass(getActivity(), QuickBillPlusAct.class);
				intent.putExtra("from", "trans");
				intent.putExtra("ycode", ycode);
				bill.setSheetCategory(Constant.SHEET_CATEGORY_QUICK);
				bill.setCategory(Constant.SHEET_CATEGORY_QUICK);
				bill.setTransCategory(Constant.TRANS_CATEGORY_NO_JINT_DISTRI);
				bundle.putSerializable("standardBill", bill);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		opreaLayout.addView(view1);

		if (buttonNum == 2) {
			View view2 = mInflater.inflate(R.layout.way_bill_opera_btn, null);
			Button btn2 = (Button) view2.findViewById(R.id.operBtn);
			TextView lineView = (TextView) view2.findViewById(R.id.lineView);
			lineView.setVisibility(View.GONE);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			view2.setLayoutParams(params2);
			btn2.setText("发同城配送");
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The city-delivery button finishes the activities above MainTabActNew and
					// selects page 1. It does nothing when MainTabActNew.handle is null.
					if (MainTabActNew.handle != null) {
						MyActivity.handle.getActManager().finishToUpActivity(MainTabActNew.class);
						MainTabActNew.handle.setCurrentPage(1);
					}
				}
			});
			opreaLayout.addView(view2);
		}
	}

	public void setBillDetailsOpreaBtn(JSONArray todoNames, JSONArray todos, String from) {
		try {
			opreaLayout.setVisibility(View.VISIBLE);
			if (todoNames == null || todoNames.length() == 0) {
				opreaLayout.setVisibility(View.GONE);
			} else {
				opreaLayout.removeAllViews();
				for (int i = 0; i < todoNames.length(); i++) {
					String operaName = AbStrUtil.obj2Str(todoNames.get(i));
					View view = mInflater.inflate(R.layout.way_bill_opera_btn, null);
					Button btn = (Button) view.findViewById(R.id.operBtn);
					TextView lineView = (TextView) view.findViewById(R.id.lineView);
					btn.setText(operaName);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
					view.setLayoutParams(params);
					btn.setTag(todos.get(i));

					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mBillListenter != null) {
								mBillListenter.onBillOpreaClick(v);
							}

						}
					});
					// Only the last button hides its divider, so with three names the first two
					// show dividers.
					if (todoNames.length() - 1 == i) {
						lineView.setVisibility(View.GONE);
					}
					opreaLayout.addView(view);
				}
			}

			if ("banchePlus".equals(from)) {
				opreaLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same kind of button row, but clicks go to setOpreaBtnEvent with the captured bill
	 * codes. It always clears first, and with no operations it also hides the contact area.
	 */
	public void setJointDistriOpreaBtn(JSONArray todoNames, JSONArray todos, final String mdgencode, final String ycode,
									   final String fromCityProv, OnFragmentInteractionListener mListenter) {
		// Replaces any listener stored by an earlier call; setOpreaBtnEvent reads this field.
		this.mListenter = mListenter;
		opreaLayout.removeAllViews();
		try {
			if (todoNames == null || todoNames.length() == 0) {
				opreaLayout.setVisibility(View.GONE);
				contactLayout.setVisibility(View.GONE);
			} else {
				opreaLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < todoNames.length(); i++) {
					String operaName = AbStrUtil.obj2Str(todoNames.get(i));
					View view = mInflater.inflate(R.layout.way_bill_opera_btn, null);
					Button btn = (Button) view.findViewById(R.id.operBtn);
					TextView lineView = (TextView) view.findViewById(R.id.lineView);
					btn.setText(operaName);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
					view.setLayoutParams(params);
					btn.setTag(todos.get(i));

					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setOpreaBtnEvent(v, mdgencode, ycode, fromCityProv);
						}
					});
					if (todoNames.length() - 1 == i) {
						lineView.setVisibility(View.GONE);
					}
					opreaLayout.addView(view);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private OnFragmentInteractionListener mListenter;

	/**
	 * The button tag picks the action. "sheetplus" opens StandardBillPlusAct0 tagged "togp" with
	 * gp_sheetplus 1. "offshelf" and "onshelf" are passed to mListenter. Any other tag does
	 * nothing.
	 */
	private void setOpreaBtnEvent(View v, String mdgencode, String ycode, String fromCityProv) {
		Button operBtn = (Button) v;
		String opreaFlag = operBtn.getTag().toString();
		BillOperParam param = new BillOperParam();
		param.setBillNo(mdgencode);
		param.setOper(opreaFlag);
		if ("sheetplus".equals(opreaFlag)) {
			Intent intent = new Intent(getActivity(), StandardBillPlusAct0.class);
			intent.putExtra("from", "togp");
			intent.putExtra("mdgencode", mdgencode);
			intent.putExtra("ycode", ycode);
			intent.putExtra("gp_sheetplus", 1);
			intent.putExtra("fromCityProv", fromCityProv);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		} else if ("offshelf".equals(opreaFlag) || "onshelf".equals(opreaFlag)) {
			if (mListenter != null) {
				mListenter.offshelfJointDistri(opreaFlag);
			}
		}
	}

	/**
	 * When deleted is 1, a single add-contact button is shown. Any other value shows the two
	 * sending buttons. The first opens QuickBillPlusAct tagged "personalInfo" with mcode and
	 * always a fresh bill. The second switches the main tab as in setTransBillBtn.
	 */
	@SuppressLint("InflateParams")
	public void setPersonOpreaBtn(final int deleted, int danflag, int vehflag, final String mcode,
								  OnFragmentPersonalListener mPersonalListenter) {
		this.mPersonalListenter = mPersonalListenter;
		opreaLayout.removeAllViews();
		if (deleted == 1) {
			showOpreaOnePersonBtn(danflag, vehflag);
		} else {
			View view1 = mInflater.inflate(R.layout.way_bill_opera_btn, null);
			Button btn1 = (Button) view1.findViewById(R.id.operBtn);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			view1.setLayoutParams(params);
			btn1.setText("发零担/整车");
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					StandardBill standardBill = new StandardBill();
					Bundle bundle = new Bundle();
					intent.setClass(getActivity(), QuickBillPlusAct.class);
					intent.putExtra("from", "personalInfo");
					intent.putExtra("mcode", mcode);
					standardBill.setSheetCategory(Constant.SHEET_CATEGORY_QUICK);
					standardBill.setCategory(Constant.SHEET_CATEGORY_QUICK);
					standardBill.setTransCategory(Constant.TRANS_CATEGORY_NO_JINT_DISTRI);
					bundle.putSerializable("standardBill", standardBill);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});
			opreaLayout.addView(view1);

			View view2 = mInflater.inflate(R.layout.way_bill_opera_btn, null);
			Button btn2 = (Button) view2.findViewById(R.id.operBtn);
			TextView lineView = (TextView) view2.findViewById(R.id.lineView);
			lineView.setVisibility(View.GONE);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			view2.setLayoutParams(params2);
			btn2.setText("发同城配送");
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MainTabActNew.handle != null) {
						MyActivity.handle.getActManager().finishToUpActivity(MainTabActNew.class);
						MainTabActNew.handle.setCurrentPage(1);
					}
				}
			});
			opreaLayout.addView(view2);
		}
	}

	@SuppressLint("InflateParams")
	private void showOpreaOnePersonBtn(int danflag, int vehflag) {
		View view1 = mInflater.inflate(R.layout.way_bill_opera_btn, null);
		Button btn1 = (Button) view1.findViewById(R.id.operBtn);
		TextView lineView1 = (TextView) view1.findViewById(R.id.lineView);
		// Hiding the contact area here means a person with deleted set to 1 shows no phone or
		// consult buttons.
		setContactAreaVisable(false);
		lineView1.setVisibility(View.GONE);
		// Only when both flags equal CIRCLE_FOUS_WAITE is the button shown dimmed to 0.3 alpha and
		// disabled. Otherwise it asks mPersonalListenter to add the contact, skipping the call
		// when no listener was passed.
		if (danflag == Constant.CIRCLE_FOUS_WAITE && vehflag == Constant.CIRCLE_FOUS_WAITE) {
			btn1.setText("等待确认");
			btn1.setAlpha(0.3f);
			btn1.setEnabled(false);
		} else {
			btn1.setText("添加联系人");
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPersonalListenter != null) {
						mPersonalListenter.onAddFriend();
					}
				}
			});
		}
		opreaLayout.addView(view1);
	}

	private LayoutInflater mInflater;

	/**
	 * The icon comes from the passed context, but the text colour uses getActivity(), so the
	 * fragment must be attached. Disabling telView stops its click from opening the dialog.
	 */
	private void setTelViewEnable(boolean enabled, Context context) {
		if (enabled) {
			Drawable dup = context.getResources().getDrawable(R.mipmap.icon_bh_tel);
			telView.setTextColor(getActivity().getResources().getColor(R.color.black));
			telView.setCompoundDrawablesWithIntrinsicBounds(null, dup, null, null);
			telView.setEnabled(true);
		} else {
			Drawable dup = context.getResources().getDrawable(R.mipmap.icon_btn_tel_n);
			telView.setTextColor(getActivity().getResources().getColor(R.color.text_not_click));
			telView.setCompoundDrawablesWithIntrinsicBounds(null, dup, null, null);
			telView.setEnabled(false);
		}
	}

	/**
	 * Passing false hides the area; passing true leaves its visibility as it is.
	 */
	public void setContactAreaVisable(boolean isVisable) {
		if (!isVisable) {
			contactLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Lets host screens add or adjust buttons directly.
	 */
	public LinearLayout getOpreaLayout() {
		return opreaLayout;
	}

	// 种种监听器
	public interface OnFragmentBillListener {
		void onBillOpreaClick(View v);
	}

	public void setmBillListenter(OnFragmentBillListener mBillListenter) {
		this.mBillListenter = mBillListenter;
	}

	public interface OnFragmentPersonalListener {
		void onAddFriend();
	}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public interface OnFragmentInteractionListener {
		/**
		 * Receives the clicked tag, either "offshelf" or "onshelf".
		 */
		void offshelfJointDistri(String operaFlag);
	}
}
