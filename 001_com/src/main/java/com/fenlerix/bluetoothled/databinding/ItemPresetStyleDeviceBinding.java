/*
 * Keeps typed, final references to the views of one preset-style device list item, so code that
 * fills the item can reach them without repeated lookups. A caller either inflates the
 * item_preset_style_device layout through one of the two inflate overloads, which both end in
 * bind, or passes an already inflated root straight to bind. bind looks up each of the twenty
 * required child views by resource ID beneath the root and hands them, with the root, to the
 * private constructor. If any of them is absent, bind throws rather than return a binding with a
 * null field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.fenlerix.bluetoothled.R;

public final class ItemPresetStyleDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentFrame;

    @NonNull
    public final TextView deviceCode;

    @NonNull
    public final LinearLayout deviceCodeLayout;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final LinearLayout itemPresetStyleLayout;

    /**
     * Typed only as View, so anything beyond View methods needs a cast by the caller.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView line2;

    @NonNull
    public final TextView middleLine;

    @NonNull
    public final TextView paramName;

    @NonNull
    public final ImageView presetStyleDeviceFuJianDeleteIv;

    @NonNull
    public final ImageView presetStyleDeviceFuJianIv;

    /**
     * Both ShadowLayout fields come from an imported library class and are looked up like the
     * platform widgets; bind does not treat them differently.
     */
    @NonNull
    public final ShadowLayout presetStyleDeviceFuJianLayout;

    @NonNull
    public final ImageView presetStyleDeviceFuJianNotIv;

    @NonNull
    public final LinearLayout presetStyleDeviceFuJianNotLayout;

    @NonNull
    public final ImageView presetStyleDeviceWeiZhiDeleteIv;

    @NonNull
    public final ImageView presetStyleDeviceWeiZhiIv;

    @NonNull
    public final ShadowLayout presetStyleDeviceWeiZhiLayout;

    @NonNull
    public final ImageView presetStyleDeviceWeiZhiNotIv;

    @NonNull
    public final LinearLayout presetStyleDeviceWeiZhiNotLayout;

    /**
     * Nested list inside the item; this binding only holds the reference, and nothing here sets an
     * adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvParams;

    private ItemPresetStyleDeviceBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentFrame, @NonNull TextView deviceCode,
            @NonNull LinearLayout deviceCodeLayout, @NonNull TextView deviceName,
            @NonNull LinearLayout itemPresetStyleLayout, @NonNull View line,
            @NonNull TextView line2, @NonNull TextView middleLine, @NonNull TextView paramName,
            @NonNull ImageView presetStyleDeviceFuJianDeleteIv,
            @NonNull ImageView presetStyleDeviceFuJianIv,
            @NonNull ShadowLayout presetStyleDeviceFuJianLayout,
            @NonNull ImageView presetStyleDeviceFuJianNotIv,
            @NonNull LinearLayout presetStyleDeviceFuJianNotLayout,
            @NonNull ImageView presetStyleDeviceWeiZhiDeleteIv,
            @NonNull ImageView presetStyleDeviceWeiZhiIv,
            @NonNull ShadowLayout presetStyleDeviceWeiZhiLayout,
            @NonNull ImageView presetStyleDeviceWeiZhiNotIv,
            @NonNull LinearLayout presetStyleDeviceWeiZhiNotLayout,
            @NonNull RecyclerView rvParams) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.deviceCode = deviceCode;
        this.deviceCodeLayout = deviceCodeLayout;
        this.deviceName = deviceName;
        this.itemPresetStyleLayout = itemPresetStyleLayout;
        this.line = line;
        this.line2 = line2;
        this.middleLine = middleLine;
        this.paramName = paramName;
        this.presetStyleDeviceFuJianDeleteIv = presetStyleDeviceFuJianDeleteIv;
        this.presetStyleDeviceFuJianIv = presetStyleDeviceFuJianIv;
        this.presetStyleDeviceFuJianLayout = presetStyleDeviceFuJianLayout;
        this.presetStyleDeviceFuJianNotIv = presetStyleDeviceFuJianNotIv;
        this.presetStyleDeviceFuJianNotLayout = presetStyleDeviceFuJianNotLayout;
        this.presetStyleDeviceWeiZhiDeleteIv = presetStyleDeviceWeiZhiDeleteIv;
        this.presetStyleDeviceWeiZhiIv = presetStyleDeviceWeiZhiIv;
        this.presetStyleDeviceWeiZhiLayout = presetStyleDeviceWeiZhiLayout;
        this.presetStyleDeviceWeiZhiNotIv = presetStyleDeviceWeiZhiNotIv;
        this.presetStyleDeviceWeiZhiNotLayout = presetStyleDeviceWeiZhiNotLayout;
        this.rvParams = rvParams;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout instance on every call, the one bind received.
        return rootView;
    }

    @NonNull
    public static ItemPresetStyleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes have nothing to generate
        // parameters against and are ignored, so callers adding the view to a container later may
        // need to set its layout parameters themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPresetStyleDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so layout parameters are built for it, but attachToRoot stays false
        // because an attaching inflate returns the parent instead of the item root, and bind needs
        // the item root.
        View root = inflater.inflate(R.layout.item_preset_style_device, parent, false);
        // When true, parent must be non-null; a null parent here ends in a NullPointerException
        // from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPresetStyleDeviceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every successful path returns from inside this block; leaving it by break is the only
        // way to reach the throw after it.
        missingId: {
            id = R.id.contentFrame;
            // Searches the root's descendants by ID and yields null when no view with that ID
            // exists, which triggers the break.
            RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.deviceCode;
            TextView deviceCode = ViewBindings.findChildViewById(rootView, id);
            if (deviceCode == null) {
                break missingId;
            }

            id = R.id.deviceCodeLayout;
            LinearLayout deviceCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceCodeLayout == null) {
                break missingId;
            }

            id = R.id.deviceName;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.itemPresetStyleLayout;
            LinearLayout itemPresetStyleLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemPresetStyleLayout == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.line2;
            TextView line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.middle_line;
            TextView middleLine = ViewBindings.findChildViewById(rootView, id);
            if (middleLine == null) {
                break missingId;
            }

            id = R.id.paramName;
            TextView paramName = ViewBindings.findChildViewById(rootView, id);
            if (paramName == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceFuJianDeleteIv;
            ImageView presetStyleDeviceFuJianDeleteIv = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceFuJianDeleteIv == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceFuJianIv;
            ImageView presetStyleDeviceFuJianIv = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceFuJianIv == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceFuJianLayout;
            ShadowLayout presetStyleDeviceFuJianLayout = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceFuJianLayout == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceFuJianNotIv;
            ImageView presetStyleDeviceFuJianNotIv = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceFuJianNotIv == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceFuJianNotLayout;
            LinearLayout presetStyleDeviceFuJianNotLayout = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceFuJianNotLayout == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceWeiZhiDeleteIv;
            ImageView presetStyleDeviceWeiZhiDeleteIv = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceWeiZhiDeleteIv == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceWeiZhiIv;
            ImageView presetStyleDeviceWeiZhiIv = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceWeiZhiIv == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceWeiZhiLayout;
            ShadowLayout presetStyleDeviceWeiZhiLayout = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceWeiZhiLayout == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceWeiZhiNotIv;
            ImageView presetStyleDeviceWeiZhiNotIv = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceWeiZhiNotIv == null) {
                break missingId;
            }

            id = R.id.presetStyleDeviceWeiZhiNotLayout;
            LinearLayout presetStyleDeviceWeiZhiNotLayout = ViewBindings.findChildViewById(rootView, id);
            if (presetStyleDeviceWeiZhiNotLayout == null) {
                break missingId;
            }

            id = R.id.rv_params;
            RecyclerView rvParams = ViewBindings.findChildViewById(rootView, id);
            if (rvParams == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded; the lookup order above decides which
            // missing view is reported, so if both deviceCode and rv_params were absent, only
            // deviceCode would be named.
            return new ItemPresetStyleDeviceBinding((RelativeLayout) rootView, contentFrame,
                    deviceCode, deviceCodeLayout, deviceName, itemPresetStyleLayout, line, line2,
                    middleLine, paramName, presetStyleDeviceFuJianDeleteIv, presetStyleDeviceFuJianIv,
                    presetStyleDeviceFuJianLayout, presetStyleDeviceFuJianNotIv, presetStyleDeviceFuJianNotLayout,
                    presetStyleDeviceWeiZhiDeleteIv, presetStyleDeviceWeiZhiIv, presetStyleDeviceWeiZhiLayout,
                    presetStyleDeviceWeiZhiNotIv, presetStyleDeviceWeiZhiNotLayout, rvParams);
        }
        // getResourceName yields the full name in the form package:type/entry, so a missing
        // deviceName gives "Missing required view with ID: " followed by the app package and
        // ":id/deviceName".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
