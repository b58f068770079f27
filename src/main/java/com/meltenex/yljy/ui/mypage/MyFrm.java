/*
 * Builds the personal page fragment: a header with portrait, name, vehicle or company line and
 * certification icons, plus three grids (bills, capacity, tools) whose taps open other screens.
 * onCreateView binds the views, fills the header and wires the click handlers, then registers a
 * receiver whose broadcasts set grid tip counts and build the pending total in num. loadData
 * resets num and sends six socket messages, while onResume and the personal-data broadcast redraw
 * the header. The userInfo field is re-read from AppUtils.getCurrentUser at most entry points, so
 * it follows the latest stored user rather than holding a long-lived copy.
 */
package com.meltenex.yljy.ui.mypage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyFragment;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.llPay.SettleAccountsAct;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.auth.LoginNewAct;
import com.meltenex.yljy.ui.mypage.adapter.AdapderBill;
import com.meltenex.yljy.ui.mypage.adapter.AdapderTool;
import com.meltenex.yljy.ui.mypage.adapter.AdapderYunLi;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.ui.other.ExpectingActiity;
import com.meltenex.yljy.ui.personalCenter.AboutAppAct;
import com.meltenex.yljy.ui.personalCenter.FreeFeedBackAct;
import com.meltenex.yljy.ui.personalCenter.HelpAct;
import com.meltenex.yljy.ui.personalCenter.PersonalDetailAct;
import com.meltenex.yljy.ui.personalCenter.RealNameAuthAct;
import com.meltenex.yljy.ui.personalCenter.SetingAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.CommonDialg;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.utils.WSUtils;
import com.meltenex.yljy.widget.RoundImageView;

