/*
 * Connects DevicesToolActivity's view fields to the views of a layout and sends clicks on
 * relative_sw to the activity's onClick. The constructors look up each required id, cast the view
 * and assign it to the activity's field; unbind reverses this by nulling the fields and removing
 * the click listener.
 */
package com.fenlerix.bluetoothled.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView;
import com.fenlerix.bluetoothled.view.NoTouchViewPager;

public class DevicesToolActivity_ViewBinding implements Unbinder {
  private DevicesToolActivity target;

  private View relativeSwView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public DevicesToolActivity_ViewBinding(DevicesToolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevicesToolActivity_ViewBinding(final DevicesToolActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_title, "field 'tvToolTitle'", TextView.class);
    target.ivSetSw = Utils.findRequiredViewAsType(source, R.id.iv_set_sw, "field 'ivSetSw'", ImageView.class);
    target.indicatorTool = Utils.findRequiredViewAsType(source, R.id.indicator_tool, "field 'indicatorTool'", ScrollIndicatorView.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", NoTouchViewPager.class);
    target.relativeTool = Utils.findRequiredViewAsType(source, R.id.relative_tool, "field 'relativeTool'", RelativeLayout.class);
    View view;
    // The view is kept in relativeSwView so that unbind can remove the listener;
    // DebouncingOnClickListener drops clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.relative_sw, "field 'relativeSw' and method 'onClick'");
    target.relativeSw = Utils.castView(view, R.id.relative_sw, "field 'relativeSw'", RelativeLayout.class);
    relativeSwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DevicesToolActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvToolTitle = null;
    target.ivSetSw = null;
    target.indicatorTool = null;
    target.viewPage = null;
    target.relativeTool = null;
    target.relativeSw = null;

    relativeSwView.setOnClickListener(null);
    relativeSwView = null;
  }
}
