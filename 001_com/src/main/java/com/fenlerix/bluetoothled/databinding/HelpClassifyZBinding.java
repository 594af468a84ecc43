/*
 * Binds the help_classify_z layout: it inflates or accepts a RelativeLayout root, resolves two
 * required children, an image view and a text view, and throws if either is missing. Both inflate
 * overloads end in bind, and only bind calls the private constructor.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class HelpClassifyZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClassify;

  @NonNull
  public final TextView tvClassify;

  /**
   * Private; bind is the only caller and passes non-null views.
   */
  private HelpClassifyZBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClassify,
      @NonNull TextView tvClassify) {
    this.rootView = rootView;
    this.ivClassify = ivClassify;
    this.tvClassify = tvClassify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpClassifyZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater gets attachToRoot false, so
   * it returns this layout's root, which is then added explicitly.
   */
  @NonNull
  public static HelpClassifyZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_classify_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a RelativeLayout fails with ClassCastException at the return, after both
   * lookups succeed.
   */
  @NonNull
  public static HelpClassifyZBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // If the image view is missing, the break fires before the text view is checked, so the
    // message names iv_classify.
    missingId: {
      id = R.id.iv_classify;
      ImageView ivClassify = ViewBindings.findChildViewById(rootView, id);
      if (ivClassify == null) {
        break missingId;
      }

      id = R.id.tv_classify;
      TextView tvClassify = ViewBindings.findChildViewById(rootView, id);
      if (tvClassify == null) {
        break missingId;
      }

      return new HelpClassifyZBinding((RelativeLayout) rootView, ivClassify, tvClassify);
    }
    // Reached only through a break; id still holds the ID that was not found, and getResourceName
    // expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
