/*
 * Paged viewer over a list of picture paths that opens at a given position and reports each newly
 * selected page to a listener. newInstance writes items, position and listener straight into
 * fields rather than into arguments. As a result, an instance the framework recreates through the
 * empty constructor starts with null items, position 0 and no listener. The adapter is built in
 * onCreate, and the pager is wired to it in onCreateView.
 */
package com.meltenex.yljy.utilAct.pictureSelect.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.pictureSelect.adapter.PictureViewPagerAdapter;

import java.util.List;

public class ViewPictureFragment2 extends
        HwStatusFragment<ViewPictureFragment2.OnFragmentInteractionListener>
        implements ViewPager.OnPageChangeListener {

    private PictureViewPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private List<String> mItems;
    private int mPosition;

    public static ViewPictureFragment2 newInstance(List<String> items, int position,
                                                   OnFragmentInteractionListener listener) {
        ViewPictureFragment2 fragment = new ViewPictureFragment2();
        fragment.mItems = items;
        fragment.mPosition = position;
        fragment.mListener = listener;
        return fragment;
    }

    public ViewPictureFragment2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new PictureViewPagerAdapter(getActivity(), mItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_picture, container, false);
        initializeComponent(view);
        return view;
    }

    private void initializeComponent(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);

        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);

        // Set after the adapter so the position refers to existing pages; for example, position 3
        // of 5 opens the fourth picture.
        mViewPager.setCurrentItem(mPosition);
    }

    public List<String> getPictures() {
        return mItems;
    }

    public int getPictureCount() {
        return mItems.size();
    }

    /**
     * Reads the live page of the pager, so it needs the view to have been created.
     */
    public int getPosition() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are 0-based, so with 5 pictures only pages 0 to 4 reach the listener.
        if (position >= 0 && position < getPictureCount()) {
            mListener.onChangePicture(position);
        }
    }

    /**
     * Extending the status listener lets this type serve as HwStatusFragment's type parameter
     * while adding the page callback.
     */
    public interface OnFragmentInteractionListener extends HwStatusFragment.OnFragmentStatusListener {

        void onChangePicture(int position);
    }

}
