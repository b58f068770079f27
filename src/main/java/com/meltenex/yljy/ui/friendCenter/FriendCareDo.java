/*
 * Drives a follow button for a friend: it posts follow, unfollow and delete requests and redraws a
 * TextView to match the result. careplus and careundo send the friend's code and a type; on a
 * successful state they move the label to waiting or to unfollowed through changeTagStatus, and
 * store the new flag on the Friend. changeTagStatus picks one of three label styles, and two of
 * them bind a click listener that calls careplus or careundo again, so each tap leads to the next
 * request. The cancleCareClick field, shared by all calls, decides whether a followed label stays
 * clickable.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.Friend;

public class FriendCareDo {
	
	private static final String TAG="FriendCareDo";
	private FragmentActivity mActivity;
	private Context mContext;
	private AbHttpUtil mAbHttpUtil=null;
	/**
	 * Read only in changeTagCancle, so setCancleTagClick must be called before changeTagStatus to
	 * affect how a followed label is drawn.
	 */
	private boolean cancleCareClick=true;//是否关注，可以取消关注
	
	/**
	 * The activity hosts dialogs and is passed to ResultAnalysis; the context supplies resources
	 * and toasts; the HTTP helper is shared with the caller.
	 */
	public FriendCareDo(FragmentActivity activity,Context context,AbHttpUtil abHttpUtil){
		this.mActivity=activity;
		this.mContext=context;
		this.mAbHttpUtil=abHttpUtil;
	}
	
	//设置关注后，是否可以取消关注的状态
	public void setCancleTagClick(boolean canCancle){
		this.cancleCareClick=canCancle;
	}
	
	//关注
	public void careplus(final String type, final TextView tagBtn,final Friend friend){
		AbRequestParams params = new AbRequestParams();
		params.put("code", friend.getCode());
		// The same type value later chooses which Friend flag is written and which label text is
		// shown.
		params.put("obj", type);
		// 添加关注
		mAbHttpUtil.post2("api/careplus/", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						// Only a successful result state moves the label to waiting and stores the
						// flag; the server message is toasted either way.
						if (ResultAnalysis.resState(content, mActivity)) {
							changeTagStatus(tagBtn, type, Constant.CIRCLE_FOUS_WAITE,friend);
							updateFriendData(friend,type,Constant.CIRCLE_FOUS_WAITE);
						}
						AbToastUtil.showToast(mContext,
								ResultAnalysis.resMsg(content));
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						// Shown on start and removed in onFinish, so each request has one progress
						// dialog.
						AbDialogUtil.showProgressDialog(mActivity, 0,
								"正在执行操作...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						AbDialogUtil.removeDialog(mActivity);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						// Failures go to the shared static handler when one is set; otherwise they
						// are only logged.
						if (MyActivity.handle != null) {
							MyActivity.handle.failureDeal(statusCode, content,
									error);
						}

					}
				});
	}
	
	//取消关注
	public void careundo(final String type, final TextView tagBtn,final Friend friend){
		AbRequestParams params = new AbRequestParams();
		params.put("code", friend.getCode());
		params.put("obj", type);

		mAbHttpUtil.post2("api/careundo/", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						// The empty state takes the else branch in changeTagStatus, which redraws
						// the follow label and binds its click to careplus.
						if (ResultAnalysis.resState(content, mActivity)) {
							changeTagStatus(tagBtn, type, Constant.CIRCLE_FOUS_EMPTY,friend);
							updateFriendData(friend,type,Constant.CIRCLE_FOUS_EMPTY);
						}
						AbToastUtil.showToast(mContext,
								ResultAnalysis.resMsg(content));
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						AbDialogUtil.showProgressDialog(mActivity, 0,
								"正在执行操作...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						AbDialogUtil.removeDialog(mActivity);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						if (MyActivity.handle != null) {
							MyActivity.handle.failureDeal(statusCode, content,
									error);
						}
					}
				});
	}
	
	//删除好友
	public void careDelete(String code){
		final String mCode=code;
		AbRequestParams params = new AbRequestParams();
		params.put("code", mCode);
		// The black parameter is always sent as "0".
		params.put("black", "0");

		mAbHttpUtil.post2("api/caredelete/", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						try {
							// Only the toast of the server message follows from the reply;
							// exceptions thrown while reading it are printed and swallowed.
							if (ResultAnalysis.resState(content, mActivity)) {
							}
							AbToastUtil.showToast(mContext,
									ResultAnalysis.resMsg(content));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						AbDialogUtil.showProgressDialog(mActivity, 0,
								"正在删除...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						AbDialogUtil.removeDialog(mActivity);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						if (MyActivity.handle != null) {
							MyActivity.handle.failureDeal(statusCode, content,
									error);
						}
					}
				});
	}
	
	//根据关注状态，更新Friend对象的关注状态
	private void updateFriendData(Friend friend, String type, int flag) {
		// Any type other than the DAN constant, null included, writes vehflag; the flag is stored
		// as its decimal text, so 1 becomes "1".
		if(Constant.FOUS_TYPE_DAN.equals(type)){
			friend.setDanflag(""+flag);
		}else{
			friend.setVehflag(""+flag);
		}
	}
	
	//根据关注状态，设置标签的状态
	public void changeTagStatus(TextView textView, String type, int flag,Friend friend) {
		// Flags other than OK and WAITE, including EMPTY, fall to the unfollowed style.
		if (Constant.CIRCLE_FOUS_OK == flag) {
			changeTagCancle(textView,type,friend);
		}else if(Constant.CIRCLE_FOUS_WAITE == flag){
			changeTagWait(textView);
		}else{
			changeTagNormal(textView,type,friend);
		}
	}
	
	//“等待确认”，不可点击的标签状态
	private void changeTagWait(TextView textView){
		// Clicks are turned off, but any listener bound earlier stays attached.
		textView.setClickable(false);
		textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_gray_bor_n_));
		textView.setText("等待确认");
		// The height is 27dp converted to pixels for this context's screen density.
		textView.setHeight((int)AbViewUtil.dip2px(mContext,27));
		textView.setTextColor(mContext.getResources().getColor(R.color.text_not_click));
	}
	
	//根据配置信息，确定是否可以取消关注
	private void changeTagCancle(TextView textView,String type,Friend friend){
		textView.setText("取消关注");
		// When unfollowing is allowed, the label becomes a green button whose click sends
		// careundo.
		if(cancleCareClick){
			textView.setClickable(true);
			textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_selector_green_small));
			textView.setTextColor(mContext.getResources().getColor(R.color.white));
			setClickEvent(false, type, textView, friend);
		}else{
			String typetag="";
			// The label text here comes from the view's tag, not from the type argument; a missing
			// tag becomes an empty string and gets the generic followed text.
			Object tagOb=textView.getTag();
			if(tagOb!=null){
				typetag=tagOb.toString();
			}
			if(Constant.FOUS_TYPE_DAN.equals(typetag)){
				textView.setText("接收报货√");
			}else if(Constant.FOUS_TYPE_VEH.equals(typetag)){
				textView.setText("合作运力√");
			}else{
				textView.setText("已关注√");
			}
			textView.setClickable(false);
			textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_gray_bor_n_));
			textView.setHeight((int)AbViewUtil.dip2px(mContext,27));
			textView.setTextColor(mContext.getResources().getColor(R.color.text_not_click));
		}
	}
	
	//“接收报货”，未关注用户标签的状态
	private void changeTagNormal(TextView textView,String type,Friend friend) {
		textView.setClickable(true);
		textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_selector_green_small));
		textView.setTextColor(mContext.getResources().getColor(R.color.white));
		// Only the DAN type gets the first label text; any other type gets the second one.
		if(Constant.FOUS_TYPE_DAN.equals(type)){
			textView.setText("接收报货");
		}else{
			textView.setText("添加运力");
		}
		// Rebinding replaces the old listener, so the next tap sends a follow request.
		setClickEvent(true, type, textView, friend);
	}
	
	//设置关注的点击事件
	private void setClickEvent(boolean plusFlag,final String type,final TextView tagBtn,final Friend friend) {
		// plusFlag chooses between careplus and careundo; each listener casts the clicked view
		// back to a TextView so the reply redraws that same view.
		if(plusFlag){
			tagBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TextView tagBtn=(TextView)view;
					careplus(type,tagBtn,friend);
				}
			});
		}else{
			tagBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TextView tagBtn=(TextView)view;
					careundo(type,tagBtn,friend);
				}
			});
		}
		
	}
	
	
	
}
