/*
 * Shows a grid of photos attached to a bill detail, plus a trailing empty slot for adding another
 * photo while fewer than ten exist. Each photo loads from the address built by URL.appendImgUrl
 * into a 200 by 200 thumbnail, and each photo cell shows a delete mark. Taps are passed by
 * position to an OnItemClickListener, which must be set through setOnItemClickListener before any
 * tap.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import yljy.zkwl.com.lly_new.Model.BillDetailBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.AbImageUtil;

public class Adapter_HDPhoto extends BaseAdapter {

    Context context;
    List<BillDetailBean.ObjBean.PodImgBean> imgs;

    /**
     * Every callback receives a cell position: addImg comes from the trailing slot, while
     * showBigImg and delectImg come from photo cells.
     */
    public interface OnItemClickListener {
        void addImg(int position);

        void showBigImg(int position);//展示大图

        void delectImg(int position);//删除图片
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public Adapter_HDPhoto(Context context, List<BillDetailBean.ObjBean.PodImgBean> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // With 3 photos the count is 4, and position 3 is the add slot. At 10 or more photos no
        // slot is added, and the count equals the list size.
        if (10 > imgs.size()) {
            return imgs.size() + 1;
        } else {
            return imgs.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int p, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call, so each cell starts from the layout's default
        // visibilities before the branches below change them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hd, null);
        TextView tv_tips = (TextView) view.findViewById(R.id.iv_tips);
        final ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        final ImageView iv_delect = (ImageView) view.findViewById(R.id.iv_delect);
        final int position = p;
        tv_tips.setText("该图片模糊\n请重新选择");
        // Positions below the list size hold a photo; the single position past it is the add slot.
        if (imgs.size() > position) {
            if (imgs.get(position).getPhoto().startsWith("/media/")) {
                // Picasso decodes in RGB_565, center-crops to 200 by 200, and neither reads nor
                // writes its memory cache.
                Picasso.with(context).
                        load(URL.appendImgUrl(imgs.get(position).getPhoto())).
                        config(Bitmap.Config.RGB_565).
                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                        resize(200, 200).
                        centerCrop().
                        into(iv_img);
                iv_delect.setVisibility(View.VISIBLE);
            } else {
                // For paths that do not start with /media/, the blur warning text is shown only
                // when the photo's isIsblur flag is true.
                if (imgs.get(position).isIsblur()) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
                Picasso.with(context).
                        load(URL.appendImgUrl(imgs.get(position).getPhoto())).
                        config(Bitmap.Config.RGB_565).
                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                        resize(200, 200).
                        centerCrop().
                        into(iv_img);
                AbImageUtil.showImg(imgs.get(position).getPhoto(), iv_img);
                iv_delect.setVisibility(View.VISIBLE);
            }

        } else {
            // The add slot hides the delete mark, leaving only the empty image to tap.
            iv_delect.setVisibility(View.GONE);
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position equals the size only in the add slot, so addImg receives the index of
                // the last photo, for example 2 with 3 photos, or -1 when the list is empty. With
                // 10 or more photos no cell reaches this branch.
                if (position == imgs.size()) {
                    listener.addImg(position - 1);
                } else {
                    listener.showBigImg(position);
                }
            }
        });
        iv_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cell's own position; in the add slot this listener is still attached,
                // but its mark is hidden.
                listener.delectImg(position);
            }
        });
        return view;
    }
}
