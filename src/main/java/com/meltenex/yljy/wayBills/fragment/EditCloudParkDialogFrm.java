/*
 * Lets the user edit a name, prefilled from the "name" argument, and saves it as the profile's
 * yun_name through a POST to api/editprofile/. onAttach binds the host activity as the listener.
 * onCreate reads the argument and borrows the host's HTTP helper and the current user, and
 * onCreateView builds the views and click handlers. The OK button checks for an empty name, then
 * calls doSave. On a successful reply the cached user is updated and persisted, the host gets the
 * new name through onOkBtnClick, and the dialog closes.
 */
package com.meltenex.yljy.wayBills.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.BaseDialogFragment;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;
import com.meltenex.yljy.widget.ClearEditText;

public class EditCloudParkDialogFrm extends BaseDialogFragment {
    private static final String TAG = "EditCloudParkDialogFrm";
    private String name;

    private ClearEditText nameView;
    private Button okBtn;
    private Button cancleBtn;

    private AbHttpUtil mAbHttpUtil = null;
    private UserInfo userInfo;

    public OnFragmentInteractionListener mListener;

    public EditCloudParkDialogFrm() {
    }

    /**
     * The name goes into the arguments bundle rather than a field, so onCreate can read it back
     * from getArguments when the fragment is recreated.
     */
    public static EditCloudParkDialogFrm newInstance(String name ) {
        EditCloudParkDialogFrm fragment = new EditCloudParkDialogFrm();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The height (225 dp converted to pixels for this device) is set before super.onCreate. After
     * super, the prefill name is read, which stays null when no arguments were set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //设置dialog的高度值
        setDialogHeight((int) AbViewUtil.dip2px(getActivity(),225));
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            name = getArguments().getString("name");
        }
        // The host activity must be a MyActivity, or this cast throws ClassCastException. Its
        // shared HTTP helper is reused by doSave.
        mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;
        // This cached user object is the one that onSuccess changes and writes back to shared
        // preferences.
        userInfo= AppUtils.getCurrentUser(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initCommentView must run before initEvent, because initEvent attaches listeners to the
        // buttons that initCommentView looks up.
        View view = setAbContentView(R.layout.cloud_park_edit_name_dialog, inflater, container);
        setTitleBar("设置云物流园名称", false, false);
        initCommentView(view);
        initEvent();
        return view;
    }

    /**
     * 初始化组件
     *
     * @param view
     */
    private void initCommentView(View view) {
        nameView = (ClearEditText) view.findViewById(R.id.filter_edit);
        okBtn = (Button) view.findViewById(R.id.okBtn);
        cancleBtn = (Button) view.findViewById(R.id.cancleBtn);
        nameView.setText(name);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and stops here, so doSave is only reached with some
                // text.
                if (AbStrUtil.isEmpty(nameView.getText().toString())) {
                    AbToastUtil.showToast(getActivity(), "请填写云物流园名称");
                    return;
                }
                doSave();
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 保存修改
     */
    public void doSave() {
        AbRequestParams params = new AbRequestParams();

        // Only yun_name is sent; the server decides what else in the profile changes.
        params.put("yun_name",nameView.getText().toString());
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The progress dialog goes through the static MyActivity.handle, and onFinish
                // removes it through the same handle.
                MyActivity.handle.showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                MyActivity.handle.removeDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // Only when resState reports success are the cache, the stored user, the listener
                // and the dismissal touched.
                if (ResultAnalysis.resState(content,getActivity())) {
                    userInfo.setYun_name(nameView.getText().toString());
                    // Writes the whole updated user object back under
                    // Constant.SHARED_DATA_KEY_USER_INFO.
                    SharedPreferencesUtils.saveEntity(getActivity(), Constant.SHARED_DATA_KEY_USER_INFO,userInfo);
                    if(mListener!=null){
                        //通知父界面更改值
                        mListener.onOkBtnClick(nameView.getText().toString());
                    }
                    dismiss();
                }
                // The server message is toasted on both success and rejection.
                AbToastUtil.showToast(getActivity(), ResultAnalysis.resMsg(content));

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // Transport or HTTP failures are handed to the host's failureDeal with the status,
                // body and error.
                MyActivity.handle.failureDeal(statusCode, content, error);
            }

        });
    }

    /**
     * Attaching to a host that does not implement OnFragmentInteractionListener throws a
     * RuntimeException. onDetach clears the field again, so a reply that arrives after detach
     * skips the listener call through the null check in onSuccess.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onOkBtnClick(String yunName);
    }

}
