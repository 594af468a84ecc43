// Part of the Realtek DFU SDK stand-in: reading image files from storage (location 0) or the
// app's assets (location 1).
package com.realsil.sdk.dfu.image;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageFiles {
    private ImageFiles() {
    }

    public static byte[] read(Context context, String path, int location) throws IOException {
        try (InputStream in = location == 1 ? context.getAssets().open(path) : new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    static BaseBinInputStream slice(Context context, String path, int location, int offset, int size, int icType, int binId) {
        try {
            byte[] all = read(context, path, location);
            int end = Math.min(all.length, offset + size);
            byte[] image = new byte[Math.max(0, end - offset)];
            System.arraycopy(all, offset, image, 0, image.length);
            return new BaseBinInputStream(image, icType, binId, 0);
        } catch (IOException e) {
            return null;
        }
    }
}
