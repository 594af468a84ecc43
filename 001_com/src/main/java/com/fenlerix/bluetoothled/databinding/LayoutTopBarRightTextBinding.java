/*
 * Wraps a layout whose root is itself a Button, so getRoot and textRightBtn return the same
 * object.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerix.bluetoothled.R;

public final class LayoutTopBarRightTextBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button textRightBtn;

  private LayoutTopBarRightTextBinding(@NonNull Button rootView,
      @NonNull Button textRightBtn) {
    this.rootView = rootView;
    this.textRightBtn = textRightBtn;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarRightTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the view is added by hand only when asked, and
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_top_bar_right_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarRightTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: a root that is not a Button fails here with a ClassCastException.
    Button textRightBtn = (Button) rootView;

    return new LayoutTopBarRightTextBinding((Button) rootView, textRightBtn);
  }
}
