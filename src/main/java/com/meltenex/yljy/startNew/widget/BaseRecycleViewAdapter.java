/*
 * Provides a generic RecyclerView adapter base in which a subclass supplies one row layout id and
 * a bindView callback. onCreateViewHolder inflates that layout into a BsseViewHolder for every
 * view type. onBindViewHolder hands bindView the holder, the position and the list element at that
 * position. The holder caches child views by id, so repeated lookups while rebinding skip
 * findViewById, and its setters return the holder so calls can be chained.
 */
package com.meltenex.yljy.startNew.widget;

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

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewAdapter.BsseViewHolder> {


    /**
     * Held by reference rather than copied, so changes the caller makes to the list show up in
     * getItemCount and binding; a null list means zero rows.
     */
    public List<T> mList;
    public Context mContext;


    public BaseRecycleViewAdapter(Context context, List<T> datas) {
        mContext = context;
        mList = datas;
    }

    @Override
    public BsseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share the layout from getFootViewId; attachToRoot is
        // false because RecyclerView attaches the row itself, while parent still supplies the
        // layout params.
        BsseViewHolder holder = new BsseViewHolder(LayoutInflater.from(mContext).inflate(getFootViewId(), parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(BsseViewHolder holder, int position) {
        Log.i("onBindViewHolder", "onBindViewHolder: ");
        // Never reached with a null list, since getItemCount then reports zero rows.
        bindView(holder, position, mList.get(position));

    }

    protected abstract int getFootViewId();

    protected abstract void bindView(BsseViewHolder holder, int position, T item);

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class BsseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lookup cache shared by getTextView, getImageView and getView; an id that findViewById
         * fails to find is stored as null and looked up again on the next call.
         */
        private Map<Integer, View> map = new HashMap<Integer, View>();
        private View itemView;

        public BsseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public TextView getTextView(int resID) {
            // The cast applies to whatever is cached under resID, so using one id for views of
            // different types throws ClassCastException.
            TextView textView = (TextView) map.get(resID);
            if (textView == null) {
                textView = itemView.findViewById(resID);
                map.put(resID, textView);
            }
            return textView;
        }


        public ImageView getImageView(int resID) {
            ImageView imageView = (ImageView) map.get(resID);
            if (imageView == null) {
                imageView = itemView.findViewById(resID);
                map.put(resID, imageView);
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
            return itemView;
        }

        /**
         * 以下为辅助方法
         */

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
         * id goes straight to TextView.setTextColor, which takes a color value, so a color
         * resource id must be resolved to a color before it is passed here.
         */
        public BsseViewHolder setTextColor(int viewId, int id) {

            TextView v = (TextView) getView(viewId);
            v.setTextColor(id);
            return this;
        }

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
