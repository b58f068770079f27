/*
 * Builds a vehicle-picker view with four top tabs and a list of vehicle types for the selected
 * tab. A tab sets currentIndex, which picks a title from titleStr. initData then filters the
 * cached dictionary from AbConstant down to entries whose getVehtype matches that title, and
 * refills the list the adapter shares. If the dictionary or its vehicle types are not cached yet,
 * they are loaded first through DictModel and the list is filled in the success callback. Tapping
 * a row or its checkbox reports the vehicle name to the SelectListener with code 1.
 */
package com.meltenex.yljy.startNew.cityfreight.view;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.startNew.splash.DictModel;

import java.util.ArrayList;
import java.util.List;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.widget.UniversalAdapter;

public class ChooseCarView implements View.OnClickListener {

    private Context context;
    private ListView car_type_lv;
    private CarListAdapter adapter;
    /**
     * Backing list shared by reference with the adapter. It is cleared and refilled in place,
     * never replaced, so notifyDataSetChanged sees the new rows.
     */
    private List<DictBean.VehtypeBean> list = new ArrayList<>();
    private SelectListener listener;
    private View view;
    /**
     * Tab titles indexed by currentIndex (0 to 3, one per top button) and compared for equality
     * with each entry's getVehtype.
     */
    String[] titleStr={"面包车","平板车","厢货车","高栏车"};
    private int currentIndex=0;

    public ChooseCarView(Context context) {
        this.context = context;
    }

    /**
     * Call once before showing the view. initView runs before initData because initData refreshes
     * the adapter that initView creates.
     */
    public View init(SelectListener listener) {
        this.listener = listener;
        initView();
        initData();
        return view;
    }
    ImageView top_icon1,top_icon2,top_icon3,top_icon4;
    ImageView top_btn1,top_btn2,top_btn3,top_btn4;
    void  initView(){
        view = View.inflate(context, R.layout.view_choose_car, null);
        car_type_lv = view.findViewById(R.id.car_type_lv);
        adapter = new CarListAdapter(context, R.layout.item_choose_car, list);
        car_type_lv.setAdapter(adapter);
        top_icon1 = view.findViewById(R.id.top_icon1);
        top_icon2 = view.findViewById(R.id.top_icon2);
        top_icon3 = view.findViewById(R.id.top_icon3);
        top_icon4 = view.findViewById(R.id.top_icon4);
        top_btn1 = view.findViewById(R.id.top_btn1);
        // The first tab starts selected with only its icon visible, matching the initial
        // currentIndex of 0.
        top_btn1.setSelected(true);
        top_icon1.setVisibility(View.VISIBLE);
        top_icon2.setVisibility(View.INVISIBLE);
        top_icon3.setVisibility(View.INVISIBLE);
        top_icon4.setVisibility(View.INVISIBLE);
        top_btn2 = view.findViewById(R.id.top_btn2);
        top_btn3 = view.findViewById(R.id.top_btn3);
        top_btn4 = view.findViewById(R.id.top_btn4);
        top_btn1.setOnClickListener(this);
        top_btn2.setOnClickListener(this);
        top_btn3.setOnClickListener(this);
        top_btn4.setOnClickListener(this);
    }
    void  initData(){
        // A null dictionary or a null vehicle-type list triggers a network load instead of
        // filtering the cache.
        if (AbConstant.getDict(context)==null||AbConstant.getDict(context).getVehtype()==null){

            // The context is cast to MyActivity here, so this path requires the view to be created
            // with an activity of that type. On load failure the hosting dialog is removed rather
            // than left with an empty list.
            new DictModel((MyActivity) context).loadDict("", new BaseModel.LoadListtener<String>() {
                @Override
                public void onLoadSuccess(String content) {
                    list.clear();
                    // currentIndex is read when the callback runs, so a tab switched while loading
                    // shows the newer tab's types.
                    list.addAll(getTypeDict(titleStr[currentIndex]));

                    adapter.notifyDataSetChanged();
                }
                @Override
                public void onLoadFail(int statusCode, String content) {
                    AbDialogUtil.removeDialog(context);
                }
            });
        }else{
            list.clear();
            list.addAll(getTypeDict(titleStr[currentIndex]));
            adapter.notifyDataSetChanged();
        }

    }
    private  List<DictBean.VehtypeBean> getTypeDict(String title){
        List<DictBean.VehtypeBean> selectList=new ArrayList<>();
        // Reads the dictionary again instead of taking it as a parameter, so it relies on the
        // cache being filled before it is called.
        List<DictBean.VehtypeBean>all=   AbConstant.getDict(context).getVehtype();
        if (all!=null){
            for (DictBean.VehtypeBean vehtypeBean : all) {
                // Exact string match, e.g. with currentIndex 2 only entries whose getVehtype
                // equals titleStr[2] are kept, in dictionary order.
                if (vehtypeBean.getVehtype().equals(title)){
                    selectList.add(vehtypeBean);
                }
            }
        }
        Log.i("ChooseCarView", "getTypeDict: "+selectList.size());
        return  selectList;
    }

