/*
 * Holds the views of the fx_item_z layout without data binding. bind looks up the two child views
 * by id and wraps them together with the root, and inflate builds the layout first and then calls
 * bind. A missing child stops construction with a NullPointerException that names the absent id,
 * so a returned object has every field set.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;

public final class FxItemZBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFx;

  /**
   * Refers to the same object as rootView, since bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout relativeBa;

  @NonNull
  public final SelectableTextView tvFx;

  private FxItemZBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFx,
      @NonNull LinearLayout relativeBa, @NonNull SelectableTextView tvFx) {
    this.rootView = rootView;
    this.ivFx = ivFx;
    this.relativeBa = relativeBa;
    this.tvFx = tvFx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FxItemZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FxItemZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root itself when attachToParent is true; parent
    // must then be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fx_item_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxItemZBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup skip the constructor call with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.iv_fx;
      ImageView ivFx = ViewBindings.findChildViewById(rootView, id);
      if (ivFx == null) {
        break missingId;
      }

      // Cast instead of looked up, so bind needs a LinearLayout root and throws ClassCastException
      // otherwise.
      LinearLayout relativeBa = (LinearLayout) rootView;

      id = R.id.tv_fx;
      SelectableTextView tvFx = ViewBindings.findChildViewById(rootView, id);
      if (tvFx == null) {
        break missingId;
      }

      return new FxItemZBinding((LinearLayout) rootView, ivFx, relativeBa, tvFx);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing tv_fx is
    // reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
