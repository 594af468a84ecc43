/*
 * Builds and holds typed references into the prompt dialog layout. The inflate overloads create
 * the view tree from its layout resource and pass the root to bind. bind finds four TextViews by
 * ID and stores them, with the root LinearLayout, in final fields that callers read directly. If
 * any of the four is absent, bind throws before an instance exists, so a returned object carries
 * no null view.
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

public final class PromptDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; it stays private and is reached through getRoot, which returns it as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogtitle;

  @NonNull
  public final TextView noBn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yesBn;

  private PromptDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogtitle,
      @NonNull TextView noBn, @NonNull TextView title, @NonNull TextView yesBn) {
    this.rootView = rootView;
    this.dialogtitle = dialogtitle;
    this.noBn = noBn;
    this.title = title;
    this.yesBn = yesBn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can make layout params that suit it; attaching
    // happens by hand just after, so a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.prompt_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id on the first view not found: with
    // dialogtitle present and noBn absent, the exception names noBn and the last two IDs go
    // unchecked.
    missingId: {
      id = R.id.dialogtitle;
      TextView dialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogtitle == null) {
        break missingId;
      }

      id = R.id.noBn;
      TextView noBn = ViewBindings.findChildViewById(rootView, id);
      if (noBn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yesBn;
      TextView yesBn = ViewBindings.findChildViewById(rootView, id);
      if (yesBn == null) {
        break missingId;
      }

      return new PromptDialogLayoutBinding((LinearLayout) rootView, dialogtitle, noBn, title,
          yesBn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
