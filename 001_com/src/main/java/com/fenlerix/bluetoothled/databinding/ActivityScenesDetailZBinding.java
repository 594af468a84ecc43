/*
 * Exposes the views of the activity_scenes_detail_z layout as twenty-eight final fields, along
 * with a nullable ScenesGroupViewModel variable named vm. Instances come from inflate, which
 * builds a new tree from that layout, or from bind, which wraps a tree already inflated from it.
 * The overloads without a component pass DataBindingUtil's default one, and every path ends in
 * ViewDataBinding with the same layout id. A subclass supplies each view through the protected
 * constructor and implements setVm, while getVm just returns the stored field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupViewModel;
import com.fenlerix.bluetoothled.view.BreakTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

@SuppressWarnings("unchecked")
public abstract class ActivityScenesDetailZBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomFrame;

  @NonNull
  public final CheckBox checkBox;

  /**
   * editBottom is typed TextView, not EditText.
   */
  @NonNull
  public final TextView editBottom;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final EditText etScenesSearch;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final ImageView ivMost;

  /**
   * llStyleFrame is a TextView, not a LinearLayout.
   */
  @NonNull
  public final TextView llStyleFrame;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * middleView is held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View middleView;

  @NonNull
  public final RelativeLayout qmuiRelativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeBottom;

  @NonNull
  public final RelativeLayout relativeBright;

  @NonNull
  public final RelativeLayout relativeTool;

  @NonNull
  public final LinearLayout saveStyle;

  /**
   * sceneSwitch is an ImageView, so unlike checkBox and switchAll it carries no checked state.
   */
  @NonNull
  public final ImageView sceneSwitch;

  /**
   * RangeSeekBar comes from the com.jaygoo.widget library, not the Android framework.
   */
  @NonNull
  public final RangeSeekBar seekBottom;

  @NonNull
  public final LinearLayout shortcutPanel;

  /**
   * switchAll is a second CheckBox alongside checkBox, and each has its own checked state.
   */
  @NonNull
  public final CheckBox switchAll;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvBottomBright;

  /**
   * BreakTextView is this app's own view class, and all four tvIcon fields share that type.
   */
  @NonNull
  public final BreakTextView tvIconAdd;

  @NonNull
  public final BreakTextView tvIconGroup;

  @NonNull
  public final BreakTextView tvIconRemove;

  @NonNull
  public final BreakTextView tvIconTeleprompter;

  /**
   * Null until setVm stores a model, and getVm returns it unchanged.
   */
  @Bindable
  protected ScenesGroupViewModel mVm;

  /**
   * Views arrive in alphabetical order of field name and are stored one to one. With six
   * RelativeLayout, five ImageView, four BreakTextView, three TextView, two CheckBox and two
   * LinearLayout parameters, a misordered argument usually still compiles while wiring the wrong
   * view.
   */
  protected ActivityScenesDetailZBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomFrame, CheckBox checkBox, TextView editBottom,
      ConstraintLayout emptyView, EditText etScenesSearch, ImageView ivBottom,
      ImageView ivEmptyImage, ImageView ivLeftView, ImageView ivMost, TextView llStyleFrame,
      MagicIndicator magicIndicator, View middleView, RelativeLayout qmuiRelativeLayout,
      RecyclerView recyclerView, RelativeLayout relativeBottom, RelativeLayout relativeBright,
      RelativeLayout relativeTool, LinearLayout saveStyle, ImageView sceneSwitch,
      RangeSeekBar seekBottom, LinearLayout shortcutPanel, CheckBox switchAll,
      RelativeLayout titleView, TextView tvBottomBright, BreakTextView tvIconAdd,
      BreakTextView tvIconGroup, BreakTextView tvIconRemove, BreakTextView tvIconTeleprompter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrame = bottomFrame;
    this.checkBox = checkBox;
    this.editBottom = editBottom;
    this.emptyView = emptyView;
    this.etScenesSearch = etScenesSearch;
    this.ivBottom = ivBottom;
    this.ivEmptyImage = ivEmptyImage;
    this.ivLeftView = ivLeftView;
    this.ivMost = ivMost;
    this.llStyleFrame = llStyleFrame;
    this.magicIndicator = magicIndicator;
    this.middleView = middleView;
    this.qmuiRelativeLayout = qmuiRelativeLayout;
    this.recyclerView = recyclerView;
    this.relativeBottom = relativeBottom;
    this.relativeBright = relativeBright;
    this.relativeTool = relativeTool;
    this.saveStyle = saveStyle;
    this.sceneSwitch = sceneSwitch;
    this.seekBottom = seekBottom;
    this.shortcutPanel = shortcutPanel;
    this.switchAll = switchAll;
    this.titleView = titleView;
    this.tvBottomBright = tvBottomBright;
    this.tvIconAdd = tvIconAdd;
    this.tvIconGroup = tvIconGroup;
    this.tvIconRemove = tvIconRemove;
    this.tvIconTeleprompter = tvIconTeleprompter;
  }

  public abstract void setVm(@Nullable ScenesGroupViewModel vm);

  @Nullable
  public ScenesGroupViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityScenesDetailZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScenesDetailZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree joins root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityScenesDetailZBinding>inflateInternal(inflater, R.layout.activity_scenes_detail_z, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScenesDetailZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScenesDetailZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityScenesDetailZBinding>inflateInternal(inflater, R.layout.activity_scenes_detail_z, null, false, component);
  }

  public static ActivityScenesDetailZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScenesDetailZBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_scenes_detail_z instead of creating one.
    return (ActivityScenesDetailZBinding)bind(component, view, R.layout.activity_scenes_detail_z);
  }
}
