/*
 * Shows a user's overall mileage and evaluation, plus two scored sections that each have an order
 * count, a score, a mileage and four rating bars. The user comes from the user entry of an extras
 * bundle when one is present, otherwise from the logged-in user, and initData reads every
 * displayed value from it. Each section's detail link opens BillEvaluateDetailAct with the user's
 * mcode as code and a fixed paioryun: 0 for the pd section and 1 for the cy section.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;

public class BillEvaluateListAct extends MyActivity {
	private static final String TAG = "BillEvaluateListAct";
	private UserInfo userInfo;
	private TextView mileView;
	private TextView evaluateView;
	
	private TextView pdView;// 已评单次
	private TextView detailPDView;// 细项类目信用累计明细
	private TextView milePDView;
	private RatingBar ratingBar1;
	private RatingBar ratingBar2;
	private RatingBar ratingBar3;
	private RatingBar ratingBar4;
	
	private TextView cyView;// 已评单次
	private TextView detailCYView;// 细项类目信用累计明细
	private TextView mileCYView;
	private RatingBar ratingBar11;
	private RatingBar ratingBar22;
	private RatingBar ratingBar33;
	private RatingBar ratingBar44;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.way_bill_evaluate_list);
		myTitleBar("信用累积", true,true);
		// userInfo must be set here, before initData reads it and before either detail link can be
		// tapped.
		Bundle extras=this.getIntent().getBundleExtra("extras");
		if(extras!=null){
			this.userInfo=(UserInfo)extras.getSerializable("user");
		}else{
			this.userInfo = AppUtils.getCurrentUser(this);
		}
		initView();
		initData();
	}

	public void initView() {
		mileView = (TextView) findViewById(R.id.mileZHView);
		evaluateView = (TextView) findViewById(R.id.evaluateZHView);
		// 调度相关
		pdView = (TextView) findViewById(R.id.pdView);
		detailPDView = (TextView) findViewById(R.id.detailPDView);
		milePDView = (TextView) findViewById(R.id.milePDView);
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		ratingBar4 = (RatingBar) findViewById(R.id.ratingBar4);

		// 承运相关
		cyView = (TextView) findViewById(R.id.cyView);
		detailCYView = (TextView) findViewById(R.id.detailCYView);
		mileCYView = (TextView) findViewById(R.id.mileCYView);
		ratingBar11 = (RatingBar) findViewById(R.id.ratingBar11);
		ratingBar22 = (RatingBar) findViewById(R.id.ratingBar22);
		ratingBar33 = (RatingBar) findViewById(R.id.ratingBar33);
		ratingBar44 = (RatingBar) findViewById(R.id.ratingBar44);
		
		detailCYView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BillEvaluateListAct.this,
						BillEvaluateDetailAct.class);
				// A paioryun of 1 makes the detail screen use its second title set; rows there are
				// clickable only when this mcode matches the logged-in user's.
				intent.putExtra("code", userInfo.getMcode());
				intent.putExtra("paioryun", "1");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		
		detailPDView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BillEvaluateListAct.this,
						BillEvaluateDetailAct.class);
				intent.putExtra("code", userInfo.getMcode());
				// A paioryun of 0 selects the detail screen's first title set.
				intent.putExtra("paioryun", "0");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}

	public void initData() {
		mileView.setText(AppUtils.getFreightMile(userInfo));
		evaluateView.setText(AppUtils.getOverallEvaluation(userInfo));
		
		// 调度相关
		StringBuffer pdText = new StringBuffer();
		pdText.append("(");
		pdText.append((int)userInfo.getSheetpai());
		pdText.append("单，");
		pdText.append(AppUtils.getOverallEvaluationByType(userInfo, "pd"));
		pdText.append("分");
		pdText.append(")");
		pdView.setText(pdText.toString());
		// Appending an empty string turns the mileage value into its default text form.
		milePDView.setText(userInfo.getMilepai()+"");
		// RatingBar takes a float, so each stored score is cast before display.
		ratingBar1.setRating((float) userInfo.getPxx1());
		ratingBar2.setRating((float) userInfo.getPxx2());
		ratingBar3.setRating((float) userInfo.getPxx3());
		ratingBar4.setRating((float) userInfo.getPxx4());

		// 承运相关
		StringBuffer cyText = new StringBuffer();
		cyText.append("(");
		cyText.append((int)userInfo.getSheetyun());
		cyText.append("单，");
		cyText.append(AppUtils.getOverallEvaluationByType(userInfo, "cy"));
		cyText.append("分");
		cyText.append(")");
		cyView.setText(cyText.toString());
		mileCYView.setText(userInfo.getMileyun()+"");
		ratingBar11.setRating((float) userInfo.getYxx1());
		ratingBar22.setRating((float) userInfo.getYxx2());
		ratingBar33.setRating((float) userInfo.getYxx3());
		ratingBar44.setRating((float) userInfo.getYxx4());
	}
}
