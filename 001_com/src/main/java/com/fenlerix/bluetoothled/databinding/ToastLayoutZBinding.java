/*
 * Wraps the R.layout.toast_layout_z view tree, whose root must be a RelativeLayout, and exposes
 * its single title TextView. inflate builds the views and passes them to bind, which throws a
 * NullPointerException naming tv_toast_title if that child is absent.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ToastLayoutZBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvToastTitle;

    private ToastLayoutZBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvToastTitle) {
        this.rootView = rootView;
        this.tvToastTitle = tvToastTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastLayoutZBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastLayoutZBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The root is inflated detached and is added to parent only when attachToParent is true,
        // which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.toast_layout_z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastLayoutZBinding bind(@NonNull View rootView) {
        int id = R.id.tv_toast_title;
        TextView tvToastTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvToastTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast without a check, so a layout whose root is not a RelativeLayout throws
        // ClassCastException here.
        return new ToastLayoutZBinding((RelativeLayout) rootView, tvToastTitle);
    }
}
