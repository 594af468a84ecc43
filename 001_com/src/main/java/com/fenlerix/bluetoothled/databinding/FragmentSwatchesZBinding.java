/*
 * Gives typed access to the views of the fragment_swatches_z layout. These are three rows of icon,
 * text field and range seek bar, a toolbar holding a search field with save and clear icons, and a
 * MagicIndicator above a ViewPager. The inflate and bind overloads work as in the other bindings:
 * the short forms pass DataBindingUtil.getDefaultComponent() to the overloads that take a
 * component, and those overloads resolve the layout through ViewDataBinding. The class holds
 * references only and wires no listeners between the views.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentSwatchesZBinding extends ViewDataBinding {
  @NonNull
  public final EditText editH;

  @NonNull
  public final EditText editI;

  @NonNull
  public final EditText editS;

  /**
   * etSearch shares relativeTool with ivSave and ivClear, and this class attaches no behaviour to
   * any of them.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivH;

  @NonNull
  public final ImageView ivI;

  @NonNull
  public final ImageView ivS;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LinearLayout linearSeek;

  /**
   * From the net.lucode.hackware.magicindicator library. This class does not connect it to
   * viewPage.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout relativeTool;

  /**
   * This RangeSeekBar is the com.jaygoo.widget type, not the view.seekbar type that the
   * teleprompter bindings use.
   */
  @NonNull
  public final RangeSeekBar seekH;

  @NonNull
  public final RangeSeekBar seekI;

  @NonNull
  public final RangeSeekBar seekS;

  @NonNull
  public final ViewPager viewPage;

  @Bindable
  protected HSIFViewModel mVm;

  /**
   * The view parameters come in alphabetical order of field name, not layout order. Each argument
   * must match its name, and the subclass does this by picking the matching slot for each one.
   */
  protected FragmentSwatchesZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editH, EditText editI, EditText editS, EditText etSearch, ImageView ivClear,
      ImageView ivH, ImageView ivI, ImageView ivS, ImageView ivSave, LinearLayout linearSeek,
      MagicIndicator magicIndicator, RelativeLayout relativeTool, RangeSeekBar seekH,
      RangeSeekBar seekI, RangeSeekBar seekS, ViewPager viewPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editH = editH;
    this.editI = editI;
    this.editS = editS;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivH = ivH;
    this.ivI = ivI;
    this.ivS = ivS;
    this.ivSave = ivSave;
    this.linearSeek = linearSeek;
    this.magicIndicator = magicIndicator;
    this.relativeTool = relativeTool;
    this.seekH = seekH;
    this.seekI = seekI;
    this.seekS = seekS;
    this.viewPage = viewPage;
  }

  /**
   * Abstract so that the concrete class decides what storing a model does. getVm returns whatever
   * that implementation put in mVm.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentSwatchesZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is filled in so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwatchesZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree becomes a child of root, otherwise root only
    // supplies layout params.
    return ViewDataBinding.<FragmentSwatchesZBinding>inflateInternal(inflater, R.layout.fragment_swatches_z, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSwatchesZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwatchesZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<FragmentSwatchesZBinding>inflateInternal(inflater, R.layout.fragment_swatches_z, null, false, component);
  }

  @NonNull
  public static FragmentSwatchesZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwatchesZBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from fragment_swatches_z, because bind
    // picks the binding class from that layout id.
    return (FragmentSwatchesZBinding)bind(component, view, R.layout.fragment_swatches_z);
  }
}
