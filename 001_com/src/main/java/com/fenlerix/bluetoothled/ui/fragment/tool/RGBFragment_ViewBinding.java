/*
 * Binds RGBFragment's color picker and five EditText/SeekBar pairs, suffixed T, R, G, B and W, to
 * views in source by resource id, and nulls all eleven fields in unbind.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.skydoves.colorpickerview.ColorPickerView;
import com.fenlerix.bluetoothled.R;

public class RGBFragment_ViewBinding implements Unbinder {
  private RGBFragment target;

  public RGBFragment_ViewBinding(RGBFragment target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first missing or mistyped view with an exception,
    // leaving later fields unset.
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.color_picker_view, "field 'colorPickerView'", ColorPickerView.class);
    target.editT = Utils.findRequiredViewAsType(source, R.id.edit_t, "field 'editT'", EditText.class);
    target.editR = Utils.findRequiredViewAsType(source, R.id.edit_r, "field 'editR'", EditText.class);
    target.editG = Utils.findRequiredViewAsType(source, R.id.edit_g, "field 'editG'", EditText.class);
    target.editB = Utils.findRequiredViewAsType(source, R.id.edit_b, "field 'editB'", EditText.class);
    target.editW = Utils.findRequiredViewAsType(source, R.id.edit_w, "field 'editW'", EditText.class);
    // No listener is set on any of these views here, so keeping edits and seek bars in step is not
    // done by this binder.
    target.seekT = Utils.findRequiredViewAsType(source, R.id.seek_t, "field 'seekT'", SeekBar.class);
    target.seekR = Utils.findRequiredViewAsType(source, R.id.seek_r, "field 'seekR'", SeekBar.class);
    target.seekG = Utils.findRequiredViewAsType(source, R.id.seek_g, "field 'seekG'", SeekBar.class);
    target.seekB = Utils.findRequiredViewAsType(source, R.id.seek_b, "field 'seekB'", SeekBar.class);
    target.seekW = Utils.findRequiredViewAsType(source, R.id.seek_w, "field 'seekW'", SeekBar.class);
  }

  @Override
  public void unbind() {
    RGBFragment target = this.target;
    // A second unbind throws IllegalStateException because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPickerView = null;
    target.editT = null;
    target.editR = null;
    target.editG = null;
    target.editB = null;
    target.editW = null;
    target.seekT = null;
    target.seekR = null;
    target.seekG = null;
    target.seekB = null;
    target.seekW = null;
  }
}
