// Stand-in for a cameraview fork (com.google.android.cameraview): the device camera behind a
// CameraView (android.hardware.Camera, the back camera), and the Callback told when it opens, closes
// and takes a picture (JPEG bytes).
package com.google.android.cameraview;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.cameraview.base.AspectRatio;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraImpl {
    private final CameraView view;
    private Camera camera;
    private SurfaceHolder holder;

    CameraImpl(CameraView view) {
        this.view = view;
    }

    boolean isOpened() {
        return camera != null;
    }

    void open() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        startPreview();
        view.dispatchOpened(this);
    }

    void close() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
        view.dispatchClosed(this);
    }

    void setSurface(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // the surface went away; the preview starts again with the next surface
        }
    }

    /** Picks the preview and picture sizes closest to the ratio. */
    void setAspectRatio(AspectRatio ratio) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        Camera.Size preview = closest(p.getSupportedPreviewSizes(), ratio);
        Camera.Size picture = closest(p.getSupportedPictureSizes(), ratio);
        if (preview != null) {
            p.setPreviewSize(preview.width, preview.height);
        }
        if (picture != null) {
            p.setPictureSize(picture.width, picture.height);
        }
        camera.stopPreview();
        camera.setParameters(p);
        startPreview();
    }

    void setAutoFocus(boolean autoFocus) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        List<String> modes = p.getSupportedFocusModes();
        String mode = autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
        if (modes != null && modes.contains(mode)) {
            p.setFocusMode(mode);
            camera.setParameters(p);
        }
    }

    void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                view.dispatchPictureTaken(CameraImpl.this, data);
                startPreview();
            }
        });
    }

    private static Camera.Size closest(List<Camera.Size> sizes, AspectRatio ratio) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size s : sizes) {
            float r = (float) Math.max(s.width, s.height) / Math.min(s.width, s.height);
            float want = Math.max(ratio.toFloat(), 1f / ratio.toFloat());
            if (best == null) {
                best = s;
                continue;
            }
            float bestR = (float) Math.max(best.width, best.height) / Math.min(best.width, best.height);
            if (Math.abs(r - want) < Math.abs(bestR - want)
                    || (Math.abs(r - want) == Math.abs(bestR - want) && s.width * s.height > best.width * best.height)) {
                best = s;
            }
        }
        return best;
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraImpl camera) {
        }

        public void onCameraClosed(CameraImpl camera) {
        }

        public void onPictureTaken(CameraImpl camera, byte[] data) {
        }
    }
}
