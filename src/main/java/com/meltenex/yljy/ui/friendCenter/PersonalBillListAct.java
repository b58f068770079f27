/*
 * Loads a user's sheet list page by page from api/getsheet/, filtered by the cocode taken from the
 * launching intent's mcode extra. Paging uses a cursor: lastid starts empty, each successful
 * response leaves it at the seqid of the last object returned, and the next request sends it back.
 * Pull-down resets the cursor and dataList before reloading, while pull-up asks for the following
 * page. After each response, rows gathered in tempdataList move into dataList, and the list view
 * stays hidden while dataList is empty.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 商单

public class PersonalBillListAct extends MyActivity
		implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private static final String TAG = "PsersonalBillListAct";
	private AbPullToRefreshView mAbPullToRefreshView;

	private List<HashMap<String, Object>> dataList;
	private String ownerCode;
	private String currentCode;

	protected List<HashMap<String, Object>> tempdataList;

	private ListView mListView;

	private String lastid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局内容
		setAbContentView(R.layout.friend_center_personal_veh_list);

		String title = getIntent().getStringExtra("title");
		myTitleBar(title, true, true);

		ownerCode = getIntent().getStringExtra("mcode");

		currentCode = AppUtils.getCurrentUser(this).getMcode();
		initView();
		lastid = "";
		// Must come after initView, which creates dataList; calling clear before that would throw
		// a NullPointerException.
		dataList.clear();
		initData();
	}

	public void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView()
				.setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView()
				.setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		tempdataList = new ArrayList<HashMap<String, Object>>();
		mListView = (ListView) findViewById(R.id.mListView);
		dataList = new ArrayList<HashMap<String, Object>>();

	}

	public void initData() {
		// Each request starts with an empty batch, so nothing from an earlier page is merged
		// twice.
		tempdataList.clear();

		AbRequestParams params = new AbRequestParams();
		params.put("lastid", lastid);
		params.put("q", "");
		params.put("cocode", ownerCode);

		mAbHttpUtil.post2("api/getsheet/", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if (ResultAnalysis.resState(content, PersonalBillListAct.this)) {
					JSONObject object = ResultAnalysis.str2json(content);
					
					JSONObject resJson = null;
					try {
						JSONArray array = object.getJSONArray("objs");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								resJson = array.getJSONObject(i);
								// Overwritten for each element, so lastid ends at the final
								// element's seqid. For seqids 41, 42 and 43 the next page is asked
								// for after 43. An empty array keeps the previous cursor.
								lastid = AbStrUtil.obj2Str(resJson.get("seqid"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dataList.addAll(tempdataList);
					tempdataList.clear();
					if (dataList.size() == 0) {
						mListView.setVisibility(View.GONE);
					} else {
						mListView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				// Both indicators are stopped because this callback cannot tell whether a
				// pull-down or a pull-up started the request.
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				PersonalBillListAct.this.failureDeal(statusCode, content, error);
			}
		});
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The cursor and dataList are reset first so the reload starts again from the first page.
		lastid = "";
		dataList.clear();
		initData();
	}

	// 上拉加载
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		initData();
	}

}
