/*
 * Shows the system settings screen: three push-notification switches and a do-not-disturb time
 * range taken from the current user. onCreate loads the user before initView, because initView
 * reads the stored range. initView must run before initData, because checkOpen touches the views
 * that initView looks up. A count of enabled switches decides whether the time row can be tapped.
 * Tapping it opens an editor whose start and end pickers feed the OK button, which writes the
 * range back into the user and saves it to shared preferences.
 */
package com.meltenex.yljy.personalCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CheckListViewAdapter2;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.util.DateSelectViewTool;
import com.meltenex.yljy.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统设置
 * 
 */
public class SysSetingAct extends MyActivity {
	private static final String TAG = "SysSetingAct";

	private static String[] titles = {"系统设置", "重置密码", "版本更新", "意见反馈", "投诉举报", "关于我们"};
	private static int[] icons = {R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent};
	private TextView timeTitleView;
	private ListView listView;
	private TextView timeView;
	private RelativeLayout timeLayout;
	private RelativeLayout editLayout;

	private TextView stimeView;
	private TextView etimeView;
	private Button okBtn;
	private UserInfo userinfo;

	private CheckListViewAdapter2 simpleAdapter;
	private List<HashMap<String, Object>> dataList;
	/**
	 * Number of switches currently on. It starts equal to the list size because every item is
	 * created checked, and it moves by one for each change the adapter reports.
	 */
	private int openSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.seting_sys);
		myTitleBar("系统设置", true, true);
		
		userinfo = AppUtils.getCurrentUser(this);
		
		
		initView();

		initData();
	}

	public void initData() {
		// 得到要绑定的数据源
		dataList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();

		map = new HashMap<String, Object>();
		map.put("itemsTitle", "新报货提醒");
		map.put("itemsText", "有新报货时向您推送通知");
		map.put("itemsCheck", true);
		dataList.add(map);

		map = new HashMap<String, Object>();
		map.put("itemsTitle", "运单状态提醒");
		map.put("itemsText", "以承运运单状态改变时向您推送通知");
		map.put("itemsCheck", true);
		dataList.add(map);

		map = new HashMap<String, Object>();
		map.put("itemsTitle", "新关注提醒");
		map.put("itemsText", "收到新的关注邀请时向您推送通知");
		map.put("itemsCheck", true);
		dataList.add(map);

		//适配器对象
		//传递参数：1.当前上下文，即this;2.绑定的数据源;3.列表项布局资源文件，
		//4.数据映射关联布局控件，实现数据与界面关联
		openSize = dataList.size();
		// With all three items checked, openSize is 3 here, so the time row starts enabled.
		checkOpen();
		// Binds each map's title, description and check flag, in that order, to the item layout's
		// two text views and its slider button.
		simpleAdapter = new CheckListViewAdapter2(this, dataList, R.layout.seting_sys_item, new String[]{"itemsTitle", "itemsText", "itemsCheck"}, new int[]{R.id.itemsTitle, R.id.itemsText, R.id.mSliderBtn});

		simpleAdapter.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The count is adjusted by one per callback rather than recounted, so it stays
				// right only while each reported change flips a switch's state.
				if (isChecked) {
					openSize++;
				} else {
					openSize--;
				}
				checkOpen();
			
			}
		});

		//为listview设置适配器
		listView.setAdapter(simpleAdapter);

	}

	/**
	 * 初始化view视图
	 */
	public void initView() {
		listView = (ListView) findViewById(R.id.listView1);
		timeLayout = (RelativeLayout) findViewById(R.id.timeLayout);
		editLayout = (RelativeLayout) findViewById(R.id.editLayout);
		timeView = (TextView) findViewById(R.id.timeView);
		timeTitleView = (TextView) findViewById(R.id.timeTitleView);
		stimeView = (TextView) findViewById(R.id.stimeView);
		etimeView = (TextView) findViewById(R.id.etimeView);
		okBtn = (Button) findViewById(R.id.okBtn);
		
		timeLayout.setOnClickListener(new ClickListener());
		stimeView.setOnClickListener(new ClickListener());
		etimeView.setOnClickListener(new ClickListener());
		okBtn.setOnClickListener(new ClickListener());
		
		// The stored value must hold four colon-separated fields, for example "22:00:07:00", which
		// is shown here as "22:00-07:00". Fewer fields throw ArrayIndexOutOfBoundsException.
		String[] times = userinfo.getNoDisturb().split(":");
		timeView.setText(times[0]+":"+times[1]+"-"+times[2]+":"+times[3]);

	}

	/**
	 * When no switch is on, this greys out and disables the time row and hides any open editor.
	 * When any switch is on it only re-enables the row, so the editor stays hidden until the row
	 * is tapped again.
	 */
	private void checkOpen() {
		if (openSize <= 0) {
			timeTitleView.setTextColor(getResources().getColor(R.color.text_not_click));
			timeLayout.setClickable(false);
			editLayout.setVisibility(View.GONE);
		} else {
			timeTitleView.setTextColor(getResources().getColor(R.color.black));
			timeLayout.setClickable(true);
		}

	}

	// 监听类
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.timeLayout:
				editLayout.setVisibility(View.VISIBLE);
				// Re-reads the saved range every time, so picker changes not confirmed with OK are
				// dropped on the next open.
				String[] times = userinfo.getNoDisturb().split(":");
				stimeView.setText(times[0]+":"+times[1]);
				etimeView.setText(times[2]+":"+times[3]);
				break;
			case R.id.stimeView:
				DateSelectViewTool.showTimeView(SysSetingAct.this, mInflater, stimeView);
				break;
			case R.id.etimeView:
				DateSelectViewTool.showTimeView(SysSetingAct.this, mInflater, etimeView);
				break;
			case R.id.okBtn:
				timeView.setText(stimeView.getText() + "-" + etimeView.getText());
				// Joining start and end with ":" keeps the four-field form when each text has two
				// colon-separated parts. For example, "23:30" and "06:00" give "23:30:06:00",
				// which initView and the timeLayout case can split again.
				userinfo.setNoDisturb(stimeView.getText() + ":" + etimeView.getText());
				SharedPreferencesUtils.saveEntity(SysSetingAct.this, Constant.SHARED_DATA_KEY_USER_INFO, userinfo);
				editLayout.setVisibility(View.GONE);
				break;
			}
		}
	}
}
