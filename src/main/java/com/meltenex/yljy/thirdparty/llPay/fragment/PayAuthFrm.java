/*
 * Dialog fragment that asks for a six-digit payment password and checks it with the server. On
 * each resume it clears the input and, 200 ms later through the handler, focuses the input and
 * opens the soft keyboard. The text watcher calls checkpaypwd as soon as exactly six characters
 * are present. The password is DES-encrypted and posted through the host activity's AbHttpUtil. On
 * a positive result the listener receives true with the plain password and the dialog closes;
 * otherwise the field is cleared and the server message is shown. The host must be a MyActivity,
 * because the HTTP client and the progress dialog are taken from it.
 */
package com.meltenex.yljy.thirdparty.llPay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.BaseDialogFragment;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.utils.DES;
import com.meltenex.yljy.widget.PasswordInputView;

/**
 * 支付钥匙验证
 */
public class PayAuthFrm extends BaseDialogFragment {
	private static final String TAG="PayAuthFrm";
	/**
	 * Taken from the host MyActivity in onCreate, so it is null until onCreate has run.
	 */
	private AbHttpUtil mAbHttpUtil = null;

	private PasswordInputView pwdEdit;
	private TextView tipsView;
	/**
	 * Receives the check result. If it is left null, a correct password still dismisses the dialog
	 * but nothing is notified.
	 */
	public OnFragmentInteractionListener mListener;


	/**
	 * Sets the listener through the setter and the dialog height to 150 dp converted to pixels.
	 */
	public static PayAuthFrm newInstance(OnFragmentInteractionListener mListener) {
		PayAuthFrm fragment = new PayAuthFrm();
		Bundle args = new Bundle();
		fragment.setmListener(mListener);

		int height = (int) AbViewUtil.dip2px(fragment.getActivity(), 150);

		fragment.setDialogHeight(height);


		return fragment;
	}

	public PayAuthFrm() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
		// The cast throws ClassCastException if the host is not a MyActivity. The client is the
		// activity's own field, read here rather than created.
		mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil; // 网络访问

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View view = setAbContentView(R.layout.pay_key_auth, inflater, container);

		initCommentView(view);

		return view;
	}



	/**
	 * 强迫软件盘打开。
	 */
	public void forceOpenSoftKeyboard(Context context) {
		// 2.强制获取焦点
		pwdEdit.setFocusableInTouchMode(true);
		pwdEdit.requestFocus();
		// 3.强制打开软件盘
		if (context != null) {
			// Toggles the input method and then explicitly shows it for pwdEdit. With a null
			// context only the focus request above happens.
			InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			imm.showSoftInput(pwdEdit , 0);
		}
	}

	private void initCommentView(View view) {
		tipsView = (TextView) view.findViewById(R.id.tipsView);
		// pwdEdit must be bound here before onResume, which clears it and later opens the keyboard
		// for it.
		pwdEdit = (PasswordInputView) view.findViewById(R.id.pwdEditText);

		// 输入完成事件监听
		pwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String drivingQualification = pwdEdit.getText().toString();
				// Clearing the field after a failed check fires this watcher again with empty
				// text, and this emptiness check stops that from posting another request.
				if (!AbStrUtil.isEmpty(drivingQualification)){
					// Only an exact length of six triggers the check, for example when the sixth
					// digit is typed. The text is read again when the request is built.
					if (drivingQualification.length() == 6){
						checkpaypwd();
					}
				}
			}
		});
	}

    /**
	 * 接口名：验证支付密码.<br>
     */
	public void checkpaypwd(){
		AbRequestParams params = new AbRequestParams();

		// Only the DES-encrypted form of the typed text goes into the request. The listener later
		// receives the unencrypted text.
		params.put("payword", DES.encryptStr(pwdEdit.getText().toString(), "12345678"));

		mAbHttpUtil.post2("api/checkpayword/",
				params, new AbStringHttpResponseListener(){
				@Override
				public void onSuccess(int statusCode, String content) {
					Log.d(TAG, "onSuccess");
					// Success is decided by resState from the response body, not by the HTTP
					// status code. The listener is notified before dismiss, while the fragment is
					// still attached.
					if (ResultAnalysis.resState(content, getActivity())) {
						if (mListener != null){
							mListener.payKeyCheck(true, pwdEdit.getText().toString());
						}
						dismiss();
					} else {
						// Resetting the field lets the user retype, and the watcher ignores this
						// empty text.
						pwdEdit.setText("");
						AbToastUtil.showToast(getActivity(), ResultAnalysis.resMsg(content));
					}
				}
				@Override
				public void onStart() {
					// onStart shows and onFinish removes the host's progress dialog, so both rely
					// on the fragment still being attached to a MyActivity.
					Log.d(TAG, "onStart");
					((MyActivity)getActivity()).showProgressDialog("正在验证....");
				}
				@Override
				public void onFinish() {
					Log.d(TAG, "onFinish");
					((MyActivity)getActivity()).removeDialog();

				}
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					// A network failure is only logged: the field keeps its six characters and the
					// listener is not called.
					Log.d(TAG, "onFailure");
				}
			});
	}

	public void setmListener(OnFragmentInteractionListener mListener){
		this.mListener = mListener;
	}


	public interface OnFragmentInteractionListener {
		/**
		 * In this class success is only ever passed as true, and code is the plain six-character
		 * password as typed.
		 */
		void payKeyCheck(boolean success,String code);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing here means a reopened dialog starts empty, and the watcher's empty check keeps
		// this from sending a request.
		pwdEdit.setText("");
		// The 200 ms delay defers opening the keyboard. The handler below ignores the what value
		// of the message.
		handler.sendEmptyMessageDelayed(0, 200);
	}

	/**
	 * Created at field initialisation, so it is bound to the looper of the thread that constructs
	 * the fragment.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			forceOpenSoftKeyboard(getActivity());
			// Returning false also lets Handler.handleMessage run, which does nothing for a plain
			// Handler.
			return false;
		}
	});
}
