/*
 * Shows a list of people to pick a driver from. A tapped row's "code" goes back to the caller as
 * extra "mCode", using the result code passed in the Intent. Each row shows a name, a portrait,
 * two text fields, and a verified icon when "idcard_real" equals Constant.AUTH_REAL_PASS. dataList
 * starts empty here, and initData only notifies the adapter.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.personalCenter.item.PersonInfoItem;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 描述：通讯录列表
 */
public class FriendListAct extends MyActivity {

	private final static String TAG = "FriendListAct";
	
	private ListView listView;
	private DataAdapter adapter;
	private List<HashMap<String, Object>> dataList;
	private int resultCode;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setAbContentView(R.layout.seting_address_book_list);
		myTitleBar("选择司机", true, true);
		// Used as the result code for setResult, not as a request code, so the caller tells picks
		// apart by this value. Defaults to 1.
		resultCode = getIntent().getIntExtra("resultCode", 1);
		dataList = new ArrayList<HashMap<String, Object>>();
		initView();
		initData();
    }
	
	/**
	 * 初始化控件
	 */
	public void initView() {
		RelativeLayout addLayout = (RelativeLayout) findViewById(R.id.addLayout);
		// Hides the add-entry row, since this screen only selects.
		addLayout.setVisibility(View.GONE);
		
		listView = (ListView) findViewById(R.id.mListView);
		adapter = new DataAdapter(listView,dataList,this, R.layout.friend_list_item);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped position and indexes dataList directly.
				String mcode = AbStrUtil.obj2Str(dataList.get(arg2).get("code"));
				
				Intent intent = new Intent();
				intent.putExtra("mCode", mcode);			
				// setResult must come before finish for the result to reach the caller.
				setResult(resultCode, intent);
				finish();				
			}
		});		
	}	

	public void initData() {
		adapter.notifyDataSetChanged();
	}	
	

	// 加载布局中的每个控件
	class DataAdapter extends CommAdapter<PersonInfoItem> {

		public DataAdapter(ListView mListView, List<HashMap<String, Object>> data, Context context, int layoutResId) {
			super(mListView, data, context, layoutResId);
		}

		@Override
		public void setComp(View convertView) {
			ImageView picImgView = (ImageView) convertView.findViewById(R.id.personPicImgView);
			TextView nameView = (TextView) convertView.findViewById(R.id.nameTextView);
			TextView lcTextView = (TextView) convertView.findViewById(R.id.lcTextView);
			TextView pjTextView = (TextView) convertView.findViewById(R.id.pjTextView);
			
			// A new holder is made per inflated row view and filled with that view's widgets.
			holder = new PersonInfoItem();
			holder.setPicImgView(picImgView);
			holder.setNameTextView(nameView);
			holder.setLcTextView(lcTextView);
			holder.setPjTextView(pjTextView);
		}

		@Override
		public void setCompValue(int position) {
			Map<String, Object> item = dataList.get(position);
			
			holder.getNameTextView().setText(AbStrUtil.obj2Str(item.get("name")));
			// person_pic is passed as the fallback image for the "portrait" value.
			AppUtils.imageSmallDownloader(FriendListAct.this,
					holder.getPicImgView(), R.drawable.person_pic,
					AbStrUtil.obj2Str(item.get("portrait")));
			holder.getLcTextView().setText(AbStrUtil.obj2Str(item.get("lctext")));
			holder.getPjTextView().setText(AbStrUtil.obj2Str(item.get("pjtext")));
			
	    	// Compares the string form of "idcard_real", so a missing key is not treated as
	    	// verified.
	    	if (Constant.AUTH_REAL_PASS.equals(AbStrUtil.obj2Str(item.get("idcard_real")))) {
				Drawable right = FriendListAct.this.getResources().getDrawable(R.drawable.icon_rz_sm);	
				holder.getNameTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
	    	} else {
	    		// Recycled rows may still carry the icon from a verified row, so it is cleared
	    		// here.
	    		holder.getNameTextView().setCompoundDrawables(null, null, null, null);
	    	}			
		}
	}
}
