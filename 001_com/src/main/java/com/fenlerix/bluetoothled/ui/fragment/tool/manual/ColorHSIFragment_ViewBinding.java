/*
 * Connects a ColorHSIFragment to the views of its inflated layout and sends clicks on twenty-four
 * of them to the fragment's single onClick method. The constructor looks up every view under the
 * given root in one pass. It stores each view in the matching fragment field, and for clickable
 * views it attaches a debouncing listener and also keeps that view in a field of this class. The
 * views fall into three groups of equal shape, whose names suggest temperature, saturation and
 * brightness, plus six LinearLayouts. unbind undoes all of this in reverse. It must run at most
 * once after the constructor; a second call throws.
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
 * Holds the bound fragment and one View per clickable control. unbind clears the fragment's own
 * fields first, so these separate references are what still let it detach each listener
 * afterwards.
 */
public class ColorHSIFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. It is set to null there and doubles as the
   * already-unbound flag that unbind checks.
   */
  private ColorHSIFragment target;

  /**
   * Declared as plain View, not the cast type, because the only later use is calling
   * setOnClickListener(null) on it in unbind.
   */
  private View tvProPointTemClickView
  ;

  private View tvProIntervalTemClickView
  ;

  private View ivTemSubClickView
  ;

  private View tvTemAddClickView
  ;

  private View ivTemPsClickView
  ;

  private View ivTemRoClickView
  ;

  private View ivTemCcClickView
  ;

  private View ivTemRdClickView
  ;

  private View tvProPointSatuClickView
  ;

  private View tvProIntervalSatuClickView
  ;

  private View ivSatuSubClickView
  ;

  private View tvSatuAddClickView
  ;

  private View ivSatuPsClickView
  ;

  private View ivSatuRoClickView
  ;

  private View ivSatuCcClickView
  ;

  private View ivSatuRdClickView
  ;

  private View tvProPointBriClickView
  ;

  private View tvProIntervalBriClickView
  ;

  private View ivBriSubClickView
  ;

  private View tvBriAddClickView
  ;

  private View ivBriPsClickView
  ;

  private View ivBriRoClickView
  ;

  private View ivBriCcClickView
  ;

  private View ivBriRdClickView
  ;

  /**
   * source is the root of the fragment's layout and is searched by id. Each findRequiredView call
   * throws if the id is absent, so a layout without any one of these thirty-nine ids fails here
   * rather than later with a null field.
   */
  public ColorHSIFragment_ViewBinding(final ColorHSIFragment target, View source) {
    this.target = target;

    // Plain lookup and cast with no listener; the quoted text only appears in the exception
    // message if the view is missing or has the wrong type.
    target.tvTitleTmp = Utils.findRequiredViewAsType(source, R.id.tv_title_tmp, "field 'tvTitleTmp'", TextView.class);
    // Reused for every clickable view: it is assigned, cast into the fragment field, remembered
    // here and given a listener before the next lookup overwrites it.
    View view;
    // The description names both the field and the method so that a lookup failure reports both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.tv_pro_point_tem, "field 'tvProPointTem' and method 'onClick'");
    // castView throws if the view with this id is not a TextView.
    target.tvProPointTem = Utils.castView(view, R.id.tv_pro_point_tem, "field 'tvProPointTem'", TextView.class);
    // Must be stored before unbind can run, since unbind calls setOnClickListener(null) on it
    // without a null check.
    tvProPointTemClickView = view;
    // DebouncingOnClickListener ignores a click that arrives while clicks are still disabled after
    // a previous one, so a quick double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same target.onClick, so the fragment has to tell them
        // apart by v's id. target is the captured constructor parameter, not this.target, so the
        // call does not depend on the field that unbind clears.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_interval_tem, "field 'tvProIntervalTem' and method 'onClick'");
    target.tvProIntervalTem = Utils.castView(view, R.id.tv_pro_interval_tem, "field 'tvProIntervalTem'", TextView.class);
    tvProIntervalTemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tem_sub, "field 'ivTemSub' and method 'onClick'");
    target.ivTemSub = Utils.castView(view, R.id.iv_tem_sub, "field 'ivTemSub'", ImageView.class);
    ivTemSubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tem_add, "field 'tvTemAdd' and method 'onClick'");
    // Despite the tv prefix, the view with id tv_tem_add is cast to ImageView; changing its type
    // in the layout to anything that is not an ImageView makes this line throw.
    target.tvTemAdd = Utils.castView(view, R.id.tv_tem_add, "field 'tvTemAdd'", ImageView.class);
    tvTemAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The RangeSeekBar is bound as a field only; no listener is attached to it in this class.
    target.sbSingleTem = Utils.findRequiredViewAsType(source, R.id.sb_single_tem, "field 'sbSingleTem'", RangeSeekBar.class);
    // Bound without a click listener, unlike the icons around it.
    target.tvArranTem = Utils.findRequiredViewAsType(source, R.id.tv_arran_tem, "field 'tvArranTem'", TextView.class);
    // The four icon bindings that follow repeat the pattern of the first four: lookup, cast to
    // ImageView, remember, attach a listener.
    view = Utils.findRequiredView(source, R.id.iv_tem_ps, "field 'ivTemPs' and method 'onClick'");
    target.ivTemPs = Utils.castView(view, R.id.iv_tem_ps, "field 'ivTemPs'", ImageView.class);
    ivTemPsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tem_ro, "field 'ivTemRo' and method 'onClick'");
    target.ivTemRo = Utils.castView(view, R.id.iv_tem_ro, "field 'ivTemRo'", ImageView.class);
    ivTemRoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tem_cc, "field 'ivTemCc' and method 'onClick'");
    target.ivTemCc = Utils.castView(view, R.id.iv_tem_cc, "field 'ivTemCc'", ImageView.class);
    ivTemCcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tem_rd, "field 'ivTemRd' and method 'onClick'");
    target.ivTemRd = Utils.castView(view, R.id.iv_tem_rd, "field 'ivTemRd'", ImageView.class);
    ivTemRdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second group starts here with the same layout of title, two text toggles, minus and plus
    // icons, seek bar, label and four icons.
    target.tvTitleSatu = Utils.findRequiredViewAsType(source, R.id.tv_title_satu, "field 'tvTitleSatu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pro_point_satu, "field 'tvProPointSatu' and method 'onClick'");
    target.tvProPointSatu = Utils.castView(view, R.id.tv_pro_point_satu, "field 'tvProPointSatu'", TextView.class);
    tvProPointSatuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_interval_satu, "field 'tvProIntervalSatu' and method 'onClick'");
    target.tvProIntervalSatu = Utils.castView(view, R.id.tv_pro_interval_satu, "field 'tvProIntervalSatu'", TextView.class);
    tvProIntervalSatuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_satu_sub, "field 'ivSatuSub' and method 'onClick'");
    target.ivSatuSub = Utils.castView(view, R.id.iv_satu_sub, "field 'ivSatuSub'", ImageView.class);
    ivSatuSubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_satu_add, "field 'tvSatuAdd' and method 'onClick'");
    // As with tvTemAdd, the id tv_satu_add must name an ImageView in the layout.
    target.tvSatuAdd = Utils.castView(view, R.id.tv_satu_add, "field 'tvSatuAdd'", ImageView.class);
    tvSatuAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only, with no listener, like sbSingleTem.
    target.sbSingleSatu = Utils.findRequiredViewAsType(source, R.id.sb_single_satu, "field 'sbSingleSatu'", RangeSeekBar.class);
    target.tvArranSatu = Utils.findRequiredViewAsType(source, R.id.tv_arran_satu, "field 'tvArranSatu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_satu_ps, "field 'ivSatuPs' and method 'onClick'");
    target.ivSatuPs = Utils.castView(view, R.id.iv_satu_ps, "field 'ivSatuPs'", ImageView.class);
    ivSatuPsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_satu_ro, "field 'ivSatuRo' and method 'onClick'");
    target.ivSatuRo = Utils.castView(view, R.id.iv_satu_ro, "field 'ivSatuRo'", ImageView.class);
    ivSatuRoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_satu_cc, "field 'ivSatuCc' and method 'onClick'");
    target.ivSatuCc = Utils.castView(view, R.id.iv_satu_cc, "field 'ivSatuCc'", ImageView.class);
    ivSatuCcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_satu_rd, "field 'ivSatuRd' and method 'onClick'");
    target.ivSatuRd = Utils.castView(view, R.id.iv_satu_rd, "field 'ivSatuRd'", ImageView.class);
    ivSatuRdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The third group follows the same shape as the first two, with ids ending in bri.
    target.tvTitleBri = Utils.findRequiredViewAsType(source, R.id.tv_title_bri, "field 'tvTitleBri'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pro_point_bri, "field 'tvProPointBri' and method 'onClick'");
    target.tvProPointBri = Utils.castView(view, R.id.tv_pro_point_bri, "field 'tvProPointBri'", TextView.class);
    tvProPointBriClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_interval_bri, "field 'tvProIntervalBri' and method 'onClick'");
    target.tvProIntervalBri = Utils.castView(view, R.id.tv_pro_interval_bri, "field 'tvProIntervalBri'", TextView.class);
    tvProIntervalBriClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bri_sub, "field 'ivBriSub' and method 'onClick'");
    target.ivBriSub = Utils.castView(view, R.id.iv_bri_sub, "field 'ivBriSub'", ImageView.class);
    ivBriSubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bri_add, "field 'tvBriAdd' and method 'onClick'");
    // The id tv_bri_add must also be an ImageView in the layout for this cast to succeed.
    target.tvBriAdd = Utils.castView(view, R.id.tv_bri_add, "field 'tvBriAdd'", ImageView.class);
    tvBriAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the other two seek bars, bound without any listener here.
    target.sbSingleBri = Utils.findRequiredViewAsType(source, R.id.sb_single_bri, "field 'sbSingleBri'", RangeSeekBar.class);
    target.tvArranBri = Utils.findRequiredViewAsType(source, R.id.tv_arran_bri, "field 'tvArranBri'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bri_ps, "field 'ivBriPs' and method 'onClick'");
    target.ivBriPs = Utils.castView(view, R.id.iv_bri_ps, "field 'ivBriPs'", ImageView.class);
    ivBriPsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bri_ro, "field 'ivBriRo' and method 'onClick'");
    target.ivBriRo = Utils.castView(view, R.id.iv_bri_ro, "field 'ivBriRo'", ImageView.class);
    ivBriRoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bri_cc, "field 'ivBriCc' and method 'onClick'");
    target.ivBriCc = Utils.castView(view, R.id.iv_bri_cc, "field 'ivBriCc'", ImageView.class);
    ivBriCcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bri_rd, "field 'ivBriRd' and method 'onClick'");
    target.ivBriRd = Utils.castView(view, R.id.iv_bri_rd, "field 'ivBriRd'", ImageView.class);
    ivBriRdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The six LinearLayouts are only stored in fields; there are two per group, with hue, sa and
    // bri suffixes, and none of them gets a listener.
    target.linearModelLineHue = Utils.findRequiredViewAsType(source, R.id.linear_model_line_hue, "field 'linearModelLineHue'", LinearLayout.class);
    target.linearModelBlockHue = Utils.findRequiredViewAsType(source, R.id.linear_model_block_hue, "field 'linearModelBlockHue'", LinearLayout.class);
    target.linearModelLineSa = Utils.findRequiredViewAsType(source, R.id.linear_model_line_sa, "field 'linearModelLineSa'", LinearLayout.class);
    target.linearModelBlockSa = Utils.findRequiredViewAsType(source, R.id.linear_model_block_sa, "field 'linearModelBlockSa'", LinearLayout.class);
    target.linearModelLineBri = Utils.findRequiredViewAsType(source, R.id.linear_model_line_bri, "field 'linearModelLineBri'", LinearLayout.class);
    target.linearModelBlockBri = Utils.findRequiredViewAsType(source, R.id.linear_model_block_bri, "field 'linearModelBlockBri'", LinearLayout.class);
  }

  /**
   * Reverses the constructor: first the fragment's view fields, then the listeners on the
   * remembered clickable views.
   */
  @Override
  public void unbind() {
    // Reading into a local keeps the fragment reachable for the clearing below after this.target
    // has been set to null.
    ColorHSIFragment target = this.target;
    // A second unbind, or one after a failed unbind, lands here because this.target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later line throws, a repeat call is still
    // refused.
    this.target = null;

    // After this block every view field of the fragment is null, so fragment code that runs after
    // unbind and touches a view field gets a NullPointerException.
    target.tvTitleTmp = null;
    target.tvProPointTem = null;
    target.tvProIntervalTem = null;
    target.ivTemSub = null;
    target.tvTemAdd = null;
    target.sbSingleTem = null;
    target.tvArranTem = null;
    target.ivTemPs = null;
    target.ivTemRo = null;
    target.ivTemCc = null;
    target.ivTemRd = null;
    target.tvTitleSatu = null;
    target.tvProPointSatu = null;
    target.tvProIntervalSatu = null;
    target.ivSatuSub = null;
    target.tvSatuAdd = null;
    target.sbSingleSatu = null;
    target.tvArranSatu = null;
    target.ivSatuPs = null;
    target.ivSatuRo = null;
    target.ivSatuCc = null;
    target.ivSatuRd = null;
    target.tvTitleBri = null;
    target.tvProPointBri = null;
    target.tvProIntervalBri = null;
    target.ivBriSub = null;
    target.tvBriAdd = null;
    target.sbSingleBri = null;
    target.tvArranBri = null;
    target.ivBriPs = null;
    target.ivBriRo = null;
    target.ivBriCc = null;
    target.ivBriRd = null;
    // The LinearLayouts are cleared last among the fields, mirroring the order in which the
    // constructor bound them.
    target.linearModelLineHue = null;
    target.linearModelBlockHue = null;
    target.linearModelLineSa = null;
    target.linearModelBlockSa = null;
    target.linearModelLineBri = null;
    target.linearModelBlockBri = null;

    // Removing the listener drops the anonymous DebouncingOnClickListener, which captures the
    // fragment; otherwise the view would keep the fragment reachable after unbind.
    tvProPointTemClickView.setOnClickListener(null);
    // Nulling the stored view right after detaching releases this binding's hold on it; each of
    // the twenty-four views gets the same two steps.
    tvProPointTemClickView = null;
    tvProIntervalTemClickView.setOnClickListener(null);
    tvProIntervalTemClickView = null;
    ivTemSubClickView.setOnClickListener(null);
    ivTemSubClickView = null;
    tvTemAddClickView.setOnClickListener(null);
    tvTemAddClickView = null;
    ivTemPsClickView.setOnClickListener(null);
    ivTemPsClickView = null;
    ivTemRoClickView.setOnClickListener(null);
    ivTemRoClickView = null;
    ivTemCcClickView.setOnClickListener(null);
    ivTemCcClickView = null;
    ivTemRdClickView.setOnClickListener(null);
    ivTemRdClickView = null;
    // Saturation group: same detach-then-null pair for each of its eight clickable views.
    tvProPointSatuClickView.setOnClickListener(null);
    tvProPointSatuClickView = null;
    tvProIntervalSatuClickView.setOnClickListener(null);
    tvProIntervalSatuClickView = null;
    ivSatuSubClickView.setOnClickListener(null);
    ivSatuSubClickView = null;
    tvSatuAddClickView.setOnClickListener(null);
    tvSatuAddClickView = null;
    ivSatuPsClickView.setOnClickListener(null);
    ivSatuPsClickView = null;
    ivSatuRoClickView.setOnClickListener(null);
    ivSatuRoClickView = null;
    ivSatuCcClickView.setOnClickListener(null);
    ivSatuCcClickView = null;
    ivSatuRdClickView.setOnClickListener(null);
    ivSatuRdClickView = null;
    // Brightness group: same detach-then-null pair for each of its eight clickable views.
    tvProPointBriClickView.setOnClickListener(null);
    tvProPointBriClickView = null;
    tvProIntervalBriClickView.setOnClickListener(null);
    tvProIntervalBriClickView = null;
    ivBriSubClickView.setOnClickListener(null);
    ivBriSubClickView = null;
    tvBriAddClickView.setOnClickListener(null);
    tvBriAddClickView = null;
    ivBriPsClickView.setOnClickListener(null);
    ivBriPsClickView = null;
    ivBriRoClickView.setOnClickListener(null);
    ivBriRoClickView = null;
    ivBriCcClickView.setOnClickListener(null);
    ivBriCcClickView = null;
    // This is the last of the twenty-four; once it runs, neither this object nor any listener
    // holds a view or the fragment.
    ivBriRdClickView.setOnClickListener(null);
    ivBriRdClickView = null;
  }
}
