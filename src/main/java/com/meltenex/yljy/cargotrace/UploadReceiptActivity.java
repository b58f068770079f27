/*
 * Lets the user pick photos for one order and upload them, as electronic receipts when the
 * intent's type extra is 0 and as unloading photos otherwise. The photo paths are kept in list,
 * whose last entry is the add-picture placeholder until a pick fills the grid. The picker result
 * adds to list, MyAdapter draws it and lets the user delete entries. On confirm, receipts go to
 * CityFreightModel, and every photo goes to MdpUtils, which needs a location fix. If the fix from
 * MapUtils comes after confirm, the location callback sends the skipped uploads, using loadNUm to
 * know that confirm has walked the whole list.
 */
package com.meltenex.yljy.cargotrace;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.mdp.model.Image;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.util.AbImageUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.map.MapUtils;
import com.meltenex.yljy.mdp.MdpUtils;
import com.meltenex.yljy.mdp.mdpmodel.MockImage;
import com.meltenex.yljy.mdp.mdpmodel.MockLocation;
import com.meltenex.yljy.startNew.cityfreight.model.CityFreightModel;
import com.meltenex.yljy.startNew.cityfreight.view.UniversalAdapter;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.PickerUtil;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UploadReceiptActivity extends MyActivity {

    @BindView(R.id.receipt_gv)
    GridView receiptGv;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    MyAdapter adapter;
    List<String> list = new ArrayList<>();
    /**
     * Order number from the intent's "no" extra; every upload and the pod report are keyed by it.
     */
    String no;
    /**
     * Latest location fix; it stays null until the callback runs, and uploadPODImage reads it only
     * after isLoc is set.
     */
    public BDLocation bdloc;
    private boolean isLoc = false;
    private boolean isUpload = false;
    int type = 0;  //0 上传电子回单  1 上传卸货照片
    /**
     * Counts the entries confirm has stepped through, placeholder included, so [a, b, placeholder]
     * ends at 3 = list.size(); the location callback and upLoadImg both test for that equality.
     */
    private int loadNUm = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_receipt);
        ButterKnife.bind(this);
        // type falls back to 0 when the extra is absent, so the receipt flow is the default.
        type = getIntent().getIntExtra("type",0);
        if (type==0 ){
            setMyTitle("上传电子回单", true, "订单状态", "");
        }else{
            setMyTitle("上传卸货照片", true, "订单状态", "");
        }
        no = getIntent().getStringExtra("no");
        Log.i(TAG, "onCreate: " + no);
        // resource id of the "add picture" placeholder item
        list.add("2131493121");
        adapter = new MyAdapter(this, R.layout.item_receipt_upload, list);
        receiptGv.setAdapter(adapter);
        receiptGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell opens the picker, and that cell is the placeholder whenever
                // the placeholder is present; the current list size is passed to the picker setup
                // before launch.
                if (position == list.size() - 1) {
                    PickerUtil.setMultiplePickerModel(list.size());
                    startActivityForResult(new Intent(UploadReceiptActivity.this, ImageGridActivity.class), 2);
                }
            }
        });

        // Once this fix arrives, any uploads that confirm already reached but skipped for lack of
        // a location are sent here, skipping the placeholder.
        new MapUtils(this).startLoc(new LocaListener() {
            @Override
            public void onLocResult(@NotNull BDLocation location) {
                isLoc = true;
                bdloc = location;
                if (loadNUm == list.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals("2131493121")) {
                            continue;
                        }
                        uploadPODImage(list.get(i));
                    }
                }
            }
        }, -1);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1004 with data is handled; requestCode is not checked.
        if (data != null && resultCode == 1004) {
            // A new pick restarts the count, so a fix arriving now replays nothing until confirm
            // runs again.
            loadNUm = 0;
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images.size() > 0) {
                // Drops the placeholder when the result brings the photo count to three: [a,
                // placeholder] plus two picks gives 2 + 2 = 4; the same happens whenever three are
                // picked at once.
                if (images.size() == 3 || list.size() + images.size() == 4) {
                    list.indexOf("2131493121");
                    list.remove("2131493121");
                }

                // New paths go to the front in picker order, which keeps a remaining placeholder
                // at the end: [placeholder] plus x and y gives [x, y, placeholder].
                for (int i = 0; i < images.size(); i++) {
                    list.add(i, images.get(i).path);
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showCenterToastMessage(this, "没有数据");
            }
        }

    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        // A list of one entry can only hold the placeholder, so more than one entry means at least
        // one real photo.
        if (list.size() > 1) {
            // Each pass shows the dialog and counts the entry before checking it; the placeholder
            // is always last when present, so returning on it still leaves loadNUm equal to
            // list.size().
            for (int i = 0; i < list.size(); i++) {
                showProgressDialog("正在上传照片...");
                loadNUm++;
                if (list.get(i).equals("2131493121")) {
                    return;
                }
                // Receipts also go through CityFreightModel with "1" as the third argument;
                // unloading photos use only the MdpUtils path.
                if (type==0) {
                    upLoadImg(list.get(i), "1");
                }
                // Without a location fix yet, this call does nothing, and the location callback
                // sends the photo later.
                uploadPODImage(list.get(i));
            }

        } else {
            ToastUtils.showCenterToastMessage(this, "请选择回单照片");
        }
    }

    private void upLoadImg(String imgUrl, String s) {
        Log.i(TAG, "upLoadImg: " + s);
        Log.i(TAG, "upLoadImg: " + imgUrl);
        Log.i(TAG, "upLoadImg: " + no);
        new CityFreightModel(this).doUpload(imgUrl, no, s, new BaseModel.LoadListtener<String>() {
            @Override
            public void onLoadSuccess(String data) {
                removeDialog();
                ToastUtils.showCenterToastMessage(UploadReceiptActivity.this, ResultAnalysis.resMsg(data));
                // Result 100 is set only once confirm has counted every entry, but finish() runs
                // on each success whatever the count.
                if (loadNUm == list.size()) {
                    setResult(100);
                }
                finish();
            }

            @Override
            public void onLoadFail(int statusCode, String tip) {
                removeDialog();
                ToastUtils.showCenterToastMessage(UploadReceiptActivity.this, tip);
            }
        });
    }

    private void uploadPODImage(String s) {
        // The image is built from the bitmap decoded from path s together with bdloc, which is why
        // a location is required.
        if (isLoc) {
            Image pimg = MockImage.init("uploadPODImage", AbImageUtil.getBitmap(s), bdloc);
            if (type==0){
                MdpUtils.uploadPODImage(UploadReceiptActivity.this, no, pimg, new MdpUtils.MDPListener() {
                    @Override
                    public void onSuccess() {
                        // Once the receipt image is accepted, the same location is reported
                        // through pod for this order.
                        mdppod(bdloc);
                        ToastUtils.showCenterToastMessage(UploadReceiptActivity.this, "运单回单上传成功");
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        ToastUtils.showCenterToastMessage(UploadReceiptActivity.this, s + s1);
                    }
                });
            }else{
                MdpUtils.uploadUnloadImage(UploadReceiptActivity.this, no, pimg, new MdpUtils.MDPListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showCenterToastMessage(UploadReceiptActivity.this, "卸货照片上传成功");
                        // For unloading photos, this success handler, not upLoadImg, closes the
                        // dialog and returns result 100.
                        removeDialog();
                        setResult(100);
                        finish();

                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        ToastUtils.showCenterToastMessage(UploadReceiptActivity.this, s + s1);

                    }
                });
            }

        }
    }

    private void mdppod(BDLocation bdLocation) {
        // Both callbacks are empty, so the pod outcome is not shown to the user.
        MdpUtils.pod(this, no, MockLocation.init(bdLocation), new MdpUtils.MDPListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    class MyAdapter extends UniversalAdapter<String> {

        public MyAdapter(Context context, int layoutId, List<String> mList) {
            super(context, layoutId, mList);
            Log.i(TAG, "MyAdapter: " + mList.size());
        }

        @Override
        protected void getExView(final int position, ViewHolder holder, String s) {
            // The delete button is shown by default and hidden only in the placeholder branch.
            holder.getView(R.id.delete_btn).setVisibility(View.VISIBLE);
            Log.i(TAG, "getExView: " + s);

            if (s.indexOf("http://") != -1 || s.indexOf("media/") != -1) {
                //网络图
                Log.i(TAG, "getExView:1 ");
                holder.getView(R.id.add_btn).setVisibility(View.GONE);
                AppUtils.imageSmallDownloader(mContext, holder.getImageView(R.id.imgview), R.drawable.image_no, s);

            } else if (s.indexOf("/") == -1) {
                //资源图片
                Log.i(TAG, "getExView:2 ");
                holder.getView(R.id.delete_btn).setVisibility(View.GONE);
                // Only the placeholder lacks a "/", so parseInt gets a numeric id here; any other
                // string without a slash would throw NumberFormatException.
                int res = Integer.parseInt(s);
                Glide.with(mContext).load(res).asBitmap().into(holder.getImageView(R.id.imgview));
                holder.getView(R.id.add_btn).setVisibility(View.VISIBLE);
            } else {
                //本地图
                Log.i(TAG, "getExView: 3");
                Glide.with(mContext).load(Uri.fromFile(new File(s)).toString()).asBitmap().into(holder.getImageView(R.id.imgview));
                holder.getView(R.id.add_btn).setVisibility(View.GONE);

            }
            // position is captured when the cell is bound; notifyDataSetChanged rebinds every
            // cell, so the next click uses fresh positions.
            holder.getView(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last cell has a delete button only when the placeholder was dropped, so
                    // the placeholder goes back at the end: deleting c from [a, b, c] gives [a, b,
                    // placeholder]. In any other position it is appended only if missing: deleting
                    // a from [a, b, placeholder] gives [b, placeholder].
                    if (position == list.size() - 1) {
                        list.remove(position);
                        list.add("2131493121");
                    } else {
                        list.remove(position);
                        if (!list.contains("2131493121")) {
                            list.add("2131493121");
                        }
                    }

                    notifyDataSetChanged();
                }
            });
        }
    }
}
