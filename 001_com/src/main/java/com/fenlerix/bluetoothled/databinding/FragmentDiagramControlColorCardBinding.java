/*
 * Holds typed references to the views of the fragment_diagram_control_color_card layout, plus a
 * bindable HSIFViewModel slot. Those views are three edit-and-progress-bar pairs, two swatch
 * TextViews, a ViewPager and a search field with its icon. The static inflate and bind overloads
 * all resolve to ViewDataBinding calls carrying the same layout id. The library supplies the
 * subclass that fills the fields through the protected constructor. Callers read views from the
 * fields and hand over the model with setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;

public abstract class FragmentDiagramControlColorCardBinding extends ViewDataBinding {
  /**
   * Final view fields are set once in the constructor and never reassigned, so they track the same
   * view objects as long as the binding lives.
   */
  @NonNull
  public final EditText diagramControlCardHEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlCardHSeek;

  @NonNull
  public final EditText diagramControlCardIEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlCardISeek;

  @NonNull
  public final EditText diagramControlCardSEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlCardSSeek;

  @NonNull
  public final TextView diagramControlCardSavePreviewTv;

  @NonNull
  public final TextView diagramControlCardSwatchesType1;

  @NonNull
  public final TextView diagramControlCardSwatchesType2;

  @NonNull
  public final ViewPager diagramControlCardViewPage;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Stores the views in parameter order after the parent call. Four EditTexts, three
   * MyVerticalRoundProgressBars and three TextViews share types, so the order must match the
   * subclass's arguments exactly or fields silently refer to the wrong views.
   */
  protected FragmentDiagramControlColorCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText diagramControlCardHEdit,
      MyVerticalRoundProgressBar diagramControlCardHSeek, EditText diagramControlCardIEdit,
      MyVerticalRoundProgressBar diagramControlCardISeek, EditText diagramControlCardSEdit,
      MyVerticalRoundProgressBar diagramControlCardSSeek, TextView diagramControlCardSavePreviewTv,
      TextView diagramControlCardSwatchesType1, TextView diagramControlCardSwatchesType2,
      ViewPager diagramControlCardViewPage, EditText etSearch, ImageView ivSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diagramControlCardHEdit = diagramControlCardHEdit;
    this.diagramControlCardHSeek = diagramControlCardHSeek;
    this.diagramControlCardIEdit = diagramControlCardIEdit;
    this.diagramControlCardISeek = diagramControlCardISeek;
    this.diagramControlCardSEdit = diagramControlCardSEdit;
    this.diagramControlCardSSeek = diagramControlCardSSeek;
    this.diagramControlCardSavePreviewTv = diagramControlCardSavePreviewTv;
    this.diagramControlCardSwatchesType1 = diagramControlCardSwatchesType1;
    this.diagramControlCardSwatchesType2 = diagramControlCardSwatchesType2;
    this.diagramControlCardViewPage = diagramControlCardViewPage;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
  }

  /**
   * What storing the model does is left to the subclass; getVm returns mVm as is.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * Looks up the default component from DataBindingUtil and delegates; with attachToRoot false the
   * view is inflated against root's layout parameters but not added.
   */
  @NonNull
  public static FragmentDiagramControlColorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the component, untouched, to inflateInternal along with this layout's id; the
   * undeprecated overloads reach inflateInternal through this one or its two-argument twin.
   */
  @NonNull
  @Deprecated
  public static FragmentDiagramControlColorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlColorCardBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_color_card, root, attachToRoot, component);
  }

  /**
   * Inflates detached: a null root and attachToRoot false, so no parent layout parameters are
   * applied.
   */
  @NonNull
  public static FragmentDiagramControlColorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlColorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlColorCardBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_color_card, null, false, component);
  }

  /**
   * Binds to an existing view rather than inflating; the layout id handed on is always
   * fragment_diagram_control_color_card, so the view should be an inflated instance of it.
   */
  public static FragmentDiagramControlColorCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiagramControlColorCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDiagramControlColorCardBinding)bind(component, view, R.layout.fragment_diagram_control_color_card);
  }
}
