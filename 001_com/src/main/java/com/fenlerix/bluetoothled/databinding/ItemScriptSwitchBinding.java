/*
 * Binds one script-switch list item from item_script_switch, either by inflating it or by binding
 * a root inflated elsewhere. bind requires a title text view and an update-time text view beneath
 * the root and exposes the root LinearLayout both as the root and as linearSwitch. It throws with
 * the resource name of the first missing view, title before update time.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemScriptSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The root itself, set from the cast root in bind, so it and getRoot return one object.
     */
    @NonNull
    public final LinearLayout linearSwitch;

    @NonNull
    public final TextView tvTeleprompterTitle;

    @NonNull
    public final TextView tvUpdateTime;

    private ItemScriptSwitchBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linearSwitch, @NonNull TextView tvTeleprompterTitle,
            @NonNull TextView tvUpdateTime) {
        this.rootView = rootView;
        this.linearSwitch = linearSwitch;
        this.tvTeleprompterTitle = tvTeleprompterTitle;
        this.tvUpdateTime = tvUpdateTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScriptSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScriptSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_script_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScriptSwitchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Cast instead of a lookup, because the lookups search beneath the root; a root of
            // another type throws ClassCastException here before any child check.
            LinearLayout linearSwitch = (LinearLayout) rootView;

            id = R.id.tv_teleprompter_title;
            TextView tvTeleprompterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTeleprompterTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_time;
            TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTime == null) {
                break missingId;
            }

            // Reached only when both text views were found, so every field of the new binding is
            // non-null.
            return new ItemScriptSwitchBinding((LinearLayout) rootView, linearSwitch,
                    tvTeleprompterTitle, tvUpdateTime);
        }
        // If both text views are missing, id holds the title's ID because its check runs first, so
        // only tv_teleprompter_title appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
