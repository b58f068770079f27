/*
 * Lists the car models of the brand passed in the BRAND extra and lets the user add one to the
 * shared stowage list. initData requests the models, and getData replaces datas and refreshes the
 * adapter. A tap on a row builds a CarSelectBean from that row plus the ICON extra and appends it
 * to Act_StowagePlan_plant.datas, unless a car with the same id is already there. The add-new row
 * opens Act_AddnewCar with both extras forwarded.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.Adapter.Adapter_CarSelect;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.CarSelectBean;
import yljy.zkwl.com.lly_new.Model.CarTypeBean;
import yljy.zkwl.com.lly_new.R;

public class Act_SelectCar extends BaseActivity {
    ListView lv;
    LinearLayout ll_addnewcar;
    Adapter_CarSelect adapter;
    /**
     * Starts empty and is replaced by each reply, so the position a tap reports indexes the same
     * list the adapter shows.
     */
    CarTypeBean datas = new CarTypeBean();
    /**
     * Request type for the model list; getData does not check it.
     */
    final int getCarBrand = 1002;
    /**
     * Set in initView so that other screens can reach this activity.
     */
    public static Act_SelectCar instance;

    @Override
    protected void initView() {
        bindView(R.layout.act_selectcar);
        instance = this;
        adapter = new Adapter_CarSelect(getApplicationContext(), datas.getObjs(), R.layout.item_carband);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the car list screen first, whether or not the car ends up added.
                Act_CarList.instance.finish();
                boolean go = true;
                // Scans the whole shared list; any matching id blocks the add.
                for (int i = 0; i < Act_StowagePlan_plant.datas.size(); i++) {
                    if (datas.getObjs().get(position).getId().equals(Act_StowagePlan_plant.datas.get(i).getId()))
                        go = false;
                }
                if (go) {
                    CarSelectBean carSelectBean = new CarSelectBean();
                    carSelectBean.setId(datas.getObjs().get(position).getId());
                    carSelectBean.setName(datas.getObjs().get(position).getName());
                    carSelectBean.setBrand(datas.getObjs().get(position).getBrand2());
                    carSelectBean.setIcon(getIntent().getStringExtra("ICON"));
                    // Numeric sizes are stored as strings through string concatenation.
                    carSelectBean.setLongth(datas.getObjs().get(position).getLongth() + "");
                    carSelectBean.setWidth(datas.getObjs().get(position).getWidth() + "");
                    carSelectBean.setHeight(datas.getObjs().get(position).getHeight() + "");
                    carSelectBean.setWheelBase(datas.getObjs().get(position).getWheelBase() + "");
                    carSelectBean.setLevel(datas.getObjs().get(position).getLevel() + "");
                    Act_StowagePlan_plant.datas.add(carSelectBean);
                } else {
                    Toast.makeText(Act_SelectCar.this, "已添加该车辆", Toast.LENGTH_SHORT).show();
                }
                // Closes this screen in both cases.
                FinishAct(view);

            }
        });
        ll_addnewcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go = new Intent(getApplicationContext(), Act_AddnewCar.class);
                go.putExtra("ICON", getIntent().getStringExtra("ICON"));
                go.putExtra("BRAND", getIntent().getStringExtra("BRAND"));
                startActivity(go);
            }
        });
    }

    @Override
    protected void initData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("oper", "list");
        map.put("model", "RequestCarInfo");
        map.put("brand3", getIntent().getStringExtra("BRAND"));
        sendHttp(getCarBrand, "api/appdo/", map, CarTypeBean.class);
    }

    @Override
    public void getData(int requestType, Object data) {
        // Every reply is treated as the model list.
        super.getData(requestType, data);
        datas = (CarTypeBean) data;
        adapter.RefreshData(datas.getObjs());
    }
}
