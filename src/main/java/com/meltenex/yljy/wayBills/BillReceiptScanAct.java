/*
 * Shows a read-only view of a waybill's receipt. The activity takes a BillInfo from its launching
 * intent, fills in the bill number and receipt text, and shows the receipt's images in a grid, or
 * a no-picture label when there are none. The grid subclass disables adding images, the pay button
 * is always hidden, and a complaint screen can be opened from here.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.personalCenter.ComplainAct;
import com.meltenex.yljy.utils.ImageGridUtils;
import com.meltenex.yljy.wayBills.model.BillInfo;
import com.meltenex.yljy.wayBills.model.BillReceipt;

import java.util.ArrayList;

public class BillReceiptScanAct extends MyActivity {
    private static final String TAG="BillReceiptScanAct";
    private TextView billnoView, memoView, nopicTextView;
    private Button payBtn;
    private RelativeLayout imgLayout;
    private MyImageGrid myImageGrid;
    private BillInfo bill;
    private BillReceipt billReceipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.way_bill_receipt_scan);
        myTitleBar("查看报告", true, true);
        // The launching intent must carry a serializable BillInfo under "billInfo" with its
        // receipt set, since both are dereferenced without checks here and in initView.
        bill = (BillInfo) getIntent().getSerializableExtra("billInfo");
        billReceipt=bill.getReceipt();
        Log.i(TAG, "onCreate: "+new Gson().toJson(bill));
        initView();
    }

    public void initView() {
        billnoView = (TextView) findViewById(R.id.billnoView);
        memoView = (TextView) findViewById(R.id.memoView);
        nopicTextView = (TextView) findViewById(R.id.nopicTextView);

        payBtn = (Button) findViewById(R.id.payBtn);
        payBtn.setVisibility(View.GONE);
        imgLayout = (RelativeLayout) findViewById(R.id.imgLayout);
        // The grid is created even when there are no image paths; it draws only when showImageGrid
        // is called below, and onDestroy releases its bitmaps through its adapter.
        myImageGrid = new MyImageGrid(this, imgLayout, billReceipt.getImgPaths(), abApplication);


        billnoView.setText("单号：" + bill.getBillno());
        memoView.setText(billReceipt.getReceiptContent());
        // An empty path list shows the no-picture label and leaves the grid undrawn.
        if (billReceipt.getImgPaths().size() == 0) {
            nopicTextView.setVisibility(View.VISIBLE);
        } else {
            myImageGrid.showImageGrid();
        }
    }

    //投诉运单
    public void tousu(View view) {
        // Opens the complaint screen with fixed type and title extras, sliding in from the left.
        Intent intent = new Intent();
        intent.setClass(BillReceiptScanAct.this, ComplainAct.class);
        intent.putExtra("type", "bill_complain");
        intent.putExtra("title", "投诉");
        startActivity(intent);
        BillReceiptScanAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory");
        // Bitmaps are recycled only when both the grid and its adapter exist, and a garbage
        // collection is then requested to reclaim their memory.
        if (myImageGrid != null) {
            if (myImageGrid.getImageShowAdapter() != null) {
                myImageGrid.getImageShowAdapter().recyleBitmaps();
                myImageGrid = null;
            }
        }
        System.gc();
    }

    /**
     * A display-only image grid: addImage is overridden with an empty body, so no picture can be
     * added from this screen.
     */
    class MyImageGrid extends ImageGridUtils {

        public MyImageGrid(FragmentActivity activity,
                           RelativeLayout showInLayout, ArrayList<String> imgPaths,
                           MyApplication abApplication) {
            super(activity, showInLayout, imgPaths, abApplication);
        }

        // 仅查看，不添加图片
        @Override
        public void addImage() {
        }

    }
}
