/*
 * Shows the ticket feature guide as swipeable pages and records in shared preferences that it has
 * been dismissed. onCreate picks the page images from the ticketGuideFirstShow flag. onCreateView
 * inflates the pager, and prepareView builds one page view per image, a matching indicator dot and
 * a PagerAdapter over those views. MyOnPageChangeListener then keeps the dots and the close button
 * in step with the selected page. Closing writes the flags and pops the fragment off the back
 * stack, while the share button runs a login check before showing the share view.
 */
package com.meltenex.yljy.ticket.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.ticket.util.TicketUtils;
import com.meltenex.yljy.utils.AppLoginCheckUtil;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>名称：TicketGuideFrm.java</p>
 * 车票功能介绍
 */


public class TicketGuideFrm extends Fragment {
    private static final String TAG = "TicketGuideFrm";
    /**
     * Preferences holding the guide flags, either injected by newInstance or opened in onCreate,
     * and written by the close button and by startbutton.
     */
    private SharedPreferences abSharedPreferences;
    /**
     * Static, so it is shared by every instance of the fragment; onCreate clears and refills it,
     * and prepareView builds one page per entry.
     */
    private static List<Integer> images = new ArrayList<Integer>();
    /**
     * Indicator dots, index-aligned with views, so onPageSelected can highlight the dot at the
     * selected position.
     */
    private List<ImageView> pageFlags;
    private LinearLayout pagelayout;
    private ViewPager mViewPager;
    private ArrayList<View> views;
    private int currIndex = 0;
    private LayoutInflater mInflater;
    
