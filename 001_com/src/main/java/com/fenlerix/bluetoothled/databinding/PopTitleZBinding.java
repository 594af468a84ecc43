/*
 * Binds the pop_title_z layout, holding its RelativeLayout root and three text views as final
 * fields. inflate builds the tree, then bind resolves tv_pop_earphone, tv_pop_light and
 * tv_pop_micro in that order and passes them to the constructor. A missing id stops bind with an
 * exception that names that id.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

import skin.support.widget.SkinCompatTextView;

public final class PopTitleZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPopEarphone;

  /**
   * Declared as SkinCompatTextView rather than TextView, so the view in the layout must be of that
   * class for bind to succeed.
   */
  @NonNull
  public final SkinCompatTextView tvPopLight;

  @NonNull
  public final TextView tvPopMicro;

  private PopTitleZBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPopEarphone,
      @NonNull SkinCompatTextView tvPopLight, @NonNull TextView tvPopMicro) {
    this.rootView = rootView;
    this.tvPopEarphone = tvPopEarphone;
    this.tvPopLight = tvPopLight;
    this.tvPopMicro = tvPopMicro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTitleZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTitleZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not the parent. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.pop_title_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTitleZBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_pop_earphone;
      TextView tvPopEarphone = ViewBindings.findChildViewById(rootView, id);
      if (tvPopEarphone == null) {
        break missingId;
      }

      id = R.id.tv_pop_light;
      // The declared type is the cast target of this generic lookup, so a plain TextView with this
      // id throws ClassCastException here rather than returning null.
      SkinCompatTextView tvPopLight = ViewBindings.findChildViewById(rootView, id);
      if (tvPopLight == null) {
        break missingId;
      }

      id = R.id.tv_pop_micro;
      TextView tvPopMicro = ViewBindings.findChildViewById(rootView, id);
      if (tvPopMicro == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PopTitleZBinding((RelativeLayout) rootView, tvPopEarphone, tvPopLight, tvPopMicro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
