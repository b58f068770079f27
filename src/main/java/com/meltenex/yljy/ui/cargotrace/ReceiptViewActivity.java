/*
 * Lists the receipt images named in the "imgPaths" intent extra, using ReceiptViewAdapter with one
 * item_receipt_view row per path. Tapping a row opens ImageDetailAct at that row's index, with the
 * whole path list.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.photoview.ImageDetailAct;
import com.meltenex.yljy.ui.cargotrace.adapter.ReceiptViewAdapter;

import java.util.ArrayList;

public class ReceiptViewActivity extends MyActivity {
    @BindView(R.id.receipt_list)
    ListView receiptList;
    ArrayList<String> imgList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_view);
        ButterKnife.bind(this);
        setMyTitle("电子回单", true, "货物追踪", "");
        imgList=new ArrayList<>();
        // The "imgPaths" extra must be present; addAll cannot take a null list.
        imgList.addAll(getIntent().getStringArrayListExtra("imgPaths"));
        receiptList.setAdapter(new ReceiptViewAdapter(this,R.layout.item_receipt_view,imgList));
        receiptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ImageDetailAct.class);
                // The row position lines up with the image index because the adapter and the
                // viewer share the same list.
                intent.putExtra("INTENT_EXTRA_IMAGE_INDEX", position);
                // The whole list is sent, so the viewer starts from the tapped index within all
                // the receipts.
                intent.putExtra("INTENT_EXTRA_IMAGE_LIST", imgList);
                startActivity(intent);
            }
        });
    }
}
