/*
 * Backs a list or grid of images given as path strings, building each row in code and loading its
 * picture according to the kind of path. getView creates a LinearLayout holding a RelativeLayout
 * with an ImageView and a TextView of the configured size. It caches the ImageView in a ViewHolder
 * tag and reuses that holder for recycled rows. The add and clear methods edit the same list
 * object passed to the constructor and refresh the view, while recyleBitmaps releases any
 * collected bitmaps.
 */
package com.meltenex.yljy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片数据适配器
 */
public class ImageShowAdapter extends BaseAdapter {
	
	/** 上下文*/
	private Context mContext;
	
	/** 数据集合*/
	private List<String> mImagePaths = null;
	
	/** 宽度*/
	private int mWidth;
	
	/** 高度*/
	private int mHeight;
	
	private List<Bitmap> bitmapList;
	/**
	 * 构造函数
	 * @param context
	 * @param imagePaths
	 * @param width
	 * @param height
	 */
	public ImageShowAdapter(Context context,List<String> imagePaths,int width,int height) {
		mContext = context;
		mImagePaths = imagePaths;
		mWidth = width;
		mHeight = height;
		bitmapList= new ArrayList<Bitmap>();
	}
	

	/** 
	 * 获取项数.
	 * @return
	 */
	@Override
	public int getCount() {
		return mImagePaths.size();
	}

	/** 
	 * 根据position获取数据
	 * @param position
	 * @return
	 */
	@Override
	public Object getItem(int position) {
		return mImagePaths.get(position);
	}

	
	/** 
	 * 根据position获取行ID.
	 * @param position
	 * @return
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 
	* @param position
	* @return convertView 当前条目的View
	* @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout mLinearLayout = new LinearLayout(mContext);
			RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
			ImageView mImageView1 = new ImageView(mContext);
			mImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
			TextView statusView = new TextView(mContext);
			statusView.setId(Integer.valueOf(123456));
			holder.mImageView1 = mImageView1;
			
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lp1.gravity=Gravity.CENTER;
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(mWidth,mHeight);
			// -1 is RelativeLayout.TRUE, so both rules centre the image in its parent.
			lp2.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL,-1);
			mRelativeLayout.addView(mImageView1,lp2);
			mRelativeLayout.addView(statusView,lp2);
			mLinearLayout.addView(mRelativeLayout, lp1);
			convertView = mLinearLayout;
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its ViewHolder as tag, so no lookups or new views are
			// needed.
			holder = (ViewHolder) convertView.getTag();
		}
		
		//避免缓存的问题
		holder.mImageView1.setImageBitmap(null);
		
		String imagePath = mImagePaths.get(position);
		
		if (!AbStrUtil.isEmpty(imagePath)) {
			Bitmap mbitmap =null;
			if (mbitmap == null) {
				// The loading placeholder stays until a loader replaces it.
				holder.mImageView1.setImageResource(R.drawable.image_loading);
				//从网络、缓存或本地加载
				if( imagePath.indexOf("http://")!=-1 ||imagePath.indexOf("https://")!=-1 ||imagePath.indexOf("media/")!=-1 ){
					//显示网络的
					AppUtils.imageSmallDownloader(mContext, holder.mImageView1,R.drawable.image_no, imagePath);
				}else{
					//显示本地资源和本地裁剪的
					//本地资源
					if(imagePath.indexOf("/")==-1){
						int res=Integer.parseInt(imagePath);
						Glide.with(mContext).load(res).asBitmap().into(holder.mImageView1);
					}else{
						//本地裁剪的
						Glide.with(mContext).load(Uri.fromFile(new File(imagePath)).toString()).asBitmap().into(holder.mImageView1);
					}
				}
				bitmapList.add(mbitmap);
			}else{
				holder.mImageView1.setImageBitmap(mbitmap);
				bitmapList.add(mbitmap);
			}
		}else{
			// Null or empty paths show the no-image drawable.
			holder.mImageView1.setImageResource(R.drawable.image_no);
		}
		
		holder.mImageView1.setAdjustViewBounds(true);

		return convertView;
	}
	
	/**
	 * 插入列表项
	 * @param position
	 * @param imagePaths
	 */
	public void addItem(int position,String imagePaths){
		// Inserts into the constructor's list itself, so that list must be mutable and position
		// must lie between 0 and its size.
		mImagePaths.add(position, imagePaths);
		notifyDataSetChanged();
	}
	
	/**
	 * 增加列表
	 * @param imagePaths
	 */
	public void addItems(List<String> imagePaths){
		mImagePaths.addAll(imagePaths);
		notifyDataSetChanged();
	}
	
	
	/**
	 * 清空列表
	 */
	public void clearItems(){
		mImagePaths.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * 需要释放掉
	 */
	public void recyleBitmaps(){
		//回收图片
		for(Bitmap mbitmap:bitmapList){
			// Null entries and already recycled bitmaps are skipped.
			if (mbitmap != null && !mbitmap.isRecycled()) {
				mbitmap.recycle();
			}
		}
		// System.gc() is only a request; the VM may ignore it.
		System.gc();

	}
	
	/**
	 * 存放列表项控件句柄
	 */
	public static class ViewHolder {
		public ImageView mImageView1;
	}
}
