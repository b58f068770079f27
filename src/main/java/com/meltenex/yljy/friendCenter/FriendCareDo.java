/*
 * Sends follow, unfollow and delete requests for one friend to the server, then keeps the tag
 * button and the local friend table in step with the answer. careplus and careundo post the
 * friend's code and a follow type. On success they redraw the button through changeTagStatus and
 * store the new flag through updateFriendData. changeTagStatus picks one of three button looks,
 * and the clickable looks install a listener that calls careplus or careundo again, so one button
 * cycles through these methods. careDelete removes the friend's row and asks the friend list to
 * reload.
 */
package com.meltenex.yljy.friendCenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbHttpUtil;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.dao.FriendDao;
import com.meltenex.yljy.entity.Friend;
import com.meltenex.yljy.http.ResultAnalysis;

import java.util.List;

/**
 * 朋友关注Do
 */
public class FriendCareDo {

    private static final String TAG = "FriendCareDo";

    /**
     * Supplied by the caller; every request in this class is posted through it, so it must be set
     * before any care method runs.
     */
    private AbHttpUtil mAbHttpUtil = null;
    private FragmentActivity mActivity;

    private Context mContext;

    /**
     * When true, the default, a followed tag becomes a clickable unfollow button; when false it is
     * drawn as a disabled label. It is only read in changeTagCancle, so it must be set before
     * changeTagStatus runs.
     */
    private boolean cancleCareClick = true;


    public FriendCareDo(FragmentActivity activity, Context context, AbHttpUtil abHttpUtil) {

        this.mActivity = activity;
        this.mContext = context;
        this.mAbHttpUtil = abHttpUtil;
    }

    public void setCancleTagClick(boolean flag) {
        this.cancleCareClick = flag;
    }

