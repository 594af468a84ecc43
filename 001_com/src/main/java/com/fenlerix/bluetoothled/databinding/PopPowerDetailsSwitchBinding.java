/*
 * Binds pop_power_details_switch, whose root is the app's MyQMUIWindowInsetLayout. Its children
 * are a title text, an EditText inside a LinearLayout, a RecyclerView and a view with id
 * popEmptyView. inflate creates the layout detached, adds it to the parent only when asked, then
 * binds it. bind resolves the five children in a fixed order and throws on the first one missing.
 * A successful binding hands out every child as a non-null field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout;

public final class PopPowerDetailsSwitchBinding implements ViewBinding {
  /**
   * Stored with its concrete type so that getRoot exposes the custom layout's members without a
   * cast.
   */
  @NonNull
  private final MyQMUIWindowInsetLayout rootView;

  @NonNull
  public final View popEmptyView;

  @NonNull
  public final RecyclerView popPowerDetailsSwitchList;

  @NonNull
  public final EditText popPowerDetailsSwitchSearchEdit;

  @NonNull
  public final TextView popPowerDetailsSwitchTitleTv;

  @NonNull
  public final LinearLayout searchLayout;

  private PopPowerDetailsSwitchBinding(@NonNull MyQMUIWindowInsetLayout rootView,
      @NonNull View popEmptyView, @NonNull RecyclerView popPowerDetailsSwitchList,
      @NonNull EditText popPowerDetailsSwitchSearchEdit,
      @NonNull TextView popPowerDetailsSwitchTitleTv, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.popEmptyView = popEmptyView;
    this.popPowerDetailsSwitchList = popPowerDetailsSwitchList;
    this.popPowerDetailsSwitchSearchEdit = popPowerDetailsSwitchSearchEdit;
    this.popPowerDetailsSwitchTitleTv = popPowerDetailsSwitchTitleTv;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public MyQMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPowerDetailsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPowerDetailsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. With attachToParent true it must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.pop_power_details_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPowerDetailsSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findChildViewById searches below the root, so the EditText is found even though it sits
    // inside searchLayout. Each id is recorded before its lookup, which lets the error report
    // exactly which view is missing.
    missingId: {
      id = R.id.popEmptyView;
      View popEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (popEmptyView == null) {
        break missingId;
      }

      id = R.id.popPowerDetailsSwitchList;
      RecyclerView popPowerDetailsSwitchList = ViewBindings.findChildViewById(rootView, id);
      if (popPowerDetailsSwitchList == null) {
        break missingId;
      }

      id = R.id.popPowerDetailsSwitchSearchEdit;
      EditText popPowerDetailsSwitchSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (popPowerDetailsSwitchSearchEdit == null) {
        break missingId;
      }

      id = R.id.popPowerDetailsSwitchTitleTv;
      TextView popPowerDetailsSwitchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (popPowerDetailsSwitchTitleTv == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast means bind only accepts a root of type MyQMUIWindowInsetLayout; any other root
      // throws a ClassCastException.
      return new PopPowerDetailsSwitchBinding((MyQMUIWindowInsetLayout) rootView, popEmptyView,
          popPowerDetailsSwitchList, popPowerDetailsSwitchSearchEdit, popPowerDetailsSwitchTitleTv,
          searchLayout);
    }
    // The missing numeric id is converted to its resource name so the exception message points at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
