/*
 * Shows the user's saved addresses in a list and lets them pick, view, add, edit or delete one.
 * onCreate reads the "select" and "requestCode" extras, builds the views and asks the presenter
 * for the list, which is handled in getDataSuccess: each item's point is converted with
 * CoordinateConvert.gcj2BD09 into p, and the items then refill dataList, the same list the adapter
 * shows. A row tap either returns the address to the caller (select 1) or opens
 * AddressLocationInfoAct. The row's edit and delete buttons first store the row in operIndex,
 * which toEdit and the delete confirmation then read. A flag set through setRefreshFlag makes the
 * next onResume reload the list.
 */
package com.meltenex.yljy.ui.personalCenter.addressbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.AddressBean;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAct extends MvpActivity<AddressPresenter> implements MvpBaseView {

	private static final String TAG = "AddressBookAct";

	/**
	 * Static reference to the newest instance, assigned in onCreate.
	 */
	public static AddressBookAct handle;

	/**
	 * 1 means the list was opened to pick an address and return it; any other value opens the
	 * detail screen on a tap.
	 */
	private int select;

	private List<AddressBean.AddressItem> dataList = new ArrayList<AddressBean.AddressItem>();

	private DataAdapter adapter;
	private LinearLayout noDataInfoLayout;
	
	/**
	 * Row index that the last edit or delete button pressed was on; it is read later by toEdit and
	 * by the dialog's positive click.
	 */
	private int operIndex = 0;
	/**
	 * Set to 1 by setRefreshFlag; onResume reloads the list once and clears it back to 0.
	 */
	private int refresh = 0;
	/**
	 * This initial 10 is always replaced in onCreate, and becomes 0 when the extra is missing.
	 */
	private int requestCode = 10;
	
	private Button addBtn;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.seting_address_book_list);
		currentTitleBar();
		handle = this;

		select = getIntent().getIntExtra("select",0);
		requestCode = getIntent().getIntExtra("requestCode",0);
		initView();
		initData();
	}

	@Override
	protected AddressPresenter createPresenter() {
		return new AddressPresenter(this, this);
	}

	
	public void initView() {

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
        		final Intent intent = new Intent();
    			intent.setClass(AddressBookAct.this, AddressPlusAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		noDataInfoLayout = (LinearLayout) findViewById(R.id.noDataInfoLayout);
		
		listView = (ListView) findViewById(R.id.mListView);
		adapter = new DataAdapter(this, R.layout.seting_address_book_list_item, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only items that got a converted point in getDataSuccess have p, so rows without
				// one ignore taps in both modes.
				if (dataList.get(position).getLoc().getP() == null) {
					return;
				}
				if (select == 1) {
					setSelectData(position);
				}else {
					AddressBean.AddressItem addressItem = dataList.get(position);
					
					Intent intent = new Intent();
					// p is read as index 1 for longitude and index 0 for latitude, and is sent as
					// doubles, which AddressLocationInfoAct reads with getDoubleExtra.
					intent.putExtra("longitude", addressItem.getLoc().getP()[1]);
					intent.putExtra("latitude", addressItem.getLoc().getP()[0]);
					intent.putExtra("locname", addressItem.getLoc().getName());
					intent.putExtra("man", addressItem.getMan());
					intent.putExtra("phone", addressItem.getPhone());
					intent.putExtra("addrname", addressItem.getAddrname());

					intent.setClass(AddressBookAct.this, AddressLocationInfoAct.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			}
		});
	}


	/**
	 * Sends the tapped address back to the caller and closes the list; it is reached only in
	 * select mode, after the null-p check.
	 */
	private void setSelectData(int position) {
		AddressBean.AddressItem addressItem = dataList.get(position);

		Intent intent = new Intent();
		intent.putExtra("longitude", addressItem.getLoc().getP()[1]);
		intent.putExtra("latitude", addressItem.getLoc().getP()[0]);
		intent.putExtra("locname", addressItem.getLoc().getName());
		intent.putExtra("man", addressItem.getMan());
		intent.putExtra("phone", addressItem.getPhone());
		intent.putExtra("addrname", addressItem.getAddrname());

		// The result code is the "requestCode" extra itself, e.g. 0 when the caller passed none.
		setResult(requestCode,intent);
		finish();
	}

	public void  initData(){

		// The list arrives asynchronously; getDataSuccess replaces dataList when it does.
		mvpPresenter.getAddressList();

	}

	/**
	 * Opens AddressPlusAct in edit mode for the row stored in operIndex, passing its id and
	 * default flag so that address can be updated.
	 */
	private void toEdit() {
		AddressBean.AddressItem addressItem = dataList.get(operIndex);

		Intent intent = new Intent();
		intent.setClass(this, AddressPlusAct.class);
		intent.putExtra("edit", true);
		intent.putExtra("id",addressItem.getId());
		intent.putExtra("dftflag",addressItem.getDftflag());
		// Coordinates are passed here as strings, unlike the double extras in the detail and
		// select paths.
		intent.putExtra("longitude", addressItem.getLoc().getP()[1]+"");
		intent.putExtra("latitude", addressItem.getLoc().getP()[0]+"");
		intent.putExtra("locname", addressItem.getLoc().getName());
		intent.putExtra("man", addressItem.getMan());
		intent.putExtra("phone", addressItem.getPhone());
		intent.putExtra("addrname",addressItem.getAddrname());
		// Sets the result to cancelled with no data before leaving for the editor.
		setResult(RESULT_CANCELED);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
	
	//删除确认框
	public void showDelConfirm() {
		View  cofirmView = mInflater.inflate(R.layout.app_cofirm_dialog, null);
		((TextView) cofirmView.findViewById(R.id.msgTextView)).setText("您确定要删除此地址吗?");
		AbDialogUtil.showAlertDialog("温馨提示", cofirmView,new AbAlertDialogFragment.AbDialogOnClickListener() {
			  @Override  
              public void onPositiveClick() {  

					// operIndex is the row whose delete button opened this dialog.
					AddressBean.AddressItem addressItem = dataList.get(operIndex);
					String id= addressItem.getId();
					deleteAddr(id);
              }

			  @Override
              public void onNegativeClick() { 
            	  
              }
          });
	}
	
	/**
	 * Posts the delete straight through mAbHttpUtil; a progress dialog covers the call from
	 * onStart until onFinish.
	 */
	public void deleteAddr(String id) {
		AbRequestParams params = new AbRequestParams();
		params.put("addrid", id);

		mAbHttpUtil.post2("api/addrbookdel/", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG,"onSuccess" + content);
				// 解析数据
				if (ResultAnalysis.resState(content, AddressBookAct.this)) {
					// The row is removed only when resState accepts the response, and it is
					// removed by position, so it relies on operIndex still pointing at the deleted
					// item.
					dataList.remove(operIndex);
					adapter.notifyDataSetChanged();
				}
				
				// The server's message is shown whether or not the delete succeeded.
				AbToastUtil.showToast(AddressBookAct.this, ResultAnalysis.resMsg(content));
			}

			@Override
			public void onStart() {
				showProgressDialog("正在删除...");
			}

			@Override
			public void onFinish() {
				removeDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				failureDeal(statusCode, content, error);
			}
		});
	}
	
	class DataAdapter extends UniversalAdapter<AddressBean.AddressItem> {

		public DataAdapter(Context context, int layoutId, List<AddressBean.AddressItem> mList) {
			super(context, layoutId, mList);
		}

		@Override
		protected void getExView(final int position, UniversalAdapter.ViewHolder holder, AddressBean.AddressItem addressItem ) {
			// Called for each row bind; rows are reused, so every view state below is set on each
			// call.
			holder.setText(R.id.name_text, "收货人: "+addressItem.getMan());
			holder.setText(R.id.tel_text, addressItem.getPhone());
			holder.setText(R.id.addr_text, addressItem.getLoc().getName());

			ImageView default_check = (ImageView) holder.getView(R.id.default_check);
			TextView default_text = (TextView) holder.getView(R.id.default_text);
			// Both indicators are made visible first because a reused row may still be hidden from
			// an earlier non-default item.
			default_check.setVisibility(View.VISIBLE);
			default_text.setVisibility(View.VISIBLE);
			// A start-default or end-default flag shows the check, the bold marker and a matching
			// label; any other flag hides all three.
			if (addressItem.getDftflag().equals(Constant.ADDR_BOOK_START)){//默认起运地
				default_check.setImageResource(R.drawable.blue_check);
				holder.getView(R.id.addr_blod).setVisibility(View.VISIBLE);
				default_text.setText("默认起运地");
			} else if (addressItem.getDftflag().equals(Constant.ADDR_BOOK_END)){
				default_check.setImageResource(R.drawable.blue_check);
				holder.getView(R.id.addr_blod).setVisibility(View.VISIBLE);
				default_text.setText("默认终到地");
			}else{
				default_check.setVisibility(View.INVISIBLE);
				default_text.setVisibility(View.INVISIBLE);
				holder.getView(R.id.addr_blod).setVisibility(View.GONE);
			}
			// Listeners are attached again on every bind so they capture this row's position
			// rather than the position of the row the view was last used for.
			holder.getView(R.id.editView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					operIndex = position;
					operIndex = position;
					toEdit();
				}
			});
			
			holder.getView(R.id.delView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					operIndex = position;
					showDelConfirm();
				}
			});
		}
	}

	@Override
	public void getDataSuccess(BaseBean bean) {
		if (bean instanceof AddressBean) {

			for(AddressBean.AddressItem addressItem : ((AddressBean)bean).getObjs())
			{
				// Index 1 and index 0 of the point list are passed to the converter, so at least
				// two entries are needed.
				if (addressItem.getLoc().getPoint().size() < 2) {
					continue;
				}
				double[] d = CoordinateConvert.gcj2BD09(addressItem.getLoc().getPoint().get(1),addressItem.getLoc().getPoint().get(0));
				Log.i("AddressBean", "setPoint: " +d[0]);
				addressItem.getLoc().setP(d);
			}

			// Items are converted before they go into the adapter list; one without a point keeps p
			// unset, and a tap on its row does nothing.
			dataList.clear();
			dataList.addAll(((AddressBean) bean).getObjs());
			// On any successful load, even one with no items, the empty-state layout is hidden and
			// the list is shown.
			noDataInfoLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void getDataFail(String msg) {

	}
	
	public void currentTitleBar(){
		AbTitleBar titleBar = myTitleBar("历史站点",true,false);
		titleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
	}
	
	public void setRefreshFlag(){
		refresh = 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reload happens on the resume after setRefreshFlag was called, then the flag is reset so
		// later resumes do not fetch again.
		if(refresh==1){
			initData();
			refresh = 0;
		}
	}

}
