/*
 * Binds FXFragment's two EditText fields, its RecyclerView and its two SeekBars to the views with
 * matching resource ids in source, and nulls them again in unbind.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;

public class FXFragment_ViewBinding implements Unbinder {
  private FXFragment target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view has another type, so the layout must contain all five.
   */
  public FXFragment_ViewBinding(FXFragment target, View source) {
    this.target = target;

    target.editF = Utils.findRequiredViewAsType(source, R.id.edit_f, "field 'editF'", EditText.class);
    target.editT = Utils.findRequiredViewAsType(source, R.id.edit_t, "field 'editT'", EditText.class);
    target.recyclerFt = Utils.findRequiredViewAsType(source, R.id.recycler_ft, "field 'recyclerFt'", RecyclerView.class);
    target.seekF = Utils.findRequiredViewAsType(source, R.id.seek_f, "field 'seekF'", SeekBar.class);
    target.seekT = Utils.findRequiredViewAsType(source, R.id.seek_t, "field 'seekT'", SeekBar.class);
  }

  @Override
  public void unbind() {
    FXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editF = null;
    target.editT = null;
    target.recyclerFt = null;
    target.seekF = null;
    target.seekT = null;
  }
}
