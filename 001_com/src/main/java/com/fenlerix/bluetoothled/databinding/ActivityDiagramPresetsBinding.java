/*
 * Declares the typed view handles and view-model slot for the diagram presets layout, with static
 * factories that inflate it or bind an existing view. It exposes two RecyclerViews, one for tabs
 * and one for content, a SmartRefreshLayout with its ClassicsHeader, a search field and header
 * icons. Subclasses supply the found views through the protected constructor and implement setVm,
 * while getVm returns the last stored PreinstallViewModel. The overloads without a component fill
 * in the library default and call their deprecated twins, which inflate or bind
 * R.layout.activity_diagram_presets.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.preset.PreinstallViewModel;

public abstract class ActivityDiagramPresetsBinding extends ViewDataBinding {
  @NonNull
  public final View childTopView;

  /**
   * Header view of the refresh layout, exposed separately so its appearance can be set directly.
   */
  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final RecyclerView diagramPresetsContentRecyclerView;

  @NonNull
  public final RecyclerView diagramPresetsTabRecycler;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView llRightChildViewScanIv;

  @NonNull
  public final ImageView llRightChildViewSyncIv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bindable property for the model; it is null until setVm stores one.
   */
  @Bindable
  protected PreinstallViewModel mVm;

  /**
   * The views are found in the inflated tree before this runs and kept in final fields, assigned
   * only here. _localFieldCount is how many observable fields the base class tracks.
   */
  protected ActivityDiagramPresetsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View childTopView, ClassicsHeader classicsHeader,
      RecyclerView diagramPresetsContentRecyclerView, RecyclerView diagramPresetsTabRecycler,
      EditText etSearch, ImageView ivLeftView, ImageView ivSearch,
      ImageView llRightChildViewScanIv, ImageView llRightChildViewSyncIv,
      SmartRefreshLayout refreshLayout, RelativeLayout searchLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childTopView = childTopView;
    this.classicsHeader = classicsHeader;
    this.diagramPresetsContentRecyclerView = diagramPresetsContentRecyclerView;
    this.diagramPresetsTabRecycler = diagramPresetsTabRecycler;
    this.etSearch = etSearch;
    this.ivLeftView = ivLeftView;
    this.ivSearch = ivSearch;
    this.llRightChildViewScanIv = llRightChildViewScanIv;
    this.llRightChildViewSyncIv = llRightChildViewSyncIv;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation decides whether storing the model also flags a rebind.
   */
  public abstract void setVm(@Nullable PreinstallViewModel vm);

  @Nullable
  public PreinstallViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityDiagramPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root, which must then be non-null.
    // Otherwise root, if given, only supplies layout parameters.
    return ViewDataBinding.<ActivityDiagramPresetsBinding>inflateInternal(inflater, R.layout.activity_diagram_presets, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiagramPresetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and defers to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityDiagramPresetsBinding>inflateInternal(inflater, R.layout.activity_diagram_presets, null, false, component);
  }

  public static ActivityDiagramPresetsBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiagramPresetsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this same layout. The layout id is passed to the
    // library's bind so it can build the matching binding.
    return (ActivityDiagramPresetsBinding)bind(component, view, R.layout.activity_diagram_presets);
  }
}
