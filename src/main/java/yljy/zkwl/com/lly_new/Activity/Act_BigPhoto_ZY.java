/*
 * Shows one photo full-screen and lets the user shoot or pick a replacement, then uploads it. The
 * TITLE extra sets the heading, whether the right button shows, and photoType, which chooses the
 * upload path. Type -99 compresses the image and posts it to appdo as a road-permit photo (reply
 * 1025). Other types first get a location fix and then post to sheetphoto with coordinates and
 * time (reply 1013). Either reply closes the progress dialog, sets result 1 and finishes the
 * screen.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.AbImageUtil;
import yljy.zkwl.com.lly_new.Util.LocationUtil;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.View.Dialog_SelectPhoto_Bottom;

public class Act_BigPhoto_ZY extends BaseActivity {

    PhotoView pv;

    String no;
    String showimg;
    TextView rightBtn;

    TextView title;
    ImageView backBtn;

    /**
     * Stays 0 for the 回单照片 title, which also hides the right button.
     */
    private int photoType;//上传图片类型

    Dialog_SelectPhoto_Bottom dialog_bottom;
    ProgressDialog dialog_progress;

    List<LocalMedia> localMedia;

    private final static String TAG = "Act_BigPhoto_ZY---";

    @Override
    protected void initView() {
        bindView(R.layout.act_bigphoto_zy);
        // The compared titles all differ, so at most one of these branches runs.
        if (getIntent().getStringExtra("TITLE").equals("卸货照片")) {
            title.setText("卸货照片");
            rightBtn.setVisibility(View.VISIBLE);
            photoType = -5;
        }
        if (getIntent().getStringExtra("TITLE").equals(" 装货照片")) {
            title.setText("装货照片");
            rightBtn.setVisibility(View.VISIBLE);
            photoType = -7;
        }
        if (getIntent().getStringExtra("TITLE").equals("回单照片")) {
            title.setText("回单照片");
            rightBtn.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("TITLE").equals("道路运输从业资格证")) {

            title.setText("上传从业资格证");
            rightBtn.setVisibility(View.VISIBLE);
            photoType = -99;
            rightBtn.setText("选择照片");

        }
        initBottomDialog();

        dialog_progress = new ProgressDialog(this);
        dialog_progress.setCancelable(false);
        dialog_progress.setMessage("正在上传图片，请稍候...");

        // Asks for camera access, with request code 2, while the view is set up.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                2);
    }

    @Override
    protected void initData() {
        no = getIntent().getStringExtra("no");
        showimg = getIntent().getStringExtra("showimg");
        // Paths containing /media/ are resolved with URL.appendImgUrl and loaded by Picasso with
        // the memory cache bypassed and RGB_565 pixels. All other paths go through
        // AbImageUtil.showImg.
        if (showimg != null) {
            if (showimg.contains("/media/")) {
                Picasso.with(getApplicationContext()).load(URL.appendImgUrl(showimg)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).into(pv);
            } else {
                AbImageUtil.showImg(showimg, pv);
            }
        }
    }

    private void initBottomDialog() {
        dialog_bottom = new Dialog_SelectPhoto_Bottom(this);
        dialog_bottom.setOnSelectListener(new Dialog_SelectPhoto_Bottom.OnSelectListener() {
            @Override
            public void select(int code) {
                // The codes are the dialog's own constants. Camera and album each open the picker,
                // and cancel only closes the sheet.
                switch (code) {
                    case Dialog_SelectPhoto_Bottom.selectCancel:
                        dialog_bottom.dismiss();
                        break;
                    case Dialog_SelectPhoto_Bottom.selectCamera:
                        openCamera(Act_BigPhoto_ZY.this);
                        break;
                    case Dialog_SelectPhoto_Bottom.selectAlbum:
                        openGallery(Act_BigPhoto_ZY.this, 1);
                        break;
                }
            }
        });
    }

    public void reSelectPhoto(View v) {
        dialog_bottom.show("请选择图片");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles every activity result. Only the first picked item is previewed and uploaded.
        localMedia = PictureSelector.obtainMultipleResult(data);
        if (localMedia.size() != 0) {
            AbImageUtil.showImg(localMedia.get(0).getPath(), pv);
            dialog_progress.show();
            uploadLoc(localMedia);
        }
    }

    @Override
    public void getData(int code, Object bean) {
        if (code == 1013) {
            dialog_progress.dismiss();
            setResult(1);
            finish();
        }else if(code==1025){
            LogUtil.logA(new Gson().toJson(bean));

            dialog_progress.dismiss();
            setResult(1);
            finish();
        }
    }

    @Override
    public void onFail(int code) {
        dialog_progress.dismiss();
    }

    public void uploadLoc(final List<LocalMedia> imgList) {
        // The permit photo needs no location. Every other type waits for a fix first, and if the
        // fix fails the progress dialog closes without an upload.
        if (photoType==-99){
            uploadCYZG(imgList);
        }else{
            new LocationUtil(getApplicationContext()).startLoc(new LocationUtil.LocaListener() {
                @Override
                public void onLoc(BDLocation loc) {
                    // The fix's own time is sent as photoDate.
                    doUpload(imgList, loc.getLatitude(), loc.getLongitude(), loc.getTime());
                }

                @Override
                public void locFail() {
                    dialog_progress.dismiss();
                }
            });
        }
    }

    public void doUpload(final List<LocalMedia> imgList, final double lat, final double lng, final String photoDate) {
        // The current time in milliseconds serves as the file name for the saved compressed
        // bitmap.
        final String bitName = Long.toString(System.currentTimeMillis());
        Tiny.getInstance().source(imgList.get(0).getPath()).asBitmap().withOptions(new Tiny.BitmapCompressOptions()).compress(new BitmapCallback() {
            @Override
            public void callback(boolean b, Bitmap bitmap) {
                Log.i("Act_BigPhoto_ZY----", "callback: " + b);
                Log.i("Act_BigPhoto_ZY----", "callback: " + imgList.get(0).getPath());
                // Only a successful compression leads to a request.
                if (b) {
                    Map<Object, Object> map = new HashMap<>();
                    map.put("no", no);
                    map.put("photo", AbImageUtil.saveMyBitmap123(imgList.get(0).getPath(), bitName, bitmap));

                    // photoType is sent as text, so -5 becomes "-5".
                    map.put("phototype", photoType + "");
                    map.put("lat", lat + "");
                    map.put("lng", lng + "");
                    map.put("photoDate", photoDate);
                    sendHttp(1013, "api/sheetphoto/", map, BaseBean.class);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds fields and click handlers after the base onCreate has run.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        // Only back_btn has a case here, so taps on the photo view reach this method and do
        // nothing.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;


        }
    }

    /**
     * Same compress-and-save step as doUpload, but the image is posted to appdo under the
     * roadpermit model with photo name "opermit".
     */
    private void uploadCYZG(final List<LocalMedia> imgList) {
        final String bitName = Long.toString(System.currentTimeMillis());
        Tiny.getInstance().source(imgList.get(0).getPath()).asBitmap().withOptions(new Tiny.BitmapCompressOptions()).compress(new BitmapCallback() {
            @Override
            public void callback(boolean b, Bitmap bitmap) {

                if (b) {
                    Map<Object,Object> map = new HashMap<>();
                    map.put("oper", "upload");
                    map.put("model", "roadpermit");
                    map.put("photoname", "opermit");
                    map.put("photo", AbImageUtil.saveMyBitmap123(imgList.get(0).getPath(), bitName, bitmap));
                    sendHttp (1025,"api/appdo/",map, BaseBean.class);
                }


            }
        });
    }
}