public class MyFrm extends MyFragment {
    View view;
    String TAG = "MyFrm";
    private LinearLayout perLayout;
    private RoundImageView personPicView;
    private TextView nameTextView;
    private ImageView nameTextIcon;
    private TextView companyView;
    private GridView myBillListView;
    private GridView myYunLiListView;
    private GridView myToolListView;
    private ImageView setingView;
    private MyBroadcastReciver myReceiver;
    private UserInfo userInfo;
    private AdapderBill adapterBill;
    private AdapderYunLi adapterYunLi;
    private AdapderTool adapterTool;
    private TextView allYunLiView;
    private TextView scoreTextView;
    /**
     * Filter value per capacity grid cell, sent as capacity_q; a tap on a cell past index 3 would
     * throw ArrayIndexOutOfBoundsException, so the grid must not have more than four cells.
     */
    private String[] yunListQ = {"", "0", "3", "1"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.my, container, false);
        setMyTitle(view, "我的", "", -1, "", -1);
        // rightText comes from MyFragment and is coloured after setMyTitle has set up the title
        // bar.
        rightText.setTextColor(getResources().getColor(R.color.trans_text_green));
        // Views must be bound first, because personInfoRefresh and initEvent both dereference
        // these fields.
        initCommentView(view);
        // Passing true also loads the portrait.
        personInfoRefresh(true);
        initEvent();
        // The receiver is registered on the host activity, so it keeps receiving while the
        // fragment is hidden, until onDestroy unregisters it.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_PERSONAL_DATA_UPDATE);
        intentFilter.addAction(Constant.BROADCAST_CHENGYUNZHONG);
        intentFilter.addAction(Constant.BROADCAST_DAIFUKUAN);
        intentFilter.addAction(Constant.BROADCAST_DAIPINGJIA);
        intentFilter.addAction(Constant.BROADCAST_8);
        intentFilter.addAction(Constant.BROADCAST_9);
        intentFilter.addAction(Constant.BROADCAST_10);
        getActivity().registerReceiver(myReceiver, intentFilter);
        return view;
    }

    @Override
    public void rightBtnClick(View v) {
        super.rightBtnClick(v);
        Intent intent = new Intent();
        intent.setClass(getActivity(), AboutAppAct.class);
        intent.putExtra("title", "积分规则");
        intent.putExtra("type", "fleetscore");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Running total of the counts from the three bill broadcasts; a positive value shows the tip
     * on the My tab of MainTabActNew. Capacity broadcasts don't add to it.
     */
    int num = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments switched by show/hide don't get onResume, so the data is reloaded here each
        // time the page becomes visible again.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        if (adapterTool != null) {
            adapterTool.notifyDataSetChanged();
        }
        // num restarts at zero before the requests go out, so counts arriving afterwards rebuild
        // the total instead of adding to the previous one.
        num = 0;
        // Six messages built from the numbers 4, 5, 6, 8, 9 and 10 are sent with no payload; this
        // method doesn't wait for any reply.
        WSUtils.sendMsg(WSUtils.toMsgString(4, null));
        WSUtils.sendMsg(WSUtils.toMsgString(5, null));
        WSUtils.sendMsg(WSUtils.toMsgString(6, null));
        WSUtils.sendMsg(WSUtils.toMsgString(8, null));
        WSUtils.sendMsg(WSUtils.toMsgString(9, null));
        WSUtils.sendMsg(WSUtils.toMsgString(10, null));
        userInfo = AppUtils.getCurrentUser(getActivity());
        if (userInfo != null) {
            nameTextView.setText(TextUtils.isEmpty(userInfo.getName()) ? "" : userInfo.getName());
            if (userInfo.getVeh() != null) {
                // Vehicle users get plate·type(length), e.g. plate A123, type 厢式, length 4.2米
                // gives A123·厢式(4.2米); if any of the three is null the previous text stays.
                if (userInfo.getPlateno() != null && userInfo.getVehtype() != null && userInfo.getVehlen() != null) {
                    companyView.setText(userInfo.getPlateno() + "·" + userInfo.getVehtype() + "(" + userInfo.getVehlen() + ")");
                }
            } else {
                // Users without a vehicle see the company name, or an empty line when it is null
                // or empty.
                companyView.setText(TextUtils.isEmpty(userInfo.getComname()) ? "" : userInfo.getComname());
            }
            if (!TextUtils.isEmpty(userInfo.getPortrait())) {
                AppUtils.imageSmallDownloader(getActivity(), personPicView, R.drawable.person_pic, userInfo.getPortrait());
            }
        } else {
            // With no stored user both texts and their right-hand icons are cleared, so nothing
            // from the previous user remains on the page.
            nameTextView.setText("");
            companyView.setText("");
            nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            companyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 刷新个人信息中 姓名：
     */
    public void personInfoRefresh(boolean refreshPhoto) {
        // An empty UserInfo stands in for a missing user so the getters below can be called
        // without a null check.
        userInfo = AppUtils.getCurrentUser(getActivity());
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        if (refreshPhoto) {
            refreshPhoto(userInfo);
        }
        nameTextView.setText(userInfo.getName());
        // The score is shown in the title bar's right text only when present; a null score leaves
        // the title set earlier.
        if (userInfo.getFleetscore() != null) {
            setMyTitle(view, "我的", "", -1, "积分:" + userInfo.getFleetscore(), -1);
        }
        // With a vehicle, nameTextIcon depends on tc_level: "1" shows yinpai_renzheng, "2" shows
        // god_renzheng, while "0" or any other value keeps it visible with its previous image. A
        // null tc_level skips the whole block, leaving the company line and icon unchanged.
        if (userInfo.getVeh() != null) {
            if (userInfo != null && userInfo.getTc_level() != null) {
                if (userInfo.getPlateno() != null && userInfo.getVehtype() != null && userInfo.getVehlen() != null) {
                    companyView.setText(userInfo.getPlateno() + "·" + userInfo.getVehtype() + "(" + userInfo.getVehlen() + ")");
                }
                nameTextIcon.setVisibility(View.VISIBLE);
                if (!userInfo.getTc_level().equals("0")) {
                    if (userInfo.getTc_level().equals("1")) {
                        nameTextIcon.setImageResource(R.mipmap.yinpai_renzheng);
                    } else if (userInfo.getTc_level().equals("2")) {
                        nameTextIcon.setImageResource(R.mipmap.god_renzheng);
                    }
                }
            }
        } else {
            // Without a vehicle the badge is hidden, and right-hand drawables on the name and
            // company lines follow the real-name and company checks in AppUtils.
            nameTextIcon.setVisibility(View.GONE);
            companyView.setText(userInfo.getComname());
            Drawable right;
            if (AppUtils.authRealName(getActivity())) {
                right = getActivity().getResources().getDrawable(R.mipmap.geren);
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            } else {
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (AppUtils.authCompany(getActivity())) {
                right = getActivity().getResources().getDrawable(R.mipmap.qiye);
                companyView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            } else {
                companyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * 重新设置个人头像
     */
    public void refreshPhoto(UserInfo userInfo) {
        // A null portrait keeps the current image; the download gets person_pic along with the
        // portrait path.
        if (userInfo != null && userInfo.getPortrait() != null) {
            AppUtils.imageSmallDownloader(getActivity(), personPicView, R.drawable.person_pic, userInfo.getPortrait());
        }
    }

    private void initCommentView(View view) {
        //个人信息
        perLayout = (LinearLayout) view.findViewById(R.id.perLayout);
        personPicView = (RoundImageView) view.findViewById(R.id.personPicImgView);
        nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        nameTextIcon = (ImageView) view.findViewById(R.id.nameTextIcon);
        companyView = (TextView) view.findViewById(R.id.companyView);
        setingView = (ImageView) view.findViewById(R.id.setingView);
        myBillListView = (GridView) view.findViewById(R.id.myBillListView);
        myYunLiListView = (GridView) view.findViewById(R.id.myYunLiListView);
        myToolListView = (GridView) view.findViewById(R.id.myToolListView);
        // Each grid adapter starts with null data and the my_tool_item layout; setFocusable(false)
        // keeps the grids from taking focus, and setAbsListViewHeight is called with 5, 1 for
        // bills and 4, 1 for the other two grids.
        adapterBill = new AdapderBill(getActivity(), R.layout.my_tool_item, null);
        myBillListView.setAdapter(adapterBill);
        myBillListView.setFocusable(false);
        AbViewUtil.setAbsListViewHeight(myBillListView, 5, 1);
        adapterYunLi = new AdapderYunLi(getActivity(), R.layout.my_tool_item, null);
        myYunLiListView.setAdapter(adapterYunLi);
        myYunLiListView.setFocusable(false);
        AbViewUtil.setAbsListViewHeight(myYunLiListView, 4, 1);
        adapterTool = new AdapderTool(getActivity(), R.layout.my_tool_item, null);
        myToolListView.setAdapter(adapterTool);
        myToolListView.setFocusable(false);
        AbViewUtil.setAbsListViewHeight(myToolListView, 4, 1);
        allYunLiView = (TextView) view.findViewById(R.id.allYunLiView);
        scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
    }

    private void initEvent() {
        // A missing user or an empty mcode counts as logged out and opens login; otherwise the
        // personal detail screen opens.
        perLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfo = AppUtils.getCurrentUser(getActivity());
                if (userInfo == null || TextUtils.isEmpty(userInfo.getMcode())) {
                    Intent intent = new Intent(getActivity(), LoginNewAct.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), PersonalDetailAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        setingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SetingAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        myToolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toolItemClick(position);
            }
        });
        myBillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderListActivity.class);
                // The tapped cell's entry in AdapderBill.billTitles is sent as billType, so that
                // array's order has to match the grid's cells.
                intent.putExtra("billType", AdapderBill.billTitles[position]);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        allYunLiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyCapacityActivity with an empty capacity_type and no capacity_q.
                startActivity(new Intent(getActivity(), MyCapacityActivity.class).putExtra("capacity_type", ""));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        myYunLiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Title and filter come from the same index, e.g. position 2 sends yunLiTitles[2]
                // with capacity_q "3", and position 0 sends an empty filter.
                startActivity(new Intent(getActivity(), MyCapacityActivity.class).putExtra("capacity_type", AdapderYunLi.yunLiTitles[position]).putExtra("capacity_q", yunListQ[position]));
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Maps a tool-grid position to an action: 0 settle accounts, 1 feedback, 2 common questions in
     * QuestionAct, 3 help, 4 share, 5 hotline call, 6 invite driver, 7 FengnianActivity. Positions
     * 0 and 4 send users without an mcode to login, position 7 returns silently instead, and
     * positions above 7 do nothing.
     */
    private void toolItemClick(int position) {
        Intent intent = new Intent();
        userInfo = AppUtils.getCurrentUser(getActivity());
        if (position == 0) {
            UserInfo userinfo = AppUtils.getCurrentUser(getActivity());
            // Here only a null mcode counts as logged out; an empty mcode passes, unlike the
            // header check in initEvent.
            if (userinfo == null || userinfo.getMcode() == null) {
                Intent i = new Intent(getActivity(), LoginNewAct.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                return;

            } else {
                intent.setClass(getActivity(), SettleAccountsAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        } else if (position == -1) {
            startActivity(new Intent(getActivity(), ExpectingActiity.class).putExtra("title", "提醒"));
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (position == 1) {
            intent.setClass(getActivity(), FreeFeedBackAct.class);
            intent.putExtra("type", "app");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (position == 3) {
            intent.setClass(getActivity(), HelpAct.class);
            intent.putExtra("title", "使用情景帮助");
            intent.putExtra("type", Constant.SERVICE_TYPE_HELP);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (position == 2) {
            intent.setClass(getActivity(), QuestionAct.class);
            // QuestionAct matches this exact title string to choose its page.
            intent.putExtra("title", "常见问题");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (position == 4) {
            UserInfo userinfo = AppUtils.getCurrentUser(getActivity());
            if (userinfo == null || userinfo.getMcode() == null) {
                Intent i = new Intent(getActivity(), LoginNewAct.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                return;
            } else {
                SocialShare share = SocialShare.newInstance(getActivity());
                share.open();
            }

        } else if (position == 5) {
            // The hotline number comes from the AbConstant dictionary; when it is empty the toast
            // asks the user to log in first.
            if (!TextUtils.isEmpty(AbConstant.getDict(getActivity()).getKEFU_400())) {
                showDialogTel("是否拨打客服热线的页面");
            } else {
                ToastUtils.showCenterToastMessage(getActivity(), "登录后，才能联系客服");
            }
        } else if (position == 6) {
            startActivity(new Intent(getActivity(), InviteDriverActivity.class));
        } else if (position == 7) {
            UserInfo userinfo = AppUtils.getCurrentUser(getActivity());
            if (userinfo == null || TextUtils.isEmpty(userinfo.getMcode())) {
                return;
            }
            // Only users with a non-empty tc_level other than "0" get through; everyone else sees
            // no response.
            if (TextUtils.isEmpty(userinfo.getTc_level()) || userinfo.getTc_level().equals("0")) {
                return;
            }
            startActivity(new Intent(getActivity(), FengnianActivity.class));
        } else if (position == -1) {
            UserInfo userinfo = AppUtils.getCurrentUser(getActivity());
            if (userinfo == null || userinfo.getMcode() == null) {
                Intent i = new Intent(getActivity(), LoginNewAct.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                return;

            } else {
                intent.setClass(getActivity(), RealNameAuthAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        }
    }

    private void showDialogTel(String text) {
        // Only the 呼叫 button dials, and it re-reads the number at click time; cancel does nothing.
        CommonDialg.showDialogTowBtn(getActivity(), text, "取消", "呼叫", new CommonDialg.ClickOk() {

            @Override
            public void okClick() {
                String tel = AbConstant.getDict(getActivity()).getKEFU_400();
                telWho(tel);
            }

            @Override
            public void cancleClick() {
            }
        });
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Loads the stored user only if none is held yet; later entry points re-read it anyway.
        if (userInfo == null) {
            userInfo = AppUtils.getCurrentUser(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is ignored.
        try {
            getActivity().unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike loadData, this sends no socket messages and leaves num alone; it only redraws the
        // header and the tool grid.
        userInfo = AppUtils.getCurrentUser(getActivity());
        if (userInfo != null) {
            personInfoRefresh(true);
        } else {
            nameTextView.setText("");
            companyView.setText("");
            nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            companyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (adapterTool != null) {
            adapterTool.notifyDataSetChanged();
        }

    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //更新消息内容
            String action = intent.getAction();
            // Each count defaults to 0 when the extra is missing. Bill broadcasts call setTips
            // with 2, 1 and 3 and add to num; broadcasts 8, 9 and 10 only set capacity tips 1, 2
            // and 3.
            if (action.equals(Constant.BROADCAST_PERSONAL_DATA_UPDATE)) {
                personInfoRefresh(true);
            } else if (Constant.BROADCAST_CHENGYUNZHONG.equals(action)) {
                int count = intent.getIntExtra("count", 0);
                num = num + count;
                adapterBill.setTips(2, count);
            } else if (Constant.BROADCAST_DAIFUKUAN.equals(action)) {
                int count = intent.getIntExtra("count", 0);
                num = num + count;
                adapterBill.setTips(1, count);
            } else if (Constant.BROADCAST_DAIPINGJIA.equals(action)) {
                int count = intent.getIntExtra("count", 0);
                Log.i(TAG, "onReceive: " + count);
                num = num + count;
                adapterBill.setTips(3, count);
            } else if (Constant.BROADCAST_8.equals(action)) {
                int count = intent.getIntExtra("count", 0);
                adapterYunLi.setTips(1, count);
            } else if (Constant.BROADCAST_9.equals(action)) {
                int count = intent.getIntExtra("count", 0);
                adapterYunLi.setTips(2, count);
            } else if (Constant.BROADCAST_10.equals(action)) {
                int count = intent.getIntExtra("count", 0);
                adapterYunLi.setTips(3, count);
            }
            // The tab tip is recomputed after every broadcast, including data updates, and the
            // static handle is null-checked before use. Example: counts 2, 0 and 1 give num 3 and
            // show the tip; after loadData resets num, zero counts alone hide it.
            if (num > 0) {
                if (MainTabActNew.handle != null) {
                    MainTabActNew.handle.tabMyTips.setVisibility(View.VISIBLE);
                }
            } else if (MainTabActNew.handle != null) {
                MainTabActNew.handle.tabMyTips.setVisibility(View.GONE);
            }
        }

    }

}
