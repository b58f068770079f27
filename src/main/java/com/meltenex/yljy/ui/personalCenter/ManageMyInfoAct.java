/*
 * Shows the personal-information management menu as a six-row list, with each row's icon and title
 * taken by position from icons and titles. initData fills dataList with null placeholders so the
 * list has one row per title. DataAdapter creates a PersonMenuItem holder in setComp and fills it
 * by position in setCompValue; rows 0 and 1 also show an authentication status from AppUtils. Taps
 * on rows 0, 1, 2 and 5 open other screens with a slide animation. handle exposes the live
 * instance statically, and refreshView rebinds the rows.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.ui.personalCenter.invoice.InvoiceBookAct;
import com.meltenex.yljy.ui.personalCenter.item.PersonMenuItem;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageMyInfoAct extends MyActivity {
    private static final String TAG = "ManageMyInfoAct";
    /**
     * Set in onCreate to the most recently created instance of this screen.
     */
    public static ManageMyInfoAct handle;
    /**
     * Must have the same length as titles, since both are indexed by row position; every icon is
     * currently the transparent drawable.
     */
    private static int[] icons = {R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent};
    /**
     * The order of the titles fixes the positions that ClickListener switches on.
     */
    private static String[] titles = {"身份实名认证", "隶属企业认证", "发票信息维护", "转派服务费设置", "保证金管理", "报货地址管理"};
    private ListView listView;
    private DataAdapter adapter;
    private List<HashMap<String, Object>> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.seting_manage_myinfo);
        myTitleBar("管理个人信息", true, true);

        handle = this;
        initView();
        initData();
    }

    public void initData() {
        dataList = new ArrayList<HashMap<String, Object>>();

        // one placeholder entry per menu title
        for (String title : titles) {
            dataList.add(null);
        }

        // setCompValue reads titles and icons by position and never reads the list entries, so the
        // nulls only set the row count, which is six.
        adapter = new DataAdapter(listView, dataList, this, R.layout.list_menu_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ClickListener());
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.listView1);
    }

    class ClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // A single Intent serves whichever case matches, and only its target class differs.
            Intent intent = new Intent();
            // Positions 3 and 4 fall to the default and only show an under-construction toast.
            switch (arg2) {
                case 0:
                    intent.setClass(ManageMyInfoAct.this,
                            RealNameAuthAct.class);
                    startActivity(intent);
                    // Every navigation case uses the same slide-in and slide-out animation pair.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case 1:
                    intent.setClass(ManageMyInfoAct.this,
                            CompanySearchAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case 2:
                    intent.setClass(ManageMyInfoAct.this,
                            InvoiceBookAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case 5:
                    intent.setClass(ManageMyInfoAct.this,
                            AddressBookAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                default:
                    AbToastUtil.showToast(ManageMyInfoAct.this, "功能正在建设中...");
                    break;
            }

        }

    }

    /**
     * setCompValue writes through the inherited holder field, so it relies on setComp having set
     * holder for the current row view.
     */
    class DataAdapter extends CommAdapter<PersonMenuItem> {

        public DataAdapter(ListView listView,
                           List<HashMap<String, Object>> dataList, Context context,
                           int resource) {
            super(listView, dataList, context, resource);
        }

        @Override
        public void setComp(View view) {
            ImageView imgView = (ImageView) view.findViewById(R.id.iconView);
            TextView titleView = (TextView) view
                    .findViewById(R.id.titleTextView);
            TextView valueView = (TextView) view
                    .findViewById(R.id.valueTextView);
            holder = new PersonMenuItem();
            holder.setIconImgView(imgView);
            holder.setTitleTextView(titleView);
            holder.setValueTextView(valueView);

        }

        @Override
        public void setCompValue(int position) {
            holder.getIconImgView().setImageResource(
                    icons[position]);
            holder.getTitleTextView().setText(
                    titles[position]);

            // Only rows 0 and 1 show a status label, in link colour. For example, row 1 with
            // company authentication shows 已认证, otherwise 未认证. Other rows use GONE, so the label
            // takes up no space.
            if (position == 0 || position == 1) {
                holder.getValueTextView().setVisibility(
                        View.VISIBLE);
                holder.getValueTextView().setTextColor(
                        getResources().getColor(R.color.text_link));
                if (position == 0 && AppUtils.authRealName(ManageMyInfoAct.this)) {
                    holder.getValueTextView()
                            .setText("已认证");
                } else if (position == 1 && AppUtils.authCompany(ManageMyInfoAct.this)) {
                    holder.getValueTextView()
                            .setText("已认证");
                } else {
                    holder.getValueTextView()
                            .setText("未认证");
                }

            } else {
                holder.getValueTextView().setVisibility(
                        View.GONE);
            }
        }

    }

    /**
     * Rebinding the rows makes setCompValue query AppUtils again, so the authentication labels
     * reflect the current state.
     */
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }


}
