/*
 * A generic base for RecyclerView adapters: subclasses give the row layout through getFootViewId
 * and fill each row in bindView with the list element at that position. BsseViewHolder caches
 * child views by id, so each lookup runs findViewById once per holder, and its setters return the
 * holder so calls can be chained.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名称：封装RecycleView的基类，对所有的adapter进行封装
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewAdapter.BsseViewHolder> {
    public Context mContext;
    /**
     * Held by reference, not copied. Edits to the caller's list show after a notify call, and a
     * null list counts as zero rows.
     */
    public List<T> mList;

    public BaseRecycleViewAdapter(Context mContext, List<T> mlist) {
        this.mContext = mContext;
        this.mList = mlist;
    }

    @Override
    public BsseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, whatever the view type. Passing the parent with
        // attachToRoot false gives the row its layout params without adding it.
        return new BsseViewHolder(LayoutInflater.from(mContext).inflate(getFootViewId(), parent, false));
    }


    @Override
    public void onBindViewHolder(BsseViewHolder holder, int position) {
        Log.i("onBindViewHolder", "onBindViewHolder: ");
        // The position is always below getItemCount, so mList is non-null here.
        bindView(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Called for each bind with the row's element, which subclasses use to fill the views through
     * the holder.
     */
    protected abstract void bindView(BsseViewHolder holder, int position, T data);

    protected abstract int getFootViewId();

    public static class BsseViewHolder extends RecyclerView.ViewHolder {
        /**
         * A cache from view id to view. A lookup that found nothing is stored as null, so it is
         * searched again next time.
         */
        private Map<Integer, View> map = new HashMap<>();
        private View itemView;
        public BsseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
        /**
         * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
         */
        public TextView getTextView(int resID) {
            TextView textView = (TextView) map.get(resID);
            if (textView == null) {
                textView = (TextView) itemView.findViewById(resID);
                map.put(Integer.valueOf(resID), textView);
            }
            return textView;
        }
        public ImageView getImageView(int resID) {
            ImageView imageView = (ImageView) map.get(Integer.valueOf(resID));
            if (imageView == null) {
                imageView = (ImageView) itemView.findViewById(resID);
                map.put(Integer.valueOf(resID), imageView);
            }
            return imageView;
        }

        public View getView(int viewId) {
            View v = map.get(viewId);
            if (v == null) {
                v = itemView.findViewById(viewId);
                map.put(viewId, v);
            }
            return v;
        }
        public View getConvertView() {
            return this.itemView;
        }
        public BsseViewHolder setText(int viewId, String content) {
            TextView v = (TextView) getView(viewId);
            v.setText(content);
            return this;
        }
        public BsseViewHolder setText(int viewId, CharSequence content) {
            TextView v = (TextView) getView(viewId);
            v.setText(content);
            return this;
        }
        /**
         * The int goes straight to setTextColor as a colour value, so pass a resolved colour, not
         * a colour resource id.
         */
        public BsseViewHolder setTextColor(int viewId, int id) {
            TextView v = (TextView) getView(viewId);
            v.setTextColor(id);
            return this;
        }
        /**
         * res is a drawable resource id, passed to setImageResource.
         */
        public BsseViewHolder setImageRes(int viewId, int res) {
            ImageView view = (ImageView) getView(viewId);
            view.setImageResource(res);
            return this;
        }
        public BsseViewHolder setCheckBox(int viewId, boolean isCheck) {
            CheckBox view = (CheckBox) getView(viewId);
            view.setChecked(isCheck);
            return this;
        }
    }

}
