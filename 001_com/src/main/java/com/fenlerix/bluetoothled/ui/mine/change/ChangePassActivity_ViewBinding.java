/*
 * Binds the password-change screen's views into fields of ChangePassActivity and sends clicks on
 * the code text and on the shadow layout to the activity's onClick, passing the clicked view. The
 * one-argument constructor looks views up from the window's decor view, so the activity's layout
 * must already be set. unbind clears the fields and detaches both listeners, and it works only
 * once.
 */
package com.fenlerix.bluetoothled.ui.mine.change;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind call can be detected and
   * rejected.
   */
  private ChangePassActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still remove the listener after it has
   * nulled target.tvPassCode.
   */
  private View tvPassCodeView;

  private View shadowChangeView;

  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.etPassNew = Utils.findRequiredViewAsType(source, R.id.et_pass_new, "field 'etPassNew'", EditText.class);
    target.etPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_again, "field 'etPassAgain'", EditText.class);
    target.etPassCode = Utils.findRequiredViewAsType(source, R.id.et_pass_code, "field 'etPassCode'", EditText.class);
    // The description string is used only in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_pass_code, "field 'tvPassCode' and method 'onClick'");
    target.tvPassCode = Utils.castView(view, R.id.tv_pass_code, "field 'tvPassCode'", TextView.class);
    tvPassCodeView = view;
    // The debouncing listener filters rapid repeated taps, so one quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both bound views call this same onClick, so the activity has to tell them apart by the
        // clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shadow_change, "field 'shadowChange' and method 'onClick'");
    target.shadowChange = Utils.castView(view, R.id.shadow_change, "field 'shadowChange'", ShadowLayout.class);
    shadowChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePassActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etPassNew = null;
    target.etPassAgain = null;
    target.etPassCode = null;
    target.tvPassCode = null;
    target.shadowChange = null;

    // The listeners are detached through the saved views because the activity's own fields were
    // nulled just above.
    tvPassCodeView.setOnClickListener(null);
    tvPassCodeView = null;
    shadowChangeView.setOnClickListener(null);
    shadowChangeView = null;
  }
}
