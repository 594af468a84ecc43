/*
 * Declares the typed view holder for the leave-message layout: an included top bar binding, title
 * and content EditTexts, a message-type group, an upload row with a picture RecyclerView, a
 * NestedScrollView and several label TextViews. It declares no bindable variable, so callers use
 * only the view fields. The static inflate and bind methods create instances through
 * ViewDataBinding for R.layout.activity_leave_message, and a subclass assigns the fields through
 * the protected constructor.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;

public abstract class ActivityLeaveMessageBinding extends ViewDataBinding {
  /**
   * This is the included top bar's binding under the name cheil, and the subclass registers it as
   * the contained binding.
   */
  @NonNull
  public final LayoutTopBarBinding cheil;

  /**
   * This is the content input and is read by callers directly, because no binding expression
   * touches it.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etLeaveTitle;

  @NonNull
  public final LinearLayout llMessageType;

  @NonNull
  public final LinearLayout llUploadTitle;

  /**
   * This RecyclerView is only exposed here, and its adapter and layout manager must be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView rcPic;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is declared as a TextView, and casting the inflated view to another type would fail in
   * the subclass constructor.
   */
  @NonNull
  public final TextView shadowGroup;

  @NonNull
  public final TextView tvAddTypeTitle;

  @NonNull
  public final TextView tvBugFeedback;

  @NonNull
  public final TextView tvContentTips;

  @NonNull
  public final TextView tvImprovementRequirements;

  @NonNull
  public final TextView tvLeaveTitleTips;

  @NonNull
  public final TextView tvNewDemand;

  @NonNull
  public final TextView tvUploadNum;

  protected ActivityLeaveMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopBarBinding cheil, EditText etContent, EditText etLeaveTitle,
      LinearLayout llMessageType, LinearLayout llUploadTitle, RecyclerView rcPic,
      NestedScrollView scrollView, TextView shadowGroup, TextView tvAddTypeTitle,
      TextView tvBugFeedback, TextView tvContentTips, TextView tvImprovementRequirements,
      TextView tvLeaveTitleTips, TextView tvNewDemand, TextView tvUploadNum) {
    // Every field is final and non-null, so the subclass must pass a view for each parameter, in
    // this exact order.
    super(_bindingComponent, _root, _localFieldCount);
    this.cheil = cheil;
    this.etContent = etContent;
    this.etLeaveTitle = etLeaveTitle;
    this.llMessageType = llMessageType;
    this.llUploadTitle = llUploadTitle;
    this.rcPic = rcPic;
    this.scrollView = scrollView;
    this.shadowGroup = shadowGroup;
    this.tvAddTypeTitle = tvAddTypeTitle;
    this.tvBugFeedback = tvBugFeedback;
    this.tvContentTips = tvContentTips;
    this.tvImprovementRequirements = tvImprovementRequirements;
    this.tvLeaveTitleTips = tvLeaveTitleTips;
    this.tvNewDemand = tvNewDemand;
    this.tvUploadNum = tvUploadNum;
  }

  /**
   * This delegates with the default DataBindingComponent. A non-null parent gives the root its
   * layout params even when attachToParent is false.
   */
  @NonNull
  public static ActivityLeaveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_leave_message and returns the binding class
    // mapped to that layout.
    return ViewDataBinding.<ActivityLeaveMessageBinding>inflateInternal(inflater, R.layout.activity_leave_message, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityLeaveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and no attaching, so any root layout params come from the
    // layout file alone.
    return ViewDataBinding.<ActivityLeaveMessageBinding>inflateInternal(inflater, R.layout.activity_leave_message, null, false, component);
  }

  @NonNull
  public static ActivityLeaveMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaveMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps a view that was already inflated, and the cast assumes it was inflated from
    // R.layout.activity_leave_message.
    return (ActivityLeaveMessageBinding)bind(component, view, R.layout.activity_leave_message);
  }
}
