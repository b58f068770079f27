/*
 * Base fragment that inflates the shared frame (ab_base_fragment) in onCreateView and hides its
 * title bar and bottom bar. Subclasses then put their own layout into the content area with
 * setAbContentView, and setTitleBar reveals the bar. setAbContentView depends on the inflater and
 * contentLayout saved by onCreateView, so subclasses must call it after super.onCreateView and
 * return its result.
 */
package com.meltenex.yljy.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbToastUtil;

public class BaseFragment extends Fragment {

	private LayoutInflater mInflater;
	
	private View baseView;
	
	public LinearLayout.LayoutParams layoutParamsFF = null;
	
	protected RelativeLayout contentLayout = null;
	
	private RelativeLayout titleBarLayout;
	
	private TextView leftBtnView;
	
	private TextView titleView;
	
	private TextView rightView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		baseView = inflater.inflate(R.layout.ab_base_fragment, container, false);
		mInflater = inflater;
		/** 内容区的布局参数 */
		layoutParamsFF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// initCommentView does not use contentLayout, so the order of these two steps does not
		// matter.
		initCommentView(baseView);
		/** 内容区根布局 */
		contentLayout = (RelativeLayout) baseView.findViewById(R.id.contentLayout);
		
		return baseView;
	}

	/**
	 * Throws a NullPointerException if called before onCreateView. The layout is inflated against
	 * contentLayout but not attached, and it is then added with layoutParamsFF. A second call
	 * replaces the earlier content. The root returned is the same as the one from onCreateView.
	 */
	public View setAbContentView(int layoutId) {
		
		/** 添加一个View */
		View contentView = mInflater.inflate(layoutId, contentLayout, false);
		/** 清空 */
		contentLayout.removeAllViews();
		
		contentLayout.addView(contentView, layoutParamsFF);
		
		return baseView;
	}
	
	private void initCommentView(View view){
		titleBarLayout = (RelativeLayout) view.findViewById(R.id.titleBarLayout);
		//默认隐藏标题栏
		titleBarLayout.setVisibility(View.GONE);
		// The bottom OK/Cancel bar is not used here and stays hidden.
		view.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
		leftBtnView = (TextView) view.findViewById(R.id.leftBtnView);
		titleView = (TextView) view.findViewById(R.id.titleView);

		rightView = (TextView) view.findViewById(R.id.rightView);
		leftBtnView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pops the activity's support back stack.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		rightView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * @param title 标题
	 * @param showBack 是否展示回退按钮
	 * @param home 是否展示主页按钮
     */
	public void setTitleBar(String title, boolean showBack, boolean home){
		// Valid only after onCreateView, since these fields are null before it.
		titleBarLayout.setVisibility(View.VISIBLE);
		titleView.setText(title);
		if (showBack){
			leftBtnView.setVisibility(View.VISIBLE);
		}else {
			leftBtnView.setVisibility(View.GONE);
		}
		if (home){
			rightView.setVisibility(View.VISIBLE);
		}else{
			rightView.setVisibility(View.GONE);
		}
	}

	public void showToastMessage(String message){
		AbToastUtil.showToast(getActivity(), message);
	}

	public TextView getRightView() {
		return rightView;
	}

	/**
	 * 监听返回按钮，由子类重写实现
	 */
	public boolean onBackPressed() {
		return false;
	}

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    
    public Fragment findFragmentById(int id) {
        return getActivity().getSupportFragmentManager().findFragmentById(id);
    }
    
    public Fragment findChildFragmentById(int id) {
        // The child manager searches fragments nested in this one, not the activity's.
        return getChildFragmentManager().findFragmentById(id);
    }
    
    public void hideChildFragment(Fragment fragment) {
    	// commit() is asynchronous; the hide applies when pending transactions run.
    	getChildFragmentManager().beginTransaction().hide(fragment).commit();
    }

	public void popBackStackAndCloseKeyboard() {
	}
}
