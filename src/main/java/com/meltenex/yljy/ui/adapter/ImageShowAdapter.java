package com.meltenex.yljy.ui.adapter;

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
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 名称：图片跟随适配器
 * 描述：使用setAdjustViewBounds(true)方法，图片宽高比例就不会变形，但是setAdjustViewBounds方法必须放在imageView.setImageBitmap()之后。
 */
public class ImageShowAdapter extends BaseAdapter {

    private Context mContext;
    private int mWidth;
    private int mHeight;
    /**
     * The list is stored by reference, not copied, so the caller and the add/clear methods share
     * it; it must be mutable for those methods to work.
     */
    private List<String> mImagePaths = null;

    private List<Bitmap> bitmapList;

    public ImageShowAdapter(Context context,List<String> mImagePaths, int width, int height) {
        super();
        this.mContext = context;
        this.mImagePaths = mImagePaths;
        this.mWidth = width;
        this.mHeight = height;
        bitmapList=new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mImagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return mImagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so after addItem inserts ahead of a row, that id
        // refers to a different path.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a null convertView builds a new cell; a recycled one already carries its ViewHolder
        // as its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            LinearLayout mLinearLayout = new LinearLayout(mContext);
            RelativeLayout mRelativeLayout=new RelativeLayout(mContext);

            ImageView mImageView1=new ImageView(mContext);
            mImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
            TextView statusView = new TextView(mContext);
            statusView.setId(123456);
            holder.mImageView1 = mImageView1;

            // The outer layout fills the cell and centers the RelativeLayout inside it.
            LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ll.gravity=Gravity.CENTER;
            // Width and height are raw pixel sizes from the constructor, and the two centering
            // rules keep the image in the middle of the RelativeLayout whatever the cell size.
            RelativeLayout.LayoutParams param1=new RelativeLayout.LayoutParams(mWidth, mHeight);
            param1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
            param1.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);

            mRelativeLayout.addView(mImageView1,param1);

            mRelativeLayout.addView(statusView, param1);
            mLinearLayout.addView(mRelativeLayout,ll);

            convertView = mLinearLayout;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Clearing first stops a recycled cell from briefly showing the image of the row it last
        // displayed.
        holder.mImageView1.setImageBitmap(null);
        String imagePath =mImagePaths.get(position);
        if(!AbStrUtil.isEmpty(imagePath)){
            Bitmap bitmap = null;
            if(bitmap != null){
                holder.mImageView1.setImageBitmap(bitmap);
                bitmapList.add(bitmap);
            }else{
                // The loading drawable stays until the asynchronous loader below replaces it.
                holder.mImageView1.setImageResource(R.drawable.image_loading);
                if((imagePath.indexOf("http://") != -1) || (imagePath.indexOf("https://") != -1) || (imagePath.indexOf("media/") != -1)) {
                    // 显示网络图片
                    AppUtils.imageSmallDownloader(mContext,holder.mImageView1,R.drawable.image_no,imagePath);
                }else{
                    // 显示SD卡图片或资源图片
                    int indexSlat = imagePath.indexOf("/");
                    if(indexSlat != -1) {
                        File file = new File(imagePath);
                        Uri uri = Uri.fromFile(file);
                        Glide
                                .with(mContext)
                                .load(uri.toString())
                                .asBitmap()
                                .into(holder.mImageView1);
                    }else {
                        // A path with no slash must be a decimal resource id; any other text makes
                        // Integer.parseInt throw NumberFormatException.
                        int res= Integer.parseInt(imagePath);
                        Glide
                                .with(mContext)
                                .load(res)
                                .asBitmap()
                                .into(holder.mImageView1);
                    }
                }
                bitmapList.add(bitmap);
            }
        }else{
            // Null or empty paths show the no-image drawable and start no load.
            holder.mImageView1.setImageResource(R.drawable.image_no);
        }
        holder.mImageView1.setAdjustViewBounds(true);
        return convertView;
    }

    /**
     * 添加条目
     * @param positon
     * @param item
     */
    public void addItem(int positon,String item){
        // The position must lie between 0 and the current size, otherwise List.add throws
        // IndexOutOfBoundsException.
        mImagePaths.add(positon, item);
        notifyDataSetChanged();
    }

    /**
     * 添加items
     * @param items
     */
    public void addItems(List<String> items){
        mImagePaths.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 清空条目
     */
    public void clearItems(){
        mImagePaths.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the one ImageView of a cell so getView can reach it from the cell's tag without
     * searching the view tree.
     */
    public static class ViewHolder {
        public ImageView mImageView1;
    }


    //释放bitmap以及listview里面的bitmap
    public void recyleBitmaps(){
        if(bitmapList!=null){
            // Null entries and already recycled bitmaps are skipped, so a second call does not
            // recycle anything twice.
            for(Bitmap mbitmap:bitmapList){
                if(mbitmap!=null&&!mbitmap.isRecycled()){
                    mbitmap.recycle();
                }
            }
        }
        // System.gc only asks the runtime to collect; it does not force a collection.
        System.gc();
    }
}
