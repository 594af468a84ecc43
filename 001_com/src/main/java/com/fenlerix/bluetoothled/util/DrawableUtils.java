package com.fenlerix.bluetoothled.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片文件转 Drawable
 */
public class DrawableUtils {

    /** The image file at the path as a drawable, or null when it can't be decoded. */
    public static Drawable pathToDrawable(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
