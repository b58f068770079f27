// Stand-in for a cameraview fork (com.google.android.cameraview): a FrameLayout showing the device
// camera's preview (a SurfaceView). start() opens the camera, stop() closes it, takePicture() hands
// the JPEG to the callbacks; aspect ratio and auto focus are set on the open camera.
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.cameraview.base.AspectRatio;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final CameraImpl impl = new CameraImpl(this);
    private final List<CameraImpl.Callback> callbacks = new ArrayList<>();

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                impl.setSurface(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                impl.setSurface(null);
            }
        });
    }

    public void addCallback(CameraImpl.Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        impl.open();
    }

    public void stop() {
        impl.close();
    }

    public boolean isCameraOpened() {
        return impl.isOpened();
    }

    public void setAspectRatio(AspectRatio ratio) {
        impl.setAspectRatio(ratio);
    }

    public void setAutoFocus(boolean autoFocus) {
        impl.setAutoFocus(autoFocus);
    }

    public void takePicture() {
        impl.takePicture();
    }

    void dispatchOpened(CameraImpl camera) {
        for (CameraImpl.Callback c : new ArrayList<>(callbacks)) {
            c.onCameraOpened(camera);
        }
    }

    void dispatchClosed(CameraImpl camera) {
        for (CameraImpl.Callback c : new ArrayList<>(callbacks)) {
            c.onCameraClosed(camera);
        }
    }

    void dispatchPictureTaken(CameraImpl camera, byte[] data) {
        for (CameraImpl.Callback c : new ArrayList<>(callbacks)) {
            c.onPictureTaken(camera, data);
        }
    }
}
