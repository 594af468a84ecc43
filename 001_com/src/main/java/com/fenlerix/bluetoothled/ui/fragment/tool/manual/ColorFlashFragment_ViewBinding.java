/*
 * Connects a ColorFlashFragment to the views of its inflated layout and later lets go of them
 * again. The constructor looks up each required view under source by its R.id and casts it to the
 * type the fragment field expects, then stores it on the fragment. For 36 of those views it also
 * keeps a private reference and attaches a click listener that forwards every tap to the
 * fragment's single onClick(View). The views form five matching row sets (unit, vacan, cycle, hz,
 * count), followed by four arran sets for unit, vacan, cycle and hz. unbind is meant to run once
 * after construction: it nulls the 58 fragment fields and detaches the 36 listeners, and a second
 * call throws.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.manual;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;

/**
 * Implements butterknife's Unbinder, so whoever holds the returned object can release the bindings
 * through unbind without knowing the fragment's fields.
 */
public class ColorFlashFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields the constructor fills in. unbind sets it to null, and a null value
     * marks the bindings as already cleared.
     */
    private ColorFlashFragment target;

    /**
     * Each of the 36 view7f fields holds a view that was given a click listener, kept only so
     * unbind can detach that listener. The fields are declared in the same order as the
     * setOnClickListener calls in the constructor and the detach calls in unbind. Adding a
     * clickable view therefore needs a field here, a listener block there and a detach pair in
     * unbind.
     */
    private View view7f090378;
    private View view7f09036a;
    private View view7f090197;
    private View view7f09039a;
    private View view7f090379;
    private View view7f09036b;
    private View view7f09019d;
    private View view7f09039e;
    private View view7f090370;
    private View view7f090362;
    private View view7f09014f;
    private View view7f090331;
    private View view7f090374;
    private View view7f090366;
    private View view7f090171;
    private View view7f090347;
    private View view7f09036f;
    private View view7f090361;
    private View view7f09014a;
    private View view7f09032e;
    private View view7f090194;
    private View view7f090196;
    private View view7f090193;
    private View view7f090195;
    private View view7f09019a;
    private View view7f09019c;
    private View view7f090199;
    private View view7f09019b;
    private View view7f09014c;
    private View view7f09014e;
    private View view7f09014b;
    private View view7f09014d;
    private View view7f09016e;
    private View view7f090170;
    private View view7f09016d;
    private View view7f09016f;

    /**
     * Every lookup is required. findRequiredView throws IllegalStateException, quoting the
     * description string, when source has no view with the id, and castView throws when the view
     * is of the wrong type. target is final so that the anonymous listeners below can capture it.
     */
    public ColorFlashFragment_ViewBinding(final ColorFlashFragment target, View source) {
        // Only unbind reads this field. The lookups below write straight into target's fields
        // through the parameter.
        this.target = target;

        // Plain display views are found and cast in one call with no listener, so they get no
        // view7f field and are only nulled in unbind.
        target.tvTitleUnitTime = Utils.findRequiredViewAsType(source, R.id.tv_title_unit_time, "field 'tvTitleUnitTime'", TextView.class);
        // For a clickable view the lookup and the cast are split, so the uncast View can be kept
        // for unbind and given a listener. The description names both the field and onClick, so a
        // failed lookup reports both uses.
        View view = Utils.findRequiredView(source, R.id.tv_pro_point_unit, "field 'tvProPointUnit' and method 'onClick'");
        target.tvProPointUnit = Utils.castView(view, R.id.tv_pro_point_unit, "field 'tvProPointUnit'", TextView.class);
        view7f090378 = view;
        // DebouncingOnClickListener drops a click while another click through any
        // DebouncingOnClickListener is still waiting for its re-enable, which is posted to the
        // main thread. Two very fast taps, even on different buttons of this screen, can therefore
        // produce only one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All 36 listeners call this same method with the tapped view as p0, so onClick
                // has to tell the buttons apart from that view.
                target.onClick(p0);
            }
        });
        // The unit interval text view uses the same pattern: it is bound as a TextView, kept for
        // unbind and routed to onClick.
        view = Utils.findRequiredView(source, R.id.tv_pro_interval_unit, "field 'tvProIntervalUnit' and method 'onClick'");
        target.tvProIntervalUnit = Utils.castView(view, R.id.tv_pro_interval_unit, "field 'tvProIntervalUnit'", TextView.class);
        view7f09036a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The unit sub control must be an ImageView in the layout, or castView throws during
        // construction.
        view = Utils.findRequiredView(source, R.id.iv_unit_sub, "field 'ivUnitSub' and method 'onClick'");
        target.ivUnitSub = Utils.castView(view, R.id.iv_unit_sub, "field 'ivUnitSub'", ImageView.class);
        view7f090197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvUnitAdd is cast to ImageView even though its name starts with tv. The view under
        // tv_unit_add must therefore be an ImageView or a subclass of it.
        view = Utils.findRequiredView(source, R.id.tv_unit_add, "field 'tvUnitAdd' and method 'onClick'");
        target.tvUnitAdd = Utils.castView(view, R.id.tv_unit_add, "field 'tvUnitAdd'", ImageView.class);
        view7f09039a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The unit seek bar must be a RangeSeekBar. It gets no click listener here, so it has no
        // view7f field and is only nulled in unbind.
        target.sbSingleUnit = Utils.findRequiredViewAsType(source, R.id.sb_single_unit, "field 'sbSingleUnit'", RangeSeekBar.class);
        // The vacan set repeats the unit set's six views in the same order: title, point,
        // interval, sub, add and seek bar. Only the point, interval, sub and add views are wired
        // to onClick.
        target.tvTitleVacanTime = Utils.findRequiredViewAsType(source, R.id.tv_title_vacan_time, "field 'tvTitleVacanTime'", TextView.class);
        // The vacan point text view is the fifth listener-bearing view. Its view7f field must stay
        // paired with the detach call in unbind.
        view = Utils.findRequiredView(source, R.id.tv_pro_point_vacan, "field 'tvProPointVacan' and method 'onClick'");
        target.tvProPointVacan = Utils.castView(view, R.id.tv_pro_point_vacan, "field 'tvProPointVacan'", TextView.class);
        view7f090379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pro_interval_vacan, "field 'tvProIntervalVacan' and method 'onClick'");
        target.tvProIntervalVacan = Utils.castView(view, R.id.tv_pro_interval_vacan, "field 'tvProIntervalVacan'", TextView.class);
        view7f09036b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The vacan sub and add controls are both required to be ImageViews.
        view = Utils.findRequiredView(source, R.id.iv_vacan_sub, "field 'ivVacanSub' and method 'onClick'");
        target.ivVacanSub = Utils.castView(view, R.id.iv_vacan_sub, "field 'ivVacanSub'", ImageView.class);
        view7f09019d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // As with the unit set, tv_vacan_add is cast to ImageView despite its tv prefix.
        view = Utils.findRequiredView(source, R.id.tv_vacan_add, "field 'tvVacanAdd' and method 'onClick'");
        target.tvVacanAdd = Utils.castView(view, R.id.tv_vacan_add, "field 'tvVacanAdd'", ImageView.class);
        view7f09039e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The vacan RangeSeekBar, like the other seek bars, is bound for display or reading only
        // and has no listener here.
        target.sbSingleVacan = Utils.findRequiredViewAsType(source, R.id.sb_single_vacan, "field 'sbSingleVacan'", RangeSeekBar.class);
        // The cycle set starts here, again with six views and four clickable ones, in the same
        // order as the unit and vacan sets.
        target.tvTitleCycle = Utils.findRequiredViewAsType(source, R.id.tv_title_cycle, "field 'tvTitleCycle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pro_point_cycle, "field 'tvProPointCycle' and method 'onClick'");
        target.tvProPointCycle = Utils.castView(view, R.id.tv_pro_point_cycle, "field 'tvProPointCycle'", TextView.class);
        view7f090370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pro_interval_cycle, "field 'tvProIntervalCycle' and method 'onClick'");
        target.tvProIntervalCycle = Utils.castView(view, R.id.tv_pro_interval_cycle, "field 'tvProIntervalCycle'", TextView.class);
        view7f090362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cycle sub and add image views feed the same onClick as every other button.
        view = Utils.findRequiredView(source, R.id.iv_cycle_sub, "field 'ivCycleSub' and method 'onClick'");
        target.ivCycleSub = Utils.castView(view, R.id.iv_cycle_sub, "field 'ivCycleSub'", ImageView.class);
        view7f09014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cycle_add, "field 'tvCycleAdd' and method 'onClick'");
        target.tvCycleAdd = Utils.castView(view, R.id.tv_cycle_add, "field 'tvCycleAdd'", ImageView.class);
        view7f090331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cycle seek bar closes the third row set. The view7f fields used so far, in order,
        // match the first twelve detach pairs in unbind.
        target.sbSingleCycle = Utils.findRequiredViewAsType(source, R.id.sb_single_cycle, "field 'sbSingleCycle'", RangeSeekBar.class);
        // The hz set repeats the same six-view pattern, with tv_hz_add also cast to ImageView.
        target.tvTitleHz = Utils.findRequiredViewAsType(source, R.id.tv_title_hz, "field 'tvTitleHz'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pro_point_hz, "field 'tvProPointHz' and method 'onClick'");
        target.tvProPointHz = Utils.castView(view, R.id.tv_pro_point_hz, "field 'tvProPointHz'", TextView.class);
        view7f090374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pro_interval_hz, "field 'tvProIntervalHz' and method 'onClick'");
        target.tvProIntervalHz = Utils.castView(view, R.id.tv_pro_interval_hz, "field 'tvProIntervalHz'", TextView.class);
        view7f090366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hz_sub, "field 'ivHzSub' and method 'onClick'");
        target.ivHzSub = Utils.castView(view, R.id.iv_hz_sub, "field 'ivHzSub'", ImageView.class);
        view7f090171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The hz add control is the last clickable view of the hz row set.
        view = Utils.findRequiredView(source, R.id.tv_hz_add, "field 'tvHzAdd' and method 'onClick'");
        target.tvHzAdd = Utils.castView(view, R.id.tv_hz_add, "field 'tvHzAdd'", ImageView.class);
        view7f090347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The hz seek bar is bound without a listener.
        target.sbSingleHz = Utils.findRequiredViewAsType(source, R.id.sb_single_hz, "field 'sbSingleHz'", RangeSeekBar.class);
        // The count set has the same six views as the others. Unlike unit, vacan, cycle and hz, it
        // has no arran, line, block or ps/ro/cc/rd views further down.
        target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pro_point_count, "field 'tvProPointCount' and method 'onClick'");
        target.tvProPointCount = Utils.castView(view, R.id.tv_pro_point_count, "field 'tvProPointCount'", TextView.class);
        view7f09036f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pro_interval_count, "field 'tvProIntervalCount' and method 'onClick'");
        target.tvProIntervalCount = Utils.castView(view, R.id.tv_pro_interval_count, "field 'tvProIntervalCount'", TextView.class);
        view7f090361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_count_sub, "field 'ivCountSub' and method 'onClick'");
        target.ivCountSub = Utils.castView(view, R.id.iv_count_sub, "field 'ivCountSub'", ImageView.class);
        view7f09014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The count add control is required to be an ImageView, like the other add controls.
        view = Utils.findRequiredView(source, R.id.tv_count_add, "field 'tvCountAdd' and method 'onClick'");
        target.tvCountAdd = Utils.castView(view, R.id.tv_count_add, "field 'tvCountAdd'", ImageView.class);
        view7f09032e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The count seek bar ends the five row sets. In total they make 30 bound fields, 20 of
        // them clickable.
        target.sbSingleCount = Utils.findRequiredViewAsType(source, R.id.sb_single_count, "field 'sbSingleCount'", RangeSeekBar.class);
        // The four arran sets begin here, for unit, vacan, cycle and hz. Each set holds an arran
        // text view, a line LinearLayout, four clickable ImageViews (ps, ro, cc, rd) and a block
        // LinearLayout, which makes 28 fields and 16 listeners.
        target.tvArranUnit = Utils.findRequiredViewAsType(source, R.id.tv_arran_unit, "field 'tvArranUnit'", TextView.class);
        // The line and block containers are LinearLayouts found without listeners. Any layout
        // whose views under these ids are not LinearLayouts fails the cast.
        target.linearModelLineUnit = Utils.findRequiredViewAsType(source, R.id.linear_model_line_unit, "field 'linearModelLineUnit'", LinearLayout.class);
        // Each ps, ro, cc or rd image view is wired to the same onClick, so the unit, vacan, cycle
        // and hz variants of these buttons all arrive there as separate views.
        view = Utils.findRequiredView(source, R.id.iv_unit_ps, "field 'ivUnitPs' and method 'onClick'");
        target.ivUnitPs = Utils.castView(view, R.id.iv_unit_ps, "field 'ivUnitPs'", ImageView.class);
        view7f090194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_unit_ro, "field 'ivUnitRo' and method 'onClick'");
        target.ivUnitRo = Utils.castView(view, R.id.iv_unit_ro, "field 'ivUnitRo'", ImageView.class);
        view7f090196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_unit_cc, "field 'ivUnitCc' and method 'onClick'");
        target.ivUnitCc = Utils.castView(view, R.id.iv_unit_cc, "field 'ivUnitCc'", ImageView.class);
        view7f090193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_unit_rd, "field 'ivUnitRd' and method 'onClick'");
        target.ivUnitRd = Utils.castView(view, R.id.iv_unit_rd, "field 'ivUnitRd'", ImageView.class);
        view7f090195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The unit block container closes the unit arran set.
        target.linearModelBlockUnit = Utils.findRequiredViewAsType(source, R.id.linear_model_block_unit, "field 'linearModelBlockUnit'", LinearLayout.class);
        // The vacan arran set follows the same seven-view order as the unit one.
        target.tvArranVacan = Utils.findRequiredViewAsType(source, R.id.tv_arran_vacan, "field 'tvArranVacan'", TextView.class);
        target.linearModelLineVacan = Utils.findRequiredViewAsType(source, R.id.linear_model_line_vacan, "field 'linearModelLineVacan'", LinearLayout.class);
        // The vacan ps, ro, cc and rd image views each get their own view7f field, in this order,
        // for detaching in unbind.
        view = Utils.findRequiredView(source, R.id.iv_vacan_ps, "field 'ivVacanPs' and method 'onClick'");
        target.ivVacanPs = Utils.castView(view, R.id.iv_vacan_ps, "field 'ivVacanPs'", ImageView.class);
        view7f09019a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_vacan_ro, "field 'ivVacanRo' and method 'onClick'");
        target.ivVacanRo = Utils.castView(view, R.id.iv_vacan_ro, "field 'ivVacanRo'", ImageView.class);
        view7f09019c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_vacan_cc, "field 'ivVacanCc' and method 'onClick'");
        target.ivVacanCc = Utils.castView(view, R.id.iv_vacan_cc, "field 'ivVacanCc'", ImageView.class);
        view7f090199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_vacan_rd, "field 'ivVacanRd' and method 'onClick'");
        target.ivVacanRd = Utils.castView(view, R.id.iv_vacan_rd, "field 'ivVacanRd'", ImageView.class);
        view7f09019b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The vacan block container is bound without a listener.
        target.linearModelBlockVacan = Utils.findRequiredViewAsType(source, R.id.linear_model_block_vacan, "field 'linearModelBlockVacan'", LinearLayout.class);
        // The cycle arran set uses the same seven-view order.
        target.tvArranCycle = Utils.findRequiredViewAsType(source, R.id.tv_arran_cycle, "field 'tvArranCycle'", TextView.class);
        target.linearModelLineCycle = Utils.findRequiredViewAsType(source, R.id.linear_model_line_cycle, "field 'linearModelLineCycle'", LinearLayout.class);
        // These are the cycle ps, ro, cc and rd image views. Their view7f fields are declared in
        // this same order.
        view = Utils.findRequiredView(source, R.id.iv_cycle_ps, "field 'ivCyclePs' and method 'onClick'");
        target.ivCyclePs = Utils.castView(view, R.id.iv_cycle_ps, "field 'ivCyclePs'", ImageView.class);
        view7f09014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cycle_ro, "field 'ivCycleRo' and method 'onClick'");
        target.ivCycleRo = Utils.castView(view, R.id.iv_cycle_ro, "field 'ivCycleRo'", ImageView.class);
        view7f09014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cycle_cc, "field 'ivCycleCc' and method 'onClick'");
        target.ivCycleCc = Utils.castView(view, R.id.iv_cycle_cc, "field 'ivCycleCc'", ImageView.class);
        view7f09014b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cycle_rd, "field 'ivCycleRd' and method 'onClick'");
        target.ivCycleRd = Utils.castView(view, R.id.iv_cycle_rd, "field 'ivCycleRd'", ImageView.class);
        view7f09014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cycle block container closes the cycle arran set.
        target.linearModelBlockCycle = Utils.findRequiredViewAsType(source, R.id.linear_model_block_cycle, "field 'linearModelBlockCycle'", LinearLayout.class);
        // The hz arran set is the last group in the constructor.
        target.tvArranHz = Utils.findRequiredViewAsType(source, R.id.tv_arran_hz, "field 'tvArranHz'", TextView.class);
        target.linearModelLineHz = Utils.findRequiredViewAsType(source, R.id.linear_model_line_hz, "field 'linearModelLineHz'", LinearLayout.class);
        // The hz ps, ro, cc and rd image views are the final four listener-bearing views, matching
        // the last four view7f fields.
        view = Utils.findRequiredView(source, R.id.iv_hz_ps, "field 'ivHzPs' and method 'onClick'");
        target.ivHzPs = Utils.castView(view, R.id.iv_hz_ps, "field 'ivHzPs'", ImageView.class);
        view7f09016e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hz_ro, "field 'ivHzRo' and method 'onClick'");
        target.ivHzRo = Utils.castView(view, R.id.iv_hz_ro, "field 'ivHzRo'", ImageView.class);
        view7f090170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hz_cc, "field 'ivHzCc' and method 'onClick'");
        target.ivHzCc = Utils.castView(view, R.id.iv_hz_cc, "field 'ivHzCc'", ImageView.class);
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hz_rd, "field 'ivHzRd' and method 'onClick'");
        target.ivHzRd = Utils.castView(view, R.id.iv_hz_rd, "field 'ivHzRd'", ImageView.class);
        view7f09016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the final lookup. If any earlier lookup or cast throws, the constructor never
        // returns, and the fields and listeners already set stay on the fragment with no Unbinder
        // to clear them.
        target.linearModelBlockHz = Utils.findRequiredViewAsType(source, R.id.linear_model_block_hz, "field 'linearModelBlockHz'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ColorFlashFragment target = this.target;
        // A second call, or a call after target was cleared, fails here with
        // IllegalStateException, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first marks the object as unbound, so the check above rejects any later
        // call.
        this.target = null;
        // Nulls all 58 fragment fields assigned in the constructor, in the same order. A newly
        // bound field needs a matching line here, or the fragment keeps a reference to its view
        // after unbinding.
        target.tvTitleUnitTime = null;
        target.tvProPointUnit = null;
        target.tvProIntervalUnit = null;
        target.ivUnitSub = null;
        target.tvUnitAdd = null;
        target.sbSingleUnit = null;
        target.tvTitleVacanTime = null;
        target.tvProPointVacan = null;
        target.tvProIntervalVacan = null;
        target.ivVacanSub = null;
        target.tvVacanAdd = null;
        target.sbSingleVacan = null;
        target.tvTitleCycle = null;
        target.tvProPointCycle = null;
        target.tvProIntervalCycle = null;
        target.ivCycleSub = null;
        target.tvCycleAdd = null;
        target.sbSingleCycle = null;
        target.tvTitleHz = null;
        target.tvProPointHz = null;
        target.tvProIntervalHz = null;
        target.ivHzSub = null;
        target.tvHzAdd = null;
        target.sbSingleHz = null;
        target.tvTitleCount = null;
        target.tvProPointCount = null;
        target.tvProIntervalCount = null;
        target.ivCountSub = null;
        target.tvCountAdd = null;
        target.sbSingleCount = null;
        // From here the 28 arran-set fields are nulled, covering the unit, vacan, cycle and hz
        // sets in turn.
        target.tvArranUnit = null;
        target.linearModelLineUnit = null;
        target.ivUnitPs = null;
        target.ivUnitRo = null;
        target.ivUnitCc = null;
        target.ivUnitRd = null;
        target.linearModelBlockUnit = null;
        target.tvArranVacan = null;
        target.linearModelLineVacan = null;
        target.ivVacanPs = null;
        target.ivVacanRo = null;
        target.ivVacanCc = null;
        target.ivVacanRd = null;
        target.linearModelBlockVacan = null;
        target.tvArranCycle = null;
        target.linearModelLineCycle = null;
        target.ivCyclePs = null;
        target.ivCycleRo = null;
        target.ivCycleCc = null;
        target.ivCycleRd = null;
        target.linearModelBlockCycle = null;
        target.tvArranHz = null;
        target.linearModelLineHz = null;
        target.ivHzPs = null;
        target.ivHzRo = null;
        target.ivHzCc = null;
        target.ivHzRd = null;
        target.linearModelBlockHz = null;

        // Each listener was an anonymous class that captured target, so a view left holding its
        // listener would keep the fragment reachable. The listener is therefore removed before the
        // field is dropped. These fields cannot be null here, because an object only exists once
        // the constructor has assigned all 36.
        view7f090378.setOnClickListener(null);
        view7f090378 = null;
        view7f09036a.setOnClickListener(null);
        view7f09036a = null;
        view7f090197.setOnClickListener(null);
        view7f090197 = null;
        view7f09039a.setOnClickListener(null);
        view7f09039a = null;
        view7f090379.setOnClickListener(null);
        view7f090379 = null;
        view7f09036b.setOnClickListener(null);
        view7f09036b = null;
        view7f09019d.setOnClickListener(null);
        view7f09019d = null;
        view7f09039e.setOnClickListener(null);
        view7f09039e = null;
        view7f090370.setOnClickListener(null);
        view7f090370 = null;
        view7f090362.setOnClickListener(null);
        view7f090362 = null;
        view7f09014f.setOnClickListener(null);
        view7f09014f = null;
        view7f090331.setOnClickListener(null);
        view7f090331 = null;
        view7f090374.setOnClickListener(null);
        view7f090374 = null;
        view7f090366.setOnClickListener(null);
        view7f090366 = null;
        view7f090171.setOnClickListener(null);
        view7f090171 = null;
        view7f090347.setOnClickListener(null);
        view7f090347 = null;
        // These detach pairs cover the count set's four clickable views, which are the last of the
        // 20 row-set buttons.
        view7f09036f.setOnClickListener(null);
        view7f09036f = null;
        view7f090361.setOnClickListener(null);
        view7f090361 = null;
        view7f09014a.setOnClickListener(null);
        view7f09014a = null;
        view7f09032e.setOnClickListener(null);
        view7f09032e = null;
        // From here the 16 arran image views are detached, in the same unit, vacan, cycle, hz and
        // ps, ro, cc, rd order in which they were bound.
        view7f090194.setOnClickListener(null);
        view7f090194 = null;
        view7f090196.setOnClickListener(null);
        view7f090196 = null;
        view7f090193.setOnClickListener(null);
        view7f090193 = null;
        view7f090195.setOnClickListener(null);
        view7f090195 = null;
        view7f09019a.setOnClickListener(null);
        view7f09019a = null;
        view7f09019c.setOnClickListener(null);
        view7f09019c = null;
        view7f090199.setOnClickListener(null);
        view7f090199 = null;
        view7f09019b.setOnClickListener(null);
        view7f09019b = null;
        view7f09014c.setOnClickListener(null);
        view7f09014c = null;
        view7f09014e.setOnClickListener(null);
        view7f09014e = null;
        view7f09014b.setOnClickListener(null);
        view7f09014b = null;
        view7f09014d.setOnClickListener(null);
        view7f09014d = null;
        // The hz ps, ro, cc and rd views are detached last. Their listeners are removed and their
        // references dropped, which finishes the teardown.
        view7f09016e.setOnClickListener(null);
        view7f09016e = null;
        view7f090170.setOnClickListener(null);
        view7f090170 = null;
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
        view7f09016f.setOnClickListener(null);
        view7f09016f = null;
    }
}
