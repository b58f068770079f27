/*
 * Lets the user submit a long-term delivery request and phone customer service. A service mode
 * picked in ServiceModeView arrives through onSelect. The submit click checks that a mode and a
 * note are both present and posts them through CityFreightModel, and a successful post clears the
 * form and dials the operations number, while the call link dials the other number stored in
 * SpUtils. A static handle holds the live instance, and the inflated view is kept across view
 * recreation until onDestroy.
 */
package com.meltenex.yljy.startNew.cityfreight.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.R;
import com.meltenex.yljy.startNew.cityfreight.model.CityFreightModel;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.startNew.cityfreight.view.ServiceModeView;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.ToastUtils;

public class LongPeiSongFrm extends MyFragment implements SelectListener {
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance, so
     * destroying an older instance does not wipe a newer one.
     */
    public static LongPeiSongFrm handle = null;
    String servicemode = null;
    @BindView(R.id.service_mode_tv)
    TextView serviceModeTv;
    @BindView(R.id.choice_layout)
    LinearLayout choiceLayout;
    @BindView(R.id.remark_tv)
    EditText remarkTv;
    @BindView(R.id.commit_btn)
    LinearLayout commitBtn;
    @BindView(R.id.tel_xiadan)
    TextView telXiadan;
    private View view;
    private AppDicViewUtil viewUtil;
    private MyActivity activity;

    /**
     * Returns the existing handle if one is set, so repeated calls share a single instance until
     * it is destroyed.
     */
    public static LongPeiSongFrm newIntance() {
        if (handle == null) {
            handle = new LongPeiSongFrm();
        }
        return handle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle = this;
        viewUtil = new AppDicViewUtil(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handle == this) {
            handle = null;
        }
        view = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is reused when the fragment outlives its view; inflating with a null parent
        // means the root's layout parameters from XML are not applied.
        if (view == null) {
            view = inflater.inflate(R.layout.long_peisong_frm, null);
        }
        // Binding runs on every call, even for a reused view, so the fields point at the current
        // view.
        ButterKnife.bind(this, view);
        activity = (MyActivity) getActivity();
        // Asks for CALL_PHONE each time the view is created; the answer is not handled here, and
        // telWho checks the permission again before dialing.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 0);

        return view;
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.choice_layout, R.id.commit_btn, R.id.tel_xiadan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choice_layout:
                ServiceModeView modeView = new ServiceModeView(getActivity());
                modeView.init(this);
                break;
            case R.id.commit_btn:
                // Checks run in order, first for a missing mode and then for an empty note, each
                // showing a toast and stopping before any request.
                if (TextUtils.isEmpty(servicemode)) {
                    ToastUtils.showCenterToastMessage(getActivity(), "请选择服务模式");
                    return;
                }
                if (TextUtils.isEmpty(remarkTv.getText().toString())) {
                    ToastUtils.showCenterToastMessage(getActivity(), "请选长期配送需求");
                    return;
                }
                AbRequestParams params = new AbRequestParams();
                params.put("servicemode", servicemode);
                params.put("memo", remarkTv.getText().toString());
                CityFreightModel model = new CityFreightModel(((MyActivity) getActivity()));
                model.commitChangqi(params, new BaseModel.LoadListtener() {
                    @Override
                    public void onLoadSuccess(Object obj) {
                        // Only the two views are cleared; servicemode keeps the last selection.
                        serviceModeTv.setText("");
                        remarkTv.setText("");
                        telWho(2);
                    }

                    @Override
                    public void onLoadFail(int statusCode, String content) {

                    }
                });
                break;
            case R.id.tel_xiadan:
                telWho(1);
                break;
        }
    }

    @Override
    public void onSelect(int type, String... context) {
        // Only the first value is used; a call with no values throws
        // ArrayIndexOutOfBoundsException.
        servicemode = context[0];
        serviceModeTv.setText(servicemode);
    }

    /*
     * type : 1 拨打KEFU_400号码, 其他拨打KEFU_YUNYING号码
     * */
    private void telWho(int type) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        String tel;
        if (type == 1) {
            tel = (String) SpUtils.get(getActivity(), "KEFU_400", "");
        } else {
            tel = (String) SpUtils.get(getActivity(), "KEFU_YUNYING", "");
        }
        // When no number is stored the fallback is empty, so the method shows an error toast
        // instead of dialing.
        if (!TextUtils.isEmpty(tel)) {
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            // Without CALL_PHONE no call is placed; a dialog points the user to settings, and its
            // cancel callback does nothing.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                activity.showDia1(activity, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                    @Override
                    public void onCancle() {
                    }
                });
                return;
            } else {
                // When getSystem reports sys_miui, dialing also requires testingAppopscall to
                // return true; otherwise the same settings dialog appears.
                if (MyActivity.getSystem().equals("sys_miui")) {
                    if (activity.testingAppopscall()) {
                        activity.startActivity(intent);
                    } else {
                        activity.showDia1(activity, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                            @Override
                            public void onCancle() {
                            }
                        });
                    }
                } else {
                    // Other systems dial straight away through the fragment's own startActivity.
                    startActivity(intent);
                }
            }

        } else {
            ToastUtils.showCenterToastMessage(getActivity(), "电话号码有误，请重试！");
        }
    }
}
