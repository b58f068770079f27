/*
 * Shows a paged list of evaluations for one logistics record, loaded from "api/getping/" through a
 * pull-to-refresh view. onCreate reads the intent extras, initView wires up the pull view, the
 * list adapter and the bottom bar, and then a header refresh is started. A header refresh resets
 * the lastid cursor and the shown list before initData posts. A footer load posts with the current
 * cursor, so its rows are appended. Each successful reply is parsed into dataTempList, copied into
 * dataList, and lastid moves to the addtime of the last parsed row.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.myLogistics.adapter.LogisticsEvaluateAdapter;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsBottomOpreaFrm;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsEvaluateFrm;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流跟单评价界面
 * 
 * @ClassName: TransEvaluateAct
 */
public class TransEvaluateAct extends MyActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	/**
	 * Tag used by the Log.d calls in the request callbacks.
	 */
	private final static String TAG = "TransEvaluateAct";
	private RelativeLayout bottomLayout;
	/** 底部操作栏 */
	private LogisticsBottomOpreaFrm bottomFrm;

	/**
	 * tccode and mcode are sent as request parameters; the owner fields only feed the bottom bar.
	 */
	private String tccode;
	private String ownerCode;
	private String ownerPhone;
	private String ownerBusinessphone;
	private String mcode;
	private int evaluateType;
	/**
	 * Passed to the bottom bar; it is 1 when the intent has no "deleted" extra.
	 */
	private int deleted;

	/**
	 * Paging cursor sent as "lastid": empty on a header refresh, then the addtime of the last row
	 * parsed.
	 */
	private String lastid;
	private ListView mListView;
	/**
	 * Holds only the rows of the page being parsed; initData clears it before each request.
	 */
	private List<HashMap<String, Object>> dataTempList;
	/**
	 * The same instance is given to the adapter, so changing it and calling notifyDataSetChanged
	 * updates the list.
	 */
	private List<HashMap<String, Object>> dataList;
	private LogisticsEvaluateAdapter adapter;
	public AbPullToRefreshView mAbPullToRefreshView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_trans_evaluate_list);
		String title = getIntent().getStringExtra("title");
		this.myTitleBar(title, true, true);
		tccode = getIntent().getStringExtra("tccode");
		ownerCode = getIntent().getStringExtra("ownerCode");
		ownerPhone = getIntent().getStringExtra("ownerPhone");
		ownerBusinessphone = getIntent().getStringExtra("businessphone");
		mcode = getIntent().getStringExtra("mcode");
		evaluateType = getIntent().getIntExtra("evaluateType", 0);
		deleted = getIntent().getIntExtra("deleted", 1);
		this.initView();
		// Runs after initView, so both refresh listeners are registered before the first refresh
		// starts.
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * 初始化页面布局控件
	 */
	public void initView() {
		this.bottomLayout = (RelativeLayout) this
				.findViewById(R.id.bottomLayout);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mListView = (ListView) this.findViewById(R.id.mListView);
		dataTempList = new ArrayList<HashMap<String, Object>>();
		dataList = new ArrayList<HashMap<String, Object>>();
		adapter = new LogisticsEvaluateAdapter(mListView, dataList, this,
				R.layout.logistics_evaluate_fragment_item);
		mListView.setAdapter(adapter);
		
		UserInfo userinfo = AppUtils.getCurrentUser(TransEvaluateAct.this);
		// The bottom bar is hidden when the current user's non-empty mcode equals ownerCode, or
		// when the screen was opened for the person evaluation type.
		boolean isfromevaPerson = evaluateType == LogisticsEvaluateFrm.EVALUATE_TYPE_PERSON;
		if ((!AbStrUtil.isEmpty(userinfo.getMcode())
				&& userinfo.getMcode().equals(ownerCode))
				|| isfromevaPerson) {
			this.bottomLayout.setVisibility(View.GONE);
		} else {
			// Looked up only in this branch, so bottomFrm stays null while the bar is hidden.
			bottomFrm = (LogisticsBottomOpreaFrm) this
					.getSupportFragmentManager().findFragmentById(
							R.id.fragment_logistics_bottom);
			bottomFrm.setTelInfo(TransEvaluateAct.this, ownerPhone, ownerCode,
					ownerBusinessphone, deleted);
		}

	}

	/**
	 * @Title: initData
	 * @Description: 初始化服务数据数据
	 */
	public void initData() {
		// Clearing first keeps rows from an earlier page from being added to dataList a second
		// time.
		dataTempList.clear();
		AbRequestParams params = new AbRequestParams();
		params.put("lastid", lastid);
		params.put("tccode", tccode);
		params.put("code", mcode);
		mAbHttpUtil.post2("api/getping/", params,
				new AbStringHttpResponseListener() {
					/**
					 * 错误情况下调用方法
					 */
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						failureDeal(statusCode, content, error);
					}

					/**
					 * 开始时调用方法
					 */
					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
					}

					/**
					 * 完成后调用方法
					 */
					public void onFinish() {
						Log.d(TAG, "onFinish");
						// Both finish calls run because either gesture may have started this
						// request, and each stops its own spinner.
						mAbPullToRefreshView.onFooterLoadFinish();
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					/**
					 * 成功的情况下调用方法
					 */
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						// If resState rejects the reply, nothing is appended and the list stays as
						// it was.
						if (ResultAnalysis.resState(content,
								TransEvaluateAct.this)) {
							JSONObject object = ResultAnalysis
									.str2json(content);
							try {
								// getJSONArray throws when "objs" is missing; the outer catch logs
								// it, and an empty temp list is still appended.
								JSONArray evaluateArr = object
										.getJSONArray("objs");
								if (evaluateArr != null
										&& evaluateArr.length() > 0) {
									try {
										for (int i = 0; i < evaluateArr
												.length(); i++) {
											JSONObject obj = evaluateArr
													.getJSONObject(i);
											JSONObject userObj = AbJsonUtil
													.getJSONObject(obj, "owner");
											JSONObject pingerObj = AbJsonUtil
													.getJSONObject(obj, "pinger");

											HashMap<String, Object> map = new HashMap<String, Object>();
											map.put("name",
													AbStrUtil.objGetStr(
															userObj, "name"));
											map.put("evaluate",
													AbStrUtil.objGetStr(obj,
															"content"));
											map.put("paioryun",
													AbStrUtil.objGetStr(obj,
															"paioryun"));
											map.put("portrait",
													AbStrUtil.objGetStr(userObj,
															"portrait"));
											map.put("pingName",
													AbStrUtil.objGetStr(
															pingerObj, "name"));
											map.put("pingPortrait",
													AbStrUtil.objGetStr(
															pingerObj,
															"portrait"));
											dataTempList.add(map);
											// This is overwritten on every pass, so with three
											// rows the cursor ends at the third row's addtime,
											// which the next footer load sends.
											lastid = AbStrUtil.objGetStr(obj,
													"addtime");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Runs even after a parse error part-way through, so the rows parsed
							// before the error are still shown.
							dataList.addAll(dataTempList);
							adapter.notifyDataSetChanged();

						}
					}
				});
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The cursor and dataList are kept, so the next page is added below the rows already
		// shown.
		this.initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The cursor is reset and the list emptied and redrawn before the request, so the first
		// page loads into a blank list.
		lastid = "";
		dataList.clear();
		adapter.notifyDataSetChanged();
		this.initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
