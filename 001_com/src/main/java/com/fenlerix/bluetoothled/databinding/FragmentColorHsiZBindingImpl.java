/*
 * Wires every clickable image and text view of the fragment_color_hsi_z layout to an
 * EventHsiListener, turning each tap into a listener call chosen by a numeric source id. The
 * constructor maps the layout's 40 views into an array and passes them to the parent. It then
 * creates 24 OnClickListener objects that route back to _internalCallbackOnClick with ids 1 to 24,
 * and finally calls invalidateAll. invalidateAll sets the 0x4 dirty bit, so the first
 * executeBindings pass attaches the listeners. Later passes triggered only by setEl change
 * nothing, because the click handler reads mEl at the moment of the tap. setVm stores the view
 * model without triggering any binding work.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the per-id listener objects can call back into this
 * instance.
 */
public class FragmentColorHsiZBindingImpl extends FragmentColorHsiZBinding implements com.fenlerix.bluetoothled.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Null because this layout includes no other binding layouts.
    sIncludes = null;
    // Views that have an id but no binding expression are found by id and placed at array slots 25
    // to 39. Slots 0 to 24 are filled from the layout's binding tags: slot 0 is the root
    // FrameLayout and slots 1 to 24 are the clickable views.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_title_tmp, 25);
    sViewsWithIds.put(R.id.sb_single_tem, 26);
    sViewsWithIds.put(R.id.linear_model_line_hue, 27);
    sViewsWithIds.put(R.id.tv_arran_tem, 28);
    sViewsWithIds.put(R.id.linear_model_block_hue, 29);
    sViewsWithIds.put(R.id.tv_title_satu, 30);
    sViewsWithIds.put(R.id.sb_single_satu, 31);
    sViewsWithIds.put(R.id.linear_model_line_sa, 32);
    sViewsWithIds.put(R.id.tv_arran_satu, 33);
    sViewsWithIds.put(R.id.linear_model_block_sa, 34);
    sViewsWithIds.put(R.id.tv_title_bri, 35);
    sViewsWithIds.put(R.id.sb_single_bri, 36);
    sViewsWithIds.put(R.id.linear_model_line_bri, 37);
    sViewsWithIds.put(R.id.tv_arran_bri, 38);
    sViewsWithIds.put(R.id.linear_model_block_bri, 39);
  }
  /**
   * Bit 0x1 marks a new mEl and bit 0x4 marks a full rebind. The constructor's invalidateAll
   * replaces this all-ones start value with 0x4.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback15;
  private final View.OnClickListener mCallback23;
  private final View.OnClickListener mCallback11;
  private final View.OnClickListener mCallback19;
  private final View.OnClickListener mCallback6;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback16;
  private final View.OnClickListener mCallback12;
  private final View.OnClickListener mCallback24;
  private final View.OnClickListener mCallback9;
  private final View.OnClickListener mCallback5;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback17;
  private final View.OnClickListener mCallback13;
  private final View.OnClickListener mCallback21;
  private final View.OnClickListener mCallback8;
  private final View.OnClickListener mCallback4;
  private final View.OnClickListener mCallback20;
  private final View.OnClickListener mCallback14;
  private final View.OnClickListener mCallback10;
  private final View.OnClickListener mCallback22;
  private final View.OnClickListener mCallback18;
  private final View.OnClickListener mCallback7;
  private final View.OnClickListener mCallback3;

  public FragmentColorHsiZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 40 is the slot count: slots 0 to 24 come from tags and slots 25 to 39 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
  }
  private FragmentColorHsiZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // _localFieldCount is 0 because this binding observes no observable fields, which is also why
    // onFieldChange returns false. Each cast must match the view type in the layout, or
    // construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[39]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.LinearLayout) bindings[37]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[32]
        , (com.jaygoo.widget.RangeSeekBar) bindings[36]
        , (com.jaygoo.widget.RangeSeekBar) bindings[31]
        , (com.jaygoo.widget.RangeSeekBar) bindings[26]
        , (android.widget.TextView) bindings[38]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[28]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[25]
        );
    // Clears the tags that mapBindings read to find these tagged views. Views found through
    // sViewsWithIds are not touched.
    this.ivBriCc.setTag(null);
    this.ivBriPs.setTag(null);
    this.ivBriRd.setTag(null);
    this.ivBriRo.setTag(null);
    this.ivBriSub.setTag(null);
    this.ivSatuCc.setTag(null);
    this.ivSatuPs.setTag(null);
    this.ivSatuRd.setTag(null);
    this.ivSatuRo.setTag(null);
    this.ivSatuSub.setTag(null);
    this.ivTemCc.setTag(null);
    this.ivTemPs.setTag(null);
    this.ivTemRd.setTag(null);
    this.ivTemRo.setTag(null);
    this.ivTemSub.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvBriAdd.setTag(null);
    this.tvProIntervalBri.setTag(null);
    this.tvProIntervalSatu.setTag(null);
    this.tvProIntervalTem.setTag(null);
    this.tvProPointBri.setTag(null);
    this.tvProPointSatu.setTag(null);
    this.tvProPointTem.setTag(null);
    this.tvSatuAdd.setTag(null);
    this.tvTemAdd.setTag(null);
    // Stores this binding on the root view so that a later lookup for the same root finds this
    // instance instead of mapping again.
    setRootTag(root);
    // listeners
    mCallback15 = new OnClickListener(this, 15);
    mCallback23 = new OnClickListener(this, 23);
    mCallback11 = new OnClickListener(this, 11);
    mCallback19 = new OnClickListener(this, 19);
    mCallback6 = new OnClickListener(this, 6);
    mCallback2 = new OnClickListener(this, 2);
    mCallback16 = new OnClickListener(this, 16);
    mCallback12 = new OnClickListener(this, 12);
    mCallback24 = new OnClickListener(this, 24);
    mCallback9 = new OnClickListener(this, 9);
    mCallback5 = new OnClickListener(this, 5);
    mCallback1 = new OnClickListener(this, 1);
    mCallback17 = new OnClickListener(this, 17);
    mCallback13 = new OnClickListener(this, 13);
    mCallback21 = new OnClickListener(this, 21);
    mCallback8 = new OnClickListener(this, 8);
    mCallback4 = new OnClickListener(this, 4);
    mCallback20 = new OnClickListener(this, 20);
    mCallback14 = new OnClickListener(this, 14);
    mCallback10 = new OnClickListener(this, 10);
    mCallback22 = new OnClickListener(this, 22);
    mCallback18 = new OnClickListener(this, 18);
    mCallback7 = new OnClickListener(this, 7);
    mCallback3 = new OnClickListener(this, 3);
    // Must run after the listeners exist, since the pass it schedules attaches them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment instead of OR drops any pending 0x1 bit. This changes nothing, because
        // executeBindings acts only on 0x4.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any nonzero bit counts as pending, including 0x1 alone, even though executeBindings does no
    // view work for that bit.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 1 and 2 are the numeric property ids for el and vm. Any other id returns false, telling
    // the caller the variable does not belong to this layout. A value of the wrong type for a
    // known id throws ClassCastException at the cast.
    if (1 == variableId) {
      setEl((com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorHSIFragment.EventHsiListener) variable);
    }
    else if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEl(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorHSIFragment.EventHsiListener El) {
    // Storing mEl is all a click needs. The dirty bit, the property notification and the rebind
    // request still follow, but executeBindings ignores 0x1, so no listener is reattached.
    this.mEl = El;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel Vm) {
    // Only stores the model: it sets no dirty bit, sends no notification and requests no rebind,
    // and no binding in this class reads mVm.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because there are no observed local fields whose change could dirty this
    // binding.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a setter that runs during this pass sets
    // fresh bits and schedules another pass, instead of its change being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorHSIFragment.EventHsiListener el = mEl;
    // Listeners are attached only on a full invalidation, such as the first pass after
    // construction, when the flags equal 0x4. A pass with only 0x1 set skips this block.
    if ((dirtyFlags & 0x4L) != 0) {

      this.ivBriCc.setOnClickListener(mCallback23);
      this.ivBriPs.setOnClickListener(mCallback21);
      this.ivBriRd.setOnClickListener(mCallback24);
      this.ivBriRo.setOnClickListener(mCallback22);
      this.ivBriSub.setOnClickListener(mCallback19);
      this.ivSatuCc.setOnClickListener(mCallback15);
      this.ivSatuPs.setOnClickListener(mCallback13);
      this.ivSatuRd.setOnClickListener(mCallback16);
      this.ivSatuRo.setOnClickListener(mCallback14);
      this.ivSatuSub.setOnClickListener(mCallback11);
      this.ivTemCc.setOnClickListener(mCallback7);
      this.ivTemPs.setOnClickListener(mCallback5);
      this.ivTemRd.setOnClickListener(mCallback8);
      this.ivTemRo.setOnClickListener(mCallback6);
      this.ivTemSub.setOnClickListener(mCallback3);
      this.tvBriAdd.setOnClickListener(mCallback20);
      this.tvProIntervalBri.setOnClickListener(mCallback18);
      this.tvProIntervalSatu.setOnClickListener(mCallback10);
      this.tvProIntervalTem.setOnClickListener(mCallback2);
      this.tvProPointBri.setOnClickListener(mCallback17);
      this.tvProPointSatu.setOnClickListener(mCallback9);
      this.tvProPointTem.setOnClickListener(mCallback1);
      this.tvSatuAdd.setOnClickListener(mCallback12);
      this.tvTemAdd.setOnClickListener(mCallback4);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorHSIFragment.EventHsiListener el = mEl;
    // el != null
    boolean elJavaLangObjectNull = false;



    // Ids 1 to 8 belong to the Tem views, 9 to 16 to Satu, and 17 to 24 to Bri; Tem views call
    // setHueModel, Satu views setSatuModel and Bri views setBirModel. Within each group the Ps,
    // Ro, Cc and Rd views pass 1, 2, 3 and 4 as the first argument and 0 as the second. For
    // example, tapping ivSatuRo sends id 14, which calls setSatuModel(2, 0). An id outside 1 to 24
    // matches no case and does nothing.
    switch(sourceId) {
      case 15: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        // A tap before setEl, or after setEl(null), is ignored without error.
        if (elJavaLangObjectNull) {



          el.setSatuModel(3, 0);
        }
        break;
      }
      case 23: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setBirModel(3, 0);
        }
        break;
      }
      case 11: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.iv_satu_sub();
        }
        break;
      }
      case 19: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.iv_bri_sub();
        }
        break;
      }
      case 6: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          // Id 6 comes from ivTemRo, so it reaches mode 2 of the Hue setter rather than a
          // Tem-named method.
          el.setHueModel(2, 0);
        }
        break;
      }
      case 2: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.tv_pro_interval_tem();
        }
        break;
      }
      case 16: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setSatuModel(4, 0);
        }
        break;
      }
      case 12: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          // Each group's add and sub views map to single no-argument methods; here id 12 from
          // tvSatuAdd calls tv_satu_add.
          el.tv_satu_add();
        }
        break;
      }
      case 24: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setBirModel(4, 0);
        }
        break;
      }
      case 9: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.tv_pro_point_satu();
        }
        break;
      }
      case 5: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setHueModel(1, 0);
        }
        break;
      }
      case 1: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          // Id 1 comes from tvProPointTem, the first slot after the root view.
          el.tv_pro_point_tem();
        }
        break;
      }
      case 17: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.tv_pro_point_bri();
        }
        break;
      }
      case 13: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setSatuModel(1, 0);
        }
        break;
      }
      case 21: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setBirModel(1, 0);
        }
        break;
      }
      case 8: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setHueModel(4, 0);
        }
        break;
      }
      case 4: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.tv_tem_add();
        }
        break;
      }
      case 20: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          // Id 20 comes from tvBriAdd, an ImageView, which still maps to tv_bri_add.
          el.tv_bri_add();
        }
        break;
      }
      case 14: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setSatuModel(2, 0);
        }
        break;
      }
      case 10: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.tv_pro_interval_satu();
        }
        break;
      }
      case 22: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setBirModel(2, 0);
        }
        break;
      }
      case 18: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          // Id 18 comes from tvProIntervalBri, the interval view of the Bri group.
          el.tv_pro_interval_bri();
        }
        break;
      }
      case 7: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          el.setHueModel(3, 0);
        }
        break;
      }
      case 3: {
        // el != null
        elJavaLangObjectNull = (el) != (null);
        if (elJavaLangObjectNull) {



          // Id 3 comes from ivTemSub. Like every case, it calls through the local copy of el, so a
          // concurrent setEl cannot swap the listener between the null check and the call.
          el.iv_tem_sub();
        }
        break;
      }
    }
  }
}
