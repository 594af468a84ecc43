// Stands in for HMS ScanKit's camera scan view (not served): it previews the back camera while the
// page is resumed, reads each preview frame with ZXing and reports the codes found.
package com.huawei.hms.hmsscankit;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {

    private final Rect boundingBox;
    private final int[] scanTypes;
    private OnResultCallback callback;
    private Camera camera;

    RemoteView(Activity activity, Rect boundingBox, int[] scanTypes) {
        super(activity);
        this.boundingBox = boundingBox;
        this.scanTypes = scanTypes;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        addView(new SurfaceView(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onStart() {
    }

    public void onResume() {
        if (camera != null || Camera.getNumberOfCameras() == 0
                || getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        camera = Camera.open();
        camera.setPreviewCallback((data, cam) -> onFrame(data, cam.getParameters().getPreviewSize()));
        camera.startPreview();
    }

    public void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        onPause();
    }

    private void onFrame(byte[] nv21, Camera.Size size) {
        if (callback == null || nv21 == null) {
            return;
        }
        // the box is given on the screen: it maps onto the frame as the view maps onto the preview
        Rect box = new Rect(0, 0, size.width, size.height);
        if (boundingBox != null && !boundingBox.isEmpty() && getWidth() > 0 && getHeight() > 0) {
            Rect mapped = new Rect(boundingBox.left * size.width / getWidth(), boundingBox.top * size.height / getHeight(),
                    boundingBox.right * size.width / getWidth(), boundingBox.bottom * size.height / getHeight());
            if (mapped.intersect(box) && !mapped.isEmpty()) {
                box = mapped;
            }
        }
        HmsScan[] result = ScanUtil.decode(new PlanarYUVLuminanceSource(nv21, size.width, size.height,
                box.left, box.top, box.width(), box.height(), false), scanTypes);
        if (result.length > 0) {
            callback.onResult(result);
        }
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int[] scanTypes = new int[0];

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int type, int... moreTypes) {
            scanTypes = new int[moreTypes.length + 1];
            scanTypes[0] = type;
            System.arraycopy(moreTypes, 0, scanTypes, 1, moreTypes.length);
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox, scanTypes);
        }
    }
}
