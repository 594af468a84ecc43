/*
 * Holds the root and its single text view for one preset-style parameter item, built from
 * item_preset_style_param by inflate or from an existing root by bind. bind throws when the text
 * view is missing and casts the root to RelativeLayout.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

import skin.support.widget.SkinCompatTextView;

public final class ItemPresetStyleParamBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SkinCompatTextView tvName;

    private ItemPresetStyleParamBinding(@NonNull RelativeLayout rootView,
            @NonNull SkinCompatTextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPresetStyleParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPresetStyleParamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_preset_style_param, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPresetStyleParamBinding bind(@NonNull View rootView) {
        // Only one view is required, so a plain if replaces the labeled block used elsewhere; the
        // ID is still kept in a variable for the error message.
        int id = R.id.tv_name;
        SkinCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a RelativeLayout fails here with a ClassCastException after the
        // lookup succeeded.
        return new ItemPresetStyleParamBinding((RelativeLayout) rootView, tvName);
    }
}
