/*
 * Declares the views of the diagram-statistics layout as final fields and supplies factories that
 * inflate or bind R.layout.activity_diagram_statistics. The fields include two recycler-and-label
 * pairs, two more labels, a NestedScrollView, a MagicIndicator tab strip and a further list. The
 * short inflate and bind overloads add DataBindingUtil's default component and delegate to the
 * deprecated ones, which call into ViewDataBinding. The returned subclass implements setVm, and
 * getVm reads mVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityDiagramStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final View childTopView;

  @NonNull
  public final RecyclerView diagramStatisticsInformation1Recycler;

  @NonNull
  public final TextView diagramStatisticsInformation1Tv;

  @NonNull
  public final RecyclerView diagramStatisticsInformation2Recycler;

  @NonNull
  public final TextView diagramStatisticsInformation2Tv;

  @NonNull
  public final TextView diagramStatisticsInformationImg1Tv;

  @NonNull
  public final TextView diagramStatisticsInformationImg2Tv;

  /**
   * Declared as NestedScrollView, which scrolls vertically and supports nested scrolling with
   * children such as a RecyclerView.
   */
  @NonNull
  public final NestedScrollView diagramStatisticsInformationLayout;

  @NonNull
  public final RecyclerView diagramStatisticsList;

  /**
   * Typed as MagicIndicator, so callers use that library's API directly without casting.
   */
  @NonNull
  public final MagicIndicator diagramStatisticsTab;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass's setVm and read by getVm; null until a model is set.
   */
  @Bindable
  protected DiagramViewModel mVm;

  /**
   * Takes twelve views already cast by the subclass, in this fixed order; each is stored once in
   * its final field.
   */
  protected ActivityDiagramStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View childTopView,
      RecyclerView diagramStatisticsInformation1Recycler,
      TextView diagramStatisticsInformation1Tv,
      RecyclerView diagramStatisticsInformation2Recycler,
      TextView diagramStatisticsInformation2Tv,
      TextView diagramStatisticsInformationImg1Tv,
      TextView diagramStatisticsInformationImg2Tv,
      NestedScrollView diagramStatisticsInformationLayout,
      RecyclerView diagramStatisticsList, MagicIndicator diagramStatisticsTab,
      ImageView ivLeftView, TextView tvTitle) {
    // _localFieldCount is forwarded unchanged; it tells the superclass how many observable fields
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.childTopView = childTopView;
    this.diagramStatisticsInformation1Recycler = diagramStatisticsInformation1Recycler;
    this.diagramStatisticsInformation1Tv = diagramStatisticsInformation1Tv;
    this.diagramStatisticsInformation2Recycler = diagramStatisticsInformation2Recycler;
    this.diagramStatisticsInformation2Tv = diagramStatisticsInformation2Tv;
    this.diagramStatisticsInformationImg1Tv = diagramStatisticsInformationImg1Tv;
    this.diagramStatisticsInformationImg2Tv = diagramStatisticsInformationImg2Tv;
    this.diagramStatisticsInformationLayout = diagramStatisticsInformationLayout;
    this.diagramStatisticsList = diagramStatisticsList;
    this.diagramStatisticsTab = diagramStatisticsTab;
    this.ivLeftView = ivLeftView;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable DiagramViewModel vm);

  @Nullable
  public DiagramViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityDiagramStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Requires a non-null parent; use the four-argument form for a null one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityDiagramStatisticsBinding>inflateInternal(inflater, R.layout.activity_diagram_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiagramStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<ActivityDiagramStatisticsBinding>inflateInternal(inflater, R.layout.activity_diagram_statistics, null, false, component);
  }

  public static ActivityDiagramStatisticsBinding bind(@NonNull View view) {
    // Uses the default component, so the same rules hold as for the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiagramStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDiagramStatisticsBinding)bind(component, view, R.layout.activity_diagram_statistics);
  }
}
