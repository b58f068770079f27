/*
 * Lets the user pick photos for an order and upload them one at a time: as electronic receipts
 * when the intent's type is 1, the default, and otherwise as unloading photos after a guide image
 * is shown. A list of paths backs a grid whose last entry is the add tile; picked photos go in
 * ahead of it, and confirm starts one UploadModel upload per photo. Each successful upload removes
 * its path, and when only the add tile is left the activity returns result 100, finishes and
 * broadcasts a bill status update.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadReceiptActivity extends MyActivity {

    @BindView(R.id.receipt_gv)
    GridView receiptGv;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    MyAdapter adapter;
    /**
     * Backing data for the grid: photo paths or URLs first, then the add-tile id string; the
     * rendering and upload code tell entries apart only by their text.
     */
    List<String> list = new ArrayList<>();
    String no;
    /**
     * Set in onCreate from the intent, with 1 when the extra is missing; 1 selects receipts and
     * anything else unloading photos, and the number is also sent as phototype.
     */
    int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_receipt);
        ButterKnife.bind(this);
        type=getIntent().getIntExtra("type",1);
        if (type==1){
            setMyTitle("上传电子回单", true, "订单状态", "");
        }else {
            showGlideImage();
            setMyTitle("上传卸货照片", true, "订单状态", "");
        }
        no = getIntent().getStringExtra("no");
        // the last entry is the resource id of the "add" tile
        list.add("2131493121");
        adapter = new MyAdapter(this, R.layout.item_receipt_upload, list);
        receiptGv.setAdapter(adapter);
        receiptGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only a tap on the last cell, the add tile, opens the picker; taps on photo cells
                // do nothing.
                if (position == list.size() - 1) {
                    // The current list size, add tile included, goes to the picker setup;
                    // onActivityResult does not look at request code 2 and filters on the result
                    // code instead.
                    PickerUtil.setMultiplePickerModel(list.size());
                    startActivityForResult(new Intent(UploadReceiptActivity.this, ImageGridActivity.class), 2);
                }
            }
        });
    }

    /**
     * Shows a guide image in a dialog with a transparent background; tapping the image or touching
     * outside it closes the dialog.
     */
    private void showGlideImage() {
        View view = View.inflate(this, R.layout.glide_img_view, null);
        ImageView imgview = (ImageView) view.findViewById(R.id.img_view);
        imgview.setImageResource(R.mipmap.upload_giude);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
       final Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();// 显示对话框
        window.setContentView(view);// 只有这里设置了内容，才能手动调整宽高
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog's size comes from MyApplication.screenWidthScale and screenHeightScale, not
        // from the content's own size.
        lp.width = MyApplication.screenWidthScale;
        lp.height = MyApplication.screenHeightScale;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's item result with a non-null intent; cancelling the picker
        // leaves the list as it was.
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            loadNUm = 0;
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images.size() > 0) {
                for (int s = 0; s < images.size(); s++) {
                    // Inserting at index s, counting from 0, keeps the picked order in front of
                    // earlier entries and leaves the add tile last: [X, add] with picks A and B
                    // becomes [A, B, X, add].
                    list.add(s, images.get(s).path);
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showCenterToastMessage(UploadReceiptActivity.this, "没有数据");
            }
        }
    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        // More than one entry means at least one photo besides the add tile.
        if (list.size() > 1) {
            loadNUm = 0;
            // Starts an asynchronous upload for each entry before the add tile and returns once it
            // reaches that tile, so [A, B, add] starts two uploads whose callbacks later decide
            // when the screen closes.
            for (int i=0;i<list.size();i++){
                showProgressDialog("正在上传照片...");
                if (list.get(i).equals("2131493121")){
                    loadNUm+=1;
                    return;
                }
                    upLoadImg(list.get(i),type+"");
            }
        } else {
            ToastUtils.showCenterToastMessage(this, "请选择照片");
        }
    }

    private void upLoadImg(final String imgUrl,String type) {
        // The photo is tied to the order through no, and the type travels as phototype.
        new UploadModel(this).doUpload(imgUrl, no,type, new BaseModel.LoadListtener<String>() {
            @Override
            public void onLoadSuccess(String content) {
                loadNUm += 1;
                Log.i(TAG, "onLoadSuccess: " + content);
                // Each uploaded photo leaves the list, so a later confirm only sends the rest. It
                // finishes once only the add tile remains.
                list.remove(imgUrl);
                adapter.notifyDataSetChanged();
                // A size of 1 means only the add tile remains, so no photo is left to send.
                if (list.size()==1){
                    removeDialog();
                    setResult(100);
                    finish();
                    // finish() only schedules the close, so the broadcast below still goes out
                    // from this activity's context.
                    Intent intent=new Intent();
                    intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onLoadFail(int code, String content) {
                // A failure closes the progress dialog but leaves the path in the list, so
                // pressing confirm again retries it.
                removeDialog();
                ToastUtils.showCenterToastMessage(UploadReceiptActivity.this, "照片上传失败，请重试");
            }
        });
    }
    /**
     * Renders each list entry according to its text and wires the delete button, which edits the
     * activity's shared list.
     */
    class MyAdapter extends UniversalAdapter<String> {

        public MyAdapter(Context mContext, int mlayoutId, List<String> list) {
            super(mContext, mlayoutId, list);
        }


        @Override
        protected void getExView(final int position, ViewHolder holder, String item) {
            holder.getView(R.id.delete_btn).setVisibility(View.VISIBLE);
            if (item.indexOf("http://") != -1 || item.indexOf("media/") != -1) {
                holder.getView(R.id.add_btn).setVisibility(View.GONE);
                AppUtils.imageSmallDownloader(mContext, holder.getImageView(R.id.imgview), R.drawable.image_no, item);
            } else {
                if (item.indexOf("/") != -1) {
                    Glide.with(mContext).load(Uri.fromFile(new File(item)).toString()).asBitmap().into(holder.getImageView(R.id.imgview));
                    holder.getView(R.id.add_btn).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.delete_btn).setVisibility(View.GONE);
                    int res = Integer.parseInt(item);
                    Glide.with(mContext).load(res).asBitmap().into(holder.getImageView(R.id.imgview));
                    holder.getView(R.id.add_btn).setVisibility(View.VISIBLE);
                }
            }
            holder.getView(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing the last entry appends the add-tile id again so the list still ends
                    // with it; any other position is simply removed and later cells shift left.
                    if (position == list.size() - 1) {
                        list.remove(position);
                        list.add("2131493121");
                    } else {
                        list.remove(position);
                    }
                    notifyDataSetChanged();
                }
            });
        }

    }
    /**
     * Incremented when the confirm loop reaches the add tile and on each successful upload; reset
     * to 0 on each pick result and each confirm.
     */
    private int loadNUm = 0;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog1!=null){
        }
    }

    Dialog dialog1;
    /**
     * Shows a tip dialog that dismisses itself after 2000 ms on the calling thread's looper and,
     * when isClose is true, also returns result 100 and finishes the activity.
     */
    private void show3Dialog(String tip,final boolean isClose) {
        View view = View.inflate(this, R.layout.pop_tips, null);
        TextView tip_text_pop = (TextView) view.findViewById(R.id.tip_text_pop);
        tip_text_pop.setText(tip);
        dialog1 = UIDialogUtil.getInstance().buildDialog(this, view, true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog1.dismiss();
                if (isClose){
                    setResult(100);
                    finish();
                }
            }
        }, 2000);
    }
}
