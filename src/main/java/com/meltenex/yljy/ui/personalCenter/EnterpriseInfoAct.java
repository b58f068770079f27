/*
 * Shows the company's authentication details, filled from the locally stored user. Park, company
 * name, licence number, contact and phone come from userInfo when the view is built. The status
 * icon changes only when com_real equals AUTH_REAL_CHECKING, and the logo loads with a
 * placeholder. Tapping the logo opens a full-screen viewer with that single image. Tapping the
 * staff row, which is made visible only when com_master is "1", opens staff management.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.ImageFullScanAct;

import java.util.ArrayList;

/**
 * 企业认证基本信息页面
 */
public class EnterpriseInfoAct extends MyActivity {

	private final static String TAG = "EnterpriseInfoAct";


	private EditText comnameView;// 公司名称
	private EditText blicnoView;// 营业执照号
	private EditText manView;// 联系人
	private EditText phoneView;// 联系电话
	private TextView wlyView;// 物流园
	private ImageView qyrzView;// 认证状态
	private ImageView yyzzImgView;// 营业执照
	private ImageView zzjgImgView;// 组织机构代码证
	private ImageView swdjImgView;// 税务登记证
	private ImageView comLogoImgView;// 公司logo
	private RelativeLayout ygItemView;

	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.personal_enterprise_info);
		// A non-empty "title" extra replaces the default title "企业认证".
		String title = getIntent().getStringExtra("title");
		if(!TextUtils.isEmpty(title)) {
			myTitleBar(title, true, true);
		}else{
			myTitleBar("企业认证", true, true);
		}
		userInfo = AppUtils.getCurrentUser(this);
		initView();

	}

	/***********************************************************************/
	/******************************* 基础控件初始化 *******************************/
	/***********************************************************************/
	public void initView() {

		// 基本信息
		wlyView = (TextView) findViewById(R.id.wlyView);
		comnameView = (EditText) findViewById(R.id.comnameView);
		blicnoView = (EditText) findViewById(R.id.blicnoView);
		manView = (EditText) findViewById(R.id.manView);
		phoneView = (EditText) findViewById(R.id.phoneView);
		qyrzView = (ImageView) findViewById(R.id.qyrzView);
		comLogoImgView = (ImageView) findViewById(R.id.comLogoImgView);
		ygItemView = (RelativeLayout) findViewById(R.id.ygItemView);

		// The same listener class handles these taps; onClick switches on the view id.
		wlyView.setOnClickListener(new ViewClick());
		comLogoImgView.setOnClickListener(new ViewClick());
		ygItemView.setOnClickListener(new ViewClick());

		// 填充企业信息
		wlyView.setText(userInfo.getParkname());
		comnameView.setText(userInfo.getComname());
		blicnoView.setText(userInfo.getBlicno());
		manView.setText(userInfo.getCom_man());
		phoneView.setText(userInfo.getCom_phone());

		// 设置认证状态图标
		if (Constant.AUTH_REAL_CHECKING.equals(userInfo.getCom_real())) {
			qyrzView.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_rz_status_shz));// 审核中
		}

		// 公司LOGO
		AppUtils.imageSmallDownloader(this, comLogoImgView,
				R.drawable.image_no, userInfo.getCom_logo());

		// 是否为主账号
		if ("1".equals(userInfo.getCom_master())) {
			ygItemView.setVisibility(View.VISIBLE);
		}
	}

	/***********************************************************************/
	/******************************* 公共的按钮事件处理 ***************************/
	/***********************************************************************/
	class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			
			case R.id.comLogoImgView: // 公司LOGO

				// 打开图片显示界面
				ArrayList<String> imgPaths = new ArrayList<String>();
				imgPaths.add(userInfo.getCom_logo());
				intent.setClass(EnterpriseInfoAct.this,
						ImageFullScanAct.class);
				intent.putStringArrayListExtra("imgPaths", imgPaths);
				intent.putExtra("firstIndex", 0);
				startActivity(intent);
				break;

			case R.id.ygItemView:
				intent.setClass(EnterpriseInfoAct.this, StaffManageAct.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				break;
			}
		}

	}

}
