/*
 * Binds the pop_scenes_z layout, whose root is a MyQMUIWindowInsetLayout, exposing its EditText,
 * ImageView, plain View, RecyclerView, LinearLayout and TextView as final fields. inflate creates
 * the tree and calls bind, which resolves six ids in a fixed order and then builds the binding, or
 * throws naming the first id it could not find. The fields are set once and never reassigned, so
 * each binding stays tied to the one view tree it was built from.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout;

public final class PopScenesZBinding implements ViewBinding {
  /**
   * Typed as the custom root class so getRoot() returns it without a cast at the call site.
   */
  @NonNull
  private final MyQMUIWindowInsetLayout rootView;

  @NonNull
  public final EditText etPopDevice;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final View popEmptyView;

  @NonNull
  public final RecyclerView recyclerPop;

  @NonNull
  public final LinearLayout rvSearch;

  @NonNull
  public final TextView tvPopTitle;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private PopScenesZBinding(@NonNull MyQMUIWindowInsetLayout rootView,
      @NonNull EditText etPopDevice, @NonNull ImageView ivSearch, @NonNull View popEmptyView,
      @NonNull RecyclerView recyclerPop, @NonNull LinearLayout rvSearch,
      @NonNull TextView tvPopTitle) {
    this.rootView = rootView;
    this.etPopDevice = etPopDevice;
    this.ivSearch = ivSearch;
    this.popEmptyView = popEmptyView;
    this.recyclerPop = recyclerPop;
    this.rvSearch = rvSearch;
    this.tvPopTitle = tvPopTitle;
  }

  @Override
  @NonNull
  public MyQMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no ViewGroup to build LayoutParams from;
   * prefer the three-argument form when the destination is known.
   */
  @NonNull
  public static PopScenesZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopScenesZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this return the layout root itself, which bind
    // needs. The addView call below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_scenes_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScenesZBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first missing id wins. For example, if both popEmptyView and tv_pop_title are absent,
    // the exception names popEmptyView, because tv_pop_title is never reached.
    missingId: {
      id = R.id.et_pop_device;
      EditText etPopDevice = ViewBindings.findChildViewById(rootView, id);
      if (etPopDevice == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.popEmptyView;
      View popEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (popEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_pop;
      RecyclerView recyclerPop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPop == null) {
        break missingId;
      }

      id = R.id.rv_search;
      LinearLayout rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_pop_title;
      TextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a MyQMUIWindowInsetLayout.
      return new PopScenesZBinding((MyQMUIWindowInsetLayout) rootView, etPopDevice, ivSearch,
          popEmptyView, recyclerPop, rvSearch, tvPopTitle);
    }
    // getResourceName gives the package:type/entry form of the id, so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
