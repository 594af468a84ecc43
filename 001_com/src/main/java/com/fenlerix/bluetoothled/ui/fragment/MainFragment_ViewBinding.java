/*
 * Binds MainFragment's title, search box, layout, check box, recycler, three icon text views and
 * top bar from a supplied root view, with Butter Knife. The add, remove and upgrade icons share
 * one path: each is looked up, stored on the fragment, kept in a private field, and given a
 * debouncing listener that calls the fragment's single onClick. Only the two-argument constructor
 * exists, because a fragment has no window to search and must pass its inflated layout. unbind
 * nulls the fields, then detaches the three listeners through the saved views.
 */
package com.fenlerix.bluetoothled.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * The three saved click views let unbind remove listeners without reading the fragment fields it
   * has just cleared.
   */
  private View tvIconAddClick;

  private View tvIconRemoveClick;

  private View tvIconUpgradeClick;

  /**
   * source must be the inflated fragment layout; any required id missing from it makes
   * construction throw.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.qmuiMainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.qmui_main_relativeLayout, "field 'qmuiMainRelativeLayout'", QMUIRelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One onClick serves all three icons, so the fragment must tell them apart by the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.tv_icon_add, "field 'tvIconAdd' and method 'onClick'");
    target.tvIconAdd = Utils.castView(view, R.id.tv_icon_add, "field 'tvIconAdd'", TextView.class);
    tvIconAddClick = view;
    // Repeated taps that come before the first has been handled are dropped by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_icon_remove, "field 'tvIconRemove' and method 'onClick'");
    target.tvIconRemove = Utils.castView(view, R.id.tv_icon_remove, "field 'tvIconRemove'", TextView.class);
    tvIconRemoveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_icon_upgrade, "field 'tvIconUpgrade' and method 'onClick'");
    target.tvIconUpgrade = Utils.castView(view, R.id.tv_icon_upgrade, "field 'tvIconUpgrade'", TextView.class);
    tvIconUpgradeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The top bar is bound last and has no click handler.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSearch = null;
    target.qmuiMainRelativeLayout = null;
    target.checkBox = null;
    target.recyclerView = null;
    target.tvIconAdd = null;
    target.tvIconRemove = null;
    target.tvIconUpgrade = null;
    target.topBar = null;

    // If these calls were skipped, the views would keep listeners that capture the fragment after
    // unbinding.
    tvIconAddClick.setOnClickListener(null);
    tvIconAddClick = null;
    tvIconRemoveClick.setOnClickListener(null);
    tvIconRemoveClick = null;
    tvIconUpgradeClick.setOnClickListener(null);
    tvIconUpgradeClick = null;
  }
}
