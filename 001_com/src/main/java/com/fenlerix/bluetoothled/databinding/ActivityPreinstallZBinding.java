/*
 * Gives typed access to the views of layout R.layout.activity_preinstall_z: a title and tool area,
 * a CheckBox named switchAll, a refreshable RecyclerView, a MagicIndicator tab strip and a footer,
 * plus an included top bar with a right icon. The inflate overloads build a new tree from that
 * layout, and the bind overloads attach to a tree that already exists. Every route ends in
 * ViewDataBinding.inflateInternal or bind, which returns the ActivityPreinstallZBindingImpl
 * subclass that fills the final fields. The single view model variable is stored by the subclass's
 * setVm and read back through getVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.preset.PreinstallViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityPreinstallZBinding extends ViewDataBinding {
  /**
   * The binding of the included layout_top_bar_right_icon layout rather than a view; its own views
   * are reached through it, and the subclass forwards invalidation and the lifecycle owner to it.
   */
  @NonNull
  public final LayoutTopBarRightIconBinding child;

  @NonNull
  public final ImageView ivFoot;

  @NonNull
  public final ImageView ivSetSw;

  @NonNull
  public final LinearLayout linearFoot;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Wraps the RecyclerView in the layout, so the list and this refresh container are separate
   * fields that both point into the same tree.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout relativeOperate;

  @NonNull
  public final RelativeLayout relativeTitle;

  @NonNull
  public final RelativeLayout relativeTool;

  @NonNull
  public final CheckBox switchAll;

  @NonNull
  public final TextView tvFoot;

  @NonNull
  public final TextView tvToolTitle;

  @NonNull
  public final TextView tvToolType;

  @NonNull
  public final TextView tvToolTypeChoose;

  /**
   * Null until setVm stores a value; getVm returns the last one stored.
   */
  @Bindable
  protected PreinstallViewModel mVm;

  /**
   * Takes the views in alphabetical order of field name; the subclass picks each from the slot
   * array filled by mapBindings, and _localFieldCount counts the observed fields, here just the
   * included child.
   */
  protected ActivityPreinstallZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarRightIconBinding child, ImageView ivFoot, ImageView ivSetSw,
      LinearLayout linearFoot, LinearLayout llMore, MagicIndicator magicIndicator,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, RelativeLayout relativeOperate,
      RelativeLayout relativeTitle, RelativeLayout relativeTool, CheckBox switchAll,
      TextView tvFoot, TextView tvToolTitle, TextView tvToolType, TextView tvToolTypeChoose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.ivFoot = ivFoot;
    this.ivSetSw = ivSetSw;
    this.linearFoot = linearFoot;
    this.llMore = llMore;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.relativeOperate = relativeOperate;
    this.relativeTitle = relativeTitle;
    this.relativeTool = relativeTool;
    this.switchAll = switchAll;
    this.tvFoot = tvFoot;
    this.tvToolTitle = tvToolTitle;
    this.tvToolType = tvToolType;
    this.tvToolTypeChoose = tvToolTypeChoose;
  }

  public abstract void setVm(@Nullable PreinstallViewModel vm);

  @Nullable
  public PreinstallViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is true the tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityPreinstallZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreinstallZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPreinstallZBinding>inflateInternal(inflater, R.layout.activity_preinstall_z, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityPreinstallZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreinstallZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPreinstallZBinding>inflateInternal(inflater, R.layout.activity_preinstall_z, null, false, bindingComponent);
  }

  /**
   * The view must come from activity_preinstall_z, because the result of ViewDataBinding.bind is
   * cast to this type.
   */
  @NonNull
  public static ActivityPreinstallZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreinstallZBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityPreinstallZBinding)bind(bindingComponent, view, R.layout.activity_preinstall_z);
  }
}
