/*
 * Binds the add-teleprompter bottom dialog layout: a LinearLayout root with a cancel TextView,
 * three numbered RelativeLayouts, three numbered title TextViews and three numbered content
 * TextViews. Callers get an instance from inflate or bind. bind finds all ten children before it
 * calls the private constructor, so every public field of a returned binding is non-null. The
 * binding holds only references and sets no text or listeners itself.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class DialogBottomAddTeleprompterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTeleprompterCancelTv;

  @NonNull
  public final TextView addTeleprompterContentTv1;

  @NonNull
  public final TextView addTeleprompterContentTv2;

  @NonNull
  public final TextView addTeleprompterContentTv3;

  /**
   * The suffixes 1 to 3 pair each layout with the title and content of the same number by name
   * only; bind does not check how they are nested.
   */
  @NonNull
  public final RelativeLayout addTeleprompterLayout1;

  @NonNull
  public final RelativeLayout addTeleprompterLayout2;

  @NonNull
  public final RelativeLayout addTeleprompterLayout3;

  @NonNull
  public final TextView addTeleprompterTitleTv1;

  @NonNull
  public final TextView addTeleprompterTitleTv2;

  @NonNull
  public final TextView addTeleprompterTitleTv3;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private DialogBottomAddTeleprompterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addTeleprompterCancelTv, @NonNull TextView addTeleprompterContentTv1,
      @NonNull TextView addTeleprompterContentTv2, @NonNull TextView addTeleprompterContentTv3,
      @NonNull RelativeLayout addTeleprompterLayout1,
      @NonNull RelativeLayout addTeleprompterLayout2,
      @NonNull RelativeLayout addTeleprompterLayout3, @NonNull TextView addTeleprompterTitleTv1,
      @NonNull TextView addTeleprompterTitleTv2, @NonNull TextView addTeleprompterTitleTv3) {
    this.rootView = rootView;
    this.addTeleprompterCancelTv = addTeleprompterCancelTv;
    this.addTeleprompterContentTv1 = addTeleprompterContentTv1;
    this.addTeleprompterContentTv2 = addTeleprompterContentTv2;
    this.addTeleprompterContentTv3 = addTeleprompterContentTv3;
    this.addTeleprompterLayout1 = addTeleprompterLayout1;
    this.addTeleprompterLayout2 = addTeleprompterLayout2;
    this.addTeleprompterLayout3 = addTeleprompterLayout3;
    this.addTeleprompterTitleTv1 = addTeleprompterTitleTv1;
    this.addTeleprompterTitleTv2 = addTeleprompterTitleTv2;
    this.addTeleprompterTitleTv3 = addTeleprompterTitleTv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, narrowed from View by the covariant return
    // type.
    return rootView;
  }

  @NonNull
  public static DialogBottomAddTeleprompterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its layout_ attributes are not turned
    // into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAddTeleprompterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the inflated LinearLayout rather than parent; attaching
    // is done separately, so bind still gets the right root.
    View root = inflater.inflate(R.layout.dialog_bottom_add_teleprompter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAddTeleprompterLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id in "id".
    int id;
    // Lookups run in a fixed order: cancel, contents 1 to 3, layouts 1 to 3, titles 1 to 3. If
    // content 2 and title 1 are both absent, the break at content 2 comes first, and only that id
    // is reported.
    missingId: {
      id = R.id.addTeleprompterCancelTv;
      TextView addTeleprompterCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterCancelTv == null) {
        break missingId;
      }

      id = R.id.addTeleprompterContentTv1;
      TextView addTeleprompterContentTv1 = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterContentTv1 == null) {
        break missingId;
      }

      id = R.id.addTeleprompterContentTv2;
      TextView addTeleprompterContentTv2 = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterContentTv2 == null) {
        break missingId;
      }

      id = R.id.addTeleprompterContentTv3;
      TextView addTeleprompterContentTv3 = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterContentTv3 == null) {
        break missingId;
      }

      id = R.id.addTeleprompterLayout1;
      RelativeLayout addTeleprompterLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterLayout1 == null) {
        break missingId;
      }

      id = R.id.addTeleprompterLayout2;
      RelativeLayout addTeleprompterLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterLayout2 == null) {
        break missingId;
      }

      id = R.id.addTeleprompterLayout3;
      RelativeLayout addTeleprompterLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterLayout3 == null) {
        break missingId;
      }

      id = R.id.addTeleprompterTitleTv1;
      TextView addTeleprompterTitleTv1 = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterTitleTv1 == null) {
        break missingId;
      }

      id = R.id.addTeleprompterTitleTv2;
      TextView addTeleprompterTitleTv2 = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterTitleTv2 == null) {
        break missingId;
      }

      id = R.id.addTeleprompterTitleTv3;
      TextView addTeleprompterTitleTv3 = ViewBindings.findChildViewById(rootView, id);
      if (addTeleprompterTitleTv3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups succeed; a root of another
      // type fails with ClassCastException, not the missing-view error.
      return new DialogBottomAddTeleprompterLayoutBinding((LinearLayout) rootView,
          addTeleprompterCancelTv, addTeleprompterContentTv1, addTeleprompterContentTv2,
          addTeleprompterContentTv3, addTeleprompterLayout1, addTeleprompterLayout2,
          addTeleprompterLayout3, addTeleprompterTitleTv1, addTeleprompterTitleTv2,
          addTeleprompterTitleTv3);
    }
    // id holds the last value assigned before the break, which is exactly the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
