/*
 * Binds the remote-control dialog layout to two TextView fields plus its LinearLayout root.
 * inflate creates the views from the layout resource and delegates to bind, which builds the
 * instance only when both IDs are found. If either is missing, bind throws a NullPointerException
 * carrying that view's resource name.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class RemoteControlDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remoteControlDialogCodeTv;

  @NonNull
  public final TextView remoteControlDialogQuitTv;

  private RemoteControlDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView remoteControlDialogCodeTv, @NonNull TextView remoteControlDialogQuitTv) {
    this.rootView = rootView;
    this.remoteControlDialogCodeTv = remoteControlDialogCodeTv;
    this.remoteControlDialogQuitTv = remoteControlDialogQuitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteControlDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteControlDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the root is added to
    // parent by hand below; parent still supplies layout params, and must not be null when
    // attaching.
    View root = inflater.inflate(R.layout.remote_control_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteControlDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The quit view is looked up only after the code view is found; if the code view is missing,
    // id still holds its ID when the break reaches the throw, so the message names that view
    // alone.
    missingId: {
      id = R.id.remoteControlDialogCodeTv;
      TextView remoteControlDialogCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlDialogCodeTv == null) {
        break missingId;
      }

      id = R.id.remoteControlDialogQuitTv;
      TextView remoteControlDialogQuitTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlDialogQuitTv == null) {
        break missingId;
      }

      // Casting requires the bound view to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new RemoteControlDialogLayoutBinding((LinearLayout) rootView,
          remoteControlDialogCodeTv, remoteControlDialogQuitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
