/*
 * Binds the activity_microphone_moo2_camera layout to Java code. It holds one final reference per
 * view that the layout exposes, the binding of an included top bar, and a bindable view model
 * field. The static inflate overloads create the view tree from the layout resource id through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that already exists. Either
 * way the caller gets an instance of a concrete subclass, which implements setVm. Callers normally
 * inflate or bind first, attach the returned root view, then call setVm so that layout expressions
 * can read the model.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneDetailsViewModel;
import com.fenlerix.bluetoothled.util.view.SegmentedProgressBarView;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;

/**
 * Abstract because setVm has no body here. Instances come only from the static inflate and bind
 * methods, never from a direct constructor call, since the constructor is protected.
 */
public abstract class ActivityMicrophoneMoo2CameraBinding extends ViewDataBinding {
  /**
   * Holds the binding object of an included top bar layout, not a View. Reach the bar's own views
   * through this object's fields rather than through findViewById on this root.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  /**
   * Named with an underscore, unlike the other fields. Keep the name as it stands, because callers
   * refer to the field by this exact identifier.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final ImageView moo2ControlCameraFangBaoIv;

  @NonNull
  public final ImageView moo2ControlCameraIconIv;

  /**
   * Each JiangZao level from 1 to 3 appears as three fields: an ImageView, a FrameLayout that
   * groups the level, and a SelectableTextView for its label. Changing one level's views usually
   * means changing the matching fields of the other two levels as well.
   */
  @NonNull
  public final ImageView moo2ControlCameraJiangZaoLevel1Iv;

  @NonNull
  public final FrameLayout moo2ControlCameraJiangZaoLevel1Layout;

  @NonNull
  public final SelectableTextView moo2ControlCameraJiangZaoLevel1Tv;

  @NonNull
  public final ImageView moo2ControlCameraJiangZaoLevel2Iv;

  @NonNull
  public final FrameLayout moo2ControlCameraJiangZaoLevel2Layout;

  @NonNull
  public final SelectableTextView moo2ControlCameraJiangZaoLevel2Tv;

  @NonNull
  public final ImageView moo2ControlCameraJiangZaoLevel3Iv;

  @NonNull
  public final FrameLayout moo2ControlCameraJiangZaoLevel3Layout;

  @NonNull
  public final SelectableTextView moo2ControlCameraJiangZaoLevel3Tv;

  /**
   * Several ImageViews named with Switch hold toggle images: JiangZao, Sync, the two JingYin
   * switches and the Eq switch. They are plain views here; what they show is set by the layout or
   * the subclass.
   */
  @NonNull
  public final ImageView moo2ControlCameraJiangZaoSwitchIv;

  @NonNull
  public final ImageView moo2ControlCameraKuaiMenIv;

  @NonNull
  public final TextView moo2ControlCameraNameTv;

  @NonNull
  public final ImageView moo2ControlCameraShengDianIv;

  @NonNull
  public final ImageView moo2ControlCameraSyncSwitchIv;

  /**
   * The Tx1 fields below mirror the Tx2 fields one for one: DianLiang, JiangZao, JingYin,
   * JingYinSwitch, a SegmentedProgressBarView, and XinHao. Keep both groups in step when adding or
   * removing a view.
   */
  @NonNull
  public final ImageView moo2ControlCameraTx1DianLiangIv;

  @NonNull
  public final ImageView moo2ControlCameraTx1JiangZaoIv;

  @NonNull
  public final ImageView moo2ControlCameraTx1JingYinIv;

  @NonNull
  public final ImageView moo2ControlCameraTx1JingYinSwitchIv;

  /**
   * Uses the app's own SegmentedProgressBarView type, so callers need that class's API, not the
   * standard ProgressBar's, to set its value.
   */
  @NonNull
  public final SegmentedProgressBarView moo2ControlCameraTx1ProgressBar;

  @NonNull
  public final ImageView moo2ControlCameraTx1XinHaoIv;

  @NonNull
  public final ImageView moo2ControlCameraTx2DianLiangIv;

  @NonNull
  public final ImageView moo2ControlCameraTx2JiangZaoIv;

  @NonNull
  public final ImageView moo2ControlCameraTx2JingYinIv;

  @NonNull
  public final ImageView moo2ControlCameraTx2JingYinSwitchIv;

  @NonNull
  public final SegmentedProgressBarView moo2ControlCameraTx2ProgressBar;

