/*
 * Holds a nested LayoutTopBarInteractionBinding named child and a ViewPager for
 * R.layout.fragment_interaction, with no bindable variable. The inflate overloads create the tree
 * and bind wraps an existing one. Each passes the layout id to ViewDataBinding and casts the
 * result to this type. A subclass supplies both references through the protected constructor.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.R;

public abstract class FragmentInteractionBinding extends ViewDataBinding {
  /**
   * This is a binding object rather than a view, so the top bar's own views are reached through
   * child's fields.
   */
  @NonNull
  public final LayoutTopBarInteractionBinding child;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Stores child and viewpager as given; the subclass must pass them in this order.
   */
  protected FragmentInteractionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarInteractionBinding child, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload; the three-argument form reaches it with the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInteractionBinding>inflateInternal(inflater, R.layout.fragment_interaction, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates unattached, the same as passing root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInteractionBinding>inflateInternal(inflater, R.layout.fragment_interaction, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from R.layout.fragment_interaction.
   */
  public static FragmentInteractionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInteractionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInteractionBinding)bind(component, view, R.layout.fragment_interaction);
  }
}
