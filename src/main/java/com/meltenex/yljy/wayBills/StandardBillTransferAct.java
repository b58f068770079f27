/*
 * Sets up a transfer (转包) of an existing bill, where the user picks a settlement way, either a
 * fixed settlement price or a commission, plus an optional invoice and a memo, and sends them on
 * to SendToObjectAct. onCreate reads the title, origin and bill number from the intent and builds
 * the views. It then requests the user's invoices so the entry flagged as default fills the
 * invoice fields. initView precomputes the commission from the incoming price, the cargo amount
 * and the user's rate. The two mode checkboxes exclude each other, and checkForm and the save
 * handler both branch on whether the settlement-price box is ticked.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.invoice.InvoiceBookAct;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.item.BillOperParam;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p>转包</p>
 */
public class StandardBillTransferAct extends MyActivity {

	private static final String TAG="StandardBillTransferAct";
	/**
	 * Assigned to the current instance in onCreate.
	 */
	public static StandardBillTransferAct handle;
	private AppDicViewUtil viewUtil;
	private TextView payWayView,pricetitleView1,pricetitleView2,invoiceView,invoiceTitleView,
			sendObjView,priceUniteView,priceView;
	private EditText price2View,memoView;
	private Button saveBtn;
	private LinearLayout priceLayout;
	private CheckBox invoiceCheckBox,zbCheckBox,zjCheckBox;
	private String invoiceStr;//拼接发票信息：表头#税比
	private String from;//从哪个界面跳转过来
	/**
	 * sendCodes and toflag are filled only by sendObjViewText; billNo comes from the launching
	 * intent and is put into the operation parameters on save.
	 */
	private String sendCodes,toflag,billNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.way_bill_transfer);

		String title=getIntent().getStringExtra("title");
		from=getIntent().getStringExtra("from");
		billNo=getIntent().getStringExtra("billNo");

		myTitleBar(title, true, true);
		handle=this;
		viewUtil = new AppDicViewUtil(this);
		initView();
		// The default invoice is fetched after initView so the invoice views exist when the
		// asynchronous response writes into them.
		initDestionData();
	}

	public void initView(){

		payWayView =(TextView)this.findViewById(R.id.payWayView);
		pricetitleView1=(TextView)this.findViewById(R.id.pricetitleView1);//结算价格
		pricetitleView2=(TextView)this.findViewById(R.id.pricetitleView2);//佣金
		priceLayout=(LinearLayout)findViewById(R.id.priceLayout);
		priceView=(TextView)findViewById(R.id.priceView);
		priceUniteView=(TextView)findViewById(R.id.priceUniteView);
		price2View =(EditText)this.findViewById(R.id.price2View);
		// The commission field starts locked because it is filled from the computed rate; ticking
		// the commission box makes it editable.
		price2View.setEnabled(false);//佣金不能手动输入 寻址税
		memoView =(EditText)this.findViewById(R.id.memoView);

		zbCheckBox=(CheckBox)this.findViewById(R.id.zbCheckBox);
		zjCheckBox=(CheckBox)this.findViewById(R.id.zjCheckBox);
		invoiceCheckBox=(CheckBox)this.findViewById(R.id.invoiceCheckBox);
		invoiceView=(TextView)this.findViewById(R.id.invoiceView);//发票
		invoiceTitleView=(TextView)this.findViewById(R.id.invoiceTitleView);
		sendObjView=(TextView)this.findViewById(R.id.sendObjView);
		saveBtn=(Button)this.findViewById(R.id.saveBtn);

		sendObjView.setOnClickListener(new ClickListener());
		saveBtn.setOnClickListener(new ClickListener());
		invoiceView.setOnClickListener(new ClickListener());
		payWayView.setOnClickListener(new ClickListener());
		priceLayout.setOnClickListener(new ClickListener());

		// Ticking one box clears the other and moves focus and the required-field marker to its
		// own price field. Unticking does nothing, so both boxes can end up clear, and checkForm
		// and save then treat the screen as commission mode.
		zbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					zjCheckBox.setChecked(false);
					price2View.setEnabled(false);
					priceView.setEnabled(true);
					priceView.requestFocus();//获取焦点
					Drawable drawable = getResources().getDrawable(R.drawable.icon_bitian);
					pricetitleView1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null );
					pricetitleView2.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null );
				}
			}
		});

		zjCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					zbCheckBox.setChecked(false);
					priceView.setEnabled(false);
					price2View.setEnabled(true);
					price2View.requestFocus();//获取焦点
					Drawable drawable = getResources().getDrawable(R.drawable.icon_bitian);
					pricetitleView2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null );
					pricetitleView1.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null );
				}
			}
		});

		// cargo defaults to 0 when the extra is missing, which makes any per-unit commission 0.00.
		double cargo=getIntent().getDoubleExtra("cargo",0);//总方数或吨数
		String price=getIntent().getStringExtra("price");//价格
		String priceUnit=getIntent().getStringExtra("priceUnit");//价格单位
		//设置价格和单位
		priceView.setText(price);
		priceUniteView.setText(priceUnit);
		//设置佣金
		if(!AbStrUtil.isEmpty(price)){
			// A trailing "元" is removed before parsing; a price that is still not a number makes
			// parseDouble throw.
			price=price.replace("元","");

			UserInfo userinfo=AppUtils.getCurrentUser(StandardBillTransferAct.this);
			// The user's rate is either a percentage such as "5%" or a fixed amount that is copied
			// as is.
			String price_=userinfo.getInvoice_zhuan();
			if(!AbStrUtil.isEmpty(price_)){
				double priceNum = Double.parseDouble(price);
				// The total is price × cargo when the unit contains 方 and price × cargo / 3 when
				// it contains 吨; other units keep the bare price. Example: price "100元", unit 吨
				// and cargo 6 give 100 × 2 = 200.
				if(!AbStrUtil.isEmpty(priceUnit)&&priceUnit.contains("方")){
					priceNum = priceNum * cargo;
				}else if(!AbStrUtil.isEmpty(priceUnit)&&priceUnit.contains("吨")){
					priceNum = priceNum * (cargo / 3);
				}
				if(price_.contains("%")){
					// A percentage rate takes that share of the total and prints two decimals: 200
					// × 0.01 × 5 = 10.00.
					priceNum = (priceNum * 0.01) * Double.parseDouble(price_.replace("%", ""));
					DecimalFormat df = new DecimalFormat("0.00");
					price2View.setText(""+df.format(priceNum));
				}else{
					// A rate without % is used directly, whatever the price and cargo.
					price2View.setText(price_);
				}
			}
		}
	}

	/**
	 * Checks run in order and stop at the first failure: settlement way first, then the settlement
	 * price in price mode, otherwise the commission.
	 */
	public boolean checkForm(){
		boolean res=true;
		if(AbStrUtil.isEmpty(payWayView.getText().toString())){
			AbToastUtil.showToast(this, "请选择结算方式");
			res=false;
		}else if(zbCheckBox.isChecked()){
			if(AbStrUtil.isEmpty(priceView.getText().toString())){
				AbToastUtil.showToast(this, "请填写结算价格");
				res=false;
			}
		}else {
			if(AbStrUtil.isEmpty(price2View.getText().toString())){
				AbToastUtil.showToast(this, "请填写佣金");
				res=false;
			}else {
				try {
					// A commission above 99999 is refused. A non-numeric commission throws here,
					// the exception is caught, and res stays true, so the form passes.
					if(Double.parseDouble(price2View.getText().toString())>99999){
						AbToastUtil.showToast(this,"佣金价格超出上限");
						res=false;
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		}

		return res;

	}

	/**
	 * Expects "code#flag#name": the first two parts go to sendCodes and toflag and the third is
	 * shown. Empty text changes nothing, and fewer than three parts throws.
	 */
	public void sendObjViewText(String text){
		if(!AbStrUtil.isEmpty(text)){
			String [] texts=text.split("#");
			sendCodes=texts[0];//目的运输公司
			toflag=texts[1];
			sendObjView.setText("转包给谁？" +texts[2]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {

		// Any result other than a cancel is handled; request code 9 comes from the invoice picker
		// started in the click handler.
		if(resultCode!=RESULT_CANCELED){
			switch(requestCode) {
				case 1:
					String photo_path=mIntent.getStringExtra("path");
					break;
				case 9:
					String taxrate=mIntent.getStringExtra("taxrate");
					String title=mIntent.getStringExtra("title");
					setInvoiceInfo(title,taxrate);
					break;
			}
		}
	}

	//发票
	private void setInvoiceInfo(String title,String taxrate){
		// invoiceStr joins title and rate as "title#rate"; the rate goes into invoiceView, which
		// the save handler sends as the invoice rate.
		invoiceStr=title+"#"+taxrate;
		invoiceTitleView.setText(title);
		invoiceView.setText(taxrate);
	}

	//发票 获取默认发票
	public void initDestionData(){
		mAbHttpUtil.post2("api/getinvoice/", new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// resState decides whether the response counts as a success; otherwise nothing is
				// parsed.
				if(ResultAnalysis.resState(content, StandardBillTransferAct.this)){
					JSONObject object=ResultAnalysis.str2json(content);
					try {
						JSONArray array=object.getJSONArray("objs");
						if(array!=null){
							for(int i=0;i<array.length();i++){
								JSONObject obj = array.getJSONObject(i);
								// Each entry whose dftflag is "1" is applied, so with several such
								// entries the last one wins. The rate gets "%" appended, so 6
								// becomes "6%".
								String flag=AbStrUtil.obj2Str(obj.get("dftflag"));
								String taxrate=AbStrUtil.obj2Str(obj.get("taxrate"))+"%";
								String title=AbStrUtil.obj2Str(obj.get("title"));
								if("1".equals(flag)){
									setInvoiceInfo(title,taxrate);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onSuccess-load");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish-load");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				failureDeal(statusCode, content, error);
			}
		});
	}


	class ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A fresh intent is built on each click, so no extra from the launching intent is
			// passed on.
			Intent intent = new Intent();
            StandardBill standardBill;
			switch(v.getId()){
			case R.id.saveBtn:
				if(checkForm()){
					intent.setClass(StandardBillTransferAct.this, SendToObjectAct.class);
					//传递标准单数据
					standardBill=new StandardBill();
					// The bill sent here carries only the transport category; the operation
					// details travel separately in BillOperParam.
					standardBill.setTransCategory(Constant.TRANS_COOP_FLAG_COOP);

					Bundle bundle=new Bundle();
					bundle.putSerializable("standardBill",standardBill);
					intent.putExtra("bundle",bundle);

					//赋值给参数
					BillOperParam param=new BillOperParam();
					param.setBillNo(billNo);
					param.setOper(from);

					// Settlement-price mode sends the price with its unit; otherwise the
					// commission is sent as the price with no unit.
					if(zbCheckBox.isChecked()){
						param.setBaoprice(priceView.getText().toString());
						param.setPriceunit(priceUniteView.getText().toString());
						param.setCuomode(Constant.BILL_CUO_TYPE_ZB);
					}else {
						param.setBaoprice(price2View.getText().toString());
						param.setCuomode(Constant.BILL_CUO_TYPE_ZJ);
					}

					param.setBeizhu(memoView.getText().toString());

					// Invoice title and rate are sent only when the invoice box is ticked, even if
					// a default invoice was loaded.
					if(invoiceCheckBox.isChecked()){
						param.setInvoice(invoiceTitleView.getText().toString());
						param.setInvoicerate(invoiceView.getText().toString());
					}
					param.setPricetype(payWayView.getText().toString());

					intent.putExtra("param",param);
					intent.putExtra("todo","billOprea");
					StandardBillTransferAct.this.startActivity(intent);
					StandardBillTransferAct.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}

				break;
			case R.id.invoiceView:
				intent.setClass(StandardBillTransferAct.this, InvoiceBookAct.class);
				intent.putExtra("select",1);//发票默认选择项
				intent.putExtra("requestCode",9);
				// Request code 9 matches the onActivityResult branch that calls setInvoiceInfo;
				// the code is also passed as an extra.
				startActivityForResult(intent, 9);
				StandardBillTransferAct.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			case R.id.payWayView:
				viewUtil.setnNmberCom(2);
				AbDialogUtil.showDialog(viewUtil.dicChooseView(Constant.DICT_TYPE_PAY_WAY, payWayView,"选择结算方式"));
				break;
			case R.id.priceLayout:
				// Price and unit are chosen together in one dialog that receives both views.
				View view3=viewUtil.priceUnitChooseView(priceView,priceUniteView,true);
				AbDialogUtil.showDialog(view3);
				break;
			case R.id.sendObjView:
				// Started without a result request, so onActivityResult never sees its outcome;
				// the public sendObjViewText is the only shown setter of the send target.
				intent.setClass(StandardBillTransferAct.this, SendToTypeSelectAct.class);
				intent.putExtra("isOwnTruck",0);
				intent.putExtra("from","transfer");
				StandardBillTransferAct.this.startActivity(intent);
				StandardBillTransferAct.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
			default:
				break;
			}
		}

	}

}