  @NonNull
  public final ImageView moo2ControlCameraTx2XinHaoIv;

  @NonNull
  public final ImageView moo2ControlCameraWaiFangIv;

  /**
   * Each YinGui type from 1 to 3 pairs a SelectableTextView title with a plain TextView. The
   * titles are the selectable part, and the plain TextViews only show text.
   */
  @NonNull
  public final SelectableTextView moo2ControlCameraYinGuiType1TitleTv;

  @NonNull
  public final TextView moo2ControlCameraYinGuiType1Tv;

  @NonNull
  public final SelectableTextView moo2ControlCameraYinGuiType2TitleTv;

  @NonNull
  public final TextView moo2ControlCameraYinGuiType2Tv;

  @NonNull
  public final SelectableTextView moo2ControlCameraYinGuiType3TitleTv;

  @NonNull
  public final TextView moo2ControlCameraYinGuiType3Tv;

  @NonNull
  public final ImageView moo2ControlTx2EqSwitchIv;

  /**
   * EqType 1 to 9 each repeat the pattern Bg ImageView, Bg FrameLayout, then a SelectableTextView.
   * That makes nine triples, 27 fields, which all start with moo2ControlTx2 even though no Tx1
   * equivalent exists in this class.
   */
  @NonNull
  public final ImageView moo2ControlTx2EqType1BgIv;

  @NonNull
  public final FrameLayout moo2ControlTx2EqType1BgLayout;

  @NonNull
  public final SelectableTextView moo2ControlTx2EqType1Tv;

  @NonNull
  public final ImageView moo2ControlTx2EqType2BgIv;

  @NonNull
  public final FrameLayout moo2ControlTx2EqType2BgLayout;

  @NonNull
  public final SelectableTextView moo2ControlTx2EqType2Tv;

  @NonNull
  public final ImageView moo2ControlTx2EqType3BgIv;

  @NonNull
  public final FrameLayout moo2ControlTx2EqType3BgLayout;

  @NonNull
  public final SelectableTextView moo2ControlTx2EqType3Tv;

  @NonNull
  public final ImageView moo2ControlTx2EqType4BgIv;

  @NonNull
  public final FrameLayout moo2ControlTx2EqType4BgLayout;

  @NonNull
  public final SelectableTextView moo2ControlTx2EqType4Tv;

  @NonNull
  public final ImageView moo2ControlTx2EqType5BgIv;

  @NonNull
  public final FrameLayout moo2ControlTx2EqType5BgLayout;

  @NonNull
  public final SelectableTextView moo2ControlTx2EqType5Tv;

  @NonNull
  public final ImageView moo2ControlTx2EqType6BgIv;

  @NonNull
  public final FrameLayout moo2ControlTx2EqType6BgLayout;

  @NonNull
  public final SelectableTextView moo2ControlTx2EqType6Tv;

  @NonNull
  public final ImageView moo2ControlTx2EqType7BgIv;

  @NonNull
  public final FrameLayout moo2ControlTx2EqType7BgLayout;

  @NonNull
  public final SelectableTextView moo2ControlTx2EqType7Tv;

  @NonNull
  public final ImageView moo2ControlTx2EqType8BgIv;

  @NonNull
  public final FrameLayout moo2ControlTx2EqType8BgLayout;

  @NonNull
  public final SelectableTextView moo2ControlTx2EqType8Tv;

  @NonNull
  public final ImageView moo2ControlTx2EqType9BgIv;

  @NonNull
  public final FrameLayout moo2ControlTx2EqType9BgLayout;

  @NonNull
  public final SelectableTextView moo2ControlTx2EqType9Tv;

  /**
   * Standalone TextView that sits outside the grouped sets above and is declared last in field
   * order.
   */
  @NonNull
  public final TextView moo2ZengYiTv;

  /**
   * The bound view model. It is null until setVm runs, and only subclass code writes it. Marked
   * Bindable so that data binding can treat it as an observable property.
   */
  @Bindable
  protected MicrophoneDetailsViewModel mVm;

