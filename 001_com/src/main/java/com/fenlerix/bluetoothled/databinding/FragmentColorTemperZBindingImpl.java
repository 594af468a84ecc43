/*
 * Connects the clickable views of fragment_color_temper_z to one shared click listener. The
 * constructor maps the view tree into a 44-slot array and hands the slots to the superclass. It
 * then clears the view tags, creates 24 OnClickListener objects carrying source ids 1 to 24, and
 * calls invalidateAll. The first executeBindings then attaches those objects to 24 views. Every
 * click comes back through _internalCallbackOnClick, which reads mEl at click time, so the
 * listener can be set or replaced after binding without reattaching anything. mDirtyFlags, always
 * read and written under synchronized(this), records what changed between the setters and the next
 * executeBindings.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentColorTemperZBindingImpl extends FragmentColorTemperZBinding implements com.fenlerix.bluetoothled.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression, with the array slot each should
     * occupy.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 25 to 43 go to views found by resource id. Slots 1 to 24 hold the views that carry
        // click bindings, and slot 0 is the root FrameLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_tmp, 25);
        sViewsWithIds.put(R.id.rv_pro_point_tem, 26);
        sViewsWithIds.put(R.id.sb_single_tem, 27);
        sViewsWithIds.put(R.id.linear_model_line_tem, 28);
        sViewsWithIds.put(R.id.tv_arran_temtitle, 29);
        sViewsWithIds.put(R.id.tv_arran_tem, 30);
        sViewsWithIds.put(R.id.linear_model_block_tem, 31);
        sViewsWithIds.put(R.id.tv_title_green, 32);
        sViewsWithIds.put(R.id.sb_single_green, 33);
        sViewsWithIds.put(R.id.linear_model_line_green, 34);
        sViewsWithIds.put(R.id.tv_arran_greentitle, 35);
        sViewsWithIds.put(R.id.tv_arran_green, 36);
        sViewsWithIds.put(R.id.linear_model_block_green, 37);
        sViewsWithIds.put(R.id.tv_title_bright, 38);
        sViewsWithIds.put(R.id.sb_single_bright, 39);
        sViewsWithIds.put(R.id.linear_model_line_bri, 40);
        sViewsWithIds.put(R.id.tv_arran_bri_title, 41);
        sViewsWithIds.put(R.id.tv_arran_bri, 42);
        sViewsWithIds.put(R.id.linear_model_block_bri, 43);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback188;
    /**
     * Each mCallbackN field is built with source id N minus 176; for example mCallback184 carries
     * id 8 and ends up on ivTemRd.
     */
    private final View.OnClickListener mCallback184;
    private final View.OnClickListener mCallback196;
    private final View.OnClickListener mCallback180;
    private final View.OnClickListener mCallback192;
    private final View.OnClickListener mCallback177;
    private final View.OnClickListener mCallback189;
    private final View.OnClickListener mCallback197;
    private final View.OnClickListener mCallback185;
    private final View.OnClickListener mCallback193;
    private final View.OnClickListener mCallback181;
    private final View.OnClickListener mCallback178;
    private final View.OnClickListener mCallback186;
    private final View.OnClickListener mCallback198;
    private final View.OnClickListener mCallback182;
    private final View.OnClickListener mCallback194;
    private final View.OnClickListener mCallback179;
    private final View.OnClickListener mCallback199;
    private final View.OnClickListener mCallback200;
    private final View.OnClickListener mCallback187;
    private final View.OnClickListener mCallback195;
    private final View.OnClickListener mCallback183;
    private final View.OnClickListener mCallback191;
    private final View.OnClickListener mCallback190;

    public FragmentColorTemperZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the array size, covering slots 0 through 43; mapBindings walks the root once and
        // fills each slot with the matching view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private FragmentColorTemperZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, and each slot index must match the
        // field order of the superclass constructor, or the wrong view is stored. The 0 means no
        // observable fields are tracked, which agrees with onFieldChange always returning false.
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
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.jaygoo.widget.RangeSeekBar) bindings[39]
            , (com.jaygoo.widget.RangeSeekBar) bindings[33]
            , (com.jaygoo.widget.RangeSeekBar) bindings[27]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[25]
            );
        // mapBindings found the bound views through their tags; clearing the tags here leaves them
        // free for other code to use.
        this.ivBriCc.setTag(null);
        this.ivBriPs.setTag(null);
        this.ivBriRd.setTag(null);
        this.ivBriRo.setTag(null);
        this.ivBrightSub.setTag(null);
        this.ivGreenCc.setTag(null);
        this.ivGreenPs.setTag(null);
        this.ivGreenRd.setTag(null);
        this.ivGreenRo.setTag(null);
        this.ivGreenSub.setTag(null);
        this.ivTemCc.setTag(null);
        this.ivTemPs.setTag(null);
        this.ivTemRd.setTag(null);
        this.ivTemRo.setTag(null);
        this.ivTemSub.setTag(null);
        // The root has no field in the superclass, so it is kept here; slot 0 is always the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBrightAdd.setTag(null);
        this.tvGreenAdd.setTag(null);
        this.tvProIntervalBright.setTag(null);
        this.tvProIntervalGreen.setTag(null);
        this.tvProIntervalTem.setTag(null);
        this.tvProPointBright.setTag(null);
        this.tvProPointGreen.setTag(null);
        this.tvProPointTem.setTag(null);
        this.tvTemAdd.setTag(null);
        // Stores this binding on the root view so that later bind or lookup calls on the same view
        // return this instance.
        setRootTag(root);
        // listeners
        mCallback188 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 12);
        mCallback184 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 8);
        mCallback196 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 20);
        mCallback180 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 4);
        mCallback192 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 16);
        mCallback177 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 1);
        mCallback189 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 13);
        mCallback197 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 21);
        mCallback185 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 9);
        mCallback193 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 17);
        mCallback181 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 5);
        mCallback178 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 2);
        mCallback186 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 10);
        mCallback198 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 22);
        mCallback182 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 6);
        mCallback194 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 18);
        mCallback179 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 3);
        mCallback199 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 23);
        mCallback200 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 24);
        mCallback187 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 11);
        mCallback195 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 19);
        mCallback183 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 7);
        mCallback191 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 15);
        mCallback190 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 14);
        // Must run after every listener object exists, because the full rebind it schedules
        // attaches them to their views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because the full-rebind bit 0x4
                // already makes executeBindings do all of its work.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row lead to
        // a single binding pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means executeBindings has not yet run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 1 and 2 select el and vm. Any other id returns false, telling the caller that this
     * layout declares no such variable. A value of the wrong type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setEl((com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorTemperFragment.EventaTemperListener) variable);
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
    public void setEl(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorTemperFragment.EventaTemperListener El) {
        // Sets bit 0x1, notifies observers of property 1, and asks for a rebind. executeBindings
        // acts only on bit 0x4, so the new listener takes effect through the click stubs reading
        // mEl, not through a new pass.
        this.mEl = El;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel Vm) {
        // Only stores the value: it sets no dirty bit, sends no notification and requests no
        // rebind, because nothing in executeBindings depends on it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // marks a fresh change for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorTemperFragment.EventaTemperListener el = mEl;

        // Listeners are attached only on a full rebind, meaning the first pass or a later
        // invalidateAll; because the listener objects never change, setEl does not need to
        // reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivBriCc.setOnClickListener(mCallback199);
            this.ivBriPs.setOnClickListener(mCallback197);
            this.ivBriRd.setOnClickListener(mCallback200);
            this.ivBriRo.setOnClickListener(mCallback198);
            this.ivBrightSub.setOnClickListener(mCallback195);
            this.ivGreenCc.setOnClickListener(mCallback191);
            this.ivGreenPs.setOnClickListener(mCallback189);
            this.ivGreenRd.setOnClickListener(mCallback192);
            this.ivGreenRo.setOnClickListener(mCallback190);
            this.ivGreenSub.setOnClickListener(mCallback187);
            this.ivTemCc.setOnClickListener(mCallback183);
            this.ivTemPs.setOnClickListener(mCallback181);
            this.ivTemRd.setOnClickListener(mCallback184);
            this.ivTemRo.setOnClickListener(mCallback182);
            this.ivTemSub.setOnClickListener(mCallback179);
            this.tvBrightAdd.setOnClickListener(mCallback196);
            this.tvGreenAdd.setOnClickListener(mCallback188);
            this.tvProIntervalBright.setOnClickListener(mCallback194);
            this.tvProIntervalGreen.setOnClickListener(mCallback186);
            this.tvProIntervalTem.setOnClickListener(mCallback178);
            this.tvProPointBright.setOnClickListener(mCallback193);
            this.tvProPointGreen.setOnClickListener(mCallback185);
            this.tvProPointTem.setOnClickListener(mCallback177);
            this.tvTemAdd.setOnClickListener(mCallback180);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case does the same thing: it passes the clicked view to mEl.onClick, or does
        // nothing when mEl is null, such as before setEl or after setEl(null). The source id is
        // not passed on, so the listener must tell the views apart by the View argument. Example:
        // tapping ivTemSub fires mCallback179, whose id is 3, so case 3 calls
        // mEl.onClick(ivTemSub).
        boolean el = false;
        switch(sourceId) {
            case 1: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 14: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 15: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 16: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 17: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 18: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 19: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 20: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 21: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            case 22: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            // Id 23 belongs to mCallback199, which executeBindings attaches to ivBriCc.
            case 23: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
            // Id 24 belongs to mCallback200, which executeBindings attaches to ivBriRd; this is
            // the highest id created.
            case 24: {
                el = ((mEl) != (null));
                if (el) {
                        mEl.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: el
        0x4L: full rebind
    flag mapping end*/
}
