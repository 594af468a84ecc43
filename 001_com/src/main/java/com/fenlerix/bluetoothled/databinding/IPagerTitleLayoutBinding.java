/*
 * Wraps the views of the i_pager_title_layout resource as typed fields. The inflate overloads
 * build the view tree and pass its root to bind, which looks up each required child by id and only
 * then calls the private constructor. bind also works on a root inflated elsewhere. A root missing
 * any of the three children makes bind throw, so every returned binding has all fields set.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

import skin.support.widget.SkinCompatTextView;

public final class IPagerTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final LinearLayout llIPageTitle;

  @NonNull
  public final SkinCompatTextView tvIPageTitle;

  private IPagerTitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChoose,
      @NonNull LinearLayout llIPageTitle, @NonNull SkinCompatTextView tvIPageTitle) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.llIPageTitle = llIPageTitle;
    this.tvIPageTitle = tvIPageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IPagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IPagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.i_pager_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IPagerTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so on the first failed lookup the break leaves it naming
    // that view; e.g. if ll_i_page_title is absent, the message ends in its full resource name, of
    // the form package:id/ll_i_page_title.
    missingId: {
      id = R.id.ivChoose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ll_i_page_title;
      LinearLayout llIPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (llIPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_i_page_title;
      SkinCompatTextView tvIPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIPageTitle == null) {
        break missingId;
      }

      return new IPagerTitleLayoutBinding((LinearLayout) rootView, ivChoose, llIPageTitle,
          tvIPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
