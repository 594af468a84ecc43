/*
 * Binds MineFragment's top bar, head image, name text and five clickable views from a given root,
 * using Butter Knife. The clickable views are the modify icon, the shadow layout and three
 * FpShadowLayout rows. Each of the five is looked up once, stored on the fragment and kept in a
 * private field. Each also gets a debouncing listener that calls the fragment's one onClick, which
 * must therefore tell the views apart by the view it receives. unbind nulls all eight fragment
 * fields, then removes the five listeners through the saved views. A second call throws.
 */
package com.fenlerix.bluetoothled.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.view.FpShadowLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The five click-view fields keep their own references, because unbind clears the fragment's
   * copies before it detaches listeners.
   */
  private View ivModifyClick;

  private View shadowOutClick;

  private View fpLanguageClick;

  private View fpPasswordClick;

  private View fpAboutClick;

  /**
   * There is no decor-view constructor; the caller passes the fragment's root, and any missing
   * required id or wrong view type throws here.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // The top bar, head image and name are bound without listeners and are only displayed.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", QMUIRadiusImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_modify, "field 'ivModify' and method 'onClick'");
    target.ivModify = Utils.castView(view, R.id.iv_modify, "field 'ivModify'", ImageView.class);
    ivModifyClick = view;
    // Debouncing stops a fast double tap on the modify icon from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shadow_out, "field 'shadowOut' and method 'onClick'");
    target.shadowOut = Utils.castView(view, R.id.shadow_out, "field 'shadowOut'", ShadowLayout.class);
    shadowOutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // FpShadowLayout is a project view type; the cast fails at bind time if the layout uses a
    // different class for this id.
    view = Utils.findRequiredView(source, R.id.fp_language, "field 'fpLanguage' and method 'onClick'");
    target.fpLanguage = Utils.castView(view, R.id.fp_language, "field 'fpLanguage'", FpShadowLayout.class);
    fpLanguageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_password, "field 'fpPassword' and method 'onClick'");
    target.fpPassword = Utils.castView(view, R.id.fp_password, "field 'fpPassword'", FpShadowLayout.class);
    fpPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_about, "field 'fpAbout' and method 'onClick'");
    target.fpAbout = Utils.castView(view, R.id.fp_about, "field 'fpAbout'", FpShadowLayout.class);
    fpAboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Setting target to null just below means a repeated unbind always reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivModify = null;
    target.shadowOut = null;
    target.fpLanguage = null;
    target.fpPassword = null;
    target.fpAbout = null;

    // Removing each listener stops the detached views from holding the fragment through the
    // captured target.
    ivModifyClick.setOnClickListener(null);
    ivModifyClick = null;
    shadowOutClick.setOnClickListener(null);
    shadowOutClick = null;
    fpLanguageClick.setOnClickListener(null);
    fpLanguageClick = null;
    fpPasswordClick.setOnClickListener(null);
    fpPasswordClick = null;
    fpAboutClick.setOnClickListener(null);
    fpAboutClick = null;
  }
}
