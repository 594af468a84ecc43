/*
 * Wraps the views of the common_progress_dialog_layout layout: a LinearLayout root that holds a
 * progress bar and three text views. Callers either inflate the layout, optionally attaching it to
 * a parent, or pass an existing root to bind. bind looks up each child by id and fails fast if any
 * of them is absent, so a returned binding always has every view.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

/**
 * The constructor is private and both inflate overloads route through bind, so every instance
 * comes from bind and has all of its fields filled.
 */
public final class CommonProgressDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar commonProgressDialogProgressbar;

  @NonNull
  public final TextView commonProgressDialogScheduleTv;

  @NonNull
  public final TextView commonProgressDialogSizeTv;

  @NonNull
  public final TextView titleTips;

  private CommonProgressDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar commonProgressDialogProgressbar,
      @NonNull TextView commonProgressDialogScheduleTv,
      @NonNull TextView commonProgressDialogSizeTv, @NonNull TextView titleTips) {
    this.rootView = rootView;
    this.commonProgressDialogProgressbar = commonProgressDialogProgressbar;
    this.commonProgressDialogScheduleTv = commonProgressDialogScheduleTv;
    this.commonProgressDialogSizeTv = commonProgressDialogSizeTv;
    this.titleTips = titleTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false leaves
    // attaching to the addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonProgressDialogLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.commonProgressDialogProgressbar;
      // The checks run in field order, so if several views are missing, the progress bar's id is
      // the one reported.
      ProgressBar commonProgressDialogProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressDialogProgressbar == null) {
        break missingId;
      }

      id = R.id.commonProgressDialogScheduleTv;
      TextView commonProgressDialogScheduleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressDialogScheduleTv == null) {
        break missingId;
      }

      id = R.id.commonProgressDialogSizeTv;
      TextView commonProgressDialogSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressDialogSizeTv == null) {
        break missingId;
      }

      id = R.id.title_tips;
      TextView titleTips = ViewBindings.findChildViewById(rootView, id);
      if (titleTips == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new CommonProgressDialogLayoutBinding((LinearLayout) rootView,
          commonProgressDialogProgressbar, commonProgressDialogScheduleTv,
          commonProgressDialogSizeTv, titleTips);
    }
    // getResourceName gives the full package:id/entry name, so a missing title_tips ends the
    // message with id/title_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
