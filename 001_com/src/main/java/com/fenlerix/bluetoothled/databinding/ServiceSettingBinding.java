/*
 * Wraps the service_setting layout, whose root must be a LinearLayout, and exposes only that root;
 * no child views are looked up, and both inflate methods end in bind.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerix.bluetoothled.R;

public final class ServiceSettingBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    
    private ServiceSettingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }
    
    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }
    
    public static ServiceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ServiceSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by addView below, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.service_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ServiceSettingBinding bind(@NonNull View rootView) {
        // With no children to look up, this null check and the LinearLayout cast on the next line
        // are the only ways bind can fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        return new ServiceSettingBinding((LinearLayout) rootView);
    }
}
