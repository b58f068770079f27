/*
 * Activity that lists receipt image paths passed in the intent. Tapping an item opens
 * ImageDetailAct with the whole path list and the tapped index.
 */
package com.meltenex.yljy.cargotrace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.photoview.ImageDetailAct;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.adapter.ReceiptViewAdapter;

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
        imgList = new ArrayList<>();
        // The intent must carry the "imgPaths" string list. getStringArrayListExtra returns null
        // when it is absent, and addAll(null) then throws.
        imgList.addAll(getIntent().getStringArrayListExtra("imgPaths"));
        receiptList.setAdapter(new ReceiptViewAdapter(this, R.layout.item_receipt_view, imgList));

        receiptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is passed as the image index together with imgList, the same
                // list the adapter was built from.
                startActivity(new Intent(getApplicationContext(), ImageDetailAct.class)
                        .putExtra("INTENT_EXTRA_IMAGE_INDEX", position)
                        .putExtra("INTENT_EXTRA_IMAGE_LIST", imgList));
            }
        });


    }
}
