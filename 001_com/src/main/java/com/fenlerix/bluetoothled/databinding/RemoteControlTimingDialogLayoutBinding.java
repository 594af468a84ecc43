/*
 * Maps the timing dialog layout onto typed fields: five TextViews and one ImageView, plus the root
 * LinearLayout returned by getRoot. inflate turns the layout resource into views and passes the
 * root to bind. bind resolves the six IDs in sequence and creates the object only when each is
 * found; a missing one ends binding with a NullPointerException that names it. Fields are final
 * and set once in the private constructor, so a binding keeps pointing at the views of the tree it
 * was built from.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class RemoteControlTimingDialogLayoutBinding implements ViewBinding {
  /**
   * Kept private so outside code reaches the root only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remoteControlTimingDialogDelayTimeTv;

  @NonNull
  public final ImageView remoteControlTimingDialogLoadingLogoIv;

  @NonNull
  public final TextView remoteControlTimingDialogQuitTv;

  @NonNull
  public final TextView remoteControlTimingDialogSpeedTv;

  @NonNull
  public final TextView remoteControlTimingDialogTimeTv;

  @NonNull
  public final TextView remoteControlTimingDialogUserNameTv;

  private RemoteControlTimingDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView remoteControlTimingDialogDelayTimeTv,
      @NonNull ImageView remoteControlTimingDialogLoadingLogoIv,
      @NonNull TextView remoteControlTimingDialogQuitTv,
      @NonNull TextView remoteControlTimingDialogSpeedTv,
      @NonNull TextView remoteControlTimingDialogTimeTv,
      @NonNull TextView remoteControlTimingDialogUserNameTv) {
    this.rootView = rootView;
    this.remoteControlTimingDialogDelayTimeTv = remoteControlTimingDialogDelayTimeTv;
    this.remoteControlTimingDialogLoadingLogoIv = remoteControlTimingDialogLoadingLogoIv;
    this.remoteControlTimingDialogQuitTv = remoteControlTimingDialogQuitTv;
    this.remoteControlTimingDialogSpeedTv = remoteControlTimingDialogSpeedTv;
    this.remoteControlTimingDialogTimeTv = remoteControlTimingDialogTimeTv;
    this.remoteControlTimingDialogUserNameTv = remoteControlTimingDialogUserNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteControlTimingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not built for any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteControlTimingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; when attachToParent is true the code
    // adds it to parent, which therefore must be non-null.
    View root = inflater.inflate(R.layout.remote_control_timing_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteControlTimingDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in the constructor's argument order and stop at the first null; id keeps
    // that view's ID, so for a missing speed view the message names it and the time and user-name
    // views are not searched.
    missingId: {
      id = R.id.remoteControlTimingDialogDelayTimeTv;
      TextView remoteControlTimingDialogDelayTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlTimingDialogDelayTimeTv == null) {
        break missingId;
      }

      id = R.id.remoteControlTimingDialogLoadingLogoIv;
      // The ImageView type here is checked by the generic lookup's implicit cast, so a view of
      // another class under this ID throws ClassCastException rather than breaking out.
      ImageView remoteControlTimingDialogLoadingLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlTimingDialogLoadingLogoIv == null) {
        break missingId;
      }

      id = R.id.remoteControlTimingDialogQuitTv;
      TextView remoteControlTimingDialogQuitTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlTimingDialogQuitTv == null) {
        break missingId;
      }

      id = R.id.remoteControlTimingDialogSpeedTv;
      TextView remoteControlTimingDialogSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlTimingDialogSpeedTv == null) {
        break missingId;
      }

      id = R.id.remoteControlTimingDialogTimeTv;
      TextView remoteControlTimingDialogTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlTimingDialogTimeTv == null) {
        break missingId;
      }

      id = R.id.remoteControlTimingDialogUserNameTv;
      TextView remoteControlTimingDialogUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlTimingDialogUserNameTv == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so bind works only on a root of that class.
      return new RemoteControlTimingDialogLayoutBinding((LinearLayout) rootView,
          remoteControlTimingDialogDelayTimeTv, remoteControlTimingDialogLoadingLogoIv,
          remoteControlTimingDialogQuitTv, remoteControlTimingDialogSpeedTv,
          remoteControlTimingDialogTimeTv, remoteControlTimingDialogUserNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
