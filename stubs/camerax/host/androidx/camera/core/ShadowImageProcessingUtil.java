// Stands in for camera-core's native image library (libimage_processing_util_jni, which the JVM
// can't load): a Robolectric shadow that turns a YUV_420_888 analysis frame into the RGBA_8888
// frame an analyzer asks for, in Java. Rotation is not applied; CameraX passes 0 unless the
// analysis rotates its output.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.impl.ImageReaderProxy;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ImageProcessingUtil.class, isInAndroidSdk = false)
public class ShadowImageProcessingUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** BT.601 full range, as camera frames are encoded; the result owns and closes the YUV frame. */
    @Implementation
    protected static ImageProxy convertYUVToRGB(ImageProxy yuv, ImageReaderProxy rgbReader, ByteBuffer rgbBuffer,
            int rotationDegrees, boolean onePixelShiftEnabled) {
        if (yuv.getFormat() != ImageFormat.YUV_420_888 || yuv.getPlanes().length != 3) {
            return null;
        }
        int width = yuv.getWidth();
        int height = yuv.getHeight();
        ImageProxy.PlaneProxy[] p = yuv.getPlanes();
        ByteBuffer out = ByteBuffer.allocateDirect(width * height * 4);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = p[0].getBuffer().get(row * p[0].getRowStride() + col * p[0].getPixelStride()) & 0xFF;
                int u = (p[1].getBuffer().get(row / 2 * p[1].getRowStride() + col / 2 * p[1].getPixelStride()) & 0xFF) - 128;
                int v = (p[2].getBuffer().get(row / 2 * p[2].getRowStride() + col / 2 * p[2].getPixelStride()) & 0xFF) - 128;
                out.put(clamp(y + 1.402f * v)).put(clamp(y - 0.344136f * u - 0.714136f * v)).put(clamp(y + 1.772f * u)).put((byte) 255);
            }
        }
        out.rewind();
        return new Rgba(yuv, out);
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** The converted frame: one plane of four bytes a pixel, with the source's size and info. */
    private static final class Rgba implements ImageProxy {
        private final ImageProxy source;
        private final PlaneProxy plane;

        Rgba(ImageProxy source, ByteBuffer pixels) {
            this.source = source;
            int rowStride = source.getWidth() * 4;
            plane = new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 4;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return pixels;
                }
            };
        }

        @Override
        public void close() {
            source.close();
        }

        @Override
        public Rect getCropRect() {
            return source.getCropRect();
        }

        @Override
        public void setCropRect(Rect rect) {
            source.setCropRect(rect);
        }

        @Override
        public int getFormat() {
            return PixelFormat.RGBA_8888;
        }

        @Override
        public int getHeight() {
            return source.getHeight();
        }

        @Override
        public int getWidth() {
            return source.getWidth();
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{plane};
        }

        @Override
        public ImageInfo getImageInfo() {
            return source.getImageInfo();
        }

        @Override
        public Image getImage() {
            return null;
        }
    }
}
