/*
 * Binds the dialog_setting layout, a RelativeLayout root holding labels, a close icon, a
 * FrameLayout container, a ScrollIndicatorView, a ViewPager, plain View separators and an inner
 * RelativeLayout. The inflate overloads create the tree and pass it to bind. bind resolves the
 * children by id in alphabetical order, reuses the root itself as relativeMost, and returns a
 * holder of public final references or throws naming the first missing id.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.tabHost.view.indicator.ScrollIndicatorView;

public final class DialogSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView configStyleTv;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Tab indicator from the app's own tabHost package; bind requires the view with indicator_tool
   * to be exactly this type.
   */
  @NonNull
  public final ScrollIndicatorView indicatorTool;

  @NonNull
  public final ImageView ivCloseConfig;

  /**
   * lineView and maskingView are typed as plain View, so any widget type with these ids is
   * accepted.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final View maskingView;

  /**
   * The same object as the root: bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout relativeMost;

  @NonNull
  public final RelativeLayout relativeTool;

  @NonNull
  public final TextView scriptSwitchTv;

  @NonNull
  public final TextView speedStringTv;

  /**
   * Paging container found by the view_page id.
   */
  @NonNull
  public final ViewPager viewPage;

  /**
   * Parameter order matches the call in bind; several share a type, so reordering would compile
   * but swap widgets.
   */
  private DialogSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView configStyleTv,
      @NonNull FrameLayout fragmentContainer, @NonNull ScrollIndicatorView indicatorTool,
      @NonNull ImageView ivCloseConfig, @NonNull View lineView, @NonNull View maskingView,
      @NonNull RelativeLayout relativeMost, @NonNull RelativeLayout relativeTool,
      @NonNull TextView scriptSwitchTv, @NonNull TextView speedStringTv,
      @NonNull ViewPager viewPage) {
    this.rootView = rootView;
    this.configStyleTv = configStyleTv;
    this.fragmentContainer = fragmentContainer;
    this.indicatorTool = indicatorTool;
    this.ivCloseConfig = ivCloseConfig;
    this.lineView = lineView;
    this.maskingView = maskingView;
    this.relativeMost = relativeMost;
    this.relativeTool = relativeTool;
    this.scriptSwitchTv = scriptSwitchTv;
    this.speedStringTv = speedStringTv;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the returned view is the inflated root
    // that bind expects.
    View root = inflater.inflate(R.layout.dialog_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical field order; the first null jumps past the return to the
      // throw.
      id = R.id.configStyleTv;
      TextView configStyleTv = ViewBindings.findChildViewById(rootView, id);
      if (configStyleTv == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.indicator_tool;
      ScrollIndicatorView indicatorTool = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTool == null) {
        break missingId;
      }

      id = R.id.ivCloseConfig;
      ImageView ivCloseConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseConfig == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.maskingView;
      View maskingView = ViewBindings.findChildViewById(rootView, id);
      if (maskingView == null) {
        break missingId;
      }

      // relativeMost needs no lookup because it is the root itself. The cast runs before
      // relative_tool is searched, so a root of another type fails here with ClassCastException
      // even if later views exist.
      RelativeLayout relativeMost = (RelativeLayout) rootView;

      // id is set only for real lookups, so after the cast above it still holds maskingView's id
      // until this line replaces it.
      id = R.id.relative_tool;
      RelativeLayout relativeTool = ViewBindings.findChildViewById(rootView, id);
      if (relativeTool == null) {
        break missingId;
      }

      id = R.id.scriptSwitchTv;
      TextView scriptSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (scriptSwitchTv == null) {
        break missingId;
      }

      id = R.id.speedStringTv;
      TextView speedStringTv = ViewBindings.findChildViewById(rootView, id);
      if (speedStringTv == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // relativeMost and rootView are passed as the same object, so the field and getRoot() return
      // one view.
      return new DialogSettingBinding((RelativeLayout) rootView, configStyleTv, fragmentContainer,
          indicatorTool, ivCloseConfig, lineView, maskingView, relativeMost, relativeTool,
          scriptSwitchTv, speedStringTv, viewPage);
    }
    // id names the view whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
