/*
 * Base activity that builds its own root layout in code: a white RelativeLayout holding a title
 * bar, a bottom bar pinned to the parent bottom, and a content area placed between them.
 * Subclasses put their screen into the content area with setAbContentView, which also binds
 * ButterKnife views. They reach the bars through getTitleBar and getBottomBar. The title bar
 * starts hidden and becomes visible the first time getTitleBar is called. setTitleBarOverlay
 * rebuilds the root so the content either sits between the bars or runs underneath them.
 */
package com.meltenex.yljy.base.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.view.titlebar.AbBottomBar;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.utils.NumberTool;

import java.lang.reflect.Field;

/**
 * @Description: Activity基类
 */
public abstract class AbActivity extends FragmentActivity {


    /**
     * Application.
     */
    public Application abApplication = null;

    /**
     * SharedPreferences.
     */
    public SharedPreferences abSharedPreferences = null;

    /**
     * Inflater.
     */
    public LayoutInflater mInflater = null;

    /**
     * LinearLayout.LayoutParams.
     */
    public LinearLayout.LayoutParams layoutParamsFF = null;

    /**
     * LinearLayout.LayoutParams.
     */
    public LinearLayout.LayoutParams layoutParamsFW = null;

    /**
     * LinearLayout.LayoutParams.
     */
    public LinearLayout.LayoutParams layoutParamsWF = null;

    /**
     * LinearLayout.LayoutParams.
     */
    public LinearLayout.LayoutParams layoutParamsWW = null;

    /**
     * RelativeLayout.
     */
    public RelativeLayout ab_base = null;

    /**
     * mAbTitleBar.
     */
    private AbTitleBar mAbTitleBar = null;

    /**
     * mAbBottomBar.
     */
    private AbBottomBar mAbBottomBar = null;

    /**
     * contentLayout.
     */
    protected RelativeLayout contentLayout = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature request that follows must come before setContentView at the end of
        // this method, because Android throws if a feature is requested after content has been
        // added.
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInflater = LayoutInflater.from(this);
        layoutParamsFF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.FILL_PARENT);
        // Full width, with the height taken from the title_height dimension, which getDimension
        // returns as a float in pixels and NumberTool turns into an int.
        layoutParamsFW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        		NumberTool.convertFloatToInt(getResources().getDimension(R.dimen.title_height)));
        layoutParamsWF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.FILL_PARENT);
        layoutParamsWW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        
        mAbTitleBar = new AbTitleBar(this);

        ab_base = new RelativeLayout(this);
        ab_base.setId(Integer.parseInt("88665544"));
        ab_base.setBackgroundColor(Color.rgb(255, 255, 255));

        contentLayout = new RelativeLayout(this);
        contentLayout.setPadding(0, 0, 0, 0);
        
        mAbBottomBar = new AbBottomBar(this);
        
        ab_base.addView(mAbTitleBar, layoutParamsFW);
        
        // Stays hidden until getTitleBar is called, so an activity that never asks for it shows no
        // title bar.
        mAbTitleBar.setVisibility(View.GONE);

        RelativeLayout.LayoutParams myLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        							RelativeLayout.LayoutParams.WRAP_CONTENT);
        myLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        ab_base.addView(mAbBottomBar, myLayoutParams);
        /**
         * 配置contentlayout
         */
        RelativeLayout.LayoutParams myLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout resolves BELOW and ABOVE against sibling ids at layout time, so the
        // content's position depends on the ids the two bars carry.
        myLayoutParams2.addRule(RelativeLayout.BELOW, mAbTitleBar.getId());
        myLayoutParams2.addRule(RelativeLayout.ABOVE, mAbBottomBar.getId());
		ab_base.addView(contentLayout, myLayoutParams2);
        
        abApplication = this.getApplication();
        // This is the same app_share file that AppLocalDataHttp reads for its device id and
        // authorization headers.
        abSharedPreferences = getSharedPreferences("app_share", MODE_MULTI_PROCESS);

        // This call goes through the two-argument override, which does not bind ButterKnife;
        // binding waits until setAbContentView(int) has put the subclass layout in place.
        setContentView(ab_base, layoutParamsFF);
    }

    public void setAbContentView(View view  ){
        // Each call discards whatever the content area held before, so only the latest view is
        // shown, and it fills the area through layoutParamsFF.
        contentLayout.removeAllViews();
        contentLayout.addView(view, layoutParamsFF);
    }

    public void setAbContentView(int layoutResID) {
        setAbContentView(mInflater.inflate(layoutResID,null));
        // Binding runs after the inflated view is attached, so ButterKnife finds its views in the
        // activity's hierarchy. Inflating with a null parent drops the layout root's own params in
        // favour of layoutParamsFF.
        ButterKnife.bind(this);
    }

    public AbTitleBar getTitleBar() {
        // Every call forces the title bar visible, even when the caller only wants the reference.
        mAbTitleBar.setVisibility(View.VISIBLE);
        return mAbTitleBar;
    }

    public AbBottomBar getBottomBar() {
        return mAbBottomBar;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void setTitleBarOverlay(boolean isOverlay){
    	// Rebuilds the root from scratch; the same three views are re-added, and only their order
    	// and rules change.
    	ab_base.removeAllViews();
    	// In overlay mode the content is added first and has no BELOW rule, so it starts at the
    	// top. The bars are added later and RelativeLayout draws later children on top, so they
    	// appear over the content.
    	if(isOverlay){
    		RelativeLayout.LayoutParams layoutParamsFWL2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
    		layoutParamsFWL2.addRule(RelativeLayout.ABOVE, mAbBottomBar.getId());
    		ab_base.addView(contentLayout, layoutParamsFWL2);
      	   	
    		layoutParamsFWL2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
    		layoutParamsFWL2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    		// Here the title bar wraps its content instead of using the title_height height from
    		// layoutParamsFW.
    		ab_base.addView(mAbTitleBar, layoutParamsFWL2);
    		
    		layoutParamsFWL2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
    				RelativeLayout.LayoutParams.WRAP_CONTENT);
    		layoutParamsFWL2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    		ab_base.addView(mAbBottomBar, layoutParamsFWL2);
        }else{
        	// Non-overlay mode restores the stacked arrangement built in onCreate: title bar at
        	// the top, bottom bar at the parent bottom, and content between them.
        	ab_base.addView(mAbTitleBar, layoutParamsFW);
        	
        	RelativeLayout.LayoutParams layoutParamsFWL2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsFWL2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ab_base.addView(mAbBottomBar, layoutParamsFWL2);
        	
        	layoutParamsFWL2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        						RelativeLayout.LayoutParams.WRAP_CONTENT);
        	layoutParamsFWL2.addRule(RelativeLayout.BELOW, mAbTitleBar.getId());
        	layoutParamsFWL2.addRule(RelativeLayout.ABOVE, mAbBottomBar.getId());
        	ab_base.addView(contentLayout, layoutParamsFWL2);
        }
    }

    /**
     * 设置监听,反射
     *
     * @param listener
     */
    private void setListener(Field field, String listener, int resourceId) throws Exception {
        if (listener == null || listener.trim().length() == 0)
            return;
        field.get(this);
    }

    private void setViewSelectListener(Field field, String listener1, String listener2) throws Exception {
        field.get(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A subclass that calls this instead of setAbContentView replaces the whole root, so the
        // title bar, bottom bar and content area are no longer shown.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }
}
