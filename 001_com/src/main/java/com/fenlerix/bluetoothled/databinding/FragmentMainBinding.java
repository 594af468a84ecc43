package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragmentViewModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivMost;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout mainItemLinearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View relativeMain;

  @NonNull
  public final View relativeTool;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final TextView tvIconAdd;

  @NonNull
  public final TextView tvIconRemove;

  @NonNull
  public final TextView tvIconTeleprompter;

  @NonNull
  public final TextView tvIconUpgrade;

  @Bindable
  protected MainFragmentViewModel mVm;

  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, EditText etSearch, ImageView ivMost, ImageView ivSearch, MagicIndicator magicIndicator, LinearLayout mainItemLinearLayout, RecyclerView recyclerView, View relativeMain, View relativeTool, QMUITopBarLayout topBar, TextView tvIconAdd, TextView tvIconRemove, TextView tvIconTeleprompter, TextView tvIconUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.etSearch = etSearch;
    this.ivMost = ivMost;
    this.ivSearch = ivSearch;
    this.magicIndicator = magicIndicator;
    this.mainItemLinearLayout = mainItemLinearLayout;
    this.recyclerView = recyclerView;
    this.relativeMain = relativeMain;
    this.relativeTool = relativeTool;
    this.topBar = topBar;
    this.tvIconAdd = tvIconAdd;
    this.tvIconRemove = tvIconRemove;
    this.tvIconTeleprompter = tvIconTeleprompter;
    this.tvIconUpgrade = tvIconUpgrade;
  }

  public abstract void setVm(@Nullable MainFragmentViewModel vm);

  @Nullable
  public MainFragmentViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
