/*
 * Holds typed references to the views of the fragment_scenes_group_child_light layout and to the
 * ScenesGroupViewModel variable bound to it. Callers get an instance through inflate, which builds
 * the view tree from the layout, or through bind, which wraps a view tree already inflated from
 * that layout. Both routes go through ViewDataBinding, which creates the concrete subclass and
 * passes the views it found into the protected constructor. The view fields are final and set once
 * there. mVm changes only through the subclass's setVm and is read back through getVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupViewModel;

/**
 * setVm is left abstract here, and the subclass that ViewDataBinding creates supplies it together
 * with the rebind logic.
 */
public abstract class FragmentScenesGroupChildLightBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final LinearLayout cbLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final EditText etScenesSearch;

  @NonNull
  public final LinearLayout iconAddGroupLayout;

  @NonNull
  public final LinearLayout iconAddLayout;

  @NonNull
  public final LinearLayout iconDiagramLayout;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final LinearLayout iconRemoveLayout;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout saveStyle;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView shortcutPanel;

  @Bindable
  protected ScenesGroupViewModel mVm;

  protected FragmentScenesGroupChildLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomFrame, LinearLayout cbLayout, CheckBox checkBox,
      ConstraintLayout emptyView, EditText etScenesSearch, LinearLayout iconAddGroupLayout,
      LinearLayout iconAddLayout, LinearLayout iconDiagramLayout, LinearLayout iconLayout,
      LinearLayout iconRemoveLayout, ImageView ivEmptyImage, ImageView ivSearch,
      RecyclerView recyclerView, RelativeLayout saveStyle, LinearLayout searchLayout,
      TextView shortcutPanel) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0, so nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrame = bottomFrame;
    this.cbLayout = cbLayout;
    this.checkBox = checkBox;
    this.emptyView = emptyView;
    this.etScenesSearch = etScenesSearch;
    this.iconAddGroupLayout = iconAddGroupLayout;
    this.iconAddLayout = iconAddLayout;
    this.iconDiagramLayout = iconDiagramLayout;
    this.iconLayout = iconLayout;
    this.iconRemoveLayout = iconRemoveLayout;
    this.ivEmptyImage = ivEmptyImage;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.saveStyle = saveStyle;
    this.searchLayout = searchLayout;
    this.shortcutPanel = shortcutPanel;
  }

  public abstract void setVm(@Nullable ScenesGroupViewModel vm);

  @Nullable
  public ScenesGroupViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentScenesGroupChildLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not pass one; the overload it
    // calls does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScenesGroupChildLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters, and a null root gives none.
    return ViewDataBinding.<FragmentScenesGroupChildLightBinding>inflateInternal(inflater, R.layout.fragment_scenes_group_child_light, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScenesGroupChildLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScenesGroupChildLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is created detached and without parent layout
    // parameters.
    return ViewDataBinding.<FragmentScenesGroupChildLightBinding>inflateInternal(inflater, R.layout.fragment_scenes_group_child_light, null, false, component);
  }

  public static FragmentScenesGroupChildLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScenesGroupChildLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view, and the cast
    // expects the view to come from this layout.
    return (FragmentScenesGroupChildLightBinding)bind(component, view, R.layout.fragment_scenes_group_child_light);
  }
}
