/*
 * Binds the loading dialog layout: a RelativeLayout root with two images, a RangeSeekBar for
 * progress and two text views. bind looks each child up by id in a fixed order and builds the
 * binding only when all five are found; otherwise it throws a NullPointerException naming the
 * first id that was missing.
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

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;

public final class LoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivTitle;

  /**
   * The view with id seek_up_progress must be of this class, or the assignment in bind fails with
   * a ClassCastException.
   */
  @NonNull
  public final RangeSeekBar seekUpProgress;

  @NonNull
  public final TextView tvGifMess;

  @NonNull
  public final TextView tvSeekProgress;

  private LoadingDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoading,
      @NonNull ImageView ivTitle, @NonNull RangeSeekBar seekUpProgress,
      @NonNull TextView tvGifMess, @NonNull TextView tvSeekProgress) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivTitle = ivTitle;
    this.seekUpProgress = seekUpProgress;
    this.tvGifMess = tvGifMess;
    this.tvSeekProgress = tvSeekProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time; with attachToParent true the view is added to parent
    // afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so it still holds the failing id after a break; if
      // iv_loading and iv_title were both absent, the message names iv_loading, because checking
      // stops at the first gap.
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.seek_up_progress;
      RangeSeekBar seekUpProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekUpProgress == null) {
        break missingId;
      }

      id = R.id.tv_gif_mess;
      TextView tvGifMess = ViewBindings.findChildViewById(rootView, id);
      if (tvGifMess == null) {
        break missingId;
      }

      id = R.id.tv_seek_progress;
      TextView tvSeekProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekProgress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so binding a view of another type
      // throws a ClassCastException here.
      return new LoadingDialogLayoutBinding((RelativeLayout) rootView, ivLoading, ivTitle,
          seekUpProgress, tvGifMess, tvSeekProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
