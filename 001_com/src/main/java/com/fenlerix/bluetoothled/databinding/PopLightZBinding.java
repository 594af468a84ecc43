/*
 * Binds the pop_light_z layout: a LinearLayout root holding a skin-aware text view and an arrow
 * view. inflate creates the layout detached, optionally adds it to the given parent, and hands the
 * root to bind. bind looks up both children by id and throws, naming the first one it cannot find.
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

import com.fenlerix.bluetoothled.R;

import skin.support.widget.SkinCompatTextView;

public final class PopLightZBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SkinCompatTextView tvPopLight;

  @NonNull
  public final View vArrow;

  private PopLightZBinding(@NonNull LinearLayout rootView, @NonNull SkinCompatTextView tvPopLight,
      @NonNull View vArrow) {
    this.rootView = rootView;
    this.tvPopLight = tvPopLight;
    this.vArrow = vArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLightZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLightZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_light_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLightZBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run tv_pop_light first, then v_arrow. id is set before each search, so after a break
    // it holds the id that was not found.
    missingId: {
      id = R.id.tv_pop_light;
      SkinCompatTextView tvPopLight = ViewBindings.findChildViewById(rootView, id);
      if (tvPopLight == null) {
        break missingId;
      }

      id = R.id.v_arrow;
      View vArrow = ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws a ClassCastException.
      return new PopLightZBinding((LinearLayout) rootView, tvPopLight, vArrow);
    }
    // The id is resolved to its resource name so that the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
