/*
 * Wraps the archive dialog layout in an object with one final field per required child view: a
 * title, a tips icon, cancel and confirm texts, a wheel picker, a spacer, and two groups each
 * holding a title, a content text and a linear layout. The inflate overloads build the view tree
 * from the layout resource and pass it to bind. bind looks up the twelve ids in alphabetical order
 * and either returns an instance or throws, naming the first id it could not find. getRoot then
 * gives callers the linear layout at the top, which they can place in a dialog.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.WheelView;

public final class ArchiveDialogLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. Unlike the child fields, it is never looked up
   * by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView archiveDialogCancelTv;

  @NonNull
  public final TextView archiveDialogConfirmTv;

  @NonNull
  public final TextView archiveDialogCustomContentTv;

  @NonNull
  public final LinearLayout archiveDialogCustomLayout;

  @NonNull
  public final TextView archiveDialogCustomTitleTv;

  @NonNull
  public final TextView archiveDialogNormalContentTv;

  @NonNull
  public final LinearLayout archiveDialogNormalLayout;

  @NonNull
  public final TextView archiveDialogNormalTitleTv;

  /**
   * Typed as the app's own WheelView. If a view of another class carries this id, the assignment
   * in bind throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final WheelView archiveDialogPickerScrollView;

  @NonNull
  public final ImageView archiveDialogTipsIv;

  @NonNull
  public final TextView archiveDialogTitleTv;

  @NonNull
  public final Space space;

  /**
   * Private, so bind is the only source of instances, and it passes only views it has already
   * found.
   */
  private ArchiveDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView archiveDialogCancelTv, @NonNull TextView archiveDialogConfirmTv,
      @NonNull TextView archiveDialogCustomContentTv,
      @NonNull LinearLayout archiveDialogCustomLayout, @NonNull TextView archiveDialogCustomTitleTv,
      @NonNull TextView archiveDialogNormalContentTv,
      @NonNull LinearLayout archiveDialogNormalLayout, @NonNull TextView archiveDialogNormalTitleTv,
      @NonNull WheelView archiveDialogPickerScrollView, @NonNull ImageView archiveDialogTipsIv,
      @NonNull TextView archiveDialogTitleTv, @NonNull Space space) {
    this.rootView = rootView;
    this.archiveDialogCancelTv = archiveDialogCancelTv;
    this.archiveDialogConfirmTv = archiveDialogConfirmTv;
    this.archiveDialogCustomContentTv = archiveDialogCustomContentTv;
    this.archiveDialogCustomLayout = archiveDialogCustomLayout;
    this.archiveDialogCustomTitleTv = archiveDialogCustomTitleTv;
    this.archiveDialogNormalContentTv = archiveDialogNormalContentTv;
    this.archiveDialogNormalLayout = archiveDialogNormalLayout;
    this.archiveDialogNormalTitleTv = archiveDialogNormalTitleTv;
    this.archiveDialogPickerScrollView = archiveDialogPickerScrollView;
    this.archiveDialogTipsIv = archiveDialogTipsIv;
    this.archiveDialogTitleTv = archiveDialogTitleTv;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The root's layout params then come from whatever
    // container the caller later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so its layout params apply to the root, but attaches manually afterwards.
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.archive_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout and its tree must hold all twelve ids below. The ids are
   * checked from archiveDialogCancelTv to space, so if both the picker and the spacer are absent,
   * the picker id is the one reported.
   */
  @NonNull
  public static ArchiveDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.archiveDialogCancelTv;
      TextView archiveDialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogCancelTv == null) {
        break missingId;
      }

      id = R.id.archiveDialogConfirmTv;
      TextView archiveDialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.archiveDialogCustomContentTv;
      TextView archiveDialogCustomContentTv = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogCustomContentTv == null) {
        break missingId;
      }

      id = R.id.archiveDialogCustomLayout;
      LinearLayout archiveDialogCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogCustomLayout == null) {
        break missingId;
      }

      id = R.id.archiveDialogCustomTitleTv;
      TextView archiveDialogCustomTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogCustomTitleTv == null) {
        break missingId;
      }

      id = R.id.archiveDialogNormalContentTv;
      TextView archiveDialogNormalContentTv = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogNormalContentTv == null) {
        break missingId;
      }

      id = R.id.archiveDialogNormalLayout;
      LinearLayout archiveDialogNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogNormalLayout == null) {
        break missingId;
      }

      id = R.id.archiveDialogNormalTitleTv;
      TextView archiveDialogNormalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogNormalTitleTv == null) {
        break missingId;
      }

      id = R.id.archiveDialogPickerScrollView;
      WheelView archiveDialogPickerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogPickerScrollView == null) {
        break missingId;
      }

      id = R.id.archiveDialogTipsIv;
      ImageView archiveDialogTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogTipsIv == null) {
        break missingId;
      }

      id = R.id.archiveDialogTitleTv;
      TextView archiveDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (archiveDialogTitleTv == null) {
        break missingId;
      }

      // Last lookup. If it fails, id holds the spacer id, so the message names space.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a root of the wrong class
      // shows up as ClassCastException only when all twelve children are present.
      return new ArchiveDialogLayoutBinding((LinearLayout) rootView, archiveDialogCancelTv,
          archiveDialogConfirmTv, archiveDialogCustomContentTv, archiveDialogCustomLayout,
          archiveDialogCustomTitleTv, archiveDialogNormalContentTv, archiveDialogNormalLayout,
          archiveDialogNormalTitleTv, archiveDialogPickerScrollView, archiveDialogTipsIv,
          archiveDialogTitleTv, space);
    }
    // Converts the numeric id to its full resource name so the message names the view.
    // getResourceName itself throws if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
