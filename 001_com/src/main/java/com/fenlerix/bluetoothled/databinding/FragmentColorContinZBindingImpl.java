/*
 * Binds a fragment layout of 73 mapped views to click handling. The constructor looks up the
 * views, creates 36 click listeners that each carry a fixed source id from 1 to 36, and marks the
 * binding dirty with bit 0x4. The next executeBindings pass sees that bit and attaches each
 * listener to its view. From then on, clicks reach _internalCallbackOnClick, which switches on the
 * source id and calls one method on the current event-handler variable el, doing nothing while el
 * is null. Dirty state lives in mDirtyFlags and is read and written under a lock on this object.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.generated.callback.OnClickListener;

/**
 * Implementing the callback Listener interface lets this one object receive every click through a
 * single method. Each OnClickListener instance only differs by the source id it was built with.
 */
public class FragmentColorContinZBindingImpl extends FragmentColorContinZBinding implements com.fenlerix.bluetoothled.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included sub-layouts to resolve when mapBindings runs.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to binding slots 37 to 72 so that mapBindings can place those
        // views by id. Slots 1 to 36 hold the clickable views and slot 0 holds the root; the
        // constructor later clears the tags of those views.
        sViewsWithIds = new android.util.SparseIntArray();
        // Title, seek bar, row and arrangement views for the fade-in group take slots 37 to 52.
        // The fade-out, cycle, hz and count groups follow in that order up to slot 72.
        sViewsWithIds.put(R.id.tv_title_fade_in, 37);
        sViewsWithIds.put(R.id.sb_single_fade_in, 38);
        sViewsWithIds.put(R.id.linear_model_line_fade_in, 39);
        sViewsWithIds.put(R.id.tv_arran_fade_in, 40);
        sViewsWithIds.put(R.id.linear_model_block_fade_in, 41);
        sViewsWithIds.put(R.id.iv_fade_in_ps, 42);
        sViewsWithIds.put(R.id.iv_fade_in_ro, 43);
        sViewsWithIds.put(R.id.iv_fade_in_cc, 44);
        sViewsWithIds.put(R.id.iv_fade_in_rd, 45);
        sViewsWithIds.put(R.id.linear_curve_line_fade_in, 46);
        sViewsWithIds.put(R.id.tv_curve_fade_in, 47);
        sViewsWithIds.put(R.id.linear_curve_block_fade_in, 48);
        sViewsWithIds.put(R.id.iv_fade_in_curve_ps, 49);
        sViewsWithIds.put(R.id.iv_fade_in_curve_ro, 50);
        sViewsWithIds.put(R.id.iv_fade_in_curve_cc, 51);
        sViewsWithIds.put(R.id.iv_fade_in_curve_rd, 52);
        sViewsWithIds.put(R.id.tv_title_fade_out, 53);
        sViewsWithIds.put(R.id.sb_single_fade_out, 54);
        sViewsWithIds.put(R.id.linear_model_line_fade_out, 55);
        sViewsWithIds.put(R.id.tv_arran_fade_out, 56);
        sViewsWithIds.put(R.id.linear_model_block_fade_out, 57);
        sViewsWithIds.put(R.id.linear_curve_line_fade_out, 58);
        sViewsWithIds.put(R.id.tv_curve_fade_out, 59);
        sViewsWithIds.put(R.id.linear_curve_block_fade_out, 60);
        sViewsWithIds.put(R.id.tv_title_cycle, 61);
        sViewsWithIds.put(R.id.sb_single_cycle, 62);
        sViewsWithIds.put(R.id.linear_model_line_cycle, 63);
        sViewsWithIds.put(R.id.tv_arran_cycle, 64);
        sViewsWithIds.put(R.id.linear_model_block_cycle, 65);
        sViewsWithIds.put(R.id.tv_title_hz, 66);
        sViewsWithIds.put(R.id.sb_single_hz, 67);
        sViewsWithIds.put(R.id.linear_model_line_hz, 68);
        sViewsWithIds.put(R.id.tv_arran_hz, 69);
        sViewsWithIds.put(R.id.linear_model_block_hz, 70);
        sViewsWithIds.put(R.id.tv_title_count, 71);
        // This is the highest slot index, so the slot count of 73 passed to mapBindings must stay
        // at least one larger than it. Adding a view here means raising that count.
        sViewsWithIds.put(R.id.sb_single_count, 72);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback27;
    /**
     * Each field's number minus 24 equals the source id it is built with. For example, mCallback27
     * gets id 3 and mCallback60 gets id 36. The listeners are final and are created once in the
     * constructor, so reattaching them never allocates new objects.
     */
    private final View.OnClickListener mCallback39;
    private final View.OnClickListener mCallback43;
    private final View.OnClickListener mCallback55;
    private final View.OnClickListener mCallback30;
    private final View.OnClickListener mCallback42;
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback56;
    private final View.OnClickListener mCallback32;
    private final View.OnClickListener mCallback44;
    private final View.OnClickListener mCallback31;
    private final View.OnClickListener mCallback49;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback37;
    private final View.OnClickListener mCallback52;
    private final View.OnClickListener mCallback40;
    private final View.OnClickListener mCallback38;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback54;
    private final View.OnClickListener mCallback41;
    private final View.OnClickListener mCallback53;
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback59;
    private final View.OnClickListener mCallback35;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback36;
    private final View.OnClickListener mCallback48;
    private final View.OnClickListener mCallback51;
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback57;
    private final View.OnClickListener mCallback33;
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback60;
    private final View.OnClickListener mCallback58;
    private final View.OnClickListener mCallback34;
    private final View.OnClickListener mCallback46;
    // click listener


    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids form groups. Ids 1 to 4 belong to fade in, 5 to 16 to fade out including its
        // model and curve choices, 17 to 24 to cycle, 25 to 32 to hz, and 33 to 36 to count. An id
        // with no case falls through the switch and is ignored.
        switch(sourceId) {
            case 36: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                // The handler is copied to a local once, so the null test and the call below use
                // the same reference even if setEl runs in between. While no handler has been set,
                // a click has no effect.
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Traced example: tvCountAdd is given mCallback60, which was built with id 36,
                    // so tapping it lands here and calls tv_count_add.
                    el.tv_count_add();
                }
                break;
            }
            case 28: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvHzAdd through mCallback52, whose source id is 28.
                    el.tv_hz_add();
                }
                break;
            }
            case 30: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // The four hz choices pass 1 to 4 as the first argument and 0 as the second.
                    // ivHzPs (id 29) passes 1, ivHzRo (id 30) passes 2, ivHzCc (id 31) passes 3
                    // and ivHzRd (id 32) passes 4. So this case is reached from ivHzRo.
                    el.setHzModel(2, 0);
                }
                break;
            }
            case 23: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Follows the same Ps, Ro, Cc, Rd to 1, 2, 3, 4 ordering as the hz choices. Id
                    // 23 comes from mCallback47 on ivCycleCc, so the first argument is 3.
                    el.setCycleModel(3, 0);
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Fade-out curve choices use ids 13 to 16 in the order Ps, Ro, Cc, Rd. Id 16
                    // comes from mCallback40 on ivFadeOutCurveRd and so passes 4.
                    el.setOutCurve(4, 0);
                }
                break;
            }
            case 34: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Id 34 comes from mCallback58 on tvProIntervalCount. Its partner
                    // tvProPointCount uses id 33.
                    el.tv_pro_interval_count();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Fade-out model choices use ids 9 to 12. Id 9 comes from mCallback33 on
                    // ivFadeOutPs and passes 1, the first of the four values.
                    el.setOutModel(1, 0);
                }
                break;
            }
            case 22: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivCycleRo through mCallback46, whose source id is 22.
                    el.setCycleModel(2, 0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Each subtract/add pair takes consecutive ids, subtract first. Fade in uses
                    // ids 3 and 4, fade out 7 and 8, cycle 19 and 20, hz 27 and 28, and count 35
                    // and 36. Id 3 comes from mCallback27 on ivFadeInSub.
                    el.iv_fade_in_sub();
                }
                break;
            }
            case 33: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvProPointCount through mCallback57, whose source id is 33.
                    el.tv_pro_point_count();
                }
                break;
            }
            case 26: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvProIntervalHz through mCallback50, whose source id is 26.
                    el.tv_pro_interval_hz();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivFadeOutCurvePs through mCallback37, whose source id is 13. It
                    // is the first fade-out curve choice, so it passes 1.
                    el.setOutCurve(1, 0);
                }
                break;
            }
            case 19: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivCycleSub through mCallback43, whose source id is 19.
                    el.iv_cycle_sub();
                }
                break;
            }
            case 20: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvCycleAdd through mCallback44, whose source id is 20.
                    el.tv_cycle_add();
                }
                break;
            }
            case 27: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivHzSub through mCallback51, whose source id is 27.
                    el.iv_hz_sub();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivFadeOutRd through mCallback36, whose source id is 12. It is
                    // the last fade-out model choice, so it passes 4.
                    el.setOutModel(4, 0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvProIntervalFadeOut through mCallback30, whose source id is 6.
                    el.tv_pro_interval_fade_out();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivFadeOutRo through mCallback34, whose source id is 10.
                    el.setOutModel(2, 0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivFadeOutSub through mCallback31, whose source id is 7.
                    el.iv_fade_out_sub();
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivFadeOutCurveCc through mCallback39, whose source id is 15.
                    el.setOutCurve(3, 0);
                }
                break;
            }
            case 29: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivHzPs through mCallback53, whose source id is 29.
                    el.setHzModel(1, 0);
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Each point/interval pair also takes consecutive ids, point first. Fade in
                    // uses ids 1 and 2, fade out 5 and 6, cycle 17 and 18, hz 25 and 26, and count
                    // 33 and 34. Id 17 comes from mCallback41 on tvProPointCycle.
                    el.tv_pro_point_cycle();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvFadeInAdd through mCallback28, whose source id is 4.
                    el.tv_fade_in_add();
                }
                break;
            }
            case 31: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivHzCc through mCallback55, whose source id is 31.
                    el.setHzModel(3, 0);
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvProIntervalCycle through mCallback42, whose source id is 18.
                    el.tv_pro_interval_cycle();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivFadeOutCc through mCallback35, whose source id is 11.
                    el.setOutModel(3, 0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvProPointFadeOut through mCallback29, whose source id is 5.
                    el.tv_pro_point_fade_out();
                }
                break;
            }
            case 32: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivHzRd through mCallback56, whose source id is 32.
                    el.setHzModel(4, 0);
                }
                break;
            }
            case 35: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivCountSub through mCallback59, whose source id is 35.
                    el.iv_count_sub();
                }
                break;
            }
            case 25: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvProPointHz through mCallback49, whose source id is 25.
                    el.tv_pro_point_hz();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // This is the lowest source id, 1. It is reached from tvProPointFadeIn through
                    // mCallback25.
                    el.tv_pro_point_fade_in();
                }
                break;
            }
            case 21: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivCyclePs through mCallback45, whose source id is 21.
                    el.setCycleModel(1, 0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvProIntervalFadeIn through mCallback26, whose source id is 2.
                    el.tv_pro_interval_fade_in();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from tvFadeOutAdd through mCallback32, whose source id is 8.
                    el.tv_fade_out_add();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivFadeOutCurveRo through mCallback38, whose source id is 14.
                    el.setOutCurve(2, 0);
                }
                break;
            }
            case 24: {
                // localize variables for thread safety
                // el
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;
                // el != null
                boolean elJavaLangObjectNull = false;
                elJavaLangObjectNull = (el) != (null);
                if (elJavaLangObjectNull) {


                    // Reached from ivCycleRd through mCallback48, whose source id is 24.
                    el.setCycleModel(4, 0);
                }
                break;
            }
        }
    }

    /**
     * Collects the layout's views into a 73-slot array before delegating. Views listed in
     * sViewsWithIds land at their fixed slots 37 to 72, and the root and clickable views fill
     * slots 0 to 36.
     */
    public FragmentColorContinZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array is built here, before the private constructor runs, because the superclass
        // constructor needs the view references as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    private FragmentColorContinZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here declares no observed fields, which is why onFieldChange never has
        // anything to handle. Each slot is cast to the type the superclass expects. A layout whose
        // view at a slot has another type fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[68]
            , (com.jaygoo.widget.RangeSeekBar) bindings[72]
            , (com.jaygoo.widget.RangeSeekBar) bindings[62]
            , (com.jaygoo.widget.RangeSeekBar) bindings[38]
            , (com.jaygoo.widget.RangeSeekBar) bindings[54]
            , (com.jaygoo.widget.RangeSeekBar) bindings[67]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[69]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[59]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (skin.support.widget.SkinCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (skin.support.widget.SkinCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[66]
            );
        // Clears the tags on the views found through them in slots 1 to 36, so the tag values do
        // not remain on the views after lookup.
        this.ivCountSub.setTag(null);
        this.ivCycleCc.setTag(null);
        this.ivCyclePs.setTag(null);
        this.ivCycleRd.setTag(null);
        this.ivCycleRo.setTag(null);
        this.ivCycleSub.setTag(null);
        this.ivFadeInSub.setTag(null);
        this.ivFadeOutCc.setTag(null);
        this.ivFadeOutCurveCc.setTag(null);
        this.ivFadeOutCurvePs.setTag(null);
        this.ivFadeOutCurveRd.setTag(null);
        this.ivFadeOutCurveRo.setTag(null);
        this.ivFadeOutPs.setTag(null);
        this.ivFadeOutRd.setTag(null);
        this.ivFadeOutRo.setTag(null);
        this.ivFadeOutSub.setTag(null);
        this.ivHzCc.setTag(null);
        this.ivHzPs.setTag(null);
        this.ivHzRd.setTag(null);
        this.ivHzRo.setTag(null);
        this.ivHzSub.setTag(null);
        // Slot 0 is the layout's root FrameLayout. Only this class keeps a reference to it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCountAdd.setTag(null);
        this.tvCycleAdd.setTag(null);
        this.tvFadeInAdd.setTag(null);
        this.tvFadeOutAdd.setTag(null);
        this.tvHzAdd.setTag(null);
        this.tvProIntervalCount.setTag(null);
        this.tvProIntervalCycle.setTag(null);
        this.tvProIntervalFadeIn.setTag(null);
        this.tvProIntervalFadeOut.setTag(null);
        this.tvProIntervalHz.setTag(null);
        this.tvProPointCount.setTag(null);
        this.tvProPointCycle.setTag(null);
        this.tvProPointFadeIn.setTag(null);
        this.tvProPointFadeOut.setTag(null);
        this.tvProPointHz.setTag(null);
        // Associates the root view with this binding so the binding can be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 3);
        // Every listener points back to this object with a source id from 1 to 36. The id, not the
        // field, decides which case of _internalCallbackOnClick runs.
        mCallback39 = new OnClickListener(this, 15);
        mCallback43 = new OnClickListener(this, 19);
        mCallback55 = new OnClickListener(this, 31);
        mCallback30 = new OnClickListener(this, 6);
        mCallback42 = new OnClickListener(this, 18);
        mCallback28 = new OnClickListener(this, 4);
        mCallback56 = new OnClickListener(this, 32);
        mCallback32 = new OnClickListener(this, 8);
        mCallback44 = new OnClickListener(this, 20);
        mCallback31 = new OnClickListener(this, 7);
        mCallback49 = new OnClickListener(this, 25);
        mCallback25 = new OnClickListener(this, 1);
        mCallback37 = new OnClickListener(this, 13);
        mCallback52 = new OnClickListener(this, 28);
        mCallback40 = new OnClickListener(this, 16);
        mCallback38 = new OnClickListener(this, 14);
        mCallback26 = new OnClickListener(this, 2);
        mCallback54 = new OnClickListener(this, 30);
        mCallback41 = new OnClickListener(this, 17);
        mCallback53 = new OnClickListener(this, 29);
        mCallback47 = new OnClickListener(this, 23);
        mCallback59 = new OnClickListener(this, 35);
        mCallback35 = new OnClickListener(this, 11);
        mCallback50 = new OnClickListener(this, 26);
        mCallback36 = new OnClickListener(this, 12);
        mCallback48 = new OnClickListener(this, 24);
        mCallback51 = new OnClickListener(this, 27);
        mCallback45 = new OnClickListener(this, 21);
        mCallback57 = new OnClickListener(this, 33);
        mCallback33 = new OnClickListener(this, 9);
        mCallback29 = new OnClickListener(this, 5);
        mCallback60 = new OnClickListener(this, 36);
        mCallback58 = new OnClickListener(this, 34);
        mCallback34 = new OnClickListener(this, 10);
        mCallback46 = new OnClickListener(this, 22);
        // Leaves bit 0x4 set, so the first executeBindings pass attaches all 36 listeners.
        invalidateAll();
    }

    /**
     * Replaces the whole flag set with 0x4 rather than OR-ing it in. Any pending 0x1 from setEl is
     * dropped, which has no effect because executeBindings only acts on 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value set at the field declaration. After
                // construction, only the 0x4 bit can trigger work.
                mDirtyFlags = 0x4L;
        }
        // Asks the library to schedule executeBindings; the listeners are not attached until that
        // pass runs.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still set, including the 0x1 left by setEl. The bits are
     * cleared at the start of executeBindings.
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
     * Variable id 1 sets the click handler and id 2 sets the view model. Any other id leaves
     * everything unchanged and returns false, so callers can tell the variable does not belong to
     * this layout. A value of the wrong type for id 1 or 2 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setEl((com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener) variable);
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
     * The new handler takes effect for the very next click without any rebind, because each click
     * case reads mEl at the moment of the click. Passing null turns every click into a no-op.
     */
    @Override
    public void setEl(com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener El) {
        this.mEl = El;
        synchronized(this) {
            // Bit 0x1 marks el as changed. executeBindings has no branch for it, so this bit only
            // affects hasPendingBindings until the next pass clears it.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that variable id 1 changed before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Stores the view model without setting a dirty bit, notifying observers or requesting a
     * rebind. Nothing in this class reads mVm afterwards.
     */
    @Override
    public void setVm(com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * Returns false for every call because the binding registers no observable fields, as the 0
     * passed to the superclass constructor shows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Does work only when bit 0x4 is set, which happens after construction or a later
     * invalidateAll. Each such pass sets the same 36 listener objects on the same views, so
     * repeating it is harmless.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets its bit again for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // el
        com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment.EventHandleListener el = mEl;

        // Each line pairs a view with the listener whose source id selects its case. For example,
        // ivFadeInSub gets mCallback27 (id 3), which calls iv_fade_in_sub. Changing a pairing here
        // changes which handler method a view triggers.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivCountSub.setOnClickListener(mCallback59);
            this.ivCycleCc.setOnClickListener(mCallback47);
            this.ivCyclePs.setOnClickListener(mCallback45);
            this.ivCycleRd.setOnClickListener(mCallback48);
            this.ivCycleRo.setOnClickListener(mCallback46);
            this.ivCycleSub.setOnClickListener(mCallback43);
            this.ivFadeInSub.setOnClickListener(mCallback27);
            this.ivFadeOutCc.setOnClickListener(mCallback35);
            this.ivFadeOutCurveCc.setOnClickListener(mCallback39);
            this.ivFadeOutCurvePs.setOnClickListener(mCallback37);
            this.ivFadeOutCurveRd.setOnClickListener(mCallback40);
            this.ivFadeOutCurveRo.setOnClickListener(mCallback38);
            this.ivFadeOutPs.setOnClickListener(mCallback33);
            this.ivFadeOutRd.setOnClickListener(mCallback36);
            this.ivFadeOutRo.setOnClickListener(mCallback34);
            this.ivFadeOutSub.setOnClickListener(mCallback31);
            this.ivHzCc.setOnClickListener(mCallback55);
            this.ivHzPs.setOnClickListener(mCallback53);
            this.ivHzRd.setOnClickListener(mCallback56);
            this.ivHzRo.setOnClickListener(mCallback54);
            this.ivHzSub.setOnClickListener(mCallback51);
            this.tvCountAdd.setOnClickListener(mCallback60);
            this.tvCycleAdd.setOnClickListener(mCallback44);
            this.tvFadeInAdd.setOnClickListener(mCallback28);
            this.tvFadeOutAdd.setOnClickListener(mCallback32);
            this.tvHzAdd.setOnClickListener(mCallback52);
            this.tvProIntervalCount.setOnClickListener(mCallback58);
            this.tvProIntervalCycle.setOnClickListener(mCallback42);
            this.tvProIntervalFadeIn.setOnClickListener(mCallback26);
            this.tvProIntervalFadeOut.setOnClickListener(mCallback30);
            this.tvProIntervalHz.setOnClickListener(mCallback50);
            this.tvProPointCount.setOnClickListener(mCallback57);
            this.tvProPointCycle.setOnClickListener(mCallback41);
            this.tvProPointFadeIn.setOnClickListener(mCallback25);
            this.tvProPointFadeOut.setOnClickListener(mCallback29);
            this.tvProPointHz.setOnClickListener(mCallback49);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): el
        flag 2 (0x4L): null
    flag mapping end*/
}
