/*
 * Wraps the layout_custom_keyboard layout, exposing only its RelativeLayout root and no child
 * views. inflate builds the tree and passes it to bind, which casts the root directly.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerix.bluetoothled.R;

public final class LayoutCustomKeyboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutCustomKeyboardBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, because the inflater is never
    // asked to attach.
    View root = inflater.inflate(R.layout.layout_custom_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomKeyboardBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a binding could hold a null root despite
    // the NonNull field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException, since no child lookup happens first.
    return new LayoutCustomKeyboardBinding((RelativeLayout) rootView);
  }
}
