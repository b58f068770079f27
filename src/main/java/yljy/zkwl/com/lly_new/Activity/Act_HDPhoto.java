/*
 * Lets the user collect up to ten receipt photos for the bill whose number arrives as the "no"
 * extra, taken with a custom camera screen or picked from the gallery, shows them in a grid, and
 * uploads the new ones. The list imgs holds every photo shown, seeded from the static imgList.
 * After each add, upLoadImgs is rebuilt from imgs and keeps only photos whose path does not start
 * with "/media/". Uploading is a chain: doUpload sends the head of upLoadImgs, and the 1012 reply
 * in getData drops that head and calls doUpload again until the list is empty, then finishes with
 * result 1. Deleting a server photo waits for reply code 1 and uses delPosition, while a local
 * photo is removed at once.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

import butterknife.BindView;
import butterknife.OnClick;
import yljy.zkwl.com.lly_new.Adapter.Adapter_HDPhoto;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.BillDetailBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.AbImageUtil;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.Util.OpenCVutils;
import yljy.zkwl.com.lly_new.Util.ToastUtils;
import yljy.zkwl.com.lly_new.View.Dialog_SelectPhoto_Bottom;

/**
 * 回单拍照
 */

public class Act_HDPhoto extends BaseActivity {

    static String TAG = "Act_HDPhoto---";
    /**
     * Holds the same list object as imgs, so notifyDataSetChanged after each change to imgs
     * redraws the grid.
     */
    Adapter_HDPhoto adapter;

    static {
        // Runs once when the class loads and tries to load OpenCV's bundled native libraries; the
        // result is only logged, and onResume checks again.
        if (!OpenCVLoader.initDebug()) {
            LogUtil.logI(TAG, "Unable to load OpenCV");
        } else {
            LogUtil.logI(TAG, "OpenCV loaded");
        }
    }

