/*
 * Connects MainActivity's four view fields to views found by id in the given root, or in the
 * window's decor view for the one-argument constructor. Each lookup requires the view to exist
 * with the expected type; unbind nulls the fields and throws if called again.
 */
package com.fenlerix.bluetoothled.ui.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.view.FpShadowLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.fpShadowLayout = Utils.findRequiredViewAsType(source, R.id.fpShadowLayout, "field 'fpShadowLayout'", FpShadowLayout.class);
    target.relativebg = Utils.findRequiredViewAsType(source, R.id.relativebg, "field 'relativebg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The first call clears target, so this check turns a repeated call into an exception instead
    // of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.viewpagertab = null;
    target.fpShadowLayout = null;
    target.relativebg = null;
  }
}
