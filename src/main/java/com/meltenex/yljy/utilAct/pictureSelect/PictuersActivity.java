/*
 * Starts a picture page whose arguments are passed through the static mInputArgs, not through
 * Intent extras. startForViewPicture stores a ViewPictureArgs with a list of image paths and a
 * start index. startForSelectPictures stores the adapter that chosen images go back to. Either
 * method must run before the activity is created, because onCreate reads mInputArgs.action without
 * a null check. The fragment and adapter listener callbacks have empty bodies.
 */
package com.meltenex.yljy.utilAct.pictureSelect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.pictureSelect.adapter.InputWordsAdapter;
import com.meltenex.yljy.utilAct.pictureSelect.adapter.SelectPicturesAdapter;
import com.meltenex.yljy.utilAct.pictureSelect.fragment.HwFragment;
import com.meltenex.yljy.utilAct.pictureSelect.fragment.ViewPictureFragment2;
import com.meltenex.yljy.utilAct.pictureSelect.fragment.ViewSelectPictureFragment;

import java.util.List;

public class PictuersActivity extends Activity implements ViewPictureFragment2.OnFragmentInteractionListener, SelectPicturesAdapter.OnAdapterListener, ViewSelectPictureFragment.OnFragmentInteractionListener {

    /**
     * Values stored in InputWordsArgs.action to tell which start method opened the page.
     */
    public static final int ACTION_VIEW_PICTURE = 1;
    public static final int ACTION_SELECT_PICTURES = 2;

    public static final String TAG_VIEW_PIC = "TAG_VIEW_PIC";
    public static final String TAG_SELECT_PICS = "TAG_SELECT_PICS";

    /**
     * args holds a ViewPictureArgs for ACTION_VIEW_PICTURE and an InputWordsAdapter for
     * ACTION_SELECT_PICTURES, so readers must cast by action.
     */
    public static class InputWordsArgs {
        public int action;
        public Object args;
    }

    public static class ViewPictureArgs {
        public List<String> images;
        public int position;
    }

    private InputWordsAdapter mAdapter;

    // 总的文件个数
    private int mTotalPictureCount = 0;

    /**
     * Process-wide and overwritten by each start call, so only the latest request's arguments can
     * be read.
     */
    public static InputWordsArgs mInputArgs = null;

    public static void startForViewPicture(Context context, List<String> images, int position) {
        mInputArgs = new InputWordsArgs();
        mInputArgs.action = ACTION_VIEW_PICTURE;
        ViewPictureArgs args = new ViewPictureArgs();
        args.images = images;
        args.position = position;
        mInputArgs.args = args;

        Intent intent = new Intent(context, PictuersActivity.class);
        context.startActivity(intent);
    }

    public static void startForSelectPictures(Context context, InputWordsAdapter adapter) {
        mInputArgs = new InputWordsArgs();
        mInputArgs.action = ACTION_SELECT_PICTURES;
        mInputArgs.args = adapter;

        Intent intent = new Intent(context, PictuersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputwords);
        // Only a fresh creation reads the action; a recreated activity with a saved state skips
        // it.
        if (savedInstanceState == null) {
            int action = mInputArgs.action;
        }
    }

    @Override
    public void onFragmentShown(HwFragment fragment) {

    }

    @Override
    public void onChangePicture(int position) {

    }

    /**
     * A null or empty list shows a toast and leaves the page open; otherwise the images go to the
     * adapter and the page closes.
     */
    private void addImagesAndClosePage(List<String> images) {
        if (images != null && images.size() > 0) {
            // 添加图片列表
            mAdapter.addImages(images);

            // 关闭此界面
            finish();
        } else {
            AbToastUtil.showToast(this, "您没有选择图片");
        }
    }


    @Override
    public void onSelectPicture(int position, boolean isSelected) {

    }

    @Override
    public void onClickCamera(ImageView imageView) {

    }

    @Override
    public void onClickPicture(int position) {

    }
}