    @BindView(R.id.gv)
    GridView gv;
    Dialog_SelectPhoto_Bottom dialog_bottom;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.upload_view)
    TextView uploadView;
    /**
     * Photos not yet on the server; null until the first photo is added, and consumed from the
     * head by the upload chain.
     */
    List<BillDetailBean.ObjBean.PodImgBean> upLoadImgs;
    ProgressDialog dialog_progress;
    /**
     * Bill number sent with every upload and delete request.
     */
    String no;

    @Override
    protected void initView() {
        bindView(R.layout.act_hdphoto);
        // Asks for the camera permission as soon as the screen opens; the camera menu item asks
        // again through RxPermissions before it launches.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},2);
        no = getIntent().getStringExtra("no");
        // The static hand-off list is copied, not shared, so later edits to imgs leave imgList as
        // it was.
        if (imgList != null) {
            imgs.addAll(imgList);
        }
        adapter = new Adapter_HDPhoto(getApplicationContext(), imgs);
        gv.setAdapter(adapter);
        adapter.setOnItemClickListener(new Adapter_HDPhoto.OnItemClickListener() {
            @Override
            public void addImg(int position) {
                // dialog_bottom is assigned only further down, but this callback runs on a later
                // tap, so the field is set by then.
                dialog_bottom.show("请选择回单照片（最多可选择十张）");
            }

            @Override
            public void delectImg(int position) {
                delImage(position);
            }

            @Override
            public void showBigImg(int position) {
                Intent intent = new Intent(Act_HDPhoto.this,Act_BigPhoto_ZY.class);
                // Passes the stored path or server URL of the tapped photo, plus the bill number,
                // to the full-size viewer.
                intent.putExtra("TITLE","回单照片").putExtra("showimg",imgs.get(position).getPhoto());
                intent.putExtra("no",no);
                startActivity(intent);

            }
        });

        dialog_bottom = new Dialog_SelectPhoto_Bottom(this);
        dialog_bottom.setOnSelectListener(new Dialog_SelectPhoto_Bottom.OnSelectListener() {
            @Override
            public void select(int content) {
                switch (content) {
                    case Dialog_SelectPhoto_Bottom.selectCancel: // 取消
                        dialog_bottom.dismiss();
                        break;
                    case Dialog_SelectPhoto_Bottom.selectCamera: // 拍照
                        RxPermissions rxPermissions = new RxPermissions(Act_HDPhoto.this);

                        rxPermissions.requestEach(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            // The camera screen's result carries the file path as
                                            // "IMG_URL" and is handled in the REGUEST_CAMERA case
                                            // of onActivityResult.
                                            startActivityForResult(new Intent(getApplicationContext(),CamerraActivity.class),REGUEST_CAMERA);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            ToastUtils.showCenterToastMessage(Act_HDPhoto.this,"拒绝使用拍照权限，将不能使用拍照功能，请到手机->设置中开启");
                                        } else {
                                            ToastUtils.showCenterToastMessage(Act_HDPhoto.this,"拒绝使用拍照权限，将不能使用拍照功能，请到手机->设置中开启");

                                        }
                                    }
                                });

                        break;

                    case Dialog_SelectPhoto_Bottom.selectAlbum: // 相册选择
                        // Recorded so that the default branch of onActivityResult, which handles
                        // every non-camera request code, knows the result came from the gallery.
                        selectPhotoFrom = Dialog_SelectPhoto_Bottom.selectAlbum;
                        // Limits the pick to the free slots, e.g. with 3 photos already shown at
                        // most 7 more can be chosen.
                        openGallery(Act_HDPhoto.this, 10 - imgs.size());
                        break;
                }
            }
        });

        dialog_progress = new ProgressDialog(this);
        dialog_progress.setCancelable(true);
        dialog_progress.setMessage("正在上传图片，请稍候...");
    }

    final int REGUEST_CAMERA = 1001;
    final int REGUEST_ALBUM = 1002;

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the bundled libraries still fail to load, falls back to asynchronous loading through
        // the OpenCV manager; otherwise the callback is called with SUCCESS directly, which only
        // logs.
        if (!OpenCVLoader.initDebug()) {

            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback);
        } else {

            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                    LogUtil.logI(TAG, "OpenCV loaded successfully");
                    break;
                default:
                    // Any status other than SUCCESS is left to BaseLoaderCallback's default
                    // handling.
                    super.onManagerConnected(status);
                    break;

            }
        }
    };

    List<BillDetailBean.ObjBean.PodImgBean> imgs = new ArrayList<>();
    /**
     * Static hand-off read once in initView; it must be assigned before this screen opens for
     * existing photos to appear.
     */
    public static List<BillDetailBean.ObjBean.PodImgBean> imgList;
    /**
     * Stays 0 until the gallery option is chosen, so a picker result before that adds nothing.
     */
    int selectPhotoFrom = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery screen usually returns no Intent, so nothing is added.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REGUEST_CAMERA:
                String cameraImg = "file://" + data.getStringExtra("IMG_URL");
                BillDetailBean.ObjBean.PodImgBean camera_imgBean = new BillDetailBean.ObjBean.PodImgBean();
                // The id is the lowest slot number from 1 to 10 not used by a shown photo.
                camera_imgBean.setId(getimgIndex());
                camera_imgBean.setPhoto(data.getStringExtra("IMG_URL"));
                // The blur flag is worked out by OpenCV from the local file and stored on the bean
                // with the path.
                camera_imgBean.setIsblur(OpenCVutils.isBlurByOpenCV(data.getStringExtra("IMG_URL")));
                imgs.add(camera_imgBean);
                upLoadImgs = getUpLoadImages(imgs);
                adapter.notifyDataSetChanged();
                return;

            default:
                // Every request code other than REGUEST_CAMERA is read as a PictureSelector
                // result.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                if (selectList.size() <= 0) {
                    return;
                }
                switch (selectPhotoFrom) {
                    // Only the album source appends photos here; camera shots are handled in the
                    // REGUEST_CAMERA case above.
                    case Dialog_SelectPhoto_Bottom.selectCamera:
                        break;
                    case Dialog_SelectPhoto_Bottom.selectAlbum:
                        for (int i = 0; i < selectList.size(); i++) {
                            BillDetailBean.ObjBean.PodImgBean imgBean = new BillDetailBean.ObjBean.PodImgBean();
                            // getimgIndex is called after the previous bean was added, so each
                            // picked photo in one batch gets a different slot.
                            imgBean.setId(getimgIndex());
                            imgBean.setPhoto(selectList.get(i).getPath());
                            Log.i(TAG, "onActivityResult: " + selectList.get(i).getPath());
                            imgBean.setIsblur(OpenCVutils.isBlurByOpenCV(selectList.get(i).getPath()));
                            imgs.add(imgBean);
                            upLoadImgs = getUpLoadImages(imgs);
                            checkImg(selectList.get(i).getPath());
                        }

                        // The grid is refreshed once after the whole batch, not once per photo.
                        adapter.notifyDataSetChanged();


                        break;
                }
        }
    }

    private void checkImg(String path) {

        LogUtil.logA( path);

    }

    @Override
    public void getData(int RequestCode, Object data) {
        // 1012 is the reply to one upload: the photo just sent is dropped and the next one is
        // sent. With 3 pending photos, the third reply empties the list, closes the dialog,
        // returns result 1 and closes the screen.
        if (RequestCode == 1012) {
            upLoadImgs.remove(0);
            if (upLoadImgs.size() > 0) {
                doUpload();
            } else {
                dialog_progress.dismiss();
                setResult(1);
                finish();
            }
        } else if (RequestCode == 1) {
            dialog_progress.dismiss();
            imgs.remove(delPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(int requestCode) {
        // On any failure only the dialog closes; upLoadImgs keeps its head, so pressing upload
        // again starts from the photo that failed.
        dialog_progress.dismiss();

    }

    /**
     * 获取需要上传的图片list
     */
    private List<BillDetailBean.ObjBean.PodImgBean> getUpLoadImages(List<BillDetailBean.ObjBean.PodImgBean> imgsw) {
        List<BillDetailBean.ObjBean.PodImgBean> list_photo = new ArrayList<>();
        for (int i = 0; i < imgsw.size(); i++) {
            // Paths starting with "/media/" count as already on the server, e.g. "/media/a.jpg" is
            // left out and a local storage path is kept.
            if (!imgsw.get(i).getPhoto().startsWith("/media/")) {
                list_photo.add(imgsw.get(i));
            }
        }
        return list_photo;

    }

    /**
     * 递归批量上传图片的方法
     */
    public void doUpload() {
        // Only the head is sent; the next photo is started from getData when the 1012 reply for
        // this one arrives.
        if (upLoadImgs.size() > 0) {
            Log.i(TAG, "callback: " + upLoadImgs.get(0).getPhoto());
            // Tiny decodes and compresses the file with default options and returns the bitmap in
            // the callback.
            Tiny.getInstance().source(upLoadImgs.get(0).getPhoto()).asBitmap().withOptions(new Tiny.BitmapCompressOptions()).compress(new BitmapCallback() {

                @Override
                public void callback(boolean isSuccess, Bitmap bitmap) {
                    Log.i(TAG, "callback: " + isSuccess);
                    if (isSuccess) {
                        // The current time in milliseconds names the file that
                        // AbImageUtil.saveMyBitmap1 writes, and its result is sent as "photo".
                        String photo = Long.toString(System.currentTimeMillis());
                        Map<Object, Object> map = new HashMap<>();
                        map.put("no", no);
                        map.put("photo", AbImageUtil.saveMyBitmap1(photo, bitmap));
                        // The slot number from getimgIndex is sent as the photo number.
                        map.put("photono", upLoadImgs.get(0).getId());
                        map.put("phototype", String.valueOf(1));        //回单照片固定类型为1
                        sendHttp(1012, "api/sheetphoto/", map, BaseBean.class);
                    }

                }
            });
        }
    }

    /**
     * -1 until the first delete; it stores the index between the delete request and its reply.
     */
    int delPosition = -1;

    private void delImage(int position) {
        delPosition = position;
        String imgUrl = imgs.get(position).getPhoto();
        LogUtil.logI(imgUrl);
        // Server photos need a delete request; local ones only need removing from both lists.
        if (imgUrl.contains("/media/")) {
            dialog_progress.setMessage("正在删除回单照片，请稍后");
            dialog_progress.show();
            Map<Object, Object> map = new HashMap<>();
            map.put("oper", "deletePhoto");
            map.put("model", "Sheet");
            map.put("no", no);
            // Sent with the URL so the server knows which photo of this bill to delete.
            map.put("photono",String.valueOf(imgs.get(position).getId()));
            map.put("photourl", imgUrl);

            sendHttp(1, "api/appdo/", map, BaseBean.class);
        } else {
            dialog_progress.dismiss();

            // Removing it from upLoadImgs as well keeps the deleted local photo out of the next
            // upload.
            upLoadImgs.remove(imgs.get(position));
            imgs.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    private String getimgIndex() {
        // Builds the candidates "1" to "10" and removes every id already in use, then returns the
        // first left, e.g. ids "1", "2" and "4" in use give "3".
        List<String> list = new ArrayList<>();

        for (int i = 1; i <= 10; i++) {
            list.add(String.valueOf(i));
        }
        for (BillDetailBean.ObjBean.PodImgBean bean : imgs) {
            if (list.contains(bean.getId())) {
                list.remove(bean.getId());
            }
        }
        LogUtil.logI(list.get(0));
        return list.get(0)+"";
    }

    /**
     * As written this always returns false, since blurred is never set to true; it is also not
     * called here.
     */
    private boolean checkBlur() {
        boolean blurred = false;
        for (BillDetailBean.ObjBean.PodImgBean pbean : upLoadImgs) {
            if (!pbean.isIsblur()) {
                blurred = false;
                break;
            }
        }
        return blurred;
    }

    @OnClick({R.id.back_btn, R.id.upload_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
            finish();
                break;
            case R.id.upload_view:
                // Nothing to upload if the grid is empty.
                if(imgs.size()==0){
                    ToastUtils.showCenterToastMessage(this,"请选择回单照片");
                    return;
                }
                // Null means no photo has been added since the screen opened; empty means every
                // shown photo is already on the server.
                if (upLoadImgs == null || upLoadImgs.size() == 0) {
                    ToastUtils.showCenterToastMessage(this,"没有新的回单照片需要上传");
                    return;
                }
                // The message is set again because delImage changes it to the delete text.
                dialog_progress.setMessage("正在上传图片，请稍候...");
                dialog_progress.show();
                doUpload();

                break;
        }
    }
}
