// Stand-in for com.isvsa's CameraInterface: one camera (android.hardware.Camera) previewing into a
// SurfaceHolder; while the preview runs, the average colour of the centre of each frame goes to the
// OnColorStatusChange listener. pause() freezes the preview, restartPreview() resumes it.
package com.isvsa;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraInterface {
    private static final int SAMPLE = 10;
    private static CameraInterface instance;
    private Camera camera;
    private int cameraId = -1;
    private int rightWidth, rightHeight;
    private boolean previewing;
    private OnColorStatusChange listener;

    private CameraInterface() {
    }

    public static synchronized CameraInterface getInstance(Context context) {
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    public void setOnColorStatusChange(OnColorStatusChange listener) {
        this.listener = listener;
    }

    /** Opens the front or back camera and picks its largest preview size. */
    public void doOpenCamera(boolean front) {
        if (camera != null) {
            return;
        }
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            cameraId = 0;
        }
        camera = Camera.open(cameraId);
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width * size.height > rightWidth * rightHeight) {
                    rightWidth = size.width;
                    rightHeight = size.height;
                }
            }
        }
    }

    /** Width of the preview size in use. */
    public int getRightWith() {
        return rightWidth;
    }

    public int getRightHeight() {
        return rightHeight;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void doStartPreview(SurfaceHolder holder, int width, int height) {
        doStartPreviewWithOrientation(holder, width, height, 90);
    }

    public void doStartPreviewWithOrientation(SurfaceHolder holder, int width, int height, int displayOrientation) {
        if (camera == null) {
            doOpenCamera(false);
        }
        camera.stopPreview();
        Camera.Parameters params = camera.getParameters();
        if (rightWidth > 0) {
            params.setPreviewSize(rightWidth, rightHeight);
        }
        camera.setParameters(params);
        camera.setDisplayOrientation(displayOrientation);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            throw new IllegalStateException("camera preview display", e);
        }
        camera.setPreviewCallback(this::onFrame);
        camera.startPreview();
        previewing = true;
    }

    public void pause() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    public void restartPreview() {
        if (camera != null && !previewing) {
            camera.setPreviewCallback(this::onFrame);
            camera.startPreview();
            previewing = true;
        }
    }

    public void doStopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    /** Stops the camera and forgets the listener. */
    public void destory() {
        doStopCamera();
        listener = null;
        synchronized (CameraInterface.class) {
            instance = null;
        }
    }

    /** NV21 frame: averages the centre SAMPLE x SAMPLE pixels into one colour. */
    private void onFrame(byte[] data, Camera cam) {
        if (!previewing || listener == null || data == null || rightWidth == 0) {
            return;
        }
        int w = rightWidth, h = rightHeight;
        if (data.length < w * h * 3 / 2) {
            return;
        }
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int y = h / 2 - SAMPLE / 2; y < h / 2 + SAMPLE / 2; y++) {
            for (int x = w / 2 - SAMPLE / 2; x < w / 2 + SAMPLE / 2; x++) {
                int lum = (data[y * w + x] & 0xff) - 16;
                int uv = w * h + (y / 2) * w + (x & ~1);
                int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
                double c = 1.164 * Math.max(0, lum);
                r += clamp(c + 1.596 * v);
                g += clamp(c - 0.813 * v - 0.391 * u);
                b += clamp(c + 2.018 * u);
                n++;
            }
        }
        listener.onColorChange(Color.rgb((int) (r / n), (int) (g / n), (int) (b / n)));
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
