/*
 * A result screen for a top-up, a withdrawal or another payment, with wording chosen by the
 * "oprea" extra. It shows the "accName" and "money" extras, and its button simply closes it.
 * Closing it by any route broadcasts BROADCAST_PAY_SUCCEED.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbToastUtil;

/**
 * 充值提现结果页面
 *
 */
public class InOutResultAct extends MyActivity {
	private static final String TAG = "InOutResultAct";

	private Button newxtBtn;
	private TextView accNameView;
	private TextView moneyView;
	private TextView resTextView;
	private TextView titleView1;
	private TextView titleView2;

	private String bankcode;


	private String oprea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.pay_settle_accounts_in_out_result);
		oprea = getIntent().getStringExtra("oprea");
		String title = getIntent().getStringExtra("title");
		myTitleBar(title, true, true);
		initView();
	}
	
	public void initView(){
		resTextView = (TextView) findViewById(R.id.resTextView);
		titleView1 = (TextView) findViewById(R.id.restitleView1);
		titleView2 = (TextView) findViewById(R.id.restitleView2);
		accNameView = (TextView) findViewById(R.id.accNameView);
		moneyView = (TextView) findViewById(R.id.moneyView);
		newxtBtn = (Button) findViewById(R.id.nextBtn);
		// Any other oprea value, including a missing one, falls through to the generic payment
		// wording.
		if ("in".equals(oprea)) {
			resTextView.setText("充值成功");
			titleView1.setText("充值账户");
			titleView2.setText("充值金额");
		}else if ("out".equals(oprea)) {
			resTextView.setText("提现成功");
			titleView1.setText("提现账户");
			titleView2.setText("提现金额");
		}else {
			resTextView.setText("支付成功");
			titleView1.setText("支付账户");
			titleView2.setText("支付金额");
		}
		accNameView.setText(getIntent().getStringExtra("accName"));
		// The amount is shown as passed, with 元 appended and no formatting.
		moneyView.setText(getIntent().getStringExtra("money")+"元");
		
		
		newxtBtn.setOnClickListener(new ViewClickListener());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	class ViewClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The button only finishes the activity; onDestroy then sends the success broadcast.
			Intent intent = new Intent();
	        switch (v.getId()) {
	        case R.id.nextBtn:
	         	finish();
				break;
			default:
				AbToastUtil.showToast(InOutResultAct.this,
						"功能正在建设中.....");
			}
      }
   }

	@Override
	public void onDestroy(){
		// Sent on every destroy, whether from the button or the back key, before super.onDestroy()
		// runs.
		Intent intent = new Intent();
		intent.setAction(Constant.BROADCAST_PAY_SUCCEED);
		sendBroadcast(intent);
		super.onDestroy();
	}
}
