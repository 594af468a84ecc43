/*
 * Binds the views of one preset-style parameter value item from item_preset_style_param_value,
 * inflating it or binding a root that was inflated elsewhere. bind requires three child views and
 * exposes the root LinearLayout twice, once as the root and once as layout_2. A missing child
 * makes bind throw with that child's resource name, and the checks stop at the first miss.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemPresetStyleParamValueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root, not a child: bind assigns it from the cast root, so changes through
     * either field affect one view.
     */
    @NonNull
    public final LinearLayout layout_2;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView tvModelTv;

    @NonNull
    public final TextView tvNameTv;

    private ItemPresetStyleParamValueBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layout_2, @NonNull Space space, @NonNull TextView tvModelTv,
            @NonNull TextView tvNameTv) {
        this.rootView = rootView;
        this.layout_2 = layout_2;
        this.space = space;
        this.tvModelTv = tvModelTv;
        this.tvNameTv = tvNameTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPresetStyleParamValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPresetStyleParamValueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_preset_style_param_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPresetStyleParamValueBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Taken from the root by a cast rather than a lookup, since the lookups below search
            // beneath the root and would not match the root itself.
            LinearLayout layout2 = (LinearLayout) rootView;

            id = R.id.space;
            // A Space has no drawing of its own; it still must exist under the root or bind fails.
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tvModelTv;
            TextView tvModelTv = ViewBindings.findChildViewById(rootView, id);
            if (tvModelTv == null) {
                break missingId;
            }

            id = R.id.tvNameTv;
            TextView tvNameTv = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTv == null) {
                break missingId;
            }

            return new ItemPresetStyleParamValueBinding((LinearLayout) rootView, layout2, space,
                    tvModelTv, tvNameTv);
        }
        // With space, tvModelTv and tvNameTv checked in that order, a missing tvModelTv yields a
        // message naming tvModelTv even if tvNameTv is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
