/*
 * Wraps an optional item-selected listener so that selections are tracked. Each selection is first
 * passed to the wrapped listener, if there is one, then reported through
 * SensorsDataPrivate.trackAdapterView with its position. Clearing a selection is only forwarded
 * and is never tracked.
 */
package com.fenlerix.bluetoothled.app.track.click;

import android.view.View;
import android.widget.AdapterView;

class WrapperAdapterViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private AdapterView.OnItemSelectedListener source;

    WrapperAdapterViewOnItemSelectedListener(AdapterView.OnItemSelectedListener source) {
        this.source = source;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (source != null) {
            source.onItemSelected(parent, view, position, id);
        }

        SensorsDataPrivate.trackAdapterView(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (source != null) {
            source.onNothingSelected(parent);
        }
    }
}
