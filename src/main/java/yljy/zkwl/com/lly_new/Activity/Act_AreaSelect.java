package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.Adapter_AreaSelect;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.AreaBean;
import yljy.zkwl.com.lly_new.R;

/** Chooses a province for the car-resource search; answers result 100 with "areastr". */
public class Act_AreaSelect extends BaseActivity {
    static final String[] PROVINCES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏", "浙江", "安徽",
            "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃",
            "青海", "宁夏", "新疆"};
    List<AreaBean> areas = new ArrayList<>();

    @Override
    protected void initView() {
        bindView(R.layout.act_areaselect);
        setTitle("选择地区");
    }

    @Override
    protected void initData() {
        for (String name : PROVINCES) {
            AreaBean area = new AreaBean();
            area.setName(name);
            areas.add(area);
        }
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(new Adapter_AreaSelect(getApplicationContext(), areas, R.layout.item_area));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(100, new Intent().putExtra("areastr", areas.get(position).getName()));
                finish();
            }
        });
    }
}
