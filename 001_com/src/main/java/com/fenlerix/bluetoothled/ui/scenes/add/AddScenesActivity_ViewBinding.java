/*
 * Binds the add-scene screen's widgets to fields of AddScenesActivity and routes taps on the group
 * shadow layout and the check row to its onClick. The constructor looks up each view under the
 * given root and casts it to the field's type. It keeps the two clickable views so unbind can
 * remove their listeners. unbind nulls every bound field and throws if it is called a second time.
 */
package com.fenlerix.bluetoothled.ui.scenes.add;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class AddScenesActivity_ViewBinding implements Unbinder {
  private AddScenesActivity target;

  /**
   * Stored only so unbind can detach the listener from the exact view it was set on.
   */
  private View shadowGroupView;
  private View linearCheckView;

  public AddScenesActivity_ViewBinding(AddScenesActivity target) {
    // Looks views up under the window's decor view, so the layout must be set before this binding
    // is created; each required lookup fails on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  public AddScenesActivity_ViewBinding(final AddScenesActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.shadow_group, "field 'shadowGroup' and method 'onClick'");
    target.shadowGroup = Utils.castView(view, R.id.shadow_group, "field 'shadowGroup'", ShadowLayout.class);
    shadowGroupView = view;
    // shadowGroup and linearCheck both call the same onClick, which distinguishes them by the view
    // passed in; the debouncing base class filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.recyclerLight = Utils.findRequiredViewAsType(source, R.id.recycler_light, "field 'recyclerLight'", RecyclerView.class);
    // The view variable is reused for the second clickable view; its reference was already copied
    // into shadowGroupView, so nothing is lost.
    view = Utils.findRequiredView(source, R.id.linear_check, "field 'linearCheck' and method 'onClick'");
    target.linearCheck = Utils.castView(view, R.id.linear_check, "field 'linearCheck'", LinearLayout.class);
    linearCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvNetWork = Utils.findRequiredViewAsType(source, R.id.tv_net_work, "field 'tvNetWork'", TextView.class);
  }

  @Override
  public void unbind() {
    AddScenesActivity target = this.target;
    // Clearing target on the first call is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvGroupTitle = null;
    target.shadowGroup = null;
    target.editScenesName = null;
    target.checkBox = null;
    target.recyclerLight = null;
    target.linearCheck = null;
    target.tvDelete = null;
    target.tvNetWork = null;

    // Removes listeners that capture the activity, so the views no longer keep it reachable after
    // unbinding.
    shadowGroupView.setOnClickListener(null);
    shadowGroupView = null;
    linearCheckView.setOnClickListener(null);
    linearCheckView = null;
  }
}
