/*
 * Binds the login screen's views to fields on a LoginActivity and sends taps on three of them to
 * its onClick handler, then undoes this in unbind. The constructor looks up each view by id under
 * a root view and casts it to the field's type. The three clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after the activity's fields are
 * nulled. unbind must follow construction and can run only once; a second call throws.
 */
package com.fenlerix.bluetoothled.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.view.FpShadowLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvCodeView;

  private View shadowLayoutView;

  private View tvSwitchView;

  /**
   * Uses the activity window's decor view as the search root, so the activity's layout must
   * already be set when this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the message names the field
    // and method, so a layout missing any of these ids stops binding.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    // Kept here because unbind needs this view to remove its listener, and by then target.tvCode
    // has already been nulled.
    tvCodeView = view;
    // DebouncingOnClickListener drops taps that follow in quick succession and forwards the rest.
    // All three clickable views share one onClick, which receives the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shadowLayout, "field 'shadowLayout' and method 'onClick'");
    target.shadowLayout = Utils.castView(view, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
    shadowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onClick'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views get no listener, so they are only assigned, and unbind only nulls them.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
    target.fpShadowLayoutPassword = Utils.findRequiredViewAsType(source, R.id.fpShadowLayout_password, "field 'fpShadowLayoutPassword'", FpShadowLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.fpShadowLayoutCode = Utils.findRequiredViewAsType(source, R.id.fpShadowLayout_code, "field 'fpShadowLayoutCode'", FpShadowLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.fpShadowLayoutAccount = Utils.findRequiredViewAsType(source, R.id.fpShadowLayout_account, "field 'fpShadowLayoutAccount'", FpShadowLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-cleared listener
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.shadowLayout = null;
    target.tvSwitch = null;
    target.etPassword = null;
    target.togglePwd = null;
    target.fpShadowLayoutPassword = null;
    target.etCode = null;
    target.fpShadowLayoutCode = null;
    target.etAccount = null;
    target.fpShadowLayoutAccount = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    shadowLayoutView.setOnClickListener(null);
    shadowLayoutView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
  }
}
