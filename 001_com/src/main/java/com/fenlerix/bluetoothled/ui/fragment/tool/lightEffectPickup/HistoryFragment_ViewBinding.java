/*
 * Looks up the history screen's list and search field in the given layout and stores them on the
 * fragment. Unbind later clears both references so the fragment does not keep those views alive
 * once its layout is gone.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.recyclerFt = Utils.findRequiredViewAsType(source, R.id.recycler_ft, "field 'recyclerFt'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerFt = null;
    target.etSearch = null;
  }
}
