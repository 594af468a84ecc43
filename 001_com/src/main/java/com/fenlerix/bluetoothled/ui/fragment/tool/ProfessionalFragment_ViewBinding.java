/*
 * Binds ProfessionalFragment's two MagicIndicator and NoTouchViewPager pairs, its start and end
 * image views and its state text, and routes clicks on the start and end views to the fragment's
 * onClick. The binder keeps its own references to those two clickable views so unbind can remove
 * their listeners after the fragment's fields are nulled.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.view.NoTouchViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProfessionalFragment_ViewBinding implements Unbinder {
  private ProfessionalFragment target;

  private View ivProStartView;

  private View ivProEndView;

  public ProfessionalFragment_ViewBinding(final ProfessionalFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", NoTouchViewPager.class);
    target.magicIndicatorT = Utils.findRequiredViewAsType(source, R.id.magic_indicator_t, "field 'magicIndicatorT'", MagicIndicator.class);
    target.viewPageT = Utils.findRequiredViewAsType(source, R.id.view_page_t, "field 'viewPageT'", NoTouchViewPager.class);
    View view;
    // The description string names both the field and the method, so a missing view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.iv_pro_start, "field 'ivProStart' and method 'onClick'");
    target.ivProStart = Utils.castView(view, R.id.iv_pro_start, "field 'ivProStart'", ImageView.class);
    ivProStartView = view;
    // DebouncingOnClickListener filters clicks that arrive before a previous click has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pro_end, "field 'ivProEnd' and method 'onClick'");
    target.ivProEnd = Utils.castView(view, R.id.iv_pro_end, "field 'ivProEnd'", ImageView.class);
    ivProEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProState = Utils.findRequiredViewAsType(source, R.id.tv_pro_state, "field 'tvProState'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfessionalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPage = null;
    target.magicIndicatorT = null;
    target.viewPageT = null;
    target.ivProStart = null;
    target.ivProEnd = null;
    target.tvProState = null;

    // Listeners are detached after the fields are nulled; the saved view references are used
    // because target's fields are already null at this point.
    ivProStartView.setOnClickListener(null);
    ivProStartView = null;
    ivProEndView.setOnClickListener(null);
    ivProEndView = null;
  }
}
