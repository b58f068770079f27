/*
 * Shows the user's payment history in a pull-to-refresh list and opens one entry's details on tap.
 * onCreate builds the list and then asks the presenter for the history. The presenter answers
 * through getDataSuccess or getDataFail, and both stop the refresh spinner. hisList is shared with
 * the adapter: getDataSuccess changes it and then calls notifyDataSetChanged so the rows redraw.
 * Pulling down calls the same presenter request again.
 */
package com.meltenex.yljy.ui.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.PayHisItem;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.ui.cargotrace.view.ClassicRefreshHeaderView;
import com.meltenex.yljy.ui.ticket.util.TicketUtils;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.DisplayUtil;
import com.meltenex.yljy.widget.BaseRecycleViewAdapter;
import com.meltenex.yljy.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class PayHisAct extends MvpActivity<TicketPressenter> implements MvpBaseView {

    @BindView(R.id.left_back_btn)
    ImageView leftBackBtn;
    @BindView(R.id.right_back_btn)
    ImageView rightBackBtn;
    @BindView(R.id.mListView)
    IRecyclerView mListView;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    List<PayHisItem.ObjsBean> hisList = new ArrayList<>();
    MyAdapter adpter;
    /**
     * While false, each successful response replaces the list instead of adding to it.
     */
    boolean loadMore = false;
    private LoadMoreFooterView loadMoreFooterView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_his);
        // The adapter and listeners have to be in place before the request starts, because
        // getDataSuccess writes to adpter.
        initView();
        mvpPresenter.getTicketHis();
    }

    @Override
    protected TicketPressenter createPresenter() {
        return new TicketPressenter(this, this);
    }

    private void initView() {
        mListView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // The cast assumes the list's load-more footer is a LoadMoreFooterView; it is set to GONE
        // below, so paging is not shown.
        loadMoreFooterView = (LoadMoreFooterView) mListView.getLoadMoreFooterView();
        ClassicRefreshHeaderView classicRefreshHeaderView = new ClassicRefreshHeaderView(this);
        classicRefreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 50)));
        mListView.setRefreshHeaderView(classicRefreshHeaderView);
        adpter = new MyAdapter(this, hisList);
        mListView.setIAdapter(adpter);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

        mListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sends the same request as the first load; since loadMore is false, the
                // reply replaces the rows.
                mvpPresenter.getTicketHis();
            }
        });
    }


    @OnClick({R.id.left_back_btn, R.id.right_back_btn})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.left_back_btn:
                finish();
                break;
            case R.id.right_back_btn:
                // Sharing needs a logged-in user; with no current user the login flow opens
                // instead.
                UserInfo userInfo = AppUtils.getCurrentUser(this);
                if (userInfo == null) {
                    toLogin();
                } else {
                    TicketUtils.showShareView(this, userInfo);
                }
                break;
        }
    }

    @Override
    public void getDataSuccess(BaseBean bean) {
        // Called first so the spinner stops even when the reply has no items.
        mListView.setRefreshing(false);
        // The presenter must deliver a PayHisItem here; any other bean type throws
        // ClassCastException.
        PayHisItem payHisItem = (PayHisItem) bean;
        // A null item list leaves the rows as they were, while an empty list clears them.
        if (payHisItem.getObjs() != null) {
            if (!loadMore) {
                hisList.clear();
            }
            hisList.addAll(payHisItem.getObjs());
            adpter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFail(String msg) {
        mListView.setRefreshing(false);
    }

    class MyAdapter extends BaseRecycleViewAdapter<PayHisItem.ObjsBean> {

        public MyAdapter(Context context, List<PayHisItem.ObjsBean> list) {
            super(context, list);
        }

        @Override
        protected int getFootViewId() {
            // The returned layout must contain every view id that bindView reads.
            return R.layout.item_pay_his;
        }

        @Override
        protected void bindView(BsseViewHolder holder, int position, PayHisItem.ObjsBean itemBean) {
            holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the plate number and ticket number under the keys
                    // plateno and ticketno.
                    startActivity(new Intent(PayHisAct.this, PayDetailAct.class).putExtra("plateno",itemBean.getPlateno()).
                            putExtra("ticketno",itemBean.getTicketno()));
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                }
            });
            holder.setText(R.id.pay_his_title, itemBean.getName()+" "+itemBean.getPlateno());
            // The button label is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            holder.getTextView(R.id.pay_status).setText(Html.fromHtml(itemBean.getButtonlabel()));
            holder.setText(R.id.bianhao_detail, itemBean.getTicketno());
            // Amounts are shown with a currency prefix, so a money value of 200 becomes "¥ 200".
            holder.setText(R.id.fakuan_total, "¥ "+itemBean.getMoney());
            holder.setText(R.id.zhinajin, "¥ "+itemBean.getLatefee());
            holder.setText(R.id.pay_maoney, "¥ "+itemBean.getTopay());
        }
    }
}
