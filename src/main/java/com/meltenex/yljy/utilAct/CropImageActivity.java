package com.meltenex.yljy.utilAct;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.meltenex.yljy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "PATH" extra to its centred square; on OK the square is saved as a JPEG
 * and its path goes back as the "PATH" extra.
 */
public class CropImageActivity extends Activity {

    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        String path = getIntent().getStringExtra("PATH");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        mCropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.cropImageView)).setImageBitmap(mCropped);
        ((Button) findViewById(R.id.okBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                        "crop_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("PATH", file.getAbsolutePath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