    /**
     * On success the button moves to the waiting look and the flag is stored as CIRCLE_FOUS_WAITE,
     * so a follow is shown as pending rather than done. The server message is shown as a toast
     * whether or not the state check passed.
     */
    public void careplus(final String type, final TextView tagBtn_, final Friend friend_) {

        AbRequestParams params = new AbRequestParams();
        params.put("code", friend_.getCode());
        params.put("obj", type);

        mAbHttpUtil.post2("api/careplus/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");

                // resState judges success from the response body, and only a success changes the
                // view and the database.
                if (ResultAnalysis.resState(content, mActivity)) {
                    changeTagStatus(tagBtn_, type, Constant.CIRCLE_FOUS_WAITE, friend_);
                    updateFriendData(friend_, type, Constant.CIRCLE_FOUS_WAITE);
                }

                AbToastUtil.showToast(mContext, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The progress dialog opened here is closed in onFinish.
                AbDialogUtil.showProgressDialog(mActivity, 0, "正在执行操作...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                AbDialogUtil.removeDialog(mActivity);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // A failure goes to the shared static handler only when one is set; otherwise it
                // is only logged.
                if (MyActivity.handle != null) {
                    MyActivity.handle.failureDeal(statusCode, content, error);
                }
            }
        });
    }

    /**
     * Same flow as careplus, but posted to api/careundo/. On success the button returns to its
     * normal look, which binds a follow click again, and the flag is stored as CIRCLE_FOUS_EMPTY.
     */
    public void careundo(final String type, final TextView tagBtn_, final Friend friend_) {

        AbRequestParams params = new AbRequestParams();
        params.put("code", friend_.getCode());
        params.put("obj", type);

        mAbHttpUtil.post2("api/careundo/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");

                if (ResultAnalysis.resState(content, mActivity)) {
                    changeTagStatus(tagBtn_, type, Constant.CIRCLE_FOUS_EMPTY, friend_);
                    updateFriendData(friend_, type, Constant.CIRCLE_FOUS_EMPTY);
                }

                AbToastUtil.showToast(mContext, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                AbDialogUtil.showProgressDialog(mActivity, 0, "正在执行操作...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                AbDialogUtil.removeDialog(mActivity);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                if (MyActivity.handle != null) {
                    MyActivity.handle.failureDeal(statusCode, content, error);
                }
            }
        });
    }

    /**
     * Sends black as "0" with the code. On success every local row with that code is deleted and
     * FriendCenterFrm's handler reloads the list.
     */
    public void careDelete(final String mCode_) {

        AbRequestParams params = new AbRequestParams();
        params.put("code", mCode_);
        params.put("black", "0");

        mAbHttpUtil.post2("api/caredelete/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");

                // Any exception in this block is caught and printed, including one from a null
                // static handle. An exception thrown before the toast also skips the toast.
                try {
                    if (ResultAnalysis.resState(content, mActivity)) {
                        FriendDao friendDao = new FriendDao(mContext);
                        friendDao.startWritableDatabase(true);
                        friendDao.delete("code=?", new String[]{mCode_});
                        friendDao.closeDatabase();

                        FriendCenterFrm.handle.refreshData();
                    }
                    AbToastUtil.showToast(mContext, ResultAnalysis.resMsg(content));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                AbDialogUtil.showProgressDialog(mActivity, 0, "正在删除...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                AbDialogUtil.removeDialog(mActivity);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                if (MyActivity.handle != null) {
                    MyActivity.handle.failureDeal(statusCode, content, error);
                }
            }
        });
    }

    /**
     * 数据库更改数据
     */
    private void updateFriendData(Friend friend, String type, int typeValue) {

        // The type picks which flag changes: the DAN type sets danflag and any other type sets
        // vehflag. For example, a DAN follow stores "" + CIRCLE_FOUS_WAITE as danflag.
        if (Constant.FOUS_TYPE_DAN.equals(type)) {
            friend.setDanflag("" + typeValue);
        } else {
            friend.setVehflag("" + typeValue);
        }

        // The table is read before it is written. With no row for the code, the whole friend
        // object is inserted. With a row, that row keeps its own fields and only takes both flags
        // from friend. The readable connection is closed before the writable one is opened.
        FriendDao friendDao = new FriendDao(mContext);
        friendDao.startReadableDatabase();
        List<Friend> list = friendDao.queryList("code=?", new String[]{friend.getCode()});
        friendDao.closeDatabase();
        if (list == null || list.size() == 0) {
            friendDao.startWritableDatabase(true);
            friendDao.insert(friend);
            friendDao.closeDatabase();
        } else {
            Friend fri = list.get(0);
            fri.setDanflag(friend.getDanflag());
            fri.setVehflag(friend.getVehflag());

            friendDao.startWritableDatabase(true);
            friendDao.update(fri);
            friendDao.closeDatabase();
        }

    }

    public void changeTagStatus(TextView tagView, String type, int typeValue, Friend friend) {

        // OK gives the unfollow look and WAITE the disabled waiting look. Any other value,
        // CIRCLE_FOUS_EMPTY included, gives the follow look.
        if (Constant.CIRCLE_FOUS_OK == typeValue) {
            changeTagCancle(tagView, type, friend);
        } else if (Constant.CIRCLE_FOUS_WAITE == typeValue) {
            changeTagWait(tagView);
        } else {
            changeTagNormal(tagView, type, friend);
        }

    }

    private void changeTagWait(TextView tagView) {
        // Made unclickable so a pending follow cannot be sent again. The height is fixed at 27dp,
        // converted to pixels.
        tagView.setClickable(false);
        tagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_gray_bor_n_));

        tagView.setText("等待确认");
        tagView.setHeight((int) AbViewUtil.dip2px(mContext, 27.0F));

        tagView.setTextColor(mContext.getResources().getColor(R.color.text_not_click));
    }

    /**
     * 已关注状态：可点击时用于取消关注，否则显示为已关注
     */
    private void changeTagCancle(TextView tagView, String type, Friend friend) {

        tagView.setText("取消关注");
        if (cancleCareClick) {
            tagView.setClickable(true);

            tagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_selector_green_small));
            tagView.setTextColor(mContext.getResources().getColor(R.color.white));
            setClickEvent(false, type, tagView, friend);
        } else {

            // The disabled label comes from the view's tag, not from type. A tag equal to DAN or
            // VEH gets its own text; anything else, a missing tag included, gets the generic
            // followed text.
            Object obj = tagView.getTag();
            String typetag = "";
            if (obj != null) {
                typetag = obj.toString();
            }

            if (Constant.FOUS_TYPE_DAN.equals(typetag)) {
                tagView.setText("接收报货√");
            } else if (Constant.FOUS_TYPE_VEH.equals(typetag)) {
                tagView.setText("合作运力√");
            } else {
                tagView.setText("已关注√");
            }

            tagView.setClickable(false);
            tagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_gray_bor_n_));

            tagView.setHeight((int) AbViewUtil.dip2px(mContext, 27.0F));

            tagView.setTextColor(mContext.getResources().getColor(R.color.text_not_click));
        }

    }

    private void changeTagNormal(TextView tagView, String type, Friend friend) {
        tagView.setClickable(true);
        tagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_selector_green_small));

        tagView.setTextColor(mContext.getResources().getColor(R.color.white));

        // The DAN type gets the receive label and every other type gets the add-capacity label.
        if (Constant.FOUS_TYPE_DAN.equals(type)) {
            tagView.setText("接收报货");
        } else {
            tagView.setText("添加运力");
        }
        setClickEvent(true, type, tagView, friend);
    }

    /**
     * isPlus true binds a follow click and false an unfollow click. The new listener replaces any
     * earlier one on the view, and the type and friend are captured when it is bound.
     */
    private void setClickEvent(boolean isPlus, final String type_, final TextView tagBtn, final Friend friend_) {

        if (isPlus) {
            tagBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The clicked view is passed on, so the response redraws that same view.
                    TextView tagBtn = (TextView) v;
                    careplus(type_, tagBtn, friend_);
                }
            });

        } else {
            tagBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TextView tagBtn = (TextView) v;
                    careundo(type_, tagBtn, friend_);
                }
            });

        }
    }
}
