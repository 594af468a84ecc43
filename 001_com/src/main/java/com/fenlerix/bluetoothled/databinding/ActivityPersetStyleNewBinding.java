/*
 * Declares the views of the activity_perset_style_new layout as public final fields and offers
 * static inflate and bind factories that go through the data binding library. The layout declares
 * no bindable variables, so a binding only exposes views. The concrete subclass is created by the
 * library and passes the mapped views into the protected constructor.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenlerix.bluetoothled.R;

/**
 * Abstract so the library can supply the implementation; instances are obtained through inflate or
 * bind.
 */
public abstract class ActivityPersetStyleNewBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included top-bar layout rather than a View.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout findLayout;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores each view once; _localFieldCount is forwarded so the base class reserves that many
   * observable slots.
   */
  protected ActivityPersetStyleNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, ConstraintLayout emptyView, EditText etSearch,
      LinearLayout findLayout, ImageView ivEmptyImage, ImageView ivSearch,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.emptyView = emptyView;
    this.etSearch = etSearch;
    this.findLayout = findLayout;
    this.ivEmptyImage = ivEmptyImage;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Uses the default component; root supplies layout parameters and becomes the parent only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityPersetStyleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersetStyleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic call inflates the layout id and returns its binding typed as this class.
    return ViewDataBinding.<ActivityPersetStyleNewBinding>inflateInternal(inflater, R.layout.activity_perset_style_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersetStyleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersetStyleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the result is detached.
    return ViewDataBinding.<ActivityPersetStyleNewBinding>inflateInternal(inflater, R.layout.activity_perset_style_new, null, false, component);
  }

  public static ActivityPersetStyleNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersetStyleNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by this layout id, and the cast assumes view came from
    // activity_perset_style_new.
    return (ActivityPersetStyleNewBinding)bind(component, view, R.layout.activity_perset_style_new);
  }
}
