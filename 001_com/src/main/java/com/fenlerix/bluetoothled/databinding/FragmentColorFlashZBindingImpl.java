/*
 * Binds a layout of 59 views to a click listener object. The constructor finds the views once,
 * passes 58 of them to the superclass fields, and creates 36 small listener objects, each carrying
 * a numeric source id. executeBindings attaches those listeners to their views. A click then
 * arrives in _internalCallbackOnClick, which switches on the id and calls one method of the
 * listener stored by setEl, or drops the click when none is set. The dirty word mDirtyFlags is
 * shared by invalidateAll, setEl and executeBindings under synchronized(this), and the constructor
 * must assign every listener field before invalidateAll schedules the pass that attaches them.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.generated.callback.OnClickListener;

/**
 * Implementing the callback Listener interface lets every callback built with this report its
 * source id back into _internalCallbackOnClick, so all 36 clickable views share one dispatch
 * method.
 */
public class FragmentColorFlashZBindingImpl extends FragmentColorFlashZBinding implements com.fenlerix.bluetoothled.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps 22 view resource ids to slots 37 through 58 of the bindings array, which holds the
        // views found by id: the seek bars, row layouts and title texts. Slots 1 through 36 hold
        // the clickable views and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here must agree with the casts in the private constructor. Slot 37 is
        // read back there as a TextView and slot 38 as a RangeSeekBar, so moving a number without
        // moving its cast yields a ClassCastException or the wrong view in a field.
        sViewsWithIds.put(R.id.tv_title_unit_time, 37);
        sViewsWithIds.put(R.id.sb_single_unit, 38);
        sViewsWithIds.put(R.id.linear_model_line_unit, 39);
        sViewsWithIds.put(R.id.tv_arran_unit, 40);
        sViewsWithIds.put(R.id.linear_model_block_unit, 41);
        sViewsWithIds.put(R.id.tv_title_vacan_time, 42);
        sViewsWithIds.put(R.id.sb_single_vacan, 43);
        sViewsWithIds.put(R.id.linear_model_line_vacan, 44);
        sViewsWithIds.put(R.id.tv_arran_vacan, 45);
        sViewsWithIds.put(R.id.linear_model_block_vacan, 46);
        sViewsWithIds.put(R.id.tv_title_cycle, 47);
        sViewsWithIds.put(R.id.sb_single_cycle, 48);
        sViewsWithIds.put(R.id.linear_model_line_cycle, 49);
        sViewsWithIds.put(R.id.tv_arran_cycle, 50);
        sViewsWithIds.put(R.id.linear_model_block_cycle, 51);
        sViewsWithIds.put(R.id.tv_title_hz, 52);
        sViewsWithIds.put(R.id.sb_single_hz, 53);
        sViewsWithIds.put(R.id.linear_model_line_hz, 54);
        sViewsWithIds.put(R.id.tv_arran_hz, 55);
        sViewsWithIds.put(R.id.linear_model_block_hz, 56);
        sViewsWithIds.put(R.id.tv_title_count, 57);
        sViewsWithIds.put(R.id.sb_single_count, 58);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback67;
    /**
     * Each mCallbackN field holds the listener whose source id is N minus 60; for example,
     * mCallback79 carries id 19. The constructor creates all 36 of them once and never replaces
     * them.
     */
    private final View.OnClickListener mCallback79;
    private final View.OnClickListener mCallback94;
    private final View.OnClickListener mCallback70;
    private final View.OnClickListener mCallback82;
    private final View.OnClickListener mCallback68;
    private final View.OnClickListener mCallback83;
    private final View.OnClickListener mCallback95;
    private final View.OnClickListener mCallback71;
    private final View.OnClickListener mCallback89;
    private final View.OnClickListener mCallback65;
    private final View.OnClickListener mCallback77;
    private final View.OnClickListener mCallback64;
    private final View.OnClickListener mCallback92;
    private final View.OnClickListener mCallback80;
    private final View.OnClickListener mCallback78;
    private final View.OnClickListener mCallback66;
    private final View.OnClickListener mCallback81;
    private final View.OnClickListener mCallback93;
    private final View.OnClickListener mCallback87;
    private final View.OnClickListener mCallback74;
    private final View.OnClickListener mCallback86;
    private final View.OnClickListener mCallback62;
    private final View.OnClickListener mCallback90;
    private final View.OnClickListener mCallback76;
    private final View.OnClickListener mCallback88;
    private final View.OnClickListener mCallback63;
    private final View.OnClickListener mCallback75;
    private final View.OnClickListener mCallback91;
    private final View.OnClickListener mCallback69;
    private final View.OnClickListener mCallback96;
    private final View.OnClickListener mCallback72;
    private final View.OnClickListener mCallback84;
    private final View.OnClickListener mCallback85;
    private final View.OnClickListener mCallback61;
    private final View.OnClickListener mCallback73;

    /**
     * mapBindings walks the root's view tree once and returns a 59-slot array: 1 root, 36
     * clickable views and 22 id-only views, a total of 59. The private constructor then
     * distributes that array.
     */
    public FragmentColorFlashZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts must match the superclass constructor's parameter order, because that
     * order decides which slot lands in which field. The 58 views passed up cover slots 1 through
     * 58, and slot 0 stays in this class as mboundView0.
     */
    private FragmentColorFlashZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base binding that no observable fields are watched, which is why
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[44]
            , (com.jaygoo.widget.RangeSeekBar) bindings[58]
            , (com.jaygoo.widget.RangeSeekBar) bindings[48]
            , (com.jaygoo.widget.RangeSeekBar) bindings[53]
            , (com.jaygoo.widget.RangeSeekBar) bindings[38]
            , (com.jaygoo.widget.RangeSeekBar) bindings[43]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[45]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            );
        // Clears the tag on the 36 clickable views and on the root, since the tags were only
        // needed while mapBindings located these views. The id-only views in slots 37 to 58 were
        // found by id and are left untouched.
        this.ivCountSub.setTag(null);
        this.ivCycleCc.setTag(null);
        this.ivCyclePs.setTag(null);
        this.ivCycleRd.setTag(null);
        this.ivCycleRo.setTag(null);
        this.ivCycleSub.setTag(null);
        this.ivHzCc.setTag(null);
        this.ivHzPs.setTag(null);
        this.ivHzRd.setTag(null);
        this.ivHzRo.setTag(null);
        this.ivHzSub.setTag(null);
        this.ivUnitCc.setTag(null);
        this.ivUnitPs.setTag(null);
        this.ivUnitRd.setTag(null);
        this.ivUnitRo.setTag(null);
        this.ivUnitSub.setTag(null);
        this.ivVacanCc.setTag(null);
        this.ivVacanPs.setTag(null);
        this.ivVacanRd.setTag(null);
        this.ivVacanRo.setTag(null);
        this.ivVacanSub.setTag(null);
        // Slot 0, the root FrameLayout, is not passed to the superclass, so this class keeps it in
        // its own field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCountAdd.setTag(null);
        this.tvCycleAdd.setTag(null);
        this.tvHzAdd.setTag(null);
        this.tvProIntervalCount.setTag(null);
        this.tvProIntervalCycle.setTag(null);
        this.tvProIntervalHz.setTag(null);
        this.tvProIntervalUnit.setTag(null);
        this.tvProIntervalVacan.setTag(null);
        this.tvProPointCount.setTag(null);
        this.tvProPointCycle.setTag(null);
        this.tvProPointHz.setTag(null);
        this.tvProPointUnit.setTag(null);
        this.tvProPointVacan.setTag(null);
        this.tvUnitAdd.setTag(null);
        this.tvVacanAdd.setTag(null);
        // Records this binding on the root view, so the binding can later be looked up starting
        // from that view.
        setRootTag(root);
        // listeners
        mCallback67 = new OnClickListener(this, 7);
        mCallback79 = new OnClickListener(this, 19);
        mCallback94 = new OnClickListener(this, 34);
        mCallback70 = new OnClickListener(this, 10);
        mCallback82 = new OnClickListener(this, 22);
        mCallback68 = new OnClickListener(this, 8);
        mCallback83 = new OnClickListener(this, 23);
        mCallback95 = new OnClickListener(this, 35);
        mCallback71 = new OnClickListener(this, 11);
        mCallback89 = new OnClickListener(this, 29);
        mCallback65 = new OnClickListener(this, 5);
        mCallback77 = new OnClickListener(this, 17);
        mCallback64 = new OnClickListener(this, 4);
        mCallback92 = new OnClickListener(this, 32);
        mCallback80 = new OnClickListener(this, 20);
        mCallback78 = new OnClickListener(this, 18);
        mCallback66 = new OnClickListener(this, 6);
        mCallback81 = new OnClickListener(this, 21);
        mCallback93 = new OnClickListener(this, 33);
        mCallback87 = new OnClickListener(this, 27);
        mCallback74 = new OnClickListener(this, 14);
        mCallback86 = new OnClickListener(this, 26);
        mCallback62 = new OnClickListener(this, 2);
        mCallback90 = new OnClickListener(this, 30);
        mCallback76 = new OnClickListener(this, 16);
        mCallback88 = new OnClickListener(this, 28);
        mCallback63 = new OnClickListener(this, 3);
        mCallback75 = new OnClickListener(this, 15);
        mCallback91 = new OnClickListener(this, 31);
        mCallback69 = new OnClickListener(this, 9);
        mCallback96 = new OnClickListener(this, 36);
        mCallback72 = new OnClickListener(this, 12);
        mCallback84 = new OnClickListener(this, 24);
        mCallback85 = new OnClickListener(this, 25);
        mCallback61 = new OnClickListener(this, 1);
        mCallback73 = new OnClickListener(this, 13);
        // Runs last, after every listener field is assigned. The pass it schedules then hands
        // setOnClickListener real objects rather than unset fields.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4 instead of OR-ing, which drops a pending 0x1. Nothing is lost
     * by this, because the 0x4 pass is the only one that does work. It then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set: for example, 0x4 right after construction or 0x1 after
     * setEl, until executeBindings zeroes the word. The check runs under the same lock the writers
     * use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 goes to setEl and id 2 to setVm. Each uses an unchecked cast, which throws
     * ClassCastException for an object of the wrong type. Any other id returns false and changes
     * nothing. A null value for id 1 is passed through and turns later clicks into no-ops.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setEl((com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener) variable);
        }
        else if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the click target, sets bit 0x1, notifies observers of property 1 and requests a
     * rebind. That rebind changes no views, because executeBindings acts only on 0x4. The new
     * listener still takes effect at once, because each click case rereads mEl, so replacing or
     * clearing it needs no rewiring of views.
     */
    @Override
    public void setEl(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener El) {
        this.mEl = El;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Only stores the value; it sets no dirty bit and requests no rebind.
     */
    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * With zero observable fields registered, no local field id can arrive that would need a
     * rebind, so this always answers false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the dirty word inside the lock, then works from the copy outside it. A
     * setEl that lands during the pass therefore sets its bit again and triggers another pass
     * instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;

        // Only bit 0x4 from invalidateAll attaches the listeners. A pass holding only 0x1 from
        // setEl skips this block, which is enough because the listener objects never change and
        // look up mEl at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            // Each view gets the callback whose id matches its case below. For example, ivCountSub
            // gets mCallback95, id 35, whose case calls iv_count_sub.
            this.ivCountSub.setOnClickListener(mCallback95);
            this.ivCycleCc.setOnClickListener(mCallback83);
            this.ivCyclePs.setOnClickListener(mCallback81);
            this.ivCycleRd.setOnClickListener(mCallback84);
            this.ivCycleRo.setOnClickListener(mCallback82);
            this.ivCycleSub.setOnClickListener(mCallback79);
            this.ivHzCc.setOnClickListener(mCallback91);
            this.ivHzPs.setOnClickListener(mCallback89);
            this.ivHzRd.setOnClickListener(mCallback92);
            this.ivHzRo.setOnClickListener(mCallback90);
            this.ivHzSub.setOnClickListener(mCallback87);
            this.ivUnitCc.setOnClickListener(mCallback67);
            this.ivUnitPs.setOnClickListener(mCallback65);
            this.ivUnitRd.setOnClickListener(mCallback68);
            this.ivUnitRo.setOnClickListener(mCallback66);
            this.ivUnitSub.setOnClickListener(mCallback63);
            this.ivVacanCc.setOnClickListener(mCallback75);
            this.ivVacanPs.setOnClickListener(mCallback73);
            this.ivVacanRd.setOnClickListener(mCallback76);
            this.ivVacanRo.setOnClickListener(mCallback74);
            this.ivVacanSub.setOnClickListener(mCallback71);
            this.tvCountAdd.setOnClickListener(mCallback96);
            this.tvCycleAdd.setOnClickListener(mCallback80);
            this.tvHzAdd.setOnClickListener(mCallback88);
            this.tvProIntervalCount.setOnClickListener(mCallback94);
            this.tvProIntervalCycle.setOnClickListener(mCallback78);
            this.tvProIntervalHz.setOnClickListener(mCallback86);
            this.tvProIntervalUnit.setOnClickListener(mCallback62);
            this.tvProIntervalVacan.setOnClickListener(mCallback70);
            this.tvProPointCount.setOnClickListener(mCallback93);
            this.tvProPointCycle.setOnClickListener(mCallback77);
            this.tvProPointHz.setOnClickListener(mCallback85);
            this.tvProPointUnit.setOnClickListener(mCallback61);
            this.tvProPointVacan.setOnClickListener(mCallback69);
            this.tvUnitAdd.setOnClickListener(mCallback64);
            this.tvVacanAdd.setOnClickListener(mCallback72);
        }
    }

    /**
     * Ids 1–32 form four blocks of eight and ids 33–36 a fifth block of four. Each block runs in
     * this order: point text, interval text, sub icon, add text. In the four blocks of eight, four
     * icons follow (Ps, Ro, Cc, Rd), which call setUtModel, setVcModel, setCyModel or setHzModel
     * with 1, 2, 3 or 4 as the first argument and always 0 as the second.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The cases are not in numeric order, which is harmless for a switch. An id with no case,
        // which none of the 36 callbacks produce, is ignored.
        switch(sourceId) {
            // Case 7 comes from ivUnitCc via mCallback67 and passes 3 to setUtModel. In the same
            // block, ivUnitPs, ivUnitRo and ivUnitRd pass 1, 2 and 4.
            case 7: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                // While no listener has been set, or after setEl(null), the tap does nothing
                // instead of throwing a NullPointerException.
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setUtModel(3, 0);
                }
                break;
            }
            // Case 19 comes from ivCycleSub via mCallback79, the sub icon of the 17–24 block.
            case 19: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.iv_cycle_sub();
                }
                break;
            }
            // Case 34 comes from tvProIntervalCount via mCallback94. The count block has no model
            // icons, which is why the ids stop at 36.
            case 34: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_interval_count();
                }
                break;
            }
            // Case 10 comes from tvProIntervalVacan via mCallback70, the second slot of the 9–16
            // block.
            case 10: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_interval_vacan();
                }
                break;
            }
            // Case 22 comes from ivCycleRo via mCallback82 and passes 2, the value the Ro icon
            // passes in every block of eight.
            case 22: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setCyModel(2, 0);
                }
                break;
            }
            // Case 8 comes from ivUnitRd via mCallback68 and passes 4, the last slot of the 1–8
            // block.
            case 8: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setUtModel(4, 0);
                }
                break;
            }
            // Case 23 comes from ivCycleCc via mCallback83 and passes 3 to setCyModel.
            case 23: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setCyModel(3, 0);
                }
                break;
            }
            // Case 35 comes from ivCountSub via mCallback95, the sub icon of the last block.
            case 35: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.iv_count_sub();
                }
                break;
            }
            // Case 11 comes from ivVacanSub via mCallback71.
            case 11: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.iv_vacan_sub();
                }
                break;
            }
            // Case 29 comes from ivHzPs via mCallback89 and passes 1, the first model slot of the
            // 25–32 block.
            case 29: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setHzModel(1, 0);
                }
                break;
            }
            // Case 5 comes from ivUnitPs via mCallback65 and passes 1 to setUtModel.
            case 5: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setUtModel(1, 0);
                }
                break;
            }
            // Case 17 comes from tvProPointCycle via mCallback77, the first slot of the 17–24
            // block.
            case 17: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_point_cycle();
                }
                break;
            }
            // Case 4 comes from tvUnitAdd via mCallback64, the add text of the 1–8 block.
            case 4: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_unit_add();
                }
                break;
            }
            // Case 32 comes from ivHzRd via mCallback92 and passes 4, the highest id that carries
            // a model value.
            case 32: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setHzModel(4, 0);
                }
                break;
            }
            // Case 20 comes from tvCycleAdd via mCallback80.
            case 20: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_cycle_add();
                }
                break;
            }
            // Case 18 comes from tvProIntervalCycle via mCallback78.
            case 18: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_interval_cycle();
                }
                break;
            }
            // Case 6 comes from ivUnitRo via mCallback66 and passes 2 to setUtModel.
            case 6: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setUtModel(2, 0);
                }
                break;
            }
            // Case 21 comes from ivCyclePs via mCallback81 and passes 1 to setCyModel.
            case 21: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setCyModel(1, 0);
                }
                break;
            }
            // Case 33 comes from tvProPointCount via mCallback93, the first id of the four-slot
            // block.
            case 33: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_point_count();
                }
                break;
            }
            // Case 27 comes from ivHzSub via mCallback87.
            case 27: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.iv_hz_sub();
                }
                break;
            }
            // Case 14 comes from ivVacanRo via mCallback74 and passes 2 to setVcModel.
            case 14: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setVcModel(2, 0);
                }
                break;
            }
            // Case 26 comes from tvProIntervalHz via mCallback86.
            case 26: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_interval_hz();
                }
                break;
            }
            // Case 2 comes from tvProIntervalUnit via mCallback62.
            case 2: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_interval_unit();
                }
                break;
            }
            // Case 30 comes from ivHzRo via mCallback90 and passes 2 to setHzModel.
            case 30: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setHzModel(2, 0);
                }
                break;
            }
            // Case 16 comes from ivVacanRd via mCallback76 and passes 4 to setVcModel.
            case 16: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setVcModel(4, 0);
                }
                break;
            }
            // Case 28 comes from tvHzAdd via mCallback88.
            case 28: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_hz_add();
                }
                break;
            }
            // Case 3 comes from ivUnitSub via mCallback63.
            case 3: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.iv_unit_sub();
                }
                break;
            }
            // Case 15 comes from ivVacanCc via mCallback75 and passes 3 to setVcModel.
            case 15: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setVcModel(3, 0);
                }
                break;
            }
            // Case 31 comes from ivHzCc via mCallback91 and passes 3 to setHzModel.
            case 31: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setHzModel(3, 0);
                }
                break;
            }
            // Case 9 comes from tvProPointVacan via mCallback69, the first slot of the 9–16 block.
            case 9: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_point_vacan();
                }
                break;
            }
            // Case 36 comes from tvCountAdd via mCallback96, the highest id in use.
            case 36: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_count_add();
                }
                break;
            }
            // Case 12 comes from tvVacanAdd via mCallback72.
            case 12: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_vacan_add();
                }
                break;
            }
            // Case 24 comes from ivCycleRd via mCallback84 and passes 4 to setCyModel.
            case 24: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setCyModel(4, 0);
                }
                break;
            }
            // Case 25 comes from tvProPointHz via mCallback85, the first slot of the 25–32 block.
            case 25: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_point_hz();
                }
                break;
            }
            // Case 1 comes from tvProPointUnit via mCallback61, the lowest id.
            case 1: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.tv_pro_point_unit();
                }
                break;
            }
            // Case 13 comes from ivVacanPs via mCallback73 and passes 1 to setVcModel.
            case 13: {
                // localize variables for thread safety
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment.EventFlashleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;



                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {



                    el.setVcModel(1, 0);
                }
                break;
            }
        }
    }
    /**
     * Bit 0x1 marks a listener change from setEl, and bit 0x4 requests the full listener wiring.
     * The all-ones start value holds only until the constructor's invalidateAll overwrites it with
     * 0x4. Every later read and write is done under synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): el
        flag 2 (0x4L): null
    flag mapping end*/
}
