/*
 * Shows a search box whose every edit posts the current text as parameter "q" to the URL given in
 * the launching intent, and fills a list from the "objs" array of the JSON reply. Tapping a row
 * returns the typed text and that row's "code" to the caller, then closes the screen. dataList is
 * the one list shared by the adapter, the response callback and the click listener, so it is
 * cleared and refilled in place rather than replaced.
 */
package com.meltenex.yljy.utilAct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.personalCenter.model.SearchSuggestionItem;
import com.meltenex.yljy.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestionAct extends MyActivity {
	private final static String TAG = "SearchSuggestionAct";
	private ClearEditText mClearEditText;
	private TextView cancelTextView;
	/**
	 * Each row is a map with "code" and "name" strings; the adapter holds this same list object.
	 */
	private List<HashMap<String, Object>> dataList;
	private ListView listView;
	private String dataUrl;
	private DataAdapter adapter;
	/**
	 * Read from the intent extra "resultCode" (default 0) and handed back unchanged through
	 * setResult when a row is picked.
	 */
	private int resultCode;
	private String resultId;
	private String queryText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.search_suggestion);
		// Must exist before initView, because the adapter is built over this list.
		dataList = new ArrayList<HashMap<String, Object>>();
		initView();

		Intent intent = getIntent();
		dataUrl = intent.getStringExtra("dataUrl");
		resultCode = intent.getIntExtra("resultCode", 0);

	}

	public void initView() {
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		cancelTextView = (TextView) findViewById(R.id.cancelTextView);
		listView = (ListView) findViewById(R.id.listView1);
		adapter = new DataAdapter(listView, dataList, this,
				R.layout.search_list_item);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ClickListener());
		// Only onTextChanged acts, so both typing and clearing the box send a new request.
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getData();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Binds each row's titleTextView to the "name" entry of the row at the same position in the
	 * outer dataList.
	 */
	class DataAdapter extends CommAdapter<SearchSuggestionItem> {

		public DataAdapter(ListView listView,
				List<HashMap<String, Object>> dataList, Context context, int resId) {
			super(listView, dataList, context, resId);
		}

		@Override
		public void setComp(View convertView) {
			TextView nameText = (TextView) convertView
					.findViewById(R.id.titleTextView);

			this.holder = new SearchSuggestionItem();
			((SearchSuggestionItem) holder).setNameText(nameText);
		}

		@Override
		public void setCompValue(int pos) {
			// obj2Str turns the map value into the text shown for the row.
			Map<String, Object> indexMap = dataList.get(pos);
			((SearchSuggestionItem) holder).getNameText().setText(
					AbStrUtil.obj2Str(indexMap.get("name")));
		}
	}

	/**
	 * Runs on every keystroke. The list is cleared before the request is sent, so the old
	 * suggestions vanish at once and the new ones arrive only on success. Responses from several
	 * quick keystrokes may overlap; only the one matching the current text replaces the list.
	 */
	public void getData() {
		dataList.clear();
		adapter.notifyDataSetChanged();
		// Captured as final so the callback can compare it with the box's text when the reply
		// arrives.
		final String q = mClearEditText.getText().toString();
		AbRequestParams params = new AbRequestParams();
		params.put("q", q);
		mAbHttpUtil.post2(dataUrl, params,
				new AbStringHttpResponseListener() {
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						// For example, typing "a" then "b" sends "a" and "ab"; if the reply for
						// "a" arrives last, it is dropped because the box now reads "ab".
						if (!q.equals(mClearEditText.getText().toString())) {
							return;
						}
						if (ResultAnalysis.resState(content,
								SearchSuggestionAct.this)) {
							// Cleared again so two accepted replies for the same text do not stack
							// their rows.
							dataList.clear();
							JSONObject json = ResultAnalysis.str2json(content);
							try {
								// If "objs" is missing, or an element lacks "code" or "name", a
								// JSONException ends the loop; rows added before it stay and are
								// still shown.
								JSONArray ja = json.getJSONArray("objs");
								if (ja != null) {
									JSONObject jn;
									for (int i = 0; i < ja.length(); i++) {
										jn = ja.getJSONObject(i);
										HashMap<String, Object> perMap = new HashMap<String, Object>();
										perMap.put("code",
												jn.getString("code"));
										perMap.put("name",
												jn.getString("name"));

										dataList.add(perMap);
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The adapter is refreshed here only when resState accepts the response. On
							// failure the view was already told of the clear in getData.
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
					}

					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						// The list stays empty here, since getData already cleared it before
						// sending.
						failureDeal(statusCode, content, error);
					}
				});
	}

	/**
	 * The position indexes dataList directly, which matches the adapter's row order.
	 */
	class ClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Map<String, Object> indexMap = dataList.get(position);

			Intent returnIntent = new Intent();
			// The caller receives the text as typed, not the picked row's name.
			returnIntent.putExtra("queryText", mClearEditText.getText()
					.toString());
			returnIntent.putExtra("code",
					AbStrUtil.obj2Str(indexMap.get("code")));
			setResult(resultCode, returnIntent);
			finish();
		}
	}

}
