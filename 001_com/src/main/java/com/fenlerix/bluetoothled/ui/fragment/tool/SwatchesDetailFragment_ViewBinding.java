/*
 * Binds SwatchesDetailFragment's single RecyclerView from source by its resource id and clears it
 * again on unbind, which may run only once.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;

public class SwatchesDetailFragment_ViewBinding implements Unbinder {
  private SwatchesDetailFragment target;

  public SwatchesDetailFragment_ViewBinding(SwatchesDetailFragment target, View source) {
    this.target = target;

    target.recyclerSwa = Utils.findRequiredViewAsType(source, R.id.recycler_swa, "field 'recyclerSwa'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwatchesDetailFragment target = this.target;
    // After the first unbind this.target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSwa = null;
  }
}