    @Override
    public void onClick(View v) {
        // Each case clears the other three selections and icons before calling initData, so only
        // one tab is selected and has a visible icon at a time.
        switch (v.getId()) {
            case R.id.top_btn1:
                currentIndex=0;
                top_btn1.setSelected(true);
                top_btn2.setSelected(false);
                top_btn3.setSelected(false);
                top_btn4.setSelected(false);
                top_icon1.setVisibility(View.VISIBLE);
                top_icon2.setVisibility(View.INVISIBLE);
                top_icon3.setVisibility(View.INVISIBLE);
                top_icon4.setVisibility(View.INVISIBLE);
                initData();
                break;
            case R.id.top_btn2:
                top_btn1.setSelected(false);
                top_btn2.setSelected(true);
                top_btn3.setSelected(false);
                top_btn4.setSelected(false);
                top_icon1.setVisibility(View.INVISIBLE);
                top_icon2.setVisibility(View.VISIBLE);
                top_icon3.setVisibility(View.INVISIBLE);
                top_icon4.setVisibility(View.INVISIBLE);
                currentIndex=1;
                initData();
                break;
            case R.id.top_btn3:
                top_btn1.setSelected(false);
                top_btn2.setSelected(false);
                top_btn3.setSelected(true);
                top_btn4.setSelected(false);
                top_icon1.setVisibility(View.INVISIBLE);
                top_icon2.setVisibility(View.INVISIBLE);
                top_icon3.setVisibility(View.VISIBLE);
                top_icon4.setVisibility(View.INVISIBLE);

                currentIndex=2;
                initData();
                break;
            case R.id.top_btn4:
                top_btn1.setSelected(false);
                top_btn2.setSelected(false);
                top_btn3.setSelected(false);
                top_btn4.setSelected(true);
                top_icon1.setVisibility(View.INVISIBLE);
                top_icon2.setVisibility(View.INVISIBLE);
                top_icon3.setVisibility(View.INVISIBLE);
                top_icon4.setVisibility(View.VISIBLE);
                currentIndex=3;
                initData();
                break;

        }

    }

    /**
     * Binds one vehicle type per row. Click listeners are set again on every bind, so a recycled
     * row reports the bean it currently shows.
     */
    private class CarListAdapter extends UniversalAdapter<DictBean.VehtypeBean> {

        public CarListAdapter(Context context, int layoutId, List<DictBean.VehtypeBean> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, final DictBean.VehtypeBean bean) {
            holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("ChooseCarView", "onItemClick: ");
                    // The checked background is set on the tapped row only; other rows are not
                    // reset here.
                    holder.getView(R.id.car_type_checkbox).setBackgroundResource(R.mipmap.car_type_check);
                    listener.onSelect(1, bean.getName());
                }
            });
            holder.getView(R.id.car_type_checkbox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getView(R.id.car_type_checkbox).setBackgroundResource(R.mipmap.car_type_check);
                    listener.onSelect(1, bean.getName());
                }
            });

            // Each text view is shown or hidden by whether a bean string is empty; empty means
            // GONE, so the row collapses instead of leaving blank space.
            if (!bean.getName().equals("")) {
                holder.setText(R.id.car_name, bean.getName());
                holder.getView(R.id.car_name).setVisibility(View.VISIBLE);
            }
            else {
                holder.getView(R.id.car_name).setVisibility(View.GONE);
            }
            if (!bean.getLine1().equals("")) {
                holder.getView(R.id.car_weight).setVisibility(View.VISIBLE);
                // The line text passes through changeStr and is rendered as HTML, so markup in the
                // dictionary string becomes styling.
                holder.getTextView(R.id.car_weight).setText(Html.fromHtml(changeStr(bean.getLine())));
            }
            else {
                holder.getView(R.id.car_weight).setVisibility(View.GONE);
            }
            if (!bean.getLine2().equals("")){
                holder.getView(R.id.car_length).setVisibility(View.VISIBLE);
                holder.setText(R.id.car_length, bean.getLine1());
            }
            else {
                holder.getView(R.id.car_length).setVisibility(View.GONE);
            }
            //价格
            holder.getTextView(R.id.qibu_money).setText(Html.fromHtml(bean.getPrice()));
            holder.setText(R.id.textView21, bean.getLine2());
        }

    }

    /**
     * Inserts a closing font tag after each 起步含 marker, then drops one trailing </font>. E.g.
     * "A起步含B</font>" becomes "A起步含</font>B</font>" and then "A起步含</font>B"; without a marker,
     * "AB</font>" simply becomes "AB".
     */
    private String changeStr(String sorce){

        if (sorce.contains("起步含")){
            sorce = sorce.replace("起步含","起步含</font>");
        }
        if (sorce.endsWith("</font>")){
            sorce =sorce.substring(0,sorce.lastIndexOf("</font>"));
        }
        return  sorce;


    }

}
