/*
 * Shows the user's saved invoice settings in a list loaded from api/getinvoice/. Each row can be
 * edited through InvoicePlusAct, deleted after confirmation through api/invoicedel/, or toggled as
 * default through api/invoiceset/. When launched with select set to 1, tapping a row hands its
 * fields back, either as a broadcast or as the activity result, and closes the screen. The static
 * handle lets another screen call setRefreshFlag, so onResume reloads the list once. dataList is
 * shared by the adapter and the request callbacks, and operIndex carries the row position from a
 * delete tap to the delete reply.
 */
package com.meltenex.yljy.ui.personalCenter.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceBookAct extends MyActivity {
    private static final String TAG = "InvoiceBookAct";
    /**
     * Points at the most recently created instance, set in onCreate; other screens reach
     * setRefreshFlag through it.
     */
    public static InvoiceBookAct handle;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.tipstextView)
    TextView tipstextView;
    @BindView(R.id.add_btn)
    TextView addBtn;
    private DataAdapter adapter;
    private int operIndex = 0;
    private List<InvoiceItemBean.InvoiceItem> dataList;
    /**
     * A value of 1 means the list should be reloaded at the next onResume; it is reset to 0 after
     * the reload.
     */
    private int refresh = 0;
    /**
     * Both come from launch extras and default to 0. A select of 1 turns row taps into a pick, and
     * requestCode is echoed back as the result code.
     */
    private int requestCode, select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_invoice_book_list);
        ButterKnife.bind(this);
        setMyTitle("发票设置", true, "", "", -1);
        handle = this;
        select = getIntent().getIntExtra("select", 0);
        Logger.i(TAG, "onCreate: " + select);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        // The list is created before initView so the adapter is built around this same instance,
        // which later calls fill in place.
        dataList = new ArrayList<>();
        initView();
        initData();
    }

    public void initView() {
        tipstextView.setVisibility(View.GONE);
        adapter = new DataAdapter(this, R.layout.seting_invoice_book_list_item, dataList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Copies the tapped row's fields into an intent; nothing happens unless select is 1.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                InvoiceItemBean.InvoiceItem mInvoiceItem = dataList.get(position);
                intent.putExtra("invoicetype", mInvoiceItem.getInvoicetype());
                intent.putExtra("invoicetitle", mInvoiceItem.getInvoicetitle());
                intent.putExtra("invoiceno", mInvoiceItem.getInvoiceno());
                intent.putExtra("invoicephone", mInvoiceItem.getInvoicephone());
                intent.putExtra("invoiceaddr", mInvoiceItem.getInvoiceaddr());
                intent.putExtra("invoicebank", mInvoiceItem.getInvoicebank());
                intent.putExtra("invoicebankno", mInvoiceItem.getInvoicebankno());
                intent.putExtra("dftflag", mInvoiceItem.getDftflag());

                if (select == 1) {
                    boolean requestBroadcast = getIntent().getBooleanExtra("requestBroadcast", false);
                    if (requestBroadcast) {
                        intent.setAction("select_invoice_book_Broadcast");
                        sendBroadcast(intent);
                    } else {
                        // With request code 106 the picked invoice is also made the default on the
                        // server before the result is set.
                        if (requestCode == 106) {
                            addrSet(mInvoiceItem.getId(), "1");
                        }
                        // The result code is the request code from the launch extra, not
                        // RESULT_OK.
                        setResult(requestCode, intent);

                    }
                    finish();
                }
            }
        });
    }

    public void initData() {
        // Clearing and notifying first empties the visible list while the request runs, and keeps
        // a reload from appending duplicate rows.
        dataList.clear();
        adapter.notifyDataSetChanged();
        mAbHttpUtil.post2("api/getinvoice/", new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess" + content);
                Gson gson = new Gson();
                // The reply is parsed before its state is checked. A null objs list adds nothing,
                // so a missing list leaves size 0 and shows the tips text.
                InvoiceItemBean mInvoiceItemBean = gson.fromJson(content, InvoiceItemBean.class);
                if (ResultAnalysis.resState(content, InvoiceBookAct.this)) {
                    if (mInvoiceItemBean.getObjs() != null) {
                        dataList.addAll(mInvoiceItemBean.getObjs());
                    }
                    adapter.notifyDataSetChanged();
                    if (dataList.size() == 0) {
                        tipstextView.setVisibility(View.VISIBLE);
                    } else {
                        tipstextView.setVisibility(View.GONE);
                    }
                } else {
                    AbToastUtil.showToast(InvoiceBookAct.this, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onSuccess-load");
                showProgressDialog("载入中...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish-load");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Only a positive click on the confirm dialog sends the delete; a negative click does nothing.
     */
    public void showDelConfirm(final String invoiceId) {
        View dialogView = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView msgText = (TextView) dialogView.findViewById(R.id.msgTextView);
        msgText.setText("您确定要删除此发票信息吗?");
        AbDialogUtil.showAlertDialog("温馨提示", dialogView, new AbAlertDialogFragment.AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {
                deleteAddr(invoiceId);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * Posts the new default flag for one invoice. The list is not reloaded, and the server's
     * message is shown as a toast whatever its state.
     */
    public void addrSet(String id, String dftflag) {
        AbRequestParams params = new AbRequestParams();
        params.put("objid", id);
        params.put("dftflag", dftflag);
        mAbHttpUtil.post2("api/invoiceset/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess" + content);
                if (ResultAnalysis.resState(content, InvoiceBookAct.this)) {
                }
                AbToastUtil.showToast(InvoiceBookAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                showProgressDialog("正在执行操作...");
            }

            @Override
            public void onFinish() {
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                failureDeal(statusCode, content, error);
            }
        });
    }

    public void deleteAddr(String id) {
        AbRequestParams params = new AbRequestParams();
        params.put("objid", id);
        mAbHttpUtil.post2("api/invoicedel/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, InvoiceBookAct.this)) {
                    // The row recorded in operIndex is dropped locally instead of reloading the
                    // whole list.
                    dataList.remove(operIndex);
                    adapter.notifyDataSetChanged();
                }
                AbToastUtil.showToast(InvoiceBookAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                showProgressDialog("正在删除...");
            }

            @Override
            public void onFinish() {
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                failureDeal(statusCode, content, error);
            }
        });
    }

    @OnClick(R.id.add_btn)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(InvoiceBookAct.this, InvoicePlusAct.class);
        intent.putExtra("title", "增加发票设置");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void setRefreshFlag() {
        refresh = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when setRefreshFlag was called since the last resume, then clears the flag
        // so the next resume does not reload again.
        if (refresh == 1) {
            initData();
            refresh = 0;
        }
    }

    class DataAdapter extends UniversalAdapter<InvoiceItemBean.InvoiceItem> {
        public DataAdapter(Context context, int layoutId, List<InvoiceItemBean.InvoiceItem> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(final int position, ViewHolder holder, final InvoiceItemBean.InvoiceItem invoiceItem) {
            holder.setText(R.id.name_text, invoiceItem.getInvoicetitle());
            ImageView imageViewType = holder.getImageView(R.id.addr_text);
            imageViewType.setImageResource(invoiceItem.getInvoicetype() == 0 ? R.mipmap.fapiao_putong : R.mipmap.fapiao_zhuanyong);

            final ImageView default_check = (ImageView) holder.getView(R.id.default_check);
            if (invoiceItem.getDftflag() == 0) {
                default_check.setImageResource(R.drawable.black_uncheck);
            } else {
                default_check.setImageResource(R.drawable.blue_check);
            }
            // The edit screen gets every field of this row plus its objid and type 1.
            holder.getView(R.id.editView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "编辑发票");
                    intent.putExtra("type", 1);
                    intent.putExtra("objid", invoiceItem.getId());
                    intent.putExtra("invoicetype", invoiceItem.getInvoicetype());
                    intent.putExtra("invoicetitle", invoiceItem.getInvoicetitle());
                    intent.putExtra("invoiceno", invoiceItem.getInvoiceno());
                    intent.putExtra("invoicephone", invoiceItem.getInvoicephone());
                    intent.putExtra("invoiceaddr", invoiceItem.getInvoiceaddr());
                    intent.putExtra("invoicebank", invoiceItem.getInvoicebank());
                    intent.putExtra("invoicebankno", invoiceItem.getInvoicebankno());
                    intent.putExtra("dftflag", invoiceItem.getDftflag());
                    intent.setClass(InvoiceBookAct.this, InvoicePlusAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
            holder.getView(R.id.delView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remember which row to drop from the list once the server confirms
                    operIndex = position;
                    showDelConfirm(invoiceItem.getId());
                }
            });

            holder.getView(R.id.set_default).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag with (x + 1) % 2, so 0 becomes 1 and 1 becomes 0. The bean
                    // and the icon change at once, before the server replies, and the new value is
                    // sent as "0" or "1".
                    invoiceItem.setDftflag((invoiceItem.getDftflag() + 1) % 2);
                    if (invoiceItem.getDftflag() == 1) {//设置默认
                        default_check.setImageResource(R.drawable.blue_check);
                    } else {//取消默认
                        default_check.setImageResource(R.drawable.black_uncheck);
                    }
                    addrSet(invoiceItem.getId(), invoiceItem.getDftflag() + "");
                }
            });
        }

    }
}
