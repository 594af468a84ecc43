package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentInteractionServiceBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout chatBodyRl;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivEvaluate;

  @NonNull
  public final ImageView ivSendImg;

  @NonNull
  public final LinearLayout llSendMessage;

  @NonNull
  public final ListView messagesLv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSend;

  @Bindable
  protected MineViewModel mVm;

  protected FragmentInteractionServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout chatBodyRl, EditText etInput, ImageView ivEvaluate, ImageView ivSendImg, LinearLayout llSendMessage, ListView messagesLv, SmartRefreshLayout refreshLayout, LinearLayout rootView, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBodyRl = chatBodyRl;
    this.etInput = etInput;
    this.ivEvaluate = ivEvaluate;
    this.ivSendImg = ivSendImg;
    this.llSendMessage = llSendMessage;
    this.messagesLv = messagesLv;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.tvSend = tvSend;
  }

  public abstract void setVm(@Nullable MineViewModel vm);

  @Nullable
  public MineViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentInteractionServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_interaction_service, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentInteractionServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInteractionServiceBinding>inflateInternal(inflater, R.layout.fragment_interaction_service, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInteractionServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_interaction_service, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentInteractionServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentInteractionServiceBinding>inflateInternal(inflater, R.layout.fragment_interaction_service, null, false, component);
  }

  public static FragmentInteractionServiceBinding bind(@NonNull View view) {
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
  public static FragmentInteractionServiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInteractionServiceBinding)bind(component, view, R.layout.fragment_interaction_service);
  }
}
