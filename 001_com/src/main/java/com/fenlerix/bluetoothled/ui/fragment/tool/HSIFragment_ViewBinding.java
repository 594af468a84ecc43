/*
 * Binds HSIFragment's color picker and its four EditText/SeekBar pairs, suffixed T, H, S and I, to
 * the views in source with the matching ids; unbind nulls all nine fields and then refuses to run
 * again.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.skydoves.colorpickerview.ColorPickerView;
import com.fenlerix.bluetoothled.R;

public class HSIFragment_ViewBinding implements Unbinder {
  private HSIFragment target;

  public HSIFragment_ViewBinding(HSIFragment target, View source) {
    this.target = target;

    // ColorPickerView comes from the skydoves colorpickerview library; the lookup checks its type
    // the same way as for the plain widgets.
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.color_picker_view, "field 'colorPickerView'", ColorPickerView.class);
    target.editT = Utils.findRequiredViewAsType(source, R.id.edit_t, "field 'editT'", EditText.class);
    target.editH = Utils.findRequiredViewAsType(source, R.id.edit_h, "field 'editH'", EditText.class);
    target.editS = Utils.findRequiredViewAsType(source, R.id.edit_s, "field 'editS'", EditText.class);
    target.editI = Utils.findRequiredViewAsType(source, R.id.edit_i, "field 'editI'", EditText.class);
    target.seekT = Utils.findRequiredViewAsType(source, R.id.seek_t, "field 'seekT'", SeekBar.class);
    target.seekH = Utils.findRequiredViewAsType(source, R.id.seek_h, "field 'seekH'", SeekBar.class);
    target.seekS = Utils.findRequiredViewAsType(source, R.id.seek_s, "field 'seekS'", SeekBar.class);
    target.seekI = Utils.findRequiredViewAsType(source, R.id.seek_i, "field 'seekI'", SeekBar.class);
  }

  @Override
  public void unbind() {
    HSIFragment target = this.target;
    // Checking and clearing this.target before touching the fields makes a repeated unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPickerView = null;
    target.editT = null;
    target.editH = null;
    target.editS = null;
    target.editI = null;
    target.seekT = null;
    target.seekH = null;
    target.seekS = null;
    target.seekI = null;
  }
}