    public TicketGuideFrm(){
    	
    }

    
    /**
     * The preferences are held in a field, not in the arguments Bundle, so a fragment recreated by
     * the system has none and onCreate opens the app's "app_share" file instead.
     */
    public static TicketGuideFrm newInstance(SharedPreferences abSharedPreferences){
    	TicketGuideFrm fragment = new TicketGuideFrm();
    	Bundle args = new Bundle();
    	fragment.setAbSharedPreferences(abSharedPreferences);
    	return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            
        }
        // A fragment the system recreates has no preferences set, so it reads the app's own file.
        if (abSharedPreferences == null) {
            abSharedPreferences = getActivity().getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
        }
        // The flag defaults to false, so until the guide has been closed once the four-page guide
        // is shown; after that a single page is shown.
        boolean isFirst = abSharedPreferences.getBoolean("ticketGuideFirstShow", false);
        // Clearing first stops entries left by an earlier instance from doubling the page count.
        images.clear();
        if (!isFirst) {
        	images.add(R.mipmap.guide_ticket0);
        	images.add(R.mipmap.guide_ticket1);
        	images.add(R.mipmap.guide_ticket2);
        	images.add(R.mipmap.guide_ticket3);
        } else {
        	images.add(R.mipmap.guide_ticket0_0);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.welcome_viewpager, container, false);
        // Kept for prepareView, which inflates each page layout with it.
        mInflater = inflater;
        initCommentView(rootView);
        return rootView;
    }
    
    private void initCommentView(View view) {
    	 pagelayout = (LinearLayout) view.findViewById(R.id.pagelayout);
    	 mViewPager = (ViewPager) view.findViewById(R.id.whatsnew_viewpager);
    	 // onPageSelected reads pageFlags and views, which prepareView fills right after the
    	 // listener is attached.
    	 mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    	 prepareView();
    }
    
    /**
     * 载入界面
     */
    private void prepareView()
    { 
        views = new ArrayList<View>();
        pageFlags = new ArrayList<ImageView>();
        PagerAdapter mPagerAdapter;
         
        for (int i = 0; i < images.size(); i++)
        {
	         // Each image gets its own inflated guide_ticket page with its own close and share
	         // handlers.
	         View view = mInflater.inflate(R.layout.guide_ticket, null);
	         RelativeLayout closeLayout = (RelativeLayout) view.findViewById(R.id.closeLayout);
	         RelativeLayout shareLayout = (RelativeLayout) view.findViewById(R.id.shareLayout);
	         // A single page has no later page to swipe to, so its close button is shown here;
	         // with several pages, onPageSelected shows it once the last page is selected.
	         if (images.size() == 1) {
	        	 closeLayout.setVisibility(View.VISIBLE);
			 }
	       
	         
	         
	         closeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing sets ticketGuideFirstShow, so the next onCreate shows only the
					// single page, and sets showTicketGuideFrm to false before the fragment is
					// popped.
					SharedPreferences.Editor editor = abSharedPreferences.edit();
	                editor.putBoolean("ticketGuideFirstShow", true);
	                editor.putBoolean("showTicketGuideFrm", false);
		            // apply commits to memory at once and writes to disk in the background, so the
		            // pop below does not wait for the disk write.
		            editor.apply();
		            getActivity().getSupportFragmentManager().popBackStack();
				}
			});
	         shareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareBtn();
				}
			});
	         
	         ImageView welImageView = (ImageView) view.findViewById(R.id.welImageView);
	        
	         Glide.with(this)
		         .load(images.get(i))
		         .asBitmap()
		         .into(welImageView);
	         views.add(view);
         
	         // One dot per page: the first starts with the current-page drawable, and the rest
	         // start with the plain one.
	         ImageView pageView = new ImageView(getActivity());
	         pageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	         if (i == 0) {
	        	 Glide.with(this)
		         .load(R.drawable.page_now)
		         .asBitmap()
		         .into(pageView);
	         }else{
	        	 Glide.with(this)
		         .load(R.drawable.page)
		         .asBitmap()
		         .into(pageView);
	         }
	         pageFlags.add(pageView);
	         pagelayout.addView(pageView);
	         // The dot row is set to GONE here, so the dots are updated but stay hidden.
	         pagelayout.setVisibility(View.GONE);
        }
         
        // Pages come from the prebuilt views list. instantiateItem adds the view at that position
        // to the pager and returns the view itself, which is why isViewFromObject compares by
        // identity, and destroyItem removes it again.
        mPagerAdapter = new PagerAdapter(){
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
             
            @Override
            public int getCount() {
                return views.size();
            }
             
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager)container).removeView(views.get(position));
            }
           
            @Override
            public Object instantiateItem(View container, int position) {
                 ((ViewPager) container).addView(views.get(position));
                                   
                return views.get(position);
            }
        };
         
        mViewPager.setAdapter(mPagerAdapter);

    }
     
    /**
     * 用户开始使用应用
     */
    public   void startbutton(View v) {
    	// Unlike the close button, this sets only ticketGuideFirstShow and leaves
    	// showTicketGuideFrm unchanged.
    	abSharedPreferences.edit().putBoolean("ticketGuideFirstShow", true).apply();
        getActivity().getSupportFragmentManager().popBackStack();
    }
    
    
    /**
     * 
     * @title 分享
     * @return void
     */
    public void shareBtn() {
    	// The user is read before the login check runs, and that same object is passed to the
    	// share view.
    	final UserInfo userinfo = AppUtils.getCurrentUser(getActivity());
        AppLoginCheckUtil.loginCheck(getActivity(), new AppLoginCheckUtil.OnToDoInteractionListener() {
			
			@Override
			public void loginedToDo() {
				TicketUtils.showShareView(getActivity(),userinfo);
			}
		});
    	
    }
    
    public void setAbSharedPreferences(SharedPreferences abSharedPreferences) {
		this.abSharedPreferences = abSharedPreferences;
	}

    /**
     * 页面切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        
        /**
         * 视图滚动
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        
        /**
         * 当前视图选中
         */
        @Override
        public void onPageSelected(int arg0) {
        	// For example, selecting page 2 of 4 loads page_now into dot 2 and page into dots 0, 1
        	// and 3.
        	for (int i = 0; i < pageFlags.size(); i++) {
				   ImageView page = pageFlags.get(i);
				   if (i == arg0) {
					   Glide.with(getActivity())
				        .load(R.drawable.page_now)
				        .asBitmap()
				        .into(page);
				   	}else {
				   		Glide.with(getActivity())
				        .load(R.drawable.page)
				        .asBitmap()
				        .into(page);
				   	}
			}
        	
        	View view = views.get(arg0);
        	RelativeLayout closeLayout = (RelativeLayout) view.findViewById(R.id.closeLayout);
        	// The close button is shown only on the last page; with four pages, selecting index 3
        	// reveals it on that page, and any other index hides it on the selected page.
        	if (arg0 == views.size() -1) {
        		closeLayout.setVisibility(View.VISIBLE);
			}else {
				closeLayout.setVisibility(View.GONE);
			}
        	
            currIndex = arg0;
        }
    }
    
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestory");
	}
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();  
    }
    

}
