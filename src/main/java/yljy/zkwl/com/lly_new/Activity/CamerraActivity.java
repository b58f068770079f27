/*
 * Captures one photo with a CameraView and hands its file path back to the calling activity. The
 * preview runs between onResume and onPause. Tapping ll_camera takes a picture, and onPictureTaken
 * writes the bytes to external storage through saveContentToSdcard, then shows the image with a
 * save button. Save returns the path as the IMG_URL extra with RESULT_OK. Back or FinishAct first
 * dismisses a shown photo and finishes only when none is shown.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.cameraview.CameraImpl;
import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.base.AspectRatio;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;

public class CamerraActivity extends BaseActivity {

    /**
     * Path of the last saved picture; empty until a picture is written, and replaced by each new
     * one.
     */
    String img="";
    CameraView cameraView;
    LinearLayout ll_camera;
    ImageView iv_photo;
    TextView tv_save;
    @Override
    protected void initView() {
        bindView(R.layout.act_camera);
        cameraView.addCallback(new CameraImpl.Callback() {
                       @Override
                       public void onCameraOpened(CameraImpl camera) {
                           super.onCameraOpened(camera);
                           // Aspect ratio and autofocus are applied each time the camera reports
                           // it has opened, not once at setup.
                           cameraView.setAspectRatio(AspectRatio.of(1920,1080));
                           cameraView.setAutoFocus(true);

                       }

                       @Override
                       public void onCameraClosed(CameraImpl camera) {
                           super.onCameraClosed(camera);
                       }

                       @Override
                       public void onPictureTaken(CameraImpl camera, byte[] data) {
                           super.onPictureTaken(camera, data);
                           // The name is DCIM_LLY_ plus the current time in whole seconds; for
                           // 1234567890 ms it is DCIM_LLY_1234567, so two pictures within one
                           // second share one name and the later replaces the file.
                           String dirPath=saveContentToSdcard("DCIM_LLY_"+System.currentTimeMillis()/1000,data);
                           // A failed write leaves the preview and save button hidden and img
                           // unchanged.
                           if (dirPath == null) {
                               return;
                           }
                           iv_photo.setVisibility(View.VISIBLE);
                           tv_save.setVisibility(View.VISIBLE);
                           Picasso.with(getApplicationContext()).load("file://"+dirPath).into(iv_photo);
                           img=dirPath;

                       }
                   }
        );
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takePicture();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itt=new Intent();
                itt.putExtra("IMG_URL",img);
                setResult(Activity.RESULT_OK,itt);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.start();
    }

    @Override
    protected void onPause() {
        // The camera is stopped before the base pause runs, releasing it whenever the activity
        // leaves the foreground; onResume starts it again.
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void FinishAct(View v) {
        // A shown photo is dismissed so another can be taken; the screen closes only when no photo
        // is shown.
        if(iv_photo.getVisibility()==View.VISIBLE){
            iv_photo.setVisibility(View.GONE);
            tv_save.setVisibility(View.GONE);
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule as FinishAct.
        if(iv_photo.getVisibility()==View.VISIBLE){
            iv_photo.setVisibility(View.GONE);
            tv_save.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Writes data to a file named fileName at the root of external storage and returns that path,
     * or null if the data could not be written.
     */
    public static String saveContentToSdcard(String fileName,byte[] data) {
        FileOutputStream fos = null;
        File file;
        // Set only after the whole array is written, so any exception or unmounted storage yields
        // null.
        boolean saved = false;
        try {
            file = new File(Environment.getExternalStorageDirectory(), fileName);
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                fos = new FileOutputStream(file);
                fos.write(data);
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // the stream is never opened when storage is unavailable or opening failed
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {

            }
        }
        // The path is returned only when the data was written; otherwise null is returned.
        return saved ? Environment.getExternalStorageDirectory()+"/"+fileName : null;
    }
}
