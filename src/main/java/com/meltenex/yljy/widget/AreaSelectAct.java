/*
 * Shows one level of a province/city/district picker. onCreate reads the level and the earlier
 * picks from the intent, and initData posts the parent code to api/getcity/. The success callback
 * stores the rows and calls initViews, which wires the letter side bar, the list and the search
 * box. Rows become SortModel items keyed by the first pinyin letter, sorted, and filtered as the
 * user types. A tap either starts another instance of this activity for the next level, carrying
 * the chosen names in selectTexts, or, at the final level or on the optional "all" header,
 * broadcasts the joined names and code and asks the activity manager to finish this class.
 */
package com.meltenex.yljy.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.ui.adapter.SortAdapter;
import com.meltenex.yljy.ui.personalCenter.model.SortModel;
import com.meltenex.yljy.utils.CharacterParser;
import com.meltenex.yljy.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域选择
 * 
 */
public class AreaSelectAct extends MyActivity {

	private static final String TAG = "AreaSelectAct";

	/**
	 * The areaStep value is how many levels the picker descends; setTitleData makes that many
	 * titles, and the last title's index is the final level.
	 */
	public static final int AREA_STEP_PROVICE = 1; // 代表只到省这一级
	public static final int AREA_STEP_CITY = 2; // 代表到市级
	public static final int AREA_STEP_AREA = 3; // 代表到区县

	private int areaStep;
	private String areaCode;
	private int resultCode;
	private List<String> titles;

	/**
	 * Names picked on earlier levels, keyed by level index from 0 to 2; they are joined in key
	 * order to build the broadcast name.
	 */
	private HashMap<Integer, String> selectTexts;

	private boolean isShowAll = false; // 是否显示全部选项

	// 选中后直接跳到区县一级的地区编码
	private String provicecity = "110000,120000,310000,500000";

	private String title;

	/**
	 * Zero-based level shown by this screen; it indexes titles and selectTexts.
	 */
	private int selectIndex;

	private SortAdapter adapter;
	private ClearEditText mClearEditText;

	private List<SortModel> sourceDataList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;

