/*
 * Uses Butter Knife to bind AddLightActivity's top bar, check box, shadow layout, recycler and
 * check row into the activity's fields, and sends clicks on the shadow layout and check row to the
 * activity's onClick. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root it is given. unbind clears every field and removes both
 * listeners, so it may run only once.
 */
package com.fenlerix.bluetoothled.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class AddLightActivity_ViewBinding implements Unbinder {
  private AddLightActivity target;

  /**
   * Kept so unbind can still reach the view and remove its listener after the activity's field has
   * been cleared.
   */
  private View shadowLightClick;

  private View linearCheckClick;

  public AddLightActivity_ViewBinding(AddLightActivity target) {
    // The decor view is the whole window, so every id below must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AddLightActivity_ViewBinding(final AddLightActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    View view;
    // A missing id or wrong type throws, and the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.shadow_light, "field 'shadowLight' and method 'onClick'");
    target.shadowLight = Utils.castView(view, R.id.shadow_light, "field 'shadowLight'", ShadowLayout.class);
    shadowLightClick = view;
    // The debouncing listener ignores a second click that comes before the first is handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerLight = Utils.findRequiredViewAsType(source, R.id.recycler_light, "field 'recyclerLight'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linear_check, "field 'linearCheck' and method 'onClick'");
    target.linearCheck = Utils.castView(view, R.id.linear_check, "field 'linearCheck'", LinearLayout.class);
    linearCheckClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddLightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above and throw.
    this.target = null;

    target.topBar = null;
    target.checkBox = null;
    target.shadowLight = null;
    target.recyclerLight = null;
    target.linearCheck = null;

    // Listeners are detached through the saved views because the activity's fields are already
    // null here.
    shadowLightClick.setOnClickListener(null);
    shadowLightClick = null;
    linearCheckClick.setOnClickListener(null);
    linearCheckClick = null;
  }
}
