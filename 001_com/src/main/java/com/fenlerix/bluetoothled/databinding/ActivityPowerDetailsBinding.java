/*
 * Holds typed references to the power details screen's views: a ViewPager, an indicator row
 * containing two plain views, a relative layout and the included top bar binding. It also holds a
 * slot for the screen's view model. The static inflate and bind overloads pass the fixed layout id
 * to ViewDataBinding and substitute the default binding component when none is given. A subclass
 * supplies the views through the protected constructor and implements setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.power.PowerDetailsViewModel;

public abstract class ActivityPowerDetailsBinding extends ViewDataBinding {
    @NonNull
    public final LayoutTopBarBinding child;
    /**
     * Filled from the view whose id is layout, so the field name does not match the id.
     */
    @NonNull
    public final RelativeLayout layout_2;
    @NonNull
    public final LinearLayout powerDetailsBottomIndicatorLayout;
    /**
     * Typed as plain View, so only generic View properties such as visibility or background are
     * reachable through this field and the next.
     */
    @NonNull
    public final View powerDetailsBottomIndicatorView1;
    @NonNull
    public final View powerDetailsBottomIndicatorView2;
    @NonNull
    public final ViewPager powerDetailsViewPager;
    /**
     * Null until setVm runs, and getVm returns it as is.
     */
    @Bindable
    protected PowerDetailsViewModel mVm;

    /**
     * Stores each argument unchanged, and _localFieldCount goes to ViewDataBinding for its
     * observed-field bookkeeping.
     */
    protected ActivityPowerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutTopBarBinding child, RelativeLayout layout_2, LinearLayout powerDetailsBottomIndicatorLayout
        , View powerDetailsBottomIndicatorView1, View powerDetailsBottomIndicatorView2
        , ViewPager powerDetailsViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.child = child;
        this.layout_2 = layout_2;
        this.powerDetailsBottomIndicatorLayout = powerDetailsBottomIndicatorLayout;
        this.powerDetailsBottomIndicatorView1 = powerDetailsBottomIndicatorView1;
        this.powerDetailsBottomIndicatorView2 = powerDetailsBottomIndicatorView2;
        this.powerDetailsViewPager = powerDetailsViewPager;
    }
    public abstract void setVm(@Nullable PowerDetailsViewModel vm);
    @Nullable
    public PowerDetailsViewModel getVm() {
        return mVm;
    }
    @NonNull
    public static ActivityPowerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPowerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPowerDetailsBinding>inflateInternal(inflater, R.layout.activity_power_details, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPowerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPowerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPowerDetailsBinding>inflateInternal(inflater, R.layout.activity_power_details, null, false, component);
    }
    public static ActivityPowerDetailsBinding bind(@NonNull View view) {
        // Wraps an existing view from this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPowerDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPowerDetailsBinding)bind(component, view, R.layout.activity_power_details);
    }
}
