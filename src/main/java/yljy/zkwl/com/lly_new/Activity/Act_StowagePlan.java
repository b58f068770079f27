package yljy.zkwl.com.lly_new.Activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.CarSelectBean;
import yljy.zkwl.com.lly_new.R;

/** The stowage plan of the cars chosen in Act_StowagePlan_plant: each model with its size and count. */
public class Act_StowagePlan extends BaseActivity {
    @Override
    protected void initView() {
        bindView(R.layout.act_stowageplan_result);
        setTitle("配载方案");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        List<String> rows = new ArrayList<>();
        for (CarSelectBean car : (List<CarSelectBean>) getIntentObject()) {
            rows.add(car.getBrand() + " " + car.getName() + "  " + car.getLongth() + "*" + car.getWidth() + "*" + car.getHeight()
                    + "  x" + (car.isRandomNum() ? "自动计算" : String.valueOf(car.getNum())));
        }
        ((ListView) findViewById(R.id.lv)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
