/*
 * Holds typed references to the views of the fragment_teleprompter layout and to the
 * TeleprompterListViewModel variable bound to it. Alongside platform widgets, the layout holds a
 * SmartRefreshLayout around the list and a MagicIndicator. inflate builds the view tree from the
 * layout, and bind wraps one already inflated from it. ViewDataBinding creates the concrete
 * subclass in both cases and passes the views into the protected constructor. The view fields are
 * set once there, while mVm is written by the subclass's setVm and read through getVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterListViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentTeleprompterBinding extends ViewDataBinding {

  @NonNull
  public final ImageView addTeleprompterIv;

  @NonNull
  public final ImageView bg1;

  /**
   * Typed as plain View, so callers get only View methods here unless they cast.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivAddWord;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout relativeMain;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topTitleLayout;

  /**
   * Bindable view-model reference; null until setVm stores one.
   */
  @Bindable
  protected TeleprompterListViewModel mVm;

  protected FragmentTeleprompterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addTeleprompterIv, ImageView bg1, View emptyView, EditText etSearch,
      ImageView ivAddWord, ImageView ivSearch, MagicIndicator magicIndicator,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, RelativeLayout relativeMain,
      LinearLayout searchLayout, TextView title, RelativeLayout topTitleLayout) {
    // The subclass passes 0 here, so the base class observes no fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.addTeleprompterIv = addTeleprompterIv;
    this.bg1 = bg1;
    this.emptyView = emptyView;
    this.etSearch = etSearch;
    this.ivAddWord = ivAddWord;
    this.ivSearch = ivSearch;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.relativeMain = relativeMain;
    this.searchLayout = searchLayout;
    this.title = title;
    this.topTitleLayout = topTitleLayout;
  }

  public abstract void setVm(@Nullable TeleprompterListViewModel vm);

  @Nullable
  public TeleprompterListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTeleprompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then forwards to the overload that does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeleprompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root; when false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentTeleprompterBinding>inflateInternal(inflater, R.layout.fragment_teleprompter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeleprompterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeleprompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached root view with no parent layout parameters.
    return ViewDataBinding.<FragmentTeleprompterBinding>inflateInternal(inflater, R.layout.fragment_teleprompter, null, false, component);
  }

  public static FragmentTeleprompterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeleprompterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class ViewDataBinding builds; the cast expects the view
    // to come from fragment_teleprompter.
    return (FragmentTeleprompterBinding)bind(component, view, R.layout.fragment_teleprompter);
  }
}
