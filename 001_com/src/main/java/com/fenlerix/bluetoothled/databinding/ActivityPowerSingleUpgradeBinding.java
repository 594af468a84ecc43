/*
 * Describes the single power upgrade screen as typed view references. These cover the included top
 * bar, version and current-version texts, an image view, size, time and message texts, and a
 * submit text. Creation goes through the static inflate and bind overloads. They pass
 * R.layout.activity_power_single_upgrade to ViewDataBinding with the default component unless a
 * component is given. The concrete subclass fills the fields through the protected constructor and
 * implements setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel;

public abstract class ActivityPowerSingleUpgradeBinding extends ViewDataBinding {
    /**
     * Binding of the included top bar rather than a view, so the top bar's own views are reached
     * through it.
     */
    @NonNull
    public final LayoutTopBarBinding child;
    @NonNull
    public final LinearLayout linearVersion;
    @NonNull
    public final TextView powerSingleUpgradeCurrentVersionTv;
    /**
     * An ImageView, so only image APIs are exposed here.
     */
    @NonNull
    public final ImageView powerSingleUpgradeGifView;
    @NonNull
    public final LinearLayout powerSingleUpgradeLayout;
    @NonNull
    public final TextView powerSingleUpgradeMessageTv;
    @NonNull
    public final TextView powerSingleUpgradeSizeTv;
    /**
     * A TextView, and this class attaches no click listener to it.
     */
    @NonNull
    public final TextView powerSingleUpgradeSubmitTv;
    @NonNull
    public final TextView powerSingleUpgradeTimeTv;
    @NonNull
    public final TextView powerSingleUpgradeVersionTv;
    /**
     * Null until a subclass stores a model, and getVm returns it unchanged.
     */
    @Bindable
    protected PowerUpgradeViewModel mVm;

    /**
     * All ten view arguments are stored unchanged in their matching final fields, and
     * _localFieldCount goes to ViewDataBinding.
     */
    protected ActivityPowerSingleUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutTopBarBinding child, LinearLayout linearVersion, TextView powerSingleUpgradeCurrentVersionTv
        , ImageView powerSingleUpgradeGifView, LinearLayout powerSingleUpgradeLayout
        , TextView powerSingleUpgradeMessageTv, TextView powerSingleUpgradeSizeTv
        , TextView powerSingleUpgradeSubmitTv, TextView powerSingleUpgradeTimeTv
        , TextView powerSingleUpgradeVersionTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.child = child;
        this.linearVersion = linearVersion;
        this.powerSingleUpgradeCurrentVersionTv = powerSingleUpgradeCurrentVersionTv;
        this.powerSingleUpgradeGifView = powerSingleUpgradeGifView;
        this.powerSingleUpgradeLayout = powerSingleUpgradeLayout;
        this.powerSingleUpgradeMessageTv = powerSingleUpgradeMessageTv;
        this.powerSingleUpgradeSizeTv = powerSingleUpgradeSizeTv;
        this.powerSingleUpgradeSubmitTv = powerSingleUpgradeSubmitTv;
        this.powerSingleUpgradeTimeTv = powerSingleUpgradeTimeTv;
        this.powerSingleUpgradeVersionTv = powerSingleUpgradeVersionTv;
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
    public static ActivityPowerSingleUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPowerSingleUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this screen's layout id, and component may be null.
        return ViewDataBinding.<ActivityPowerSingleUpgradeBinding>inflateInternal(inflater, R.layout.activity_power_single_upgrade, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPowerSingleUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPowerSingleUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPowerSingleUpgradeBinding>inflateInternal(inflater, R.layout.activity_power_single_upgrade, null, false, component);
    }
    public static ActivityPowerSingleUpgradeBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPowerSingleUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view coming from activity_power_single_upgrade.
        return (ActivityPowerSingleUpgradeBinding)bind(component, view, R.layout.activity_power_single_upgrade);
    }
}