	private CharacterParser characterParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.area_search);
		Intent intent = getIntent();
		this.selectIndex = intent.getIntExtra("selectIndex", 0);
		// Capped at 2 because there are at most three levels; it must also stay below the title
		// count for areaStep, or titles.get below throws.
		this.selectIndex = this.selectIndex > 2 ? 0 : this.selectIndex;
		this.areaStep = intent.getIntExtra("areaStep", 1);
		this.areaCode = intent.getStringExtra("areaCode");
		this.resultCode = intent.getIntExtra("resultCode", 1);
		// The first screen usually has no such extra, so this yields null, which is then replaced
		// by an empty map.
		this.selectTexts = (HashMap<Integer, String>) intent.getSerializableExtra("selectTexts");
		this.isShowAll = intent.getBooleanExtra("isShowAll", false);
		if (this.selectTexts == null) {
			this.selectTexts = new HashMap<>();
		}

		this.setTitleData(this.areaStep);

		// titles must be filled before this call, which is why setTitleData runs first.
		myTitleBar(titles.get(selectIndex), true,false);

		initData();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Any areaStep other than 2 or 3, including the default 1, gives the province-only list.
	 */
	private void setTitleData(int areaStep) {
		titles = new ArrayList<>();
		if (AREA_STEP_AREA == areaStep) {
			titles.add("选择省");
			titles.add("选择市");
			titles.add("选择区县");
		} else if (AREA_STEP_CITY == areaStep) {
			titles.add("选择省");
			titles.add("选择市");
		} else {
			titles.add("选择省");
		}
	}

	/**
	 * Filled by the request callback with name/id pairs from the response's name and no fields,
	 * then read once by initViews.
	 */
	private List<HashMap<String, String>> dataList;

	public void initData() {
		dataList = new ArrayList<HashMap<String, String>>();
		AbRequestParams params = new AbRequestParams();
		// The parent region code; it is null when the caller passed no areaCode.
		params.put("topno", this.areaCode);

		mAbHttpUtil.post2("api/getcity/", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						try {
							final JSONArray jArray = new JSONArray(content);
							// An empty array still reaches initViews, which gives an empty list
							// with the search box still attached.
							if (null != jArray && 0 != jArray.length()) {
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject resJson = jArray
											.getJSONObject(i);

									HashMap<String, String> map = new HashMap<>();
									map.put("name", resJson.getString("name"));
									map.put("id", resJson.getString("no"));
									dataList.add(map);
								}
							}
							// Views and the adapter are set up only here, after the data arrives;
							// a JSONException skips initViews entirely, leaving the list unwired.
							initViews();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						AbDialogUtil.removeDialog(AreaSelectAct.this);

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

	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// The header becomes list position 0; ListView then wraps the adapter, so
		// parent.getAdapter().getItem accounts for the shift while adapter itself does not.
		if(this.isShowAll && this.selectIndex > 0){
			View showAllView = mInflater.inflate(R.layout.area_search_top_item, null);
			sortListView.addHeaderView(showAllView);
		}

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = getIntent();
				// 如果用户点击的是最后一个区域,或者点击全部
				if (AreaSelectAct.this.titles.size() == AreaSelectAct.this.selectIndex + 1 
						|| (AreaSelectAct.this.isShowAll && position == 0 && AreaSelectAct.this.selectIndex > 0)) {
					StringBuffer namesb = new StringBuffer();
					// Joins the earlier levels' names in order; missing or empty entries, such as
					// a skipped city level, are left out.
					for (int k = 0; k <= AreaSelectAct.this.selectIndex; k++) {
						String t = AreaSelectAct.this.selectTexts.get(k);
						if (!AbStrUtil.isEmpty(t)) {
							namesb.append(t);
						}
					}
					// 显示全部类型
					if(!AreaSelectAct.this.isShowAll || position!= 0 || AreaSelectAct.this.selectIndex == 0){
						namesb.append(((SortModel) parent.getAdapter().getItem(position)).getName());
					}
					Intent intent_ = new Intent();
					intent_.setAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
					intent_.putExtra("from", intent.getStringExtra("from"));
					intent_.putExtra("name", namesb.toString());
					if(!AreaSelectAct.this.isShowAll || position!= 0 || AreaSelectAct.this.selectIndex == 0){
						intent_.putExtra("code", ((SortModel) parent.getAdapter().getItem(position)).getId());
					}
					
					AreaSelectAct.this.sendBroadcast(intent_);

					List<Class<?>> clsList = new ArrayList<>();
					clsList.add(AreaSelectAct.class);
					clsList.add(AreaSelectAct.class);
					clsList.add(AreaSelectAct.class);
					AreaSelectAct.this.getActManager().finishAllActClass(clsList);
				} else {
					// Saved in a copy for the next screen, so this screen's own map keeps only the
					// earlier levels when the user comes back.
					HashMap<Integer, String> nextTexts = new HashMap<>(AreaSelectAct.this.selectTexts);
					nextTexts.put(
							AreaSelectAct.this.selectIndex,
							((SortModel) parent.getAdapter().getItem(position))
									.getName());
					// 去下一级选择区域
					intent.setClass(AreaSelectAct.this, AreaSelectAct.class);
					intent.putExtra("areaStep", AreaSelectAct.this.areaStep);
					intent.putExtra("selectTexts", nextTexts);
					// At the area step, codes listed in provicecity skip the city level and jump
					// straight to level 2. This is a substring test on a comma-joined string, so a
					// partial code would also match.
					if(AreaSelectAct.this.areaStep == AREA_STEP_AREA
							&& AreaSelectAct.this.provicecity.indexOf(((SortModel) parent.getAdapter().getItem(position))
							.getId())!=-1){
						intent.putExtra("selectIndex", 2);
					}else{
						intent.putExtra("selectIndex", AreaSelectAct.this.selectIndex + 1);
					}
					
					// The tapped row's code becomes the topno that the next screen requests.
					intent.putExtra("areaCode",((SortModel) parent.getAdapter()
							.getItem(position)).getId());
					// The current intent is reused, so extras such as from, isShowAll and
					// resultCode pass to the next level unchanged.
					startActivity(intent);
					AreaSelectAct.this.overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}

			}
		});

		// Uses the rows the request callback has just stored in dataList.
		sourceDataList = filledData(this.dataList);

		// 根据a-z进行排序源数据
		Collections.sort(sourceDataList, pinyinComparator);
		adapter = new SortAdapter(this, sourceDataList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(List<HashMap<String, String>> date) {

		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.size(); i++) {
			Map<String, String> paramMap = date.get(i);
			SortModel sortModel = new SortModel();
			sortModel.setId(paramMap.get("id"));
			sortModel.setName(paramMap.get("name"));
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(paramMap.get("name"));
			// Keeps the uppercased first pinyin character; a letter from A to Z becomes the sort
			// letter and anything else falls into the # group.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDataList = new ArrayList<SortModel>();

		if (AbStrUtil.isEmpty(filterStr)) {
			// An empty filter restores the full list object itself, so the sort below reorders
			// sourceDataList in place.
			filterDataList = sourceDataList;
		} else {
			filterDataList.clear();
			for (SortModel sortModel : sourceDataList) {
				String name = sortModel.getName();
				// A row matches if its name contains the typed text or its pinyin starts with it;
				// both tests are case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDataList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDataList, pinyinComparator);
		// The adapter shows the filtered list, while sourceDataList keeps every row for the next
		// keystroke.
		adapter.updateListView(filterDataList);
	}

}
