/*
 * Shows car brands in an alphabetical list with sticky headers and a letter side bar, and a
 * right-hand drawer listing the chosen brand's factories and models. The brand data comes from a
 * previous screen's static nextData when present, otherwise from an HTTP request whose reply
 * arrives in getData. Tapping a brand fills datas_car with factory header rows (type 0) and model
 * rows (type 1) and opens the drawer. Tapping a model row or the add-new row starts another
 * activity with the stored logo address and a brand name. The field data is replaced when new
 * results arrive, and the listeners read it on every event.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dlong.rep.dlsidebar.DLSideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import yljy.zkwl.com.lly_new.Adapter.Adapter_DLCar;
import yljy.zkwl.com.lly_new.Adapter.StickyCarAdapter;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.CarBrand;
import yljy.zkwl.com.lly_new.Model.CarBrandBean;
import yljy.zkwl.com.lly_new.R;

public class Act_CarList extends BaseActivity {
    /**
     * Static reference to the latest created instance, assigned in initView.
     */
    public static Act_CarList instance;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.shlv)
    StickyListHeadersListView shlv;
    @BindView(R.id.sb)
    DLSideBar sb;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ll_addnewcar)
    LinearLayout ll_addnewcar;
    CarBrandBean data = new CarBrandBean();
    StickyCarAdapter adapter_car;
    List<CarBrand> datas_car = new ArrayList<>();
    Adapter_DLCar adapter_dl;
    String icon;
    /**
     * Request code that links the sendHttp call in initData to the matching branch in getData.
     */
    final int getCarBrand = 1001;

    @Override
    protected void initView() {
        // Must run before any bound field is used; drawer, shlv, sb, lv and ll_addnewcar are null
        // until the layout is bound.
        bindView(R.layout.act_carlist);
        instance = this;
        // Locked closed so a swipe cannot open the drawer; it opens only through openDrawer when a
        // brand is tapped.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the user can swipe it shut; onDrawerClosed locks it
                // again.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        adapter_car = new StickyCarAdapter(getApplicationContext(), data.getObjs());
        shlv.setAdapter(adapter_car);// 为sticky listview加入适配器
        sb.setOnTouchingLetterChangedListener(new DLSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Linear scan for the first brand whose pinyin begins with the touched letter;
                // touching "B" scrolls to the first index whose Brand1Py starts with "B", and a
                // letter with no brands does nothing.
                for (int i = 0; i < data.getObjs().size(); i++) {
                    if (data.getObjs().get(i).getBrand1Py().substring(0, 1).equals(s)) {
                        shlv.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        });
        adapter_dl = new Adapter_DLCar(getApplicationContext(), datas_car);
        lv.setAdapter(adapter_dl);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 0 rows are factory headers and ignore taps; only model rows open the car
                // selection with the current logo and the model name.
                if (datas_car.get(position).getType()==0){
                    return;
                }else{
                    Intent intent = new Intent(getApplicationContext(), Act_SelectCar.class);
                    intent.putExtra("ICON",icon);
                    intent.putExtra("BRAND",datas_car.get(position).getBrand());
                    startActivity(intent);
                }
            }
        });
        shlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The logo address is kept in icon so the drawer's later clicks can pass it on.
                icon = "http://cdn.example/static/logo_pic/" + data.getObjs().get(position).getLogo();
                drawer.openDrawer(Gravity.RIGHT);
                // Cleared in place rather than replaced because adapter_dl was built on this same
                // list object.
                datas_car.clear();
                // Flattens factories into one list: each factory adds a header row named by
                // brand2, followed by one row per item whose brand3 is parsed from the item's JSON
                // string. A brand with two factories holding three and one items yields six rows:
                // H, M, M, M, H, M.
                for (int i = 0; i < data.getObjs().get(position).getFactories().size(); i++) {
                    CarBrand temp = new CarBrand();
                    temp.setType(0);
                    temp.setBrand(data.getObjs().get(position).getFactories().get(i).getBrand2());
                    datas_car.add(temp);
                    for (int j = 0; j < data.getObjs().get(position).getFactories().get(i).getFactoryItems().size(); j++) {
                        CarBrand temp_item = new CarBrand();
                        temp_item.setType(1);
                        temp_item.setBrand(
                                JSON.parseObject(
                                        data.getObjs().get(position).getFactories().get(i).getFactoryItems().get(j))
                                        .getString("brand3"));
                        datas_car.add(temp_item);
                    }
                }
                adapter_dl.RefreshData(datas_car);
            }
        });
        ll_addnewcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Act_AddnewCar.class);
                intent.putExtra("ICON", icon);
                // Row 0 is the first factory header of the selected brand, so its name is what is
                // passed as BRAND.
                intent.putExtra("BRAND", datas_car.get(0).getBrand());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Reuses brand data that Act_StowagePlan_plant left in its static nextData and skips the
        // network request; otherwise it asks the API for the brand list, and the reply is handled
        // in getData.
        if (Act_StowagePlan_plant.nextData == null) {
            Map<Object, Object> map = new HashMap<>();
            map.put("oper", "list");
            map.put("model", "RequestBrand");
            sendHttp(getCarBrand, "api/appdo/", map, CarBrandBean.class);
        } else {
            data = Act_StowagePlan_plant.nextData;
            adapter_car.RefreshData(data.getObjs());
        }
    }

    public void goSearch(View v) {
        startAct(Act_CarSearch.class);
    }

    @Override
    public void getData(int REQCODE, Object returnData) {
        // Calls the base handler first; only the brand-list code is handled here, and any other
        // code falls through with no effect.
        super.getData(REQCODE, returnData);
        switch (REQCODE) {
            case getCarBrand:
                // Replacing data also changes what the side bar and the brand click listener read,
                // because both look up data.getObjs() on each event.
                data = (CarBrandBean) returnData;
                adapter_car.RefreshData(data.getObjs());
                break;
        }

    }
}
