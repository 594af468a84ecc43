/*
 * Binds the fragment_professional_z layout, which holds a MagicIndicator, a RecyclerIndicatorView,
 * two NoTouchViewPagers, several TextViews and their containers. Static factories reach
 * inflateInternal or bind with R.layout.fragment_professional_z and return an instance of a
 * concrete subclass. That subclass gathers the views and passes them to the protected constructor
 * so each final field is set once. Callers use the fields directly and pass an HSIFViewModel
 * through setVm, which getVm returns.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.tabHost.view.indicator.RecyclerIndicatorView;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.view.NoTouchViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract so a subclass provides setVm and finds the views; the variable type HSIFViewModel is
 * the same one FragmentPickColorZBinding uses.
 */
public abstract class FragmentProfessionalZBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout fpShadow;

  @NonNull
  public final TextView ivProEnd;

  @NonNull
  public final TextView ivProSave;

  @NonNull
  public final TextView ivProStart;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerIndicatorView magicIndicatorT;

  @NonNull
  public final TextView pro6Textview;

  @NonNull
  public final LinearLayout relativeBo;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final NoTouchViewPager viewPage;

  @NonNull
  public final NoTouchViewPager viewPageT;

  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Four TextViews and two NoTouchViewPagers share types, so swapping two of them here would
   * compile yet bind the wrong view; the order must match the subclass casts.
   */
  protected FragmentProfessionalZBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout fpShadow, TextView ivProEnd, TextView ivProSave,
      TextView ivProStart, MagicIndicator magicIndicator, RecyclerIndicatorView magicIndicatorT,
      TextView pro6Textview, LinearLayout relativeBo, View titleDivider, NoTouchViewPager viewPage,
      NoTouchViewPager viewPageT) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpShadow = fpShadow;
    this.ivProEnd = ivProEnd;
    this.ivProSave = ivProSave;
    this.ivProStart = ivProStart;
    this.magicIndicator = magicIndicator;
    this.magicIndicatorT = magicIndicatorT;
    this.pro6Textview = pro6Textview;
    this.relativeBo = relativeBo;
    this.titleDivider = titleDivider;
    this.viewPage = viewPage;
    this.viewPageT = viewPageT;
  }

  /**
   * Implemented by the subclass, which decides what storing the value does.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentProfessionalZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only lends layout parameters, as LayoutInflater
    // defines.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfessionalZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfessionalZBinding>inflateInternal(inflater, R.layout.fragment_professional_z, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfessionalZBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, routed through the deprecated overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfessionalZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfessionalZBinding>inflateInternal(inflater, R.layout.fragment_professional_z, null, false, component);
  }

  /**
   * For a view already inflated from fragment_professional_z; nothing is inflated again.
   */
  public static FragmentProfessionalZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfessionalZBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id given here is what makes the cast to this type valid.
    return (FragmentProfessionalZBinding)bind(component, view, R.layout.fragment_professional_z);
  }
}
