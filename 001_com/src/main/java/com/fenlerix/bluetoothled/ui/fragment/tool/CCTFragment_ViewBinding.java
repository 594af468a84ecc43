/*
 * Binds the views of CCTFragment's layout to its fields by resource id and wires the two image
 * views to the fragment's onClick through debounced listeners. The two clickable views are also
 * kept in this binder's own fields, so unbind can detach their listeners after clearing the
 * fragment's fields; unbind must be called at most once.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.view.ArcSeekBar;

public class CCTFragment_ViewBinding implements Unbinder {
  private CCTFragment target;

  private View ivSeekSubView;

  private View tvSeekAddView;

  /**
   * target is final so the anonymous listeners below can capture it; they call onClick on that
   * captured reference until unbind removes them.
   */
  public CCTFragment_ViewBinding(final CCTFragment target, View source) {
    this.target = target;

    target.areSeek = Utils.findRequiredViewAsType(source, R.id.are_seek, "field 'areSeek'", ArcSeekBar.class);
    target.tvColorTem = Utils.findRequiredViewAsType(source, R.id.tv_color_tem, "field 'tvColorTem'", TextView.class);
    View view;
    // findRequiredView plus castView is used here because the untyped View is needed both for the
    // listener and the saved reference.
    view = Utils.findRequiredView(source, R.id.iv_seek_sub, "field 'ivSeekSub' and method 'onClick'");
    target.ivSeekSub = Utils.castView(view, R.id.iv_seek_sub, "field 'ivSeekSub'", ImageView.class);
    ivSeekSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners forward to the same onClick, so the fragment must tell the views apart by
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seek_add, "field 'tvSeekAdd' and method 'onClick'");
    target.tvSeekAdd = Utils.castView(view, R.id.tv_seek_add, "field 'tvSeekAdd'", ImageView.class);
    tvSeekAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editGm = Utils.findRequiredViewAsType(source, R.id.edit_gm, "field 'editGm'", EditText.class);
    target.editT = Utils.findRequiredViewAsType(source, R.id.edit_t, "field 'editT'", EditText.class);
    target.seekMg = Utils.findRequiredViewAsType(source, R.id.seek_mg, "field 'seekMg'", SeekBar.class);
    target.seekT = Utils.findRequiredViewAsType(source, R.id.seek_t, "field 'seekT'", SeekBar.class);
  }

  @Override
  public void unbind() {
    CCTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areSeek = null;
    target.tvColorTem = null;
    target.ivSeekSub = null;
    target.tvSeekAdd = null;
    target.editGm = null;
    target.editT = null;
    target.seekMg = null;
    target.seekT = null;

    // Each listener holds the fragment, so removing them stops these views from keeping a
    // reference to it.
    ivSeekSubView.setOnClickListener(null);
    ivSeekSubView = null;
    tvSeekAddView.setOnClickListener(null);
    tvSeekAddView = null;
  }
}
