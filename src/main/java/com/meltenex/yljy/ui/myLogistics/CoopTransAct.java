/*
 * Shows a paged list of transport-capacity entries flagged with Constant.TRANS_COOP_FLAG_COOP,
 * with a header that holds a search box and a list of circle names. The circle list comes from
 * "api/gettcclist/" and the entries from "api/gettranscapalist/". The shared lastid cursor decides
 * whether a load appends the next page (footer load) or starts over (pull-down refresh and search,
 * which reset it and clear dataList first). Long-pressing a circle offers a confirmed delete
 * through "api/tccdelete/", and the "coopTrans_update_Broadcast" broadcast reloads the circles. A
 * title-bar button toggles a popover whose two items open other screens.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.app.AbPopoverView;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.friendCenter.FriendPlusWayAct;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明: 合作运力
 */
public class CoopTransAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private static final String TAG = "CoopTransAct";

	/**
	 * Made visible only when a successful load leaves dataList empty, and hidden again otherwise.
	 */
	private TextView tipsView = null;

	/**
	 * 气泡弹窗
	 */
	public AbPopoverView popoverView = null;
	/**
	 * Container the popover is shown inside when the title-bar button is tapped.
	 */
	private RelativeLayout rootView = null;
	/**
	 * Popover content, inflated once in initView and holding pylView and pfzView.
	 */
	private View popView = null;

	private TextView pylView = null;
	private TextView pfzView = null;

	/**
	 * Main list; the inflated header with the search box and circle list is attached to it as a
	 * header view.
	 */
	private ListView mListView = null;
	/**
	 * Nested list inside the header, kept GONE until getCircles receives a non-empty array.
	 */
	private ListView myCricleListView = null;
	private SimpleAdapter adapterCricle;
	/**
	 * Rows keyed "name"; getCircles empties it before each request and refills it on success.
	 */
	private List<HashMap<String, String>> dataListCricle;

	private ClearEditText searchView;

	/**
	 * Bound to dataList, which accumulates across footer loads.
	 */
	private DataAdapter adapter;
	private List<HashMap<String, Object>> dataList;
	/**
	 * Rows parsed from a single response; initData clears it each call and then appends it to
	 * dataList.
	 */
	private List<HashMap<String, Object>> dataTempList;

	/**
	 * Long-press dialog view; its tag carries "<circle name>#codes", which the delete confirmation
	 * splits on '#'.
	 */
	private View mAvatarView = null;

	/**
	 * Registered in onCreate and unregistered in finish.
	 */
	private MyBroadcastReciver myReceiver = null;

	/**
	 * 下拉刷新控件
	 */
	public AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * Paging cursor sent as "lastid". It starts as null, is reset to "" on refresh or search, and
	 * is advanced by CommOperLogistics.getLastId after each page.
	 */
	private String lastid;

	/**
	 * 当前分组
	 */
	private String circlename;

	/**
	 * 程序入口
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// currentTitle's button listener reads popoverView, which initView creates later; this
		// works because the listener only runs on a tap.
		setAbContentView(R.layout.logistics_coop_trans);
		this.currentTitle();

		myReceiver = new MyBroadcastReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("coopTrans_update_Broadcast");
		// 注册自定义动态广播消息。
		registerReceiver(myReceiver, filter);

		Intent intent = getIntent();
		// May be null when the extra is absent; it is sent unchanged with every list request.
		circlename = intent.getStringExtra("circlename");

		// Both lists must exist before initView, because adapterCricle wraps dataListCricle and
		// initData clears dataTempList.
		dataTempList = new ArrayList<>();
		dataListCricle = new ArrayList<>();
		initView();

		// Both requests need the views and adapters that initView built, so they must come after
		// it.
		this.getCircles();
		this.initData();
		this.initItemLongClickTost();
	}

	public void initView() {
		tipsView = (TextView) this.findViewById(R.id.tipsView);
		tipsView.setVisibility(View.GONE);

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		// The search box and circle list live in this header, so they scroll with the rows.
		View headerView = mInflater.inflate(R.layout.logistics_coop_trans_header, null);

		this.searchView = (ClearEditText) headerView.findViewById(R.id.filter_edit);
		// The search key hides the keyboard and the circle list, then restarts paging. It returns
		// false, so the event is not consumed.
		this.searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 判断是否按下搜索键
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏键盘
					AbViewUtil.showInputMode(searchView, false);
					// The circle list comes back only when getCircles runs again, after a delete
					// or a broadcast.
					myCricleListView.setVisibility(View.GONE);
					qSearch();
				}
				return false;
			}
		});

		//气泡弹出菜单布局
		this.rootView = (RelativeLayout) this.findViewById(R.id.rootView);
		this.popView = mInflater.inflate(R.layout.popover_logistics_cooptrans_showed_view, null);
		this.pylView = (TextView) this.popView.findViewById(R.id.pylView);
		this.pfzView = (TextView) this.popView.findViewById(R.id.pfzView);
		// Both items share one listener class that branches on the view id.
		this.pylView.setOnClickListener(new PopItemClickListener());
		this.pfzView.setOnClickListener(new PopItemClickListener());
		this.popoverView = new AbPopoverView(this);
		Drawable drawable = this.getResources().getDrawable(R.drawable.popover_bg);
		this.popoverView.setBackgroundDrawable(drawable);
		this.popoverView.setArrowLeftDrawable(this.getResources().getDrawable(R.drawable.popover_arrow_left));
		this.popoverView.setArrowRightDrawable(this.getResources().getDrawable(R.drawable.popover_arrow_right));
		this.popoverView.setArrowDownDrawable(this.getResources().getDrawable(R.drawable.popover_arrow_down));
		this.popoverView.setArrowUpDrawable(this.getResources().getDrawable(R.drawable.popover_arrow_up));
		// Popover content size of 120 by 83 dp, converted to pixels.
		Point point = new Point((int) AbViewUtil.dip2px(this, 120), (int) AbViewUtil.dip2px(this, 83));
		this.popoverView.setContentSizeForViewInPopover(point);

		this.myCricleListView = (ListView) headerView.findViewById(R.id.myCricleListView);
		this.mListView = (ListView) this.findViewById(R.id.mListView);
		this.myCricleListView.setVisibility(View.GONE);

		// The "name" key of each row fills parkNameView.
		adapterCricle = new SimpleAdapter(this, dataListCricle, R.layout.logistics_coop_trans_cricle_list_item, new String[]{"name",}, new int[]{R.id.parkNameView,});
		this.myCricleListView.setAdapter(adapterCricle);


		dataList = new ArrayList<HashMap<String, Object>>();
		adapter = new DataAdapter(this.mListView, dataList, this, R.layout.gp_joint_distri_trucks_list_item);

		// The header is added before setAdapter, which older ListView versions require.
		this.mListView.addHeaderView(headerView);
		this.mListView.setAdapter(adapter);

		myCricleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// This list has no header, so arg2 indexes dataListCricle directly. The chosen
				// name becomes both the title and the circlename of CoopTransListAct.
				HashMap<String, String> map = dataListCricle.get(arg2);
				Intent it = new Intent();
				it.setClass(CoopTransAct.this, CoopTransListAct.class);
				it.putExtra("title", map.get("name"));
				it.putExtra("circlename", map.get("name"));
				startActivity(it);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		myCricleListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> cp, View view, int pos, long id) {
				// The name is read from the row's text rather than from dataListCricle. Returning
				// true consumes the long press, so the item click does not also fire.
				TextView titleView = (TextView) view.findViewById(R.id.parkNameView);
				if (titleView != null) {
					String circleName = titleView.getText().toString();
					mAvatarView.setTag(circleName + "#codes");
					AbDialogUtil.showFragment(mAvatarView);
				}
				return true;
			}
		});


	}

	/**
	 * 获取分组
	 */
	public void getCircles() {
		// Cleared before the request, so a failed or empty response leaves no stale names.
		dataListCricle.clear();
		mAbHttpUtil.post2("api/gettcclist/", new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if (ResultAnalysis.resState(content, CoopTransAct.this)) {
					JSONObject jsonRes = ResultAnalysis.str2json(content);
					JSONArray jsonObjs = null;
					try {
						// Throws if "objs" is missing; the catch below then leaves the list as it
						// was cleared.
						jsonObjs = jsonRes.getJSONArray("objs");
						if (jsonObjs != null && jsonObjs.length() != 0) {
							HashMap<String, String> map = null;
							for (int i = 0; i < jsonObjs.length(); i++) {
								map = new HashMap<String, String>();
								// Each array element is a plain value turned into a string name.
								map.put("name", AbStrUtil.obj2Str(jsonObjs.get(i)));
								dataListCricle.add(map);
							}
							myCricleListView.setVisibility(View.VISIBLE);
							adapterCricle.notifyDataSetChanged();
							// Called after notifyDataSetChanged so it works from the new rows.
							AbViewUtil.setAbsListViewHeight(myCricleListView, 1, 0);
						} else {
							myCricleListView.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
			}

			// 返回失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}

		});

	}

	/**
	 * Reuses the choose_avatar layout: the album button is hidden, the camera button becomes a red
	 * delete action and cancel only closes the dialog. It must run before any long press, because
	 * the long-press listener dereferences mAvatarView.
	 */
	public void initItemLongClickTost() {
		//加载长按弹出框
		this.mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);

		Button album = (Button) mAvatarView.findViewById(R.id.choose_album);
		Button cam = (Button) mAvatarView.findViewById(R.id.choose_cam);
		Button cancel = (Button) mAvatarView.findViewById(R.id.choose_cancel);
		album.setText("编辑分组");
		album.setVisibility(View.GONE);
		cam.setText("删除分组");
		cam.setTextColor(Color.RED);

		//删除分组
		cam.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//确认对话框
				View dv = mInflater.inflate(R.layout.app_cofirm_dialog, null);
				TextView msgTextView = (TextView) dv.findViewById(R.id.msgTextView);
				msgTextView.setText("您确定要删除此分组吗?");
				AbDialogUtil.showAlertDialog("温馨提示", dv, new AbAlertDialogFragment.AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						// For example, the tag "A#codes" splits into ["A", "codes"], and "A" is
						// deleted.
						String[] strs = ((String) mAvatarView.getTag()).split("#");
						deleteCricle(strs[0]);
					}

					@Override
					public void onNegativeClick() {
					}
				});
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
		//取消按钮
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
	}


	/**
	 * On success the circles are reloaded. The server's message is toasted for every successful
	 * HTTP response, whether or not the state check passed. A progress dialog covers the request
	 * until onFinish.
	 */
	public void deleteCricle(String name) {
		String deleteCircleName = name;
		AbRequestParams params = new AbRequestParams();
		params.put("name", deleteCircleName);
		mAbHttpUtil.post2("api/tccdelete/", params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if (ResultAnalysis.resState(content, CoopTransAct.this)) {
					getCircles();
				}
				AbToastUtil.showToast(CoopTransAct.this, ResultAnalysis.resMsg(content));
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在删除...");
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
			}

			// 返回失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}

		});

	}


	/**
	 * 获取数据
	 */
	public void initData() {
		// Only this page's rows go into dataTempList. dataList is cleared only by onHeaderRefresh
		// and qSearch, so footer loads keep appending.
		dataTempList.clear();
		this.mListView.setAdapter(this.adapter);
		AbRequestParams params = new AbRequestParams();
		params.put("lastid", this.lastid);
		params.put("circlename", this.circlename);
		params.put("coopflag", Constant.TRANS_COOP_FLAG_COOP);
		// An empty search box sends "", not null.
		params.put("q", this.searchView.getText().toString());
		mAbHttpUtil.post2("api/gettranscapalist/", params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if (ResultAnalysis.resState(content, CoopTransAct.this)) {
					JSONObject jsonRes = ResultAnalysis.str2json(content);
					JSONArray jsonObjs = null;
					try {
						jsonObjs = jsonRes.getJSONArray("objs");
						// transDataList receives the cursor from before this page; it is advanced
						// only afterwards.
						dataTempList.addAll(CommOperLogistics.transDataList(CoopTransAct.this, jsonObjs, null, null, lastid));
						lastid = CommOperLogistics.getLastId(jsonObjs, lastid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// If parsing threw, dataTempList is empty, so dataList keeps its rows and is
					// still redrawn.
					dataList.addAll(dataTempList);
					adapter.notifyDataSetChanged();
					if (dataList.size() == 0) {
						tipsView.setVisibility(View.VISIBLE);
					} else {
						tipsView.setVisibility(View.GONE);
					}
				}
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				// Both indicators are stopped whichever gesture started the load, including on
				// failure.
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			// 返回失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}

		});

	}

	/**
	 * 继续获取数据
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// lastid and dataList are left intact, so the next page is appended.
		this.initData();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The cursor is reset and the old rows dropped before reloading, so the first page
		// replaces everything.
		lastid = "";
		dataList.clear();
		this.initData();
	}

	class IClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	}

	/**
	 * 查询
	 */
	public void qSearch() {
		// Same reset as a pull-down refresh; initData reads the current search text itself.
		lastid = "";
		dataList.clear();
		this.initData();
	}

	/**
	 * 适配器
	 */
	class DataAdapter extends CommAdapter<LogisticsItem> {

		/**
		 * d is the activity's dataList, the same list setCompValue reads by position.
		 */
		public DataAdapter(ListView lv, List<HashMap<String, Object>> d, Context c, int rid) {
			super(lv, d, c, rid);
		}

		@Override
		public void setComp(View v) {
			// holder is filled from the row view by CommOperLogistics and reused in setCompValue.
			holder = CommOperLogistics.getComp(v);
		}

		@Override
		public void setCompValue(final int position) {
			// Reads the outer dataList, so position must index that list.
			CommOperLogistics.setCompValue(CoopTransAct.this, holder, position, dataList);
		}
	}

	/**
	 * The title comes from the "title" extra. The two true flags are passed to myTitleBar, and a
	 * right-side button is added that toggles the popover.
	 */
	private void currentTitle() {
		String title = getIntent().getStringExtra("title");
		boolean isHome = true;
		boolean isRigth = true;
		AbTitleBar myTitleBar = this.myTitleBar(title,isHome,isRigth);
		View rightViewApp = mInflater.inflate(R.layout.logistics_plus_top_btn, null);
		myTitleBar.addRightView(rightViewApp);
		Button appBtn = (Button) rightViewApp.findViewById(R.id.appBtn);
		appBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// A second tap on the button hides the popover instead of showing it again.
				if(popoverView.isShown()){
					popoverView.dissmissPopover(true);
				}else{
					// The content view is set on every show, then the popover is anchored at the
					// button's frame inside rootView.
					popoverView.setPopoverContentView(popView);
					popoverView.showPopoverFromRectInViewGroup(rootView, AbPopoverView.getFrameForView(v), 1, true);
				}
			}
		});
		myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	/**
	 * 气泡弹出菜单点击事件监听器
	 */
	class PopItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent it = new Intent();
			// Every branch dismisses the popover after handling the tap.
			switch (v.getId()) {
				//运力车
				case R.id.pylView:
					it.setClass(CoopTransAct.this, FriendPlusWayAct.class);
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					CoopTransAct.this.popoverView.dissmissPopover(true);
					break;
				case R.id.pfzView:
					// The new screen gets a fixed title through the "title" extra.
					it.setClass(CoopTransAct.this, TransCirclePlusAct.class);
					it.putExtra("title", "新建运力分组");
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					CoopTransAct.this.popoverView.dissmissPopover(true);
					break;
				default:
					AbToastUtil.showToast(CoopTransAct.this, "功能正在建设中.....");
					CoopTransAct.this.popoverView.dissmissPopover(true);
					break;
			}
		}
	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("coopTrans_update_Broadcast")) {
				String updateName = intent.getStringExtra("updateName");
				// isEmpty is checked first, so a missing extra never reaches equals. Only the
				// value "cricle" triggers a reload.
				if (!AbStrUtil.isEmpty(updateName) && updateName.equals("cricle")) {
					CoopTransAct.this.getCircles();
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Unregistering a receiver that is no longer registered throws, so the exception is
		// swallowed to keep finish from failing.
		try {
			this.unregisterReceiver(this.myReceiver);
		} catch (Exception e) {
		}
	}


}
