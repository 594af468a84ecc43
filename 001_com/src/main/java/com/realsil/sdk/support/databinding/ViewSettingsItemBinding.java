/*
 * Gives typed access to the parts of a settings row layout: logo and arrow images, title,
 * second-title, bottom and end texts, content containers and three separator views, all under a
 * RelativeLayout root. inflate creates the row and delegates to bind. bind finds eleven children
 * by ID in declaration order and throws naming the first ID that is absent, so no field of a
 * returned binding is null.
 */
package com.realsil.sdk.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.realsil.sdk.support.R;

public final class ViewSettingsItemBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot. bind casts the incoming view to RelativeLayout, which
   * fails with ClassCastException for a root of another type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final LinearLayout llTopText;

  /**
   * The separators are typed as plain View, so any widget with these IDs is accepted, and only
   * their absence causes a failure.
   */
  @NonNull
  public final View separateBottom;

  @NonNull
  public final View separateMiddle;

  @NonNull
  public final View separateTop;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references without checking them, so non-null values come from bind's lookups and not
   * from this constructor.
   */
  public ViewSettingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout llContent, @NonNull LinearLayout llTopText,
      @NonNull View separateBottom, @NonNull View separateMiddle, @NonNull View separateTop,
      @NonNull TextView tvBottom, @NonNull TextView tvEnd, @NonNull TextView tvSecondTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivLogo = ivLogo;
    this.llContent = llContent;
    this.llTopText = llTopText;
    this.separateBottom = separateBottom;
    this.separateMiddle = separateMiddle;
    this.separateTop = separateTop;
    this.tvBottom = tvBottom;
    this.tvEnd = tvEnd;
    this.tvSecondTitle = tvSecondTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params. Attaching is done by addView
    // below, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.view_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // The generic lookup casts to ConstraintLayout. A view with this ID but another type throws
      // ClassCastException rather than reaching the missing-view path.
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTopText;
      LinearLayout llTopText = ViewBindings.findChildViewById(rootView, id);
      if (llTopText == null) {
        break missingId;
      }

      id = R.id.separate_bottom;
      View separateBottom = ViewBindings.findChildViewById(rootView, id);
      if (separateBottom == null) {
        break missingId;
      }

      id = R.id.separate_middle;
      View separateMiddle = ViewBindings.findChildViewById(rootView, id);
      if (separateMiddle == null) {
        break missingId;
      }

      id = R.id.separate_top;
      View separateTop = ViewBindings.findChildViewById(rootView, id);
      if (separateTop == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed.
      return new ViewSettingsItemBinding((RelativeLayout) rootView, ivArrowRight, ivLogo, llContent,
          llTopText, separateBottom, separateMiddle, separateTop, tvBottom, tvEnd, tvSecondTitle,
          tvTitle);
    }
    // Example: if the first eight views exist but tvEnd does not, id is R.id.tvEnd and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with NullPointerException keeps every @NonNull field of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
