/*
 * Builds a grid of vehicle types for a multi-select picker and reports the picked codes through a
 * SelectListener. init must run first: it stores the listener, inflates the layout and wires the
 * adapter. It then fills list with the cached dictionary entries whose dicttype is "0", loading
 * the dictionary through DictModel when the cache is empty. Tapping a cell toggles its dictcode in
 * selctList, and the confirm button sends that selection as a String array with id 0.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.widget.UniversalAdapter;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.startNew.splash.DictModel;

import java.util.ArrayList;
import java.util.List;

public class CarTypeView {

    private View view;
    private Context context;
    private SelectListener listener;

    public CarTypeView(Context context) {
        this.context = context;
    }

    /**
     * Returns the inflated root. initView must run before initData, because initData calls
     * notifyDataSetChanged on the adapter that initView creates.
     */
    public View init(SelectListener listener) {
        this.listener = listener;
        initView();
        initData();
        return view;
    }


    GridView car_type_gv;
    TextView button1;

    void initView() {
        view = View.inflate(context, R.layout.view_car_type, null);
        car_type_gv = view.findViewById(R.id.car_type_gv);
        adapter = new MyAdapter(context, R.layout.item_cat_type, list);
        car_type_gv.setAdapter(adapter);

        button1 = view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array holds codes in the order they were picked; with nothing picked,
                // onSelect still runs with a zero-length array.
                listener.onSelect(0, selctList.toArray(new String[selctList.size()]));
            }
        });
    }


    List<DictBean.ObjsBean> list = new ArrayList<>();

    MyAdapter adapter;

    void initData() {
        if (AbConstant.getDict(context) != null && AbConstant.getDict(context).getObjs() != null) {
            list.clear();
            list.addAll(getTypeDict("0"));
            adapter.notifyDataSetChanged();
        } else {
            // The cast requires the Context to be a MyActivity. getTypeDict reads
            // AbConstant.getDict, not the bean parsed here, so the grid fills only if that cache
            // is set by the time this callback runs.
            DictModel dictDnl = new DictModel((MyActivity) context);
            dictDnl.loadDict("", new BaseModel.LoadListtener<String>() {
                @Override
                public void onLoadSuccess(String content) {
                    DictBean bean = new Gson().fromJson(content, DictBean.class);
                    if (bean != null && bean.getObjs() != null) {
                        list.clear();
                        list.addAll(getTypeDict("0"));
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onLoadFail(int statusCode, String error) {
                    // A failed load only removes any dialog shown for the context, and the grid
                    // stays empty.
                    AbDialogUtil.removeDialog(context);
                }
            });
        }
    }

    /**
     * Returns a new list of the cached entries whose dicttype equals title, in cache order; it is
     * empty when the cache holds no objs.
     */
    private List<DictBean.ObjsBean> getTypeDict(String title) {
        List<DictBean.ObjsBean> selectList = new ArrayList<>();
        List<DictBean.ObjsBean> all = AbConstant.getDict(context).getObjs();
        if (all != null) {
            for (DictBean.ObjsBean bean : all) {
                if (bean.getDicttype().equals(title)) {
                    selectList.add(bean);
                }
            }
        }
        return selectList;
    }

    /***
     * 数据选择
     */
    private List<String> selctList = new ArrayList<>();


    class MyAdapter extends UniversalAdapter<DictBean.ObjsBean> {

        public MyAdapter(Context context, int layoutId, List<DictBean.ObjsBean> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(final int position, final ViewHolder holder, DictBean.ObjsBean objsBean) {
            // Cells show the dictcode itself, and selctList stores those codes, so two entries
            // with the same code share one selected state.
            holder.setText(R.id.item_text, objsBean.getDictcode());
            // Colours are set on every bind, not only on click, so recycled cells show the right
            // state after scrolling.
            if (selctList.contains(objsBean.getDictcode())) {
                holder.getTextView(R.id.item_text).setBackgroundResource(R.drawable.shape_bill_state);
                holder.getTextView(R.id.item_text).setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.getTextView(R.id.item_text).setBackgroundResource(R.drawable.shape_bill_state_normal);
                holder.getTextView(R.id.item_text).setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.getTextView(R.id.item_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selctList.contains(list.get(position).getDictcode())) {
                        //已经有选中的
                        holder.getTextView(R.id.item_text).setBackgroundResource(R.drawable.shape_bill_state_normal);
                        holder.getTextView(R.id.item_text).setTextColor(context.getResources().getColor(R.color.black));
                        // remove(Object) takes out one matching string. add runs only when the
                        // code is absent, so each code appears at most once.
                        selctList.remove(list.get(position).getDictcode());
                    } else {
                        //添加选中的
                        holder.getTextView(R.id.item_text).setBackgroundResource(R.drawable.shape_bill_state);
                        holder.getTextView(R.id.item_text).setTextColor(context.getResources().getColor(R.color.white));
                        selctList.add(list.get(position).getDictcode());
                    }
                }
            });
        }
    }

}
