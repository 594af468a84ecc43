/*
 * Looks up the top bar, search field and scene list in source by resource id and stores them in
 * the fragment's fields; unbind clears those fields and this binder's own reference, and may be
 * called only once.
 */
package com.fenlerix.bluetoothled.ui.fragment.scenes;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class ScenesFragment_ViewBinding implements Unbinder {
  private ScenesFragment target;

  public ScenesFragment_ViewBinding(ScenesFragment target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.etSearchDevice = Utils.findRequiredViewAsType(source, R.id.et_search_device, "field 'etSearchDevice'", EditText.class);
    target.recyclerScenes = Utils.findRequiredViewAsType(source, R.id.recycler_scenes, "field 'recyclerScenes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScenesFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etSearchDevice = null;
    target.recyclerScenes = null;
  }
}
