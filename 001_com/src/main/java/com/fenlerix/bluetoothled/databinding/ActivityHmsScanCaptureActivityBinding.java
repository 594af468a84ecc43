/*
 * Typed handle for the scan capture layout, exposing the included top bar binding and a
 * FrameLayout named frame, with no view model variable. The static inflate and bind overloads all
 * resolve to the activity_hms_scan_capture_activity layout through the data binding library. A
 * subclass passes both views into the protected constructor.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public abstract class ActivityHmsScanCaptureActivityBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final FrameLayout frame;

  /**
   * child and frame are stored as given, in this order, after the superclass records the local
   * field count.
   */
  protected ActivityHmsScanCaptureActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopBarBinding child, FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.frame = frame;
  }

  @NonNull
  public static ActivityHmsScanCaptureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the library's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHmsScanCaptureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHmsScanCaptureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads name the layout resource directly, so a rename must change
    // each of them.
    return ViewDataBinding.<ActivityHmsScanCaptureActivityBinding>inflateInternal(inflater, R.layout.activity_hms_scan_capture_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHmsScanCaptureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHmsScanCaptureActivityBinding>inflateInternal(inflater, R.layout.activity_hms_scan_capture_activity, null, false, component);
  }

  public static ActivityHmsScanCaptureActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHmsScanCaptureActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout rather than creating one; the cast relies on
    // the library returning this layout's binding class.
    return (ActivityHmsScanCaptureActivityBinding)bind(component, view, R.layout.activity_hms_scan_capture_activity);
  }
}
