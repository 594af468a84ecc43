// Stands in for the phone's back camera as the scan view uses it (a device): one back camera the
// app may use, and preview frames (NV21) of a picture held in front of it.
package standin.hmsscan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;

import com.huawei.hms.hmsscankit.RemoteView;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

public final class ScanCamera {

    private ScanCamera() {
    }

    /** One back camera, and the app allowed to use it. */
    public static void install() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The camera behind the scan view sees the picture on a dark ground: one preview frame of it. */
    public static boolean show(RemoteView view, Bitmap picture) throws ReflectiveOperationException {
        Field f = RemoteView.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(view);
        if (camera == null || !shadowOf(camera).isPreviewing()) {
            return false;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        int side = Math.min(size.width, size.height) * 3 / 4;
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        canvas.drawBitmap(picture, null, new Rect(left, top, left + side, top + side), null);
        shadowOf(camera).invokePreviewCallback(nv21(frame));
        return true;
    }

    /** The frame's brightness (Y) and neutral colour (VU), as the sensor hands it over. */
    static byte[] nv21(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] px = new int[w * h];
        frame.getPixels(px, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h * 3 / 2];
        for (int i = 0; i < w * h; i++) {
            int r = Color.red(px[i]), g = Color.green(px[i]), b = Color.blue(px[i]);
            out[i] = (byte) Math.max(16, Math.min(235, 16 + (int) Math.round(0.257 * r + 0.504 * g + 0.098 * b)));
        }
        for (int i = w * h; i < out.length; i++) {
            out[i] = (byte) 128;
        }
        return out;
    }
}
