/*
 * Shows the stored upload results, one row per shipment code with its failure status and reason,
 * read from the LitePal tables behind Unloaddata and UploadPODImagedata. The radio group picks
 * which table fills the single ListView. Each switch runs a new query and builds a new adapter, so
 * the screen always reflects what is stored at that moment.
 */
package com.meltenex.yljy.thirdparty.mdp;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.thirdparty.mdp.mdpmodel.Unloaddata;
import com.meltenex.yljy.thirdparty.mdp.mdpmodel.UploadPODImagedata;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UploadResultActivity extends MyActivity {

    @BindView(R.id.result_listview)
    ListView resultListview;
    @BindView(R.id.radio5)
    RadioButton radio5;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.radio0)
    RadioButton radio0;
    /**
     * Whichever adapter and list were built last are kept here, and each is replaced the next time
     * its radio button is chosen.
     */
    UnloadAdapter unloadAdapter;
    List<Unloaddata> unloaddatalist;
    UploadPODImaAdapter uploadPODImaAdapter;
    List<UploadPODImagedata> uploadPODImagedatalist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_result);
        ButterKnife.bind(this);
        setMyTitle("数据上传结果", true, "", "", -1);

        // Every Unloaddata row is loaded in one findAll query, so a large table is read in full on
        // the main thread before the first display.
        unloaddatalist = DataSupport.findAll(Unloaddata.class);
        unloadAdapter = new UnloadAdapter(this, R.layout.item_result_data, unloaddatalist);
        resultListview.setAdapter(unloadAdapter);
        // This button is checked before the listener below is attached, so the Unloaddata list set
        // up just above is not rebuilt a second time.
        radio0.setChecked(true);
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio0:
                        // The table is queried again on every switch, not read from the earlier
                        // list, so rows added in the meantime show up.
                        unloaddatalist = DataSupport.findAll(Unloaddata.class);
                        unloadAdapter = new UnloadAdapter(UploadResultActivity.this, R.layout.item_result_data, unloaddatalist);
                        resultListview.setAdapter(unloadAdapter);
                        break;
                    case R.id.radio5:
                        uploadPODImagedatalist = DataSupport.findAll(UploadPODImagedata.class);
                        uploadPODImaAdapter = new UploadPODImaAdapter(UploadResultActivity.this, R.layout.item_result_data, uploadPODImagedatalist);
                        resultListview.setAdapter(uploadPODImaAdapter);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Fills one row per UploadPODImagedata record, showing its shipment code and failure status
     * and reason.
     */
    private class UploadPODImaAdapter extends UniversalAdapter<UploadPODImagedata> {
        public UploadPODImaAdapter(Context context, int layoutId, List<UploadPODImagedata> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, UploadPODImagedata uploadPODImagedata) {
            holder.setText(R.id.code, uploadPODImagedata.getShipmentCode());
            holder.setText(R.id.resultstatus, uploadPODImagedata.getFailstatus());
            holder.setText(R.id.resultresion, uploadPODImagedata.getFailresion());
        }
    }


    /**
     * Has the same row layout and the same three fields as UploadPODImaAdapter, but draws them
     * from Unloaddata records.
     */
    private class UnloadAdapter extends UniversalAdapter<Unloaddata> {
        public UnloadAdapter(Context context, int layoutId, List<Unloaddata> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(final int position, UniversalAdapter.ViewHolder holder, final Unloaddata unloaddata) {
            holder.setText(R.id.code, unloaddata.getShipmentCode());
            holder.setText(R.id.resultstatus, unloaddata.getFailstatus());
            holder.setText(R.id.resultresion, unloaddata.getFailresion());
        }
    }
}
