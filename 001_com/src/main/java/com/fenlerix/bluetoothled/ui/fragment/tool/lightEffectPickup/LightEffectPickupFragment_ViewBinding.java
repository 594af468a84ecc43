/*
 * Binds the pickup screen's indicator, pager and clear icon to fields on the fragment, and sends
 * clear-icon clicks to the fragment's no-argument onClick. Unbind undoes this: it nulls those
 * fields and removes the listener.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.view.NoTouchViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LightEffectPickupFragment_ViewBinding implements Unbinder {
  private LightEffectPickupFragment target;

  /**
   * Unbind nulls the fragment's ivClear field before it removes the listener, so it needs this
   * handle to reach the clear icon.
   */
  private View ivClearClickView;

  public LightEffectPickupFragment_ViewBinding(final LightEffectPickupFragment target,
      View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", NoTouchViewPager.class);
    // The clear icon is found as a plain View first so the same instance can be both the cast
    // field and the click source. The description string names both uses in the error raised if
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LightEffectPickupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPage = null;
    target.ivClear = null;

    ivClearClickView.setOnClickListener(null);
    ivClearClickView = null;
  }
}
