/*
 * Takes reply text for the waybill named by the "billNo" extra and submits it as a "reply"
 * operation through CommOperBill.billTransfer, passing BillDetailsAct as the target class; empty
 * or whitespace-only text shows a toast instead.
 */
package com.meltenex.yljy.wayBills;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.wayBills.item.BillOperParam;

/**
 * 描述： 回复
 *
 */
public class ReplyAct extends MyActivity {

	private final static String TAG = "ReplyAct";

	private EditText contentView;// 回复内容
	private Button saveBtn;
	private String billNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.way_bill_reply);
		myTitleBar("回复", true, true);
		billNo = getIntent().getStringExtra("billNo");
		initView();
	}

	public void initView() {
		contentView = (EditText) findViewById(R.id.replyView);
		saveBtn = (Button) findViewById(R.id.okBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed check rejects whitespace-only text, but the text is sent untrimmed.
				if (AbStrUtil.isEmpty(contentView.getText().toString())
						|| AbStrUtil.isEmpty(contentView.getText().toString().trim())) {
					AbToastUtil.showToast(ReplyAct.this, "请填写内容");
				} else {
					BillOperParam billOperParam = new BillOperParam();
					billOperParam.setBillNo(billNo);
					billOperParam.setReply(contentView.getText().toString());
					billOperParam.setOper("reply");
					CommOperBill.billTransfer(ReplyAct.this, mAbHttpUtil,
							"ReplyAct", billOperParam, BillDetailsAct.class,
							null);
					// Hides the soft keyboard once the request has been started.
					AbViewUtil.showInputMode(contentView, false);
				}
			}
		});
	}

}
