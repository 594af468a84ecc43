/*
 * Typed handle for the message detail child reply layout, holding one final reference per view
 * with an id and no view model variable. The nineteen views include text views, two MQImageView
 * instances, an EditText, a RecyclerView, a Space and several layouts. The static inflate and bind
 * overloads all resolve to activity_message_detail_child_show through the data binding library. A
 * subclass supplies the views through the protected constructor.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meiqia.meiqiasdk.widget.MQImageView;
import com.fenlerix.bluetoothled.R;

public abstract class ActivityMessageDetailChildShowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * This field names a view inside the layout; the binding's top view is still obtained through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView showChildReplyCloseIv;

  @NonNull
  public final TextView showChildReplyContentTv;

  /**
   * MQImageView comes from the chat SDK's widget package, so these two fields tie this layout to
   * that library.
   */
  @NonNull
  public final MQImageView showChildReplyIconIv;

  @NonNull
  public final MQImageView showChildReplyImgIv;

  @NonNull
  public final FrameLayout showChildReplyImgLayout;

  /**
   * No variable feeds this EditText, so any text it holds comes from the user or from code that
   * sets it directly.
   */
  @NonNull
  public final EditText showChildReplyInputEdit;

  @NonNull
  public final TextView showChildReplyNickNameTv;

  /**
   * Nothing here sets an adapter or layout manager; the RecyclerView arrives as a plain inflated
   * view.
   */
  @NonNull
  public final RecyclerView showChildReplyRecycler;

  @NonNull
  public final LinearLayout showChildReplySendMessageLayout;

  @NonNull
  public final TextView showChildReplySendTv;

  @NonNull
  public final TextView showChildReplyTimeTv;

  @NonNull
  public final TextView showChildReplyTitleStartTv;

  @NonNull
  public final TextView showChildReplyTitleTv;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final Space topEmptyView;

  /**
   * The nineteen views must be passed in the declared order, since each parameter is copied
   * straight into the field of the same name. Swapping two same-typed views, such as two
   * TextViews, would compile but point fields at the wrong views.
   */
  protected ActivityMessageDetailChildShowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentLayout, LinearLayout layout_2,
      LinearLayout rootLayout, RelativeLayout rootView, ImageView showChildReplyCloseIv,
      TextView showChildReplyContentTv, MQImageView showChildReplyIconIv,
      MQImageView showChildReplyImgIv, FrameLayout showChildReplyImgLayout,
      EditText showChildReplyInputEdit, TextView showChildReplyNickNameTv,
      RecyclerView showChildReplyRecycler, LinearLayout showChildReplySendMessageLayout,
      TextView showChildReplySendTv, TextView showChildReplyTimeTv,
      TextView showChildReplyTitleStartTv, TextView showChildReplyTitleTv,
      RelativeLayout titleLayout, Space topEmptyView) {
    // The superclass records the component, root and local field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.layout_2 = layout_2;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.showChildReplyCloseIv = showChildReplyCloseIv;
    this.showChildReplyContentTv = showChildReplyContentTv;
    this.showChildReplyIconIv = showChildReplyIconIv;
    this.showChildReplyImgIv = showChildReplyImgIv;
    this.showChildReplyImgLayout = showChildReplyImgLayout;
    this.showChildReplyInputEdit = showChildReplyInputEdit;
    this.showChildReplyNickNameTv = showChildReplyNickNameTv;
    this.showChildReplyRecycler = showChildReplyRecycler;
    this.showChildReplySendMessageLayout = showChildReplySendMessageLayout;
    this.showChildReplySendTv = showChildReplySendTv;
    this.showChildReplyTimeTv = showChildReplyTimeTv;
    this.showChildReplyTitleStartTv = showChildReplyTitleStartTv;
    this.showChildReplyTitleTv = showChildReplyTitleTv;
    this.titleLayout = titleLayout;
    this.topEmptyView = topEmptyView;
  }

  @NonNull
  public static ActivityMessageDetailChildShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the library's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMessageDetailChildShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent, layout parameters come from it, and the view is added to it only if
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageDetailChildShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads pass the layout id directly, so the resource name appears
    // twice and must change in both places.
    return ViewDataBinding.<ActivityMessageDetailChildShowBinding>inflateInternal(inflater, R.layout.activity_message_detail_child_show, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMessageDetailChildShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageDetailChildShowBinding>inflateInternal(inflater, R.layout.activity_message_detail_child_show, null, false, component);
  }

  public static ActivityMessageDetailChildShowBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageDetailChildShowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the library to return the binding class registered for this layout.
    return (ActivityMessageDetailChildShowBinding)bind(component, view, R.layout.activity_message_detail_child_show);
  }
}
