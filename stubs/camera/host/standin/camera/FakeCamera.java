// Stands in for the phone's back camera (a device): registers it with Robolectric's Camera shadow,
// brings up the preview surface the app draws into, and hands the app NV21 preview frames of a
// given colour, as the camera sensor would while it looks at a coloured light.
package standin.camera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.isvsa.CameraInterface;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

public final class FakeCamera {

    private FakeCamera() {
    }

    /** One back camera, and the app allowed to use it. */
    public static void install() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The preview surface comes up (created, then sized), as the window system does. */
    public static void surfaceReady(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, android.graphics.PixelFormat.TRANSPARENT, view.getWidth(), view.getHeight());
        }
    }

    /** The camera sees one colour: one NV21 preview frame of it goes to the app, if it previews. */
    public static boolean see(int color) {
        Camera camera = openedCamera();
        if (camera == null || !shadowOf(camera).isPreviewing()) {
            return false;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(nv21(size.width, size.height, color));
        return true;
    }

    /** A frame of one colour in NV21 (BT.601 video range). */
    static byte[] nv21(int width, int height, int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int y = clamp(16 + (int) Math.round(0.257 * r + 0.504 * g + 0.098 * b));
        int u = clamp(128 + (int) Math.round(-0.148 * r - 0.291 * g + 0.439 * b));
        int v = clamp(128 + (int) Math.round(0.439 * r - 0.368 * g - 0.071 * b));
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            frame[i] = (byte) y;
        }
        for (int i = width * height; i + 1 < frame.length; i += 2) {
            frame[i] = (byte) v;
            frame[i + 1] = (byte) u;
        }
        return frame;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** The camera the app's camera helper holds open, or null. */
    private static Camera openedCamera() {
        try {
            Field f = CameraInterface.class.getDeclaredField("camera");
            f.setAccessible(true);
            return (Camera) f.get(CameraInterface.getInstance(RuntimeEnvironment.getApplication()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
