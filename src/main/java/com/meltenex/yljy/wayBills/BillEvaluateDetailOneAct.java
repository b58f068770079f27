/*
 * Shows a single evaluation record, passed in the launching Intent as the JSON string pjObgStr,
 * using the list-row layout. onCreate reads paioryun and pjObgStr, and initView looks up the views
 * and sets the titles before initData parses the JSON and fills them, so that order must hold.
 */
package com.meltenex.yljy.wayBills;

import android.os.Bundle;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class BillEvaluateDetailOneAct extends MyActivity {
	private static final String TAG = "BillEvaluateDetailOneAct";
	/**
	 * 货运评论json
	 */
	private String pjObgStr;
	
	private String paioryun;
	
	TextView billDesView;
	TextView lcView;
	TextView zhpjView;
	
	TextView titleView1;
	TextView titleView2;
	TextView titleView3;
	TextView titleView4;
	
	TextView xxView1;
	TextView xxView2;
	TextView xxView3;
	TextView xxView4;
	TextView contentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.way_bill_evaluate_list_item);
		myTitleBar("信用累积", true,true);
		paioryun = this.getIntent().getStringExtra("paioryun");
		pjObgStr = this.getIntent().getStringExtra("pjObgStr");
		initView();
		initData();
	}

	public void initView() {
		billDesView = (TextView) findViewById(R.id.billDesView);
		lcView = (TextView) findViewById(R.id.lcView);
		zhpjView = (TextView) findViewById(R.id.zhpjView);

		titleView1 = (TextView) findViewById(R.id.titleView1);
		titleView2 = (TextView) findViewById(R.id.titleView2);
		titleView3 = (TextView) findViewById(R.id.titleView3);
		titleView4 = (TextView) findViewById(R.id.titleView4);

		xxView1 = (TextView) findViewById(R.id.xxView1);
		xxView2 = (TextView) findViewById(R.id.xxView2);
		xxView3 = (TextView) findViewById(R.id.xxView3);
		xxView4 = (TextView) findViewById(R.id.xxView4);
		contentView = (TextView) findViewById(R.id.contentView);
		// Needs the title views found above, so it stays at the end of initView.
		setEvaTitle();
	}

	public void initData() {
		JSONObject obj=AbJsonUtil.str2json(pjObgStr);
			try {
				String xingxing=AbStrUtil.objGetStr(obj, "xingxing");
				String sheetno=AbStrUtil.objGetStr(obj, "sheetno");
				String content=AbStrUtil.objGetStr(obj, "content");
				String mile=AbStrUtil.objGetStr(obj, "mile");
				billDesView.setText("单号：" + sheetno);
				// Scores are filled only when there are exactly four comma-separated parts, and
				// the average follows the list screen's arithmetic; for example 5,4,4,4 gives 17 /
				// 4 = 4.25, shown as 4.25分.
				if(!AbStrUtil.isEmpty(xingxing)&&xingxing.contains(",")){
					String [] xxs=xingxing.split(",");
					if (xxs.length == 4) {
						xxView1.setText(xxs[0] + "分");
						xxView2.setText(xxs[1] + "分");
						xxView3.setText(xxs[2] + "分");
						xxView4.setText(xxs[3] + "分");
						double zhpj = (Integer.parseInt(xxs[0])
								+ Integer.parseInt(xxs[1])
								+ Integer.parseInt(xxs[2])
								+ Integer.parseInt(xxs[3])) / (double) 4;
						DecimalFormat df = new DecimalFormat("0.00");
						zhpjView.setText(
								df.format(zhpj) + "分");
					}
				}
				// The mileage is always shown greyed and gets no click listener here.
				lcView.setText("+" + mile);
				lcView.setTextColor(this.getResources()
						.getColor(R.color.text_not_click));
				contentView.setText(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	private void setEvaTitle() {
		// Here a paioryun of 1 selects the first title set and any other value the second.
		if ("1".equals(paioryun)) {
			titleView1.setText("在途追踪");
			titleView2.setText("货品完好度");
			titleView3.setText("送达准点度");
			titleView4.setText("服务满意度");
		} else {
			titleView1.setText("运单准确度");
			titleView2.setText("结算守约度");
			titleView3.setText("装卸守时度");
			titleView4.setText("服务满意度");
		}
	}
}
