/*
 * Wraps an optional ExpandableListView child-click listener. Each child click is reported with its
 * group and child positions through SensorsDataPrivate before it is forwarded. The wrapped
 * listener's return value is passed through; with no listener, false marks the click unhandled.
 */
package com.fenlerix.bluetoothled.app.track.click;

import android.view.View;
import android.widget.ExpandableListView;

class WrapperOnChildClickListener implements ExpandableListView.OnChildClickListener {
    private ExpandableListView.OnChildClickListener source;

    WrapperOnChildClickListener(ExpandableListView.OnChildClickListener source) {
        this.source = source;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SensorsDataPrivate.trackAdapterView(parent, v, groupPosition, childPosition);
        if (source != null) {
            return source.onChildClick(parent, v, groupPosition, childPosition, id);
        }
        return false;
    }
}
