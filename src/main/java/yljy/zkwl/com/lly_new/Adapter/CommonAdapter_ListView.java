package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ListView adapter the screens' list adapters extend: CommonAdapter inflates one layout per
 * row and hands the row's ViewHolder and item to convert; ViewHolder finds a row's views once.
 */
public class CommonAdapter_ListView {

    public abstract static class CommonAdapter<T> extends BaseAdapter {
        protected Context mContext;
        protected List<T> mDatas;
        protected LayoutInflater mInflater;
        private final int layoutId;

        public CommonAdapter(Context context, List<T> datas, int layoutId) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
            this.mDatas = datas == null ? new ArrayList<T>() : datas;
            this.layoutId = layoutId;
        }

        /** Shows the given list instead. */
        public void RefreshData(List<T> datas) {
            this.mDatas = datas == null ? new ArrayList<T>() : datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public T getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
            convert(holder, getItem(position), position);
            return holder.getConvertView();
        }

        public abstract void convert(ViewHolder holder, T item, int position);
    }

    public static class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        private final View mConvertView;
        public int position;

        private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            this.position = position;
            mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            mConvertView.setTag(this);
        }

        public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
            if (convertView == null) {
                return new ViewHolder(context, parent, layoutId, position);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }

        public View getConvertView() {
            return mConvertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int viewId, String text) {
            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }
    }
}
