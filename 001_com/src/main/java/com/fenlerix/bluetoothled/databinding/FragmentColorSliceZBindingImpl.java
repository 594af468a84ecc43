/*
 * Connects one fragment layout's clickable image and text views to a single click handler. Each
 * click goes through a numbered OnClickListener wrapper into _internalCallbackOnClick, which hands
 * the clicked view to the EventaSliceListener held in mEl. The constructor maps the inflated
 * hierarchy into a 137-slot array, passes the typed views to the superclass, clears their tags,
 * builds 80 wrappers and calls invalidateAll. executeBindings later takes and clears the dirty
 * flags under the instance lock, and attaches every wrapper to its view when bit 0x4 is set.
 * Because the wrappers read mEl only at click time, setEl can run before or after the listeners
 * are attached.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

/**
 * Implements OnClickListener.Listener so that each of the 80 wrapper objects can call back into
 * this binding with its own source id. One switch in _internalCallbackOnClick then replaces 80
 * separate anonymous listeners.
 */
public class FragmentColorSliceZBindingImpl extends FragmentColorSliceZBinding implements com.fenlerix.bluetoothled.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them and no slot is reserved
     * for a nested binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array. mapBindings fills slots 81 to 136 by looking
     * up these ids. Slot 0 is the root FrameLayout and slots 1 to 80 hold the views that later get
     * click listeners. Changing a slot number here means changing the matching bindings[...] index
     * in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 81 to 85 hold the first group: a title TextView, a RangeSeekBar, a line layout, an
        // arrangement TextView and a block layout. Each later group follows the same pattern with
        // a few extra entries.
        sViewsWithIds.put(R.id.tv_title_unit, 81);
        sViewsWithIds.put(R.id.sb_single_unit, 82);
        sViewsWithIds.put(R.id.linear_model_line_unit, 83);
        sViewsWithIds.put(R.id.tv_arran_unit, 84);
        sViewsWithIds.put(R.id.linear_model_block_unit, 85);
        // Slots 86 to 94 hold the fade-in group, which adds a second arrangement TextView and the
        // curve line, text and block views.
        sViewsWithIds.put(R.id.tv_title_fade_in, 86);
        sViewsWithIds.put(R.id.sb_single_fade_in, 87);
        sViewsWithIds.put(R.id.linear_model_line_fade_in, 88);
        sViewsWithIds.put(R.id.tv_arran_fade_intitle, 89);
        sViewsWithIds.put(R.id.tv_arran_fade_in, 90);
        sViewsWithIds.put(R.id.linear_model_block_fade_in, 91);
        sViewsWithIds.put(R.id.linear_curve_line_fade_in, 92);
        sViewsWithIds.put(R.id.tv_curve_fade_in, 93);
        sViewsWithIds.put(R.id.linear_curve_block_fade_in, 94);
        // Slots 95 to 103 hold the fade-out group, laid out like the fade-in slots 86 to 94, each
        // nine higher.
        sViewsWithIds.put(R.id.tv_title_fade_out, 95);
        sViewsWithIds.put(R.id.sb_single_fade_out, 96);
        sViewsWithIds.put(R.id.linear_model_line_fade_out, 97);
        sViewsWithIds.put(R.id.tv_arran_fade_outtitle, 98);
        sViewsWithIds.put(R.id.tv_arran_fade_out, 99);
        sViewsWithIds.put(R.id.linear_model_block_fade_out, 100);
        sViewsWithIds.put(R.id.linear_curve_line_fade_out, 101);
        sViewsWithIds.put(R.id.tv_curve_fade_out, 102);
        sViewsWithIds.put(R.id.linear_curve_block_fade_out, 103);
        // Slots 104 to 108 hold the vacan group, which has the five-entry shape of slots 81 to 85.
        sViewsWithIds.put(R.id.tv_title_vacan_time, 104);
        sViewsWithIds.put(R.id.sb_single_vacan, 105);
        sViewsWithIds.put(R.id.linear_model_line_vacan, 106);
        sViewsWithIds.put(R.id.tv_arran_vacan, 107);
        sViewsWithIds.put(R.id.linear_model_block_vacan, 108);
        // Slots 109 to 113 hold the cycle group, again with five entries.
        sViewsWithIds.put(R.id.tv_title_cycle, 109);
        sViewsWithIds.put(R.id.sb_single_cycle, 110);
        sViewsWithIds.put(R.id.linear_model_line_cycle, 111);
        sViewsWithIds.put(R.id.tv_arran_cycle, 112);
        sViewsWithIds.put(R.id.linear_model_block_cycle, 113);
        // Slots 114 to 119 hold the hz group, which adds a separate arrangement title TextView at
        // slot 117.
        sViewsWithIds.put(R.id.tv_title_hz, 114);
        sViewsWithIds.put(R.id.sb_single_hz, 115);
        sViewsWithIds.put(R.id.linear_model_line_hz, 116);
        sViewsWithIds.put(R.id.tv_arran_hztitle, 117);
        sViewsWithIds.put(R.id.tv_arran_hz, 118);
        sViewsWithIds.put(R.id.linear_model_block_hz, 119);
        // Slots 120 to 122 hold the coi group, which has a line layout, an arrangement TextView
        // and a block layout but no title or seek bar.
        sViewsWithIds.put(R.id.linear_model_line_coi, 120);
        sViewsWithIds.put(R.id.tv_arran_coi, 121);
        sViewsWithIds.put(R.id.linear_model_block_coi, 122);
        // Slots 123 to 128 hold the chance group, with six entries like the hz group.
        sViewsWithIds.put(R.id.tv_title_chance, 123);
        sViewsWithIds.put(R.id.sb_single_chance, 124);
        sViewsWithIds.put(R.id.linear_model_line_chance, 125);
        sViewsWithIds.put(R.id.tv_arran_chancetitle, 126);
        sViewsWithIds.put(R.id.tv_arran_chance, 127);
        sViewsWithIds.put(R.id.linear_model_block_chance, 128);
        // Slots 129 to 134 hold the ratio group, also with six entries.
        sViewsWithIds.put(R.id.tv_title_ratio, 129);
        sViewsWithIds.put(R.id.sb_single_ratio, 130);
        sViewsWithIds.put(R.id.linear_model_line_ratio, 131);
        sViewsWithIds.put(R.id.tv_arran_ratiotitle, 132);
        sViewsWithIds.put(R.id.tv_arran_ratio, 133);
        sViewsWithIds.put(R.id.linear_model_block_ratio, 134);
        // Slots 135 and 136 hold only a title TextView and a RangeSeekBar. Slot 136 is the last
        // one, which is why mapBindings is asked for 137 slots.
        sViewsWithIds.put(R.id.tv_title_count, 135);
        sViewsWithIds.put(R.id.sb_single_count, 136);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback164;
    /**
     * Source id 80. executeBindings attaches it to tvCountAdd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback176;
    /**
     * Source id 44, attached to tvCycleAdd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback140;
    /**
     * Source id 56, attached to ivHzRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback152;
    /**
     * Source id 12, attached to tvFadeInAdd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    /**
     * Source id 57, attached to ivCoiPs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback153;
    /**
     * Source id 69, attached to tvProPointRatio.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback165;
    /**
     * Source id 45, attached to ivCyclePs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback141;
    /**
     * Source id 13, attached to ivFadeInPs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback109;
    /**
     * Source id 10, attached to tvProIntervalFadeIn.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback106;
    /**
     * Source id 22, attached to tvProIntervalFadeOut.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback118;
    /**
     * Source id 66, attached to ivChanceRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback162;
    /**
     * Source id 78, attached to tvProIntervalCount.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback174;
    /**
     * Source id 54, attached to ivHzRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback150;
    /**
     * Source id 11, attached to ivFadeInSub.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback107;
    /**
     * Source id 79, attached to ivCountSub.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback175;
    /**
     * Source id 55, attached to ivHzCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback151;
    /**
     * Source id 67, attached to ivChanceCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback163;
    /**
     * Source id 23, attached to ivFadeOutSub.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback119;
    /**
     * Source id 72, attached to tvRatioAdd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback168;
    /**
     * Source id 48, attached to ivCycleRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback144;
    /**
     * Source id 60, attached to ivCoiRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback156;
    /**
     * Source id 24, attached to tvFadeOutAdd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback120;
    /**
     * Source id 36, attached to tvVacanAdd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback132;
    /**
     * Source id 61, attached to tvProPointChance.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback157;
    /**
     * Source id 73, attached to ivRatioPs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback169;
    /**
     * Source id 37, attached to ivVacanPs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback133;
    /**
     * Source id 49, attached to tvProPointHz.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback145;
    /**
     * Source id 25, attached to ivFadeOutPs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback121;
    /**
     * Source id 70, attached to tvProIntervalRatio.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback166;
    /**
     * Source id 46, attached to ivCycleRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback142;
    /**
     * Source id 58, attached to ivCoiRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback154;
    /**
     * Source id 34, attached to tvProIntervalVacan.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback130;
    /**
     * Source id 59, attached to ivCoiCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback155;
    /**
     * Source id 71, attached to ivRatioSub.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback167;
    /**
     * Source id 35, attached to ivVacanSub.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback131;
    /**
     * Source id 47, attached to ivCycleCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback143;
    /**
     * Source id 52, attached to tvHzAdd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback148;
    /**
     * Source id 28, attached to ivFadeOutRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback124;
    /**
     * Source id 40, attached to ivVacanRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback136;
    /**
     * Source id 4, attached to tvUnitAdd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    /**
     * Source id 16, attached to ivFadeInRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback112;
    /**
     * Source id 41, attached to tvProPointCycle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback137;
    /**
     * Source id 53, attached to ivHzPs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback149;
    /**
     * Source id 17, attached to ivFadeInCurvePs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback113;
    /**
     * Source id 29, attached to ivFadeOutCurvePs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback125;
    /**
     * Source id 5, attached to ivUnitPs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback101;
    /**
     * Source id 50, attached to tvProIntervalHz.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback146;
    /**
     * Source id 62, attached to tvProIntervalChance.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback158;
    /**
     * Source id 26, attached to ivFadeOutRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback122;
    /**
     * Source id 38, attached to ivVacanRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback134;
    /**
     * Source id 14, attached to ivFadeInRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback110;
    /**
     * Source id 63, attached to ivChanceSub.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback159;
    /**
     * Source id 39, attached to ivVacanCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback135;
    /**
     * Source id 51, attached to ivHzSub.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback147;
    /**
     * Source id 15, attached to ivFadeInCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback111;
    /**
     * Source id 27, attached to ivFadeOutCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback123;
    /**
     * Source id 32, attached to ivFadeOutCurveRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback128;
    /**
     * Source id 8, attached to ivUnitRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    /**
     * Source id 20, attached to ivFadeInCurveRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback116;
    /**
     * Source id 3, attached to ivUnitSub.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    /**
     * Source id 64, attached to tvChanceAdd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback160;
    /**
     * Source id 76, attached to ivRatioRd.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback172;
    /**
     * Source id 21, attached to tvProPointFadeOut.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback117;
    /**
     * Source id 33, attached to tvProPointVacan.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback129;
    /**
     * Source id 9, attached to tvProPointFadeIn.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback105;
    /**
     * Source id 77, attached to tvProPointCount.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback173;
    /**
     * Source id 65, attached to ivChancePs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback161;
    /**
     * Source id 30, attached to ivFadeOutCurveRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback126;
    /**
     * Source id 42, attached to tvProIntervalCycle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback138;
    /**
     * Source id 6, attached to ivUnitRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    /**
     * Source id 18, attached to ivFadeInCurveRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback114;
    /**
     * Source id 74, attached to ivRatioRo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback170;
    /**
     * Source id 43, attached to ivCycleSub.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback139;
    /**
     * Source id 19, attached to ivFadeInCurveCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback115;
    /**
     * Source id 31, attached to ivFadeOutCurveCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback127;
    /**
     * Source id 7, attached to ivUnitCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    /**
     * Source id 2, attached to tvProIntervalUnit.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    /**
     * Source id 75, attached to ivRatioCc.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback171;
    /**
     * Source id 1, the lowest id, attached to tvProPointUnit.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback97;

    /**
     * Entry point for an already inflated root. mapBindings walks the hierarchy once and returns a
     * 137-element array. Tagged views fill slots 0 to 80, and ids listed in sViewsWithIds fill
     * slots 81 to 136.
     */
    public FragmentColorSliceZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 137, sIncludes, sViewsWithIds));
    }
    /**
     * Does all the wiring from the mapped array. The object is usable only once this constructor
     * has finished, because the callback fields are assigned near its end.
     */
    private FragmentColorSliceZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass constructor's parameter order exactly, and each
        // cast must match the view class in the layout; otherwise construction fails with a
        // ClassCastException. The 0 is the number of observed local fields, which fits
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.LinearLayout) bindings[103]
            , (android.widget.LinearLayout) bindings[92]
            , (android.widget.LinearLayout) bindings[101]
            , (android.widget.LinearLayout) bindings[128]
            , (android.widget.LinearLayout) bindings[122]
            , (android.widget.LinearLayout) bindings[113]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[100]
            , (android.widget.LinearLayout) bindings[119]
            , (android.widget.LinearLayout) bindings[134]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[108]
            , (android.widget.LinearLayout) bindings[125]
            , (android.widget.LinearLayout) bindings[120]
            , (android.widget.LinearLayout) bindings[111]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.LinearLayout) bindings[97]
            , (android.widget.LinearLayout) bindings[116]
            , (android.widget.LinearLayout) bindings[131]
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.LinearLayout) bindings[106]
            , (com.jaygoo.widget.RangeSeekBar) bindings[124]
            , (com.jaygoo.widget.RangeSeekBar) bindings[136]
            , (com.jaygoo.widget.RangeSeekBar) bindings[110]
            , (com.jaygoo.widget.RangeSeekBar) bindings[87]
            , (com.jaygoo.widget.RangeSeekBar) bindings[96]
            , (com.jaygoo.widget.RangeSeekBar) bindings[115]
            , (com.jaygoo.widget.RangeSeekBar) bindings[130]
            , (com.jaygoo.widget.RangeSeekBar) bindings[82]
            , (com.jaygoo.widget.RangeSeekBar) bindings[105]
            , (android.widget.TextView) bindings[127]
            , (android.widget.TextView) bindings[126]
            , (android.widget.TextView) bindings[121]
            , (android.widget.TextView) bindings[112]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[118]
            , (android.widget.TextView) bindings[117]
            , (android.widget.TextView) bindings[133]
            , (android.widget.TextView) bindings[132]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[107]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[80]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[102]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.TextView) bindings[123]
            , (android.widget.TextView) bindings[135]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[114]
            , (android.widget.TextView) bindings[129]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[104]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[36]
            );
        // mapBindings has already put these views into the array, so the tags they carried are
        // cleared. Only the root and the 80 clickable views appear in this list; the views found
        // by id through sViewsWithIds are left alone.
        this.ivChanceCc.setTag(null);
        this.ivChancePs.setTag(null);
        this.ivChanceRd.setTag(null);
        this.ivChanceRo.setTag(null);
        this.ivChanceSub.setTag(null);
        this.ivCoiCc.setTag(null);
        this.ivCoiPs.setTag(null);
        this.ivCoiRd.setTag(null);
        this.ivCoiRo.setTag(null);
        this.ivCountSub.setTag(null);
        this.ivCycleCc.setTag(null);
        this.ivCyclePs.setTag(null);
        this.ivCycleRd.setTag(null);
        this.ivCycleRo.setTag(null);
        this.ivCycleSub.setTag(null);
        this.ivFadeInCc.setTag(null);
        this.ivFadeInCurveCc.setTag(null);
        this.ivFadeInCurvePs.setTag(null);
        this.ivFadeInCurveRd.setTag(null);
        this.ivFadeInCurveRo.setTag(null);
        this.ivFadeInPs.setTag(null);
        this.ivFadeInRd.setTag(null);
        this.ivFadeInRo.setTag(null);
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
        this.ivRatioCc.setTag(null);
        this.ivRatioPs.setTag(null);
        this.ivRatioRd.setTag(null);
        this.ivRatioRo.setTag(null);
        this.ivRatioSub.setTag(null);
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
        // Slot 0 is the layout's root FrameLayout. It is kept here rather than in the superclass,
        // and nothing else in this class uses it beyond clearing its tag.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChanceAdd.setTag(null);
        this.tvCountAdd.setTag(null);
        this.tvCycleAdd.setTag(null);
        this.tvFadeInAdd.setTag(null);
        this.tvFadeOutAdd.setTag(null);
        this.tvHzAdd.setTag(null);
        this.tvProIntervalChance.setTag(null);
        this.tvProIntervalCount.setTag(null);
        this.tvProIntervalCycle.setTag(null);
        this.tvProIntervalFadeIn.setTag(null);
        this.tvProIntervalFadeOut.setTag(null);
        this.tvProIntervalHz.setTag(null);
        this.tvProIntervalRatio.setTag(null);
        this.tvProIntervalUnit.setTag(null);
        this.tvProIntervalVacan.setTag(null);
        this.tvProPointChance.setTag(null);
        this.tvProPointCount.setTag(null);
        this.tvProPointCycle.setTag(null);
        this.tvProPointFadeIn.setTag(null);
        this.tvProPointFadeOut.setTag(null);
        this.tvProPointHz.setTag(null);
        this.tvProPointRatio.setTag(null);
        this.tvProPointUnit.setTag(null);
        this.tvProPointVacan.setTag(null);
        this.tvRatioAdd.setTag(null);
        this.tvUnitAdd.setTag(null);
        this.tvVacanAdd.setTag(null);
        // Records this binding on the root view so the binding can be looked up from that view
        // later. It runs after the tags are cleared.
        setRootTag(root);
        // listeners
        mCallback164 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 68);
        // Each wrapper gets this binding and a source id equal to its field suffix minus 96:
        // mCallback176 gets 80 and mCallback97 gets 1. This is the id the switch in
        // _internalCallbackOnClick matches.
        mCallback176 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 80);
        mCallback140 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 44);
        mCallback152 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 56);
        mCallback108 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 12);
        mCallback153 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 57);
        mCallback165 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 69);
        mCallback141 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 45);
        mCallback109 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 13);
        mCallback106 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 10);
        mCallback118 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 22);
        mCallback162 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 66);
        mCallback174 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 78);
        mCallback150 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 54);
        mCallback107 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 11);
        mCallback175 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 79);
        mCallback151 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 55);
        mCallback163 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 67);
        mCallback119 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 23);
        mCallback168 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 72);
        mCallback144 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 48);
        mCallback156 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 60);
        mCallback120 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 24);
        mCallback132 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 36);
        mCallback157 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 61);
        mCallback169 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 73);
        mCallback133 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 37);
        mCallback145 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 49);
        mCallback121 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 25);
        mCallback166 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 70);
        mCallback142 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 46);
        mCallback154 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 58);
        mCallback130 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 34);
        mCallback155 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 59);
        mCallback167 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 71);
        mCallback131 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 35);
        mCallback143 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 47);
        mCallback148 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 52);
        mCallback124 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 28);
        mCallback136 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 40);
        mCallback100 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 4);
        mCallback112 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 16);
        mCallback137 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 41);
        mCallback149 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 53);
        mCallback113 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 17);
        mCallback125 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 29);
        mCallback101 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 5);
        mCallback146 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 50);
        mCallback158 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 62);
        mCallback122 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 26);
        mCallback134 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 38);
        mCallback110 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 14);
        mCallback159 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 63);
        mCallback135 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 39);
        mCallback147 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 51);
        mCallback111 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 15);
        mCallback123 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 27);
        mCallback128 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 32);
        mCallback104 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 8);
        mCallback116 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 20);
        mCallback99 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 3);
        mCallback160 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 64);
        mCallback172 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 76);
        mCallback117 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 21);
        mCallback129 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 33);
        mCallback105 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 9);
        mCallback173 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 77);
        mCallback161 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 65);
        mCallback126 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 30);
        mCallback138 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 42);
        mCallback102 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 6);
        mCallback114 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 18);
        mCallback170 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 74);
        mCallback139 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 43);
        mCallback115 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 19);
        mCallback127 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 31);
        mCallback103 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 7);
        mCallback98 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 2);
        mCallback171 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 75);
        mCallback97 = new com.fenlerix.bluetoothled.generated.callback.OnClickListener(this, 1);
        // Runs after every wrapper exists. The rebind it schedules has bit 0x4 set, so the first
        // executeBindings attaches all 80 listeners. Until that pass runs, the views have no click
        // listeners.
        invalidateAll();
    }
    /**
     * Dirty bits are guarded by the instance lock. Bit 0x1 is set by setEl and bit 0x4 by
     * invalidateAll, and executeBindings acts only on 0x4. The initial -1 is replaced by 4 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    /**
     * Forces a full rebind. It assigns 4 instead of OR-ing it in, so any pending 0x1 bit is
     * dropped, because the full pass covers everything executeBindings does.
     */
    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings
        // or the OR in setEl.
        synchronized(this) {
                mDirtyFlags = 4;
        }
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // lead to a single pass.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, for example 0x1 after setEl, until executeBindings
     * has cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that setEl and executeBindings use, so a value
        // written there is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id: 1 goes to setEl and 2 goes to setVm. Any other id
     * returns false and changes nothing. An object of the wrong class for a known id fails the
     * cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setEl((com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener) variable);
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
     * Stores the click listener that every wrapper forwards to. A null value is allowed; clicks
     * then reach no handler. Because the wrappers read mEl at click time, the new listener takes
     * effect at once, even before the scheduled rebind runs.
     */
    @Override
    public void setEl(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El) {
        this.mEl = El;
        // Marks bit 0x1 under the lock. executeBindings does not re-attach listeners for this bit
        // alone, since they already read the current mEl.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 1 changed, the same id setVariable uses
        // for this listener.
        notifyPropertyChanged(1);
        // Schedules a rebind so hasPendingBindings reports the change and executeBindings clears
        // bit 0x1.
        super.requestRebind();
    }
    /**
     * Only stores the value. It sets no dirty bit and requests no rebind, and nothing in this
     * class reads mVm afterwards.
     */
    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * Always returns false, so no change reported by an observed field triggers a rebind. This
     * fits the 0 local fields passed to the superclass constructor.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the pending dirty bits and applies them. Only bit 0x4, set by invalidateAll, leads to
     * work: attaching each wrapper to its view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing inside one lock means a setEl or invalidateAll that runs during
        // this pass sets fresh bits and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
        // With flags 0x1 alone (after setEl), this block is skipped. With 4 or 5 it runs and
        // re-attaches all 80 wrappers. Attaching the same final wrapper again has no further
        // effect.
        if ((dirtyFlags & 0x4L) != 0) {

            // The pairs here must agree with the ids given in the constructor. For example,
            // ivChanceCc gets mCallback163, whose id 67 lands in case 67 of the switch.
            this.ivChanceCc.setOnClickListener(mCallback163);
            this.ivChancePs.setOnClickListener(mCallback161);
            this.ivChanceRd.setOnClickListener(mCallback164);
            this.ivChanceRo.setOnClickListener(mCallback162);
            this.ivChanceSub.setOnClickListener(mCallback159);
            this.ivCoiCc.setOnClickListener(mCallback155);
            this.ivCoiPs.setOnClickListener(mCallback153);
            this.ivCoiRd.setOnClickListener(mCallback156);
            this.ivCoiRo.setOnClickListener(mCallback154);
            this.ivCountSub.setOnClickListener(mCallback175);
            this.ivCycleCc.setOnClickListener(mCallback143);
            this.ivCyclePs.setOnClickListener(mCallback141);
            this.ivCycleRd.setOnClickListener(mCallback144);
            this.ivCycleRo.setOnClickListener(mCallback142);
            this.ivCycleSub.setOnClickListener(mCallback139);
            this.ivFadeInCc.setOnClickListener(mCallback111);
            this.ivFadeInCurveCc.setOnClickListener(mCallback115);
            this.ivFadeInCurvePs.setOnClickListener(mCallback113);
            this.ivFadeInCurveRd.setOnClickListener(mCallback116);
            this.ivFadeInCurveRo.setOnClickListener(mCallback114);
            this.ivFadeInPs.setOnClickListener(mCallback109);
            this.ivFadeInRd.setOnClickListener(mCallback112);
            this.ivFadeInRo.setOnClickListener(mCallback110);
            this.ivFadeInSub.setOnClickListener(mCallback107);
            this.ivFadeOutCc.setOnClickListener(mCallback123);
            this.ivFadeOutCurveCc.setOnClickListener(mCallback127);
            this.ivFadeOutCurvePs.setOnClickListener(mCallback125);
            this.ivFadeOutCurveRd.setOnClickListener(mCallback128);
            this.ivFadeOutCurveRo.setOnClickListener(mCallback126);
            this.ivFadeOutPs.setOnClickListener(mCallback121);
            this.ivFadeOutRd.setOnClickListener(mCallback124);
            this.ivFadeOutRo.setOnClickListener(mCallback122);
            this.ivFadeOutSub.setOnClickListener(mCallback119);
            this.ivHzCc.setOnClickListener(mCallback151);
            this.ivHzPs.setOnClickListener(mCallback149);
            this.ivHzRd.setOnClickListener(mCallback152);
            this.ivHzRo.setOnClickListener(mCallback150);
            this.ivHzSub.setOnClickListener(mCallback147);
            this.ivRatioCc.setOnClickListener(mCallback171);
            this.ivRatioPs.setOnClickListener(mCallback169);
            this.ivRatioRd.setOnClickListener(mCallback172);
            this.ivRatioRo.setOnClickListener(mCallback170);
            this.ivRatioSub.setOnClickListener(mCallback167);
            this.ivUnitCc.setOnClickListener(mCallback103);
            this.ivUnitPs.setOnClickListener(mCallback101);
            this.ivUnitRd.setOnClickListener(mCallback104);
            this.ivUnitRo.setOnClickListener(mCallback102);
            this.ivUnitSub.setOnClickListener(mCallback99);
            this.ivVacanCc.setOnClickListener(mCallback135);
            this.ivVacanPs.setOnClickListener(mCallback133);
            this.ivVacanRd.setOnClickListener(mCallback136);
            this.ivVacanRo.setOnClickListener(mCallback134);
            this.ivVacanSub.setOnClickListener(mCallback131);
            this.tvChanceAdd.setOnClickListener(mCallback160);
            this.tvCountAdd.setOnClickListener(mCallback176);
            this.tvCycleAdd.setOnClickListener(mCallback140);
            this.tvFadeInAdd.setOnClickListener(mCallback108);
            this.tvFadeOutAdd.setOnClickListener(mCallback120);
            this.tvHzAdd.setOnClickListener(mCallback148);
            this.tvProIntervalChance.setOnClickListener(mCallback158);
            this.tvProIntervalCount.setOnClickListener(mCallback174);
            this.tvProIntervalCycle.setOnClickListener(mCallback138);
            this.tvProIntervalFadeIn.setOnClickListener(mCallback106);
            this.tvProIntervalFadeOut.setOnClickListener(mCallback118);
            this.tvProIntervalHz.setOnClickListener(mCallback146);
            this.tvProIntervalRatio.setOnClickListener(mCallback166);
            this.tvProIntervalUnit.setOnClickListener(mCallback98);
            this.tvProIntervalVacan.setOnClickListener(mCallback130);
            this.tvProPointChance.setOnClickListener(mCallback157);
            this.tvProPointCount.setOnClickListener(mCallback173);
            this.tvProPointCycle.setOnClickListener(mCallback137);
            this.tvProPointFadeIn.setOnClickListener(mCallback105);
            this.tvProPointFadeOut.setOnClickListener(mCallback117);
            this.tvProPointHz.setOnClickListener(mCallback145);
            this.tvProPointRatio.setOnClickListener(mCallback165);
            this.tvProPointUnit.setOnClickListener(mCallback97);
            this.tvProPointVacan.setOnClickListener(mCallback129);
            this.tvRatioAdd.setOnClickListener(mCallback168);
            this.tvUnitAdd.setOnClickListener(mCallback100);
            this.tvVacanAdd.setOnClickListener(mCallback132);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Entry for every wrapper click. sourceId picks the case and callbackArg_0 is the clicked
        // view. All 80 cases do the same thing, so the id only tells the caller which view was
        // clicked; the listener itself receives just the view.
        boolean lel = false;
        // An id outside 1 to 80 matches no case and the click is ignored. Adding a clickable view
        // needs a new wrapper id and a new case together.
        switch(sourceId) {
            // Id 1 comes from mCallback97 on tvProPointUnit. mEl is copied into a local so the
            // null check and the call use the same reference even if setEl changes it in between.
            // When it is null, the click does nothing.
            case 1: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 2 comes from mCallback98 on tvProIntervalUnit.
            case 2: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 3 comes from mCallback99 on ivUnitSub.
            case 3: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 4 comes from mCallback100 on tvUnitAdd.
            case 4: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 5 comes from mCallback101 on ivUnitPs.
            case 5: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 6 comes from mCallback102 on ivUnitRo.
            case 6: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 7 comes from mCallback103 on ivUnitCc.
            case 7: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 8 comes from mCallback104 on ivUnitRd.
            case 8: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 9 comes from mCallback105 on tvProPointFadeIn.
            case 9: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 10 comes from mCallback106 on tvProIntervalFadeIn.
            case 10: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 11 comes from mCallback107 on ivFadeInSub.
            case 11: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 12 comes from mCallback108 on tvFadeInAdd.
            case 12: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 13 comes from mCallback109 on ivFadeInPs.
            case 13: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 14 comes from mCallback110 on ivFadeInRo.
            case 14: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 15 comes from mCallback111 on ivFadeInCc.
            case 15: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 16 comes from mCallback112 on ivFadeInRd.
            case 16: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 17 comes from mCallback113 on ivFadeInCurvePs.
            case 17: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 18 comes from mCallback114 on ivFadeInCurveRo.
            case 18: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 19 comes from mCallback115 on ivFadeInCurveCc.
            case 19: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 20 comes from mCallback116 on ivFadeInCurveRd.
            case 20: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 21 comes from mCallback117 on tvProPointFadeOut.
            case 21: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 22 comes from mCallback118 on tvProIntervalFadeOut.
            case 22: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 23 comes from mCallback119 on ivFadeOutSub.
            case 23: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 24 comes from mCallback120 on tvFadeOutAdd.
            case 24: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 25 comes from mCallback121 on ivFadeOutPs.
            case 25: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 26 comes from mCallback122 on ivFadeOutRo.
            case 26: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 27 comes from mCallback123 on ivFadeOutCc.
            case 27: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 28 comes from mCallback124 on ivFadeOutRd.
            case 28: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 29 comes from mCallback125 on ivFadeOutCurvePs.
            case 29: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 30 comes from mCallback126 on ivFadeOutCurveRo.
            case 30: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 31 comes from mCallback127 on ivFadeOutCurveCc.
            case 31: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 32 comes from mCallback128 on ivFadeOutCurveRd.
            case 32: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 33 comes from mCallback129 on tvProPointVacan.
            case 33: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 34 comes from mCallback130 on tvProIntervalVacan.
            case 34: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 35 comes from mCallback131 on ivVacanSub.
            case 35: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 36 comes from mCallback132 on tvVacanAdd.
            case 36: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 37 comes from mCallback133 on ivVacanPs.
            case 37: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 38 comes from mCallback134 on ivVacanRo.
            case 38: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 39 comes from mCallback135 on ivVacanCc.
            case 39: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 40 comes from mCallback136 on ivVacanRd.
            case 40: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 41 comes from mCallback137 on tvProPointCycle.
            case 41: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 42 comes from mCallback138 on tvProIntervalCycle.
            case 42: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 43 comes from mCallback139 on ivCycleSub.
            case 43: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 44 comes from mCallback140 on tvCycleAdd.
            case 44: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 45 comes from mCallback141 on ivCyclePs.
            case 45: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 46 comes from mCallback142 on ivCycleRo.
            case 46: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 47 comes from mCallback143 on ivCycleCc.
            case 47: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 48 comes from mCallback144 on ivCycleRd.
            case 48: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 49 comes from mCallback145 on tvProPointHz.
            case 49: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 50 comes from mCallback146 on tvProIntervalHz.
            case 50: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 51 comes from mCallback147 on ivHzSub.
            case 51: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 52 comes from mCallback148 on tvHzAdd.
            case 52: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 53 comes from mCallback149 on ivHzPs.
            case 53: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 54 comes from mCallback150 on ivHzRo.
            case 54: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 55 comes from mCallback151 on ivHzCc.
            case 55: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 56 comes from mCallback152 on ivHzRd.
            case 56: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 57 comes from mCallback153 on ivCoiPs.
            case 57: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 58 comes from mCallback154 on ivCoiRo.
            case 58: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 59 comes from mCallback155 on ivCoiCc.
            case 59: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 60 comes from mCallback156 on ivCoiRd.
            case 60: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 61 comes from mCallback157 on tvProPointChance.
            case 61: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 62 comes from mCallback158 on tvProIntervalChance.
            case 62: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 63 comes from mCallback159 on ivChanceSub.
            case 63: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 64 comes from mCallback160 on tvChanceAdd.
            case 64: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 65 comes from mCallback161 on ivChancePs.
            case 65: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 66 comes from mCallback162 on ivChanceRo.
            case 66: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 67 comes from mCallback163 on ivChanceCc.
            case 67: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 68 comes from mCallback164 on ivChanceRd.
            case 68: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 69 comes from mCallback165 on tvProPointRatio.
            case 69: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 70 comes from mCallback166 on tvProIntervalRatio.
            case 70: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 71 comes from mCallback167 on ivRatioSub.
            case 71: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 72 comes from mCallback168 on tvRatioAdd.
            case 72: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 73 comes from mCallback169 on ivRatioPs.
            case 73: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 74 comes from mCallback170 on ivRatioRo.
            case 74: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 75 comes from mCallback171 on ivRatioCc.
            case 75: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 76 comes from mCallback172 on ivRatioRd.
            case 76: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 77 comes from mCallback173 on tvProPointCount.
            case 77: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 78 comes from mCallback174 on tvProIntervalCount.
            case 78: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 79 comes from mCallback175 on ivCountSub.
            case 79: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
            // Id 80, the highest, comes from mCallback176 on tvCountAdd.
            case 80: {
                com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment.EventaSliceListener El = mEl;
                lel = (El) != (null);
                if (lel) {

                    El.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
