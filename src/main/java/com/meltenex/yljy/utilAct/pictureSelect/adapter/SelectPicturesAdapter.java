/*
 * Shows a grid of picture paths with an optional camera cell, which is the item equal to the
 * sentinel path CAMERA_POSITION. Selection changes go straight into the list passed in by the
 * caller, within a maximum. The tapped cell is updated in place and the listener is told, with no
 * full refresh. onClick uses the view's tag to route the tap: a ViewHolder means a picture, a bare
 * path means the camera.
 */
package com.meltenex.yljy.utilAct.pictureSelect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.pictureSelect.common.SimpleImageLoader;

import java.util.List;

public class SelectPicturesAdapter extends HwBaseAdapter<String> implements View.OnClickListener {

    /**
     * An item equal to this string is drawn as the camera cell instead of a picture.
     */
    public static String CAMERA_POSITION = "camera_position_tack_a_new_picture";

    public class ViewHolder {
        public ImageView mItemImageView;
        public ImageButton mSelectButton;

        public String mFilePath;      // 文件路径
        public boolean mIsCamera;     // 是否是摄像头快门
        public int mPosition;         // 位置
    }

    public interface OnAdapterListener {
        void onSelectPicture(int position, boolean isSelected);
        void onClickCamera(ImageView view);
        void onClickPicture(int position);
    }

    /**
     * The caller's list is changed in place, so the caller sees every pick without a callback.
     */
    private List<String> mSelectedPictures;
    /**
     * Zero or less means no limit.
     */
    private int mMaxSelect = 0;

    private boolean mEnabledCamera;
    private OnAdapterListener mListener;

    private final int SELECTED_BG_COLOR = 0x77000000;

    public SelectPicturesAdapter(Context context, boolean enabedCamera,
                                 List<String> items, int max_select,
                                 List<String> selectedPictures, OnAdapterListener listener) {
        super(context, items);
        mEnabledCamera = enabedCamera;
        this.mMaxSelect = max_select;
        this.mSelectedPictures = selectedPictures;
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = createViewFromResource(R.layout.list_item_select_pictures);
            holder = new ViewHolder();
            holder.mItemImageView = (ImageView)convertView.findViewById(R.id.item_image);
            holder.mSelectButton = (ImageButton)convertView.findViewById(R.id.select_button);

            holder.mItemImageView.setTag(holder);
            holder.mItemImageView.setOnClickListener(this);
            holder.mSelectButton.setTag(holder);
            holder.mSelectButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Assumes the camera cell is item 0 when enabled: grid position 3 gives mPosition 2, an
        // index into the pictures without the camera cell.
        holder.mPosition = mEnabledCamera ? position - 1 : position;

        String path = getItem(position);
        holder.mFilePath = path;

        if (CAMERA_POSITION.equals(path)) {
            holder.mIsCamera = true;
            holder.mItemImageView.setImageResource(R.drawable.img_upload);
            holder.mSelectButton.setVisibility(View.GONE);
            // Tagging the image with the path string instead of the holder is how onClick
            // recognises the camera cell.
            holder.mItemImageView.setTag(path);
        } else {
            holder.mIsCamera = false;
            // a recycled camera cell may still carry the path tag
            holder.mItemImageView.setTag(holder);
            holder.mItemImageView.setImageResource(R.drawable.image_no);
            SimpleImageLoader.displayImage(path, holder.mItemImageView);
            holder.mSelectButton.setVisibility(View.VISIBLE);

            if (mSelectedPictures.contains(path)) {
                // The dark overlay marks a picked picture; the unpicked branch clears it so
                // recycled cells do not keep it.
                holder.mItemImageView.setColorFilter(SELECTED_BG_COLOR);
                holder.mSelectButton.setImageResource(R.drawable.pictures_selected);
            } else {
                holder.mItemImageView.setColorFilter(null);
                holder.mSelectButton.setImageResource(R.drawable.picture_unselected);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // the camera cell's image is tagged with its path instead of the holder
        if (!(tag instanceof ViewHolder)) {
            mListener.onClickCamera((ImageView)view);
            return;
        }
        ViewHolder holder = (ViewHolder)tag;
        // Unpicking always succeeds. Picking succeeds only under the limit: with a maximum of 3
        // and three already picked, a toast is shown and nothing changes.
        if (view == holder.mSelectButton) {  // 选择
            if (mSelectedPictures.contains(holder.mFilePath)) {
                mSelectedPictures.remove(holder.mFilePath);
                // Only this cell's icon and overlay change; other cells are not redrawn.
                holder.mSelectButton.setImageResource(R.drawable.picture_unselected);
                holder.mItemImageView.setColorFilter(null);
                // mPosition already has the camera offset removed.
                int position = holder.mPosition;
                mListener.onSelectPicture(position, false);
            } else {
                if (mMaxSelect <= 0 || mSelectedPictures.size() < mMaxSelect) {
                    mSelectedPictures.add(holder.mFilePath);
                    holder.mSelectButton.setImageResource(R.drawable.pictures_selected);
                    holder.mItemImageView.setColorFilter(SELECTED_BG_COLOR);
                    int position = holder.mPosition;
                    mListener.onSelectPicture(position, true);
                } else {
                    showToastMessage("您最多只能选择" + mMaxSelect + "张图片");
                }
            }
        } else {    // 查看
            if (holder.mIsCamera) {
                mListener.onClickCamera((ImageView)view);
            } else {
                // The index passed has the camera offset already removed.
                mListener.onClickPicture(holder.mPosition);
            }
        }
    }
}
