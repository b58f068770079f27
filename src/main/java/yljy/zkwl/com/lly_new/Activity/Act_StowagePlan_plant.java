/*
 * Builds a list of vehicle entries for a loading plan and lets the user change it before passing
 * it on. The list lives in the static field datas and is shown through Adapter_Plan.
 * Swipe-to-delete and the adapter's plus and minus callbacks change that list, and each of them,
 * like onResume, calls RefreshData. Submitting hands datas to Act_StowagePlan, adding opens
 * Act_CarList, and the reply to a brand request made in initData is kept in the static nextData.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

import yljy.zkwl.com.lly_new.Adapter.Adapter_Plan;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.CarBrandBean;
import yljy.zkwl.com.lly_new.Model.CarSelectBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.Didlog_ChangeTrans;
import yljy.zkwl.com.lly_new.View.wrapContentSwipListView;

public class Act_StowagePlan_plant extends BaseActivity {


    @BindView(R.id.lv)
    wrapContentSwipListView lv;
    @BindView(R.id.tv_plus)
    TextView tv_plus;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_changeCar)
    LinearLayout ll_changeCar;//更换运载车
    @BindView(R.id.tv_changecar)
    TextView tv_changecar;


    /**
     * Static and public, so other classes can reach the same list; initView replaces it with a new
     * empty list each time this screen is set up.
     */
    public static List<CarSelectBean> datas = new ArrayList<>();

    /**
     * Stays null until the reply to request 1201 reaches getData.
     */
    public static CarBrandBean nextData = null;

    Adapter_Plan adapter;

    @Override
    protected void initView() {
        bindView(R.layout.act_stowageplan);

        // Reset before the adapter is built below, so the adapter and the listeners start from
        // this fresh list and entries from an earlier visit are dropped.
        datas = new ArrayList<>();
        //点击提交
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list stops submission with a toast; otherwise the current list object
                // is passed to Act_StowagePlan.
                if (datas.size() == 0) {
                    Toast.makeText(Act_StowagePlan_plant.this, "请添加车辆", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startAct(Act_StowagePlan.class, datas);
                }

            }
        });
        //更换运载车
        ll_changeCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap, with this activity as its context.
                Didlog_ChangeTrans changeTrans = new Didlog_ChangeTrans(Act_StowagePlan_plant.this);
                changeTrans.show();

            }
        });

        //设置侧滑删除
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // The menu holds a single delete item, so the index argument in the click listener
                // below is always 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // 设置背景
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));


                // 字体颜色
                deleteItem.setTitleColor(Color.WHITE);
                // 宽度
                deleteItem.setWidth(360);
                // 标题
                deleteItem.setTitle("删除");
                // 设置字体大小
                deleteItem.setTitleSize(18);

                // 添加到菜单
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is the row's index in datas, so removing at that index and refreshing
                // keeps list and rows in step; with rows a, b, c, swiping b removes index 1 and
                // leaves a, c.
                datas.remove(position);
                adapter.RefreshData(datas);
                // Returning false lets the library close the swipe menu after the click.
                return false;
            }
        });

        adapter = new Adapter_Plan(getApplicationContext(), datas, R.layout.item_carplan);
        lv.setAdapter(adapter);

        //监听计数
        adapter.setOnCountChangeListener(new Adapter_Plan.OnCountChangeListener() {
            @Override
            public void onPlus(int position) {
                // Each callback changes num on the item at position in place, then redraws; a row
                // showing 2 becomes 3 after onPlus and returns to 2 after onSubtract.
                datas.get(position).setNum(datas.get(position).getNum() + 1);
                adapter.RefreshData(datas);
            }

            @Override
            public void onSubtract(int position) {
                datas.get(position).setNum(datas.get(position).getNum() - 1);
                adapter.RefreshData(datas);
            }
        });

        //添加车辆
        tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(Act_CarList.class);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to this screen, so changes made to datas while another screen
        // such as Act_CarList was in front appear in the list.
        adapter.RefreshData(datas);
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).getNum();
        }

    }

    @Override
    protected void initData() {

        // The request asks for the list operation on the brand model; the reply is parsed as
        // CarBrandBean, and code 1201 is what getData checks to recognise it.
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("oper", "list");
        map.put("model", "RequestBrand");
        sendHttp(1201, "api/appdo/", map, CarBrandBean.class);

    }

    @Override
    public void getData(int requestCode, Object data) {
        // super runs first so the base class still sees every reply; only code 1201 is cast to
        // CarBrandBean here, and any other code leaves nextData unchanged.
        super.getData(requestCode, data);

        if (requestCode == 1201) {
            nextData = (CarBrandBean) data;
        }

    }
}
