/*
 * Binds SwatchesFragment's three EditText/SeekBar pairs, its search field, its ViewPager with a
 * MagicIndicator, and a save and a clear image view, and forwards clicks on those two image views
 * to the fragment's onClick. The clickable views are also held in this binder's own fields. That
 * way unbind, after nulling the fragment's eleven fields, can still reach them to detach their
 * listeners. unbind may be called only once.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SwatchesFragment_ViewBinding implements Unbinder {
  private SwatchesFragment target;

  private View ivSaveView;

  private View ivClearView;

  /**
   * target is final because the listener classes below capture it and call onClick on it directly.
   */
  public SwatchesFragment_ViewBinding(final SwatchesFragment target, View source) {
    this.target = target;

    target.editH = Utils.findRequiredViewAsType(source, R.id.edit_h, "field 'editH'", EditText.class);
    target.seekH = Utils.findRequiredViewAsType(source, R.id.seek_h, "field 'seekH'", SeekBar.class);
    target.editS = Utils.findRequiredViewAsType(source, R.id.edit_s, "field 'editS'", EditText.class);
    target.seekS = Utils.findRequiredViewAsType(source, R.id.seek_s, "field 'seekS'", SeekBar.class);
    target.editI = Utils.findRequiredViewAsType(source, R.id.edit_i, "field 'editI'", EditText.class);
    target.seekI = Utils.findRequiredViewAsType(source, R.id.seek_i, "field 'seekI'", SeekBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    // Save and clear are looked up untyped first, so the same View can be cast for the field and
    // then kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners share one onClick, so the fragment must branch on v to tell save from
        // clear.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    SwatchesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editH = null;
    target.seekH = null;
    target.editS = null;
    target.seekS = null;
    target.editI = null;
    target.seekI = null;
    target.etSearch = null;
    target.ivSave = null;
    target.ivClear = null;
    target.viewPage = null;
    target.magicIndicator = null;

    // Removing the listeners drops each view's reference to the fragment held through the captured
    // target.
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
