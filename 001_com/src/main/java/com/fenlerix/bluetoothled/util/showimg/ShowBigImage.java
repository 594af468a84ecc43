/*
 * Builds a full-screen black Dialog around one ImageView, has Glide load the given URL or path
 * into it, and closes the dialog on a tap anywhere on the picture. The click listener is set
 * before the dialog shows, so the first tap already closes it.
 */
package com.fenlerix.bluetoothled.util.showimg;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one picture (a URL or a file path) over the whole screen; a tap closes it.
 */
public class ShowBigImage {

    public static void showBigImage(Activity activity, String url) {
        // Returns before building anything, so no dialog is made for a missing or finishing
        // activity or a blank address.
        if (activity == null || activity.isFinishing() || url == null || url.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        Glide.with(activity).load(url).into(imageView);
        dialog.show();
    }
}
