/*
 * Wraps the layout_flag layout, a LinearLayout root with one required AlphaTileView child from the
 * colorpickerview library. bind finds that child by id and throws a NullPointerException naming it
 * if it is absent. inflate builds the tree and then delegates to bind.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.colorpickerview.AlphaTileView;
import com.fenlerix.bluetoothled.R;

public final class LayoutFlagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.flag_color_layout. Its declared type must be AlphaTileView or the assignment
   * fails with ClassCastException.
   */
  @NonNull
  public final AlphaTileView flagColorLayout;

  private LayoutFlagBinding(@NonNull LinearLayout rootView,
      @NonNull AlphaTileView flagColorLayout) {
    this.rootView = rootView;
    this.flagColorLayout = flagColorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.layout_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flag_color_layout;
      AlphaTileView flagColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (flagColorLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child lookup succeeds.
      return new LayoutFlagBinding((LinearLayout) rootView, flagColorLayout);
    }
    // With one lookup, id here is always R.id.flag_color_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
