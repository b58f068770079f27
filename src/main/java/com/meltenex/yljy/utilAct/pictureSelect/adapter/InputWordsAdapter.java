/*
 * Backs a grid of picked images that ends in one "add" cell while fewer than the maximum images
 * are present. Tapping the add cell opens a dialog offering the album or the camera. Tapping an
 * image opens PictuersActivity on the list of image URLs. Tapping delete removes that item. After
 * each change to the list, updateItemsAndNotifyChanged restores the rule that the add cell is last
 * exactly when there is room, then refreshes the view. Images come back through addImages from the
 * album page and through addImage from the camera callback.
 */
package com.meltenex.yljy.utilAct.pictureSelect.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.pictureSelect.PictuersActivity;
import com.meltenex.yljy.utilAct.pictureSelect.bean.ImageText;
import com.meltenex.yljy.utilAct.pictureSelect.bean.InputItem;
import com.meltenex.yljy.utilAct.pictureSelect.camrea.CameraHelper;
import com.meltenex.yljy.utilAct.pictureSelect.camrea.CameraMediaUtils;
import com.meltenex.yljy.utilAct.pictureSelect.camrea.CameraProtectActivity;
import com.meltenex.yljy.utilAct.pictureSelect.common.CommonUtils;
import com.meltenex.yljy.utilAct.pictureSelect.common.FileUtils;
import com.meltenex.yljy.utilAct.pictureSelect.dialog.SingleSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class InputWordsAdapter extends HwBaseAdapter<InputItem> implements View.OnClickListener, SingleSelectDialog.OnAdapterInteractionListener, CameraHelper.OnCameraListener {

    private Activity mActivity;
    private int mItemSize;
    /**
     * Cap on TYPE_IMAGE items; the two-argument constructor sets it to 9.
     */
    private int mMaxImageNumber;

    public final static int CAMERA_TYPE_1 = 101;
    public final static int CAMERA_TYPE_2 = 102;

    /**
     * No shown code assigns this after its declaration, so taking a photo goes through the Samsung
     * or generic camera branch and not through CameraHelper.
     */
    private int mCameraType = CAMERA_TYPE_2;
    private CameraHelper mCameraHelper = null;

    public InputWordsAdapter(Activity activity, int itemSize, List<InputItem> items, int maxImageNumber) {
        super(activity, items);
        mActivity = activity;
        mItemSize = itemSize;
        mMaxImageNumber = maxImageNumber;
    }

    public InputWordsAdapter(Activity activity, List<InputItem> items) {
        super(activity, items);
        mActivity = activity;
        mMaxImageNumber = 9;
    }

    public void setItemSize(int itemSize) {
        mItemSize = itemSize;
    }

    public void setMaxImageNumber(int maxImageNumber) {
        mMaxImageNumber = maxImageNumber;
    }

    public int getCameraType() {
        return mCameraType;
    }

    /**
     * Replaces the list without refreshing; call updateItemsAndNotifyChanged afterwards so the add
     * cell is in place.
     */
    public void setItems(List<InputItem> items) {
        mItems = items;
    }

    /**
     * Counts image items and looks only at the last item. With a maximum of 9, three images and no
     * trailing add cell get an add cell appended. Nine images with a trailing add cell lose it. An
     * empty list becomes just the add cell.
     */
    public void updateItemsAndNotifyChanged() {
        int itemCount = mItems.size();
        if (itemCount > 0) {
            InputItem lastItem;

            int contentCount = 0;
            for (InputItem item : mItems) {
                if (item.type == InputItem.TYPE_IMAGE)
                    contentCount++;
            }

            // 达到了最大数量，删除'加号'子项
            lastItem = mItems.get(itemCount - 1);
            if (contentCount < mMaxImageNumber) {
                if (lastItem.type != InputItem.TYPE_ADD) {
                    mItems.add(new InputItem(InputItem.TYPE_ADD, null));
                }
            } else {
                if (lastItem.type == InputItem.TYPE_ADD) {
                    mItems.remove(lastItem);
                }
            }
        } else {
            mItems.add(new InputItem(InputItem.TYPE_ADD, null));
        }

        notifyDataSetChanged();
    }

    /**
     * Created on first use and reused after that, with this adapter as its listener.
     */
    public CameraHelper getCameraHelper() {
        if (null == mCameraHelper) {
            mCameraHelper = new CameraHelper(mActivity, this);
        }

        return mCameraHelper;
    }

    // 图片个数
    public int getImageCount() {
        int itemCount = 0;
        for (InputItem item : mItems) {
            if (item.type == InputItem.TYPE_IMAGE)
                itemCount++;
        }

        return itemCount;
    }

    /**
     * Negative when the list holds more images than the maximum, which addImages does not prevent.
     */
    public int getLeaveCount() {
        return mMaxImageNumber - getImageCount();
    }

    public static class ViewHolder {
        public TextView mAddTextView;
        public ImageView mPicImageView;
        public View mDeleteView;
    }

    /**
     * Tags attached to the dialog options and read back in onClickItem; REQUEST_CODE_SAMSUNG is
     * the request code used to start the Samsung camera page.
     */
    public static final int TAG_SELECT_PIC = 1;
    public static final int TAG_PHOTOGRAPH = 2;
    public static final int REQUEST_CODE_SAMSUNG = 1002;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = createViewFromResource(R.layout.grid_item_input_words);

            holder = new ViewHolder();
            holder.mAddTextView = (TextView)convertView.findViewById(R.id.add_text);
            holder.mPicImageView = (ImageView)convertView.findViewById(R.id.pic_image);
            holder.mDeleteView = convertView.findViewById(R.id.delete_view);

            holder.mAddTextView.setOnClickListener(this);
            holder.mPicImageView.setOnClickListener(this);
            holder.mDeleteView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        InputItem item = getItem(position);
        // The position is stored on the views so onClick can tell which item was tapped.
        holder.mPicImageView.setTag(position);
        holder.mDeleteView.setTag(position);

        // Types other than add and image leave whatever visibility the recycled view already had.
        switch (item.type) {
            case InputItem.TYPE_ADD:
                holder.mAddTextView.setVisibility(View.VISIBLE);
                holder.mPicImageView.setVisibility(View.GONE);
                holder.mDeleteView.setVisibility(View.GONE);
                break;

            case InputItem.TYPE_IMAGE:
                holder.mAddTextView.setVisibility(View.GONE);
                holder.mPicImageView.setVisibility(View.VISIBLE);
                holder.mDeleteView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.add_text) {
            List<ImageText> items = new ArrayList<ImageText>();

            // 选择相册
            // 如果图片数量没有达到最大数量
            if (getImageCount() < mMaxImageNumber) {
                items.add(new ImageText(R.drawable.transparent, "从相册里选择一张", TAG_SELECT_PIC));
                items.add(new ImageText(R.drawable.transparent, "拍一张照片", TAG_PHOTOGRAPH));
            }

            if (items.size() > 0) { // 如果有选项
                SingleSelectDialog.show(mContext, "请选择", items, true, this);
            }
        } else if (viewId == R.id.pic_image) {
            // Builds the URLs of image items only and maps the tapped grid position to its index
            // among them. For [img, img, add], tapping position 1 opens at index 1.
            int position = Integer.parseInt(view.getTag().toString());

            List<String> items = new ArrayList<String>();
            int imageIndex = 0;
            for (int i = 0; i < mItems.size(); i++) {
                InputItem item = mItems.get(i);
                if (item.type == InputItem.TYPE_IMAGE) {
                    items.add(item.url);
                    if (i == position)
                        imageIndex = items.size() - 1;
                }
            }
            PictuersActivity.startForViewPicture(mContext, items, imageIndex);
        } else if (viewId == R.id.delete_view) {
            int position = Integer.parseInt(view.getTag().toString());

            // Removes by grid position, then restores the add cell. With a maximum of 9 and nine
            // images, deleting one leaves eight, so an add cell is appended.
            mItems.remove(position);

            // 列表发生了变化，更新
            updateItemsAndNotifyChanged();
        }
    }

    @Override
    public void onClickItem(SingleSelectDialog dialog, ImageText item) {
        // The tag is parsed from its string form, so it must print as an integer.
        int tag = Integer.parseInt(item.tag.toString());
        switch (tag) {
            case TAG_SELECT_PIC:
                PictuersActivity.startForSelectPictures(mContext, this);
                break;

            case TAG_PHOTOGRAPH:
                if (mCameraType == CAMERA_TYPE_1) {
                    getCameraHelper().startTakingPhoto(false);
                } else {
                    // Devices whose name contains "samsung" open CameraProtectActivity with
                    // REQUEST_CODE_SAMSUNG; others open the camera directly. In both cases the
                    // result comes back through the activity.
                    if (CommonUtils.getDeviceName(mActivity).contains("samsung")) {
                        mActivity.startActivityForResult(CameraProtectActivity.createIntent(mActivity), REQUEST_CODE_SAMSUNG);
                    } else {
                        CameraMediaUtils.openCameraImage(mActivity);
                    }
                }
                break;

            default:
                break;
        }
        // The dialog closes whatever option was chosen.
        dialog.dismiss();
    }

    // 是否存在'添加'子项
    private boolean existAddItem() {
        // True only when the last item is an add cell; earlier items are not checked.
        boolean flag = false;
        int count = mItems.size();
        if (count > 0) { // 如果最后一项是添加
            InputItem item = mItems.get(count - 1);
            if (item.type == InputItem.TYPE_ADD) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Converts the path with FileUtils.getFileLocalUrl and inserts it before a trailing add cell
     * so that cell stays last.
     */
    public void addImage(String image) {
        // 如果存在'添加'子项
        boolean existAddItem;
        existAddItem = existAddItem();

        String pic = FileUtils.getFileLocalUrl(image);
        // 添加新增图片
        if (existAddItem)
            mItems.add(mItems.size() - 1, new InputItem(InputItem.TYPE_IMAGE, pic));
        else
            mItems.add(new InputItem(InputItem.TYPE_IMAGE, pic));

        // 列表变化，更新并通知
        updateItemsAndNotifyChanged();
    }

    /**
     * existAddItem is read once, and each insert goes just before the last item, so order is kept.
     * From [add], adding a and b gives [a, add] and then [a, b, add]. There is no cap here; the
     * update afterwards drops the add cell once the maximum is reached.
     */
    public void addImages(List<String> images) {
        // 如果存在'添加'子项
        boolean existAddItem;
        existAddItem = existAddItem();

        // 添加新增图片们
        for (String image : images) {
            String pic = FileUtils.getFileLocalUrl(image);

            // 添加新增图片
            if (existAddItem)
                mItems.add(mItems.size() - 1, new InputItem(InputItem.TYPE_IMAGE, pic));
            else
                mItems.add(new InputItem(InputItem.TYPE_IMAGE, pic));
        }

        // 列表变化，更新并通知
        updateItemsAndNotifyChanged();
    }

    @Override
    public void getTakingImage(String photoPath) {
        addImage(photoPath);
    }

    @Override
    public void cancelTakingPhoto() {

    }

    @Override
    public void startClipImage(Context context, String originPath) {

    }
}
