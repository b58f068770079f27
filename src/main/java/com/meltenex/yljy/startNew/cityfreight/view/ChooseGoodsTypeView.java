/*
 * Builds a wheel picker for choosing a goods type from one dictionary category. init stores the
 * listener and category, then initData collects the non-empty dictcode values from
 * AppUtils.getDicList. initView then inflates the layout and loads those labels into a cycling
 * CycleWheelView. The confirm button reports the highlighted label with code 3, and cancel reports
 * an empty string with the same code.
 */
package com.meltenex.yljy.startNew.cityfreight.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;

public class ChooseGoodsTypeView implements View.OnClickListener {

    private Context context;
    private TextView btn_ok, btn_cancle;
    private SelectListener listener;
    private View view;
    CycleWheelView choose_goods_picker;
    List<String> list;

    public ChooseGoodsTypeView(Context context) {
        this.context = context;
    }

    public View init(SelectListener listener, String type) {
        this.listener = listener;
        // type must be set before initData, and initData must run before initView, because the
        // picker labels are taken from list while the view is built.
        this.type = type;
        initData();
        initView();
        return view;
    }

    void initView() {
        view = View.inflate(context, R.layout.view_choose_goods_type, null);
        btn_ok = view.findViewById(R.id.btn_ok);
        btn_cancle = view.findViewById(R.id.btn_cancle);
        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        choose_goods_picker = initPicker(R.id.choose_goods_picker, list);
        choose_goods_picker.setCycleEnable(true);
    }

    List initData() {
        list = new ArrayList<>();
        List<DictEntity> dicList = AppUtils.getDicList(context, type);
        Log.i("DictEntity", "dicList: " + dicList.size());
        for (DictEntity dic :
                dicList) {
            Log.i("DictEntity", "initData: " + dic.getDictcode());
            // Entries with an empty or null dictcode are skipped, so the picker can hold fewer
            // labels than the dictionary has entries.
            if (!TextUtils.isEmpty(dic.getDictcode())) {
                list.add(dic.getDictcode());
            }
        }
        Log.i("DictEntity", "list: " + list.size());
        return list;
    }

    private CycleWheelView initPicker(int resId, List<String> list) {
        CycleWheelView picker = view.findViewById(resId);
        picker.setLabels(list);
        // Starts on the first label. If CycleWheelView rejects the wheel size, the exception is
        // only printed and the styling below still runs.
        picker.setSelection(0);
        try {
            picker.setWheelSize(5);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        // 设置透明度渐变
        picker.setAlphaGradual(0.6f);
        // 设置分割线
        picker.setDivider(Color.parseColor("#999999"), 2);
        // 设置是否为实心，即边框和中间是否填充同一种颜色
        picker.setSolid(-1, -1);
        // 标签字体颜色
        picker.setLabelColor(Color.parseColor("#999999"));
        // 标签选中的字体颜色
        picker.setLabelSelectColor(Color.parseColor("#000000"));
        return picker;

    }


    String type;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Neither button dismisses anything here; closing is left to the listener, which
                // can tell cancel from confirm by the empty string.
                listener.onSelect(3, choose_goods_picker.getSelectLabel());
                Log.i("ChooseGoodsTypeView", "onClick: " + choose_goods_picker.getSelection());
                break;
            case R.id.btn_cancle:
                listener.onSelect(3, "");
                break;
        }
    }

}
