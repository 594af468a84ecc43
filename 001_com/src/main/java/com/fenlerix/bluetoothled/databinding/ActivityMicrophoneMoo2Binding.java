/*
 * Abstract binding for the activity_microphone_moo2 layout. It exposes a final, non-null reference
 * per named view, the binding of an included layout in child, and a bindable view model slot mVm.
 * A subclass passes the views in through the protected constructor and implements setVm; this
 * class only stores the references and reads the view model back through getVm. Callers get an
 * instance from the inflate overloads, which inflate R.layout.activity_microphone_moo2, or from
 * bind, which attaches to a view already inflated from it. Every path ends in a ViewDataBinding
 * helper, with either a given component or the default one.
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

public abstract class ActivityMicrophoneMoo2Binding extends ViewDataBinding {
  /**
   * This holds an included layout's binding, not a View, which is why it is typed
   * LayoutTopBarBinding instead of a widget class.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final ImageView moo2ControlFangBaoIv;

  @NonNull
  public final ImageView moo2ControlIconIv;

  /**
   * JiangZao levels 1 to 3 come as triples: an ImageView, a FrameLayout and a SelectableTextView
   * that share the level number in their names.
   */
  @NonNull
  public final ImageView moo2ControlJiangZaoLevel1Iv;

  @NonNull
  public final FrameLayout moo2ControlJiangZaoLevel1Layout;

  @NonNull
  public final SelectableTextView moo2ControlJiangZaoLevel1Tv;

  @NonNull
  public final ImageView moo2ControlJiangZaoLevel2Iv;

  @NonNull
  public final FrameLayout moo2ControlJiangZaoLevel2Layout;

  @NonNull
  public final SelectableTextView moo2ControlJiangZaoLevel2Tv;

  @NonNull
  public final ImageView moo2ControlJiangZaoLevel3Iv;

  @NonNull
  public final FrameLayout moo2ControlJiangZaoLevel3Layout;

  @NonNull
  public final SelectableTextView moo2ControlJiangZaoLevel3Tv;

  @NonNull
  public final ImageView moo2ControlKuaiMenIv;

  @NonNull
  public final TextView moo2ControlNameTv;

  @NonNull
  public final ImageView moo2ControlShengDianIv;

  /**
   * Tx1 and Tx2 each get DianLiang, JiangZao, JiangZaoSwitch, JingYin, JingYinSwitch and XinHao
   * image views and a SegmentedProgressBarView. Only Tx2 adds the Eq switch and the nine Eq type
   * sets.
   */
  @NonNull
  public final ImageView moo2ControlTx1DianLiangIv;

  @NonNull
  public final ImageView moo2ControlTx1JiangZaoIv;

  @NonNull
  public final ImageView moo2ControlTx1JiangZaoSwitchIv;

  @NonNull
  public final ImageView moo2ControlTx1JingYinIv;

  @NonNull
  public final ImageView moo2ControlTx1JingYinSwitchIv;

  /**
   * SegmentedProgressBarView is a class from the app's own util.view package, not an Android
   * framework widget.
   */
  @NonNull
  public final SegmentedProgressBarView moo2ControlTx1ProgressBar;

  @NonNull
  public final ImageView moo2ControlTx1XinHaoIv;

  @NonNull
  public final ImageView moo2ControlTx2DianLiangIv;

  @NonNull
  public final ImageView moo2ControlTx2EqSwitchIv;

  /**
   * Eq types 1 to 9 repeat the same BgIv, BgLayout and Tv triple, giving 27 fields. The digit in
   * each name is the only thing that tells them apart.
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

  @NonNull
  public final ImageView moo2ControlTx2JiangZaoIv;

  @NonNull
  public final ImageView moo2ControlTx2JiangZaoSwitchIv;

  @NonNull
  public final ImageView moo2ControlTx2JingYinIv;

  @NonNull
  public final ImageView moo2ControlTx2JingYinSwitchIv;

  @NonNull
  public final SegmentedProgressBarView moo2ControlTx2ProgressBar;

  @NonNull
  public final ImageView moo2ControlTx2XinHaoIv;

  @NonNull
  public final ImageView moo2ControlWaiFangIv;

  /**
   * Each of the two YinGui types pairs a SelectableTextView title with a plain TextView.
   */
  @NonNull
  public final SelectableTextView moo2ControlYinGuiType1TitleTv;

  @NonNull
  public final TextView moo2ControlYinGuiType1Tv;

  @NonNull
  public final SelectableTextView moo2ControlYinGuiType2TitleTv;

  @NonNull
  public final TextView moo2ControlYinGuiType2Tv;

  /**
   * ZengYi has add and subtract image views plus a TextView, and these three close the field list.
   */
  @NonNull
  public final ImageView moo2ZengYiAddIv;

  @NonNull
  public final ImageView moo2ZengYiSubtractIv;

  @NonNull
  public final TextView moo2ZengYiTv;

  /**
   * This class never writes mVm. getVm returns it as it stands, so it is null until something
   * assigns it.
   */
  @Bindable
  protected MicrophoneDetailsViewModel mVm;

  /**
   * Parameters follow the field order exactly and are stored one to one below. Many neighbouring
   * parameters share a type, such as ImageView, FrameLayout or SelectableTextView, so a swapped
   * pair still compiles but points a field at the wrong view.
   */
  protected ActivityMicrophoneMoo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, RelativeLayout layout_2, ImageView moo2ControlFangBaoIv,
      ImageView moo2ControlIconIv, ImageView moo2ControlJiangZaoLevel1Iv,
      FrameLayout moo2ControlJiangZaoLevel1Layout,
      SelectableTextView moo2ControlJiangZaoLevel1Tv, ImageView moo2ControlJiangZaoLevel2Iv,
      FrameLayout moo2ControlJiangZaoLevel2Layout,
      SelectableTextView moo2ControlJiangZaoLevel2Tv, ImageView moo2ControlJiangZaoLevel3Iv,
      FrameLayout moo2ControlJiangZaoLevel3Layout,
      SelectableTextView moo2ControlJiangZaoLevel3Tv, ImageView moo2ControlKuaiMenIv,
      TextView moo2ControlNameTv, ImageView moo2ControlShengDianIv,
      ImageView moo2ControlTx1DianLiangIv, ImageView moo2ControlTx1JiangZaoIv,
      ImageView moo2ControlTx1JiangZaoSwitchIv, ImageView moo2ControlTx1JingYinIv,
      ImageView moo2ControlTx1JingYinSwitchIv, SegmentedProgressBarView moo2ControlTx1ProgressBar,
      ImageView moo2ControlTx1XinHaoIv, ImageView moo2ControlTx2DianLiangIv,
      ImageView moo2ControlTx2EqSwitchIv, ImageView moo2ControlTx2EqType1BgIv,
      FrameLayout moo2ControlTx2EqType1BgLayout,
      SelectableTextView moo2ControlTx2EqType1Tv, ImageView moo2ControlTx2EqType2BgIv,
      FrameLayout moo2ControlTx2EqType2BgLayout,
      SelectableTextView moo2ControlTx2EqType2Tv, ImageView moo2ControlTx2EqType3BgIv,
      FrameLayout moo2ControlTx2EqType3BgLayout,
      SelectableTextView moo2ControlTx2EqType3Tv, ImageView moo2ControlTx2EqType4BgIv,
      FrameLayout moo2ControlTx2EqType4BgLayout,
      SelectableTextView moo2ControlTx2EqType4Tv, ImageView moo2ControlTx2EqType5BgIv,
      FrameLayout moo2ControlTx2EqType5BgLayout,
      SelectableTextView moo2ControlTx2EqType5Tv, ImageView moo2ControlTx2EqType6BgIv,
      FrameLayout moo2ControlTx2EqType6BgLayout,
      SelectableTextView moo2ControlTx2EqType6Tv, ImageView moo2ControlTx2EqType7BgIv,
      FrameLayout moo2ControlTx2EqType7BgLayout,
      SelectableTextView moo2ControlTx2EqType7Tv, ImageView moo2ControlTx2EqType8BgIv,
      FrameLayout moo2ControlTx2EqType8BgLayout,
      SelectableTextView moo2ControlTx2EqType8Tv, ImageView moo2ControlTx2EqType9BgIv,
      FrameLayout moo2ControlTx2EqType9BgLayout,
      SelectableTextView moo2ControlTx2EqType9Tv, ImageView moo2ControlTx2JiangZaoIv,
      ImageView moo2ControlTx2JiangZaoSwitchIv, ImageView moo2ControlTx2JingYinIv,
      ImageView moo2ControlTx2JingYinSwitchIv, SegmentedProgressBarView moo2ControlTx2ProgressBar,
      ImageView moo2ControlTx2XinHaoIv, ImageView moo2ControlWaiFangIv,
      SelectableTextView moo2ControlYinGuiType1TitleTv, TextView moo2ControlYinGuiType1Tv,
      SelectableTextView moo2ControlYinGuiType2TitleTv, TextView moo2ControlYinGuiType2Tv,
      ImageView moo2ZengYiAddIv, ImageView moo2ZengYiSubtractIv, TextView moo2ZengYiTv) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    // There are no null checks here. The @NonNull on the fields holds only if the caller passes
    // non-null views.
    this.child = child;
    this.layout_2 = layout_2;
    this.moo2ControlFangBaoIv = moo2ControlFangBaoIv;
    this.moo2ControlIconIv = moo2ControlIconIv;
    this.moo2ControlJiangZaoLevel1Iv = moo2ControlJiangZaoLevel1Iv;
    this.moo2ControlJiangZaoLevel1Layout = moo2ControlJiangZaoLevel1Layout;
    this.moo2ControlJiangZaoLevel1Tv = moo2ControlJiangZaoLevel1Tv;
    this.moo2ControlJiangZaoLevel2Iv = moo2ControlJiangZaoLevel2Iv;
    this.moo2ControlJiangZaoLevel2Layout = moo2ControlJiangZaoLevel2Layout;
    this.moo2ControlJiangZaoLevel2Tv = moo2ControlJiangZaoLevel2Tv;
    this.moo2ControlJiangZaoLevel3Iv = moo2ControlJiangZaoLevel3Iv;
    this.moo2ControlJiangZaoLevel3Layout = moo2ControlJiangZaoLevel3Layout;
    this.moo2ControlJiangZaoLevel3Tv = moo2ControlJiangZaoLevel3Tv;
    this.moo2ControlKuaiMenIv = moo2ControlKuaiMenIv;
    this.moo2ControlNameTv = moo2ControlNameTv;
    this.moo2ControlShengDianIv = moo2ControlShengDianIv;
    this.moo2ControlTx1DianLiangIv = moo2ControlTx1DianLiangIv;
    this.moo2ControlTx1JiangZaoIv = moo2ControlTx1JiangZaoIv;
    this.moo2ControlTx1JiangZaoSwitchIv = moo2ControlTx1JiangZaoSwitchIv;
    this.moo2ControlTx1JingYinIv = moo2ControlTx1JingYinIv;
    this.moo2ControlTx1JingYinSwitchIv = moo2ControlTx1JingYinSwitchIv;
    this.moo2ControlTx1ProgressBar = moo2ControlTx1ProgressBar;
    this.moo2ControlTx1XinHaoIv = moo2ControlTx1XinHaoIv;
    this.moo2ControlTx2DianLiangIv = moo2ControlTx2DianLiangIv;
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
    this.moo2ControlTx2JiangZaoIv = moo2ControlTx2JiangZaoIv;
    this.moo2ControlTx2JiangZaoSwitchIv = moo2ControlTx2JiangZaoSwitchIv;
    this.moo2ControlTx2JingYinIv = moo2ControlTx2JingYinIv;
    this.moo2ControlTx2JingYinSwitchIv = moo2ControlTx2JingYinSwitchIv;
    this.moo2ControlTx2ProgressBar = moo2ControlTx2ProgressBar;
    this.moo2ControlTx2XinHaoIv = moo2ControlTx2XinHaoIv;
    this.moo2ControlWaiFangIv = moo2ControlWaiFangIv;
    this.moo2ControlYinGuiType1TitleTv = moo2ControlYinGuiType1TitleTv;
    this.moo2ControlYinGuiType1Tv = moo2ControlYinGuiType1Tv;
    this.moo2ControlYinGuiType2TitleTv = moo2ControlYinGuiType2TitleTv;
    this.moo2ControlYinGuiType2Tv = moo2ControlYinGuiType2Tv;
    this.moo2ZengYiAddIv = moo2ZengYiAddIv;
    this.moo2ZengYiSubtractIv = moo2ZengYiSubtractIv;
    this.moo2ZengYiTv = moo2ZengYiTv;
  }

  /**
   * The concrete subclass decides how a new view model is stored and bound.
   */
  public abstract void setVm(@Nullable MicrophoneDetailsViewModel vm);

  @Nullable
  public MicrophoneDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMicrophoneMoo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. attachToRoot follows LayoutInflater: true adds the
    // inflated view to root, while false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMicrophoneMoo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is taken as Object and passed through untyped. inflateInternal inflates the
    // layout and returns its binding typed as this class.
    return ViewDataBinding.<ActivityMicrophoneMoo2Binding>inflateInternal(inflater, R.layout.activity_microphone_moo2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMicrophoneMoo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMicrophoneMoo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the layout's root stays detached until
    // the caller adds it somewhere.
    return ViewDataBinding.<ActivityMicrophoneMoo2Binding>inflateInternal(inflater, R.layout.activity_microphone_moo2, null, false, component);
  }

  public static ActivityMicrophoneMoo2Binding bind(@NonNull View view) {
    // The view must be the root of a layout inflated from activity_microphone_moo2.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMicrophoneMoo2Binding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this class.
    return (ActivityMicrophoneMoo2Binding)bind(component, view, R.layout.activity_microphone_moo2);
  }
}
