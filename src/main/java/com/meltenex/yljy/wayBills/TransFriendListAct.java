/*
 * Fetches the user's circle from api/getmycircle/, shows each person with a portrait, code, name
 * and two summary lines, and returns the codes of the ticked people to the caller as one
 * comma-separated string. onCreate reads the caller's result code and optional bundle, initView
 * wires the list and adapter, and initData parses each response entry into a display map while
 * also adding a matching unticked entry to checkPos. Tapping a row opens that person's profile in
 * PersonalInfoAct, while tapping the row's checkbox icon toggles its entry in checkPos. The OK
 * button joins the ticked codes and passes them to setResult, together with the bundle when one
 * was passed in.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.item.PersonInfoItem;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 友友列表
 */
public class TransFriendListAct extends MyActivity {
	private ListView mListView;
	private Button okBtn;
	private DataAdapter adapter;
	private List<HashMap<String, Object>> dataList; // 列表数据
	/**
	 * Rebuilt from scratch on every OK press, so it holds only the current selection.
	 */
	private String selectCodes = "";
	/**
	 * Keyed by row position and read by setCompValue without a null check, so every row in
	 * dataList needs an entry; initData adds both together.
	 */
	public Map<Integer, Boolean> checkPos = new HashMap<Integer, Boolean>(); // 列表项是否被选中
	private String coopflag;
	private static final String TAG = "TransFriendListAct";
	private StandardBill standardBill;
	/**
	 * Returned unchanged as the code for setResult.
	 */
	private int resultCode;
	/**
	 * When it is null an empty selection may be returned; when it is present, OK requires at least
	 * one ticked person.
	 */
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_trans_list);
		myTitleBar("选择接单人", true, true);

		coopflag = getIntent().getStringExtra("coopflag");
		// Falls back to 1 when the caller supplied no result code.
		resultCode = getIntent().getIntExtra("resultCode", 1);
		bundle = getIntent().getBundleExtra("bundle"); // 详情对象
		if (bundle != null) {
			standardBill = (StandardBill) bundle.getSerializable("standardBill");
		}
		// initView has to run first so that dataList and the adapter exist before the response
		// handler uses them.
		initView();
		initData();
	}

	public void initView() {
		mListView = (ListView) findViewById(R.id.mListView);
		mListView.setVisibility(View.GONE);

		okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new ClickListener());

		dataList = new ArrayList<HashMap<String, Object>>();
		adapter = new DataAdapter(mListView, dataList, this, R.layout.way_bill_trans_friend_select_item);// 加载适配器
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new IClickListener());
	}

	public void initData() {
		AbRequestParams params = new AbRequestParams();
		// Sends careflag=vehflag as the only request parameter.
		params.put("careflag", "vehflag");
		mAbHttpUtil.post2("api/getmycircle/", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// Nothing is parsed unless ResultAnalysis.resState accepts the response.
				if (ResultAnalysis.resState(content, TransFriendListAct.this)) {
					JSONObject resObj = ResultAnalysis.str2json(content);
					try {
						JSONArray jArray = resObj.getJSONArray("objs");
						JSONObject resJson;
						HashMap<String, Object> map;
						JSONObject obj;
						if (jArray != null) {
							for (int i = 0; i < jArray.length(); i++) {
								resJson = jArray.getJSONObject(i);
								map = new HashMap<String, Object>();
								// danflag and vehflag are kept in the row map, but this screen
								// never displays them.
								map.put("danflag", AbStrUtil.obj2Str(resJson.get("danflag")));
								map.put("vehflag", AbStrUtil.obj2Str(resJson.get("vehflag")));

								// Every entry must contain a nested friend object; a missing one
								// raises JSONException and ends the loop at that entry.
								obj = resJson.getJSONObject("friend");
								map.put("code", AbStrUtil.obj2Str(obj.get("code")));
								map.put("name", AbStrUtil.obj2Str(obj.get("name")));
								map.put("portrait", AbStrUtil.obj2Str(obj.get("portrait")));
								map.put("desc", AbStrUtil.obj2Str(obj.get("desc")));
								UserInfo userInfo = new UserInfo();
								// Each numeric field is parsed from its string form, so a missing
								// or non-numeric value throws NumberFormatException; the catch
								// sits outside the loop, so that entry and all later ones are
								// skipped while earlier rows remain.
								userInfo.setMilepai(Double.parseDouble(AbStrUtil.obj2Str(obj.get("milepai"))));
								userInfo.setMileyun(Double.parseDouble(AbStrUtil.obj2Str(obj.get("mileyun"))));
								userInfo.setYxx1(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx1"))));
								userInfo.setYxx2(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx2"))));
								userInfo.setYxx3(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx3"))));
								userInfo.setYxx4(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx4"))));
								userInfo.setPxx1(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx1"))));
								userInfo.setPxx2(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx2"))));
								userInfo.setPxx3(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx3"))));
								userInfo.setPxx4(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx4"))));
								userInfo.setSheetpai(Integer.parseInt(AbStrUtil.obj2Str(obj.get("sheetpai"))));
								userInfo.setSheetyun(Integer.parseInt(AbStrUtil.obj2Str(obj.get("sheetyun"))));
								// The two summary lines are built once here from UserInfo through
								// AppUtils and stored as ready-made text, so binding a row does no
								// further calculation.
								map.put("lctext", "货运里程：" + AppUtils.getFreightMile(userInfo));
								map.put("pjtext", "综合评价：" + AppUtils.getOverallEvaluation(userInfo));
								dataList.add(map);
								// Added after the row, so a parse failure partway through an entry
								// leaves no orphan key; i equals the row's index because every
								// earlier entry was added.
								checkPos.put(i, false);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (dataList.size() == 0) {
						mListView.setVisibility(View.GONE);
					} else {
						mListView.setVisibility(View.VISIBLE);
					}
					// Runs even after a parse exception, so whatever rows were added before it are
					// still displayed.
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				// Closed again in onFinish.
				showProgressDialog("载入中...");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");

				removeDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}
		});
	}

	class DataAdapter extends CommAdapter<PersonInfoItem> {

		public DataAdapter(ListView listView, List<HashMap<String, Object>> data, Context context, int layoutResourceId) {
			super(listView, data, context, layoutResourceId);
		}

		@Override
		public void setComp(View v) {
			ImageView personPicImgView = (ImageView) v.findViewById(R.id.personPicImgView);
			TextView lcTextView = (TextView) v.findViewById(R.id.lcTextView);
			TextView pjTextView = (TextView) v.findViewById(R.id.pjTextView);
			TextView codeView = (TextView) v.findViewById(R.id.codeView);
			TextView nameTextView = (TextView) v.findViewById(R.id.nameTextView);

			ImageView selectItemView = (ImageView) v.findViewById(R.id.imgCheckBoxView);
			// Builds a fresh holder for each newly created row view; setCompValue fills it for a
			// given position.
			holder = new PersonInfoItem();
			holder.setPicImgView(personPicImgView);
			holder.setSelectItemView(selectItemView);
			holder.setCodeView(codeView);
			holder.setNameTextView(nameTextView);
			holder.setLcTextView(lcTextView);
			holder.setPjTextView(pjTextView);
		}

		@Override
		public void setCompValue(int position) {
			Map<String, Object> item = this.dataList.get(position);

			// Loads the portrait URL from the row into the image view, with person_pic as the
			// placeholder image.
			AppUtils.imageSmallDownloader(TransFriendListAct.this, holder.getPicImgView(),
					R.drawable.person_pic, AbStrUtil.obj2Str(item.get("portrait")));

			holder.getCodeView().setText(AbStrUtil.obj2Str(item.get("code")));
			holder.getNameTextView().setText(AbStrUtil.obj2Str(item.get("name")));
			holder.getLcTextView().setText(AbStrUtil.obj2Str(item.get("lctext"))); // 里程
			holder.getPjTextView().setText(AbStrUtil.obj2Str(item.get("pjtext"))); // 综合评价

			holder.getSelectItemView().setVisibility(View.VISIBLE);
			// The tag, for example "0#5" for an unticked row 5, carries both the state and the row
			// to the click listener, so it is rewritten on every bind.
			if (checkPos.get(position)) {
				holder.getSelectItemView().setTag("1#" + position);
				holder.getSelectItemView()
						.setImageDrawable(getResources().getDrawable(R.drawable.check_box_f));
			} else {
				holder.getSelectItemView().setTag("0#" + position);
				holder.getSelectItemView()
						.setImageDrawable(getResources().getDrawable(R.drawable.check_box_n));
			}

			holder.getSelectItemView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ImageView vv = (ImageView) v;
					// The position is decoded from the tag rather than taken from the bind-time
					// variable, so taps update whichever row the view shows now.
					String _tag = vv.getTag().toString();
					String[] arr = _tag.split("#");
					int tag = Integer.parseInt(arr[0]);
					int position = Integer.parseInt(arr[1]);
					// For "0#5" the else branch runs: the icon shows ticked, the tag becomes "1#5"
					// and checkPos[5] becomes true.
					if (tag == 1) {
						vv.setImageDrawable(getResources().getDrawable(R.drawable.check_box_n));
						vv.setTag("0#" + position);
						checkPos.put(position, false);
					} else {
						vv.setImageDrawable(getResources().getDrawable(R.drawable.check_box_f));
						vv.setTag("1#" + position);
						checkPos.put(position, true);
					}

				}
			});
		}

	}

	// ListView 单击事件
	class IClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			Intent it = new Intent();
			// A row tap only opens the profile; ticking is done through the checkbox icon alone.
			Map<String, Object> item = dataList.get(position);
			it.setClass(TransFriendListAct.this, PersonalInfoAct.class);
			it.putExtra("mCode", AbStrUtil.obj2Str(item.get("code")));
			startActivity(it);
			// Opens the profile with a slide-in animation from the left.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
	};

	// 按钮事件
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okBtn:
				selectCodes="";
				// Codes are appended in the map's key iteration order, not necessarily the
				// on-screen order.
				Iterator<Integer> keys = checkPos.keySet().iterator();
				while (keys.hasNext()) {
					Integer key = keys.next();
					if (checkPos.get(key)) {
						Map<String, Object> me = dataList.get(key);
						// Joins people by their code field rather than their name, so the caller
						// receives codes such as "c1,c4,".
						selectCodes += AbStrUtil.obj2Str(me.get("code")) + ",";
					}
				}
				// Drops the trailing separator, so "c1,c4," becomes "c1,c4"; an empty string is
				// left as it is.
				if(!AbStrUtil.isEmpty(selectCodes)) {
					if(selectCodes.charAt(selectCodes.length()-1)==',') {
						selectCodes = selectCodes.substring(0,selectCodes.length()-1);
					}
				}
				// With no bundle, the result is returned even when nothing is ticked.
				if (bundle == null) {
					Intent intent = new Intent();
					intent.putExtra("codes", selectCodes);
					setResult(resultCode, intent);
					finish();
				} else {
					// With a bundle, the screen stays open and shows a prompt until at least one
					// person is ticked.
					if(AbStrUtil.isEmpty(selectCodes)) {
						AbToastUtil.showToast(TransFriendListAct.this, "请选择报货对象");
						return;
					}
					// The bill read from the bundle in onCreate receives the joined codes, and the
					// bundle goes back to the caller alongside them.
					standardBill.setSendCodes(selectCodes);
					Intent intent = new Intent();
					intent.putExtra("codes", selectCodes);
					intent.putExtra("bundle", bundle);
					setResult(resultCode, intent);
					finish();
				}
				break;
			default:
				AbToastUtil.showToast(TransFriendListAct.this, "功能正在建设中.....");
				break;
			}
		}

	}
}
