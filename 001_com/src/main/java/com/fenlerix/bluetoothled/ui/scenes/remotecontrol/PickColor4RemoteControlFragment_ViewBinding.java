/*
 * Connects three clickable views in a fragment's layout to the fragment's one onClick handler, and
 * removes those connections on unbind. The constructor finds each view by id and keeps a reference
 * so unbind can later detach its listener. unbind may be called only once: after the first call,
 * target is null and a second call throws.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;

public class PickColor4RemoteControlFragment_ViewBinding implements Unbinder {
  private PickColor4RemoteControlFragment target;

  private View viewFpPicture;

  private View viewFpPhoto;

  private View viewFpMost;

  public PickColor4RemoteControlFragment_ViewBinding(final PickColor4RemoteControlFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in the source layout. The description string
    // is used only in that error message.
    view = Utils.findRequiredView(source, R.id.fp_picture, "method 'onClick'");
    viewFpPicture = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the tapped view,
    // so onClick can tell the three views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_photo, "method 'onClick'");
    viewFpPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_most, "method 'onClick'");
    viewFpMost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the listeners makes any later unbind call fail at the check above.
    target = null;

    // Each listener is set to null so the view stops holding the anonymous listener, which
    // references the fragment.
    viewFpPicture.setOnClickListener(null);
    viewFpPicture = null;
    viewFpPhoto.setOnClickListener(null);
    viewFpPhoto = null;
    viewFpMost.setOnClickListener(null);
    viewFpMost = null;
  }
}
