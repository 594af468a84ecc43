/*
 * Connects a ColorContinFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by resource id under the given root, casts it, stores it
 * in a matching field of the fragment, and for clickable controls attaches a debouncing listener
 * that forwards every click to the fragment's single onClick(View). Each clickable view is also
 * kept in a private field here, so unbind() can clear the fragment's fields and then detach those
 * listeners. The constructor must finish before the fragment reads any of its view fields, and
 * unbind() may run only once afterwards, since a second call throws.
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
 * Implements Unbinder so whoever holds this object can release all bindings with one call to
 * unbind().
 */
public class ColorContinFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as the sign that the
   * bindings were already cleared.
   */
  private ColorContinFragment target;

  /**
   * Each of these fields holds the same View object the fragment received for a clickable control.
   * It is kept here rather than read back from the fragment because unbind() nulls the fragment's
   * fields before it detaches listeners. Only controls given a click listener have a field;
   * titles, seek bars and layouts are bound without one and have nothing to detach.
   */
  private View tvProPointFadeInView;
  private View tvProIntervalFadeInView;
  private View ivFadeInSubView;
  private View tvFadeInAddView;
  private View ivFadeInPsView;
  private View ivFadeInRoView;
  private View ivFadeInCcView;
  private View ivFadeInRdView;
  private View ivFadeInCurvePsView;
  private View ivFadeInCurveRoView;
  private View ivFadeInCurveCcView;
  private View ivFadeInCurveRdView;
  private View tvProPointFadeOutView;
  private View tvProIntervalFadeOutView;
  private View ivFadeOutSubView;
  private View tvFadeOutAddView;
  private View ivFadeOutPsView;
  private View ivFadeOutRoView;
  private View ivFadeOutCcView;
  private View ivFadeOutRdView;
  private View ivFadeOutCurvePsView;
  private View ivFadeOutCurveRoView;
  private View ivFadeOutCurveCcView;
  private View ivFadeOutCurveRdView;
  /**
   * The Cycle group keeps eight clickable views, fewer than the twelve of each fade group, because
   * it has no curve buttons; the Hz group below has the same eight.
   */
  private View tvProPointCycleView;
  private View tvProIntervalCycleView;
  private View ivCycleSubView;
  private View tvCycleAddView;
  private View ivCyclePsView;
  private View ivCycleRoView;
  private View ivCycleCcView;
  private View ivCycleRdView;
  private View tvProPointHzView;
  private View tvProIntervalHzView;
  private View ivHzSubView;
  private View tvHzAddView;
  private View ivHzPsView;
  private View ivHzRoView;
  private View ivHzCcView;
  private View ivHzRdView;
  /**
   * The Count group keeps only its two pro text controls and its sub and add buttons.
   */
  private View tvProPointCountView;
  private View tvProIntervalCountView;
  private View ivCountSubView;
  private View tvCountAddView;

  /**
   * source is the root under which every id is looked up. target is captured by every listener
   * created below, so those listeners keep the fragment reachable until unbind() detaches them. If
   * any id is absent, findRequiredView throws IllegalStateException naming the field, and binding
   * stops part way: fields looked up earlier are already set on the fragment and later ones stay
   * untouched.
   */
  public ColorContinFragment_ViewBinding(final ColorContinFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable control: the control is found once into it, then
    // cast, stored and given a listener, so one lookup serves all three steps.
    View view;
    // Views with no click handling use findRequiredViewAsType, which looks up and casts in one
    // step; the quoted description only shows up in the exception message when the view is missing
    // or of another type.
    target.tvTitleFadeIn = Utils.findRequiredViewAsType(source, R.id.tv_title_fade_in, "field 'tvTitleFadeIn'", TextView.class);
    // The description names both the field and onClick, so a failure message points at both things
    // this view feeds.
    view = Utils.findRequiredView(source, R.id.tv_pro_point_fade_in, "field 'tvProPointFadeIn' and method 'onClick'");
    // castView throws IllegalStateException naming the field if the view at this id is not a
    // TextView, instead of letting a ClassCastException escape.
    target.tvProPointFadeIn = Utils.castView(view, R.id.tv_pro_point_fade_in, "field 'tvProPointFadeIn'", TextView.class);
    // Stored before the listener is set, so this field always holds the exact view that carries
    // the listener unbind() later removes.
    tvProPointFadeInView = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances and re-enables it
    // by posting to the main thread, so of two taps landing before that post runs, whether on this
    // control or any other bound here, only the first reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor calls the same onClick with the clicked view, so the
        // fragment must tell controls apart by view id; sub, add, ps, ro, cc and rd buttons of
        // every group share this one entry point.
        target.onClick(clicked);
      }
    });
    // Each clickable view gets its own listener instance; no listener object is shared between
    // views, though all of them share the debounce flag.
    view = Utils.findRequiredView(source, R.id.tv_pro_interval_fade_in, "field 'tvProIntervalFadeIn' and method 'onClick'");
    target.tvProIntervalFadeIn = Utils.castView(view, R.id.tv_pro_interval_fade_in, "field 'tvProIntervalFadeIn'", TextView.class);
    tvProIntervalFadeInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Sub and add controls get no separate handlers; both land in the same onClick as the text
    // controls above.
    view = Utils.findRequiredView(source, R.id.iv_fade_in_sub, "field 'ivFadeInSub' and method 'onClick'");
    target.ivFadeInSub = Utils.castView(view, R.id.iv_fade_in_sub, "field 'ivFadeInSub'", ImageView.class);
    ivFadeInSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fade_in_add, "field 'tvFadeInAdd' and method 'onClick'");
    // Cast to ImageView, so the view at tv_fade_in_add must be an ImageView or a subclass;
    // defining it as a TextView in the layout makes binding throw here.
    target.tvFadeInAdd = Utils.castView(view, R.id.tv_fade_in_add, "field 'tvFadeInAdd'", ImageView.class);
    tvFadeInAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Seek bars must be RangeSeekBar from com.jaygoo.widget or the type check throws. This class
    // attaches no listener to them, so value changes reach the fragment only through listeners it
    // sets on the bar itself.
    target.sbSingleFadeIn = Utils.findRequiredViewAsType(source, R.id.sb_single_fade_in, "field 'sbSingleFadeIn'", RangeSeekBar.class);
    target.tvArranFadeIn = Utils.findRequiredViewAsType(source, R.id.tv_arran_fade_in, "field 'tvArranFadeIn'", TextView.class);
    // The ps, ro, cc and rd buttons repeat the find, cast, store and listen sequence. Adding a
    // clickable control means a new private field, a block like this, and both a field-clearing
    // line and a listener-detaching pair in unbind().
    view = Utils.findRequiredView(source, R.id.iv_fade_in_ps, "field 'ivFadeInPs' and method 'onClick'");
    target.ivFadeInPs = Utils.castView(view, R.id.iv_fade_in_ps, "field 'ivFadeInPs'", ImageView.class);
    ivFadeInPsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_in_ro, "field 'ivFadeInRo' and method 'onClick'");
    target.ivFadeInRo = Utils.castView(view, R.id.iv_fade_in_ro, "field 'ivFadeInRo'", ImageView.class);
    ivFadeInRoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_in_cc, "field 'ivFadeInCc' and method 'onClick'");
    target.ivFadeInCc = Utils.castView(view, R.id.iv_fade_in_cc, "field 'ivFadeInCc'", ImageView.class);
    ivFadeInCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_in_rd, "field 'ivFadeInRd' and method 'onClick'");
    target.ivFadeInRd = Utils.castView(view, R.id.iv_fade_in_rd, "field 'ivFadeInRd'", ImageView.class);
    ivFadeInRdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Lookups run in this order, so when several ids are missing from the layout, the exception
    // names the first one reached.
    target.tvCurveFadeIn = Utils.findRequiredViewAsType(source, R.id.tv_curve_fade_in, "field 'tvCurveFadeIn'", TextView.class);
    // The curve buttons use ids with a _curve_ segment. Swapping one of these ids with its plain
    // ps, ro, cc or rd counterpart would bind the field to the wrong view with no error, because
    // both are ImageViews and the type check still passes.
    view = Utils.findRequiredView(source, R.id.iv_fade_in_curve_ps, "field 'ivFadeInCurvePs' and method 'onClick'");
    target.ivFadeInCurvePs = Utils.castView(view, R.id.iv_fade_in_curve_ps, "field 'ivFadeInCurvePs'", ImageView.class);
    ivFadeInCurvePsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_in_curve_ro, "field 'ivFadeInCurveRo' and method 'onClick'");
    target.ivFadeInCurveRo = Utils.castView(view, R.id.iv_fade_in_curve_ro, "field 'ivFadeInCurveRo'", ImageView.class);
    ivFadeInCurveRoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_in_curve_cc, "field 'ivFadeInCurveCc' and method 'onClick'");
    target.ivFadeInCurveCc = Utils.castView(view, R.id.iv_fade_in_curve_cc, "field 'ivFadeInCurveCc'", ImageView.class);
    ivFadeInCurveCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_in_curve_rd, "field 'ivFadeInCurveRd' and method 'onClick'");
    target.ivFadeInCurveRd = Utils.castView(view, R.id.iv_fade_in_curve_rd, "field 'ivFadeInCurveRd'", ImageView.class);
    ivFadeInCurveRdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The FadeOut group mirrors FadeIn control for control, with _fade_out ids and twelve stored
    // clickable views of its own.
    target.tvTitleFadeOut = Utils.findRequiredViewAsType(source, R.id.tv_title_fade_out, "field 'tvTitleFadeOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pro_point_fade_out, "field 'tvProPointFadeOut' and method 'onClick'");
    target.tvProPointFadeOut = Utils.castView(view, R.id.tv_pro_point_fade_out, "field 'tvProPointFadeOut'", TextView.class);
    tvProPointFadeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_interval_fade_out, "field 'tvProIntervalFadeOut' and method 'onClick'");
    target.tvProIntervalFadeOut = Utils.castView(view, R.id.tv_pro_interval_fade_out, "field 'tvProIntervalFadeOut'", TextView.class);
    tvProIntervalFadeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_out_sub, "field 'ivFadeOutSub' and method 'onClick'");
    target.ivFadeOutSub = Utils.castView(view, R.id.iv_fade_out_sub, "field 'ivFadeOutSub'", ImageView.class);
    ivFadeOutSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fade_out_add, "field 'tvFadeOutAdd' and method 'onClick'");
    // Like tvFadeInAdd, this add control is cast to ImageView and must be one in the layout.
    target.tvFadeOutAdd = Utils.castView(view, R.id.tv_fade_out_add, "field 'tvFadeOutAdd'", ImageView.class);
    tvFadeOutAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a RangeSeekBar with no listener, the same as sbSingleFadeIn.
    target.sbSingleFadeOut = Utils.findRequiredViewAsType(source, R.id.sb_single_fade_out, "field 'sbSingleFadeOut'", RangeSeekBar.class);
    target.tvArranFadeOut = Utils.findRequiredViewAsType(source, R.id.tv_arran_fade_out, "field 'tvArranFadeOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fade_out_ps, "field 'ivFadeOutPs' and method 'onClick'");
    target.ivFadeOutPs = Utils.castView(view, R.id.iv_fade_out_ps, "field 'ivFadeOutPs'", ImageView.class);
    ivFadeOutPsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_out_ro, "field 'ivFadeOutRo' and method 'onClick'");
    target.ivFadeOutRo = Utils.castView(view, R.id.iv_fade_out_ro, "field 'ivFadeOutRo'", ImageView.class);
    ivFadeOutRoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_out_cc, "field 'ivFadeOutCc' and method 'onClick'");
    target.ivFadeOutCc = Utils.castView(view, R.id.iv_fade_out_cc, "field 'ivFadeOutCc'", ImageView.class);
    ivFadeOutCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_out_rd, "field 'ivFadeOutRd' and method 'onClick'");
    target.ivFadeOutRd = Utils.castView(view, R.id.iv_fade_out_rd, "field 'ivFadeOutRd'", ImageView.class);
    ivFadeOutRdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCurveFadeOut = Utils.findRequiredViewAsType(source, R.id.tv_curve_fade_out, "field 'tvCurveFadeOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fade_out_curve_ps, "field 'ivFadeOutCurvePs' and method 'onClick'");
    target.ivFadeOutCurvePs = Utils.castView(view, R.id.iv_fade_out_curve_ps, "field 'ivFadeOutCurvePs'", ImageView.class);
    ivFadeOutCurvePsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_out_curve_ro, "field 'ivFadeOutCurveRo' and method 'onClick'");
    target.ivFadeOutCurveRo = Utils.castView(view, R.id.iv_fade_out_curve_ro, "field 'ivFadeOutCurveRo'", ImageView.class);
    ivFadeOutCurveRoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_out_curve_cc, "field 'ivFadeOutCurveCc' and method 'onClick'");
    target.ivFadeOutCurveCc = Utils.castView(view, R.id.iv_fade_out_curve_cc, "field 'ivFadeOutCurveCc'", ImageView.class);
    ivFadeOutCurveCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_out_curve_rd, "field 'ivFadeOutCurveRd' and method 'onClick'");
    target.ivFadeOutCurveRd = Utils.castView(view, R.id.iv_fade_out_curve_rd, "field 'ivFadeOutCurveRd'", ImageView.class);
    ivFadeOutCurveRdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The Cycle group binds a title, two pro texts, sub and add buttons, a seek bar, an arran text
    // and four ps, ro, cc and rd buttons, with no curve row.
    target.tvTitleCycle = Utils.findRequiredViewAsType(source, R.id.tv_title_cycle, "field 'tvTitleCycle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pro_point_cycle, "field 'tvProPointCycle' and method 'onClick'");
    target.tvProPointCycle = Utils.castView(view, R.id.tv_pro_point_cycle, "field 'tvProPointCycle'", TextView.class);
    tvProPointCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_interval_cycle, "field 'tvProIntervalCycle' and method 'onClick'");
    target.tvProIntervalCycle = Utils.castView(view, R.id.tv_pro_interval_cycle, "field 'tvProIntervalCycle'", TextView.class);
    tvProIntervalCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cycle_sub, "field 'ivCycleSub' and method 'onClick'");
    target.ivCycleSub = Utils.castView(view, R.id.iv_cycle_sub, "field 'ivCycleSub'", ImageView.class);
    ivCycleSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cycle_add, "field 'tvCycleAdd' and method 'onClick'");
    // Cast to ImageView, like the add controls of the fade groups.
    target.tvCycleAdd = Utils.castView(view, R.id.tv_cycle_add, "field 'tvCycleAdd'", ImageView.class);
    tvCycleAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.sbSingleCycle = Utils.findRequiredViewAsType(source, R.id.sb_single_cycle, "field 'sbSingleCycle'", RangeSeekBar.class);
    target.tvArranCycle = Utils.findRequiredViewAsType(source, R.id.tv_arran_cycle, "field 'tvArranCycle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cycle_ps, "field 'ivCyclePs' and method 'onClick'");
    target.ivCyclePs = Utils.castView(view, R.id.iv_cycle_ps, "field 'ivCyclePs'", ImageView.class);
    ivCyclePsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cycle_ro, "field 'ivCycleRo' and method 'onClick'");
    target.ivCycleRo = Utils.castView(view, R.id.iv_cycle_ro, "field 'ivCycleRo'", ImageView.class);
    ivCycleRoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cycle_cc, "field 'ivCycleCc' and method 'onClick'");
    target.ivCycleCc = Utils.castView(view, R.id.iv_cycle_cc, "field 'ivCycleCc'", ImageView.class);
    ivCycleCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cycle_rd, "field 'ivCycleRd' and method 'onClick'");
    target.ivCycleRd = Utils.castView(view, R.id.iv_cycle_rd, "field 'ivCycleRd'", ImageView.class);
    ivCycleRdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The Hz group has the same shape as Cycle, with _hz ids.
    target.tvTitleHz = Utils.findRequiredViewAsType(source, R.id.tv_title_hz, "field 'tvTitleHz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pro_point_hz, "field 'tvProPointHz' and method 'onClick'");
    target.tvProPointHz = Utils.castView(view, R.id.tv_pro_point_hz, "field 'tvProPointHz'", TextView.class);
    tvProPointHzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_interval_hz, "field 'tvProIntervalHz' and method 'onClick'");
    target.tvProIntervalHz = Utils.castView(view, R.id.tv_pro_interval_hz, "field 'tvProIntervalHz'", TextView.class);
    tvProIntervalHzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hz_sub, "field 'ivHzSub' and method 'onClick'");
    target.ivHzSub = Utils.castView(view, R.id.iv_hz_sub, "field 'ivHzSub'", ImageView.class);
    ivHzSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hz_add, "field 'tvHzAdd' and method 'onClick'");
    // Cast to ImageView, so tv_hz_add must be an ImageView in the layout.
    target.tvHzAdd = Utils.castView(view, R.id.tv_hz_add, "field 'tvHzAdd'", ImageView.class);
    tvHzAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.sbSingleHz = Utils.findRequiredViewAsType(source, R.id.sb_single_hz, "field 'sbSingleHz'", RangeSeekBar.class);
    target.tvArranHz = Utils.findRequiredViewAsType(source, R.id.tv_arran_hz, "field 'tvArranHz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hz_ps, "field 'ivHzPs' and method 'onClick'");
    target.ivHzPs = Utils.castView(view, R.id.iv_hz_ps, "field 'ivHzPs'", ImageView.class);
    ivHzPsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hz_ro, "field 'ivHzRo' and method 'onClick'");
    target.ivHzRo = Utils.castView(view, R.id.iv_hz_ro, "field 'ivHzRo'", ImageView.class);
    ivHzRoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hz_cc, "field 'ivHzCc' and method 'onClick'");
    target.ivHzCc = Utils.castView(view, R.id.iv_hz_cc, "field 'ivHzCc'", ImageView.class);
    ivHzCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hz_rd, "field 'ivHzRd' and method 'onClick'");
    target.ivHzRd = Utils.castView(view, R.id.iv_hz_rd, "field 'ivHzRd'", ImageView.class);
    ivHzRdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The Count group ends with its seek bar: it binds no arran text and no ps, ro, cc or rd
    // buttons.
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pro_point_count, "field 'tvProPointCount' and method 'onClick'");
    target.tvProPointCount = Utils.castView(view, R.id.tv_pro_point_count, "field 'tvProPointCount'", TextView.class);
    tvProPointCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_interval_count, "field 'tvProIntervalCount' and method 'onClick'");
    target.tvProIntervalCount = Utils.castView(view, R.id.tv_pro_interval_count, "field 'tvProIntervalCount'", TextView.class);
    tvProIntervalCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_count_sub, "field 'ivCountSub' and method 'onClick'");
    target.ivCountSub = Utils.castView(view, R.id.iv_count_sub, "field 'ivCountSub'", ImageView.class);
    ivCountSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_add, "field 'tvCountAdd' and method 'onClick'");
    // Cast to ImageView, like every other add control bound here.
    target.tvCountAdd = Utils.castView(view, R.id.tv_count_add, "field 'tvCountAdd'", ImageView.class);
    tvCountAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.sbSingleCount = Utils.findRequiredViewAsType(source, R.id.sb_single_count, "field 'sbSingleCount'", RangeSeekBar.class);
    // The line and block containers are bound last and only as LinearLayouts with no listeners.
    // FadeIn and FadeOut each have a model pair and a curve pair, Cycle and Hz have only a model
    // pair, and Count has none.
    target.linearModelLineFadeIn = Utils.findRequiredViewAsType(source, R.id.linear_model_line_fade_in, "field 'linearModelLineFadeIn'", LinearLayout.class);
    target.linearModelBlockFadeIn = Utils.findRequiredViewAsType(source, R.id.linear_model_block_fade_in, "field 'linearModelBlockFadeIn'", LinearLayout.class);
    target.linearCurveLineFadeIn = Utils.findRequiredViewAsType(source, R.id.linear_curve_line_fade_in, "field 'linearCurveLineFadeIn'", LinearLayout.class);
    target.linearCurveBlockFadeIn = Utils.findRequiredViewAsType(source, R.id.linear_curve_block_fade_in, "field 'linearCurveBlockFadeIn'", LinearLayout.class);
    target.linearModelLineFadeOut = Utils.findRequiredViewAsType(source, R.id.linear_model_line_fade_out, "field 'linearModelLineFadeOut'", LinearLayout.class);
    target.linearModelBlockFadeOut = Utils.findRequiredViewAsType(source, R.id.linear_model_block_fade_out, "field 'linearModelBlockFadeOut'", LinearLayout.class);
    target.linearCurveLineFadeOut = Utils.findRequiredViewAsType(source, R.id.linear_curve_line_fade_out, "field 'linearCurveLineFadeOut'", LinearLayout.class);
    target.linearCurveBlockFadeOut = Utils.findRequiredViewAsType(source, R.id.linear_curve_block_fade_out, "field 'linearCurveBlockFadeOut'", LinearLayout.class);
    target.linearModelLineCycle = Utils.findRequiredViewAsType(source, R.id.linear_model_line_cycle, "field 'linearModelLineCycle'", LinearLayout.class);
    target.linearModelBlockCycle = Utils.findRequiredViewAsType(source, R.id.linear_model_block_cycle, "field 'linearModelBlockCycle'", LinearLayout.class);
    target.linearModelLineHz = Utils.findRequiredViewAsType(source, R.id.linear_model_line_hz, "field 'linearModelLineHz'", LinearLayout.class);
    target.linearModelBlockHz = Utils.findRequiredViewAsType(source, R.id.linear_model_block_hz, "field 'linearModelBlockHz'", LinearLayout.class);
  }

  /**
   * Clears the fragment's bound fields and detaches every listener the constructor set. The
   * anonymous listeners hold the constructor's target parameter, not this.target, so removing them
   * here is what stops the views from keeping the fragment reachable.
   */
  @Override
  public void unbind() {
    // Copied into a local first so the fragment's fields can still be cleared after this.target is
    // set to null.
    ColorContinFragment target = this.target;
    // A second call finds null here and throws; without this check the stored view fields, already
    // nulled by the first call, would fail with NullPointerException at the first
    // setOnClickListener(null) below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the remaining steps, so this object drops its own reference to the fragment
    // even if a later line throws.
    this.target = null;

    // Every field the constructor set on the fragment is nulled, including titles, seek bars and
    // layouts that carry no listener, so the fragment stops holding the view tree; fragment code
    // that reads these fields after unbind() gets null.
    target.tvTitleFadeIn = null;
    target.tvProPointFadeIn = null;
    target.tvProIntervalFadeIn = null;
    target.ivFadeInSub = null;
    target.tvFadeInAdd = null;
    target.sbSingleFadeIn = null;
    target.tvArranFadeIn = null;
    target.ivFadeInPs = null;
    target.ivFadeInRo = null;
    target.ivFadeInCc = null;
    target.ivFadeInRd = null;
    target.tvCurveFadeIn = null;
    target.ivFadeInCurvePs = null;
    target.ivFadeInCurveRo = null;
    target.ivFadeInCurveCc = null;
    target.ivFadeInCurveRd = null;
    target.tvTitleFadeOut = null;
    target.tvProPointFadeOut = null;
    target.tvProIntervalFadeOut = null;
    target.ivFadeOutSub = null;
    target.tvFadeOutAdd = null;
    target.sbSingleFadeOut = null;
    target.tvArranFadeOut = null;
    target.ivFadeOutPs = null;
    target.ivFadeOutRo = null;
    target.ivFadeOutCc = null;
    target.ivFadeOutRd = null;
    target.tvCurveFadeOut = null;
    target.ivFadeOutCurvePs = null;
    target.ivFadeOutCurveRo = null;
    target.ivFadeOutCurveCc = null;
    target.ivFadeOutCurveRd = null;
    // Cycle, Hz and Count fields are cleared in the same order they were bound.
    target.tvTitleCycle = null;
    target.tvProPointCycle = null;
    target.tvProIntervalCycle = null;
    target.ivCycleSub = null;
    target.tvCycleAdd = null;
    target.sbSingleCycle = null;
    target.tvArranCycle = null;
    target.ivCyclePs = null;
    target.ivCycleRo = null;
    target.ivCycleCc = null;
    target.ivCycleRd = null;
    target.tvTitleHz = null;
    target.tvProPointHz = null;
    target.tvProIntervalHz = null;
    target.ivHzSub = null;
    target.tvHzAdd = null;
    target.sbSingleHz = null;
    target.tvArranHz = null;
    target.ivHzPs = null;
    target.ivHzRo = null;
    target.ivHzCc = null;
    target.ivHzRd = null;
    target.tvTitleCount = null;
    target.tvProPointCount = null;
    target.tvProIntervalCount = null;
    target.ivCountSub = null;
    target.tvCountAdd = null;
    target.sbSingleCount = null;
    // The layout containers are nulled as well, even though this class never tracked them in its
    // own fields.
    target.linearModelLineFadeIn = null;
    target.linearModelBlockFadeIn = null;
    target.linearCurveLineFadeIn = null;
    target.linearCurveBlockFadeIn = null;
    target.linearModelLineFadeOut = null;
    target.linearModelBlockFadeOut = null;
    target.linearCurveLineFadeOut = null;
    target.linearCurveBlockFadeOut = null;
    target.linearModelLineCycle = null;
    target.linearModelBlockCycle = null;
    target.linearModelLineHz = null;
    target.linearModelBlockHz = null;

    // setOnClickListener(null) removes the debouncing listener along with its captured reference
    // to the fragment, then nulling the field drops this object's reference to the view. These
    // pairs must match the stored fields one to one: a field left out keeps its listener attached,
    // and a field declared but never assigned in the constructor would throw NullPointerException
    // here.
    tvProPointFadeInView.setOnClickListener(null);
    tvProPointFadeInView = null;
    tvProIntervalFadeInView.setOnClickListener(null);
    tvProIntervalFadeInView = null;
    ivFadeInSubView.setOnClickListener(null);
    ivFadeInSubView = null;
    tvFadeInAddView.setOnClickListener(null);
    tvFadeInAddView = null;
    ivFadeInPsView.setOnClickListener(null);
    ivFadeInPsView = null;
    ivFadeInRoView.setOnClickListener(null);
    ivFadeInRoView = null;
    ivFadeInCcView.setOnClickListener(null);
    ivFadeInCcView = null;
    ivFadeInRdView.setOnClickListener(null);
    ivFadeInRdView = null;
    ivFadeInCurvePsView.setOnClickListener(null);
    ivFadeInCurvePsView = null;
    ivFadeInCurveRoView.setOnClickListener(null);
    ivFadeInCurveRoView = null;
    ivFadeInCurveCcView.setOnClickListener(null);
    ivFadeInCurveCcView = null;
    ivFadeInCurveRdView.setOnClickListener(null);
    ivFadeInCurveRdView = null;
    // FadeOut views are released in the same order they were bound.
    tvProPointFadeOutView.setOnClickListener(null);
    tvProPointFadeOutView = null;
    tvProIntervalFadeOutView.setOnClickListener(null);
    tvProIntervalFadeOutView = null;
    ivFadeOutSubView.setOnClickListener(null);
    ivFadeOutSubView = null;
    tvFadeOutAddView.setOnClickListener(null);
    tvFadeOutAddView = null;
    ivFadeOutPsView.setOnClickListener(null);
    ivFadeOutPsView = null;
    ivFadeOutRoView.setOnClickListener(null);
    ivFadeOutRoView = null;
    ivFadeOutCcView.setOnClickListener(null);
    ivFadeOutCcView = null;
    ivFadeOutRdView.setOnClickListener(null);
    ivFadeOutRdView = null;
    ivFadeOutCurvePsView.setOnClickListener(null);
    ivFadeOutCurvePsView = null;
    ivFadeOutCurveRoView.setOnClickListener(null);
    ivFadeOutCurveRoView = null;
    ivFadeOutCurveCcView.setOnClickListener(null);
    ivFadeOutCurveCcView = null;
    ivFadeOutCurveRdView.setOnClickListener(null);
    ivFadeOutCurveRdView = null;
    // Cycle releases its eight stored views, with no curve row to detach.
    tvProPointCycleView.setOnClickListener(null);
    tvProPointCycleView = null;
    tvProIntervalCycleView.setOnClickListener(null);
    tvProIntervalCycleView = null;
    ivCycleSubView.setOnClickListener(null);
    ivCycleSubView = null;
    tvCycleAddView.setOnClickListener(null);
    tvCycleAddView = null;
    ivCyclePsView.setOnClickListener(null);
    ivCyclePsView = null;
    ivCycleRoView.setOnClickListener(null);
    ivCycleRoView = null;
    ivCycleCcView.setOnClickListener(null);
    ivCycleCcView = null;
    ivCycleRdView.setOnClickListener(null);
    ivCycleRdView = null;
    // Hz releases the same eight kinds of views as Cycle.
    tvProPointHzView.setOnClickListener(null);
    tvProPointHzView = null;
    tvProIntervalHzView.setOnClickListener(null);
    tvProIntervalHzView = null;
    ivHzSubView.setOnClickListener(null);
    ivHzSubView = null;
    tvHzAddView.setOnClickListener(null);
    tvHzAddView = null;
    ivHzPsView.setOnClickListener(null);
    ivHzPsView = null;
    ivHzRoView.setOnClickListener(null);
    ivHzRoView = null;
    ivHzCcView.setOnClickListener(null);
    ivHzCcView = null;
    ivHzRdView.setOnClickListener(null);
    ivHzRdView = null;
    // The last four stored views belong to Count; once these are detached, no listener set by the
    // constructor remains on any view.
    tvProPointCountView.setOnClickListener(null);
    tvProPointCountView = null;
    tvProIntervalCountView.setOnClickListener(null);
    tvProIntervalCountView = null;
    ivCountSubView.setOnClickListener(null);
    ivCountSubView = null;
    tvCountAddView.setOnClickListener(null);
    tvCountAddView = null;
  }
}