  /**
   * Each view argument follows the field declaration order exactly, and each is stored unchanged.
   * _localFieldCount goes straight to the base class, which uses it to size the tracking of
   * observed local fields.
   */
  protected ActivityMicrophoneMoo2CameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopBarBinding child, RelativeLayout layout_2,
      ImageView moo2ControlCameraFangBaoIv, ImageView moo2ControlCameraIconIv,
      ImageView moo2ControlCameraJiangZaoLevel1Iv, FrameLayout moo2ControlCameraJiangZaoLevel1Layout,
      SelectableTextView moo2ControlCameraJiangZaoLevel1Tv,
      ImageView moo2ControlCameraJiangZaoLevel2Iv, FrameLayout moo2ControlCameraJiangZaoLevel2Layout,
      SelectableTextView moo2ControlCameraJiangZaoLevel2Tv,
      ImageView moo2ControlCameraJiangZaoLevel3Iv, FrameLayout moo2ControlCameraJiangZaoLevel3Layout,
      SelectableTextView moo2ControlCameraJiangZaoLevel3Tv,
      ImageView moo2ControlCameraJiangZaoSwitchIv, ImageView moo2ControlCameraKuaiMenIv,
      TextView moo2ControlCameraNameTv, ImageView moo2ControlCameraShengDianIv,
      ImageView moo2ControlCameraSyncSwitchIv, ImageView moo2ControlCameraTx1DianLiangIv,
      ImageView moo2ControlCameraTx1JiangZaoIv, ImageView moo2ControlCameraTx1JingYinIv,
      ImageView moo2ControlCameraTx1JingYinSwitchIv,
      SegmentedProgressBarView moo2ControlCameraTx1ProgressBar,
      ImageView moo2ControlCameraTx1XinHaoIv, ImageView moo2ControlCameraTx2DianLiangIv,
      ImageView moo2ControlCameraTx2JiangZaoIv, ImageView moo2ControlCameraTx2JingYinIv,
      ImageView moo2ControlCameraTx2JingYinSwitchIv,
      SegmentedProgressBarView moo2ControlCameraTx2ProgressBar,
      ImageView moo2ControlCameraTx2XinHaoIv, ImageView moo2ControlCameraWaiFangIv,
      SelectableTextView moo2ControlCameraYinGuiType1TitleTv, TextView moo2ControlCameraYinGuiType1Tv,
      SelectableTextView moo2ControlCameraYinGuiType2TitleTv, TextView moo2ControlCameraYinGuiType2Tv,
      SelectableTextView moo2ControlCameraYinGuiType3TitleTv, TextView moo2ControlCameraYinGuiType3Tv,
      ImageView moo2ControlTx2EqSwitchIv, ImageView moo2ControlTx2EqType1BgIv,
      FrameLayout moo2ControlTx2EqType1BgLayout, SelectableTextView moo2ControlTx2EqType1Tv,
      ImageView moo2ControlTx2EqType2BgIv, FrameLayout moo2ControlTx2EqType2BgLayout,
      SelectableTextView moo2ControlTx2EqType2Tv, ImageView moo2ControlTx2EqType3BgIv,
      FrameLayout moo2ControlTx2EqType3BgLayout, SelectableTextView moo2ControlTx2EqType3Tv,
      ImageView moo2ControlTx2EqType4BgIv, FrameLayout moo2ControlTx2EqType4BgLayout,
      SelectableTextView moo2ControlTx2EqType4Tv, ImageView moo2ControlTx2EqType5BgIv,
      FrameLayout moo2ControlTx2EqType5BgLayout, SelectableTextView moo2ControlTx2EqType5Tv,
      ImageView moo2ControlTx2EqType6BgIv, FrameLayout moo2ControlTx2EqType6BgLayout,
      SelectableTextView moo2ControlTx2EqType6Tv, ImageView moo2ControlTx2EqType7BgIv,
      FrameLayout moo2ControlTx2EqType7BgLayout, SelectableTextView moo2ControlTx2EqType7Tv,
      ImageView moo2ControlTx2EqType8BgIv, FrameLayout moo2ControlTx2EqType8BgLayout,
      SelectableTextView moo2ControlTx2EqType8Tv, ImageView moo2ControlTx2EqType9BgIv,
      FrameLayout moo2ControlTx2EqType9BgLayout, SelectableTextView moo2ControlTx2EqType9Tv,
      TextView moo2ZengYiTv) {
    // Java requires the super call first. It hands the component and root view to ViewDataBinding
    // before any field below is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a reference and performs no lookup, so a field holds whatever view
    // the caller passed, null included, despite the NonNull annotations.
    this.child = child;
    this.layout_2 = layout_2;
    this.moo2ControlCameraFangBaoIv = moo2ControlCameraFangBaoIv;
    this.moo2ControlCameraIconIv = moo2ControlCameraIconIv;
    this.moo2ControlCameraJiangZaoLevel1Iv = moo2ControlCameraJiangZaoLevel1Iv;
    this.moo2ControlCameraJiangZaoLevel1Layout = moo2ControlCameraJiangZaoLevel1Layout;
    this.moo2ControlCameraJiangZaoLevel1Tv = moo2ControlCameraJiangZaoLevel1Tv;
    this.moo2ControlCameraJiangZaoLevel2Iv = moo2ControlCameraJiangZaoLevel2Iv;
    this.moo2ControlCameraJiangZaoLevel2Layout = moo2ControlCameraJiangZaoLevel2Layout;
    this.moo2ControlCameraJiangZaoLevel2Tv = moo2ControlCameraJiangZaoLevel2Tv;
    this.moo2ControlCameraJiangZaoLevel3Iv = moo2ControlCameraJiangZaoLevel3Iv;
    this.moo2ControlCameraJiangZaoLevel3Layout = moo2ControlCameraJiangZaoLevel3Layout;
    this.moo2ControlCameraJiangZaoLevel3Tv = moo2ControlCameraJiangZaoLevel3Tv;
    this.moo2ControlCameraJiangZaoSwitchIv = moo2ControlCameraJiangZaoSwitchIv;
    this.moo2ControlCameraKuaiMenIv = moo2ControlCameraKuaiMenIv;
    this.moo2ControlCameraNameTv = moo2ControlCameraNameTv;
    this.moo2ControlCameraShengDianIv = moo2ControlCameraShengDianIv;
    this.moo2ControlCameraSyncSwitchIv = moo2ControlCameraSyncSwitchIv;
    this.moo2ControlCameraTx1DianLiangIv = moo2ControlCameraTx1DianLiangIv;
    this.moo2ControlCameraTx1JiangZaoIv = moo2ControlCameraTx1JiangZaoIv;
    this.moo2ControlCameraTx1JingYinIv = moo2ControlCameraTx1JingYinIv;
    this.moo2ControlCameraTx1JingYinSwitchIv = moo2ControlCameraTx1JingYinSwitchIv;
    this.moo2ControlCameraTx1ProgressBar = moo2ControlCameraTx1ProgressBar;
    this.moo2ControlCameraTx1XinHaoIv = moo2ControlCameraTx1XinHaoIv;
    this.moo2ControlCameraTx2DianLiangIv = moo2ControlCameraTx2DianLiangIv;
    this.moo2ControlCameraTx2JiangZaoIv = moo2ControlCameraTx2JiangZaoIv;
    this.moo2ControlCameraTx2JingYinIv = moo2ControlCameraTx2JingYinIv;
    this.moo2ControlCameraTx2JingYinSwitchIv = moo2ControlCameraTx2JingYinSwitchIv;
    this.moo2ControlCameraTx2ProgressBar = moo2ControlCameraTx2ProgressBar;
    this.moo2ControlCameraTx2XinHaoIv = moo2ControlCameraTx2XinHaoIv;
    this.moo2ControlCameraWaiFangIv = moo2ControlCameraWaiFangIv;
    this.moo2ControlCameraYinGuiType1TitleTv = moo2ControlCameraYinGuiType1TitleTv;
    this.moo2ControlCameraYinGuiType1Tv = moo2ControlCameraYinGuiType1Tv;
    this.moo2ControlCameraYinGuiType2TitleTv = moo2ControlCameraYinGuiType2TitleTv;
    this.moo2ControlCameraYinGuiType2Tv = moo2ControlCameraYinGuiType2Tv;
    this.moo2ControlCameraYinGuiType3TitleTv = moo2ControlCameraYinGuiType3TitleTv;
    this.moo2ControlCameraYinGuiType3Tv = moo2ControlCameraYinGuiType3Tv;
    this.moo2ControlTx2EqSwitchIv = moo2ControlTx2EqSwitchIv;
    this.moo2ControlTx2EqType1BgIv = moo2ControlTx2EqType1BgIv;
    this.moo2ControlTx2EqType1BgLayout = moo2ControlTx2EqType1BgLayout;
    this.moo2ControlTx2EqType1Tv = moo2ControlTx2EqType1Tv;
    this.moo2ControlTx2EqType2BgIv = moo2ControlTx2EqType2BgIv;
    this.moo2ControlTx2EqType2BgLayout = moo2ControlTx2EqType2BgLayout;
    this.moo2ControlTx2EqType2Tv = moo2ControlTx2EqType2Tv;
    this.moo2ControlTx2EqType3BgIv = moo2ControlTx2EqType3BgIv;
    this.moo2ControlTx2EqType3BgLayout = moo2ControlTx2EqType3BgLayout;
    this.moo2ControlTx2EqType3Tv = moo2ControlTx2EqType3Tv;
    this.moo2ControlTx2EqType4BgIv = moo2ControlTx2EqType4BgIv;
    this.moo2ControlTx2EqType4BgLayout = moo2ControlTx2EqType4BgLayout;
    this.moo2ControlTx2EqType4Tv = moo2ControlTx2EqType4Tv;
    this.moo2ControlTx2EqType5BgIv = moo2ControlTx2EqType5BgIv;
    this.moo2ControlTx2EqType5BgLayout = moo2ControlTx2EqType5BgLayout;
    this.moo2ControlTx2EqType5Tv = moo2ControlTx2EqType5Tv;
    this.moo2ControlTx2EqType6BgIv = moo2ControlTx2EqType6BgIv;
    this.moo2ControlTx2EqType6BgLayout = moo2ControlTx2EqType6BgLayout;
    this.moo2ControlTx2EqType6Tv = moo2ControlTx2EqType6Tv;
    this.moo2ControlTx2EqType7BgIv = moo2ControlTx2EqType7BgIv;
    this.moo2ControlTx2EqType7BgLayout = moo2ControlTx2EqType7BgLayout;
    this.moo2ControlTx2EqType7Tv = moo2ControlTx2EqType7Tv;
    this.moo2ControlTx2EqType8BgIv = moo2ControlTx2EqType8BgIv;
    this.moo2ControlTx2EqType8BgLayout = moo2ControlTx2EqType8BgLayout;
    this.moo2ControlTx2EqType8Tv = moo2ControlTx2EqType8Tv;
    this.moo2ControlTx2EqType9BgIv = moo2ControlTx2EqType9BgIv;
    this.moo2ControlTx2EqType9BgLayout = moo2ControlTx2EqType9BgLayout;
    this.moo2ControlTx2EqType9Tv = moo2ControlTx2EqType9Tv;
    this.moo2ZengYiTv = moo2ZengYiTv;
  }

  /**
   * Accepts null, which clears the model. Whatever refresh the layout expressions get comes from
   * the subclass implementation, not from this class.
   */
  public abstract void setVm(@Nullable MicrophoneDetailsViewModel vm);

  @Nullable
  public MicrophoneDetailsViewModel getVm() {
    // Returns the stored field directly with no fallback. Before any setVm call, or after
    // setVm(null), this is null.
    return mVm;
  }

  @NonNull
  public static ActivityMicrophoneMoo2CameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload and supplies the process-wide default component from
    // DataBindingUtil. That overload is deprecated only for callers that pass their own component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMicrophoneMoo2CameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the fixed layout id, so every instance built here shares this one layout. When
    // attachToRoot is true, the new tree is added to root, and root must then be non-null for the
    // attach to happen.
    return ViewDataBinding.<ActivityMicrophoneMoo2CameraBinding>inflateInternal(inflater, R.layout.activity_microphone_moo2_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMicrophoneMoo2CameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root view of the result is not attached anywhere. The caller
    // must add it, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMicrophoneMoo2CameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag mean that layout parameters on the layout's top element
    // are not resolved against any parent.
    return ViewDataBinding.<ActivityMicrophoneMoo2CameraBinding>inflateInternal(inflater, R.layout.activity_microphone_moo2_camera, null, false, component);
  }

  public static ActivityMicrophoneMoo2CameraBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component. This is useful when the view tree was
    // inflated elsewhere, for instance by the platform.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMicrophoneMoo2CameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static bind inherited from ViewDataBinding looks up the binding for this layout id, and
    // the cast narrows it to this type. The view passed in should be the root of a tree inflated
    // from activity_microphone_moo2_camera.
    return (ActivityMicrophoneMoo2CameraBinding)bind(component, view, R.layout.activity_microphone_moo2_camera);
  }
}
