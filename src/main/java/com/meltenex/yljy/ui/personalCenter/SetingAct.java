/*
 * Shows the settings menu and carries out its actions: reset password, version check, about page
 * and log out. initView and initData build a ListView whose rows are drawn by DataAdapter from the
 * static icons and titles arrays, by position. ClickListener sends each row position to its
 * action, so the titles order and the switch cases must match. Logging out goes from a confirm
 * dialog to doLogOut, which calls the server and on success clears local login state, opens the
 * login screen and closes this one.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.common.MyUpdateManager;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.auth.ForgetPwdAct;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.personalCenter.item.PersonMenuItem;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetingAct extends MyActivity {

    private static final String TAG = "SetingAct";

    //图标
    private static int[] icons = {R.drawable.transparent, R.drawable.transparent,
            R.drawable.transparent, R.drawable.transparent, R.drawable.transparent};

    //标题
    private static String[] titles = {"重置密码", "版本更新", "关于我们", "退出登录"};

    private ListView listView;

    private View yyDialogView;

    /**
     * Copy of the inherited abApplication, taken in onCreate.
     */
    private MyApplication abApplication_;

    /**
     * Holds one null entry per title; row text and icons come from the static arrays by position,
     * not from these entries.
     */
    private List<HashMap<String, Object>> dataList;

    /**
     * Bound each time shwoYYView inflates its dialog, and read by that dialog's save button.
     */
    private RadioButton ls;

    private RadioButton zd;

    private RadioButton lszd;

    private RadioButton jy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_seting);
        myTitleBar("设置", true, true);
        abApplication_ = abApplication;
        // initView must run before initData, because initData sets the adapter and click listener
        // on the listView found here.
        initView();
        initData();
    }

    //注销操作的网络通信
    public void doLogOut() {
        // Posts with no parameters; local state is cleared only after the server confirms.
        mAbHttpUtil.post2("api/logout/", new AbStringHttpResponseListener() {

            // 开始执行前
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("正在注销...");
            }

            // 返回字符串成功
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // The cleanup steps below run only when resState accepts the reply, so a refused
                // logout leaves the user signed in.
                if (ResultAnalysis.resState(content, SetingAct.this)) {
                    //停止位置定位服务
                    AppUtils.stopUplocationService(SetingAct.this, "alarm");
                    // 更新SharePreference
                    SharedPreferences.Editor editor = abSharedPreferences.edit();// 获取编辑器
                    // isLogin is stored as the string "false", not a boolean; apply writes it to
                    // disk in the background.
                    editor.putString("isLogin", "false");
                    editor.apply();
                    MobclickAgent.onProfileSignOff();
                    // Cached personal data is cleared before the login screen opens, so that
                    // screen does not see the old user.
                    AppUtils.deleteAllPersonData(SetingAct.this);
                    getActManager().finishActivity(SetingAct.this);
                    Intent intent = new Intent();
                    intent.setClass(SetingAct.this, LoginNewAct.class);
                    // The "fromLogOut" extra tells the login screen how it was reached.
                    intent.putExtra("from", "fromLogOut");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    // The main tab screen may not exist, so its static handle is checked for null
                    // before the flag is set.
                    if (null != MainTabActNew.handle) {
                        MainTabActNew.handle.orderListNotOpened = true;
                    }
                    finish();
                }
                // Shown whether or not the logout was accepted, so the server's message always
                // appears.
                AbToastUtil.showToast(SetingAct.this, ResultAnalysis.resMsg(content));
            }

            // 开始执行后
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                // Closes the "正在注销..." dialog from onStart on both success and failure.
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    public void initData() {
        dataList = new ArrayList<HashMap<String, Object>>();
        for (String temp : titles) {
            // The loop variable is unused; only the count matters, so four titles give four
            // entries.
            dataList.add(null);
        }
        DataAdapter adapter = new DataAdapter(listView, dataList,
                SetingAct.this, R.layout.list_menu_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ClickListener());
    }

    public void shwoYYView() {
        // A new view and new RadioButton bindings are made on every call, so the fields always
        // point at the dialog currently shown.
        yyDialogView = mInflater.inflate(R.layout.seting_invite_tip, null);
        RadioGroup rg = (RadioGroup) yyDialogView.findViewById(R.id.radioGroup);
        ls = (RadioButton) yyDialogView.findViewById(R.id.ls);
        zd = (RadioButton) yyDialogView.findViewById(R.id.zd);
        lszd = (RadioButton) yyDialogView.findViewById(R.id.lszd);
        jy = (RadioButton) yyDialogView.findViewById(R.id.jy);


        Button saveBtn = (Button) yyDialogView.findViewById(R.id.save);
        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ls.isChecked()) {

                }
                if (zd.isChecked()) {

                }
                if (lszd.isChecked()) {

                }
                if (jy.isChecked()) {

                }
                // Tapping save closes the dialog through AbDialogUtil.
                AbDialogUtil.removeDialog(SetingAct.this);
            }
        });
        AbDialogUtil.showDialog(yyDialogView);
    }

    private void logOut() {
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.msgTextView);
        textView.setText("您确定要退出登录吗?");
        // Nothing is sent until the user confirms; only the positive button starts doLogOut, and
        // the negative one does nothing here.
        AbDialogUtil.showAlertDialog("温馨提示", view,
                new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        doLogOut();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    public void initView() {
        // Must run before initData, which uses this listView.
        listView = (ListView) findViewById(R.id.listView1);
    }

    // item:复写列表项的点击事件
    class ClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            Intent intent = new Intent();
            // Position is the row index and matches the order of titles; case 0 opens ForgetPwdAct
            // to reset the password.
            switch (position) {
                case 0:
                    intent.setClass(SetingAct.this, ForgetPwdAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                // 更新检测
                case 1:
                    // The update manager does the version check; this callback only adds the
                    // up-to-date toast.
                    MyUpdateManager.getMyUpdateManager().checkUpdate(SetingAct.this, new MyUpdateManager.OnCheckedListener() {
                        @Override
                        public void onChecked(int result) {
                            // A toast appears only when the check gives 1; any other result adds
                            // nothing here.
                            if (result == 1) {
                                AbToastUtil.showToast(SetingAct.this, "您的软件已经是最新版本!");
                            }
                        }
                    });
                    break;
                case 2:
                    intent.setClass(SetingAct.this, AboutAppAct.class);
                    intent.putExtra("title", "关于我们");
                    // The type extra tells AboutAppAct which service content to show under the
                    // "关于我们" title.
                    intent.putExtra("type", Constant.SERVICE_TYPE_ABOUT);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case 3:
                    logOut();
                    break;
                // Only positions outside 0 to 3 reach here; with the four titles these cases cover
                // every row.
                default:
                    AbToastUtil.showToast(SetingAct.this, "功能正在建设中...");
            }
        }

    }

    // 自定义的数据适配器
    class DataAdapter extends CommAdapter<PersonMenuItem> {

        public DataAdapter(ListView listView,
                           List<HashMap<String, Object>> list, Context context,
                           int alistitemResource) {
            super(listView, list, context, alistitemResource);
        }

        @Override
        public void setComp(View convertView) {
            ImageView iconImgView = (ImageView) convertView
                    .findViewById(R.id.iconView);
            TextView titleTextView = (TextView) convertView
                    .findViewById(R.id.titleTextView);

            TextView valueTextView = (TextView) convertView
                    .findViewById(R.id.valueTextView);
            holder = new PersonMenuItem();
            holder.setIconImgView(iconImgView);
            holder.setTitleTextView(titleTextView);
            holder.setValueTextView(valueTextView);
        }

        @Override
        public void setCompValue(int position) {
            holder.getIconImgView().setImageResource(
                    icons[position]);
            holder.getTitleTextView().setText(
                    titles[position]);
            // Only the version check row, position 1, shows a value: the app's version name in
            // gray.
            if (position == 1) {
                holder.getValueTextView().setVisibility(
                        View.VISIBLE);
                holder.getValueTextView().setText(
                        AppUtils.getMyAppVersionName(SetingAct.this)
                );
                holder.getValueTextView().setTextColor(
                        Color.GRAY);
            } else {
                // Every other row hides the value view, so a row view that is reused never keeps
                // the version text.
                holder.getValueTextView().setVisibility(
                        View.GONE);
            }
        }
    }
}
