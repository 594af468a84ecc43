/*
 * Binds the same five views as the add-light screen onto AddScanLightActivity, through Butter
 * Knife. These are the top bar, check box, shadow layout, light recycler and check row. The shadow
 * layout and check row get debouncing listeners that forward to the activity's onClick. A caller
 * can bind against the window's decor view or against an explicit root. unbind releases the fields
 * and listeners and throws if it is called again.
 */
package com.fenlerix.bluetoothled.ui.fragment.mainFrag;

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

public class AddScanLightActivity_ViewBinding implements Unbinder {
  private AddScanLightActivity target;

  /**
   * Each click view is stored separately from the activity field, so its listener can be removed
   * in unbind.
   */
  private View shadowLightClick;

  private View linearCheckClick;

  public AddScanLightActivity_ViewBinding(AddScanLightActivity target) {
    // Delegates to the two-argument form, using the full window hierarchy as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public AddScanLightActivity_ViewBinding(final AddScanLightActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    View view;
    // The same view is both assigned to a field and made clickable, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.shadow_light, "field 'shadowLight' and method 'onClick'");
    target.shadowLight = Utils.castView(view, R.id.shadow_light, "field 'shadowLight'", ShadowLayout.class);
    shadowLightClick = view;
    // The anonymous listener captures the final target, so it calls onClick on whichever activity
    // this binding was made for.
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
    AddScanLightActivity target = this.target;
    // Guards against double unbinding: the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.checkBox = null;
    target.shadowLight = null;
    target.recyclerLight = null;
    target.linearCheck = null;

    // Removing the listeners ends the references from the views back to the activity.
    shadowLightClick.setOnClickListener(null);
    shadowLightClick = null;
    linearCheckClick.setOnClickListener(null);
    linearCheckClick = null;
  }
}
