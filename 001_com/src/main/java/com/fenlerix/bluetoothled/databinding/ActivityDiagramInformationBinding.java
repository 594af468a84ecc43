/*
 * Declares the typed view handles and the view-model slot for the diagram information layout, plus
 * static factories that inflate or bind that layout. Subclasses pass the found views through the
 * protected constructor and implement setVm, while getVm returns whatever was last stored in mVm.
 * Each overload without a component fills in the library's default component and defers to its
 * deprecated twin, which does the work with R.layout.activity_diagram_information.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;

public abstract class ActivityDiagramInformationBinding extends ViewDataBinding {
  @NonNull
  public final View childTopView;

  @NonNull
  public final EditText diagramInformation1Edit;

  @NonNull
  public final RecyclerView diagramInformation1Recycler;

  @NonNull
  public final TextView diagramInformation1Tv;

  @NonNull
  public final EditText diagramInformation2Edit;

  @NonNull
  public final RecyclerView diagramInformation2Recycler;

  @NonNull
  public final TextView diagramInformation2Tv;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected DiagramViewModel mVm;

  /**
   * Every view field is final and assigned once here. _localFieldCount tells the base class how
   * many observable fields it must track for this layout.
   */
  protected ActivityDiagramInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View childTopView, EditText diagramInformation1Edit,
      RecyclerView diagramInformation1Recycler, TextView diagramInformation1Tv,
      EditText diagramInformation2Edit, RecyclerView diagramInformation2Recycler,
      TextView diagramInformation2Tv, ImageView ivLeftView, TextView saveTv, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childTopView = childTopView;
    this.diagramInformation1Edit = diagramInformation1Edit;
    this.diagramInformation1Recycler = diagramInformation1Recycler;
    this.diagramInformation1Tv = diagramInformation1Tv;
    this.diagramInformation2Edit = diagramInformation2Edit;
    this.diagramInformation2Recycler = diagramInformation2Recycler;
    this.diagramInformation2Tv = diagramInformation2Tv;
    this.ivLeftView = ivLeftView;
    this.saveTv = saveTv;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation decides whether storing the model also flags or schedules a rebind.
   */
  public abstract void setVm(@Nullable DiagramViewModel vm);

  @Nullable
  public DiagramViewModel getVm() {
    // Returns the stored reference as is, which is null before any setVm call.
    return mVm;
  }

  @NonNull
  public static ActivityDiagramInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, so root must be non-null in
    // that case. When it is false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityDiagramInformationBinding>inflateInternal(inflater, R.layout.activity_diagram_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiagramInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and defers to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout parameters are applied to
    // the root view.
    return ViewDataBinding.<ActivityDiagramInformationBinding>inflateInternal(inflater, R.layout.activity_diagram_information, null, false, component);
  }

  public static ActivityDiagramInformationBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiagramInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout; the library is handed that
    // layout id to build the matching binding.
    return (ActivityDiagramInformationBinding)bind(component, view, R.layout.activity_diagram_information);
  }
}
