/*
 * Lists picture folders. Each row shows the folder's first file as a thumbnail, its name without a
 * leading slash, its picture count with the "张" suffix, and a picked icon when the folder's dir
 * matches the current folder.
 */
package com.meltenex.yljy.utilAct.pictureSelect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utilAct.pictureSelect.common.SimpleImageLoader;
import com.meltenex.yljy.utilAct.pictureSelect.common.StringUtils;
import com.meltenex.yljy.utilAct.pictureSelect.work.Folder;

import java.util.List;

public class SelectPictureFolderAdapter extends HwBaseAdapter<Folder> {

    public class ViewHolder {
        public ImageView mItemImageView;
        public TextView mTitleTextView;
        public TextView mSub1TextView;
        public ImageView mStatusImageView;
    }

    /**
     * Compared against Folder.dir, not Folder.name, when choosing the status icon.
     */
    private String mCurrentFolder;

    public SelectPictureFolderAdapter(Context context, List<Folder> folders) {
        super(context, folders);
    }

    public void setCurrentFolder(String folder) {
        mCurrentFolder = folder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = createViewFromResource(R.layout.list_item_select_picture_folder);
            holder = new ViewHolder();
            holder.mItemImageView = (ImageView)convertView.findViewById(R.id.item_image);
            holder.mTitleTextView = (TextView)convertView.findViewById(R.id.title_text);
            holder.mSub1TextView = (TextView)convertView.findViewById(R.id.sub1_text);
            holder.mStatusImageView = (ImageView)convertView.findViewById(R.id.status_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Folder folder = getItem(position);

        // Reset to the placeholder first so a recycled row does not keep the previous folder's
        // picture if the loader sets nothing.
        holder.mItemImageView.setImageResource(R.drawable.image_no);
        SimpleImageLoader.displayImage(folder.firstFilePath, holder.mItemImageView);

        String nametext = folder.name;
        // Drops one leading slash: "/DCIM" shows as "DCIM". Null or empty names are shown as they
        // are.
        if (nametext != null && !"".equals(nametext)) {
            if (nametext.charAt(0) == '/')
                nametext = nametext.substring(1);
        }
        holder.mTitleTextView.setText(nametext);
        holder.mSub1TextView.setText(folder.count + "张");

        // Each row's icon is chosen again on every bind, so a recycled row cannot keep a stale
        // picked state.
        if (StringUtils.equals(mCurrentFolder, folder.dir)) {
            holder.mStatusImageView.setImageResource(R.drawable.pictures_selected);
        } else {
            holder.mStatusImageView.setImageResource(R.drawable.picture_unselected);
        }


        return convertView;
    }
}
