/*
 * Shows a grid of pictures and keeps which paths are picked in one static list that every instance
 * of the adapter shares. The constructor empties that list, so each new adapter starts with
 * nothing picked. Each cell shows a picked or unpicked icon from that list, with a dark overlay on
 * picked images. Tapping an image adds or removes its path within the limit, updates the "n/limit"
 * text, and redraws the whole grid.
 */
package com.meltenex.yljy.utilAct.imageManySelect;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.base.model.AbPicture;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;

import java.util.LinkedList;
import java.util.List;

public class MyAdapter extends CommonAdapter<AbPicture>{
	/**
	 * Static, so it outlives the adapter and is seen by every instance; the constructor clears it.
	 */
	public static List<String> mSelectedImage = new LinkedList<>();
	private int selectNum;
	private TextView selectTextView;
	private Context mContext;
	protected boolean refreshFromClick;
	private List<AbPicture> mDatas;
	private int itemLayoutId;
	private ContentResolver mContentResolver;
	public int visaleStart=0;
	public int visaleEnd=100;
	public MyAdapter(Context context, List<AbPicture> mDatas,
			int itemLayoutId,int selectNum,TextView selectTextView)
	{
		super(context, mDatas, itemLayoutId);
		this.selectNum=selectNum;
		this.selectTextView=selectTextView;
		mContext = context;
		this.mDatas = mDatas;
		this.itemLayoutId = itemLayoutId;
		mSelectedImage.clear();
		mContentResolver = context.getContentResolver();
	}
	@Override
	public void convert(final int position, final ViewHolder helper, final AbPicture item)
	{
		try{
			// Cells outside [visaleStart, visaleEnd) have their bitmap cleared first; with the
			// defaults 0 and 100, position 100 is cleared and position 99 is not.
			if(position<visaleStart||position>=visaleEnd){
				helper.setImageBitmap(R.id.id_item_image, null);
			}
		}catch (Exception e){

		}
		if (mSelectedImage.contains(item.path))
		{
			helper.setImageResource(R.id.id_item_select, R.drawable.pictures_selected);
			((ImageView) helper.getView(R.id.id_item_image)).setColorFilter(Color.parseColor("#77000000"));
		} else
		{
			helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
			((ImageView) helper.getView(R.id.id_item_image)).setColorFilter(null);
		}

		helper.setImageByUrl(R.id.id_item_image,item.path);

		ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);

		mImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping a picked path unpicks it. Otherwise it is added while under the limit.
				// With a limit of 1 and one path already picked, the new path replaces the old one
				// and the count text stays "1/1". Any other limit shows a toast.
				if (mSelectedImage.contains(item.path)) {
					mSelectedImage.remove(item.path);
					selectTextView.setText(mSelectedImage.size() + "/"+ selectNum);
				}else if (mSelectedImage.size()<selectNum){
					mSelectedImage.add(item.path);
					selectTextView.setText(String.format("%d/%d", mSelectedImage.size(), selectNum));
				}else if(selectNum == 1){
					mSelectedImage.clear();
					mSelectedImage.add(item.path);
				}else{
					AbToastUtil.showToast(mContext, String.format("最多可以选择%d张图片",selectNum));
				}
				refreshFromClick = true;
				// Redraws every cell so each icon and overlay is read again from the shared list.
				notifyDataSetChanged();
			}
		});

	}
}
