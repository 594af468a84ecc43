/*
 * Declares the view references and view-model slot for the batch power upgrade screen, plus static
 * entry points that inflate or bind that layout. Each inflate and bind overload passes the fixed
 * layout id to ViewDataBinding, using the default binding component when none is given. A subclass
 * fills the final view fields through the protected constructor and implements setVm. Callers read
 * views directly from the public fields and read the model through getVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel;
import com.fenlerix.bluetoothled.ui.tabHost.view.indicator.RecyclerIndicatorView;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;

public abstract class ActivityPowerBatchUpgradeBinding extends ViewDataBinding {
    /**
     * Binding of the included top bar layout rather than a plain view; the subclass forwards
     * rebinds and the lifecycle owner to it.
     */
    @NonNull
    public final LayoutTopBarBinding child;
    @NonNull
    public final FrameLayout powerBatchFrameLayout;
    @NonNull
    public final RecyclerIndicatorView powerBatchUpgradeIndicator;
    @NonNull
    public final SelectableTextView powerBatchUpgradeLayout1Tv;
    @NonNull
    public final SelectableTextView powerBatchUpgradeLayout2Tv;
    @NonNull
    public final ImageView powerBatchUpgradeMostIv;
    @NonNull
    public final RelativeLayout powerBatchUpgradeToolLayout;
    @NonNull
    public final LinearLayout topTabLayout;
    /**
     * Null until the subclass setter stores a model, and getVm returns it unchanged.
     */
    @Bindable
    protected PowerUpgradeViewModel mVm;

    /**
     * Each view argument is stored unchanged in its matching final field, and _localFieldCount
     * tells ViewDataBinding how many observed objects the subclass tracks.
     */
    protected ActivityPowerBatchUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutTopBarBinding child, FrameLayout powerBatchFrameLayout, RecyclerIndicatorView powerBatchUpgradeIndicator
        , SelectableTextView powerBatchUpgradeLayout1Tv, SelectableTextView powerBatchUpgradeLayout2Tv
        , ImageView powerBatchUpgradeMostIv, RelativeLayout powerBatchUpgradeToolLayout
        , LinearLayout topTabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.child = child;
        this.powerBatchFrameLayout = powerBatchFrameLayout;
        this.powerBatchUpgradeIndicator = powerBatchUpgradeIndicator;
        this.powerBatchUpgradeLayout1Tv = powerBatchUpgradeLayout1Tv;
        this.powerBatchUpgradeLayout2Tv = powerBatchUpgradeLayout2Tv;
        this.powerBatchUpgradeMostIv = powerBatchUpgradeMostIv;
        this.powerBatchUpgradeToolLayout = powerBatchUpgradeToolLayout;
        this.topTabLayout = topTabLayout;
    }
    /**
     * Abstract: the subclass decides how the model is kept, and getVm only reads mVm.
     */
    public abstract void setVm(@Nullable PowerUpgradeViewModel vm);
    @Nullable
    public PowerUpgradeViewModel getVm() {
        return mVm;
    }
    @NonNull
    public static ActivityPowerBatchUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root, as with
        // LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPowerBatchUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_power_batch_upgrade and returns the binding created for it;
        // component may be null.
        return ViewDataBinding.<ActivityPowerBatchUpgradeBinding>inflateInternal(inflater, R.layout.activity_power_batch_upgrade, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPowerBatchUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPowerBatchUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false means the root element's layout params are not resolved
        // against any parent.
        return ViewDataBinding.<ActivityPowerBatchUpgradeBinding>inflateInternal(inflater, R.layout.activity_power_batch_upgrade, null, false, component);
    }
    public static ActivityPowerBatchUpgradeBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPowerBatchUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view having been inflated from activity_power_batch_upgrade.
        return (ActivityPowerBatchUpgradeBinding)bind(component, view, R.layout.activity_power_batch_upgrade);
    }
}
