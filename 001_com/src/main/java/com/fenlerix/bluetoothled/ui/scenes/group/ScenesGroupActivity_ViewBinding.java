/*
 * Wires the views of a ScenesGroupActivity to its fields and sends clicks on the add, group and
 * remove icons to the activity's single onClick method. The constructor does every lookup and sets
 * every listener in one pass. unbind reverses that work and can run only once per binding.
 */
package com.fenlerix.bluetoothled.ui.scenes.group;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class ScenesGroupActivity_ViewBinding implements Unbinder {
  private ScenesGroupActivity target;

  private View tvIconAddView;

  private View tvIconGroupView;

  private View tvIconRemoveView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public ScenesGroupActivity_ViewBinding(ScenesGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScenesGroupActivity_ViewBinding(final ScenesGroupActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type. The quoted
    // text names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvScenesTitle = Utils.findRequiredViewAsType(source, R.id.tv_scenes_title, "field 'tvScenesTitle'", TextView.class);
    target.etScenesSearch = Utils.findRequiredViewAsType(source, R.id.et_scenes_search, "field 'etScenesSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_icon_add, "field 'tvIconAdd' and method 'onClick'");
    target.tvIconAdd = Utils.castView(view, R.id.tv_icon_add, "field 'tvIconAdd'", TextView.class);
    // The raw view is kept here so that unbind can still detach its listener after the activity
    // field has been cleared.
    tvIconAddView = view;
    // The debouncing listener ignores clicks that arrive before it has re-enabled itself after the
    // previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All three icons call the same onClick with the clicked view, so the activity can only tell
    // them apart by that view's id.
    view = Utils.findRequiredView(source, R.id.tv_icon_group, "field 'tvIconGroup' and method 'onClick'");
    target.tvIconGroup = Utils.castView(view, R.id.tv_icon_group, "field 'tvIconGroup'", TextView.class);
    tvIconGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_icon_remove, "field 'tvIconRemove' and method 'onClick'");
    target.tvIconRemove = Utils.castView(view, R.id.tv_icon_remove, "field 'tvIconRemove'", TextView.class);
    tvIconRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScenesGroupActivity target = this.target;
    // A second unbind call fails here rather than dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are cleared below.
    this.target = null;

    target.topBar = null;
    target.tvScenesTitle = null;
    target.etScenesSearch = null;
    target.tvIconAdd = null;
    target.tvIconGroup = null;
    target.tvIconRemove = null;
    target.checkBox = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which they capture
    // as target.
    tvIconAddView.setOnClickListener(null);
    tvIconAddView = null;
    tvIconGroupView.setOnClickListener(null);
    tvIconGroupView = null;
    tvIconRemoveView.setOnClickListener(null);
    tvIconRemoveView = null;
  }
}
