/*
 * Shows the user's contacts, loaded from the "api/getmycircle/" endpoint, as a list the user can
 * tick, and passes the chosen contact codes on for a waybill. onCreate reads the host activity's
 * intent (the "from" extra and a "bundle" holding a StandardBill) and borrows the activity's HTTP
 * helper. onCreateView builds the list with a search header and then loads the data. Selection
 * state lives in the adapter's isSelected map, keyed by row position and shared by the row
 * checkbox, the select-all box and the send button. On send, the ticked codes are joined with
 * commas and then sent to a bill operation, attached to the StandardBill before moving on to the
 * next screen, or saved directly.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.entity.BillToObject;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.item.PersonInfoItem;
import com.meltenex.yljy.utils.AppAuthIconUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.ClearEditText;
import com.meltenex.yljy.wayBills.item.BillOperParam;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向联系人报单
 */
public class ToMyFriendsFrm extends Fragment {
	/**
	 * Tag for the log lines written by the request callbacks.
	 */
	private static final String TAG = "ToMyFriendsFrm";
	private ListView mListView;
	private Context mContext;// 记住上下文
	public LayoutInflater mInflater;
	private View view;
	private Button sendBtn;

	private Bundle bundle;
	private StandardBill standardBill;

	private AbHttpUtil mAbHttpUtil = null;
	private ClearEditText searchVew;

	private FragmentActivity mActivity = null;

	/* 控制全选和取消全选按钮 */
	private CheckBox sellectAllCheckBox;
	/**
	 * Rebuilt from scratch on each send click; it holds the ticked codes joined by commas with no
	 * trailing comma, e.g. "A,C".
	 */
	private String selectCodes = "";// 选择好友的码值

	// ------------------以下代码用于生成多选listview--------------
	private DataAdapter adapter;
	/**
	 * Each row map holds code, name, portrait, desc, comname, idcard_real and com_real as strings.
	 * Whether a row is ticked is kept in adapter.isSelected by position, not in this list.
	 */
	private List<HashMap<String, Object>> dataList;

	/**
	 * The host intent's "from" extra; quickBill, standardBill and definedBill change the button
	 * label and pick the next screen.
	 */
	private String from;

	/**
	 * The arguments are attached to the fragment, but onCreate takes its state from the host
	 * activity's intent.
	 */
	public static ToMyFriendsFrm newInstance(Bundle args) {
		ToMyFriendsFrm fragment = new ToMyFriendsFrm();
		fragment.setArguments(args);
		return fragment;
	}

	public ToMyFriendsFrm() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
		mActivity = getActivity();
		// from, bundle and standardBill all come from the launching activity's intent;
		// standardBill stays null when no bundle was passed.
		from = getActivity().getIntent().getStringExtra("from");
		bundle = mActivity.getIntent().getBundleExtra("bundle");

		if (bundle != null) {
			standardBill = (StandardBill) bundle.getSerializable("standardBill");
		}

		// The host must be a MyActivity, or this cast throws ClassCastException; its mAbHttpUtil
		// is reused for every request here.
		MyActivity activity = (MyActivity) getActivity();
		mAbHttpUtil = activity.mAbHttpUtil;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The application context is used for the adapter, image loading, drawables and toasts.
		mContext = getActivity().getApplicationContext();
		mActivity = getActivity();

		mInflater = inflater;

		view = inflater.inflate(R.layout.way_bill_to_my_friends, null);

		// initView must run before initData, which uses dataList, adapter, searchVew and mListView
		// created there.
		initView();

		initData();

