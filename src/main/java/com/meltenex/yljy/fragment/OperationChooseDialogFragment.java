/*
 * Shows a titleless, cancelable dialog listing choices and reports which row was tapped. The
 * static show methods build the fragment through newInstance, commit it with show, and only then
 * attach the rows and listener to the returned instance. Because the transaction commits
 * asynchronously, setDataList normally runs before onCreateView, which reuses any adapter it
 * created. Each row is a map read by DataAdapter: an HTML name, an optional HTML title and an
 * optional color resource id. Tapping a row calls the listener with its position and then
 * dismisses; tapping the root layout only dismisses.
 */
package com.meltenex.yljy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.MySimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OperationChooseDialogFragment extends DialogFragment {

	/**
	 * Keys each row map may hold; only the name is required for a visible row, while title and
	 * color are optional.
	 */
	public static final String KEY_ITEM_OPREA_NAME = "name";
	public static final String KEY_ITEM_OPREA_TITLE = "title";
	public static final String KEY_ITEM_OPREA_TEXT_COLOR = "textColor";

	private ListView mylistView;

	private OnOpreationEventListener opreationListener;

	// dialog 风格 一般为STYLE_NO_TITLE
	private int mStyle;
	// dialog主题背景
	private int mTheme;

	/**
	 * 数据集合
	 */
	private List<HashMap<String, Object>> dataList;

	private DataAdapter dataAdapter;

	/**
	 * One fixed tag for every dialog shown, so fragments from earlier calls share it in the
	 * fragment manager.
	 */
	private static String mDialogTag = "OperationChooseDialogFragment";

	/**
	 * Style and theme travel in the arguments Bundle, which the framework keeps across fragment
	 * recreation; onCreate reads them back, so getArguments must be non-null, as it is only for
	 * instances made here.
	 */
	private static OperationChooseDialogFragment newInstance(int style, int theme) {
		OperationChooseDialogFragment f = new OperationChooseDialogFragment();
		Bundle args = new Bundle();
		args.putInt("style", style);
		args.putInt("theme", theme);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mStyle = getArguments().getInt("style");
		mTheme = getArguments().getInt("theme");
		setCancelable(true);
		setStyle(mStyle, mTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The data can already be set at this point, because the show methods set it right after
		// committing.
		View mContentView = inflater.inflate(R.layout.app_operation_choose_dialog, container, false);
		initCommentView(mContentView);
		// getDialog is null when the fragment is embedded as a plain fragment instead of shown as
		// a dialog.
		if(getDialog() != null) getDialog().setCanceledOnTouchOutside(true);
		return mContentView;
	}

	@Override
	public void onStart() {
		super.onStart();
		if(getDialog() != null){
			System.out.println("************sssss");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	public static void show(FragmentActivity act, List<HashMap<String, Object>> dataList, OnOpreationEventListener opreationListener) {
		OperationChooseDialogFragment newFragment = show_(act);
		newFragment.setDataList(dataList, act.getApplicationContext());
		newFragment.setOpreationListener(opreationListener);
	}

	public static void show(FragmentActivity act, String[] dataArr, OnOpreationEventListener opreationListener) {
		OperationChooseDialogFragment newFragment = show_(act);
		newFragment.setDataArray(dataArr, act.getApplicationContext());
		newFragment.setOpreationListener(opreationListener);
	}

	/**
	 * 统一弹出方法
	 */

	private static OperationChooseDialogFragment show_(FragmentActivity act) {
		// Shows the dialog before returning, so callers attach data and listener to a fragment
		// whose view may not exist yet.
		OperationChooseDialogFragment newFragment = newInstance(
				DialogFragment.STYLE_NO_TITLE, R.style.myDialogBg);
		FragmentManager manager = act.getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, mDialogTag);
		return newFragment;
	}

	private void initCommentView(View view) {
		// Covers setDataArray with a null or empty array, which never sets a list; the dialog then
		// shows no rows.
		if(dataList == null) dataList = new ArrayList<>();
		mylistView = (ListView) view.findViewById(R.id.mylistView);
		// Built here with the activity only if setDataList has not already built one with the
		// context it was given.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(dataList, getActivity(),
					R.layout.app_operation_choose_dialog_item);
		}
		mylistView.setAdapter(dataAdapter);
		dataAdapter.notifyDataSetChanged();
		mylistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The listener is optional; the dialog dismisses after a row tap whether or not
				// one is set.
				if(opreationListener != null){
					opreationListener.onItemClick(position);
				}
				dismiss();
			}
		});

		RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rootView);
		// Clicks that reach the root layout rather than a list row close the dialog without
		// notifying the listener.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private class OpreationItem{
		public TextView itemTextView;
		public TextView itemTitleTextView;
	}

	private class DataAdapter extends MySimpleAdapter<OpreationItem> {

		private Context mContext;

		public DataAdapter(List<HashMap<String, Object>> dataList,
						   Context context, int resId) {
			super(dataList, context, resId);
			mContext = context;
		}

		@Override
		public void setComp(View convertView) {
			TextView itemTitleTextView = (TextView)convertView.findViewById(R.id.itemTitleTextView);
			TextView itemTextView = (TextView)convertView.findViewById(R.id.itemTextView);
			// holder is not declared in this class, so it is the field inherited from
			// MySimpleAdapter that setCompValue reads.
			holder = new OpreationItem();
			holder.itemTextView = itemTextView;
			holder.itemTitleTextView = itemTitleTextView;
		}

		@Override
		public void setCompValue(int position) {
			HashMap<String, Object> map = dataList.get(position);
			String name = AbStrUtil.obj2Str(map.get(KEY_ITEM_OPREA_NAME));
			String title = AbStrUtil.obj2Str(map.get(KEY_ITEM_OPREA_TITLE));
			holder.itemTextView.setText(Html.fromHtml(name));
			// Hidden on every bind and shown again only for a non-empty title, so visibility
			// depends solely on the current item.
			holder.itemTitleTextView.setVisibility(View.GONE);
			if(!AbStrUtil.isEmpty(title)) {
				holder.itemTitleTextView.setText(Html.fromHtml(title));
				holder.itemTitleTextView.setVisibility(View.VISIBLE);
			}
			String color = AbStrUtil.obj2Str(map.get(KEY_ITEM_OPREA_TEXT_COLOR));
			if(!AbStrUtil.isEmpty(color)){
				try {
					// The color value, turned into a string by AbStrUtil.obj2Str, must parse as an
					// int resource id; a parse failure or unknown id is caught and printed, and
					// the previous text color stays.
					int colorId = Integer.parseInt(color);
					holder.itemTextView.setTextColor(mContext.getResources().getColor(colorId));
					holder.itemTitleTextView.setTextColor(mContext.getResources().getColor(colorId));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				// With no color given, both text views fall back to R.color.black.
				holder.itemTextView.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.itemTitleTextView.setTextColor(mContext.getResources().getColor(R.color.black));
			}
		}
	}

	/**
	 * 设置编辑事件监听器
	 *
	 * @param opreationListener
	 */
	public void setOpreationListener(OnOpreationEventListener opreationListener) {
		this.opreationListener = opreationListener;
	}

	/**
	 * 操作事件
	 */
	public interface OnOpreationEventListener{
		public void onItemClick(int position);
	}

	public void setDataArray(String[] opreaDataArr, Context cpntext) {
		List<HashMap<String, Object>> list = new ArrayList<>();
		// A null or empty array leaves the current list untouched instead of clearing it.
		if(opreaDataArr != null && opreaDataArr.length > 0){
			for (String item : opreaDataArr) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(KEY_ITEM_OPREA_NAME, item);
				list.add(map);
			}
			setDataList(list, cpntext);
		}
	}

	/**
	 * 初始化数据
	 *
	 * @param dataList 数据集合
	 */
	public void setDataList(List<HashMap<String, Object>> dataList, Context cpntext) {
		this.dataList = dataList;
		// The adapter is built only on the first call; later calls reassign the field and call
		// notifyDataSetChanged on the existing adapter.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(dataList, cpntext,
					R.layout.app_operation_choose_dialog_item);
		}
		dataAdapter.notifyDataSetChanged();
	}

}
