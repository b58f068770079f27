/*
 * Shows a swipeable full-size preview of the pictures in mItems and lets the user toggle the
 * current one in a shared selection list. A factory fills the fields, onCreate builds the pager
 * adapter from them, and onCreateView wires up the pager, the select button and the icon. When the
 * camera is enabled, pager page p shows mItems entry p + 1, so every lookup into mItems adds one.
 * Page changes refresh the icon and report the page index to the listener, while taps on the
 * select layout add or remove the path and report the mItems index.
 */
package com.meltenex.yljy.utilAct.pictureSelect.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.pictureSelect.adapter.PictureViewPagerAdapter;
import com.meltenex.yljy.utilAct.pictureSelect.work.OnSelectPictureListener;

import java.util.List;

/**
 * 图片预览
 *
 */

public class ViewSelectPictureFragment extends HwStatusFragment<ViewSelectPictureFragment.OnFragmentInteractionListener> implements OnSelectPictureListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Starting pager page, applied once when the view is built.
     */
    private int mPosition;

    /**
     * Upper limit on selected pictures; in onClick, zero or less means there is no limit.
     */
    private int mMaxSelectedNum;

    private List<String> mItems;
    /**
     * The caller's own list: onClick adds and removes paths on it directly, so the caller sees
     * every change. When it is null, the icon always shows unselected and taps do nothing.
     */
    private List<String> mSelectedPictures;

    private PictureViewPagerAdapter mAdapter;
    private boolean mEnabledCamera;

    private ViewPager mViewPager;
    private ViewGroup mSelectPicLayout;
    private ViewGroup mSelectPicBar;
    private ImageView mSelectImageView;

    /**
     * Use this factory method to create a new instance
     *
     * @return A new instance of fragment ViewSelectPictureFragment.
     */
    public static ViewSelectPictureFragment newInstance(List<String> paths, int position, boolean enabedCamera, int maxSize, List<String> selectedPictures, ViewSelectPictureFragment.OnFragmentInteractionListener listener) {
        ViewSelectPictureFragment fragment = new ViewSelectPictureFragment();

        // The values live only in this instance's fields, not in the fragment arguments. They must
        // be set before onCreate, which reads mItems and mEnabledCamera.
        fragment.mItems = paths;
        fragment.mPosition = position;
        fragment.mEnabledCamera = enabedCamera;
        fragment.mMaxSelectedNum = maxSize;
        fragment.mSelectedPictures = selectedPictures;
        fragment.mListener = listener;

        return fragment;
    }

    public static ViewSelectPictureFragment newInstance(List<String> paths, int position, List<String> selectedPictures, ViewSelectPictureFragment.OnFragmentInteractionListener listener) {
        ViewSelectPictureFragment fragment = new ViewSelectPictureFragment();

        fragment.mItems = paths;
        fragment.mPosition = position;
        // This overload always enables the camera entry and allows at most 9 selections.
        fragment.mEnabledCamera = true;
        fragment.mMaxSelectedNum = 9;
        fragment.mSelectedPictures = selectedPictures;
        fragment.mListener = listener;

        return fragment;
    }

    public ViewSelectPictureFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here so it already exists when initializeComponent hands it to the pager.
        mAdapter = new PictureViewPagerAdapter(getActivity(), mEnabledCamera, mItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_select_picture, container, false);

        initializeComponent(view);

        return view;
    }

    private void initializeComponent(View view) {
        mViewPager = view.findViewById(R.id.view_pager);
        mSelectPicBar = view.findViewById(R.id.select_pic_bar);
        mSelectPicLayout = view.findViewById(R.id.select_pic_layout);
        mSelectImageView = view.findViewById(R.id.select_image);

        mSelectPicLayout.setClickable(true);
        mSelectPicLayout.setOnClickListener(this);

        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(this);

        // Set before updateSelectedPicture so that the first icon matches the starting page.
        mViewPager.setCurrentItem(mPosition);


        updateSelectedPicture();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean isEnabledCamera() {
        return mEnabledCamera;
    }

    @Override
    public int getMaxSelectNumber() {
        return mMaxSelectedNum;
    }

    @Override
    public List<String> getPictures() {
        return mItems;
    }

    @Override
    public int getPictureCount() {
        // The camera entry is not counted as a picture: with 10 entries and the camera on, this
        // returns 9.
        return mEnabledCamera ? mItems.size() - 1 : mItems.size();
    }

    @Override
    public List<String> getSelectedPictures() {
        return mSelectedPictures;
    }

    @Override
    public int getSelectedPictureCount() {
        return mSelectedPictures.size();
    }

    /**
     * Pager page index, without the camera offset.
     */
    public int getPosition() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Example: with the camera on, page 2 looks up mItems.get(3) and shows the selected icon only
     * if that path is in the list.
     */
    private void updateSelectedPicture() {
        if (mSelectedPictures == null) {
            mSelectImageView.setImageResource(R.drawable.picture_unselected);
        } else {
            int position = mViewPager.getCurrentItem();

            if (mEnabledCamera) {
                ++position;
            }

            String path = mItems.get(position);
            if (mSelectedPictures.contains(path)) {
                mSelectImageView.setImageResource(R.drawable.pictures_selected);
            } else {
                mSelectImageView.setImageResource(R.drawable.picture_unselected);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages outside the picture count are ignored and no callback is made.
        if (position < 0 || position >= getPictureCount()) {
            return;
        }
        updateSelectedPicture();

        // Reports the pager page, not the mItems index.
        mListener.onChangePicture(position);
    }

    @Override
    public void onClick(View v) {
        if (mSelectedPictures != null) {
            int position = mViewPager.getCurrentItem();

            if (mEnabledCamera) {
                ++position;
            }

            String path = mItems.get(position);

            // indexOf compares with equals, so an equal path string anywhere in the list counts as
            // selected, and only its first copy is removed.
            int index = mSelectedPictures.indexOf(path);

            //是否已经添加到选中图片列表
            if (index >= 0) {
                //取消选择
                mSelectedPictures.remove(index);

                //设置未选中
                mSelectImageView.setImageResource(R.drawable.picture_unselected);

                // Passes the mItems index, which is one more than the page when the camera is on.
                mListener.onSelectPicture(position, false);
            } else {
                //判断选择数量问题
                if (mMaxSelectedNum > 0 && mSelectedPictures.size() >= mMaxSelectedNum) {
                    // Example: with a limit of 9 and 9 paths already selected, the tenth tap only
                    // shows this message and changes nothing.
                    showToastMessage("您最多只能选择" + mMaxSelectedNum + "张图片");

                    return;
                }
                mSelectedPictures.add(path);

                mSelectImageView.setImageResource(R.drawable.pictures_selected);

                mListener.onSelectPicture(position, true);
            }
        }
    }

    public interface OnFragmentInteractionListener extends HwStatusFragment.OnFragmentStatusListener {
        /**
         * 选择/取消选择改变图片
         *
         * @param position
         * @param select   是否选中
         */
        void onSelectPicture(int position, boolean select);

        /**
         * 改变当前显示图片
         *
         * @param position
         */
        void onChangePicture(int position);
    }
}