		return view;
	}

	public void initView() {
		// 得到布局
		View headerView = mInflater.inflate(R.layout.module_search_frame, null);
		// The search box sits in a header view added to the list, so it scrolls with the rows and
		// takes ListView position 0.
		searchVew = (ClearEditText) headerView.findViewById(R.id.filter_edit);
		searchVew.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action reloads; returning false leaves the default
				// IME handling in place. The progress dialog shown here is removed in the
				// request's onFinish.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					AbViewUtil.showInputMode(searchVew, false);
					MyActivity.handle.showProgressDialog("载入中...");
					initData();
				}
				return false;
			}
		});
		mListView = (ListView) view.findViewById(R.id.mListView);

		/* 控制全选和取消全选 */
		sellectAllCheckBox = (CheckBox) view.findViewById(R.id.sellectAllCheckBox);

		dataList = new ArrayList<HashMap<String, Object>>();// 组合查询集合

		// The adapter holds this same dataList instance, so initData clearing and filling it
		// changes what the list shows.
		adapter = new DataAdapter(mListView, dataList, mContext, R.layout.way_bill_to_my_friends_item);

		// The header is added before setAdapter, which older Android versions require.
		mListView.addHeaderView(headerView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new IClickListener());

		sellectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Marks positions 0 to size-1, so only the rows loaded now; initData clears
				// isSelected, so rows from a later search start unticked.
				for (int i = 0; i < dataList.size(); i++) {
					adapter.isSelected.put(i, isChecked);
				}

				adapter.notifyDataSetChanged();

			}
		});

		sendBtn = (Button) view.findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new ViewClickListener());
		// In these three flows the click leads to another screen instead of submitting, hence
		// "下一步".
		if ("quickBill".equals(from) || "standardBill".equals(from) || "definedBill".equals(from)) {
			sendBtn.setText("下一步");
		}

	}

	/**
	 * 报货业务处理
	 */
	private void billOprea(List<BillToObject> tolist) {
		// A serialized BillOperParam from the intent is reused if present; otherwise one is built
		// from the billno and opreType extras. In both cases its send list is replaced with tolist
		// before billTransfer runs.
		String oper = mActivity.getIntent().getStringExtra("opreType");
		String billno = mActivity.getIntent().getStringExtra("billno");
		BillOperParam param = (BillOperParam) mActivity.getIntent().getSerializableExtra("param");
		if (param == null) {
			param = new BillOperParam();
			param.setBillNo(billno);
			param.setOper(oper);
		}
		param.setSendList(tolist);
		CommOperBill.billTransfer(mActivity, mAbHttpUtil, "ToMyFriendsFrm", param, BillDetailsAct.class, null);

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("i", " Fragment 执行onStart");
	}

	/**
	 * 获取列表数据
	 */
	public void initData() {
		// The list is cleared and the adapter reattached before each request, so a new search
		// replaces rather than appends. isSelected is cleared too, so old selections do not
		// carry over to the new rows.
		dataList.clear();
		adapter.isSelected.clear();
		mListView.setAdapter(adapter);
		// Sends careflag "paidan" and the search text as q; an empty box sends an empty query.
		AbRequestParams params = new AbRequestParams();
		params.put("careflag", "paidan");
		params.put("q", searchVew.getText().toString());
		mAbHttpUtil.post2("api/getmycircle/", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// Rows are added only when resState accepts the response; otherwise the list stays
				// empty after the clear above.
				if (ResultAnalysis.resState(content, mActivity)) {
					JSONObject object = ResultAnalysis.str2json(content);
					try {
						// A missing "objs" or a bad entry throws JSONException, which is caught;
						// rows parsed before the error remain in the list.
						JSONArray jArray = object.getJSONArray("objs");
						if (jArray != null) {
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject resJson = jArray.getJSONObject(i);
								HashMap<String, Object> map = new HashMap<String, Object>();
								// Each entry keeps the contact's fields under "friend".
								JSONObject obj = AbJsonUtil.getJSONObject(resJson, "friend");
								map.put("code", AbStrUtil.objGetStr(obj, "code"));
								map.put("name", AbStrUtil.objGetStr(obj, "name"));
								map.put("portrait", AbStrUtil.objGetStr(obj, "portrait"));
								map.put("desc", AbStrUtil.objGetStr(obj, "desc"));
								map.put("comname", AbStrUtil.objGetStr(obj, "comname"));
								map.put("idcard_real", AbStrUtil.objGetStr(obj, "idcard_real"));
								map.put("com_real", AbStrUtil.objGetStr(obj, "com_real"));
								map.put("selected", false);
								dataList.add(map);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The list stays visible when the search returns no friends, so the search
					// header inside it can still be edited.
					mListView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				// Runs after success or failure, so the dialog from a search is always closed.
				MyActivity.handle.removeDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				// Failure handling is delegated to the activity helper, and dataList stays
				// cleared.
				MyActivity.handle.failureDeal(statusCode, content, error);
			}

		});
	}

	// ---------------------以下代码用于生成多选ListView-------------------

	class DataAdapter extends CommAdapter<PersonInfoItem> {

		/**
		 * CommAdapter receives the list, context and row layout; setComp wraps a row's views in
		 * holder and setCompValue fills them for one data position.
		 */
		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int resId) {
			super(listView, dataList, context, resId);
		}

		@Override
		public void setComp(View convertView) {
			ImageView personPicImgView = (ImageView) convertView.findViewById(R.id.personPicImgView);
			TextView codeView = (TextView) convertView.findViewById(R.id.codeView);
			TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
			ImageView selectItemView = (ImageView) convertView.findViewById(R.id.imgCheckBoxView);
			TextView companyView = (TextView) convertView.findViewById(R.id.companyView);
			TextView desTextView = (TextView) convertView.findViewById(R.id.desView);

			// setCompValue reaches the row views only through holder, so it relies on holder
			// matching the row being bound.
			holder = new PersonInfoItem();

			holder.setPicImgView(personPicImgView);
			holder.setSelectItemView(selectItemView);
			holder.setCodeView(codeView);
			holder.setNameTextView(nameTextView);
			holder.setCompanyView(companyView);
			holder.setDesTextView(desTextView);
		}

		@Override
		public void setCompValue(final int position) {
			// position here is an index into dataList; the search header is not counted.
			Map<String, Object> map = dataList.get(position);
			AppUtils.imageSmallDownloader(mContext, holder.getPicImgView(), R.drawable.person_pic,
					AbStrUtil.obj2Str(map.get("portrait")));
			holder.getCodeView().setText(AbStrUtil.obj2Str(map.get("code")));
			holder.getNameTextView().setText(AbStrUtil.obj2Str(map.get("name")));
			holder.getDesTextView().setText(AbStrUtil.obj2Str(map.get("desc")));
			holder.getCompanyView().setText(AbStrUtil.obj2Str(map.get("comname")));
			// The company line is hidden when comname is empty and shown again otherwise, since
			// row views can be reused.
			if (AbStrUtil.isEmpty(AbStrUtil.obj2Str(map.get("comname")))) {
				holder.getCompanyView().setVisibility(View.GONE);
			} else {
				holder.getCompanyView().setVisibility(View.VISIBLE);
			}
			// The badge is set only when idcard_real equals Constant.AUTH_REAL_PASS; the else
			// branch clears it so a reused row does not keep another contact's badge.
			if (Constant.AUTH_REAL_PASS.equals(AbStrUtil.obj2Str(map.get("idcard_real")))) {
				Drawable right = mContext.getResources().getDrawable(R.drawable.icon_rz_sm);
				holder.getNameTextView()
						.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
			} else {
				holder.getNameTextView()
						.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			AppAuthIconUtil.companyAuth(mContext, holder.getCompanyView(),
					AbStrUtil.obj2Str(map.get("com_real")));
			// ---------------生成多选view-------------------------------
			holder.getSelectItemView().setVisibility(View.VISIBLE);

			// 根据isSelected来设置checkbox的选中状况
			Boolean checked = false;
			// Positions never tapped have no entry and count as unticked.
			if (adapter.isSelected.get(position) != null)
				checked = adapter.isSelected.get(position);

			// 根据checked来设置复选框的被选中状况
			if (checked) {
				holder.getSelectItemView()
						.setImageDrawable(getResources().getDrawable(R.drawable.check_box_big_f));
			} else {
				holder.getSelectItemView()
						.setImageDrawable(getResources().getDrawable(R.drawable.check_box_big_n));
			}

			// 给每一个复选框设置监听
			holder.getSelectItemView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 状态取反,true变成false,false变成true
					HashMap<String, Object> map = dataList.get(position);
					Boolean check = false;
					if (adapter.isSelected.get(position) != null)
						check = adapter.isSelected.get(position);
					adapter.isSelected.put(position, !check);
					// notifyDataSetChanged提醒listView已改变,这会刷新listView
					adapter.notifyDataSetChanged();
				}
			});
			// --------------多选view结束---------------------------------

		}
	}

	// 点击列表项后事件处理
	class IClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// 获取行的数据
			Map<String, Object> map = (Map<String, Object>) parent.getAdapter().getItem(position);
			// 搜索框头部没有行数据
			if (map == null) {
				return;
			}
			// Opens the contact's profile, passing its code as "mCode".
			intent.setClass(mContext, PersonalInfoAct.class);
			intent.putExtra("mCode", AbStrUtil.obj2Str(map.get("code")));
			startActivity(intent);
		}

	}

	/* 按钮点击 */
	class ViewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The host activity's own intent is reused, so its extras, such as the bundle, go with
			// it to the next screen.
			Intent intent = getActivity().getIntent();
			switch (v.getId()) {

			case R.id.sendBtn:// 确认
				selectCodes = "";
				for (int i = 0; i < dataList.size(); i++) {
					HashMap<String, Object> map = dataList.get(i);
					// A row counts only when its entry is explicitly true. With rows 0 and 2
					// ticked and codes A and C, this builds "A,C,", and the trim below leaves
					// "A,C".
					if (adapter.isSelected.get(i) != null && adapter.isSelected.get(i) == true) {
						selectCodes += AbStrUtil.obj2Str(map.get("code")) + ",";
					}
				}

				if (!AbStrUtil.isEmpty(selectCodes) && selectCodes.charAt(selectCodes.length() - 1) == ',') {
					selectCodes = selectCodes.substring(0, selectCodes.length() - 1);
				}

				// With nothing ticked, a toast is shown and the screen stays open.
				if (AbStrUtil.isEmpty(selectCodes)) {
					AbToastUtil.showToast(mContext, "请选择报货对象");
				} else {
					// All chosen codes go into one BillToObject, so tolist always has exactly one
					// element.
					BillToObject toObj = new BillToObject();
					toObj.toMyFriends(selectCodes);
					List<BillToObject> tolist = new ArrayList<BillToObject>();
					tolist.add(toObj);

					String todo = mActivity.getIntent().getStringExtra("todo");
					if ("billOprea".equals(todo)) {
						billOprea(tolist);
					} else {
						standardBill.setSendList(tolist);
						if ("quickBill".equals(from)) {
							intent.setClass(getActivity(), QuickBillPlusAct.class);
						} else if ("standardBill".equals(from)) {
							intent.setClass(getActivity(), StandardBillPlusAct0.class);
						} else if ("definedBill".equals(from)) {
							intent.setClass(getActivity(), DefinedBillPlusAct.class);
						} else {
							/** 添加标准单又没点"下一步",直接提交 */
							CommOperBill.saveStandBill(mActivity, mAbHttpUtil, standardBill, "ToMyFriendsFrm");
							// Returns here because saveStandBill submits the bill, so no next
							// screen is started.
							return;
						}
						startActivity(intent);
						// The slide animation is applied right after starting the next screen.
						getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}

				}

				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
