/*
 * Holds typed references to the views of the activity_feedback_z layout, the binding of its
 * included top bar, and a bindable feedback view model. Callers get an instance from the static
 * inflate or bind methods. These hand the layout id to the ViewDataBinding helpers, which build
 * the concrete subclass. That subclass fills every final field once, through the protected
 * constructor. The view model sits in the shared mVm field: the abstract setVm writes it and getVm
 * reads it back.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.feedback.FeedbackViewModel;

public abstract class ActivityFeedbackZBinding extends ViewDataBinding {
  /**
   * Binding object of the included top bar layout rather than a plain view, so the bar's own views
   * are reached through its fields.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final EditText editContact;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final LinearLayout linearFeed;

  @NonNull
  public final RecyclerView rcPic;

  @NonNull
  public final TextView tvFeedCommit;

  @NonNull
  public final TextView tvFeedbackTitle;

  /**
   * Stays null until the subclass's setVm stores a view model; getVm returns whatever was last
   * stored.
   */
  @Bindable
  protected FeedbackViewModel mVm;

  /**
   * All views arrive already located in the inflated tree. _localFieldCount tells the base class
   * how many observed local fields to track; the subclass passes 1, for the top bar.
   */
  protected ActivityFeedbackZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, EditText editContact, EditText editContent,
      LinearLayout linearFeed, RecyclerView rcPic, TextView tvFeedCommit,
      TextView tvFeedbackTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.editContact = editContact;
    this.editContent = editContent;
    this.linearFeed = linearFeed;
    this.rcPic = rcPic;
    this.tvFeedCommit = tvFeedCommit;
    this.tvFeedbackTitle = tvFeedbackTitle;
  }

  public abstract void setVm(@Nullable FeedbackViewModel vm);

  @Nullable
  public FeedbackViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters and the returned view is not added to it.
   */
  @NonNull
  public static ActivityFeedbackZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackZBinding>inflateInternal(inflater, R.layout.activity_feedback_z, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself, for example with setContentView.
   */
  @NonNull
  public static ActivityFeedbackZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackZBinding>inflateInternal(inflater, R.layout.activity_feedback_z, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_feedback_z layout, because the helper is
   * keyed by that layout id and its result is cast to this type.
   */
  public static ActivityFeedbackZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFeedbackZBinding)bind(component, view, R.layout.activity_feedback_z);
  }
}
