/*
 * Shows a settings dialog with three single-choice groups and saves each choice as soon as it is
 * tapped. init inflates the layout, wraps it in a dialog, binds the views with ButterKnife and
 * marks one option per group from the current user. onViewClicked then switches the selection,
 * updates the cached UserInfo and sends the key and value through EditProfile. Closing through the
 * settings icon or any key event tells an OrderListActivity host to run setCheck. init must run
 * before any click, since it creates the dialog and binds the views.
 */
package com.meltenex.yljy.ui.grabbill.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.ui.other.EditProfile;
import com.meltenex.yljy.utils.AppUtils;

public class GrabSettingView implements DialogInterface.OnKeyListener {
    
    @BindView(R.id.text_open)
    TextView textOpen;
    @BindView(R.id.text_close)
    TextView textClose;
    @BindView(R.id.text_all)
    TextView textAll;
    @BindView(R.id.text_yuyue)
    TextView textYuyue;
    @BindView(R.id.text_jishi)
    TextView textJishi;
    @BindView(R.id.text_5)
    TextView text5;
    @BindView(R.id.text_6)
    TextView text6;
    @BindView(R.id.text_7)
    TextView text7;
    @BindView(R.id.text_8)
    TextView text8;
    @BindView(R.id.setting_btn)
    ImageView settingBtn;
    private View view;
    
    private Context context;
    
    /**
     * The context is cast to MyActivity on every save, so it must be one.
     */
    public GrabSettingView(Context context) {
        this.context = context;
    }
    
    /**
     * Created in init; the settings icon dismisses it.
     */
    Dialog dialog;
    
    /**
     * ButterKnife.bind has to follow the inflate, because the bound fields stay null until then;
     * the returned view is the same one the dialog already holds.
     */
    public View init() {
        view = View.inflate(context, R.layout.view_grab_setting, null);
        dialog = UIDialogUtil.getInstance().buildDialog1(context, view, true);
        dialog.setOnKeyListener(this);
        userInfo = AppUtils.getCurrentUser(context);
        ButterKnife.bind(this, view);
        // canntring: a non-empty value other than "1" selects textOpen, while an empty value or
        // "1" selects textClose; for example "0" marks open and "" marks close.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getCanntring()) && !userInfo.getCanntring().equals("1")) {
                textClose.setSelected(false);
                textOpen.setSelected(true);
            } else {
                textClose.setSelected(true);
                textOpen.setSelected(false);
            }
            // preference "0", "1" and "2" select textAll, textYuyue and textJishi; an unknown
            // non-empty value marks none of them here, and an empty one falls back to textAll.
            if (!TextUtils.isEmpty(userInfo.getPreference())) {
                if (userInfo.getPreference().equals("0")) {
                    textAll.setSelected(true);
                } else if (userInfo.getPreference().equals("1")) {
                    textYuyue.setSelected(true);
                } else if (userInfo.getPreference().equals("2")) {
                    textJishi.setSelected(true);
                }
            } else {
                textAll.setSelected(true);
            }
            // listenarea "0" to "3" map in order to text5 through text8; other non-empty values
            // mark none, and an empty value marks text5.
            if (!TextUtils.isEmpty(userInfo.getListenarea())) {
                if (userInfo.getListenarea().equals("0")) {
                    text5.setSelected(true);
                } else if (userInfo.getListenarea().equals("1")) {
                    text6.setSelected(true);
                } else if (userInfo.getListenarea().equals("2")) {
                    text7.setSelected(true);
                } else if (userInfo.getListenarea().equals("3")) {
                    text8.setSelected(true);
                }
            }else{
                text5.setSelected(true);
            }
        } else {
            textOpen.setSelected(true);
            textAll.setSelected(true);
            text5.setSelected(true);
        }
        
        return view;
    }
    
    /**
     * Snapshot read in init and null when AppUtils returns no user; clicks update it in memory so
     * it matches the choice just sent.
     */
    UserInfo userInfo;
    
    @OnClick({R.id.text_yuyue, R.id.text_jishi, R.id.text_all, R.id.text_open, R.id.text_close, R.id.text_5, R.id.text_6,
            R.id.text_7, R.id.text_8, R.id.setting_btn})
    public void onViewClicked(View view) {
        // Each option deselects its siblings by hand, since the views are separate TextViews with
        // no grouping logic, then saves one key and value.
        switch (view.getId()) {
            case R.id.text_open:
                textOpen.setSelected(true);
                textClose.setSelected(false);
                if (userInfo != null) userInfo.setCanntring("0");
                // A new EditProfile is built for each tap, and the change is sent even when
                // userInfo is null.
                new EditProfile((MyActivity) context).editProfile("canntring", "0");
                break;
            case R.id.text_close:
                textClose.setSelected(true);
                textOpen.setSelected(false);
                if (userInfo != null) userInfo.setCanntring("1");
                new EditProfile((MyActivity) context).editProfile("canntring", "1");
                break;
            case R.id.text_all:
                textAll.setSelected(true);
                textYuyue.setSelected(false);
                textJishi.setSelected(false);
                if (userInfo != null) userInfo.setPreference("0");
                new EditProfile((MyActivity) context).editProfile("preference", "0");
                break;
            case R.id.text_yuyue:
                textAll.setSelected(false);
                textYuyue.setSelected(true);
                textJishi.setSelected(false);
                if (userInfo != null) userInfo.setPreference("1");
                new EditProfile((MyActivity) context).editProfile("preference", "1");
                break;
            case R.id.text_jishi:
                textAll.setSelected(false);
                textYuyue.setSelected(false);
                textJishi.setSelected(true);
                if (userInfo != null) userInfo.setPreference("2");
                new EditProfile((MyActivity) context).editProfile("preference", "2");
                break;
            // The four listenarea options write the strings "0" to "3", the same values init reads
            // back.
            case R.id.text_5:
                text5.setSelected(true);
                text6.setSelected(false);
                text7.setSelected(false);
                text8.setSelected(false);
                if (userInfo != null) userInfo.setListenarea("0");
                new EditProfile((MyActivity) context).editProfile("listenarea", "0");
                break;
            case R.id.text_6:
                text5.setSelected(false);
                text6.setSelected(true);
                text7.setSelected(false);
                text8.setSelected(false);
                if (userInfo != null) userInfo.setListenarea("1");
                new EditProfile((MyActivity) context).editProfile("listenarea", "1");
                break;
            case R.id.text_7:
                text5.setSelected(false);
                text6.setSelected(false);
                text7.setSelected(true);
                text8.setSelected(false);
                if (userInfo != null) userInfo.setListenarea("2");
                new EditProfile((MyActivity) context).editProfile("listenarea", "2");
                break;
            case R.id.text_8:
                text5.setSelected(false);
                text6.setSelected(false);
                text7.setSelected(false);
                text8.setSelected(true);
                if (userInfo != null) userInfo.setListenarea("3");
                new EditProfile((MyActivity) context).editProfile("listenarea", "3");
                break;
            // This path dismisses the dialog directly rather than through a key event, so setCheck
            // is called here explicitly.
            case R.id.setting_btn:
                dialog.dismiss();
                if (context instanceof OrderListActivity) {
                    ((OrderListActivity) context).setCheck();
                }
                
                break;
        }
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (context instanceof OrderListActivity) {
            ((OrderListActivity) context).setCheck();
        }
        return false;
    }
}
