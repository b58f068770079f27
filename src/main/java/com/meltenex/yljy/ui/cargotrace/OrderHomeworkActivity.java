package com.meltenex.yljy.ui.cargotrace;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.ui.cargotrace.adapter.OrderHomeworkAdapter;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.TraceLogBean;
import com.meltenex.yljy.ui.cargotrace.view.CostChangeView;
import com.meltenex.yljy.ui.orderpage.SheetPressenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's job screen (司机作业) of one bill ("billNo"): its steps from the trace log, each with
 * the button that does it (OrderHomeworkAdapter). Loading and unloading open the registration dialog
 * (CostChangeView); the bill is loaded again whenever the screen shows or a step reports back.
 */
public class OrderHomeworkActivity extends MvpActivity<SheetPressenter> implements MvpBaseView,
        CostChangeView.RefreshData {

    private ListView homeworkList;
    private TextView homeworkNo;
    private String no;
    private String heavyno;
    private String startAddr;
    private String endAddr;
    private BillDetailBean billBean;
    private final List<TraceLogBean> list = new ArrayList<>();
    private OrderHomeworkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_homework);
        setMyTitle("司机作业", true, "", "", -1);
        homeworkList = (ListView) findViewById(R.id.homework_list);
        homeworkNo = (TextView) findViewById(R.id.homework_no);
        no = getIntent().getStringExtra("billNo");
        heavyno = getIntent().getStringExtra("Heavyno");
        startAddr = getIntent().getStringExtra("startAddr");
        endAddr = getIntent().getStringExtra("endAddr");
        homeworkNo.setText("订单号：" + no);
    }

    @Override
    protected SheetPressenter createPresenter() {
        return new SheetPressenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvpPresenter.getOneSheet(no, "");
    }

    @Override
    public void getDataSuccess(BaseBean data) {
        if (data instanceof BillDetailBean) {
            billBean = (BillDetailBean) data;
            list.clear();
            if (billBean.getObj() != null && billBean.getObj().getTracelog() != null) {
                list.addAll(billBean.getObj().getTracelog());
            }
            adapter = new OrderHomeworkAdapter(this, R.layout.item_order_homework, list, no, this, billBean, heavyno,
                    startAddr, endAddr);
            homeworkList.setAdapter(adapter);
        }
    }

    @Override
    public void getDataFail(String msg) {
    }

    /**
     * Opens the registration dialog of a step: type 2 loading ("changefee1"), type 1 unloading
     * ("changefee2", which also reports the unload to MDP).
     */
    public void uploadmdp(int type, String oper) {
        CostChangeView changeView = new CostChangeView(this, this);
        changeView.setListener(this);
        if (adapter != null) {
            adapter.changeView = changeView;
        }
        changeView.init(type == 2 ? "装货登记" : "卸货登记", type == 2 ? "changefee1" : "changefee2", no, billBean);
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getOneSheet(no, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mvpPresenter.getOneSheet(no, "");
    }
}
